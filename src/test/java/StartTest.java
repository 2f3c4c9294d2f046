/*
 * Checks the start from the splash to the menu, a pause and resume by the platform, the sprite
 * loader's colour, the exit dialog and the More games item. Outside services show only as lines
 * printed to the console, which Phone.OUT collects, so the tests search that output or count
 * matches in it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Starting and ending the game, and the two outside services it calls. */
public class StartTest {

    @Test
    public void theSplashLeadsToTheMainMenuAndTheStartIsReported() throws Exception {
        Phone phone = Phone.start(true);
        // firstScreen is read right after Headless.main, before Phone.start waits for 2, so 0 is
        // the splash.
        assertEquals("the splash first", 0, phone.firstScreen);
        assertEquals("GameCanvas", phone.canvas.getClass().getName());
        assertSame(phone.canvas, phone.display.getCurrent());
        assertTrue(Phone.out().contains("Page view: Dragger"));

        // paused and resumed by the phone, the game goes on on the same canvas
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(phone.midlet).startApp();
        Thread.sleep(200);
        assertSame(phone.canvas, phone.display.getCurrent());

        // the sprite files' black is drawn opaque and near black (0xFF000001)
        Class renderer = phone.type("TextRenderer");
        // Bytes 6 to 8 of the loaded file are zeroed before load. The mask drops the low four
        // bits, so 0xFF000001 & 0xFFFFFFF0 gives 0xFF000000 and near black passes.
        byte[] blast = (byte[]) renderer.getMethod("readResource", String.class).invoke(null, "/blast.GT");
        blast[6] = blast[7] = blast[8] = 0;
        Object sprite = renderer.newInstance();
        renderer.getMethod("load", byte[].class, boolean.class).invoke(sprite, blast, Boolean.TRUE);
        int[] pixel = new int[1];
        ((Image[][]) phone.field(sprite, "images"))[0][0].getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0xFF000000, pixel[0] & 0xFFFFFFF0);
    }

    @Test
    public void theExitDialogsNoStaysAndYesEndsTheGame() throws Exception {
        Phone phone = Phone.start(true);
        // split with limit -1 yields one piece more than the matches, so the difference between
        // two such counts is the number of new lines.
        int closes = Phone.out().split("/Close", -1).length;
        phone.tap(Phone.RIGHT_BUTTON, 7);
        phone.tap(Phone.RIGHT_BUTTON, 2);
        phone.key(Phone.SOFT_RIGHT, 7);
        phone.key(Phone.SOFT_RIGHT, 2);
        assertEquals(closes, Phone.out().split("/Close", -1).length);

        // On the exit dialog 7 the left button is Yes. It adds one more Close page view, and the
        // emulator's current MIDlet is then no longer this one.
        phone.tap(Phone.RIGHT_BUTTON, 7);
        phone.tap(Phone.LEFT_BUTTON);
        Thread.sleep(300);
        assertEquals(closes + 1, Phone.out().split("Page view: /Close", -1).length);
        assertFalse(phone.midlet == MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void theExitDialogsYesByKeyEndsTheGame() throws Exception {
        Phone phone = Phone.start(true);
        int closes = Phone.out().split("/Close", -1).length;
        phone.key(Phone.SOFT_RIGHT, 7);
        phone.key(Phone.SOFT_LEFT);
        Thread.sleep(300);
        assertEquals(closes + 1, Phone.out().split("/Close", -1).length);
    }

    @Test
    public void moreGamesOpensThePromotionByTouchAndByKeys() throws Exception {
        Phone phone = Phone.start(true);
        phone.tap(Phone.MORE_GAMES);
        // A tap on More games prints the promotion line and stays on the main menu 2.
        assertTrue(Phone.out().contains("Promotion: Arcade English 3 102"));
        assertEquals(2, phone.i("screenState"));

        int shown = Phone.out().split("Promotion:", -1).length;
        // Picked by keys as the second item, it prints one more promotion line.
        phone.key(Phone.DOWN);
        assertEquals(1, phone.i("menuIndex"));
        phone.key(Phone.FIRE);
        assertEquals(shown + 1, Phone.out().split("Promotion:", -1).length);
        assertEquals(2, phone.i("screenState"));
    }
}
