package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Callback of ArmyPresets.loadAllBitmaps that stores a loaded bitmap into one GameView field,
 * picked by a slot fixed at construction (the comment at each slot names its drawable). One of
 * the loader's callback sets beside GameViewBitmapSetter.
 */
public final class ViewBitmapTaskG implements BitmapCallback {

    public final int slot;

    public final GameView gameView;

    public ViewBitmapTaskG(int slot, GameView gameView) {
        this.slot = slot;
        this.gameView = gameView;
    }

    /**
     * Overwrites the target on every call. A slot without a case stores nothing.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        switch (this.slot) {
            case 0:
                // stoneicon
                gameView.stoneicon = bitmap;
                break;
            case 1:
                // appleicon
                gameView.appleicon = bitmap;
                break;
            case 2:
                // rightside_resources_tabbuttons_3
                gameView.ui_right_resources_tabbuttons[3] = bitmap;
                break;
            case 3:
                // shadow
                gameView.shadow = bitmap;
                break;
            case 4:
                // horseshadow
                gameView.horseshadow = bitmap;
                break;
            case 5:
                // shadow_giant
                gameView.shadow_giant = bitmap;
                break;
            case 6:
                // horseshadow_flipped
                gameView.horseshadow_flipped = bitmap;
                break;
            case 7:
                // unit_warn_arrow
                gameView.warnArrowImage = bitmap;
                break;
            case 8:
                // unit_warn_arrow_center
                gameView.warnArrowImage_center = bitmap;
                break;
        }
    }
}
