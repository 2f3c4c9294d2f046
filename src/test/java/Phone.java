import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the packaged game in MicroEmulator without a display, the way the host starts it, sends
 * it the player's keys and touches, and reads the game's state. The game's classes live in the
 * emulator's MIDlet class loader, so they are reached by reflection.
 */
final class Phone {

    /**
     * SOFT_LEFT and SOFT_RIGHT must match the codes SoftKeys returns, or the game ignores them.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    // Where the game draws its buttons on the 240 x 320 screen
    static final int[] PLAY = {84, 80}, MORE_GAMES = {132, 134}, HOW_TO_PLAY = {84, 192}, CREDITS = {132, 246};
    static final int[] LEFT_BUTTON = {20, 310}, RIGHT_BUTTON = {220, 310};
    static final int[] NORMAL_MODE = {96, 112}, HIT_MODE = {144, 192};
    static final int[][] TIERS = {{120, 80}, {120, 144}, {120, 208}};
    /** Everything the game and the emulator print. */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        // A static block, so capture starts before any MIDlet runs. Tests count the "/Close" and
        // "Promotion:" lines it collects.
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int c) {
                console.write(c);
                // Game threads write while tests read, so both sides lock OUT.
                synchronized (OUT) {
                    OUT.write(c);
                }
            }
        }, true));
    }

    final MIDlet midlet;
    final DisplayAccess display;
    Canvas canvas;
    /** The screen the game showed when the host had started it. */
    int firstScreen;

    /**
     * Takes the MIDlet current at construction, so it must be built only after Headless.main has
     * started one.
     */
    private Phone() {
        midlet = MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Starts the MIDlet on the 240 x 320 touch phone, on an empty record store if clean. */
    static Phone start(boolean clean) throws Exception {
        return start(clean, "--resizableDevice 240 320");
    }

    /** Starts the MIDlet on the 240 x 320 keypad phone (devices/keypad), on an empty record store. */
    static Phone startKeypad() throws Exception {
        return start(true, "--device keypad/device.xml");
    }

    /** Starts the MIDlet on the phone the arguments name and waits for the main menu. */
    private static Phone start(boolean clean, String device) throws Exception {
        if (clean) {
            // Deleting the suite's record files makes Levels start from its defaults.
            File store = new File(System.getProperty("user.home"), ".microemulator/suite-Dragger");
            File[] files = store.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        // "--rms file" keeps records on disk, so start(false) reads what an earlier run wrote.
        Headless.main(("--rms file " + device + " target/dragger.jar").split(" "));
        Phone phone = new Phone();
        // Read before the wait, while the splash is still up.
        phone.firstScreen = phone.i("screenState");
        // Screen 2 is the main menu; the splash gets 10 seconds.
        phone.waitFor("screenState", 2, 10000);
        phone.canvas = (Canvas) phone.display.getCurrent();
        return phone;
    }

    static String out() {
        synchronized (OUT) {
            return OUT.toString();
        }
    }

    /** Ends the MIDlet the way the host does. */
    void destroy() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
    }

    Object get(String name) throws Exception {
        // GameData's fields are static, hence the null target.
        return field(type("GameData"), name).get(null);
    }

    void set(String name, Object value) throws Exception {
        field(type("GameData"), name).set(null, value);
    }

    int i(String name) throws Exception {
        return ((Integer) get(name)).intValue();
    }

    boolean is(String name) throws Exception {
        return ((Boolean) get(name)).booleanValue();
    }

    Object canvas(String name) throws Exception {
        return field(canvas.getClass(), name).get(canvas);
    }

    void canvas(String name, Object value) throws Exception {
        field(canvas.getClass(), name).set(canvas, value);
    }

    /** Calls one of the canvas's own methods that take no argument. */
    Object call(String method) throws Exception {
        Method m = canvas.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(canvas);
    }

    /** Calls a static method of Levels. */
    Object levels(String method, Class[] types, Object[] args) throws Exception {
        Method m = type("Levels").getDeclaredMethod(method, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    boolean isUnlocked(int level) throws Exception {
        return ((Boolean) levels("isUnlocked", new Class[] {int.class}, new Object[] {level})).booleanValue();
    }

    boolean isTierUnlocked(int tier) throws Exception {
        return ((Boolean) levels("isTierUnlocked", new Class[] {int.class}, new Object[] {tier})).booleanValue();
    }

    int stars(int level) throws Exception {
        return ((Integer) levels("getStars", new Class[] {int.class}, new Object[] {level})).intValue();
    }

    Object field(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    void field(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    Class type(String name) throws Exception {
        // Game classes must come from the MIDlet's loader. The test's own loader would give a
        // different class whose statics the game never sees.
        return midlet.getClass().getClassLoader().loadClass(name);
    }

    private static Field field(Class type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    void waitFor(String name, Object value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Compared with equals, so value must be boxed as the field's type: an Integer for an int
        // field.
        while (!value.equals(get(name))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(name + " is " + get(name) + ", not " + value);
            }
            Thread.sleep(10);
        }
        // lets the new screen paint once
        Thread.sleep(60);
    }

    /** Waits until the level banner has passed and a throw is accepted. */
    void waitForAim() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // A throw is taken only once bannerX is past 100; the limit is 10 seconds.
        while (((Integer) canvas("bannerX")).intValue() <= 100) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the banner never passed");
            }
            Thread.sleep(10);
        }
    }

    void key(int code) throws Exception {
        // The 40 ms gaps let the game thread see press and release as separate events.
        display.keyPressed(code);
        Thread.sleep(40);
        display.keyReleased(code);
        Thread.sleep(40);
    }

    void tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        Thread.sleep(40);
        display.pointerReleased(x, y);
        Thread.sleep(40);
    }

    void tap(int[] point) throws Exception {
        tap(point[0], point[1]);
    }

    /** Taps the point and waits for the screen it leads to. */
    void tap(int[] point, int screen) throws Exception {
        tap(point);
        waitFor("screenState", Integer.valueOf(screen), 1000);
    }

    /** Presses the key and waits for the screen it leads to. */
    void key(int code, int screen) throws Exception {
        key(code);
        waitFor("screenState", Integer.valueOf(screen), 1000);
    }

    /** Taps cell k of a level grid, numbered left to right and top to bottom. */
    void tapCell(int k) throws Exception {
        // Columns are 48 px apart from 24, rows about 41 px apart from 80, and the offsets hit the
        // cell's middle. Cell 5 is (87, 134). Only cells 0 to 19 exist.
        tap(new int[] {24, 72, 120, 168}[k % 4] + 15, new int[] {80, 121, 163, 204, 246}[k / 4] + 13);
    }

    void drag(int x, int y, int toX, int toY) throws Exception {
        display.pointerPressed(x, y);
        Thread.sleep(40);
        // A single drag event goes straight to the end point, with no steps in between.
        display.pointerDragged(toX, toY);
        Thread.sleep(40);
        display.pointerReleased(toX, toY);
        Thread.sleep(40);
    }
}
