import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

// Canvas that draws the game's levels, menus and result screens and loads their images.
public final class GameCanvas extends Canvas implements Runnable {

    //Game Objects
    private MIDlet midlet;
    private Actor[] balls;

    private Vector events;

    private int animFrame = 0;
    private PromoLauncher banner;
    private LevelCell[] levels;
    private int lives = 3;
    private int timesPlayed = 1;

    private int hitCount;

    private static TextRenderer font;
    static TextRenderer blastFx;
    private static TextRenderer gameplayScreen;
    private int level = 0;
    private int leftButtonPos;

    private int resultRecorded = 0;
    private int bonusFrame = 0;

    private int frameLimit = 60;

    private double angleUnit;

    private double angle2;

    private int rightButtonX;

    // Returns the direction of (x, z) in degrees, from 0 up to 360.
    private double computeAngle(double x, double z) {
        // The quadrant tests use the values truncated to int, so any |x| below 1 counts as zero.
        // For example x = 0.5, z = 3 falls into the 90 branch instead of going through atan.
        int ix = (int) x;
        int iz = (int) z;
        if (ix < 0) {
            // A negative x puts the point left of the axis. atan of z/x alone would land between
            // -90 and 90, so adding 180 moves it into the 90..270 range.
            angle2 = 180.0 + MathUtil.atan(z / x) / angleUnit;
        } else if (ix > 0 && iz >= 0) {
            angle2 = MathUtil.atan(z / x) / angleUnit;
        } else if (ix > 0 && iz < 0) {
            // For x > 0 and z < 0, atan gives a negative value, and adding 360 maps it into
            // 270..360 so the result is never negative.
            angle2 = 360.0 + MathUtil.atan(z / x) / angleUnit;
        } else if (ix == 0 && iz == 0) {
            angle2 = 0.0;
        } else if (ix == 0 && iz >= 0) {
            angle2 = 90.0;
        } else {
            angle2 = 270.0;
        }
        // The result is also kept in the angle2 field, so the last computed direction stays
        // readable after the call.
        return angle2;
    }

    private void paintLevel(Graphics graphics) {
        // The background is chosen by lives. With the starting value of 3, backgroundCount must be
        // at least 4.
        graphics.drawRegion(GameData.backgrounds[lives], 0, 0,
                GameData.backgrounds[lives].getWidth(), GameData.backgrounds[lives].getHeight(),
                0, 0, 0, 0);
        // A mirrored copy of the same image is drawn from the horizontal midpoint.
        graphics.drawRegion(GameData.backgrounds[lives], 0, 0,
                GameData.backgrounds[lives].getWidth(), GameData.backgrounds[lives].getHeight(),
                Sprite.TRANS_MIRROR, 50 * GameData.screenWidth / 100, 0, 0);
        for (int i = 0; i < GameData.levelSpawnData[level].length; i++) {
            // The dirty flag read here was set by the switch in the previous paint. A ball that
            // enters state 5 therefore loses its shadow one frame later.
            if (!balls[i].dirty) {
                graphics.drawImage(GameData.shadowImage,
                        (int) balls[i].startX
                                - GameData.shadowImage.getWidth() / 2,
                        (int) (balls[i].startY + GameData.shadowDrop / 2)
                                - GameData.shadowImage.getHeight() / 2,
                        0);
            }

        }
        for (int i = 0; i < GameData.levelSpawnData[level].length; i++) {
            graphics.setColor(0, 0, 255);

            switch (balls[i].frameCount) {

                case -1:
                    balls[i].dirty = false;
                    graphics.drawImage(GameData.strikerImages[0],
                            (int) balls[i].startX,
                            (int) balls[i].startY,
                            Graphics.VCENTER | Graphics.HCENTER);
                    if (GameData.strikerFlash) {
                        if (GameData.strikerFrame < 21) {
                            // strikerFrame runs 0..20, so strikerFrame / 7 picks strikerImages
                            // 0..2. The wrap at 21 keeps the index inside the four loaded striker
                            // images. The counter is shared by every ball in state -1.
                            graphics.drawImage(GameData.strikerImages[GameData.strikerFrame / 7],
                                    (int) balls[i].startX,
                                    (int) balls[i].startY,
                                    Graphics.VCENTER | Graphics.HCENTER);
                            GameData.strikerFrame++;
                            if (GameData.strikerFrame == 21) {
                                GameData.strikerFrame = 0;
                            }
                        }

                    }

                    break;
                case 0:
                    balls[i].dirty = false;
                    // Each expression state advances its own per-ball counter from 0 to 23.
                    // Dividing by 6 holds each of four frameX frames for six paints, e.g. counter
                    // 13 shows frame 2.
                    graphics.drawRegion(GameData.happyStrip, GameData.frameX[balls[i].originX / 6], 0, GameData.frameWidth, GameData.happyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].originX++;
                    if (balls[i].originX >= 24) {
                        balls[i].originX = 0;
                    }
                    if (GameData.hitFlash) {
                        // hitFrame is shared by every ball, so with several balls on screen it
                        // advances once per ball per paint. hitFrame / 4 reaches frame index 4, so
                        // frameX needs at least five entries.
                        graphics.drawRegion(GameData.happyStrip, GameData.frameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.happyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            // hitFrame is reset to 16, not 0. Only the first flash plays all 20
                            // steps; later flashes run 16..19, which is frame index 4 for four
                            // ticks.
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 1:
                    balls[i].dirty = false;
                    graphics.drawRegion(GameData.sadyStrip, GameData.frameX[balls[i].targetX / 6], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].targetX++;
                    if (balls[i].targetX >= 24) {
                        balls[i].targetX = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.sadyStrip, GameData.frameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 2:
                    balls[i].dirty = false;
                    graphics.drawRegion(GameData.madStrip, GameData.frameX[balls[i].originY / 6], 0, GameData.frameWidth, GameData.madStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].originY++;
                    if (balls[i].originY >= 24) {
                        balls[i].originY = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.madStrip, GameData.frameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.madStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 3:
                    balls[i].dirty = false;
                    graphics.drawRegion(GameData.angryStrip, GameData.frameX[balls[i].targetY / 6], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].targetY++;
                    if (balls[i].targetY >= 24) {
                        balls[i].targetY = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.angryStrip, GameData.frameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 4:
                    balls[i].dirty = false;
                    graphics.drawRegion(GameData.furyStrip, GameData.frameX[balls[i].steps / 6], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].steps++;
                    if (balls[i].steps >= 24) {
                        balls[i].steps = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.furyStrip, GameData.frameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 5:
                    // In state 5 the ball is marked dirty, so the shadow loop skips it on the next
                    // paint.
                    balls[i].dirty = true;
                    if (!GameData.blastActive) {
                        graphics.drawRegion(GameData.fireball, GameData.frameX[balls[i].index / 6], 0, GameData.frameWidth, GameData.fireball.getHeight(), Sprite.TRANS_NONE, (int) balls[i].startX, (int) balls[i].startY, Graphics.VCENTER | Graphics.HCENTER);
                        balls[i].index++;
                        if (balls[i].index >= 24) {
                            balls[i].index = 0;
                        }
                    } else if (GameData.blastActive && GameData.blastFrame < 24) {
                        // A failure in one blast frame is swallowed so the rest of the level still
                        // paints.
                        try {
                            blastFx.drawGroup(graphics, 0, GameData.blastFrame / 3, (int) balls[i].startX, (int) balls[i].startY, 0);

                        } catch (Exception e) {
                            // a blast frame that cannot be drawn is skipped
                        }
                        // The counter advances even when drawing threw, so the blast still ends
                        // after 24 steps.
                        GameData.blastFrame++;

                    }
                    break;
                default:
                    break;
            }
            balls[i].startX = balls[i].startX;
            balls[i].startY = balls[i].startY;
        }

        // Star objects exist only for levels 0..59; from level 60 on, no stars are drawn.
        if (level < 60) {
            // The bound comes from levelStarData[level], but the entries are read from levels, so
            // levels must hold at least that many cells.
            for (int i = 0; i < GameData.levelStarData[level].length; i++) {
                switch (levels[i].kind) {
                    case 1:
                        // Kind 1 loops: frame 0..17 divided by 3 selects starStripFrames 0..5, so
                        // six frame entries are required.
                        graphics.drawRegion(GameData.starStrip, GameData.starStripFrames[levels[i].frame / 3][0], 0, GameData.starStripFrames[levels[i].frame / 3][1], GameData.starStrip.getHeight(), Sprite.TRANS_NONE, (int) levels[i].x, (int) levels[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        levels[i].frame++;
                        if (levels[i].frame >= 18) {
                            levels[i].frame = 0;
                        }
                        break;
                    case 2:
                        // Kind 2 plays once: sparkStep 0..14 selects sparkFrames 0..4. The step is
                        // never reset, so the spark then stays hidden.
                        if (levels[i].sparkStep < 15) {
                            graphics.drawRegion(GameData.sparkImage, GameData.sparkFrames[levels[i].sparkStep / 3][0], 0, GameData.sparkFrames[levels[i].sparkStep / 3][1], GameData.sparkImage.getHeight(), Sprite.TRANS_NONE, (int) levels[i].x, (int) levels[i].y, Graphics.VCENTER | Graphics.HCENTER);
                            levels[i].sparkStep++;

                        }
                        break;
                    case 3:
                        // Kind 3 also plays once, over 12 steps, using blastFrames 0..3.
                        if (levels[i].blastStep < 12) {
                            graphics.drawRegion(GameData.starBlast, GameData.blastFrames[levels[i].blastStep / 3][0], 0, GameData.blastFrames[levels[i].blastStep / 3][1], GameData.starBlast.getHeight(), Sprite.TRANS_NONE, (int) levels[i].x, (int) levels[i].y, Graphics.VCENTER | Graphics.HCENTER);
                            levels[i].blastStep++;

                        }
                        break;

                }
                if (GameData.showStars) {
                    // Both loops use the same starX slots at 6% of the height. The first
                    // smallStarCount entries get bigStar drawn over bigStar0, so starX needs as
                    // many entries as the larger count.
                    for (int j = 0; j < GameData.bigStarCount / 1; j++) {
                        graphics.drawImage(GameData.bigStar0, GameData.starX[j] * GameData.screenWidth / 100, 6 * GameData.screenHeight / 100, 0);
                    }
                    for (int k = 0; k < GameData.smallStarCount / 1; k++) {
                        graphics.drawImage(GameData.bigStar, GameData.starX[k] * GameData.screenWidth / 100, 6 * GameData.screenHeight / 100, 0);


                    }
                }
                levels[i].x = levels[i].x;
                levels[i].y = levels[i].y;
            }
        }

        // Forcing lives to 0 makes the next paint use backgrounds[0].
        if (GameData.resetLives) {
            lives = 0;
        }
    }

    private void paintResult(Graphics graphics) {
        graphics.drawRegion(GameData.backgrounds[0], 0, 0,
                GameData.backgrounds[0].getWidth(),
                GameData.backgrounds[3].getHeight(), Sprite.TRANS_NONE, 0, 0,
                0);

        graphics.drawRegion(GameData.backgrounds[0], 0, 0,
                GameData.backgrounds[0].getWidth(),
                GameData.backgrounds[3].getHeight(), Sprite.TRANS_MIRROR,
                50 * GameData.screenWidth / 100, 0, 0);
        // The popup is drawn as two halves: a plain copy left of centre and a mirrored copy right
        // of centre, both at half the screen height.
        graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(),
                GameData.popup.getHeight(), Sprite.TRANS_NONE,
                50 * GameData.screenWidth / 100 - GameData.popup.getWidth() / 2,
                50 * GameData.screenHeight / 100,
                Graphics.VCENTER | Graphics.HCENTER);
        graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(),
                GameData.popup.getHeight(), Sprite.TRANS_MIRROR,
                50 * GameData.screenWidth / 100 + GameData.popup.getWidth() / 2,
                50 * GameData.screenHeight / 100,
                Graphics.VCENTER | Graphics.HCENTER);
        gameplayScreen.drawSequence(graphics, 0 , 50 * GameData.screenWidth / 100, 50 * GameData.screenHeight / 100, 0);
        // resultRecorded is only ever increased here, so unlocking and recording run once per
        // canvas. Levels 59 and 79 skip this whole block.
        if (resultRecorded == 0 && level != 59 && level != 79) {
            resultRecorded++;
            if (level < 80) {
                // With levels 59 and 79 excluded and level < 80, the highest index written is 79.
                GameData.levelUnlocked[level + 1] = true;
                Levels.setLevelUnlocked(level + 1, GameData.levelUnlocked[level + 1]);
                if (level == 19) {
                    Levels.setBonusUnlocked(1, true);
                }
                if (level == 39) {
                    Levels.setBonusUnlocked(2, true);
                }

                // These checks run in order, so once level 40 is unlocked the limit ends at 180,
                // even though level 20 is also unlocked.
                if (GameData.levelUnlocked[20]) {
                    frameLimit = 120;
                }
                if (GameData.levelUnlocked[40]) {
                    frameLimit = 180;
                }
                if (level == 59 || level == 79) {
                    GameData.nextScene = 4;
                }

            }

            // The result is recorded once, even for levels of 80 or above that skip the unlock
            // step.
            Levels.recordResult(level, GameData.smallStarCount, "");
        }
        if (GameData.showStarRow) {
            int c = 0;
            int j = 50;
            int k = 58;

            // All three empty star slots are drawn first. A filled star is painted over each slot
            // whose index is below smallStarCount. Each slot sits 5% further right and 5% further
            // down than the previous one.
            for (int i = 0; i < 3; i++) {
                graphics.drawRegion(GameData.starOff, GameData.starRowFrames[i][0], 0, GameData.starRowFrames[i][1], GameData.starOff.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                if (c < GameData.smallStarCount) {
                    graphics.drawRegion(GameData.starOn, GameData.starRowFrames[c][0], 0, GameData.starRowFrames[c][1], GameData.starOn.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }
                c++;
                j = j + 5;
                k = k + 5;

            }

            // bonusFrame wraps back to 0 as soon as it reaches 24, so this test holds on every
            // paint once the row is shown. It advances once per earned star per paint, and
            // bonusFrame / 8 picks sparkFrames 0..2.
            if (bonusFrame < 24) {
                j = 50;
                k = 58;
                for (int i = 0; i < GameData.smallStarCount; i++) {
                    graphics.drawRegion(GameData.sparkImage, GameData.sparkFrames[bonusFrame / 8][0], 0, GameData.sparkFrames[bonusFrame / 8][1], GameData.sparkImage.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                    j = j + 4;
                    k = k + 4;
                    bonusFrame++;
                    if (bonusFrame == 24) {
                        bonusFrame = 0;
                    }
                }
            }
        }
        // animFrame 0..23 divided by 6 selects four happyStrip frames, each shown for six paints.
        graphics.drawRegion(GameData.happyStrip, GameData.frameX[animFrame / 6],
                0, GameData.frameWidth, GameData.happyStrip.getHeight(),
                Sprite.TRANS_NONE, 50 * GameData.screenWidth / 100,
                50 * GameData.screenHeight / 100 - 25 * GameData.popup.getHeight() / 100, Graphics.VCENTER | Graphics.HCENTER);
        animFrame++;
        if (animFrame >= 24) {
            animFrame = 0;
        }
        if (GameData.showPlayCount) {
            font.drawString(graphics, "No. of times played : " + timesPlayed,
                    50 * GameData.screenWidth / 100,
                    50 * GameData.screenHeight / 100 + 25 * GameData.popup.getHeight() / 100, Graphics.VCENTER | Graphics.HCENTER);
        }
        paintPlayers(graphics);

    }

    /**
     * The images go into static GameData fields, and font, gameplayScreen and blastFx must already
     * exist. Any IOException from a single image propagates, except for blocks and backgrounds,
     * which are caught per file and leave null entries.
     */
    private static void loadImages() throws IOException {
        font.loadNamed(TextRenderer.readResource("/fontstrip2.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", 4, 15, true);


        GameData.twistLogo = Image.createImage("/twistlogo.png");
        GameData.splash = Image.createImage("/splash.png");

        GameData.menuBackground = Image.createImage("/menubg.png");

        GameData.tagButton = Image.createImage("/tagbt.png");


        GameData.menuButtons = Image.createImage("/menubuttons.png");

        GameData.levelsButton = Image.createImage("/levelsbt.png");

        GameData.menuText = Image.createImage("/menutext.png");

        GameData.buttonIcons = Image.createImage("/bticon.png");
        GameData.levelSplashButton = Image.createImage("/level_splash_btn.png");

        GameData.levelSelectButton = Image.createImage("/levelselectbt.png");

        GameData.starButton = Image.createImage("/starbt.png");

        GameData.bigStar = Image.createImage("/bigstar.png");

        GameData.shadowImage = Image.createImage("/shadow.png");

        GameData.starOn = Image.createImage("/star_on.png");

        GameData.starOff = Image.createImage("/star_off.png");

        GameData.blockImages = new Image[GameData.blockCount];

        for (int i = 0; i < GameData.blockCount; i++) {
            try {
                // Names are built as "/block0" plus a 1-based number. With more than nine blocks,
                // i = 9 gives "/block010.png".
                GameData.blockImages[i] = Image.createImage("/block0" + (i + 1) + ".png");
            } catch (IOException ex) {
                IOException e = ex;
                ex.printStackTrace();
            }
        }

        GameData.backgrounds = new Image[GameData.backgroundCount];

        // Backgrounds are stored in reverse. With backgroundCount 4, index 0 gets bg4.png and
        // index 3 gets bg1.png.
        for (int i = GameData.backgroundCount; i > 0; i--) {
            try {
                GameData.backgrounds[GameData.backgroundCount - i] = Image.createImage("/bg" + i + ".png");
            } catch (IOException ex) {
                IOException e = ex;
                ex.printStackTrace();
            }
        }

        GameData.happyStrip = Image.createImage("/happystrip.png");

        GameData.sadyStrip = Image.createImage("/sadystrip.png");


        GameData.madStrip = Image.createImage("/madstrip.png");


        GameData.angryStrip = Image.createImage("/angrystrip.png");


        GameData.furyStrip = Image.createImage("/furystrip.png");

        GameData.fireball = Image.createImage("/fireball2.png");

        gameplayScreen.load(TextRenderer.readResource("/you&lost.GT"), true);
        // Four striker images are loaded. paintLevel uses index 0 as the base and indexes 0..2 for
        // the flash.
        GameData.strikerImages = new Image[4];

        for (int j = 0; j < 4; j++) {
            GameData.strikerImages[j] = Image.createImage("/Striker" + (j + 1) + ".png");
        }

        blastFx.load(TextRenderer.readResource("/blast.GT"), true);

        GameData.bigStar0 = Image.createImage("/bigstar0.png");

        GameData.starBlast = Image.createImage("/star_blast.png");

        GameData.sparkImage = Image.createImage("/starspark.png");


        GameData.starStrip = Image.createImage("/starstrip.png");

        GameData.popup = Image.createImage("/popup.png");
        GameData.star2 = Image.createImage("/star2.png");


        GameData.star1 = Image.createImage("/star1.png");
    }

    private void paintMenu(Graphics graphics) {

        // minusWidth is used as an index into iconFrames: 1 or 0 for the toggle icons.
        int minusWidth = 0;

        graphics.drawImage(GameData.menuBackground, 0, 0, 0);
        graphics.drawImage(GameData.tagButton, GameData.screenWidth - GameData.tagButton.getWidth() / 2,
                GameData.tagButton.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Text frames 6 and 7 are stacked on the tag button, a quarter of its height apart.
        int j = GameData.screenWidth - GameData.menuTextFrames[6][1];
        int k = GameData.tagButton.getHeight() / 2;
        for (int i = 6; i < 8; i++) {
            graphics.drawRegion(GameData.menuText, GameData.menuTextFrames[i][0], 0,
                    GameData.menuTextFrames[i][1], GameData.menuText.getHeight(), Sprite.TRANS_NONE,
                    j, k, Graphics.VCENTER | Graphics.HCENTER);
            k = k + GameData.tagButton.getHeight() / 4;
        }

        // Two passes: i = 0 draws the left button and i = 1 draws the mirrored right one.
        for (int i = 0; i < 2; i++) {
            if (i % 2 == 0) {

                int buttonFrame;
                // Frame 1 is used when this side is locked or currently selected; otherwise frame
                // 0.
                if (GameData.leftLocked || (GameData.selectedSide == 0)) {
                    buttonFrame = 1;
                } else {
                    buttonFrame = 0;
                }
                // leftButtonPos is a percentage of the screen width, while rightButtonX is in
                // pixels.
                graphics.drawRegion(GameData.menuButtons, GameData.menuButtonFrames[buttonFrame][0], 0,
                        GameData.menuButtonFrames[buttonFrame][1], GameData.menuButtons.getHeight(), Sprite.TRANS_NONE,
                        leftButtonPos * GameData.screenWidth / 100, 35 * GameData.screenHeight / 100,
                        Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuText, GameData.menuTextFrames[4][0], 0,
                        GameData.menuTextFrames[4][1], GameData.menuText.getHeight(), Sprite.TRANS_NONE,
                        (leftButtonPos + 6) * GameData.screenWidth / 100 - GameData.menuButtonFrames[0][1] / 4,
                        35 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuText, GameData.menuTextFrames[7][0], 0,
                        GameData.menuTextFrames[7][1], GameData.menuText.getHeight(), Sprite.TRANS_NONE,
                        (leftButtonPos + 3) * GameData.screenWidth / 100 + GameData.menuTextFrames[4][1] / 2,
                        35 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

                // The left button slides in by 5% per paint. Starting from 0 it goes 0, 5, ...,
                // 35, 40 and stops at 40% after eight paints.
                if (leftButtonPos <= 35) {
                    leftButtonPos = leftButtonPos + 5;
                }

            }

            if (i % 2 == 1) {
                int buttonFrame;
                if (GameData.rightLocked || (GameData.selectedSide == 1)) {
                    buttonFrame = 1;
                } else {
                    buttonFrame = 0;
                }
                graphics.drawRegion(GameData.menuButtons, GameData.menuButtonFrames[buttonFrame][0], 0,
                        GameData.menuButtonFrames[buttonFrame][1], GameData.menuButtons.getHeight(),
                        Sprite.TRANS_MIRROR, rightButtonX, 60 * GameData.screenHeight / 100,
                        Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuText, GameData.menuTextFrames[5][0], 0,
                        GameData.menuTextFrames[5][1], GameData.menuText.getHeight(),
                        Sprite.TRANS_NONE, rightButtonX + 4 * GameData.screenWidth / 100 - GameData.menuButtonFrames[0][1] / 4,
                        60 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuText, GameData.menuTextFrames[7][0], 0,
                        GameData.menuTextFrames[7][1], GameData.menuText.getHeight(),
                        Sprite.TRANS_NONE, rightButtonX - 7 * GameData.screenWidth / 100 + GameData.menuButtonFrames[0][1] / 4,
                        60 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

                // The right button slides left by 10% of the width per paint while it is at or
                // beyond 65%. For a width of 240 that is 240, 216, 192, 168, 144, then it stops.
                if (rightButtonX >= 65 * GameData.screenWidth / 100) {
                    rightButtonX = rightButtonX - 10 * GameData.screenWidth / 100;
                }

            }
        }

        if (GameData.soundOn) {
            minusWidth = 1;
        } else {
            minusWidth = 0;
        }
        graphics.drawRegion(GameData.buttonIcons, GameData.iconFrames[minusWidth][0], 0,
                GameData.iconFrames[minusWidth][1], GameData.buttonIcons.getHeight(),
                Sprite.TRANS_NONE, GameData.screenWidth - GameData.iconFrames[0][1], GameData.screenHeight - GameData.buttonIcons.getHeight(),
                0);

        // Icon 5 is centred half an icon width to the left of the sound icon's left edge.
        graphics.drawRegion(GameData.buttonIcons, GameData.iconFrames[5][0], 0,
                GameData.iconFrames[5][1], GameData.buttonIcons.getHeight(), Sprite.TRANS_NONE,
                GameData.screenWidth - GameData.iconFrames[0][1] / 2 - GameData.iconFrames[5][1] / 2,
                GameData.screenHeight - GameData.buttonIcons.getHeight(), 0);
        // When hideIcons is set, both bottom-left icons are left out.
        if (GameData.hideIcons) {
        } else {

            if (GameData.iconAlt) {

                minusWidth = 1;
            } else {
                minusWidth = 0;
            }
            graphics.drawRegion(GameData.buttonIcons, GameData.iconFrames[minusWidth][0], 0,
                    GameData.iconFrames[minusWidth][1], GameData.buttonIcons.getHeight(),
                    Sprite.TRANS_NONE, 0, GameData.screenHeight - GameData.buttonIcons.getHeight(),
                    0);

            graphics.drawRegion(GameData.buttonIcons, GameData.iconFrames[8][0], 0,
                    GameData.iconFrames[8][1], GameData.buttonIcons.getHeight(),
                    Sprite.TRANS_NONE, GameData.iconFrames[0][1] / 2,
                    GameData.screenHeight - GameData.buttonIcons.getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
        }
    }
}
