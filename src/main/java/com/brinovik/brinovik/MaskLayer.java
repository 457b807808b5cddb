package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView whose alpha decides where GodrayParticleView places its motes. The mask pixels
 * (alphaMask, maskWidth x maskHeight) are read later by refreshMaskAlpha. This records where the
 * view sits (offX, offY), the inverse of its image matrix, the visible size in the coordinates
 * that matrix gives (visW, visH), and the scale from those coordinates to bitmap pixels (sx, sy).
 */
public final class MaskLayer {
    public final ImageView v;
    public byte[] alphaMask;
    public int maskWidth;
    public int maskHeight;
    public final float offX;
    public final float offY;
    public final Matrix matrix = new Matrix();
    public final boolean useMatrix;
    public final boolean matrixIdentity;
    public final float[] points = new float[2];
    public final float visW;
    public final float visH;
    public final float sx;
    public final float sy;

    public MaskLayer(ImageView v) {
        this.v = v;
        offX = v.getLeft();
        offY = v.getTop();
        Drawable drawable = v.getDrawable();
        Matrix imageMatrix = v.getImageMatrix();
        // Points map into the drawable's own coordinates through the inverse image matrix.
        useMatrix = drawable != null && imageMatrix != null && imageMatrix.invert(matrix);
        matrixIdentity = !useMatrix || matrix.isIdentity();
        visW = useMatrix ? drawable.getIntrinsicWidth() : v.getWidth();
        visH = useMatrix ? drawable.getIntrinsicHeight() : v.getHeight();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        sx = bitmap != null && visW > 0 ? bitmap.getWidth() / visW : 0f;
        sy = bitmap != null && visH > 0 ? bitmap.getHeight() / visH : 0f;
    }
}
