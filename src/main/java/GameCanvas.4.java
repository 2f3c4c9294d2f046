import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import com.twist.promotion.PromoLauncher;

/**
 * Handles key input for a screen-state machine kept in GameData.screenState. Presses mostly set
 * request flags and releases act on them, so screens change on key-up.
 */
public final class GameCanvas extends Canvas implements Runnable {
	private MIDlet midlet;

	private Actor[] fans;
	private Vector actors;

	private Vector events;

	private double aimX;
	private double aimY;

	private int pauseTicks = 0;
	/**
	 * Shot phase, cycled 0, 1, 2, 0 by keyPressed on the play screen and acted on by keyReleased.
	 */
	private int endState = 0;

	private HiscoreSelector highScores;

	private PromoLauncher banner;

	private LevelCell[] levels;

	private int lives = 3;

	/**
	 * Highest selectable menu index, not a frame count. The generic navigation wraps cursor and
	 * menuIndex between 0 and this value, and each screen sets it before that block runs.
	 */
	private int pauseFrames;

	/**
	 * Retry counter for the second round: set to 1 on a new or chosen level, raised by 1 on each
	 * retry.
	 */
	private int timesPlayed = 1;

	// Pixel position of the level-select highlight
	private int cursorX;
	private int cursorY;

	private int frameCount = 0;

	/**
	 * Index into GameData.unlocked, 0..79. Each set of 20 ends at 19, 39, 59 or 79.
	 */
	private int level = 0;

	/**
	 * Must exceed 100 before the shot key is accepted; zeroed when a level is picked from a grid.
	 */
	private int hitCount = 0;

	private int sceneIndex = 0;

	private boolean repaintNeeded = true;

	private int auxValue;

	/**
	 * One flag per level set. Only the first is enabled until the flags are reloaded from
	 * Levels.isEnabled.
	 */
	private boolean[] optionFlags = {true, false, false};

	public final void keyPressed(int keyCode) {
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
				// The main menu has four entries, so indices wrap over 0..3.
				pauseFrames = 3;
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftHeld = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 3:
				// The FIRE game action (8) or key 103 advances the phase. Directional actions and
				// the right soft key never do, and an open pause menu blocks it.
				if ((hitCount > 100) && (GameData.shotsLeft > 0) && (!GameData.blocked)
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
						&& (keyCode != SoftKeys.rightKey(this))
						&& (!GameData.submenuOpen)) {
					GameData.selectPressed = true;

					// Cycle through the three shot phases
					if (endState < 2) {
						endState += 1;
					} else if (endState == 2) {
						endState = 0;
					}
				}

				if ((GameData.shotReady)
						&& (keyCode == SoftKeys.leftKey(this))
						&& (GameData.aiming)) {
					GameData.fireRequested = true;
				}

				// The right soft key asks for another attempt only while attempts is 2 or fewer;
				// keyReleased raises attempts.
				if ((GameData.attempts <= 2)
						&& (keyCode == SoftKeys.rightKey(this))) {
					GameData.continueRequested = true;
				}
				break;
			case 4:
				// Clearing both modes lets the generic navigation below run on this two-entry
				// menu.
				GameData.challengeMode = false;
				GameData.secondRound = false;
				pauseFrames = 1;
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 7:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.optionOne = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.optionTwo = true;
				}
				break;
			case 8:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.continueRequested = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.rightRequested = true;
				}
				break;
			case 10:
				// Volume is kept in 0..10. The press only flags the step; keyReleased applies it.
				if ((gameKey == 2) && (GameData.volume > 0)) {
					GameData.volumeDownPressed = true;
				}
				if ((gameKey == 5) && (GameData.volume < 10)) {
					GameData.volumeUpPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				break;
			case 13:
				// Later flags override earlier ones, so the wrap limit is the highest enabled set:
				// {true, false, true} gives 2.
				if (optionFlags[0]) {
					pauseFrames = 0;
				}
				if (optionFlags[1]) {
					pauseFrames = 1;
				}
				if (optionFlags[2]) {
					pauseFrames = 2;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 14:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				break;
			case 15:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				break;
			case 16:
				// The grid is 4 columns by 5 rows. cursorX steps by 20 over 10..70, cursorY by 13
				// over 25..85, and cursor runs 0..19. Left from column 0 wraps to column 3 of the
				// row above: cursor 4 at (10, 38) becomes cursor 3 at (70, 25).
				if ((gameKey == 2) && (GameData.cursor > 0)) {
					if (cursorX > 10) {
						cursorX -= 20;
					} else {
						cursorY -= 13;
						cursorX = 70;
					}
					GameData.cursor--;
				}
				// Right moves only onto an unlocked level, stays below index 60 and stays inside
				// the 20-cell page.
				if ((GameData.cursor + GameData.pageOffset + 1 < 60) && (gameKey == 5)
						&& (GameData.unlocked[GameData.cursor + GameData.pageOffset + 1])
						&& (GameData.cursor < 19)) {
					if (cursorX < 70) {
						cursorX += 20;
					} else {
						cursorX = 10;
						cursorY += 13;
					}
					GameData.cursor++;
				}
				// cursor - 3 > 0 means cursor is at least 4, so up is refused on the top row.
				if ((gameKey == 1) && (GameData.cursor - 3 > 0) && (cursorY > 25)) {
					GameData.cursor -= 4;
					cursorY -= 13;
				}
				// cursor + 3 < 19 means cursor is at most 15, so down is refused on the bottom
				// row.
				if ((GameData.cursor + GameData.pageOffset + 4 < 60) && (gameKey == 6)
						&& (GameData.unlocked[GameData.cursor + GameData.pageOffset + 4])
						&& (GameData.cursor + 3 < 19) && (cursorY < 85)) {
					GameData.cursor += 4;
					cursorY += 13;
				}
				if ((GameData.unlocked[GameData.cursor + GameData.pageOffset])
						&& ((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 17:
				if ((gameKey == 2) && (GameData.cursor > 0)) {
					if (cursorX > 10) {
						cursorX -= 20;
					} else {
						cursorY -= 13;
						cursorX = 70;
					}
					GameData.cursor--;
				}
				// Same grid as screen 16, with the page fixed at levels 60..79.
				if ((GameData.cursor + 60 + 1 < 80) && (gameKey == 5)
						&& (GameData.unlocked[GameData.cursor + 61]) && (GameData.cursor < 19)) {
					if (cursorX < 70) {
						cursorX += 20;
					} else {
						cursorX = 10;
						cursorY += 13;
					}
					GameData.cursor++;
				}
				if ((gameKey == 1) && (GameData.cursor - 3 > 0) && (cursorY > 25)) {
					GameData.cursor -= 4;
					cursorY -= 13;
				}
				if ((GameData.cursor + 60 + 4 < 80) && (gameKey == 6)) {
					System.out.println(new StringBuffer().append("(Constant.lr_key_counter + 60 + 4)......      ")
							.append(GameData.cursor + 60 + 4).toString());
					if ((GameData.unlocked[GameData.cursor + 60 + 4]) && (GameData.cursor + 3 < 19)
							&& (cursorY < 85)) {
						GameData.cursor += 4;
						cursorY += 13;
					}
				}
				if ((GameData.unlocked[GameData.cursor + 60])
						&& ((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 18:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.leftRequested = true;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.rightRequested = true;
				}
				break;
			case 19:
				pauseFrames = 3;
				// Marking the pause menu open lets the generic navigation run even during
				// challenge or second-round play.
				GameData.submenuOpen = true;
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = true;
				}
				break;
			case 20:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = true;
				}
				break;
			case 22:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.continueRequested = true;
				}
				break;
			default:
				break;
			}
			// Generic menu navigation, skipped on the level grids unless the pause menu is open
			if (((!GameData.challengeMode) && (!GameData.secondRound))
					|| (GameData.submenuOpen)) {
				// Going left from 0 jumps to pauseFrames; going right from pauseFrames jumps to 0.
				if (gameKey == 2) {
					if (GameData.cursor > 0) {
						GameData.cursor -= 1;
					} else {
						GameData.cursor = pauseFrames;
					}
				}
				if (gameKey == 5) {
					if (GameData.cursor < pauseFrames) {
						GameData.cursor += 1;
					} else {
						GameData.cursor = 0;
					}
				}
				// Up and down wrap menuIndex the same way; the screens read menuIndex on release.
				if (gameKey == 1) {
					if (GameData.menuIndex > 0) {
						GameData.menuIndex -= 1;
					} else {
						GameData.menuIndex = pauseFrames;
					}
				}
				if (gameKey == 6) {
					if (GameData.menuIndex < pauseFrames) {
						GameData.menuIndex += 1;
					} else {
						GameData.menuIndex = 0;
					}
				}
				if (((gameKey == 8) || (keyCode == 103)) && (keyCode != 122)
						&& (keyCode != 10) && (keyCode != 32)) {
					GameData.selectPressed = true;
				}
			}
		}
	}

	protected final void keyReleased(int keyCode) {
		if (!GameData.inputLocked) {
			int gameKey = getGameAction(keyCode);
			screen: switch (GameData.screenState) {
			case 2:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}

				// Main menu: 0 opens screen 4, 1 launches the banner, 2 opens the volume screen
				// 10, 3 opens screen 15.
				if (GameData.selectPressed) {
					switch (GameData.menuIndex) {
					case 0:
						resetState();
						GameData.screenState = 4;
						break;
					case 1:
						resetState();
						this.banner.launch(this, this.midlet, "Arcade",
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

				// The move to screen 7 happens only for a left soft key whose press was seen on
				// this screen.
				if ((GameData.leftHeld) && (keyCode == SoftKeys.leftKey(this))) {
					GameData.leftHeld = false;
					GameData.screenState = 7;
					return;
				}
				break;
			case 3:
				if ((hitCount > 100) && (!GameData.fireRequested) && (!GameData.blocked)
						&& (!GameData.submenuOpen)
						&& (GameData.shotsLeft != 0) && (!GameData.gameFrozen)
						&& (keyCode != 48)
						&& (keyCode != 49) && (keyCode != 50)
						&& (keyCode != 51) && (keyCode != 52)
						&& (keyCode != 54) && (keyCode != 55)
						&& (keyCode != 56) && (keyCode != 57)
						&& (keyCode != 35) && (keyCode != 42)
						&& (gameKey != 2) && (gameKey != 5)
						&& (gameKey != 1) && (gameKey != 6)
						&& (keyCode != SoftKeys.rightKey(this))) {
					// keyPressed has already advanced the phase, so this acts on the new value.
					if ((endState == 0) && (GameData.shotsLeft > 0)) {
						GameData.aiming = true;
					}
					if (endState == 1) {
						GameData.shotInFlight = false;
						GameData.aiming = false;
					}
					// Phase 2 fires from the aim point and the start of fans[0]. shotsLeft then
					// drops by one but never below zero.
					if (endState == 2) {
						GameData.shotX = this.aimX;
						GameData.shotY = this.aimY;

						Actor actor = this.fans[0];
						GameData.aimStartX = actor.startX;

						actor = this.fans[0];
						GameData.aimStartY = actor.startY;

						GameData.aiming = true;
						GameData.shotInFlight = true;
						this.fans[0].computeSteps();

						if (GameData.shotsLeft > 0) {
							GameData.shotsLeft -= 1;
						}
					}
				}

				if ((GameData.continueRequested)
						&& (keyCode == SoftKeys.rightKey(this))) {
					GameData.continueRequested = false;
					GameData.attempts += 1;
				}

				// The left soft key while aiming leaves play for the pause menu, screen 19.
				if ((GameData.fireRequested)
						&& (keyCode == SoftKeys.leftKey(this))) {
					resetLevel();
					resetState();
					GameData.fireRequested = false;
					GameData.screenState = 19;
				}

				if (GameData.continueRequested) {
					GameData.continueRequested = false;
					return;
				}
				break;
			case 4:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}

				if (GameData.selectPressed) {
					switch (GameData.menuIndex) {
					case 0:
						resetState();
						GameData.needsRedraw = true;
						this.repaintNeeded = true;
						GameData.screenState = 13;
						break;
					case 1:
						resetState();
						GameData.secondRound = true;
						GameData.needsRedraw = true;
						this.repaintNeeded = true;
						GameData.screenState = 17;
						break;
					default:
						break;
					}
				}

				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
					resetState();
					GameData.screenState = 2;
					return;
				}
				break;
			case 7:
				if (GameData.optionOne) {
					GameData.screenState = 2;
					GameData.optionOne = false;
				}
				if (GameData.optionTwo) {
					HiscoreSelector.show(midlet, highScores);
					GameData.optionTwo = false;
					return;
				}
				break;
			case 8:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.continueRequested = false;
					// Levels 19, 39, 59 and 79 close a set and do not advance.
					if ((level != 19) && (level != 39)) {
						if ((level != 59) && (level != 79)) {
							level++;
							this.repaintNeeded = true;
							sceneIndex = 0;
							actors.removeAllElements();
							GameData.shotReady = false;
							GameData.attempts = 0;
							resetGame();
							resetState();
							// level has just been incremented, so only 5, 10, 20 and 30 can show
							// the intro here.
							if ((level == 0) || (level == 5) || (level == 10)
									|| (level == 20) || (level == 30)) {
								GameData.showIntro = true;
							}
							initLevel();
							if (GameData.secondRound) {
								timesPlayed = 1;
							}
							GameData.screenState = 3;
						} else {
							GameData.screenState = 22;
						}
					} else {
						GameData.needsRedraw = true;
						if (GameData.challengeMode) {
							GameData.challengeMode = false;
							resetState();
							// Reload which sets are enabled now that a set has been finished.
							for (int i = 0; i < 3; i++) {
								optionFlags[i] = Levels.isEnabled(i);
							}
							if (level == 39) {
								GameData.pageOffset = 20;
							}
							GameData.screenState = 13;
						}
					}
				}

				// The left soft key replays the same level; in the second round that counts as
				// another try.
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.rightRequested = false;
					actors.removeAllElements();
					resetGame();
					resetState();
					initLevel();
					if (GameData.secondRound) {
						timesPlayed += 1;
					}
					GameData.screenState = 3;
					return;
				}
				break;
			case 10:
				if ((gameKey == 2) && (GameData.volume > 0)) {
					GameData.volumeDownPressed = false;
					// volumeRemainder moves opposite to volume, so their sum stays constant:
					// volume 6 with remainder 4 becomes 5 with 5.
					GameData.volumeRemainder++;
					GameData.volume--;
				}
				if ((gameKey == 5) && (GameData.volume < 10)) {
					GameData.volumeUpPressed = false;
					GameData.volumeRemainder--;
					GameData.volume++;
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
					resetLevel();
					GameData.menuIndex = 0;
					GameData.selectPressed = false;
					resetGame();
					GameData.screenState = 2;
					return;
				}
				break;
			case 13:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					if (GameData.menuIndex == 0) {
						GameData.pageOffset = 0;
						GameData.selectPressed = false;
						resetState();
						GameData.challengeMode = true;
						GameData.needsRedraw = true;
						this.repaintNeeded = true;
						GameData.firstSetChosen = true;
						GameData.secondSetChosen = false;
						GameData.thirdSetChosen = false;
						GameData.screenState = 16;
					}
					// Set 2 needs its flag, a sceneIndex of at least 40 and level 19 unlocked.
					// Below 40 the locked-set screen 20 is shown instead.
					if ((GameData.menuIndex == 1) && (optionFlags[1])) {
						if (sceneIndex < 40) {
							GameData.secondSetLocked = true;
							GameData.selectPressed = false;
							GameData.screenState = 20;
						} else if (GameData.unlocked[19]) {
							resetState();
							GameData.selectPressed = false;
							GameData.pageOffset = 20;
							GameData.challengeMode = true;
							GameData.needsRedraw = true;
							this.repaintNeeded = true;
							GameData.firstSetChosen = false;
							GameData.secondSetChosen = true;
							GameData.thirdSetChosen = false;
							GameData.screenState = 16;
						}
					}
					// Set 3 likewise needs a sceneIndex of at least 100 and level 39 unlocked.
					if ((GameData.menuIndex == 2) && (optionFlags[2])) {
						if (sceneIndex < 100) {
							GameData.thirdSetLocked = true;
							GameData.selectPressed = false;
							GameData.screenState = 20;
						} else if (GameData.unlocked[39]) {
							resetState();
							GameData.selectPressed = false;
							GameData.pageOffset = 40;
							GameData.challengeMode = true;
							GameData.needsRedraw = true;
							this.repaintNeeded = true;
							GameData.firstSetChosen = false;
							GameData.secondSetChosen = false;
							GameData.thirdSetChosen = true;
							GameData.screenState = 16;
						}
					}
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
					resetState();
					GameData.screenState = 4;
					return;
				}
				break;
			case 14:
				if (GameData.leftRequested) {
					GameData.leftRequested = false;
					GameData.screenState = 2;
					return;
				}
				break;
			case 15:
				if (keyCode == SoftKeys.leftKey(this)) {
					resetState();
					resetGame();
					GameData.leftRequested = false;
					GameData.screenState = 2;
					return;
				}
				break;
			case 16:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// The level index is the grid cell plus the set offset: cursor 7 on page 20 is
					// level 27.
					level = GameData.cursor + GameData.pageOffset;
					if (GameData.unlocked[level]) {
						resetState();
						GameData.levelCounter = 0;
						hitCount = 0;
						GameData.shotReady = false;
						GameData.attempts = 0;
						resetGame();
						if ((level == 0) || (level == 5) || (level == 10)
								|| (level == 20) || (level == 30)) {
							GameData.showIntro = true;
						}
						initLevel();
						GameData.screenState = 3;
					}
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
					GameData.challengeMode = false;
					resetState();
					GameData.needsRedraw = true;
					this.repaintNeeded = true;
					GameData.screenState = 13;
					return;
				}
				break;
			case 17:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// The second grid always starts at level 60, so cursor 7 is level 67.
					level = GameData.cursor + 60;
					if (GameData.unlocked[level]) {
						GameData.levelCounter = 0;
						hitCount = 0;
						resetGame();
						initLevel();
						timesPlayed = 1;
						GameData.screenState = 3;
					}
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
					resetState();
					GameData.screenState = 4;
					return;
				}
				break;
			case 18:
				// On this screen the right soft key sets leftRequested on press and clears it
				// here.
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.leftRequested = false;
					if (GameData.challengeMode) {
						actors.removeAllElements();
						resetGame();
						resetState();
						GameData.needsRedraw = true;
						this.repaintNeeded = true;
						// resetState zeroes pageOffset, so the chosen set's offset is restored
						// after it.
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
						GameData.needsRedraw = true;
						GameData.screenState = 17;
					}
				}
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.rightRequested = false;
					actors.removeAllElements();
					resetGame();
					resetState();
					initLevel();
					if (GameData.secondRound) {
						timesPlayed += 1;
					}
					GameData.screenState = 3;
					return;
				}
				break;
			case 19:
				if (keyCode == SoftKeys.rightKey(this)) {
					GameData.rightHeld = false;
					GameData.selectPressed = true;
				}
				if (GameData.selectPressed) {
					// Pause menu: 0 resumes, 1 restarts the level, 2 returns to the level grid, 3
					// returns to the main menu. break screen leaves the outer switch and skips the
					// return below.
					switch (GameData.menuIndex) {
					case 0:
						GameData.submenuOpen = false;
						GameData.selectPressed = false;
						GameData.screenState = 3;
						break screen;
					case 1:
						// Same field resets as resetState, applied before the level is rebuilt.
						actors.removeAllElements();
						GameData.cursor = 0;
						cursorX = 10;
						GameData.pageOffset = 0;
						cursorY = 25;
						GameData.blocked = false;
						GameData.menuIndex = 0;
						pauseFrames = 0;
						pauseTicks = 0;
						frameCount = 0;
						endState = 0;
						GameData.submenuOpen = false;
						GameData.selectPressed = false;
						resetGame();
						initLevel();
						if (GameData.secondRound) {
							timesPlayed += 1;
						}
						GameData.screenState = 3;
						break screen;
					case 2:
						if (GameData.challengeMode) {
							actors.removeAllElements();
							resetState();
							resetGame();
							initLevel();
							GameData.needsRedraw = true;
							this.repaintNeeded = true;
							// resetState has just zeroed pageOffset, so the chosen set's offset is
							// set again afterwards.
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
						if (GameData.secondRound) {
							actors.removeAllElements();
							resetState();
							resetGame();
							initLevel();
							timesPlayed = 1;
							GameData.needsRedraw = true;
							GameData.screenState = 17;
							break screen;
						}
						break;
					case 3:
						resetLevel();
						GameData.menuIndex = 0;
						GameData.selectPressed = false;
						resetGame();
						GameData.submenuOpen = false;
						GameData.challengeMode = false;
						GameData.secondRound = false;
						timesPlayed = 1;
						GameData.firstSetChosen = false;
						GameData.secondSetChosen = false;
						GameData.thirdSetChosen = false;
						GameData.screenState = 2;
						break;
					default:
						break;
					}
					return;
				}
				break;
			case 20:
				if (keyCode == SoftKeys.leftKey(this)) {
					GameData.leftRequested = false;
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
				if ((GameData.continueRequested) && (keyCode == SoftKeys.rightKey(this))) {
					GameData.continueRequested = false;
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
	 * Returns selection to the first menu item and the top-left grid cell (10, 25), and clears the
	 * shot phase and the pause menu flag. Callers that need pageOffset set it again after this
	 * call.
	 */
	private void resetState() {
		GameData.cursor = 0;
		cursorX = 10;
		GameData.pageOffset = 0;
		cursorY = 25;
		GameData.blocked = false;
		GameData.menuIndex = 0;
		pauseFrames = 0;
		this.pauseTicks = 0;
		frameCount = 0;
		endState = 0;
		GameData.submenuOpen = false;
		GameData.selectPressed = false;
	}
}
