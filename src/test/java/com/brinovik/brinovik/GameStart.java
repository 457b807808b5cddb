package com.brinovik.brinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric (its host here), not a test of the suite: it resolves the
 * launcher intent that the manifest declares, starts that activity, runs the main looper for a few
 * seconds and writes a PNG of the window to target/start.png. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameStart {

    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The title animates for ever, so frames must not move the clock by themselves (Robolectric's default):
        // time passes only as a test or the start runs the looper. One frame lays the screen out.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    /** A view drawn into a bitmap of its size (the window's: its decor view). */
    static Bitmap drawn(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Taps.frames(Long.getLong("start.seconds", 3) * 1000);
        Bitmap shot = drawn(activity.getWindow().getDecorView());
        File out = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + activity.getClass().getSimpleName() + " screen written to " + out);
    }
}
