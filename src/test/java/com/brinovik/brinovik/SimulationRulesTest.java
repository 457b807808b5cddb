/*
 * Covers the rules the battle tick depends on. An IntHashSet is churned on its own thread; A*
 * paths are searched on a loaded battle map with water tiles added; a knight's hit points are
 * traced through each damage type down to death; and a real level is played to compare tick counts
 * at speed one, at speed three and while paused. BattleTest.open and LevelStartTest.play supply
 * the loaded GameView, and the map tests call tMap.rebuildNodes after each change to the tiles.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the battle's tick rests on: the path search, damage types, the death threshold, speed and pause. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SimulationRulesTest {

    /** A unit's unreachable targets (LivingBeing.hasTriedToLookForThisBeingButCouldntReach) come and go all battle long. */
    @Test
    public void unreachableTargetsAddedAndRemovedNeverStallTheSet() throws Exception {
        // Starts at capacity 8, so the thousand adds and removes run through growth and through
        // reuse of removed slots.
        IntHashSet unreachable = new IntHashSet(8);
        boolean[] done = {false};
        Thread churn = new Thread(() -> {
            for (int id = 1; id <= 1000; id++) {
                // Returns at the first failed add, contains or remove, which leaves done false.
                if (!unreachable.add(id) || !unreachable.contains(id) || !unreachable.remove(id)) return;
            }
            done[0] = true;
        });
        // A daemon thread that is stuck in a probe loop cannot keep the test JVM alive.
        churn.setDaemon(true);
        churn.start();
        // Waits at most 20 s, so a stall fails the assertion below instead of hanging the run.
        churn.join(20000);
        assertTrue("a thousand targets came and went", done[0]);
        assertFalse(unreachable.contains(1000));
    }

    @Test
    public void pathsGoAroundBlockedTilesAndAnUnreachableGoalGivesNull() throws Exception {
        GameView view = BattleTest.open();
        // a line of water from row 40 to the map's last inner row between start and goal (BattleTest: a free part of the map)
        int side = view.gridSide, start = 50 * side + 22, goal = 50 * side + 8;
        for (int row = 40; row < side - 1; row++) view.maptiles[row * side + 15].isWaterTile = true;
        // The node graph is rebuilt from the tiles, so without this call the search would not see
        // the new water.
        view.tMap.rebuildNodes();
        List<Node> path = view.aStar().findPath(start, goal, -1, 0, view.fastRand);
        assertNotNull(path);
        assertEquals(start, path.get(0).calculatedPos);
        assertEquals(goal, path.get(path.size() - 1).calculatedPos);
        boolean around = false;
        for (int k = 1; k < path.size(); k++) {
            assertEquals("one step at a time", 1, view.chebyshev(path.get(k - 1).calculatedPos, path.get(k).calculatedPos));
            assertFalse("never on water", view.maptiles[path.get(k).calculatedPos].isWaterTile);
            // The only way past the line is above its top end at row 40, so some step must reach a
            // row below 40.
            around |= path.get(k).calculatedPos / side < 40;
        }
        assertTrue("around the end of the line", around);
        // water round the start: row 40 to column 23, and column 23 down to the edge
        for (int col = 15; col <= 23; col++) view.maptiles[40 * side + col].isWaterTile = true;
        for (int row = 40; row < side - 1; row++) view.maptiles[row * side + 23].isWaterTile = true;
        view.tMap.rebuildNodes();
        assertNull(view.aStar().findPath(start, goal, -1, 16, view.fastRand));
    }

    @Test
    public void damageGoesThroughTheModifierOfItsTypeAndBeingsDieAtTwoHitPoints() throws Exception {
        GameView view = BattleTest.open();
        LivingBeing knight = BattleTest.spawn(view, zaInterface.UnitType.knight, true, 30 * view.gridSide + 30)[0];
        assertEquals(zaInterface.damageTypes.MEELE, GameView.damageKind(knight.getDamageType()));
        assertEquals(zaInterface.damageTypes.RANGED, GameView.damageKind(zaInterface.DamageType.ARROW));
        assertEquals(zaInterface.damageTypes.FIRE, GameView.damageKind(zaInterface.DamageType.FIRE_ARROW));
        knight.takeDamage(1000, zaInterface.damageTypes.MEELE, 0f);
        // The knight loses 1000 / 5 = 200, so it began with 6200.
        assertEquals("knights take a fifth of melee", 6000, knight.hitPoints);
        knight.takeDamage(1000, zaInterface.damageTypes.RANGED, 0f);
        // Ranged damage is cut to 1000 / 20 = 50.
        assertEquals("and a twentieth of arrows", 5950, knight.hitPoints);
        knight.takeDamage(1000, zaInterface.damageTypes.FIRE, 0f);
        // Fire damage is raised to 1500.
        assertEquals("but burn half again", 4450, knight.hitPoints);
        // 22235 / 5 = 4447 from 4450 leaves 3 hit points.
        knight.takeDamage(22235, zaInterface.damageTypes.MEELE, 0f);
        assertTrue("3 hit points left", knight.isAlive);
        // One more point brings it to 2, and 2 hit points already count as death.
        knight.takeDamage(5, zaInterface.damageTypes.MEELE, 0f);
        assertFalse("2 hit points are death", knight.isAlive);
        // One frame lets the tick take the dead knight out of livingBeings and put its corpse in
        // slot 0 of corpseArray.
        Taps.idle(16);
        assertNull(view.livingBeings[knight.placeInArray]);
        assertNotNull(view.corpseArray[0]);
    }

    @Test
    public void aFrameRunsGameSpeedTicksAndPauseStopsThem() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        long tick = view.gameTick;
        Taps.idle(160);
        long perSecondAtOne = view.gameTick - tick;
        Taps.speedThree(activity);
        tick = view.gameTick;
        Taps.idle(160);
        // Over the same 160 ms, speed three runs exactly three times as many ticks as speed one.
        assertEquals(3 * perSecondAtOne, view.gameTick - tick);
        Taps.tapButton(activity, 3);
        tick = view.gameTick;
        Taps.idle(160);
        // While paused, gameTick stays exactly where it was.
        assertEquals(tick, view.gameTick);
    }
}
