/*
 * Starts the app from its launcher intent and checks that the result is a running GameActivity
 * whose game_root view is shown.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameActivityTest {

    @Test
    public void launcherIntentStartsGameActivity() throws Exception {
        // launch resolves the manifest's launcher intent and runs one frame with the choreographer
        // paused, so the layout exists before isShown is read.
        Activity activity = GameStart.launch();
        assertTrue(activity instanceof GameActivity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.game_root).isShown());
    }
}
