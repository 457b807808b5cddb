/*
 * Opens levels through LevelStartTest.play and checks the economy through real taps and idle time,
 * then reads GameView fields and drawn pixels. The first test reads the starting stock and opens
 * the top bar's pages. It then raises taxes and compares gold, happiness and two screenshots. The
 * other tests build a fishing station and a pig farm with the same menu taps, or wait for falling
 * food to raise the warning. Time limits are counted in calls to Taps.idle or Taps.idleUntil, not
 * in game ticks.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stock on the top bar and its pages, the people menu's taxes, the food warning, in a level opened from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class EconomyTest {

    /**
     * Returns true at the first pixel inside area that differs between the two bitmaps. Top and
     * left are inclusive, bottom and right exclusive. An empty rectangle returns false, and the
     * area must lie inside both bitmaps.
     */
    static boolean differ(Bitmap a, Bitmap b, Rect area) {
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTopBarShowsTheStockItsTapsOpenThePagesAndTaxesBringGoldAgainstHappiness() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        assertEquals(view.startingStock("gold"), view.gold);
        assertEquals("the starting food is bread", view.startingStock("food"), view.bread);
        // This screenshot is the baseline for the top bar comparisons at the end of the test,
        // taken before any tap changes the bar.
        Bitmap before = GameStart.drawn(view);
        Taps.tapButton(activity, 199);
        assertTrue(view.isGroupShown("resources_log"));
        Taps.tapButton(activity, 201);
        assertTrue(view.isGroupShown("resources_bread"));
        assertFalse(view.isGroupShown("resources_log"));
        Taps.tapButton(activity, 198);
        assertTrue(view.isGroupShown("peoplemenu"));

        // Gold is read after the pages opened and before any tax is set, so the idle that follows
        // must leave it unchanged.
        int gold = view.gold;
        Taps.idle(1200);
        assertEquals("no taxes, no income", gold, view.gold);
        // The assertion expects three taps on 81 and one on 80 to leave taxes at 2. This matches
        // the portrait test in HudControlsTest, where one tap on 81 from the start gives 1.
        Taps.tapButton(activity, 81);
        Taps.tapButton(activity, 81);
        Taps.tapButton(activity, 81);
        Taps.tapButton(activity, 80);
        assertEquals(2, view.taxes);
        Taps.idle(6000);
        assertTrue("taxes bring gold", view.gold > gold);
        assertTrue("and cost happiness", view.happiness < 50);
        Bitmap after = GameStart.drawn(view);
        // Both screenshots are whole GameView drawings of the same size. Only button 198's
        // rectangle must change between them, while button 199's stays identical pixel for pixel.
        assertTrue("the top bar shows the new gold", differ(before, after, view.buttons[198].buttonRect));
        assertFalse("and the same wood", differ(before, after, view.buttons[199].buttonRect));
    }

    @Test
    public void aFishingStationOnWaterGetsItsFisherOnDryLandAndFishComes() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.halfCircleShoreSettlement);
        GameView view = activity.gameView;
        // four drags take the camera to the lake's east shore; the station goes on its edge, water below it
        for (int i = 0; i < 4; i++) Taps.drag(activity, 540, 240, 40, 240, 10);
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 128);
        Taps.tapButtonTop(activity, 157);
        Taps.tapButtonTop(activity, 159);
        Taps.tapButton(activity, 72);
        // The tile at column 29, row 16 of the row-major grid. The tile at pos + gridSide, checked
        // below, is the one directly beneath it in row 17, and both must be water.
        int pos = 16 * view.gridSide + 29;
        Taps.tapTile(activity, pos);
        // buildingIndexAt maps the tapped tile into the buildings array, so the station must stand
        // on exactly that tile.
        assertEquals(zaInterface.BuildingType.FISHING_STATION, view.buildings[view.buildingIndexAt(pos)].type);
        assertTrue(view.maptiles[pos].isWaterTile && view.maptiles[pos + view.gridSide].isWaterTile);
        // the build menu closed: on this screen it lies over speed
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        // Polls for at most 40 calls of Taps.idle(1000) at triple speed and stops as soon as any
        // fish is in stock.
        for (int i = 0; i < 40 && view.stockOf("fish") == 0; i++) Taps.idle(1000);
        assertTrue("the fisher brought fish", view.stockOf("fish") > 0);
    }

    /** A pig farm from the build menu: its farmer (a peasant hired) walks there and back with frames, not the 1x1 placeholder. */
    @Test
    public void aPigFarmsFarmerWalksVisibly() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        Taps.tapButtonTop(activity, 7);
        Taps.tapButton(activity, 128);
        Taps.tapButtonTop(activity, 157);
        Taps.tapButtonTop(activity, 159);
        Taps.tapButton(activity, 70);
        // Four tiles before the castle's index, which is in the same row as long as the castle
        // stands at least four columns from the west edge.
        int pos = view.levelCastle.pos - 4;
        Taps.tapTile(activity, pos);
        Building farm = view.buildings[view.buildingIndexAt(pos)];
        assertEquals(zaInterface.BuildingType.PIG_FARM, farm.type);
        // assignedWorker is an index into livingBeings, so the farm has its worker as soon as it
        // is placed.
        LivingBeing farmer = view.livingBeings[farm.assignedWorker];
        assertEquals(zaInterface.UnitType.pigFarmer, farmer.type);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Taps.tapButtonTop(activity, 7);
        Taps.speedThree(activity);
        // idleUntil returns whether the condition came true before its limit. A farmer whose state
        // name never starts with "walk" fails the assertion.
        assertTrue("he walks", Taps.idleUntil(() -> farmer.currentState.name().startsWith("walk"), 50, 20_000));
        // The current frame must be wider than one pixel and must not be the same object as
        // livingBeingBitmaps[204].
        assertTrue("with frames", farmer.getCurrentBitmap().getWidth() > 1 && farmer.getCurrentBitmap() != view.livingBeingBitmaps[204]);
    }

    @Test
    public void aFallingFoodStockShowsTheWarning() throws Exception {
        // a level without waves: firstSiege's king and archers beat its waves, and so win it, before a minute of samples
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tutorial_walllevel);
        GameView view = activity.gameView;
        int food = view.food;
        Taps.speedThree(activity);
        // Polls for at most 40 calls of Taps.idle(1000) until a warning box exists. If none
        // appears, reading its text below fails with a NullPointerException.
        for (int i = 0; i < 40 && view.currentWarnTextBox == null; i++) Taps.idle(1000);
        assertTrue("the people ate", view.food < food);
        assertEquals("Food is running low", view.currentWarnTextBox.text);
        // The warning must not come before 360 times FOOD_SAMPLE_TICKS ticks. For example, with
        // FOOD_SAMPLE_TICKS of 10, gameTick must have reached 3600.
        assertTrue("after a minute of samples", view.gameTick >= 360 * GameView.FOOD_SAMPLE_TICKS);
    }
}
