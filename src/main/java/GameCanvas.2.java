import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

public final class GameCanvas extends Canvas implements Runnable {
	private MIDlet midlet;
	private Vector actors;
	private Vector events;
	private double aimX;
	private int soundEnabled;
	private int animFrame = 0;
	private PromoLauncher banner;
	private int lives = 3;
	private int timesPlayed = 1;
	private int hitCount;
	private static TextRenderer font;
	private static TextRenderer gameplayScreen;
	private int level = 0;
	private int cursorY = 0;
	private int leftButtonX;
	private int rightButtonX;
	private int buttonHeight = 40;
	private int counter = 0;
	private int bonusFrame = 0;
	private int sceneIndex = 0;
	private double angle2;
	private int creditY;
	private float creditScroll;
	
	/**
	 * Draws the one screen selected by GameData.screenState. Several cases also advance animation
	 * counters, so each repaint is one tick of those animations. Any state not listed draws
	 * nothing.
	 */
	protected final void paint(Graphics gfx) {
		// switch do estado da tela: 0 = SplashScreen, 7 = ExitScreen, 10 = HowToPlay, 15 = Credits, 22 = EndScreen
		switch (GameData.screenState) {
			case 3:
				//o game principio do jogo
				this.updatePhysics();
				this.paintLevel(gfx);
				// On levels 0, 5, 10, 20 and 30 the intro is drawn only while hintShown and
				// menuActive are both set, and showOverlay is left untouched. On every other level
				// showOverlay is forced on, so the level banner starts straight away.
				if (level == 0 || level == 5 || level == 10 || level == 20 || level == 30) {
				  if (GameData.hintShown && GameData.menuActive) {
					  this.paintIntro(gfx);
				  }
				} else {
					GameData.showOverlay = true;
				}
				if (GameData.showOverlay || GameData.resultsActive) {
				  gfx.setColor(255, 0, 0);
				  int levelOffset;
				  // Levels from 60 up are numbered from 1 again on screen. For example, level 62
				  // shows "Level : 3" and level 10 shows "Level : 11".
				  if (level < 60) {
						levelOffset = 0;
					} else {
						levelOffset = 60;
					}
					// cursorY is a percentage of screen width, so the banner slides left to right.
					// Anchor 3 (HCENTER | VCENTER) centres the target image on that point.
					gfx.drawImage(GameData.imageTarget, (cursorY * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + GameData.imageTarget.getHeight()/4, 3);
					font.drawTextBox(gfx, "Level : " + (level + 1 - levelOffset), (cursorY * GameData.screenWidth) / 100 - font.stringWidth("Level : " + (level + 1 - levelOffset)) / 2 , (50 * GameData.screenHeight) / 100, ((cursorY+50) * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100, 0);
				  // The banner moves 2% per paint until cursorY passes 45. From 0 it stops at 46,
				  // holds there until introTimer exceeds 20 (21 paints), then moves on by 2% per
				  // paint. introTimer is not reset here, so a later pass through 46 does not hold.
				  if (cursorY <= 45) {
				    cursorY += 2;
				  } else if(cursorY > 45) {
				    if (++GameData.introTimer > 20) {
				  	  cursorY += 2;
				    }
				  }
				  // The ball only starts once the banner has left the right edge (cursorY above
				  // 100, i.e. 102 after 28 more steps from 46), and not while paused.
				  // updatePhysics still runs every paint regardless.
				  if (cursorY > 100 && !GameData.paused) {
					  this.updateBall(gfx);
				  }
				  // HUD layout: the level text spans 5% to 30% of the width, and the shot count
				  // runs from 70% to the right edge. Levels from 60 are renumbered the same way as
				  // the banner.
				  if (GameData.showHud) {
				    gfx.setColor(255, 0, 0);
				    int hudLevelOffset;
				    if (level < 60) {
				      hudLevelOffset = 0;
				    } else {
						hudLevelOffset = 60;
					}
					font.drawTextBox(gfx, "Level : " + (level + 1 - hudLevelOffset), (5 * GameData.screenWidth) / 100, 0, (30 * GameData.screenWidth) / 100, 0, 0);
					font.drawTextBox(gfx, "Shot : " + GameData.shotCount, (70 * GameData.screenWidth) / 100, 0, GameData.screenWidth, 0, 0);
					GameCanvas.paintPlayers(gfx);
				  }
			    if (GameData.isWon && GameData.isLost) {
				  this.paintSlingshot(gfx);
			    }
				}
				return;
			// Exit dialog. The panel is drawn twice, the second copy mirrored (transform 2) and
			// placed to the right of the first, so the dialog is twice the panel width and centred
			// on screen.
			case 7:
			  gfx.drawImage(GameData.backgroundImage, 0, 0, 0);
			  gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  font.drawTextBox(gfx, "Do you really want to exit ?", (50 * GameData.screenWidth) / 100 - font.stringWidth("Do you really want to exit ?") / 2, (50 * GameData.screenHeight) / 100 - font.lineHeight() / 2, 2 * GameData.imagePanel.getWidth() - (10 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  // buttonRects rows give a source x ([0]) and width ([1]) inside imageLetters. Row 1
			  // is used while the button is selected, row 0 otherwise. "Yes" sits bottom-left;
			  // "No" is right-aligned to the screen edge using the chosen row's width.
			  gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.okSelected ? 1 : 0][0], 0, GameData.buttonRects[GameData.okSelected ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, 0, GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			  font.drawTextBox(gfx, "Yes", GameData.buttonRects[0][1]/2 - font.stringWidth("Yes")/2, GameData.screenHeight - 3*GameData.imageLetters.getHeight()/4, GameData.buttonRects[0][1], GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			  gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.cancelSelected ? 1 : 0][0], 0, GameData.buttonRects[GameData.cancelSelected ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[GameData.cancelSelected ? 1 : 0][1], GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			  font.drawTextBox(gfx, " No", GameData.screenWidth - GameData.buttonRects[0][1]/2 - font.stringWidth(" No ")/2, GameData.screenHeight - 3*GameData.imageLetters.getHeight()/4, GameData.buttonRects[0][1], GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
				return;
			// How-to-play pages. modeIndex 0 to 10 is shown as "n / 11". The "<" arrow is hidden
			// only on page 0. The ">" arrow depends on modeCount, not on modeIndex.
			case 10:
				gfx.drawImage(GameData.backgroundImage, 0, 0, 0);
				gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
				gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
				if(GameData.modeIndex != 0) {
				  font.drawText(gfx, " <  ", (50 * GameData.screenWidth) / 100 - (30*GameData.imagePanel.getWidth())/100, (50 * GameData.screenHeight) / 100 + (35*GameData.imagePanel.getHeight())/100, 3);
				}
				font.drawText(gfx, (GameData.modeIndex + 1) + "  /  " + 11, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + (35*GameData.imagePanel.getHeight())/100, 3);
				if(GameData.modeCount != 0) {
				  font.drawText(gfx, "  > ", (50 * GameData.screenWidth) / 100 + (30*GameData.imagePanel.getWidth())/100, (50 * GameData.screenHeight) / 100 + (35*GameData.imagePanel.getHeight())/100, 3);
				}
			  gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][0], 0, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1], GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
		    // buttonRects[5] is an icon centred on the bottom-right button, which is laid out with
		    // row 0's width.
		    gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[5][0], 0, GameData.buttonRects[5][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
		    if (GameData.modeIndex == 0) {
		      font.drawTextBox(gfx, "OBJECTIVE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("OBJECTIVE")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      font.drawTextBox(gfx, "^^Sadness is everywhere. Use the Dragger and change the boring faces into happy ones." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 1) {
		    	font.drawTextBox(gfx, "NORMAL MODE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("NORMAL MODE") / 2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			    font.drawTextBox(gfx, "^^Make the world happy with limited shots. Also try to grab all the stars in every level." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 2) {
		      font.drawTextBox(gfx, "HIT MODE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("HIT MODE")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      font.drawTextBox(gfx, "^^Spread happiness in just a single shot." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 3) {
		    	font.drawTextBox(gfx, "DRAGGER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("DRAGGER")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
	        // Dragger animation: dragFrame runs 0 to 20 and each image is held for 7 paints.
	        // dragFrame / 7 gives index 0 to 2, so draggerFrames needs at least 3 entries. The
	        // counter lives in GameData, so the page resumes mid-cycle when revisited.
	        if (GameData.dragFrame < 21) {
		      gfx.drawImage(GameData.draggerFrames[GameData.dragFrame / 7], (50 * GameData.screenWidth) / 100 - GameData.draggerFrames[0].getWidth()/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
				    if( ++GameData.dragFrame == 21) {
				      GameData.dragFrame = 0;
				    }
			    }
		      font.drawTextBox(gfx, "^^Most powerful character in this sad world. Touch and drag him to spreads happiness to other characters." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 4) {
		      font.drawTextBox(gfx, "STARS" , (50 * GameData.screenWidth) / 100 - font.stringWidth("STARS")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      gfx.drawImage(GameData.imageStar, (50 * GameData.screenWidth) / 100 - GameData.imageStar.getWidth()/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + (7*font.lineHeight())/2, 0);
          // bonusFrame runs 0 to 23, and bonusFrame / 8 selects starFrames row 0 to 2, each held 8
          // paints. The same frame is drawn three times at x offsets of -3/4, -1/4 and 0 star
          // widths from the centre.
          if (bonusFrame < 24) {
	          gfx.drawRegion(GameData.imageBonus, GameData.starFrames[bonusFrame / 8][0], 0, GameData.starFrames[bonusFrame / 8][1], GameData.imageBonus.getHeight(), 0, (50 * GameData.screenWidth) / 100 - (3*GameData.imageStar.getWidth())/4, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 0);
	          gfx.drawRegion(GameData.imageBonus, GameData.starFrames[bonusFrame / 8][0], 0, GameData.starFrames[bonusFrame / 8][1], GameData.imageBonus.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imageStar.getWidth()/4, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 0);
	          gfx.drawRegion(GameData.imageBonus, GameData.starFrames[bonusFrame / 8][0], 0, GameData.starFrames[bonusFrame / 8][1], GameData.imageBonus.getHeight(), 0, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 0);
	          if ( ++bonusFrame  == 24) {
	            bonusFrame  = 0;
	          }
		    	}
          font.drawTextBox(gfx, "^^Prove your skills and collect these bonus elements. Only Dragger and Hurro can collect them. " , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 5) {
		      font.drawTextBox(gfx, "HURRO" , (50 * GameData.screenWidth) / 100 - font.stringWidth("HURRO")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      // Character sheets share one layout. A counter of 0 to 23 divided by 6 gives
		      // frameOffsets index 0 to 3, so each frame shows for 6 paints. frameWidth is the
		      // width of a single frame in every sheet.
		      if (GameData.hurroFrame < 24) {
			      // The vertical position uses draggerFrames[0]'s height, so every character page
			      // lines up with the Dragger page.
			      gfx.drawRegion(GameData.imageHurro, GameData.frameOffsets[GameData.hurroFrame / 6], 0, GameData.frameWidth, GameData.imageHurro.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
				    if(++GameData.hurroFrame >= 24 ) {
				    	GameData.hurroFrame = 0;
				    }
			    }
		      font.drawTextBox(gfx, "^^Hurro is the happiest character in the world. He has a power to make others happy in just a single hit." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 6) {
		      font.drawTextBox(gfx, "SANDER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("SANDER")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      if (GameData.sanderFrame < 24) {
			      gfx.drawRegion(GameData.imageSander, GameData.frameOffsets[GameData.sanderFrame / 6], 0, GameData.frameWidth, GameData.imageSander.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
				    if(++GameData.sanderFrame >= 24 ) {
				    	GameData.sanderFrame = 0;
				    }
			    }
		      font.drawTextBox(gfx, "^^Sander is just one step away from the happy world. Dragger or Hurro can make him Happy in a single hit." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 7) {
		      font.drawTextBox(gfx, "MAWK" , (50 * GameData.screenWidth) / 100 - font.stringWidth("MAWK")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      if (GameData.mawkFrame < 24) {
			      gfx.drawRegion(GameData.imageMawk, GameData.frameOffsets[GameData.mawkFrame / 6], 0, GameData.frameWidth, GameData.imageMawk.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
				    if( ++GameData.mawkFrame >= 24 ) {
				    	GameData.mawkFrame = 0;
				    }
			    }
		      font.drawTextBox(gfx, "^^Mawk is 2 steps away to happiness. Dragger or Hurro can make him Happy in 2 hits." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    }
		    if (GameData.modeIndex == 8) {
		    	font.drawTextBox(gfx, "ADREME" , (50 * GameData.screenWidth) / 100 - font.stringWidth("ADREME")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      	  if (GameData.adremeFrame < 24) {
            gfx.drawRegion(GameData.imageAdreme, GameData.frameOffsets[GameData.adremeFrame / 6], 0, GameData.frameWidth, GameData.imageAdreme.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
            if(++GameData.adremeFrame >= 24 ) {
            	GameData.adremeFrame = 0;
            }
          }
      	  font.drawTextBox(gfx, "^^Adreme is 3 steps away to happiness. Dragger or Hurro can make him Happy in 3 hits." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      	}
      	if (GameData.modeIndex == 9) {
      		font.drawTextBox(gfx, "FURANT" , (50 * GameData.screenWidth) / 100 - font.stringWidth("FURANT")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      	  if (GameData.furantFrame < 24) {
              gfx.drawRegion(GameData.imageFurant, GameData.frameOffsets[GameData.furantFrame / 6], 0, GameData.frameWidth, GameData.imageFurant.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
              if( ++GameData.furantFrame >= 24 ) {
              	GameData.furantFrame = 0;
              }
            }
      	  font.drawTextBox(gfx, "^^Furant has a negative power and converts all others into angry. Only Dragger can finish his negative impact." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      	}
      	if (GameData.modeIndex == 10) {
      		font.drawTextBox(gfx, "FLUPPER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("FLUPPER")/2, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      		if( GameData.flupperFrame < 24) {
              gfx.drawRegion(GameData.imageFlupper, GameData.frameOffsets[GameData.flupperFrame / 6], 0, GameData.frameWidth, GameData.imageFlupper.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.draggerFrames[0].getHeight())+ (3 * font.lineHeight())/4, 0);
              if( ++GameData.flupperFrame >= 24 ) {
              	GameData.flupperFrame = 0;
              }
            }
            font.drawTextBox(gfx, "^^Nobody can make him happy, Better to stay away either he will explode." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/4, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
      	}
				return;
			case 13:
				this.drawProgress(gfx);
				return;
			case 4:
				// Entering the menu state clears menuActive and resultsActive on every paint, even
				// before loading has finished.
				GameData.menuActive = false;
				GameData.resultsActive = false;
				if (GameData.loaded) {
					GameCanvas.this.paintMenu(gfx);
				}
				return;
			case 8:
				this.paintResult(gfx);
				return;
			case 2:
				// Releases menuImage, which in this method only state 1 draws.
				GameData.menuImage  = null;
        if (GameData.loaded) {
			gfx.drawImage(GameData.backgroundImage,0,0,0);
			// The logo is centred half its size in from the top-right corner, and regionCoords[11]
			// from imageNumbers is centred on the same point.
			gfx.drawImage(GameData.logoImage, GameData.screenWidth - (GameData.logoImage.getWidth() / 2),GameData.logoImage.getHeight() / 2, 3);
			gfx.drawRegion(GameData.imageNumbers, GameData.regionCoords[11][0],0, GameData.regionCoords[11][1],GameData.imageNumbers.getHeight(),0, GameData.screenWidth - (GameData.logoImage.getWidth() / 2),GameData.logoImage.getHeight() / 2, 3);
			//desenha os quatro botoes de opcao, deslizando para a posicao final
			int leftButtonY = (25*GameData.screenHeight)/100;
			int rightButtonY = (42*GameData.screenHeight)/100;
			for (int i = 0; i < 4; i++) {
				if (i % 2 == 0) {
					if (i == 0) {
						// A button uses its highlighted region (row 1) when its option flag is set
						// or when it is the selectedOption. The right column uses transform 2
						// (mirrored).
						gfx.drawRegion(GameData.imageButtons, GameData.buttonRegions[GameData.optionAFlag || GameData.selectedOption == 0 ? 1 : 0][0], 0, GameData.buttonRegions[GameData.optionAFlag || GameData.selectedOption == 0 ? 1 : 0][1], GameData.imageButtons.getHeight(), 0, this.leftButtonX, leftButtonY, 3);
						gfx.drawRegion(GameData.imageNumbers, GameData.regionCoords[0][0], 0, GameData.regionCoords[0][1], GameData.imageNumbers.getHeight(), 0, this.leftButtonX, leftButtonY, 3);
					}
					if (i == 2) {

						gfx.drawRegion(GameData.imageButtons, GameData.buttonRegions[GameData.optionCFlag || GameData.selectedOption == 2 ? 1 : 0][0], 0, GameData.buttonRegions[GameData.optionCFlag || GameData.selectedOption == 2 ? 1 : 0][1], GameData.imageButtons.getHeight(), 0, this.leftButtonX, leftButtonY, 3);
						gfx.drawRegion(GameData.imageNumbers, GameData.regionCoords[2][0], 0, GameData.regionCoords[2][1], GameData.imageNumbers.getHeight(), 0, this.leftButtonX, leftButtonY, 3);
					}
					// leftButtonX grows by 5% of the width after each left button, twice per
					// paint, until it passes 30%. So while sliding, button 2 is drawn one step to
					// the right of button 0. For a width of 240 the step is 12 and the slide ends
					// at 84.
					if(this.leftButtonX <= (30*GameData.screenWidth)/100){
          				this.leftButtonX += (5*GameData.screenWidth)/100;
          			}
					leftButtonY += (35*GameData.screenHeight)/100;
				}else if (i % 2 == 1) {
					GameData.imageButtons.getWidth();
					if (i == 1) {

						gfx.drawRegion(GameData.imageButtons, GameData.buttonRegions[GameData.optionBFlag || GameData.selectedOption == 1 ? 1 : 0][0], 0, GameData.buttonRegions[GameData.optionBFlag || GameData.selectedOption == 1 ? 1 : 0][1], GameData.imageButtons.getHeight(), 2, this.rightButtonX, rightButtonY, 3);
						gfx.drawRegion(GameData.imageNumbers, GameData.regionCoords[1][0], 0, GameData.regionCoords[1][1], GameData.imageNumbers.getHeight(), 0, this.rightButtonX, rightButtonY, 3);
					}
					if (i == 3) {
						gfx.drawRegion(GameData.imageButtons, GameData.buttonRegions[GameData.optionDFlag || GameData.selectedOption == 3 ? 1 : 0][0], 0, GameData.buttonRegions[GameData.optionDFlag || GameData.selectedOption == 3 ? 1 : 0][1], GameData.imageButtons.getHeight(), 2, this.rightButtonX, rightButtonY, 3);
						gfx.drawRegion(GameData.imageNumbers, GameData.regionCoords[3][0], 0, GameData.regionCoords[3][1], GameData.imageNumbers.getHeight(), 0, this.rightButtonX, rightButtonY, 3);
					}
					// rightButtonX shrinks by 10% of the width per right button, but only while it
					// is at or beyond 55%. For a width of 240 the step is 24 and movement stops
					// once it drops below 132.
					if(this.rightButtonX >= (55*GameData.screenWidth)/100){
          				this.rightButtonX -= (10*GameData.screenWidth)/100;
          			}
					rightButtonY += (35*GameData.screenHeight)/100;
				}
			}
			// Music toggle at the bottom-right, with buttonRects[7] centred on it. The bottom-left
			// button and its icon (buttonRects[8]) are hidden while paused.
			gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.musicOn ? 1 : 0][0], 0, GameData.buttonRects[GameData.musicOn ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1],GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[7][0], 0, GameData.buttonRects[7][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
			if (!GameData.paused) {
				gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.leftPressed ? 1 : 0][0], 0, GameData.buttonRects[GameData.leftPressed ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, 0,GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
				gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[8][0], 0, GameData.buttonRects[8][1], GameData.imageLetters.getHeight(), 0, GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
			}
        }
		return;
			case 1:
				// Releases splashImage, which in this method only state 0 draws.
				GameData.splashImage = null;
				gfx.setColor(255, 255, 255);
				gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
				gfx.drawImage(GameData.menuImage, 0, 0, 0);
				return;
			case 0:
				//SplashScreen
				gfx.setColor(255, 255, 255);
				gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
				gfx.drawImage(GameData.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
				return;
			// States 16 and 17 draw the same map, and only after loading.
			case 16:
				if(GameData.loaded) {
					this.drawLevelMap(gfx);
				}
				return;
			case 17:
				if(GameData.loaded) {
					this.drawLevelMap(gfx);
				}
				return;
			case 18:
			  	// The background fills the left half and a mirrored copy fills the right half from
			  	// 50% of the width.
			  	gfx.drawRegion(GameData.backgroundImages[3], 0, 0, GameData.backgroundImages[3].getWidth(), GameData.backgroundImages[3].getHeight(), 0, 0, 0, 0);
			  	gfx.drawRegion(GameData.backgroundImages[3], 0, 0, GameData.backgroundImages[3].getWidth(), GameData.backgroundImages[3].getHeight(), 2, (50 * GameData.screenWidth) / 100, 0, 0);
			  	gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
	        gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
	        gameplayScreen.drawFrame(gfx, 1, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100, 0);
	        // animFrame advances once per paint and wraps at 24. animFrame / 6 gives frameOffsets
	        // index 0 to 3.
	        gfx.drawRegion(GameData.imageAdreme, GameData.frameOffsets[animFrame / 6], 0, GameData.frameWidth, GameData.imageAdreme.getHeight(), 0, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - (25 * GameData.imagePanel.getHeight()) / 100, 3);
			animFrame++;
			if(animFrame >= 24) {
			  	animFrame = 0;
			}
	        // The play count appears only while resultsActive is set.
	        if(GameData.resultsActive) {
	        	font.drawText(gfx, "No. of times played : " + timesPlayed, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + ((25*GameData.imagePanel.getHeight())/100), 3);
			}
	        GameCanvas.paintPlayers(gfx);
				return;
			case 22:
				//EndScreen
			 	gfx.drawImage(GameData.backgroundImage,0,0,0);
			 	gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	// Only levels 59 and 79 get a completion message. Any other level shows just the
			  	// panel and the bottom-left button.
			  	if(level == 59) {
			  	//NormalMode
			    font.drawTextBox(gfx, "Congratulations!!!", (50 * GameData.screenWidth) / 100 - font.stringWidth("Congratulations!!!") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 - font.lineHeight() / 2, 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	font.drawTextBox(gfx, "NORMAL MODE completed ", (50 * GameData.screenWidth) / 100 - font.stringWidth("NORMAL MODE completed ") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	font.drawTextBox(gfx, " with ", (50 * GameData.screenWidth) / 100 - font.stringWidth(" with ") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 + 3*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	// sceneIndex is printed as the star count here and on the locked-area screen. At
			  	// 180 or more, "all the stars" replaces the count.
			  	if(sceneIndex < 180) {
			    font.drawTextBox(gfx, sceneIndex + " / 180 stars." , (50 * GameData.screenWidth) / 100 - font.stringWidth(sceneIndex + " / 180  stars. ") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 + 4*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	} else {
		      	font.drawTextBox(gfx, " all the stars. " , (50 * GameData.screenWidth) / 100 - font.stringWidth(" all the stars. ") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 + 4*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		    	}
		      	}
		      	if(level == 79) {
		      	//HitMode
			      	font.drawTextBox(gfx, "Congratulations!!!", (50 * GameData.screenWidth) / 100 - font.stringWidth("Congratulations!!!") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 - font.lineHeight() / 2, 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  		font.drawTextBox(gfx, "HIT MODE completed.", (50 * GameData.screenWidth) / 100 - font.stringWidth("HIT MODE completed.") / 2,(50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight() / 4 + 2*font.lineHeight(), 2 * GameData.imagePanel.getWidth() - (15 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
		      	}
			  	gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.endButtonHighlighted ? 1 : 0][0], 0, GameData.buttonRects[GameData.endButtonHighlighted ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, 0,GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
		    	gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[2][0], 0, GameData.buttonRects[2][1], GameData.imageLetters.getHeight(), 0, GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
				return;
			case 15:
				//Credits
			try {
				gfx.drawRegion(GameData.backgroundImages[1], 0, 0, GameData.backgroundImages[1].getWidth(), GameData.backgroundImages[1].getHeight(), 0, 0, 0, 0);
				gfx.drawRegion(GameData.backgroundImages[1], 0, 0, GameData.backgroundImages[1].getWidth(), GameData.backgroundImages[1].getHeight(), 2, (50 * GameData.screenWidth) / 100, 0, 0);
				// creditY is reset to the screen height on every paint, so creditScroll is the
				// only scroll state kept between paints.
				this.creditY = GameData.screenHeight;
				// as linhas sobem um pouco a cada desenho e recomecam embaixo quando a ultima sai da tela
				for (int i = 0; i < GameCanvas.this.creditLines.length; ++i) {
				  font.drawText(gfx, GameCanvas.this.creditLines[i], (50 * GameData.screenWidth) / 100  - font.stringWidth(GameCanvas.this.creditLines[i]) / 2, (int) (GameCanvas.this.creditY - GameCanvas.this.creditScroll), 0);
				  this.creditY += font.lineHeight();
				  // The scroll grows by 0.07 for every line drawn, so with N lines the text rises
				  // 0.07 × N pixels per paint. For example, 20 lines rise 1.4 pixels per paint.
				  GameCanvas.this.creditScroll += 0.07f;
					// Once the last line's top has risen above 0, the scroll restarts at 0.1,
					// which puts the first line back near the bottom edge.
					if (i == GameCanvas.this.creditLines.length - 1 && GameCanvas.this.creditY - GameCanvas.this.creditScroll < 0.0f) {
						GameCanvas.this.creditScroll = 0.1f;
						this.creditY = GameData.screenHeight;
					}
				}
			} catch (IOException e) {
				// If drawing throws IOException, only a stack trace is printed and the back button
				// below is still drawn.
				e.printStackTrace();
			}
			gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][0], 0, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1],GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[5][0], 0, GameData.buttonRects[5][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
				return;
			case 19:
					GameCanvas.this.drawMenu(gfx);
				return;
			// needs40 is checked before needs100, so needs40 wins if both are set. With neither
			// set, only the panel and the back button appear.
			case 20:
				//area bloqueada: mostra quantas estrelas faltam
				gfx.drawImage(GameData.backgroundImage,0,0,0);
				gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	gfx.drawRegion(GameData.imagePanel, 0, 0, GameData.imagePanel.getWidth(), GameData.imagePanel.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.imagePanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	if(GameData.needs40) {
			    font.drawTextBox(gfx, "^^^Collect minimum 40 stars to play this area.", (13 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			    font.drawTextBox(gfx, "^^You Own : " + sceneIndex, (50 * GameData.screenWidth) / 100 - font.stringWidth(" You Own :  ")/2, (55 * GameData.screenHeight) / 100 , 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	} else if(GameData.needs100) {
			    font.drawTextBox(gfx, "^^^Collect minimum 100 stars to play this area.", (13 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.imagePanel.getHeight()/2, 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			    font.drawTextBox(gfx, "^^You Own : " + sceneIndex, (50 * GameData.screenWidth) / 100 - font.stringWidth(" You Own :  ")/2, (55 * GameData.screenHeight) / 100 , 2 * GameData.imagePanel.getWidth() - (17 * GameData.screenWidth) / 100, GameData.imagePanel.getHeight(), 0);
			  	}
			  	gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][0], 0, GameData.buttonRects[GameData.buttonHighlighted ? 1 : 0][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1],GameData.screenHeight - GameData.imageLetters.getHeight(), 0);
			  	gfx.drawRegion(GameData.imageLetters, GameData.buttonRects[5][0], 0, GameData.buttonRects[5][1], GameData.imageLetters.getHeight(), 0, GameData.screenWidth - GameData.buttonRects[0][1]/2, GameData.screenHeight - GameData.imageLetters.getHeight()/2, 3);
				return;
			default:
				return;
		}
	}

}
