/*
 * Most tests open firstSiege at speed 3 through open(), set up units or buildings directly in
 * GameView's arrays, and then advance time with Taps.idle. The time loops are bounded and set
 * boolean flags whenever an event is seen in any frame, and the checks come after the loop. A run
 * that reaches its frame cap therefore fails a flag instead of hanging. Units come from spawn,
 * which takes a slot from the wave code and moves the unit onto a chosen tile. Cheat-menu tests
 * tap numbered buttons instead, then find the new unit by scanning livingBeings.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle from the start: units put on the map by the wave code and buildings placed by
 * placeBuilding fight as GameView's tick drives them. The tests use columns 6 to 23 from row 36
 * down, where firstSiege puts nothing (its castle and units lie above, its trees and rocks fall on
 * columns 24 and up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleTest {

    /** firstSiege at speed 3 (two taps on the speed button). */
    static GameView open() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // The frame caps in the tests below are sized with this speed in place.
        Taps.speedThree(activity);
        return view;
    }

    /** One unit of a type per tile, spawned by spawnWaveUnit (hostile ones as a wave that does not march on the castle) and placed there. */
    static LivingBeing[] spawn(GameView view, zaInterface.UnitType type, boolean hostile, int... tiles) {
        LivingBeing[] units = new LivingBeing[tiles.length];
        for (int k = 0; k < tiles.length; k++) {
            // spawnWaveUnit returns a slot index into livingBeings. The Direction follows hostile:
            // Right for hostile units, Left for the player's. The remaining arguments are the same
            // for every unit spawned here.
            units[k] = view.livingBeings[view.spawnWaveUnit(type, 1, hostile ? zaInterface.Direction.Right : zaInterface.Direction.Left,
                    0, hostile, false, -1, false, new ArrayList<>(), 0, 0, 0, false)];
            // Wherever the wave code put the unit, placeAt moves it onto the requested tile, using
            // the view's tile math and the unit's own bitmap.
            units[k].placeAt(tiles[k], view.tileMath(), units[k].beingBitmap);
        }
        return units;
    }

    @Test
    public void knightsWalkToArchersFightAndTheDeadLeaveCorpsesThatFade() throws Exception {
        GameView view = open();
        int side = view.gridSide;
        // Tile indices are row * gridSide + column. Two hostile knights stand on column 18, rows
        // 44 and 46, and two archers on column 12, rows 44 and 45, six columns away.
        LivingBeing[] knights = spawn(view, zaInterface.UnitType.knight, true, 44 * side + 18, 46 * side + 18);
        LivingBeing[] archers = spawn(view, zaInterface.UnitType.archer, false, 44 * side + 12, 45 * side + 12);
        boolean walked = false, arrows = false, fading = false, corpses = false;
        // The loop runs at most 1500 idles of 16 ms. It ends early once a fading corpse has been
        // seen and no corpse is left.
        for (int frame = 0; frame < 1500; frame++) {
            Taps.idle(16);
            // A knight counts as having walked once it has a path and stands on neither of the two
            // starting tiles.
            for (LivingBeing knight : knights) walked |= knight.path != null && knight.pos != 44 * side + 18 && knight.pos != 46 * side + 18;
            for (Projectile p : view.projectileArray) arrows |= p != null && p.type == zaInterface.ProjectileType.PROJECTILE_ARROW;
            boolean anyCorpse = false;
            for (Corpse corpse : view.corpseArray) {
                anyCorpse |= corpse != null;
                fading |= corpse != null && corpse.needsToDiffuse;
            }
            corpses |= anyCorpse;
            // fading can only be set while a corpse exists, so this break fires only after corpses
            // appeared and then all went.
            if (fading && !anyCorpse) break;
        }
        assertTrue("knights walked a path", walked);
        assertTrue("archers shot arrows", arrows);
        // 6200 is the hit points an unharmed knight keeps; the unreachable-target test checks the
        // same value on its untouched guard.
        assertTrue("arrows hurt a knight", knights[0].hitPoints < 6200 || knights[1].hitPoints < 6200);
        for (LivingBeing archer : archers) {
            assertFalse(archer.isAlive);
            // A dead archer must also be removed from livingBeings, not only marked as not alive.
            assertFalse("the dead left the map", Arrays.asList(view.livingBeings).contains(archer));
        }
        assertTrue("corpses were left", corpses);
        assertTrue("they faded and went", fading);
    }

    @Test
    public void noHostileFromTheCheatMenuTakesARockAsItsSiegeTarget() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // As in the other cheat tests, the menu button is tapped and then a tab button; row r of
        // the tab is button 316 + r.
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 313);
        // firstSiege's rocks are the player's buildings, as are its castle and house
        for (int k = 0; k < 12; k++) {
            // The slots are copied before each tap, so the first slot whose reference changed
            // holds the unit that tap spawned.
            LivingBeing[] before = view.livingBeings.clone();
            Taps.tapButton(activity, 316);
            int slot = 0;
            while (view.livingBeings[slot] == before[slot]) slot++;
            // targetBuildingToDestroyI is a slot of buildings. Each of the 12 spawned units has
            // its own target checked.
            assertFalse(view.buildings[view.livingBeings[slot].targetBuildingToDestroyI].isCliffRock);
        }
    }

    @Test
    public void aBeingGivenAnUnreachableTargetStops() throws Exception {
        GameView view = open();
        // The guard stands on row 52, column 12. Every other tile of the 3x3 block around it
        // becomes water, so its tile has no dry neighbour.
        int side = view.gridSide, island = 52 * side + 12;
        // a moat of shallow water around the player's knight
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) view.maptiles[island + dr * side + dc].isWaterTile = dr != 0 || dc != 0;
        }
        // The path nodes are rebuilt after the tile flags change, so path finding sees the water
        // set above.
        view.tMap.rebuildNodes();
        LivingBeing guard = spawn(view, zaInterface.UnitType.knight, false, island)[0];
        // a hostile knight that stands, as a level puts one, not a wave marching on
        LivingBeing knight = view.livingBeings[view.placeBeing(zaInterface.UnitType.knight, island + 4, true)];
        Taps.idle(3000);
        assertTrue(knight.hasTriedToLookForThisBeingButCouldntReach.contains(guard.randomIDOfThisBeing));
        assertFalse(knight.hasTargetVillager);
        // Stopping means being at target with no path. The guard's untouched 6200 hit points show
        // no blow crossed the water.
        assertTrue("it stopped", knight.isAtTarget && knight.path == null);
        assertEquals(6200, guard.hitPoints);
    }

    @Test
    public void aKnightGoesAroundAPlacedWallToAnArcher() throws Exception {
        GameView view = open();
        int side = view.gridSide;
        // Nine wall pieces go on column 15, rows 46 to 54. Each placement is asserted to return a
        // slot of 0 or more.
        for (int row = 46; row <= 54; row++) assertTrue(view.placeBuilding(zaInterface.BuildingType.WALL, row * side + 15, false) >= 0);
        LivingBeing archer = spawn(view, zaInterface.UnitType.archer, false, 50 * side + 12)[0];
        LivingBeing knight = spawn(view, zaInterface.UnitType.knight, true, 50 * side + 19)[0];
        boolean around = false;
        // Runs until the knight is within one tile of the archer by Chebyshev distance (diagonals
        // included), capped at 1000 frames.
        for (int frame = 0; frame < 1000 && view.chebyshev(knight.pos, archer.pos) > 1; frame++) {
            Taps.idle(16);
            for (int k = 0; knight.path != null && k < knight.path.size(); k++) {
                int pos = knight.path.get(k).calculatedPos;
                // pos % side is the column and pos / side the row. A node on column 15 is allowed
                // only outside rows 46 to 54, for example row 45 or 55. So around is set only by a
                // path round one of the wall's ends.
                assertFalse("no path node on the wall", pos % side == 15 && pos / side >= 46 && pos / side <= 54);
                around |= pos % side == 15;
            }
        }
        assertTrue("its path went round the wall's end", around);
        assertTrue("it reached the archer", view.chebyshev(knight.pos, archer.pos) <= 1);
    }

    @Test
    public void anArrowTowerShootsArrowsAtAHostileUnitInRange() throws Exception {
        GameView view = open();
        int side = view.gridSide;
        // The tower stands on row 50, column 12. The knight is put four columns to the right on
        // the same row, a distance the test takes to be within range.
        Building tower = view.buildings[view.placeBuilding(zaInterface.BuildingType.ARROW_LAUNCHER_TOWER, 50 * side + 12, false)];
        assertTrue(tower.isTowerThatShoots);
        LivingBeing knight = spawn(view, zaInterface.UnitType.knight, true, 50 * side + 16)[0];
        boolean shot = false;
        for (int frame = 0; frame < 200 && !shot; frame++) {
            Taps.idle(16);
            for (Projectile p : view.projectileArray) {
                // Only arrows whose correspondingTower is this tower's slot and whose target id is
                // this knight's count.
                shot |= p != null && p.type == zaInterface.ProjectileType.PROJECTILE_ARROW && p.correspondingTower == tower.placeInArray
                        && p.targetLivingBeingRandomID == knight.randomIDOfThisBeing;
            }
        }
        assertTrue("the tower shot arrows at the knight", shot);
    }

    @Test
    public void aDestroyedBuildingDiffusesAndLeavesItsTileToThePaths() throws Exception {
        GameView view = open();
        // gap is row 50, column 21, one of the wall pieces placed next.
        int side = view.gridSide, gap = 50 * side + 21;
        // a wall across the map's inner rows: no way from one side to the other
        for (int row = 6; row < side - 1; row++) view.placeBuilding(zaInterface.BuildingType.WALL, row * side + 21, false);
        // gap - 2 and gap + 2 are columns 19 and 23 of row 50, one on each side of the wall; no
        // path may exist between them yet.
        assertNull(view.aStar().findPath(gap - 2, gap + 2, -1, 0, view.fastRand));
        Building piece = view.buildings[view.maptiles[gap].iOfbuildingHere];
        // The damage is far above any hit points shown in these tests, so this one call kills the
        // piece.
        piece.takeDamage(1000000, zaInterface.damageTypes.MEELE);
        boolean diffused = false;
        // The loop ends once the piece's slot no longer holds it, or after 1000 frames.
        for (int frame = 0; frame < 1000 && view.buildings[piece.placeInArray] == piece; frame++) {
            Taps.idle(16);
            diffused |= piece.needsToDiffuse;
        }
        assertFalse(piece.isAlive);
        assertTrue("it diffused", diffused);
        assertNull("and left its slot", view.buildings[piece.placeInArray]);
        assertFalse("and its tile", view.maptiles[gap].hasBuilding);
        boolean through = false;
        // findPath must now return a path, and a node on gap shows that the freed tile is
        // walkable.
        for (Node node : view.aStar().findPath(gap - 2, gap + 2, -1, 0, view.fastRand)) through |= node.calculatedPos == gap;
        assertTrue("a path goes through the gap", through);
    }

    @Test
    public void cheatBarragesFlyLandAndAreDrawn() throws Exception {
        GameView view = open();
        GameActivity activity = (GameActivity) view.getContext();
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 326);
        // comet, flame, rock and big rock: each flies with frames of its own (comets XL and XXL with the comet's)
        for (int row : new int[]{0, 3, 8, 9}) {
            // The projectile type is the second space-separated word of cheat row r of table 3, so
            // the tested rows and the enum names must stay in step.
            zaInterface.ProjectileType type = zaInterface.ProjectileType.valueOf(GameView.CHEAT_ROWS[3][row].split(" ")[1]);
            Taps.tapButton(activity, 316 + row);
            Taps.tap(activity, 500, 250);
            Projectile first = null;
            // first is the first projectile of this type that is seen. Every live projectile of
            // the type must have a bitmap in each frame until first has hit.
            for (int frame = 0; frame < 300 && (first == null || !first.hasHitTarget); frame++) {
                Taps.idle(16);
                for (Projectile p : view.projectileArray) {
                    if (p == null || p.type != type) continue;
                    assertNotNull(type + " drawn", p.getCurrentBitmap());
                    if (first == null) first = p;
                }
            }
            assertTrue(type + " landed", first != null && first.hasHitTarget);
            // a rock's and a big rock's blast: a frame drawn for each of its steps
            boolean blast = !type.name().contains("ROCK");
            for (AtomicBomb bomb : view.atomicBombArray) {
                if (bomb == null || !bomb.type.name().endsWith("ROCK")) continue;
                blast = true;
                // Each of the bomb's explosionBitmapLength steps must have a frame in
                // rockImpactAnimation.
                for (int k = 0; k < bomb.explosionBitmapLength; k++) assertNotNull(bomb.type + " blast " + k, view.rockImpactAnimation[k]);
            }
            assertTrue(type + "'s blast", blast);
        }
    }

    /** The cheat menu's hostile battering ram (tab 1, row 9) walks from the right edge to a building of the player's and rams it. */
    @Test
    public void aHostileRamWalksToABuildingAndStrikesIt() throws Exception {
        GameView view = open();
        GameActivity activity = (GameActivity) view.getContext();
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 314);
        Taps.tapButton(activity, 325);
        LivingBeing ram = null;
        // Takes the last battering ram found in livingBeings; the cheat tap is expected to have
        // spawned one.
        for (LivingBeing b : view.livingBeings) if (b != null && b.type == zaInterface.UnitType.batteringRam) ram = b;
        Building target = view.buildings[ram.targetBuildingToDestroyI];
        int from = ram.pos, hitPoints = target.hitPoints;
        // idleUntil's result is asserted, so a ram that never strikes fails here instead of idling
        // forever.
        assertTrue("it rams its building", Taps.idleUntil(() -> target.hitPoints < hitPoints, 100, 120_000));
        // isBeside is given the ram's tile and the building's slot. A position differing from from
        // shows the ram walked there.
        assertTrue("after walking there", ram.pos != from && view.aStar().isBeside(ram.pos, target.placeInArray));
    }

    @Test
    public void aGiantStrikesItsBigBlowAndALichThrowsItsHand() throws Exception {
        GameView view = open();
        GameActivity activity = (GameActivity) view.getContext();
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 314);
        Taps.tapButton(activity, 316);
        // Buttons 316 and 322 are rows 0 and 6 of the tab. The loop below expects a giant and a
        // lich's hand projectile from them.
        Taps.tapButton(activity, 322);
        LivingBeing giant = null;
        for (LivingBeing b : view.livingBeings) if (b != null && b.type == zaInterface.UnitType.giant) giant = b;
        boolean big = false, hand = false;
        for (int frame = 0; frame < 2000 && !(big && hand); frame++) {
            Taps.idle(16);
            // The big blow counts only in an attacking_alternate state with a current bitmap, so
            // that state must also be drawn.
            big |= giant.currentState.name().startsWith("attacking_alternate") && giant.currentBitmap != null;
            for (Projectile p : view.projectileArray) hand |= p != null && p.type == zaInterface.ProjectileType.PROJECTILE_HAND;
        }
        assertTrue("the giant's big blow", big);
        assertTrue("the lich's hand", hand);
    }
}
