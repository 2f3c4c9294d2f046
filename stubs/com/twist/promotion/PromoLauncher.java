// Stand-in for the "more games" promotion service, which cannot be had here. It opens nothing and
// sends nothing: it writes the promotion it would open to standard output and returns to the game.
package com.twist.promotion;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class PromoLauncher {

    public PromoLauncher(MIDlet midlet) {
    }

    public void launch(Canvas canvas, MIDlet midlet, String category, String language, String count, String id) {
        System.out.println("Promotion: " + category + " " + language + " " + count + " " + id);
    }
}
