package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

    /** The window drawn to a bitmap after 100 ms of frames. */
    static Bitmap screen(GameActivity activity) {
        Taps.idle(100);
        return GameStart.drawn(activity.getWindow().getDecorView());
    }

    /**
     * Drags the map from the middle of the view, as a finger does, until world point (x, y) is in
     * the middle or the map's edge holds the camera.
     */
    static void lookAt(GameActivity activity, float x, float y) {
        Camera camera = activity.gameView.zaCamera;
        float cx = activity.gameView.getWidth() / 2f, cy = activity.gameView.getHeight() / 2f;
        for (int drag = 0; drag < 40; drag++) {
            float dx = Math.max(-cx / 2, Math.min(cx / 2, x - cx - camera.cameraX));
            float dy = Math.max(-cy / 3, Math.min(cy / 3, y - cy - camera.cameraY));
            int fromX = camera.cameraX, fromY = camera.cameraY;
            if (Math.abs(dx) < 1 && Math.abs(dy) < 1) return;
            Taps.drag(activity, cx + dx / 2, cy + dy / 2, cx - dx / 2, cy - dy / 2, 2);
            if (camera.cameraX == fromX && camera.cameraY == fromY) return;
        }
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
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Bitmap start = screen(activity);
        // the map between the top bar and the bottom bar shows tiles, not black or nothing
        int tilePixels = 0;
        for (int x = 0; x < start.getWidth(); x += 10) {
            int p = start.getPixel(x, start.getHeight() / 2);
            if (Color.alpha(p) == 255 && (p & 0xffffff) != 0) tilePixels++;
        }
        assertTrue("tiles under the HUD", tilePixels > start.getWidth() / 20);

        LivingBeing knight = view.livingBeings[view.spawnWaveUnit(zaInterface.UnitType.knight, 1, zaInterface.Direction.Left, 0, true,
                false, -1, false, null, 0, 0, 1, false)];
        lookAt(activity, knight.x, knight.y);
        Bitmap alive = screen(activity);
        knight.takeDamage(100000, zaInterface.damageTypes.values()[0], 1f);
        // the simulation leaves a corpse where it died, which fades and goes (faster at speed 3)
        Bitmap dead = screen(activity);
        int c = 0;
        while (view.corpseArray[c] == null) c++;
        Corpse corpse = view.corpseArray[c];
        Taps.speedThree(activity);
        for (int frame = 0; frame < 2000 && view.corpseArray[c] == corpse; frame++) Taps.idle(16);
        Bitmap gone = screen(activity);
        assertTrue("the unit was drawn", changedPixels(alive, gone) > 500);
        assertTrue("the corpse is drawn", changedPixels(dead, gone) > 200);
    }

    @Test
    public void theCastleStandsOnItsTilesAndTheKingHasFrames() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Building castle = view.levelCastle;
        Bitmap art = castle.getRenderBitmap(view.gameTick);
        // its middle over the middle of its tiles (left, own, right), its foot on the bottom of the lowest (right) one
        int x = view.maptiles[castle.pos].x - view.zaCamera.cameraX + view.tileWidth / 2;
        int bottom = view.maptiles[castle.pos + 1].y - view.zaCamera.cameraY + view.tileHeight;
        Bitmap shot = screen(activity);
        int colour = art.getPixel(art.getWidth() / 2, art.getHeight() - 1);
        assertEquals("the castle just above its tiles' bottom", colour, shot.getPixel(x, bottom - 2));
        assertTrue("the ground below it", colour != shot.getPixel(x, bottom + 2));
        assertTrue("the king is drawn from his frames", view.levelKing.getCurrentBitmap() != view.livingBeingBitmaps[204]);
    }

    /** Each tree keeps its picture's colour, lifted a little by its own hue, so trees differ. */
    @Test
    public void treesKeepTheirColourAndDiffer() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.banditCanyon);
        GameView view = activity.gameView;
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (Building b : view.buildings) {
            if (b == null || !b.isTree || colours.size() == 3) continue;
            Bitmap art = b.getRenderBitmap(view.gameTick);
            // the middle of its picture in the middle of the view, between the top and the bottom bar
            lookAt(activity, b.x + art.getWidth() / 2f, b.y + art.getHeight() / 2f);
            Bitmap shot = screen(activity);
            int x = b.getScreenX() + art.getWidth() / 2, y = b.getScreenY() + art.getHeight() / 2;
            if (x < 0 || x >= shot.getWidth() || y < 80 || y > 330) continue;
            int drawn = shot.getPixel(x, y), picture = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
            for (int shift = 0; shift <= 16; shift += 8) {
                int lift = (drawn >> shift & 0xff) - (picture >> shift & 0xff);
                assertTrue(b.type + " drawn " + Integer.toHexString(drawn), lift >= 0 && lift <= 67);
            }
            colours.add(drawn);
        }
        assertEquals("trees differ: " + colours, 3, colours.size());
    }

    /**
     * banditCanyon's spearmen and units from the cheat menu walk with frames of their own (UnitType's order);
     * the bandit spearman, the bandit axeman and the goblin with a kin's (spearman, maceman, armed villager).
     */
    @Test
    public void eachUnitHasItsOwnFrames() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.banditCanyon);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 314);
        for (int row : new int[]{0, 2, 3, 6, 7, 9}) Taps.tapButton(activity, 316 + row);
        Taps.tapButton(activity, 315);
        Taps.tapButton(activity, 318);
        Taps.tapButton(activity, 313);
        for (int row : new int[]{6, 7, 9}) Taps.tapButton(activity, 316 + row);
        java.util.Map<zaInterface.UnitType, Integer> own = new java.util.HashMap<>(java.util.Map.of(zaInterface.UnitType.spearman, R.drawable.spearman_0,
                zaInterface.UnitType.giant, R.drawable._0062_giant_withclub0, zaInterface.UnitType.bear, R.drawable.bear_walking0,
                zaInterface.UnitType.lich, R.drawable.lich_0, zaInterface.UnitType.catapult, R.drawable.catapult_move_10000,
                zaInterface.UnitType.knight, R.drawable.knight_onfoot0, zaInterface.UnitType.mammoth, R.drawable.mammoth_0,
                zaInterface.UnitType.batteringRam, R.drawable.batteringram0));
        own.put(zaInterface.UnitType.banditSpearman, R.drawable.spearman_0);
        own.put(zaInterface.UnitType.banditAxeman, R.drawable.maceman_1);
        own.put(zaInterface.UnitType.goblin, R.drawable.armedvillager_new8);
        java.util.Set<zaInterface.UnitType> seen = new java.util.HashSet<>();
        for (LivingBeing b : view.livingBeings) {
            if (b == null || !own.containsKey(b.type)) continue;
            assertTrue(b.type + "'s frames", b.walkBmps[0].sameAs(BitmapFactory.decodeResource(activity.getResources(), own.get(b.type))));
            seen.add(b.type);
        }
        assertEquals(own.keySet(), seen);
    }

    @Test
    public void anOpenGroupIsDrawnAndNeverdrawNever() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Btn panel = view.buttons[129], hidden = view.buttons[549];
        int px = panel.x + panel.bitmap.getWidth() / 2, py = panel.y + panel.bitmap.getHeight() / 2;
        int panelColour = panel.bitmap.getPixel(panel.bitmap.getWidth() / 2, panel.bitmap.getHeight() / 2);
        Bitmap before = screen(activity);
        // the pause button opens its panel (ui_gamepaused); neverdraw stays shut
        Taps.tapButton(activity, 3);
        Bitmap paused = screen(activity);
        assertTrue(before.getPixel(px, py) != panelColour);
        assertEquals(panelColour, paused.getPixel(px, py));
        int hx = hidden.x + hidden.bitmap.getWidth() / 2, hy = hidden.y + hidden.bitmap.getHeight() / 2;
        assertTrue("neverdraw is not drawn", paused.getPixel(hx, hy) != hidden.bitmap.getPixel(hidden.bitmap.getWidth() / 2, hidden.bitmap.getHeight() / 2));
    }

    @Test
    public void theGlFrameRunsWaterAndShoreLighting() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.halfCircleShoreSettlement);
        GameView view = activity.gameView;
        Taps.idle(500);
        // Robolectric gives the GL thread no surface, so it draws no frame
        assertEquals(0, view.glFramesDrawn);
        // look at the level's lake
        int lake = 0;
        while (!view.maptiles[lake].isWaterTile) lake++;
        lookAt(activity, view.maptiles[lake].x, view.maptiles[lake].y);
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
