import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the GameCanvas game thread directly.
 */
public class DraggerMidlet extends MIDlet {
    private final VservAgent vservAgent;

    public DraggerMidlet() {
        // No analyticsName is given, so the agent reports the jar's MIDlet-Name.
        vservAgent = new VservAgent(this, new Hashtable());
    }

    public void startApp() {
        vservAgent.showAtStart();
        try {
            // If the GameCanvas constructor throws IOException, the trace is printed and startApp
            // returns with no canvas shown and no thread started.
            GameCanvas canvas = new GameCanvas(this);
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
