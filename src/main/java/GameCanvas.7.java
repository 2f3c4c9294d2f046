import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the level selection, progress and menu screens from the shared state in GameData.
 * Positions are mostly percentages of screenWidth and screenHeight, so the layout scales with the
 * screen.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private Vector items;
    private int lives = 3;
    private int hitCount;
    private int gridOffset;
    /**
     * Static, so every canvas instance shares one text renderer.
     */
    private static TextRenderer font;
    private int level = 0;
    // x positions of the left and right menu sliders, animated while drawing
    private int leftSliderX;
    private int rightSliderX;

    // drawing of level overview
    private int currentIndex = 0;
    private int sceneIndex = 0;
    // upper bound shown next to the collected total on the progress screen
    private int frameLimit = 60;

    // true while the collected total has to be recomputed
    private boolean repaintNeeded = true;

    // pointer position
    private int offsetX;
    private int offsetY;


    // drawing of menu
    private boolean[] optionFlags = new boolean[]{true, false, false};

    /**
     * paint level selection screen
     */
    private void drawLevelMap(Graphics g) {
        // Anchor 0 is TOP|LEFT, so the background's corner sits at the screen origin.
        g.drawImage(GameData.backgroundImage, 0, 0, 0);

        //Logo    
        g.drawImage(GameData.imageLogo, GameData.screenWidth - GameData.imageLogo.getWidth() / 2, GameData.imageLogo.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        //Selectable Menu icon
        int selectionIconX = GameData.screenWidth - GameData.imageLogo.getWidth() / 2;
        int selectionIconY = GameData.imageLogo.getHeight() / 2;

        // This loop runs for sprite 6 and sprite 10 only, and each icon is placed a quarter of the
        // logo height below the one before it.
        for (int i = 6; i <= 10; i += 4) {
            g.drawRegion(GameData.imageSprites, GameData.spriteRegions[i][0], 0, GameData.spriteRegions[i][1], GameData.imageSprites.getHeight(), 0, selectionIconX, selectionIconY, Graphics.VCENTER | Graphics.HCENTER);
            selectionIconY += GameData.imageLogo.getHeight() / 4;
        }

        // Index of the first level in the current grid row; it advances by 4 per row.
        int m = 0;


        int levelNumberDrawX = 10;
        int levelNumberDrawY = 25;
        // The unlocked flags are read in only for the range of the current screen: indices 0-59
        // for state 16 and 60-79 for state 17.
        if (GameData.screenState == 16 && GameData.levelsNeedLoad) {
            for (int i = 0; i < 60; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);

                if (i == 60) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }
        if (GameData.screenState == 17 && GameData.levelsNeedLoad) {
            for (int i = 60; i < 80; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);

                if (i == 80) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }
        // The page is a 5 x 4 grid; m grows by 4 per row, so the cells cover level indices
        // pageOffset to pageOffset + 19, and that top index must stay inside levelUnlocked, cellX
        // and cellY. Cell corners are percentages of the screen: x = 10, 30, 50, 70 and y = 25,
        // 38, 51, 64, 77, so on a 240-wide screen x is 24, 72, 120, 168 pixels.
        if (GameData.screenState == 16) {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!GameData.levelUnlocked[j + m + GameData.pageOffset]) {
                        g.drawRegion(GameData.imageHud, GameData.hudRegions[2][0], 0, GameData.hudRegions[2][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                    } else {
                        g.drawRegion(GameData.imageHud, GameData.hudRegions[0][0], 0, GameData.hudRegions[0][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                        // The number is one-based and centered in the cell: x + (regionWidth -
                        // textWidth) / 2, one percent of the height below the cell top.
                        font.drawString(g, "" + (j + 1 + m + GameData.pageOffset), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.hudRegions[0][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                    }
                    if (GameData.levelUnlocked[j + m + GameData.pageOffset]) {
                        // Icons start 5% of the width right of the cell's left edge and are spaced
                        // 4% apart. The icons are drawn after the slots, so the first getCount
                        // slots are covered by icons.
                        int slotIconDrawX_Lock = 5;
                        int bulltetIconDrawX_Lock = 5;
                        for (int k = 0; k < GameData.slotCount; k++) {
                            g.drawImage(GameData.imageSlot, (levelNumberDrawX + slotIconDrawX_Lock) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                            slotIconDrawX_Lock += 4;
                        }
                        for (int k = 0; k < Levels.getCount(j + m + GameData.pageOffset); k++) {
                            g.drawImage(GameData.imageIcon, (levelNumberDrawX + bulltetIconDrawX_Lock) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                            bulltetIconDrawX_Lock += 4;
                        }
                    }
                    // The pressed highlight is drawn only when the pointer lies strictly inside
                    // this cell, whose width is that of hud region 1 and whose height is that of
                    // the hud image.
                    if (GameData.levelUnlocked[level] && GameData.pointerPressed) {
                        int slotIconDrawX = 5;
                        int bulltetIconDrawX = 5;
                        if (offsetX > levelNumberDrawX * GameData.screenWidth / 100 && offsetX < (levelNumberDrawX * GameData.screenWidth / 100 + GameData.hudRegions[1][1]) && offsetY > levelNumberDrawY * GameData.screenHeight / 100 && offsetY < (levelNumberDrawY * GameData.screenHeight / 100 + GameData.imageHud.getHeight())) {
                            g.drawRegion(GameData.imageHud, GameData.hudRegions[1][0], 0, GameData.hudRegions[1][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                    levelNumberDrawY * GameData.screenHeight / 100, 0);
                            font.drawString(g, "" + (j + 1 + m + GameData.pageOffset),
                                    (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.hudRegions[1][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                            for (int k = 0; k < GameData.slotCount; k++) {
                                g.drawImage(GameData.imageSlot, (levelNumberDrawX + slotIconDrawX) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                                slotIconDrawX += 4;
                            }
                            for (int k = 0; k < Levels.getCount(j + m + GameData.pageOffset); k++) {
                                g.drawImage(GameData.imageIcon, (levelNumberDrawX + bulltetIconDrawX) * GameData.screenWidth / 100, levelNumberDrawY * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                                bulltetIconDrawX += 4;
                            }

                        }
                    }
                    // Every paint rewrites each cell's top-left pixel corner, indexed by
                    // zero-based level number, so the stored positions follow the current screen
                    // size.
                    currentIndex = j + 1 + m + GameData.pageOffset;
                    GameData.cellX[currentIndex - 1] = (levelNumberDrawX * GameData.screenWidth / 100);
                    GameData.cellY[currentIndex - 1] = (levelNumberDrawY * GameData.screenHeight / 100);                    
                    levelNumberDrawX += 20;
                }
                m += 4;
                levelNumberDrawX = 10;
                levelNumberDrawY += 13;
            }
            // The selected cell is redrawn with the highlight frame at hitCount and gridOffset,
            // which are used as percentages of screen width and height.
            if (!GameData.hideButtons) {
                int slotIconDrawX_Lock = 5;
                int bulltetIconDrawX_Lock = 5;
                if (GameData.levelUnlocked[GameData.selectedLevel + GameData.pageOffset]) {

                    g.drawRegion(GameData.imageHud, GameData.hudRegions[1][0], 0, GameData.hudRegions[1][1], GameData.imageHud.getHeight(), 0, hitCount * GameData.screenWidth / 100,
                            gridOffset * GameData.screenHeight / 100, 0);
                    font.drawString(g, "" + (GameData.selectedLevel + 1 + GameData.pageOffset),
                            (hitCount * GameData.screenWidth / 100 + (GameData.hudRegions[1][1] - font.stringWidth("" + (GameData.selectedLevel + 1 + GameData.pageOffset))) / 2), (gridOffset + 1) * GameData.screenHeight / 100, 0);
                    for (int k = 0; k < GameData.slotCount; k++) {
                        g.drawImage(GameData.imageSlot, (hitCount + slotIconDrawX_Lock) * GameData.screenWidth / 100, gridOffset * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                        slotIconDrawX_Lock += 4;
                    }
                    for (int k = 0; k < Levels.getCount(GameData.selectedLevel + GameData.pageOffset); k++) {
                        g.drawImage(GameData.imageIcon, (hitCount + bulltetIconDrawX_Lock) * GameData.screenWidth / 100, gridOffset * GameData.screenHeight / 100 + 3 * GameData.imageHud.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                        bulltetIconDrawX_Lock += 4;
                    }
                }
            }
        } else if (GameData.screenState == 17) {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!GameData.levelUnlocked[j + m + 60]) {
                        // Not unlocked
                        g.drawRegion(GameData.imageHud, GameData.hudRegions[2][0], 0, GameData.hudRegions[2][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                    } else {
                        g.drawRegion(GameData.imageHud, GameData.hudRegions[0][0], 0, GameData.hudRegions[0][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                levelNumberDrawY * GameData.screenHeight / 100, 0);
                        font.drawString(g, "" + (j + 1 + m + GameData.pageOffset), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.hudRegions[0][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);
                    }
                    if (GameData.levelUnlocked[level] && GameData.pointerPressed) {
                        if (offsetX > levelNumberDrawX * GameData.screenWidth / 100 && offsetX < (levelNumberDrawX * GameData.screenWidth / 100 + GameData.hudRegions[1][1]) && offsetY > levelNumberDrawY * GameData.screenHeight / 100 && offsetY < (levelNumberDrawY * GameData.screenHeight / 100 + GameData.imageHud.getHeight())) {

                            g.drawRegion(GameData.imageHud, GameData.hudRegions[1][0], 0, GameData.hudRegions[1][1], GameData.imageHud.getHeight(), 0, levelNumberDrawX * GameData.screenWidth / 100,
                                    levelNumberDrawY * GameData.screenHeight / 100, 0);
                            font.drawString(g, "" + (j + 1 + m), (levelNumberDrawX * GameData.screenWidth / 100 + (GameData.hudRegions[1][1] - font.stringWidth("" + (j + 1 + m + GameData.pageOffset))) / 2), (levelNumberDrawY + 1) * GameData.screenHeight / 100, 0);

                        }
                    }
                    currentIndex = j + 1 + m + 60;
                    GameData.cellX[currentIndex - 1] = (levelNumberDrawX * GameData.screenWidth / 100);
                    GameData.cellY[currentIndex - 1] = (levelNumberDrawY * GameData.screenHeight / 100);
                    levelNumberDrawX += 20;
                }
                m += 4;
                levelNumberDrawX = 10;
                levelNumberDrawY += 13;
            }
            if (!GameData.hideButtons) {
                if (GameData.levelUnlocked[GameData.selectedLevel + 60]) {

                    g.drawRegion(GameData.imageHud, GameData.hudRegions[1][0], 0, GameData.hudRegions[1][1], GameData.imageHud.getHeight(), 0, hitCount * GameData.screenWidth / 100,
                            gridOffset * GameData.screenHeight / 100, 0);
                    font.drawString(g, "" + (GameData.selectedLevel + 1),
                            (hitCount * GameData.screenWidth / 100 + (GameData.hudRegions[1][1] - font.stringWidth("" + (GameData.selectedLevel + 1 + GameData.pageOffset))) / 2), (gridOffset + 1) * GameData.screenHeight / 100, 0);

                }
            }
        }

        // The right button frame uses region 1 when sound is on and region 0 when it is off. Its x
        // always uses the width of region 0, so both frames must be the same width.
        int buttonDrawIndex2 = 0;
        if (GameData.soundOn) {
            buttonDrawIndex2 = 1;
        }

        // right button
        g.drawRegion(GameData.imageButtons, GameData.buttonRegions[buttonDrawIndex2][0], 0, GameData.buttonRegions[buttonDrawIndex2][1], GameData.imageButtons.getHeight(), 0, GameData.screenWidth - GameData.buttonRegions[0][1],
                GameData.screenHeight - GameData.imageButtons.getHeight(), 0);        

        // right button icon
        g.drawRegion(GameData.imageButtons, GameData.buttonRegions[5][0], 0, GameData.buttonRegions[5][1], GameData.imageButtons.getHeight(), 0, GameData.screenWidth - GameData.buttonRegions[0][1] / 2,
                GameData.screenHeight - GameData.imageButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // The left button frame uses region 1 when music is on and region 0 when it is off. Both
        // buttons sit on the bottom edge of the screen.
        if (!GameData.hideButtons) {
            int buttonDrawIndex = 0;
            if (GameData.musicOn) {
                buttonDrawIndex = 1;
            }

            // left button
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[buttonDrawIndex][0], 0, GameData.buttonRegions[buttonDrawIndex][1], GameData.imageButtons.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.imageButtons.getHeight(), 0);            

            // left button icon
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[8][0], 0, GameData.buttonRegions[8][1], GameData.imageButtons.getHeight(), 0, GameData.buttonRegions[0][1] / 2,
                    GameData.screenHeight - GameData.imageButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Paint progress screen
     */
    private void drawProgress(Graphics g) {
        // The progress screen loads the flags for the first 60 levels only, the same range the
        // total is taken from.
        if (GameData.levelsNeedLoad) {
            for (int i = 0; i < 60; i++) {
                GameData.levelUnlocked[i] = Levels.isUnlocked(i);
                if (i == 60) {
                    GameData.levelsNeedLoad = false;
                }
            }
        }

        // The total over the first 60 levels is summed only once, and again only after
        // repaintNeeded is set back to true. For example, 60 levels with a count of 3 each give
        // 180.
        if (repaintNeeded) {
            sceneIndex = 0;
            for (int i = 0; i < 60; i++) {
                sceneIndex += Levels.getCount(i);
            }
            repaintNeeded = false;
        }

        // draw game background
        g.drawImage(GameData.backgroundImage, 0, 0, 0);

        // Logo            
        g.drawImage(GameData.imageLogo, GameData.screenWidth - GameData.imageLogo.getWidth() / 2, GameData.imageLogo.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);            

        // Selectable Menu icon
        int selectionIconX_Progress = GameData.screenWidth - GameData.spriteRegions[6][1];
        int selectionIconY_Progress = GameData.imageLogo.getHeight() / 2;

        // This loop runs for sprite 6 and sprite 12 only.
        for (int i = 6; i <= 12; i += 6) {
            g.drawRegion(GameData.imageSprites, GameData.spriteRegions[i][0], 0, GameData.spriteRegions[i][1], GameData.imageSprites.getHeight(), 0, selectionIconX_Progress, selectionIconY_Progress, Graphics.VCENTER | Graphics.HCENTER);
            selectionIconY_Progress += GameData.imageLogo.getHeight() / 4;
        }

        // Three entries are centered at 50% of the width and at 25%, 45% and 65% of the height. An
        // entry whose optionFlags value is true gets frame 1, plus the overlay frame when its
        // option is set or selected. Any other entry gets frame 0.
        int buttonY_Progress = 25;
        for (int i = 0; i < 3; i++) {            
            if (optionFlags[i]) {
                g.drawRegion(GameData.imageMenu, GameData.menuRegions[1][0], 0, GameData.menuRegions[1][1], GameData.imageMenu.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                if (GameData.optionOne || GameData.selectedOption == 0) {
                    if (i == 0) {
                        g.drawRegion(GameData.imageMenu, GameData.menuRegions[2][0], 0, GameData.menuRegions[2][1], GameData.imageMenu.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);                       
                    }
                }
                if (GameData.optionTwo || GameData.selectedOption == 1) {
                    if (i == 1) {
                        g.drawRegion(GameData.imageMenu, GameData.menuRegions[2][0], 0, GameData.menuRegions[2][1], GameData.imageMenu.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);                      
                    }
                }
                if (GameData.optionThree || GameData.selectedOption == 2) {
                    if (i == 2) {
                        g.drawRegion(GameData.imageMenu, GameData.menuRegions[2][0], 0, GameData.menuRegions[2][1], GameData.imageMenu.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
            } else {
                g.drawRegion(GameData.imageMenu, GameData.menuRegions[0][0], 0, GameData.menuRegions[0][1], GameData.imageMenu.getHeight(), 0, 50 * GameData.screenWidth / 100, buttonY_Progress * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
            }            
            font.drawString(g, "" + (i + 1), 50 * GameData.screenWidth / 100 - font.stringWidth("" + (i + 1)) / 2, buttonY_Progress * GameData.screenHeight / 100 - GameData.imageMenu.getHeight() + 2 * font.getLineHeight(), 0);
            
            buttonY_Progress += 20;
        }        

        g.setColor(255, 0, 0);
        // The divider and the label are centered on points at 85% of the screen height.
        g.drawImage(GameData.imageDivider, 50 * GameData.screenWidth / 100, 85 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);
        
        //unlocked level info
        if (GameData.levelUnlocked[20]) {
            // The cap only rises in this method and never goes back to 60. Index 40 is tested
            // last, so when both levels are unlocked it gives 180.
            frameLimit = 120;
        }
        if (GameData.levelUnlocked[40]) {
            frameLimit = 180;
        }

        // The x position is measured from a fixed "/  120" text rather than from the drawn string,
        // so the total stays in place whatever frameLimit is.
        font.drawString(g, " " + sceneIndex + " " + "/" + " " + frameLimit, 50 * GameData.screenWidth / 100 - font.stringWidth(sceneIndex + "    /  120 ") / 2, 83 * GameData.screenHeight / 100, 65 * GameData.screenWidth / 100, 80 * GameData.screenHeight / 100, 0);
        g.drawImage(GameData.imageLabel, 52 * GameData.screenWidth / 100 + GameData.imageDivider.getWidth() / 2 - GameData.imageLabel.getWidth(), 85 * GameData.screenHeight / 100, Graphics.VCENTER | Graphics.HCENTER);

        int buttonDrawIndex = 0;
        if (GameData.soundOn) {
            buttonDrawIndex = 1;
        }

        // right button
        g.drawRegion(GameData.imageButtons, GameData.buttonRegions[buttonDrawIndex][0], 0, GameData.buttonRegions[buttonDrawIndex][1], GameData.imageButtons.getHeight(), 0, GameData.screenWidth - GameData.buttonRegions[0][1],
                GameData.screenHeight - GameData.imageButtons.getHeight(), 0);        

        // right button icon
        g.drawRegion(GameData.imageButtons, GameData.buttonRegions[5][0], 0, GameData.buttonRegions[5][1], GameData.imageButtons.getHeight(), 0, GameData.screenWidth - (GameData.buttonRegions[0][1] / 2 + GameData.buttonRegions[5][1] / 2),
                GameData.screenHeight - GameData.imageButtons.getHeight(), 0);
        
        if (!GameData.hideButtons) {
            int m = 0;
            if (GameData.musicOn) {
                m = 1;
            }
            // left button
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[m][0], 0, GameData.buttonRegions[m][1], GameData.imageButtons.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.imageButtons.getHeight(), 0);

            // left button icon
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[8][0], 0, GameData.buttonRegions[8][1], GameData.imageButtons.getHeight(), 0, GameData.buttonRegions[0][1] / 2,
                    GameData.screenHeight - GameData.imageButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * paint menu screen
     */
    private void drawMenu(Graphics g) {

        // The menu has four sliders. Even rows are on the left at 25% and 60% of the height,
        // mirrored odd rows are on the right at 42% and 77%.
        int evenRowY, oddRowY;
        evenRowY = 25 * GameData.screenHeight / 100;
        oddRowY = 42 * GameData.screenHeight / 100;

        // draw game background
        g.drawImage(GameData.backgroundImage, 0, 0, 0);

        //Slider Selectable Option
        for (int i = 0; i < 4; i++) {
            int m;
            if (i % 2 == 0) {
                if (i == 0) {
                    // Each row's slider uses the lit frame 1 when its flag is set or its option is
                    // selected: row 0 with flagA, row 1 with flagB, row 2 with flagO, row 3 with
                    // flagD. They carry sprites 8, 9, 10 and 11.
                    if (GameData.flagA || GameData.selectedOption == 0) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageSlider, GameData.sliderRegions[m][0], 0, GameData.sliderRegions[m][1], GameData.imageSlider.getHeight(), 0, leftSliderX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.imageSprites, GameData.spriteRegions[8][0], 0, GameData.spriteRegions[8][1], GameData.imageSprites.getHeight(), 0, leftSliderX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                }
                if (i == 2) {
                    if (GameData.flagO || GameData.selectedOption == 2) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageSlider, GameData.sliderRegions[m][0], 0, GameData.sliderRegions[m][1], GameData.imageSlider.getHeight(), 0, leftSliderX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.imageSprites, GameData.spriteRegions[10][0], 0, GameData.spriteRegions[10][1], GameData.imageSprites.getHeight(), 0, leftSliderX, evenRowY, Graphics.VCENTER | Graphics.HCENTER);                   
                }                
                // Each even row nudges leftSliderX by 5% of the width while it is at or below 30%,
                // so one paint can move it twice and row 2 is drawn one step right of row 0 until
                // it settles. On a 240-wide screen starting from 0 it goes 12, 24 / 36, 48 / 60,
                // 72 / 84 and stops at 84 (35%), where both rows line up.
                if (leftSliderX <= (30 * GameData.screenWidth / 100)) {
                    leftSliderX += 5 * GameData.screenWidth / 100;
                }
                evenRowY += 35 * GameData.screenHeight / 100;
            } else if (i % 2 == 1) {
                int sliderOptionWidth = GameData.imageSlider.getWidth();
                if (i == 1) {
                    if (GameData.flagB || GameData.selectedOption == 1) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    // transform 2 mirrors the slider horizontally
                    g.drawRegion(GameData.imageSlider, GameData.sliderRegions[m][0], 0, GameData.sliderRegions[m][1], GameData.imageSlider.getHeight(), 2, rightSliderX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.imageSprites, GameData.spriteRegions[9][0], 0, GameData.spriteRegions[9][1], GameData.imageSprites.getHeight(), 0, rightSliderX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    
                }
                if (i == 3) {
                    if (GameData.flagD || GameData.selectedOption == 3) {
                        m = 1;
                    } else {
                        m = 0;
                    }
                    g.drawRegion(GameData.imageSlider, GameData.sliderRegions[m][0], 0, GameData.sliderRegions[m][1], GameData.imageSlider.getHeight(), 2, rightSliderX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawRegion(GameData.imageSprites, GameData.spriteRegions[11][0], 0, GameData.spriteRegions[11][1], GameData.imageSprites.getHeight(), 0, rightSliderX, oddRowY, Graphics.VCENTER | Graphics.HCENTER);                    
                }
                // rightSliderX only ever moves left here, by 10% of the width per odd row while it
                // is at or right of 55%, so it animates only if it was set at least that far right
                // before painting. On a 240-wide screen starting from 240 it steps 216, 192, 168,
                // 144, 120 and stops at 120 (50%).
                if (rightSliderX >= (55 * GameData.screenWidth / 100)) {
                    rightSliderX -= 10 * GameData.screenWidth / 100;
                }

                oddRowY += 35 * GameData.screenHeight / 100;
            }
        }  
      
        if (!GameData.hideButtons) {
            int buttonDrawIndex = 0;
            if (GameData.musicOn) {
                buttonDrawIndex = 1;
            }

            // left button
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[buttonDrawIndex][0], 0, GameData.buttonRegions[buttonDrawIndex][1], GameData.imageButtons.getHeight(), 0, 0,
                    GameData.screenHeight - GameData.imageButtons.getHeight(), 0);
            
            // left button icon
            g.drawRegion(GameData.imageButtons, GameData.buttonRegions[8][0], 0, GameData.buttonRegions[8][1], GameData.imageButtons.getHeight(), 0, GameData.buttonRegions[0][1] / 2,
                    GameData.screenHeight - GameData.imageButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);            
           
        }       
    }   
}
