/*
 * Checks the custom-battle setup reached from the title screen. It has a list of level rows with
 * name and cost, four sliders (difficulty, starting resources, events, trading) labelled per level
 * from string resources, a start button and a back button. Tests open the setup from a fresh
 * launch, move sliders by tapping their tracks through slide, and pick rows. They check that start
 * hands the chosen level and the four slider values to the GameView. The last test builds a
 * CustomSlider directly to check its label for an out-of-range level and that its listener hears
 * only moves made by the user.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.SeekBar;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The custom-battle setup that the title opens, its level list, its sliders and its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class CustomBattleTest {

    /**
     * Opens the setup through LevelStartTest from a new launch; each UI test starts here.
     */
    static GameActivity openSetup() throws Exception {
        return LevelStartTest.openCustomBattle((GameActivity) GameStart.launch());
    }

    /**
     * The slider's text label, which names its current level.
     */
    static String label(GameActivity activity, int slider) {
        return ((CustomSlider) activity.findViewById(slider)).label.getText().toString();
    }

    /** A tap on the slider's track where its seek bar takes the given level. */
    static void slide(GameActivity activity, int slider, int level) {
        SeekBar bar = ((CustomSlider) activity.findViewById(slider)).seekBar;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // track is the width between the paddings, and the tap lands at level / max of it, centred
        // vertically. Example: width 300, paddings of 16, max 6 and level 3 give x = left + 16 +
        // 268 * 3 / 6 = left + 150.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        Taps.tap(activity, at[0] + bar.getPaddingLeft() + track * level / bar.getMax(), at[1] + bar.getHeight() / 2f);
    }

    @Test
    public void theTitleOpensTheLevelListAndTheSliders() throws Exception {
        GameActivity activity = openSetup();
        LevelViewHolder first = LevelStartTest.row(activity, 0);
        assertEquals("Plains 1v1", first.nameText.getText().toString());
        assertEquals("8", first.costText.getText().toString());
        // The list has one row past the last level, a disabled placeholder, so its index equals
        // the level count.
        LevelViewHolder last = LevelStartTest.row(activity, LevelCatalog.levels.size());
        assertEquals(activity.getString(R.string.custom_battle_more_levels_coming_soon), last.nameText.getText().toString());
        assertFalse(last.itemView.isEnabled());
        assertEquals(activity.getString(R.string.difficulty_slider_level0), label(activity, R.id.custom_battle_difficulty));
        assertEquals(activity.getString(R.string.startingresources_slider_level0), label(activity, R.id.custom_battle_resources));
        assertEquals(activity.getString(R.string.events_slider_level0), label(activity, R.id.custom_battle_events));
        assertEquals(activity.getString(R.string.trading_slider_level0), label(activity, R.id.custom_battle_trading));
    }

    @Test
    public void theTradingSliderMovedToTwoShowsItsLevelTwoLabel() throws Exception {
        GameActivity activity = openSetup();
        slide(activity, R.id.custom_battle_trading, 2);
        assertEquals(activity.getString(R.string.trading_slider_level2), label(activity, R.id.custom_battle_trading));
    }

    @Test
    public void theSecondRowAndStartOpenThatLevelWithTheSlidersValues() throws Exception {
        GameActivity activity = openSetup();
        slide(activity, R.id.custom_battle_difficulty, 5);
        slide(activity, R.id.custom_battle_resources, 3);
        slide(activity, R.id.custom_battle_events, 6);
        slide(activity, R.id.custom_battle_trading, 1);
        Taps.tap(activity, LevelStartTest.row(activity, 1).itemView);
        // The tapped row is marked activated.
        assertTrue(LevelStartTest.row(activity, 1).itemView.isActivated());
        Taps.tap(activity, activity.findViewById(R.id.custom_battle_start));
        GameView view = activity.gameView;
        assertTrue(view.isShown());
        // Row 1 starts level 1, the central-river 1v1 battle.
        assertEquals(1, view.currentlevel);
        assertEquals(zaInterface.level_aliases.custom_battle_1v1_centralriver, view.currentLevelAlias);
        assertEquals(5, view.difficultyLevel);
        assertEquals(3, view.resourceLevel);
        assertEquals(6, view.eventFrequencyLevel);
        assertEquals(1, view.tradingLevel);
        // awaitLoaded lets the level finish loading before the test ends.
        LevelStartTest.awaitLoaded(view);
    }

    @Test
    public void startWithNoRowSelectedOpensNothingAndSaysSoUntilARowIsTapped() throws Exception {
        GameActivity activity = openSetup();
        // Start with no row chosen opens no game and shows a message instead.
        Taps.tap(activity, activity.findViewById(R.id.custom_battle_start));
        assertNull(activity.gameView);
        android.widget.TextView message = activity.findViewById(R.id.custom_battle_message);
        assertEquals(activity.getString(R.string.custom_battle_no_level), message.getText().toString());
        // the adapter's selectListener is told of a row tap, and the message goes
        Taps.tap(activity, LevelStartTest.row(activity, 0).itemView);
        assertEquals("", message.getText().toString());
    }

    @Test
    public void backShowsTheTitle() throws Exception {
        GameActivity activity = openSetup();
        Taps.tap(activity, activity.findViewById(R.id.custom_battle_back));
        assertTrue(activity.findViewById(R.id.title_world_map).isShown());
        // The setup's level list is no longer in the view hierarchy.
        assertNull(activity.findViewById(R.id.custom_battle_levels));
    }

    /** Rules of the slider itself: a level beyond its kind's range reads "error"; only the player's moves are reported. */
    @Test
    public void aLevelOutOfRangeReadsErrorAndOnlyUserMovesAreReported() {
        Context context = RuntimeEnvironment.getApplication();
        CustomSlider slider = new CustomSlider(context, null);
        ArrayList<Integer> reported = new ArrayList<>();
        slider.setOnSliderClickListener((s, progress) -> reported.add(progress));
        slider.setType("tradingSlider");
        // Progress 5 set from code lies beyond the trading slider's three levels.
        slider.seekBar.setProgress(5);
        assertEquals("trading has three levels", "error", slider.label.getText().toString());
        // Changing the type to difficulty relabels the same progress 5 with that kind's level-5
        // string.
        slider.setType("difficulty");
        assertEquals(context.getString(R.string.difficulty_slider_level5), slider.label.getText().toString());
        assertEquals("no move by the player", 0, reported.size());
        // A call with fromUser set to true is the first report; neither setProgress nor setType
        // made one.
        new SliderSeekListener(slider).onProgressChanged(slider.seekBar, 3, true);
        assertEquals(Integer.valueOf(3), reported.get(0));
    }
}
