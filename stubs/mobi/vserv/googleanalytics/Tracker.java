// Stand-in for the analytics tracker, which cannot be had here. It does no network traffic: it
// keeps the queued page views, and flush writes each one to standard output and empties the queue.
package mobi.vserv.googleanalytics;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class Tracker {

    private static Tracker instance;
    private final Vector queue = new Vector();

    public static synchronized Tracker getInstance(MIDlet midlet, String key, long interval) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public synchronized void addToQueue(PageView view) {
        queue.addElement(view);
    }

    public synchronized void flush(boolean async) {
        for (int i = 0; i < queue.size(); i++) {
            System.out.println("Page view: " + ((PageView) queue.elementAt(i)).page);
        }
        queue.removeAllElements();
    }
}
