import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

public final class GameCanvas extends Canvas implements Runnable {

    private Actor[] balls;
    private Vector actors;
    private Vector events;
    private double aimX;
    private double aimY;
    private double angle = 0.0;
    private int frameCount = 0;
    private int dragState;
    private int endState = 0;
    private int animFrame = 0;
    private HighScoreStore highScores;
    private PromoLauncher banner;
    private LevelCell[] levels;
    private int lives = 3;
    private int pauseFrames;
    private int timesPlayed = 1;
    private int hitCount;
    private int gridOffset;
    private int frameDelay = 20;
    private int pauseTicks = 0;
    private static TextRenderer font;
    static TextRenderer blastFx;
    private static TextRenderer gameplayScreen;
    private int level = 0;
    private int cursorY = 0;
    private int tempX;
    private int tempY;
    private int tempWidth;
    private int tempHeight;
    private Levels options;
    private int buttonHeight = 40;
    private int selectedOption = 0;
    private int currentIndex = 0;
    private int bonusFrame = 0;
    private int sceneIndex = 0;
    private int frameLimit = 60;
    private int jumpHeight = 75;
    private boolean repaintNeeded = true;
    private int offsetX;
    private int offsetY;
    private double angleUnit;
    private double angle2;
    private int stepCount;
    private boolean[] optionFlags = {true, false, false};
    private String[] creditLines = {"Dragger", "", "Info and Support:", "Version 1.0.0", "(c)2012 Sample Games", "WWW.SAMPLEGAMES.EXAMPLE", "support@samplegames.example.", "Developed and published by", "Sample Games, Inc.", "", "Director:", "Jordan Reed", "", "Executive Producer:", "Casey Lane", "", "Designer:", "Morgan Hale", "", "Programmer:", "Taylor Brooks", "", "Art:", "Riley Stone", "", "QA:", "Avery Quinn", "Drew Carter", "", "Special Thanks:", "Jamie Ford", "Sam Porter", ""};
    private int collisionFlag;
    private float scale;
    private MIDlet midlet;

    public GameCanvas(DraggerMidlet pMidlet) {
        // Full-screen mode is set first so that the getWidth() and getHeight() calls below return
        // the full display size.
        setFullScreenMode(true);
        midlet = pMidlet;
        highScores = new HighScoreStore(midlet);
        banner = new PromoLauncher(midlet);
        GameData.screenHeight = getHeight();
        GameData.screenWidth = getWidth();
        options = new Levels();
        // Indices 0 and 60 are forced true and written back on every start, whatever was stored
        // before.
        GameData.visitedFlags[0] = true;
        GameData.visitedFlags[60] = true;
        Levels.saveFlag(0, GameData.visitedFlags[0]);
        Levels.saveFlag(60, GameData.visitedFlags[60]);
        Levels.setFlag(0, true);
        // The bound of 3 matches the length of optionFlags; the defaults in its initializer are
        // overwritten by the stored values.
        for (int i1 = 0; i1 < 3; i1++) {
            optionFlags[i1] = Levels.readFlag(i1);
        }
        selectedOption = 0;
        resetLevel();
        font = new TextRenderer();
        blastFx = new TextRenderer();
        gameplayScreen = new TextRenderer();
        levels = new LevelCell[4];
        GameData.scoreTable = new int[80];
        GameData.levelTimes = new int[80];
        // The rectangle tables below call getHeight() on GameData images, so those images must
        // exist before this constructor reaches them.
        loadImages();
        // Probe the device's input capabilities with a throwaway canvas
        Canvas canvas;
        boolean hasPointerEvents = (canvas = new PointerTestCanvas(this)).hasPointerEvents();
        boolean hasRepeatEvents = canvas.hasRepeatEvents();
        if (hasPointerEvents) {
            GameData.pointerEvents = true;
            GameData.repeatEvents = false;
        }
        if (hasRepeatEvents) {
            GameData.pointerEvents = false;
            GameData.repeatEvents = true;
        }
        // Pointer input wins when both are reported. This check must stay after the repeat-events
        // check, which would otherwise leave repeat mode selected.
        if (hasRepeatEvents && hasPointerEvents) {
            GameData.pointerEvents = true;
            GameData.repeatEvents = false;
        }
        // If neither capability is reported, pointerMode and usePointer keep their previous
        // values.
        if (GameData.pointerEvents) {
            GameData.pointerMode = -1;
            GameData.usePointer = true;
        } else if (GameData.repeatEvents) {
            GameData.pointerMode = 0;
            GameData.usePointer = false;
        }
        GameData.showIntro = true;
        GameData.showHelp = false;
        hitCount = 10;
        gridOffset = 25;
        // Each row is {x, y, width, height}, centred on a percentage of the screen, with integer
        // division. For example, with a width of 240 and a sprite width of 100, x = 35*240/100 -
        // 100/2 = 84 - 50 = 34.
        GameData.hitboxesA = new int[][]{{35 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 25 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}, {55 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 42 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}, {35 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 60 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}, {55 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 77 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}};
        GameData.hitboxesB = new int[][]{{40 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 35 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}, {60 * GameData.screenWidth / 100 - GameData.spriteRects[0][1] / 2, 60 * GameData.screenHeight / 100 - GameData.imageButton.getHeight() / 2, GameData.spriteRects[0][1], GameData.imageButton.getHeight()}};
        GameData.arrowRects = new int[][]{{50 * GameData.screenWidth / 100 - GameData.iconRects[0][1] / 2, 25 * GameData.screenHeight / 100 - GameData.imageArrow.getHeight() / 2, GameData.iconRects[0][1], GameData.imageArrow.getHeight()}, {50 * GameData.screenWidth / 100 - GameData.iconRects[0][1] / 2, 45 * GameData.screenHeight / 100 - GameData.imageArrow.getHeight() / 2, GameData.iconRects[0][1], GameData.imageArrow.getHeight()}, {50 * GameData.screenWidth / 100 - GameData.iconRects[0][1] / 2, 65 * GameData.screenHeight / 100 - GameData.imageArrow.getHeight() / 2, GameData.iconRects[0][1], GameData.imageArrow.getHeight()}};
        // Splits the screen at its horizontal midpoint into a left entry and a right entry.
        GameData.viewRects = new int[][]{{0, 0, 50 * GameData.screenWidth / 100, GameData.screenHeight}, {50 * GameData.screenWidth / 100, 0, GameData.screenWidth, GameData.screenHeight}};
        // Pins two HUD boxes to the bottom-left and bottom-right corners, each as tall as the
        // letters image.
        GameData.hudRects = new int[][]{{0, GameData.screenHeight - GameData.imageLetters.getHeight(), GameData.hudSizes[0][1], GameData.imageLetters.getHeight()}, {GameData.screenWidth - GameData.hudSizes[0][1], GameData.screenHeight - GameData.imageLetters.getHeight(), GameData.hudSizes[0][1], GameData.imageLetters.getHeight()}};
    }

}
