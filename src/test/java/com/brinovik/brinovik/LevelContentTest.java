/*
 * Opens each level through LevelStartTest, either with openLevel on a launched activity or with
 * play, and checks the level's setup fields. Waves are then moved forward by idling, and hostiles
 * are killed directly through takeDamage. Conditions are polled with Taps.idleUntil, whose result
 * is asserted wherever the event must happen. hostiles is the count most tests use to measure a
 * wave.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each level's start, waves, objectives and end, from assets/levels.txt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LevelContentTest {

    /**
     * Counts beings that are non-null, alive and hostile; dead beings still in the array are not
     * counted.
     */
    static int hostiles(GameView view) {
        int n = 0;
        for (LivingBeing being : view.livingBeings) if (being != null && being.isAlive && being.hostility) n++;
        return n;
    }

    @Test
    public void firstSiegeStartsWithCastleAndKingItsWavesComeAndKillingThemWins() throws Exception {
        GameView view = LevelStartTest.openLevel((GameActivity) GameStart.launch(), zaInterface.level_aliases.firstSiege);
        assertEquals(zaInterface.BuildingType.WOODEN_CASTLE, view.levelCastle.type);
        assertTrue(view.maptiles[view.levelCastle.pos].hasBuilding);
        assertEquals(zaInterface.UnitType.king, view.levelKing.type);
        assertEquals("lvl_firstsiege_openingbox", view.openingDialogId);
        assertEquals(0, hostiles(view));

        // When hostiles first appear, exactly one wave must have spawned and the level must not be
        // won yet.
        Taps.idleUntil(() -> view.spawnedSiegeWaves > 0, 100, 30_000);
        assertEquals(1, view.spawnedSiegeWaves);
        assertTrue(hostiles(view) > 0);
        assertFalse("a wave is still to come", view.gameWon);

        // Waits until every entry of waveTicks has spawned, so killing all hostiles afterwards
        // leaves no wave still to come and the win can follow.
        Taps.idleUntil(() -> view.spawnedSiegeWaves == view.waveTicks.length, 100, 60_000);
        for (LivingBeing being : view.livingBeings) {
            if (being != null && being.isAlive && being.hostility) being.takeDamage(100_000, zaInterface.damageTypes.MEELE, 1f);
        }
        Taps.idleUntil(() -> view.gameOver, 100, 1_000);
        assertTrue(view.gameWon);
        assertFalse(view.gameLost);
        assertTrue(view.openGroups.contains(BtnMenuGroup.VICTORY));
        // After the win, the idle must leave gameTick at the captured value.
        long tick = view.gameTick;
        Taps.idle(200);
        assertEquals("the simulation stopped", tick, view.gameTick);
    }

    /**
     * firstSiege with its castle unguarded: the archers (select tool, a drag over them) go north, the
     * king (a tap on him) south-west, the map panned by drags. The castle is invincible, so no one's
     * target: the waves walk up to it, then on to the king, the nearest, who beats them alone.
     */
    @Test
    public void firstSiegesWavesPassTheUnguardedCastleAndGoForTheKing() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // castle holds the castle's placeInArray, which is compared with each hostile's
        // targetBuildingToDestroyI.
        int side = view.gridSide, castle = view.levelCastle.placeInArray;
        Taps.speedThree(activity);
        Taps.tapButton(activity, 2);
        Taps.drag(activity, 600, 310, 790, 420, 4);
        Taps.drag(activity, 750, 50, 50, 450, 6);
        Taps.drag(activity, 600, 50, 400, 450, 6);
        Taps.tapTile(activity, 8 * side + 8);
        for (int x : new int[]{150, 300, 400}) Taps.drag(activity, x, 330, 900 - x, 60, 6);
        Taps.tapTile(activity, view.levelKing.pos);
        Taps.drag(activity, 100, 240, 700, 240, 6);
        Taps.tapTile(activity, 38 * side + 8);
        // A one-element array lets the lambda below set the flag, since a lambda can only capture
        // effectively final locals.
        boolean[] reached = {false};
        assertTrue("the waves go on to the king", Taps.idleUntil(() -> {
            for (LivingBeing b : view.livingBeings) {
                if (b == null || !b.isAlive || !b.hostility) continue;
                // This check runs on every poll, so a hostile aiming at the castle at any moment
                // fails the test.
                assertNotEquals("the castle is no one's target", castle, b.targetBuildingToDestroyI);
                reached[0] |= b.hasReachedInvincibleMarchGoal;
            }
            // Polling ends when the king first takes damage; by then at least one hostile must
            // have reached the castle.
            return view.levelKing.timesTakenDamage > 0;
        }, 100, 60_000));
        assertTrue("after they reached the castle", reached[0]);
        Taps.idleUntil(() -> view.gameOver, 100, 60_000);
        assertTrue(view.gameWon);
    }

    /**
     * secondSiege's third wave (small_meele_and_catapult) builds its siege camp by its target tile,
     * the castle; the catapult comes out of the camp and shoots. The player's units (select tool, a
     * tap) wait west of the castle, and the first two waves fall as they come.
     */
    @Test
    public void secondSiegesSiegeWaveBuildsItsCampAndItsCatapultComesOutAndShoots() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.secondSiege);
        GameView view = activity.gameView;
        Taps.speedThree(activity);
        Taps.tapButton(activity, 2);
        Taps.tapTile(activity, 30 * view.gridSide + 10);
        Taps.tapTile(activity, 30 * view.gridSide + 10);
        for (int wave = 1; wave < 3; wave++) {
            // spawned copies wave because the lambda can only capture effectively final locals.
            int spawned = wave;
            Taps.idleUntil(() -> view.spawnedSiegeWaves == spawned, 100, 30_000);
            // Killing every hostile after each of the first two waves leaves the third wave alone
            // on the map.
            for (LivingBeing b : view.livingBeings) if (b != null && b.hostility) b.takeDamage(100_000, zaInterface.damageTypes.MEELE, 1f);
        }
        Building[] camp = {null};
        LivingBeing[] catapult = {null};
        assertTrue("a rock flies", Taps.idleUntil(() -> {
            // Each poll records the latest enemy-built siege camp and hostile catapult, and
            // polling ends when any rock projectile exists.
            for (Building b : view.buildings) if (b != null && b.isSiegeCampBuiltByEnemy) camp[0] = b;
            for (LivingBeing b : view.livingBeings) if (b != null && b.hostility && b.type == zaInterface.UnitType.catapult) catapult[0] = b;
            boolean rock = false;
            for (Projectile p : view.projectileArray) rock |= p != null && p.type == zaInterface.ProjectileType.PROJECTILE_ROCK;
            return rock;
        }, 100, 60_000));
        assertEquals(zaInterface.BuildingType.SIEGE_CAMP_COOKING_FIRE, camp[0].type);
        // By Chebyshev distance, the camp must be within 2 tiles of the castle and the catapult's
        // spawn position within 1 tile of the camp.
        assertTrue(camp[0].isHostileBuilding && view.chebyshev(camp[0].pos, view.levelCastle.pos) <= 2);
        assertTrue("the catapult came out of the camp", view.chebyshev(catapult[0].spawnPosition, camp[0].pos) <= 1);
    }

    @Test
    public void stoneHideRuinsHasItsObjectives() throws Exception {
        GameView view = LevelStartTest.openLevel((GameActivity) GameStart.launch(), zaInterface.level_aliases.stoneHideRuins);
        assertEquals("stonehide_ruins_time", view.progressCircles[0].type);
        assertEquals("stonehide_ruins_collect_stone", view.progressCircles[1].type);
        assertNotNull("its wolves", view.spawnPointArray[0]);
    }

    @Test
    public void mountainHideoutsCampHasTheGiantItsObjectiveCountsAndHisDeathWins() throws Exception {
        GameView view = LevelStartTest.play(zaInterface.level_aliases.mountainHideout).gameView;
        // The first objective must monitor "giant".
        assertEquals("giant", view.progressCircles[0].monitoredProgress);
        LivingBeing[] giant = new LivingBeing[1];
        assertTrue("the camp's giant comes", Taps.idleUntil(() -> {
            for (LivingBeing being : view.livingBeings) {
                if (being != null && being.isAlive && being.hostility && being.type == zaInterface.UnitType.giant) giant[0] = being;
            }
            return giant[0] != null;
        }, 100, 30_000));
        // One call of 10,000,000 damage must kill the giant, so that gameOver follows within the
        // short wait.
        giant[0].takeDamage(10_000_000, zaInterface.damageTypes.MEELE, 1f);
        Taps.idleUntil(() -> view.gameOver, 100, 1_000);
        assertTrue(view.gameWon);
    }

    /**
     * tarValley: the king, tapped, then a tap on the bandit camp at 50,40 (the map dragged to it), destroys it;
     * at once, its spearmen about him, a tap on the camp at 44,14: he walks there and destroys it too.
     * The objective counts both, and he goes on to fight the bandit spearmen.
     */
    @Test
    public void tarValleysKingOrderedOntoABanditCampDestroysItAndFightsOn() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tarValley);
        GameView view = activity.gameView;
        // Positions are row times gridSide plus column: camp is column 50, row 40, and nextCamp is
        // column 44, row 14.
        int camp = 40 * view.gridSide + 50, nextCamp = 14 * view.gridSide + 44;
        // Both Building objects are taken before play begins, so their isAlive flags can be polled
        // after they fall.
        Building building = view.buildings[view.buildingIndexAt(camp)], next = view.buildings[view.buildingIndexAt(nextCamp)];
        Taps.speedThree(activity);
        Taps.tapTile(activity, view.levelKing.pos);
        for (int i = 0; i < 5; i++) Taps.drag(activity, 400, 300, 73, 12, 6);
        Taps.tapTile(activity, camp);
        assertTrue("the camp falls", Taps.idleUntil(() -> !building.isAlive, 100, 60_000));
        for (int i = 0; i < 4; i++) Taps.drag(activity, 560, 100, 240, 356, 6);
        Taps.tapTile(activity, nextCamp);
        assertTrue("the next camp falls", Taps.idleUntil(() -> !next.isAlive, 100, 60_000));
        Taps.idle(100);
        // After a short idle, the objective's currentValue must count both camps.
        assertEquals(2, view.progressCircles[0].currentValue);
        // kills is indexed by UnitType ordinal.
        assertTrue("he kills a spearman", Taps.idleUntil(() -> view.kills[zaInterface.UnitType.banditSpearman.ordinal()] > 0, 100, 30_000));
    }

    /** cliffShore's lake reaches the east edge (rows 50 to 61): its two waves start on land, none stands in the lake. */
    @Test
    public void cliffShoresWavesStartOnLandNotInItsLake() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.cliffShore);
        GameView view = activity.gameView;
        Taps.speedThree(activity);
        assertTrue(Taps.idleUntil(() -> view.spawnedSiegeWaves == 2, 100, 120_000));
        for (LivingBeing being : view.livingBeings) {
            if (being == null || !being.isAlive || !being.hostility) continue;
            // The message gives the column as pos % gridSide and the row as pos / gridSide.
            assertFalse(being.type + " at " + being.pos % view.gridSide + "," + being.pos / view.gridSide + " stands in the lake",
                    view.maptiles[being.pos].isWaterTile);
        }
    }

    /** tarValley: the king, tapped, then a tap on the middle of the bandit camp's picture at 40,54, on no tile of the camp: he attacks it. */
    @Test
    public void aTapOnABanditCampsPictureSendsTheKingOntoIt() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tarValley);
        GameView view = activity.gameView;
        // The camp at column 40, row 54.
        Building building = view.buildings[view.buildingIndexAt(54 * view.gridSide + 40)];
        Taps.speedThree(activity);
        Taps.tapTile(activity, view.levelKing.pos);
        for (int i = 0; i < 7; i++) Taps.drag(activity, 400, 300, 380, 70, 6);
        android.graphics.Rect picture = new android.graphics.Rect(view.screenBoxOf(building));
        // The tile under the picture's centre; under is negative when no building stands there.
        int under = view.buildingIndexAt(view.tileAt(picture.centerX(), picture.centerY()));
        assertTrue("no hostile building's tile under the finger (a random tree may stand there)", under < 0 || !view.buildings[under].isHostileBuilding);
        Taps.tap(activity, picture.exactCenterX(), picture.exactCenterY());
        // hitPoints is read after the tap, so any later drop shows the king's attack.
        int hitPoints = building.hitPoints;
        assertTrue("he hits it", Taps.idleUntil(() -> building.hitPoints < hitPoints, 100, 60_000));
    }

    @Test
    public void aCustomBattleOnDifficulty7SpawnsABiggerFirstWaveThanOn0() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        int[] firstWave = new int[2];
        for (int run = 0; run < 2; run++) {
            // run * 7 gives difficulty 0 on the first run and 7 on the second, on the same
            // activity and with the other arguments unchanged.
            activity.startLevel(0, zaInterface.level_aliases.custom_battle_1v1_plains, run * 7, 1, 1, 1);
            GameView view = activity.gameView;
            LevelStartTest.awaitLoaded(view);
            assertEquals("the lord and his campfire", 1, view.enemyLords.size());
            assertTrue(view.maptiles[view.enemyLords.get(0).campfirePos].hasBuilding);
            Taps.idleUntil(() -> view.spawnedSiegeWaves > 0, 100, 30_000);
            // The hostile count is taken as soon as the first wave has spawned.
            firstWave[run] = hostiles(view);
        }
        // Both counts must be positive, and the count at difficulty 7 strictly larger.
        assertTrue(firstWave[0] + " < " + firstWave[1], firstWave[0] > 0 && firstWave[1] > firstWave[0]);
    }

    @Test
    public void theKingsDeathLosesAndWallsJoinTheirNeighbours() throws Exception {
        GameView view = LevelStartTest.openLevel((GameActivity) GameStart.launch(), zaInterface.level_aliases.firstSiege);
        int side = view.gridSide, at = 45 * side + 10;
        // placeBuilding returns the new building's index, or -1 when the tile is already taken.
        int first = view.placeBuilding(zaInterface.BuildingType.WALL, at, false);
        assertEquals("a lone piece", zaInterface.BuildingType.WALL00, view.buildings[first].type);
        assertEquals("the tile is taken", -1, view.placeBuilding(zaInterface.BuildingType.WALL, at, false));
        int below = view.placeBuilding(zaInterface.BuildingType.WALL, at + side, false);
        // Placing a wall on the tile below turns the first piece from WALL00 to WALL01, and the
        // tile above still points to that same building.
        assertEquals("the piece above turns to the one below", zaInterface.BuildingType.WALL01, view.buildings[first].type);
        assertEquals(view.buildings[first], view.buildings[view.maptiles[at].iOfbuildingHere]);
        // The lower wall's index must be valid and its tile's path node locked.
        assertTrue("the wall blocks its path node", view.tMap.isNodeLocked(at + side) && below >= 0);

        // The king's death must set both gameLost and gameOver and open the paused panel.
        view.levelKing.takeDamage(100_000, zaInterface.damageTypes.MEELE, 1f);
        Taps.idle(100);
        assertTrue(view.gameLost && view.gameOver);
        assertTrue(view.openGroups.contains(BtnMenuGroup.UI_GAMEPAUSED));
    }
}
