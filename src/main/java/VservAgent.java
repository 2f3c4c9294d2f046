import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import mobi.vserv.googleanalytics.PageView;
import mobi.vserv.googleanalytics.Tracker;

/**
 * <p>
 * This class is used for Integrating Vserv Analytics Into Integrated App/Game.It sends information when user start the Application and when user ends the Application.
 * </p>
 * There are total 3 simple steps to integrate the VservAnalytics in the source code.
 * <ul>
 * <li>Create the object of the class {@link VservAgent} by providing object of type <code>MIDlet</code> and <code> Hashtable</code> which contains information about analyticsKey and analyticsName.</li>
 * <li>Use function {@link #showAtStart()} at the beginning of
 * function <code>startApp()</code> which send startApplication information.</li>  
 * <li>Use function {@link #showAtEnd()} at the beginning of
 * function <code>destroyApp()</code> which send endApplication Information.</li>
 * </ul>
 * The purpose of showAtStart() and showAtEnd() is to send information about Start and End of the integrated App/Game.
 * <br>
 * The example is given below for quick reference
 * <p>
 * 
 * <pre>
 * import java.util.Hashtable;
 * import javax.microedition.midlet.*;
 * public class MyApp extends MIDlet {
 * VservAgent vservAgent;
 * Hashtable hashtable = new Hashtable();
 * {@code
 * hashtable.put("analyticsName", analyticsName);//set analyticsName
 * hashtable.put("analyticsKey", analyticKey);//set analyticsKey
 * }
 * 
 * public MyApp()
 * {
 * super();
 * vservAgent = new VservAgent(this, hashtable);//create the object of VservAgent
 * }
 * protected void startApp() {
 *         vservAgent.showAtStart();//send start application information
 * }
 * protected void destroyApp(boolean arg0) {
 *         vservAgent.showAtEnd();//send end application information
 * }
 * 
 * }
 * 
 * </pre>
 * 
 * 
 * 
 * </p>
 * 
 */
public class VservAgent implements Runnable {
    /**
     * {@value} represents the current version of the VservAnalytics Library.
     */
    public final String LIBRARY_VERSION = "0.1.0";
    /**
     * page name can take value either start or end.
     */
    private String pageName = "";
    private String analyticsKey = "";
    private String analyticsName="";
    private boolean trackingPending = false;
    private Thread trackingThread;
    private static Tracker tracker;

    /**
     * Creates the Object of VservAgent by providing the object of type <code>MIDlet</code> and <code>Hashtable</code> which contains information about analyticsName and analyticsKey
     * @param midlet object of type MIDlet.
     * @param properties analyticsKeyPair containing information about analyticsKey and analyticsName.
     */
    public VservAgent(MIDlet midlet, Hashtable properties) {
        // A null properties table throws inside the try after midlet is set, leaving both names
        // empty.
        try {
            this.midlet = midlet;
            // The name falls back to the MIDlet-Name application property and stays empty if
            // neither is present. A missing analyticsKey likewise stays empty.
            if (properties.containsKey("analyticsName")) {
                analyticsName = properties.get("analyticsName").toString();
            } else if (midlet.getAppProperty("MIDlet-Name") != null) {
                analyticsName = midlet.getAppProperty("MIDlet-Name");
            }
            if (properties.containsKey("analyticsKey")) {
                analyticsKey = properties.get("analyticsKey").toString();
            }
        } catch (Exception e) {

        }
    }
    public MIDlet midlet;

    /**
     * Sends the information about start of application
     */
    public void showAtStart() {
        try {
            pageName = "start";
            // The tracker is static and created only here, so showAtEnd needs a prior showAtStart.
            // Otherwise run() meets a null tracker and the exception is swallowed.
            tracker = Tracker.getInstance(midlet, analyticsKey, 0L);
            trackingPending = true;
            trackingThread = new Thread(this);
            trackingThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the information about end of Application
     */
    public void showAtEnd() {
        try {
            // pageName is one shared field that run() reads later, so it holds whichever call set
            // it last.
            pageName = "end";
            trackingPending = true;
            trackingThread = new Thread(this);
            trackingThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * It is a method of <code>Runnable</code> interface.
     */
    public void run() {
        try {
            // Clearing trackingPending before queueing limits each pending flag to one page view.
            if (trackingPending) {
                trackingPending = false;
                // Any pageName other than "start" is reported as the "/Close" page.
                if (pageName.equals("start")) {
                    tracker.addToQueue(new PageView(analyticsName));
                } else {
                    tracker.addToQueue(new PageView("/Close"));
                }

                tracker.flush(false);
            }
        } catch (Exception e) {

        }
    }

}
