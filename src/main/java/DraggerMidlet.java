import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the GameCanvas game thread directly.
 */
public class DraggerMidlet extends MIDlet {
    private final VservAgent vservAgent;
    private GameCanvas canvas;

    public DraggerMidlet() {
        // No analyticsName is given, so the agent reports the jar's MIDlet-Name.
        vservAgent = new VservAgent(this, new Hashtable());
    }

    public void startApp() {
        vservAgent.showAtStart();
        // A resume after pauseApp goes on with the canvas and thread already running.
        if (canvas != null) {
            return;
        }
        try {
            // If the GameCanvas constructor throws IOException, the trace is printed and startApp
            // returns with no canvas shown and no thread started.
            canvas = new GameCanvas(this);
            Thread thread = new Thread(canvas);
            Display.getDisplay(this).setCurrent(canvas);
            thread.start();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {
        vservAgent.showAtEnd();
        notifyDestroyed();
    }

    public void constructorMainApp() {}
}
