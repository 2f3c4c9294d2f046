/*
 * Holds the game's shared state as static fields and no methods: throw and physics tuning, level
 * tables, loaded images, screen and menu state, pressed flags of the input handlers, and collision
 * scratch values. Other classes read and write these fields directly, so every part of the game
 * sees one copy of each, and a value stays until some code assigns it again. Field initializers
 * and the static block run once, in textual order, when the class is first initialized. The level
 * tables are plain nested int arrays: levelShots has 80 entries, levelFaceData lists each face as
 * {y, x, mood}, and levelStarData holds 60 levels of exactly three stars each, all of kind 1.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Being final, the class cannot be subclassed. Its implicit constructor still exists, but since
 * there are no instance fields an instance would carry no state of its own.
 */
public final class GameData {

	/**
	 * Numeric fields without an initializer, here and below, start at 0 or 0.0, and booleans start
	 * false, as Java does for static fields.
	 */
	static int spawnCount;
	static int lastSpawn;
	static double pullX;
	static double pullY;
	/**
	 * Speed of a throw: the Dragger leaves at a quarter of the pull times throwSpeed pixels per
	 * frame.
	 */
	static double throwSpeed = 1.0;
	/**
	 * pullStartX, which goes with this field, is declared further down beside the position and
	 * bounds fields.
	 */
	static double pullStartY;
	/**
	 * The explicit 0 here and on moodTotal matches the default, so removing it changes nothing.
	 */
	static int startMoodTotal = 0;
	static int moodTotal = 0;
	/**
	 * Share of its velocity that a face moves in one frame.
	 */
	static double timeStep = 0.65;
	static boolean shotInFlight = false;
	/**
	 * Each frame a face keeps this share of its velocity.
	 */
	static double friction = 0.96;
	/**
	 * Whether the pause key works in a level: not while a throw is being aimed, nor once the level
	 * is over.
	 */
	static boolean pauseAllowed = false;
	/**
	 * Null until assigned, as are cellX, cellY and every Image field without an initializer.
	 */
	static Image[] spriteFrames;
	/**
	 * Being private, tileSize is hidden from other classes, and this class reads it only in the
	 * initializer of frameDelay below.
	 */
	private static int tileSize = 50;
	/**
	 * The int division happens first and the result is then widened to long, so 1000 / 50 gives
	 * 20; a tileSize of 30 would give 33, not 33.33. The value is fixed at class initialization,
	 * and later changes to tileSize do not update it. This line must stay after tileSize, because
	 * a forward reference by simple name in a static initializer does not compile.
	 */
	public static long frameDelay = 1000 / tileSize;
	/**
	 * With no initializer gravity is 0.0, so any motion it drives stays flat until some code sets
	 * it.
	 */
	static double gravity;
	static boolean allHappy = false;
	static int[] cellX;
	static int[] cellY;
	static double velocityX;
	static double posX;
	static double posY;
	static double velocityY;
	static double pullStartX;
	static double targetY;
	static double boundsLeft;
	static double boundsTop;
	static double boundsRight;
	static Image imageBackground;
	static Image imageHero;
	static Image imageEnemy;
	static Image imageBullet;
	static Image imageCoin;
	static Image imageDoor;
	static Image imageKey;
	static Image imageBox;
	static Image imageSpring;
	static Image imagePlatform;
	static Image imageSpike;
	static Image imageGoal;
	static Image[] imageAnimFrames;
	static Image[] imageEffects;
	/**
	 * The number of /block0N.png dot images of the throw band, and of /bgN.png backgrounds, one for
	 * each count of lives.
	 */
	static int blockCount = 4;
	static int backgroundCount = 4;
	static int score;
	/**
	 * highScore, coinCount and keyCount are public, so code outside the package can reach them,
	 * while score is package-private.
	 */
	public static int highScore;
	public static int coinCount = 0;
	public static int keyCount = 0;
	/**
	 * Set back to 10 on every level start and never read.
	 */
	static int animDelay = 10;
	static int shakeTimer;
	static boolean levelComplete = false;
	static double elapsedTime;
	static int deathCount = 0;
	static int retryCount = 0;
	/**
	 * Three matches the three stars per level in levelStarData, the three entries of hudStarX and
	 * the three rows of resultStarRegions, but each is a separate literal and changing one does
	 * not change the others.
	 */
	static int starsPerLevel = 3;
	/**
	 * Eight rows of ten give 80 entries, the same length as levelUnlocked below. The last two rows
	 * are all 1.
	 */
	static int[] levelShots = {
		2, 3, 4, 3, 3, 2, 2, 2, 2, 2,
		2, 4, 4, 5, 5, 3, 3, 4, 5, 4,
		3, 5, 5, 4, 4, 5, 7, 7, 8, 8,
		2, 2, 4, 4, 3, 4, 4, 5, 6, 8,
		5, 7, 8, 8, 8, 8, 9, 9, 9, 7,
		7, 10, 8, 8, 10, 8, 10, 10, 10, 17,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};
    static boolean hasCheckpoint;
    /**
     * Holds 80 entries, the same length as levelShots. Every entry starts false.
     */
    static boolean[] levelUnlocked = new boolean[80];
    // Per level, each face as {y, x, mood}, y and x in percent of the screen; the first is the
    // Dragger (-1).
    public static int[][][] levelFaceData = new int[][][] { {{64, 47, -1}, {36, 47, 1}}, {{65, 45, -1}, {19, 23, 1}, {19, 71, 1}},
            {{43, 49, -1}, {18, 21, 1}, {18, 79, 1}, {73, 50, 1}}, {{30, 64, -1}, {54, 9, 1}, {75, 39, 1}, {95, 69, 1}},
            {{84, 86, -1}, {13, 34, 1}, {13, 66, 1}, {77, 34, 1}, {93, 34, 1}},
            {{89, 46, -1}, {43, 46, 0}, {23, 30, 2}, {23, 62, 2}}, {{44, 61, -1}, {44, 24, 2}, {67, 63, 1}},
            {{28, 64, -1}, {68, 43, 0}, {49, 31, 2}, {68, 71, 2}},
            {{90, 50, -1}, {34, 68, 0}, {34, 33, 1}, {18, 52, 2}, {50, 51, 2}},
            {{23, 19, -1}, {12, 59, 0}, {59, 52, 1}, {25, 86, 1}, {40, 35, 2}, {40, 69, 2}},
            {{73, 54, -1}, {19, 54, 0}, {37, 32, 3}},
            {{70, 79, -1}, {50, 42, 0}, {33, 44, 1}, {20, 19, 3}, {65, 19, 3}},
            {{55, 55, -1}, {36, 19, 0}, {40, 46, 1}, {40, 79, 2}, {52, 28, 2}, {74, 28, 3}},
            {{51, 51, -1}, {71, 30, 1}, {31, 30, 2}, {43, 74, 3}, {60, 74, 3}},
            {{68, 71, -1}, {39, 24, 0}, {58, 34, 2}, {44, 57, 2}, {79, 24, 3}, {38, 84, 3}},
            {{88, 31, -1}, {6, 31, 0}, {59, 31, 1}, {74, 62, 1}, {45, 62, 2}, {32, 31, 2}, {18, 63, 3}},
            {{31, 38, -1}, {49, 83, 0}, {49, 21, 1}, {67, 53, 1}, {88, 53, 1}, {49, 53, 3}, {16, 22, 3}},
            {{50, 44, -1}, {42, 14, 0}, {61, 77, 0}, {61, 16, 2}, {42, 78, 2}, {29, 46, 3}, {71, 45, 3}},
            {{81, 64, -1}, {53, 48, 0}, {28, 53, 1}, {39, 87, 2}, {17, 18, 3}, {43, 16, 3}, {64, 84, 3}},
            {{33, 49, -1}, {54, 13, 0}, {54, 85, 0}, {75, 13, 1}, {75, 86, 1}, {75, 51, 2}, {13, 49, 3}, {34, 14, 3},
            {33, 87, 3}}, {{24, 24, -1}, {57, 14, 0}, {57, 74, 0}, {36, 57, 1}, {78, 34, 2}, {56, 42, 4}},
            {{79, 78, -1}, {24, 16, 0}, {24, 78, 0}, {69, 47, 2}, {88, 48, 2}, {48, 16, 3}, {48, 77, 3}, {92, 15, 4}},
            {{45, 54, -1}, {86, 20, 0}, {88, 85, 0}, {34, 86, 1}, {34, 20, 2}, {56, 20, 3}, {56, 86, 3}, {71, 51, 4}},
            {{77, 48, -1}, {33, 49, 0}, {19, 68, 1}, {18, 35, 2}, {63, 49, 3}, {49, 29, 4}, {49, 69, 4}},
            {{17, 48, -1}, {87, 47, 0}, {53, 50, 1}, {35, 50, 2}, {71, 49, 3}, {35, 15, 4}, {35, 80, 4}},
            {{83, 47, -1}, {46, 15, 0}, {46, 82, 0}, {65, 49, 1}, {28, 49, 2}, {46, 49, 3}, {65, 14, 4}, {65, 81, 4}},
            {{51, 45, -1}, {11, 46, 0}, {93, 46, 0}, {71, 80, 1}, {32, 14, 1}, {71, 14, 2}, {32, 80, 2}, {51, 81, 3},
            {51, 13, 4}, {32, 44, 4}, {71, 44, 4}},
            {{82, 49, -1}, {47, 24, 0}, {47, 72, 0}, {11, 49, 1}, {39, 48, 2}, {54, 48, 3}, {25, 46, 4}, {66, 24, 4},
            {66, 73, 4}},
            {{50, 13, -1}, {8, 35, 0}, {91, 35, 0}, {50, 92, 1}, {50, 65, 2}, {50, 41, 3}, {28, 13, 4}, {28, 54, 4},
            {71, 13, 4}, {72, 54, 4}},
            {{15, 48, -1}, {31, 48, 0}, {57, 78, 1}, {72, 33, 1}, {31, 78, 2}, {31, 19, 3}, {49, 33, 4}, {64, 53, 4},
            {78, 73, 4}}, {{81, 44, -1}, {51, 44, 0}, {36, 45, 1}, {29, 74, 2}, {16, 44, 5}},
            {{43, 62, -1}, {33, 36, 0}, {62, 63, 1}, {20, 19, 1}, {62, 19, 2}, {43, 17, 5}},
            {{80, 40, -1}, {40, 43, 1}, {41, 68, 1}, {9, 68, 1}, {9, 42, 2}, {23, 42, 5}},
            {{50, 14, -1}, {31, 72, 1}, {71, 72, 1}, {31, 36, 2}, {71, 36, 2}, {50, 55, 5}},
            {{77, 40, -1}, {26, 49, 1}, {42, 80, 1}, {65, 66, 1}, {40, 14, 2}, {48, 39, 5}},
            {{50, 80, -1}, {30, 58, 1}, {73, 58, 1}, {50, 13, 1}, {30, 30, 2}, {70, 30, 2}, {50, 39, 5}},
            {{74, 48, -1}, {21, 46, 0}, {37, 21, 1}, {37, 71, 1}, {21, 9, 2}, {21, 83, 2}, {54, 32, 5}, {55, 64, 5}},
            {{54, 23, -1}, {73, 24, 0}, {35, 24, 1}, {73, 76, 1}, {73, 49, 5}, {35, 77, 3}, {34, 48, 5}, {53, 74, 2}},
            {{28, 49, -1}, {42, 27, 1}, {92, 26, 2}, {82, 58, 2}, {69, 88, 3}, {54, 58, 5}, {67, 25, 5}},
            {{92, 41, -1}, {14, 41, 2}, {51, 15, 2}, {70, 41, 2}, {28, 76, 3}, {53, 76, 3}, {27, 15, 5}, {40, 41, 5}},
            {{50, 50, -1}, {36, 31, 0}, {66, 69, 0}, {17, 92, 1}, {82, 11, 1}, {23, 11, 2}, {82, 89, 2}, {33, 69, 5},
            {65, 33, 5}},
            {{73, 21, -1}, {53, 52, 1}, {34, 85, 1}, {53, 22, 2}, {73, 52, 2}, {34, 23, 3}, {75, 85, 3}, {33, 51, 5},
            {53, 83, 5}},
            {{19, 26, -1}, {53, 25, 0}, {19, 84, 1}, {38, 61, 2}, {93, 61, 2}, {66, 61, 3}, {85, 27, 3}, {52, 87, 5},
            {79, 87, 5}},
            {{32, 43, -1}, {53, 16, 0}, {72, 43, 1}, {72, 72, 1}, {13, 44, 3}, {53, 44, 3}, {72, 16, 5}, {32, 72, 5}},
            {{35, 80, -1}, {44, 14, 0}, {73, 27, 1}, {73, 56, 1}, {60, 81, 2}, {85, 81, 2}, {23, 16, 3}, {23, 46, 5},
            {44, 46, 5}},
            {{20, 20, -1}, {47, 20, 0}, {84, 52, 1}, {66, 78, 1}, {20, 66, 2}, {42, 75, 2}, {35, 44, 3}, {64, 44, 5},
            {78, 20, 5}},
            {{51, 48, -1}, {73, 35, 1}, {73, 65, 1}, {51, 15, 2}, {51, 82, 2}, {27, 36, 3}, {27, 68, 3}, {9, 53, 5},
            {91, 48, 5}},
            {{89, 49, -1}, {13, 49, 0}, {27, 32, 1}, {27, 68, 1}, {44, 32, 2}, {44, 68, 2}, {61, 14, 3}, {61, 87, 3},
            {74, 31, 5}, {74, 68, 5}},
            {{45, 80, -1}, {82, 50, 0}, {45, 52, 1}, {82, 82, 1}, {64, 82, 2}, {64, 52, 2}, {24, 52, 3}, {24, 82, 3},
            {33, 15, 5}, {56, 15, 5}},
            {{81, 17, -1}, {30, 19, 0}, {57, 18, 1}, {59, 85, 1}, {69, 50, 2}, {93, 50, 2}, {46, 50, 3}, {33, 85, 3},
            {16, 50, 5}, {81, 84, 5}},
            {{60, 52, -1}, {47, 37, 0}, {74, 69, 0}, {47, 71, 1}, {74, 38, 1}, {87, 17, 2}, {89, 88, 2}, {32, 18, 3},
            {30, 85, 3}, {89, 52, 4}, {9, 51, 5}},
            {{20, 46, -1}, {38, 47, 1}, {67, 78, 1}, {56, 47, 2}, {47, 78, 2}, {47, 19, 3}, {73, 46, 3}, {87, 73, 4},
            {85, 17, 5}},
            {{50, 14, -1}, {50, 38, 1}, {76, 77, 1}, {50, 60, 2}, {76, 23, 2}, {50, 83, 3}, {25, 43, 3}, {76, 50, 4},
            {25, 69, 5}},
            {{53, 86, -1}, {41, 61, 1}, {65, 61, 1}, {18, 61, 2}, {85, 61, 2}, {28, 34, 3}, {75, 33, 3}, {53, 35, 4},
            {53, 10, 5}},
            {{90, 33, -1}, {9, 74, 1}, {33, 74, 2}, {45, 34, 2}, {56, 74, 3}, {82, 74, 3}, {68, 32, 4}, {19, 34, 5}},
            {{25, 35, -1}, {69, 23, 1}, {43, 69, 1}, {80, 23, 2}, {55, 69, 2}, {92, 23, 3}, {67, 69, 3}, {48, 22, 4},
            {23, 67, 4}, {66, 44, 5}},
            {{50, 83, -1}, {50, 14, 1}, {37, 31, 2}, {62, 31, 2}, {27, 58, 3}, {72, 58, 3}, {85, 83, 4}, {15, 82, 4},
            {50, 48, 5}},
            {{91, 57, -1}, {71, 58, 1}, {16, 56, 2}, {43, 21, 2}, {28, 86, 3}, {71, 21, 3}, {16, 21, 4}, {57, 84, 4},
            {43, 56, 5}},
            {{86, 78, -1}, {7, 51, 1}, {94, 51, 1}, {37, 69, 2}, {65, 31, 2}, {37, 31, 3}, {65, 68, 3}, {24, 49, 4},
            {78, 49, 4}, {51, 13, 5}, {51, 86, 5}},
            {{50, 48, -1}, {6, 13, 0}, {93, 87, 0}, {93, 14, 1}, {6, 88, 1}, {50, 14, 2}, {50, 87, 2}, {31, 23, 4},
            {31, 76, 4}, {69, 24, 4}, {69, 75, 4}, {8, 48, 5}, {29, 48, 5}, {70, 50, 5}, {93, 50, 5}},
            {{67, 60, -1}, {30, 33, 1}}, {{49, 66, -1}, {43, 23, 1}, {55, 23, 1}},
            {{62, 47, -1}, {15, 47, 1}, {31, 47, 1}}, {{59, 51, -1}, {41, 51, 1}, {79, 51, 1}},
            {{55, 46, -1}, {43, 79, 1}, {65, 79, 1}}, {{43, 68, -1}, {60, 43, 1}, {70, 31, 1}, {79, 20, 1}},
            {{54, 42, -1}, {54, 90, 1}, {54, 70, 1}, {54, 17, 1}},
            {{53, 52, -1}, {69, 63, 1}, {86, 38, 1}, {86, 19, 1}},
            {{68, 74, -1}, {50, 57, 1}, {35, 57, 1}, {68, 40, 1}, {68, 15, 1}},
            {{63, 80, -1}, {73, 45, 1}, {60, 58, 1}, {45, 58, 1}},
            {{36, 25, -1}, {88, 39, 1}, {77, 39, 1}, {53, 34, 1}, {41, 53, 1}, {32, 64, 1}},
            {{53, 87, -1}, {60, 58, 1}, {78, 47, 1}, {77, 20, 1}, {64, 33, 2}},
            {{62, 90, -1}, {16, 57, 1}, {17, 37, 1}, {26, 25, 1}, {34, 9, 1}, {13, 9, 2}},
            {{75, 77, -1}, {65, 53, 1}, {71, 29, 1}, {72, 10, 1}, {58, 35, 2}, {48, 45, 0}},
            {{23, 43, -1}, {44, 9, 1}, {38, 29, 1}, {53, 46, 1}, {79, 18, 1}, {54, 21, 2}, {68, 26, 0}},
            {{50, 68, -1}, {50, 49, 1}, {44, 90, 1}, {56, 90, 1}, {30, 90, 2}, {70, 90, 2}, {82, 90, 0}, {18, 90, 0}},
            {{47, 44, -1}, {20, 37, 1}, {66, 13, 1}, {55, 12, 1}, {30, 17, 2}, {14, 18, 2}, {74, 28, 0}, {43, 12, 0}},
            {{46, 24, -1}, {34, 41, 1}, {43, 51, 1}, {17, 83, 1}, {46, 79, 1}, {34, 24, 2}, {12, 65, 2}, {23, 13, 0},
            {23, 59, 0}},
            {{53, 39, -1}, {76, 39, 1}, {64, 53, 1}, {56, 64, 1}, {26, 59, 1}, {26, 40, 1}, {56, 15, 2}, {45, 19, 2},
            {67, 26, 0}, {33, 24, 0}, {45, 57, 0}},
            {{53, 38, -1}, {84, 48, 1}, {67, 24, 1}, {75, 88, 1}, {60, 80, 1}, {78, 33, 2}, {53, 13, 2}, {43, 22, 0},
            {69, 53, 0}, {78, 66, 0}, {46, 76, 0}}};
    // Per level, each star as {y, x, kind}, y and x in percent of the screen.
    public static int[][][] levelStarData = new int[][][] { {{36, 28, 1}, {47, 47, 1}, {36, 67, 1}}, {{8, 10, 1}, {5, 47, 1}, {25, 91, 1}},
            {{28, 33, 1}, {65, 31, 1}, {29, 86, 1}}, {{75, 20, 1}, {52, 32, 1}, {68, 71, 1}},
            {{5, 51, 1}, {20, 16, 1}, {84, 16, 1}}, {{17, 13, 1}, {30, 46, 1}, {15, 82, 1}},
            {{53, 6, 1}, {31, 15, 1}, {79, 56, 1}}, {{56, 9, 1}, {55, 89, 1}, {78, 55, 1}},
            {{43, 20, 1}, {25, 84, 1}, {18, 28, 1}}, {{6, 90, 1}, {46, 90, 1}, {58, 23, 1}},
            {{5, 16, 1}, {5, 52, 1}, {5, 88, 1}}, {{41, 13, 1}, {20, 47, 1}, {65, 47, 1}},
            {{5, 46, 1}, {45, 9, 1}, {91, 56, 1}}, {{20, 13, 1}, {83, 13, 1}, {52, 92, 1}},
            {{23, 9, 1}, {20, 87, 1}, {93, 14, 1}}, {{45, 9, 1}, {59, 84, 1}, {28, 84, 1}},
            {{19, 78, 1}, {66, 21, 1}, {78, 70, 1}}, {{24, 10, 1}, {87, 46, 1}, {24, 82, 1}},
            {{10, 51, 1}, {43, 66, 1}, {20, 89, 1}}, {{14, 11, 1}, {91, 11, 1}, {90, 88, 1}},
            {{69, 6, 1}, {47, 89, 1}, {72, 61, 1}}, {{31, 30, 1}, {78, 33, 1}, {24, 96, 1}},
            {{86, 42, 1}, {86, 67, 1}, {17, 88, 1}}, {{6, 67, 1}, {33, 13, 1}, {33, 91, 1}},
            {{61, 31, 1}, {85, 73, 1}, {93, 27, 1}}, {{55, 66, 1}, {55, 30, 1}, {12, 49, 1}},
            {{61, 89, 1}, {81, 25, 1}, {13, 70, 1}}, {{33, 12, 1}, {33, 88, 1}, {6, 67, 1}},
            {{91, 71, 1}, {7, 71, 1}, {33, 91, 1}}, {{38, 63, 1}, {49, 10, 1}, {86, 40, 1}},
            {{25, 44, 1}, {51, 19, 1}, {25, 92, 1}}, {{6, 11, 1}, {35, 8, 1}, {55, 91, 1}},
            {{24, 90, 1}, {50, 90, 1}, {45, 22, 1}}, {{69, 17, 1}, {83, 91, 1}, {19, 91, 1}},
            {{56, 93, 1}, {25, 89, 1}, {18, 31, 1}}, {{20, 43, 1}, {84, 43, 1}, {69, 12, 1}},
            {{41, 46, 1}, {9, 66, 1}, {9, 26, 1}}, {{67, 93, 1}, {90, 38, 1}, {15, 38, 1}},
            {{66, 7, 1}, {83, 82, 1}, {68, 48, 1}}, {{53, 41, 1}, {40, 63, 1}, {11, 14, 1}},
            {{36, 9, 1}, {91, 51, 1}, {66, 93, 1}}, {{22, 72, 1}, {42, 68, 1}, {84, 22, 1}},
            {{33, 87, 1}, {53, 50, 1}, {69, 8, 1}}, {{22, 15, 1}, {90, 43, 1}, {90, 89, 1}},
            {{58, 24, 1}, {90, 39, 1}, {33, 16, 1}}, {{6, 86, 1}, {55, 90, 1}, {64, 20, 1}},
            {{18, 15, 1}, {79, 11, 1}, {80, 91, 1}}, {{49, 50, 1}, {35, 9, 1}, {35, 91, 1}},
            {{8, 30, 1}, {45, 22, 1}, {93, 64, 1}}, {{13, 18, 1}, {81, 59, 1}, {46, 85, 1}},
            {{27, 48, 1}, {47, 92, 1}, {74, 8, 1}}, {{9, 46, 1}, {78, 91, 1}, {92, 46, 1}},
            {{38, 54, 1}, {63, 54, 1}, {90, 90, 1}}, {{8, 27, 1}, {53, 57, 1}, {92, 27, 1}},
            {{44, 8, 1}, {44, 91, 1}, {8, 54, 1}}, {{77, 9, 1}, {86, 62, 1}, {39, 88, 1}},
            {{36, 9, 1}, {62, 9, 1}, {50, 63, 1}}, {{7, 88, 1}, {29, 39, 1}, {53, 57, 1}},
            {{50, 31, 1}, {93, 27, 1}, {6, 80, 1}}, {{7, 31, 1}, {93, 70, 1}, {12, 70, 1}}};
    static Image imageMenuBg;
    static Image imageMenuLogo;
    static Image imageButton;
    static Image imageSelector;
    static Image imageTitle;
    static Image softKeyImage;
    static Image menuTextImage;
    static Image cellImage;
    static Image tierImage;
    /**
     * As a long, this field holds values such as millisecond clock readings without int overflow.
     * It is 0 until assigned.
     */
    static long startTime;
    static int menuIndex = 0;
    /**
     * These four pressed flags are also read by the static block at the end of the class, but only
     * their values at class load.
     */
    static boolean resumePressed;
    static boolean restartPressed;
    static boolean flagC;
    static boolean quitPressed;
    static boolean flagE;
    static boolean flagF;
    static boolean flagG;
    static boolean flagH;
    static boolean flagI;
    static boolean showHelp = false;
    static Image imageOverlay;
    static boolean showMessage = false;
    static int messageTimer = 0;
    static int pageIndex = 0;
    static int cursorX = 0;
    static int cursorY = 0;
    static boolean flagJ;
    static boolean flagK;
    static boolean flagL;
    static boolean soundMuted = false;
    static boolean flagM;
    static boolean flagN;
    static boolean levelsPressed;
    static boolean inputLocked = false;
    static Image imageCursor;
    static Image imageFrame;
    static Image imageSlot;
    static Image imageStar;
    static boolean flagP = false;
    /**
     * Since helpPage starts at 0 and helpPagesLeft at 10, a step forward must lower helpPagesLeft
     * by the same amount that it raises helpPage.
     */
    static int helpPage = 0;
    /**
     * The how-to-play page shown, from 0, and the pages after it; the two always add up to 10.
     */
    static int helpPagesLeft = 10;
    static boolean flagQ;
    static boolean flagR = false;
    static boolean flagS = false;
    /**
     * tileRows and tileOffset are ordinary mutable statics, so these starting values hold only
     * until some code assigns them.
     */
    static int tileRows = 16;
    static int tileOffset = 0;
    static boolean flagT = false;
    /**
     * An index into the level tables must be checked against each table's own length: levelShots
     * and levelUnlocked hold 80 entries, while levelStarData holds 60 levels.
     */
    public static int levelIndex;
    static boolean flagU = false;
    static boolean flagV = false;
    static boolean flagW = false;
    static boolean flagX = false;
    static boolean flagY = false;
    static boolean flagZ;
    static boolean flagAa;
    static boolean flagAb;
    static boolean flagAc = false;
    /**
     * The touch rectangles, each row {x, y, width, height}, are null until the GameCanvas
     * constructor fills them.
     */
    public static int[][] menuRects;
    /**
     * The menu indices start at 0 and rise by 1 in each group, so each one equals the row of its
     * rectangle in the matching table; in menuRects, for example, menuFourth is row 3.
     */
    static int menuFirst = 0;
    /**
     * Indices into the rectangle tables: the four main-menu buttons, the two mode buttons, the
     * three tier buttons, the two how-to-play arrows and the two soft keys. They are plain static
     * ints rather than final constants, so they cannot be used as switch case labels.
     */
    static int menuSecond = 1;
    static int menuThird = 2;
    static int menuFourth = 3;
    public static int[][] modeRects;
    static int modeFirst = 0;
    static int modeSecond = 1;
    /**
     * Each row of tierRects uses the {x, y, width, height} layout, and the three tier indices
     * below select rows 0 to 2.
     */
    public static int[][] tierRects;
    static int tierFirst = 0;
    static int tierSecond = 1;
    static int tierThird = 2;
    public static int[][] arrowRects;
    static int leftArrow = 0;
    static int rightArrow = 1;
    public static int[][] softKeyRects;
    static int leftSoftKey = 0;
    static int rightSoftKey = 1;
    /**
     * Width of one frame of a face's strip, in pixels. faceSize is the faces' diameter.
     */
    static int frameWidth = 34;
    static int gridHeight;
    /**
     * Read as {offset, width} pairs, the rows do not overlap: 0 + 13 ends before 17, and 17 + 15
     * ends before 35.
     */
    public static int[][] resultStarRegions = { { 0, 13 }, { 17, 15 }, { 35, 23 } };
    /**
     * Three entries, one for each of the three rows of resultStarRegions above.
     */
    static int[] hudStarX = { 70, 77, 84 };
    /**
     * The six entries have the same count as the six mood values, 0 to 5, that levelFaceData uses
     * after each level's first face. Entries 0 and 2 are both 0, so those two indices give the
     * same x.
     */
    static int[] faceFrameX = { 0, 36, 0, 72, 110, 147 };
    /**
     * The six rows rise in order as {offset, width} pairs: 0 + 18 ends before 22, and 52 + 6 ends
     * before 60.
     */
    public static int[][] starStripRegions = new int[][] { { 0, 18 }, { 22, 15 }, { 40, 9 }, { 52, 6 }, { 60, 12 }, { 75, 18 } };
    public static int[][] blastRegions = new int[][] { { 0, 15 }, { 29, 26 }, { 78, 33 }, { 128, 41 }, { 183, 37 }, { 143, 21 } };
    /**
     * The five rows rise in order and do not overlap as {offset, width} pairs: 59 + 51 = 110 ends
     * before 113.
     */
    public static int[][] sparkRegions = new int[][] { { 0, 26 }, { 27, 30 }, { 59, 51 }, { 113, 50 }, { 168, 46 } };
    /**
     * The two rows are each 140 wide, and the second starts at 144, which leaves a gap of 4 after
     * the first.
     */
    static int[][] menuButtonRegions = new int[][] { { 0, 140 }, { 144, 140 } };
    static int[][] tierRegions = new int[][] { { 0, 41 }, { 43, 41 }, { 86, 41 } };
    /**
     * Nine rows: the first two are 45 wide, and the seven after them are narrower, between 13 and
     * 20.
     */
    static int[][] softKeyRegions = { { 0, 45 }, { 47, 45 }, { 96, 17 }, { 115, 16 }, { 134, 13 }, { 151, 17 }, { 173, 19 }, { 195, 18 }, { 216, 20 } };
    /**
     * Final only fixes the reference to these thirteen rows. The numbers inside can still be
     * overwritten through the array.
     */
    static final int[][] menuTextRegions = { { 0, 40 }, { 42, 57 }, { 104, 99 }, { 211, 51 }, { 270, 65 }, { 338, 30 }, { 374, 52 }, { 431, 47 }, { 481, 66 }, { 552, 65 }, { 622, 47 }, { 678, 49 }, { 730, 43 } };
    /**
     * The three rows are 39 wide and start 44 apart; like menuTextRegions, only the reference is
     * final.
     */
    static final int[][] cellRegions = { { 0, 39 }, { 44, 39 }, { 88, 39 } };
    /**
     * faceSize and frameWidth both start at 34 but are separate fields, so code that changes one
     * must change the other if the two should stay equal.
     */
    static int faceSize = 34;
    /**
     * Starts true, and nothing reads it.
     */
    static boolean musicOn = true;
    static int selectedLevel = 0;
    static boolean flagAd = false;
    static boolean flagAe = false;
    static Image imageProgress;
    static boolean flagAm = false;
    static boolean flagAf = false;
    static boolean flagAg = false;
    static int rowCount;
    static int columnCount;
    static int startX;
    static int startY;
    static int endX;
    static int endY;
    static boolean flagAh = false;
    static Image imageBanner;
    /**
     * flagAi starts true, unlike the flags declared around it, which start false.
     */
    static boolean flagAi = true;
    static boolean flagAj = false;
    static boolean flagAk = false;
    static boolean flagAl = false;

    // Screen state and flow
    static int screenState;
    /**
     * screenWidth and screenHeight stay 0 until assigned, so any scaling of the percent positions
     * in the level tables needs them set first.
     */
    static int screenWidth;
    static int screenHeight;
    static boolean loaded;
    /**
     * These are two separate booleans, so nothing here keeps them exclusive: both can be true or
     * both false unless other code enforces it.
     */
    static boolean modeEndless;
    static boolean modeCampaign;
    static boolean levelsNeedLoad;
    static boolean firstSetChosen;
    static boolean secondSetChosen;
    static boolean thirdSetChosen;
    /**
     * Unlike levelUnlocked, which tracks single levels, these two booleans hold one lock state
     * each for a whole set.
     */
    static boolean secondSetLocked;
    static boolean thirdSetLocked;
    static int pageOffset;
    static boolean submenuOpen;
    static boolean usePointer;
    static boolean pointerEvents;
    static boolean repeatEvents;
    static int pointerMode;
    static boolean introShowing;
    static boolean introClosed;
    static boolean showHud;
    static int introPage;
    // Pressed and highlight flags of the touch and key handlers
    static boolean menuFirstPressed;
    static boolean menuSecondPressed;
    static boolean menuThirdPressed;
    static boolean menuFourthPressed;
    static boolean exitPressed;
    static boolean leftPressed;
    static boolean okSelected;
    static boolean cancelSelected;
    static boolean backPressed;
    static boolean leftSoftPressed;
    static boolean retryPressed;
    static boolean pausePressed;
    static boolean endlessPressed;
    static boolean campaignPressed;
    static boolean firstTierPressed;
    static boolean secondTierPressed;
    static boolean thirdTierPressed;
    static boolean cellPressed;
    static boolean leftArrowPressed;
    static boolean rightArrowPressed;
    static boolean selectPressed;
    /**
     * Font.getDefaultFont() runs during class initialization, so the font is fetched the first
     * time any GameData field is touched, before any image is loaded.
     */
    static Font font = Font.getDefaultFont();
    // Play: physics, collisions and the throw
    static boolean hitFlash;
    static boolean targetHit;
    static boolean levelDone;
    static boolean finished;
    static int shotsLeft;
    static int shotCount;
    static boolean touching;
    static boolean dragging;
    static boolean aimFinished;
    static boolean moving;
    /**
     * Among the play fields in this group, aimRadius is the only one given a starting value; the
     * rest start at 0 or false.
     */
    static int aimRadius = 10;
    // Images loaded by loadImages
    static Image twistLogo;
    static Image splash;
    static Image starButton;
    static Image bigStar;
    static Image bigStar0;
    static Image shadowImage;
    static Image starOn;
    static Image starOff;
    static Image happyStrip;
    static Image sadyStrip;
    static Image madStrip;
    static Image angryStrip;
    static Image furyStrip;
    static Image fireball;
    static Image starBlast;
    static Image sparkImage;
    static Image starStrip;
    static Image popup;
    static Image[] strikerImages;
    /**
     * The arrays in this group start null. blockCount and backgroundCount hold 4, but nothing here
     * sets the length of these arrays from them.
     */
    static Image[] blockImages;
    static Image[] backgrounds;
    // Animation frames and per-level counters
    static int draggerFrame;
    /**
     * Each frame counter is a separate static int, so resetting a level means zeroing every
     * counter that needs it; nothing here does that as a group.
     */
    static int hurroFrame;
    static int sanderFrame;
    static int mawkFrame;
    static int adremeFrame;
    static int furantFrame;
    static int flupperFrame;
    static int hitFrame;
    static int blastFrame;
    static int introTimer;
    static int happyCount;
    static int fixedCount;
    static int smallStarCount;
    static int hitCount;
    static int winTicks;
    static int idleTicks;
    static int pauseCounter;
    /**
     * lastState is a plain int that starts at 0, the same default as screenState.
     */
    static int lastState;
    // Collision scratch values
    static double distance;
    /**
     * These scratch values are shared statics, so one collision's results remain until the next
     * computation overwrites them. Two calculations that run interleaved would overwrite each
     * other's values.
     */
    static double distanceB;
    static double dx;
    static double dy;
    static double dvx;
    static double dvy;
    static double dist2;
    static double dot;
    static double scale;
    static double impulseX;
    static double impulseY;

    // Local tables built at class load but never read
    static {
        // These locals copy the boolean values as they stand at class load, which are all false
        // because the pause menu's pressed flags have no initializer. Later writes to the flags are
        // never seen by this array.
        boolean[] initialFlags = { resumePressed, restartPressed, flagC, quitPressed };
        // As a local of the static block, keyOffsets cannot be reached from outside the block; a
        // table other code needs must be declared as a field.
        int[] keyOffsets = { 79, 85, 92 };
        // Read as {offset, width} pairs, the two rows do not overlap: 0 + 34 ends before 46.
        int[][] platformRanges = { { 0, 34 }, { 46, 17 } };
        // This local array is a separate instance from the static blastRegions field, even though
        // the numbers match. Editing one never changes the other.
        int[][] bulletRangesCopy = { { 0, 15 }, { 29, 26 }, { 78, 33 }, { 128, 41 }, { 183, 37 }, { 143, 21 } };
    }
}
