package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The battle map drawn: tiles, units and corpses, the HUD's open groups, and the GL water frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleDrawingTest {

    /** The window drawn to a bitmap, as GameStart does. */
    static Bitmap screen(GameActivity activity) {
        Taps.idle(100);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }

    static int changedPixels(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        }
        return n;
    }

    @Test
    public void mapTilesAUnitAndItsCorpseAreDrawn() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Bitmap start = screen(activity);
        // the map between the top bar and the bottom bar shows tiles, not black or nothing
        int tilePixels = 0;
        for (int x = 0; x < start.getWidth(); x += 10) {
            int p = start.getPixel(x, start.getHeight() / 2);
            if (Color.alpha(p) == 255 && (p & 0xffffff) != 0) tilePixels++;
        }
        assertTrue("tiles under the HUD", tilePixels > start.getWidth() / 20);

        LivingBeing[] earlier = view.livingBeings.clone();
        view.spawnWaveUnit(zaInterface.UnitType.knight, 1, zaInterface.Direction.Left, 0, true, false, -1, false, null, 0, 0, 1, false);
        int slot = 0;
        while (view.livingBeings[slot] == earlier[slot]) slot++;
        LivingBeing knight = view.livingBeings[slot];
        knight.updateAnimationFrame(); // its idle frame, as the simulation's tick sets it
        view.zaCamera.cameraX = (int) knight.x - 300; // look at it, as a drag on the map pans
        view.zaCamera.cameraY = (int) knight.y - 150;
        Bitmap alive = screen(activity);
        knight.takeDamage(100000, zaInterface.damageTypes.values()[0], 1f);
        Bitmap dead = screen(activity);
        assertTrue("the unit was drawn", changedPixels(alive, dead) > 500);
        // its corpse, as the simulation leaves one where a being died
        view.corpseArray[0] = new Corpse(1, 1f, false, view.fastRand, (int) knight.x, (int) knight.y, knight.pos,
                -view.zaCamera.cameraX, -view.zaCamera.cameraY, knight.getDeathBitmaps(), knight.type, false, false);
        assertTrue("the corpse is drawn", changedPixels(dead, screen(activity)) > 200);
    }

    @Test
    public void anOpenGroupIsDrawnAndNeverdrawNever() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Btn panel = view.buttons[129], hidden = view.buttons[549];
        int px = panel.x + panel.bitmap.getWidth() / 2, py = panel.y + panel.bitmap.getHeight() / 2;
        int panelColour = panel.bitmap.getPixel(panel.bitmap.getWidth() / 2, panel.bitmap.getHeight() / 2);
        Bitmap before = screen(activity);
        // the pause opens its panel (touch is issue 18's): ticks stop, ui_gamepaused opens
        view.gamePaused = true;
        view.openGroups.add(BtnMenuGroup.UI_GAMEPAUSED);
        view.openGroups.add(BtnMenuGroup.NEVER_DRAW);
        Bitmap paused = screen(activity);
        assertTrue(before.getPixel(px, py) != panelColour);
        assertEquals(panelColour, paused.getPixel(px, py));
        int hx = hidden.x + hidden.bitmap.getWidth() / 2, hy = hidden.y + hidden.bitmap.getHeight() / 2;
        assertTrue("neverdraw is not drawn", paused.getPixel(hx, hy) != hidden.bitmap.getPixel(hidden.bitmap.getWidth() / 2, hidden.bitmap.getHeight() / 2));
    }

    @Test
    public void theGlFrameRunsWaterAndShoreLighting() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        Taps.idle(500);
        // Robolectric gives the GL thread no surface, so it draws no frame
        assertEquals(0, view.glFramesDrawn);
        // a pond (river ids) in its banks in the middle of the view, painted the map editor's way
        int middle = view.gridSide / 2 * view.gridSide + view.gridSide / 2;
        for (int r = -2; r <= 2; r++) {
            for (int c = -2; c <= 2; c++) {
                int id = Math.abs(r) == 2 || Math.abs(c) == 2 ? 384 : 337;
                view.placeTile(view.iGetter.get(id, middle + r * view.gridSide + c, view.tMap));
            }
        }
        // look at the pond
        view.zaCamera.cameraX = view.maptiles[middle].x - view.getWidth() / 2;
        view.zaCamera.cameraY = view.maptiles[middle].y - view.getHeight() / 2;
        // the test plays the GL thread: surface, size, one requested frame
        view.tileRenderer.onSurfaceCreated(null, null);
        view.tileRenderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        view.tileRenderer.onDrawFrame(null);
        assertEquals(1, view.glFramesDrawn);
        // TileShading.computeLighting ran for this map: shore values for every tile
        assertSame(view.tMap, TileShading.cachedGrid);
        assertEquals(view.maptiles.length, TileShading.lightValues.length);
        // ProceduralWaterRenderer prepared the water tiles (textures, program, field texture)
        assertSame(view.tMap, view.waterRenderer.lastDrawGrid);
        assertTrue(view.waterRenderer.lastDrawReady);
    }
}
