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

/** J24 dialog boxes, J25 the guided tutorial, J22 the inn's travellers: from the start, with real taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StoryTest {

    static void tapBox(GameActivity activity) {
        Dialogbox_big box = activity.gameView.currentDialogBox;
        Taps.tap(activity, box.x + 2, box.y + 2);
    }

    static String boxName(GameView view) {
        return view.currentDialogBox == null ? null : view.currentDialogBox.boxName;
    }

    /** Taps the open boxes on until the box named opens. */
    static void tapBoxesUntil(GameActivity activity, String name) {
        for (int i = 0; i < 20 && !name.equals(boxName(activity.gameView)); i++) tapBox(activity);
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
        HudControlsTest.tap(activity, 4);
        assertEquals(1, view.gameSpeed);
        assertTrue(box.canBeSkippedNow);
        assertEquals(box.countPageCharacters(), box.visibleCharacterCount);
        tapBox(activity);
        assertEquals("its follow-up is null: the tutorial's chain goes on", "tutorial_box_2", boxName(view));
        assertEquals("king", view.currentDialogBox.type_like_wizard_or_king);
        tapBox(activity);
        tapBox(activity);
        assertEquals("the factory's follow-up", "tutorial_box_3", boxName(view));
        tapBoxesUntil(activity, "tutorial_box_5_constructTheWoodcutter");
        // this one lets the buttons work beside it
        HudControlsTest.tap(activity, 4);
        assertEquals(2, view.gameSpeed);
        assertEquals("tutorial_box_5_constructTheWoodcutter", boxName(view));
        tapBox(activity);
        tapBox(activity);
        assertNull("the chain waits for the woodcutter", view.currentDialogBox);
    }

    @Test
    public void thePointerFollowsTheMenusAndGameEventsOpenTheirBoxes() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.tutorial_walllevel);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Highlighter h = view.currentHighlighter;
        assertEquals("tutorial_hammer_2", h.type);
        assertTrue(view.buttons[7].buttonRect.contains(h.x - 93, h.y + 35));
        // the hammer opens the build panel; its category buttons then show
        HudControlsTest.tap(activity, 7);
        assertEquals("tutorial_axe_2", view.currentHighlighter.type);
        HudControlsTest.tap(activity, 141);
        assertEquals("tutorial_woodcutter", view.currentHighlighter.type);
        assertTrue(view.currentHighlighter.isBuildingPlacementDragInstruction);
        assertTrue(view.buttons[26].buttonRect.contains(view.currentHighlighter.x - 93, view.currentHighlighter.y + 35));
        HudControlsTest.tap(activity, 128);
        assertEquals("the bread menu: back to the axe", "tutorial_axe_2", view.currentHighlighter.type);
        HudControlsTest.tap(activity, 7);
        assertEquals("the panel closed: back to the hammer", "tutorial_hammer_2", view.currentHighlighter.type);

        // the events issue 19 raises where they happen; one the chain does not wait for does nothing
        view.onTutorialEvent("housePlaced");
        assertNull(view.currentDialogBox);
        for (String event : new String[]{"woodcutterplaced", "lumberjack_has_planks", "storageplaced", "granaryplaced",
                "granaryclicked", "hunterplaced", "hunterreturnedwithmeat", "appleOrchardplaced"}) {
            view.onTutorialEvent(event);
        }
        assertEquals("tutorial_box_12_appleOrchardplaced", boxName(view));
        assertEquals("tutorial_hammer_6", view.currentHighlighter.type);
        assertTrue(view.placeBuilding(zaInterface.BuildingType.HOUSE_PEASANTSIZED, 34 * view.gridSide + 20, false) >= 0);
        view.onTutorialEvent("housePlaced");
        assertEquals("tutorial_housePlaced", boxName(view));
        // the food goals the hunter's box set: their box once all of them are full
        ProgressCircle meat = view.progressCircles[1], apples = view.progressCircles[2];
        assertEquals("tutorial_apples", apples.type);
        apples.currentValue = apples.maxValue;
        Taps.idle(50);
        assertEquals("tutorial_housePlaced", boxName(view));
        meat.currentValue = meat.maxValue;
        Taps.idle(50);
        assertEquals("tutorial_box_14_collectedthefood", boxName(view));
    }

    @Test
    public void innTravellersArriveLeaveWhenLeftAloneAndJoinWhenHired() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.tutorial_walllevel);
        LevelStartTest.tapAwayDialogBoxes(activity);
        int inn = view.placeBuilding(zaInterface.BuildingType.INN, 30 * view.gridSide + 20, false);
        HudControlsTest.tap(activity, 4);
        HudControlsTest.tap(activity, 4);
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 300 && view.currentDialogBox == null; i++) Taps.idle(100);
            LivingBeing carriage = view.livingBeings[view.innCarriage];
            assertEquals(zaInterface.UnitType.carriage, carriage.type);
            assertFalse(carriage.arrivalInFrontOfInnShouldTriggerEvent);
            assertEquals(GameView.INN_BOX + GameView.INN_TRAVELER_GROUPS[view.innTravelerGroup].split(" ")[0], boxName(view));
            LevelStartTest.tapAwayDialogBoxes(activity);
            assertEquals("clickInn_arrowtype", view.currentHighlighter.type);
            if (round == 0) {
                for (int i = 0; i < 300 && view.innCarriage >= 0; i++) Taps.idle(100);
                assertTrue("left alone, it left", carriage.wantsToLeaveInnIfPossible);
                assertEquals(-1, view.innCarriage);
                continue;
            }
            int before = 0, after = 0;
            for (LivingBeing being : view.livingBeings) if (being != null && !being.hostility) before++;
            view.gold = view.innTravelerPrice();
            // the camera over the inn, as a drag pans it, and a tap on the inn
            Building b = view.buildings[inn];
            view.zaCamera.cameraX = b.x + b.drawOffsetX + b.buildingBitmap.getWidth() / 2 - 400;
            view.zaCamera.cameraY = b.y + b.drawOffsetY - b.z + b.buildingBitmap.getHeight() / 2 - 200;
            Taps.tap(activity, 400, 200);
            assertEquals("paid", 0, view.gold);
            for (LivingBeing being : view.livingBeings) if (being != null && !being.hostility) after++;
            int hired = 0;
            for (String unit : GameView.INN_TRAVELER_GROUPS[view.innTravelerGroup].split(" ")[1].split(";")) {
                hired += Integer.parseInt(unit.split("\\*")[1]);
            }
            assertEquals("they joined", before + hired, after);
            assertTrue(carriage.wantsToLeaveInnIfPossible);
            assertNull(view.currentHighlighter);
        }
    }

    @Test
    public void unknownBoxesOpenNothingPanBoxesMoveTheCameraAndTheWoodcutterIsFollowed() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.tutorial_walllevel);
        LevelStartTest.tapAwayDialogBoxes(activity);
        assertFalse(view.openDialogBox("no_such_box"));
        assertNull(view.currentDialogBox);

        view.zaCamera.cameraX = view.zaCamera.cameraY = 0;
        assertTrue(view.openDialogBox("tutorial_thirdpart_firstPanToCastle"));
        Taps.idle(GameView.FRAME_MS * (GameView.PAN_TICKS + 4));
        MapTile castle = view.maptiles[view.levelCastle.pos];
        assertEquals(view.cameraXFor(castle.x + view.tileWidth / 2), view.zaCamera.cameraX);
        assertEquals(view.cameraYFor(castle.y + view.tileHeight / 2), view.zaCamera.cameraY);

        // the woodcutter's worker, as issue 19 gives a placed woodcutter one
        LivingBeing lumberjack = view.livingBeings[view.placeBeing(zaInterface.UnitType.peasant, 40 * view.gridSide + 40, false)];
        lumberjack.setWorkplace(zaInterface.BuildingType.WOODCUTTERY, 0, view.livingBeingBitmaps);
        assertTrue(view.openDialogBox("tutorial_box_6_woodcutterplaced"));
        LevelStartTest.tapAwayDialogBoxes(activity);
        Taps.idle(50);
        assertEquals(view.cameraXFor((int) lumberjack.x), view.zaCamera.cameraX);
        assertEquals(view.cameraYFor((int) lumberjack.y), view.zaCamera.cameraY);
    }
}
