package com.brinovik.brinovik;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Random;

/**
 * The water's generated 256 x 256 RGBA textures, made once per process and cached.
 * <ul>
 * <li>Caustics (red channel read): bright lines along the borders of a tileable cell pattern of
 * gridWidth x gridHeight jittered cells, seeded by the key.</li>
 * <li>Flow: a tileable field of directions in red and green (0.5 is zero) and a mottle in
 * blue.</li>
 * </ul>
 */
public final class WaterTextures {
    public static final int SIZE = 256;
    public static final HashMap<TileShadingKey, ByteBuffer> causticCache = new HashMap<>();
    public static final HashMap<Integer, ByteBuffer> flowCache = new HashMap<>();

    public static ByteBuffer createCausticPixels(TileShadingKey key) {
        int cols = Math.max(1, key.gridWidth);
        int rows = Math.max(1, key.gridHeight);
        Random random = new Random(key.seedA * 1000003L + key.seedB);
        float cellW = (float) SIZE / cols;
        float cellH = (float) SIZE / rows;
        float[] px = new float[cols * rows];
        float[] py = new float[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                px[r * cols + c] = (c + 0.15f + random.nextFloat() * 0.7f) * cellW;
                py[r * cols + c] = (r + 0.15f + random.nextFloat() * 0.7f) * cellH;
            }
        }
        float edge = Math.min(cellW, cellH) * 0.18f;
        ByteBuffer out = ByteBuffer.allocateDirect(SIZE * SIZE * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < SIZE; y++) {
            int cy = (int) (y / cellH);
            for (int x = 0; x < SIZE; x++) {
                int cx = (int) (x / cellW);
                float nearest = Float.MAX_VALUE;
                float second = Float.MAX_VALUE;
                // The points of the 3 x 3 cells around, wrapped so the texture tiles.
                for (int dr = -1; dr <= 1; dr++) {
                    for (int dc = -1; dc <= 1; dc++) {
                        int r = cy + dr;
                        int c = cx + dc;
                        int wr = (r % rows + rows) % rows;
                        int wc = (c % cols + cols) % cols;
                        float pointX = px[wr * cols + wc] + (c - wc) * cellW;
                        float pointY = py[wr * cols + wc] + (r - wr) * cellH;
                        float dx = pointX - x;
                        float dy = pointY - y;
                        float d = (float) Math.sqrt(dx * dx + dy * dy);
                        if (d < nearest) {
                            second = nearest;
                            nearest = d;
                        } else if (d < second) {
                            second = d;
                        }
                    }
                }
                float line = 1f - Math.min(1f, (second - nearest) / edge);
                int value = (int) (line * line * 255f);
                out.put((byte) value).put((byte) value).put((byte) value).put((byte) 255);
            }
        }
        out.position(0);
        return out;
    }

    public static ByteBuffer createFlowPixels() {
        ByteBuffer out = ByteBuffer.allocateDirect(SIZE * SIZE * 4).order(ByteOrder.nativeOrder());
        double k = 2.0 * Math.PI / SIZE;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Whole periods across the texture keep it tileable.
                double angle = Math.sin(x * k * 2 + Math.cos(y * k * 3)) * 2.0 + Math.cos(y * k * 2 - x * k) * 1.5;
                double mottle = 0.5 + 0.25 * Math.sin(x * k * 5 + y * k * 3) + 0.25 * Math.cos(x * k * 3 - y * k * 7);
                out.put((byte) (int) ((0.5 + 0.5 * Math.cos(angle)) * 255.0));
                out.put((byte) (int) ((0.5 + 0.5 * Math.sin(angle)) * 255.0));
                out.put((byte) (int) (mottle * 255.0));
                out.put((byte) 255);
            }
        }
        out.position(0);
        return out;
    }
}
