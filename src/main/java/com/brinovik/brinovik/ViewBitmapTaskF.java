/*
 * Stores decoded bitmaps into a GameView for slots 0 to 29, again by a switch on the slot fixed at
 * construction. Most targets are single building, boat and icon fields. Slots 0 to 2, 10 and 21
 * write array elements that continue or interleave with entries set by ViewBitmapTaskE and G. Each
 * call makes at most one assignment.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskF implements BitmapCallback {

    /**
     * Selects the target in setBitmap. The valid values are 0 to 29, and any other value leaves
     * the view unchanged.
     */
    public final int slot;

    /**
     * Only used as the holder of the fields that setBitmap assigns.
     */
    public final GameView gameView;

    /**
     * Neither argument is checked. An out-of-range slot is simply ignored later, and a null view
     * only fails when a case matches.
     */
    public ViewBitmapTaskF(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Apart from slots 0 to 2, 10 and 21, every case assigns a plain field rather than an
        // array element, so those five are the only cases that depend on array sizes.
        switch (this.slot) {
            // Sets indexes 3 to 5 of the selected-units overview bases, continuing indexes 0 to 2
            // from slots 26 to 28 of ViewBitmapTaskE.
            case 0:
                // ui_bottom_unit_overview_3
                gameView.uiSelectedUnitsOverviewBases[3] = bitmap;
                break;
            case 1:
                // ui_bottom_unit_overview_4
                gameView.uiSelectedUnitsOverviewBases[4] = bitmap;
                break;
            case 2:
                // ui_bottom_unit_overview_5
                gameView.uiSelectedUnitsOverviewBases[5] = bitmap;
                break;
            case 3:
                // unit_overview_box
                gameView.ui_unit_overview_box = bitmap;
                break;
            case 4:
                // upvote_downvote0
                gameView.upvote_downvote0 = bitmap;
                break;
            case 5:
                // upvote_downvote1
                gameView.upvote_downvote1 = bitmap;
                break;
            case 6:
                // building_light_storage_open
                gameView.building_light_storage_open = bitmap;
                break;
            case 7:
                // clockicon
                gameView.clockicon = bitmap;
                break;
            case 8:
                // building_light_house_v2
                gameView.building_light_house_v2 = bitmap;
                break;
            case 9:
                // building_light_bakery
                gameView.building_light_bakery = bitmap;
                break;
            // Resource tab buttons 1 and 2 come from slots 10 and 21. They sit between index 0
            // from ViewBitmapTaskE and index 3 from ViewBitmapTaskG.
            case 10:
                // rightside_resources_tabbuttons_1
                gameView.ui_right_resources_tabbuttons[1] = bitmap;
                break;
            case 11:
                // building_light_bakery_open
                gameView.building_light_bakery_open = bitmap;
                break;
            case 12:
                // building_light_inn_closed
                gameView.building_light_inn_closed = bitmap;
                break;
            case 13:
                // building_light_tavern
                gameView.building_light_tavern = bitmap;
                break;
            case 14:
                // building_light_forge
                gameView.building_light_forge = bitmap;
                break;
            case 15:
                // building_light_brewery_open
                gameView.building_light_brewery_open = bitmap;
                break;
            case 16:
                // building_light_brewery_closed
                gameView.building_light_brewery_closed = bitmap;
                break;
            case 17:
                // building_light_chapel_open
                gameView.building_light_chapel_open = bitmap;
                break;
            case 18:
                // building_light_chapel_closed
                gameView.building_light_chapel_closed = bitmap;
                break;
            case 19:
                // woodicon
                gameView.woodicon = bitmap;
                break;
            case 20:
                // building_light_granary_open
                gameView.building_light_granary_open = bitmap;
                break;
            case 21:
                // rightside_resources_tabbuttons_2
                gameView.ui_right_resources_tabbuttons[2] = bitmap;
                break;
            case 22:
                // boat_light_castle
                gameView.boat_light_castle = bitmap;
                break;
            case 23:
                // boat_light_castle_closed
                gameView.boat_light_castle_closed = bitmap;
                break;
            // The field name differs from the drawable's: building_light_woodencastle is stored in
            // building_light_bitmap_woodencastle_open.
            case 24:
                // building_light_woodencastle
                gameView.building_light_bitmap_woodencastle_open = bitmap;
                break;
            case 25:
                // building_light_barracks_open
                gameView.building_light_barracks_open = bitmap;
                break;
            case 26:
                // building_light_barracks_closed
                gameView.building_light_barracks_closed = bitmap;
                break;
            case 27:
                // building_light_armory_open
                gameView.building_light_armory_open = bitmap;
                break;
            case 28:
                // building_light_armory_closed
                gameView.building_light_armory_closed = bitmap;
                break;
            // In the same way, the ironmine drawable goes to building_light_bitmap_ironmine. This
            // is the highest slot the class handles.
            case 29:
                // building_light_ironmine
                gameView.building_light_bitmap_ironmine = bitmap;
                break;
        }
    }
}
