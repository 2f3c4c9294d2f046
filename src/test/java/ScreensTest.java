/*
 * Walks the menus, the mode, tier and grid screens, the pause menu, help and credits, by touch and
 * by keys, waiting on screenState after each step. The states used are 2 main menu, 4 modes, 13
 * tiers, 16 normal grid, 17 hit grid, 3 a level, 19 pause, 10 help, 15 credits, 20 the
 * too-few-stars screen and 22 the end screen. Progress for the tier checks is written through
 * Levels by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Every screen reached and left by touch and by keys, and the branches the screens rest on. */
public class ScreensTest {

    @Test
    public void menusModesTiersAndGridsByTouch() throws Exception {
        Phone phone = Phone.start(true);
        phone.tap(Phone.PLAY, 4);
        phone.tap(Phone.NORMAL_MODE, 13);
        phone.tap(Phone.TIERS[0], 16);
        assertEquals(0, phone.i("pageOffset"));
        // tapCell(1) taps (87, 93). That cell is locked on a new store.
        phone.tapCell(1);
        assertEquals("a locked cell starts nothing", 16, phone.i("screenState"));
        // Each right-button tap steps back one screen: from the grid to the tiers, then from the
        // tiers to the modes.
        phone.tap(Phone.RIGHT_BUTTON, 13);
        phone.tap(Phone.RIGHT_BUTTON, 4);
        phone.tap(Phone.HIT_MODE, 17);
        phone.tapCell(0);
        phone.waitFor("screenState", 3, 1000);
        assertEquals(60, ((Integer) phone.canvas("level")).intValue());

        // the pause menu: resume, restart (a hit-mode try more), levels and quit
        phone.tap(Phone.RIGHT_BUTTON, 19);
        // The pause menu reuses the main menu's button places: PLAY is resume, MORE_GAMES restart,
        // HOW_TO_PLAY levels and CREDITS quit.
        phone.tap(Phone.PLAY, 3);
        phone.tap(Phone.RIGHT_BUTTON, 19);
        phone.tap(Phone.MORE_GAMES, 3);
        assertEquals(2, ((Integer) phone.canvas("timesPlayed")).intValue());
        // Showing another displayable pauses the level (state 19), and the next tap on the
        // restored canvas still finds the pause menu.
        phone.display.setCurrent(new Form("elsewhere"));
        phone.waitFor("screenState", 19, 1000);
        phone.display.setCurrent(phone.canvas);
        phone.tap(Phone.HOW_TO_PLAY, 17);
        phone.tapCell(0);
        phone.waitFor("screenState", 3, 1000);
        phone.tap(Phone.RIGHT_BUTTON, 19);
        phone.tap(Phone.CREDITS, 2);
    }

    @Test
    public void menusModesTiersAndGridsByKeys() throws Exception {
        Phone phone = Phone.startKeypad();
        phone.key(Phone.SOFT_LEFT, 4);
        phone.key(Phone.FIRE, 13);
        phone.key(Phone.FIRE, 16);
        // Only level 1 is open, so RIGHT cannot move the cursor to cell 1.
        phone.key(Phone.RIGHT);
        assertEquals("the cursor stays off locked levels", 0, phone.i("selectedLevel"));
        phone.key(Phone.SOFT_RIGHT, 13);
        phone.key(Phone.SOFT_RIGHT, 4);
        // DOWN picks the second mode, and FIRE opens its grid 17.
        phone.key(Phone.DOWN);
        assertEquals(1, phone.i("menuIndex"));
        phone.key(Phone.FIRE, 17);
        phone.key(Phone.SOFT_RIGHT, 4);
        phone.key(Phone.FIRE, 13);
        phone.key(Phone.FIRE, 16);
        phone.key(Phone.FIRE, 3);
        assertEquals(0, ((Integer) phone.canvas("level")).intValue());

        // the intro's two pages, then a throw; pausing by key is open once a shot is made
        phone.key(Phone.SOFT_LEFT);
        phone.key(Phone.SOFT_LEFT);
        phone.waitForAim();
        // Two FIRE presses stop the aim and throw, as in the play tests.
        phone.key(Phone.FIRE);
        phone.key(Phone.FIRE);
        assertEquals(1, phone.i("shotsLeft"));
        phone.key(Phone.SOFT_RIGHT, 19);
        // Three DOWN presses reach menuIndex 3, quit, which returns to 2.
        phone.key(Phone.DOWN);
        phone.key(Phone.DOWN);
        phone.key(Phone.DOWN);
        assertEquals(3, phone.i("menuIndex"));
        phone.key(Phone.FIRE, 2);
    }

    @Test
    public void howToPlayTurnsElevenPagesAndCreditsScroll() throws Exception {
        Phone phone = Phone.start(true);
        phone.tap(Phone.HOW_TO_PLAY, 10);
        // A tap at x 40 goes back a page and one at x 130 forward. Eleven forward taps from page 0
        // stop at 10, the last of eleven pages.
        phone.tap(40, 100);
        assertEquals("no page before the first", 0, phone.i("helpPage"));
        for (int page = 1; page <= 11; page++) {
            phone.tap(130, 100);
        }
        assertEquals("no page after the eleventh", 10, phone.i("helpPage"));
        phone.key(Phone.LEFT);
        assertEquals(9, phone.i("helpPage"));
        phone.key(Phone.RIGHT);
        phone.key(Phone.RIGHT);
        assertEquals(10, phone.i("helpPage"));
        assertEquals(0, phone.i("helpPagesLeft"));
        phone.key(Phone.SOFT_RIGHT, 2);

        phone.tap(Phone.CREDITS, 15);
        float scroll = ((Float) phone.canvas("creditScroll")).floatValue();
        Thread.sleep(300);
        assertTrue("the credits scroll up", ((Float) phone.canvas("creditScroll")).floatValue() > scroll);
        // Pushing creditScroll far past the end makes it wrap back under 1000 within 100 ms.
        phone.canvas("creditScroll", Float.valueOf(10000f));
        Thread.sleep(100);
        assertTrue("and start again", ((Float) phone.canvas("creditScroll")).floatValue() < 1000f);
        phone.tap(Phone.RIGHT_BUTTON, 2);
        // Three DOWN presses reach the fourth main menu item, credits.
        phone.key(Phone.DOWN);
        phone.key(Phone.DOWN);
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE, 15);
        phone.key(Phone.SOFT_RIGHT, 2);
    }

    @Test
    public void tiersOpenWithTheirFlagAndEnoughStars() throws Exception {
        Phone phone = Phone.start(true);
        Class[] levelFlag = {int.class, boolean.class};
        for (int level = 0; level < 13; level++) {
            // Three stars on each of levels 1 to 13 make 39, one short of the 40 that the last
            // check shows will open tier 2. Level 20's flag is set, but not the tier flag.
            phone.levels("recordResult", new Class[] {int.class, int.class, String.class}, new Object[] {level, 3, ""});
        }
        phone.levels("setLevelUnlocked", levelFlag, new Object[] {19, true});
        phone.tap(Phone.PLAY);
        phone.tap(Phone.NORMAL_MODE, 13);
        phone.tap(Phone.TIERS[1]);
        // A shut tier ignores the tap and the screen stays at 13.
        assertEquals("no flag, no tier 2", 13, phone.i("screenState"));

        // setTierUnlocked takes the same int and boolean types. The restart makes the game read
        // the flag back from the store.
        phone.levels("setTierUnlocked", levelFlag, new Object[] {1, true});
        phone.destroy();
        phone = Phone.start(false);
        phone.tap(Phone.PLAY);
        phone.tap(Phone.NORMAL_MODE, 13);
        phone.tap(Phone.TIERS[1], 20);
        // Tier 2's flag is now set, but 39 stars fall short, so screen 20 shows instead of the
        // grid.
        assertTrue("39 stars are too few", phone.is("secondSetLocked"));
        phone.tap(Phone.RIGHT_BUTTON, 13);
        phone.tap(Phone.TIERS[2]);
        assertEquals("no flag, no tier 3", 13, phone.i("screenState"));
        phone.tap(Phone.RIGHT_BUTTON, 4);

        // The same screen by keys: DOWN moves to tier 2 and FIRE shows 20.
        phone.key(Phone.FIRE, 13);
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE, 20);
        phone.key(Phone.SOFT_RIGHT, 13);
        phone.key(Phone.SOFT_RIGHT, 4);

        // One more star makes 40, and with no restart tier 2 opens on its grid, where pageOffset
        // 20 is level 21's index.
        phone.levels("recordResult", new Class[] {int.class, int.class, String.class}, new Object[] {13, 1, ""});
        phone.tap(Phone.NORMAL_MODE, 13);
        phone.tap(Phone.TIERS[1], 16);
        assertEquals("40 stars open tier 2", 20, phone.i("pageOffset"));
    }

    @Test
    public void theLastLevelOfAModeLeadsToTheEndScreen() throws Exception {
        Phone phone = Phone.start(true);
        // The last level and the result screen are set directly. Index 59 ends the normal mode and
        // 79 the hit mode, and in both the result's left action leads to the end screen 22, then
        // to the modes.
        phone.canvas("level", Integer.valueOf(59));
        phone.set("screenState", Integer.valueOf(8));
        Thread.sleep(200);
        phone.tap(Phone.LEFT_BUTTON, 22);
        phone.tap(Phone.LEFT_BUTTON, 4);

        phone.canvas("level", Integer.valueOf(79));
        phone.set("screenState", Integer.valueOf(8));
        Thread.sleep(200);
        phone.key(Phone.SOFT_LEFT, 22);
        phone.key(Phone.SOFT_LEFT, 4);
    }
}
