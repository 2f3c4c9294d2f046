import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable{
    private MIDlet midlet;
    
        private Actor [] balls;
    private Vector objects;
	//variable required for slingshot effect
	private double aimX, aimY,angle = 0;
	/**
	 * endState 0 orbits the aim point, 1 swings it in and out, and 2 resets the aim. dragState 0
	 * moves outward and 1 moves inward.
	 */
	private int aimTick = 0,dragState,endState = 0,lives = 3;
	private int counter;
	private static TextRenderer font;
	private int level = 0, cursorY = 0, scrollX, rightEdge, scrollY, innerRightEdge, levelScore = 0;
	/**
	 * resetGame sets timer and meter back to these same values, so the two must be kept in step.
	 */
	private int timer = 60, meter = 75, screenRight;
	private float progress;
        /**
         * Draws the character intro for levels 0, 5, 10, 20 and 30 only. Any other level draws no
         * page, and introClosed keeps its current value.
         */
        private void paintIntro(Graphics graphics)
{
    String title;
    switch(level)
    {
    default:
        break;

    case 0:
        if(GameData.introPage == 0)
        {
            // The panel art is half the panel. This copy is centred half a width left of the
            // screen centre, and the mirrored copy below sits half a width right, so the two meet
            // at the centre.
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, (50 * GameData.screenWidth) / 100 - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, ((50 * GameData.screenWidth) / 100 + GameData.introPanel.getWidth() / 2) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "DRAGGER";
            // The title is centred horizontally and placed two text lines below the panel's top
            // edge.
            font.drawText(graphics, title, ((0 + (50 * GameData.screenWidth) / 100) - font.stringWidth(title) / 2) + 0, 0 + (50 * GameData.screenHeight) / 100 - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (0 + 2 * GameData.introPanel.getWidth()) - (15 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            // Three dragger images each show for 7 frames; index 3 is kept for the slingshot. At
            // frame 21 the counter wraps to 0, so frames 14 to 20 show image 2.
            if(GameData.draggerFrame < 21)
            {
                graphics.drawImage(GameData.draggerImages[GameData.draggerFrame / 7], ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.draggerImages[0].getWidth() / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.draggerFrame == 21)
                    GameData.draggerFrame = 0;
            }
            font.drawText(graphics, "^^Most powerful character in this sad world. Touch and drag him to spreads happiness to other characters.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        if(GameData.introPage == 1)
        {
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, (50 * GameData.screenWidth) / 100 - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, ((50 * GameData.screenWidth) / 100 + GameData.introPanel.getWidth() / 2) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "SANDER";
            font.drawText(graphics, title, ((0 + (50 * GameData.screenWidth) / 100) - font.stringWidth(title) / 2) + 0, 0 + (50 * GameData.screenHeight) / 100 - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (0 + 2 * GameData.introPanel.getWidth()) - (15 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            // frameOffsets needs at least four entries: frames 0 to 23 divided by 6 select columns
            // 0 to 3 of the sheet.
            if(GameData.sanderFrame < 24)
            {
                // The y offset uses the dragger image height, so every character sits at the same
                // height as the dragger on page 0.
                graphics.drawRegion(GameData.sanderImage, GameData.frameOffsets[GameData.sanderFrame / 6], 0, GameData.frameWidth, GameData.sanderImage.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.sanderFrame >= 24)
                    GameData.sanderFrame = 0;
            }
            font.drawText(graphics, "^^Sander is just one step away from the happy world. Dragger or Hurro can make him Happy in a single hit.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        // Reaching the page after the last one closes the intro from inside paint and enables play
        // again. While a page is showing, play stays disabled.
        if(GameData.introPage == 2)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.playEnabled = true;
        }
        break;

    case 5:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, (((0 + (50 * GameData.screenWidth) / 100) + GameData.introPanel.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "MAWK";
            font.drawText(graphics, title, (((0 + (50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (((0 + 2 * GameData.introPanel.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.introPanel.getHeight(), 0);
            if(GameData.mawkFrame < 24)
            {
                graphics.drawRegion(GameData.mawkImage, GameData.frameOffsets[GameData.mawkFrame / 6], 0, GameData.frameWidth, GameData.mawkImage.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.mawkFrame >= 24)
                    GameData.mawkFrame = 0;
            }
            font.drawText(graphics, "^^Mawk is 2 steps away to happiness. Dragger or Hurro can make him Happy in 2 hits.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.playEnabled = true;
        }
        break;

    case 10:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, (((0 + (50 * GameData.screenWidth) / 100) + GameData.introPanel.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "ADREME";
            font.drawText(graphics, title, (((0 + (50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (((0 + 2 * GameData.introPanel.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.introPanel.getHeight(), 0);
            if(GameData.adremeFrame < 24)
            {
                graphics.drawRegion(GameData.adremeImage, GameData.frameOffsets[GameData.adremeFrame / 6], 0, GameData.frameWidth, GameData.adremeImage.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.adremeFrame >= 24)
                    GameData.adremeFrame = 0;
            }
            font.drawText(graphics, "^^Adreme is 3 steps away to happiness. Dragger or Hurro can make him Happy in 3 hits.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.playEnabled = true;
        }
        break;

    case 20:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, (((0 + (50 * GameData.screenWidth) / 100) + GameData.introPanel.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "FURANT";
            font.drawText(graphics, title, (((0 + (50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (((0 + 2 * GameData.introPanel.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.introPanel.getHeight(), 0);
            if(GameData.furantFrame < 24)
            {
                graphics.drawRegion(GameData.furantImage, GameData.frameOffsets[GameData.furantFrame / 6], 0, GameData.frameWidth, GameData.furantImage.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.furantFrame >= 24)
                    GameData.furantFrame = 0;
            }
            font.drawText(graphics, "^^Furant has a negative power and converts all others into angry. Only Dragger can finish his negative impact.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.playEnabled = true;
        }
        break;

    case 30:
        if(GameData.introPage == 0)
        {
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.introPanel.getWidth() / 2, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(GameData.introPanel, 0, 0, GameData.introPanel.getWidth(), GameData.introPanel.getHeight(), Sprite.TRANS_MIRROR, (((0 + (50 * GameData.screenWidth) / 100) + GameData.introPanel.getWidth() / 2) - 0) - 0, (50 * GameData.screenHeight) / 100, Graphics.HCENTER | Graphics.VCENTER);
            title = "FLUPPER";
            font.drawText(graphics, title, (((0 + (50 * GameData.screenWidth) / 100) - 0) - font.stringWidth(title) / 2) + 0, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 2 + 2 * font.lineHeight(), (((0 + 2 * GameData.introPanel.getWidth()) - 0) - (15 * GameData.screenWidth) / 100) + 0, GameData.introPanel.getHeight(), 0);
            if(GameData.flupperFrame < 24)
            {
                graphics.drawRegion(GameData.flupperImage, GameData.frameOffsets[GameData.flupperFrame / 6], 0, GameData.frameWidth, GameData.flupperImage.getHeight(), Sprite.TRANS_NONE, ((0 + (50 * GameData.screenWidth) / 100) - 0) - GameData.frameWidth / 2, ((0 + (50 * GameData.screenHeight) / 100) - 0) - 2 * GameData.draggerImages[0].getHeight() + (3 * font.lineHeight()) / 4, 0);
                if(++GameData.flupperFrame >= 24)
                    GameData.flupperFrame = 0;
            }
            font.drawText(graphics, "^^Nobody can make him happy, Better to stay away either he will explode.", (15 * GameData.screenWidth) / 100, ((0 + (50 * GameData.screenHeight) / 100) - 0) - GameData.introPanel.getHeight() / 4, ((0 + 2 * GameData.introPanel.getWidth()) - 0) - (17 * GameData.screenWidth) / 100, GameData.introPanel.getHeight(), 0);
            GameData.playEnabled = false;
        }
        if(GameData.introPage == 1)
        {
            GameData.introClosed = true;
            GameData.introShowing = false;
            GameData.playEnabled = true;
        }
        break;
    }
    if(!GameData.introClosed)
    {
        // Region 1 holds the pressed artwork for the left key and region 0 the unpressed one.
        int i = GameData.leftKeyPressed ? 1 : 0;
        graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[i][0], 0, GameData.softkeyRegions[i][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, 0 + 0, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight(), 0);
        // The label from region 2 is centred over the left key, whose width is
        // softkeyRegions[0][1].
        graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[2][0], 0, GameData.softkeyRegions[2][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}

private static void paintPlayers(Graphics graphics)
{
    int i = 0;
    int j = 0;
    int k = 0;
    int l = 4;
    // Only screen states 8 and 18 draw a left key. State 18 reads leftAltPressed instead of
    // leftKeyPressed and uses label 5 instead of 2.
    if(GameData.screenState == 8 || GameData.screenState == 18)
    {
        if(GameData.screenState == 8)
        {
            i = GameData.rightKeyPressed ? 1 : 0;
            k = GameData.leftKeyPressed ? 1 : 0;
            l = 3;
            j = 2;
        } else
        if(GameData.screenState == 18)
        {
            i = GameData.rightKeyPressed ? 1 : 0;
            k = GameData.leftAltPressed ? 1 : 0;
            l = 3;
            j = 5;
        }
        graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[i][0], 0, GameData.softkeyRegions[i][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, (0 + GameData.screenWidth) - GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[k][0], 0, GameData.softkeyRegions[0][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, 0 + 0, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight(), 0);
        graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[j][0], 0, GameData.softkeyRegions[j][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    // Outside states 8 and 18, i stays 0 and l stays 4, so the right key shows region 0 and label
    // 4.
    int altIndex = GameData.rightAltPressed ? 1 : 0;
    graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[altIndex][0], 0, GameData.softkeyRegions[altIndex][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, (0 + GameData.screenWidth) - GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[i][0], 0, GameData.softkeyRegions[i][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, (0 + GameData.screenWidth) - GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    graphics.drawRegion(GameData.softkeyImage, GameData.softkeyRegions[l][0], 0, GameData.softkeyRegions[l][1], GameData.softkeyImage.getHeight(), Sprite.TRANS_NONE, (0 + GameData.screenWidth) - GameData.softkeyRegions[0][1] / 2, (0 + GameData.screenHeight) - GameData.softkeyImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
}




	private void updateBall(Graphics g){
		if(GameData.ballCount>0){
	                // No trail is drawn while endState is 2.
	                if (endState != 2){
    			    //draw the aiming trail from the ball towards the aim point
                            g.setColor(0,0,0);
                                
                                // Each trail dot sits i tenths of the way from the start to the
                                // aim point. Since i stops at 9, no dot is drawn on the aim point
                                // itself.
                                double xspace = (aimX-balls[0].startX)/10;
            		        double yspace = (aimY-balls[0].startY)/10;
            		        int ind = 9;
            		        for(int i = 0; i < 10; i++){
            		            // ind counts down from 9, so ind / 3 gives image 3 for the first
            		            // dot, then 2, 2, 2, 1, 1, 1, 0, 0, 0. dotImages needs at least
            		            // four entries.
            		            g.drawImage(GameData.dotImages[ind/3],(int) (balls[0].startX+xspace*i), (int) (balls[0].startY+yspace*i), 0);
            		            if(ind > 0)ind--;
            		        }
                                
                        }
		        if (endState == 0){
			    	// The aim point orbits the ball's start at GameData.aimRadius, with angle
			    	// rising one degree per call (a full turn every 360 calls). aimTick is set
			    	// back to 0 whenever it is below 300, so the aim point is recomputed on every
			    	// call.
			    	if (++aimTick < 300) {
			    		aimX = balls[0].startX + Math.cos(Math.toRadians(angle))*GameData.aimRadius;
			            aimY = balls[0].startY + Math.sin(Math.toRadians(angle))*GameData.aimRadius;
			    		aimTick = 0;
			    	}
		        	angle += 1;
		        } else if (endState == 1) {
		        	 // dist is measured before this call's move, so the turn-around checks below
		        	 // use last call's position and can overshoot by up to 2 pixels.
		        	 int dist = (int)Math.sqrt((aimX - balls[0].startX)*(aimX - balls[0].startX)+ (aimY - balls[0].startY)*(aimY - balls[0].startY));
			    	 // dragState 0 moves the aim point outward 2 pixels per call along angle, and
			    	 // 1 moves it back. Starting at the ball, it takes about 100 calls to reach
			    	 // 200 pixels.
			    	 switch(dragState){
			    	 	case 0:	aimX += 2*Math.cos(Math.toRadians(angle));
                                                aimY += 2*Math.sin(Math.toRadians(angle));
			    	 		if (dist >= 200) dragState = 1;
			    	 		break;
			    	 	case 1: aimX -= 2*Math.cos(Math.toRadians(angle));
                                                aimY -= 2*Math.sin(Math.toRadians(angle));
			    	 		break;
			    	 }
			    	
			    	 // Below 10 pixels the motion turns outward again, so the aim point swings
			    	 // between roughly 10 and 200 pixels for as long as endState stays 1.
			    	 if (dist < 10) dragState = 0;
		         }
		        // Clearing dragState and angle makes the next round start moving outward at angle
		        // 0.
		        if (endState == 2) {
		        	dragState = 0;
		        	angle = 0;
		        }
		    }
    }

	private void paintSlingshot(Graphics graphics){
		if(GameData.dragging){	
  			double dist= Math.sqrt((int)(( (int)GameData.touchX-(int)GameData.dragStartX )*((int)GameData.touchX - (int)GameData.dragStartX ) + ((int)GameData.touchY-(int)GameData.dragStartY )*( (int)GameData.touchY - (int)GameData.dragStartY )));
			int height=(this.getHeight()>this.getWidth())?this.getHeight()/2:this.getWidth()/2;
			// Picks the dot image from the pull length as a share of half the canvas's longer
			// side. For example, a 320-pixel-tall canvas gives 160, and a 80-pixel pull gives 50.
			// With 4 dot images that is 50 / 25 = 2. GameData.dotImageCount must be between 1 and
			// 100, or 100 / dotImageCount is zero.
			int ratio= (int) (((int) dist*100/(height))/(100/GameData.dotImageCount));
			// A pull longer than half the longer side would index past the last image, so it is
			// capped.
			if(ratio>GameData.dotImageCount-1) ratio=GameData.dotImageCount-1;
			// Integer division truncates the step: a 47-pixel pull gives a step of 4, so the far
			// dot and the dragger land 40 pixels out.
			int xspace = (int)((int)GameData.touchX-(int)GameData.dragStartX)/10;
			int yspace = (int)((int)GameData.touchY-(int)GameData.dragStartY)/10;
			for(int i = 0; i < 10; i++){
				// Plain dots run toward the finger and sized dots run the mirror way, so the band
				// looks stretched through the ball's start.
				graphics.drawImage(GameData.dotImages[0],(int) balls[0].startX+xspace*i, (int) balls[0].startY+yspace*i, 0);
                                graphics.drawImage(GameData.dotImages[ratio],(int) balls[0].startX-xspace*i, (int) balls[0].startY-yspace*i, 0);
			}
			// The dragger is drawn opposite the touch, at the full pull distance from the start.
			graphics.drawRegion(GameData.draggerImages[3], 0, 0, GameData.draggerImages[3].getWidth(), GameData.draggerImages[3].getHeight(), Sprite.TRANS_NONE, (int)balls[0].startX-xspace*10, (int)balls[0].startY-yspace*10, Graphics.HCENTER|Graphics.VCENTER);
		}
	}
	

    protected final void hideNotify() {
	if (GameData.screenState == 3) {
	    // Touch flags are cleared so a drag that began before the canvas was hidden does not carry
	    // over. This happens only in screen state 3, which then becomes 19.
	    GameData.moving = GameData.dragging = GameData.touching = false;
	    GameData.screenState = 19;
	}
    }

    protected final void showNotify() {
	// Same as hideNotify: only screen state 3 changes, and it drops any drag in progress.
	if (GameData.screenState == 3) {
	    GameData.dragging = GameData.touching = GameData.moving = false;
	    GameData.screenState = 19;
	}
    }

    /**
     * Restores per-game counters to the same values the fields start with (3 lives, meter 75,
     * timer 60). The level number and the scroll values set by resetLevel are left unchanged.
     */
    private void resetGame() 
{
    GameData.dragging = GameData.levelDone = false;
    GameData.touching = false;
    GameData.playEnabled = true;
    GameData.gameOver = false;
    GameData.score = GameData.hitCount = GameData.shotCount = GameData.happyCount = GameData.comboCount = 0;
    lives = 3;
    GameData.animFrame = 0;
    GameData.animDelay = 10;
    meter = 75;
    cursorY = GameData.menuIndex = 0;
    GameData.levelFailed = false;
    GameData.elapsedTicks = GameData.starCount = 0;
    timer = 60;
    GameData.levelPoints = levelScore = 0;
    progress = 0.0F;
}

private void resetLevel()
{
    rightEdge = GameData.screenWidth;
    // The inner edge leaves room for two icons, taking the width from iconRegions[0][1].
    innerRightEdge = GameData.screenWidth - 2 * GameData.iconRegions[0][1];
    scrollX = scrollY = 0;
    progress = 0.0F;
    screenRight = GameData.screenWidth;
    GameData.animFrame = 0;
    GameData.animDelay = 10;
}

// rect holds x, y, width and height; edges are excluded
private static boolean contains(int x, int y, int rect[])
{
    // With rect {10, 10, 20, 20}, x = 10 and x = 30 are outside while x = 29 is inside, and the
    // same holds for y.
    if(x > rect[0] && x < rect[0] + rect[2] && y > rect[1] && y < rect[1] + rect[3])
        return true;
    else
        return false;
}
}
