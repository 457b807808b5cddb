package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The title screen and its settings switches, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class TitleScreenTest {

    @Test
    public void layersPanThenIdleUnderLightMotesAndBirdsLeaveTheOverlayWhenTheyLand() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        ViewGroup title = activity.animationOverlay;
        ParallaxDepthView parallax = activity.parallaxView;
        GodrayParticleView godray = activity.godrayView;
        View bird = title.getChildAt(title.indexOfChild(godray) + 1);
        Taps.frames(3000);
        assertTrue(parallax.drawEnabled);
        for (LayerSpec layer : parallax.layers) assertNotNull(layer.name, layer.bitmap);
        assertTrue(parallax.panProgress > 0.5f && parallax.panProgress < 1f);
        assertFalse("idle waits for the pan", parallax.idleAnimator.isStarted());
        assertTrue(godray.attached);
        assertEquals(40, godray.particles.length);
        // the mask is the logo's alpha where the logo is laid out
        View logo = activity.findViewById(R.id.title_logo);
        assertEquals(1f, godray.maskCoverageAt(logo.getLeft() + logo.getWidth() / 2f, logo.getTop() + logo.getHeight() / 2f), 0f);
        assertEquals(0f, godray.maskCoverageAt(10, 10), 0f);
        assertTrue("flies", bird.getTranslationX() > 0 && bird.getParent() == title);

        Taps.frames(4500);
        assertEquals(1f, parallax.panProgress, 0f);
        assertTrue(parallax.idleAnimator.isRunning());
        assertNull("landed", bird.getParent());

        // leaving the title stops it; showing it again starts a new one
        View flying = title.getChildAt(title.indexOfChild(godray) + 1);
        activity.leaveLevel();
        assertTrue(parallax.released);
        assertFalse(parallax.idleAnimator.isRunning());
        assertFalse(godray.attached);
        assertNull(godray.renderThread);
        assertNull(flying.getParent());
        assertNotSame(parallax, activity.parallaxView);
        assertTrue(activity.parallaxView.panAnimator.isRunning());
    }

    /** The layers, shifted by finalMidBias, still reach both edges of a wide screen while panning and in the idle loop, the front one on screen. */
    @Test
    @Config(qualifiers = "w914dp-h411dp-land-xxhdpi")
    public void layersCoverTheScreenToItsEdges() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        for (long ms : new long[]{3000, 6500}) {
            Taps.frames(ms);
            Bitmap shot = GameStart.drawn(activity.getWindow().getDecorView());
            // the layers are bands across the width: each row's left end shows what its right end does
            for (int y = 0; y < shot.getHeight(); y++) {
                assertEquals("row " + y, shot.getPixel(shot.getWidth() - 1, y), shot.getPixel(0, y));
            }
        }
        assertTrue(activity.parallaxView.idleAnimator.isRunning());
        // the front layer's band shows along the bottom
        Bitmap front = activity.parallaxView.layers.get(0).bitmap, shot = GameStart.drawn(activity.getWindow().getDecorView());
        assertEquals(front.getPixel(0, front.getHeight() - 1), shot.getPixel(0, shot.getHeight() - 1));
    }

    @Test
    public void settingsSwitchesShowWhatTheirDialogsLeave() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        Taps.tap(activity, activity.findViewById(R.id.title_settings));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_panel).getVisibility());

        SwitchCompat feature = activity.findViewById(R.id.settings_feature);
        Taps.tap(activity, feature);
        Dialog dialog = activity.featureDialog;
        assertTrue(dialog.isShowing());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.featureEnabled);
        assertNull(activity.featureDialog);
        assertTrue("on: enabled on API 35", feature.isChecked());
        // off clears the feature; on again, then cancelled, stays off
        Taps.tap(activity, feature);
        assertFalse(activity.featureEnabled);
        Taps.tap(activity, feature);
        tap(activity.featureDialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(feature.isChecked());

        SwitchCompat confirm = activity.findViewById(R.id.settings_confirm);
        Taps.tap(activity, confirm);
        dialog = activity.confirmDialog;
        assertTrue(dialog.isShowing());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertNull(activity.confirmDialog);
        assertFalse(confirm.isChecked());
    }

    /** A tap on one of a dialog's buttons, sent to the dialog's window. */
    static void tap(Dialog dialog, int which) {
        Taps.tap(dialog.getWindow(), ((AlertDialog) dialog).getButton(which));
    }
}
