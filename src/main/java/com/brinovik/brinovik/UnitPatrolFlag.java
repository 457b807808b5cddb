package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Both fields are non-final, so a flag can be moved or given a new bitmap in place.
 */
public class UnitPatrolFlag {
     Bitmap bmp;
     /** The position number the flag is currently located at. */
     int pos;

    public UnitPatrolFlag(final int pos, final Bitmap bmp){
        this.pos = pos;
        this.bmp = bmp;
    }
}
