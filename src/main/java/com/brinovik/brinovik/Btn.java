package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One HUD button or panel: its bitmap drawn at (x, y), its name (what a touch on it does) and
 * group (the menu it belongs to, or "alwaysdraw"), and buttonRect, the area that takes touches.
 * The side flags tell the layout and touch code which part of the HUD it belongs to.
 */
public class Btn {
    public Bitmap bitmap;
    public final String name;
    public int x;
    public int y;
    public final String group;
    public final int size;
    /**
     * The touch area: the bitmap's own bounds when rectFromBitmap is set, otherwise a size × size
     * square, with its top-left corner at (x, y). Layout code may replace or move it.
     */
    public Rect buttonRect;
    public boolean isTopUi;
    public boolean isRightSide;
    public boolean isLeftSide;
    public boolean isBottomSide;
    public boolean isNotSupposedToHaveAnyEffectOnClick;
    public boolean isUntSelectRelated_DontDeselectUponPressing;

    public Btn(Bitmap bitmap, String name, int x, int y, boolean rectFromBitmap, String group, int size,
            boolean isTopUi, boolean isRightSide) {
        this.bitmap = bitmap;
        this.name = name;
        this.x = x;
        this.y = y;
        this.group = group;
        this.size = size;
        this.isTopUi = isTopUi;
        this.isRightSide = isRightSide;
        this.buttonRect = rectFromBitmap
                ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                : new Rect(0, 0, size, size);
        this.buttonRect.offsetTo(x, y);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }
}
