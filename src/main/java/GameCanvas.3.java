import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

/**
 * Touch input runs in two steps. pointerPressed sets a "Pressed" flag for the control under the
 * finger. pointerReleased acts only if that flag is set and the release point is still inside the
 * same rectangle, then clears the flag, so sliding off a control before lifting cancels it.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private MIDlet midlet;

    private Ball[] balls;

    private Vector actors;
    private Vector events;

    private int frameCounter;

    private HighScoreStore highScores;

    private PromoLauncher banner;

    private Piece[] pieces;

    private int lives = 3;

    /**
     * Attempt counter for the current campaign level; it starts at 1.
     */
    private int timesPlayed = 1;

    /**
     * Level index, 0..59 for endless tiers and 60..79 for campaign. It also indexes
     * GameData.visitedFlags.
     */
    private int level = 0;
    private int cursorY = 0;

    private Progress progress;

    private int tickCount = 0;

    /**
     * Sum of endless level scores. It gates tiers 2 and 3 on the tier screen.
     */
    private int totalScore = 0;

    private int marginLeft = 60;
    private int marginTop = 75;

    private boolean repaintNeeded = true;

    // Pointer / Drag state
    private int pDeltaX;
    private int pDeltaY;
    private int holdTime;

    /**
     * Tier unlock flags, one per endless tier, indexed 0..2. The first tier starts unlocked. They
     * are refreshed from Progress after a tier's last level.
     */
    private boolean[] optionFlags = {true, false, false};

    protected final void pointerDragged(int x, int y) {
        switch (GameData.state) {
            case 3:
                // Dragging only updates the aim while aiming. A new drag clears launched and
                // flightStarted so a throw already in flight is not treated as current.
                if (GameData.aiming) {
                    GameData.dragX = x;
                    GameData.dragY = y;
                    GameData.dragged = true;
                    GameData.launched = false;
                    GameData.flightStarted = false;
                }
                break;
            default:
                break;
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Record positions for calculation inside states
        this.pDeltaX = x;
        this.pDeltaY = y;

        switch (GameData.state) {
            case 2:
                // Title State
                if (contains(x, y, GameData.menuRects[0])) {
                    GameData.menuFirstPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                    GameData.menuSecondPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                    GameData.menuThirdPressed = true;
                } else if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                    GameData.menuFourthPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.scoresPressed = true;
                }
                break;

            case 3:
                // Game State
                if (cursorY > 100 && !GameData.aimLocked && GameData.stonesLeft > 0) {
                    GameData.aimStartX = x;
                    GameData.aimStartY = y;
                    GameData.aiming = true;
                    GameData.aimFinished = false;
                }
                // While pause is available, the right soft key pauses. Otherwise the left soft key
                // is live and counts presses on release.
                if (GameData.pauseAvailable) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.pausePressed = true;
                    }
                } else if (!GameData.pauseAvailable && contains(x, y, GameData.softKeyRects[0])) {
                    GameData.leftSoftPressed = true;
                }
                break;

            case 4:
                // Choose Mode
                if (contains(x, y, GameData.modeRects[0])) {
                    GameData.endlessPressed = true;
                } else if (contains(x, y, GameData.modeRects[GameData.modeSecond])) {
                    GameData.campaignPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 7:
                // Best Scores
                if (contains(x, y, GameData.softKeyRects[0])) {
                    GameData.scoresLeftPressed = true;
                }
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.scoresBackPressed = true;
                }
                break;

            case 8:
                // Level Finished
                if (contains(x, y, GameData.softKeyRects[0])) {
                    GameData.leftSoftPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.retryPressed = true;
                }
                break;

            case 10:
                // An arrow registers only while its step count is nonzero, so a count that starts
                // at zero or above never goes negative.
                if (GameData.leftSteps != 0 && contains(x, y, GameData.arrowRects[0])) {
                    GameData.leftArrowPressed = true;
                }
                if (GameData.rightSteps != 0 && contains(x, y, GameData.arrowRects[GameData.rightArrow])) {
                    GameData.rightArrowPressed = true;
                }
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 13:
                // Endless levels
                if (contains(x, y, GameData.tierRects[0])) {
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
                int count3 = 0;
                int x3 = 10;
                int y3 = 25;

                // Level grid of 5 rows by 4 columns, 20 cells. Positions are in percent of the
                // screen: x starts at 10 and steps by 20, y starts at 25 and steps by 13, then
                // both are scaled by scaleX/100 and scaleY/100. With scaleX 240, column 0 begins
                // at 24 px and column 1 at 72 px.
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        if (x > ((x3 * GameData.scaleX) / 100)
                                && x < ((x3 * GameData.scaleX) / 100) + (GameData.cellSizeA[1][1]) && y > (y3 * GameData.scaleY / 100)
                                && y < (y3 * GameData.scaleY / 100) + (GameData.imageHud.getHeight())) {
                            // The row offset count3 is 4 per row, so row 2, column 1 with
                            // levelBase 20 gives 1 + 8 + 20 = 29. This.level is overwritten on any
                            // cell hit, but cellPressed is set only for a visited level.
                            this.level = j + count3 + GameData.levelBase;

                            if (GameData.visitedFlags[level] == true) {
                                GameData.cellPressed = true;
                            }
                        }
                        x3 += 20;
                    }
                    count3 += 4;
                    x3 = 10;
                    y3 += 13;
                }
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }
                break;

            case 17:
                // Campaign Levels
                if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.backPressed = true;
                }

                int count4 = 0;
                int x4 = 10;
                int y4 = 25;

                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        if (x > ((x4 * GameData.scaleX) / 100) && x < ((x4 * GameData.scaleX / 100) + (GameData.cellSizeB[1][1])) && y > (y4 * GameData.scaleY / 100)
                                && y < (y4 * GameData.scaleY / 100) + (GameData.imageHud.getHeight())) {
                            // Campaign cells map to levels 60..79, a fixed base of 60 instead of
                            // levelBase.
                            this.level = j + count4 + 60;

                            if (GameData.visitedFlags[level] == true) {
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
                if (contains(x, y, GameData.softKeyRects[0])) {
                    GameData.backPressed = true;
                } else if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                    GameData.retryPressed = true;
                }
                break;

            case 19:
                // Paused State
                if (contains(x, y, GameData.menuRects[0])) {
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
                if (contains(x, y, GameData.softKeyRects[0])) {
                    GameData.leftSoftPressed = true;
                }
                break;

        }

    }

    protected final void pointerReleased(int x, int y) {
        switch (GameData.state) {
            case 2:
                // Title State
                if (GameData.menuFirstPressed) {
                    if (contains(x, y, GameData.menuRects[0])) {
                        GameData.state = 4;
                    }
                    GameData.menuFirstPressed = false;
                }
                if (GameData.menuSecondPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                        // Opens the promotion through PromoLauncher with fixed arguments; the
                        // state does not change.
                        this.banner.launch(this, this.midlet, "Arcade", "English", "3", "102");
                    }
                    GameData.menuSecondPressed = false;
                }
                if (GameData.menuThirdPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                        GameData.state = 10;
                    }
                    GameData.menuThirdPressed = false;
                }
                if (GameData.menuFourthPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                        GameData.state = 15;
                    }
                    GameData.menuFourthPressed = false;
                }
                if (GameData.scoresPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.state = 7; // Best Scores
                    }
                    GameData.scoresPressed = false;
                }
                break;

            case 3:
                // Game State
                // Throw Stone
                if (GameData.dragged) {
                    GameData.launched = true;
                    GameData.flightStarted = true;

                    this.balls[0].computeSteps();

                    GameData.dragged = false;
                    GameData.aiming = false;
                    // Remove one stone
                    if (GameData.stonesLeft > 0) {
                        --GameData.stonesLeft;
                    }
                }
                if (GameData.pausePressed) { // Paused
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // The level is reset before the pause menu is shown.
                        this.resetLevel();
                        GameData.state = 19;
                    }
                    GameData.pausePressed = false;
                } else if (GameData.leftSoftPressed) {
                    if (contains(x, y, GameData.softKeyRects[0])) {
                        ++GameData.leftSoftCount;
                    }
                    GameData.leftSoftPressed = false;
                }
                break;

            case 4:
                // Choose Mode
                if (GameData.endlessPressed) {
                    if (contains(x, y, GameData.modeRects[0])) {
                        GameData.modeEndless = true;
                        GameData.redraw = true;
                        this.repaintNeeded = true;
                        GameData.state = 13;
                    }
                    GameData.endlessPressed = false;
                }
                // Back is checked only when campaign was not pressed. The press handler sets at
                // most one of these flags, so both are never pending together.
                if (GameData.campaignPressed) {
                    if (contains(x, y, GameData.modeRects[GameData.modeSecond])) {
                        GameData.modeCampaign = true;
                        GameData.redraw = true;
                        GameData.state = 17;
                    }
                    GameData.campaignPressed = false;
                } else if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.state = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 7:
                // Best Scores
                if (GameData.scoresLeftPressed) {
                    if (contains(x, y, GameData.softKeyRects[0])) {
                        // Writes the current high scores through HighScoreStore; the screen stays
                        // on Best Scores.
                        HighScoreStore.save(this.midlet, this.highScores);
                    }
                    GameData.scoresLeftPressed = false;
                }
                if (GameData.scoresBackPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        GameData.state = 2;
                    }
                    GameData.scoresBackPressed = false;
                }
                break;

            case 8:
                // Level Finished
                if (GameData.leftSoftPressed) {
                    this.totalScore = 0;

                    // Sums the scores of levels 0..59, the three endless tiers of 20, and leaves
                    // out campaign levels 60..79. This runs before the hit test, so the sum is
                    // refreshed even when the release misses the soft key.
                    for (int i = 0; i < 60; ++i) {
                        this.totalScore += Progress.scoreFor(i);
                    }

                    if (contains(x, y, GameData.softKeyRects[0])) {
                        // Levels 19 and 39 close an endless tier. Tier unlocks are re-read from
                        // Progress here so the tier screen reflects them. After level 39,
                        // levelBase 20 makes the grid show levels 20..39.
                        if (this.level == 19 || this.level == 39) { // 19 and 39 are the index numbers of the last level of each tier
                            GameData.redraw = true;
                            for (int i = 0; i < 3; i++) {
                                // Only three tiers exist, matching the three optionFlags.
                                this.optionFlags[i] = Progress.unlocked(i);
                            }
                            if (GameData.modeEndless) {
                                if (this.level == 39) {
                                    GameData.levelBase = 20;
                                }
                                GameData.state = 16;
                            }
                        } else if (this.level == 59 || this.level == 79) {
                            GameData.state = 22;
                        } else {
                            ++this.level;
                            this.repaintNeeded = true;
                            // On this path totalScore is left at zero, while the tier-end path
                            // keeps the sum computed above. The tier gates in the endless tier
                            // screen compare against this field.
                            this.totalScore = 0;

                            this.actors.removeAllElements();
                            GameData.pauseAvailable = false;
                            GameData.leftSoftCount = 0;
                            resetGame();

                            // showHint is set before initLevel runs, on levels 0, 5, 10, 20 and 30
                            // only.
                            if (this.level == 0 || this.level == 5 || this.level == 10
                                    || this.level == 20 || this.level == 30) {
                                GameData.showHint = true;
                            }
                            this.initLevel();
                            if (GameData.modeCampaign) {
                                // In campaign, timesPlayed counts attempts on the current level. A
                                // new level resets it to 1, and each retry or restart adds one.
                                this.timesPlayed = 1;
                            }
                            GameData.state = 3;
                        }
                    }
                    GameData.leftSoftPressed = false;
                }
                if (GameData.retryPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.actors.removeAllElements();
                        resetGame();
                        this.initLevel();
                        if (GameData.modeCampaign) {
                            ++this.timesPlayed;
                        }

                        GameData.state = 3;
                    }
                    GameData.retryPressed = false;
                }
                break;

            case 10:
                if (GameData.leftArrowPressed) {
                    if (contains(x, y, GameData.arrowRects[0])) {
                        // Each arrow moves one step from one side to the other, so leftSteps +
                        // rightSteps stays constant.
                        --GameData.leftSteps;
                        ++GameData.rightSteps;
                    }
                    GameData.leftArrowPressed = false;
                }
                if (GameData.rightArrowPressed) {
                    if (contains(x, y, GameData.arrowRects[GameData.rightArrow])) {
                        ++GameData.leftSteps;
                        --GameData.rightSteps;
                    }
                    GameData.rightArrowPressed = false;
                }
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.resetGame();
                        GameData.state = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 13:
                // Endless levels
                if (GameData.firstTierPressed) {
                    if (contains(x, y, GameData.tierRects[0])) {
                        this.resetGame();
                        // levelBase selects which 20 levels the grid shows: 0 for tier A, 20 for
                        // tier B, 40 for tier C.
                        GameData.levelBase = 0;
                        GameData.tierA = true;
                        GameData.tierB = false;
                        GameData.tierC = false;
                        GameData.modeEndless = true;
                        GameData.redraw = true;
                        this.repaintNeeded = true;

                        GameData.state = 16;
                    }
                    GameData.firstTierPressed = false;
                }
                // Tier 2 needs its unlock flag, a total score of at least 40, and level 19
                // visited. A score below 40 shows popupA on screen 20 instead. The else-if means
                // tier 3 is handled only when tier 2's branch is not taken.
                if (GameData.secondTierPressed && this.optionFlags[1]) {
                    if (contains(x, y, GameData.tierRects[GameData.tierSecond])) {
                        if (this.totalScore < 40) {
                            GameData.popupA = true;
                            GameData.state = 20;
                        } else if (GameData.visitedFlags[19]) {
                            resetGame();

                            GameData.levelBase = 20;
                            GameData.modeEndless = true;
                            GameData.redraw = true;
                            this.repaintNeeded = true;
                            GameData.tierA = false;
                            GameData.tierB = true;
                            GameData.tierC = false;

                            GameData.state = 16;
                        }
                    }
                    GameData.secondTierPressed = false;
                } else if (GameData.thirdTierPressed && this.optionFlags[2]) {
                    if (contains(x, y, GameData.tierRects[GameData.tierThird])) {
                        if (this.totalScore < 100) {
                            GameData.popupB = true;
                            GameData.state = 20;
                        } else if (GameData.visitedFlags[39]) {
                            resetGame();

                            GameData.levelBase = 40;
                            GameData.modeEndless = true;
                            GameData.redraw = true;
                            this.repaintNeeded = true;
                            GameData.tierA = false;
                            GameData.tierB = false;
                            GameData.tierC = true;

                            GameData.state = 16;
                        }
                    }
                    GameData.thirdTierPressed = false;
                }

                // Unlike the other screens, back here acts on any release and does not re-check
                // the soft key rectangle.
                if (GameData.backPressed) {
                    GameData.backPressed = false;

                    GameData.modeEndless = false;
                    GameData.state = 4;
                }
                break;

            case 15:
                // Instruction Screen
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.resetGame();
                        GameData.state = 2;
                    }
                    GameData.backPressed = false;
                }
                break;

            case 16:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        this.resetLevel();
                        this.resetGame();
                        GameData.redraw = true;
                        this.repaintNeeded = true;
                        GameData.state = 13;
                    }
                    GameData.backPressed = false;
                }

                if (GameData.cellPressed) {
                    int x3 = 10;
                    int y3 = 25;
                    for (int i = 0; i < 5; ++i) {
                        for (int j = 0; j < 4; ++j) {
                            // The release only has to land on some cell of the grid. The level
                            // started is the one stored in this.level at press time; it is not
                            // recomputed from the release point.
                            if (x > ((x3 * GameData.scaleX) / 100)
                                    && x < ((x3 * GameData.scaleX) / 100) + (GameData.cellSizeB[1][1]) && y > (y3 * GameData.scaleY / 100)
                                    && y < (y3 * GameData.scaleY / 100) + (GameData.imageHud.getHeight())) {
                                if (GameData.visitedFlags[level] == true) {
                                    GameData.selectedCell = 0;
                                    this.cursorY = 0;
                                    GameData.pauseAvailable = false;
                                    GameData.leftSoftCount = 0;
                                    resetGame();

                                    if (this.level == 0 || this.level == 5 || this.level == 10
                                            || this.level == 20 || this.level == 30) {
                                        GameData.showHint = true;
                                    }

                                    this.initLevel();
                                    GameData.state = 3;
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
                        this.resetLevel();
                        this.resetGame();
                        this.initLevel();
                        GameData.state = 4;
                    }
                    GameData.backPressed = false;
                }

                if (GameData.cellPressed) {
                    int x4 = 10;
                    int y4 = 25;
                    for (int i = 0; i < 5; ++i) {
                        for (int j = 0; j < 4; ++j) {

                            // As on the endless grid, the level started is the one chosen at
                            // press; the release only has to fall inside a grid cell.
                            if (x > ((x4 * GameData.scaleX) / 100)
                                    && x < ((x4 * GameData.scaleX) / 100) + (GameData.cellSizeB[1][1]) && y > (y4 * GameData.scaleY / 100)
                                    && y < (y4 * GameData.scaleY / 100) + (GameData.imageHud.getHeight())) {

                                if (GameData.visitedFlags[level] == true) {
                                    GameData.selectedCell = 0;
                                    this.cursorY = 0;
                                    resetGame();

                                    // Initiate level
                                    this.initLevel();
                                    if (GameData.modeCampaign) {
                                        this.timesPlayed = 1;
                                    }

                                    GameData.state = 3;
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

            // Left soft key returns to the level grid for the current mode; right soft key retries
            // the level.
            case 18:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[0])) {
                        if (GameData.modeEndless) {
                            this.actors.removeAllElements();
                            resetGame();
                            GameData.redraw = true;
                            this.repaintNeeded = true;
                            // Restores the grid page from the tier flags so the player returns to
                            // the same 20 levels.
                            if (GameData.tierA) {
                                GameData.levelBase = 0;
                            }
                            if (GameData.tierB) {
                                GameData.levelBase = 20;
                            }
                            if (GameData.tierC) {
                                GameData.levelBase = 40;
                            }
                            GameData.redraw = true;
                            GameData.state = 16;
                        } else {
                            this.actors.removeAllElements();
                            resetGame();
                            GameData.redraw = true;
                            GameData.state = 17;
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

                        GameData.state = 3;
                    }
                    GameData.retryPressed = false;
                }
                break;

            case 19:
                // Paused
                if (GameData.resumePressed) {
                    if (contains(x, y, GameData.menuRects[0])) {
                        GameData.state = 3;
                    }
                    GameData.resumePressed = false;
                }
                if (GameData.restartPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuSecond])) {
                        this.actors.removeAllElements();
                        resetGame();
                        this.initLevel();
                        if (GameData.modeCampaign) {
                            ++this.timesPlayed;
                        }
                        GameData.state = 3;
                    }
                    GameData.restartPressed = false;
                }
                if (GameData.levelsPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuThird])) {
                        if (GameData.modeEndless) {
                            (this.actors).removeAllElements();
                            resetGame();
                            this.initLevel();

                            GameData.redraw = true;
                            this.repaintNeeded = true;

                            if (GameData.tierA) {
                                GameData.levelBase = 0;
                            } else if (GameData.tierB) {
                                GameData.levelBase = 20;
                            } else if (GameData.tierC) {
                                GameData.levelBase = 40;
                            }

                            GameData.state = 16;
                        } else if (GameData.modeCampaign) {
                            (this.actors).removeAllElements();
                            resetGame();
                            this.initLevel();
                            this.timesPlayed = 1;

                            GameData.redraw = true;

                            GameData.state = 17;
                        }
                    }
                    GameData.levelsPressed = false;
                }
                if (GameData.quitPressed) {
                    if (contains(x, y, GameData.menuRects[GameData.menuFourth])) {
                        // Quitting resets the level, clears all tier flags and returns to the
                        // title screen.
                        this.resetLevel();
                        this.timesPlayed = 1;
                        GameData.redraw = true;
                        this.repaintNeeded = true;
                        GameData.tierA = false;
                        GameData.tierB = false;
                        GameData.tierC = false;
                        GameData.state = 2;
                    }
                    GameData.quitPressed = false;
                }
                break;

            case 20:
                if (GameData.backPressed) {
                    if (contains(x, y, GameData.softKeyRects[GameData.rightSoftKey])) {
                        // Both score popups are cleared before returning to the tier screen in
                        // endless mode or the campaign grid.
                        GameData.popupA = false;
                        GameData.popupB = false;
                        if (GameData.modeEndless) {
                            this.resetGame();
                            this.initLevel();
                            GameData.state = 13;
                        } else if (GameData.modeCampaign) {
                            this.resetGame();
                            this.initLevel();
                            GameData.state = 17;
                        }
                    }
                    GameData.backPressed = false;
                }
                break;

            case 22:
                if (GameData.leftSoftPressed) {
                    if (contains(x, y, GameData.softKeyRects[0])) {
                        // The left soft key on the end screen returns to mode selection.
                        GameData.state = 4;
                    }
                    GameData.leftSoftPressed = false;
                }
                break;
        }
    }

}
