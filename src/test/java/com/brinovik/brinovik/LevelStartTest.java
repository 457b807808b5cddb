package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LevelStartTest {

    /** Runs the main looper until the level's loader thread has handed the level over, or fails after 60 s. */
    static GameView openLevel(GameActivity activity, zaInterface.level_aliases alias) throws InterruptedException {
        activity.startLevel(alias.ordinal(), alias, 1, 1, 1, 1);
        GameView view = activity.gameView;
        long end = System.currentTimeMillis() + 60_000;
        while (!view.levelLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("level loaded", view.levelLoaded);
        return view;
    }

    @Test
    public void gameActivityOpensALevelInGameView() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = openLevel(activity, zaInterface.level_aliases.firstSiege);
        assertSame(view, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1));
        assertEquals(zaInterface.level_aliases.firstSiege, view.currentLevelAlias);
        // bitmaps set by the loaders
        assertNotNull(view.livingBeingBitmaps[0]);
        assertNotNull(view.mapBitmaps[1]);
        assertNotNull(view.ui_right_house);
        assertNotNull(view.warnArrowImage);
        // ArmyPresets.loadRemainingBitmaps: the smoke frames loadViewBitmaps reverses, and the frames prepareBitmaps splits
        for (int i = 0; i < 6; i++) assertNotNull(view.smokeBmps_reverse[i]);
        assertNotNull(view.sawmillBmps_left[0]);
        assertNotNull(view.crowBitmaps_flipped[0]);
        // buttons laid out
        assertNotNull(view.buttons[131]);
        assertNotNull(view.buttons[131].bitmap);
        // map tiles made
        assertEquals(view.gridSide * view.gridSide, view.maptiles.length);
        for (MapTile tile : view.maptiles) assertNotNull(tile);
        // the loop ticks
        long tick = view.gameTick;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(view.gameTick > tick);
    }
}
