/*
 * Receives a loaded Bitmap through the BitmapCallback interface and stores it in one GameView
 * field, chosen by the slot number fixed at construction. The constructor records the slot and the
 * target view. Each setBitmap call then writes the given bitmap into that one destination,
 * replacing whatever the field held before.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

public final class GameViewBitmapSetter implements BitmapCallback {

    // Selects which GameView bitmap slot receives the loaded bitmap.
    public final int slot;

    public final GameView gameView;

    /**
     * Neither argument is checked here. A slot outside 0 to 28 is not rejected; it only falls to
     * the default branch when setBitmap runs.
     */
    public GameViewBitmapSetter(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Slots 0, 11 and 22 write indices 0, 1 and 2 of ui_right_resources_bread_panels. That
        // array must therefore already exist on the view, with at least three entries, before
        // those setters are called.
        switch (this.slot) {
            case 0:
                gameView.ui_right_resources_bread_panels[0] = bitmap;
                break;

            case 1:
                gameView.ladderBitmapPointingUp = bitmap;
                break;

            case 2:
                gameView.ladderBitmapPointingRight = bitmap;
                break;

            case 3:
                gameView.ladderBitmapPointingLeft = bitmap;
                break;

            case 4:
                gameView.woodentower_frontpart = bitmap;
                break;

            case 5:
                gameView.castle_frontpart = bitmap;
                break;

            case 6:
                gameView.wooden_small_castle_frontpart = bitmap;
                break;

            case 7:
                gameView.cylindertower_destroyed_slightly = bitmap;
                break;

            case 8:
                gameView.wooden_small_castle_topfrontpart = bitmap;
                break;

            case 9:
                gameView.castle_door_overlay = bitmap;
                break;

            case 10:
                gameView.wooden_small_castle_closeddooroverlay = bitmap;
                break;

            case 11:
                gameView.ui_right_resources_bread_panels[1] = bitmap;
                break;

            case 12:
                gameView.roundtower_frontpart = bitmap;
                break;

            case 13:
                gameView.sawmill_empty = bitmap;
                break;

            case 14:
                gameView.sawmill_full = bitmap;
                break;

            case 15:
                gameView.emptyBitmap = bitmap;
                break;

            case 16:
                gameView.healthbar_small = bitmap;
                break;

            case 17:
                gameView.healthbar_verysmall = bitmap;
                break;

            case 18:
                gameView.healthbar_large = bitmap;
                break;

            // Slot 19 stores the same bitmap object in two fields, so both refer to one Bitmap
            // until something later reassigns either of them.
            case 19:
                this.gameView.unitXAndHandBase = bitmap;
                this.gameView.unit_x_and_hand = bitmap;
                break;

            case 20:
                this.gameView.healthbar_huge = bitmap;
                break;

            case 21:
                this.gameView.god_ray_bitmap_many_v1 = bitmap;
                break;

            case 22:
                this.gameView.ui_right_resources_bread_panels[2] = bitmap;
                break;

            case 23:
                this.gameView.god_ray_bitmap_many_v2 = bitmap;
                break;

            case 24:
                this.gameView.god_ray_bitmap_many_v3 = bitmap;
                break;

            case 25:
                this.gameView.god_ray_bitmap_many_v4 = bitmap;
                break;

            case 26:
                this.gameView.ui_arrowup = bitmap;
                break;

            case 27:
                this.gameView.ui_arrowdown = bitmap;
                break;

            case 28:
                this.gameView.ui_right_expanded_rightside = bitmap;
                break;

            // Any slot not listed, including negative values and values above 28, writes into
            // element 0 of ui_right_expanded_tabbuttons. For example, slot 29 and slot -1 both
            // land there.
            default:
                this.gameView.ui_right_expanded_tabbuttons[0] = bitmap;
                break;
        }
    }

}
