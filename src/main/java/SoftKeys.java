import javax.microedition.lcdui.Canvas;

/**
 * Key codes of the two soft keys (-6 the left one, -7 the right one, as MicroEmulator and most
 * phones send them). The key handlers name them from the other side: leftKey drives the button
 * drawn bottom-right and rightKey the one drawn bottom-left, so each key acts on the button above
 * it.
 */
final class SoftKeys {

    static int leftKey(Canvas canvas) {
        return -7;
    }

    static int rightKey(Canvas canvas) {
        return -6;
    }
}
