import javax.microedition.midlet.MIDlet;

/**
 * The exit dialog's "Yes". No high-score data is kept: save ends the game the way the MIDlet ends,
 * through its destroyApp, which notifies the host.
 */
public final class HighScoreStore {

    public HighScoreStore(MIDlet midlet) {
    }

    /**
     * midlet must be a DraggerMidlet, or the cast throws ClassCastException.
     */
    static void save(MIDlet midlet, HighScoreStore store) {
        ((DraggerMidlet) midlet).destroyApp(true);
    }
}
