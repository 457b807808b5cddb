/*
 * Wraps native sample playback from the "gameaudio" library in a media-player-style object. A
 * caller sets a data source, which is a duplicated file descriptor plus offset and length, and
 * then calls start. If the player is not yet prepared, start queues a load on a single background
 * executor shared by all players; once prepared, startPlayback creates or resumes a native voice.
 * Each instance guards its fields with its own lock, and native calls are made after that lock is
 * released. Players marked shared compete for the one static focus owner, always taking the
 * focusState monitor before the instance lock. A generation counter, bumped by reset and release,
 * lets results from earlier loads be ignored.
 */
package com.brinovik.brinovik.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.brinovik.brinovik.SampleSource;
import com.brinovik.brinovik.VoiceTarget;

import focus.AudioFocusState;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import playback.AudioThreadFactory;
import playback.LoadRunnable;
import playback.PlaybackListener;
import playback.StateRunnable;

public class AAudioMediaPlayer {
    static {
        // Runs when the class is initialized, so the library is loaded before any native method
        // below can be called.
        System.loadLibrary("gameaudio");
    }

    /**
     * A single thread for every instance means loads run one at a time, in submission order.
     */
    public static final ExecutorService loadExecutor = Executors.newSingleThreadExecutor(new AudioThreadFactory());
    /**
     * One focus record for all players; its owner is the shared player whose voice is currently
     * held, guarded by synchronizing on this object.
     */
    public static final AudioFocusState focusState = new AudioFocusState();

    static {
        focusState.enabled = true;
    }

    /**
     * Owned by the player and closed and nulled by reset and release; setDataSource stores a dup,
     * so the caller keeps its own descriptor.
     */
    public ParcelFileDescriptor descriptor;
    public long offset;
    public long length;
    public VoiceTarget sink;
    public SampleSource source;

    /**
     * Zero means none for both ids: no loaded sample, or no active voice. Every native call is
     * guarded by a nonzero check.
     */
    public int sampleId = 0;
    public int voiceId = 0;
    public boolean loop = false;
    public boolean paused = false;
    public boolean shared = false;
    public float leftVolume = 1.0F;
    public float rightVolume = 1.0F;

    /**
     * Written only while holding lock; volatile lets other threads read them without it.
     */
    public volatile boolean prepared = false;
    public volatile boolean loading = false;
    public volatile boolean pendingStart = false;

    // Bumped on every reset so that stale asynchronous loads can be recognized.
    public final AtomicInteger generation = new AtomicInteger(0);
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 250 ms after a non-looping voice starts or resumes, and cancelled by pause, stopVoice
     * and playVoice before a new voice.
     */
    public final StateRunnable retryTask = new StateRunnable(this, 0);

    public PlaybackListener listener;

    public static boolean isVoicePlaying(int voiceId) {
        return nativeIsVoicePlaying(voiceId);
    }

    public static int loadSampleAsync(ByteBuffer buffer, int dataSize) {
        return nativeLoadSampleAsync(buffer, dataSize);
    }

    public static void unloadSample(int sampleId) {
        nativeUnloadSample(sampleId);
    }

    /**
     * Disabling pauses the current owner and gives up its focus; the finally clears the owner even
     * if pause throws, but only if no other player has taken focus in the meantime. Enabling
     * changes only the flag, and while disabled, shared players do not start.
     */
    public static void setFocusEnabled(boolean enable) {
        AudioFocusState state = focusState;
        synchronized (state) {
            state.enabled = enable;
            if (!enable) {
                AAudioMediaPlayer current = (AAudioMediaPlayer) state.owner;
                if (current != null) {
                    try {
                        current.pause();
                    } finally {
                        if ((AAudioMediaPlayer) state.owner == current)
                            state.owner = null;
                    }
                }
            }
        }
    }

    /**
     * Reads shared under the instance lock and releases it before taking focusState; holding the
     * instance lock here would reverse the focusState-then-lock order that playVoice relies on.
     * Non-shared players skip focus entirely.
     */
    public final void startPlayback() {
        boolean share = false;
        synchronized (this.lock) {
            share = this.shared;
        }
        if (share) {
            AudioFocusState state = focusState;
            synchronized (state) {
                if (!state.enabled) {
                    return;
                }

                // Only one shared player may hold the voice at a time.
                AAudioMediaPlayer focused = (AAudioMediaPlayer) state.owner;
                if (focused != null && focused != this) {
                    focused.stopVoice();
                }

                // Focus is claimed before the voice starts; the finally gives it back if playVoice
                // returns false or throws, as long as this player is still the owner.
                state.owner = this;
                boolean started = false;

                try {
                    started = this.playVoice();
                } finally {
                    if (!started && (AAudioMediaPlayer) state.owner == this) {
                        state.owner = null;
                    }
                }
            }
        } else {
            this.playVoice();
        }
    }

    /**
     * Returns true when a voice was resumed or newly created and left running. Settings are copied
     * under the lock so the native calls run without holding it.
     */
    public final boolean playVoice() {
        int sample = 0;
        int existingVoice = 0;
        boolean shouldLoop = false;
        float left = 1.0F;
        float right = 1.0F;

        synchronized (this.lock) {
            if (this.paused) {
                return false;
            }
            sample = this.sampleId;
            existingVoice = this.voiceId;
            shouldLoop = this.loop;
            left = this.leftVolume;
            right = this.rightVolume;
        }

        if (sample == 0) {
            return false;
        }

        // A voice that already exists, for example one kept by pause, is resumed rather than
        // replaced. Only non-looping voices re-arm the retry task.
        if (existingVoice != 0) {
            nativePauseVoice(existingVoice, false);
            if (!shouldLoop) {
                this.handler.removeCallbacks(this.retryTask);
                this.handler.postDelayed(this.retryTask, 250L);
            }

            return true;
        }

        this.handler.removeCallbacks(this.retryTask);
        // The native voice takes one volume, so the two channels are averaged: left 1.0 and right
        // 0.5 give 0.75.
        float volume = (left + right) * 0.5F;
        int voice = nativePlaySample(sample, volume, 0.0F, 1.0F, shouldLoop);
        // A zero voice id means the native call failed; the listener is notified on the main
        // thread, and only if one is set.
        if (voice == 0) {
            PlaybackListener l = null;

            synchronized (this.lock) {
                l = this.listener;
            }
            if (l != null) {
                this.handler.post(new StateRunnable(this, 1));
            }
            return false;
        }

        boolean stale = false;
        boolean shouldPause = false;
        boolean shouldFinish = false;

        synchronized (this.lock) {
            // The player may have been reset or restarted while the voice was being created.
            stale = this.sampleId != sample || !this.prepared || this.voiceId != 0;
            if (!stale) {
                this.voiceId = voice;
                shouldPause = this.paused;
                shouldFinish = !this.loop && !shouldPause;
            }
        }

        if (stale) {
            nativeStopVoice(voice);
            return false;
        }

        // pause was called during creation and found no voice to pause, so the new voice is paused
        // here and keeps its id for a later resume.
        if (shouldPause) {
            nativePauseVoice(voice, true);
            return false;
        }

        if (shouldFinish) {
            this.handler.postDelayed(this.retryTask, 250L);
        }

        return true;
    }

    /**
     * Clears the lifecycle flags only if generated still matches the current generation, so
     * failures from loads started before a reset are dropped. It leaves sampleId and voiceId
     * untouched.
     */
    public final void onStopped(int generated) {
        boolean notify = false;

        synchronized (this.lock) {
            if (!isGeneration(generated)) {
                return;
            }
            this.prepared = false;
            this.loading = false;
            this.pendingStart = false;
            this.paused = false;
            notify = this.listener != null;
        }

        if (notify) {
            this.handler.post(new StopErrorRunnable(generated, 9, this));
        }
    }

    public final boolean isGeneration(int generated) {
        return this.generation.get() == generated;
    }

    public final boolean isPlaying() {
        int voice = 0;
        synchronized (this.lock) {
            voice = this.voiceId;
        }
        return voice != 0 && nativeIsVoicePlaying(voice);
    }

    public final void pauseAndReleaseFocus() {
        boolean share = false;
        synchronized (this.lock) {
            share = this.shared;
        }
        if (share) {
            AudioFocusState state = focusState;
            synchronized (state) {
                try {
                    this.pause();
                } finally {
                    if ((AAudioMediaPlayer) state.owner == this) {
                        state.owner = null;
                    }
                }
            }
        } else {
            this.pause();
        }
    }

    /**
     * Does nothing if the player is already paused. The voice is paused but its id is kept, so
     * playVoice resumes it instead of creating a new one.
     */
    public final void pause() {
        int voice = 0;
        synchronized (this.lock) {
            if (this.paused) {
                return;
            }
            this.paused = true;
            voice = this.voiceId;
        }
        if (voice != 0) {
            nativePauseVoice(voice, true);
        }
        this.handler.removeCallbacks(this.retryTask);
    }

    /**
     * Does nothing while the player is prepared or a load is running. The captured generation
     * travels with the task so its result can be checked with isGeneration.
     */
    public final void startLoading() {
        int generated = 0;
        ParcelFileDescriptor descriptorPfd = null;
        long dataOffset = 0L;
        long dataLength = 0L;

        synchronized (this.lock) {
            if (this.prepared || this.loading) {
                return;
            }
            this.loading = true;
            generated = this.generation.get();
            descriptorPfd = this.descriptor;
            dataOffset = this.offset;
            dataLength = this.length;
        }

        LoadRunnable task = new LoadRunnable(this, generated, descriptorPfd, dataOffset, dataLength);
        try {
            loadExecutor.execute(task);
        } catch (RuntimeException ex) {
            // If the executor refuses the task, this resets loading so a later start can try
            // again.
            this.onStopped(generated);
        }
    }

    /**
     * Does everything reset does, and also drops source, listener and sink. The generation is
     * bumped first so an in-flight load is ignored, and the voice is stopped before its sample is
     * unloaded.
     */
    public final void release() {
        int loaded = 0;

        synchronized (this.lock) {
            this.generation.incrementAndGet();
            this.prepared = false;
            this.loading = false;
            this.pendingStart = false;
            this.paused = false;
        }
        this.stopWithFocus();
        // Clears every pending post on the main handler, including listener notifications already
        // queued.
        this.handler.removeCallbacksAndMessages(null);

        synchronized (this.lock) {
            loaded = this.sampleId;
            this.sampleId = 0;
        }
        if (loaded != 0) {
            nativeUnloadSample(loaded);
        }

        synchronized (this.lock) {
            if (this.descriptor != null) {
                try {
                    this.descriptor.close();
                } catch (IOException e) {
                }
                this.descriptor = null;
            }
            this.offset = 0L;
            this.length = 0L;
            this.source = null;
            this.listener = null;
            this.sink = null;
        }
    }

    /**
     * Keeps listener, source, sink, loop, volume and the shared flag, so the player can be reused
     * through setDataSource.
     */
    public final void reset() {
        int loaded = 0;

        synchronized (this.lock) {
            this.generation.incrementAndGet();
            this.prepared = false;
            this.loading = false;
            this.pendingStart = false;
            this.paused = false;
        }
        this.stopWithFocus();
        this.handler.removeCallbacksAndMessages(null);

        synchronized (this.lock) {
            loaded = this.sampleId;
            this.sampleId = 0;
        }
        if (loaded != 0) {
            nativeUnloadSample(loaded);
        }

        synchronized (this.lock) {
            if (this.descriptor != null) {
                try {
                    this.descriptor.close();
                } catch (IOException e) {
                }
                this.descriptor = null;
            }
            this.offset = 0L;
            this.length = 0L;
        }
    }

    public final void markShared() {
        synchronized (this.lock) {
            this.shared = true;
        }
    }

    /**
     * reset runs before dup, so if dup throws IOException the player is left with no source at
     * all.
     */
    public final void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException {
        this.reset();
        ParcelFileDescriptor next = ParcelFileDescriptor.dup(fd);
        synchronized (this.lock) {
            this.descriptor = next;
            this.offset = offset;
            this.length = length;
        }
    }

    /**
     * Only ever sets true. A voice that is already playing keeps the loop flag it was created
     * with.
     */
    public final void setLoop() {
        synchronized (this.lock) {
            this.loop = true;
        }
    }

    public final void setListener(PlaybackListener newListener) {
        synchronized (this.lock) {
            this.listener = newListener;
        }
    }

    /**
     * Skips the work when nothing changed; otherwise a live voice gets the averaged volume right
     * away.
     */
    public final void setVolume(float left, float right) {
        int voice = 0;
        synchronized (this.lock) {
            if (this.leftVolume == left && this.rightVolume == right) {
                return;
            }
            this.leftVolume = left;
            this.rightVolume = right;
            voice = this.voiceId;
        }
        if (voice != 0) {
            nativeSetVoiceVolume(voice, (left + right) * 0.5F, 0.0F);
        }
    }

    /**
     * When the player is not yet prepared, pendingStart records the request and a load is started
     * instead.
     */
    public final void start() {
        boolean ready = false;
        synchronized (this.lock) {
            if (this.prepared) {
                this.paused = false;
                ready = true;
            } else {
                this.pendingStart = true;
                this.paused = false;
            }
        }

        if (ready) {
            this.startPlayback();
        } else {
            this.startLoading();
        }
    }

    public final void stopWithFocus() {
        boolean share = false;
        synchronized (this.lock) {
            share = this.shared;
        }
        if (share) {
            AudioFocusState state = focusState;
            synchronized (state) {
                try {
                    this.stopVoice();
                } finally {
                    if ((AAudioMediaPlayer) state.owner == this) {
                        state.owner = null;
                    }
                }
            }
        } else {
            this.stopVoice();
        }
    }

    /**
     * Clearing voiceId and pendingStart under the lock makes the next playVoice create a fresh
     * voice; the native stop runs after the lock is released.
     */
    public final void stopVoice() {
        int voice = 0;
        synchronized (this.lock) {
            this.pendingStart = false;
            this.paused = false;
            voice = this.voiceId;
            this.voiceId = 0;
        }
        if (voice != 0) {
            nativeStopVoice(voice);
        }
        this.handler.removeCallbacks(this.retryTask);
    }

    private static native int nativeLoadSampleAsync(ByteBuffer buffer, int dataSize);

    private static native void nativeUnloadSample(int sampleId);

    private static native int nativePlaySample(int sampleId, float volume, float rate,
                                               float pan,
                                               boolean loop);

    private static native void nativeStopVoice(int voiceId);

    private static native void nativePauseVoice(int voiceId, boolean paused);

    private static native void nativeSetVoiceVolume(int voiceId, float volume, float rate);

    private static native boolean nativeIsVoicePlaying(int voiceId);
}
