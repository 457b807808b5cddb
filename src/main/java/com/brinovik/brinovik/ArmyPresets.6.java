package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.internal.consent_sdk.g6_2;
import util.Easing;

/**
 * Static layout for the on-screen buttons. Each one is stored at a fixed index in gv.buttons, and
 * later entries here read earlier ones by index (6, 49, 310), so those must be assigned first.
 * Most positions are fractions of a panel bitmap's width or height, so new art rescales the layout
 * with it.
 */
public abstract class ArmyPresets implements PresetProvider {

    /**
     * Builds one toolbar button in a size×size square. The slot's y comes from getToolbarSlotY;
     * here the margin argument carries the toolbar y that layoutToolbarButtons passes in.
     */
    public static Btn createButton(int x, int margin, int size, int slot, Bitmap bitmap, GameView gv, String name) {
        final int offset = getToolbarSlotY(gv.screenWidth, gv.screenHeight, margin, size, slot);
        // The constructor gets a size from the bitmap's larger side, but the next two lines
        // overwrite the rect. The touch area therefore follows the shared toolbar size, not this
        // bitmap's own size.
        Btn b = new Btn(bitmap, name, x, offset, false, "alwaysdraw", Math.max(bitmap.getWidth(), bitmap.getHeight()), false, false);
        // set must come before offsetTo: set places the square at the origin, and offsetTo then
        // moves its top-left corner to (x, offset).
        b.buttonRect.set(0,0,size,size);
        b.buttonRect.offsetTo(x, offset);
        return b;
    }

    /**
     * True only when drawState is 0, isOtherDrawingTime and anchorActive are both set, and
     * showInfoPage is false. Any single condition failing gives false.
     */
    public static boolean matchesDrawState(int drawState, boolean isOtherDrawingTime, boolean anchorActive, boolean showInfoPage) {
        return isOtherDrawingTime && anchorActive && !showInfoPage && drawState == 0;
    }

    /**
     * Compact toolbar: seven buttons in two columns of square slots. All are sized from the
     * tallest of their bitmaps, and y is the toolbar y worked out in layoutAllButtons.
     */
    public static void layoutToolbarButtons(int y, GameView gv) {
        Bitmap to_compare_height = gv.erase_button;
        // Keeps whichever of the seven bitmaps is tallest. The comparison is strict, so on a tie
        // the earlier bitmap stays. After this only its height is used, both as every square's
        // size and as the right column's width.
        to_compare_height = to_compare_height.getHeight() >  gv.repairButton.getHeight() ? to_compare_height : gv.repairButton;
        to_compare_height = to_compare_height.getHeight() >  gv.selectButton.getHeight() ?to_compare_height : gv.selectButton;
        to_compare_height = to_compare_height.getHeight() >  gv.scrollButton.getHeight() ? to_compare_height : gv.scrollButton;
        to_compare_height = to_compare_height.getHeight() >  gv.button_godhand.getHeight() ? to_compare_height : gv.button_godhand;
        to_compare_height = to_compare_height.getHeight() >  gv.ui_speedbutton2.getHeight() ? to_compare_height : gv.ui_speedbutton2;
        to_compare_height = to_compare_height.getHeight() >  gv.ui_pausebutton.getHeight() ? to_compare_height : gv.ui_pausebutton;
        int toolsLeft = getScaledLength(gv.screenWidth);
        int rightAnchor = gv.screenWidth - getScaledLength(gv.screenWidth);
        int rightWidth = Math.max(1, to_compare_height.getHeight());
        // The square's right edge lands on rightAnchor. The clamp at 0 stops a narrow screen or a
        // tall bitmap from giving a negative x. For example, an anchor of 1000 with a tallest
        // height of 120 gives x 880.
        int rightButtonX = Math.max(0, rightAnchor - rightWidth);
        // When gameDrawer exists and drawing is enabled, erase, repair and select move down one
        // slot, to 1, 2 and 3, while scroll stays in slot 0. A null gameDrawer counts as disabled
        // here.
        int slotOffset = gv.gameDrawer != null && gv.gameDrawer.drawingEnabled ? 1 : 0;
        // These are the same indices the wide layout fills (292, 1, 294, 2 on the left and 311, 4,
        // 3 on the right), so readers of these slots work with either layout.
        gv.buttons[292] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 0, gv.scrollButton, gv, "scrollButton");
        gv.buttons[1] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), slotOffset, gv.erase_button, gv, "erase");
        gv.buttons[294] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 1 + slotOffset, gv.repairButton, gv, "repairButton");
        gv.buttons[2] = ArmyPresets.createButton(toolsLeft, y, to_compare_height.getHeight(), 2 + slotOffset, gv.selectButton, gv, "selectButton");

        // Right column: cheat, speed and pause stack in slots 0 to 2 at one shared x.
        gv.buttons[311] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 0, gv.button_godhand, gv, "open cheat menu");
        gv.buttons[4] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 1, gv.ui_speedbutton2, gv, "speedbutton");
        gv.buttons[3] = ArmyPresets.createButton(rightButtonX, y, to_compare_height.getHeight(), 2, gv.ui_pausebutton, gv, "pause");

    }

    public static boolean isCompactLayout(int screenWidth, int screenHeight, int smallestScreenWidthDp) {
        // The test is strict, so a square screen counts as landscape.
        boolean portrait = screenHeight > screenWidth;
        // Compact needs portrait plus either a width of at most 1080 px or a smallest width under
        // 600 dp. A 1080×2400 portrait screen qualifies on width alone. A 1600×2560 portrait
        // screen with a smallest width of 800 dp does not. No landscape screen ever qualifies.
        return portrait && (screenWidth <= 1080 || smallestScreenWidthDp < 600);
    }

    /**
     * Rebuilds every button entry. ui_bottom and ui_bottom_line are loaded here if they are
     * missing; every other bitmap on gv must already be loaded. Screen size must be current,
     * because each position is computed from it once, at this call.
     */
    public static void layoutAllButtons(GameView gv){
        // Decoded only when missing, so a repeat call keeps the bitmaps already loaded.
        if(gv.ui_bottom == null){
            gv.ui_bottom = BitmapUtils.decodeArgbBitmap(gv.res, R.drawable.ui_bottom);
        }
        if(gv.ui_bottom_line == null){
            gv.ui_bottom_line = BitmapUtils.decodeArgbBitmap(gv.res, R.drawable.ui_bottom_line);
        }
        //buttonhouse//
        gv.buttons[6] = new Btn(gv.ui_right_house,"button house",gv.screenWidth - gv.ui_right_house.getWidth() ,
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house",1, false, true);

        // gv.gameDrawer must be non-null here. This runs after buttons[6], the house panel, is
        // placed and before the bottom bar and the remaining entries are rebuilt. Most right-side
        // buttons below take their x, y and size from buttons[6], so it has to come first.
        gv.gameDrawer.registerButtons(gv.buttons);
        // Bottom bar, centred horizontally and flush with the bottom edge. It must exist before
        // the toolbar y is computed, because that reads its y and its bitmap.
        gv.buttons[0] = new Btn(gv.ui_bottom,"ui_bottom", gv.screenWidth / 2 - gv.ui_bottom.getWidth() / 2 , gv.screenHeight - gv.ui_bottom.getHeight(), true, "alwaysdraw",1, false, false);

        // The toolbar y is the bar's vertical middle raised 8 px. With a screen height of 1080 and
        // a bar height of 200: bar y 880, half 100, so y = 880 + 100 - 8 = 972.
        int minimum_margin = gv.buttons[0].bitmap.getHeight() / 2;
        int yPos = gv.buttons[0].y + minimum_margin;
        yPos -= 8;
        final int buttonY = yPos;
        // Both branches fill the same seven slots. The compact branch sizes everything from the
        // tallest bitmap; the wide branch uses the fixed sizes and offsets below.
        boolean useCompactLayout = isCompactLayout(gv.screenWidth, gv.screenHeight, gv.res.getConfiguration().smallestScreenWidthDp);
        if (useCompactLayout) {
            layoutToolbarButtons(buttonY, gv);
        } else {
            // Decided by height alone: below 1080 px counts as small, and exactly 1080 does not.
            boolean smallscreen = (gv.screenHeight >= 1080) ? false : true;
            final int gap = scaledGap(gv.screenWidth, gv.screenHeight, gv.res.getConfiguration().smallestScreenWidthDp);
            float top, factor;
            int buttonsize;
            if (smallscreen) {
                top = getTopOffset(gv.screenWidth, gv.screenHeight, gv.ui_pausebutton.getWidth());
                factor = getSpacingFactor(gv.screenWidth, gv.screenHeight, gv.ui_pausebutton.getWidth());
                buttonsize = getPanelHeight(gv.screenWidth, gv.screenHeight);
            }
            else {
                // On large screens the start offset and spacing depend only on whether scaledGap
                // returned a positive gap.
                if (gap > 0) {
                    top = 0.15f;
                    factor = 1.0f;
                } else {
                    top = 0.5f;
                    factor = 1.3f;
                }
                // Large screens use a fixed 110 px for the four left buttons, whatever their
                // bitmap size.
                buttonsize = 110;
            }

            // Every left-side x is measured in pause-button widths rather than each button's own
            // width. Changing the pause art therefore moves erase, repair, select and scroll as
            // well.
            gv.buttons[1] = new Btn(
                    gv.erase_button,"erase",
                    gap + (int) Easing.ease(
                            factor,
                            getLandscapeAlign(gv.screenWidth, gv.screenHeight),
                            top,
                            gv.ui_pausebutton.getWidth())
                    , buttonY, false, "alwaysdraw", buttonsize, false, false);

            // Repair sits (top + factor) pause-button widths past the gap. With top 0.15, factor
            // 1.0 and a 100 px pause button, that is 115 px, truncated to int, plus the gap.
            gv.buttons[294] = new Btn(
                    gv.repairButton,"repairButton",
                    gap + (int) ((top + factor) * gv.ui_pausebutton.getWidth())
                    ,buttonY, false, "alwaysdraw", buttonsize, false, false);

            gv.buttons[2] = new Btn(
                    gv.selectButton,"selectButton",
                    gap + (int) Easing.ease(
                            factor,
                            getPortraitAlign(gv.screenWidth, gv.screenHeight),
                            top,
                            gv.ui_pausebutton.getWidth())
                    , buttonY, false, "alwaysdraw", buttonsize, false, false);

            // Scroll passes a fixed 3 where erase and select pass the landscape and portrait align
            // values.
            gv.buttons[292] = new Btn(
                    gv.scrollButton, "scrollButton",
                    gap + (int) Easing.ease(factor, 3f, top, gv.ui_pausebutton.getWidth())
                    , buttonY, false, "alwaysdraw", buttonsize, false, false);

            // Right-hand buttons are placed leftwards from screenWidth - gap, measured in
            // pause-button widths. Large screen, 100 px pause button, gap 0, 1920 px wide: cheat
            // at 1510, speed at 1640, pause at 1770. The largest offset keeps cheat furthest left.
            // Small screens use narrower offsets and 87 px squares.
            int rightSize = smallscreen ? 87 : 110;
            float cheat_offset = smallscreen ? 2.8f : 4.1f;
            float speed_offset = smallscreen ? 1.9f : 2.8f;
            float pause_offset = smallscreen ? 1f : 1.5f;

            //far-right buttons: cheat, then speedbutton, then pause//
            gv.buttons[311] = new Btn(
                    gv.button_godhand,"open cheat menu",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * cheat_offset)
                    , buttonY, false, "alwaysdraw", rightSize, false, false);
            gv.buttons[4] = new Btn(
                    gv.ui_speedbutton2,"speedbutton",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * speed_offset)
                    , buttonY, false, "alwaysdraw", rightSize, false, false);
            gv.buttons[3] = new Btn(
                    gv.ui_pausebutton,"pause",
                    gv.screenWidth - gap - (int) (gv.ui_pausebutton.getWidth() * pause_offset)
                    , buttonY, false, "alwaysdraw", rightSize, false, false);
        }
        // The bottom margin is 1/60 of the height with a floor of 12 px. A height of 1080 gives
        // 18; a height of 600 gives 12, because 10 is below the floor.
        gv.buttons[549] = new Btn(gv.buildingPlacementCancelButton, "building_placement_cancel",
                gv.screenWidth/2 - gv.buildingPlacementCancelButton.getWidth()/2, gv.screenHeight - gv.buildingPlacementCancelButton.getHeight() - Math.max(12, gv.screenHeight/60), false, "neverdraw", Math.max(gv.buildingPlacementCancelButton.getWidth(), gv.buildingPlacementCancelButton.getHeight()), false, false);
        // The square size the constructor took from the bitmap's larger side is replaced by the
        // bitmap's exact width and height. The rect is then moved back to the same x and y the
        // constructor used, so the two position expressions must stay identical.
        gv.buttons[549].buttonRect.set(0, 0, gv.buildingPlacementCancelButton.getWidth(), gv.buildingPlacementCancelButton.getHeight());
        gv.buttons[549].buttonRect.offsetTo(gv.screenWidth/2 - gv.buildingPlacementCancelButton.getWidth()/2,
                gv.screenHeight - gv.buildingPlacementCancelButton.getHeight() - Math.max(12, gv.screenHeight/60));
        //insert the options.
        gv.buttons[130] = new Btn(gv.ui_options,
                "options",
                gv.screenWidth/2 - gv.ui_options.getWidth()/2,
                g6_2.i(gv.ui_options, 2, gv.screenHeight/2), false,
                "ui_options", 5, false, false);
        // The cheat background starts at its own width minus the soldier tab width. Its y uses the
        // right panels' expression, so the cheat menu's top lines up with them.
        gv.buttons[310] = new Btn(gv.ui_left_cheatmenu_emptybackground,"cheat_background",
                gv.ui_left_cheatmenu_emptybackground.getWidth() - gv.ui_left_soldiers_tab_1.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "cheatMenu", 10, false, false);
        gv.buttons[310].isLeftSide = true;
        // The tab strip is centred vertically on the cheat background: y310 + (bgH - tabH) / 2.
        // Its x works out to the background's x plus 0.83 of a tab width.
        gv.buttons[309] = new Btn(
                gv.ui_left_cheatmenu_tabbuttons[0],
                "cheat_tabbuttons",
                gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth() - gv.ui_left_soldiers_tab_1.getWidth()-(int)(gv.ui_left_cheatmenu_tabbuttons[0].getWidth()*0.17f),
                gv.buttons[310].y + (gv.ui_left_cheatmenu_emptybackground.getHeight() - gv.ui_left_cheatmenu_tabbuttons[0].getHeight())/2,
                false, "cheatMenu", 0, false, false);
        gv.buttons[309].isLeftSide = true;

        // Invisible area for the cheat menu. Its rect is replaced so it spans from x 0 across the
        // background width plus the tab width, with the background's height and y. It reads
        // buttons[310], so it must be built after it.
        gv.buttons[531] = new Btn(gv.emptyBitmap, "background_for_cheatmenu",
                0, gv.buttons[310].y, false, "cheatMenu", 0, false, false);
        gv.buttons[531].isLeftSide = true;
        gv.buttons[531].buttonRect = new Rect(0,0,
                gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth(),
                gv.buttons[310].bitmap.getHeight());
        gv.buttons[531].buttonRect.offsetTo(0, gv.buttons[310].y);

        // Seven tab selectors share one x at 75% of background width plus tab width. Their y
        // fractions step by 0.125 and each square is 0.125 of the background height, so neighbours
        // meet edge to edge. An 800 px background gives 100 px squares with tops at about y + 64,
        // 164, 264 … 664. The indices are not in order: tabs 0 to 6 are 313, 314, 315, 326, 327,
        // 328 and 308.
        gv.buttons[313] = new Btn(gv.emptyBitmap,"set cheat tab to 0",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.08)),
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[313].isLeftSide = true;
        gv.buttons[314] = new Btn(gv.emptyBitmap,"set cheat tab to 1",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.205)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[314].isLeftSide = true;
        gv.buttons[315] = new Btn(gv.emptyBitmap,"set cheat tab to 2",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.33)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[315].isLeftSide = true;
        gv.buttons[326] = new Btn(gv.emptyBitmap, "set cheat tab to 3",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.455)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[326].isLeftSide = true;
        gv.buttons[327] = new Btn(gv.emptyBitmap, "set cheat tab to 4",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.58)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[327].isLeftSide = true;
        gv.buttons[328] = new Btn(gv.emptyBitmap, "set cheat tab to 5",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.705)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[328].isLeftSide = true;
        gv.buttons[308] = new Btn(gv.emptyBitmap, "set cheat tab to 6",
                (int) ((gv.ui_left_cheatmenu_emptybackground.getWidth() + gv.ui_left_cheatmenu_tabbuttons[0].getWidth())*0.75),
                (int) (gv.buttons[310].y + (gv.buttons[310].bitmap.getHeight()*0.83)) ,
                false, "cheatMenu", (int) (gv.buttons[310].getBitmap().getHeight()*0.125), false, false);
        gv.buttons[308].isLeftSide = true;

        // Ten rows fill indices 316 to 325, the gap between tab 2 (315) and tab 3 (326); an
        // eleventh row would overwrite tab 3. x is negative: it starts 27.2% of the background
        // width plus a tenth of the button width to the left of the screen edge. Rows step by 1.1
        // button heights, truncated, so 60 px buttons step 66 px.
        for(int i = 0; i < 10; i++){

            gv.buttons[316+i] = new Btn(gv.ui_left_cheatmenu_singlebutton, g6_2.l(i, "cheat button row"),
                    (int) (-gv.ui_left_cheatmenu_emptybackground.getWidth()*0.272)-((int)(gv.ui_left_cheatmenu_singlebutton.getWidth()*0.1f)),
                    (int) (gv.buttons[310].y+(gv.buttons[310].bitmap.getHeight()*0.07))+((int)(gv.ui_left_cheatmenu_singlebutton.getHeight()*1.1))*i,
                    false, "cheatMenu",0, false, false);
            gv.buttons[316+i].isLeftSide = true;
            // The rect is built around the origin only to fix its size. offsetTo below moves its
            // top-left corner to (x, y), so the rect is not centred on the button. For a 200×60
            // button the rect is (-100, -30, 103, 30), which is 203×60 and ends up at (x, y,
            // x+203, y+60).
            gv.buttons[316+i].buttonRect = new Rect(
                    -gv.ui_left_cheatmenu_singlebutton.getWidth()/2,
                    -gv.ui_left_cheatmenu_singlebutton.getHeight()/2,
                    (int) (gv.ui_left_cheatmenu_singlebutton.getWidth()*.515),
                    gv.ui_left_cheatmenu_singlebutton.getHeight()/2);
            gv.buttons[316+i].buttonRect.offsetTo(gv.buttons[316+i].x, gv.buttons[316+i].y);
            // Only rows 5 to 9 (indices 321 to 325) get this flag; rows 0 to 4 keep the
            // constructor's value.
            if(316+i >= 321){
                gv.buttons[316+i].isUntSelectRelated_DontDeselectUponPressing = true;
            }
        }

        // Category hotspots on the right panel's left strip: x equals the panel's x, y is a
        // fraction of its height, and each is about 0.14–0.15 of the height square. Top to bottom:
        // house 0.09, axe 0.24, bread 0.36, bow 0.51, wall 0.63, spike 0.77.
        gv.buttons[188] = new Btn(gv.emptyBitmap,
                "houseButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.09f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[141] = new Btn(gv.emptyBitmap,
                "axeButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.24f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.14),
                false,
                false);
        gv.buttons[128] = new Btn(gv.emptyBitmap,
                "breadButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.36f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[142] = new Btn(gv.emptyBitmap,
                "bowButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.51f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.14),
                false,
                false);
        gv.buttons[5] = new Btn(gv.emptyBitmap,
                "wallButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.63f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);
        gv.buttons[149] = new Btn(gv.emptyBitmap,
                "spikeButton",
                gv.buttons[6].x,
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.77f)),
                false,
                "rightuiopenmode_normal",
                (int) (gv.buttons[6].bitmap.getHeight()*0.15),
                false,
                false);

        //page walls//
        gv.buttons[15] = new Btn(gv.emptyBitmap,
                "wall2Button",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        //page bread.
        gv.buttons[157] = new Btn(gv.emptyBitmap,
                "bread_secondButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // The name "breadButton" is also used by buttons[128] on the normal page; this one is on
        // "bread_second" in the top slot. Names repeat across entries, so tell buttons apart by
        // index.
        gv.buttons[158] = new Btn(gv.emptyBitmap,
                "breadButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[159] = new Btn(gv.emptyBitmap,
                "bread_thirdButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);


        // Fixed-pixel hotspots on the bottom bar that do not scale with the screen. Each is a 140
        // px square centred on the bar's middle row (y = screenHeight - barH/2 - 70). Relative to
        // the screen centre, the middle one spans -70 to +70, the right one +137 to +277, and the
        // left one -270 to -130.
        gv.buttons[7] = new Btn(gv.emptyBitmap ,
                "ui_bottom_middle_button",
                (gv.screenWidth/2) - 70,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140,false, false);
        gv.buttons[8] = new Btn(gv.emptyBitmap ,
                "ui_bottom_right_button",
                (gv.screenWidth/2) + 137,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140, false, false);
        gv.buttons[9] = new Btn(gv.emptyBitmap ,
                "ui_bottom_left_button",
                (gv.screenWidth/2) - 270,
                gv.screenHeight - (gv.ui_bottom.getHeight()/2) - 70, false, "alwaysdraw", 140, false, false);
        //page1_axe//
        gv.buttons[10] = new Btn(gv.ui_right_axe,
                "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe",6, false, true);
        //page1_bread.
        gv.buttons[11] = new Btn(gv.ui_right_bread, "bread",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread",6, false, true);
        //page1_bow//
        gv.buttons[12] = new Btn(gv.ui_right_bow,
                "bow",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bow",6, false, true);
        //page1_bow v2.
        gv.buttons[262] = new Btn(gv.ui_right_bow,
                "bow2",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bow2",6, false, true);
        //page1_wall.
        gv.buttons[13] = new Btn(gv.ui_right_wall, "wall",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall",6, false, true);
        //page1_wall2.
        gv.buttons[14] = new Btn(gv.ui_right_wall2, "wall2",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall2",6, false, true);
        gv.buttons[162] = new Btn(gv.ui_right_wall2, "wall3",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall3",6, false, true);
        gv.buttons[265] = new Btn(gv.ui_right_wall2, "wall4",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "wall4",6, false, true);
        gv.buttons[156] = new Btn(gv.ui_right_bread_second, "bread_second",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread_second",6, false, true);
        gv.buttons[160] = new Btn(gv.ui_right_bread_third, "bread_third",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "bread_third",6, false, true);
        //page1_wall3.
        gv.buttons[161] = new Btn(gv.emptyBitmap,
                "bread_secondButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[163] = new Btn(gv.emptyBitmap,
                "wall_secondbutton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[266] = new Btn(gv.emptyBitmap, "wall_returntothirdbutton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2))+(gv.ui_right_house.getHeight()*0.02)),
                false, "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false, false);

        // Building pages share one column at 48% of the panel width and five rows at 0.02, 0.19,
        // 0.39, 0.59 and 0.78 of its height. Each square is 0.2–0.21 of the height. The buttons
        // named after other pages sit in the 0.02 and 0.78 slots, for example "axe_second" on
        // "axe" and "axe_first" on "axe_second".
        gv.buttons[20] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[21] = new Btn(gv.emptyBitmap,
                "BUTTON WELL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[22] = new Btn(gv.emptyBitmap,
                "BUTTONTAVERN",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[23] = new Btn(gv.emptyBitmap,
                "BUTTON CHURCH",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[24] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);

        //page2_backgorund for buttons.
        gv.buttons[336] = new Btn(gv.ui_right_house, "house2_background",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house2",1, false, true);
        //page2_buttons.
        gv.buttons[337] = new Btn(gv.emptyBitmap,
                "BUTTON RETURNHOUSE1",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[338] = new Btn(gv.emptyBitmap,
                "BUTTON INN",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[339] = new Btn(gv.emptyBitmap,
                "BUTTON STATUE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[340] = new Btn(gv.emptyBitmap,
                "BUTTON FLAMINGPILLAR",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[341] = new Btn(gv.emptyBitmap,
                "BUTTON HOUSE3",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);


        //page3_backgorund for buttons.
        gv.buttons[342] = new Btn(gv.ui_right_house, "house3_background",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "house3",1, false, true);
        //page3_buttons.
        gv.buttons[343] = new Btn(gv.emptyBitmap,
                "BUTTON RETURNHOUSE2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[344] = new Btn(gv.emptyBitmap,
                "BUTTON GALLOWS",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[345] = new Btn(gv.emptyBitmap,
                "BUTTON TORTURE CAGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[346] = new Btn(gv.emptyBitmap,
                "BUTTON POTENTIALTORTUREDEVICE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);
        gv.buttons[347] = new Btn(gv.emptyBitmap,
                "BUTTON POTENTIALTORTUREDEVICETWO",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "house3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.21),
                false,
                false);

        gv.buttons[25] = new Btn(gv.emptyBitmap,
                "button STORAGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[26] = new Btn(gv.emptyBitmap,
                "button WOODCUTTERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[27] = new Btn(gv.emptyBitmap,
                "button QUARRY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[28] = new Btn(gv.emptyBitmap,
                "button IRON_MINE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[29] = new Btn(gv.emptyBitmap,
                "axe_second",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "axe",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // The second and third axe pages reuse the axe bitmap, passing 160 where the first axe
        // page passes 6.
        gv.buttons[249] = new Btn(gv.ui_right_axe, "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe_second",160, false, true);
        gv.buttons[250] = new Btn(gv.emptyBitmap,
                "axe_first",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[251] = new Btn(gv.emptyBitmap,
                "hops",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[252] = new Btn(gv.emptyBitmap,
                "button brewery",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[253] = new Btn(gv.emptyBitmap,
                "button CHANDLER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[254] = new Btn(gv.emptyBitmap,
                "axe_third",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "axe_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[255] = new Btn(gv.ui_right_axe, "axe",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "axe_third",160, false, true);

        gv.buttons[256] = new Btn(gv.emptyBitmap,
                "axe_second",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "axe_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[257] = new Btn(gv.emptyBitmap,
                "button TAR_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "axe_third",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        gv.buttons[30] = new Btn(gv.emptyBitmap,
                "BUTTON GRANARY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[31] = new Btn(gv.emptyBitmap,
                "BUTTON WHEAT_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[32] = new Btn(gv.emptyBitmap,
                "BUTTON WINDMILL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[33] = new Btn(gv.emptyBitmap,
                "BUTTON BAKERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread_second",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[34] = new Btn(gv.emptyBitmap,
                "BUTTON HUNTER_HUT",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[70] = new Btn(gv.emptyBitmap,
                "BUTTON PIG_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[71] = new Btn(gv.emptyBitmap,
                "BUTTON BUTCHER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[72] = new Btn(gv.emptyBitmap,
                "BUTTON FISHING_STATION",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[73] = new Btn(gv.emptyBitmap,
                "",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bread_third",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2f),
                false,
                true);
        gv.buttons[74] = new Btn(gv.emptyBitmap,
                "BUTTON APPLE_ORCHARD",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2),
                false,
                true);
        gv.buttons[75] = new Btn(gv.emptyBitmap,
                "BUTTON CHEESE_FARM",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bread",
                (int) (gv.buttons[6].bitmap.getHeight() * 0.2),
                false,
                true);

        gv.buttons[35] = new Btn(gv.emptyBitmap,
                "BUTTON BARRACKS",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[36] = new Btn(gv.emptyBitmap,
                "BUTTON ARMORY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[37] = new Btn(gv.emptyBitmap,
                "siegecamp",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[38] = new Btn(gv.emptyBitmap,
                "button bowery",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[39] = new Btn(gv.emptyBitmap,
                "open bow2",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bow",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        //populate panel, assault and siege weapons//
        gv.buttons[264] = new Btn(gv.emptyBitmap,
                "back to bow1",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[263] = new Btn(gv.emptyBitmap,
                "BUTTON SPEARMAKERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[271] = new Btn(gv.emptyBitmap,
                "BUTTON CROSSBOWERY",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[272] = new Btn(gv.emptyBitmap,
                "BUTTON FORGE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[273] = new Btn(gv.emptyBitmap,
                "stables",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "bow2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        //page4_wall.//
        gv.buttons[40] = new Btn(gv.emptyBitmap,
                "button BARRICADES",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[41] = new Btn(gv.emptyBitmap,
                "button WOODENWALL",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[42] = new Btn(gv.emptyBitmap,
                "buttonWOODEN_GATE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[43] = new Btn(gv.emptyBitmap,
                "button WATCH_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);



        //spikes//
        gv.buttons[150] = new Btn(gv.ui_right_spikes, "spikes",
                gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "spikes",4, false, true);
        gv.buttons[151] = new Btn(gv.emptyBitmap,
                "buttonSPIKE_TRAP",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[152] = new Btn(gv.emptyBitmap,
                "buttonTAR_PIT",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[153] = new Btn(gv.emptyBitmap,
                "buttonLOG_DROPPER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "spikes",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);


        //topbutton.
        gv.buttons[45] = new Btn(gv.ui_top_moon,
                "ui_top",
                gv.screenWidth/2 - gv.ui_top_moon.getWidth()/2,
                0, false, "alwaysdraw",0, false, false);
        //top_center//
        gv.buttons[329] = new Btn(gv.ui_top_sun,
                "ui_top central icon, emty for noon",
                gv.screenWidth/2 - gv.ui_top_sun.getWidth()/2,
                Math.round(gv.topHudScale * 5f), false, "alwaysdraw",0, false, false);


        //rightbuttons right page.
        gv.buttons[47] = new Btn(gv.ui_right_people,"peoplemenu",gv.screenWidth - gv.ui_right_house.getWidth()
                , g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false,"peoplemenu",1, false, true);

        // The soldier panel sits at x 0 and shares the right panels' y expression, so both side
        // panels start at the same height.
        gv.buttons[49] = new Btn(gv.ui_left_soldiers_tab_0, "soldier",0, g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "soldier", 10, false, false);
        gv.buttons[49].isLeftSide = true;
        gv.buttons[530] = new Btn(gv.emptyBitmap, "background_for_soldiermenu",
                0, gv.buttons[49].y, false, "soldier", 0, false, false);
        gv.buttons[530].isLeftSide = true;
        // Invisible rect that exactly covers the soldier bitmap, at x 0 and the panel's y. It
        // reads buttons[49], so it must follow it.
        gv.buttons[530].buttonRect = new Rect(0,0,
                gv.buttons[49].bitmap.getWidth(),
                gv.buttons[49].bitmap.getHeight());
        gv.buttons[530].buttonRect.offsetTo(0, gv.buttons[49].y);
        // Four tab openers at 75% of the soldier panel's width. Their tops step by 0.135 of the
        // height while each square is 0.138 of it, so neighbours overlap by 0.003 of the height. A
        // 1000 px panel gives 138 px squares at about 231, 366, 501 and 636 below the panel top.
        gv.buttons[194] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab0",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.23126735f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[195] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab1",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.36626735f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[196] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab2",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.5012674f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);
        gv.buttons[197] = new Btn(gv.emptyBitmap, "soldier_buttonToOpenTab3",
                (int) (gv.buttons[49].bitmap.getWidth()*0.75f),
                (int) (gv.buttons[49].y+(gv.buttons[49].bitmap.getHeight()*0.63626736f)),
                false, "soldier", (int) (gv.buttons[49].getBitmap().getHeight()*0.138f), false, false);


        gv.buttons[50] = new Btn(gv.emptyBitmap,
                "wallButton",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[51] = new Btn(gv.emptyBitmap,
                "buttonGATE",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[52] = new Btn(gv.emptyBitmap,
                "buttonBOMB_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[53] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[54] = new Btn(gv.emptyBitmap,
                "arrow down",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall2",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[164] = new Btn(gv.emptyBitmap,
                "buttonWATCH_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[165] = new Btn(gv.emptyBitmap,
                "buttonBOMB_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[166] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);

        gv.buttons[167] = new Btn(gv.emptyBitmap,
                "open wall 4",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall3",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[267] = new Btn(gv.emptyBitmap,
                "buttonARROW_LAUNCHER_TOWER",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[268] = new Btn(gv.emptyBitmap,
                "ButtonStoneTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[269] = new Btn(gv.emptyBitmap,
                "ButtonWizardTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[270] = new Btn(gv.emptyBitmap,
                "buttonCylinderTower",
                (gv.buttons[6].x)+(int)(gv.buttons[6].bitmap.getWidth()*0.48),
                (int)((gv.buttons[6].y)+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "wall4",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        // Soldier rows take x from the soldier panel's width, but y and size from buttons[6], the
        // right panel. A change to the right panel art therefore moves these rows too. The rows
        // use the same fractions as the building pages: 0.02, 0.19, 0.39, 0.59 and 0.78.
        gv.buttons[55] = new Btn(gv.emptyBitmap,
                "place archer",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.02)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[55].isLeftSide = true;
        gv.buttons[56] = new Btn(gv.emptyBitmap,
                "place archer",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.19)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[56].isLeftSide = true;
        gv.buttons[57] = new Btn(gv.emptyBitmap,
                "place knight",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.39)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[57].isLeftSide = true;
        gv.buttons[58] = new Btn(gv.emptyBitmap,
                "place knightonhorse",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.59)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[58].isLeftSide = true;
        gv.buttons[59] = new Btn(gv.emptyBitmap,
                "place catapult",
                (int) (gv.buttons[49].bitmap.getWidth()*0.2),
                (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.78)),
                false,
                "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.2),
                false,
                false);
        gv.buttons[59].isLeftSide = true;

        //raise flag buttons//
        gv.buttons[189] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.11)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[189].isLeftSide = true;
        gv.buttons[190] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.3)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[190].isLeftSide = true;
        gv.buttons[191] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.5)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[191].isLeftSide = true;
        gv.buttons[192] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.6799999999999999)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[192].isLeftSide = true;
        gv.buttons[193] = new Btn(gv.emptyBitmap,
                "flag",
                0,(int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.87)),
                false, "soldier",
                (int) (gv.buttons[6].bitmap.getHeight()*0.1),
                false,
                false);
        gv.buttons[193].isLeftSide = true;


        // The four resource pages reuse the right panel's position, passing 160 where the house
        // page passes 1.
        gv.buttons[60] = new Btn(gv.ui_right_resources_log,"resources_log",gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_log",160, false, true);
        gv.buttons[61] = new Btn(gv.ui_right_resources_bread,"resources_bread",gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_bread",160, false, true);
        gv.buttons[62] = new Btn(gv.ui_right_resources_wheat,"resources_wheat",gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_wheat",160, false, true);
        gv.buttons[63] = new Btn(gv.ui_right_resources_bow,"resources_bow",gv.screenWidth - gv.ui_right_house.getWidth(),
                g6_2.i(gv.ui_right_house, 2, gv.screenHeight / 2), false, "resources_bow",160, false, true);
        
        // Resource selectors on the right panel's left strip, at 0.23, 0.37, 0.5 and 0.64 of its
        // height, each 0.13 of it square.
        gv.buttons[65] = new Btn(gv.emptyBitmap,
        "resources_log_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.23)), false, "rightuiopenmode_resources",
        (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[66] = new Btn(gv.emptyBitmap,
        "resources_bread_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.37)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[67] = new Btn(gv.emptyBitmap,
        "resources_wheat_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.5)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[68] = new Btn(gv.emptyBitmap,
        "resources_bow_button", gv.buttons[6].x,
        (int)(gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*0.64)), false, "rightuiopenmode_resources",
                (int) (gv.buttons[6].bitmap.getHeight()*.13),
        false,
        false);
        gv.buttons[528] = new Btn(gv.emptyBitmap, "background_for_resourcemenu",
        gv.buttons[6].x, gv.buttons[6].y, false, "rightuiopenmode_resources", 0, false, false);
        // The rect takes the size of ui_right_expanded_rightside and is moved so its right edge
        // meets the right panel's right edge. For a panel at 1600 that is 320 px wide, with a 500
        // px expanded image, the rect runs from 1420 to 1920.
        gv.buttons[528].buttonRect = new Rect(0,0,
                gv.ui_right_expanded_rightside.getWidth(),
                gv.ui_right_expanded_rightside.getHeight());
        gv.buttons[528].buttonRect.offsetTo(gv.buttons[6].x + gv.buttons[6].bitmap.getWidth()-gv.ui_right_expanded_rightside.getWidth(), gv.buttons[6].y);

        {
            // Slider hotspots are 1.3 times the height of the plus bitmap. plulsPlusRow is half of
            // the extra height; subtracting it from each row's y keeps the larger square centred
            // on the bitmap's row. A 40 px plus bitmap gives a 52 px square, a half of 26 and an
            // upward shift of 6.
            int plusPlusResSize = (int) (gv.button_slider_plus.getHeight() * 1.3f);
            int plusPlusResSize2 = plusPlusResSize / 2;
            int plulsPlusRow = (plusPlusResSize - gv.button_slider_plus.getHeight()) / 2;

            // metricOffsetElement is truncated to an int before it is stored as a float, so
            // fractional pixels are dropped. A 720 px tall panel gives 118.
            float
                    metricOffsetElement = (int) (gv.buttons[6].bitmap.getHeight()*.16388889f),
                    nt123 = 1.557f,
                    nt456 = 0.18f,
                    nt789 = 0.82f,
                           n1 = 0.367f,
                           n2 = 0.527f,
                           n3 = 0.686f,
                           n4 = 0.846f;

            // Worked example with a 320 px wide panel, a metric of 118 and the 52 px square from
            // above: columnNum = int(498.24 - 59) = 439, slider1x = 439 + 21 - 26 = 434, slider2x
            // = 439 + 96 - 26 = 509. The shift below adds buttons[6].x minus one whole panel
            // width, so the 1.557 factor lands about 0.557 of a panel width inside the panel. With
            // the panel at x 1600 the two columns end up at 1714 and 1789.
            int
                    columnNum = (int) (gv.buttons[6].bitmap.getWidth()*nt123-metricOffsetElement*0.5f),
                    slider1x = columnNum + (int) (metricOffsetElement*nt456) - plusPlusResSize2,
                    slider2x = columnNum + (int) (metricOffsetElement*nt789) - plusPlusResSize2;
            // shift both slider columns by the house panel's left edge
            slider1x += (gv.buttons[6].x - gv.buttons[6].bitmap.getWidth());
            slider2x += (gv.buttons[6].x - gv.buttons[6].bitmap.getWidth());

            // The four slider pairs sit at 0.367, 0.527, 0.686 and 0.846 of the panel height,
            // about 0.16 apart. Left sliders use slider1x and right sliders use slider2x; all are
            // on "peoplemenu".
            gv.buttons[80] = new Btn(gv.emptyBitmap, "sliderbutton_left1",
            slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n1)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[81] = new Btn(gv.emptyBitmap, "sliderbutton_right1",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n1)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[82] = new Btn(gv.emptyBitmap, "sliderbutton_left2",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n2)-plulsPlusRow),
                    false, "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[83] = new Btn(gv.emptyBitmap, "sliderbutton_right2",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n2)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[84] = new Btn(gv.emptyBitmap, "sliderbutton_left3",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n3)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[85] = new Btn(gv.emptyBitmap, "sliderbutton_right3",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n3)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            gv.buttons[86] = new Btn(gv.emptyBitmap, "sliderbutton_left4",
                    slider1x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n4)-plulsPlusRow),
                    false,"peoplemenu", plusPlusResSize, false, true);

            gv.buttons[87] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    slider2x, (int) (gv.buttons[6].y+(gv.buttons[6].bitmap.getHeight()*n4)-plulsPlusRow),
                    false,
                    "peoplemenu", plusPlusResSize, false, true);

            // Resource arrows come in pairs at 54% and 77% of the panel width, in rows at 0.06,
            // 0.26, 0.45, 0.64 and 0.83 of its height, each 0.11 of the height square. The same
            // ten positions repeat for log (88–97), bread (98–107), wheat (108–117) and bow
            // (118–127). All forty are then shifted by cx and cy after this block.
            gv.buttons[88] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[89] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[90] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[91] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[92] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[93] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[94] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[95] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[96] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[97] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_log",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[98] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[99] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[100] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[101] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[102] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[103] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[104] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[105] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[106] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[107] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bread",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[108] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[109] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[110] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[111] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[112] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[113] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[114] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[115] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[116] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[117] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_wheat",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[118] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[119] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.06)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[120] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[121] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.26)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[122] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[123] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.45)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[124] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[125] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.64)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);

            gv.buttons[126] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.54),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),
                    false, true);
            gv.buttons[127] = new Btn(gv.emptyBitmap, "sliderbutton_right4",
                    gv.buttons[6].x + (int) (gv.buttons[6].bitmap.getWidth()*0.77),
                    (int) (gv.buttons[6].y + (gv.buttons[6].bitmap.getHeight() * 0.83)),
                    false, "resources_bow",
                    (int) (gv.buttons[6].bitmap.getHeight()*0.11),false, true);
        }
        // Nudge for the resource-page arrows: left by 2% of the right panel's width and down by 3%
        // of its height, each rounded. For a 320×720 panel that gives cx = -6 (6.4 rounds down)
        // and cy = 22 (21.6 rounds up).
        int cx = -Math.round(gv.buttons[6].bitmap.getWidth()*0.02f),
                cy = Math.round(gv.buttons[6].bitmap.getHeight() * 0.03f);

        // The forty entries 88 to 127 (four resource pages × five rows × two columns) are nudged
        // after they are built. x, y and buttonRect are all moved together; moving only the fields
        // or only the rect would leave the drawn spot and the touch area apart. Null entries are
        // skipped. The people-menu sliders 80 to 87 are outside this range and are not shifted.
        for (int i =88; i <= 127; i++) {
            if(gv.buttons[i] == null){continue;}
            gv.buttons[i].x += cx;
            gv.buttons[i].y += cy;
            gv.buttons[i].buttonRect.offset(cx, cy);
        }

        // Runs after every entry above is assigned; the rain button is added after it.
        setUpButtons(gv);

        // An 84 px square at the top edge, centred on the screen's middle column (x =
        // screenWidth/2 - 42).
        gv.buttons[261] = new Btn(gv.emptyBitmap,
                "rain",
                (gv.screenWidth/2) - 42, 0, true, "alwaysdraw", 84, false, false);
    }
}
