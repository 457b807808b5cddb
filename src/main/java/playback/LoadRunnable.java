package playback;

import android.os.ParcelFileDescriptor;

import com.brinovik.brinovik.audio.AAudioMediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

/**
 * Runs on the load thread: reads length bytes from offset of the player's descriptor (to its end
 * when length is negative), loads them as a native sample and makes the player prepared, starting
 * it if a start is waiting. A load whose generation is no longer current unloads its sample; a
 * failed read or load ends in onStopped.
 */
public final class LoadRunnable implements Runnable {
    public final AAudioMediaPlayer player;
    public final int generation;
    public final ParcelFileDescriptor descriptor;
    public final long offset;
    public final long length;

    public LoadRunnable(AAudioMediaPlayer player, int generation, ParcelFileDescriptor descriptor, long offset, long length) {
        this.player = player;
        this.generation = generation;
        this.descriptor = descriptor;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void run() {
        int sample = 0;
        if (descriptor != null) {
            try {
                // The stream is not closed: closing it would close the player's descriptor.
                FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
                long count = length >= 0 ? length : channel.size() - offset;
                ByteBuffer buffer = ByteBuffer.allocateDirect((int) count).order(ByteOrder.nativeOrder());
                while (buffer.hasRemaining()) {
                    if (channel.read(buffer, offset + buffer.position()) < 0) {
                        break;
                    }
                }
                int size = buffer.position();
                buffer.rewind();
                sample = AAudioMediaPlayer.loadSampleAsync(buffer, size);
            } catch (IOException | RuntimeException e) {
                sample = 0;
            }
        }
        boolean stale;
        boolean start = false;
        synchronized (player.lock) {
            stale = !player.isGeneration(generation);
            if (!stale && sample != 0) {
                player.sampleId = sample;
                player.prepared = true;
                player.loading = false;
                start = player.pendingStart;
                player.pendingStart = false;
            }
        }
        if (stale) {
            if (sample != 0) {
                AAudioMediaPlayer.unloadSample(sample);
            }
            return;
        }
        if (sample == 0) {
            player.onStopped(generation);
            return;
        }
        if (start) {
            player.startPlayback();
        }
    }
}
