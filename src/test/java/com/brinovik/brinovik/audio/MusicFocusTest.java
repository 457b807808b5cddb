/*
 * Writes a short WAV file, loads it into two shared, looping AAudioMediaPlayer instances, and
 * checks the static focus state: only one shared player sounds at a time, disabling focus pauses
 * the owner and blocks starts, and enabling it again lets the paused player resume. Playback
 * begins asynchronously, so awaitPlaying polls before each check.
 */
package com.brinovik.brinovik.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Music through the native voices (the libgameaudio stand-in), one shared track at a time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class MusicFocusTest {

    /** A one-second mono 8-bit WAV at 8000 Hz. */
    static File writeWav() throws Exception {
        // 8000 one-byte samples make one second at 8000 Hz.
        int pcm = 8000;
        // A 44-byte header followed by the sample bytes, which allocate leaves at zero.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes: 44 + 8000 - 8 = 36 + 8000.
        b.put("RIFF".getBytes()).putInt(36 + pcm).put("WAVE".getBytes());
        // A 16-byte fmt chunk: PCM format 1, one channel, 8000 Hz, a byte rate of 8000 * 1 * 1, a
        // block of one byte and 8 bits a sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(pcm);
        File f = File.createTempFile("music", ".wav");
        // The file is deleted when the JVM exits.
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    static AAudioMediaPlayer sharedPlayer(File wav) throws Exception {
        AAudioMediaPlayer player = new AAudioMediaPlayer();
        player.markShared();
        player.setLoop();
        try (FileInputStream in = new FileInputStream(wav)) {
            // The whole file, from offset 0 to its length, is given as the data source.
            player.setDataSource(in.getFD(), 0, wav.length());
        }
        return player;
    }

    static void awaitPlaying(AAudioMediaPlayer player) throws InterruptedException {
        // Up to 200 polls of 10 ms, about two seconds; it returns without failing, so the caller's
        // assertion reports a player that never started.
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aSecondSharedTrackTakesTheVoiceAndDisablingFocusPausesIt() throws Exception {
        File wav = writeWav();
        AAudioMediaPlayer a = sharedPlayer(wav);
        AAudioMediaPlayer b = sharedPlayer(wav);

        a.start();
        awaitPlaying(a);
        assertTrue("loaded from the descriptor and playing", a.isPlaying());
        assertSame(a, AAudioMediaPlayer.focusState.owner);

        b.start();
        awaitPlaying(b);
        assertTrue(b.isPlaying());
        assertSame(b, AAudioMediaPlayer.focusState.owner);
        assertFalse("the first track's voice was stopped", a.isPlaying());
        // The first player's voice id is reset to 0 once it loses the voice.
        assertEquals(0, a.voiceId);

        AAudioMediaPlayer.setFocusEnabled(false);
        assertNull(AAudioMediaPlayer.focusState.owner);
        assertFalse("paused", b.isPlaying());
        b.start();
        assertFalse("a shared player does not start while focus is disabled", b.isPlaying());

        AAudioMediaPlayer.setFocusEnabled(true);
        b.start();
        assertTrue("the paused voice resumes", b.isPlaying());
        b.release();
        a.release();
    }
}
