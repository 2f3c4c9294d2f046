/*
 * Checks that Levels' flags and star counts reach the record store, come back after a restart and
 * are read by the screens. Results come from the win helper, which sets GameData fields by
 * reflection and lets the game thread react, not from play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Progress kept in the record store: open levels, open tiers and each level's stars. */
public class ProgressTest {

    /** Shows the result screen of a level won with the given stars, as updatePhysics does. */
    private static void win(Phone phone, int level, int stars) throws Exception {
        // Setting 2 first means each call moves screenState into 8 anew, with the level and star
        // count already set. The 100 ms sleep gives the game time to store the result.
        phone.set("screenState", Integer.valueOf(2));
        phone.call("resetGame");
        phone.canvas("level", Integer.valueOf(level));
        phone.set("smallStarCount", Integer.valueOf(stars));
        phone.set("screenState", Integer.valueOf(8));
        Thread.sleep(100);
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        Phone phone = Phone.start(true);
        assertFalse(phone.isUnlocked(1));
        win(phone, 0, 2);
        assertTrue(phone.isUnlocked(1));
        phone.destroy();

        // false keeps the store files, so level 2's open flag and the 2 stars can only come from
        // the store.
        phone = Phone.start(false);
        assertTrue(phone.isUnlocked(1));
        assertEquals(2, phone.stars(0));
        phone.tap(Phone.PLAY);
        phone.tap(Phone.NORMAL_MODE, 13);
        assertEquals("the star total", 2, ((Integer) phone.canvas("starTotal")).intValue());
        phone.tap(Phone.TIERS[0], 16);
        assertTrue("the grid shows level 2 open", ((boolean[]) phone.get("levelUnlocked"))[1]);
        phone.tapCell(1);
        phone.waitFor("screenState", 3, 1000);
        assertEquals(1, ((Integer) phone.canvas("level")).intValue());
    }

    @Test
    public void aLevelKeepsItsBestStarCountAndTheLastLevelsTheirStars() throws Exception {
        Phone phone = Phone.start(true);
        win(phone, 5, 3);
        win(phone, 5, 1);
        assertEquals(3, phone.stars(5));
        win(phone, 59, 2);
        assertEquals(2, phone.stars(59));
    }

    @Test
    public void levelsTwentyAndFortyOpenTheNextTiers() throws Exception {
        Phone phone = Phone.start(true);
        phone.tap(Phone.PLAY);
        phone.tap(Phone.NORMAL_MODE, 13);
        // Winning index 18 leaves tier 2 shut. Index 19, the twentieth level, opens it, and index
        // 39 opens tier 3.
        win(phone, 18, 3);
        assertFalse(phone.isTierUnlocked(1));
        win(phone, 19, 3);
        assertTrue(phone.isTierUnlocked(1));
        assertFalse(phone.isTierUnlocked(2));
        phone.tap(Phone.LEFT_BUTTON, 16);
        assertTrue("the tier screen knows", ((boolean[]) phone.canvas("tierUnlocked"))[1]);

        win(phone, 39, 3);
        assertTrue(phone.isTierUnlocked(2));
    }
}
