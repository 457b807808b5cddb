package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The battle from the start: units put on the map by the wave code fight as GameView's tick drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleTest {

    static GameView open() throws Exception {
        GameView view = LevelStartTest.openLevel((GameActivity) GameStart.launch(), zaInterface.level_aliases.firstSiege);
        view.gameSpeed = 3;
        return view;
    }

    /** One unit of a type per tile, spawned by spawnWaveUnit (hostile ones as a wave attacking the castle) and placed there. */
    static LivingBeing[] spawn(GameView view, zaInterface.UnitType type, boolean hostile, int... tiles) {
        LivingBeing[] units = new LivingBeing[tiles.length];
        for (int k = 0; k < tiles.length; k++) {
            int slot = GameView.freeSlot(view.livingBeings);
            view.spawnWaveUnit(type, 1, hostile ? zaInterface.Direction.Right : zaInterface.Direction.Left, 0, hostile, hostile,
                    -1, false, new ArrayList<>(), 0, 0, 0, false);
            units[k] = view.livingBeings[slot];
            units[k].placeAt(tiles[k], view.tileMath(), units[k].beingBitmap);
        }
        return units;
    }

    @Test
    public void knightsWalkToArchersFightAndTheDeadLeaveCorpsesThatFade() throws Exception {
        GameView view = open();
        int side = view.gridSide;
        LivingBeing[] knights = spawn(view, zaInterface.UnitType.knight, true, 30 * side + 40, 32 * side + 40);
        LivingBeing[] archers = spawn(view, zaInterface.UnitType.archer, false, 30 * side + 30, 31 * side + 30);
        boolean walked = false, arrows = false, fading = false, corpses = false;
        for (int frame = 0; frame < 1500; frame++) {
            Taps.idle(16);
            for (LivingBeing knight : knights) walked |= knight.path != null && knight.pos != 30 * side + 40 && knight.pos != 32 * side + 40;
            for (Projectile p : view.projectileArray) arrows |= p != null && p.type == zaInterface.ProjectileType.PROJECTILE_ARROW;
            boolean anyCorpse = false;
            for (Corpse corpse : view.corpseArray) {
                anyCorpse |= corpse != null;
                fading |= corpse != null && corpse.needsToDiffuse;
            }
            corpses |= anyCorpse;
            if (fading && !anyCorpse) break;
        }
        assertTrue("knights walked a path", walked);
        assertTrue("archers shot arrows", arrows);
        assertTrue("arrows hurt a knight", knights[0].hitPoints < 6200 || knights[1].hitPoints < 6200);
        for (LivingBeing archer : archers) {
            assertFalse(archer.isAlive);
            assertNull("the dead left the map", view.livingBeings[archer.placeInArray]);
        }
        assertTrue("corpses were left", corpses);
        assertTrue("they faded and went", fading);
    }

    @Test
    public void aBeingGivenAnUnreachableTargetStops() throws Exception {
        GameView view = open();
        int side = view.gridSide, island = 30 * side + 30;
        // a moat of shallow water around the player's knight
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) view.maptiles[island + dr * side + dc].isWaterTile = dr != 0 || dc != 0;
        }
        view.tMap.rebuildNodes();
        LivingBeing guard = spawn(view, zaInterface.UnitType.knight, false, island)[0];
        LivingBeing knight = spawn(view, zaInterface.UnitType.knight, true, island + 4)[0];
        Taps.idle(3000);
        assertTrue(knight.hasTriedToLookForThisBeingButCouldntReach.contains(guard.randomIDOfThisBeing));
        assertFalse(knight.hasTargetVillager);
        assertTrue("it stopped", knight.isAtTarget && knight.path == null);
        assertEquals(6200, guard.hitPoints);
    }
}
