/*
 * Plays real levels through touches on the game screen to check building: menu pages opened by
 * button index, placement and its refusals, the drag-to-place gesture, wall lines that reshape as
 * pieces are added or erased, and repair. Each test starts a level with LevelStartTest.play and
 * taps GameView's buttons and tiles through the Taps helpers. It then reads GameView's fields
 * (placingType, gold, wood, the warning text) and the buildings that at finds. The woodcutter's
 * prices come from BuildingCosts loaded from the same resources, so those checks follow the data.
 * The wall and repair checks use fixed amounts.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinovik.brinovik.zaInterface.BuildingType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Building with the economy's workers and objectives: the build menus, placement with its costs, walls, erase and repair, by real touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class BuildingTest {

    /**
     * Returns the building on a map position, or null when buildingIndexAt gives a negative index;
     * CheckpointTest uses it too.
     */
    static Building at(GameView view, int pos) {
        int index = view.buildingIndexAt(pos);
        return index < 0 ? null : view.buildings[index];
    }

    @Test
    public void aWoodcutterFromItsButtonCostsItsPriceGetsAWorkerAndItsWoodFillsTheObjective() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        BuildingCosts costs = new BuildingCosts(view.res);
        costs.ensureLoaded();
        // Price and logs are read from the loaded cost tables, so the label and stock checks
        // follow whatever the resources hold.
        int price = (Integer) costs.goldCosts.get(BuildingType.WOODCUTTERY), logs = (Integer) costs.woodCosts.get(BuildingType.WOODCUTTERY);
        Taps.tapButtonTop(activity, 7);
        assertTrue("the hammer opens the build menu", view.isGroupShown("house"));
        Taps.tapButton(activity, 141);
        assertTrue(view.isGroupShown("axe"));
        Taps.tapButton(activity, 420);
        // The info label lists gold, wood and stone in that order, each value between double
        // asterisks; stone is expected to be 0 for the woodcutter.
        assertEquals("**woodcuttery**\ngold **" + price + "**\nwood **" + logs + "**\nstone **0**", view.buildingInfoLabel);
        Taps.tapButton(activity, 26);
        assertEquals(BuildingType.WOODCUTTERY, view.placingType);

        // Stock is taken just before the tile tap, so the differences checked below are the
        // placement's cost alone.
        int gold = view.gold, wood = view.wood, pos = view.levelCastle.pos - 4;
        Taps.tapTile(activity, pos);
        Building woodcutter = at(view, pos);
        assertEquals(BuildingType.WOODCUTTERY, woodcutter.type);
        assertNull("placed: the placement ends", view.placingType);
        assertEquals(gold - price, view.gold);
        assertEquals(wood - logs, view.wood);
        assertTrue(woodcutter.hasWorker);
        assertEquals(zaInterface.UnitType.lumberjack, view.livingBeings[woodcutter.assignedWorker].type);

        // the tutorial's box for the placed woodcutter takes touches until it is closed
        LevelStartTest.tapAwayDialogBoxes(activity);
        // the build menu closed: on this screen it lies over speed
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        // Waits up to 20 seconds of idle time at speed three, stopping as soon as wood rises above
        // the stock left after paying.
        for (int i = 0; i < 20 && view.wood <= wood - logs; i++) Taps.idle(1000);
        assertTrue("the lumberjack brought wood", view.wood > wood - logs);
        ProgressCircle woodObjective = view.progressCircles[0];
        // The first progress circle tracks the wood stock itself.
        assertEquals(view.wood, woodObjective.currentValue);
        // Waits up to 60 more seconds for that circle to fill.
        for (int i = 0; i < 60 && !woodObjective.isFull; i++) Taps.idle(1000);
        assertTrue("120 wood: the objective is full", woodObjective.isFull);
        // A short idle lets the game run on after the objective fills, before gameOver is read.
        Taps.idle(100);
        assertFalse("the tutorial's chain ends it, not its wood", view.gameOver);
    }

    @Test
    public void placingIsRefusedOnBlockedLandAndWithTooLittleStockAndCancelEndsIt() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 20);
        assertEquals(BuildingType.HOUSE_PEASANTSIZED, view.placingType);
        int gold = view.gold, castle = view.levelCastle.pos;
        // A tap on the castle's own tile must leave the castle there, show the warning and charge
        // nothing.
        Taps.tapTile(activity, castle);
        assertEquals(view.levelCastle, at(view, castle));
        assertEquals("You can't build there", view.currentWarnTextBox.text);
        assertEquals(gold, view.gold);
        // Button 549 ends placing, after which placingType reads null.
        Taps.tapButton(activity, 549);
        assertNull(view.placingType);

        // the page's last slot: the second house page
        Taps.tapButton(activity, 24);
        assertTrue(view.isGroupShown("house2"));
        Taps.tapButton(activity, 339);
        assertEquals(BuildingType.STATUE_KING, view.placingType);
        Taps.tapTile(activity, castle - 4);
        // A refusal for too little gold keeps the statue armed, unlike a successful placement,
        // which clears placingType.
        assertNull("the statue costs more gold than there is", at(view, castle - 4));
        assertEquals("Not enough gold", view.currentWarnTextBox.text);
        assertEquals(BuildingType.STATUE_KING, view.placingType);
        Taps.tapButton(activity, 549);
        assertNull(view.placingType);
    }

    @Test
    public void aHouseDraggedFromItsButtonFollowsTheFingerAndLandsWhereItLifts() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButtonTop(activity, 7);
        android.graphics.Rect button = view.buttons[20].buttonRect;
        int pos = view.levelCastle.pos - 4;
        MapTile tile = view.maptiles[pos];
        // Screen position of the tile's centre: its map coordinates minus the camera offset, plus
        // half a tile each way.
        float x = tile.x - view.zaCamera.cameraX + view.tileWidth / 2f, y = tile.y - view.zaCamera.cameraY + view.tileHeight / 2f;
        // All three events share one down time, so they form a single gesture: DOWN on the button
        // arms the type, MOVE carries the ghost, UP places it.
        long down = android.os.SystemClock.uptimeMillis();
        Taps.send(activity.getWindow(), android.view.MotionEvent.ACTION_DOWN, button.exactCenterX(), button.exactCenterY(), down);
        assertEquals(BuildingType.HOUSE_PEASANTSIZED, view.placingType);
        Taps.send(activity.getWindow(), android.view.MotionEvent.ACTION_MOVE, x, y, down);
        assertEquals("the ghost follows the finger", pos, view.placementPos);
        Taps.send(activity.getWindow(), android.view.MotionEvent.ACTION_UP, x, y, down);
        assertEquals("the lift places it", BuildingType.HOUSE_PEASANTSIZED, at(view, pos).type);
        assertNull(view.placingType);
    }

    @Test
    public void aWallLineAutotilesEraseRemovesAPieceAndRepairRestoresHitPoints() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // first is two positions before the castle and three rows up; the pieces go down a column
        // at first, first + side and first + 2 * side.
        int side = view.gridSide, first = view.levelCastle.pos - 2 - 3 * side, gold = view.gold;
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 5);
        Taps.tapButton(activity, 41);
        // Walls stay armed after each piece, so three taps make a vertical line of three without
        // reopening the menu.
        for (int k = 0; k < 3; k++) Taps.tapTile(activity, first + k * side);
        assertEquals("walls stay armed", BuildingType.WOODENWALL, view.placingType);
        Taps.tapButton(activity, 549);
        // Three pieces at 60 gold each.
        assertEquals(gold - 3 * 60, view.gold);
        for (int k = 0; k < 3; k++) {
            Building piece = at(view, first + k * side);
            assertTrue(BuildingCategories.isWoodenWallType(piece.type));
            // WALL_WOOD00 is the lone-piece shape, so each piece of a joined line must take
            // another.
            assertNotEquals("joined to the line, not a lone piece", BuildingType.WALL_WOOD00, piece.type);
        }

        Taps.tapButton(activity, 1);
        // Erasing the middle piece leaves first with no wall neighbour, so it falls back to the
        // lone shape.
        Taps.tapTile(activity, first + side);
        assertFalse("erased", view.maptiles[first + side].hasBuilding);
        assertEquals("the end is a lone piece again", BuildingType.WALL_WOOD00, at(view, first).type);
        Taps.tapButton(activity, 1);

        Building end = at(view, first);
        // These taps damage the end piece; the only check made on them is that its hit points fall
        // below base.
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 328);
        Taps.tapButton(activity, 319);
        Taps.tapTile(activity, first);
        Taps.tapButton(activity, 311);
        assertTrue("damaged", end.hitPoints < end.baseHitPoints);
        // Gold is taken again after the damaging taps, so the difference below is the repair's
        // charge alone.
        gold = view.gold;
        Taps.tapButton(activity, 294);
        Taps.tapTile(activity, first);
        assertEquals(end.baseHitPoints, end.hitPoints);
        assertEquals("repair costs a share of the price", gold - 1, view.gold);
    }
}
