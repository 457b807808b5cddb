package com.brinovik.brinovik;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * The gzip layer of the automatic checkpoint file. It favours speed, since the checkpoint is
 * written while the game runs.
 */
public final class CompressedCheckpointStream extends GZIPOutputStream {
    public CompressedCheckpointStream(OutputStream out) throws IOException {
        super(out);
        def.setLevel(Deflater.BEST_SPEED);
    }
}
