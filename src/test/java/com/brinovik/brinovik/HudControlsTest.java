/*
 * Drives the HUD of an opened level with real taps and drags through Taps, then checks which
 * control took each touch through GameView fields, button bitmaps and screenshots. Buttons are
 * addressed by their index in view.buttons. A screenshot from GameStart.drawn proves which picture
 * is drawn at a point before that point is tapped. Some tests switch the statically held audio
 * state off and back on again, and some override the screen qualifiers for a single method.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** HUD buttons and the camera, tapped with real touches in a level opened from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class HudControlsTest {

    @Test
    public void pauseOptionsResumeAndSpeed() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // Button 3 pauses the game. While paused, gameTick must stay at the captured value through
        // the idle.
        Taps.tapButton(activity, 3);
        assertTrue(view.gamePaused);
        assertTrue(view.isGroupShown("ui_gamepaused"));
        long tick = view.gameTick;
        Taps.idle(200);
        assertEquals("paused: no ticks", tick, view.gameTick);

        // The options panel replaces the paused panel instead of stacking on it, so ui_gamepaused
        // is hidden while ui_options shows.
        Taps.tapButton(activity, 134);
        assertTrue(view.isGroupShown("ui_options"));
        assertFalse(view.isGroupShown("ui_gamepaused"));
        Taps.tapButton(activity, 138);
        assertFalse("sounds off", FastAudioPlayer.getInstance().enabled);
        // The switch swaps its own bitmap to the view's audiooff picture, and assertSame checks
        // the object, not its pixels.
        assertSame(view.audiooff, view.buttons[138].bitmap);
        Taps.tapButton(activity, 136);
        assertFalse("music off", AAudioMediaPlayer.focusState.enabled);
        Taps.tapButton(activity, 204);
        assertEquals(0, view.graphicsLevel);
        assertSame(view.checkmark_full, view.buttons[204].bitmap);
        assertSame(view.checkmark_empty, view.buttons[206].bitmap);
        // Both switches are turned back on because FastAudioPlayer.getInstance() and
        // AAudioMediaPlayer.focusState are reached statically, and leaving them off could carry
        // into later tests in the same process.
        Taps.tapButton(activity, 138);
        Taps.tapButton(activity, 136);
        assertTrue(FastAudioPlayer.getInstance().enabled && AAudioMediaPlayer.focusState.enabled);
        Taps.tapButton(activity, 135);
        assertTrue(view.isGroupShown("ui_gamepaused"));

        // Button 131 resumes: the paused panel hides and gameTick moves past the value captured
        // before the pause.
        Taps.tapButton(activity, 131);
        assertFalse(view.isGroupShown("ui_gamepaused"));
        Taps.idle(200);
        assertTrue("resumed: ticks again", view.gameTick > tick);
        Taps.speedThree(activity);
        assertEquals(3, view.gameSpeed);
        assertSame(view.button_fastforward_3_flagstyle_dark, view.buttons[4].bitmap);
    }

    @Test
    @Config(qualifiers = "w914dp-h411dp-land-xxhdpi")
    public void optionSwitchesTakeTapsOnTheirWholePictures() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 3);
        Taps.tapButton(activity, 134);
        boolean musicOn = view.isMusicEnabled(), soundsOn = view.areSoundsEnabled();
        // the bottom right corners of "music on" and of the middle checkmark, over the one below it
        Btn music = view.buttons[136], medium = view.buttons[205];
        // A tap two pixels in from the bottom-right corner of the music picture must toggle music
        // only. Sounds keeping its state shows the tap did not go to the other switch.
        Taps.tap(activity, music.x + music.bitmap.getWidth() - 2, music.y + music.bitmap.getHeight() - 2);
        assertEquals(!musicOn, view.isMusicEnabled());
        assertEquals(soundsOn, view.areSoundsEnabled());
        // A tap one pixel below the top of the same right edge toggles music back, so the test
        // leaves music as it found it.
        Taps.tap(activity, music.x + music.bitmap.getWidth() - 2, music.y + 1);
        assertEquals("back as it was for the other tests", musicOn, view.isMusicEnabled());
        Taps.tap(activity, medium.x + medium.bitmap.getWidth() - 2, medium.y + medium.bitmap.getHeight() - 2);
        assertEquals(1, view.graphicsLevel);
        // The medium checkmark's bottom must not reach past the top of button 206, so the corner
        // tap above could only belong to button 205.
        assertTrue("no picture covers the next", medium.y + medium.bitmap.getHeight() <= view.buttons[206].y);
    }

    @Test
    public void restartReopensTheLevelAndMainMenuShowsTheTitle() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView first = activity.gameView;
        Taps.tapButton(activity, 3);
        // Button 133 replaces the activity's GameView with a new one at tick 0 for the same level
        // alias.
        Taps.tapButton(activity, 133);
        GameView again = activity.gameView;
        assertNotSame(first, again);
        assertEquals(0, again.gameTick);
        assertEquals(zaInterface.level_aliases.firstSiege, again.currentLevelAlias);
        // The reopened level is waited for and its dialog boxes are dismissed before button 3 is
        // tapped again.
        LevelStartTest.awaitLoaded(again);
        LevelStartTest.tapAwayDialogBoxes(activity);
        Taps.tapButton(activity, 3);
        Taps.tapButton(activity, 132);
        // Button 132 leaves the activity with no GameView and a title screen that holds the world
        // map view.
        assertNull(activity.gameView);
        assertNotNull(activity.findViewById(R.id.title_world_map));
    }

    @Test
    public void theButtonDrawnOnTopTakesTheTap() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButtonTop(activity, 7);
        assertTrue(view.isGroupShown("house"));
        // the build menu lies over the toolbar: its next-page slot takes the tap, not the pause button under it
        assertTrue(view.buttons[3].buttonRect.contains((int) view.buttons[24].buttonRect.exactCenterX(), (int) view.buttons[24].buttonRect.exactCenterY()));
        Taps.tapButton(activity, 24);
        assertTrue(view.isGroupShown("house2"));
        assertFalse(view.gamePaused);
    }

    @Test
    public void thePausedPanelHoldsItsTaps() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 3);
        // The camera position before the drag. A drag on the paused panel must leave both
        // coordinates and the pause unchanged.
        int x0 = view.zaCamera.cameraX, y0 = view.zaCamera.cameraY;
        Taps.drag(activity, 150, 150, 100, 100, 4);
        assertEquals(x0, view.zaCamera.cameraX);
        assertEquals(y0, view.zaCamera.cameraY);
        assertTrue(view.gamePaused);
    }

    @Test
    public void panelsAndControlsOverTheToolbarTakeOnlyTheirOwnTaps() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // all units selected: the overview opens
        Taps.tapButton(activity, 2);
        // With select mode on, a tap on the tile at column 11, row 29 opens the unit overview.
        Taps.tapTile(activity, 29 * view.gridSide + 11);
        assertTrue(view.isGroupShown("unitOverview"));
        // the King's slot is drawn over select and holds the tap: select stays off, the units selected
        Taps.tap(activity, view.buttons[175].x + 20, view.buttons[2].buttonRect.top + 20);
        assertFalse(view.selectMode);
        assertTrue(view.isGroupShown("unitOverview"));
        // its box is drawn where it holds the taps, over the toolbar on this screen: speed under it stays 1
        Btn box = view.buttons[168], speed = view.buttons[4];
        int x = speed.buttonRect.centerX(), y = speed.buttonRect.centerY();
        // The screenshot pixel at the speed button's centre must equal the box bitmap's pixel at
        // the same offset into the box's rectangle. This proves the box is drawn there before
        // speed is tapped.
        assertEquals(box.bitmap.getPixel(x - box.buttonRect.left, y - box.buttonRect.top), GameStart.drawn(activity.getWindow().getDecorView()).getPixel(x, y));
        Taps.tapButton(activity, 4);
        // gameSpeed staying at 1 shows the box took the tap. After button 554 closes the overview,
        // the same tap raises it to 2.
        assertEquals(1, view.gameSpeed);
        // its close ends the selection and the overview: speed takes its tap again
        Taps.tapButton(activity, 554);
        Taps.tapButton(activity, 4);
        assertEquals(2, view.gameSpeed);

        // A tap five pixels inside the top-left corner of button 9 opens the soldier panel that
        // the following taps rely on.
        Taps.tap(activity, view.buttons[9].buttonRect.left + 5, view.buttons[9].buttonRect.top + 5);
        // the panel lies over erase, and tab 3's empty fifth row over repair: neither turns on
        Taps.drag(activity, 212, 408, 220, 400, 2);
        Taps.tapButton(activity, 196);
        assertEquals(2, view.soldierTab);
        Taps.tapButton(activity, 59);
        // Button 59 is tapped while soldierTab is 2; neither erase mode nor repair mode may turn
        // on.
        assertFalse(view.eraseMode || view.repairMode);
        // the mantlet's flag (tab 2's fifth row) lies over select and takes its tap
        Taps.tapButton(activity, 195);
        Taps.tapButton(activity, 193);
        // The armed rally flag holds the mantlet type, and select mode stays off because the flag
        // covered its button.
        assertEquals(zaInterface.UnitType.mantlet, view.armedRallyFlag);
        assertFalse(view.selectMode);
    }

    @Test
    public void theObjectiveRingFillsAndAWinShowsTheSunburstClearOfTheButtonsAndContinueKeepsIt() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.mountainHideout);
        GameView view = activity.gameView;
        // Polls until a giant exists among livingBeings, within the 30_000 limit passed to
        // idleUntil.
        Taps.idleUntil(() -> Arrays.stream(view.livingBeings).anyMatch(b -> b != null && b.type == zaInterface.UnitType.giant), 100, 30_000);
        // currentBitmapPos selects the ring's frame. The test expects 0 before the giant dies and
        // 12 after the win.
        assertEquals("0 of 1: an empty ring", 0, view.progressCircles[0].currentBitmapPos);
        // One call of 10,000,000 damage must kill each giant, so that gameOver follows within the
        // short wait below.
        for (LivingBeing b : view.livingBeings) if (b != null && b.type == zaInterface.UnitType.giant) b.takeDamage(10_000_000, zaInterface.damageTypes.MEELE, 1f);
        Taps.idleUntil(() -> view.gameOver, 100, 1_000);
        assertTrue(view.gameWon);
        assertEquals(12, view.progressCircles[0].currentBitmapPos);
        android.graphics.RectF sun = view.victorySunburstArea();
        // The sunburst area must touch none of buttons 131 to 134. It must also be at least a
        // third as tall as button 129's bitmap; for example, a 90 px bitmap needs 30 px.
        for (int i = 131; i <= 134; i++) assertFalse(android.graphics.RectF.intersects(sun, new android.graphics.RectF(view.buttons[i].buttonRect)));
        assertTrue(sun.height() >= view.buttons[129].bitmap.getHeight() / 3f);
        android.graphics.Bitmap shot = GameStart.drawn(activity.getWindow().getDecorView());
        android.graphics.Bitmap sunburst = view.victory_sunburst_animationBitmaps[0];
        // Pixel 32,32 of the first sunburst frame must appear at the centre of the sunburst area
        // in the whole-window screenshot.
        assertEquals(sunburst.getPixel(32, 32), shot.getPixel((int) sun.centerX(), (int) sun.centerY()));
        Taps.tapButton(activity, 131);
        // After button 131, the ended level still shows the paused panel and keeps VICTORY in
        // openGroups.
        assertTrue("the ended level keeps its end panel", view.isGroupShown("ui_gamepaused") && view.openGroups.contains(BtnMenuGroup.VICTORY));
    }

    @Test
    public void anObjectiveCircleShowsItsRingAndWhatItCountsAtZero() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tarValley);
        ProgressCircle camps = activity.gameView.progressCircles[0];
        // The circle's position and pictures are read only after hasArrived turns true.
        Taps.idleUntil(() -> camps.hasArrived, 100, 5_000);
        assertEquals(0, camps.currentValue);
        android.graphics.Bitmap shot = GameStart.drawn(activity.getWindow().getDecorView()), ring = activity.gameView.progressCircleBitmaps[0];
        int size = camps.heightOfBitmap, cx = camps.x + size / 2, cy = camps.y + size / 2;
        // The ring's pixel one eighth of its height below its top must appear at the same point on
        // screen. With a size of 80, that is 10 px below camps.y in the circle's centre column.
        assertEquals("the empty ring's top", ring.getPixel(size / 2, size / 8), shot.getPixel(cx, camps.y + size / 8));
        android.graphics.Bitmap word = camps.staticIconBitmap;
        // A screen point 9 px above the centre maps into the word bitmap through iconScale. With
        // an iconScale of 0.5, 9 / 0.5 gives 18 bitmap pixels above the bitmap's middle.
        assertEquals("the word's label above its middle", word.getPixel(word.getWidth() / 2, word.getHeight() / 2 - (int) (9 / camps.iconScale)), shot.getPixel(cx, cy - 9));
    }

    @Test
    @Config(qualifiers = "w914dp-h411dp-land-xxhdpi")
    public void theObjectiveWordOnThePhoneIsAsWideAsTheHudsWords() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.tarValley);
        ProgressCircle camps = activity.gameView.progressCircles[0];
        Taps.idleUntil(() -> camps.hasArrived, 100, 5_000);
        android.graphics.Bitmap shot = GameStart.drawn(activity.getWindow().getDecorView());
        // the word's black letters on its label, within the circle
        int left = Integer.MAX_VALUE, right = -1;
        for (int y = camps.y; y < camps.y + camps.heightOfBitmap; y++) {
            for (int x = camps.x; x < camps.x + camps.heightOfBitmap; x++) {
                int p = shot.getPixel(x, y);
                // A pixel counts as a letter when it is fully opaque and its red, green and blue
                // values sum to less than 90.
                if (android.graphics.Color.alpha(p) == 255 && android.graphics.Color.red(p) + android.graphics.Color.green(p) + android.graphics.Color.blue(p) < 90) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The span from the leftmost to the rightmost dark pixel must be at least hudTextPaint's
        // width for "camps". For example, left 100 and right 160 give 60, which passes if the
        // measured width is 60 or less.
        assertTrue(right - left + " px", right - left >= activity.gameView.hudTextPaint.measureText("camps"));
    }

    @Test
    public void aToolsWordTakesItsTapWhereItIsDrawn() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // right parts of the words on this screen: speed's "1" (over the people hotspot), scroll's "ll"
        // (over the build hotspot) and erase's last "e" (between repair and scroll)
        Btn speed = view.buttons[4], scroll = view.buttons[292], erase = view.buttons[1];
        // Tap points are fractions of each bitmap's width, 85% across speed and 78% across scroll,
        // so they land on the right-hand parts of the words at any picture size.
        Taps.tap(activity, speed.x + speed.bitmap.getWidth() * 0.85f, speed.y + speed.bitmap.getHeight() / 2f);
        assertEquals(2, view.gameSpeed);
        Taps.tap(activity, scroll.x + scroll.bitmap.getWidth() * 0.78f, scroll.y + scroll.bitmap.getHeight() / 2f);
        assertTrue(view.scrollMode);
        // A point eight pixels left of scroll, at erase's vertical middle, must turn erase on and
        // open neither the people menu nor the build menu.
        Taps.tap(activity, scroll.x - 8, erase.y + erase.bitmap.getHeight() / 2f);
        assertTrue(view.eraseMode);
        assertFalse(view.isGroupShown("peoplemenu") || view.isGroupShown("house"));
    }

    @Test
    public void anOpenSidePanelShowsAControlBesideItThatClosesIt() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // on this screen each panel covers the word that opened it
        Taps.tapButtonTop(activity, 9);
        assertTrue(view.isGroupShown("soldier"));
        Btn close = view.buttons[48];
        // The point is 8 px into the close control at half its height. The screenshot check proves
        // the control is drawn there before it is tapped.
        int x = close.x + 8, y = close.y + close.bitmap.getHeight() / 2;
        assertEquals(close.bitmap.getPixel(8, y - close.y), GameStart.drawn(activity.getWindow().getDecorView()).getPixel(x, y));
        Taps.tap(activity, x, y);
        assertFalse(view.isGroupShown("soldier"));
        Taps.tapButtonTop(activity, 8);
        assertTrue(view.isGroupShown("peoplemenu"));
        // The same check is repeated for the people menu, with button 44 as its close control.
        close = view.buttons[44];
        x = close.x + 8;
        y = close.y + close.bitmap.getHeight() / 2;
        assertEquals(close.bitmap.getPixel(8, y - close.y), GameStart.drawn(activity.getWindow().getDecorView()).getPixel(x, y));
        Taps.tap(activity, x, y);
        assertFalse(view.isGroupShown("peoplemenu"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    public void inPortraitAToolsWordTakesItsTap() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Btn speed = view.buttons[4], scroll = view.buttons[292];
        Taps.tap(activity, speed.x + speed.bitmap.getWidth() * 0.85f, speed.y + speed.bitmap.getHeight() / 2f);
        assertEquals(2, view.gameSpeed);
        // In portrait, scroll is tapped at the centre of its picture and must turn scroll mode on
        // without opening the soldier panel.
        Taps.tap(activity, scroll.x + scroll.bitmap.getWidth() / 2f, scroll.y + scroll.bitmap.getHeight() / 2f);
        assertTrue(view.scrollMode);
        assertFalse(view.isGroupShown("soldier"));
        // the side panels fit beside their openers: each opens, takes its own taps and closes again
        Taps.tapButton(activity, 9);
        Taps.tapButton(activity, 196);
        assertEquals(2, view.soldierTab);
        Taps.tapButton(activity, 9);
        assertFalse(view.isGroupShown("soldier"));
        // A tap five pixels from the screen's right edge and 20 px above button 8's bottom opens
        // the people menu. The same tap below closes it again.
        Taps.tap(activity, view.screenWidth - 5, view.buttons[8].buttonRect.bottom - 20);
        Taps.tapButton(activity, 81);
        // One tap on 81 from the level's start gives taxes 1.
        assertEquals(1, view.taxes);
        Taps.tap(activity, view.screenWidth - 5, view.buttons[8].buttonRect.bottom - 20);
        assertFalse(view.isGroupShown("peoplemenu"));
    }

    @Test
    public void dragCheatMenuAndRain() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        // the camera starts over the castle; a drag moves it by the drag
        int x0 = view.zaCamera.cameraX, y0 = view.zaCamera.cameraY;
        // The finger moves 200 px left and 100 px up, and the camera moves exactly 200 and 100 the
        // other way.
        Taps.drag(activity, 600, 250, 400, 150, 4);
        assertEquals(x0 + 200, view.zaCamera.cameraX);
        assertEquals(y0 + 100, view.zaCamera.cameraY);

        Taps.tapButton(activity, 311);
        assertTrue(view.isGroupShown("cheatMenu"));
        // between the menu's buttons its background takes the touch: no camera move, nor repair under it
        Taps.drag(activity, 150, 20, 140, 10, 2);
        assertEquals(x0 + 200, view.zaCamera.cameraX);
        Taps.tap(activity, 113, 463);
        assertFalse(view.repairMode);
        Taps.tapButton(activity, 327);
        // Tab button 327 switches button 309's picture to the tab bitmap at index 4, checked by
        // identity.
        assertSame(view.ui_left_cheatmenu_tabbuttons[4], view.buttons[309].bitmap);
        Taps.tapButton(activity, 316);
        assertSame(view.ui_left_cheatmenu_singlebutton_highlighted, view.buttons[316].bitmap);
        // With button 316 highlighted, a tap on the map at 500,200 puts a comet into slot 0 of
        // atomicBombArray, on the tile under the tap.
        Taps.tap(activity, 500, 200);
        AtomicBomb comet = view.atomicBombArray[0];
        assertEquals(zaInterface.DamageType.COMET, comet.type);
        assertEquals(view.tileAt(500, 200), comet.pos);
        // where the finger tapped: within half a tile's diamond of the tap (map pixels)
        float dx = comet.x - 500 - view.zaCamera.cameraX, dy = comet.y - 200 - view.zaCamera.cameraY;
        assertTrue(Math.abs(dx) / (view.tileWidth / 2f) + Math.abs(dy) / (view.tileHeight / 2f) <= 1f);
        for (int k = 0; k < comet.explosionBitmapLength; k++) assertNotNull("the comet's blast, frame " + k, view.cometAnimation[k]);
        // The cloned array keeps the old references. The scan below finds the first slot whose
        // reference changed after buttons 313 and 316, and that slot must hold a knight.
        LivingBeing[] before = view.livingBeings.clone();
        Taps.tapButton(activity, 313);
        Taps.tapButton(activity, 316);
        int slot = 0;
        while (view.livingBeings[slot] == before[slot]) slot++;
        assertEquals(zaInterface.UnitType.knight, view.livingBeings[slot].type);

        Taps.tapButton(activity, 261);
        Taps.idle(1000);
        // After button 261 and the idle, rain must be on with a strength above 0.3 and drops
        // present. A second tap turns it off.
        assertTrue(view.raining && view.getRainStrengthForRendering() > 0.3f);
        assertFalse(view.rainDrops.isEmpty());
        Taps.tapButton(activity, 261);
        assertFalse(view.raining);
    }

    @Test
    public void aGustFromTheCheatRowSweepsItsRowsAndPasses() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 328);
        Taps.tapButton(activity, 325);
        Taps.idle(300);
        // eight rows of tiles drifted with it (the next gust is 240 ticks or more away)
        assertTrue(java.util.Arrays.stream(view.maptiles).filter(t -> t.gustOffsetX > 0).count() >= 8 * view.gridSide);
        assertTrue(java.util.Arrays.stream(view.maptiles).noneMatch(t -> t.hasGustOfWind));
    }
}
