/*
 * Plays short sound assets through a native engine loaded from the "gameaudio" library, keeping
 * decoded samples in a least-recently-used cache keyed by asset path. A request for a cached asset
 * starts a voice at once; otherwise the first request for that asset queues a load on a single
 * worker thread, later requests for the same asset wait in its pending list, and the worker plays
 * them all once the sample is loaded. Two monitors split the state: the instance itself guards the
 * engine flags, executor and playing-voice set, while lock guards the cache, its byte total and
 * the pending lists. A generation counter, bumped by stopAll and setEnabled(false), keeps loads
 * that finish afterwards from playing their queued voices.
 */
package com.brinovik.brinovik;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FastAudioPlayer {
    private static native boolean nativeStart();

    private static native int nativeLoadSample(ByteBuffer bytes, int length);

    private static native int nativeGetSamplePcmBytes(int sample);

    private static native void nativeUnloadSample(int sample);

    private static native int nativePlaySample(int sample, float x, float y, float z, boolean retainHandle);

    private static native void nativeStopVoice(int voice);

    private static native boolean nativeIsVoicePlaying(int voice);

    /**
     * Once the tracked voice set reaches this size, playVoice removes the entries that
     * FinishedVoiceFilter matches, so the set does not keep growing.
     */
    private static final int MAX_PLAYING_VOICES = 512;
    private static final int MAX_SAMPLE_CACHE_ENTRIES = 192;
    private static final long MAX_SAMPLE_CACHE_BYTES = 24L * 1024L * 1024L;
    /**
     * A decoded sample larger than this is played for its waiting requests but is never cached.
     */
    private static final int MAX_SAMPLE_BYTES = 4 * 1024 * 1024;
    /**
     * Requests beyond this many per loading asset are dropped, not queued.
     */
    private static final int MAX_WAITING_VOICES_PER_SAMPLE = 8;

    public static final FastAudioPlayer INSTANCE;

    /**
     * Guards sampleCache, cachedBytes and pendingLoads, and is held separately from the instance
     * monitor that guards engine and voice state.
     */
    public final Object lock = new Object();
    /**
     * Access order is on, so even get reorders entries; that is why reads also take lock, and why
     * the first entry putCachedSample iterates to is the least recently played asset.
     */
    public final LinkedHashMap<String, CachedSample> sampleCache = new LinkedHashMap<>(64, 0.75f, true);
    /**
     * Maps an asset to the requests waiting on its in-flight load; the identity of the list marks
     * which load owns the entry.
     */
    public final HashMap<String, ArrayList<PendingVoice>> pendingLoads = new HashMap<>();
    public final HashSet<Integer> playingVoices = new HashSet<>();

    /**
     * Sum of the native PCM byte sizes of all cached samples, kept under lock.
     */
    public long cachedBytes = 0L;
    public volatile boolean enabled = true;
    public volatile boolean started = false;
    /**
     * Captured when a load is queued and compared when it finishes; any change means the waiting
     * voices were cancelled.
     */
    public volatile long generation = 0L;
    public ExecutorService executor;

    public FastAudioPlayer() {
        // Assigned under the instance monitor because startEngine and playSampleAsync replace the
        // executor under the same monitor.
        synchronized (this) {
            executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
        }
        startEngine();
    }

    public static FastAudioPlayer getInstance() {
        return INSTANCE;
    }

    public static boolean isVoiceFinished(Integer voice) {
        return !nativeIsVoicePlaying(voice);
    }

    /**
     * Recreates the worker executor if it was shut down, and retries the native start on every
     * call until it succeeds, so a failed start is attempted again on the next play or load.
     */
    public final boolean startEngine() {
        synchronized (this) {
            if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
            }
            if (!started) {
                started = nativeStart();
            }
            return started;
        }
    }

    public final void play(String asset, AssetManager assets, float gameX, float gameY, float volumeScale) {
        playSampleAsync(asset, assets, gameX, gameY, volumeScale, null);
    }

    /**
     * A non-null handle receives the started voice through setHandleVoice, possibly later from the
     * worker thread once a load ends.
     */
    public final void playSampleAsync(String asset, AssetManager assets, float gameX, float gameY, float volumeScale, VoiceHandle handle) {
        if (!enabled || !startEngine()) {
            return;
        }

        Integer cachedSample = null;
        // Fast path: a cached sample plays on the caller's thread without touching the pending
        // lists.
        synchronized (lock) {
            CachedSample cachedEntry = sampleCache.get(asset);
            if (cachedEntry != null) {
                cachedSample = cachedEntry.sample;
            }
        }

        if (cachedSample != null) {
            setHandleVoice(handle, playInternal(gameX, gameY, volumeScale, cachedSample));
            return;
        }

        boolean startLoad = false;
        long loadGeneration = 0L;
        ArrayList<PendingVoice> pending = null;
        // Checked again under lock because a load may have cached the asset since the first look.
        // Only the request that creates the pending list starts a load, and it queues its own
        // voice too, so that voice plays when the load ends. Example: three quick calls for one
        // uncached asset give one load and three queued voices.
        synchronized (lock) {
            CachedSample cachedEntry = sampleCache.get(asset);
            if (cachedEntry != null) {
                cachedSample = cachedEntry.sample;
            }
            if (cachedSample == null) {
                pending = pendingLoads.get(asset);
                if (pending == null) {
                    pending = new ArrayList<>();
                    pendingLoads.put(asset, pending);
                    startLoad = true;
                    loadGeneration = generation;
                }
                if (pending.size() < MAX_WAITING_VOICES_PER_SAMPLE) {
                    pending.add(new PendingVoice(gameX, gameY, volumeScale, handle));
                }
            }
        }

        if (cachedSample != null) {
            setHandleVoice(handle, playInternal(gameX, gameY, volumeScale, cachedSample));
            return;
        }

        // A request that joined an existing list is done here; the running load will play it.
        if (!startLoad) {
            return;
        }

        final ArrayList<PendingVoice> finalPending = pending;
        final long finalGeneration = loadGeneration;
        final ExecutorService currentExecutor;
        // Without the disabled check, a load could be queued after setEnabled(false) has cleared
        // the pending lists.
        synchronized (this) {
            if (!enabled) {
                currentExecutor = null;
            } else {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
                }
                currentExecutor = executor;
            }
        }
        if (currentExecutor == null) {
            // Dropping the pending entry lets a later request start a fresh load instead of
            // joining a list that no worker will process.
            removePendingLoad(asset, finalPending);
            return;
        }
        try {
            currentExecutor.execute(() -> loadSample(this, asset, assets, finalPending, finalGeneration));
        } catch (RuntimeException ignored) {
            removePendingLoad(asset, finalPending);
        }
    }

    /**
     * Non-positive values mean no voice, so those and any call made before the engine has started
     * are ignored.
     */
    public final void stopVoice(int voice) {
        synchronized (this) {
            if (voice > 0 && started) {
                playingVoices.remove(voice);
                nativeStopVoice(voice);
            }
        }
    }

    /**
     * Disabling bumps the generation, stops every tracked voice and clears the pending lists, so
     * in-flight loads still cache their sample but play nothing, and the next enabled request
     * starts a new load.
     */
    public final void setEnabled(boolean enabled) {
        synchronized (this) {
            this.enabled = enabled;
            if (!enabled) {
                generation++;
                for (Integer voice : playingVoices) {
                    nativeStopVoice(voice);
                }
                playingVoices.clear();
            }
        }
        if (!enabled) {
            synchronized (lock) {
                pendingLoads.clear();
            }
        }
    }

    /**
     * Same cancellation as disabling, but the player stays enabled, so new requests play normally.
     */
    public final void stopAll() {
        synchronized (this) {
            generation++;
            for (Integer voice : playingVoices) {
                nativeStopVoice(voice);
            }
            playingVoices.clear();
        }
        synchronized (lock) {
            pendingLoads.clear();
        }
    }

    /**
     * Must be called while holding lock. After inserting, it evicts the least recently used
     * entries and unloads their native samples until both the entry limit and the byte limit hold.
     * Example: 22 MiB cached plus a new 3 MiB sample gives 25 MiB, so the eldest entries go until
     * the total is at most 24 MiB.
     */
    public final void putCachedSample(String asset, LoadedSample loadedSample) {
        CachedSample entry = new CachedSample(loadedSample.sample, loadedSample.bytes);
        sampleCache.put(asset, entry);
        cachedBytes += loadedSample.bytes;

        while (sampleCache.size() > MAX_SAMPLE_CACHE_ENTRIES || cachedBytes > MAX_SAMPLE_CACHE_BYTES) {
            Iterator<Map.Entry<String, CachedSample>> iterator = sampleCache.entrySet().iterator();
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry<String, CachedSample> eldest = iterator.next();
            CachedSample evicted = eldest.getValue();
            if (evicted == null) {
                iterator.remove();
                continue;
            }
            int evictedSample = evicted.sample;
            // Stops instead of evicting the sample just added when it is the only entry left.
            if (sampleCache.size() == 1 && evictedSample == loadedSample.sample) {
                break;
            }
            iterator.remove();
            cachedBytes = Math.max(0L, cachedBytes - evicted.bytes);
            if (evictedSample > 0) {
                try {
                    nativeUnloadSample(evictedSample);
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Runs on the worker thread. Reads the asset and has the native engine load it, then under
     * lock claims the waiting list if it is still the registered one, and either caches the new
     * sample or reuses one cached in the meantime. Waiting voices play only if the engine is
     * enabled and started and the generation still matches the request's.
     */
    public static void loadSample(
            FastAudioPlayer player,
            String asset,
            AssetManager assets,
            ArrayList<PendingVoice> pending,
            long requestGeneration
    ) {
        LoadedSample loadedSample = null;

        if (asset != null && assets != null && player.startEngine()) {
            try {
                byte[] wavBytes = null;
                try (InputStream input = assets.open(asset, AssetManager.ACCESS_BUFFER)) {
                    // Starting capacity is the stream's available count, clamped to between 8 KiB
                    // and 1 MiB.
                    int initialCapacity = Math.max(8 * 1024, Math.min(input.available(), 1024 * 1024));
                    ByteArrayOutputStream output = new ByteArrayOutputStream(initialCapacity);
                    byte[] buffer = new byte[16 * 1024];
                    int total = 0;
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        if (read <= 0) {
                            continue;
                        }
                        total += read;
                        // An asset over 8 MiB is abandoned by setting total to -1, and an empty
                        // asset leaves total at 0; both leave wavBytes null.
                        if (total > 8 * 1024 * 1024) {
                            total = -1;
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    if (total > 0) {
                        wavBytes = output.toByteArray();
                    }
                }
                if (wavBytes != null) {
                    // The native loader takes a direct buffer, so the bytes are copied out of the
                    // heap array.
                    ByteBuffer direct = ByteBuffer.allocateDirect(wavBytes.length).order(ByteOrder.nativeOrder());
                    direct.put(wavBytes).rewind();
                    int sample = 0;
                    int pcmBytes = 0;
                    // Loading under the instance monitor keeps it from overlapping the engine
                    // start and the voice calls made under the same monitor.
                    synchronized (player) {
                        if (player.started) {
                            sample = nativeLoadSample(direct, wavBytes.length);
                            if (sample > 0) {
                                pcmBytes = nativeGetSamplePcmBytes(sample);
                            }
                        }
                    }
                    // A sample that reports no PCM bytes is unloaded and treated as a failed load.
                    if (pcmBytes > 0) {
                        loadedSample = new LoadedSample(sample, pcmBytes);
                    } else if (sample > 0) {
                        try {
                            nativeUnloadSample(sample);
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
            } catch (IOException | OutOfMemoryError ignored) {
            }
        }

        ArrayList<PendingVoice> waitingVoices = null;
        int targetSample;
        boolean unloadLoadedSample = false;
        synchronized (player.lock) {
            // After stopAll or a disable the map no longer holds this list, so waitingVoices stays
            // null and no queued voice plays.
            if (player.pendingLoads.get(asset) == pending) {
                waitingVoices = player.pendingLoads.remove(asset);
            }

            if (loadedSample == null) {
                // The pending entry is already removed at this point, so the next request retries
                // the load.
                return;
            }

            CachedSample cachedEntry = player.sampleCache.get(asset);
            // Another load cached this asset first, so its sample is used and the one just loaded
            // is unloaded afterwards.
            if (cachedEntry != null) {
                targetSample = cachedEntry.sample;
                unloadLoadedSample = true;
            } else {
                targetSample = loadedSample.sample;
                if (targetSample > 0
                        && loadedSample.bytes > 0
                        && loadedSample.bytes <= MAX_SAMPLE_BYTES) {
                    player.putCachedSample(asset, loadedSample);
                    targetSample = loadedSample.sample;
                } else {
                    unloadLoadedSample = true;
                }
            }
        }

        if (waitingVoices != null) {
            for (PendingVoice pendingVoice : waitingVoices) {
                int voice = 0;
                synchronized (player) {
                    if (player.enabled && player.started && player.generation == requestGeneration) {
                        voice = player.playVoice(pendingVoice.x, pendingVoice.y, pendingVoice.volume, targetSample);
                    }
                }
                setHandleVoice(pendingVoice.handle, voice);
            }
        }

        // Runs only after the waiting voices have been started.
        if (unloadLoadedSample && loadedSample.sample > 0) {
            try {
                nativeUnloadSample(loadedSample.sample);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * The voice goes to the owner only if the handle's token still equals the owner's current
     * token. Otherwise the owner has moved to a newer token and the voice is stopped, so nothing
     * is left holding it. Null handles and non-positive voices are ignored.
     */
    public static void setHandleVoice(VoiceHandle handle, int voice) {
        if (handle == null || voice <= 0) {
            return;
        }
        VoiceOwner owner = (VoiceOwner) handle.owner;
        boolean stopOrphanedVoice = false;
        synchronized (owner.voiceLock) {
            if (handle.token == owner.voiceToken) {
                owner.activeVoice = voice;
            } else {
                stopOrphanedVoice = true;
            }
        }
        if (stopOrphanedVoice) {
            INSTANCE.stopVoice(voice);
        }
    }

    /**
     * Returns 0 when disabled or not started, which setHandleVoice treats as no voice.
     */
    public final int playInternal(float gameX, float gameY, float volumeScale, int sample) {
        synchronized (this) {
            if (!enabled || !started) {
                return 0;
            }
            return playVoice(gameX, gameY, volumeScale, sample);
        }
    }

    /**
     * The caller must hold the instance monitor, because playingVoices is a plain HashSet shared
     * with stopVoice, stopAll and setEnabled.
     */
    public final int playVoice(float gameX, float gameY, float volumeScale, int sample) {
        int voice = nativePlaySample(sample, gameX, gameY, volumeScale, false);
        if (voice > 0) {
            playingVoices.add(voice);
            if (playingVoices.size() >= MAX_PLAYING_VOICES) {
                playingVoices.removeIf(new FinishedVoiceFilter());
            }
        }
        return voice;
    }

    /**
     * Removes the entry only if it still holds this exact list, so a newer load registered for the
     * same asset is left alone.
     */
    public final void removePendingLoad(String asset, ArrayList<PendingVoice> pending) {
        synchronized (lock) {
            if (pendingLoads.get(asset) == pending) {
                pendingLoads.remove(asset);
            }
        }
    }

    static {
        // The library must load before the instance is built, because the constructor calls
        // nativeStart.
        System.loadLibrary("gameaudio");
        INSTANCE = new FastAudioPlayer();
    }
}
