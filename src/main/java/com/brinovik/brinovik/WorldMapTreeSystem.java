/*
 * Places fir-tree sprites on a map, animates them with wind sway, and draws them through a GL
 * sprite program. The constructor decodes eight sprite resources in parallel and derives per-type
 * size extents. resize rebuilds the grids and the placement list, then publishes the list under
 * lock with treesChanged set. Each drawTrees call copies that list if it changed, refreshes a
 * coarse wind grid, advances a per-tree TreeState (fade, depth, spring-driven angle), culls
 * off-screen trees and draws each sprite as a plain or rotated quad. cleanup evicts states not
 * seen recently, and release recycles every bitmap and empties the list.
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import easing.Easing;
import interpolation.Interpolator;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Instances hold all layout, wind and animation state, so one instance serves one map view; resize
 * must run before drawTrees has anything to draw.
 */
public final class WorldMapTreeSystem {
    /**
     * Orders the trees in resize both before and after deduplication, so this comparator decides
     * which tree survives when two share a 5x5 cell.
     */
    public static final DepthComparator DEPTH_ORDER = new DepthComparator(2);
    /**
     * 65536 hash values indexed as (y << 8) | x, filled once in the static block; valueNoise wraps
     * coordinates with & 255, so the noise repeats every 256 units.
     */
    public static final float[] NOISE_TABLE;
    /**
     * Per-type peak sway, copied into TreeState.swayAmplitude the first time a tree is seen; any
     * type not set in the static block keeps 0.
     */
    public static final float[] TYPE_SWAY;
    /**
     * Per-type resting sway, copied into TreeState.swayBase on first sight.
     */
    public static final float[] TYPE_SWAY_BASE;
    /**
     * Per-type variant counts used only to size typeRadius in the constructor; they are not the
     * lengths of the treeBitmaps arrays.
     */
    public static final int[] TYPE_VARIANTS;
    /**
     * Wind grid spacing as a shift: 5 gives 32-pixel cells, and drawTrees splits a coordinate with
     * >> and & (SIZE - 1), which needs a power of two. For example, tx = 100 gives cell 3 and
     * fraction 4/32 = 0.125.
     */
    private static final int WIND_SAMPLE_SHIFT = 5;
    private static final int WIND_SAMPLE_SIZE = 1 << WIND_SAMPLE_SHIFT;
    /**
     * Wind drift in noise units per second; at now = 10000 ms the grid is shifted 10 * 0.18 = 1.8
     * units along x.
     */
    private static final float WIND_SPEED = 0.18f;
    private static final float ALPHA_EASE_LO = 0.10f;
    private static final float ALPHA_EASE_HI = 0.90f;
    /**
     * Serves as the FIR_LARGE amplitude and as the fallback for a type index outside TYPE_SWAY.
     */
    private static final float SWAY_LIMIT = 7.6f;
    private static final float SWAY_BASE = 4.4f;

    static {
        // 256x256 table of hashed values in [0, 1) for value noise
        float[] noise = new float[256 * 256];
        for (int y = 0; y < 256; y++) {
            // Row start for y, the same as y * 256.
            int row = y << 8;
            for (int x = 0; x < 256; x++) {
                long bits = mix((x * -7046029254386353131L) ^ (y * -4417276706812531889L) ^ 0xD1B54A32D192ED03L);
                // The top 24 bits of the 64-bit hash times 2^-24 give a value in [0, 1); the
                // largest is (2^24 - 1) / 2^24.
                noise[row | x] = ((bits >>> 40) * (1.0f / (1 << 24)));
            }
        }
        NOISE_TABLE = noise;

        // All three tables are sized by the enum and filled by ordinal, so reordering the enum
        // changes which type gets which value.
        TYPE_SWAY = new float[WorldMapTree.Type.values().length];
        TYPE_SWAY_BASE = new float[WorldMapTree.Type.values().length];
        TYPE_VARIANTS = new int[WorldMapTree.Type.values().length];

        TYPE_SWAY[WorldMapTree.Type.FIR_XXS.ordinal()] = 3.4f;
        TYPE_SWAY[WorldMapTree.Type.FIR_SMALL.ordinal()] = 4.8f;
        TYPE_SWAY[WorldMapTree.Type.FIR_MEDIUM.ordinal()] = 6.2f;
        TYPE_SWAY[WorldMapTree.Type.FIR_LARGE.ordinal()] = SWAY_LIMIT;

        TYPE_SWAY_BASE[WorldMapTree.Type.FIR_XXS.ordinal()] = 2.6f;
        TYPE_SWAY_BASE[WorldMapTree.Type.FIR_SMALL.ordinal()] = 3.4f;
        TYPE_SWAY_BASE[WorldMapTree.Type.FIR_MEDIUM.ordinal()] = 3.9f;
        TYPE_SWAY_BASE[WorldMapTree.Type.FIR_LARGE.ordinal()] = SWAY_BASE;

        TYPE_VARIANTS[WorldMapTree.Type.FIR_XXS.ordinal()] = 2;
        TYPE_VARIANTS[WorldMapTree.Type.FIR_SMALL.ordinal()] = 4;
        TYPE_VARIANTS[WorldMapTree.Type.FIR_MEDIUM.ordinal()] = 5;
        TYPE_VARIANTS[WorldMapTree.Type.FIR_LARGE.ordinal()] = 6;
    }

    /**
     * Guards trees and treesChanged, the only state handed between resize/release and drawTrees.
     */
    public final Object lock = new Object();
    public final Context appContext;
    /**
     * Master placement list, written only under lock by resize and release.
     */
    public final ArrayList<TreePlacement> trees = new ArrayList<>();
    /**
     * Render-side copy that drawTrees reads without the lock, refreshed only when treesChanged is
     * set.
     */
    public final ArrayList<TreePlacement> pendingTrees = new ArrayList<>(512);
    /** Set under lock where trees changes (resize, release): the next drawTrees copies it into pendingTrees. */
    public boolean treesChanged;
    /**
     * Sprite variants per type ordinal, filled in the constructor and nulled by release; a null
     * entry makes drawTrees skip trees of that type.
     */
    public final Bitmap[][] treeBitmaps = new Bitmap[WorldMapTree.Type.values().length][];
    public final RectF rectSlot1 = new RectF();
    public final RectF rectSlot2 = new RectF();
    public final RectF rectSlot3 = new RectF();
    public final Bitmap[] spareBitmaps = new Bitmap[9];
    /**
     * Animation state per tree, keyed by the packed key built in drawTrees; cleared by resize and
     * release and pruned by cleanup.
     */
    public final LongSparseArray<TreeState> treeStates = new LongSparseArray<>();
    /**
     * -1 marks no previous frame, so the next drawTrees uses a zero step and snaps alpha, depth
     * and angle to their targets.
     */
    public long lastFrame = -1;
    public long lastCleanup;
    public float windTime;
    /**
     * Last frame step in seconds, capped at 0.05; zero selects the snap paths in drawTrees.
     */
    public float smoothing;
    /**
     * Passed as the blend factor to Interpolator.lerp for alpha and depth whenever the step is
     * positive; nothing in this class changes either from 1.
     */
    public float alphaSmoothing = 1.0f;
    public float depthSmoothing = 1.0f;
    public int width;
    public int height;
    /**
     * Counts of 5-pixel cells, rounded up; occupied holds one bit per cell in row-major order.
     */
    public int gridWidth;
    public int gridHeight;
    public BitSet occupied;
    public Bitmap overlayBitmap;
    /**
     * Wind values at sampleRows x sampleCols points in row-major order, refilled at most once per
     * distinct millisecond; a null grid makes drawTrees sample noise per tree.
     */
    public float[] heightGrid;
    public int sampleCols;
    public int sampleRows;
    public int[] sampleXs;
    public int[] sampleYs;
    /**
     * -1 never equals an uptime reading, so the grid is refilled on the next frame.
     */
    public long lastSampleTime = -1;
    /**
     * Per-type half width, sprite height and radius that isTreeNear uses for its box.
     */
    public final int[] typeHalfWidth = new int[WorldMapTree.Type.values().length];
    public final int[] typeHeight = new int[WorldMapTree.Type.values().length];
    public final int[] typeRadius = new int[WorldMapTree.Type.values().length];
    /**
     * Largest extents over all types, used by isTreeNear when an ordinal falls outside the
     * per-type arrays.
     */
    public int maxHalfWidth;
    public int maxHeight;
    public int maxRadius;
    public final RectF scratchRect = new RectF();
    /**
     * Gives pendingRate = 1 / 10 = 0.1, which sets the tint range to plus or minus round(1 / 0.1)
     * = 10 steps.
     */
    private static final float PENDING_FADE_SEC = 10.0f;
    /**
     * Pixels to noise units; 180 pixels span one noise cell, so x = 360 maps to 2.0.
     */
    private static final float TREE_NOISE_SCALE = 0.0055555557f;
    private static final float TREE_TWO_PI = (float) (Math.PI * 2.0);
    /**
     * Spreads phaseOffset over [-0.175, 0.175) radians so that nearby trees do not sway in
     * lockstep.
     */
    private static final float TREE_PHASE_RANGE = 0.35f;
    private static final float SWAY_GAIN = 0.55f;
    private static final float ALPHA_GAIN = 0.95f;
    private static final float ALPHA_BASE = 0.30f;
    private static final float LONELY_GAIN = 1.00f;
    /**
     * 33.64 is 5.8 squared and ANGLE_DAMPING is 2 * 5.8 = 11.6, so the angle spring is critically
     * damped with a natural frequency of 5.8 rad/s.
     */
    private static final float ANGLE_STIFFNESS = 33.640003f;
    private static final float ANGLE_DAMPING = 2900.0f / 250.0f;
    /**
     * Tint change per step; at the full 10 steps the change is 10 * 0.1 * 0.06 = 0.06.
     */
    private static final float TREE_COLOR_STEP = 0.06f;
    /**
     * Equals sqrt(2) - 1, so the rotation bound for a square sprite of side w is w + 0.414w, its
     * diagonal.
     */
    private static final float SWAY_OUTSET = 0.41421357f;

    public WorldMapTreeSystem(GameActivity activity, SampleSource sampleSource) {
        new Random(System.nanoTime());
        new Matrix();
        new PointF();
        new Matrix();
        this.appContext = activity.getApplicationContext();
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setAntiAlias(true);
        Paint textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(24.0f);
        textPaint.setAntiAlias(true);

        // The array order matters: entries 0-2 become FIR_XXS, 3-4 FIR_SMALL, 5 FIR_MEDIUM and 6-7
        // FIR_LARGE in the assignments below.
        int[] resIds = new int[]{
            R.drawable.worldmaptree_s_v1_00,
            R.drawable.worldmaptree_s_v2_00,
            R.drawable.worldmaptree_s_v3_00,
            R.drawable.worldmaptree_m_v1_00,
            R.drawable.worldmaptree_m_v2_00,
            R.drawable.worldmaptree_v2_slightlybelowl_00,
            R.drawable.worldmaptree_l_v1_00,
            R.drawable.worldmaptree_l_v2_00,
        };
        Bitmap[] decoded = new Bitmap[resIds.length];
        // Pool size is the CPU count clamped to [2, 4]: 8 cores give 4 threads and 1 core gives 2.
        int cpus = Math.min(Runtime.getRuntime().availableProcessors(), 4);
        int threads = Math.max(2, cpus);
        // Core and maximum sizes are equal, so the pool is fixed in size; its queue has no bound
        // but holds only these eight tasks.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new DecodeThreadFactory(5));
        ArrayList<DecodeTask> tasks = new ArrayList<>(resIds.length);
        for (int index = 0; index < resIds.length; index++) {
            // Every task shares the decoded array and gets its own index, so no two tasks write
            // the same slot.
            tasks.add(new DecodeTask(this, decoded, index, resIds));
        }
        try {
            // invokeAll blocks until every task is done and keeps task exceptions inside the
            // futures without rethrowing them, so a task that throws before storing its bitmap
            // shows up only as a null slot.
            executor.invokeAll(tasks);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; any slot left undecoded then fails the null check
            // below.
            Thread.currentThread().interrupt();
            Log.e("WorldMapTreeSystem", "Interrupted while decoding tree sprites", e);
        } finally {
            // The pool is used once, so it is shut down whether or not decoding finished.
            executor.shutdown();
        }
        // Aborts construction if any sprite is missing, which guarantees treeBitmaps starts with
        // no null entries.
        for (int index = 0; index < decoded.length; index++) {
            if (decoded[index] == null) {
                throw new IllegalStateException("decodeResource returned null: " + resIds[index]);
            }
        }

        this.treeBitmaps[WorldMapTree.Type.FIR_XXS.ordinal()] = new Bitmap[]{decoded[0], decoded[1], decoded[2]};
        this.treeBitmaps[WorldMapTree.Type.FIR_SMALL.ordinal()] = new Bitmap[]{decoded[3], decoded[4]};
        this.treeBitmaps[WorldMapTree.Type.FIR_MEDIUM.ordinal()] = new Bitmap[]{decoded[5]};
        this.treeBitmaps[WorldMapTree.Type.FIR_LARGE.ordinal()] = new Bitmap[]{decoded[6], decoded[7]};

        maxHalfWidth = 0;
        maxHeight = 0;
        maxRadius = 0;
        // For each type, finds the largest width and height across its variants and folds them
        // into the global maxima.
        for (WorldMapTree.Type type : WorldMapTree.Type.values()) {
            Bitmap[] variants = type.ordinal() >= 0 && type.ordinal() < treeBitmaps.length ? treeBitmaps[type.ordinal()] : null;
            int maxW = 0;
            int maxH = 0;
            if (variants != null) {
                for (Bitmap bm : variants) {
                    if (bm != null && !bm.isRecycled()) {
                        maxW = Math.max(maxW, bm.getWidth());
                        maxH = Math.max(maxH, bm.getHeight());
                    }
                }
            }
            // Rounds half the width up; a 37-pixel sprite gives 19.
            int halfW = (maxW + 1) / 2;
            typeHalfWidth[type.ordinal()] = halfW;
            typeHeight[type.ordinal()] = maxH;
            // Falls back to 6 variants for an ordinal outside TYPE_VARIANTS.
            int variantsCount = type.ordinal() >= 0 && type.ordinal() < TYPE_VARIANTS.length
                ? TYPE_VARIANTS[type.ordinal()]
                : 6;
            // The radius comes from the table's variant count, not the number of decoded bitmaps,
            // and it extends the isTreeNear box below the tree's base.
            int radius = IntOps.scaledSize(1, variantsCount, 0.55f);
            typeRadius[type.ordinal()] = radius;
            if (halfW > maxHalfWidth) {
                maxHalfWidth = halfW;
            }
            if (maxH > maxHeight) {
                maxHeight = maxH;
            }
            if (radius > maxRadius) {
                maxRadius = radius;
            }
        }

        rectSlot1.set(14.0f, 614.0f, 164.0f, 668.0f);
        rectSlot2.set(14.0f, 678.0f, 164.0f, 732.0f);
        rectSlot3.set(14.0f, 742.0f, 164.0f, 796.0f);
    }

    /**
     * Returns 2D value noise in [0, 1) by blending the four table values around (x, y) with eased
     * weights.
     */
    public static float valueNoise(float x, float y) {
        // Floors by truncating and stepping down for negatives: x = -1.25 truncates to -1, which
        // is above x, so cellX becomes -2 and fracX becomes 0.75.
        int cellX = (int) x;
        if (x < cellX) {
            cellX--;
        }
        int cellY = (int) y;
        if (y < cellY) {
            cellY--;
        }
        float fracX = x - cellX;
        float fracY = y - cellY;
        float easeX = Easing.hermite(fracX, 2f, 3f, fracX * fracX);
        float easeY = Easing.hermite(fracY, 2f, 3f, fracY * fracY);
        // & 255 wraps the cell into the table, including negative cells: -2 maps to 254.
        int x0 = cellX & 255;
        int x1 = (x0 + 1) & 255;
        int row0 = (cellY & 255) << 8;
        int row1 = ((cellY + 1) & 255) << 8;
        float n00 = NOISE_TABLE[row0 | x0];
        float n10 = NOISE_TABLE[row0 | x1];
        float n01 = NOISE_TABLE[row1 | x0];
        float n11 = NOISE_TABLE[row1 | x1];
        // Blends the top corner pair along x, then the last line blends the bottom pair inline and
        // mixes the two rows by easeY.
        float top = Interpolator.lerp(n10, n00, easeX, n00);
        return ((n11 - n01) * easeX + n01 - top) * easeY + top;
    }

    // Domain-warped value noise, remapped and eased into [0, 1]
    public static float windSample(float x, float y) {
        // Offsets of up to plus or minus 0.275 (noise minus 0.5, times 0.55) warp the lookup
        // point; the constant shifts decorrelate the x and y warps from each other and from the
        // main sample.
        float warpedX = x + (valueNoise(17.3f + x, y - 9.6f) - 0.5f) * 0.55f;
        float warpedY = y + (valueNoise(x - 3.4f, 21.8f + y) - 0.5f) * 0.55f;
        // Stretches noise from [0.44, 0.82] onto [0, 1] (2.631579 is about 1 / 0.38); a sample of
        // 0.63 becomes 0.19 * 2.63 = 0.5, and values outside the range clamp.
        float t = clamp01((valueNoise(warpedX, warpedY) - 0.44f) * 2.631579f);
        float eased = Easing.hermite(t, 2f, 3f, t * t);
        return Easing.scaledBlend(eased, 0.45f, 0.55f, eased);
    }

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    public static float clamp01(float value) { return value < 0f ? 0f : (value > 1f ? 1f : value); }

    /**
     * If min exceeds max, the result is min.
     */
    public static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }

    /**
     * Picks a variant from the tree's x, y, type and seed bit alone, so a tree gets the same
     * sprite on every call, across resizes and new TreeStates.
     */
    public static int pickVariant(TreePlacement placement, int count) {
        if (count <= 1) return 0;
        long seed = (placement.x * (-6752110988234923001L)) ^ (placement.y * (-6939452855193903323L)) ^ (placement.type.ordinal() * (-3335678366873096957L)) ^ ((placement.seedBit & 1) * (-7723592293110705685L));
        long hash = mix(seed ^ 0x6A09E667F3BCC909L);
        // Java's % keeps the sign of the dividend, so a negative hash gives a negative remainder,
        // and the next line shifts it into range: -2 with count 3 becomes 1.
        int index = (int) (hash % count);
        return index < 0 ? index + count : index;
    }

    /**
     * Three rounds of xor-shift by 33 and multiply spread every input bit across the output, so
     * keys that are close in value hash far apart.
     */
    public static long mix(long value) {
        value = (value ^ (value >>> 33)) * (-49064778989728563L);
        value = (value ^ (value >>> 33)) * (-4265267296055464877L);
        return value ^ (value >>> 33);
    }

    /**
     * Advances and draws every tree for one frame, with map-to-screen transform x * scaleX +
     * offsetX and likewise for y. Only the copy of trees uses the lock; pendingTrees, treeStates
     * and the wind grid are read and written here without it.
     */
    public final void drawTrees(RenderContext renderContext, float scaleX, float scaleY, float offsetX, float offsetY, int viewWidth, int viewHeight) {
        // The frame's time step in seconds (0 on the first frame) is the spring's smoothing and
        // advances the wind; pendingTrees is the layout copied under lock when it has changed.
        long now = SystemClock.uptimeMillis();
        // A 16 ms frame gives 0.016; a 200 ms stall is capped at 0.05 so the spring cannot jump;
        // the first frame gives 0.
        smoothing = lastFrame < 0 ? 0f : Math.min(0.05f, (now - lastFrame) / 1000f);
        lastFrame = now;
        // Wind time advances by the capped step, so stalls slow the sway phase instead of skipping
        // ahead.
        windTime += smoothing;
        synchronized (lock) {
            if (treesChanged) {
                pendingTrees.clear();
                pendingTrees.addAll(trees);
                treesChanged = false;
            }
        }
        // Returning here also skips cleanup, so states persist while the list is empty.
        if (renderContext == null || pendingTrees.isEmpty()) return;
        // Refills the coarse sample grid from the drifting wind noise once per frame.
        final float[] hg = heightGrid;
        final int[] xs = sampleXs;
        final int[] ys = sampleYs;
        // The time check limits refilling to once per millisecond; a null grid (before resize or
        // after release) leaves the per-tree fallback in charge.
        if (hg != null && xs != null && ys != null && lastSampleTime != now) {
            lastSampleTime = now;
            final float drift = (now * 0.001f) * WIND_SPEED;
            for (int r = 0; r < ys.length; r++) {
                for (int c = 0; c < xs.length; c++) {
                    hg[r * xs.length + c] = windSample(xs[c] * TREE_NOISE_SCALE + drift, ys[r] * TREE_NOISE_SCALE);
                }
            }
        }
        // Evaluates to 0.1 with PENDING_FADE_SEC = 10; Math.max keeps the divisor at least 1.
        final float pendingRate = 1.0f / Math.max(1.0f, PENDING_FADE_SEC);
        for (int i = 0; i < pendingTrees.size(); i++) {
            final TreePlacement placement = pendingTrees.get(i);
            // Packs position, type and seed bit into one state key
            final long key = ((long) (placement.y & 0xFFFFF) << 20)
                    | ((long) (placement.x & 0xFFFFF))
                    | ((long) (placement.type.ordinal() & 0xF) << 40)
                    | ((long) (placement.seedBit & 1) << 44);
            final WorldMapTree.Type type = placement.type;
            final int tx = placement.x;
            final int ty = placement.y;
            // The key keeps x in bits 0-19, y in bits 20-39, the type in bits 40-43 and the seed
            // bit in bit 44; for example (266, 173, type 0, bit 1) is (173 << 20) | 266 | (1 <<
            // 44). Coordinates differing by a multiple of 2^20 share a state.
            TreeState state = treeStates.get(key);
            // A new state starts at alpha 0.30 (ALPHA_BASE), and a variantCount of -1 forces the
            // variant check below to agree with the real array.
            if (state == null) {
                state = new TreeState();
                state.angle = 0f;
                state.angularVelocity = 0f;
                state.alpha = 0.30f;
                state.depth = 0f;
                state.initialized = false;
                state.variantIndex = 0;
                state.variantCount = -1;
                treeStates.put(key, state);
            }
            // cleanup drops states whose lastSeen is more than 6000 ms old, so any tree still in
            // the list keeps its state even when culled.
            state.lastSeen = now;
            if (!state.initialized) {
                // Phase is noise times 2*pi, in [0, 2*pi), and frequency is 2*pi*(0.2 to 0.4), so
                // sway cycles run at 0.2-0.4 Hz; both vary smoothly with position.
                state.phase = (valueNoise(tx * 0.004166667f + 11.7f, ty * 0.004166667f - 3.9f)) * TREE_TWO_PI;
                state.frequency = TREE_TWO_PI * (0.2f + 0.2f * (valueNoise(tx * 0.0038461538f - 7.1f, ty * 0.0038461538f + 19.3f)));
                long keyHash = mix(key ^ 0x9E3779B97F4A7C15L);
                // Takes a value in [0, 999999] from the hashed key; r0 in [0, 1) then centres it
                // to give an offset in [-0.175, 0.175).
                long phaseRand = (keyHash >>> 21) % 1_000_000L;
                if (phaseRand < 0L) phaseRand += 1_000_000L;
                float r0 = phaseRand / 1E06F;
                state.phaseOffset = (r0 - 0.5f) * TREE_PHASE_RANGE;
                int ti = type.ordinal();
                state.swayAmplitude = (ti >= 0 && ti < TYPE_SWAY.length) ? TYPE_SWAY[ti] : SWAY_LIMIT;
                state.swayBase = (ti >= 0 && ti < TYPE_SWAY_BASE.length) ? TYPE_SWAY_BASE[ti] : SWAY_BASE;

                // Same seed formula as pickVariant, but it feeds mix directly, so tint and variant
                // come from differently hashed values.
                long seed = ((long) tx * (-6752110988234923001L))
                        ^ ((long) ty * (-6939452855193903323L))
                        ^ ((long) type.ordinal() * (-3335678366873096957L))
                        ^ ((long) (placement.seedBit & 1) * (-7723592293110705685L));
                long tintRand = (mix(seed) ^ 0xC0FFEE1234ABCDEFL) % 1_000_000L;
                if (tintRand < 0) tintRand += 1_000_000L;
                // rf = 0.73 gives steps (0.46) * 10 = 4.6, which rounds to 5 and lies inside the
                // [-10, 10] clamp.
                final float rf = (float) (tintRand / 1_000_000.0);
                final int maxSteps = Math.round(1.0f / pendingRate);
                final float steps = (rf * 2.0f - 1.0f) * maxSteps;
                int rounded = Math.round(steps);
                state.tintSteps = Math.max(-maxSteps, Math.min(maxSteps, rounded));

                Bitmap[] variants = (ti >= 0 && ti < treeBitmaps.length) ? treeBitmaps[ti] : null;
                final int size = variants != null ? variants.length : 0;
                state.variantCount = size;
                // The variant is picked once here; later frames re-pick only if the type's array
                // length changes.
                state.variantIndex = size > 1 ? pickVariant(placement, size) : 0;
                state.initialized = true;
            }
            final int ti = type.ordinal();
            // Re-read each frame, so after release nulls an entry the tree has no bitmap and is
            // skipped.
            Bitmap[] variants = (ti >= 0 && ti < treeBitmaps.length) ? treeBitmaps[ti] : null;
            Bitmap bitmap = null;
            if (variants != null && variants.length != 0) {
                if (state.variantCount != variants.length) {
                    state.variantCount = variants.length;
                    state.variantIndex = variants.length > 1 ? pickVariant(placement, variants.length) : 0;
                }
                // A negative index becomes 0 and an index past the end wraps by modulo.
                int idx = state.variantIndex;
                if (idx < 0) idx = 0;
                if (idx >= variants.length) idx = idx % variants.length;
                bitmap = variants[idx];
                // If the chosen variant is gone or recycled, the first live variant is drawn
                // instead; if none is live, the tree is skipped.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = null;
                    for (int k = 0; k < variants.length; k++) {
                        final Bitmap candidate = variants[k];
                        if (candidate != null && !candidate.isRecycled()) {
                            bitmap = candidate;
                            break;
                        }
                    }
                }
            }
            if (bitmap != null) {
                final float bitmapWidth = bitmap.getWidth();
                final float bitmapHeight = bitmap.getHeight();
                final float shift = windTime;
                final float smooth = smoothing;
                final float aSmooth = alphaSmoothing;
                final float dSmooth = depthSmoothing;
                final float[] grid = heightGrid;
                final int sc = sampleCols;
                final int sr = sampleRows;
                final float depth;
                // The grid path needs at least 2x2 samples; otherwise noise is sampled per tree at
                // the current time, without the once-per-millisecond reuse.
                if (grid != null && sc >= 2 && sr >= 2) {
                    // Bilinear lookup in the coarse sample grid
                    int ix0 = tx >> WIND_SAMPLE_SHIFT;
                    int iy0 = ty >> WIND_SAMPLE_SHIFT;
                    float tfx = (tx & (WIND_SAMPLE_SIZE - 1)) * (1.0f / WIND_SAMPLE_SIZE);
                    float tfy = (ty & (WIND_SAMPLE_SIZE - 1)) * (1.0f / WIND_SAMPLE_SIZE);
                    // Clamping keeps ix0 and ix0 + 1 inside the grid; a tree past the last column
                    // is pinned to the last cell with fraction 1. With width 500 there are 17
                    // columns, and tx = 490 gives cell 15 and fraction 10/32 = 0.3125.
                    if (ix0 < 0) {
                        tfx = 0.0f;
                        ix0 = 0;
                    }
                    if (iy0 < 0) {
                        tfy = 0.0f;
                        iy0 = 0;
                    }
                    if (ix0 >= sc - 1) {
                        ix0 = sc - 2;
                        tfx = 1.0f;
                    }
                    if (iy0 >= sr - 1) {
                        iy0 = sr - 2;
                        tfy = 1.0f;
                    }
                    // Row offsets for the row-major grid, with sc values per row.
                    int row0 = iy0 * sc;
                    int row1 = (iy0 + 1) * sc;
                    float d00 = grid[row0 + ix0];
                    float d10 = grid[row0 + ix0 + 1];
                    float d01 = grid[row1 + ix0];
                    float d11 = grid[row1 + ix0 + 1];
                    float dA = Interpolator.lerp(d10, d00, tfx, d00);
                    depth = ((d11 - d01) * tfx + d01 - dA) * tfy + dA;
                } else {
                    float t = (SystemClock.uptimeMillis() * 0.001f) * WIND_SPEED;
                    depth = windSample(tx * TREE_NOISE_SCALE + t, ty * TREE_NOISE_SCALE);
                }
                // Target alpha rises from 0.30 at depth 0 and clamps to 1; depth 0.74 gives 0.30 +
                // 0.703, which clamps to 1.
                float aT = ALPHA_BASE + ALPHA_GAIN * depth;
                if (aT < 0f) aT = 0f; else if (aT > 1f) aT = 1f;
                // On the first frame, or after resize/release resets lastFrame, the step is 0 and
                // the values snap to their targets.
                if (smooth > 0.0f) {
                    state.alpha = Interpolator.lerp(aT, state.alpha, aSmooth, state.alpha);
                    state.depth = Interpolator.lerp(depth, state.depth, dSmooth, state.depth);
                } else {
                    state.alpha = aT;
                    state.depth = depth;
                }
                final float aNorm = state.alpha;
                final float dNorm = state.depth;
                final float amp01 = Easing.scaledBlend(aNorm, ALPHA_EASE_LO, ALPHA_EASE_HI, aNorm);
                // For FIR_LARGE the gain is 7.6 * 0.55 = 4.18 before amp01 scales it; LONELY_GAIN
                // at 1 leaves it unchanged.
                final float ampPx = state.swayAmplitude * SWAY_GAIN * amp01 * LONELY_GAIN;
                final float base01 = Easing.scaledBlend(dNorm, ALPHA_GAIN, SWAY_GAIN, state.swayBase * amp01);
                // The target comes from a sine of windTime, so all trees share one clock and
                // differ only by frequency, phase and offset.
                final float actual = Easing.scaledBlend((float) Math.sin(state.frequency * shift + state.phase + state.phaseOffset), base01, ampPx, (float) (Math.PI / 180.0));
                // Damped spring towards the target sway angle
                if (smooth > 0.0f) {
                    // Semi-implicit Euler: velocity is updated first and the angle uses the new
                    // velocity. With diff 0.01, velocity 0 and a 0.016 s step, acc = 0.3364,
                    // velocity becomes 0.00538 and the angle moves by 0.000086.
                    final float diff = actual - state.angle;
                    final float acc = ANGLE_STIFFNESS * diff - ANGLE_DAMPING * state.angularVelocity;
                    state.angularVelocity += acc * smooth;
                    state.angle += state.angularVelocity * smooth;
                } else {
                    // Snapping also zeroes the velocity, so no motion from before a reset carries
                    // over.
                    state.angle = actual;
                    state.angularVelocity = 0.0f;
                }
                // The spring works in radians; 57.29578 (180/pi) converts to degrees for the draw.
                final float angleDeg = state.angle * 57.29578f;
                final float px0 = tx;
                final float py0 = ty;
                // The sprite is anchored at bottom centre on (tx, ty) and pivots there. A 40x60
                // bitmap at (266, 173) with scale 2 and offset 0 gives top-left (492, 226), size
                // 80x120 and pivot (532, 346), its bottom edge.
                final float dstX = (px0 - bitmapWidth * 0.5f) * scaleX + offsetX;
                final float dstY = (py0 - bitmapHeight) * scaleY + offsetY;
                final float dstW = bitmapWidth * scaleX;
                final float dstH = bitmapHeight * scaleY;
                final float pivotX = px0 * scaleX + offsetX;
                final float pivotY = py0 * scaleY + offsetY;
                final float absW = Math.abs(dstW);
                final float absH = Math.abs(dstH);
                // Bounds the rotated sprite by its longer side plus 0.414 of its shorter side:
                // 80x120 gives 153.1, so cullRadius = 76.6 + 10 = 86.6 around the pivot.
                final float rotBound = Math.max(absW, absH) + Math.min(absW, absH) * SWAY_OUTSET;
                final float cullRadius = rotBound * 0.5f + 10.0f;
                if (pivotX + cullRadius < 0f || pivotX - cullRadius > viewWidth || pivotY + cullRadius < 0f || pivotY - cullRadius > viewHeight) continue;
                // Positive tint steps lower blue and negative steps lower red; red above 1 clamps
                // back to 1, so 5 steps give red 1 and blue 0.97.
                final float cTempDelta = state.tintSteps * pendingRate * TREE_COLOR_STEP;
                final float redScale = clamp01(1.0f + cTempDelta);
                final float blueScale = clamp01(1.0f - cTempDelta);
                final GlSpriteProgram renderer = renderContext.program;
                // Angles within 0.0001 degrees skip the rotation math and use drawBitmap's
                // axis-aligned path.
                if (angleDeg >= -0.0001f && angleDeg <= 0.0001f) {
                    renderer.drawBitmap(bitmap, dstX, dstY, dstW, dstH, false, redScale, 1.0f, blueScale, 1.0f, 0.0f);
                    continue;
                }
                final float[] vertices = renderer.vertices;
                // Non-finite input would corrupt the vertex buffer, so such trees are skipped.
                if (!GlSpriteProgram.allFinite(pivotX, pivotY, angleDeg, 0f)) continue;
                if (!GlSpriteProgram.allFinite(redScale, 1f, blueScale, 1f)) continue;
                if (dstW == 0f || dstH == 0f) continue;
                // Corners: top-left, bottom-left, top-right, bottom-right
                float p0x = dstX;
                float p0y = dstY;
                float p1x = dstX;
                float p1y = dstY + dstH;
                float p2x = dstX + dstW;
                float p2y = dstY;
                float p3x = p2x;
                float p3y = p1y;
                if (angleDeg > 0.0001f || angleDeg < -0.0001f) {
                    final float rad = angleDeg * 0.017453292f;
                    float sin, cos;
                    // Below 0.35 rad (about 20 degrees), truncated series stand in for the trig
                    // calls: cos = 1 - r^2/2 + r^4/24 and sin = r - r^3/6 + r^5/120.
                    if (Math.abs(rad) <= 0.35f) {
                        // Taylor approximation for small angles
                        final float r2 = rad * rad;
                        cos = 1f - (0.5f - 0.041666668f * r2) * r2;
                        sin = (1f - (0.16666667f - 0.008333334f * r2) * r2) * rad;
                    } else {
                        cos = (float) Math.cos(rad);
                        sin = (float) Math.sin(rad);
                    }
                    // Rotates the top-left corner about the pivot, then builds the other corners
                    // from two rotated edges: down (-h*sin, h*cos) and right (w*cos, w*sin). At
                    // angle 0 these reduce to (0, h) and (w, 0).
                    final float relX = dstX - pivotX;
                    final float relY = dstY - pivotY;
                    p0x = relX * cos + pivotX - relY * sin;
                    p0y = relY * cos + (relX * sin + pivotY);
                    final float edgeX = -dstH * sin;
                    final float edgeY = dstH * cos;
                    p1x = p0x + edgeX;
                    p2x = p0x + dstW * cos;
                    p2y = p0y + dstW * sin;
                    p3x = p2x + edgeX;
                    p3y = p2y + edgeY;
                    p1y = p0y + edgeY;
                }
                if (!GlSpriteProgram.allFinite(p0x, p0y, p1x, p1y) || !GlSpriteProgram.allFinite(p2x, p2y, p3x, p3y)) continue;
                // The screen-space bounding box of the rotated corners is tested against
                // renderer.viewWidth/viewHeight, not the viewWidth/viewHeight arguments used for
                // the pivot cull.
                final float minX = Math.min(p1x, Math.min(p0x, Math.min(p2x, p3x)));
                final float maxX = Math.max(p1x, Math.max(p0x, Math.max(p2x, p3x)));
                final float minY = Math.min(p1y, Math.min(p0y, Math.min(p2y, p3y)));
                final float maxY = Math.max(p1y, Math.max(p0y, Math.max(p2y, p3y)));
                if ((maxX <= 0f && minX <= 0f) || (minX >= renderer.viewWidth && maxX >= renderer.viewWidth) || (maxY <= 0f && minY <= 0f) || (minY >= renderer.viewHeight && maxY >= renderer.viewHeight)) continue;
                // A texture id of 0 skips the tree.
                final int tex = renderer.getTexture(bitmap, false, false);
                if (tex == 0) continue;
                // Each corner takes four floats, position then texture coordinate, in the order
                // top-left (0,0), bottom-left (0,1), top-right (1,0), bottom-right (1,1).
                vertices[0] = renderer.toClipX(p0x); vertices[1] = renderer.toClipY(p0y); vertices[2] = 0f; vertices[3] = 0f;
                vertices[4] = renderer.toClipX(p1x); vertices[5] = renderer.toClipY(p1y); vertices[6] = 0f; vertices[7] = 1f;
                vertices[8] = renderer.toClipX(p2x); vertices[9] = renderer.toClipY(p2y); vertices[10] = 1f; vertices[11] = 0f;
                vertices[12] = renderer.toClipX(p3x); vertices[13] = renderer.toClipY(p3y); vertices[14] = 1f; vertices[15] = 1f;
                renderer.drawQuad(tex, redScale, 1.0f, blueScale, 1.0f, 0.0f);
            }
        }
        // Runs on every frame that reaches the loop, but cleanup itself returns unless 750 ms have
        // passed.
        cleanup(now);
    }

    /**
     * Tests whether the tree's sprite box meets rect grown by 10 on each side, with both in map
     * coordinates. The box spans x plus or minus halfWidth, and from y - treeHeight at the top to
     * y + radius at the bottom. For x = 100 and halfWidth 19 against a rect starting at left 125,
     * the grown left edge is 115, and 119 >= 115, so the test continues.
     */
    public final boolean isTreeNear(TreePlacement placement, RectF rect) {
        int halfWidth = placement.type.ordinal() >= 0 && placement.type.ordinal() < typeHalfWidth.length ? typeHalfWidth[placement.type.ordinal()] : maxHalfWidth;
        int treeHeight = placement.type.ordinal() >= 0 && placement.type.ordinal() < typeHeight.length ? typeHeight[placement.type.ordinal()] : maxHeight;
        int radius = placement.type.ordinal() >= 0 && placement.type.ordinal() < typeRadius.length ? typeRadius[placement.type.ordinal()] : maxRadius;
        int x = placement.x;
        int y = placement.y;
        float left = rect.left - 10f;
        float top = rect.top - 10f;
        float right = rect.right + 10f;
        float bottom = rect.bottom + 10f;
        if (x + halfWidth < left) return false;
        if (x - halfWidth > right) return false;
        if (y + radius < top) return false;
        return !(y - treeHeight > bottom);
    }

    /**
     * True once resize has run; release clears occupied but does not null it, so it stays true
     * afterwards.
     */
    public final boolean isReady() { return width > 0 && height > 0 && occupied != null && gridWidth > 0 && gridHeight > 0; }

    /**
     * Runs at most once per 750 units of now and drops states unseen for over 6000, in the same
     * units as lastFrame. It walks backwards so removeAt does not shift entries still to visit.
     */
    public final void cleanup(long now) {
        if (now - lastCleanup < 750) return;
        lastCleanup = now;
        for (int index = treeStates.size() - 1; index >= 0; index--) {
            TreeState state = treeStates.valueAt(index);
            if (state == null) continue;
            if (now - state.lastSeen > 6000) treeStates.removeAt(index);
        }
    }

    /**
     * Rebuilds the grids for the new size, reloads placements, and resets every tree's animation
     * state.
     */
    public final void resize(int newWidth, int newHeight) {
        // Both sizes are clamped to at least 1; 500 gives 100 cells of 5 pixels each (the division
        // rounds up).
        width = Math.max(1, newWidth);
        height = Math.max(1, newHeight);
        gridWidth = (width + 4) / 5;
        gridHeight = (height + 4) / 5;
        occupied = new BitSet(gridWidth * gridHeight);
        // One sample more than the number of 32-pixel cells: width 500 gives 16 + 1 = 17 columns
        // at 0, 32, ..., 480 and a last one at 512, which is clamped to 499.
        sampleCols = Math.max(2, ((width + WIND_SAMPLE_SIZE - 1) / WIND_SAMPLE_SIZE) + 1);
        sampleRows = Math.max(2, ((height + WIND_SAMPLE_SIZE - 1) / WIND_SAMPLE_SIZE) + 1);
        heightGrid = new float[sampleCols * sampleRows];
        sampleXs = new int[sampleCols];
        sampleYs = new int[sampleRows];

        for (int i = 0; i < sampleCols; i++) {
            int x = i * WIND_SAMPLE_SIZE;
            // Keeps every sample inside the map, so the last gap can be shorter than 32.
            if (x > width - 1) x = width - 1;
            sampleXs[i] = x;
        }
        for (int i = 0; i < sampleRows; i++) {
            int y = i * WIND_SAMPLE_SIZE;
            if (y > height - 1) y = height - 1;
            sampleYs[i] = y;
        }
        // Forces the grid to be filled on the next frame.
        lastSampleTime = -1;
        ArrayList<TreePlacement> source = new ArrayList<>();
        // Entries are "x,y,type,seedBit" separated by ';'
        final String data = "266,173,0,1;268,177,1,1;268,187,1,1;261,192,2,0;252,206,0,1;20,207,3,0;329,207,3,1;246,209,0,1;243,212,2,0;248,212,3,1;242,217,3,1;318,217,0,1;238,218,1,1;315,222,0,1;234,224,3,1;319,233,0,1;321,236,3,0;326,243,0,1;233,252,0,1;237,256,0,1;237,263,0,1;237,267,3,0;242,267,3,1;243,270,3,1;239,274,0,1;242,277,3,1;273,292,3,0;342,342,0,0;346,343,3,1;336,347,1,0;332,349,3,1;437,351,1,1;417,352,1,1;428,352,1,1;491,352,1,1;406,353,1,1;421,353,3,0;486,353,1,1;396,355,3,0;405,355,3,0;392,357,0,0;401,357,1,0;413,357,2,0;426,357,1,1;451,357,3,0;497,357,3,0;441,358,1,1;448,358,3,0;396,360,0,0;402,361,2,0;430,361,3,0;436,361,2,1;488,361,3,0;417,362,2,1;478,363,1,1;394,364,0,1;400,365,3,0;388,366,1,0;407,366,2,0;462,366,3,1;383,367,1,1;392,367,2,0;437,367,3,1;458,367,1,1;411,368,1,0;428,368,2,0;464,370,3,1;494,370,3,0;376,371,3,0;387,371,1,1;486,371,1,1;402,372,1,1;437,372,1,0;418,373,1,0;384,374,0,0;442,374,0,0;482,376,0,0;368,377,1,1;373,377,2,1;387,377,3,1;397,377,1,0;427,377,2,0;473,377,1,0;491,377,2,1;465,378,0,0;345,381,0,1;353,381,1,1;364,381,0,1;393,381,2,1;463,381,3,0;492,381,3,1;368,382,1,0;402,382,3,1;340,383,3,0;408,383,3,0;328,384,3,0;355,384,3,0;481,384,3,0;306,386,3,0;366,386,1,1;383,386,1,1;493,386,0,0;300,387,3,0;327,387,3,0;347,387,3,1;352,387,0,1;357,387,1,0;361,387,0,1;372,387,2,1;459,387,0,1;467,387,0,1;322,388,3,0;333,388,0,1;344,388,3,1;485,388,0,1;339,389,0,0;326,390,3,0;348,390,3,1;100,391,0,1;287,391,1,0;295,391,3,1;307,391,2,1;312,391,1,0;331,391,1,1;352,391,3,1;448,391,2,1;168,392,2,1;209,392,3,1;272,392,1,1;291,392,2,0;316,392,0,0;337,392,1,0;383,392,0,1;106,393,2,0;279,393,0,0;281,393,1,1;303,393,2,0;323,393,0,1;362,393,1,0;375,393,3,0;458,393,1,1;469,393,3,1;162,394,0,1;83,395,0,1;86,396,1,0;112,396,1,0;117,396,3,1;127,396,2,1;289,396,0,0;292,396,3,0;302,396,2,1;306,396,1,1;318,396,0,1;328,396,2,1;442,396,3,0;447,396,2,0;458,396,3,0;465,396,0,1;138,397,2,0;147,397,2,1;151,397,1,1;155,397,0,1;322,397,1,0;372,397,0,0;392,397,2,0;438,397,3,0;494,397,3,0;92,398,2,1;278,398,1,0;298,398,2,1;165,399,0,0;108,400,0,0;152,400,0,0;294,400,3,1;425,400,3,0;116,401,1,0;271,401,3,0;302,401,3,1;433,401,2,0;480,401,3,1;83,402,1,1;123,402,1,1;127,402,2,0;148,402,0,0;157,402,2,1;197,402,3,0;267,402,2,1;421,402,0,1;447,402,3,1;475,402,0,1;496,402,0,0;279,403,3,1;281,403,0,0;288,403,2,0;488,403,2,1;491,403,1,1;101,404,0,1;457,404,3,1;83,405,0,1;195,405,0,1;418,405,3,0;200,406,0,1;261,406,2,0;278,406,2,1;87,407,0,0;91,407,2,1;98,407,1,1;147,407,2,0;287,407,3,1;362,407,3,1;462,407,3,0;101,408,1,0;108,408,0,1;115,408,3,0;129,408,0,1;142,408,2,0;268,408,2,0;282,408,2,1;421,408,3,0;440,408,0,0;270,409,0,1;427,409,0,0;452,409,0,0;370,410,0,1;435,410,0,1;137,411,0,1;204,411,0,0;305,411,0,1;444,411,0,1;96,412,3,0;118,412,1,1;128,412,1,1;134,412,3,1;106,413,0,0;112,413,1,0;198,413,3,1;276,413,2,0;286,413,2,1;368,413,2,1;91,414,0,1;209,414,3,0;270,414,0,1;431,414,3,0;118,415,0,0;107,416,3,0;384,416,3,1;95,417,0,0;102,417,3,1;112,417,3,1;314,417,0,1;338,417,1,1;346,417,0,0;467,417,1,0;497,417,2,0;331,418,2,0;371,418,3,0;378,418,2,0;452,418,2,1;305,419,3,0;439,419,3,0;440,421,3,0;342,422,3,0;337,423,2,0;384,423,3,0;446,423,1,1;468,423,2,0;221,425,0,0;346,427,3,0;491,429,3,1;448,430,0,1;476,430,3,0;396,431,2,0;72,432,0,1;468,432,1,0;456,434,0,0;69,435,3,1;72,437,0,0;388,437,2,1;412,437,1,0;400,438,0,0;418,438,2,1;380,440,0,1;423,440,0,1;391,441,2,0;406,444,3,1;386,446,3,1;416,446,0,1;392,447,1,0;402,447,3,0;462,448,2,1;413,449,3,1;379,451,3,1;457,452,3,0;387,454,0,0;72,456,3,0;83,456,1,1;398,457,2,1;461,458,2,1;382,460,3,1;412,462,2,0;397,463,2,1;407,463,1,1;397,467,0,1;412,467,2,0;419,468,3,1;390,472,3,1;401,472,2,0;412,472,1,0;423,472,0,1;273,474,3,0;441,475,0,1;468,476,0,0;402,477,3,0;452,477,0,1;389,478,3,0;414,478,3,0;458,478,3,1;415,479,0,0;433,481,1,1;417,482,3,1;436,483,3,0;441,483,2,1;424,485,3,1;405,486,0,1;396,487,2,1;447,487,3,0;439,488,3,1;456,488,0,0;356,490,3,0;407,492,3,0;417,492,1,0;428,492,2,1;468,492,0,1;474,492,3,0;438,494,3,1;351,496,2,0;442,496,2,1;219,497,3,1;357,497,0,1;428,497,0,0;432,497,0,0;449,498,0,0;341,501,3,1;347,502,0,0;417,502,1,1;338,503,0,0;431,506,0,0;327,507,3,1;439,507,0,0;336,508,3,0;427,512,0,1;271,531,3,1;262,532,1,1;275,532,0,0;112,536,1,0;253,537,0,0;267,538,0,0;118,539,0,0;117,540,3,0;418,541,3,0;248,542,3,0;114,543,3,0;119,545,3,1;122,547,3,1;258,547,2,0;129,548,0,0;418,548,1,1;144,550,0,0;151,553,2,0;253,553,1,1;263,556,3,0;253,563,0,0;259,569,3,0;262,592,3,1;192,594,0,0;185,598,3,0;191,599,3,1;193,601,0,0;223,617,1,1;177,622,0,1;136,635,0,0;222,636,1,1;127,637,0,1;110,643,0,0;221,643,0,1;219,645,3,1;212,646,1,1;212,652,3,1;218,656,3,1;221,657,1,0;225,662,3,0;232,662,0,1;257,662,0,0;237,667,3,1;274,670,3,0;252,672,2,1;328,675,3,0;374,675,3,1;272,677,3,0;242,678,2,1;345,678,3,0;334,679,3,0;337,679,3,0;354,680,0,0;342,681,1,0;282,682,3,1;317,682,3,1;323,682,0,1;331,682,3,0;337,682,3,1;349,682,0,0;279,683,3,0;329,683,0,1;365,683,0,1;266,684,3,0;288,685,3,1;278,686,2,1;303,686,3,1;292,687,3,1;274,689,3,0;282,689,3,1;287,693,1,1;298,693,3,0;294,694,3,1;301,694,3,1;142,696,3,0;377,696,3,0;172,706,0,0;167,709,3,0;387,710,3,0;207,713,1,0;388,723,3,1;375,732,3,0;378,736,3,1;388,736,1,1;354,737,3,0;372,737,3,0;352,743,0,1;388,744,3,0;351,745,3,0;364,745,0,1;376,747,1,0;348,750,0,0;410,750,3,0;391,751,3,1;362,752,2,1;397,752,1,0;422,752,3,1;423,755,3,0;412,757,2,1;347,758,1,1;358,758,0,1;400,758,3,1;381,759,0,0;367,762,3,0;373,762,3,0;403,762,1,0;418,762,2,0;391,765,0,1;371,766,2,1;377,767,3,0;409,769,0,1;336,770,3,0;353,771,2,1;396,771,3,0;357,772,3,1;383,772,2,1;401,774,3,1;375,775,3,1;183,777,3,0;186,777,1,0;197,777,0,1;357,777,3,1;363,777,1,1;392,777,1,0;191,778,3,1;341,778,3,1;349,779,3,1;386,779,3,1;288,781,0,0;347,781,1,1;192,782,0,0;377,783,0,0;198,784,0,1;271,784,0,0;335,784,3,1;158,786,3,0;372,786,2,1;162,787,3,1;268,787,3,1;273,787,0,1;367,787,0,0;201,789,0,1;267,790,0,0;334,790,3,0;256,791,3,1;308,791,3,1;323,791,2,1;262,792,3,1;311,792,0,1;377,792,3,0;392,792,1,1;345,793,3,1;356,793,0,1;384,795,3,0;306,796,0,1;322,797,3,0;178,799,3,1;332,801,0,1;363,801,1,1;184,802,0,0;342,802,2,0;380,802,0,1;376,806,0,0;308,810,0,0;202,812,3,1;387,812,1,1;324,813,3,0;294,816,3,0;187,818,3,1;352,818,2,1;282,820,0,1;273,821,0,0;297,822,1,1;307,822,1,0;362,822,0,0;256,823,0,0;326,823,3,1;317,826,2,1;232,827,1,0;262,827,2,0;279,827,3,1;252,828,3,1;241,829,3,1;242,830,0,0;232,831,3,0;247,832,3,1;302,833,2,1;262,834,3,1;274,834,0,1;295,834,3,1;184,836,3,1;245,836,0,1;256,836,3,1;288,836,2,1;309,836,3,1;221,837,2,0;270,837,3,1;254,840,3,0;247,842,0,0;201,843,1,0;267,846,1,0;210,847,3,0;233,847,2,0;236,847,3,1;218,848,2,0;278,849,0,1;212,852,2,1;242,852,2,1;257,852,1,1;498,853,2,1;186,856,1,1;193,856,1,0;247,856,3,1;162,857,0,0;175,857,0,1;224,857,0,0;237,857,2,0;231,859,3,0;252,859,3,1;166,860,0,1;171,861,2,0;244,861,3,1;144,866,3,0;233,866,1,0;179,867,0,0;237,867,0,1;147,868,2,1;160,868,3,1;182,868,1,0;206,868,2,1;217,868,1,0;228,868,0,0;243,869,3,1;213,870,0,0;137,871,3,1;132,872,3,1;157,872,1,1;162,872,0,0;192,872,2,0;232,872,1,1;167,873,2,1;241,874,0,0;212,875,3,1;128,876,1,0;122,877,1,1;132,877,0,1;190,877,3,0;202,877,2,1;497,877,2,0;207,878,2,0;97,882,1,0;142,882,3,0;182,882,3,1;111,883,1,1;191,883,2,0;127,884,3,1;148,884,0,0;178,885,3,1;191,885,3,0;121,886,0,1;137,886,3,1;172,886,0,0;184,887,0,0;93,888,1,0;96,888,2,0;108,888,1,0;188,888,3,1;125,890,3,0;108,891,0,0;152,891,0,0;167,891,2,0;102,892,0,1;163,892,2,0;199,892,0,1;133,893,1,1;136,893,2,1;179,893,3,0;99,894,3,1;157,894,0,1;170,894,3,0;91,895,3,1;88,896,2,0;97,896,1,1;111,896,2,0;138,896,3,1;142,896,3,1;149,896,3,0";
        for (String item : data.split(";")) {
            TreePlacement parsed = null;
            if (item != null) {
                final String trimmed = item.trim();
                if (!trimmed.isEmpty()) {
                    final String[] parts = trimmed.split(",");
                    // Entries with fewer than four fields are skipped, and any fields past the
                    // fourth are ignored.
                    if (parts.length >= 4) {
                        try {
                            final int x = Integer.parseInt(parts[0].trim());
                            final int y = Integer.parseInt(parts[1].trim());
                            final int ti = Integer.parseInt(parts[2].trim());
                            final int bit = Integer.parseInt(parts[3].trim()) & 1;
                            final WorldMapTree.Type[] types = WorldMapTree.Type.values();
                            // A type index outside the enum becomes FIR_SMALL rather than dropping
                            // the entry.
                            final WorldMapTree.Type tt = (ti >= 0 && ti < types.length) ? types[ti] : WorldMapTree.Type.FIR_SMALL;
                            parsed = new TreePlacement(x, y, tt, bit);
                        } catch (Throwable ignored) {
                            parsed = null;
                        }
                    }
                }
            }
            // Only trees inside the new map bounds are kept; a width of 300 drops every x >= 300.
            if (parsed != null && parsed.x >= 0 && parsed.x < width && parsed.y >= 0 && parsed.y < height) {
                source.add(parsed);
            }
        }
        // Publishes the sorted list before deduplication, so a draw on another thread may briefly
        // see trees that share a cell.
        synchronized (lock) {
            trees.clear();
            trees.addAll(source);
            Collections.sort(trees, DEPTH_ORDER);
            treesChanged = true;
        }
        if (isReady()) {
            // Keep at most one tree per 5x5 grid cell
            occupied.clear();
            // A copy is taken under the lock so that the scan below can run without holding it.
            ArrayList<TreePlacement> localSource;
            synchronized (lock) {
                localSource = new ArrayList<>(trees);
            }
            ArrayList<TreePlacement> deduped = new ArrayList<>(localSource.size());
            // The first tree in DEPTH_ORDER claims its cell and later ones are dropped: (266, 173)
            // and (268, 174) both fall in cell (53, 34), so only the earlier one survives.
            for (int i = 0; i < localSource.size(); i++) {
                TreePlacement placement = localSource.get(i);
                int gx = placement.x / 5;
                int gy = placement.y / 5;
                boolean ok = gx >= 0 && gy >= 0 && gx < gridWidth && gy < gridHeight;
                if (ok) {
                    int idx = gy * gridWidth + gx;
                    if (!occupied.get(idx)) {
                        occupied.set(idx);
                        deduped.add(placement);
                    }
                }
            }
            Collections.sort(deduped, DEPTH_ORDER);
            synchronized (lock) {
                trees.clear();
                trees.addAll(deduped);
                treesChanged = true;
            }
        }
        // Resetting lastFrame makes the next frame snap, and clearing the states makes every tree
        // re-seed its phase, tint and variant.
        lastFrame = -1;
        lastCleanup = 0;
        treeStates.clear();
    }

    /**
     * Empties the placement list, recycles every owned bitmap and drops the wind grid. Nothing
     * reloads treeBitmaps afterwards, so a later resize restores placements but every tree is
     * skipped for lack of a bitmap.
     */
    public final void release() {
        // Setting treesChanged makes the next drawTrees copy the empty list and return early.
        synchronized (lock) {
            trees.clear();
            treesChanged = true;
        }
        if (occupied != null) {
            occupied.clear();
        }
        for (int i = 0; i < treeBitmaps.length; i++) {
            Bitmap[] arr = treeBitmaps[i];
            if (arr != null) {
                for (int j = 0; j < arr.length; j++) {
                    Bitmap bitmap = arr[j];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Each slot is nulled as well as recycled, so drawTrees finds no bitmap rather
                    // than a recycled one.
                    arr[j] = null;
                }
                treeBitmaps[i] = null;
            }
        }
        for (int i = 0; i < spareBitmaps.length; i++) {
            Bitmap bitmap = spareBitmaps[i];
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            spareBitmaps[i] = null;
        }
        // With the grid gone, drawTrees would fall back to per-tree noise, and the cleared
        // lastFrame makes the next frame snap.
        treeStates.clear();
        lastFrame = -1;
        heightGrid = null;
        sampleXs = null;
        sampleYs = null;
        lastSampleTime = -1;
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }
        overlayBitmap = null;
    }
}
