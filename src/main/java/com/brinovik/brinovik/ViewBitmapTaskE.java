/*
 * Stores decoded bitmaps into a GameView for slots 0 to 29, through the same slot switch as
 * ViewBitmapTaskD. Slot numbers here are local to this class. The targets are the rest of the
 * cheat-menu tabs, the soldier-menu tabs, the checkmarks, the in-game menu and audio images, and
 * the first entries of two arrays that ViewBitmapTaskF and G go on to fill. An instance is only
 * useful once its view's arrays are allocated to the sizes these cases index.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskE implements BitmapCallback {

    /**
     * Picks the case in setBitmap. Slot 0 here targets cheat-menu tab 2, which is unrelated to
     * slot 0 of the sibling classes.
     */
    public final int slot;

    public final GameView gameView;

    public ViewBitmapTaskE(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Each case is one assignment followed by a break, and slots without a case leave the view
        // untouched. The bitmap is stored as given, so a null argument replaces any earlier image
        // in that field.
        switch (this.slot) {
            // Cheat-menu tab buttons 2 to 6 take slots 0 and 2 to 5, with slot 1 (checkmark_empty)
            // in between. With slots 28 and 29 of ViewBitmapTaskD, the array receives indexes 0 to
            // 6 and so needs at least seven elements.
            case 0:
                // cheatmenu_tabbuttons2
                gameView.ui_left_cheatmenu_tabbuttons[2] = bitmap;
                break;
            case 1:
                // checkmark_empty
                gameView.checkmark_empty = bitmap;
                break;
            case 2:
                // cheatmenu_tabbuttons3
                gameView.ui_left_cheatmenu_tabbuttons[3] = bitmap;
                break;
            case 3:
                // cheatmenu_tabbuttons4
                gameView.ui_left_cheatmenu_tabbuttons[4] = bitmap;
                break;
            case 4:
                // cheatmenu_tabbuttons5
                gameView.ui_left_cheatmenu_tabbuttons[5] = bitmap;
                break;
            case 5:
                // cheatmenu_tabbuttons6
                gameView.ui_left_cheatmenu_tabbuttons[6] = bitmap;
                break;
            case 6:
                // cheatmenu_singlebutton
                gameView.ui_left_cheatmenu_singlebutton = bitmap;
                break;
            // Completes the expanded right-menu tab buttons at index 4, after indexes 0 to 3 from
            // ViewBitmapTaskD.
            case 7:
                // rightmenu_expanded_tabbuttons_5
                gameView.ui_right_expanded_tabbuttons[4] = bitmap;
                break;
            case 8:
                // cheatmenu_singlebutton_highlighted
                gameView.ui_left_cheatmenu_singlebutton_highlighted = bitmap;
                break;
            // Soldier-menu tab buttons 0 to 3 come from the consecutive slots 9 to 12.
            case 9:
                // soldier_menu_tabbuttons_0
                gameView.ui_left_soldier_menu_tabbuttons[0] = bitmap;
                break;
            case 10:
                // soldier_menu_tabbuttons_1
                gameView.ui_left_soldier_menu_tabbuttons[1] = bitmap;
                break;
            case 11:
                // soldier_menu_tabbuttons_2
                gameView.ui_left_soldier_menu_tabbuttons[2] = bitmap;
                break;
            case 12:
                // soldier_menu_tabbuttons_3
                gameView.ui_left_soldier_menu_tabbuttons[3] = bitmap;
                break;
            case 13:
                // checkmark_full
                gameView.checkmark_full = bitmap;
                break;
            case 14:
                // ingame_menu_ui_background
                gameView.ingameMenuUiBackgroundBase = bitmap;
                break;
            case 15:
                // ui_options_button
                gameView.uiOptionsButtonBase = bitmap;
                break;
            case 16:
                // ingame_menu_continuearrow
                gameView.ingameMenuContinueArrowBase = bitmap;
                break;
            case 17:
                // ingame_menu_options_button
                gameView.ingameMenuOptionsButtonBase = bitmap;
                break;
            case 18:
                // androiduirightsidepeoplemenu
                gameView.ui_right_people = bitmap;
                break;
            case 19:
                // ingame_menu_repeat_button
                gameView.ingameMenuRepeatButtonBase = bitmap;
                break;
            case 20:
                // ingame_menu_return_arrow
                gameView.ingameMenuReturnArrowBase = bitmap;
                break;
            case 21:
                // audioon
                gameView.audioon = bitmap;
                break;
            case 22:
                // audiooff
                gameView.audiooff = bitmap;
                break;
            case 23:
                // musicon
                gameView.musicon = bitmap;
                break;
            case 24:
                // musicoff
                gameView.musicoff = bitmap;
                break;
            case 25:
                // checkmark_green
                gameView.checkmark_green = bitmap;
                break;
            // Selected-units overview bases 0 to 2 are set here and 3 to 5 by slots 0 to 2 of
            // ViewBitmapTaskF, so the array needs six entries.
            case 26:
                // ui_bottom_unit_overview_0
                gameView.uiSelectedUnitsOverviewBases[0] = bitmap;
                break;
            case 27:
                // ui_bottom_unit_overview_1
                gameView.uiSelectedUnitsOverviewBases[1] = bitmap;
                break;
            case 28:
                // ui_bottom_unit_overview_2
                gameView.uiSelectedUnitsOverviewBases[2] = bitmap;
                break;
            // Resource tab button 0 is set here. Indexes 1 and 2 come from ViewBitmapTaskF and
            // index 3 from slot 2 of ViewBitmapTaskG.
            case 29:
                // rightside_resources_tabbuttons_0
                gameView.ui_right_resources_tabbuttons[0] = bitmap;
                break;
        }
    }
}
