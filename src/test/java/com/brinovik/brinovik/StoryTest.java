package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Dialog boxes, the guided tutorial, the inn's travellers: from the start, with real taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StoryTest {

    static String boxName(GameView view) {
        return view.currentDialogBox == null ? null : view.currentDialogBox.boxName;
    }

    /** Taps the open boxes on until the box named opens. */
    static void tapBoxesUntil(GameActivity activity, String name) {
        for (int i = 0; i < 20 && !name.equals(boxName(activity.gameView)); i++) Taps.tapBox(activity);
        assertEquals(name, boxName(activity.gameView));
    }

    @Test
    public void theTutorialsBoxesTypeOutAndATapShowsAllThenTheNextBox() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.tutorial_walllevel);
        Taps.idle(50);
        Dialogbox_big box = view.currentDialogBox;
        assertEquals("tutorial_box_0", box.boxName);
        assertEquals("wizard", box.type_like_wizard_or_king);
        int shown = box.visibleCharacterCount;
        Taps.idle(100);
        assertTrue("typing out", shown < box.visibleCharacterCount && box.visibleCharacterCount < box.countPageCharacters());
        // a box that allows no button press takes the tap on the speed button
        Taps.tapButton(activity, 4);
        assertEquals(1, view.gameSpeed);
        assertTrue(box.canBeSkippedNow);
        assertEquals(box.countPageCharacters(), box.visibleCharacterCount);
        // the box as drawn holds the text laid out in it: its panel lies under where the third line starts and where lines wrap
        int panel = box.dialogBitmap.getPixel(box.dialogBitmap.getWidth() / 2, box.dialogBitmap.getHeight() / 2);
        android.graphics.Bitmap shot = GameStart.drawn(activity.getWindow().getDecorView());
        assertEquals(panel, shot.getPixel(box.x + box.textX - 2, box.y + box.textY3 + 2));
        assertEquals(panel, shot.getPixel(box.x + (int) (box.dialogBitmap.getWidth() * 1.45f) - 2, box.y + box.textY1));
        Taps.tapBox(activity);
        assertEquals("its follow-up is null: the tutorial's chain goes on", "tutorial_box_2", boxName(view));
        assertEquals("king", view.currentDialogBox.type_like_wizard_or_king);
        shot = GameStart.drawn(activity.getWindow().getDecorView());
        assertTrue("the king's box reads apart from the wizard's", panel != shot.getPixel(box.x + box.textX - 2, box.y + box.textY3 + 2));
        Taps.tapBox(activity);
        Taps.tapBox(activity);
        assertEquals("the factory's follow-up", "tutorial_box_3", boxName(view));
        tapBoxesUntil(activity, "tutorial_box_5_constructTheWoodcutter");
        // this one lets the buttons work beside it
        Taps.tapButton(activity, 4);
        assertEquals(2, view.gameSpeed);
        assertEquals("tutorial_box_5_constructTheWoodcutter", boxName(view));
        Taps.tapBox(activity);
        Taps.tapBox(activity);
        assertNull("the chain waits for the woodcutter", view.currentDialogBox);
    }

    /** A tap where the tutorial's hand points. */
    static void tapPointer(GameActivity activity) {
        Highlighter h = activity.gameView.currentHighlighter;
        Taps.tap(activity, h.x, h.y);
    }

    /** Follows the hand through the build menus to its building's button, then taps tile pos until the wood for it has come. */
    static void buildAtPointer(GameActivity activity, int pos) {
        GameView view = activity.gameView;
        for (int i = 0; i < 3 && !view.currentHighlighter.isBuildingPlacementDragInstruction; i++) tapPointer(activity);
        tapPointer(activity);
        for (int i = 0; i < 60 && view.placingType != null; i++) {
            if (i > 0) Taps.idle(500);
            Taps.tapTile(activity, pos);
        }
    }

    static void waitForBox(GameActivity activity, String name) throws InterruptedException {
        Taps.idleUntil(() -> name.equals(boxName(activity.gameView)), 500, 120 * 500);
        assertEquals(name, boxName(activity.gameView));
    }

    /** The player's tutorial: the hand through the menus, boxes opened by placements, deliveries, a tap on the granary and the food goals. */
    @Test
    public void thePointerFollowsTheMenusAndGameEventsOpenTheirBoxes() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        assertEquals("tutorial_hammer_2", view.currentHighlighter.type);
        // the hammer opens the build panel; its category buttons then show
        tapPointer(activity);
        assertTrue(view.isGroupShown("house"));
        assertEquals("tutorial_axe_2", view.currentHighlighter.type);
        tapPointer(activity);
        assertEquals("tutorial_woodcutter", view.currentHighlighter.type);
        assertTrue(view.currentHighlighter.isBuildingPlacementDragInstruction);
        Taps.tapButton(activity, 128);
        assertEquals("the bread menu: back to the axe", "tutorial_axe_2", view.currentHighlighter.type);
        Taps.tapButtonTop(activity, 7);
        assertEquals("the panel closed: back to the hammer", "tutorial_hammer_2", view.currentHighlighter.type);

        int castle = view.levelCastle.pos, side = view.gridSide;
        buildAtPointer(activity, castle - 4);
        assertEquals("tutorial_box_6_woodcutterplaced", boxName(view));
        LevelStartTest.tapAwayDialogBoxes(activity);
        LivingBeing lumberjack = view.livingBeings[view.buildings[view.buildingIndexAt(castle - 4)].assignedWorker];
        assertEquals("the camera follows the lumberjack", view.cameraXFor((int) lumberjack.x), view.zaCamera.cameraX);
        assertEquals(view.cameraYFor((int) lumberjack.y), view.zaCamera.cameraY);
        // a drag ends the following: the castle's tile to (300, 150), clear of the bars and the build panel
        MapTile middle = view.maptiles[castle];
        float dx = middle.x - view.zaCamera.cameraX + view.tileWidth / 2f - 300, dy = middle.y - view.zaCamera.cameraY + view.tileHeight / 2f - 150;
        Taps.drag(activity, 270 + dx / 2, 200 + dy / 2, 270 - dx / 2, 200 - dy / 2, 4);
        // the build menu closed: on this screen it lies over speed
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        waitForBox(activity, "tutorial_box_7_lumberjack_has_planks");
        assertEquals("tutorial_hammer_1", view.currentHighlighter.type);
        LevelStartTest.tapAwayDialogBoxes(activity);
        buildAtPointer(activity, castle - 2 + 2 * side);
        assertEquals("tutorial_box_8_storageplaced", boxName(view));
        LevelStartTest.tapAwayDialogBoxes(activity);
        buildAtPointer(activity, castle + 3 * side);
        assertEquals("tutorial_clickGranary_arrowtype", view.currentHighlighter.type);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Taps.tapTile(activity, castle + 3 * side);
        assertEquals("the granary tapped", "tutorial_hammer_4", view.currentHighlighter.type);
        Taps.tapTile(activity, castle + 3 * side);
        assertNull("an event the chain does not wait for does nothing", view.currentDialogBox);
        assertEquals("tutorial_hammer_4", view.currentHighlighter.type);
        // the taps on the granary also selected the king beside it: the overview's box lies over the
        // bottom bar, and its close ends the selection
        Taps.tapButton(activity, 554);
        buildAtPointer(activity, castle + 3);
        assertEquals("tutorial_box_11_hunterplaced", boxName(view));
        LevelStartTest.tapAwayDialogBoxes(activity);
        waitForBox(activity, "tutorial_box_11point5_hunterreturnedwithmeat");
        LevelStartTest.tapAwayDialogBoxes(activity);
        ProgressCircle meat = view.progressCircles[1], apples = view.progressCircles[2];
        assertEquals("tutorial_apples", apples.type);
        buildAtPointer(activity, castle + 3 + 2 * side);
        assertEquals("tutorial_box_12_appleOrchardplaced", boxName(view));
        LevelStartTest.tapAwayDialogBoxes(activity);
        // the food is in before the chain waits for it: the chain takes its event when it comes to it
        Taps.idleUntil(() -> meat.isFull && apples.isFull, 500, 240 * 500);
        buildAtPointer(activity, castle - 1 - side);
        assertEquals("tutorial_housePlaced", boxName(view));
        tapBoxesUntil(activity, "tutorial_box_14_collectedthefood");
        assertTrue("the workers filled the food goals", meat.isFull && apples.isFull);
        // the wood circle moves no chain on and ends nothing: past its 120 wood the level goes on to the chain's last box
        Taps.idleUntil(() -> view.progressCircles[0].isFull, 500, 120 * 500);
        assertTrue(view.progressCircles[0].isFull && !view.gameOver);
        tapBoxesUntil(activity, "tutorial_box_15_whatANiceWayToEndTheDay");
        Taps.idle(100);
        assertFalse(view.gameOver);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Taps.idle(50);
        assertTrue("its chain run through, the tutorial is won", view.gameWon);
    }

    @Test
    public void innTravellersArriveLeaveWhenLeftAloneAndJoinWhenHired() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        // the inn from the build panel's second house page, for all the level's starting gold
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 24);
        Taps.tapButton(activity, 338);
        assertEquals(3000, view.gold);
        int pos = view.levelCastle.pos - 2 + 2 * view.gridSide;
        Taps.tapTile(activity, pos);
        Building inn = BuildingTest.at(view, pos);
        assertEquals(zaInterface.BuildingType.INN, inn.type);
        assertEquals("paid from the starting stock", 0, view.gold);
        // the highest taxes from the people menu, to earn the travellers' price
        // speed first: the build menu and the people menu that the taxes open lie over the speed button on this screen
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        Taps.highestTaxes(activity);
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 300 && view.currentDialogBox == null; i++) Taps.idle(100);
            LivingBeing carriage = view.livingBeings[view.innCarriage];
            assertEquals(zaInterface.UnitType.carriage, carriage.type);
            assertFalse(carriage.arrivalInFrontOfInnShouldTriggerEvent);
            assertEquals(GameView.INN_BOX + GameView.INN_TRAVELER_GROUPS[view.innTravelerGroup].split(" ")[0], boxName(view));
            // the carriage waits while its box is open: time to earn the price (thousands, LivingBeing.getPrice)
            for (int i = 0; i < 300 && round == 1 && view.gold < view.innTravelerPrice(); i++) Taps.idle(1000);
            String hand = view.currentHighlighter.type;
            LevelStartTest.tapAwayDialogBoxes(activity);
            assertEquals("clickInn_arrowtype", view.currentHighlighter.type);
            if (round == 0) {
                for (int i = 0; i < 300 && view.innCarriage >= 0; i++) Taps.idle(100);
                assertTrue("left alone, it left", carriage.wantsToLeaveInnIfPossible);
                assertEquals(-1, view.innCarriage);
                assertEquals("the hand is back", hand, view.currentHighlighter.type);
                tapPointer(activity);
                assertEquals("a press moves its chain on", "tutorial_axe_2", view.currentHighlighter.type);
                continue;
            }
            int before = 0, after = 0;
            for (LivingBeing being : view.livingBeings) if (being != null && !being.hostility) before++;
            int gold = view.gold;
            // a drag from the inn pans the camera and hires nobody
            int cameraX = view.zaCamera.cameraX;
            float innX = inn.x + inn.drawOffsetX - cameraX + inn.buildingBitmap.getWidth() / 2f;
            float innY = inn.y + inn.drawOffsetY - inn.z - view.zaCamera.cameraY + inn.buildingBitmap.getHeight() / 2f;
            Taps.drag(activity, innX, innY, innX - 100, innY - 50, 4);
            assertEquals("the camera panned", cameraX + 100, view.zaCamera.cameraX, 1f);
            assertTrue("nothing spent", view.gold >= gold && view.innOfferTicks > 0);
            Taps.tap(activity, inn.x + inn.drawOffsetX - view.zaCamera.cameraX + inn.buildingBitmap.getWidth() / 2f,
                    inn.y + inn.drawOffsetY - inn.z - view.zaCamera.cameraY + inn.buildingBitmap.getHeight() / 2f);
            assertEquals("paid (a step's taxes may come in)", gold - view.innTravelerPrice(), view.gold, 500);
            for (LivingBeing being : view.livingBeings) if (being != null && !being.hostility) after++;
            int hired = 0;
            for (String unit : GameView.INN_TRAVELER_GROUPS[view.innTravelerGroup].split(" ")[1].split(";")) {
                hired += Integer.parseInt(unit.split("\\*")[1]);
            }
            assertEquals("they joined", before + hired, after);
            assertTrue(carriage.wantsToLeaveInnIfPossible);
            assertEquals(hand, view.currentHighlighter.type);
        }
    }

    /** A story box opened over the carriage's box: the offer begins all the same. */
    @Test
    public void theInnOffersWhenAStoryBoxOpensOverItsBox() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        int castle = view.levelCastle.pos, side = view.gridSide;
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 24);
        Taps.tapButton(activity, 338);
        Taps.tapTile(activity, castle - 2 + 2 * side);
        assertEquals(zaInterface.BuildingType.INN, BuildingTest.at(view, castle - 2 + 2 * side).type);
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        Taps.highestTaxes(activity);
        // the woodcutter's button, and the finger held on its tile until the carriage's box opens: the lift places it
        for (int i = 0; i < 4 && view.placingType == null; i++) tapPointer(activity);
        MapTile tile = view.maptiles[castle - 4];
        float x = tile.x - view.zaCamera.cameraX + view.tileWidth / 2f, y = tile.y - view.zaCamera.cameraY + view.tileHeight / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        Taps.send(activity.getWindow(), android.view.MotionEvent.ACTION_DOWN, x, y, down);
        Taps.idleUntil(() -> boxName(view) != null && view.gold >= 300, 100, 120_000);
        assertTrue(boxName(view).startsWith(GameView.INN_BOX));
        Taps.send(activity.getWindow(), android.view.MotionEvent.ACTION_UP, x, y, down);
        assertEquals("the woodcutter's box over the inn's", "tutorial_box_6_woodcutterplaced", boxName(view));
        LevelStartTest.tapAwayDialogBoxes(activity);
        assertTrue("the offer stands", view.innOfferTicks > 0);
        assertEquals("clickInn_arrowtype", view.currentHighlighter.type);
    }

    @Test
    public void banditCanyonsUnitsAreSelectedTogetherAndItsStoryGoesOnToTheLog() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.banditCanyon);
        GameView view = activity.gameView;
        // the select tool, then a drag over the map: its archers and spearmen
        Taps.tapButton(activity, 2);
        Taps.drag(activity, 140, 75, 799, 479, 4);
        assertEquals("canyon_tutorial_usedManySelect", boxName(view));
        // on to the pan box that shows the log to delete
        tapBoxesUntil(activity, "tutorial_canyon_pannedToLog");
    }

    /** An unknown id opens nothing; a pan box opened by hand moves the camera. */
    @Test
    public void unknownBoxesOpenNothingAndPanBoxesMoveTheCamera() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        assertFalse(view.openDialogBox("no_such_box"));
        assertNull(view.currentDialogBox);

        Taps.drag(activity, 100, 100, 500, 300, 4);
        assertTrue(view.openDialogBox("tutorial_thirdpart_firstPanToCastle"));
        Taps.idle(GameView.FRAME_MS * (GameView.PAN_TICKS + 4));
        MapTile castle = view.maptiles[view.levelCastle.pos];
        assertEquals(view.cameraXFor(castle.x + view.tileWidth / 2), view.zaCamera.cameraX);
        assertEquals(view.cameraYFor(castle.y + view.tileHeight / 2), view.zaCamera.cameraY);
    }

    /** The pause tool's panel hides the hand, which pointed through it at the panel's main menu. */
    @Test
    public void thePausedPanelShowsNoHand() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 3);
        assertTrue(view.gamePaused);
        Highlighter h = view.currentHighlighter;
        assertEquals("the pointer stays for later", "tutorial_hammer_2", h.type);
        android.graphics.Bitmap hand = view.highlighterBitmap, shot = GameStart.drawn(activity.getWindow().getDecorView());
        int x0 = (int) h.getAnimDrawX(), y0 = (int) h.getAnimDrawY(), shown = 0;
        for (int y = 0; y < hand.getHeight(); y++) {
            for (int x = 0; x < hand.getWidth(); x++) {
                int px = hand.getPixel(x, y);
                if (android.graphics.Color.alpha(px) == 255 && x0 + x < shot.getWidth() && y0 + y < shot.getHeight()
                        && shot.getPixel(x0 + x, y0 + y) == px) shown++;
            }
        }
        assertEquals("no pixel of the hand over the panel", 0, shown);
    }
}
