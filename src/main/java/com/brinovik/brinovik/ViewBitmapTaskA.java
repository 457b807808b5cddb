/*
 * Routes one loaded bitmap into a single GameView field. Each instance is bound to one view and
 * one slot, and setBitmap assigns whatever it receives, null included, to the field that slot
 * selects. Slots 0 to 29 have cases. ViewBitmapTaskB uses the same numbers for different fields,
 * so a target is identified by class and slot together.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskA implements BitmapCallback {

    /**
     * Never changes after construction, so an instance writes the same field for its whole life.
     */
    public final int slot;

    /**
     * Not checked for null: a matched slot with a null view throws NullPointerException on the
     * field write.
     */
    public final GameView gameView;

    public ViewBitmapTaskA(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        // The target depends only on this.slot, never on the bitmap. A bitmap handed to the wrong
        // instance is stored in the wrong field without any error.
        switch (this.slot) {
            // Field names do not always follow the drawable names in these comments
            // (gateHouse_destroyed, beerIcon, candleIcon, selectButton, repairButton,
            // scrollButton, erase_button and others). To trace where an image is drawn, search by
            // field name.
            case 0:
                // gatehouse_destroyed
                gameView.gateHouse_destroyed = bitmap;
                break;
            case 1:
                // gatehouse_flipped_destroyed
                gameView.gateHouseFlipped_destroyed = bitmap;
                break;
            case 2:
                // meaticon
                gameView.meaticon = bitmap;
                break;
            case 3:
                // swordicon
                gameView.swordicon = bitmap;
                break;
            case 4:
                // maceicon
                gameView.maceicon = bitmap;
                break;
            case 5:
                // horse0
                gameView.horse0 = bitmap;
                break;
            case 6:
                // spearicon
                gameView.spearicon = bitmap;
                break;
            case 7:
                // goldicon
                gameView.goldicon = bitmap;
                break;
            case 8:
                // beericon_new
                gameView.beerIcon = bitmap;
                break;
            case 9:
                // candleicon
                gameView.candleIcon = bitmap;
                break;
            case 10:
                // breadicon
                gameView.breadicon = bitmap;
                break;
            // Writes one element of ui_right_resources_log_panels and never replaces the array.
            // ViewBitmapTaskB slots 3, 14 and 19 fill indices 1 to 3, so the array must already
            // exist with at least four entries before these callbacks run.
            case 11:
                // log_panel_01
                gameView.ui_right_resources_log_panels[0] = bitmap;
                break;
            case 12:
                // empty_number_box
                gameView.empty_number_box = bitmap;
                break;
            case 13:
                // hightower_destroyed_slightly
                gameView.hightower_destroyed_slightly = bitmap;
                break;
            case 14:
                // goldicon_2x
                gameView.goldicon_2x = bitmap;
                break;
            case 15:
                // taricon
                gameView.taricon = bitmap;
                break;
            case 16:
                // bowicon
                gameView.bowicon = bitmap;
                break;
            case 17:
                // crossbowicon
                gameView.crossbowicon = bitmap;
                break;
            case 18:
                // button_options_flagstyle_dark
                gameView.button_options_flagstyle_dark = bitmap;
                break;
            case 19:
                // button_select_flagstyle_dark
                gameView.selectButton = bitmap;
                break;
            case 20:
                // button_select_flagstyle_dark_highlighted
                gameView.selectButton_highlighted = bitmap;
                break;
            case 21:
                // button_repair_flagstyle
                gameView.repairButton = bitmap;
                break;
            case 22:
                // unit_control_button_stopwalking
                gameView.unitControlButtonStopWalkingBase = bitmap;
                break;
            case 23:
                // button_repair_flagstyle_highlighted
                gameView.repairButton_highlighted = bitmap;
                break;
            case 24:
                // button_scroll_flagstyle
                gameView.scrollButton = bitmap;
                break;
            case 25:
                // hightower_destroyed_fully
                gameView.hightower_destroyed_fully = bitmap;
                break;
            case 26:
                // button_scroll_flagstyle_highlighted
                gameView.scrollButton_highlighted = bitmap;
                break;
            case 27:
                // button_erase_flagstyle_dark_red
                gameView.erase_button = bitmap;
                break;
            case 28:
                // button_erase_flagstyle_dark_red_highlighted
                gameView.erase_button_highlighted = bitmap;
                break;
            // The highlighted version of this button is stored by ViewBitmapTaskB slot 0, so the
            // pair is split across the two classes.
            case 29:
                // titlescreen_xbutton
                gameView.titlescreen_xbutton = bitmap;
                break;
        }
    }
}
