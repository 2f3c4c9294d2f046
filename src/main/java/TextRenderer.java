import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Sprite and bitmap font renderer with horizontal and vertical flip support
public final class TextRenderer {

  private int frameCount;
  private int sequenceCount;
  private int groupCount;
  private boolean hasOffsets = false;

  // Cached frame images
  private Image images[][];
  private static boolean hasTransparency = false;

  // Cached arrays
  private int frameWidths[];
  private int frameHeights[];
  private int seqLengths[];
  private int frameIndex[][];
  private int offsetX[][];
  private int offsetY[][];

  private int anchorX[];
  private int anchorY[];
  private int anchorFlags[];
  private int anchorMode[];
  private int groupLengths[];
  private int groupFrameIndex[][];
  private int groupOffsetX[][];
  private int groupOffsetY[][];
  private static int bitDepth;
  private static int pixelFormat;
  private static int palettes[][] = new int[256][];
  private static int framesPerSheet;

  private byte frameTransforms[][];
  private byte groupFlags[][];
  private byte groupAlpha[][];
  private int groupStates[][][];


  private byte[] pixelIndices;
  private byte[] packedPixels;
  private int[] rowBytes;
  private int imageSheets = 0;
  private int elapsed = 0;

  private int[][] groupTimers;
  private String charset = "";
  private int spaceWidth = 0;
  private int lineHeight = 0;

  private static int pageCursor = 0;
  private static int baseLineGap = 1;
  private static int maxPages = 40;
  private static char pageChars[][];
  private static int pageTotal;
  private static int pageWidths[] = new int[maxPages];

  /**
   * Parses and caches sprite image data
   *
   * @param data     A byte array of sprite data
   * @param isSprite Whether to create RGB images or keep the packed pixel index bytes in memory.
   *                 A true value will create image objects and clean up pixel data.
   *                 If false, frames are decoded each time they are drawn.
   */
  public final void load(byte[] data, boolean isSprite) {

    try {
      byte dataByte;
      int index = 0;

      // Skip the first header byte
      index++;

      // Header bytes after the skipped first one are pixel format, bit depth, sheet count, anchor
      // flag and palette entry count. These are static, so each load replaces them for every
      // instance.
      pixelFormat = data[index++];

      // Bit depth

      bitDepth = data[index++];

      // Number of sheets

      imageSheets = data[index++];

      // Sequence anchor flag

      dataByte = data[index++];
      // Any nonzero byte means each sequence carries four extra anchor bytes after its frames.
      if ((int) (dataByte & 0xFF) != 0) {
        hasOffsets = true;
      } else {
        hasOffsets = false;
      }

      framesPerSheet = data[index++] & 0xFF;

      // A sheet count of 0 is read as one sheet.
      imageSheets = (imageSheets == 0 ? 1 : imageSheets);
      hasTransparency = false;
      for (int sheet = 0; sheet < imageSheets; sheet++) {
        // Palette colors
        palettes[sheet] = new int[framesPerSheet];
        for (int px = 0; px < framesPerSheet; px++) {
          if (pixelFormat == 0) {
            // Format 0 reads four little-endian bytes per palette entry, and format 1 reads three.
            palettes[sheet][px] = ((int) data[index++] & 0xFF) + (((int) data[index++] & 0xFF) << 8) + (((int) data[index++] & 0xFF) << 16) + (((int) data[index++] & 0xFF) << 24);
            if (palettes[sheet][px] == 0x00FF00FF) // magenta marks transparency
            {
              palettes[sheet][px] = 0x00000000;
              hasTransparency = true;
            }
            else if (palettes[sheet][px] == 0x00000000) {
              palettes[sheet][px] = -0x00000001;
            } else
              palettes[sheet][px] = -palettes[sheet][px];

            // The two negations turn a nonzero, non-magenta colour into an opaque ARGB value:
            // 0x00123456 becomes 0xFF123456, and black, kept nonzero as -1, becomes 0xFF000001.
            // Magenta becomes 0, which is fully transparent.
            palettes[sheet][px] = -(palettes[sheet][px] & 0x00FFFFFF);
          } else if (pixelFormat == 1) {
            palettes[sheet][px] = ((int) data[index++] & 0xFF) + (((int) data[index++] & 0xFF) << 8) + (((int) data[index++] & 0xFF) << 16);

            if (palettes[sheet][px] == 0x00FF00FF) // magenta marks transparency
            {
              palettes[sheet][px] = 0x00000000;
              hasTransparency = true;
            } else if (palettes[sheet][px] == 0x00000000)
              palettes[sheet][px] = -0x00000001;
            else {
              palettes[sheet][px] = -palettes[sheet][px];
            }

            palettes[sheet][px] = -(palettes[sheet][px] & 0x00FFFFFF);
          }
        }
      }

      // Frame size arrays
      dataByte = data[index++];
      // Counts, widths and heights are each one unsigned byte, so each is at most 255.
      frameCount = (int) (dataByte & 0xFF);
      frameWidths = new int[frameCount];
      frameHeights = new int[frameCount];
      for (int fr = 0; fr < frameCount; fr++) {
        frameWidths[fr] = data[index++] & 0xFF;
        frameHeights[fr] = data[index++] & 0xFF;
      }

      // Animation sequences
      dataByte = data[index++];
      sequenceCount = (int) (dataByte & 0xFF);
      seqLengths = new int[sequenceCount];
      frameIndex = new int[sequenceCount][];
      offsetX = new int[sequenceCount][];
      offsetY = new int[sequenceCount][];
      anchorX = new int[sequenceCount];
      anchorY = new int[sequenceCount];
      anchorFlags = new int[sequenceCount];
      anchorMode = new int[sequenceCount];
      frameTransforms = new byte[sequenceCount][];
      for (int seq = 0; seq < sequenceCount; seq++) {
        // Animation length
        dataByte = data[index++];
        seqLengths[seq] = (int) (dataByte & 0xFF);

        frameIndex[seq] = new int[seqLengths[seq]];
        offsetX[seq] = new int[seqLengths[seq]];
        offsetY[seq] = new int[seqLengths[seq]];
        frameTransforms[seq] = new byte[seqLengths[seq]];
        // Animation contents
        for (int k = 0; k < seqLengths[seq]; k++) {
          frameIndex[seq][k] = data[index++] & 0xFF;
          // Offsets are sign-magnitude bytes, so they range from -127 to 127.
          offsetX[seq][k] = signedByte(data[index++]);
          offsetY[seq][k] = signedByte(data[index++]);
          frameTransforms[seq][k] = data[index++];
        }
        if (hasOffsets) {
          anchorX[seq] = signedByte(data[index++]);
          anchorY[seq] = signedByte(data[index++]);
          anchorFlags[seq] = data[index++] & 0xFF;
          anchorMode[seq] = data[index++] & 0xFF;
        } else {
          // Without anchors the four anchor arrays are null, so readers must check them before
          // indexing.
          anchorX = null;
          anchorY = null;
          anchorFlags = null;
          anchorMode = null;
        }
      }

      // Animation groups
      dataByte = data[index++];
      groupCount = (int) (dataByte & 0xFF);
      groupLengths = new int[groupCount];
      groupFrameIndex = new int[groupCount][];
      groupOffsetX = new int[groupCount][];
      groupOffsetY = new int[groupCount][];
      groupFlags = new byte[groupCount][];
      groupAlpha = new byte[groupCount][];

      for (int gi = 0; gi < groupCount; gi++) {
        // Group length
        dataByte = data[index++];
        groupLengths[gi] = (int) (dataByte & 0xFF);

        groupFrameIndex[gi] = new int[groupLengths[gi]];
        groupOffsetX[gi] = new int[groupLengths[gi]];
        groupOffsetY[gi] = new int[groupLengths[gi]];
        groupFlags[gi] = new byte[groupLengths[gi]];
        groupAlpha[gi] = new byte[groupLengths[gi]];

        for (int gj = 0; gj < groupLengths[gi]; gj++) {
          groupFrameIndex[gi][gj] = data[index++] & 0xFF;
          groupOffsetX[gi][gj] = signedByte(data[index++]);
          groupOffsetY[gi][gj] = signedByte(data[index++]);
          groupFlags[gi][gj] = data[index++];
          groupAlpha[gi][gj] = data[index++];
        }
      }

      // Frame images
      images = new Image[imageSheets][frameCount];

      int totalBytes = 0;
      rowBytes = new int[frameCount];
      for (int fi = 0; fi < frameCount; fi++) {
        // Packed bytes per frame: depth 1 holds 8 pixels per byte, depth 2 holds 4 and depth 3
        // holds 2, rounding up. Any other depth uses one byte per pixel. A 10x3 frame at depth 2
        // gives 30/4 = 7, plus 1, so 8 bytes.
        int rowLen = frameWidths[fi] * frameHeights[fi];
        if (bitDepth == 1) {
          rowLen = rowLen >> 3;
          if ((frameWidths[fi] * frameHeights[fi]) % 8 != 0) {
            rowLen += 1;
          }
        } else if (bitDepth == 2) {
          rowLen = rowLen >> 2;
          if ((frameWidths[fi] * frameHeights[fi]) % 4 != 0) {
            rowLen += 1;
          }
        } else if (bitDepth == 3) {
          rowLen = rowLen >> 1;
          if ((frameWidths[fi] * frameHeights[fi]) % 2 != 0) {
            rowLen += 1;
          }
        }

        rowBytes[fi] = rowLen;
        totalBytes += rowLen;
      }

      // Frames are packed back to back in frame order. decodeFrame finds each frame's start by
      // summing the rowBytes of the frames before it.
      packedPixels = new byte[totalBytes];

      for (int pi = 0; pi < totalBytes; pi++) {
        packedPixels[pi] = data[index++];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Create images and release the packed pixel data
    if (isSprite) {
      for (int sheet = 0; sheet < imageSheets; sheet++) {
        for (int i = 0; i < frameCount; i++) {
          images[sheet][i] = Image.createRGBImage(
              decodeFrame(sheet, i, 0), frameWidths[i], frameHeights[i], hasTransparency
          );
          System.gc();
        }
      }

      pixelIndices = null;
      packedPixels = null;
      rowBytes = null;

      System.gc();
    }

    groupTimers = new int[groupCount][1];
    groupStates = new int[groupCount][][];
    for (int gi = 0; gi < groupCount; gi++) {
      groupTimers[gi][0] = 0;
      groupStates = new int[groupCount][groupLengths[gi]][1];
      for (int fi = 0; fi < groupLengths[gi]; fi++) {
        groupStates[gi][fi][0] = 0;
      }
    }
  }

  /**
   * Creates RGB image data and stores it in a standard array format
   *
   * @param sheet   The sprite sheet containing the desired frame
   * @param frame   The frame to render
   * @param effects Flip flags: bit 0 mirrors horizontally, bit 1 vertically
   * @return The frame pixel data as an array of integers
   */
  private int[] decodeFrame(int sheet, int frame, int effects) {
    // Unpack palette indices
    int pixelCount = frameWidths[frame] * frameHeights[frame];
    pixelIndices = new byte[pixelCount];

    // The packed sizes of earlier frames add up to this frame's byte offset. Earlier frames of 8
    // and 12 bytes put this one at 20.
    int row = 0;
    for (int i = 0; i < frame; i++) {
      row += rowBytes[i];
    }
    if (bitDepth == 1) {
      // Pixels come from the low bits first: at depth 2 the byte 0xE4 yields indices 0, 1, 2, 3.
      // The loop's own increment steps past the last pixel of each byte.
      for (int p = 0; p < pixelCount; p++) {
        byte pby = packedPixels[row++];

        pixelIndices[p++] = (byte) ((pby) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 1) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 2) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 3) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 4) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 5) & 0x01);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 6) & 0x01);
        if (p < pixelCount)
          pixelIndices[p] = (byte) ((pby >> 7) & 0x01);
      }
    } else if (bitDepth == 2) {
      for (int p = 0; p < pixelCount; p++) {
        byte pby = packedPixels[row++];

        pixelIndices[p++] = (byte) ((pby) & 0x03);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 2) & 0x03);
        if (p < pixelCount)
          pixelIndices[p++] = (byte) ((pby >> 4) & 0x03);
        if (p < pixelCount)
          pixelIndices[p] = (byte) ((pby >> 6) & 0x03);
      }
    } else if (bitDepth == 3) {
      for (int p = 0; p < pixelCount; p++) {
        byte pby = packedPixels[row++];

        pixelIndices[p++] = (byte) ((pby) & 0x0F);
        if (p < pixelCount)
          pixelIndices[p] = (byte) ((pby >> 4) & 0x0F);
      }
    } else if (bitDepth == 4) {
      for (int p = 0; p < pixelCount; p++) {
        byte pby = packedPixels[row++];

        pixelIndices[p] = pby;
      }
    }

    int[] pixels = new int[frameWidths[frame] * frameHeights[frame]];

    // Map palette indices to colors
    int paletteColor = 0;
    for (int p = 0; p < pixels.length; p++) {
      // Indices are read unsigned, so at depth 4 the palette needs an entry for every byte value
      // present in the data.
      paletteColor = palettes[sheet][pixelIndices[p] & 0xFF];
      pixels[p] = paletteColor;
    }

    pixelIndices = null;

    // Flip horizontally
    if ((effects & 1) != 0) {
      int last = frameWidths[frame] * frameHeights[frame], half = frameWidths[frame] >> 1, tempColor = 0;
      for (int k = 0; k < last; k += frameWidths[frame]) {
        int i = 0, j = frameWidths[frame] - 1;
        for (; i < half; i++, j--) {
          tempColor = pixels[k + i];
          pixels[k + i] = pixels[k + j];
          pixels[k + j] = tempColor;
        }
      }
    }
    // Flip vertically
    if ((effects & 2) != 0) {
      int topRow = 0, bottomRow = frameWidths[frame] * (frameHeights[frame] - 1), tempColor = 0;
      for (int i = 0; i < frameHeights[frame] >> 1; i++, topRow += frameWidths[frame], bottomRow -= frameWidths[frame]) {
        for (int j = 0; j < frameWidths[frame]; j++) {
          tempColor = pixels[topRow + j];
          pixels[topRow + j] = pixels[bottomRow + j];
          pixels[bottomRow + j] = tempColor;
        }
      }
    }
    return pixels;
  }

  /**
   * Decodes a sign-magnitude byte (bit 7 is the sign, bits 0-6 the
   * magnitude) into an integer.
   *
   * @param data A sign-magnitude byte
   * @return The signed integer value
   */
  private static int signedByte(byte data) {
    int flags;
    // For example, 0x85 gives -5 and 0x80 gives 0.
    int signed = (flags = (int) data & 0x80) >> 7;
    byte unsigned = (byte) ((int) data & 0x7F);

    int result;
    if (signed == 1) result = -unsigned;
    else result = unsigned;
    return result;
  }

  /**
   * Draws an entry of animation group 0 to the specified coordinates.
   *
   * @param g     The JME Graphics object to draw to
   * @param seq   Group ID (unused, group 0 is always drawn)
   * @param frame Group entry number
   * @param x     X coordinate
   * @param y     Y coordinate
   * @param flags Flip flags (unused, the group entry's flags are applied)
   */
  final void drawGroup(Graphics g, int seq, int frame, int x, int y, int flags) {

    // The group entry's number is passed on as a sequence ID, so one group entry draws a whole
    // sequence.
    int frameNo = groupFrameIndex[0][frame];
    int xOffset = x + groupOffsetX[0][frame];
    int yOffset = y + groupOffsetY[0][frame];
    flags = groupFlags[0][frame] & 0xF;

    drawSequence(g, frameNo, xOffset, yOffset, flags);
  }

  /**
   * Draws a sprite sequence to the specified coordinates.
   *
   * @param g     The JME Graphics object to draw to
   * @param seq   Sequence ID
   * @param x     X coordinate
   * @param y     Y coordinate
   * @param flags Flip flags
   */
  final void drawSequence(Graphics g, int seq, int x, int y, int flags) {

    // Every frame of the sequence is drawn at the same origin, layered in order, rather than one
    // frame per call.
    for (int k = 0; k < seqLengths[seq]; k++) {
      drawFrame(g, seq, k, x, y, flags);
    }
  }

  /**
   * Draws a sprite sequence frame to the specified coordinates.
   *
   * @param g     The JME Graphics object to draw to
   * @param seq   Sequence ID
   * @param k     Animation frame
   * @param x0     X coordinate
   * @param y0     Y coordinate
   * @param flags Flip flags
   */
  private void drawFrame(Graphics g, int seq, int k, int x0, int y0, int flags) {

    int x, y;
    int frameNo = frameIndex[seq][k];
    if ((flags & 1) != 0) {
      x = x0 - offsetX[seq][k];
    } else {
      x = x0 + offsetX[seq][k];
    }
    if ((flags & 2) != 0) {
      y = y0 - offsetY[seq][k];
    } else {
      y = y0 + offsetY[seq][k];
    }
    // A flip mirrors the offset and also shifts left or up by the frame size. With x0 50, offset 3
    // and width 10, the frame is drawn at x 53 unflipped and at 37 with bit 0.
    if ((flags & 1) != 0) {
      x -= (int) (frameWidths[frameNo] & 0xFF);
    }
    if ((flags & 2) != 0) {
      y -= (int) (frameHeights[frameNo] & 0xFF);
    }

    // The frame's stored flip bits are XORed in, so a frame stored mirrored and drawn mirrored
    // appears unmirrored.
    flags ^= frameTransforms[seq][k] & 0xF;

      int frameWidth = (int) (frameWidths[frameNo] & 0xFF);
      int frameHeight = (int) (frameHeights[frameNo] & 0xFF);
      Image image;
      // No cached image: decode the frame and draw the raw RGB data
      if ((image = images[0][frameNo]) == null) {
        g.drawRGB(
            decodeFrame(0, frameNo, flags), 0, frameWidth, x, y, frameWidth, frameHeight, hasTransparency
        );
      } else {
        // Cached image: draw it with the matching transform
        if ((flags & 1) != 0) {
          if ((flags & 2) != 0) {
            g.drawRegion(
                images[0][frameNo], 0, 0, frameWidth, frameHeight, Sprite.TRANS_ROT180, x, y, 0
            );
          } else {
            g.drawRegion(
                images[0][frameNo], 0, 0, frameWidth, frameHeight, Sprite.TRANS_MIRROR, x, y, 0
            );
          }
        } else {
          if ((flags & 2) != 0) {
            g.drawRegion(
                images[0][frameNo], 0, 0, frameWidth, frameHeight, Sprite.TRANS_MIRROR_ROT180, x, y, 0
            );
          } else {
            g.drawRegion(
                images[0][frameNo], 0, 0, frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, 0
            );
          }
        }
      }
  }

  /**
   * Loads a bitmap font
   *
   * @param data     The byte array of font data
   * @param charSet  The charset string
   */
  public final void loadNamed(
      byte[] data, String charSet, int kerningWidth, int lineOffset, boolean dumpWarn
  ) {
    // A character's position in charSet is its frame number within sequence 0.
    charset = charSet;
    load(data, true);

    // Space width is fixed at 4 and line height at 16. kerningWidth, lineOffset and dumpWarn are
    // not used.
    spaceWidth = 4;

    lineHeight = 15 + baseLineGap;
  }

  
  /**
   * Gets the current font line height.
   *
   * @return The amount of pixels between each line.
   */
  public final int getLineHeight() {
      return lineHeight;
  }

  /**
   * Gets the width of a character given the charset and the specified font
   * data
   *
   * @param ch The character to get the width from
   * @return The pixel width of the character as an integer
   */
  private int charWidth(char ch) {
    // '^' is the line break marker used by drawWrappedString.
    if (ch == '^')            { // line break marker has no width
        return 0;
    }
    if (ch == ' ') {
      return spaceWidth;
    } else {
      int index;
      if ((index = charset.indexOf(ch)) >= 0) {
        
          if (index >= seqLengths[0])       {
            System.err.println("Invalid Charactor in GetCharWidth");
            // Unknown characters report -1, which stringWidth adds as is, so each one makes the
            // total 1 pixel narrower.
            return -1;
          }
          int frame = frameIndex[0][index];
          return frameWidths[frame];
      }
      else      {
          System.err.println("Invalid Charactor in GetCharWidth");
          return -1;
      }
    }
  }

  
  /**
   * Calculates the total pixel width of a string
   *
   * @param str The string to be measured
   * @return The total width of the string in pixels
   */
  public final int stringWidth(String str) {
    int w = 0;

    for (int i = 0; i < str.length(); i++) {
      w += charWidth(str.charAt(i));

    }

    return w;
  }

  /**
   * Draws text to the Graphics object
   *
   * @param g      The JME Graphics object to draw to
   * @param text   The text to draw
   * @param x      The X coordinate
   * @param y      The Y coordinate
   * @param anchor Alignment: 2 right, 3 horizontal center, 4 vertical center, 7 both centers
   */
  public final void drawString(Graphics g, String text, int x, int y, int anchor) {
    // Anchor 2 right-aligns, 3 centres horizontally, 4 centres vertically on half the line height,
    // and 7 does both centres. Any other value leaves x and y as the top-left.
    if (anchor == 2) {
      x -= stringWidth(text);
    }
    if (anchor == 3 || anchor == 7) {
      x -= (stringWidth(text) >> 1);
    }
    if (anchor == 4 || anchor == 7) {
      y -= (lineHeight >> 1);
    }

    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == ' ') {
        x += spaceWidth;
      } else {
        int index;
        if ((index = charset.indexOf(text.charAt(i))) >= 0) {
          
            if (index >= seqLengths[0])           {
              System.err.println("Invalid Charactor In Draw String");
              // Drawing stops at the first unknown character, and the characters before it are
              // already drawn.
              return;
            }
            drawFrame(g, 0, index, x, y, 0);
            x += charWidth(text.charAt(i));
        }
        else {
          System.err.println("Invalid Charactor In Draw String");
          return;
        }
      }
    }
  }

  /**
   * Draws a string that wraps within the specified width. A '^' forces a
   * line break.
   *
   * @param g
   *            JME Graphics object
   * @param str
   *            Wrapped string
   * @param left_x
   *            Left X coordinate of string
   * @param y
   *            Y coordinate of string
   * @param width
   *            Wrapped string width
   * @param fixed_pal_ssm
   *            Unused
   * @param anim_pals
   *            Unused
   */
  public final void drawWrappedString(
      Graphics g,
      String str,
      int left_x,
      int y,
      int width,
      int fixed_pal_ssm,
      int anim_pals) {
    try {
      int i, j; // loop counter
      int lineLength = 0; // pixel width of the current line
      // Lines go into static arrays of 40 entries. A 41st line throws and the exception is caught,
      // so nothing is drawn, because drawing starts only after all lines are built.
      pageChars = new char[maxPages][];

      StringBuffer buffer = new StringBuffer("");
      StringBuffer page = new StringBuffer("");

      pageTotal = 0;
      for (i = 0; i < str.length(); i++) {
        lineLength += charWidth(str.charAt(i));
        // buffer holds the current word and page holds the finished words of the current line. A
        // line ends when its width reaches the limit on a non-space, or at '^'.
        if ((lineLength >= width && (str.charAt(i)) != ' ') || (str.charAt(i) == '^')) {
          if (str.charAt(i) == '^') {
            buffer.append('^');
            page.append(buffer);
            buffer.delete(0, buffer.length());
          }
          lineLength = 0;
          // When one word alone is wider than width, page is empty here. Scanning then stops, and
          // text after the part already gathered is dropped.
          if (page.length() == 0) {
            break;
          }
          if (page.charAt(page.length() - 1) == ' ') {
            page.delete(page.length() - 1, page.length());
          }
          if (page.charAt(page.length() - 1) == '^') {
            page.delete(page.length() - 1, page.length());
          }

          pageChars[pageTotal] = new char[page.length()];
          for (int q = 0; q < page.length(); q++) {
            pageChars[pageTotal][q] = page.charAt(q);
          }

          pageWidths[pageTotal] = stringWidth(page.toString());


          pageTotal++;
          page.delete(0, page.length());

          // At a width break, i moves back by the word length plus one, so after the loop's
          // increment the unfinished word is rescanned onto the next line. At '^' the buffer is
          // already empty and scanning continues after it.
          if (str.charAt(i) != '^') {
            i = i - (buffer.length() + 1);
          }
          else {
            i = i - (buffer.length());
          }
          buffer.delete(0, buffer.length());
          continue;
        }
        buffer.append(str.charAt(i));
        if (str.charAt(i) == ' ') {
          page.append(buffer);
          buffer.delete(0, buffer.length());
        }
      }

      page.append(buffer);

      if (page.length() > 0) {
        if (page.charAt(page.length() - 1) == ' ')
          page.delete(page.length() - 1, page.length());


        pageWidths[pageTotal] = stringWidth(page.toString());
        pageChars[pageTotal] = new char[page.length()];
        for (int q = 0; q < page.length(); q++) {
          pageChars[pageTotal][q] = page.charAt(q);
        }

        pageTotal++;
      }

      int lineY = y;
      for (i = 0; i < pageTotal; i++) {
        int lineX = left_x;

        for (j = 0; j < pageChars[i].length; j++) {
          if (pageChars[i][j] == ' ') {

            lineX += spaceWidth;
          } else {
            int index;
            if (((index = charset.indexOf(pageChars[i][j]) )>= 0) ||  (pageChars[i][j] =='^'))  {
                
                if ((index >= seqLengths[0]) && (pageChars[i][j] !='^'))              {
                    System.err.println("Invalid Charactor In Draw Page:" + pageChars[i][j] + "index:" + index +  "_iFramesModCnt[FONT_FRAME_ID]:" + seqLengths[0]);
                    return;
                }
                
                // A '^' left inside a line is skipped when drawing and adds no width.
                if (pageChars[i][j] !='^')                  {
                    drawFrame(g, 0, index, lineX, lineY, 0);
                }
                lineX += charWidth(pageChars[i][j]);
            }
            else {
                System.err.println("Invalid Charactor In Draw Page:" + pageChars[i][j] + "index:" + index +  "_iFramesModCnt[FONT_FRAME_ID]:" + seqLengths[0]);
               return; 
            }

          }
        }
        lineY += lineHeight;
      }
    }
    catch (Exception e)     {
        e.printStackTrace();
    }
  }

    /**
     * Helper function for reading files as byte arrays
     * @param file Filename of resource to read
     * @return The resource bytes, or an empty array if reading fails
     */
    public static byte[] readResource(String file) {
    byte b[] = new byte[0];
        try {
        InputStream input = "".getClass().getResourceAsStream(file);
        // The array is sized from available(), and only that many bytes are read. A missing
        // resource gives a null stream, and the exception is caught so the empty array is
        // returned.
        b = new byte[input.available()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) input.read();
      }
        input.close();
    } catch (Exception e) {
        e.printStackTrace();
    }
    return b;
  }
}
