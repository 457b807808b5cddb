/*
 * Routes one loaded bitmap into a single GameView field, like ViewBitmapTaskA but with its own
 * slot table. An instance bound to one view and one slot assigns every received bitmap, null
 * included, to the field that slot picks. Cases exist for 0 to 29, and each number here names a
 * different field than the same number in ViewBitmapTaskA.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskB implements BitmapCallback {

    /**
     * Fixed at construction, so each instance always writes one field.
     */
    public final int slot;

    /**
     * Not checked for null: a matched slot with a null view throws NullPointerException on the
     * field write.
     */
    public final GameView gameView;

    /**
     * Stores both references as given. A slot meant for ViewBitmapTaskA but passed here silently
     * fills the field this class maps to that number.
     */
    public ViewBitmapTaskB(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Only this.slot decides the target; the bitmap's content plays no part.
        switch (this.slot) {
            // Pairs with ViewBitmapTaskA slot 29, which stores the plain title-screen x button in
            // titlescreen_xbutton.
            case 0:
                // titlescreen_xbutton_highlighted
                gameView.titlescreen_xbutton_highlighted = bitmap;
                break;
            case 1:
                // button_godhand_flagstyle
                gameView.button_godhand = bitmap;
                break;
            case 2:
                // button_godhand_flagstyle_highlighted
                gameView.button_godhand_highlighted = bitmap;
                break;
            // Slots 3, 14 and 19 write indices 1, 2 and 3 of ui_right_resources_log_panels, and
            // ViewBitmapTaskA slot 11 writes index 0. The array is filled element by element and
            // never replaced, so it must already exist with at least four entries.
            case 3:
                // log_panel_02
                gameView.ui_right_resources_log_panels[1] = bitmap;
                break;
            case 4:
                // button_bomb_flagstyle
                gameView.button_bomb_flagstyle = bitmap;
                break;
            case 5:
                // button_undo_flag
                gameView.button_undo_flag = bitmap;
                break;
            case 6:
                // button_fastforward_1_flagstyle_dark
                gameView.button_fastforward_1_flagstyle_dark = bitmap;
                break;
            // The drawable and field names differ here. roundtower_damaged goes to
            // roundtower_destroyed_slightly, slot 17 sends roundtower_broken to
            // roundtower_destroyed_fully, and slot 25 sends cylindertower_broken to
            // cylindertower_destroyed_fully.
            case 7:
                // roundtower_damaged
                gameView.roundtower_destroyed_slightly = bitmap;
                break;
            case 8:
                // button_fastforward_2_flagstyle_dark
                gameView.button_fastforward_2_flagstyle_dark = bitmap;
                break;
            case 9:
                // button_fastforward_3_flagstyle_dark
                gameView.button_fastforward_3_flagstyle_dark = bitmap;
                break;
            case 10:
                // button_fastforward_3_flagstyle
                gameView.button_fastforward_3_flagstyle = bitmap;
                break;
            case 11:
                // unit_rally_flag
                gameView.unit_rally_flag = bitmap;
                break;
            // The small rally flag drawables are stored in unit_rally_flag_small and
            // unit_rally_flag_small_highlighted, which contain underscores the drawable names
            // lack.
            case 12:
                // unitrallyflag_small
                gameView.unit_rally_flag_small = bitmap;
                break;
            case 13:
                // unitrallyflag_small_highlighted
                gameView.unit_rally_flag_small_highlighted = bitmap;
                break;
            case 14:
                // log_panel_03
                gameView.ui_right_resources_log_panels[2] = bitmap;
                break;
            case 15:
                // armory_open
                gameView.armory_open = bitmap;
                break;
            case 16:
                // selectioncircle
                gameView.selectioncircle = bitmap;
                break;
            case 17:
                // roundtower_broken
                gameView.roundtower_destroyed_fully = bitmap;
                break;
            case 18:
                // woodencastle_frontpart_withbear
                gameView.woodencastle_frontpart_withbear = bitmap;
                break;
            case 19:
                // log_panel_04
                gameView.ui_right_resources_log_panels[3] = bitmap;
                break;
            case 20:
                // woodencastle_door_overlay
                gameView.woodencastle_door_overlay = bitmap;
                break;
            case 21:
                // windmill_blade
                gameView.windmill_blade = bitmap;
                break;
            case 22:
                // campfireempty
                gameView.campfireempty = bitmap;
                break;
            // Stored in the camel-case field infoIcon, unlike the neighbouring shieldicon.
            case 23:
                // infoicon
                gameView.infoIcon = bitmap;
                break;
            case 24:
                // shieldicon
                gameView.shieldicon = bitmap;
                break;
            case 25:
                // cylindertower_broken
                gameView.cylindertower_destroyed_fully = bitmap;
                break;
            case 26:
                // wall_segment_0
                gameView.wall_segment_0 = bitmap;
                break;
            case 27:
                // wall_segment_2
                gameView.wall_segment_2 = bitmap;
                break;
            case 28:
                // wall_stone_segment_horizontal
                gameView.wall_stone_segment_horizontal = bitmap;
                break;
            // ladder_upperpartisdown is stored in ladderBitmapPointingDown, so searching for the
            // drawable name will not find the field.
            case 29:
                // ladder_upperpartisdown
                gameView.ladderBitmapPointingDown = bitmap;
                break;
        }
    }
}
