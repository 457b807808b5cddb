/*
 * Robolectric tests that open real levels and check the game's audio: hit sounds as native voices
 * in the FastAudioPlayer singleton, the rain loop and the lightning sample, and the
 * AAudioMediaPlayer battle music with its playlist changes and activity lifecycle. spawn places
 * units through spawnWaveUnit, voices takes snapshots of the tracked voice ids, and runUntil steps
 * the game frame by frame so the loader and audio threads can catch up. The two tests that switch
 * sounds or music off switch them back on in finally blocks.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import com.brinovik.brinovik.audio.AAudioMediaPlayer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sound effects, music and the music director, in a level opened from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SoundAndMusicTest {

    static LivingBeing spawn(GameView view, zaInterface.UnitType type, boolean hostile) {
        // Only type and hostility vary between callers; the other arguments are the same for every
        // spawn here.
        int slot = view.spawnWaveUnit(type, 0, zaInterface.Direction.Right, 0, hostile, false, -1, false,
                new ArrayList<zaInterface.UnitType>(), 0, 0, 0, false);
        // A negative slot means nothing was placed; failing here gives a clear message instead of
        // an index error on livingBeings.
        if (slot < 0) throw new AssertionError("no unit spawned");
        return view.livingBeings[slot];
    }

    /** The voices FastAudioPlayer started and tracks. */
    static HashSet<Integer> voices() {
        FastAudioPlayer audio = FastAudioPlayer.getInstance();
        // The copy is made while holding the player's monitor, so callers get a fixed set they can
        // compare later with containsAll.
        synchronized (audio) {
            return new HashSet<>(audio.playingVoices);
        }
    }

    /** Runs the game (and the audio threads) frame by frame until check holds, for at most 150 frames (about 3 s). */
    static boolean runUntil(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Each step is 16 ms of looper time, so the cap is 150 × 16 = 2400 ms; it returns the
        // check's last value, so false means it timed out.
        return Taps.idleUntil(check, 16, 150 * 16);
    }

    @Test
    public void aHitPlaysTheUnitsDamageSoundAndSoundsOffStopsVoices() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        FastAudioPlayer audio = FastAudioPlayer.getInstance();
        LivingBeing wolf = spawn(view, zaInterface.UnitType.wolf, true);
        // the map dragged over the wolf: sounds far off screen stay silent
        BattleDrawingTest.lookAt(activity, wolf.x, wolf.y);
        // The asset path is pinned here and reused below as the key into sampleCache.
        String asset = GameView.soundAsset(wolf.damageSoundString);
        assertEquals("sounds/wolf_hit.wav", asset);
        // The snapshot lets the hit be detected as a new voice id, even if other sounds already
        // had voices.
        final HashSet<Integer> before = voices();
        wolf.takeDamage(1, zaInterface.damageTypes.MEELE, 0f);
        // The check passes as soon as any id is missing from the snapshot, so voices that stop in
        // the meantime do not count.
        assertTrue("a voice for the hit", runUntil(() -> !before.containsAll(voices())));
        // the native table made the voice from the sample it loaded for the asset (another sound's voice may come first)
        assertTrue("the wolf's damage sound was loaded natively", runUntil(() -> {
            synchronized (audio.lock) {
                // The null check comes first because the entry may not exist yet while the sample
                // is still loading.
                return audio.sampleCache.get(asset) != null && audio.sampleCache.get(asset).sample > 0;
            }
        }));
        try {
            view.setSoundsEnabled(false);
            assertFalse(view.areSoundsEnabled());
            // No frames run between the switch and this check, so turning sounds off has to clear
            // the voices at once.
            assertTrue("sounds off stops the voices", voices().isEmpty());
            wolf.takeDamage(1, zaInterface.damageTypes.MEELE, 0f);
            // The check is negated, so it passes only if no voice shows at any of the 150 steps.
            assertFalse("no new voice", runUntil(() -> !voices().isEmpty()));
        } finally {
            // This leaves sounds on for the view even when an assertion above fails.
            view.setSoundsEnabled(true);
        }
    }

    @Test
    public void rainLoopsItsSoundAndLightningPlaysItsOwn() throws Exception {
        GameActivity activity = LevelStartTest.play(zaInterface.level_aliases.firstSiege);
        GameView view = activity.gameView;
        FastAudioPlayer audio = FastAudioPlayer.getInstance();
        Taps.tapButton(activity, 261);
        assertTrue("the rain's voice", runUntil(() -> !FastAudioPlayer.isVoiceFinished(view.rainVoice.activeVoice)));
        // The first voice id is kept, so a different, live id later shows that the loop started
        // the sound again.
        final int first = view.rainVoice.activeVoice;
        // a placeholder sound lasts 0.25 s: the loop plays it again
        assertTrue("and again", runUntil(() -> view.rainVoice.activeVoice != first
                && !FastAudioPlayer.isVoiceFinished(view.rainVoice.activeVoice)));
        // the cheat menu's lightning (tab 5, row 7) at a tapped tile
        Taps.tapButton(activity, 311);
        Taps.tapButton(activity, 328);
        Taps.tapButton(activity, 323);
        final String strike = GameView.soundAsset(zaInterface.SoundType.WEATHER_LIGHTNING_STRIKE);
        // The tapped point picks where the strike falls; the test then waits for its sample to
        // load rather than for a voice.
        Taps.tap(activity, 500, 200);
        assertTrue("the strike's sound was loaded natively", runUntil(() -> {
            synchronized (audio.lock) {
                return audio.sampleCache.containsKey(strike) && audio.sampleCache.get(strike).sample > 0;
            }
        }));
    }

    @Test
    public void battleMusicStartsAtLevelOpenAndMusicOffPausesIt() throws Exception {
        final GameActivity activity = (GameActivity) GameStart.launch();
        // The title screen plays its own playlist before any level is opened.
        assertEquals("title", activity.musicPlaylist);
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        final AAudioMediaPlayer music = activity.musicPlayer;
        // The track is the failure message, so a wrong folder shows in the report.
        assertTrue(activity.musicTrack, activity.musicTrack.startsWith("music/randomsongs/"));
        assertTrue("the battle music plays", runUntil(music::isPlaying));
        // Being the focus owner shows that this player, and not an earlier one, holds the shared
        // focus state.
        assertSame(music, AAudioMediaPlayer.focusState.owner);
        try {
            view.setMusicEnabled(false);
            assertFalse(view.isMusicEnabled());
            // This is checked without running any frames, so pausing takes effect at once.
            assertFalse("music off pauses it", music.isPlaying());
            assertTrue(music.paused);
        } finally {
            view.setMusicEnabled(true);
        }
        // Resuming is also checked without frames, in contrast to the lifecycle resume in the next
        // test.
        assertTrue("music on resumes it", music.isPlaying());
    }

    @Test
    public void theMusicPausesWithTheActivityGoesOnWhenItResumesAndEndsWhenItIsDestroyed() throws Exception {
        final GameActivity activity = (GameActivity) GameStart.launch();
        LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        final AAudioMediaPlayer music = activity.musicPlayer;
        assertTrue(runUntil(music::isPlaying));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        // The pause is checked at once, but the resume below needs runUntil before it plays.
        assertFalse("paused with the activity", music.isPlaying());
        instrumentation.callActivityOnResume(activity);
        assertTrue("on again when it resumes", runUntil(music::isPlaying));
        instrumentation.callActivityOnPause(activity);
        // The lifecycle calls follow Android's order (pause, stop, destroy) before release is
        // checked.
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        assertNull("released when it is destroyed", activity.musicPlayer);
        // The local reference outlives the activity's field, so the test can check that the
        // released player stopped and gave up focus.
        assertFalse(music.isPlaying() || AAudioMediaPlayer.focusState.owner == music);
    }

    /** A level started and then left while it loads: its music waits, silent, until the activity resumes. */
    @Test
    public void aLevelLoadedWhileTheAppIsAwayIsSilentUntilItReturns() throws Exception {
        final GameActivity activity = (GameActivity) GameStart.launch();
        LevelStartTest.openCustomBattle(activity);
        Taps.tap(activity, LevelStartTest.row(activity, 0).itemView);
        Taps.tap(activity, activity.findViewById(R.id.custom_battle_start));
        GameView view = activity.gameView;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The pause comes right after start, while the loader is still running, as the next assert
        // confirms.
        instrumentation.callActivityOnPause(activity);
        assertFalse("paused while it loads", view.levelLoaded);
        LevelStartTest.awaitLoaded(view);
        final AAudioMediaPlayer music = activity.musicPlayer;
        assertEquals("randomsongs", activity.musicPlaylist);
        // Negated, this requires that the music stays silent for the whole 2400 ms of looper time.
        assertFalse("silent while the app is away", runUntil(music::isPlaying));
        instrumentation.callActivityOnResume(activity);
        assertTrue("plays when it returns", runUntil(music::isPlaying));
    }

    @Test
    public void siegeAiSwitchesToTheSiegePlaylistInAFightAndBackAfterTheCalm() throws Exception {
        final GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        List<LivingBeing> fighters = new ArrayList<>();
        // Four friendly and four hostile knights; the one-point hits below count as fighting
        // without ending it.
        for (int i = 0; i < 4; i++) {
            fighters.add(spawn(view, zaInterface.UnitType.knight, false));
            fighters.add(spawn(view, zaInterface.UnitType.knight, true));
        }
        for (LivingBeing being : fighters) being.takeDamage(1, zaInterface.damageTypes.MEELE, 0f);
        assertTrue("siege music", runUntil(() -> "siegelevel".equals(activity.musicPlaylist)));
        assertTrue(activity.musicTrack, activity.musicTrack.startsWith("music/siegelevel/"));
        assertTrue("its track plays", runUntil(activity.musicPlayer::isPlaying));

        // The very large damage clears the fighters, so the calm can start counting from calmFrom.
        for (LivingBeing being : fighters) being.takeDamage(100000, zaInterface.damageTypes.MEELE, 1f);
        long calmFrom = view.gameTick;
        assertTrue("random songs again", runUntil(() -> "randomsongs".equals(activity.musicPlaylist)));
        // six calm evaluations, one each third update: the first within 3 ticks, the sixth 15 later
        assertTrue("after six calm evaluations", view.gameTick - calmFrom >= 16);
        assertTrue(activity.musicTrack.startsWith("music/randomsongs/"));
    }
}
