/*
 * Stores decoded bitmaps into a GameView for slots 0 to 29. An instance pairs one slot number with
 * the view it fills, and setBitmap switches on that slot to write the bitmap into one named field
 * or one array element of the view. The same slot number means a different target in
 * ViewBitmapTaskE, F and G. Several of the view's arrays are filled partly here and partly by
 * those classes.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskD implements BitmapCallback {

    /**
     * Selects the case that setBitmap runs, and it cannot change once the object exists.
     * Renumbering a case changes which field a given slot fills.
     */
    public final int slot;

    /**
     * Holds the fields that setBitmap assigns. It is only dereferenced inside a matched case, so
     * an unmatched slot never touches it.
     */
    public final GameView gameView;

    public ViewBitmapTaskD(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Each case makes exactly one assignment and then breaks, with no fall-through and no
        // default. The array cases need the array to exist and to reach the index: a null array
        // throws NullPointerException and a short one throws ArrayIndexOutOfBoundsException.
        switch (this.slot) {
            // The expanded right-menu tab buttons get indexes 0 to 3 here, from slots 0, 4, 15 and
            // 26. Index 4 comes from slot 7 of ViewBitmapTaskE.
            case 0:
                // rightmenu_expanded_tabbuttons_1
                gameView.ui_right_expanded_tabbuttons[0] = bitmap;
                break;
            case 1:
                // unit_control_button_attackmove
                gameView.unitControlButtonAttackMoveBase = bitmap;
                break;
            // This class writes only indexes 3 and 4 of the bread panels.
            case 2:
                // bread_panel_04
                gameView.ui_right_resources_bread_panels[3] = bitmap;
                break;
            case 3:
                // bread_panel_05
                gameView.ui_right_resources_bread_panels[4] = bitmap;
                break;
            case 4:
                // rightmenu_expanded_tabbuttons_2
                gameView.ui_right_expanded_tabbuttons[1] = bitmap;
                break;
            // The wheat and bow panels get all of indexes 0 to 4 here, but their slots are not
            // contiguous: bow_panel_05 is slot 16, after the tab button at slot 15.
            case 5:
                // wheat_panel_01
                gameView.ui_right_resources_wheat_panels[0] = bitmap;
                break;
            case 6:
                // wheat_panel_02
                gameView.ui_right_resources_wheat_panels[1] = bitmap;
                break;
            case 7:
                // unit_control_button_patrol
                gameView.unitControlButtonPatrolBase = bitmap;
                break;
            case 8:
                // wheat_panel_03
                gameView.ui_right_resources_wheat_panels[2] = bitmap;
                break;
            case 9:
                // wheat_panel_04
                gameView.ui_right_resources_wheat_panels[3] = bitmap;
                break;
            case 10:
                // wheat_panel_05
                gameView.ui_right_resources_wheat_panels[4] = bitmap;
                break;
            case 11:
                // bow_panel_01
                gameView.ui_right_resources_bow_panels[0] = bitmap;
                break;
            case 12:
                // bow_panel_02
                gameView.ui_right_resources_bow_panels[1] = bitmap;
                break;
            case 13:
                // bow_panel_03
                gameView.ui_right_resources_bow_panels[2] = bitmap;
                break;
            case 14:
                // bow_panel_04
                gameView.ui_right_resources_bow_panels[3] = bitmap;
                break;
            case 15:
                // rightmenu_expanded_tabbuttons_3
                gameView.ui_right_expanded_tabbuttons[2] = bitmap;
                break;
            case 16:
                // bow_panel_05
                gameView.ui_right_resources_bow_panels[4] = bitmap;
                break;
            case 17:
                // rightside_resources_insidebutton
                gameView.ui_right_resources_insidebutton = bitmap;
                break;
            case 18:
                // slider_button_plus2
                gameView.button_slider_plus = bitmap;
                break;
            case 19:
                // unit_control_button_close
                gameView.unitControlButtonCloseBase = bitmap;
                break;
            case 20:
                // slider_button_minus_2
                gameView.button_slider_minus = bitmap;
                break;
            case 21:
                // slider_button_plus2_highlighted
                gameView.button_slider_plus_highlighted = bitmap;
                break;
            case 22:
                // slider_button_minus_2_highlighted
                gameView.button_slider_minus_highlighted = bitmap;
                break;
            case 23:
                // ui_top_moon
                gameView.ui_top_moonBase = bitmap;
                break;
            case 24:
                // ui_top_sun
                gameView.ui_top_sunBase = bitmap;
                break;
            case 25:
                // ui_top_sunset
                gameView.ui_top_sunsetBase = bitmap;
                break;
            case 26:
                // rightmenu_expanded_tabbuttons_4
                gameView.ui_right_expanded_tabbuttons[3] = bitmap;
                break;
            case 27:
                // cheatmenu_emptybackground
                gameView.ui_left_cheatmenu_emptybackground = bitmap;
                break;
            // Cheat-menu tab buttons 0 and 1 come from slots 28 and 29. Indexes 2 to 6 are written
            // by ViewBitmapTaskE.
            case 28:
                // cheatmenu_tabbuttons0
                gameView.ui_left_cheatmenu_tabbuttons[0] = bitmap;
                break;
            case 29:
                // cheatmenu_tabbuttons1
                gameView.ui_left_cheatmenu_tabbuttons[1] = bitmap;
                break;
        }
    }
}
