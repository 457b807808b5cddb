/*
 * Checks that a running level is saved to savegames/automatic_resume_v2.bin in the app's files
 * directory and restored by the next GameStart.launch. Saves are triggered by elapsed ticks, by
 * the activity's pause, and by the exit service when the task is removed. Each test waits for the
 * write through checkpointWrite.get() and stops the old view's loop. It then launches again in the
 * same app data and compares the resumed GameView with the old one: tick, random state, units,
 * workers and kills. A won or lost level, or a cut-short file, must not be resumed, and those
 * tests end on the title screen, which assertTitle checks.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The automatic checkpoint of a running level, and its resume at the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class CheckpointTest {

    @Test
    public void aRunningLevelIsCheckpointedAndTheNextStartResumesIt() throws Exception {
        GameActivity first = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(first, zaInterface.level_aliases.firstSiege);
        // A hostile knight is spawned into a known slot; the resumed game must hold it in that
        // same slot.
        int slot = view.spawnWaveUnit(zaInterface.UnitType.knight, 1, zaInterface.Direction.Right, 1, true, true, -1, false,
                new ArrayList<>(), 0, 0, 1, false);
        LivingBeing knight = view.livingBeings[slot];
        // a checkpoint every CHECKPOINT_TICKS ticks of play
        Taps.idle(GameView.FRAME_MS * GameView.CHECKPOINT_TICKS + 100);
        // get() blocks until the background write has finished, so the file can be read safely
        // afterwards.
        view.checkpointWrite.get();
        File checkpoint = new File(first.getFilesDir(), "savegames/automatic_resume_v2.bin");
        assertTrue(checkpoint.isFile());
        // Turning the knight after the tick checkpoint leaves the exit checkpoint with something
        // to differ in.
        knight.moveLeft();
        Taps.idle(200);
        // The game started GameExitCheckpointService; the test builds it from that same intent and
        // calls onTaskRemoved, as Android does when the task is removed.
        Intent started = shadowOf(first.getApplication()).getNextStartedService();
        GameExitCheckpointService service = Robolectric.buildService(GameExitCheckpointService.class, started).create().get();
        service.onTaskRemoved(started);
        assertTrue(shadowOf(service).isStoppedBySelf());
        byte[] file = Files.readAllBytes(checkpoint.toPath());
        // The first two bytes read 0x1f8b, the gzip magic number, so the checkpoint is
        // gzip-compressed.
        assertEquals(0x1f8b, (file[0] & 0xff) << 8 | file[1] & 0xff);
        // Tick, position, row and facing are read here and compared with the resumed game below.
        long tick = view.gameTick;
        // the knight walks on by itself (it turned left, then maybe on): the last checkpoint holds where it faced then
        zaInterface.Direction facing = knight.currentMovementDirection;
        // the program is gone; a new start in the same app data
        view.stopLoop();
        GameActivity second = (GameActivity) GameStart.launch();
        GameView resumed = second.gameView;
        // The level loads through tasks posted to the main looper. The loop runs them one at a
        // time and sleeps 10 ms whenever none is scheduled. It stops once levelLoaded is set or 60
        // seconds of wall time pass.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60_000;
        while (!resumed.levelLoaded && System.currentTimeMillis() < end) {
            if (looper.getNextScheduledTaskTime().isZero()) Thread.sleep(10);
            else looper.runOneTask();
        }
        assertEquals(zaInterface.level_aliases.firstSiege, resumed.currentLevelAlias);
        assertEquals(tick, resumed.gameTick);
        LivingBeing again = resumed.livingBeings[slot];
        assertEquals(zaInterface.UnitType.knight, again.type);
        assertEquals(knight.x, again.x, 0f);
        assertEquals(knight.y, again.y, 0f);
        assertEquals(knight.currentRow, again.currentRow);
        assertEquals(facing, again.currentMovementDirection);
        assertTrue(again.hostility);
        // The random generator's state is restored as well, so the resumed game draws the same
        // sequence the old one would.
        assertEquals(view.fastRand.getState(), resumed.fastRand.getState());
    }

    @Test
    public void aWonLevelOrADamagedCheckpointIsNotResumed() throws Exception {
        GameActivity first = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(first, zaInterface.level_aliases.firstSiege);
        Taps.idle(100);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing the activity writes a checkpoint without waiting for the tick interval.
        instrumentation.callActivityOnPause(first);
        view.checkpointWrite.get();
        File file = new File(first.getFilesDir(), "savegames/automatic_resume_v2.bin");
        assertTrue("written when the activity pauses", file.isFile());
        // won: the checkpoint goes
        instrumentation.callActivityOnResume(first);
        // With gameWon set, the next pause deletes the file instead of writing it, and a fresh
        // launch shows the title.
        view.gameWon = true;
        instrumentation.callActivityOnPause(first);
        view.checkpointWrite.get();
        assertFalse(file.exists());
        assertTitle(GameStart.launch());
        // damaged: cut short
        instrumentation.callActivityOnResume(first);
        view.gameWon = false;
        instrumentation.callActivityOnPause(first);
        view.checkpointWrite.get();
        byte[] whole = Files.readAllBytes(file.toPath());
        // Keeping only the first half of the bytes damages the file, and the next launch must fall
        // back to the title.
        Files.write(file.toPath(), Arrays.copyOf(whole, whole.length / 2));
        assertTitle(GameStart.launch());
    }

    @Test
    public void aCheckpointWithAWorkerResumesHimAtWork() throws Exception {
        GameActivity first = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(first, zaInterface.level_aliases.custom_battle_1v1_centralriver);
        LevelStartTest.tapAwayDialogBoxes(first);
        // the hammer, the axe page, the woodcutter, a tile: its peasant becomes a lumberjack
        Taps.tapButtonTop(first, 7);
        Taps.tapButton(first, 141);
        Taps.tapButton(first, 26);
        Taps.tapTile(first, view.levelCastle.pos - 4);
        Building woodcutter = BuildingTest.at(view, view.levelCastle.pos - 4);
        int slot = woodcutter.assignedWorker;
        assertEquals(zaInterface.UnitType.lumberjack, view.livingBeings[slot].type);
        // a storage for his planks, and a kill the objectives count
        Taps.tapButton(first, 25);
        Taps.tapTile(first, view.levelCastle.pos - 2 + 2 * view.gridSide);
        // Killing this wolf adds one to kills for the wolf type, which the resumed game must keep.
        LivingBeing wolf = SoundAndMusicTest.spawn(view, zaInterface.UnitType.wolf, true);
        Taps.idle(50);
        wolf.takeDamage(1000000, zaInterface.damageTypes.MEELE, 0f);
        // paused while he carries a plank: the checkpoint of the pause
        Taps.idleUntil(() -> view.livingBeings[slot].cargo != null, 100, 60_000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        view.checkpointWrite.get();
        view.stopLoop();
        GameView resumed = ((GameActivity) GameStart.launch()).gameView;
        LevelStartTest.awaitLoaded(resumed);
        Taps.idle(200);
        LivingBeing again = resumed.livingBeings[slot];
        assertEquals(zaInterface.UnitType.lumberjack, again.type);
        assertEquals(zaInterface.BuildingType.WOODCUTTERY, again.typeOfWorkplace);
        // workerOf on the same building slot must return the resumed lumberjack himself, and
        // workerStorage for his slot must point at a STORAGE building.
        assertSame("at work in the woodcutter", again, resumed.workerOf(resumed.buildings[woodcutter.placeInArray]));
        assertEquals("he carries to his storage", zaInterface.BuildingType.STORAGE, resumed.buildings[resumed.workerStorage[slot]].type);
        assertEquals(1, resumed.kills[zaInterface.UnitType.wolf.ordinal()]);
    }

    /**
     * banditCanyon closed and started again: its units (the select tool, a drag over them), sent by
     * a tap to the wolves' ground (the map dragged to it), shoot the wolves there unbidden.
     */
    @Test
    public void aResumedLevelsArchersShootTheWolvesUnbidden() throws Exception {
        GameActivity first = LevelStartTest.play(zaInterface.level_aliases.banditCanyon);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        first.gameView.checkpointWrite.get();
        first.gameView.stopLoop();
        GameActivity second = (GameActivity) GameStart.launch();
        GameView resumed = second.gameView;
        LevelStartTest.awaitLoaded(resumed);
        Taps.speedThree(second);
        // With the select tool chosen, the drag from near the top-left to the bottom-right corner
        // selects the units under it.
        Taps.tapButton(second, 2);
        Taps.drag(second, 140, 75, 799, 479, 4);
        LevelStartTest.tapAwayDialogBoxes(second);
        // Four drags move the map before the tap on row 31, column 40 sends the selection there.
        for (int i = 0; i < 4; i++) Taps.drag(second, 400, 300, 101, 144, 6);
        Taps.tapTile(second, 31 * resumed.gridSide + 40);
        // Polls for an arrow whose targetLivingBeingRandomID matches a living wolf's
        // randomIDOfThisBeing; no attack order was given, so the units picked the wolves
        // themselves.
        assertTrue("an arrow flies at a wolf", Taps.idleUntil(() -> {
            for (Projectile p : resumed.projectileArray) {
                if (p == null || p.type != zaInterface.ProjectileType.PROJECTILE_ARROW) continue;
                for (LivingBeing b : resumed.livingBeings) {
                    if (b != null && b.type == zaInterface.UnitType.wolf && p.targetLivingBeingRandomID == b.randomIDOfThisBeing) return true;
                }
            }
            return false;
        }, 100, 60_000));
    }

    @Test
    public void aPausedLevelStandsStillAndSilentUntilItResumes() throws Exception {
        GameActivity activity = (GameActivity) GameStart.launch();
        GameView view = LevelStartTest.openLevel(activity, zaInterface.level_aliases.firstSiege);
        // One point of damage to a spawned wolf brings a sound effect, so voices are not empty
        // before the pause.
        SoundAndMusicTest.spawn(view, zaInterface.UnitType.wolf, true).takeDamage(1, zaInterface.damageTypes.MEELE, 0f);
        assertTrue(SoundAndMusicTest.runUntil(() -> !SoundAndMusicTest.voices().isEmpty()));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        long tick = view.gameTick;
        // past the tick the music director once started the siege playlist in the background
        Taps.idle(GameView.FRAME_MS * 1000);
        assertEquals("it stood still", tick, view.gameTick);
        assertFalse("no music", activity.musicPlayer.isPlaying());
        assertTrue("no effects", SoundAndMusicTest.voices().isEmpty());
        instrumentation.callActivityOnResume(activity);
        Taps.idle(100);
        assertTrue("it goes on", view.gameTick > tick);
    }

    @Test
    public void aLostLevelDeletesItsCheckpointAndTheNextStartShowsTheTitle() throws Exception {
        GameActivity first = LevelStartTest.play(zaInterface.level_aliases.smallIsland);
        GameView view = first.gameView;
        Taps.idle(GameView.FRAME_MS * GameView.CHECKPOINT_TICKS + 100);
        view.checkpointWrite.get();
        File file = new File(first.getFilesDir(), "savegames/automatic_resume_v2.bin");
        assertTrue(file.isFile());
        // Lethal damage to the king loses the level.
        view.levelKing.takeDamage(1000000, zaInterface.damageTypes.MEELE, 0f);
        Taps.idle(200);
        assertTrue("lost", view.gameLost);
        Taps.tapButton(first, 132);
        // The deletion after button 132 is awaited the same way as a write.
        view.checkpointWrite.get();
        assertFalse("the lost level's checkpoint is gone", file.exists());
        assertTitle(GameStart.launch());
    }

    /**
     * The title shows no GameView and has the world-map view.
     */
    static void assertTitle(Activity start) {
        assertNull(((GameActivity) start).gameView);
        assertNotNull(start.findViewById(R.id.title_world_map));
    }
}
