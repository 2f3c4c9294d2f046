import javax.microedition.lcdui.Canvas;

/**
 * Key codes of the two soft keys (-6 the left one, -7 the right one, as MicroEmulator and most
 * phones send them). Each key acts on the button drawn above it.
 */
final class SoftKeys {

    /**
     * The codes do not depend on the canvas passed.
     */
    static int leftKey(Canvas canvas) {
        return -6;
    }

    static int rightKey(Canvas canvas) {
        return -7;
    }
}
