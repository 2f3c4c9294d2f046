/*
 * Drives the play screen in two ways. Some tests go through the menus with taps, drags and keys
 * sent through Phone, then wait on GameData's screenState, where 3 is a running level, 8 the
 * result after a win and 18 the screen after a loss. The others rebuild a level in place by
 * calling the canvas's resetGame and then initLevel, set each face's mood, position and speed by
 * reflection, and step updatePhysics by hand to check one rule at a time. Every test starts its
 * own phone on an empty record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Playing a level: the intro, throwing by touch and by keys, winning, losing and the rules. */
public class PlayTest {

    /** From the main menu into level 1 of the normal mode, past its intro pages. */
    private static Phone levelOneByTouch() throws Exception {
        // PLAY is tapped with no wait; NORMAL_MODE then waits for the tier screen 13 and the first
        // tier for the grid 16. Cell 0, level 1, is the only level open on a new store.
        Phone phone = Phone.start(true);
        phone.tap(Phone.PLAY);
        phone.tap(Phone.NORMAL_MODE, 13);
        phone.tap(Phone.TIERS[0], 16);
        phone.tapCell(0);
        phone.waitFor("screenState", 3, 1000);
        assertTrue(phone.is("introShowing"));
        assertFalse(phone.is("introClosed"));
        // The intro has two pages and the left button turns one page each time, so introClosed
        // turns true only after both taps.
        phone.tap(Phone.LEFT_BUTTON);
        phone.tap(Phone.LEFT_BUTTON);
        phone.waitFor("introClosed", Boolean.TRUE, 1000);
        phone.waitForAim();
        return phone;
    }

    @Test
    public void levelOneIsWonByTouchAndTheNextLevelStartsClean() throws Exception {
        Phone phone = levelOneByTouch();
        // The Dragger stands below the middle star and the sad face: pull it straight down.
        phone.drag(112, 200, 112, 240);
        // Level 1 starts with two shots, as the keys test shows by throwing twice, so one drag
        // leaves 1.
        assertEquals(1, phone.i("shotsLeft"));
        // Up to 5 s for the faces to settle and the result screen 8 to appear.
        phone.waitFor("screenState", 8, 5000);
        assertTrue(phone.isUnlocked(1));
        assertEquals("the middle star is taken", 1, phone.i("smallStarCount"));
        // The one star taken is stored as level index 0's star count.
        assertEquals(1, phone.stars(0));

        // The result screen's left button starts level index 1 on screen 3, and the asserts below
        // show that the finished level's counters were reset rather than carried over: three
        // shots, no happy faces, no stars and no win ticks.
        phone.tap(Phone.LEFT_BUTTON, 3);
        assertEquals(1, ((Integer) phone.canvas("level")).intValue());
        assertEquals(3, phone.i("shotsLeft"));
        assertEquals(0, phone.i("happyCount"));
        assertEquals(0, phone.i("smallStarCount"));
        assertEquals(0, phone.i("winTicks"));
        assertFalse(phone.is("levelDone"));
    }

    /** Waits until the circling aim point is at the angle, in degrees clockwise from the right. */
    private static void aimAt(Phone phone, int degrees) throws Exception {
        // Polls every 2 ms. The angle can pass 360, so it is reduced modulo 360 before the 3
        // degree check. After 20 s it returns without failing.
        long end = System.currentTimeMillis() + 20000;
        double angle;
        do {
            Thread.sleep(2);
            angle = ((Double) phone.canvas("angle")).doubleValue() % 360;
        } while (Math.abs(angle - degrees) > 3 && System.currentTimeMillis() < end);
    }

    @Test
    public void levelOneIsWonByKeysWithEveryThrowAimedAnew() throws Exception {
        Phone phone = Phone.startKeypad();
        // The keypad device reports no pointer. Its keys follow the same screens as the touch
        // path: the left soft key to the modes, FIRE to tiers 13, grid 16 and level 3, then the
        // left soft key twice for the intro pages.
        assertFalse(phone.is("usePointer"));
        phone.key(Phone.SOFT_LEFT);
        phone.key(Phone.FIRE);
        phone.key(Phone.FIRE, 16);
        phone.key(Phone.FIRE, 3);
        phone.key(Phone.SOFT_LEFT);
        phone.key(Phone.SOFT_LEFT);
        phone.waitForAim();

        // A short throw down: the aim point straight above, swung out a little.
        aimAt(phone, 270);
        // The first FIRE stops the circling point and starts the swing, and the second throws.
        // key's two 40 ms sleeps put the presses 80 ms apart, which keeps the swing short.
        phone.key(Phone.FIRE);
        phone.key(Phone.FIRE);
        assertEquals(1, phone.i("shotsLeft"));
        // Screen y grows downward, so a smaller pullY is higher than the Dragger.
        assertTrue("thrown from the aim point above", ((Double) phone.get("pullY")).doubleValue() < ((Double) phone.get("pullStartY")).doubleValue());

        // The aim point circles again; once it is straight below, swing it out and throw.
        phone.key(Phone.FIRE);
        aimAt(phone, 90);
        phone.key(Phone.FIRE);
        // balls[0] is the Dragger. The loop waits up to 5 s until aimY is 80 pixels below the
        // Dragger's y, a longer swing than the first throw.
        Object dragger = ((Object[]) phone.canvas("balls"))[0];
        double startY = ((Double) phone.field(dragger, "y")).doubleValue();
        long end = System.currentTimeMillis() + 5000;
        while (((Double) phone.canvas("aimY")).doubleValue() - startY < 80 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        phone.key(Phone.FIRE);
        assertEquals(0, phone.i("shotsLeft"));
        assertTrue("thrown from the aim point below", ((Double) phone.get("pullY")).doubleValue() > ((Double) phone.get("pullStartY")).doubleValue());
        phone.waitFor("screenState", 8, 5000);
        assertTrue(phone.isUnlocked(1));
    }

    @Test
    public void aLevelOutOfShotsFailsAndRetryStartsItAgain() throws Exception {
        // The hit-mode grid 17 opens straight from the mode screen with no tier step. Its cell 0
        // is canvas level 60, the level 61 the comment below names.
        Phone phone = Phone.start(true);
        phone.tap(Phone.PLAY);
        phone.tap(Phone.HIT_MODE, 17);
        phone.tapCell(0);
        phone.waitFor("screenState", 3, 1000);
        phone.waitForAim();
        // Level 61 has one shot: throw the Dragger sideways, below the face.
        phone.drag(144, 214, 164, 214);
        assertEquals(0, phone.i("shotsLeft"));
        phone.waitFor("screenState", 18, 6000);
        assertEquals(1, ((Integer) phone.canvas("timesPlayed")).intValue());

        // On the failure screen the right button retries: the same level comes back on screen 3 as
        // a second try, with its one shot, idleTicks and levelDone cleared, and three lives.
        phone.tap(Phone.RIGHT_BUTTON, 3);
        assertEquals(2, ((Integer) phone.canvas("timesPlayed")).intValue());
        assertEquals(1, phone.i("shotsLeft"));
        assertEquals(0, phone.i("idleTicks"));
        assertFalse(phone.is("levelDone"));
        assertEquals(3, ((Integer) phone.canvas("lives")).intValue());
    }

    /** Two faces in states first and second meet, the first moving into the second. */
    private static int[] collide(Phone phone, int first, int second, int happy) throws Exception {
        // Level index 0 is rebuilt on each call, so an earlier collision leaves nothing behind.
        // happyCount is set after resetGame and initLevel so the step sees the given value. The
        // first face starts at x 70 moving 5 to the right and the second stands still at x 100, 30
        // pixels away, and the asserts expect them to meet in the one updatePhysics step. The
        // result is both moods and the happy count, for example {-1, 0, 1} when the Dragger (-1)
        // makes a sad face (1) happy.
        phone.canvas("level", Integer.valueOf(0));
        phone.call("resetGame");
        phone.call("initLevel");
        phone.set("happyCount", Integer.valueOf(happy));
        Object[] balls = (Object[]) phone.canvas("balls");
        place(phone, balls[0], first, 70, 190, 5);
        place(phone, balls[1], second, 100, 190, 0);
        phone.call("updatePhysics");
        return new int[] {state(phone, balls[0]), state(phone, balls[1]), phone.i("happyCount")};
    }

    /**
     * deltaY is always zeroed, so every collision in these tests runs along the x axis.
     */
    private static void place(Phone phone, Object ball, int state, double x, double y, double deltaX) throws Exception {
        phone.field(ball, "mood", Integer.valueOf(state));
        phone.field(ball, "x", Double.valueOf(x));
        phone.field(ball, "y", Double.valueOf(y));
        phone.field(ball, "deltaX", Double.valueOf(deltaX));
        phone.field(ball, "deltaY", Double.valueOf(0));
    }

    private static int state(Phone phone, Object ball) throws Exception {
        return ((Integer) phone.field(ball, "mood")).intValue();
    }

    @Test
    public void collisionsChangeTheFacesAsTheRulesSay() throws Exception {
        Phone phone = Phone.start(true);
        // Moods as the messages use them: -1 the Dragger, 0 happy, 1 sad, 2 mad, 4 Furant, 5
        // Flupper. The two Furant cases show that 3 lies between mad 2 and Furant 4.
        assertArrayEquals("the Dragger makes a sad face happy", new int[] {-1, 0, 1}, collide(phone, -1, 1, 0));
        assertArrayEquals("the Dragger calms Furant a step", new int[] {-1, 3, 0}, collide(phone, -1, 4, 0));
        assertArrayEquals("a happy face cheers a mad one a step", new int[] {0, 1, 0}, collide(phone, 0, 2, 0));
        assertArrayEquals("and a sad one fully", new int[] {0, 0, 1}, collide(phone, 0, 1, 0));
        // happyCount starts at 1 here so that losing the happy face shows as a drop to 0.
        assertArrayEquals("Furant angers a happy face", new int[] {3, 4, 0}, collide(phone, 0, 4, 1));
        assertArrayEquals("Furant angers the face he hits", new int[] {4, 3, 0}, collide(phone, 4, 2, 0));
        assertArrayEquals("sad faces do not cheer each other", new int[] {1, 2, 0}, collide(phone, 1, 2, 0));

        assertFalse(phone.is("targetHit"));
        collide(phone, -1, 5, 0);
        assertTrue("touching Flupper sets him off", phone.is("targetHit"));
        Object[] balls = (Object[]) phone.canvas("balls");
        assertEquals(0.0, ((Double) phone.field(balls[0], "deltaX")).doubleValue(), 0.0);

        // Two bumps in one frame on level 3 (states 1, 1, 1): the second takes the faces to three
        // quarters of their start, and the background moves on.
        phone.canvas("level", Integer.valueOf(2));
        phone.call("resetGame");
        phone.call("initLevel");
        balls = (Object[]) phone.canvas("balls");
        // The Dragger is parked at (200, 40), away from the row, while the outer faces at x 70 and
        // 130 move toward the middle one at 100, so it is hit from both sides in one step. It ends
        // at mood 1, and lives drops to 2.
        place(phone, balls[0], -1, 200, 40, 0);
        place(phone, balls[1], 1, 70, 190, 5);
        place(phone, balls[2], 2, 100, 190, 0);
        place(phone, balls[3], 0, 130, 190, -5);
        phone.call("updatePhysics");
        assertEquals(1, state(phone, balls[2]));
        assertEquals(2, ((Integer) phone.canvas("lives")).intValue());
    }

    @Test
    public void starsAreCollectedByTheDraggerAndHappyFacesAndBlownByTheOthers() throws Exception {
        Phone phone = Phone.start(true);
        // Each pass rebuilds level index 0 and puts a face of the given mood 10 pixels right of
        // the first star, level with it and still, and moves the second face to (20, 200). Moods
        // -1 and 0 collect the star (kind 2, smallStarCount 1), and 1 to 4 blast it (kind 3, no
        // count).
        for (int state = -1; state <= 4; state++) {
            phone.canvas("level", Integer.valueOf(0));
            phone.call("resetGame");
            phone.call("initLevel");
            Object star = ((Vector) phone.canvas("starList")).elementAt(0);
            Object[] balls = (Object[]) phone.canvas("balls");
            place(phone, balls[0], state, ((Double) phone.field(star, "x")).doubleValue() + 10, ((Double) phone.field(star, "y")).doubleValue(), 0);
            place(phone, balls[1], 1, 20, 200, 0);
            phone.call("updatePhysics");
            boolean collects = state <= 0;
            assertEquals("a face in state " + state, collects ? 2 : 3, ((Integer) phone.field(star, "kind")).intValue());
            assertEquals(collects ? 1 : 0, phone.i("smallStarCount"));
        }
    }

    @Test
    public void allHappyWinsAndNoShotsLeftLoses() throws Exception {
        Phone phone = Phone.start(true);
        // screenState is still 2, where Phone.start left it. Counting collide's own step, 90
        // updatePhysics calls leave it at 2 and the 91st moves it to 8.
        collide(phone, 1, 1, 1);
        for (int call = 1; call < 90; call++) {
            phone.call("updatePhysics");
        }
        assertEquals("the win waits for the faces to settle", 2, phone.i("screenState"));
        phone.call("updatePhysics");
        assertEquals(8, phone.i("screenState"));

        // State goes back to 2 before each case, because each loop stops when the state leaves 2.
        // That happens after at most 499 calls, and more than 50 shows that the loss is delayed as
        // well.
        phone.set("screenState", Integer.valueOf(2));
        collide(phone, 1, 1, 0);
        phone.set("shotsLeft", Integer.valueOf(0));
        int calls = 1;
        while (phone.i("screenState") == 2 && calls < 500) {
            phone.call("updatePhysics");
            calls++;
        }
        assertEquals(18, phone.i("screenState"));
        assertTrue("the loss waits too", calls > 50);

        // 31 further steps after the Dragger touches Flupper are enough for the blast to end the
        // level.
        phone.set("screenState", Integer.valueOf(2));
        collide(phone, -1, 5, 0);
        for (int call = 0; call < 31; call++) {
            phone.call("updatePhysics");
        }
        assertEquals("Flupper's blast ends the level", 18, phone.i("screenState"));
    }

    /**
     * Compares the two arrays as Arrays.toString strings, so a failure prints both in full.
     */
    private static void assertArrayEquals(String message, int[] expected, int[] actual) {
        assertEquals(message, java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }
}
