package com.brinovik.brinovik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Mode 0 is set by the activity constructor: at the end it removes an image from the activity
 * overlay. Mode 1 forwards start, cancel and end, with the view, to the
 * ViewPropertyAnimatorListener.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final KeyEvent.Callback host;
    public final Object payload;
    public final int mode;

    public ViewAnimatorListener(GameActivity activity, ImageView view) {
        this.mode = 0;
        host = activity;
        payload = view;
    }

    public ViewAnimatorListener(ViewPropertyAnimatorListener animation, View view) {
        this.mode = 1;
        payload = animation;
        host = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1: ((ViewPropertyAnimatorListener) payload).onAnimationCancel((View) host); return;
            default: super.onAnimationCancel(animation); return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                // Detaches the animated image from the activity's overlay once done.
                ImageView view = (ImageView) payload;
                // The overlay may be null. The image is removed only while it is still a direct
                // child of the overlay, so an image already removed or moved elsewhere is left
                // alone.
                if (((GameActivity) host).animationOverlay != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup container = ((GameActivity) host).animationOverlay;
                    if (parent == container) {
                        container.removeView(view);
                    }
                }
                return;
            }
            // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation gets
            // onAnimationCancel and then onAnimationEnd.
            default: ((ViewPropertyAnimatorListener) payload).onAnimationEnd((View) host); return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 1: ((ViewPropertyAnimatorListener) payload).onAnimationStart((View) host); return;
            default: super.onAnimationStart(animation); return;
        }
    }
}
