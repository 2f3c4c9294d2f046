import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

/**
 * Implements Runnable so that a thread can drive run(), whose loop only asks for repaints; the
 * per-frame work, physics included, happens in paint, which the platform calls on its own event
 * thread after each repaint request.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Slots for the level's balls, one per row of GameData.levelFaceData[level], allocated 20 at a
     * time by initLevel. Index 0 is the ball the player throws: aiming, the slingshot and the fire
     * step all read balls[0], and both the mood totals and the win count leave it out.
     */
    private Actor[] balls;
    /**
     * Holds the same Actor objects as balls, in the same order; updatePhysics walks this vector
     * for movement, wall bounces, pair collisions and star contacts. initLevel replaces it with a
     * new vector, and the retry, restart and back paths empty the old one first.
     */
    private Vector actors;
    /**
     * Star cells of the current level, filled by initLevel only for levels below 60. For levels 60
     * and up it stays empty, so updatePhysics checks no star contacts on those levels.
     */
    private Vector starList;
    /**
     * Aim point for keypad play, in canvas pixels. updateKeyAim moves it around balls[0], and
     * keyReleased copies it into GameData.pullX and pullY in aimPhase 2 just before
     * balls[0].computeSteps is called.
     */
    private double aimX;
    private double aimY;
    /**
     * Aim direction in degrees for keypad play. updateKeyAim adds 1 per call while aimPhase is 0
     * and sets it back to 0 in phase 2. updatePhysics declares a local variable of the same name
     * holding radians, which hides this field inside that method.
     */
    private double angle = 0.0;
    /**
     * Counter read by updateKeyAim in phase 0. It is raised and, being below 300, set straight
     * back to 0 in the same step, so the aim point is recomputed on every phase-0 call; resetState
     * also zeroes it.
     */
    private int aimTick = 0;
    /**
     * Swing direction for phase 1 of keypad aiming: 0 moves the aim point away from balls[0] by 2
     * pixels per call, 1 moves it back. It flips to 1 at a distance of 200 or more, back to 0
     * below 10, and phase 2 resets it to 0.
     */
    private int dragState;
    /**
     * Keypad shot phase: 0 sweeps the aim direction, 1 swings the aim distance, 2 fires on key
     * release. keyPressed advances it 0, 1, 2, 0 on each accepted FIRE press, keyReleased acts on
     * the new value, and updatePhysics forces it to 2 once no shots remain or the level is won.
     */
    private int aimPhase = 0;
    /**
     * Face animation counter shared by the result screen and screen 18, running 0 to 23 and
     * advanced once per paint of either screen; dividing by 6 picks one of four faceFrameX
     * columns.
     */
    private int animFrame = 0;
    /**
     * Score store handed to HighScoreStore.save when the left key is confirmed on screen 7.
     */
    private HighScoreStore highScores;
    /**
     * Launches the promotion behind the second title option; the pointer and the key paths both
     * call it with the same arguments.
     */
    private PromoLauncher promoLauncher;
    /**
     * Four slots allocated once in the constructor. initLevel puts a fresh Star object into the
     * first slots for each level but never enlarges the array, so a level's row count in
     * levelStarData must stay at four or fewer.
     */
    private Star[] stars;
    /**
     * Remaining lives, starting at 3. paintLevel uses it directly as the index into
     * GameData.backgrounds, so that array needs entries 0 to 3. updatePhysics lowers it when the
     * mood total hits a threshold, paintLevel drops it to 0 once allHappy is set, and resetGame
     * restores 3.
     */
    private int lives = 3;
    /**
     * Highest index reachable by the generic key navigation in keyPressed; moving past it wraps to
     * 0 and moving below 0 wraps to it. Each screen sets it to its option count minus one: 3 for
     * the title and pause menus, 1 for mode select, and the highest unlocked tier on the tier
     * screen.
     */
    private int lastMenuIndex;
    /**
     * Attempts at the current level in the second mode. Retries and restarts add 1, while picking
     * a level, advancing or quitting sets it back to 1; it is drawn only while modeCampaign is
     * set.
     */
    private int timesPlayed = 1;
    /**
     * Key-driven highlight position on the level grids, in percent of the screen: cursorX is a
     * cell's left edge (10, 30, 50 or 70) and cursorY its top (25, 38, 51, 64 or 77). The grid key
     * handlers move it in step with GameData.selectedLevel, and resetState returns it to the first
     * cell.
     */
    private int cursorX;
    private int cursorY;
    /**
     * Level index bound for the loop at the end of initLevel, starting at 20 and raised by 20 each
     * time a level's stored stars reach tierStars. Nothing in this class lowers it again, so the
     * raised value carries over to later levels.
     */
    private int tierEnd = 20;
    private int pauseTicks = 0;
    /**
     * Shared text renderer used by every screen; the constructor creates it before loadImages
     * loads the font strip into it.
     */
    private static TextRenderer font;
    /**
     * Package-visible renderer holding the blast sequence, which paintLevel plays over a state-5
     * ball once targetHit is set.
     */
    static TextRenderer blastFx;
    /**
     * Renderer holding the result animations: sequence 0 is drawn by paintResult and sequence 1 by
     * screen 18.
     */
    private static TextRenderer resultFx;
    /**
     * Current level index. 0 to 59 belong to the endless grids, reached as grid cell plus
     * pageOffset; 60 to 79 belong to the second grid, reached as cell plus 60. Many branches key
     * off it: 19 and 39 end a tier, 59 and 79 end a mode, and 0, 5, 10, 20 and 30 carry an intro.
     */
    private int level = 0;
    /**
     * Horizontal position of the level banner in percent of the screen width. It is 0 when a level
     * starts, and touch aiming, FIRE and key shot releases are accepted only once it exceeds 100.
     */
    private int bannerX = 0;
    /**
     * Pixel x of the left column of the title and pause menu buttons. resetMenuSlides puts it at
     * 0, and each paint slides it right until it passes 30% of the width.
     */
    private int menuLeftX;
    /**
     * Pixel x of the right column of those menus. resetMenuSlides puts it at the screen width, and
     * each paint slides it left while it is at or beyond 55% of the width.
     */
    private int menuRightX;
    /**
     * Mode-select left button position in percent of the width. It starts at 0 and grows by 5 per
     * paint while at or below 35, so it settles at 40, the centre of the first modeRects entry.
     */
    private int modeLeftPercent;
    private int innerRightEdge;
    private Levels levelStore;
    /**
     * Star threshold paired with tierEnd in initLevel, starting at 40 and raised by 60 each time a
     * level's stored stars meet it; nothing in this class resets it.
     */
    private int tierStars = 40;
    /**
     * 0 until paintResult has unlocked the next level and recorded the stars for the current
     * finish, then 1. resetGame sets it back to 0, so that work happens on the first result paint
     * after each finish only.
     */
    private int resultRecorded = 0;
    /**
     * 1-based index of the grid cell drawLevelMap is laying out, used to store that cell's pixel
     * position in GameData.cellX and cellY at index currentIndex - 1.
     */
    private int currentIndex = 0;
    /**
     * Sparkle animation counter, 0 to 23, shared by help page 4 and the earned-star sparkles on
     * the result screen, so one screen resumes where the other left it.
     */
    private int bonusFrame = 0;
    /**
     * Sum of Levels.getStars over levels 0 to 59. drawTierSelect recomputes it when repaintNeeded
     * is set, the level-finished pointer path recomputes it too, and the tier gates of 40 and 100
     * stars compare against it.
     */
    private int starTotal = 0;
    /**
     * Denominator of the star total on the tier screen: 60 by default, 120 once level 20 is
     * unlocked and 180 once level 40 is; resetGame returns it to 60.
     */
    private int maxStars = 60;
    /**
     * Percentage of startMoodTotal at which the next life is lost. It starts at 75, drops by 25
     * each time the mood total lands on the threshold, and resetGame restores 75.
     */
    private int moodPercent = 75;
    /**
     * Tells drawTierSelect to recompute starTotal on its next paint. drawTierSelect clears it, so
     * setting it before entering screen 13 refreshes the shown total exactly once.
     */
    private boolean repaintNeeded = true;
    /**
     * Last pointer-press position, kept so drawLevelMap can draw the pressed cell in its
     * highlighted frame until the release.
     */
    private int pressX;
    private int pressY;
    /**
     * Degrees-to-radians factor, pi / 180. updatePhysics assigns it just before calling
     * computeAngle, which divides by it to give degrees; the caller then multiplies the result by
     * it again to get radians back.
     */
    private double angleUnit;
    /**
     * Last result of computeAngle, in degrees from 0 up to 360.
     */
    private double lastAngle;
    /**
     * Mode-select right button position in pixels. It starts at the screen width and shrinks by
     * 10% of the width per paint while at or beyond 65%; on a 240-wide screen it goes 240, 216,
     * 192, 168, 144 and settles at 60%.
     */
    private int modeRightX;
    /**
     * Unlock state of the three endless tiers, read back from Levels in the constructor and at
     * tier ends. The tier screen draws entries whose value is false with frame 0, and the tier
     * handlers ignore their presses.
     */
    private boolean[] tierUnlocked = {true, false, false};
    /**
     * Lines rolled on the credits screen, one font line each, with empty strings giving blank
     * rows; the credits loop uses the array length to find the last line and to restart the roll
     * once it has left the top.
     */
    private String[] creditLines = {"Dragger", "", "Info and Support:", "Version 1.0.0", "(c)2012 Sample Games", "WWW.SAMPLEGAMES.EXAMPLE", "support@samplegames.example.", "Developed and published by", "Sample Games, Inc.", "", "Director:", "Jordan Reed", "", "Executive Producer:", "Casey Lane", "", "Designer:", "Morgan Hale", "", "Programmer:", "Taylor Brooks", "", "Art:", "Riley Stone", "", "QA:", "Avery Quinn", "Drew Carter", "", "Special Thanks:", "Jamie Ford", "Sam Porter", ""};
    /**
     * Baseline y of the next credit line within a single paint; reset to the screen height at the
     * start of each credits paint and advanced one line height per line.
     */
    private int creditY;
    /**
     * Upward scroll distance of the credits in pixels, carried across paints. The draw loop adds
     * 0.07 per line, so it grows by 0.07 times the number of lines on each paint; resetGame and
     * resetMenuSlides zero it.
     */
    private float creditScroll;
    /**
     * MIDlet handed to the score store and to the promotion launcher.
     */
    private MIDlet midlet;

    /**
     * Reads the screen size and unlock state first, then builds the text renderers and images,
     * probes input support, and finally derives every hit rectangle from the loaded image sizes.
     * The rectangles need imageButton, tierImage and softKeyImage dimensions, so they can only be
     * computed after loadImages.
     */
    public GameCanvas(DraggerMidlet pMidlet) throws IOException {
        // Switching to full-screen first means the getHeight and getWidth calls below see the
        // full-screen canvas size that every percentage-based layout depends on.
        setFullScreenMode(true);
        midlet = pMidlet;
        highScores = new HighScoreStore(midlet);
        promoLauncher = new PromoLauncher(midlet);
        GameData.screenHeight = getHeight();
        GameData.screenWidth = getWidth();
        levelStore = new Levels();
        // Level 0 opens the endless grid and level 60 opens the second grid; both are marked
        // unlocked in memory and written to Levels each time the canvas is constructed.
        GameData.levelUnlocked[0] = true;
        GameData.levelUnlocked[60] = true;
        Levels.setLevelUnlocked(0, GameData.levelUnlocked[0]);
        Levels.setLevelUnlocked(60, GameData.levelUnlocked[60]);
        // Tier 0 is stored as unlocked before the loop below reads all three tier flags back from
        // Levels.
        Levels.setTierUnlocked(0, true);
        // The bound of 3 matches the length of tierUnlocked; the defaults in its initializer are
        // overwritten by the stored values.
        for (int i1 = 0; i1 < 3; i1++) {
            tierUnlocked[i1] = Levels.isTierUnlocked(i1);
        }
        // A zero here lets the first result screen after start unlock the next level and record
        // its stars.
        resultRecorded = 0;
        // Places the menu columns and mode buttons at their start positions at the screen edges,
        // so the title buttons slide in on first display.
        resetMenuSlides();
        // The renderers must exist before loadImages, which loads the font strip and the two
        // animation sequences into them.
        font = new TextRenderer();
        blastFx = new TextRenderer();
        resultFx = new TextRenderer();
        stars = new Star[4];
        // One pixel position per level index 0 to 79, filled by drawLevelMap while it lays out the
        // grids.
        GameData.cellX = new int[80];
        GameData.cellY = new int[80];
        loadImages();
        // Probe the device's input capabilities with a throwaway canvas
        Canvas canvas = new PointerTestCanvas(this);
        boolean hasPointerEvents = canvas.hasPointerEvents();
        boolean hasRepeatEvents = canvas.hasRepeatEvents();
        // The three tests settle on pointer input whenever pointer events are reported, on repeat
        // events only when there is no pointer, and leave both flags at their previous values when
        // neither is reported.
        if (hasPointerEvents) {
            GameData.pointerEvents = true;
            GameData.repeatEvents = false;
        }
        if (hasRepeatEvents) {
            GameData.pointerEvents = false;
            GameData.repeatEvents = true;
        }
        if (hasRepeatEvents && hasPointerEvents) {
            GameData.pointerEvents = true;
            GameData.repeatEvents = false;
        }
        // usePointer is the flag the screens read: when set it hides the left soft key and the
        // keypad cursor, and when clear the play screen runs keypad aiming. If neither capability
        // was reported, usePointer and pointerMode keep their previous values.
        if (GameData.pointerEvents) {
            GameData.pointerMode = -1;
            GameData.usePointer = true;
        } else if (GameData.repeatEvents) {
            GameData.pointerMode = 0;
            GameData.usePointer = false;
        }
        // Screens 2, 4, 16 and 17 draw nothing until this flag is set.
        GameData.loaded = true;
        GameData.showHelp = false;
        // The keypad cursor starts on the first grid cell, whose top-left corner is at 10% of the
        // width and 25% of the height.
        cursorX = 10;
        cursorY = 25;
        // Title and pause menu hit areas: four button-sized rectangles centred at (35%, 25%),
        // (55%, 42%), (35%, 60%) and (55%, 77%), where the sliding columns come to rest. Each is
        // menuButtonRegions[0][1] wide and imageButton high; on a 240x320 screen with a 100x40
        // button the first spans x 34 to 134 and y 60 to 100.
        GameData.menuRects = new int[][]{{35 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 25 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}, {55 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 42 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}, {35 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 60 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}, {55 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 77 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}};
        // Mode-select hit areas: two button-sized rectangles centred at (40%, 35%) and (60%, 60%),
        // matching where paintModeSelect's buttons stop sliding.
        GameData.modeRects = new int[][]{{40 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 35 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}, {60 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 2, 60 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.menuButtonRegions[0][1], GameData.imageButton.getHeight()}};
        // Tier-screen hit areas, one per tier, centred horizontally and at 25%, 45% and 65% of the
        // height, matching the rows drawTierSelect draws 20% apart.
        GameData.tierRects = new int[][]{{50 * GameData.screenWidth / 100 - GameData.tierRegions[0][1] / 2, 25 * GameData.screenHeight / 100 - GameData.tierImage.getHeight() / 2, GameData.tierRegions[0][1], GameData.tierImage.getHeight()}, {50 * GameData.screenWidth / 100 - GameData.tierRegions[0][1] / 2, 45 * GameData.screenHeight / 100 - GameData.tierImage.getHeight() / 2, GameData.tierRegions[0][1], GameData.tierImage.getHeight()}, {50 * GameData.screenWidth / 100 - GameData.tierRegions[0][1] / 2, 65 * GameData.screenHeight / 100 - GameData.tierImage.getHeight() / 2, GameData.tierRegions[0][1], GameData.tierImage.getHeight()}};
        // Help-page arrow areas split the screen into a left half and everything from the middle
        // rightward, so a touch anywhere on a side counts for that side's arrow.
        GameData.arrowRects = new int[][]{{0, 0, 50 * GameData.screenWidth / 100, GameData.screenHeight}, {50 * GameData.screenWidth / 100, 0, GameData.screenWidth, GameData.screenHeight}};
        // Soft-key hit areas at the bottom corners, each as wide as softKeyRegions[0][1] and as
        // tall as softKeyImage: the first row bottom-left, the second bottom-right. Handlers pick
        // them through GameData.leftSoftKey and rightSoftKey.
        GameData.softKeyRects = new int[][]{{0, GameData.screenHeight - GameData.softKeyImage.getHeight(), GameData.softKeyRegions[0][1], GameData.softKeyImage.getHeight()}, {GameData.screenWidth - GameData.softKeyRegions[0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(), GameData.softKeyRegions[0][1], GameData.softKeyImage.getHeight()}};
    }

	/**
	 * Draws one complete screen per call according to screenState. Because run requests a repaint
	 * every frame, each counter advanced here moves once per frame. Some cases also change state:
	 * play runs the physics step, which may switch to a result screen, and the splash cases
	 * release images no longer needed.
	 */
	protected final void paint(Graphics gfx) {
		// switch do estado da tela: 0 = SplashScreen, 7 = ExitScreen, 10 = HowToPlay, 15 = Credits, 22 = EndScreen
		switch (GameData.screenState) {
			case 3:
				//o game principio do jogo
				this.updatePhysics();
				this.paintLevel(gfx);
				// On levels 0, 5, 10, 20 and 30 the intro is drawn only while introShowing and
				// modeEndless are both set, and introClosed is left untouched. On every other level
				// introClosed is forced on, so the level banner starts straight away.
				if (level == 0 || level == 5 || level == 10 || level == 20 || level == 30) {
				  if (GameData.introShowing && GameData.modeEndless) {
					  this.paintIntro(gfx);
				  }
				} else {
					GameData.introClosed = true;
				}
				// In the second mode the banner and HUD appear regardless of introClosed; its
				// levels are 60 to 79, none of which has an intro.
				if (GameData.introClosed || GameData.modeCampaign) {
				  gfx.setColor(255, 0, 0);
				  int levelOffset;
				  // Second-mode levels are numbered from 1 again, so level 65 is shown as "Level :
				  // 6".
				  if (level < 60) {
						levelOffset = 0;
					} else {
						levelOffset = 60;
					}
					// bannerX is a percentage of screen width, so the banner slides left to right.
					// Anchor 3 (HCENTER | VCENTER) centres the target image on that point.
					gfx.drawImage(GameData.imageBanner, (bannerX * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + GameData.imageBanner.getHeight()/4, 3);
					// The label starts half its own width left of the banner's centre point, so it
					// travels with the banner.
					font.drawWrappedString(gfx, "Level : " + (level + 1 - levelOffset), (bannerX * GameData.screenWidth) / 100 - font.stringWidth("Level : " + (level + 1 - levelOffset)) / 2 , (50 * GameData.screenHeight) / 100, ((bannerX+50) * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100, 0);
				  // The banner moves 2% per paint until bannerX passes 45. From 0 it stops at 46,
				  // holds there until introTimer exceeds 20 (21 paints), then moves on by 2% per
				  // paint. introTimer is not reset here, so a later pass through 46 does not hold.
				  if (bannerX <= 45) {
				    bannerX += 2;
				  } else if(bannerX > 45) {
				    if (++GameData.introTimer > 20) {
				  	  bannerX += 2;
				    }
				  }
				  // The key aim point only moves once the banner has left the right edge (bannerX
				  // above 100, i.e. 102 after 28 more steps from 46), and only on keypad phones.
				  // updatePhysics still runs every paint regardless.
				  if (bannerX > 100 && !GameData.usePointer) {
					  this.updateKeyAim(gfx);
				  }
				  // showHud is turned off while an intro page is open and back on when the intro
				  // closes, so the level number, shot count and soft keys stay hidden behind the
				  // intro panel.
				  if (GameData.showHud) {
				    gfx.setColor(255, 0, 0);
				    int hudLevelOffset;
				    if (level < 60) {
				      hudLevelOffset = 0;
				    } else {
						hudLevelOffset = 60;
					}
					font.drawWrappedString(gfx, "Level : " + (level + 1 - hudLevelOffset), (5 * GameData.screenWidth) / 100, 0, (30 * GameData.screenWidth) / 100, 0, 0);
					font.drawWrappedString(gfx, "Shot : " + GameData.shotsLeft, (70 * GameData.screenWidth) / 100, 0, GameData.screenWidth, 0, 0);
					GameCanvas.paintSoftKeys(gfx);
				  }
			    // The pull line is drawn last so it lies over the balls, the stars and the HUD.
			    if (GameData.touching && GameData.dragging) {
				  this.paintSlingshot(gfx);
			    }
				}
				return;
			case 7:
			  // Exit confirmation. On release the left key calls HighScoreStore.save and stays
			  // here, and the right key returns to the title screen 2.
			  gfx.drawImage(GameData.imageMenuBg, 0, 0, 0);
			  // The popup image is half a panel: it is drawn once as is, ending at the screen
			  // centre, and once mirrored (transform 2), starting at the centre, which forms one
			  // panel twice its width. The same pair of calls recurs on every panel screen.
			  gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  // The question is wrapped to the panel's full width of two popups minus 10% of the
			  // screen.
			  font.drawWrappedString(gfx, "Do you really want to exit ?", (50 * GameData.screenWidth) / 100 - font.stringWidth("Do you really want to exit ?") / 2, (50 * GameData.screenHeight) / 100 - font.getLineHeight() / 2, 2 * GameData.popup.getWidth() - (10 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  // softKeyRegions rows give a source x ([0]) and width ([1]) inside softKeyImage. Row 1
			  // is used while the button is selected, row 0 otherwise. "Yes" sits bottom-left;
			  // "No" is right-aligned to the screen edge using the chosen row's width.
			  gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.okSelected ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.okSelected ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, 0, GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			  // "Yes" is centred in the left key's width and placed a quarter of the key height
			  // below the key's top edge.
			  font.drawWrappedString(gfx, "Yes", GameData.softKeyRegions[0][1]/2 - font.stringWidth("Yes")/2, GameData.screenHeight - 3*GameData.softKeyImage.getHeight()/4, GameData.softKeyRegions[0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			  gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.cancelSelected ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.cancelSelected ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[GameData.cancelSelected ? 1 : 0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			  font.drawWrappedString(gfx, " No", GameData.screenWidth - GameData.softKeyRegions[0][1]/2 - font.stringWidth(" No ")/2, GameData.screenHeight - 3*GameData.softKeyImage.getHeight()/4, GameData.softKeyRegions[0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
				return;
			// How-to-play pages. helpPage 0 to 10 is shown as "n / 11". The "<" arrow is hidden
			// only on page 0. The ">" arrow depends on helpPagesLeft, not on helpPage.
			case 10:
				// Help screen. Pages run 0 to 10; the arrows turn them and the back key returns to
				// the title screen.
				gfx.drawImage(GameData.imageMenuBg, 0, 0, 0);
				gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
				gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
				if(GameData.helpPage != 0) {
				  font.drawString(gfx, " <  ", (50 * GameData.screenWidth) / 100 - (30*GameData.popup.getWidth())/100, (50 * GameData.screenHeight) / 100 + (35*GameData.popup.getHeight())/100, 3);
				}
				// The page count is fixed at 11, matching help pages 0 to 10.
				font.drawString(gfx, (GameData.helpPage + 1) + "  /  " + 11, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + (35*GameData.popup.getHeight())/100, 3);
				if(GameData.helpPagesLeft != 0) {
				  font.drawString(gfx, "  > ", (50 * GameData.screenWidth) / 100 + (30*GameData.popup.getWidth())/100, (50 * GameData.screenHeight) / 100 + (35*GameData.popup.getHeight())/100, 3);
				}
			  // The back key is positioned with row 0's width whichever frame is shown, so its
			  // left edge stays put while it is pressed.
			  gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
		    // softKeyRegions[5] is an icon centred on the bottom-right button, which is laid out with
		    // row 0's width.
		    gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0, GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
		    // Each page draws its title two text lines below the panel top and its body from a
		    // quarter panel height above the centre, wrapped to two popup widths minus 17% of the
		    // screen (15% on page 2).
		    if (GameData.helpPage == 0) {
		      font.drawWrappedString(gfx, "OBJECTIVE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("OBJECTIVE")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      font.drawWrappedString(gfx, "^^Sadness is everywhere. Use the Dragger and change the boring faces into happy ones." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 1) {
		    	font.drawWrappedString(gfx, "NORMAL MODE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("NORMAL MODE") / 2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			    font.drawWrappedString(gfx, "^^Make the world happy with limited shots. Also try to grab all the stars in every level." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 2) {
		      font.drawWrappedString(gfx, "HIT MODE" , (50 * GameData.screenWidth) / 100 - font.stringWidth("HIT MODE")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      font.drawWrappedString(gfx, "^^Spread happiness in just a single shot." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 3) {
		    	font.drawWrappedString(gfx, "DRAGGER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("DRAGGER")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
	        // Dragger animation: draggerFrame runs 0 to 20 and each image is held for 7 paints.
	        // draggerFrame / 7 gives index 0 to 2, so strikerImages needs at least 3 entries. The
	        // counter lives in GameData, so the page resumes mid-cycle when revisited.
	        if (GameData.draggerFrame < 21) {
		      // The frame is placed with strikerImages[0]'s size whatever frame is drawn: centred
		      // horizontally, raised two image heights above the screen centre, then lowered three
		      // quarters of a text line.
		      gfx.drawImage(GameData.strikerImages[GameData.draggerFrame / 7], (50 * GameData.screenWidth) / 100 - GameData.strikerImages[0].getWidth()/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
				    if( ++GameData.draggerFrame == 21) {
				      GameData.draggerFrame = 0;
				    }
			    }
		      font.drawWrappedString(gfx, "^^Most powerful character in this sad world. Touch and drag him to spreads happiness to other characters." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 4) {
		      font.drawWrappedString(gfx, "STARS" , (50 * GameData.screenWidth) / 100 - font.stringWidth("STARS")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      // The big star sits three and a half text lines below the panel top, just under the
		      // title; the sparkles are drawn over it two lines below the top.
		      gfx.drawImage(GameData.bigStar, (50 * GameData.screenWidth) / 100 - GameData.bigStar.getWidth()/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + (7*font.getLineHeight())/2, 0);
          // bonusFrame runs 0 to 23, and bonusFrame / 8 selects sparkRegions row 0 to 2, each held 8
          // paints. The same frame is drawn three times at x offsets of -3/4, -1/4 and 0 star
          // widths from the centre.
          if (bonusFrame < 24) {
	          gfx.drawRegion(GameData.sparkImage, GameData.sparkRegions[bonusFrame / 8][0], 0, GameData.sparkRegions[bonusFrame / 8][1], GameData.sparkImage.getHeight(), 0, (50 * GameData.screenWidth) / 100 - (3*GameData.bigStar.getWidth())/4, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 0);
	          gfx.drawRegion(GameData.sparkImage, GameData.sparkRegions[bonusFrame / 8][0], 0, GameData.sparkRegions[bonusFrame / 8][1], GameData.sparkImage.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.bigStar.getWidth()/4, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 0);
	          gfx.drawRegion(GameData.sparkImage, GameData.sparkRegions[bonusFrame / 8][0], 0, GameData.sparkRegions[bonusFrame / 8][1], GameData.sparkImage.getHeight(), 0, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 0);
	          if ( ++bonusFrame  == 24) {
	            bonusFrame  = 0;
	          }
		    	}
          font.drawWrappedString(gfx, "^^Prove your skills and collect these bonus elements. Only Dragger and Hurro can collect them. " , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 5) {
		      font.drawWrappedString(gfx, "HURRO" , (50 * GameData.screenWidth) / 100 - font.stringWidth("HURRO")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      // Character sheets share one layout. A counter of 0 to 23 divided by 6 gives
		      // faceFrameX index 0 to 3, so each frame shows for 6 paints. frameWidth is the
		      // width of a single frame in every sheet.
		      if (GameData.hurroFrame < 24) {
			      // The vertical position uses strikerImages[0]'s height, so every character page
			      // lines up with the Dragger page.
			      gfx.drawRegion(GameData.happyStrip, GameData.faceFrameX[GameData.hurroFrame / 6], 0, GameData.frameWidth, GameData.happyStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
				    if(++GameData.hurroFrame >= 24 ) {
				    	GameData.hurroFrame = 0;
				    }
			    }
		      font.drawWrappedString(gfx, "^^Hurro is the happiest character in the world. He has a power to make others happy in just a single hit." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 6) {
		      font.drawWrappedString(gfx, "SANDER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("SANDER")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      if (GameData.sanderFrame < 24) {
			      gfx.drawRegion(GameData.sadyStrip, GameData.faceFrameX[GameData.sanderFrame / 6], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
				    if(++GameData.sanderFrame >= 24 ) {
				    	GameData.sanderFrame = 0;
				    }
			    }
		      font.drawWrappedString(gfx, "^^Sander is just one step away from the happy world. Dragger or Hurro can make him Happy in a single hit." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 7) {
		      font.drawWrappedString(gfx, "MAWK" , (50 * GameData.screenWidth) / 100 - font.stringWidth("MAWK")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      if (GameData.mawkFrame < 24) {
			      gfx.drawRegion(GameData.madStrip, GameData.faceFrameX[GameData.mawkFrame / 6], 0, GameData.frameWidth, GameData.madStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
				    if( ++GameData.mawkFrame >= 24 ) {
				    	GameData.mawkFrame = 0;
				    }
			    }
		      font.drawWrappedString(gfx, "^^Mawk is 2 steps away to happiness. Dragger or Hurro can make him Happy in 2 hits." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    }
		    if (GameData.helpPage == 8) {
		    	font.drawWrappedString(gfx, "ADREME" , (50 * GameData.screenWidth) / 100 - font.stringWidth("ADREME")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      	  if (GameData.adremeFrame < 24) {
            gfx.drawRegion(GameData.angryStrip, GameData.faceFrameX[GameData.adremeFrame / 6], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
            if(++GameData.adremeFrame >= 24 ) {
            	GameData.adremeFrame = 0;
            }
          }
      	  font.drawWrappedString(gfx, "^^Adreme is 3 steps away to happiness. Dragger or Hurro can make him Happy in 3 hits." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      	}
      	if (GameData.helpPage == 9) {
      		font.drawWrappedString(gfx, "FURANT" , (50 * GameData.screenWidth) / 100 - font.stringWidth("FURANT")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      	  if (GameData.furantFrame < 24) {
              gfx.drawRegion(GameData.furyStrip, GameData.faceFrameX[GameData.furantFrame / 6], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
              if( ++GameData.furantFrame >= 24 ) {
              	GameData.furantFrame = 0;
              }
            }
      	  font.drawWrappedString(gfx, "^^Furant has a negative power and converts all others into angry. Only Dragger can finish his negative impact." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      	}
      	if (GameData.helpPage == 10) {
      		font.drawWrappedString(gfx, "FLUPPER" , (50 * GameData.screenWidth) / 100 - font.stringWidth("FLUPPER")/2, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      		if( GameData.flupperFrame < 24) {
              gfx.drawRegion(GameData.fireball, GameData.faceFrameX[GameData.flupperFrame / 6], 0, GameData.frameWidth, GameData.fireball.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.frameWidth/2, (50 * GameData.screenHeight) / 100 - (2 * GameData.strikerImages[0].getHeight())+ (3 * font.getLineHeight())/4, 0);
              if( ++GameData.flupperFrame >= 24 ) {
              	GameData.flupperFrame = 0;
              }
            }
            font.drawWrappedString(gfx, "^^Nobody can make him happy, Better to stay away either he will explode." , (15 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/4, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
      	}
				return;
			case 13:
				this.drawTierSelect(gfx);
				return;
			case 4:
				// Entering the menu state clears modeEndless and modeCampaign on every paint, even
				// before loading has finished.
				GameData.modeEndless = false;
				GameData.modeCampaign = false;
				if (GameData.loaded) {
					GameCanvas.this.paintModeSelect(gfx);
				}
				return;
			case 8:
				this.paintResult(gfx);
				return;
			// Title menu. The four option buttons slide in from both sides each time the menu is
			// entered, and their hit areas in GameData.menuRects are where they come to rest.
			case 2:
				// Releases splash, which in this method only state 1 draws.
				GameData.splash  = null;
        if (GameData.loaded) {
			gfx.drawImage(GameData.imageMenuBg,0,0,0);
			// The logo is centred half its size in from the top-right corner, and menuTextRegions[11]
			// from menuTextImage is centred on the same point.
			gfx.drawImage(GameData.imageMenuLogo, GameData.screenWidth - (GameData.imageMenuLogo.getWidth() / 2),GameData.imageMenuLogo.getHeight() / 2, 3);
			gfx.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[11][0],0, GameData.menuTextRegions[11][1],GameData.menuTextImage.getHeight(),0, GameData.screenWidth - (GameData.imageMenuLogo.getWidth() / 2),GameData.imageMenuLogo.getHeight() / 2, 3);
			//desenha os quatro botoes de opcao, deslizando para a posicao final
			int leftButtonY = (25*GameData.screenHeight)/100;
			// The right column starts 17% lower than the left, which gives the zigzag 25%, 42%,
			// 60%, 77% that menuRects matches.
			int rightButtonY = (42*GameData.screenHeight)/100;
			// i runs 0 to 3: even values draw the left column (options 0 and 2) and odd values the
			// right column (options 1 and 3), each step moving that column's y down 35%.
			for (int i = 0; i < 4; i++) {
				if (i % 2 == 0) {
					if (i == 0) {
						// A button uses its highlighted region (row 1) when its option flag is set
						// or when it is the menuIndex. The right column uses transform 2
						// (mirrored).
						gfx.drawRegion(GameData.imageButton, GameData.menuButtonRegions[GameData.menuFirstPressed || GameData.menuIndex == 0 ? 1 : 0][0], 0, GameData.menuButtonRegions[GameData.menuFirstPressed || GameData.menuIndex == 0 ? 1 : 0][1], GameData.imageButton.getHeight(), 0, this.menuLeftX, leftButtonY, 3);
						gfx.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[0][0], 0, GameData.menuTextRegions[0][1], GameData.menuTextImage.getHeight(), 0, this.menuLeftX, leftButtonY, 3);
					}
					if (i == 2) {

						gfx.drawRegion(GameData.imageButton, GameData.menuButtonRegions[GameData.menuThirdPressed || GameData.menuIndex == 2 ? 1 : 0][0], 0, GameData.menuButtonRegions[GameData.menuThirdPressed || GameData.menuIndex == 2 ? 1 : 0][1], GameData.imageButton.getHeight(), 0, this.menuLeftX, leftButtonY, 3);
						gfx.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[2][0], 0, GameData.menuTextRegions[2][1], GameData.menuTextImage.getHeight(), 0, this.menuLeftX, leftButtonY, 3);
					}
					// menuLeftX grows by 5% of the width after each left button, twice per
					// paint, until it passes 30%. So while sliding, button 2 is drawn one step to
					// the right of button 0. For a width of 240 the step is 12 and the slide ends
					// at 84.
					if(this.menuLeftX <= (30*GameData.screenWidth)/100){
          				this.menuLeftX += (5*GameData.screenWidth)/100;
          			}
					leftButtonY += (35*GameData.screenHeight)/100;
				}else if (i % 2 == 1) {
					GameData.imageButton.getWidth();
					if (i == 1) {

						gfx.drawRegion(GameData.imageButton, GameData.menuButtonRegions[GameData.menuSecondPressed || GameData.menuIndex == 1 ? 1 : 0][0], 0, GameData.menuButtonRegions[GameData.menuSecondPressed || GameData.menuIndex == 1 ? 1 : 0][1], GameData.imageButton.getHeight(), 2, this.menuRightX, rightButtonY, 3);
						gfx.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[1][0], 0, GameData.menuTextRegions[1][1], GameData.menuTextImage.getHeight(), 0, this.menuRightX, rightButtonY, 3);
					}
					if (i == 3) {
						gfx.drawRegion(GameData.imageButton, GameData.menuButtonRegions[GameData.menuFourthPressed || GameData.menuIndex == 3 ? 1 : 0][0], 0, GameData.menuButtonRegions[GameData.menuFourthPressed || GameData.menuIndex == 3 ? 1 : 0][1], GameData.imageButton.getHeight(), 2, this.menuRightX, rightButtonY, 3);
						gfx.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[3][0], 0, GameData.menuTextRegions[3][1], GameData.menuTextImage.getHeight(), 0, this.menuRightX, rightButtonY, 3);
					}
					// menuRightX shrinks by 10% of the width per right button, but only while it
					// is at or beyond 55%. For a width of 240 the step is 24 and movement stops
					// once it drops below 132.
					if(this.menuRightX >= (55*GameData.screenWidth)/100){
          				this.menuRightX -= (10*GameData.screenWidth)/100;
          			}
					rightButtonY += (35*GameData.screenHeight)/100;
				}
			}
			// The exit key at the bottom-right, with softKeyRegions[7] centred on it. The bottom-left
			// button and its icon (softKeyRegions[8]) are hidden on pointer phones.
			gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.exitPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.exitPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1],GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[7][0], 0, GameData.softKeyRegions[7][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
			if (!GameData.usePointer) {
				gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.leftPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.leftPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, 0,GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
				gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[8][0], 0, GameData.softKeyRegions[8][1], GameData.softKeyImage.getHeight(), 0, GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
			}
        }
		return;
			// Second splash, shown from 4 to 6 seconds after the loop starts.
			case 1:
				// Releases twistLogo, which in this method only state 0 draws.
				GameData.twistLogo = null;
				// A white fill sits behind the splash image, which is drawn at the top-left
				// corner.
				gfx.setColor(255, 255, 255);
				gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
				gfx.drawImage(GameData.splash, 0, 0, 0);
				return;
			// First splash: the logo centred on white for the first 4 seconds.
			case 0:
				//SplashScreen
				gfx.setColor(255, 255, 255);
				gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
				gfx.drawImage(GameData.twistLogo, this.getWidth() / 2, this.getHeight() / 2, 3);
				return;
			// Both grid screens share drawLevelMap, which tells the endless grid (16) from the
			// second grid (17) by screenState.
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
			// Lost-level screen, reached from updatePhysics when the shots run out or a state-5
			// ball was hit before every face turned happy. The right key retries the level and the
			// left key returns to the grid it came from.
			case 18:
			  	// The background image covers half the screen; the mirrored copy placed at the
			  	// centre fills the other half. paintLevel, paintResult and the credits use the
			  	// same pairing.
			  	gfx.drawRegion(GameData.backgrounds[3], 0, 0, GameData.backgrounds[3].getWidth(), GameData.backgrounds[3].getHeight(), 0, 0, 0, 0);
			  	gfx.drawRegion(GameData.backgrounds[3], 0, 0, GameData.backgrounds[3].getWidth(), GameData.backgrounds[3].getHeight(), 2, (50 * GameData.screenWidth) / 100, 0, 0);
			  	gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
	        gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
	        // Sequence 1 of resultFx is this screen's animation; the result screen plays sequence
	        // 0.
	        resultFx.drawSequence(gfx, 1, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100, 0);
	        // animFrame advances once per paint and wraps at 24. animFrame / 6 gives faceFrameX
	        // index 0 to 3.
	        gfx.drawRegion(GameData.angryStrip, GameData.faceFrameX[animFrame / 6], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), 0, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - (25 * GameData.popup.getHeight()) / 100, 3);
			animFrame++;
			if(animFrame >= 24) {
			  	animFrame = 0;
			}
	        // The play count appears only while modeCampaign is set.
	        if(GameData.modeCampaign) {
	        	font.drawString(gfx, "No. of times played : " + timesPlayed, (50 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 + ((25*GameData.popup.getHeight())/100), 3);
			}
	        // paintSoftKeys sees state 18 and draws the back frame on the left and retry on the
	        // right.
	        GameCanvas.paintSoftKeys(gfx);
				return;
			// Reached from the result screen after the last level of a mode: 59 ends the endless
			// levels and 79 the second grid. For those two levels a message is drawn; the left key
			// leads to mode select.
			case 22:
				//EndScreen
			 	gfx.drawImage(GameData.imageMenuBg,0,0,0);
			 	gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	if(level == 59) {
			  	//NormalMode
			    font.drawWrappedString(gfx, "Congratulations!!!", (50 * GameData.screenWidth) / 100 - font.stringWidth("Congratulations!!!") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 - font.getLineHeight() / 2, 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	font.drawWrappedString(gfx, "NORMAL MODE completed ", (50 * GameData.screenWidth) / 100 - font.stringWidth("NORMAL MODE completed ") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	font.drawWrappedString(gfx, " with ", (50 * GameData.screenWidth) / 100 - font.stringWidth(" with ") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 + 3*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	// starTotal is printed as the star count here and on the locked-area screen. At
			  	// 180 or more, "all the stars" replaces the count.
			  	if(starTotal < 180) {
			    font.drawWrappedString(gfx, starTotal + " / 180 stars." , (50 * GameData.screenWidth) / 100 - font.stringWidth(starTotal + " / 180  stars. ") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 + 4*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	} else {
		      	font.drawWrappedString(gfx, " all the stars. " , (50 * GameData.screenWidth) / 100 - font.stringWidth(" all the stars. ") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 + 4*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		    	}
		      	}
		      	if(level == 79) {
		      	//HitMode
			      	font.drawWrappedString(gfx, "Congratulations!!!", (50 * GameData.screenWidth) / 100 - font.stringWidth("Congratulations!!!") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 - font.getLineHeight() / 2, 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  		font.drawWrappedString(gfx, "HIT MODE completed.", (50 * GameData.screenWidth) / 100 - font.stringWidth("HIT MODE completed.") / 2,(50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 4 + 2*font.getLineHeight(), 2 * GameData.popup.getWidth() - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
		      	}
			  	// The left key's pressed frame follows leftSoftPressed, set on press and cleared
			  	// on release.
			  	gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.leftSoftPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.leftSoftPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, 0,GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
		    	gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[2][0], 0, GameData.softKeyRegions[2][1], GameData.softKeyImage.getHeight(), 0, GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
				return;
			// Credits roll upward over a two-half background; the back key returns to the title
			// screen.
			case 15:
				//Credits
			try {
				gfx.drawRegion(GameData.backgrounds[1], 0, 0, GameData.backgrounds[1].getWidth(), GameData.backgrounds[1].getHeight(), 0, 0, 0, 0);
				gfx.drawRegion(GameData.backgrounds[1], 0, 0, GameData.backgrounds[1].getWidth(), GameData.backgrounds[1].getHeight(), 2, (50 * GameData.screenWidth) / 100, 0, 0);
				// Each paint lays the lines out from the bottom edge downward and then shifts them
				// all up by creditScroll, so creditScroll is the only value carrying motion
				// between paints.
				this.creditY = GameData.screenHeight;
				// as linhas sobem um pouco a cada desenho e recomecam embaixo quando a ultima sai da tela
				for (int i = 0; i < GameCanvas.this.creditLines.length; ++i) {
				  font.drawString(gfx, GameCanvas.this.creditLines[i], (50 * GameData.screenWidth) / 100  - font.stringWidth(GameCanvas.this.creditLines[i]) / 2, (int) (GameCanvas.this.creditY - GameCanvas.this.creditScroll), 0);
				  this.creditY += font.getLineHeight();
				  // Because the increment sits inside the loop, each later line is drawn 0.07
				  // pixels higher than the line before relative to its slot, and with 33 lines the
				  // whole roll rises about 2.31 pixels per paint.
				  GameCanvas.this.creditScroll += 0.07f;
					// After the last line creditY equals the screen height plus 33 line heights;
					// once creditScroll exceeds that, every line has left the top and the roll
					// restarts just below the bottom edge.
					if (i == GameCanvas.this.creditLines.length - 1 && GameCanvas.this.creditY - GameCanvas.this.creditScroll < 0.0f) {
						GameCanvas.this.creditScroll = 0.1f;
						this.creditY = GameData.screenHeight;
					}
				}
			} catch (Exception e) {
				// If drawing throws, only a stack trace is printed and the back button
				// below is still drawn.
				e.printStackTrace();
			}
			// The back key and its icon are drawn after the roll so the lines pass beneath them.
			gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1],GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0, GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
				return;
			case 19:
					GameCanvas.this.drawPauseMenu(gfx);
				return;
			// secondSetLocked is checked before thirdSetLocked, so secondSetLocked wins if both are set. With neither
			// set, only the panel and the back button appear.
			case 20:
				//area bloqueada: mostra quantas estrelas faltam
				gfx.drawImage(GameData.imageMenuBg,0,0,0);
				// Locked-tier notice, reached when a tier is chosen with too few stars.
				gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 0, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	gfx.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), 2, (50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, 3);
			  	if(GameData.secondSetLocked) {
			    font.drawWrappedString(gfx, "^^^Collect minimum 40 stars to play this area.", (13 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			    // The label is centred using " You Own :  " without the number, so the count
			    // extends to the right of centre.
			    font.drawWrappedString(gfx, "^^You Own : " + starTotal, (50 * GameData.screenWidth) / 100 - font.stringWidth(" You Own :  ")/2, (55 * GameData.screenHeight) / 100 , 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	} else if(GameData.thirdSetLocked) {
			    font.drawWrappedString(gfx, "^^^Collect minimum 100 stars to play this area.", (13 * GameData.screenWidth) / 100, (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight()/2, 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			    font.drawWrappedString(gfx, "^^You Own : " + starTotal, (50 * GameData.screenWidth) / 100 - font.stringWidth(" You Own :  ")/2, (55 * GameData.screenHeight) / 100 , 2 * GameData.popup.getWidth() - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
			  	}
			  	// Only the back key is offered; releasing it clears both lock flags.
			  	gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][0], 0, GameData.softKeyRegions[GameData.backPressed ? 1 : 0][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1],GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
			  	gfx.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0, GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1]/2, GameData.screenHeight - GameData.softKeyImage.getHeight()/2, 3);
				return;
			default:
				return;
		}
	}

    /**
     * While play is active, moving a pressed pointer updates the pull point read by paintSlingshot
     * and by the release that throws.
     */
    protected final void pointerDragged(int x, int y) {
        switch (GameData.screenState) {
            case 3:
                // Dragging only updates the aim while touching. A new drag clears pauseAllowed and
                // shotInFlight so a throw already in flight is not treated as current.
                if (GameData.touching) {
                    // pullX and pullY follow the finger, while pullStartX and pullStartY stay at
                    // the press point set in pointerPressed.
                    GameData.pullX = x;
                    GameData.pullY = y;
                    GameData.dragging = true;
                    GameData.pauseAllowed = false;
                    GameData.shotInFlight = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Press half of every pointer action: it records which control was hit by setting a GameData
     * flag, which also makes that control draw its pressed frame. The state change happens in
     * pointerReleased, which needs the same flag and usually a release inside the same rectangle,
     * so sliding off a button cancels it.
     */
    protected final void pointerPressed(int x, int y) {
        // Record positions for calculation inside states
        this.pressX = x;
        // pressX and pressY are read by drawLevelMap to highlight the pressed cell until the
        // release.
        this.pressY = y;

        switch (GameData.screenState) {
            case 2:
                // Title State
                if (contains(x, y, GameData.menuRects[GameData.menuFirst])) {
                    // The else-if chain means one press flags at most one title control; the first
                    // matching rectangle wins.
                    GameData.menuFirstPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                    GameData.menuSecondPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                    GameData.menuThirdPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                    GameData.menuFourthPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.exitPressed = true;
                }
                break;

            case 3:
                // Game State
                if (bannerX > 100 && !GameData.levelDone && GameData.shotsLeft > 0) {
                    // The press point becomes the fixed start of the pull; pointerDragged supplies
                    // the moving end.
                    GameData.pullStartX = x;
                    GameData.pullStartY = y;
                    GameData.touching = true;
                    GameData.aimFinished = false;
                }
                // Before the intro is closed only the left key (next page) responds; afterwards
                // only the right key (pause).
                if (GameData.introClosed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.pausePressed = true;
                    }
                } else if (!GameData.introClosed && contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                    GameData.leftSoftPressed = true;
                }
                break;

            case 4:
                // Choose Mode
                if (contains(x, y, GameData.modeRects[GameData.modeFirst])) {
                    GameData.endlessPressed = true;
                } else if (contains(x, y, GameData.modeRects[GameData.modeSecond])) {
                    GameData.campaignPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 7:
                // Best Scores
                if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                    // Both keys are tested independently, and either flag set here draws that key
                    // pressed on the exit screen.
                    GameData.okSelected = true;
                }
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.cancelSelected = true;
                }
                break;

            case 8:
                // Level Finished
                if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                    GameData.leftSoftPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.retryPressed = true;
                }
                break;

            case 10:
                // Arrows are flagged only when there is a page in that direction: helpPage above 0
                // for left, helpPagesLeft above 0 for right.
                if (GameData.helpPage != 0 && contains(x, y, GameData.arrowRects[GameData.leftArrow])) {
                    GameData.leftArrowPressed = true;
                }
                if (GameData.helpPagesLeft != 0 && contains(x, y, GameData.arrowRects[GameData.rightArrow])) {
                    GameData.rightArrowPressed = true;
                }
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 13:
                // Endless levels
                if (contains(x, y, GameData.tierRects[GameData.tierFirst])) {
                    GameData.firstTierPressed = true;
                } else if (contains(x, y, GameData.tierRects[GameData.tierSecond])) {
                    GameData.secondTierPressed = true;
                } else if (contains(x, y, GameData.tierRects[GameData.tierThird])) {
                    GameData.thirdTierPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 15:
                // Instruction Screen
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 16:
                // count3 is the level offset of the current row, and x3 and y3 are the current
                // cell's top-left corner in percent.
                int count3 = 0;
                int x3 = 10;
                int y3 = 25;

                // Level grid of 5 rows by 4 columns, 20 cells. Positions are in percent of the
                // screen: x starts at 10 and steps by 20, y starts at 25 and steps by 13, then
                // both are scaled by screenWidth/100 and screenHeight/100. With screenWidth 240, column 0 begins
                // at 24 px and column 1 at 72 px.
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        // The hit width is tierRegions[1][1] and the hit height the cell image
                        // height; the comparisons are strict, so a touch exactly on an edge
                        // misses.
                        if (x > ((x3 * GameData.screenWidth) / 100)
                                && x < ((x3 * GameData.screenWidth) / 100) + (GameData.tierRegions[1][1]) && y > (y3 * GameData.screenHeight / 100)
                                && y < (y3 * GameData.screenHeight / 100) + (GameData.cellImage.getHeight())) {
                            // The row offset count3 is 4 per row, so row 2, column 1 with
                            // pageOffset 20 gives 1 + 8 + 20 = 29. This.level is overwritten on any
                            // cell hit, but cellPressed is set only for a visited level.
                            this.level = j + count3 + GameData.pageOffset;

                            if (GameData.levelUnlocked[level] == true) {
                                GameData.cellPressed = true;
                            }
                        }
                        // Columns step 20% right; after four, the next row starts 13% lower back
                        // at x 10%.
                        x3 += 20;
                    }
                    count3 += 4;
                    x3 = 10;
                    y3 += 13;
                }
                // Back is tested independently, so a press that misses every cell can still flag
                // it.
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 17:
                // Campaign Levels
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }

                // Same grid layout as the endless case, but the hit width comes from
                // cellRegions[1][1].
                int count4 = 0;
                int x4 = 10;
                int y4 = 25;

                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        if (x > ((x4 * GameData.screenWidth) / 100) && x < ((x4 * GameData.screenWidth / 100) + (GameData.cellRegions[1][1])) && y > (y4 * GameData.screenHeight / 100)
                                && y < (y4 * GameData.screenHeight / 100) + (GameData.cellImage.getHeight())) {
                            // Campaign cells map to levels 60..79, a fixed base of 60 instead of
                            // pageOffset.
                            this.level = j + count4 + 60;

                            // Only unlocked levels flag cellPressed, though a press on a locked
                            // cell still overwrites this.level.
                            if (GameData.levelUnlocked[level] == true) {
                                GameData.cellPressed = true;
                            }
                        }
                        x4 += 20;
                    }
                    count4 += 4;
                    x4 = 10;
                    y4 += 13;
                }
                break;

            case 18:
                // On screen 18 the left key is the way back, so it reuses backPressed instead of
                // leftSoftPressed; paintSoftKeys draws that key from the same flag.
                if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                    GameData.backPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.retryPressed = true;
                }
                break;

            case 19:
                // Paused State
                if (contains(x, y, GameData.menuRects[GameData.menuFirst])) {
                    // The pause menu reuses the title menu rectangles, since its buttons slide to
                    // the same spots.
                    GameData.resumePressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                    GameData.restartPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                    GameData.levelsPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                    GameData.quitPressed = true;
                }
                break;

            case 20:
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 22:
                if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                    GameData.leftSoftPressed = true;
                }
                break;

        }

    }

    /**
     * Release half of each pointer action: for each flag set on press it re-tests the release
     * point against the same rectangle, acts only when the point is still inside, and then clears
     * the flag either way.
     */
    protected final void pointerReleased(int x, int y) {
        switch (GameData.screenState) {
            case 2:
                // Title State
                if (GameData.menuFirstPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFirst])) {
                        // Option 0 opens mode select, option 1 runs the promotion, option 2 the
                        // help screen 10, option 3 the credits 15, and the right key the exit
                        // confirmation 7.
                        GameData.screenState = 4;
                    }
                    GameData.menuFirstPressed = false;
                }
                if (GameData.menuSecondPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                        this.promoLauncher.launch(this, this.midlet, "Arcade", "English", "3", "102");
                    }
                    GameData.menuSecondPressed = false;
                }
                if (GameData.menuThirdPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                        GameData.screenState = 10;
                    }
                    GameData.menuThirdPressed = false;
                }
                if (GameData.menuFourthPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                        GameData.screenState = 15;
                    }
                    GameData.menuFourthPressed = false;
                }
                if (GameData.exitPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.screenState = 7; // Best Scores
                    }
                    GameData.exitPressed = false;
                }
                break;

            case 3:
                // Game State
                // Throw Stone
                if (GameData.dragging) {
                    // A finished drag is a throw: the shot is marked in flight and pausing
                    // allowed, balls[0].computeSteps is called while pullX, pullY, pullStartX and
                    // pullStartY still hold this drag, then the drag ends and one shot is used.
                    GameData.pauseAllowed = true;
                    GameData.shotInFlight = true;

                    this.balls[0].computeSteps();

                    GameData.dragging = false;
                    GameData.touching = false;
                    // Remove one stone
                    if (GameData.shotsLeft > 0) {
                        // shotsLeft stops at 0, which updatePhysics treats as the end of the
                        // shots.
                        --GameData.shotsLeft;
                    }
                }
                if (GameData.pausePressed) { // Paused
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // The menu columns go back to the screen edges so the pause buttons slide
                        // in.
                        this.resetMenuSlides();
                        GameData.screenState = 19;
                    }
                    GameData.pausePressed = false;
                } else if (GameData.leftSoftPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                        // Each completed left-key tap turns one intro page; paintIntro closes the
                        // intro once introPage reaches the closing value for the level.
                        ++GameData.introPage;
                    }
                    GameData.leftSoftPressed = false;
                }
                break;

            case 4:
                // Choose Mode
                if (GameData.endlessPressed) {
                    if (contains(x, y, GameData.modeRects[GameData.modeFirst])) {
                        // Endless mode is chosen here, and levelsNeedLoad and repaintNeeded make
                        // the tier screen reload unlocks and the star total on its first paint.
                        GameData.modeEndless = true;
                        GameData.levelsNeedLoad = true;
                        this.repaintNeeded = true;
                        GameData.screenState = 13;
                    }
                    GameData.endlessPressed = false;
                }
                if (GameData.campaignPressed) {
                    if (contains(x, y, GameData.modeRects[GameData.modeSecond])) {
                        // The second mode goes straight to its grid, 17, with no tier step.
                        GameData.modeCampaign = true;
                        GameData.levelsNeedLoad = true;
                        GameData.screenState = 17;
                    }
                    GameData.campaignPressed = false;
                } else if (GameData.backPressed) {
                    // The back key is handled only when the second mode button was not pressed,
                    // because of the else-if.
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.screenState = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 7:
                // Best Scores
                if (GameData.okSelected) {
                    if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                        // Confirming exit saves the score store; the screen stays at 7 afterwards.
                        HighScoreStore.save(this.midlet, this.highScores);
                    }
                    GameData.okSelected = false;
                }
                if (GameData.cancelSelected) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.screenState = 2;
                    }
                    GameData.cancelSelected = false;
                }
                break;

            case 8:
                // Level Finished
                if (GameData.leftSoftPressed) {
                    // starTotal is summed from the stored stars of levels 0 to 59 before
                    // branching, so a tier end leaves with a current total.
                    this.starTotal = 0;

                    for (int i = 0; i < 60; ++i) {
                        this.starTotal += Levels.getStars(i);
                    }

                    if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                        // Levels 19 and 39 close an endless tier. Tier unlocks are re-read from
                        // Levels here so the tier screen reflects them. After level 39,
                        // pageOffset 20 makes the grid show levels 20..39.
                        if (this.level == 19 || this.level == 39) { // 19 and 39 are the index numbers of the last level of each tier
                            // levelsNeedLoad makes the next grid or tier paint reload unlock flags
                            // from Levels.
                            GameData.levelsNeedLoad = true;
                            for (int i = 0; i < 3; i++) {
                                // Only three tiers exist, matching the three tierUnlocked.
                                this.tierUnlocked[i] = Levels.isTierUnlocked(i);
                            }
                            if (GameData.modeEndless) {
                                if (this.level == 39) {
                                    GameData.pageOffset = 20;
                                }
                                GameData.screenState = 16;
                            }
                        } else if (this.level == 59 || this.level == 79) {
                            GameData.screenState = 22;
                        } else {
                            // Advancing: the next level index is loaded with an emptied actor
                            // list, the intro back at page 0 and the game counters reset before
                            // initLevel runs.
                            ++this.level;
                            this.repaintNeeded = true;
                            // On this path starTotal is left at zero, while the tier-end path
                            // keeps the sum computed above. The tier gates in the endless tier
                            // screen compare against this field.
                            this.starTotal = 0;

                            this.actors.removeAllElements();
                            GameData.introClosed = false;
                            GameData.introPage = 0;
                            // resetGame must precede initLevel: initLevel only adds to happyCount
                            // and fixedCount, which resetGame zeroes, and resetGame also puts
                            // bannerX back to 0 so the banner slides in again.
                            resetGame();

                            // introShowing is set before initLevel runs, on levels 0, 5, 10, 20 and 30
                            // only.
                            if (this.level == 0 || this.level == 5 || this.level == 10
                                    || this.level == 20 || this.level == 30) {
                                GameData.introShowing = true;
                            }
                            this.initLevel();
                            if (GameData.modeCampaign) {
                                this.timesPlayed = 1;
                            }
                            GameData.screenState = 3;
                        }
                    }
                    GameData.leftSoftPressed = false;
                }
                if (GameData.retryPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // Retry rebuilds the same level, again with resetGame before initLevel.
                        this.actors.removeAllElements();
                        resetGame();
                        this.initLevel();
                        if (GameData.modeCampaign) {
                            ++this.timesPlayed;
                        }

                        GameData.screenState = 3;
                    }
                    GameData.retryPressed = false;
                }
                break;

            case 10:
                if (GameData.leftArrowPressed) {
                    if (contains(x, y, GameData.arrowRects[GameData.leftArrow])) {
                        // Each arrow moves one step from one side to the other, so helpPage +
                        // helpPagesLeft stays constant.
                        --GameData.helpPage;
                        ++GameData.helpPagesLeft;
                    }
                    GameData.leftArrowPressed = false;
                }
                if (GameData.rightArrowPressed) {
                    if (contains(x, y, GameData.arrowRects[GameData.rightArrow])) {
                        ++GameData.helpPage;
                        --GameData.helpPagesLeft;
                    }
                    GameData.rightArrowPressed = false;
                }
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // resetGame also zeroes creditScroll and menuIndex before the title screen
                        // appears.
                        this.resetGame();
                        GameData.screenState = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 13:
                // Endless levels
                if (GameData.firstTierPressed) {
                    if (contains(x, y, GameData.tierRects[GameData.tierFirst])) {
                        this.resetGame();
                        // pageOffset selects which 20 levels the grid shows: 0 for tier A, 20 for
                        // tier B, 40 for tier C.
                        GameData.pageOffset = 0;
                        GameData.firstSetChosen = true;
                        GameData.secondSetChosen = false;
                        GameData.thirdSetChosen = false;
                        GameData.modeEndless = true;
                        GameData.levelsNeedLoad = true;
                        this.repaintNeeded = true;

                        GameData.screenState = 16;
                    }
                    GameData.firstTierPressed = false;
                }
                // Tier 2 needs its unlock flag, a total score of at least 40, and level 19
                // visited. A score below 40 shows secondSetLocked on screen 20 instead. The else-if means
                // tier 3 is handled only when tier 2's branch is not taken.
                if (GameData.secondTierPressed && this.tierUnlocked[1]) {
                    if (contains(x, y, GameData.tierRects[GameData.tierSecond])) {
                        if (this.starTotal < 40) {
                            GameData.secondSetLocked = true;
                            GameData.screenState = 20;
                        } else if (GameData.levelUnlocked[19]) {
                            resetGame();

                            GameData.pageOffset = 20;
                            GameData.modeEndless = true;
                            GameData.levelsNeedLoad = true;
                            this.repaintNeeded = true;
                            GameData.firstSetChosen = false;
                            GameData.secondSetChosen = true;
                            GameData.thirdSetChosen = false;

                            GameData.screenState = 16;
                        }
                    }
                    GameData.secondTierPressed = false;
                } else if (GameData.thirdTierPressed && this.tierUnlocked[2]) {
                    if (contains(x, y, GameData.tierRects[GameData.tierThird])) {
                        if (this.starTotal < 100) {
                            GameData.thirdSetLocked = true;
                            GameData.screenState = 20;
                        } else if (GameData.levelUnlocked[39]) {
                            resetGame();

                            GameData.pageOffset = 40;
                            GameData.modeEndless = true;
                            GameData.levelsNeedLoad = true;
                            this.repaintNeeded = true;
                            GameData.firstSetChosen = false;
                            GameData.secondSetChosen = false;
                            GameData.thirdSetChosen = true;

                            GameData.screenState = 16;
                        }
                    }
                    GameData.thirdTierPressed = false;
                }

                if (GameData.backPressed) {
                    // This back handler does not re-test the release point, so any release after a
                    // press on back returns to mode select.
                    GameData.backPressed = false;

                    GameData.modeEndless = false;
                    GameData.screenState = 4;
                }
                break;

            case 15:
                // Instruction Screen
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.resetGame();
                        GameData.screenState = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 16:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // Back from the endless grid returns to the tier screen and asks it to
                        // reload unlocks and the star total.
                        this.resetMenuSlides();
                        this.resetGame();
                        GameData.levelsNeedLoad = true;
                        this.repaintNeeded = true;
                        GameData.screenState = 13;
                    }
                    GameData.backPressed = false;
                }

                if (GameData.cellPressed) {
                    int x3 = 10;
                    int y3 = 25;
                    // The release must also land inside some grid cell; the level started is the
                    // one stored in this.level when the press was made.
                    for (int i = 0; i < 5; ++i) {
                        for (int j = 0; j < 4; ++j) {
                            if (x > ((x3 * GameData.screenWidth) / 100)
                                    && x < ((x3 * GameData.screenWidth) / 100) + (GameData.cellRegions[1][1]) && y > (y3 * GameData.screenHeight / 100)
                                    && y < (y3 * GameData.screenHeight / 100) + (GameData.cellImage.getHeight())) {
                                if (GameData.levelUnlocked[level] == true) {
                                    // introTimer, bannerX, introClosed and introPage are reset so
                                    // the banner and any intro start from the beginning.
                                    GameData.introTimer = 0;
                                    this.bannerX = 0;
                                    GameData.introClosed = false;
                                    GameData.introPage = 0;
                                    resetGame();

                                    if (this.level == 0 || this.level == 5 || this.level == 10
                                            || this.level == 20 || this.level == 30) {
                                        GameData.introShowing = true;
                                    }

                                    this.initLevel();
                                    GameData.screenState = 3;
                                }
                            }
                            x3 += 20;
                        }
                        x3 = 10;
                        y3 += 13;
                    }
                    GameData.cellPressed = false;
                }
                break;

            case 17:
                // Campaign Levels
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.resetMenuSlides();
                        this.resetGame();
                        this.initLevel();
                        GameData.screenState = 4;
                    }
                    GameData.backPressed = false;
                }

                if (GameData.cellPressed) {
                    int x4 = 10;
                    int y4 = 25;
                    for (int i = 0; i < 5; ++i) {
                        for (int j = 0; j < 4; ++j) {

                            if (x > ((x4 * GameData.screenWidth) / 100)
                                    && x < ((x4 * GameData.screenWidth) / 100) + (GameData.cellRegions[1][1]) && y > (y4 * GameData.screenHeight / 100)
                                    && y < (y4 * GameData.screenHeight / 100) + (GameData.cellImage.getHeight())) {

                                if (GameData.levelUnlocked[level] == true) {
                                    // The second grid resets the banner but not introClosed or
                                    // introPage; its play screen still shows the banner because
                                    // modeCampaign is set.
                                    GameData.introTimer = 0;
                                    this.bannerX = 0;
                                    resetGame();

                                    // Initiate level
                                    this.initLevel();
                                    if (GameData.modeCampaign) {
                                        this.timesPlayed = 1;
                                    }

                                    GameData.screenState = 3;
                                }
                            }
                            x4 += 20;
                        }
                        x4 = 10;
                        y4 += 13;
                    }
                    GameData.cellPressed = false;
                }
                break;

            case 18:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                        // Back from the lost-level screen returns to the grid the level came from:
                        // the endless grid on the page of the chosen tier, or the second grid.
                        if (GameData.modeEndless) {
                            this.actors.removeAllElements();
                            resetGame();
                            GameData.levelsNeedLoad = true;
                            this.repaintNeeded = true;
                            if (GameData.firstSetChosen) {
                                GameData.pageOffset = 0;
                            }
                            if (GameData.secondSetChosen) {
                                GameData.pageOffset = 20;
                            }
                            if (GameData.thirdSetChosen) {
                                GameData.pageOffset = 40;
                            }
                            GameData.levelsNeedLoad = true;
                            GameData.screenState = 16;
                        } else {
                            this.actors.removeAllElements();
                            resetGame();
                            GameData.levelsNeedLoad = true;
                            GameData.screenState = 17;
                        }
                    }
                    GameData.backPressed = false;
                }
                if (GameData.retryPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.actors.removeAllElements();
                        resetGame();
                        this.initLevel();
                        if (GameData.modeCampaign) {
                            ++this.timesPlayed;
                        }

                        GameData.screenState = 3;
                    }
                    GameData.retryPressed = false;
                }
                break;

            case 19:
                // Paused
                if (GameData.resumePressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFirst])) {
                        // Resume only changes the state; the level, actors and counters stay as
                        // they were.
                        GameData.screenState = 3;
                    }
                    GameData.resumePressed = false;
                }
                if (GameData.restartPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                        // Restart rebuilds the current level and, in the second mode, counts
                        // another attempt.
                        this.actors.removeAllElements();
                        resetGame();
                        this.initLevel();
                        if (GameData.modeCampaign) {
                            ++this.timesPlayed;
                        }
                        GameData.screenState = 3;
                    }
                    GameData.restartPressed = false;
                }
                if (GameData.levelsPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                        // Levels returns to the grid of the current mode; for endless play the
                        // page comes from the chosen tier flag.
                        if (GameData.modeEndless) {
                            (this.actors).removeAllElements();
                            resetGame();
                            this.initLevel();

                            GameData.levelsNeedLoad = true;
                            this.repaintNeeded = true;

                            if (GameData.firstSetChosen) {
                                GameData.pageOffset = 0;
                            } else if (GameData.secondSetChosen) {
                                GameData.pageOffset = 20;
                            } else if (GameData.thirdSetChosen) {
                                GameData.pageOffset = 40;
                            }

                            GameData.screenState = 16;
                        } else if (GameData.modeCampaign) {
                            (this.actors).removeAllElements();
                            resetGame();
                            this.initLevel();
                            this.timesPlayed = 1;

                            GameData.levelsNeedLoad = true;

                            GameData.screenState = 17;
                        }
                    }
                    GameData.levelsPressed = false;
                }
                if (GameData.quitPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                        // Quit returns to the title menu with the menu columns reset, the attempt
                        // count at 1 and the tier choice cleared; the mode flags are left as they
                        // are here.
                        this.resetMenuSlides();
                        this.timesPlayed = 1;
                        GameData.levelsNeedLoad = true;
                        this.repaintNeeded = true;
                        GameData.firstSetChosen = false;
                        GameData.secondSetChosen = false;
                        GameData.thirdSetChosen = false;
                        GameData.screenState = 2;
                    }
                    GameData.quitPressed = false;
                }
                break;

            case 20:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // Leaving the notice clears both lock flags, so the notice text is not
                        // drawn again on a later visit unless a gate sets it.
                        GameData.secondSetLocked = false;
                        GameData.thirdSetLocked = false;
                        if (GameData.modeEndless) {
                            this.resetGame();
                            this.initLevel();
                            GameData.screenState = 13;
                        } else if (GameData.modeCampaign) {
                            this.resetGame();
                            this.initLevel();
                            GameData.screenState = 17;
                        }
                    }
                    GameData.backPressed = false;
                }
                break;

            case 22:
                if (GameData.leftSoftPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.leftSoftKey])) {
                        GameData.screenState = 4;
                    }
                    GameData.leftSoftPressed = false;
                }
                break;
        }
    }



	/**
	 * Press half of key input. It turns the key into a MIDP game action (UP 1, LEFT 2, RIGHT 5,
	 * DOWN 6, FIRE 8), sets the current screen's flags and, on menu screens, moves the highlight.
	 * keyReleased performs the actions these flags stand for.
	 */
	public final void keyPressed(int keyCode) {
		// While inputLocked is set, key presses are ignored entirely.
		if (!GameData.inputLocked) {
			int gameKey = getGameAction(keyCode);
			boolean hotkeyMapped = false;

			// On keyboards whose number keys carry no game action, map letter keys onto keypad codes
			if ((getGameAction(0x30) != 0) || (getGameAction(0x31) != 0) || (getGameAction(0x32) != 0)
					|| (getGameAction(0x33) != 0) || (getGameAction(0x34) != 0) || (getGameAction(0x35) != 0)
					|| (getGameAction(0x36) != 0) || (getGameAction(0x37) != 0) || (getGameAction(0x38) != 0)
					|| (getGameAction(0x39) != 0)) {
				hotkeyMapped = false;
			} else {
				if ((keyCode == 0x6A) && (keyCode == 0x4A)) {
					hotkeyMapped = true;
					keyCode = 0x23;
				}
				if ((keyCode == 0x75) && (keyCode == 0x55)) {
					hotkeyMapped = true;
					keyCode = 0x2A;
				}
				if ((keyCode == 0x6D) && (keyCode == 0x4D)) {
					hotkeyMapped = true;
					keyCode = 0x30;
				}
				if ((keyCode == 0x72) && (keyCode == 0x52)) {
					hotkeyMapped = true;
					keyCode = 0x31;
				}
				if ((keyCode == 0x74) && (keyCode == 0x54)) {
					hotkeyMapped = true;
					keyCode = 0x32;
				}
				if ((keyCode == 0x79) && (!hotkeyMapped) && (keyCode == 0x59)) {
					hotkeyMapped = true;
					keyCode = 0x33;
				}
				if ((keyCode == 0x66) && (!hotkeyMapped) && (keyCode == 0x46)) {
					hotkeyMapped = true;
					keyCode = 0x34;
				}
				if ((keyCode == 0x67) && (!hotkeyMapped) && (keyCode == 0x47)) {
					hotkeyMapped = true;
					keyCode = 0x35;
				}
				if ((keyCode == 0x68) && (!hotkeyMapped) && (keyCode == 0x48)) {
					hotkeyMapped = true;
					keyCode = 0x36;
				}
				if ((keyCode == 0x76) && (!hotkeyMapped) && (keyCode == 0x56)) {
					hotkeyMapped = true;
					keyCode = 0x37;
				}
				if ((keyCode == 0x62) && (!hotkeyMapped) && (keyCode == 0x42)) {
					keyCode = 56;
				}
			}

			switch (GameData.screenState) {
			case 2:
				// The title menu has four options, 0 to 3.
				lastMenuIndex = 3;
				// Both soft keys only set flags here; the title actions run on release.
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.exitPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 3:
				// The FIRE game action (8) or key 103 advances the phase. Directional actions and
				// the left soft key never do, and an open pause menu blocks it.
				if ((bannerX > 100) && (GameData.shotsLeft > 0) && (!GameData.levelDone)
						&& ((gameKey == 8) || (keyCode == 103))
						&& (keyCode != 122) && (keyCode != 10) && (keyCode != 32)
						&& (keyCode != 48)
						&& (keyCode != 49) && (keyCode != 50)
						&& (keyCode != 51) && (keyCode != 52)
						&& (keyCode != 54) && (keyCode != 55)
						&& (keyCode != 56) && (keyCode != 57)
						&& (keyCode != 35) && (keyCode != 42)
						&& (gameKey != 2) && (gameKey != 5)
						&& (gameKey != 1) && (gameKey != 6)
						&& (keyCode != SoftKeys.leftKey(this))
						&& (!GameData.submenuOpen)) {
					// The excluded codes in the condition are the MIDP number keys 48 to 57 except
					// 53, plus 35 and 42, so pressing any of them never counts as FIRE even where
					// it reports that action.
					GameData.selectPressed = true;

					// Cycle through the three shot phases
					if (aimPhase < 2) {
						// From 0 the first accepted FIRE press gives phase 1, the next gives 2
						// (the shot, fired on release) and a third returns to 0.
						aimPhase += 1;
					} else if (aimPhase == 2) {
						aimPhase = 0;
					}
				}

				// Unlike the pointer path, the key path also needs pauseAllowed, which a released
				// shot in phase 0 or 2 sets and which a drag, phase 1 or the end of the level
				// clears.
				if ((GameData.introClosed)
						&& (keyCode == SoftKeys.rightKey(this))
						&& (GameData.pauseAllowed)) {
					GameData.pausePressed = true;
				}

				// The left soft key turns the intro page only while introPage is 2 or fewer;
				// keyReleased raises introPage.
				if ((GameData.introPage <= 2)
						&& (keyCode == SoftKeys.leftKey(this))) {
					GameData.leftSoftPressed = true;
				}
				break;
			case 4:
				// Mode select clears both mode flags on each key press, so the generic navigation
				// below runs on this screen.
				GameData.modeEndless = false;
				GameData.modeCampaign = false;
				// Two options: 0 for endless play and 1 for the second mode.
				lastMenuIndex = 1;
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 7:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.cancelSelected = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.okSelected = true;
				}
				break;
			case 8:
				// keyReleased checks the released key code itself on this screen; these flags only
				// drive the pressed frames drawn by paintSoftKeys.
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftSoftPressed = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.retryPressed = true;
				}
				break;
			case 10:
				// The arrow flags only mark the press; keyReleased applies the same bounds again
				// before turning the page.
				if ((gameKey == 2) && (GameData.helpPage > 0)) {
					GameData.leftArrowPressed = true;
				}
				if ((gameKey == 5) && (GameData.helpPage < 10)) {
					GameData.rightArrowPressed = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				break;
			case 13:
				// The last true test wins, so lastMenuIndex ends up as the highest unlocked tier
				// and the generic navigation cannot move past it.
				if (tierUnlocked[0]) {
					lastMenuIndex = 0;
				}
				if (tierUnlocked[1]) {
					lastMenuIndex = 1;
				}
				if (tierUnlocked[2]) {
					lastMenuIndex = 2;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 14:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				break;
			case 15:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				break;
			case 16:
				// The grid is 4 columns by 5 rows. cursorX steps by 20 over 10..70, cursorY by 13
				// over 25..85, and selectedLevel runs 0..19. Left from column 0 wraps to column 3 of the
				// row above: selectedLevel 4 at (10, 38) becomes selectedLevel 3 at (70, 25).
				if ((gameKey == 2) && (GameData.selectedLevel > 0)) {
					if (cursorX > 10) {
						cursorX -= 20;
					} else {
						cursorY -= 13;
						cursorX = 70;
					}
					GameData.selectedLevel--;
				}
				// Right moves only into a cell whose level is unlocked, below overall level 60 and
				// inside the 20 cells of the page.
				if ((GameData.selectedLevel + GameData.pageOffset + 1 < 60) && (gameKey == 5)
						&& (GameData.levelUnlocked[GameData.selectedLevel + GameData.pageOffset + 1])
						&& (GameData.selectedLevel < 19)) {
					if (cursorX < 70) {
						cursorX += 20;
					} else {
						cursorX = 10;
						cursorY += 13;
					}
					GameData.selectedLevel++;
				}
				// selectedLevel - 3 > 0 means selectedLevel is at least 4, so up is refused on the top row.
				if ((gameKey == 1) && (GameData.selectedLevel - 3 > 0) && (cursorY > 25)) {
					GameData.selectedLevel -= 4;
					cursorY -= 13;
				}
				// selectedLevel + 3 < 19 means selectedLevel is at most 15, so down is refused on the bottom
				// row.
				if ((GameData.selectedLevel + GameData.pageOffset + 4 < 60) && (gameKey == 6)
						&& (GameData.levelUnlocked[GameData.selectedLevel + GameData.pageOffset + 4])
						&& (GameData.selectedLevel + 3 < 19) && (cursorY < 85)) {
					// Down moves a whole row, four levels, and only onto an unlocked level.
					GameData.selectedLevel += 4;
					cursorY += 13;
				}
				// FIRE marks a selection only when the highlighted cell's level is unlocked.
				if ((GameData.levelUnlocked[GameData.selectedLevel + GameData.pageOffset])
						&& ((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 17:
				// The second grid repeats the endless navigation with a fixed base of 60 and an
				// upper bound of 80.
				if ((gameKey == 2) && (GameData.selectedLevel > 0)) {
					if (cursorX > 10) {
						cursorX -= 20;
					} else {
						cursorY -= 13;
						cursorX = 70;
					}
					GameData.selectedLevel--;
				}
				if ((GameData.selectedLevel + 60 + 1 < 80) && (gameKey == 5)
						&& (GameData.levelUnlocked[GameData.selectedLevel + 61]) && (GameData.selectedLevel < 19)) {
					if (cursorX < 70) {
						cursorX += 20;
					} else {
						cursorX = 10;
						cursorY += 13;
					}
					GameData.selectedLevel++;
				}
				if ((gameKey == 1) && (GameData.selectedLevel - 3 > 0) && (cursorY > 25)) {
					GameData.selectedLevel -= 4;
					cursorY -= 13;
				}
				if ((GameData.selectedLevel + 60 + 4 < 80) && (gameKey == 6)) {
					System.out.println(new StringBuffer().append("(Constant.lr_key_counter + 60 + 4)......      ")
							.append(GameData.selectedLevel + 60 + 4).toString());
					if ((GameData.levelUnlocked[GameData.selectedLevel + 60 + 4]) && (GameData.selectedLevel + 3 < 19)
							&& (cursorY < 85)) {
						GameData.selectedLevel += 4;
						cursorY += 13;
					}
				}
				if ((GameData.levelUnlocked[GameData.selectedLevel + 60])
						&& ((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 18:
				// On this screen the left key raises backPressed, matching the pointer path and
				// paintSoftKeys.
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.backPressed = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.retryPressed = true;
				}
				break;
			case 19:
				lastMenuIndex = 3;
				// submenuOpen lets the generic navigation below run while paused; the play-screen
				// key handlers ignore FIRE and shot releases while it stays set, and the keyboard
				// resume clears it.
				GameData.submenuOpen = true;
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = true;
				}
				break;
			case 20:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = true;
				}
				break;
			case 22:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftSoftPressed = true;
				}
				break;
			default:
				break;
			}
			// Generic menu navigation, skipped on the level grids unless the pause menu is open
			if (((!GameData.modeEndless) && (!GameData.modeCampaign))
					|| (GameData.submenuOpen)) {
				// Going left from 0 jumps to lastMenuIndex; going right from lastMenuIndex jumps to 0.
				if (gameKey == 2) {
					if (GameData.selectedLevel > 0) {
						GameData.selectedLevel -= 1;
					} else {
						GameData.selectedLevel = lastMenuIndex;
					}
				}
				if (gameKey == 5) {
					if (GameData.selectedLevel < lastMenuIndex) {
						GameData.selectedLevel += 1;
					} else {
						GameData.selectedLevel = 0;
					}
				}
				// Up and down move menuIndex, which the title, mode, tier and pause screens use
				// both to highlight and to choose; left and right move selectedLevel with the same
				// wrapping.
				if (gameKey == 1) {
					if (GameData.menuIndex > 0) {
						GameData.menuIndex -= 1;
					} else {
						GameData.menuIndex = lastMenuIndex;
					}
				}
				if (gameKey == 6) {
					if (GameData.menuIndex < lastMenuIndex) {
						GameData.menuIndex += 1;
					} else {
						GameData.menuIndex = 0;
					}
				}
				// FIRE raises selectPressed; keyReleased then acts on menuIndex for the current
				// screen.
				if (((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
			}
		}
	}

	/**
	 * Release half of key input: it acts on the flags keyPressed set and changes screenState. The
	 * outer switch is labelled screen so the pause menu's inner switch can leave both switches at
	 * once with break screen.
	 */
	protected final void keyReleased(int keyCode) {
		if (!GameData.inputLocked) {
			int gameKey = getGameAction(keyCode);
			screen: switch (GameData.screenState) {
			case 2:
				// Releasing the left soft key counts as a select, so it triggers the menuIndex
				// action just below.
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}

				// Main menu: 0 opens screen 4, 1 launches the banner, 2 opens the how-to-play screen
				// 10, 3 opens screen 15.
				if (GameData.selectPressed) {
					switch (GameData.menuIndex) {
					case 0:
						// resetState puts menuIndex, the selection, the cursor and the page back
						// to 0 before the next screen appears.
						resetState();
						GameData.screenState = 4;
						break;
					case 1:
						resetState();
						this.promoLauncher.launch(this, this.midlet, "Arcade",
								"English", "3", "102");
						break;
					case 2:
						resetState();
						GameData.screenState = 10;
						break;
					case 3:
						resetState();
						GameData.screenState = 15;
						break;
					default:
						break;
					}
				}

				// The move to screen 7 happens only for a right soft key whose press was seen on
				// this screen.
				if ((GameData.exitPressed) && (keyCode == SoftKeys.rightKey(this))) {
					GameData.exitPressed = false;
					GameData.screenState = 7;
					return;
				}
				break;
			case 3:
				// The same guard as on press, plus no pending pause, a non-zero shot count and no
				// target hit, so a release after the level has ended does nothing here.
				if ((bannerX > 100) && (!GameData.pausePressed) && (!GameData.levelDone)
						&& (!GameData.submenuOpen)
						&& (GameData.shotsLeft != 0) && (!GameData.targetHit)
						&& (keyCode != 48)
						&& (keyCode != 49) && (keyCode != 50)
						&& (keyCode != 51) && (keyCode != 52)
						&& (keyCode != 54) && (keyCode != 55)
						&& (keyCode != 56) && (keyCode != 57)
						&& (keyCode != 35) && (keyCode != 42)
						&& (gameKey != 2) && (gameKey != 5)
						&& (gameKey != 1) && (gameKey != 6)
						&& (keyCode != SoftKeys.leftKey(this))) {
					// Releasing in phase 0 allows pausing again while shots remain.
					if ((aimPhase == 0) && (GameData.shotsLeft > 0)) {
						GameData.pauseAllowed = true;
					}
					// Releasing in phase 1 marks no shot in flight and blocks pausing while the
					// swing runs.
					if (aimPhase == 1) {
						GameData.shotInFlight = false;
						GameData.pauseAllowed = false;
					}
					// Phase 2 fires from the aim point and the start of balls[0]. shotsLeft then
					// drops by one but never below zero.
					if (aimPhase == 2) {
						// The aim point plays the part a pointer drag plays: the pull end is aimX
						// and aimY, the pull start balls[0]'s position.
						GameData.pullX = this.aimX;
						GameData.pullY = this.aimY;

						GameData.pullStartX = this.balls[0].x;
						GameData.pullStartY = this.balls[0].y;

						GameData.pauseAllowed = true;
						GameData.shotInFlight = true;
						this.balls[0].computeSteps();

						if (GameData.shotsLeft > 0) {
							GameData.shotsLeft -= 1;
						}
					}
				}

				if ((GameData.leftSoftPressed)
						&& (keyCode == SoftKeys.leftKey(this))) {
					// The page turns only when the released key is the left soft key and its press
					// was seen.
					GameData.leftSoftPressed = false;
					GameData.introPage += 1;
				}

				// The right soft key while aiming leaves play for the pause menu, screen 19.
				if ((GameData.pausePressed)
						&& (keyCode == SoftKeys.rightKey(this))) {
					// The menu columns and keypad state are reset before the pause menu, so its
					// buttons slide in with option 0 highlighted.
					resetMenuSlides();
					resetState();
					GameData.pausePressed = false;
					GameData.screenState = 19;
				}

				// Reaching this with the flag still set means another key was released; the flag
				// is dropped without turning the page.
				if (GameData.leftSoftPressed) {
					GameData.leftSoftPressed = false;
					return;
				}
				break;
			case 4:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}

				if (GameData.selectPressed) {
					switch (GameData.menuIndex) {
					case 0:
						// Option 0 goes to the tier screen without setting modeEndless; that
						// happens once a tier is chosen.
						resetState();
						GameData.levelsNeedLoad = true;
						this.repaintNeeded = true;
						GameData.screenState = 13;
						break;
					case 1:
						resetState();
						GameData.modeCampaign = true;
						GameData.levelsNeedLoad = true;
						this.repaintNeeded = true;
						GameData.screenState = 17;
						break;
					default:
						break;
					}
				}

				// Any release of the right soft key leaves for the title menu, whether or not its
				// press was seen here.
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					resetState();
					GameData.screenState = 2;
					return;
				}
				break;
			case 7:
				// Either flag is acted on whichever key is released.
				if (GameData.cancelSelected) {
					GameData.screenState = 2;
					GameData.cancelSelected = false;
				}
				if (GameData.okSelected) {
					HighScoreStore.save(midlet, highScores);
					GameData.okSelected = false;
					return;
				}
				break;
			case 8:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftSoftPressed = false;
					// Levels 19 and 39 end a tier and 59 and 79 end a mode; every other level
					// advances to the next index.
					if ((level != 19) && (level != 39)) {
						if ((level != 59) && (level != 79)) {
							level++;
							this.repaintNeeded = true;
							// starTotal is zeroed on advancing; drawTierSelect sums it again when
							// repaintNeeded is set.
							starTotal = 0;
							actors.removeAllElements();
							GameData.introClosed = false;
							GameData.introPage = 0;
							resetGame();
							// resetState also clears aimPhase and levelDone, so keypad aiming
							// starts from phase 0 on the new level.
							resetState();
							if ((level == 0) || (level == 5) || (level == 10)
									|| (level == 20) || (level == 30)) {
								GameData.introShowing = true;
							}
							initLevel();
							if (GameData.modeCampaign) {
								timesPlayed = 1;
							}
							GameData.screenState = 3;
						} else {
							GameData.screenState = 22;
						}
					} else {
						// At a tier end in endless mode the mode flag is cleared before returning
						// to the tier screen; resetState zeroes pageOffset first, so the 20 set
						// after level 39 survives.
						GameData.levelsNeedLoad = true;
						if (GameData.modeEndless) {
							GameData.modeEndless = false;
							resetState();
							for (int i = 0; i < 3; i++) {
								tierUnlocked[i] = Levels.isTierUnlocked(i);
							}
							if (level == 39) {
								GameData.pageOffset = 20;
							}
							GameData.screenState = 13;
						}
					}
				}

				// The right soft key replays the same level; in the second round that counts as
				// another try.
				if (keyCode == SoftKeys.rightKey(this)) {
					// The retry path replays the level without checking whether retryPressed was
					// set by a press on this screen.
					GameData.retryPressed = false;
					actors.removeAllElements();
					resetGame();
					resetState();
					initLevel();
					if (GameData.modeCampaign) {
						timesPlayed += 1;
					}
					GameData.screenState = 3;
					return;
				}
				break;
			case 10:
				if ((gameKey == 2) && (GameData.helpPage > 0)) {
					GameData.leftArrowPressed = false;
					// helpPagesLeft moves opposite to helpPage, so their sum stays constant:
					// page 6 with 4 left becomes 5 with 5.
					GameData.helpPagesLeft++;
					GameData.helpPage--;
				}
				if ((gameKey == 5) && (GameData.helpPage < 10)) {
					GameData.rightArrowPressed = false;
					GameData.helpPagesLeft--;
					GameData.helpPage++;
				}
				// Back resets the menu slides, highlight and game counters before the title menu
				// appears.
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					resetMenuSlides();
					GameData.menuIndex = 0;
					GameData.selectPressed = false;
					resetGame();
					GameData.screenState = 2;
					return;
				}
				break;
			case 13:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// The first tier has no star gate and opens page 0 of the endless grid.
					if (GameData.menuIndex == 0) {
						GameData.pageOffset = 0;
						GameData.selectPressed = false;
						resetState();
						GameData.modeEndless = true;
						GameData.levelsNeedLoad = true;
						this.repaintNeeded = true;
						GameData.firstSetChosen = true;
						GameData.secondSetChosen = false;
						GameData.thirdSetChosen = false;
						GameData.screenState = 16;
					}
					// Set 2 needs its flag, a starTotal of at least 40 and level 19 unlocked.
					// Below 40 the locked-set screen 20 is shown instead.
					if ((GameData.menuIndex == 1) && (tierUnlocked[1])) {
						if (starTotal < 40) {
							GameData.secondSetLocked = true;
							GameData.selectPressed = false;
							GameData.screenState = 20;
						} else if (GameData.levelUnlocked[19]) {
							resetState();
							GameData.selectPressed = false;
							GameData.pageOffset = 20;
							GameData.modeEndless = true;
							GameData.levelsNeedLoad = true;
							this.repaintNeeded = true;
							GameData.firstSetChosen = false;
							GameData.secondSetChosen = true;
							GameData.thirdSetChosen = false;
							GameData.screenState = 16;
						}
					}
					// Set 3 likewise needs a starTotal of at least 100 and level 39 unlocked.
					if ((GameData.menuIndex == 2) && (tierUnlocked[2])) {
						if (starTotal < 100) {
							GameData.thirdSetLocked = true;
							GameData.selectPressed = false;
							GameData.screenState = 20;
						} else if (GameData.levelUnlocked[39]) {
							resetState();
							GameData.selectPressed = false;
							GameData.pageOffset = 40;
							GameData.modeEndless = true;
							GameData.levelsNeedLoad = true;
							this.repaintNeeded = true;
							GameData.firstSetChosen = false;
							GameData.secondSetChosen = false;
							GameData.thirdSetChosen = true;
							GameData.screenState = 16;
						}
					}
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					resetState();
					GameData.screenState = 4;
					return;
				}
				break;
			case 14:
				if (GameData.backPressed) {
					GameData.backPressed = false;
					GameData.screenState = 2;
					return;
				}
				break;
			case 15:
				if (keyCode == SoftKeys.rightKey(this)) {
					resetState();
					resetGame();
					GameData.backPressed = false;
					GameData.screenState = 2;
					return;
				}
				break;
			case 16:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// The level index is the grid cell plus the set offset: selectedLevel 7 on page 20 is
					// level 27.
					level = GameData.selectedLevel + GameData.pageOffset;
					if (GameData.levelUnlocked[level]) {
						// resetState runs after level has been computed, because it zeroes the
						// pageOffset used to compute it.
						resetState();
						GameData.introTimer = 0;
						bannerX = 0;
						GameData.introClosed = false;
						GameData.introPage = 0;
						resetGame();
						if ((level == 0) || (level == 5) || (level == 10)
								|| (level == 20) || (level == 30)) {
							GameData.introShowing = true;
						}
						initLevel();
						GameData.screenState = 3;
					}
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					GameData.modeEndless = false;
					resetState();
					GameData.levelsNeedLoad = true;
					this.repaintNeeded = true;
					GameData.screenState = 13;
					return;
				}
				break;
			case 17:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// The second grid always starts at level 60, so selectedLevel 7 is level 67.
					level = GameData.selectedLevel + 60;
					if (GameData.levelUnlocked[level]) {
						GameData.introTimer = 0;
						bannerX = 0;
						resetGame();
						initLevel();
						// Picking a second-grid level starts its attempt count at 1.
						timesPlayed = 1;
						GameData.screenState = 3;
					}
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					resetState();
					GameData.screenState = 4;
					return;
				}
				break;
			case 18:
				// On this screen the left soft key sets backPressed on press and clears it
				// here.
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.backPressed = false;
					// Back returns to the grid of the mode being played; the endless page is
					// restored from the chosen tier flag.
					if (GameData.modeEndless) {
						actors.removeAllElements();
						resetGame();
						resetState();
						GameData.levelsNeedLoad = true;
						this.repaintNeeded = true;
						if (GameData.firstSetChosen) {
							GameData.pageOffset = 0;
						} else if (GameData.secondSetChosen) {
							GameData.pageOffset = 20;
						} else if (GameData.thirdSetChosen) {
							GameData.pageOffset = 40;
						}
						GameData.screenState = 16;
					} else {
						actors.removeAllElements();
						resetGame();
						resetState();
						GameData.levelsNeedLoad = true;
						GameData.screenState = 17;
					}
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.retryPressed = false;
					actors.removeAllElements();
					resetGame();
					resetState();
					initLevel();
					if (GameData.modeCampaign) {
						timesPlayed += 1;
					}
					GameData.screenState = 3;
					return;
				}
				break;
			case 19:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftPressed = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					switch (GameData.menuIndex) {
					// Resume clears submenuOpen so FIRE can advance aimPhase again on the play
					// screen.
					case 0:
						GameData.submenuOpen = false;
						GameData.selectPressed = false;
						GameData.screenState = 3;
						break screen;
					case 1:
						// Restart performs the same resets as resetState inline, then rebuilds the
						// level with resetGame before initLevel.
						actors.removeAllElements();
						GameData.selectedLevel = 0;
						cursorX = 10;
						GameData.pageOffset = 0;
						cursorY = 25;
						GameData.levelDone = false;
						GameData.menuIndex = 0;
						lastMenuIndex = 0;
						aimTick = 0;
						pauseTicks = 0;
						aimPhase = 0;
						GameData.submenuOpen = false;
						GameData.selectPressed = false;
						resetGame();
						initLevel();
						if (GameData.modeCampaign) {
							timesPlayed += 1;
						}
						GameData.screenState = 3;
						break screen;
					// Levels returns to the grid of the current mode; with neither mode flag set
					// nothing happens before the return below.
					case 2:
						if (GameData.modeEndless) {
							actors.removeAllElements();
							resetState();
							resetGame();
							initLevel();
							GameData.levelsNeedLoad = true;
							this.repaintNeeded = true;
							if (GameData.firstSetChosen) {
								GameData.pageOffset = 0;
							} else if (GameData.secondSetChosen) {
								GameData.pageOffset = 20;
							} else if (GameData.thirdSetChosen) {
								GameData.pageOffset = 40;
							}
							GameData.screenState = 16;
							break screen;
						}
						if (GameData.modeCampaign) {
							actors.removeAllElements();
							resetState();
							resetGame();
							initLevel();
							timesPlayed = 1;
							GameData.levelsNeedLoad = true;
							GameData.screenState = 17;
							break screen;
						}
						break;
					case 3:
						// Quit clears both mode flags, the tier choice and the attempt count and
						// returns to the title menu.
						resetMenuSlides();
						GameData.menuIndex = 0;
						GameData.selectPressed = false;
						resetGame();
						GameData.submenuOpen = false;
						GameData.modeEndless = false;
						GameData.modeCampaign = false;
						timesPlayed = 1;
						GameData.firstSetChosen = false;
						GameData.secondSetChosen = false;
						GameData.thirdSetChosen = false;
						GameData.screenState = 2;
						break;
					default:
						break;
					}
					// Every select on the pause menu ends the handler here unless its case already
					// broke out of the outer switch.
					return;
				}
				break;
			case 20:
				// Keyboard back from the locked-tier notice returns to the tier screen and clears
				// both lock flags.
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.backPressed = false;
					GameData.secondSetLocked = false;
					GameData.thirdSetLocked = false;
					resetGame();
					resetState();
					initLevel();
					GameData.screenState = 13;
					return;
				}
				break;
			case 22:
				// The end screen returns to mode select only when both the press and the release
				// of the left key were seen here.
				if ((GameData.leftSoftPressed) && (keyCode == SoftKeys.leftKey(this))) {
					GameData.leftSoftPressed = false;
					resetState();
					GameData.screenState = 4;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resets the keypad navigation state (selection, cursor, page, menu highlight, aim phase) and
	 * the select and submenu flags. It leaves the game counters to resetGame, and callers that
	 * need a non-zero pageOffset set it after this call.
	 */
	private void resetState() {
		GameData.selectedLevel = 0;
		cursorX = 10;
		GameData.pageOffset = 0;
		cursorY = 25;
		GameData.levelDone = false;
		GameData.menuIndex = 0;
		lastMenuIndex = 0;
		this.aimTick = 0;
		pauseTicks = 0;
		aimPhase = 0;
		GameData.submenuOpen = false;
		GameData.selectPressed = false;
	}

// Game screen: level setup, per-frame physics and collision update, and the
// game-state transitions that follow them.
    public final void run() {

        // The splash timings count from here, the moment the loop thread starts.
        GameData.startTime = System.currentTimeMillis();
        do {
            // Each frame is timed from its own start, so the wait below absorbs the time the state
            // checks and repaint request took.
            long frameStart = System.currentTimeMillis();

            if (GameData.screenState == 0) {

                // Both times count from startTime set on entry: screenState 0 becomes 1 after 4 s, then
                // 2 after 6 s in total.
                if (System.currentTimeMillis() - GameData.startTime > 4000L) {

                    GameData.screenState = 1;
                }
            }
            if (GameData.screenState == 1) {

                if (System.currentTimeMillis() - GameData.startTime > 6000L) {

                    GameData.screenState = 2;
                }
            }

            // repaint only queues a paint; paint runs later on the platform's event thread, so
            // physics and drawing happen there and not on this thread.
            repaint();
            // wait out the rest of the frame
            while (System.currentTimeMillis() - frameStart < GameData.frameDelay) {

                // Timed from the frame's start, so a frame that takes longer than GameData.frameDelay
                // gets no wait.
                Thread.yield();
            }
        }
        while (true);
    }

    /**
     * Builds the current level from the GameData tables: one Actor per row of
     * levelFaceData[level], one Star per row of levelStarData[level] for levels below 60, and the
     * shot count from levelShots. Table positions are percentages of the screen, so a level scales
     * with the display. Callers in this class run resetGame first, because the happy and fixed
     * counts are added to here rather than set.
     */
    private void initLevel() {
        // 20 slots cap the number of balls a level can have.
        balls = new Actor[20];
        // Shots come straight from levelShots, so a level with 0 there starts with its shots used
        // up and updatePhysics ends it.
        GameData.shotsLeft = GameData.levelShots[level];
        actors = new Vector();
        starList = new Vector();
        int i;
        for (i = 0; i < GameData.levelFaceData[level].length; i++) {
            balls[i] = new Actor();
            actors.addElement(balls[i]);
        }

        if (level < 60)
        {
            for (i = 0; i < GameData.levelStarData[level].length; i++) {
                // stars must already have at least as many slots as this level has cells, since
                // it is not allocated here.
                stars[i] = new Star();
                starList.addElement(stars[i]);
            }

        }
        // place the balls; positions are given in percent of the screen size
        for (i = 0; i < GameData.levelFaceData[level].length; i++) {
            // Rows are (y percent, x percent, mood). On a 240x320 screen the row {50, 25, 2}
            // places the ball at x 60, y 160 with mood 2.
            int yCoord = GameData.screenHeight * GameData.levelFaceData[level][i][0] / 100;
            int xCoord = GameData.screenWidth * GameData.levelFaceData[level][i][1] / 100;
            int state = GameData.levelFaceData[level][i][2];
            Actor ball = balls[i];
            ball.x = xCoord;
            ball.y = yCoord;
            ball.mood = state;
        }

        // startMoodTotal leaves out balls[0], the thrown ball, and is the base for the life
        // thresholds in updatePhysics, where moodTotal is summed over the same range.
        GameData.startMoodTotal = 0;
        for (i = 1; i < GameData.levelFaceData[level].length; i++) {
            GameData.startMoodTotal += balls[i].mood;
        }

        if (level < 60)
        {
            for (i = 0; i < GameData.levelStarData[level].length; i++) {
                // Star rows use the same (y percent, x percent, kind) layout as the face rows.
                int yCoord = GameData.screenHeight * GameData.levelStarData[level][i][0] / 100;
                int xCoord = GameData.screenWidth * GameData.levelStarData[level][i][1] / 100;
                int kind = GameData.levelStarData[level][i][2];
                Star cell = stars[i];
                cell.x = xCoord;
                cell.y = yCoord;
                cell.kind = kind;
            }

        }
        // happyCount and fixedCount are only incremented here, so they add to whatever they held
        // before this call.
        for (i = 0; i < GameData.levelFaceData[level].length; i++) {

            // Balls that start at mood 0 already count as happy; mood-5 balls are counted as fixed
            // and left out of the win count.
            if (balls[i].mood == 0) {
                GameData.happyCount++;
            }
            if (balls[i].mood == 5) {
                GameData.fixedCount++;
            }
        }

        // The loop bound is read on every pass, so raising tierEnd inside the loop runs it 20
        // steps further.
        for (i = 0; i <= tierEnd; i++) {
            // Levels.getStars gives the stored star count of level i.
            if (Levels.getStars(i) >= tierStars) {
                tierStars += 60;
                tierEnd += 20;
            }
        }
    }

    /**
     * One physics step per play frame: velocities decay by friction, balls move and bounce off the
     * screen edges, each touching pair trades velocity and updates moods, and balls entering star
     * cells change them. Afterwards it checks the outcome and, after a short delay, switches to
     * the result screen 8 or the lost-level screen 18.
     */
    private void updatePhysics()
    {
        int i;

        // damp every ball's velocity
        for (i = 0; i < GameData.levelFaceData[level].length; i++) {
            // friction multiplies each velocity every frame; with a factor of 0.9 a speed of 10
            // becomes 9, then 8.1.
            balls[i].deltaX *= GameData.friction;
            balls[i].deltaY *= GameData.friction;
        }

        // move the balls and keep them inside the playing field
        for (i = 0; i < actors.size(); i++) {
            Actor ball = (Actor) actors.elementAt(i);
            // A ball moves only while wholly inside the screen; one touching or past an edge does
            // not move this frame, and one past an edge is clamped and bounced by the tests below.
            if (ball.x - GameData.faceSize / 2 > 0.0D
                    && ball.x + GameData.faceSize / 2 < GameData.screenWidth
                    && ball.y - GameData.faceSize / 2 > 0.0D
                    && ball.y + GameData.faceSize / 2 < GameData.screenHeight) {
                // timeStep scales the velocity into the distance covered this frame.
                ball.x += ball.deltaX * GameData.timeStep;
                ball.y += ball.deltaY * GameData.timeStep;
            }
            // Clamps the ball to faceSize/2 + 1 from the edge and reverses the velocity component
            // across that edge.
            if (ball.x - GameData.faceSize / 2 < 0.0D) {
                double d1 = GameData.faceSize / 2 + 1;
                ball.x = d1;
                ball.deltaX = -ball.deltaX;
                ball.deltaY = ball.deltaY;
            } else {
                if (ball.x + GameData.faceSize / 2 > GameData.screenWidth) {
                    double d2 = GameData.screenWidth - (GameData.faceSize / 2 + 1);
                    ball.x = d2;
                    ball.deltaX = -ball.deltaX;
                    ball.deltaY = ball.deltaY;
                }
            }
            if (ball.y - GameData.faceSize / 2 < 0.0D) {
                double d3 = GameData.faceSize / 2 + 1;
                ball.y = d3;
                ball.deltaY = -ball.deltaY;
                ball.deltaX = ball.deltaX;
            } else {
                if (ball.y + GameData.faceSize / 2 > GameData.screenHeight) {
                    double d4 = GameData.screenHeight - (GameData.faceSize / 2 + 1);
                    ball.y = d4;
                    ball.deltaY = -ball.deltaY;
                    ball.deltaX = ball.deltaX;
                }
            }
            // Collision detection loop
            for (int j = i + 1; j < actors.size(); j++) {
                // Each unordered pair is tested once per frame, with j starting after i, so ball i
                // has already moved this frame and ball j has not yet.
                Actor first = (Actor) actors.elementAt(i);
                Actor second = (Actor) actors.elementAt(j);
                double distanceX = second.x - first.x;
                double distanceSqX = distanceX * (second.x - first.x);
                double distanceY = second.y - first.y;
                double distanceSqY = distanceY * (second.y - first.y);
                GameData.distance = Math.sqrt(distanceSqX + distanceSqY);
                // Balls are treated as circles of diameter faceSize, so centres closer than
                // faceSize + 1 count as touching.
                if (GameData.distance < GameData.faceSize + 1) {
                    double deltaX = second.x - first.x;
                    double deltaY = second.y - first.y;

                    // Calculate angle of collision
                    double angle = (int) deltaX == 0 ? 1.5707963267948966D : MathUtil.atan(deltaY / deltaX);
                    // angleUnit has to be set before computeAngle is called, since computeAngle
                    // divides by it.
                    angleUnit = 0.017453292519943295D;
                    double vx1Sq = first.deltaX * first.deltaX;
                    double vy1Sq = first.deltaY * first.deltaY;
                    double v1 = Math.sqrt(vx1Sq + vy1Sq);

                    double vx2Sq = second.deltaX * second.deltaX;
                    double vy2Sq = second.deltaY * second.deltaY;
                    double v2 = Math.sqrt(vx2Sq + vy2Sq);

                    // The movement directions are turned back into radians so they can be compared
                    // with the line-of-centres angle.
                    double angle1 = computeAngle(first.deltaX, first.deltaY) * angleUnit;
                    double angle2 = computeAngle(second.deltaX, second.deltaY) * angleUnit;

                    // alpha1 is the first ball's speed along the line of centres and beta2 the
                    // second ball's speed across it.
                    double alpha1 = v1 * Math.cos(angle1 - angle);
                    double alpha2 = Math.sin(angle1 - angle);
                    double beta1 = Math.cos(angle2 - angle);
                    double beta2 = v2 * Math.sin(angle2 - angle);

                    // resultX1 and resultY1 rebuild a velocity from the first ball's along-line
                    // speed and the second ball's across-line speed; it becomes the second ball's
                    // new velocity, handing the along-line motion on as in a collision of equal
                    // masses.
                    double resultX1 = alpha1 * Math.cos(angle) + beta2 * Math.cos(angle + Math.PI / 2);
                    double resultY1 = alpha1 * Math.sin(angle) + beta2 * Math.sin(angle + Math.PI / 2);

                    // Calculate new velocities based on collision angle
                    GameData.dx = first.x - second.x;
                    // dx and dy point from the second ball to the first, while dvx and dvy are the
                    // second ball's velocity minus the first's.
                    GameData.dy = first.y - second.y;
                    GameData.dvx = second.deltaX - first.deltaX;
                    GameData.dvy = second.deltaY - first.deltaY;
                    GameData.dist2 = GameData.dx * GameData.dx + GameData.dy * GameData.dy;
                    // dot is positive when the balls are closing: first at (0, 0) moving (2, 0)
                    // and second at (10, 0) at rest give dx -10, dvx -2 and dot 20.
                    GameData.dot = GameData.dx * GameData.dvx + GameData.dy * GameData.dvy;

                    // only react when the balls move towards each other
                    if (GameData.dot > 0.0D) {
                        // Continuing that case: dist2 is 100, scale 0.2 and the impulse (-2, 0),
                        // so the first ball's velocity becomes (0, 0) and it stops.
                        GameData.scale = GameData.dot / GameData.dist2;
                        GameData.impulseX = GameData.dx * GameData.scale;
                        GameData.impulseY = GameData.dy * GameData.scale;
                        first.deltaX += GameData.impulseX;
                        first.deltaY += GameData.impulseY;
                        // Mood-5 balls keep their own velocity when struck.
                        if (second.mood != 5) {
                            second.deltaX = resultX1;
                            second.deltaY = resultY1;
                        }
                        // hitFlash makes paintLevel overlay hit frames on the faces until hitFrame
                        // reaches 20.
                        GameData.hitFlash = true;

                        // A -1 ball lowers a ball in states 1-4 by one step, and reaching 0 adds
                        // it to happyCount.
                        if (first.mood == -1
                                && (second.mood == 1 || second.mood == 2 || second.mood == 3
                                || second.mood == 4)) {
                            // lastState keeps the mood from before the change.
                            if ((GameData.lastState = second.mood) != 0) {
                                second.mood = GameData.lastState - 1;
                            }
                            if (second.mood == 0) {
                                GameData.happyCount++;
                            }
                        } else if (first.mood == 0
                                && (second.mood == 1 || second.mood == 2 || second.mood == 3)
                                || second.mood == 0
                                && (first.mood == 1 || first.mood == 2 || first.mood == 3)) {
                            // A 0 ball meeting a ball in states 1-3 lowers the non-zero one by a
                            // step. happyCount rises once, when both end at 0: 0 meeting 1 gives
                            // one increment, and 0 meeting 2 gives none.
                            if (first.mood == 0) {
                                if ((GameData.lastState = second.mood) != 0) {
                                    second.mood = GameData.lastState - 1;
                                }
                            }
                            if (second.mood == 0) {
                                if ((GameData.lastState = first.mood) != 0) {
                                    first.mood = GameData.lastState - 1;
                                }
                            }
                            if (second.mood == 0 && first.mood == 0) {
                                GameData.happyCount++;
                            }
                        } else if (second.mood == 4 && (first.mood == 0 || first.mood == 1
                                || first.mood == 2 || first.mood == 3)) {
                            // A state-4 ball sets the other ball to 3, and takes it back out of
                            // happyCount if it was at 0.
                            if (first.mood == 0) {
                                GameData.happyCount--;
                            }
                            GameData.lastState = first.mood;
                            first.mood = 3;
                        } else if (first.mood == 4 && (second.mood == 0 || second.mood == 1
                                || second.mood == 2 || second.mood == 3)) {
                            if (second.mood == 0) {
                                GameData.happyCount--;
                            }
                            GameData.lastState = second.mood;
                            second.mood = 3;
                        } else if ((first.mood == -1 || first.mood == 0 || first.mood == 1
                                || first.mood == 2 || first.mood == 3 || first.mood == 4)
                                && second.mood == 5
                                || (second.mood == -1 || second.mood == 0 || second.mood == 1
                                || second.mood == 2 || second.mood == 3 || second.mood == 4)
                                && first.mood == 5) {
                            // a ball touched the target: stop the player ball and the target
                            GameData.shotInFlight = false;
                            // targetHit starts the 30-frame countdown at the end of this method
                            // and blocks the keypad fire step in keyReleased.
                            GameData.targetHit = true;
                            balls[0].deltaX = 0.0D;
                            balls[0].deltaY = 0.0D;
                            if (first.mood == 5) {
                                first.deltaX = 0.0D;
                                first.deltaY = 0.0D;
                            } else if (second.mood == 5) {
                                second.deltaX = 0.0D;
                                second.deltaY = 0.0D;
                            }
                        }

                        // moodTotal is cleared before each sum, so it holds the faces' current
                        // total even when several pairs meet in one call.
                        GameData.moodTotal = 0;
                        for (int k = 1; k < GameData.levelFaceData[level].length; k++) {
                            GameData.moodTotal += balls[k].mood;
                        }
                        // The test is exact equality, so a life is lost only when the summed
                        // states land on the threshold. The threshold drops by 25% each time: with
                        // startMoodTotal 12 it is 9, then 6, then 3, using integer division.
                        if (GameData.moodTotal == GameData.startMoodTotal * moodPercent / 100
                                && GameData.moodTotal != 0) {
                            // moodPercent drops after a match, so the next life needs a lower
                            // total, and a total that stays put cannot cost a second life.
                            moodPercent -= 25;
                            if (lives > 0) {
                                lives--;
                            }
                        }
                    }
                }
            }

            // Ball touching a level cell
            for (int j = 0; j < starList.size(); j++) {
                // This loop uses the ball picked by the outer index i, so each ball checks every
                // star cell once per frame.
                Actor touching = (Actor) actors.elementAt(i);
                Star cell = (Star) starList.elementAt(j);
                double diffX = touching.x - cell.x;
                double diffY = touching.y - cell.y;
                GameData.distanceB = Math.sqrt(diffX * diffX + diffY * diffY);
                // The contact range is faceSize minus half the font height. A distance of exactly 0
                // does not count.
                if (GameData.distanceB <= GameData.faceSize - GameData.font.getHeight() / 2 && GameData.distanceB != 0.0D) {
                    if (touching.mood == -1 || touching.mood == 0) {
                        // Only kind-1 cells change, so each cell switches at most once: to 2 for
                        // -1/0 balls, counted in hitCount and smallStarCount, or to 3 for states 1-4.
                        if (cell.kind == 1) {
                            // smallStarCount is the stars collected this level; it drives the HUD
                            // stars, the result-screen stars and the count stored by paintResult.
                            GameData.hitCount++;
                            GameData.smallStarCount++;
                            cell.kind = 2;
                        }
                    }
                    if (touching.mood == 1 || touching.mood == 2 || touching.mood == 3
                            || touching.mood == 4) {
                        if (cell.kind == 1) {
                            cell.kind = 3;
                        }
                    }
                }
            }
        }

        // Every actor except one and the state-5 balls is at 0. For example, 8 actors with 2 fixed
        // need happyCount 5.
        if (GameData.happyCount == actors.size() - 1 - GameData.fixedCount) {
            // allHappy makes the next paintLevel set lives to 0, changing the background.
            GameData.allHappy = true;
        }
        if (GameData.happyCount == actors.size() - 1 - GameData.fixedCount) {
            GameData.finished = true;
            // Screen 8 follows only after more than 90 calls in this state.
            if (++GameData.winTicks > 90) {
                // happyCount is cleared when leaving for the result screen.
                GameData.happyCount = 0;
                GameData.screenState = 8;
            }
        } else if (GameData.shotsLeft == 0 && ++GameData.idleTicks > 50) {
            // This else branch runs only when happyCount is below the full count, so this test
            // always increments idleTicks a second time. Past 50 it rises by two per call, and
            // screen 18 follows once it passes 150.
            if (GameData.happyCount != actors.size() - 1 - GameData.fixedCount
                    && ++GameData.idleTicks > 150) {
                GameData.finished = true;
                GameData.happyCount = 0;
                GameData.screenState = 18;
            } else if (GameData.happyCount == actors.size() - 1 - GameData.fixedCount
                    && ++GameData.idleTicks > 150) {
                GameData.finished = true;
                GameData.happyCount = 0;
                GameData.screenState = 8;
            }
        }

        // Holds on every call while shotsLeft is at or below 0 or the dead count is full,
        // setting aimPhase to 2 each time.
        if (GameData.shotsLeft <= 0 || GameData.happyCount == actors.size() - 1 - GameData.fixedCount) {
            GameData.pauseAllowed = false;
            GameData.shotInFlight = false;
            // levelDone blocks further touch shots and FIRE presses until resetGame or resetState
            // clears it.
            GameData.levelDone = true;
            aimPhase = 2;
        }
        if (GameData.targetHit) {
            GameData.pauseAllowed = false;
            GameData.shotInFlight = false;
            // After more than 30 calls with targetHit set, goes to screen 8 if the dead count is
            // full and to screen 18 otherwise.
            if ((++GameData.pauseCounter) > 30) {
                if (GameData.happyCount == actors.size() - 1 - GameData.fixedCount) {
                    // pauseCounter is reset on either exit, so the next target hit counts from 0
                    // again.
                    GameData.pauseCounter = 0;
                    GameData.screenState = 8;
                } else {
                    GameData.pauseCounter = 0;
                    GameData.screenState = 18;
                }
            }
        }
    }

// Canvas that draws the game's levels, menus and result screens and loads their images.
    // Returns the direction of (x, y) in degrees, from 0 up to 360.
    private double computeAngle(double x, double y) {
        // The quadrant tests use the values truncated to int, so any |x| below 1 counts as zero.
        // For example x = 0.5, y = 3 falls into the 90 branch instead of going through atan.
        int ix = (int) x;
        // Both parts are truncated the same way, so the quadrant chosen depends on the int values
        // while the atan call still uses the exact ratio.
        int iy = (int) y;
        if (ix < 0) {
            // A negative x puts the point left of the axis. atan of y/x alone would land between
            // -90 and 90, so adding 180 moves it into the 90..270 range.
            lastAngle = 180.0 + MathUtil.atan(y / x) / angleUnit;
        } else if (ix > 0 && iy >= 0) {
            lastAngle = MathUtil.atan(y / x) / angleUnit;
        } else if (ix > 0 && iy < 0) {
            // For x > 0 and y < 0, atan gives a negative value, and adding 360 maps it into
            // 270..360 so the result is never negative.
            lastAngle = 360.0 + MathUtil.atan(y / x) / angleUnit;
        } else if (ix == 0 && iy == 0) {
            // A ball at rest, or one slower than 1 on both axes, gets direction 0.
            lastAngle = 0.0;
        } else if (ix == 0 && iy >= 0) {
            // Positive y with x between -1 and 1 is taken as 90 degrees; on screen y grows
            // downward, so this points down.
            lastAngle = 90.0;
        } else {
            // The remaining case, negative y with x between -1 and 1, is 270 degrees.
            lastAngle = 270.0;
        }
        // The result is also kept in the lastAngle field, so the last computed direction stays
        // readable after the call.
        return lastAngle;
    }

    /**
     * Draws the play field: the background chosen by lives, the shadows, each ball by mood with
     * its animation, then the star cells and HUD stars. Per-ball and shared animation counters
     * advance as they are drawn, so it relies on being called once per frame.
     */
    private void paintLevel(Graphics graphics) {
        // Fewer lives select a lower backgrounds index; loadImages fills that array in reverse
        // file order.
        graphics.drawRegion(GameData.backgrounds[lives], 0, 0,
                GameData.backgrounds[lives].getWidth(), GameData.backgrounds[lives].getHeight(),
                0, 0, 0, 0);
        graphics.drawRegion(GameData.backgrounds[lives], 0, 0,
                GameData.backgrounds[lives].getWidth(), GameData.backgrounds[lives].getHeight(),
                Sprite.TRANS_MIRROR, 50 * GameData.screenWidth / 100, 0, 0);
        // Shadows get a pass of their own first, so no shadow covers a face; each is centred on
        // the ball's bottom edge.
        for (int i = 0; i < GameData.levelFaceData[level].length; i++) {
            // The shadowHidden flag read here was set by the switch in the previous paint. A ball
            // that enters state 5 therefore loses its shadow one frame later.
            if (!balls[i].shadowHidden) {
                graphics.drawImage(GameData.shadowImage,
                        (int) balls[i].x
                                - GameData.shadowImage.getWidth() / 2,
                        (int) (balls[i].y + GameData.faceSize / 2)
                                - GameData.shadowImage.getHeight() / 2,
                        0);
            }

        }
        for (int i = 0; i < GameData.levelFaceData[level].length; i++) {
            graphics.setColor(0, 0, 255);

            switch (balls[i].mood) {

                case -1:
                    balls[i].shadowHidden = false;
                    // The -1 ball is drawn still first; while a shot is in flight an animated
                    // frame is drawn over it.
                    graphics.drawImage(GameData.strikerImages[0],
                            (int) balls[i].x,
                            (int) balls[i].y,
                            Graphics.VCENTER | Graphics.HCENTER);
                    if (GameData.shotInFlight) {
                        if (GameData.draggerFrame < 21) {
                            // draggerFrame runs 0..20, so draggerFrame / 7 picks strikerImages
                            // 0..2. The wrap at 21 keeps the index inside the four loaded striker
                            // images. The counter is shared by every ball in state -1.
                            graphics.drawImage(GameData.strikerImages[GameData.draggerFrame / 7],
                                    (int) balls[i].x,
                                    (int) balls[i].y,
                                    Graphics.VCENTER | Graphics.HCENTER);
                            GameData.draggerFrame++;
                            if (GameData.draggerFrame == 21) {
                                GameData.draggerFrame = 0;
                            }
                        }

                    }

                    break;
                case 0:
                    balls[i].shadowHidden = false;
                    // Each expression state advances its own per-ball counter from 0 to 23.
                    // Dividing by 6 holds each of four faceFrameX frames for six paints, e.g. counter
                    // 13 shows frame 2.
                    graphics.drawRegion(GameData.happyStrip, GameData.faceFrameX[balls[i].happyFrame / 6], 0, GameData.frameWidth, GameData.happyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].happyFrame++;
                    if (balls[i].happyFrame >= 24) {
                        balls[i].happyFrame = 0;
                    }
                    if (GameData.hitFlash) {
                        // hitFrame is shared by every ball, so with several balls on screen it
                        // advances once per ball per paint. hitFrame / 4 reaches frame index 4, so
                        // faceFrameX needs at least five entries.
                        graphics.drawRegion(GameData.happyStrip, GameData.faceFrameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.happyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        // After the first pass hitFrame restarts at 16, so later flashes play only
                        // frames 16 to 19, all of which map to faceFrameX[4].
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 1:
                    balls[i].shadowHidden = false;
                    graphics.drawRegion(GameData.sadyStrip, GameData.faceFrameX[balls[i].sadFrame / 6], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].sadFrame++;
                    if (balls[i].sadFrame >= 24) {
                        balls[i].sadFrame = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.sadyStrip, GameData.faceFrameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 2:
                    balls[i].shadowHidden = false;
                    graphics.drawRegion(GameData.madStrip, GameData.faceFrameX[balls[i].madFrame / 6], 0, GameData.frameWidth, GameData.madStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].madFrame++;
                    if (balls[i].madFrame >= 24) {
                        balls[i].madFrame = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.madStrip, GameData.faceFrameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.madStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 3:
                    balls[i].shadowHidden = false;
                    graphics.drawRegion(GameData.angryStrip, GameData.faceFrameX[balls[i].angryFrame / 6], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].angryFrame++;
                    if (balls[i].angryFrame >= 24) {
                        balls[i].angryFrame = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.angryStrip, GameData.faceFrameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 4:
                    balls[i].shadowHidden = false;
                    graphics.drawRegion(GameData.furyStrip, GameData.faceFrameX[balls[i].furyFrame / 6], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                    balls[i].furyFrame++;
                    if (balls[i].furyFrame >= 24) {
                        balls[i].furyFrame = 0;
                    }
                    if (GameData.hitFlash) {
                        graphics.drawRegion(GameData.furyStrip, GameData.faceFrameX[GameData.hitFrame / 4], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        GameData.hitFrame++;
                        if (GameData.hitFrame >= 20) {
                            GameData.hitFrame = 16;
                            GameData.hitFlash = false;
                        }
                    }
                    break;
                case 5:
                    // In state 5 the ball's shadowHidden is set, so the shadow loop skips it on the
                    // next paint.
                    balls[i].shadowHidden = true;
                    // Until the target is hit the ball shows its fireball loop; afterwards it
                    // plays the blast once over 24 frames, 3 frames per group, and then draws
                    // nothing.
                    if (!GameData.targetHit) {
                        graphics.drawRegion(GameData.fireball, GameData.faceFrameX[balls[i].fireballFrame / 6], 0, GameData.frameWidth, GameData.fireball.getHeight(), Sprite.TRANS_NONE, (int) balls[i].x, (int) balls[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        balls[i].fireballFrame++;
                        if (balls[i].fireballFrame >= 24) {
                            balls[i].fireballFrame = 0;
                        }
                    } else if (GameData.targetHit && GameData.blastFrame < 24) {
                        try {
                            // An exception from the blast renderer is swallowed, but blastFrame
                            // still advances, so the sequence ends on schedule.
                            blastFx.drawGroup(graphics, 0, GameData.blastFrame / 3, (int) balls[i].x, (int) balls[i].y, 0);

                        } catch (Exception e) {
                            // a blast frame that cannot be drawn is skipped
                        }
                        GameData.blastFrame++;

                    }
                    break;
                default:
                    break;
            }
            balls[i].x = balls[i].x;
            balls[i].y = balls[i].y;
        }

        if (level < 60) {
            // The bound comes from levelStarData[level], but the entries are read from stars, so
            // stars must hold at least that many cells.
            for (int i = 0; i < GameData.levelStarData[level].length; i++) {
                switch (stars[i].kind) {
                    case 1:
                        // Kind 1 loops: frame 0..17 divided by 3 selects starStripRegions 0..5, so
                        // six frame entries are required.
                        graphics.drawRegion(GameData.starStrip, GameData.starStripRegions[stars[i].frame / 3][0], 0, GameData.starStripRegions[stars[i].frame / 3][1], GameData.starStrip.getHeight(), Sprite.TRANS_NONE, (int) stars[i].x, (int) stars[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        stars[i].frame++;
                        if (stars[i].frame >= 18) {
                            stars[i].frame = 0;
                        }
                        break;
                    case 2:
                        // Kind 2 plays once: sparkStep 0..14 selects sparkRegions 0..4. The step is
                        // never reset, so the spark then stays hidden.
                        if (stars[i].sparkStep < 15) {
                            graphics.drawRegion(GameData.sparkImage, GameData.sparkRegions[stars[i].sparkStep / 3][0], 0, GameData.sparkRegions[stars[i].sparkStep / 3][1], GameData.sparkImage.getHeight(), Sprite.TRANS_NONE, (int) stars[i].x, (int) stars[i].y, Graphics.VCENTER | Graphics.HCENTER);
                            stars[i].sparkStep++;

                        }
                        break;
                    case 3:
                        // Kind 3 also plays once, over 12 steps, using blastRegions 0..3.
                        if (stars[i].blastStep < 12) {
                            graphics.drawRegion(GameData.starBlast, GameData.blastRegions[stars[i].blastStep / 3][0], 0, GameData.blastRegions[stars[i].blastStep / 3][1], GameData.starBlast.getHeight(), Sprite.TRANS_NONE, (int) stars[i].x, (int) stars[i].y, Graphics.VCENTER | Graphics.HCENTER);
                            stars[i].blastStep++;

                        }
                        break;

                }
                // This HUD block sits inside the per-cell loop, so the star row is drawn once per
                // star cell every frame, and not at all on a level without star cells.
                if (GameData.showHud) {
                    // Both loops use the same hudStarX slots at 6% of the height. The first
                    // smallStarCount entries get bigStar drawn over bigStar0, so hudStarX needs as
                    // many entries as the larger count.
                    for (int j = 0; j < GameData.starsPerLevel; j++) {
                        graphics.drawImage(GameData.bigStar0, GameData.hudStarX[j] * GameData.screenWidth / 100, 6 * GameData.screenHeight / 100, 0);
                    }
                    for (int k = 0; k < GameData.smallStarCount; k++) {
                        graphics.drawImage(GameData.bigStar, GameData.hudStarX[k] * GameData.screenWidth / 100, 6 * GameData.screenHeight / 100, 0);


                    }
                }
                stars[i].x = stars[i].x;
                stars[i].y = stars[i].y;
            }
        }

        if (GameData.allHappy) {
            // Lives drop to 0 once every face is happy, which switches the background to
            // backgrounds[0].
            lives = 0;
        }
    }

    /**
     * Draws the level-complete screen and, on its first paint after a finish, unlocks the next
     * level, opens tiers after levels 19 and 39 and stores the stars earned. In endless mode it
     * also shows three star slots, of which the first smallStarCount are lit.
     */
    private void paintResult(Graphics graphics) {
        // The region height is taken from backgrounds[3], so the background images are expected to
        // share one size.
        graphics.drawRegion(GameData.backgrounds[0], 0, 0,
                GameData.backgrounds[0].getWidth(),
                GameData.backgrounds[3].getHeight(), Sprite.TRANS_NONE, 0, 0,
                0);

        graphics.drawRegion(GameData.backgrounds[0], 0, 0,
                GameData.backgrounds[0].getWidth(),
                GameData.backgrounds[3].getHeight(), Sprite.TRANS_MIRROR,
                50 * GameData.screenWidth / 100, 0, 0);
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
        resultFx.drawSequence(graphics, 0 , 50 * GameData.screenWidth / 100, 50 * GameData.screenHeight / 100, 0);
        // resetGame clears resultRecorded before every level, so unlocking and recording run once
        // per finished level. Levels 59 and 79 have no next level to unlock.
        if (resultRecorded == 0) {
            resultRecorded++;
            if (level != 59 && level != 79) {
                // With levels 59 and 79 excluded, the highest index written is 79.
                GameData.levelUnlocked[level + 1] = true;
                // The unlock goes to both the in-memory table and Levels, so it survives the grids
                // reloading their flags from Levels.
                Levels.setLevelUnlocked(level + 1, GameData.levelUnlocked[level + 1]);
                if (level == 19) {
                    Levels.setTierUnlocked(1, true);
                }
                if (level == 39) {
                    Levels.setTierUnlocked(2, true);
                }

                // maxStars follows the same rule the tier screen applies.
                if (GameData.levelUnlocked[20]) {
                    maxStars = 120;
                }
                if (GameData.levelUnlocked[40]) {
                    maxStars = 180;
                }
                if (level == 59 || level == 79) {
                    GameData.screenState = 4;
                }

            }

            // The stars are recorded for every level, the last of each mode too.
            Levels.recordResult(level, GameData.smallStarCount, "");
        }
        if (GameData.modeEndless) {
            int c = 0;
            int j = 50;
            int k = 58;

            // Three slots step 5% right and 5% down from (50%, 58%), each offset half a popup
            // width right and half a popup height up; earned slots are overdrawn with starOn.
            for (int i = 0; i < 3; i++) {
                graphics.drawRegion(GameData.starOff, GameData.resultStarRegions[i][0], 0, GameData.resultStarRegions[i][1], GameData.starOff.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                if (c < GameData.smallStarCount) {
                    graphics.drawRegion(GameData.starOn, GameData.resultStarRegions[c][0], 0, GameData.resultStarRegions[c][1], GameData.starOn.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }
                c++;
                j = j + 5;
                k = k + 5;

            }

            // bonusFrame wraps back to 0 as soon as it reaches 24, so this test holds on every
            // paint once the row is shown. It advances once per earned star per paint, and
            // bonusFrame / 8 picks sparkRegions 0..2.
            if (bonusFrame < 24) {
                j = 50;
                k = 58;
                // The sparkles start at the same point but step 4% at a time.
                for (int i = 0; i < GameData.smallStarCount; i++) {
                    graphics.drawRegion(GameData.sparkImage, GameData.sparkRegions[bonusFrame / 8][0], 0, GameData.sparkRegions[bonusFrame / 8][1], GameData.sparkImage.getHeight(), Sprite.TRANS_NONE, j * GameData.screenWidth / 100 + 2 * GameData.popup.getWidth() / 4, k * GameData.screenHeight / 100 - GameData.popup.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                    j = j + 4;
                    k = k + 4;
                    bonusFrame++;
                    if (bonusFrame == 24) {
                        bonusFrame = 0;
                    }
                }
            }
        }
        graphics.drawRegion(GameData.happyStrip, GameData.faceFrameX[animFrame / 6],
                0, GameData.frameWidth, GameData.happyStrip.getHeight(),
                Sprite.TRANS_NONE, 50 * GameData.screenWidth / 100,
                50 * GameData.screenHeight / 100 - 25 * GameData.popup.getHeight() / 100, Graphics.VCENTER | Graphics.HCENTER);
        animFrame++;
        if (animFrame >= 24) {
            animFrame = 0;
        }
        if (GameData.modeCampaign) {
            font.drawString(graphics, "No. of times played : " + timesPlayed,
                    50 * GameData.screenWidth / 100,
                    50 * GameData.screenHeight / 100 + 25 * GameData.popup.getHeight() / 100, Graphics.VCENTER | Graphics.HCENTER);
        }
        // paintSoftKeys sees state 8 and draws the left key from leftSoftPressed and the right key
        // from retryPressed.
        paintSoftKeys(graphics);

    }

    /**
     * The images go into static GameData fields, and font, resultFx and blastFx must already
     * exist. Any IOException from a single image propagates, except for blocks and backgrounds,
     * which are caught per file and leave null entries.
     */
    private static void loadImages() throws IOException {
        font.loadNamed(TextRenderer.readResource("/fontstrip2.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!(),.-'|/=%#$~+<>?:;[]{}@^_0123456789*&", 4, 15, true);


        // The splash images load first; paint releases each once its splash state has passed.
        GameData.twistLogo = Image.createImage("/twistlogo.png");
        GameData.splash = Image.createImage("/splash.png");

        GameData.imageMenuBg = Image.createImage("/menubg.png");

        GameData.imageMenuLogo = Image.createImage("/tagbt.png");


        GameData.imageButton = Image.createImage("/menubuttons.png");

        GameData.tierImage = Image.createImage("/levelsbt.png");

        GameData.menuTextImage = Image.createImage("/menutext.png");

        GameData.softKeyImage = Image.createImage("/bticon.png");
        GameData.imageBanner = Image.createImage("/level_splash_btn.png");

        GameData.cellImage = Image.createImage("/levelselectbt.png");

        GameData.starButton = Image.createImage("/starbt.png");

        GameData.bigStar = Image.createImage("/bigstar.png");

        GameData.shadowImage = Image.createImage("/shadow.png");

        GameData.starOn = Image.createImage("/star_on.png");

        GameData.starOff = Image.createImage("/star_off.png");

        // Aiming dots: updateKeyAim uses entries 0 to 3 and paintSlingshot entries up to
        // blockCount - 1; the file names run block01, block02 and so on.
        GameData.blockImages = new Image[GameData.blockCount];

        for (int i = 0; i < GameData.blockCount; i++) {
            try {
                GameData.blockImages[i] = Image.createImage("/block0" + (i + 1) + ".png");
            } catch (IOException ex) {
                IOException e = ex;
                ex.printStackTrace();
            }
        }

        GameData.backgrounds = new Image[GameData.backgroundCount];

        // Files are read from the highest number down, so entry 0 holds bg followed by
        // backgroundCount and the last entry holds bg1; with 4 backgrounds, backgrounds[3] is
        // bg1.png.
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

        resultFx.load(TextRenderer.readResource("/you&lost.GT"), true);
        // Four striker frames: 0 to 2 animate the thrown ball and 3 is the slingshot handle.
        GameData.strikerImages = new Image[4];

        for (int j = 0; j < 4; j++) {
            GameData.strikerImages[j] = Image.createImage("/Striker" + (j + 1) + ".png");
        }

        blastFx.load(TextRenderer.readResource("/blast.GT"), true);

        GameData.bigStar0 = Image.createImage("/bigstar0.png");

        GameData.starBlast = Image.createImage("/star_blast.png");

        GameData.sparkImage = Image.createImage("/starspark.png");


        GameData.starStrip = Image.createImage("/starstrip.png");

        // popup is the half-panel image that every dialog draws twice, once mirrored.
        GameData.popup = Image.createImage("/popup.png");
        GameData.imageSlot = Image.createImage("/star2.png");


        GameData.imageStar = Image.createImage("/star1.png");
    }

    /**
     * Draws the mode-select screen: logo, two labels, two buttons sliding in from opposite sides,
     * and the soft keys. The slide positions live in modeLeftPercent and modeRightX and advance
     * one step per paint; resetMenuSlides puts them back.
     */
    private void paintModeSelect(Graphics graphics) {

        // keyFrame is used as an index into softKeyRegions: 1 or 0 for the toggle icons.
        int keyFrame = 0;

        graphics.drawImage(GameData.imageMenuBg, 0, 0, 0);
        graphics.drawImage(GameData.imageMenuLogo, GameData.screenWidth - GameData.imageMenuLogo.getWidth() / 2,
                GameData.imageMenuLogo.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // The labels from menuTextRegions 6 and 7 are stacked a quarter logo height apart,
        // starting at the logo's vertical centre.
        int j = GameData.screenWidth - GameData.menuTextRegions[6][1];
        int k = GameData.imageMenuLogo.getHeight() / 2;
        for (int i = 6; i < 8; i++) {
            graphics.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[i][0], 0,
                    GameData.menuTextRegions[i][1], GameData.menuTextImage.getHeight(), Sprite.TRANS_NONE,
                    j, k, Graphics.VCENTER | Graphics.HCENTER);
            k = k + GameData.imageMenuLogo.getHeight() / 4;
        }

        for (int i = 0; i < 2; i++) {
            if (i % 2 == 0) {

                int buttonFrame;
                // The button shows its pressed frame while it is touched or highlighted by the
                // keys.
                if (GameData.endlessPressed || (GameData.menuIndex == 0)) {
                    buttonFrame = 1;
                } else {
                    buttonFrame = 0;
                }
                // modeLeftPercent is a percentage of the screen width, while modeRightX is in
                // pixels.
                graphics.drawRegion(GameData.imageButton, GameData.menuButtonRegions[buttonFrame][0], 0,
                        GameData.menuButtonRegions[buttonFrame][1], GameData.imageButton.getHeight(), Sprite.TRANS_NONE,
                        modeLeftPercent * GameData.screenWidth / 100, 35 * GameData.screenHeight / 100,
                        Graphics.VCENTER | Graphics.HCENTER);
                // Each button carries its label (region 4 or 5) and region 7, placed by fixed
                // offsets from the button centre.
                graphics.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[4][0], 0,
                        GameData.menuTextRegions[4][1], GameData.menuTextImage.getHeight(), Sprite.TRANS_NONE,
                        (modeLeftPercent + 6) * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 4,
                        35 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[7][0], 0,
                        GameData.menuTextRegions[7][1], GameData.menuTextImage.getHeight(), Sprite.TRANS_NONE,
                        (modeLeftPercent + 3) * GameData.screenWidth / 100 + GameData.menuTextRegions[4][1] / 2,
                        35 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

                if (modeLeftPercent <= 35) {
                    modeLeftPercent = modeLeftPercent + 5;
                }

            }

            if (i % 2 == 1) {
                int buttonFrame;
                if (GameData.campaignPressed || (GameData.menuIndex == 1)) {
                    buttonFrame = 1;
                } else {
                    buttonFrame = 0;
                }
                graphics.drawRegion(GameData.imageButton, GameData.menuButtonRegions[buttonFrame][0], 0,
                        GameData.menuButtonRegions[buttonFrame][1], GameData.imageButton.getHeight(),
                        Sprite.TRANS_MIRROR, modeRightX, 60 * GameData.screenHeight / 100,
                        Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[5][0], 0,
                        GameData.menuTextRegions[5][1], GameData.menuTextImage.getHeight(),
                        Sprite.TRANS_NONE, modeRightX + 4 * GameData.screenWidth / 100 - GameData.menuButtonRegions[0][1] / 4,
                        60 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[7][0], 0,
                        GameData.menuTextRegions[7][1], GameData.menuTextImage.getHeight(),
                        Sprite.TRANS_NONE, modeRightX - 7 * GameData.screenWidth / 100 + GameData.menuButtonRegions[0][1] / 4,
                        60 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

                if (modeRightX >= 65 * GameData.screenWidth / 100) {
                    modeRightX = modeRightX - 10 * GameData.screenWidth / 100;
                }

            }
        }

        if (GameData.backPressed) {
            keyFrame = 1;
        } else {
            keyFrame = 0;
        }
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[keyFrame][0], 0,
                GameData.softKeyRegions[keyFrame][1], GameData.softKeyImage.getHeight(),
                Sprite.TRANS_NONE, GameData.screenWidth - GameData.softKeyRegions[0][1], GameData.screenHeight - GameData.softKeyImage.getHeight(),
                0);

        // The back icon is shifted by half its own width so it sits centred on the right key while
        // drawn with a top-left anchor.
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0,
                GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE,
                GameData.screenWidth - GameData.softKeyRegions[0][1] / 2 - GameData.softKeyRegions[5][1] / 2,
                GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
        // On a pointer device both bottom-left icons are left out.
        if (GameData.usePointer) {
        } else {

            if (GameData.leftPressed) {

                keyFrame = 1;
            } else {
                keyFrame = 0;
            }
            graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[keyFrame][0], 0,
                    GameData.softKeyRegions[keyFrame][1], GameData.softKeyImage.getHeight(),
                    Sprite.TRANS_NONE, 0, GameData.screenHeight - GameData.softKeyImage.getHeight(),
                    0);

            graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[8][0], 0,
                    GameData.softKeyRegions[8][1], GameData.softKeyImage.getHeight(),
                    Sprite.TRANS_NONE, GameData.softKeyRegions[0][1] / 2,
                    GameData.screenHeight - GameData.softKeyImage.getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * paint level selection screen
     */
    private void drawLevelMap(Graphics g) {
        // Serves both grids: state 16 draws levels pageOffset to pageOffset + 19, state 17 levels
        // 60 to 79. It also records each cell's pixel position in cellX and cellY.
        g.drawImage(GameData.imageMenuBg, 0, 0, 0);

        //Logo    
        g.drawImage(GameData.imageMenuLogo, GameData.screenWidth - GameData.imageMenuLogo.getWidth() / 2, GameData.imageMenuLogo.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        //Selectable Menu icon
        int selectionIconX = GameData.screenWidth - GameData.imageMenuLogo.getWidth() / 2;
        int selectionIconY = GameData.imageMenuLogo.getHeight() / 2;

        // i takes the values 6 and 10, so two labels are stacked under the logo.
        for (int i = 6; i <= 10; i += 4) {
            g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[i][0], 0, GameData.menuTextRegions[i][1], GameData.menuTextImage.getHeight(), 0, selectionIconX, selectionIconY, Graphics.VCENTER | Graphics.HCENTER);
            selectionIconY += GameData.imageMenuLogo.getHeight() / 4;
        }

        int m = 0;


        int levelNumberDrawX = 10;
        int levelNumberDrawY = 25;
        // Unlock flags for the endless levels are copied from Levels while levelsNeedLoad is set.
        if (GameData.screenState == 16 && GameData.levelsNeedLoad) {
            for (int i = 0; i < 60; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);

                if (i == 60) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }
        if (GameData.screenState == 17 && GameData.levelsNeedLoad) {
            for (int i = 60; i < 80; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);

                if (i == 80) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }
        if (GameData.screenState == 16) {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    // Locked cells use frame 2 with no number; unlocked ones use frame 0 with the
                    // 1-based level number centred in the cell, 1% below its top.
                    if (!GameData.levelUnlocked[j + m + GameData.pageOffset]) {
                        g.drawRegion(GameData.cellImage, GameData.cellRegions[2][0], 0, GameData.cellRegions[2][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                    } else {
                        g.drawRegion(GameData.cellImage, GameData.cellRegions[0][0], 0, GameData.cellRegions[0][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                        font.drawString(g, "" + (j + 1 + m + GameData.pageOffset), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.cellRegions[0][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                    }
                    if (GameData.levelUnlocked[j + m + GameData.pageOffset]) {
                        // Icons start 5% of the width right of the cell's left edge and are spaced
                        // 4% apart. The icons are drawn after the slots, so the first getStars
                        // slots are covered by icons.
                        int slotIconDrawX_Lock = 5;
                        int starIconDrawX_Lock = 5;
                        for (int k = 0; k < GameData.starsPerLevel; k++) {
                            // Star slots sit three quarters of the way down the cell, starting 5%
                            // right of its left edge and 4% apart; with 3 slots a cell at x 10%
                            // gets them at 15%, 19% and 23%.
                            g.drawImage(GameData.imageSlot, (levelNumberDrawX + slotIconDrawX_Lock) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                            slotIconDrawX_Lock += 4;
                        }
                        for (int k = 0; k < Levels.getStars(j + m + GameData.pageOffset); k++) {
                            g.drawImage(GameData.imageStar, (levelNumberDrawX + starIconDrawX_Lock) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                            starIconDrawX_Lock += 4;
                        }
                    }
                    // While a press on an unlocked level is pending, the cell under pressX and
                    // pressY is redrawn with the pressed frame 1 and its stars.
                    if (GameData.levelUnlocked[level] && GameData.cellPressed) {
                        int slotIconDrawX = 5;
                        int starIconDrawX = 5;
                        if (pressX > levelNumberDrawX * GameData.screenWidth / 100 && pressX < (levelNumberDrawX * GameData.screenWidth / 100 + GameData.cellRegions[1][1]) && pressY > levelNumberDrawY * GameData.screenHeight / 100 && pressY < (levelNumberDrawY * GameData.screenHeight / 100 + GameData.cellImage.getHeight())) {
                            g.drawRegion(GameData.cellImage, GameData.cellRegions[1][0], 0, GameData.cellRegions[1][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                    levelNumberDrawY * GameData.screenHeight / 100, 0);
                            font.drawString(g, "" + (j + 1 + m + GameData.pageOffset),
                                    (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.cellRegions[1][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                            for (int k = 0; k < GameData.starsPerLevel; k++) {
                                g.drawImage(GameData.imageSlot, (levelNumberDrawX + slotIconDrawX) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                                slotIconDrawX += 4;
                            }
                            for (int k = 0; k < Levels.getStars(j + m + GameData.pageOffset); k++) {
                                g.drawImage(GameData.imageStar, (levelNumberDrawX + starIconDrawX) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                                starIconDrawX += 4;
                            }

                        }
                    }
                    // cellX and cellY are indexed by level, so entry 27 holds the pixel position
                    // of level 27's cell.
                    currentIndex = j + 1 + m + GameData.pageOffset;
                    GameData.cellX[currentIndex - 1] = (levelNumberDrawX * GameData.screenWidth / 100);
                    GameData.cellY[currentIndex - 1] = (levelNumberDrawY * GameData.screenHeight / 100);                    
                    levelNumberDrawX += 20;
                }
                m += 4;
                levelNumberDrawX = 10;
                levelNumberDrawY += 13;
            }
            // The selected cell is redrawn with the highlight frame at cursorX and cursorY,
            // which are used as percentages of screen width and height.
            if (!GameData.usePointer) {
                int slotIconDrawX_Lock = 5;
                int starIconDrawX_Lock = 5;
                // The keypad highlight is drawn only when the selected cell's level is unlocked.
                if (GameData.levelUnlocked[GameData.selectedLevel + GameData.pageOffset]) {

                    g.drawRegion(GameData.cellImage, GameData.cellRegions[1][0], 0, GameData.cellRegions[1][1], GameData.cellImage.getHeight(), 0, cursorX * GameData.screenWidth / 100,
                            cursorY * GameData.screenHeight / 100, 0);
                    font.drawString(g, "" + (GameData.selectedLevel + 1 + GameData.pageOffset),
                            (cursorX * GameData.screenWidth / 100 + (GameData.cellRegions[1][1] - font.stringWidth("" + (GameData.selectedLevel + 1 + GameData.pageOffset))) / 2), (cursorY + 1) * GameData.screenHeight / 100, 0);
                    for (int k = 0; k < GameData.starsPerLevel; k++) {
                        g.drawImage(GameData.imageSlot, (cursorX + slotIconDrawX_Lock) * GameData.screenWidth / 100, cursorY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                        slotIconDrawX_Lock += 4;
                    }
                    for (int k = 0; k < Levels.getStars(GameData.selectedLevel + GameData.pageOffset); k++) {
                        g.drawImage(GameData.imageStar, (cursorX + starIconDrawX_Lock) * GameData.screenWidth / 100, cursorY * GameData.screenHeight / 100 + 3 * GameData.cellImage.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                        starIconDrawX_Lock += 4;
                    }
                }
            }
        } else if (GameData.screenState == 17) {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!GameData.levelUnlocked[j + m + 60]) {
                        // Not unlocked
                        g.drawRegion(GameData.cellImage, GameData.cellRegions[2][0], 0, GameData.cellRegions[2][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                    } else {
                        g.drawRegion(GameData.cellImage, GameData.cellRegions[0][0], 0, GameData.cellRegions[0][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                        // Second-grid cells are numbered 1 to 20 rather than by level index.
                        font.drawString(g, "" + (j + 1 + m), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.cellRegions[0][1] - font.stringWidth("" + (j + 1 + m))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                    }
                    if (GameData.levelUnlocked[level] && GameData.cellPressed) {
                        if (pressX > levelNumberDrawX * GameData.screenWidth / 100 && pressX < (levelNumberDrawX * GameData.screenWidth / 100 + GameData.cellRegions[1][1]) && pressY > levelNumberDrawY * GameData.screenHeight / 100 && pressY < (levelNumberDrawY * GameData.screenHeight / 100 + GameData.cellImage.getHeight())) {

                            g.drawRegion(GameData.cellImage, GameData.cellRegions[1][0], 0, GameData.cellRegions[1][1], GameData.cellImage.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                    levelNumberDrawY * GameData.screenHeight / 100, 0);
                            font.drawString(g, "" + (j + 1 + m), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.cellRegions[1][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);

                        }
                    }
                    currentIndex = j + 1 + m + 60;
                    GameData.cellX[currentIndex - 1] = (levelNumberDrawX * GameData.screenWidth / 100);
                    GameData.cellY[currentIndex - 1] = (levelNumberDrawY * GameData.screenHeight / 100);
                    levelNumberDrawX += 20;
                }
                m += 4;
                levelNumberDrawX = 10;
                levelNumberDrawY += 13;
            }
            if (!GameData.usePointer) {
                if (GameData.levelUnlocked[GameData.selectedLevel + 60]) {

                    g.drawRegion(GameData.cellImage, GameData.cellRegions[1][0], 0, GameData.cellRegions[1][1], GameData.cellImage.getHeight(), 0, cursorX * GameData.screenWidth / 100,
                            cursorY * GameData.screenHeight / 100, 0);
                    font.drawString(g, "" + (GameData.selectedLevel + 1),
                            (cursorX * GameData.screenWidth / 100 + (GameData.cellRegions[1][1] - font.stringWidth("" + (GameData.selectedLevel + 1 + GameData.pageOffset))) / 2), (cursorY + 1) * GameData.screenHeight / 100, 0);

                }
            }
        }

        int buttonDrawIndex2 = 0;
        // The back key's pressed frame follows backPressed; on keypad phones the left key follows
        // leftPressed below.
        if (GameData.backPressed) {
            buttonDrawIndex2 = 1;
        }

        // right button
        g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[buttonDrawIndex2][0], 0, GameData.softKeyRegions[buttonDrawIndex2][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1],
                GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);        

        // right button icon
        g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0, GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1] / 2,
                GameData.screenHeight - GameData.softKeyImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        if (!GameData.usePointer) {
            int buttonDrawIndex = 0;
            if (GameData.leftPressed) {
                buttonDrawIndex = 1;
            }

            // left button
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[buttonDrawIndex][0], 0, GameData.softKeyRegions[buttonDrawIndex][1], GameData.softKeyImage.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);            

            // left button icon
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[8][0], 0, GameData.softKeyRegions[8][1], GameData.softKeyImage.getHeight(), 0, GameData.softKeyRegions[0][1] / 2,
                    GameData.screenHeight - GameData.softKeyImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Paint progress screen
     */
    private void drawTierSelect(Graphics g) {
        // Unlock flags for levels 0 to 59 are copied from Levels while levelsNeedLoad is set.
        if (GameData.levelsNeedLoad) {
            for (int i = 0; i < 60; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);
                if (i == 60) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }

        if (repaintNeeded) {
            starTotal = 0;
            for (int i = 0; i < 60; i++) {
                starTotal += Levels.getStars(i);
            }
            repaintNeeded = false;
        }

        // draw game background
        g.drawImage(GameData.imageMenuBg, 0, 0, 0);

        // Logo            
        g.drawImage(GameData.imageMenuLogo, GameData.screenWidth - GameData.imageMenuLogo.getWidth() / 2, GameData.imageMenuLogo.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);            

        // Selectable Menu icon
        int selectionIconX_Progress = GameData.screenWidth - GameData.menuTextRegions[6][1];
        int selectionIconY_Progress = GameData.imageMenuLogo.getHeight() / 2;

        // i takes the values 6 and 12, so two labels are stacked under the logo.
        for (int i = 6; i <= 12; i += 6) {
            g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[i][0], 0, GameData.menuTextRegions[i][1], GameData.menuTextImage.getHeight(), 0, selectionIconX_Progress, selectionIconY_Progress, Graphics.VCENTER | Graphics.HCENTER);
            selectionIconY_Progress += GameData.imageMenuLogo.getHeight() / 4;
        }

        // Three entries are centered at 50% of the width and at 25%, 45% and 65% of the height. An
        // entry whose tierUnlocked value is true gets frame 1, plus the overlay frame when its
        // option is set or selected. Any other entry gets frame 0.
        int buttonY_Progress = 25;
        for (int i = 0; i < 3; i++) {            
            if (tierUnlocked[i]) {
                g.drawRegion(GameData.tierImage, GameData.tierRegions[1][0], 0, GameData.tierRegions[1][1], GameData.tierImage.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                if (GameData.firstTierPressed || GameData.menuIndex == 0) {
                    if (i == 0) {
                        g.drawRegion(GameData.tierImage, GameData.tierRegions[2][0], 0, GameData.tierRegions[2][1], GameData.tierImage.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);                       
                    }
                }
                if (GameData.secondTierPressed || GameData.menuIndex == 1) {
                    if (i == 1) {
                        g.drawRegion(GameData.tierImage, GameData.tierRegions[2][0], 0, GameData.tierRegions[2][1], GameData.tierImage.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);                      
                    }
                }
                if (GameData.thirdTierPressed || GameData.menuIndex == 2) {
                    if (i == 2) {
                        g.drawRegion(GameData.tierImage, GameData.tierRegions[2][0], 0, GameData.tierRegions[2][1], GameData.tierImage.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
            } else {
                g.drawRegion(GameData.tierImage, GameData.tierRegions[0][0], 0, GameData.tierRegions[0][1], GameData.tierImage.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
            }            
            // Each entry is numbered 1 to 3, the number drawn near the top of its button.
            font.drawString(g, "" + (i + 1), 50 * GameData.screenWidth / 100 - font.stringWidth("" + (i + 1)) / 2, buttonY_Progress * GameData.screenHeight / 100 - GameData.tierImage.getHeight() + 2 * font.getLineHeight(), 0);
            
            buttonY_Progress += 20;
        }        

        g.setColor(255, 0, 0);
        // The star total sits in the starButton box at 85% of the height, with bigStar near its
        // right end.
        g.drawImage(GameData.starButton, 50 * GameData.screenWidth / 100, 85 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
        
        //unlocked level info
        if (GameData.levelUnlocked[20]) {
            maxStars = 120;
        }
        if (GameData.levelUnlocked[40]) {
            maxStars = 180;
        }

        // The x position is measured from a fixed "/  120" text rather than from the drawn string,
        // so the total stays in place whatever maxStars is.
        font.drawWrappedString(g, " " + starTotal + " " + "/" + " " + maxStars, 50 * GameData.screenWidth / 100 - font.stringWidth(starTotal + "    /  120 ") / 2, 83 * GameData.screenHeight / 100, 65 * GameData.screenWidth / 100, 80 * GameData.screenHeight / 100, 0);
        g.drawImage(GameData.bigStar, 52 * GameData.screenWidth / 100 + GameData.starButton.getWidth() / 2 - GameData.bigStar.getWidth(), 85 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

        int buttonDrawIndex = 0;
        if (GameData.backPressed) {
            buttonDrawIndex = 1;
        }

        // right button
        g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[buttonDrawIndex][0], 0, GameData.softKeyRegions[buttonDrawIndex][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - GameData.softKeyRegions[0][1],
                GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);        

        // right button icon
        g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[5][0], 0, GameData.softKeyRegions[5][1], GameData.softKeyImage.getHeight(), 0, GameData.screenWidth - (GameData.softKeyRegions[0][1] / 2 + GameData.softKeyRegions[5][1] / 2),
                GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
        
        if (!GameData.usePointer) {
            int m = 0;
            if (GameData.leftPressed) {
                m = 1;
            }
            // left button
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[m][0], 0, GameData.softKeyRegions[m][1], GameData.softKeyImage.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);

            // left button icon
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[8][0], 0, GameData.softKeyRegions[8][1], GameData.softKeyImage.getHeight(), 0, GameData.softKeyRegions[0][1] / 2,
                    GameData.screenHeight - GameData.softKeyImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * paint menu screen
     */
    private void drawPauseMenu(Graphics g) {

        // Rows 0 and 2 start at 25% and rows 1 and 3 at 42% of the height, each column stepping
        // 35% down.
        int evenRowY, oddRowY;
        evenRowY = 25 * GameData.screenHeight / 100;
        oddRowY = 42 * GameData.screenHeight / 100;

        // draw game background
        g.drawImage(GameData.imageMenuBg, 0, 0, 0);

        //Slider Selectable Option
        for (int i = 0; i < 4; i++) {
            int m;
            if (i % 2 == 0) {
                if (i == 0) {
                    // Each row's slider uses the lit frame 1 when its flag is set or its option is
                    // selected: row 0 with resumePressed, row 1 with restartPressed, row 2 with
                    // levelsPressed, row 3 with quitPressed. They carry sprites 8, 9, 10 and 11.
                    if (GameData.resumePressed || GameData.menuIndex == 0) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageButton, GameData.menuButtonRegions[m][0], 0, GameData.menuButtonRegions[m][1], GameData.imageButton.getHeight(), 0, menuLeftX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[8][0], 0, GameData.menuTextRegions[8][1], GameData.menuTextImage.getHeight(), 0, menuLeftX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                }
                if (i == 2) {
                    if (GameData.levelsPressed || GameData.menuIndex == 2) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageButton, GameData.menuButtonRegions[m][0], 0, GameData.menuButtonRegions[m][1], GameData.imageButton.getHeight(), 0, menuLeftX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[10][0], 0, GameData.menuTextRegions[10][1], GameData.menuTextImage.getHeight(), 0, menuLeftX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);                   
                }                
                // Each even row nudges menuLeftX by 5% of the width while it is at or below 30%,
                // so one paint can move it twice and row 2 is drawn one step right of row 0 until
                // it settles. On a 240-wide screen starting from 0 it goes 12, 24 / 36, 48 / 60,
                // 72 / 84 and stops at 84 (35%), where both rows line up.
                if (menuLeftX <= (30 * GameData.screenWidth / 100)) {
                    menuLeftX += 5 * GameData.screenWidth / 100;
                }
                evenRowY += 35 * GameData.screenHeight / 100;
            } else if (i % 2 == 1) {
                int sliderOptionWidth = GameData.imageButton.getWidth();
                if (i == 1) {
                    if (GameData.restartPressed || GameData.menuIndex == 1) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    // transform 2 mirrors the slider horizontally
                    g.drawRegion(GameData.imageButton, GameData.menuButtonRegions[m][0], 0, GameData.menuButtonRegions[m][1], GameData.imageButton.getHeight(), 2, menuRightX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[9][0], 0, GameData.menuTextRegions[9][1], GameData.menuTextImage.getHeight(), 0, menuRightX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    
                }
                if (i == 3) {
                    if (GameData.quitPressed || GameData.menuIndex == 3) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageButton, GameData.menuButtonRegions[m][0], 0, GameData.menuButtonRegions[m][1], GameData.imageButton.getHeight(), 2, menuRightX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.menuTextImage, GameData.menuTextRegions[11][0], 0, GameData.menuTextRegions[11][1], GameData.menuTextImage.getHeight(), 0, menuRightX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);                    
                }
                // menuRightX only ever moves left here, by 10% of the width per odd row while it
                // is at or right of 55%, so it animates only if it was set at least that far right
                // before painting. On a 240-wide screen starting from 240 it steps 216, 192, 168,
                // 144, 120 and stops at 120 (50%).
                if (menuRightX >= (55 * GameData.screenWidth / 100)) {
                    menuRightX -= 10 * GameData.screenWidth / 100;
                }

                oddRowY += 35 * GameData.screenHeight / 100;
            }
        }  
      
        if (!GameData.usePointer) {
            int buttonDrawIndex = 0;
            if (GameData.leftPressed) {
                buttonDrawIndex = 1;
            }

            // left button
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[buttonDrawIndex][0], 0, GameData.softKeyRegions[buttonDrawIndex][1], GameData.softKeyImage.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.softKeyImage.getHeight(), 0);
            
            // left button icon
            g.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[8][0], 0, GameData.softKeyRegions[8][1], GameData.softKeyImage.getHeight(), 0, GameData.softKeyRegions[0][1] / 2,
                    GameData.screenHeight - GameData.softKeyImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);            
           
        }       
    }   

        /**
         * Draws the character introduction for levels 0, 5, 10, 20 and 30 according to introPage.
         * Level 0 has two pages and closes on page 2; the others have one page and close on page
         * 1. Closing sets introClosed, clears introShowing and turns showHud back on, so paint
         * stops calling this method.
         */
        private void paintIntro(Graphics graphics)
{
    String title;
    switch(level)
    {
    default:
        break;

    case 0:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "DRAGGER";
            font.drawWrappedString(graphics, title, (((50 * GameData.screenWidth) / 100) - font.stringWidth(title) / 2) + 0, 0 + (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (2 * GameData.popup.getWidth()) - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            // draggerFrame is shared with the help page and the play screen, so this animation
            // resumes wherever they left it.
            if(GameData.draggerFrame < 21)
            {
                graphics.drawImage(GameData.strikerImages[GameData.draggerFrame / 7], (((50 * GameData.screenWidth) / 100) - 0) - GameData.strikerImages[0].getWidth() / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.draggerFrame == 21)
                    GameData.draggerFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Most powerful character in this sad world. Touch and drag him to spreads happiness to other characters.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            // showHud stays off while the panel is open, hiding the HUD behind it.
            GameData.showHud = false;
        }
        if(GameData.introPage == 1)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (50 * GameData.screenWidth) / 100 - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((50 * GameData.screenWidth) / 100 + GameData.popup.getWidth() / 2) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "SANDER";
            font.drawWrappedString(graphics, title, (((50 * GameData.screenWidth) / 100) - font.stringWidth(title) / 2) + 0, 0 + (50 * GameData.screenHeight) / 100 - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (2 * GameData.popup.getWidth()) - (15 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            // faceFrameX needs at least four entries: frames 0 to 23 divided by 6 select columns
            // 0 to 3 of the sheet.
            if(GameData.sanderFrame < 24)
            {
                graphics.drawRegion(GameData.sadyStrip, GameData.faceFrameX[GameData.sanderFrame / 6], 0, GameData.frameWidth, GameData.sadyStrip.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.sanderFrame >= 24)
                    GameData.sanderFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Sander is just one step away from the happy world. Dragger or Hurro can make him Happy in a single hit.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            GameData.showHud = false;
        }
        if(GameData.introPage == 2)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.showHud = true;
        }
        break;

    case 5:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((((50 * GameData.screenWidth) / 100) + GameData.popup.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "MAWK";
            font.drawWrappedString(graphics, title, ((((50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (((2 * GameData.popup.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.popup.getHeight(), 0);
            if(GameData.mawkFrame < 24)
            {
                graphics.drawRegion(GameData.madStrip, GameData.faceFrameX[GameData.mawkFrame / 6], 0, GameData.frameWidth, GameData.madStrip.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.mawkFrame >= 24)
                    GameData.mawkFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Mawk is 2 steps away to happiness. Dragger or Hurro can make him Happy in 2 hits.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            GameData.showHud = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.showHud = true;
        }
        break;

    case 10:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((((50 * GameData.screenWidth) / 100) + GameData.popup.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "ADREME";
            font.drawWrappedString(graphics, title, ((((50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (((2 * GameData.popup.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.popup.getHeight(), 0);
            if(GameData.adremeFrame < 24)
            {
                graphics.drawRegion(GameData.angryStrip, GameData.faceFrameX[GameData.adremeFrame / 6], 0, GameData.frameWidth, GameData.angryStrip.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.adremeFrame >= 24)
                    GameData.adremeFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Adreme is 3 steps away to happiness. Dragger or Hurro can make him Happy in 3 hits.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            GameData.showHud = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.showHud = true;
        }
        break;

    case 20:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((((50 * GameData.screenWidth) / 100) + GameData.popup.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "FURANT";
            font.drawWrappedString(graphics, title, ((((50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (((2 * GameData.popup.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.popup.getHeight(), 0);
            if(GameData.furantFrame < 24)
            {
                graphics.drawRegion(GameData.furyStrip, GameData.faceFrameX[GameData.furantFrame / 6], 0, GameData.frameWidth, GameData.furyStrip.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.furantFrame >= 24)
                    GameData.furantFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Furant has a negative power and converts all others into angry. Only Dragger can finish his negative impact.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            GameData.showHud = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.showHud = true;
        }
        break;

    case 30:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.popup.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.popup, 0, 0, GameData.popup.getWidth(), GameData.popup.getHeight(), Sprite.TRANS_MIRROR, ((((50 * GameData.screenWidth) / 100) + GameData.popup.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "FLUPPER";
            font.drawWrappedString(graphics, title, ((((50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 2 + 2 * font.getLineHeight(), (((2 * GameData.popup.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.popup.getHeight(), 0);
            if(GameData.flupperFrame < 24)
            {
                graphics.drawRegion(GameData.fireball, GameData.faceFrameX[GameData.flupperFrame / 6], 0, GameData.frameWidth, GameData.fireball.getHeight(), Sprite.TRANS_NONE, (((50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, (((50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.strikerImages[0].getHeight() + (3 * font.getLineHeight()) / 4, 0);
                if(++GameData.flupperFrame >= 24)
                    GameData.flupperFrame = 0;
            }
            font.drawWrappedString(graphics, "^^Nobody can make him happy, Better to stay away either he will explode.", (15 * GameData.screenWidth) / 100, (((50 * GameData.screenHeight) / 100) - 0) - GameData.popup.getHeight() / 4, ((2 * GameData.popup.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.popup.getHeight(), 0);
            GameData.showHud = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.showHud = true;
        }
        break;
    }
    // The left key, which turns the page, is drawn only while the intro is open; its pressed frame
    // follows leftSoftPressed.
    if(!GameData.introClosed)
    {
        int i = GameData.leftSoftPressed ? 1 : 0;
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[i][0], 0, GameData.softKeyRegions[i][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, 0, (GameData.screenHeight) - GameData.softKeyImage.getHeight(), 0);
        // The label from region 2 is centred over the left key, whose width is
        // softKeyRegions[0][1].
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[2][0], 0, GameData.softKeyRegions[2][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}

/**
 * Draws the right key of the play screen and, on screens 8 and 18, a left key as well. The right
 * key is centred in the bottom-right corner; its frame and label depend on the screen.
 */
private static void paintSoftKeys(Graphics graphics)
{
    int rightFrame = 0;
    int leftLabel = 0;
    int leftFrame = 0;
    int rightLabel = 4;
    // Only screen states 8 and 18 draw a left key. State 18 reads backPressed instead of
    // leftSoftPressed and uses label 5 instead of 2.
    if(GameData.screenState == 8 || GameData.screenState == 18)
    {
        if(GameData.screenState == 8)
        {
            rightFrame = GameData.retryPressed ? 1 : 0;
            leftFrame = GameData.leftSoftPressed ? 1 : 0;
            rightLabel = 3;
            leftLabel = 2;
        } else
        if(GameData.screenState == 18)
        {
            rightFrame = GameData.retryPressed ? 1 : 0;
            leftFrame = GameData.backPressed ? 1 : 0;
            rightLabel = 3;
            leftLabel = 5;
        }
        // On screens 8 and 18 the right key is drawn here and drawn again below with the same
        // frame.
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[rightFrame][0], 0, GameData.softKeyRegions[rightFrame][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, (GameData.screenWidth) - GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The left key is cut with row 0's width and the source x of the chosen frame.
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[leftFrame][0], 0, GameData.softKeyRegions[0][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, 0, (GameData.screenHeight) - GameData.softKeyImage.getHeight(), 0);
        graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[leftLabel][0], 0, GameData.softKeyRegions[leftLabel][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    // Outside states 8 and 18, rightFrame stays 0 and rightLabel stays 4, so the right key shows region 0 and label
    // 4.
    int pauseFrame = GameData.pausePressed ? 1 : 0;
    graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[pauseFrame][0], 0, GameData.softKeyRegions[pauseFrame][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, (GameData.screenWidth) - GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[rightFrame][0], 0, GameData.softKeyRegions[rightFrame][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, (GameData.screenWidth) - GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    graphics.drawRegion(GameData.softKeyImage, GameData.softKeyRegions[rightLabel][0], 0, GameData.softKeyRegions[rightLabel][1], GameData.softKeyImage.getHeight(), Sprite.TRANS_NONE, (GameData.screenWidth) - GameData.softKeyRegions[0][1] / 2, (GameData.screenHeight) - GameData.softKeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
}




	/**
	 * Keypad aiming, called by paint while play is active and the banner is gone. It draws a
	 * ten-dot trail from balls[0] to the aim point and moves that point by aimPhase: phase 0
	 * circles it around the ball, phase 1 swings it out and back along the chosen direction, phase
	 * 2 stops it and resets the direction.
	 */
	private void updateKeyAim(Graphics g){
		if(GameData.shotsLeft>0){
	                // No trail is drawn while aimPhase is 2.
	                if (aimPhase != 2){
    			    //draw the aiming trail from the ball towards the aim point
                            g.setColor(0,0,0);
                                
                                // Each dot steps a tenth of the way: ball at (100, 100) and aim at
                                // (200, 100) give dots at x 100, 110, up to 190.
                                double xspace = (aimX-balls[0].x)/10;
            		        double yspace = (aimY-balls[0].y)/10;
            		        int ind = 9;
            		        for(int i = 0; i < 10; i++){
            		            // ind counts down from 9, so ind / 3 gives image 3 for the first
            		            // dot, then 2, 2, 2, 1, 1, 1, 0, 0, 0. blockImages needs at least
            		            // four entries.
            		            g.drawImage(GameData.blockImages[ind/3],(int) (balls[0].x+xspace*i), (int) (balls[0].y+yspace*i), 0);
            		            if(ind > 0)ind--;
            		        }
                                
                        }
		        if (aimPhase == 0){
			    	if (++aimTick < 300) {
			    		// The aim point sits on a circle of radius aimRadius around the ball at
			    		// the current angle, which turns 1 degree per call, a full turn every 360
			    		// frames.
			    		aimX = balls[0].x + Math.cos(Math.toRadians(angle))*GameData.aimRadius;
			            aimY = balls[0].y + Math.sin(Math.toRadians(angle))*GameData.aimRadius;
			    		aimTick = 0;
			    	}
		        	angle += 1;
		        } else if (aimPhase == 1) {
		        	 // dist is measured before this call's step, so the turn inward happens one
		        	 // step after crossing 200.
		        	 int dist = (int)Math.sqrt((aimX - balls[0].x)*(aimX - balls[0].x)+ (aimY - balls[0].y)*(aimY - balls[0].y));
			    	 switch(dragState){
			    	 	// The aim point moves 2 pixels per call along the current direction.
			    	 	case 0:	aimX += 2*Math.cos(Math.toRadians(angle));
                                                aimY += 2*Math.sin(Math.toRadians(angle));
			    	 		if (dist >= 200) dragState = 1;
			    	 		break;
			    	 	case 1: aimX -= 2*Math.cos(Math.toRadians(angle));
                                                aimY -= 2*Math.sin(Math.toRadians(angle));
			    	 		break;
			    	 }
			    	
			    	 // Below 10 pixels the motion turns outward again, so the aim point swings
			    	 // between roughly 10 and 200 pixels for as long as aimPhase stays 1.
			    	 if (dist < 10) dragState = 0;
		         }
		        if (aimPhase == 2) {
		        	// The aim point itself stays where phase 1 left it; only the swing state and
		        	// the direction are reset.
		        	dragState = 0;
		        	angle = 0;
		        }
		    }
    }

	/**
	 * Draws the touch pull: ten dots from balls[0] toward the drag point, ten dots the opposite
	 * way whose image grows with the pull length, and the striker handle at the far end of that
	 * opposite side.
	 */
	private void paintSlingshot(Graphics graphics){
		if(GameData.dragging){	
  			// Coordinates are truncated to int before the length is taken.
  			double dist= Math.sqrt(( (int)GameData.pullX-(int)GameData.pullStartX )*((int)GameData.pullX - (int)GameData.pullStartX ) + ((int)GameData.pullY-(int)GameData.pullStartY )*( (int)GameData.pullY - (int)GameData.pullStartY ));
			int height=(this.getHeight()>this.getWidth())?this.getHeight()/2:this.getWidth()/2;
			// Picks the dot image from the pull length as a share of half the canvas's longer
			// side. For example, a 320-pixel-tall canvas gives 160, and a 80-pixel pull gives 50.
			// With 4 dot images that is 50 / 25 = 2. GameData.blockCount must be between 1 and
			// 100, or 100 / blockCount is zero.
			int ratio= ((int) dist*100/(height))/(100/GameData.blockCount);
			// Pulls longer than half the longer side are capped at the last dot image.
			if(ratio>GameData.blockCount-1) ratio=GameData.blockCount-1;
			// Integer division drops remainders, so a pull shorter than 10 pixels along an axis
			// gives no spread along that axis.
			int xspace = ((int)GameData.pullX-(int)GameData.pullStartX)/10;
			int yspace = ((int)GameData.pullY-(int)GameData.pullStartY)/10;
			for(int i = 0; i < 10; i++){
				graphics.drawImage(GameData.blockImages[0],(int) balls[0].x+xspace*i, (int) balls[0].y+yspace*i, 0);
                                graphics.drawImage(GameData.blockImages[ratio],(int) balls[0].x-xspace*i, (int) balls[0].y-yspace*i, 0);
			}
			// The handle sits ten steps from the ball opposite the drag, the drag point mirrored
			// through the ball.
			graphics.drawRegion(GameData.strikerImages[3], 0, 0, GameData.strikerImages[3].getWidth(), GameData.strikerImages[3].getHeight(), Sprite.TRANS_NONE, (int)balls[0].x-xspace*10, (int)balls[0].y-yspace*10, Graphics.HCENTER|Graphics.VCENTER);
		}
	}
	

    /**
     * MIDP calls this when the canvas leaves the screen; active play moves to the pause menu and
     * any touch in progress is dropped.
     */
    protected final void hideNotify() {
	if (GameData.screenState == 3) {
	    GameData.moving = GameData.dragging = GameData.touching = false;
	    GameData.screenState = 19;
	}
    }

    /**
     * Does the same when the canvas is shown again, so a return to the game lands in the pause
     * menu rather than straight in play.
     */
    protected final void showNotify() {
	if (GameData.screenState == 3) {
	    GameData.dragging = GameData.touching = GameData.moving = false;
	    GameData.screenState = 19;
	}
    }

    /**
     * Restores per-game counters to the same values the fields start with (3 lives, moodPercent 75,
     * maxStars 60). The level number and the scroll values set by resetMenuSlides are left unchanged.
     */
    private void resetGame() 
{
    // Clearing dragging and touching drops any pull in progress, and clearing levelDone lets shots
    // be taken again.
    GameData.dragging = GameData.levelDone = false;
    GameData.touching = false;
    GameData.showHud = true;
    GameData.allHappy = false;
    // happyCount and fixedCount must be zero before initLevel, which adds to them.
    GameData.score = GameData.hitCount = GameData.shotCount = GameData.happyCount = GameData.fixedCount = 0;
    lives = 3;
    GameData.blastFrame = 0;
    GameData.animDelay = 10;
    moodPercent = 75;
    // bannerX 0 restarts the banner slide, and play input waits until it passes 100 again.
    bannerX = GameData.menuIndex = 0;
    GameData.targetHit = false;
    GameData.winTicks = GameData.smallStarCount = 0;
    maxStars = 60;
    // resultRecorded 0 lets the next result screen unlock and record once.
    GameData.idleTicks = resultRecorded = 0;
    creditScroll = 0.0F;
}

/**
 * Puts every sliding element back at its start: both menu columns and the mode buttons at the
 * screen edges, and the credits roll and blast animation at 0.
 */
private void resetMenuSlides()
{
    menuRightX = GameData.screenWidth;
    // The inner edge leaves room for two icons, taking the width from cellRegions[0][1].
    innerRightEdge = GameData.screenWidth - 2 * GameData.cellRegions[0][1];
    menuLeftX = modeLeftPercent = 0;
    creditScroll = 0.0F;
    modeRightX = GameData.screenWidth;
    GameData.blastFrame = 0;
    GameData.animDelay = 10;
}

// rect holds x, y, width and height; edges are excluded
private static boolean contains(int x, int y, int rect[])
{
    // With rect {10, 20, 30, 40}, x from 11 to 39 and y from 21 to 59 are inside; a touch exactly
    // on x 10 or x 40 is outside.
    if(x > rect[0] && x < rect[0] + rect[2] && y > rect[1] && y < rect[1] + rect[3])
        return true;
    else
        return false;
}
}
