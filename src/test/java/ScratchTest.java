import static org.junit.Assert.*;
import org.junit.Test;
public class ScratchTest {
    @Test public void starts() throws Exception {
        long t=System.currentTimeMillis();
        Phone p = Phone.start();
        System.err.println("started in "+(System.currentTimeMillis()-t)+" canvas "+p.canvas.getClass().getName());
        p.tap(60,55);
        p.waitFor("screenState", 4, 2000);
        p.tap(70,132);
        p.waitFor("screenState", 17, 2000);
        p.tap(30,65);
        p.waitFor("screenState", 3, 2000);
        Thread.sleep(3000);
        System.err.println("cursorY "+p.canvasField("cursorY"));
        p.display.pointerPressed(105,147); Thread.sleep(50);
        p.display.pointerDragged(125,182); Thread.sleep(50);
        p.display.pointerReleased(125,182);
        p.waitFor("screenState", 8, 8000);
        System.err.println("won; out="+Phone.OUT.toString().replace('\n','|'));
    }
}
