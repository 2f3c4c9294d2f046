import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas that is never shown; the game asks it whether the device has pointer and repeat events.
 */
final class PointerTestCanvas extends Canvas {

    PointerTestCanvas(GameCanvas canvas) {
    }

    /**
     * Draws nothing, since the canvas is never shown.
     */
    protected void paint(Graphics g) {
    }
}
