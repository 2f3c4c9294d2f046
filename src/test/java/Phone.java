import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the packaged game in MicroEmulator without a display, the way the host starts it, and
 * gives the tests the player's input and a look at the game's state.
 */
final class Phone {

    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        System.setOut(new PrintStream(new TeeStream(System.out, OUT), true));
    }

    final MIDlet midlet;
    final DisplayAccess display;
    Canvas canvas;

    private Phone() {
        midlet = MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Starts the MIDlet and waits for the main menu. */
    static Phone start() throws Exception {
        Headless.main(new String[] {"--rms", "file", "target/dragger.jar"});
        Phone phone = new Phone();
        phone.waitFor("screenState", 2, 10000);
        phone.canvas = (Canvas) phone.display.getCurrent();
        return phone;
    }

    Object get(String name) throws Exception {
        return field("GameData", name).get(null);
    }

    void set(String name, Object value) throws Exception {
        field("GameData", name).set(null, value);
    }

    Object canvasField(String name) throws Exception {
        Field f = canvas.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(canvas);
    }

    Object call(String method) throws Exception {
        Method m = canvas.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(canvas);
    }

    private Field field(String type, String name) throws Exception {
        Field f = midlet.getClass().getClassLoader().loadClass(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    void waitFor(String name, Object value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!value.equals(get(name))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(name + " is " + get(name) + ", not " + value);
            }
            Thread.sleep(20);
        }
    }

    void key(int code) throws Exception {
        display.keyPressed(code);
        Thread.sleep(60);
        display.keyReleased(code);
        Thread.sleep(60);
    }

    void tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        Thread.sleep(60);
        display.pointerReleased(x, y);
        Thread.sleep(60);
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        public void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
