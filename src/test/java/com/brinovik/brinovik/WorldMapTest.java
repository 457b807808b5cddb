/*
 * Launches the game, opens the world map from the title and checks its overlays, the change from
 * frame to frame, drag panning, the marker taps and the release of the map's resources once a
 * level starts. openMap is the shared way in; frames run through Taps.frames, and touches go
 * through Taps.drag and Taps.tap in an 800 by 480 landscape window.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The world map from the title and the level start from its markers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class WorldMapTest {

    static GameActivity openMap() throws Exception {
        return LevelStartTest.openWorldMap((GameActivity) GameStart.launch());
    }

    @Test
    public void titleButtonShowsTheMapWithItsOverlays() throws Exception {
        GameActivity activity = openMap();
        GameState map = activity.worldMap;
        assertTrue(map.isShown());
        // frames driven through the renderer, each drawing the overlays
        assertTrue(map.glFramesDrawn > 1);
        assertFalse(map.treeSystem.trees.isEmpty());
        assertFalse(map.treeSystem.treeStates.size() == 0);
        assertTrue(map.spriteScroller.spriteCount > 0);
        // The sky renderer is as wide as the world image.
        assertEquals(map.worldBitmap.getWidth(), map.skyRenderer.width);
        assertTrue(map.skyRenderer.readBuffer.particleCount > 0);
        assertTrue(map.emberRenderer.particleCount > 0);
        assertNotNull(map.emberRenderer.frontBitmap);
        assertNotNull(map.strandCallback.batch);
        // no GL surface here: the cover stays; the second frame showed the markers
        assertTrue(activity.worldMapCover.isShown());
        assertTrue(activity.worldMapMarkers.isShown());
    }

    @Test
    public void theSkyAndTheLightStrandsMoveFromFrameToFrame() throws Exception {
        GameState map = openMap().worldMap;
        for (int frame = 0; frame < 3; frame++) {
            FrameState sky = map.skyRenderer.readBuffer;
            // Six values are sampled before a 16 ms frame; each must change, and frameSeq rises by
            // one per frame.
            float[] before = {sky.nearX, sky.midY, sky.farX, sky.particleData[3], sky.particleData[7], map.lightStrands.time};
            long seq = map.lightStrands.frameSeq;
            Taps.frames(16);
            sky = map.skyRenderer.readBuffer;
            float[] after = {sky.nearX, sky.midY, sky.farX, sky.particleData[3], sky.particleData[7], map.lightStrands.time};
            for (int i = 0; i < before.length; i++) assertNotEquals("value " + i, before[i], after[i], 0f);
            assertEquals(seq + 1, map.lightStrands.frameSeq);
        }
    }

    @Test
    public void dragPansTheMapWithinTheWorldImage() throws Exception {
        GameActivity activity = openMap();
        GameState map = activity.worldMap;
        // Element 5 of the world matrix follows vertical drags one for one: a 200 px drag upward
        // lowers it by 200.
        float top = map.worldMatrix[5];
        Taps.drag(activity, 400, 300, 400, 100, 4);
        assertEquals(top - 200, map.worldMatrix[5], 0.01f);
        // Two long drags downward try to carry the image past its top edge, and element 5 stops at
        // 0.
        Taps.drag(activity, 400, 40, 400, 470, 4);
        Taps.drag(activity, 400, 40, 400, 470, 4);
        assertEquals(0f, map.worldMatrix[5], 0.01f);
    }

    @Test
    public void tutorialMarkerOpensItsLevelAndReleasesTheMap() throws Exception {
        GameActivity activity = openMap();
        GameState map = activity.worldMap;
        View marker = activity.worldMapMarkers.getChildAt(0);
        // The first marker's text is the alias of the tutorial wall level.
        assertEquals("tutorial_walllevel", ((TextView) marker).getText().toString());
        Taps.tap(activity, marker);
        GameView view = activity.gameView;
        LevelStartTest.awaitLoaded(view);
        assertSame(zaInterface.level_aliases.tutorial_walllevel, view.currentLevelAlias);
        // Once the level has loaded, the activity drops the map, and the old map object has
        // emptied its trees, tree bitmaps and embers.
        assertNull(activity.worldMap);
        assertTrue(map.treeSystem.trees.isEmpty());
        assertNull(map.treeSystem.treeBitmaps[0]);
        assertEquals(0, map.emberRenderer.particleCount);
    }

    @Test
    public void tapBesideEveryMarkerOpensNothing() throws Exception {
        GameActivity activity = openMap();
        // Two drags downward bring the map to its top before markers are tried.
        Taps.drag(activity, 400, 40, 400, 470, 4);
        Taps.drag(activity, 400, 40, 400, 470, 4);
        HashSet<Integer> tried = new HashSet<>();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i < activity.worldMapMarkers.getChildCount(); i++) {
                View marker = activity.worldMapMarkers.getChildAt(i);
                int[] at = new int[2];
                marker.getLocationInWindow(at);
                // Skips markers not wholly inside the 480 px window height, and those already
                // tried.
                if (at[1] < 0 || at[1] + marker.getHeight() > 480 || tried.contains(i)) continue;
                // A tap 8 px left of the marker's left edge, at its middle height.
                Taps.tap(activity, at[0] - 8, at[1] + marker.getHeight() / 2f);
                assertNull(activity.gameView);
                tried.add(i);
            }
            // A drag upward by 480 px brings further markers into view; three passes in all.
            Taps.drag(activity, 400, 470, 400, -10, 4);
        }
        // Every marker was tried once, and none of the taps opened a level.
        assertEquals(GameActivity.WORLD_MAP_MARKERS.length, tried.size());
        assertNotNull(activity.worldMap);
    }
}
