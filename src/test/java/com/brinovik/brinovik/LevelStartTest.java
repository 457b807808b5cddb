package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LevelStartTest {

    /**
     * Opens a level the way a player does, from the title: a campaign level by its world-map marker
     * (panning the map until the marker is on screen), a custom battle by its row and the start
     * button. Then waits for the level (awaitLoaded).
     */
    static GameView openLevel(GameActivity activity, zaInterface.level_aliases alias) throws InterruptedException {
        if (alias.name().startsWith("custom_battle_")) {
            openCustomBattle(activity);
            int index = 0;
            while (!((LevelInfo) LevelCatalog.levels.get(index)).alias.equals(alias.name())) index++;
            Taps.tap(activity, row(activity, index).itemView);
            Taps.tap(activity, activity.findViewById(R.id.custom_battle_start));
        } else {
            openWorldMap(activity);
            android.view.View marker = null;
            for (int i = 0; i < activity.worldMapMarkers.getChildCount(); i++) {
                android.view.View child = activity.worldMapMarkers.getChildAt(i);
                if (((android.widget.TextView) child).getText().toString().equals(alias.name())) marker = child;
            }
            assertNotNull("a marker for " + alias, marker);
            int height = activity.getWindow().getDecorView().getHeight();
            for (int pan = 0; pan < 10; pan++) {
                int[] at = new int[2];
                marker.getLocationInWindow(at);
                float off = height / 2f - (at[1] + marker.getHeight() / 2f);
                if (Math.abs(off) < height / 4f) break;
                float step = Math.max(-height / 3f, Math.min(height / 3f, off));
                Taps.drag(activity, activity.getWindow().getDecorView().getWidth() - 10, height / 2f,
                        activity.getWindow().getDecorView().getWidth() - 10, height / 2f + step, 4);
            }
            Taps.tap(activity, marker);
        }
        GameView view = activity.gameView;
        assertNotNull("a level opened", view);
        awaitLoaded(view);
        return view;
    }

    /** The title's world-map button, and the map's first frames. */
    static GameActivity openWorldMap(GameActivity activity) {
        Taps.tap(activity, activity.findViewById(R.id.title_world_map));
        Taps.idle(100);
        return activity;
    }

    /** The title's custom-battle button. */
    static GameActivity openCustomBattle(GameActivity activity) {
        Taps.tap(activity, activity.findViewById(R.id.title_custom_battle));
        return activity;
    }

    /** The custom-battle list's row at position, scrolled on screen. */
    static LevelViewHolder row(GameActivity activity, int position) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.custom_battle_levels);
        list.scrollToPosition(position);
        Taps.idle(50);
        return (LevelViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the main looper until the level's loader thread has handed the level over, or fails after 60 s. */
    static void awaitLoaded(GameView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!view.levelLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Taps.idle(20);
        }
        assertTrue("level loaded", view.levelLoaded);
    }

    /**
     * Taps the open dialog box away (the level's opening box and the boxes that follow it), as a
     * player does before playing: its first tick opens it, and while it is open it takes the taps.
     */
    static void tapAwayDialogBoxes(GameActivity activity) {
        GameView view = activity.gameView;
        Taps.idle(50);
        for (int i = 0; i < 40 && view.currentDialogBox != null; i++) {
            Taps.tapBox(activity);
        }
    }

    /** Starts the program, opens the level as above and taps its opening boxes away, as a player does before playing. */
    static GameActivity play(zaInterface.level_aliases alias) throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        openLevel(activity, alias);
        tapAwayDialogBoxes(activity);
        return activity;
    }

    @Test
    public void gameActivityOpensALevelInGameView() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = openLevel(activity, zaInterface.level_aliases.firstSiege);
        assertSame(view, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1));
        assertEquals(zaInterface.level_aliases.firstSiege, view.currentLevelAlias);
        // bitmaps set by the loaders
        assertNotNull(view.livingBeingBitmaps[0]);
        assertNotNull(view.mapBitmaps[1]);
        assertNotNull(view.ui_right_house);
        assertNotNull(view.warnArrowImage);
        // ArmyPresets.loadRemainingBitmaps: the smoke frames loadViewBitmaps reverses, and the frames prepareBitmaps splits
        for (int i = 0; i < 6; i++) assertNotNull(view.smokeBmps_reverse[i]);
        assertNotNull(view.sawmillBmps_left[0]);
        assertNotNull(view.crowBitmaps_flipped[0]);
        // buttons laid out
        assertNotNull(view.buttons[131]);
        assertNotNull(view.buttons[131].bitmap);
        // map tiles made
        assertEquals(view.gridSide * view.gridSide, view.maptiles.length);
        for (MapTile tile : view.maptiles) assertNotNull(tile);
        // the loop ticks
        long tick = view.gameTick;
        Taps.idle(200);
        assertTrue(view.gameTick > tick);
    }
}
