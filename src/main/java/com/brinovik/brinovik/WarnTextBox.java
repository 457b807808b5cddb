package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Warning text box. */
public class WarnTextBox  {

    final Paint textpaint;
    final Paint BitmapPaint;

    /** Alpha factor of the bitmap paint. */
    final float bitmap_paint_alpha_modifier = 0.45f;
    public static float easeOutCurve(final float f) {
        float ff = f*f;
        return EaseOutCurve.cubicBlend(f, 2.0f, 3.0f, ff);
    }

    /** Fade duration. */
    final int fadeDuration = 70;
    int timeAlive;
    /** Lifetime of the box. */
    final int maxTime;
    boolean canBeDeleted = false;

    final String text;
    final int textSize;
    Bitmap bitmap;

    /**
     * Creates a new box
     * @param bitmap bitmap of the box
     * @param text warning text
     * @param maxTime lifetime of the box
     * @param textSize text size
     */
    public WarnTextBox(final Bitmap bitmap, final String text, final int maxTime, final Context context, final int textSize) {
        textpaint = new Paint();
        BitmapPaint = new Paint();
        this.text = text;
        this.textSize = textSize;
        this.bitmap = bitmap;
        this.maxTime = maxTime;
        Typeface wowTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.medieval_numbers), Typeface.BOLD);
        textpaint.setTypeface(wowTypeface);
        textpaint.setColor(Color.WHITE);
        textpaint.setTextSize(textSize);
        // Must run after textSize is set, because the shadow offset is derived from it.
        setTextAlpha(255);
        // 255 × 0.45 = 114.75, truncated to alpha 114.
        BitmapPaint.setAlpha((int) (255.0f * bitmap_paint_alpha_modifier));
    }

    /** Sets a black shadow layer around the edges of each letter of the text.
     * @param alpha shadow alpha in a range of 0-255
     */
    public final void setTextAlpha(final int alpha ) {
        final int prettyShadowColor = Color.argb(alpha, 0, 0, 0);
        // The offset scales with the text size; size 28 gives a 2 px shift right and down. The
        // radius is small but positive, because Android removes the shadow layer at radius 0.
        textpaint.setShadowLayer(0.010f, textSize/14f, textSize/14f, prettyShadowColor);
    }

}
