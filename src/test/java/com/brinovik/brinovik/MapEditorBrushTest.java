/*
 * Plays the first siege through LevelStartTest.play so the level is loaded and its opening boxes
 * are gone, then drives the map editor by taps and a drag and reads the tile heights and tile ids
 * it leaves behind. The second half calls BrushTools directly on the loaded GameView, so
 * paintRandomTile and raiseTile are checked on a real grid without going through touch input.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map editor (the cheat menu's editor tab) raises and paints the tiles a stroke touches;
 * the brush paints tiles from its list and raises them up to its cap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class MapEditorBrushTest {

    @Test
    public void aStrokeRaisesAndPaintsTheTouchedTilesWithinTheBrushRules() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 308);
        Taps.tapButton(activity, 317);
        Taps.drag(activity, 400, 100, 700, 100, 6);
        // Walks the stroke from x 400 to 700 one tile width at a time at y 100, so every tile the
        // drag crossed must end at height level 1.
        for (int x = 400; x <= 700; x += view.tileWidth) assertEquals(1, view.maptiles[view.tileAt(x, 100)].heightLevel);
        assertTrue("the stroke is reset", view.brushTool.state.visited.isEmpty());
        Taps.tapButton(activity, 316);
        Taps.tapButton(activity, 316);
        Taps.tap(activity, 400, 300);
        assertTrue("river water", TileGrid.contains(CostSource.RIVER_IDS, view.tMap.tileIds[view.tileAt(400, 300)]));

        // The middle tile of the grid: with gridSide 64 this is 64 * 32 + 32 = 2080, far from
        // every edge, so pos + 1 is a real neighbour on the same row.
        int pos = view.gridSide * (view.gridSide / 2) + view.gridSide / 2;
        MapTile old = view.maptiles[pos];
        // Marks the right neighbour as unchanged so the assertion below can see paintRandomTile
        // clear that flag.
        view.maptiles[pos + 1].textureIsUnchanged = true;
        BrushTools.paintRandomTile(view, pos, new int[]{3});
        assertNotSame(old, view.maptiles[pos]);
        assertEquals(3, view.tMap.tileIds[pos]);
        assertFalse("the neighbours are redrawn", view.maptiles[pos + 1].textureIsUnchanged);
        MapTile[] before = view.maptiles.clone();
        // A position equal to maptiles.length is past the last tile, and every MapTile object must
        // stay the very same instance.
        BrushTools.paintRandomTile(view, view.maptiles.length, new int[]{3});
        for (int i = 0; i < before.length; i++) assertSame(before[i], view.maptiles[i]);

        view.brushsize = 5;
        view.maptiles[pos].heightLevel = 13;
        // From 13, the first raise reaches 14 and the second is held there by the cap for brush
        // size 5.
        BrushTools.raiseTile(pos, view);
        BrushTools.raiseTile(pos, view);
        assertEquals("size 5 caps at 14", 14, view.maptiles[pos].heightLevel);
        view.brushsize = 1;
        // With brush size 1 the cap lies above 14, so the raise goes through: 14 becomes 15.
        BrushTools.raiseTile(pos, view);
        assertEquals("size 1 caps at 32", 15, view.maptiles[pos].heightLevel);
    }
}
