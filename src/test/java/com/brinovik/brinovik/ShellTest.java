/*
 * Launches GameActivity and drives three shell jobs directly: the consent flow that has to finish
 * before ads start, DismissHandler keeping a settings switch in line with the real state after a
 * dialog closes, and ViewAnimatorListener removing a finished image from the animation overlay.
 * The DismissHandler and listener are built by hand and their callbacks are called directly, so no
 * real dialog or animation has to run.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ImageView;
import androidx.appcompat.widget.SwitchCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app shell's jobs that run through GameActivity: consent then ads, dialog switches, flying images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShellTest {

    @Test
    public void consentFormAtFirstStartThenAdsStartOnce() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        // At first start the consent form is shown and answered, which must happen before the ads
        // SDK is initialized.
        assertTrue("form shown, consent obtained", activity.canRequestAds);
        assertTrue(activity.mobileAdsInitialized);
        // a later update needs no form and goes straight to the gatherer's callback
        com.google.android.gms.internal.consent_sdk.d consent = com.google.android.gms.internal.consent_sdk.d.h(activity);
        assertTrue(((com.google.android.gms.internal.consent_sdk.b3_2)
                ((com.google.android.gms.internal.consent_sdk.e7_2) consent.Y).c()).a());
    }

    @Test
    public void dismissedDialogsSetTheSwitchFromTheRealState() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        SwitchCompat toggle = new SwitchCompat(activity);
        AlertDialog feature = new AlertDialog.Builder(activity).create();
        activity.featureDialog = feature;
        activity.featureEnabled = true;
        toggle.setChecked(true);
        // Mode 0 clears featureDialog; with the feature on, the switch stays checked only on SDK
        // 31 and above.
        new DismissHandler(activity, toggle, 0).onDismiss(feature);
        assertNull(activity.featureDialog);
        assertEquals(android.os.Build.VERSION.SDK_INT >= 31, toggle.isChecked());
        activity.featureEnabled = false;
        toggle.setChecked(true);
        // With the feature off, the switch is unchecked whatever it showed before.
        new DismissHandler(activity, toggle, 0).onDismiss(feature);
        assertFalse(toggle.isChecked());

        AlertDialog confirm = new AlertDialog.Builder(activity).create();
        AlertDialog newer = new AlertDialog.Builder(activity).create();
        activity.confirmDialog = newer;
        toggle.setChecked(true);
        // Mode 1 is handed a dialog other than activity.confirmDialog, so the field keeps the
        // newer dialog while the switch is still reset to unchecked.
        new DismissHandler(activity, toggle, 1).onDismiss(confirm);
        assertSame("a newer dialog is kept", newer, activity.confirmDialog);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void aLandedImageLeavesTheOverlayOnlyWhileItIsThere() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        ImageView image = new ImageView(activity);
        activity.animationOverlay.addView(image);
        int children = activity.animationOverlay.getChildCount();
        ViewAnimatorListener listener = new ViewAnimatorListener(activity, image);
        // The first end callback removes the image from the overlay, one child fewer.
        listener.onAnimationEnd(null);
        assertEquals(children - 1, activity.animationOverlay.getChildCount());
        // A second end callback finds the image already gone and must leave the other children
        // alone.
        listener.onAnimationEnd(null);
        assertEquals(children - 1, activity.animationOverlay.getChildCount());
    }
}
