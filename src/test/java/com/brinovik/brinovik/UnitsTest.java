/*
 * Plays the firstSiege level with simulated touches and the real game loop to check recruiting,
 * selecting, move, attack-move, stop, patrol and rally-flag orders. open() sets the activity and
 * view that every helper reads, so each test calls it first. The helpers turn tiles or unit
 * rectangles into screen taps by subtracting the camera offset, and run frames until a condition
 * holds. Tiles are packed as row * 64 + col, and buttons are reached by their index in
 * view.buttons.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Recruiting, selecting, orders, patrols and rally flags with real touches in firstSiege (archers at 17,30; castle at 14,30). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class UnitsTest {
    static final zaInterface.UnitType ARCHER = zaInterface.UnitType.archer;

    GameActivity activity;
    GameView view;

    /**
     * Stores both the activity and its game view for the helpers, and returns the view.
     */
    GameView open() throws Exception {
        activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        return view = activity.gameView;
    }

    void tapTile(int col, int row) {
        Taps.tapTile(activity, pos(col, row));
    }

    void tapUnit(LivingBeing b) {
        // The centre of the unit's rectangle is in world coordinates; subtracting the camera
        // position gives the point on screen.
        Taps.tap(activity, b.villagerRect.exactCenterX() - view.zaCamera.cameraX, b.villagerRect.exactCenterY() - view.zaCamera.cameraY);
    }

    /** The bottom bar's left hotspot, in its corner that the tool buttons leave free. */
    void openSoldierPanel() {
        // Five pixels in from the top-left corner of button 9.
        Taps.tap(activity, view.buttons[9].buttonRect.left + 5, view.buttons[9].buttonRect.top + 5);
    }

    /** Runs the game loop until done holds or max ticks have passed; whether it holds. */
    boolean until(int max, BooleanSupplier done) {
        // Stops at the first of three limits: done holds, max game ticks have passed, or 2 * max
        // frames of 16 ms have run, so a loop that stops ticking still ends. The last check is
        // returned for the caller to assert.
        long end = view.gameTick + max;
        for (int frames = 0; !done.getAsBoolean() && view.gameTick < end && frames < 2 * max; frames++) Taps.idle(16);
        return done.getAsBoolean();
    }

    LivingBeing archerOn(int pos) {
        // Only the player's archers count; empty slots and hostile units are skipped.
        for (LivingBeing b : view.livingBeings) if (b != null && b.type == ARCHER && !b.hostility && b.pos == pos) return b;
        return null;
    }

    long own(zaInterface.UnitType type) {
        return Arrays.stream(view.livingBeings).filter(b -> b != null && b.type == type && !b.hostility).count();
    }

    static int pos(int col, int row) {
        // For example, (17, 30) gives 30 * 64 + 17 = 1937.
        return row * 64 + col;
    }

    @Test
    public void recruitsAnArcherForItsPriceAndABowOrRefuses() throws Exception {
        open();
        openSoldierPanel();
        assertTrue("soldier panel", view.isGroupShown("soldier"));
        long before = own(ARCHER);
        // The starting gold equals one archer's price, so one purchase brings gold to 0.
        assertEquals("the starting stock pays one archer", LivingBeing.getPrice(ARCHER), view.gold);
        Taps.tapButton(activity, 59);
        // Button 59 is pressed first and refused, because a catapult costs more than the gold
        // there is.
        assertEquals("a catapult costs more gold", 0, own(zaInterface.UnitType.catapult));
        Taps.tapButton(activity, 55);
        assertEquals(before + 1, own(ARCHER));
        assertEquals("gold and bow spent", 0, view.gold + view.bows);
        // taxes bring the gold again, but there is no bow
        Taps.highestTaxes(activity);
        // Up to 6000 ticks for taxes to bring the gold back to an archer's price; the bow stock
        // stays empty, so the next press must be refused.
        assertTrue(until(6000, () -> view.gold >= LivingBeing.getPrice(ARCHER)));
        Taps.tapButton(activity, 55);
        assertEquals("no bow, no archer", before + 1, own(ARCHER));
    }

    @Test
    public void tapSelectsAndShowsTheOverviewAndTheToolSelectsAnAreaOrAll() throws Exception {
        open();
        LivingBeing archer = archerOn(pos(17, 30));
        int cameraX = view.zaCamera.cameraX;
        tapTile(11, 29);
        // With nothing selected, a tile tap selects nothing and leaves the camera where it was.
        assertTrue("nothing selected: nothing happens", view.selectedUnits().isEmpty() && cameraX == view.zaCamera.cameraX);
        assertFalse(view.isGroupShown("unitOverview"));
        tapUnit(archer);
        assertEquals(Arrays.asList(archer), view.selectedUnits());
        assertTrue(view.isGroupShown("unitOverview"));
        // Button 175 no longer holds the empty bitmap once a unit is selected.
        assertNotSame(view.emptyBitmap, view.buttons[175].bitmap);

        // the archer's slot is drawn over select and holds its taps: close the overview first
        Taps.tapButton(activity, 554);
        // Button 2 turns select mode on.
        Taps.tapButton(activity, 2);
        assertTrue(view.selectMode);
        // A drag from (560, 250) to (720, 380) on screen, in four moves, boxes the first two
        // archers.
        Taps.drag(activity, 560, 250, 720, 380, 4);
        assertEquals("the dragged area: the first two archers", 2, view.selectedUnits().size());
        assertTrue(archer.selectedState);
        Taps.tapButton(activity, 554);
        Taps.tapButton(activity, 2);
        // In select mode a tap without a drag selects every unit of the player and ends select
        // mode.
        tapTile(11, 29);
        assertEquals("a tap: all four of the player's units (king and archers)", 4, view.selectedUnits().size());
        assertFalse(view.selectMode);
        tapTile(12, 28);
        // The second value of each order is its troop slot: four units sent to one tile get slots
        // 0 to 3.
        assertEquals("one tile, a troop slot each", Arrays.asList(0, 1, 2, 3),
                view.unitOrders.values().stream().map(o -> o[1]).sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void moveAttackMoveAndStop() throws Exception {
        open();
        LivingBeing archer = archerOn(pos(17, 30));
        tapUnit(archer);
        tapTile(9, 29);
        assertNotNull("a path", archer.path);
        assertTrue(Arrays.asList(view.sendBeingsToTileGreenCircles).contains(pos(9, 29)));
        assertTrue("walks there", until(600, () -> archer.pos == pos(9, 29) && archer.isAtTarget));
        // Five more ticks, so the green circle at the goal is cleared after arrival.
        until(5, () -> false);
        assertNull("circle gone", view.sendBeingsToTileGreenCircles[0]);

        // attack-move on; a hostile priest (no warrior, and not invincible as peasants are) comes up in reach of
        // the whole way (an archer reaches 7 tiles), so the tile the archer stops on after seeing it, the next
        // one, is in reach too
        Taps.tapButton(activity, 551);
        tapTile(13, 26);
        view.placeBeing(zaInterface.UnitType.priest, pos(7, 25), true);
        assertTrue("fights on the way", until(300, () -> archer.hasTargetVillager));
        // The archer halted on its way to (13, 26) to fight.
        assertTrue(archer.pos != pos(13, 26));
        assertTrue("shoots", until(60, () -> archer.currentEnemyBehavior == LivingBeing.EnemyBehavior.ATTACKING && archer.needsToShoot));

        tapTile(16, 28);
        // Thirty ticks for the archer to set off toward (16, 28) before the stop button, 552, is
        // pressed.
        until(30, () -> false);
        assertFalse("walking", archer.isAtTarget);
        Taps.tapButton(activity, 552);
        until(60, () -> false);
        int stopped = archer.pos;
        // After 60 ticks to settle, 120 more show that the archer stays where it stopped.
        until(120, () -> false);
        assertEquals("stopped", stopped, archer.pos);
        assertTrue(archer.isAtTarget && stopped != pos(16, 28));
    }

    @Test
    public void patrolWalksBackAndForthAndARallyFlagGathersTheNextRecruit() throws Exception {
        open();
        LivingBeing archer = archerOn(pos(17, 30));
        tapUnit(archer);
        // Button 553 starts a patrol; the next two tile taps set its two ends.
        Taps.tapButton(activity, 553);
        tapTile(16, 28);
        tapTile(11, 29);
        assertTrue(archer.doesPatrol);
        assertEquals(2, Arrays.stream(view.unitPatrolFlags).filter(f -> f != null).count());
        // Each leg of the patrol gets 400 ticks: to (16, 28), then (11, 29), then back.
        assertTrue(until(400, () -> archer.pos == pos(16, 28)));
        assertTrue(until(400, () -> archer.pos == pos(11, 29)));
        assertTrue("and back", until(400, () -> archer.pos == pos(16, 28)));
        Taps.tapButton(activity, 552);
        // Two ticks for the stop to clear the patrol and its flags.
        until(2, () -> false);
        assertFalse(archer.doesPatrol);
        assertTrue(Arrays.stream(view.unitPatrolFlags).allMatch(f -> f == null));

        // the overview's box lies over the bottom bar: its close ends the selection first
        Taps.tapButton(activity, 554);
        openSoldierPanel();
        // Button 189 arms the rally flag, and the next tile tap places it.
        Taps.tapButton(activity, 189);
        tapTile(16, 28);
        assertEquals(pos(16, 28), view.unitRallyFlags[ARCHER.ordinal()].pos);
        // A copy of the slots taken before recruiting, so the new archer is the one being not
        // found in it.
        java.util.List<LivingBeing> before = Arrays.asList(view.livingBeings.clone());
        Taps.tapButton(activity, 55);
        LivingBeing recruit = Arrays.stream(view.livingBeings).filter(b -> b != null && !before.contains(b)).findFirst().get();
        assertTrue("gathers at the flag", until(600, () -> recruit.pos == pos(16, 28) && !recruit.needsToWalkToPointWithinTile));
        // The expected point inside the tile is 64 plus the archer's rally offset.
        assertEquals(64 + UnitRallyFlag.getBeingXOffset(ARCHER), recruit.targetPointInTileX);
        // pressed again on the raised flag's picture (narrower than the button's area, the rest is the panel's)
        Btn flag = view.buttons[189];
        Taps.tap(activity, flag.x + flag.bitmap.getWidth() / 2f, flag.y + flag.bitmap.getHeight() / 2f);
        assertNull("pressed again, the flag comes down", view.unitRallyFlags[ARCHER.ordinal()]);
        assertNull(view.armedRallyFlag);
    }
}
