/*
 * Renders an animated point overlay over a colour-coded mask in which each pixel is one of four
 * palette colours, one plain base colour, or anything else. buildFromMask scans that mask once and
 * fills three sets of parallel arrays: edge particles on plain pixels that touch both palette and
 * other pixels, ripples on palette pixels that touch the next palette layer, and sparks seeded
 * inside palette regions. It also fills hashed wave parameters per 24-pixel cell and per 96- and
 * 192-pixel tile. Each drawFrame evaluates time-based sine fields for the visible part, sorts the
 * resulting points into per-level buckets and issues one drawPoints per non-empty bucket. render
 * wraps drawFrame with a pair of bitmaps swapped under lock, and drawing returns early until
 * buildFromMask has produced particles.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.SystemClock;

import easing.Easing;
import interpolation.Interpolator;

import java.util.Arrays;

/**
 * drawFrame reads and updates shared per-frame state (bucket counts, ripple glow, spark alpha and
 * position, lastFrameTime) without locking on its own; render calls it while holding lock, and
 * release takes the same lock for its bitmap work.
 */
public final class EmberRenderer {
    // Reused HSV buffer for the colour helpers.
    public static final ThreadLocal<float[]> HSV_BUFFER = ThreadLocal.withInitial(() -> new float[3]);
    /**
     * Mask colours of the four layers, with the array index as the layer number: ripples link each
     * layer i to layer i + 1, and rings and sparks are bucketed by this index. paletteIndex tests
     * the same four literals in the same order, so both must change together; the length also
     * sizes ringColors, ringPoints and sparkPoints.
     */
    public static final int[] PALETTE = {-13071475, -14789512, -14663569, -15129529};
    /**
     * Eight unit steps paired by index: (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), (0,-1),
     * (1,-1). drawFrame picks one entry per 192-pixel tile as the drift direction of every spark
     * in that tile.
     */
    public static final int[] neighborDx = {1, 1, 0, -1, -1, -1, 0, 1};
    public static final int[] NEIGHBOR_DY = {0, 1, 1, 1, 0, -1, -1, -1};
    /**
     * Pixel offsets inside a 24-pixel cell for spark seeding, read as offsetsA[attempt] for x and
     * offsetsB[attempt] for y on top of a hashed per-cell shift; with two attempts per cell, the
     * pairs (4,5) and (12,13) are the ones reached.
     */
    public static final int[] offsetsA = {4, 12, 20, 8, 16, 2};
    public static final int[] offsetsB = {5, 13, 21, 17, 9, 1};
    /**
     * Exact ARGB value that marks plain mask pixels: edge particles are placed only on pixels
     * equal to it, isOutside excludes it, and baseColor and dimColor are HSV adjustments of it.
     */
    private static final int BASE_PLAIN = -12993596;

    /**
     * Spark arrays, parallel and indexed 0..sparkCount-1, written once per buildFromMask: base
     * pixel, palette layer, 192-pixel tile index, and a position hash whose bits drive spin,
     * detail selection and tilt in drawFrame.
     */
    public int[] sparkX;
    public int[] sparkY;
    public byte[] sparkColor;
    public int[] sparkTile;
    public int[] sparkSeed;
    /**
     * Animated spark state carried between frames: the smoothed alpha starts at 0 and the smoothed
     * position at the spark's base pixel; each frame updates them with alphaBlend or
     * positionBlend.
     */
    public float[] sparkAlpha;
    public float[] sparkPosX;
    public float[] sparkPosY;
    /**
     * Edge particle arrays, parallel and indexed 0..particleCount-1: the base pixel is a plain
     * mask pixel, offsetX/offsetY hold the outward unit step (each -1, 0 or 1), and phase is the
     * base position projected on the edge tangent.
     */
    public int[] pointX;
    public int[] pointY;
    public byte[] offsetX;
    public byte[] offsetY;
    public int[] phase;
    /**
     * activeFlag is 1 when the pixel one step outward is outside; glowFlag is 1 when the pixel two
     * steps outward is outside too, and only then can a particle add halo points.
     */
    public byte[] activeFlag;
    public byte[] glowFlag;
    /**
     * Ripple arrays, parallel and indexed 0..rippleCount-1: rippleX/rippleY is a palette pixel of
     * layer 0 to 2, and rippleNextX/rippleNextY the adjacent pixel of the next layer, where its
     * main ring point is drawn.
     */
    public int[] rippleX;
    /**
     * Index of the 24-pixel cell holding each edge particle, rowCell[y] + colCell[x]; drawFrame
     * uses it to read every per-cell array.
     */
    public int[] particleIndex;
    public int[] rippleY;
    /**
     * For diagonal steps, an x-only or y-only unit step toward an outside neighbour, else 0,0;
     * drawFrame adds it to the base pixel to place a side point.
     */
    public byte[] altOffsetX;
    public int[] rippleNextX;
    public byte[] altOffsetY;
    public int[] rippleNextY;
    /**
     * Pixel two steps from the ripple source, or -1,-1 when it leaves the mask or its layer is
     * below the next layer, non-palette pixels included; drawFrame checks x >= 0 before drawing
     * there.
     */
    public int[] rippleAheadX;
    public int[] rippleAheadY;
    /**
     * ripplePhase is the source projected on the tangent of its step; rippleLayer is the source
     * layer 0..2 and also the row in ringPoints; rippleTile is the 192-pixel tile whose wave
     * parameters drive the ripple.
     */
    public int[] ripplePhase;
    public byte[] rippleLayer;
    public int[] rippleTile;
    /**
     * Hash of the source position and layer: its low bits decide whether the ripple is processed
     * in a frame, bit 1 picks the preferred side point, and xor variants give per-ripple jitter.
     */
    public int[] rippleHash;
    /**
     * Perpendicular neighbours of the next pixel on either side, each -1,-1 when outside the mask
     * or below the next layer; drawn only once glow passes 0.64.
     */
    public int[] rippleSideAX;
    public int[] rippleSideAY;
    public int[] rippleSideBX;
    public int[] rippleSideBY;
    /**
     * After render returns, frontBitmap holds the newest finished frame while backBitmap is the
     * target for the next one; both have the size chosen by ensureBitmaps.
     */
    public Bitmap frontBitmap;
    /**
     * litState is each ripple's on/off state kept across frames so the on and off thresholds can
     * differ; glowLevel is its smoothed glow. Both are zero right after buildFromMask.
     */
    public byte[] litState;
    public Bitmap backBitmap;
    public float[] glowLevel;
    /**
     * Canvas drawing into backBitmap; render points it at the other bitmap after every swap.
     */
    public Canvas backCanvas;
    /**
     * Lengths of the parallel particle, ripple and spark arrays; particleCount 0 makes drawFrame
     * and render return without drawing, even if ripples or sparks exist.
     */
    public int particleCount = 0;
    public int rippleCount = 0;
    public int sparkCount = 0;
    /**
     * Colour for buckets A, B and C at level 0..7: baseColor with HSV value raised by 0.14 +
     * 0.22·level/7, so level 7 adds 0.36.
     */
    public final int[] higherColors = new int[8];
    /**
     * Alpha values for bucket A, round(255·level/7): level 0 gives 0, level 3 gives 109, level 7
     * gives 255.
     */
    public final int[] orangeColorsByLevel = new int[8];
    /**
     * Alpha values for bucket B, round(0.62·255·level/7), reaching 158 at level 7.
     */
    public final int[] lowerColors = new int[8];
    /**
     * Colour for halo bucket D: the same value shift as higherColors plus 0.06.
     */
    public final int[] highColors = new int[8];
    /**
     * Alpha values for bucket D, round(195·level/7), up to 195.
     */
    public final int[] highColorsByLevel = new int[8];
    /**
     * Colour for bucket E, the base-pixel points: dimColor with value raised by 0.06 to 0.14.
     */
    public final int[] dayColors = new int[8];
    /**
     * Alpha values for bucket E, round(34·(0.6 + 0.4·level/7)): 20 at level 0, 34 at level 7.
     */
    public final int[] lowColorsByLevel = new int[8];
    /**
     * Alpha values for side bucket C, round(0.65·255·level/7), up to 166.
     */
    public final int[] sideAlphas = new int[8];
    /**
     * Colour for drip bucket F: the light paint colour with value raised by 0.02 to 0.08.
     */
    public final int[] litColors = new int[8];
    /**
     * Alpha values for bucket F, round(166·(0.3 + 0.7·level/7)): 50 at level 0, 166 at level 7.
     */
    public final int[] litColorsByLevel = new int[8];
    /**
     * Alpha per ring level 0..13, 10 + 245·level/13 clamped to 0..255: level 0 gives 10, level 13
     * gives 255.
     */
    public final int[] altAlphas = new int[14];
    /**
     * Alpha per spark level 0..7; the eased value is clamped to 0..1 before scaling, so every
     * entry lies between 30 and 158.
     */
    public final int[] sparkAlphas = new int[8];
    /**
     * Each bucket family draws with its own Paint; drawFrame calls setColor and then setAlpha
     * before every drawPoints, because setColor replaces the alpha along with the RGB.
     */
    public final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint softPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sparkMainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sparkSoftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Spark point colours, one per palette layer: the palette colour with saturation lowered by
     * 0.13 and value raised by 0.18 + 0.055·index, so layer 3 gets +0.345. Rings use the raw
     * palette colours instead.
     */
    public final int[] ringColors;
    /**
     * Inverse of the matrix passed to drawFrame, used to map the view corners back into mask
     * coordinates; reused each frame.
     */
    public final Matrix invMatrix;
    /**
     * Scratch for the four view corners as x,y pairs: (0,0), (w,0), (0,h), (w,h).
     */
    public final float[] mapSrc;
    /**
     * Monitor for render and release: bitmap creation, recycling, clearing, drawing and the
     * front/back swap all happen while it is held.
     */
    public final Object lock;
    /**
     * Bitmap size divided by view size per axis, 1 when no bitmaps exist; render compares them
     * with 1 to decide whether to scale the matrix.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Reused copy of the caller's matrix with the bitmap scale appended.
     */
    public final Matrix scaledMatrix;
    /**
     * Current bitmap size; ensureBitmaps compares it with the target size to decide whether to
     * rebuild, and release resets it to 0.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Uptime in ms at construction; base for drawFrame's elapsed time and for each cell's
     * pulseStart.
     */
    public final long startTime;
    /**
     * Uptime of the previous drawFrame call, 0 until the first call so the first frame uses a 16
     * ms step.
     */
    public long lastFrameTime;
    /**
     * Mask size in pixels; buildFromMask accepts only bitmaps of exactly this size, and inBounds
     * checks against it.
     */
    public final int width;
    public final int height;
    /**
     * HSV-adjusted forms of BASE_PLAIN used as starting colours for the level tables.
     */
    public final int baseColor;
    public final int dimColor;
    /**
     * Number of 24-pixel cells per row and per column, rounded up so a partial cell at the right
     * or bottom edge counts.
     */
    public final int cellsX;
    public final int cellsY;
    /**
     * Tile counts per axis for 96- and 192-pixel tiles, rounded up; tile indices are row·tilesX +
     * column.
     */
    public int tilesX96;
    public int tilesY96;
    public int tilesX192;
    public int tilesY192;
    /**
     * seeded marks cells that received at least one edge particle in the last buildFromMask; only
     * those cells get new per-cell parameters.
     */
    public boolean[] seeded;
    /**
     * Per-cell parameters, indexed by cell, all derived from one hash of the cell index and its
     * 96-pixel tile.
     */
    public int[] cellLength;
    public int[] cellRun;
    public int[] cellStep;
    public int[] cellStart;
    public int[] cellDirection;
    public byte[] cellGlow;
    public int[] cellPhaseOffset;
    public int[] cellTilt;
    public int[] cellMinRun;
    public int[] cellMaxRun;
    public int[] cellMinLength;
    public int[] cellMaxLength;
    /**
     * Per-cell triangle pulse read by pulseOffset: amplitude 0..2, half-period in ms, and start
     * time in uptime ms.
     */
    public int[] pulseAmplitude;
    public int[] pulsePeriod;
    public long[] pulseStart;
    /**
     * Per-cell base speed before the 2π factor; particleOmega is derived from it.
     */
    public float[] cellSpeed;
    /**
     * Per 96-pixel tile shimmer parameters: a frequency between 1/7595 and 1/3500 and an offset in
     * 0..1.
     */
    public float[] tileFrequency;
    public float[] tileOffset;
    /**
     * Per-cell wave parameters for edge particles: two angular speeds, two inverse wavelengths,
     * two starting phases, a brightness that lowers the field threshold, and a twinkle flag.
     */
    public float[] particleOmega;
    public float[] particleDrift;
    public float[] particleInvA;
    public float[] particleInvB;
    public float[] particlePhaseA;
    public float[] particlePhaseB;
    public float[] particleBrightness;
    public byte[] particleTwinkle;
    /**
     * Wave parameters indexed by 192-pixel tile, not by cell: angular speeds, starting phases and
     * inverse wavelengths of two waves shared by the ripples, sparks and edge particles in the
     * tile, plus a density that feeds particleBrightness.
     */
    public float[] cellOmegaA;
    public float[] cellOmegaB;
    public float[] cellPhaseA;
    public float[] cellPhaseB;
    public float[] cellInvA;
    public float[] cellInvB;
    public float[] cellDensity;
    /**
     * Cells containing at least one palette pixel away from the mask border; spark seeding visits
     * only these.
     */
    public boolean[] occupied;
    /**
     * Column lookup tables so per-pixel code avoids divisions: mask x to cell, 96-tile and
     * 192-tile column.
     */
    public final int[] colCell;
    public final int[] colTile96;
    public final int[] colTile192;
    /**
     * Row lookup tables already multiplied by the row width in cells or tiles, so rowCell[y] +
     * colCell[x] is a cell index; for y = 50, rowCell holds 2·cellsX.
     */
    public final int[] rowCell;
    public final int[] rowTile96;
    public final int[] rowTile192;
    /**
     * Six point buckets for edge particles, each with eight levels: pointsX[level] holds
     * interleaved x,y floats and countsX[level] the number of points. A holds step points, B
     * twinkle points, C side points, D halo points, E base points and F drip points.
     */
    public float[][] pointsA;
    public int[] countsA;
    public float[][] pointsB;
    public int[] countsB;
    public float[][] pointsC;
    public int[] countsC;
    public float[][] pointsD;
    public int[] countsD;
    public float[][] pointsE;
    public int[] countsE;
    public float[][] pointsF;
    public int[] countsF;
    public float[][][] ringPoints; // [color][level] -> xy
    public int[][] ringCounts;     // [color][level]
    /**
     * Spark points per palette layer and level 0..7, filled through ringPushPointAt like the ring
     * buckets.
     */
    public float[][][] sparkPoints;
    public int[][] sparkCounts;

    /**
     * Precomputes everything that depends only on the mask size: grid arrays, lookup tables, point
     * buckets, paints and level tables. Mask-derived data stays unset until buildFromMask.
     */
    public EmberRenderer(int width, int height) {
        int[] palette = PALETTE;
        ringColors = new int[palette.length];
        invMatrix = new Matrix();
        mapSrc = new float[8];
        lock = new Object();
        scaleX = 1.0F;
        scaleY = 1.0F;
        scaledMatrix = new Matrix();
        bitmapWidth = 0;
        bitmapHeight = 0;
        startTime = SystemClock.uptimeMillis();
        lastFrameTime = 0L;
        this.width = width;
        this.height = height;
        // All paints fill, skip anti-aliasing and dithering, and draw 1-pixel points with square
        // caps, so each point centred by the +0.5 in the push helpers covers one whole pixel under
        // an identity matrix.
        Paint.Style style = Paint.Style.FILL;
        mainPaint.setStyle(style);
        mainPaint.setAntiAlias(false);
        mainPaint.setDither(false);
        mainPaint.setAlpha(255);
        mainPaint.setStrokeWidth(1.0F);
        Paint.Cap cap = Paint.Cap.SQUARE;
        mainPaint.setStrokeCap(cap);
        softPaint.setStyle(style);
        softPaint.setAntiAlias(false);
        softPaint.setDither(false);
        softPaint.setAlpha(195);
        softPaint.setStrokeWidth(1.0F);
        softPaint.setStrokeCap(cap);
        dimPaint.setStyle(style);
        dimPaint.setAntiAlias(false);
        dimPaint.setDither(false);
        dimPaint.setAlpha(34);
        dimPaint.setStrokeWidth(1.0F);
        dimPaint.setStrokeCap(cap);
        lightPaint.setStyle(style);
        lightPaint.setAntiAlias(false);
        lightPaint.setDither(false);
        lightPaint.setAlpha(166);
        lightPaint.setStrokeWidth(1.0F);
        lightPaint.setStrokeCap(cap);
        baseColor = adjustSaturationValue(BASE_PLAIN, -0.04F, 0.1F);
        dimColor = adjustSaturationValue(BASE_PLAIN, -0.02F, 0.02F);
        mainPaint.setColor(baseColor);
        softPaint.setColor(baseColor);
        dimPaint.setColor(dimColor);
        lightPaint.setColor(-853249);

        sparkMainPaint.setStyle(style);
        sparkMainPaint.setAntiAlias(false);
        sparkMainPaint.setDither(false);
        sparkMainPaint.setStrokeWidth(1.0F);
        sparkMainPaint.setStrokeCap(cap);

        sparkSoftPaint.setStyle(style);
        sparkSoftPaint.setAntiAlias(false);
        sparkSoftPaint.setDither(false);
        sparkSoftPaint.setStrokeWidth(1.0F);
        sparkSoftPaint.setStrokeCap(cap);

        // Example: index 2 gets saturation -0.13 and value +0.29, each result clamped to 0..1
        // inside adjustSaturationValue.
        for (int i = 0; i < palette.length; i++) {
            ringColors[i] = adjustSaturationValue(palette[i], -0.13F, i * 0.055F + 0.18F);
        }

        // Ceiling division: width 1000 gives (1000 + 23) / 24 = 42 cells, 11 tiles of 96 and 6
        // tiles of 192.
        cellsX = (width + 23) / 24;
        cellsY = (height + 23) / 24;
        final int cellCount = cellsX * cellsY;
        final int tileCount96 = (tilesX96 = (width + 95) / 96) * (tilesY96 = (height + 95) / 96);
        final int tileCount192 = (tilesX192 = (width + 191) / 192) * (tilesY192 = (height + 191) / 192);

        seeded = new boolean[cellCount];
        cellLength = new int[cellCount];
        cellRun = new int[cellCount];
        cellStep = new int[cellCount];
        cellStart = new int[cellCount];
        cellDirection = new int[cellCount];
        cellGlow = new byte[cellCount];
        cellPhaseOffset = new int[cellCount];
        cellTilt = new int[cellCount];
        cellMinRun = new int[cellCount];
        cellMaxRun = new int[cellCount];
        cellMinLength = new int[cellCount];
        cellMaxLength = new int[cellCount];
        pulseAmplitude = new int[cellCount];
        pulsePeriod = new int[cellCount];
        pulseStart = new long[cellCount];
        cellSpeed = new float[cellCount];
        tileFrequency = new float[tileCount96];
        tileOffset = new float[tileCount96];
        particleOmega = new float[cellCount];
        particleDrift = new float[cellCount];
        particleInvA = new float[cellCount];
        particleInvB = new float[cellCount];
        particlePhaseA = new float[cellCount];
        particlePhaseB = new float[cellCount];
        particleBrightness = new float[cellCount];
        particleTwinkle = new byte[cellCount];
        cellOmegaA = new float[tileCount192];
        cellOmegaB = new float[tileCount192];
        cellPhaseA = new float[tileCount192];
        cellPhaseB = new float[tileCount192];
        cellInvA = new float[tileCount192];
        cellInvB = new float[tileCount192];
        cellDensity = new float[tileCount192];
        occupied = new boolean[cellCount];

        colCell = new int[width];
        colTile96 = new int[width];
        colTile192 = new int[width];
        for (int x = 0; x < this.width; x++) {
            colCell[x] = x / 24;
            colTile96[x] = x / 96;
            colTile192[x] = x / 192;
        }
        rowCell = new int[height];
        rowTile96 = new int[height];
        rowTile192 = new int[height];
        for (int y = 0; y < this.height; y++) {
            // y / 24 is truncated before multiplying, so rows 48..71 all map to 2·cellsX.
            rowCell[y] = y / 24 * cellsX;
            rowTile96[y] = y / 96 * tilesX96;
            rowTile192[y] = y / 192 * tilesX192;
        }

        // Per-level point buckets for fast point batches.
        pointsA = new float[8][];
        // Each level starts with room for 1024 points; layerPushPoint and ringPushPointAt grow a
        // buffer when it fills.
        countsA = new int[8];
        pointsB = new float[8][];
        countsB = new int[8];
        pointsC = new float[8][];
        countsC = new int[8];
        pointsD = new float[8][];
        countsD = new int[8];
        pointsE = new float[8][];
        countsE = new int[8];
        pointsF = new float[8][];
        countsF = new int[8];
        for (int l = 0; l < 8; l++) {
            pointsA[l] = new float[2048];
            pointsB[l] = new float[2048];
            pointsC[l] = new float[2048];
            pointsD[l] = new float[2048];
            pointsE[l] = new float[2048];
            pointsF[l] = new float[2048];
            countsF[l] = 0;
            countsE[l] = 0;
            countsD[l] = 0;
            countsC[l] = 0;
            countsB[l] = 0;
            countsA[l] = 0;
        }

        // Fourteen ring levels per layer, matching the 0..13 range of ringLevelFromTemperature.
        ringPoints = new float[palette.length][14][];
        ringCounts = new int[palette.length][14];
        for (int ci = 0; ci < palette.length; ci++) {
            for (int ri = 0; ri < 14; ri++) {
                ringPoints[ci][ri] = new float[2048];
                ringCounts[ci][ri] = 0;
            }
        }

        // Eight spark levels per layer, matching the 0..7 range of sparkLevelFromIntensity.
        sparkPoints = new float[palette.length][8][];
        sparkCounts = new int[palette.length][8];
        for (int ci = 0; ci < palette.length; ci++) {
            for (int si = 0; si < 8; si++) {
                sparkPoints[ci][si] = new float[2048];
                sparkCounts[ci][si] = 0;
            }
        }

        int base = this.baseColor;
        for (int level = 0; level < 8; level++) {
            float t = level < 0 ? 0.0F : level * 0.14285715F;
            float shade = 0.22F * t + 0.14F;
            higherColors[level] = adjustValue(base, shade);
            orangeColorsByLevel[level] = Math.round(t * 255.0F);
            lowerColors[level] = Math.round(0.62F * t * 255.0F);
            highColors[level] = adjustValue(base, shade + 0.06F);
            highColorsByLevel[level] = Math.round(195.0F * t);
            dayColors[level] = adjustValue(dimColor, 0.08F * t + 0.06F);
            lowColorsByLevel[level] = Math.round((0.4F * t + 0.6F) * 34.0F);
            sideAlphas[level] = Math.round(0.65F * t * 255.0F);
            litColors[level] = adjustValue(-853249, 0.06F * t + 0.02F);
            litColorsByLevel[level] = Math.round((t * 0.7F + 0.3F) * 166.0F);
        }

        // Step 1/13: level 6 gives round(6/13·245 + 10) = 123.
        for (int level = 0; level < 14; level++) {
            altAlphas[level] = clampInt(Math.round((level < 0 ? 0.0F : level * 0.07692308F) * 245.0F + 10.0F), 0, 255);
        }

        // The eased t is blended 65/35 with plain t, clamped to 0..1, then scaled to 30..158.
        for (int level = 0; level < 8; level++) {
            float t;
            if (level < 0) {
                t = 0.0F;
            } else {
                t = level * 0.14285715F;
            }
            sparkAlphas[level] = clampInt(Math.round(clamp01(Easing.mulSub(t, 2.0F, 3.0F, t * t) * 0.65F + t * 0.35F) * 128.0F + 30.0F), 0, 255);
        }
    }

    /**
     * Appends one point to pointBuckets[level] and bumps counts[level]; level must index the
     * bucket table, which drawFrame guarantees by pushing only after a non-negative level check.
     */
    public static void layerPushPoint(float[][] pointBuckets, int[] counts, int level, float x, float y) {
        float[] buf = pointBuckets[level];
        int cnt = counts[level];
        int index = cnt * 2;
        if (index + 2 > buf.length) {
            int length = buf.length;
            // Growth adds max(length, 2048) to the length: a full 2048-float bucket (1024 points)
            // becomes 4096, and a zero-length one becomes 2048.
            float[] grown = new float[Math.max(buf.length, 2048) + length];
            System.arraycopy(buf, 0, grown, 0, index);
            buf = grown;
        }
        // The +0.5 puts the point at the pixel centre, so a square 1-pixel point covers exactly
        // that pixel.
        buf[index] = x + 0.5F;
        buf[index + 1] = y + 0.5F;
        // Stored back because buf may now be a grown copy; without this the next push would write
        // into the old array.
        pointBuckets[level] = buf;
        counts[level] = cnt + 1;
    }

    /**
     * Same as layerPushPoint over a two-level index [ci][ri]; used for both ring buckets (14
     * levels) and spark buckets (8 levels), so ri must fit the table passed in.
     */
    public static void ringPushPointAt(float[][][] points, int[][] counts, int ci, int ri, float x, float y) {
        float[] buf = points[ci][ri];
        int cnt = counts[ci][ri];
        int index = cnt * 2;
        if (index + 2 > buf.length) {
            int length = buf.length;
            float[] grown = new float[Math.max(buf.length, 2048) + length];
            System.arraycopy(buf, 0, grown, 0, index);
            buf = grown;
        }
        buf[index] = x + 0.5F;
        buf[index + 1] = y + 0.5F;
        points[ci][ri] = buf;
        counts[ci][ri] = cnt + 1;
    }

    /**
     * Maps an intensity to a level 0..7 by rounding intensity·7; zero or negative gives -1, which
     * callers treat as drawing nothing.
     */
    public static int sparkLevelFromIntensity(float intensity) {
        if (intensity <= 0.0F) {
            return -1;
        }
        // Example: 0.5 gives (int)(3.5 + 0.5) = 4, 0.06 gives (int)0.92 = 0, and values above 1
        // are capped at 7.
        int level = (int) (intensity * 7.0F + 0.5F);
        if (level < 0) {
            level = 0;
        }
        return level >= 8 ? 7 : level;
    }

    /**
     * NaN fails both tests and comes back unchanged.
     */
    public static float clamp01(float v) {
        if (v < 0.0F) {
            return 0.0F;
        }
        if (v > 1.0F) {
            return 1.0F;
        }
        return v;
    }

    /**
     * Expects min <= max; callers pass ranges such as 1..length-1, 0..255 or 0..size-1.
     */
    public static int clampInt(int v, int min, int max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Resets counts only; the point floats stay in place and are overwritten by the next pushes.
     */
    public static void clearCounts(int[] counts) {
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    /**
     * Divides by 1.15 before the clamp, so an input of 1.0 only reaches t = 0.87 and the top of
     * the range needs 1.15 or more; the clamped t and t² go to Easing.mulSub.
     */
    public static float fadeCurve(float value) {
        float t = value / 1.15F;
        if (t < 0.0F) {
            t = 0.0F;
        } else if (t > 1.0F) {
            t = 1.0F;
        }
        return Easing.mulSub(t, 2.0F, 3.0F, t * t);
    }

    /**
     * Three rounds on the 64-bit value: xor with itself shifted right by 33 and multiply, twice,
     * then a last xor-shift; the int cast keeps the low 32 bits. Equal inputs always give equal
     * hashes, so every hashed choice repeats for the same mask.
     */
    public static int mixHash(long value) {
        long mixed = (value ^ value >>> 33) * -49064778989728563L;
        long mixed2 = (mixed ^ mixed >>> 33) * -4265267296055464877L;
        return (int) (mixed2 ^ mixed2 >>> 33);
    }

    // True for pixels that are neither palette colours nor the base colour.
    public static boolean isOutside(int color) {
        return !isPaletteColor(color) && color != BASE_PLAIN;
    }

    /**
     * True only for the four exact PALETTE values.
     */
    public static boolean isPaletteColor(int color) {
        return paletteIndex(color) >= 0;
    }

    // Quantizes a vector to one of eight directions; x in the low 16 bits, y in the high 16 bits.
    public static int sparkOrientationShift(int cellX, int cellY) {
        // Examples: (3,1) gives dx = 1, dy = 0 and returns 1; (2,2) is diagonal and returns
        // 0x10001; (-1,-2) gives dx = 0, dy = -1 and returns 0xffff0000.
        int dx = 0;
        if (cellX == 0 && cellY == 0) {
            return 0;
        }
        float fx = cellX;
        float fy = cellY;
        float ax = Math.abs(fx);
        float ay = Math.abs(fy);
        int dy = -1;
        // An axis wins when its magnitude is at least 1.4 times the other; between those ratios
        // both components are kept, giving a diagonal.
        if (ax >= ay * 1.4F) {
            if (fx > 0.0F) {
                dy = 1;
            }
            dx = dy;
            dy = 0;
        } else if (ay >= ax * 1.4F) {
            if (fy > 0.0F) {
                dy = 1;
            }
        } else {
            dx = fx > 0.0F ? 1 : -1;
            if (fy > 0.0F) {
                dy = 1;
            }
        }
        // & binds before |, so dx keeps only its low 16 bits; readers recover dx with a (short)
        // cast and dy with an arithmetic >> 16, and dx = -1 fills only the low half, leaving dy
        // intact.
        return 0xffff & dx | dy << 16;
    }

    /**
     * Per-layer cap on spark target alpha: 0.36 for layer 0 or below, 0.5 for layer 1, 0.66 for
     * layer 2, and 0.82 for layer 3 or above.
     */
    public static float colorWeight(int layer) {
        if (layer <= 0) {
            return 0.36F;
        }
        if (layer == 1) {
            return 0.5F;
        }
        if (layer == 2) {
            return 0.66F;
        }
        return 0.82F;
    }

    /**
     * Integer signum; drawFrame uses it for the spark tail offset.
     */
    public static int sign(int value) {
        if (value < 0) {
            return -1;
        }
        if (value > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * t = (value - edge0)/(edge1 - edge0) clamped to 0..1, then t and t² go to Easing.mulSub;
     * equal edges divide by zero. Example: edges 0.38 and 0.84 with value 0.61 give t = 0.5.
     */
    public static float smoothStep(float edge0, float edge1, float value) {
        float t = (value - edge0) / (edge1 - edge0);
        if (t < 0.0F) {
            t = 0.0F;
        } else if (t > 1.0F) {
            t = 1.0F;
        }
        return Easing.mulSub(t, 2.0F, 3.0F, t * t);
    }

    // Shifts saturation and value in HSV space, keeping the alpha of the input colour.
    public static int adjustSaturationValue(int color, float saturationShift, float valueShift) {
        float[] hsv = HSV_BUFFER.get();
        // colorToHSV fills hue in 0..360 and saturation and value in 0..1.
        Color.colorToHSV(color, hsv);
        hsv[1] = clamp01(hsv[1] + saturationShift);
        hsv[2] = clamp01(hsv[2] + valueShift);
        // HSVToColor returns an opaque colour, so only its RGB is kept and the input's alpha byte
        // is put back.
        return (color & ~0xffffff) | (Color.HSVToColor(hsv) & 0xffffff);
    }

    /**
     * Like adjustSaturationValue but shifts only the value, clamped to 0..1.
     */
    public static int adjustValue(int color, float valueShift) {
        float[] hsv = HSV_BUFFER.get();
        Color.colorToHSV(color, hsv);
        hsv[2] = clamp01(hsv[2] + valueShift);
        return (color & ~0xffffff) | (Color.HSVToColor(hsv) & 0xffffff);
    }

    // Maps a hash to [0, 1].
    public static float hashToUnit(int hash) {
        // Masking the sign bit keeps the low 31 bits; -1 becomes 2147483647, which rounds to 1.0
        // in float.
        return (hash & 0x7fffffff) / 2.1474836E09F;
    }

    /**
     * Maps a temperature to ring level 0..13 by rounding temperature·13; zero or negative gives
     * -1. Example: 0.5 gives (int)(6.5 + 0.5) = 7, and values just above 1 stay at 13.
     */
    public static int ringLevelFromTemperature(float temperature) {
        if (temperature <= 0.0F) {
            return -1;
        }
        int level = (int) (temperature * 13.0F + 0.5F);
        if (level < 0) {
            level = 0;
        }
        return level >= 14 ? 13 : level;
    }

    /**
     * Layer number of an exact palette colour, -1 for anything else including BASE_PLAIN; the
     * literals are the PALETTE values in order.
     */
    public static int paletteIndex(int color) {
        if (color == -13071475) {
            return 0;
        }
        if (color == -14789512) {
            return 1;
        }
        if (color == -14663569) {
            return 2;
        }
        if (color == -15129529) {
            return 3;
        }
        return -1;
    }

    /**
     * Creates or recreates the double-buffer bitmaps for a view size; the size comes from
     * IntOps.scaledSize with the view size and 0.5, and scaleX/scaleY record the ratio to the
     * view. render calls it while holding lock.
     */
    public final void ensureBitmaps(int viewWidth, int viewHeight) {
        int targetWidth = IntOps.scaledSize(1, viewWidth, 0.5F);
        int targetHeight = IntOps.scaledSize(1, viewHeight, 0.5F);
        Bitmap front = this.frontBitmap;
        // Nothing to do when the current front bitmap is alive and already the target size.
        if (front != null && !front.isRecycled() && bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            return;
        }
        Bitmap oldFront = this.frontBitmap;
        // Both old bitmaps are recycled before replacement, so any reference to them held
        // elsewhere becomes unusable.
        if (oldFront != null && !oldFront.isRecycled()) {
            this.frontBitmap.recycle();
        }
        Bitmap oldBack = this.backBitmap;
        if (oldBack != null && !oldBack.isRecycled()) {
            this.backBitmap.recycle();
        }
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        this.frontBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
        this.backBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
        // Both start fully transparent, so the first swap never shows uninitialised pixels.
        this.frontBitmap.eraseColor(0);
        this.backBitmap.eraseColor(0);
        // The canvas is rebuilt because the old one was bound to the recycled back bitmap.
        backCanvas = new Canvas(this.backBitmap);
        bitmapWidth = targetWidth;
        bitmapHeight = targetHeight;
        // max(1, ...) avoids division by zero for a zero-sized view; render uses these ratios to
        // shrink its drawing into the bitmap.
        scaleX = (float) targetWidth / Math.max(1, viewWidth);
        scaleY = (float) targetHeight / Math.max(1, viewHeight);
    }

    public final boolean inBounds(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    /**
     * Rebuilds all mask-derived data from a bitmap of exactly width × height. One pass over the
     * pixels finds edge particles on plain pixels and ripples on palette pixels and marks occupied
     * cells; a second pass over occupied cells seeds sparks; the results are trimmed into the
     * public arrays, and finally tile and cell wave parameters are drawn from hashes.
     */
    public final void buildFromMask(Bitmap bitmap) {
        // A null or differently sized bitmap leaves all previous data untouched.
        if (bitmap == null || bitmap.getWidth() != this.width || bitmap.getHeight() != this.height) {
            return;
        }
        int width = this.width;
        int height = this.height;
        // seeded and occupied are reset; the cell parameter arrays keep their old values and are
        // only rewritten for cells seeded this time.
        Arrays.fill(seeded, false);
        Arrays.fill(occupied, false);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rolling three-row window over the mask.
        int[] rowAbove = new int[width];
        int[] rowCurrent = new int[width];
        int[] rowBelow = new int[width];
        // Preloads rows 0 and 1; the loop then shifts the window so rowAbove, rowCurrent and
        // rowBelow hold rows y-1, y and y+1.
        if (height >= 1) {
            System.arraycopy(pixels, 0, rowCurrent, 0, width);
        }
        if (height >= 2) {
            System.arraycopy(pixels, width, rowBelow, 0, width);
        }

        // Growable staging buffers, one per output array, trimmed with Arrays.copyOf at the end;
        // they start at 8192 entries for edge particles and sparks and 16384 for ripples.
        int[] xBuf = new int[8192];
        int[] yBuf = new int[8192];
        byte[] stepXBuf = new byte[8192];
        byte[] stepYBuf = new byte[8192];
        int[] phaseBuf = new int[8192];
        byte[] activeBuf = new byte[8192];
        byte[] glowBuf = new byte[8192];
        int[] cellBuf = new int[8192];
        int[] tileBuf = new int[8192];
        byte[] altXBuf = new byte[8192];
        byte[] altYBuf = new byte[8192];

        int[] rippleXBuf = new int[16384];
        int[] rippleYBuf = new int[16384];
        int[] nextXBuf = new int[16384];
        int[] nextYBuf = new int[16384];
        int[] aheadXBuf = new int[16384];
        int[] aheadYBuf = new int[16384];
        int[] ripplePhaseBuf = new int[16384];
        byte[] layerBuf = new byte[16384];
        int[] rippleTileBuf = new int[16384];
        int[] hashBuf = new int[16384];
        int[] sideAXBuf = new int[16384];
        int[] sideAYBuf = new int[16384];
        int[] sideBXBuf = new int[16384];
        int[] sideBYBuf = new int[16384];

        int[] sparkXBuf = new int[8192];
        int[] sparkYBuf = new int[8192];
        byte[] sparkLayerBuf = new byte[8192];
        int[] sparkTileBuf = new int[8192];
        int[] sparkSeedBuf = new int[8192];

        int edgeTotal = 0;
        int rippleTotal = 0;
        int sparkTotal = 0;

        for (int y = 0; y < height; y++) {
            // Order matters: current moves to above before below moves to current, otherwise row y
            // would be lost.
            if (y > 0) {
                System.arraycopy(rowCurrent, 0, rowAbove, 0, width);
                System.arraycopy(rowBelow, 0, rowCurrent, 0, width);
            }
            int nextRow = y + 1;
            if (nextRow < height) {
                System.arraycopy(pixels, nextRow * width, rowBelow, 0, width);
            }
            // Border rows here and border columns in the x loop are skipped, so all eight
            // neighbours of a processed pixel lie inside the mask; border pixels still serve as
            // neighbours.
            if (y == 0 || y == height - 1) {
                continue;
            }
            int rowCellBase = rowCell[y];
            int rowTile96Base = rowTile96[y];
            int rowTile192Base = rowTile192[y];
            for (int x = 1; x < width - 1; x++) {
                int center = rowCurrent[x];
                int upLeft = rowAbove[x - 1];
                int up = rowAbove[x];
                int upRight = rowAbove[x + 1];
                int left = rowCurrent[x - 1];
                int right = rowCurrent[x + 1];
                int downLeft = rowBelow[x - 1];
                int down = rowBelow[x];
                int downRight = rowBelow[x + 1];

                // A plain pixel becomes an edge particle only if it touches both a palette pixel
                // and an outside pixel and the pixel one step outward is outside.
                if (center == BASE_PLAIN) {
                    // Vector towards outside pixels, away from palette pixels.
                    boolean hasOutside;
                    boolean hasPalette;
                    int gradX;
                    int gradY;
                    // Each outside neighbour adds its unit offset and each palette neighbour
                    // subtracts it; outside up-left and palette down-right both give (-1,-1), so
                    // together the vector is (-2,-2).
                    if (isOutside(upLeft)) {
                        hasOutside = true;
                        gradY = -1;
                        gradX = -1;
                        hasPalette = false;
                    } else {
                        if (isPaletteColor(upLeft)) {
                            gradY = 1;
                            gradX = 1;
                            hasPalette = true;
                        } else {
                            gradY = 0;
                            gradX = 0;
                            hasPalette = false;
                        }
                        hasOutside = false;
                    }
                    if (isOutside(up)) {
                        gradY--;
                        hasOutside = true;
                    } else if (isPaletteColor(up)) {
                        gradY++;
                        hasPalette = true;
                    }
                    if (isOutside(upRight)) {
                        gradX++;
                        gradY--;
                        hasOutside = true;
                    } else if (isPaletteColor(upRight)) {
                        gradX--;
                        gradY++;
                        hasPalette = true;
                    }
                    if (isOutside(left)) {
                        gradX--;
                        hasOutside = true;
                    } else if (isPaletteColor(left)) {
                        gradX++;
                        hasPalette = true;
                    }
                    if (isOutside(right)) {
                        gradX++;
                        hasOutside = true;
                    } else if (isPaletteColor(right)) {
                        gradX--;
                        hasPalette = true;
                    }
                    if (isOutside(downLeft)) {
                        gradX--;
                        gradY++;
                        hasOutside = true;
                    } else if (isPaletteColor(downLeft)) {
                        gradX++;
                        gradY--;
                        hasPalette = true;
                    }
                    if (isOutside(down)) {
                        gradY++;
                        hasOutside = true;
                    } else if (isPaletteColor(down)) {
                        gradY--;
                        hasPalette = true;
                    }
                    if (isOutside(downRight)) {
                        gradX++;
                        gradY++;
                        hasOutside = true;
                    } else if (isPaletteColor(downRight)) {
                        gradX--;
                        gradY--;
                        hasPalette = true;
                    }
                    // Pixels that touch only one kind of neighbour produce no particle.
                    if (hasPalette && hasOutside) {
                        int dir = sparkOrientationShift(gradX, gradY);
                        short stepX = (short) dir;
                        int stepY = dir >> 16;
                        // Opposing pulls can cancel, for example outside left and right with
                        // palette above and below; the step then defaults to straight up, (0,-1).
                        if (stepX == 0 && stepY == 0) {
                            stepY = -1;
                        }
                        // The tangent is the step turned by 90 degrees, (-stepY, stepX).
                        int tangentX = -stepY;
                        short tangentY;
                        if (tangentX == 0 && stepX == 0) {
                            tangentX = 1;
                            tangentY = 0;
                        } else {
                            tangentY = stepX;
                        }
                        // nextY is always y-1, y or y+1, so the matching window row is read
                        // instead of the full pixel array.
                        int nextX = x + stepX;
                        int nextY = y + stepY;
                        int nextOutside;
                        if (nextX >= 0 && nextY >= 0 && nextX < width && nextY < height
                                && isOutside(nextY == y - 1 ? rowAbove[nextX] : nextY == y ? rowCurrent[nextX] : rowBelow[nextX])) {
                            nextOutside = 1;
                        } else {
                            nextOutside = 0;
                        }
                        if (nextOutside != 0) {
                            // Two steps out may be row y±2, beyond the window, so this reads the
                            // full pixel array.
                            int farX = nextX + stepX;
                            int farY = nextY + stepY;
                            int farOutside = farX >= 0 && farY >= 0 && farX < width && farY < height
                                    && isOutside(pixels[farY * width + farX]) ? 1 : 0;
                            byte altX;
                            byte altY;
                            // For a diagonal step the side point goes to whichever orthogonal
                            // neighbour, (nextX, y) or (x, nextY), is outside, and none when
                            // neither is; when both are, the tangent parts are both ±1, so the
                            // horizontal one is taken.
                            if (stepX != 0 && stepY != 0) {
                                boolean horizontalOutside = nextX >= 0 && nextX < width && isOutside(rowCurrent[nextX]);
                                boolean verticalOutside = nextY >= 0 && nextY < height
                                        && isOutside(nextY == y - 1 ? rowAbove[x] : nextY == y ? rowCurrent[x] : rowBelow[x]);
                                if (horizontalOutside && !verticalOutside) {
                                    altX = (byte) stepX;
                                    altY = 0;
                                } else if (!horizontalOutside && verticalOutside) {
                                    altY = (byte) stepY;
                                    altX = 0;
                                } else if (!horizontalOutside) {
                                    altX = 0;
                                    altY = 0;
                                } else if (Math.abs(tangentX) >= Math.abs(tangentY)) {
                                    altX = (byte) stepX;
                                    altY = 0;
                                } else {
                                    altY = (byte) stepY;
                                    altX = 0;
                                }
                            } else {
                                altX = 0;
                                altY = 0;
                            }
                            // Each buffer is grown separately but all at the same edgeTotal, so
                            // they keep equal lengths and stay aligned by index.
                            if (edgeTotal >= xBuf.length) {
                                xBuf = IntOps.grow(xBuf.length, 2048, xBuf.length, xBuf);
                            }
                            xBuf[edgeTotal] = x;
                            if (edgeTotal >= yBuf.length) {
                                yBuf = IntOps.grow(yBuf.length, 2048, yBuf.length, yBuf);
                            }
                            yBuf[edgeTotal] = y;
                            if (edgeTotal >= stepXBuf.length) {
                                stepXBuf = Arrays.copyOf(stepXBuf, Math.max(stepXBuf.length, 2048) + stepXBuf.length);
                            }
                            stepXBuf[edgeTotal] = (byte) stepX;
                            if (edgeTotal >= stepYBuf.length) {
                                stepYBuf = Arrays.copyOf(stepYBuf, Math.max(stepYBuf.length, 2048) + stepYBuf.length);
                            }
                            stepYBuf[edgeTotal] = (byte) stepY;
                            // Projection on the tangent: a step (0,-1) gives tangent (1,0) and
                            // phase = x, so neighbours along a horizontal edge get consecutive
                            // phases.
                            int phaseValue = tangentY * y + x * tangentX;
                            if (edgeTotal >= phaseBuf.length) {
                                phaseBuf = IntOps.grow(phaseBuf.length, 2048, phaseBuf.length, phaseBuf);
                            }
                            phaseBuf[edgeTotal] = phaseValue;
                            if (edgeTotal >= activeBuf.length) {
                                activeBuf = Arrays.copyOf(activeBuf, Math.max(activeBuf.length, 2048) + activeBuf.length);
                            }
                            activeBuf[edgeTotal] = (byte) nextOutside;
                            if (edgeTotal >= glowBuf.length) {
                                glowBuf = Arrays.copyOf(glowBuf, Math.max(glowBuf.length, 2048) + glowBuf.length);
                            }
                            glowBuf[edgeTotal] = (byte) farOutside;
                            if (edgeTotal >= altXBuf.length) {
                                altXBuf = Arrays.copyOf(altXBuf, Math.max(altXBuf.length, 2048) + altXBuf.length);
                            }
                            altXBuf[edgeTotal] = altX;
                            if (edgeTotal >= altYBuf.length) {
                                altYBuf = Arrays.copyOf(altYBuf, Math.max(altYBuf.length, 2048) + altYBuf.length);
                            }
                            altYBuf[edgeTotal] = altY;
                            int cell = rowCellBase + colCell[x];
                            int tile = rowTile96Base + colTile96[x];
                            if (edgeTotal >= cellBuf.length) {
                                cellBuf = IntOps.grow(cellBuf.length, 2048, cellBuf.length, cellBuf);
                            }
                            cellBuf[edgeTotal] = cell;
                            if (edgeTotal >= tileBuf.length) {
                                tileBuf = IntOps.grow(tileBuf.length, 2048, tileBuf.length, tileBuf);
                            }
                            tileBuf[edgeTotal] = tile;
                            edgeTotal++;
                            // Marks the cell so per-cell parameters are generated for it after the
                            // scan.
                            seeded[cell] = true;
                        }
                    }
                }

                // Any interior palette pixel marks its cell occupied for spark seeding,
                // independent of the edge test above.
                int layer = paletteIndex(center);
                if (layer >= 0) {
                    occupied[rowCellBase + colCell[x]] = true;
                }
                // Layers 0..2 can seed ripples toward layer + 1; layer 3 has no next layer.
                if (layer >= 0 && layer < 3) {
                    int nextLayer = layer + 1;
                    int[] palette = PALETTE;
                    int nextColor = palette[nextLayer];
                    // A ripple needs a neighbour of exactly the next layer and at least three
                    // neighbours of its own layer, which skips isolated specks.
                    if (upLeft == nextColor || up == nextColor || upRight == nextColor || left == nextColor
                            || right == nextColor || downLeft == nextColor || down == nextColor || downRight == nextColor) {
                        int sameColor = palette[layer];
                        int sameCount = upLeft == sameColor ? 1 : 0;
                        if (up == sameColor) {
                            sameCount++;
                        }
                        if (upRight == sameColor) {
                            sameCount++;
                        }
                        if (left == sameColor) {
                            sameCount++;
                        }
                        if (right == sameColor) {
                            sameCount++;
                        }
                        if (downLeft == sameColor) {
                            sameCount++;
                        }
                        if (down == sameColor) {
                            sameCount++;
                        }
                        if (downRight == sameColor) {
                            sameCount++;
                        }
                        if (sameCount >= 3) {
                            // Vector towards the next palette layer.
                            int towardX;
                            int towardY;
                            // The vector sums the offsets of next-layer neighbours only; the next
                            // layer at up and up-right gives (1,-2), which sparkOrientationShift
                            // turns into the step (0,-1).
                            if (upLeft == nextColor) {
                                towardY = -1;
                                towardX = -1;
                            } else {
                                towardY = 0;
                                towardX = 0;
                            }
                            if (up == nextColor) {
                                towardY--;
                            }
                            if (upRight == nextColor) {
                                towardX++;
                                towardY--;
                            }
                            if (left == nextColor) {
                                towardX--;
                            }
                            if (right == nextColor) {
                                towardX++;
                            }
                            if (downLeft == nextColor) {
                                towardX--;
                                towardY++;
                            }
                            if (down == nextColor) {
                                towardY++;
                            }
                            if (downRight == nextColor) {
                                towardX++;
                                towardY++;
                            }
                            int dir = sparkOrientationShift(towardX, towardY);
                            short stepX = (short) dir;
                            int stepY = dir >> 16;
                            // A zero vector gives no step, and no ripple is recorded.
                            if (stepX != 0 || stepY != 0) {
                                int nextX = x + stepX;
                                int nextY = y + stepY;
                                // The step must land on exactly the next layer; a pixel two layers
                                // up or a non-palette pixel does not count.
                                if (inBounds(nextX, nextY) && paletteIndex(nextY == y - 1 ? rowAbove[nextX]
                                        : nextY == y ? rowCurrent[nextX] : rowBelow[nextX]) == nextLayer) {
                                    // Phase is the projection on the tangent (-stepY, stepX), the
                                    // same rule as for edge particles.
                                    int negStepY = -stepY;
                                    int phaseValue = y * stepX + x * negStepY;
                                    // Deterministic per-ripple hash from y in the low half, x in
                                    // the high half and a layer term, kept for per-frame selection
                                    // and jitter.
                                    int hash = mixHash((y & 0xffffffffL) ^ ((long) x << 32)
                                            ^ (layer * 2654435769L + 1374535902L));
                                    int aheadX = nextX + stepX;
                                    int aheadY = stepY + nextY;
                                    // Kept only when two steps out is inside the mask and at least
                                    // the next layer; a non-palette pixel has index -1 and fails.
                                    if (!inBounds(aheadX, aheadY) || paletteIndex(pixels[aheadY * width + aheadX]) < nextLayer) {
                                        aheadY = -1;
                                        aheadX = -1;
                                    }
                                    // Side A is the next pixel moved by (-stepY, stepX) and side B
                                    // by the opposite, each checked like the ahead pixel.
                                    int sideAX = nextX + negStepY;
                                    int sideAY = nextY + stepX;
                                    if (!inBounds(sideAX, sideAY) || paletteIndex(pixels[sideAY * width + sideAX]) < nextLayer) {
                                        sideAX = -1;
                                        sideAY = -1;
                                    }
                                    int sideBX = nextX - negStepY;
                                    int sideBY = nextY - stepX;
                                    if (!inBounds(sideBX, sideBY) || paletteIndex(pixels[sideBY * width + sideBX]) < nextLayer) {
                                        sideBX = -1;
                                        sideBY = -1;
                                    }
                                    if (rippleTotal >= rippleXBuf.length) {
                                        rippleXBuf = IntOps.grow(rippleXBuf.length, 2048, rippleXBuf.length, rippleXBuf);
                                    }
                                    rippleXBuf[rippleTotal] = x;
                                    if (rippleTotal >= rippleYBuf.length) {
                                        rippleYBuf = IntOps.grow(rippleYBuf.length, 2048, rippleYBuf.length, rippleYBuf);
                                    }
                                    rippleYBuf[rippleTotal] = y;
                                    if (rippleTotal >= nextXBuf.length) {
                                        nextXBuf = IntOps.grow(nextXBuf.length, 2048, nextXBuf.length, nextXBuf);
                                    }
                                    nextXBuf[rippleTotal] = nextX;
                                    if (rippleTotal >= nextYBuf.length) {
                                        nextYBuf = IntOps.grow(nextYBuf.length, 2048, nextYBuf.length, nextYBuf);
                                    }
                                    nextYBuf[rippleTotal] = nextY;
                                    if (rippleTotal >= aheadXBuf.length) {
                                        aheadXBuf = IntOps.grow(aheadXBuf.length, 2048, aheadXBuf.length, aheadXBuf);
                                    }
                                    aheadXBuf[rippleTotal] = aheadX;
                                    if (rippleTotal >= aheadYBuf.length) {
                                        aheadYBuf = IntOps.grow(aheadYBuf.length, 2048, aheadYBuf.length, aheadYBuf);
                                    }
                                    aheadYBuf[rippleTotal] = aheadY;
                                    if (rippleTotal >= ripplePhaseBuf.length) {
                                        ripplePhaseBuf = IntOps.grow(ripplePhaseBuf.length, 2048, ripplePhaseBuf.length, ripplePhaseBuf);
                                    }
                                    ripplePhaseBuf[rippleTotal] = phaseValue;
                                    if (rippleTotal >= layerBuf.length) {
                                        layerBuf = Arrays.copyOf(layerBuf, Math.max(layerBuf.length, 2048) + layerBuf.length);
                                    }
                                    layerBuf[rippleTotal] = (byte) layer;
                                    // Ripples use the 192-pixel tile grid for their wave
                                    // parameters.
                                    int tile = rowTile192Base + colTile192[x];
                                    if (rippleTotal >= rippleTileBuf.length) {
                                        rippleTileBuf = IntOps.grow(rippleTileBuf.length, 2048, rippleTileBuf.length, rippleTileBuf);
                                    }
                                    rippleTileBuf[rippleTotal] = tile;
                                    if (rippleTotal >= hashBuf.length) {
                                        hashBuf = IntOps.grow(hashBuf.length, 2048, hashBuf.length, hashBuf);
                                    }
                                    hashBuf[rippleTotal] = hash;
                                    if (rippleTotal >= sideAXBuf.length) {
                                        sideAXBuf = IntOps.grow(sideAXBuf.length, 2048, sideAXBuf.length, sideAXBuf);
                                    }
                                    sideAXBuf[rippleTotal] = sideAX;
                                    if (rippleTotal >= sideAYBuf.length) {
                                        sideAYBuf = IntOps.grow(sideAYBuf.length, 2048, sideAYBuf.length, sideAYBuf);
                                    }
                                    sideAYBuf[rippleTotal] = sideAY;
                                    if (rippleTotal >= sideBXBuf.length) {
                                        sideBXBuf = IntOps.grow(sideBXBuf.length, 2048, sideBXBuf.length, sideBXBuf);
                                    }
                                    sideBXBuf[rippleTotal] = sideBX;
                                    if (rippleTotal >= sideBYBuf.length) {
                                        sideBYBuf = IntOps.grow(sideBYBuf.length, 2048, sideBYBuf.length, sideBYBuf);
                                    }
                                    sideBYBuf[rippleTotal] = sideBY;
                                    rippleTotal++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Seed sparks inside occupied cells, at most two attempts per cell.
        for (int cy = 0; cy < cellsY; cy++) {
            int baseY = cy * 24;
            for (int cx = 0; cx < cellsX; cx++) {
                int cell = cy * cellsX + cx;
                if (occupied[cell]) {
                    int baseX = cx * 24;
                    // The key puts the cell index in the high 32 bits; xor with different
                    // constants gives separate hashes for the x shift, the y shift and each
                    // attempt.
                    long key = (cell & 0xffffffffL) << 32;
                    long seed = key ^ 0xd1b54a32d192ed03L;
                    // floorMod keeps shifts in 0..23 even for negative hashes; after the offsets
                    // are added, % 24 wraps the position back inside the cell.
                    int shiftX = Math.floorMod(mixHash(key ^ 0x73fee4e647ac0904L), 24);
                    int shiftY = Math.floorMod(mixHash(key ^ 0x4e075657cf0a3226L), 24);
                    for (int attempt = 0; attempt < 2; attempt++) {
                        long attemptSeed = seed ^ (attempt + 1L) * -7046029254386353131L;
                        // Example: shiftX 22 with attempt 0 gives (22 + 4) % 24 = 2.
                        int offX = (shiftX + offsetsA[attempt % offsetsA.length]) % 24;
                        int offY = (shiftY + offsetsB[attempt % offsetsB.length]) % 24;
                        // A cell at the right or bottom edge can reach past the mask; the next
                        // check skips such positions and the outer ring of pixels.
                        int px = baseX + offX;
                        int py = baseY + offY;
                        if (px > 0 && py > 0 && px < width - 1 && py < height - 1) {
                            int index = py * width + px;
                            int layer = paletteIndex(pixels[index]);
                            if (layer >= 0) {
                                int above = index - width;
                                int below = index + width;
                                // Counts palette neighbours of any layer; at least six of eight
                                // are needed, so sparks sit inside palette regions rather than on
                                // their rims.
                                int paletteNeighbors = isPaletteColor(pixels[above - 1]) ? 1 : 0;
                                if (isPaletteColor(pixels[above])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[above + 1])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[index - 1])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[index + 1])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[below - 1])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[below])) {
                                    paletteNeighbors++;
                                }
                                if (isPaletteColor(pixels[below + 1])) {
                                    paletteNeighbors++;
                                }
                                if (paletteNeighbors >= 6) {
                                    // Acceptance by layer: mask 3 passes one hash pattern in four
                                    // for layer 0, mask 1 one in two for layer 1, mask 0 passes
                                    // every candidate of layers 2 and 3.
                                    int chanceMask = layer >= 3 || layer == 2 ? 0 : layer == 1 ? 1 : 3;
                                    if ((mixHash(attemptSeed ^ 0x94d049bb133111ebL) & chanceMask) == 0) {
                                        // The spark's own seed comes from its pixel position, not
                                        // from the attempt.
                                        int sparkHash = mixHash(((long) px << 32) ^ (py & 0xffffffffL)
                                                ^ 0x369dea0f31a53f85L);
                                        if (sparkTotal >= sparkXBuf.length) {
                                            sparkXBuf = IntOps.grow(sparkXBuf.length, 2048, sparkXBuf.length, sparkXBuf);
                                        }
                                        sparkXBuf[sparkTotal] = px;
                                        if (sparkTotal >= sparkYBuf.length) {
                                            sparkYBuf = IntOps.grow(sparkYBuf.length, 2048, sparkYBuf.length, sparkYBuf);
                                        }
                                        sparkYBuf[sparkTotal] = py;
                                        if (sparkTotal >= sparkLayerBuf.length) {
                                            sparkLayerBuf = Arrays.copyOf(sparkLayerBuf,
                                                    Math.max(sparkLayerBuf.length, 2048) + sparkLayerBuf.length);
                                        }
                                        sparkLayerBuf[sparkTotal] = (byte) layer;
                                        int tile = rowTile192[py] + colTile192[px];
                                        if (sparkTotal >= sparkTileBuf.length) {
                                            sparkTileBuf = IntOps.grow(sparkTileBuf.length, 2048, sparkTileBuf.length, sparkTileBuf);
                                        }
                                        sparkTileBuf[sparkTotal] = tile;
                                        if (sparkTotal >= sparkSeedBuf.length) {
                                            sparkSeedBuf = IntOps.grow(sparkSeedBuf.length, 2048, sparkSeedBuf.length, sparkSeedBuf);
                                        }
                                        sparkSeedBuf[sparkTotal] = sparkHash;
                                        sparkTotal++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Trims each staging buffer to its real count and publishes it; counts are set alongside
        // the arrays.
        particleCount = edgeTotal;
        pointX = Arrays.copyOf(xBuf, edgeTotal);
        pointY = Arrays.copyOf(yBuf, edgeTotal);
        offsetX = Arrays.copyOf(stepXBuf, edgeTotal);
        offsetY = Arrays.copyOf(stepYBuf, edgeTotal);
        phase = Arrays.copyOf(phaseBuf, edgeTotal);
        activeFlag = Arrays.copyOf(activeBuf, edgeTotal);
        glowFlag = Arrays.copyOf(glowBuf, edgeTotal);
        particleIndex = Arrays.copyOf(cellBuf, edgeTotal);
        Arrays.copyOf(tileBuf, edgeTotal);
        altOffsetX = Arrays.copyOf(altXBuf, edgeTotal);
        altOffsetY = Arrays.copyOf(altYBuf, edgeTotal);
        // rippleCount is assigned inside this call's argument, so it is set before the remaining
        // ripple arrays are copied.
        rippleX = Arrays.copyOf(rippleXBuf, this.rippleCount = rippleTotal);
        rippleY = Arrays.copyOf(rippleYBuf, rippleTotal);
        rippleNextX = Arrays.copyOf(nextXBuf, rippleTotal);
        rippleNextY = Arrays.copyOf(nextYBuf, rippleTotal);
        rippleAheadX = Arrays.copyOf(aheadXBuf, rippleTotal);
        rippleAheadY = Arrays.copyOf(aheadYBuf, rippleTotal);
        ripplePhase = Arrays.copyOf(ripplePhaseBuf, rippleTotal);
        rippleLayer = Arrays.copyOf(layerBuf, rippleTotal);
        rippleTile = Arrays.copyOf(rippleTileBuf, rippleTotal);
        rippleHash = Arrays.copyOf(hashBuf, rippleTotal);
        rippleSideAX = Arrays.copyOf(sideAXBuf, rippleTotal);
        rippleSideAY = Arrays.copyOf(sideAYBuf, rippleTotal);
        rippleSideBX = Arrays.copyOf(sideBXBuf, rippleTotal);
        rippleSideBY = Arrays.copyOf(sideBYBuf, rippleTotal);
        int ripples = this.rippleCount;
        // Fresh zeroed state: every ripple starts unlit with no glow.
        litState = new byte[ripples];
        glowLevel = new float[ripples];
        this.sparkCount = sparkTotal;
        sparkX = Arrays.copyOf(sparkXBuf, sparkTotal);
        sparkY = Arrays.copyOf(sparkYBuf, sparkTotal);
        sparkColor = Arrays.copyOf(sparkLayerBuf, sparkTotal);
        sparkTile = Arrays.copyOf(sparkTileBuf, sparkTotal);
        sparkSeed = Arrays.copyOf(sparkSeedBuf, sparkTotal);
        int sparks = this.sparkCount;
        sparkAlpha = new float[sparks];
        sparkPosX = new float[sparks];
        sparkPosY = new float[sparks];
        // Smoothed positions start at the base pixel, so the first frames do not slide in from the
        // origin.
        for (int i = 0; i < this.sparkCount; i++) {
            sparkPosX[i] = sparkX[i];
            sparkPosY[i] = sparkY[i];
        }

        // Tile counts are recomputed with the same formula as in the constructor.
        tilesX96 = (width + 95) / 96;
        tilesY96 = (height + 95) / 96;
        for (int ty = 0; ty < tilesY96; ty++) {
            for (int tx = 0; tx < tilesX96; tx++) {
                int tile = tilesX96 * ty + tx;
                // The 96-tile index in the high 32 bits is hashed once; an xor of that hash gives
                // the offset.
                int hash = mixHash(((tile & 0xffffffffL) << 32) ^ 0x9e3779b97f4a7c15L);
                float offset = hashToUnit(hash ^ 0xa5a5a5a5);
                // Bits 8..19 add 0..4095 to 3500, so the frequency lies between 1/7595 and 1/3500
                // per time unit.
                tileFrequency[tile] = 1.0F / ((hash >>> 8 & 0xfff) + 3500.0F);
                tileOffset[tile] = offset;
            }
        }

        tilesX192 = (width + 191) / 192;
        tilesY192 = (height + 191) / 192;
        for (int ty = 0; ty < tilesY192; ty++) {
            for (int tx = 0; tx < tilesX192; tx++) {
                int tile = tilesX192 * ty + tx;
                long key = (tile & 0xffffffffL) << 32;
                int hashA = mixHash(0xc2b2ae3d27d4eb4fL ^ key);
                int hashB = mixHash(key ^ 0x5c85d784589e975aL);
                // rateA is 1/(2900..3923) and rateB 0.8 to 0.86 of it, so the two waves slowly
                // drift apart; both become angular speeds through the 2π factor.
                float rateA = 1.0F / ((hashA & 0x3ff) + 2900.0F);
                float rateB = (hashToUnit(hashB) * 0.06F + 0.8F) * rateA;
                cellOmegaA[tile] = rateA * 6.2831855F;
                cellOmegaB[tile] = rateB * 6.2831855F;
                cellPhaseA[tile] = hashToUnit(hashA ^ 0x68e31da4) * 6.2831855F;
                cellPhaseB[tile] = hashToUnit(0xb5297a4d ^ hashB) * 6.2831855F;
                // Wavelength A is 96..159 pixels from bits 10..15; wavelength B is 1.1 to 1.28
                // times A.
                float waveLengthA = (hashA >>> 10 & 0x3f) + 96.0F;
                float waveLengthB = (hashToUnit(hashB) * 0.18F + 1.1F) * waveLengthA;
                cellInvA[tile] = 1.0F / waveLengthA;
                cellInvB[tile] = 1.0F / waveLengthB;
                // Density lies in 0.66..0.84 before the cap at 0.95.
                this.cellDensity[tile] = hashToUnit(0x1bf5d3e9 ^ hashA) * 0.18F + 0.66F;
                float[] density = this.cellDensity;
                if (density[tile] > 0.95F) {
                    density[tile] = 0.95F;
                }
            }
        }

        // Per-cell parameters for seeded cells, from a hash of the cell index (low 32 bits) and
        // its 96-tile index (high 32 bits).
        for (int cy = 0; cy < cellsY; cy++) {
            for (int cx = 0; cx < cellsX; cx++) {
                int cell = cy * cellsX + cx;
                if (seeded[cell]) {
                    int cellLeft = cx * 24;
                    // Tiles are found from the cell's top-left pixel; 96 and 192 are multiples of
                    // 24, so every pixel of the cell lies in the same tiles.
                    int tile96X = cellLeft / 96;
                    int cellTop = cy * 24;
                    int tile96 = cellTop / 96 * tilesX96 + tile96X;
                    int tile192X = cellLeft / 192;
                    int tile192 = cellTop / 192 * tilesX192 + tile192X;
                    long key = (cell & 0xffffffffL) ^ ((tile96 & 0xffffffffL) << 32);
                    int hash = mixHash(key);
                    // length = 11 + (bits 0..2) + (bits 7..8), so 11..21; values 5 and 2 from
                    // those bits give 18.
                    int length = (hash & 7) + 11 + (hash >> 7 & 3);
                    float lengthF = length;
                    // run is length times 0.74..0.92 from ten hash bits, rounded and kept in
                    // 1..length-1; length 15 with those bits zero gives round(11.1) = 11.
                    int run = Math.max(1,
                            Math.min(length - 1,
                            Math.round(((hash >> 11 & 0x3ff) / 1023.0F * 0.18F + 0.74F) * lengthF)));
                    int step = (hash >> 21 & 1) + 1;
                    // hash >> 9 is a signed shift, so start can be negative, from -(length-1) to
                    // length-1.
                    int start = (hash >> 9) % length;
                    int direction = (hash >> 5 & 1) == 0 ? 1 : -1;
                    // glow is 1 when bits 3..5 are all zero, one of eight bit patterns.
                    byte glow = (byte) ((hash >> 3 & 7) == 0 ? 1 : 0);
                    // phaseOffset is 0..16383, and tilt is -1, 0 or 1 because hash >>> 27 is
                    // 0..31.
                    int phaseOffset = hash >>> 1 & 0x3fff;
                    int tilt = (hash >>> 27) % 3 - 1;
                    cellLength[cell] = length;
                    // Length bounds: 15 gives 13..17; the maximum is capped at 20 and the minimum
                    // floored at 11.
                    cellMinLength[cell] = Math.max(11, length - 2);
                    cellMaxLength[cell] = Math.min(20, length + 2);
                    cellRun[cell] = run;
                    // Run bounds are 0.74 of the minimum length and 0.92 of the maximum, each kept
                    // in 1..length-1; lengths 13 and 17 give 10 and 16.
                    cellMinRun[cell] = clampInt(Math.round(cellMinLength[cell] * 0.74F), 1, cellMinLength[cell] - 1);
                    cellMaxRun[cell] = clampInt(Math.round(cellMaxLength[cell] * 0.92F), 1, cellMaxLength[cell] - 1);
                    cellStep[cell] = step;
                    cellStart[cell] = start;
                    cellDirection[cell] = direction;
                    cellGlow[cell] = glow;
                    cellPhaseOffset[cell] = phaseOffset;
                    cellTilt[cell] = tilt;
                    // speed = step·(0.85..1.15)/((110..180)·length); length 15 with 110 gives
                    // 1/1650 ≈ 0.000606 before the other factors.
                    float speed = 1.0F / Math.max(1.0F, ((hash >>> 16) % 71 + 110.0F) * lengthF)
                            * (hashToUnit(0x3c6ef372 ^ hash) * 0.3F + 0.85F) * step;
                    cellSpeed[cell] = speed;
                    int pulseHash = mixHash(0x1bf5d3e9L ^ key);
                    // pulseHash >>> 29 is 0..7, so the amplitude is 0, 1 or 2; the half-period is
                    // 900..2599 ms, and the start falls up to 32767 ms after construction.
                    pulseAmplitude[cell] = Math.abs(pulseHash >>> 29) % 3;
                    pulsePeriod[cell] = Math.abs(pulseHash * 31 % 1700) + 900;
                    pulseStart[cell] = startTime + (pulseHash * 73 & 0x7fff);
                    // The angular speed carries the cell's direction sign; the drift is 0.82..0.88
                    // of it with the same sign.
                    float omega = particleOmega[cell] = cellSpeed[cell] * 6.2831855F * (cellDirection[cell] >= 0 ? 1.0F : -1.0F);
                    particleDrift[cell] = (hashToUnit(pulseHash) * 0.06F + 0.82F) * omega;
                    // Particle wavelength A is 96..127 pixels; B is 1.1 to 1.3 times A.
                    float waveLengthA = (hash & 0x1f) + 96.0F;
                    float waveLengthB = (hashToUnit(0x7f4a7c15 ^ pulseHash) * 0.2F + 1.1F) * waveLengthA;
                    particleInvA[cell] = 1.0F / waveLengthA;
                    particleInvB[cell] = 1.0F / waveLengthB;
                    particlePhaseA[cell] = hashToUnit(hash ^ 0x68e31da4) * 6.2831855F;
                    particlePhaseB[cell] = hashToUnit(pulseHash ^ 0x9e3779b9) * 6.2831855F;
                    float density = this.cellDensity[tile192];
                    // Brightness blends a per-cell 0.5..0.75 at 35% with the tile density at 65%;
                    // 0.6 and density 0.75 give 0.21 + 0.4875 = 0.6975.
                    particleBrightness[cell] = clamp01((hashToUnit(0x27d4eb2d ^ hash) * 0.25F + 0.5F) * 0.35F + density * 0.65F);
                    // Twinkle is on when bit 13 is 0.
                    particleTwinkle[cell] = (byte) ((hash >> 13 & 1) == 0 ? 1 : 0);
                }
            }
        }
    }

    /**
     * Bitmaps are dropped under lock. Zeroing particleCount first, under lock, makes render and
     * drawFrame return early afterwards, before they reach the nulled arrays. The nulled cell
     * arrays mean buildFromMask cannot be called again on this instance.
     */
    public final void release() {
        synchronized (lock) {
            particleCount = 0;
            Bitmap front = this.frontBitmap;
            if (front != null && !front.isRecycled()) {
                this.frontBitmap.recycle();
            }
            Bitmap back = this.backBitmap;
            if (back != null && !back.isRecycled()) {
                this.backBitmap.recycle();
            }
            this.frontBitmap = null;
            this.backBitmap = null;
            backCanvas = null;
            bitmapWidth = 0;
            bitmapHeight = 0;
            scaleX = 1.0F;
            scaleY = 1.0F;
        }
        particleIndex = null;
        phase = null;
        pointY = null;
        pointX = null;
        offsetY = null;
        offsetX = null;
        glowFlag = null;
        activeFlag = null;
        altOffsetY = null;
        altOffsetX = null;
        ripplePhase = null;
        rippleAheadY = null;
        rippleAheadX = null;
        rippleNextY = null;
        rippleNextX = null;
        rippleY = null;
        rippleX = null;
        rippleLayer = null;
        rippleTile = null;
        rippleHash = null;
        rippleSideBY = null;
        rippleSideBX = null;
        rippleSideAY = null;
        rippleSideAX = null;
        litState = null;
        glowLevel = null;
        rippleCount = 0;
        sparkSeed = null;
        sparkTile = null;
        sparkY = null;
        sparkX = null;
        sparkColor = null;
        sparkAlpha = null;
        sparkPosX = null;
        sparkPosY = null;
        sparkCount = 0;
        occupied = null;
        seeded = null;
        cellDirection = null;
        cellStart = null;
        cellStep = null;
        cellRun = null;
        cellLength = null;
        cellGlow = null;
        cellTilt = null;
        cellPhaseOffset = null;
        cellMaxRun = null;
        cellMinRun = null;
        cellMaxLength = null;
        cellMinLength = null;
        pulseAmplitude = null;
        pulsePeriod = null;
        pulseStart = null;
        cellSpeed = null;
        tileFrequency = null;
        tileOffset = null;
        particleOmega = null;
        particleDrift = null;
        particleInvA = null;
        particleInvB = null;
        particlePhaseA = null;
        particlePhaseB = null;
        particleBrightness = null;
        particleTwinkle = null;
        cellOmegaA = null;
        cellOmegaB = null;
        cellPhaseA = null;
        cellPhaseB = null;
        cellInvA = null;
        cellInvB = null;
        cellDensity = null;
        pointsE = null;
        pointsD = null;
        pointsC = null;
        pointsB = null;
        pointsA = null;
        countsE = null;
        countsD = null;
        countsC = null;
        countsB = null;
        countsA = null;
        pointsF = null;
        countsF = null;
        ringPoints = null;
        ringCounts = null;
        sparkPoints = null;
        sparkCounts = null;
    }

    /**
     * Draws one frame of rings, sparks and edge particles onto canvas through matrix. Points are
     * gathered into level buckets and drawn with one drawPoints per non-empty bucket: rings first,
     * then sparks, then buckets A to F, each batch over the earlier ones. viewWidth and viewHeight
     * give the visible area before the matrix; detailed processes more ripples and sparks and adds
     * extra points.
     */
    public final void drawFrame(Canvas canvas, Matrix matrix, int viewWidth, int viewHeight, boolean detailed) {
        // A matrix that cannot be inverted leaves no way to find the visible region, so nothing is
        // drawn.
        if (canvas == null || matrix == null || this.particleCount == 0 || !matrix.invert(invMatrix)) {
            return;
        }
        // Visible region in mask coordinates.
        float[] corners = this.mapSrc;
        corners[0] = 0.0F;
        corners[1] = 0.0F;
        float right = corners[2] = viewWidth;
        corners[3] = 0.0F;
        corners[4] = 0.0F;
        float bottom = corners[5] = viewHeight;
        corners[6] = right;
        corners[7] = bottom;
        // Mapping the corners through the inverse gives the view's outline in mask pixels; with
        // rotation or skew it is not axis-aligned, so the bounding box of all four is taken.
        invMatrix.mapPoints(corners);
        float minX = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
        float maxX = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
        float minY = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
        float maxY = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
        // The box is padded by 3 pixels and clamped to the mask, so sources just outside the view
        // still add points that land inside it.
        int viewLeft = clampInt((int) Math.floor(minX) - 3, 0, width - 1);
        int viewRight = clampInt((int) Math.ceil(maxX) + 3, 0, width - 1);
        int viewTop = clampInt((int) Math.floor(minY) - 3, 0, this.height - 1);
        int viewBottom = clampInt((int) Math.ceil(maxY) + 3, 0, this.height - 1);
        long now = SystemClock.uptimeMillis();
        // Animation time runs at 1.23 units per ms since construction.
        float elapsed = now - startTime;
        float time = 1.23F * elapsed;
        long last = lastFrameTime;
        float frameMs;
        // Frame duration is 16 ms on the first call, otherwise the gap since the previous call,
        // kept in 1..50 ms so a pause does not make the smoothing jump.
        if (last == 0L) {
            frameMs = 16.0F;
        } else {
            frameMs = now - last;
        }
        if (frameMs < 1.0F) {
            frameMs = 1.0F;
        }
        float clampedMs = frameMs > 50.0F ? 50.0F : frameMs;
        lastFrameTime = now;
        // frames counts 60 Hz frames in this step; blend = 1 - (1 - rate)^frames keeps smoothing
        // speed independent of frame rate. At 33.3 ms, frames = 2, alphaBlend = 1 - 0.84² ≈ 0.294
        // and positionBlend = 1 - 0.76² ≈ 0.422.
        float frames = clampedMs / 16.6667F;
        float alphaRate = clamp01(0.16F);
        float alphaBlend;
        if (frames <= 0.0F) {
            alphaBlend = 0.0F;
        } else {
            alphaBlend = 1.0F - (float) Math.pow(1.0F - alphaRate, frames);
        }
        float positionRate = clamp01(0.24F);
        float positionBlend;
        if (frames <= 0.0F) {
            positionBlend = 0.0F;
        } else {
            positionBlend = 1.0F - (float) Math.pow(1.0F - positionRate, frames);
        }
        // A ripple is processed when hash & hashMask is 0: one hash pattern in four in detailed
        // mode, one in eight otherwise.
        int hashMask = detailed ? 3 : 7;
        int seedMask = !detailed ? 1 : 0;
        // Counts are reset each frame; buffers keep the capacity grown in earlier frames.
        clearCounts(countsA);
        clearCounts(countsB);
        clearCounts(countsC);
        clearCounts(countsD);
        clearCounts(countsE);
        clearCounts(countsF);
        int[][] ringRows = ringCounts;
        for (int row = 0; row < ringRows.length; row++) {
            int[] counts = ringRows[row];
            for (int k = 0; k < counts.length; k++) {
                counts[k] = 0;
            }
        }
        int[][] sparkRows = sparkCounts;
        for (int row = 0; row < sparkRows.length; row++) {
            int[] counts = sparkRows[row];
            for (int k = 0; k < counts.length; k++) {
                counts[k] = 0;
            }
        }
        // All points are in mask pixels; concatenating the matrix maps them onto the canvas, and
        // restoreToCount at the end undoes it.
        int save = canvas.save();
        canvas.concat(matrix);
        int ripples = this.rippleCount;
        int[] palette = PALETTE;
        if (ripples > 0 && this.litState != null && this.glowLevel != null) {
            // Ripples run their waves at 0.78 of the animation time.
            float rippleTime = time * 0.78F;
            for (int r = 0; r < this.rippleCount; r++) {
                int rx = rippleX[r];
                int ry = rippleY[r];
                if (rx >= viewLeft && rx <= viewRight && (ry >= viewTop && ry <= viewBottom)) {
                    int hash = rippleHash[r];
                    if ((hash & hashMask) == 0) {
                        int layer = rippleLayer[r] & 0xff;
                        int tile = rippleTile[r];
                        int phaseValue = ripplePhase[r];
                        // Three xor variants of the hash give a jitter in -0.5..0.5, a phase
                        // jitter in ±0.275 and a scale of 0.91..1.09.
                        float jitter = hashToUnit(hash ^ 0x6c8e9cf5) - 0.5F;
                        float phaseJitter = (hashToUnit(hash ^ 0xa341316c) - 0.5F) * 0.55F;
                        float scale = (hashToUnit(hash ^ 0x9e3779b9) - 0.5F) * 0.18F + 1.0F;
                        // Two travelling waves from the tile parameters; the ripple's edge phase
                        // and position enter both, so the value changes along the edge.
                        float angleA = cellOmegaA[tile] * rippleTime + cellPhaseA[tile] + phaseJitter;
                        float invA = cellInvA[tile];
                        float phaseF = phaseValue;
                        float angleB = cellOmegaB[tile] * rippleTime + cellPhaseB[tile] - phaseJitter * 0.35F;
                        double waveB = ((rx + ry) * 0.03F + scale * 0.14F * phaseF) * cellInvB[tile] * 6.2831855F + angleB;
                        // waveA is nested, with sin(waveB) bending its angle; the outer sine keeps
                        // waveA within ±0.7.
                        float waveA = (float) Math.sin((float) Math.sin(waveB) * 0.55F
                                + (scale * 0.28F * phaseF * invA * 6.2831855F + angleA)) * 0.7F;
                        // sin(waveB)·0.3 + waveA stays within ±1, so the argument lies in 0..1,
                        // and smoothStep maps 0.38..0.84 onto 0..1.
                        float signal = smoothStep(0.38F, 0.84F, ((float) Math.sin(waveB) * 0.3F + waveA) * 0.5F + 0.5F);
                        float layerF = layer;
                        float layerBias = layerF * 0.03F;
                        float jitterBias = jitter * 0.018F;
                        // Thresholds rise 0.03 per layer plus up to ±0.009 of jitter; layer 2
                        // without jitter switches on above 0.78 and off below 0.70.
                        float onThreshold = clamp01(layerBias + 0.72F + jitterBias);
                        float offThreshold = clamp01(layerBias + 0.64F + jitterBias);
                        // Hysteresis between the on and off thresholds.
                        byte[] states = this.litState;
                        byte lit = states[r];
                        if (lit == 0) {
                            if (signal > onThreshold) {
                                lit = 1;
                            }
                        } else if (signal < offThreshold) {
                            lit = 0;
                        }
                        states[r] = lit;
                        // While lit, the target grows from 0 at the off threshold to 1 at the on
                        // threshold; an unlit ripple targets 0.
                        float target = lit == 0 ? 0.0F : smoothStep(offThreshold, onThreshold, signal);
                        float[] levels = this.glowLevel;
                        float previous = levels[r];
                        // Glow is computed from the target and the stored value through
                        // Interpolator.approach with a fixed factor of 0.18, not the frame-time
                        // blend, and stored for the next frame.
                        float glow = Interpolator.approach(target, previous, 0.18F, previous);
                        levels[r] = glow;
                        // Near-zero glow adds no points, though lit state and glow were still
                        // updated above.
                        if (!(glow <= 0.001F)) {
                            // intensity = 0.9·(3 - 2g)·g²: glow 0.5 gives 0.45, which
                            // ringLevelFromTemperature maps to level 6.
                            float intensity = clamp01((3.0F - glow * 2.0F) * (glow * glow) * 0.9F);
                            int level = ringLevelFromTemperature(intensity);
                            if (level >= 0) {
                                // The main ring point goes on the next-layer pixel, in the bucket
                                // row of the source layer.
                                ringPushPointAt(ringPoints, ringCounts, layer, level, rippleNextX[r], rippleNextY[r]);
                                int aheadX = rippleAheadX[r];
                                int aheadY = rippleAheadY[r];
                                // The ahead point needs a valid pixel and glow above a per-ripple
                                // threshold of 0.54..0.72 plus 0.04 per layer; it is drawn at 0.62
                                // of the intensity.
                                if (aheadX >= 0 && glow > clamp01(layerF * 0.04F + ((hashToUnit(hash ^ 0xdeadbeef) - 0.5F) * 0.18F + 0.63F))) {
                                    int aheadLevel = ringLevelFromTemperature(clamp01(intensity * 0.62F));
                                    if (aheadLevel >= 0) {
                                        ringPushPointAt(ringPoints, ringCounts, layer, aheadLevel, aheadX, aheadY);
                                    }
                                }
                                // Above 0.64 glow one side point is added, preferring A or B by
                                // hash bit 1 and falling back to the other when the preferred one
                                // is -1; above 0.82 both sides get a fainter point when both
                                // exist.
                                if (glow > 0.64F) {
                                    int sideAX = rippleSideAX[r];
                                    int sideAY = rippleSideAY[r];
                                    int sideBX = rippleSideBX[r];
                                    int sideBY = rippleSideBY[r];
                                    boolean preferSideA = (hash >>> 1 & 1) == 0;
                                    int sideLevel = ringLevelFromTemperature(clamp01(intensity * 0.62F));
                                    if (sideLevel >= 0) {
                                        if (preferSideA) {
                                            if (sideAX >= 0) {
                                                ringPushPointAt(ringPoints, ringCounts, layer, sideLevel, sideAX, sideAY);
                                            } else if (sideBX >= 0) {
                                                ringPushPointAt(ringPoints, ringCounts, layer, sideLevel, sideBX, sideBY);
                                            }
                                        } else if (sideBX >= 0) {
                                            ringPushPointAt(ringPoints, ringCounts, layer, sideLevel, sideBX, sideBY);
                                        } else if (sideAX >= 0) {
                                            ringPushPointAt(ringPoints, ringCounts, layer, sideLevel, sideAX, sideAY);
                                        }
                                    }
                                    if (glow > 0.82F) {
                                        int bothLevel = ringLevelFromTemperature(clamp01(0.44F * intensity));
                                        if (bothLevel >= 0 && sideAX >= 0 && sideBX >= 0) {
                                            ringPushPointAt(ringPoints, ringCounts, layer, bothLevel, sideAX, sideAY);
                                            ringPushPointAt(ringPoints, ringCounts, layer, bothLevel, sideBX, sideBY);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Rings are drawn right away, highest layer first, with the raw palette colour and the
            // level's alpha from altAlphas.
            for (int layer = palette.length - 1; layer >= 0; layer--) {
                int color = palette[layer];
                Paint paint = this.sparkMainPaint;
                paint.setColor(color);
                for (int level = 0; level < 14; level++) {
                    int count = ringCounts[layer][level];
                    if (count > 0) {
                        // setAlpha must follow setColor, since setColor resets the alpha from the
                        // colour.
                        paint.setAlpha(this.altAlphas[level]);
                        canvas.drawPoints(ringPoints[layer][level], 0, count * 2, paint);
                    }
                }
            }
        }
        // Sparks only fill buckets here; they are drawn after the edge particles have been
        // gathered.
        if (sparkCount > 0 && sparkCounts != null && sparkPoints != null) {
            float timeA = time * 0.28F;
            float timeB = 0.21F * time;
            for (int s = 0; s < sparkCount; s++) {
                int sx = sparkX[s];
                int sy = sparkY[s];
                if (sx >= viewLeft && sx <= viewRight && sy >= viewTop && sy <= viewBottom) {
                    int layer = sparkColor[s] & 0xff;
                    if (layer >= 0 && layer < palette.length) {
                        int tile = sparkTile[s];
                        int seed = sparkSeed[s];
                        // Outside detailed mode only sparks with seed bit 0 clear are processed;
                        // skipped sparks keep their smoothed alpha and position unchanged.
                        if (detailed || (seed & seedMask) == 0) {
                            // All sparks in one 192-pixel tile share a direction: hash bits 29..31
                            // choose an entry of neighborDx/NEIGHBOR_DY.
                            int dirIndex = mixHash(((long) tile << 32) ^ 0x9e3779b97f4a7c15L) >>> 29 & 7;
                            int dirX = neighborDx[dirIndex];
                            int dirY = NEIGHBOR_DY[dirIndex];
                            int dirYSign = sign(dirY);
                            // spin is a fixed per-spark angle in 0..2π from the seed, offsetting
                            // every wave of this spark.
                            float spin = hashToUnit(seed ^ 0x68e31da4) * 6.2831855F;
                            // along projects the spark position on its direction and across on the
                            // perpendicular, each plus a tile wave that advances with time.
                            float along = 0.33F * spin + ((dirY * sy + dirX * sx) * 0.031F + (cellOmegaA[tile] * timeA + cellPhaseA[tile]));
                            float across = 0.017F * (dirX * sy + -dirY * sx) + (cellOmegaB[tile] * timeB + cellPhaseB[tile]) - spin * 0.22F;
                            // crest peaks where sin(along) is near 0: 1 - |sin| must pass 0.68,
                            // that is |sin| < 0.32.
                            float crest = smoothStep(0.68F, 1.0F, 1.0F - Math.abs((float) Math.sin(along)));
                            // ridge is high where a mix of along and across nears the top of its
                            // sine; smoothStep keeps only the upper 40%.
                            float ridge = smoothStep(0.6F, 1.0F,
                                    (float) Math.sin(1.7F * spin + (0.9F * across + 1.85F * along)) * 0.5F + 0.5F);
                            double acrossD = across;
                            // strength reaches 1.0 when crest and ridge are both 1 and sin(across)
                            // is 1; the last factor never drops below 0.52.
                            float strength = (0.08F * crest * ridge + (ridge * 0.2F + crest * 0.72F))
                                    * (((float) Math.sin(acrossD) * 0.5F + 0.5F) * 0.48F + 0.52F);
                            // colorWeight caps the target per layer, so a layer 0 spark never aims
                            // above 0.36, which is level (int)(0.36·7 + 0.5) = 3.
                            float target = clamp01(colorWeight(layer) * strength);
                            float[] alphas = sparkAlpha;
                            float previousAlpha = alphas[s];
                            // Alpha is smoothed through Interpolator.approach with the frame-rate
                            // corrected alphaBlend.
                            float alpha = Interpolator.approach(target, previousAlpha, alphaBlend, previousAlpha);
                            alphas[s] = alpha;
                            // Sparks at or below 0.001 keep their position unchanged and add no
                            // points.
                            if (!(alpha <= 0.001F)) {
                                float wobble = (float) Math.sin((float) Math.sin(acrossD) * 0.45F + along) * 0.72F;
                                float sway = (float) Math.sin(spin * 0.85F + 1.55F * along) * 0.2F + wobble;
                                // offset combines three sines through Easing.mulAddMul; targetX
                                // and targetY combine the direction, offset, a factor (1.18 for x,
                                // 0.72 for y) and the base pixel through Easing.mulMulAdd.
                                float offset = Easing.mulAddMul((float) Math.sin(0.75F * across - spin * 0.35F), 0.08F, sway, 1.18F);
                                float dirXF = dirX;
                                float targetX = Easing.mulMulAdd(dirXF, offset, 1.18F, sx);
                                float targetY = Easing.mulMulAdd(dirY, offset, 0.72F, sy);
                                float[] positionsX = sparkPosX;
                                float previousX = positionsX[s];
                                // Position is smoothed with positionBlend; the float position is
                                // kept, so movement stays sub-pixel between frames.
                                float newX = Interpolator.approach(targetX, previousX, positionBlend, previousX);
                                float[] positionsY = sparkPosY;
                                float previousY = positionsY[s];
                                float newY = Interpolator.approach(targetY, previousY, positionBlend, previousY);
                                positionsX[s] = newX;
                                positionsY[s] = newY;
                                int roundX = Math.round(newX);
                                int roundY = Math.round(newY);
                                // The rounded position must lie inside the mask, since drawn
                                // points cover whole pixels.
                                if (inBounds(roundX, roundY)) {
                                    int level = sparkLevelFromIntensity(alpha);
                                    if (level >= 0) {
                                        // bias in 0..1 splits brightness between the left and
                                        // right extra points; it mixes seed bits 7..13 with
                                        // elapsed time through Easing.mulAddMul, so it varies over
                                        // time per spark.
                                        float bias = smoothStep(0.16F, 0.84F,
                                                (float) Math.sin(across * 0.65F
                                                + (1.17F * spin + Easing.mulAddMul(seed >>> 7 & 0x7f, 13.0F, elapsed, 0.0046F)))
                                                * 0.5F + 0.5F);
                                        float inverseBias = 1.0F - bias;
                                        ringPushPointAt(sparkPoints, sparkCounts, layer, level, newX, newY);
                                        // Detailed mode adds neighbouring points in stages: left,
                                        // right and tail above alpha 0.2, points two pixels out
                                        // above 0.42, and a vertical cluster above 0.62 when ridge
                                        // passes 0.66; each extra is fainter and checked against
                                        // the mask.
                                        if (detailed) {
                                            if (alpha > 0.2F) {
                                                float dim = clamp01(0.8F * alpha);
                                                int leftLevel = sparkLevelFromIntensity(clamp01((inverseBias * 0.6F + 0.4F) * dim));
                                                if (leftLevel >= 0) {
                                                    float px = newX - 1.0F;
                                                    if (inBounds(Math.round(px), roundY)) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, leftLevel, px, newY);
                                                    }
                                                }
                                                int rightLevel = sparkLevelFromIntensity(clamp01((bias * 0.6F + 0.4F) * dim));
                                                if (rightLevel >= 0) {
                                                    float px = newX + 1.0F;
                                                    if (inBounds(Math.round(px), roundY)) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, rightLevel, px, newY);
                                                    }
                                                }
                                                int tailLevel = sparkLevelFromIntensity(clamp01((((float) Math.sin(across * 0.78F - spin * 0.52F) * 0.5F
                                                        + 0.5F) * 0.44F + 0.36F) * dim));
                                                if (tailLevel >= 0) {
                                                    float px = newX - dirXF * 0.85F;
                                                    // The tail sits 0.85 pixel behind the spark, against
                                                    // its direction.
                                                    float py = newY - dirYSign * 0.85F;
                                                    if (inBounds(Math.round(px), Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, tailLevel, px, py);
                                                    }
                                                }
                                            }
                                            if (alpha > 0.42F) {
                                                float dim = clamp01(alpha * 0.58F);
                                                float tiltY;
                                                // Seed bit 27 tilts the outer pair up or down by 0.6
                                                // pixel, mirrored on the two sides.
                                                if ((seed >>> 27 & 1) == 0) {
                                                    tiltY = -0.6F;
                                                } else {
                                                    tiltY = 0.6F;
                                                }
                                                int rightLevel = sparkLevelFromIntensity(clamp01((bias * 0.65F + 0.35F) * dim));
                                                if (rightLevel >= 0) {
                                                    float px = newX + 2.0F;
                                                    if (inBounds(Math.round(px), roundY)) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, rightLevel, px, newY);
                                                    }
                                                    float py = newY + tiltY;
                                                    if (inBounds(Math.round(px), Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, rightLevel, px, py);
                                                    }
                                                }
                                                int leftLevel = sparkLevelFromIntensity(clamp01((inverseBias * 0.65F + 0.35F) * dim));
                                                if (leftLevel >= 0) {
                                                    float px = newX - 2.0F;
                                                    if (inBounds(Math.round(px), roundY)) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, leftLevel, px, newY);
                                                    }
                                                    float py = newY - tiltY;
                                                    if (inBounds(Math.round(px), Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, leftLevel, px, py);
                                                    }
                                                }
                                            }
                                            if (alpha > 0.62F && ridge > 0.66F) {
                                                int vertical;
                                                // Seed bit 29 puts the vertical cluster above or
                                                // below the spark.
                                                if ((seed >>> 29 & 1) == 0) {
                                                    vertical = -1;
                                                } else {
                                                    vertical = 1;
                                                }
                                                int verticalLevel = sparkLevelFromIntensity(clamp01(alpha * 0.28F));
                                                if (verticalLevel >= 0) {
                                                    float py = newY + vertical;
                                                    if (inBounds(roundX, Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, verticalLevel, newX, py);
                                                    }
                                                }
                                                float faint = alpha * 0.24F;
                                                int rightLevel = sparkLevelFromIntensity(clamp01((bias * 0.7F + 0.3F) * faint));
                                                if (rightLevel >= 0) {
                                                    float px = newX + 1.0F;
                                                    float py = newY + vertical;
                                                    if (inBounds(Math.round(px), Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, rightLevel, px, py);
                                                    }
                                                }
                                                int leftLevel = sparkLevelFromIntensity(clamp01((inverseBias * 0.7F + 0.3F) * faint));
                                                if (leftLevel >= 0) {
                                                    float px = newX - 1.0F;
                                                    float py = newY + vertical;
                                                    if (inBounds(Math.round(px), Math.round(py))) {
                                                        ringPushPointAt(sparkPoints, sparkCounts, layer, leftLevel, px, py);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each visible edge particle evaluates a wave field from its tile and cell parameters and,
        // when bright enough, pushes points into buckets A to F.
        for (int i = 0; i < this.particleCount; i++) {
            int px = this.pointX[i];
            int py = this.pointY[i];
            if (px >= viewLeft && (px <= viewRight && py >= viewTop && py <= viewBottom)) {
                int cell = particleIndex[i];
                if (cell >= 0 && cellLength[cell] > 0) {
                    // Cell and tiles are found from the pixel; cell edges align with the 96 and
                    // 192 grids, so the cell's corner gives the same tiles as the pixel.
                    int cellCol = px / 24;
                    int cellRow = py / 24;
                    int cellLeft = cellCol * 24;
                    int tile192X = cellLeft / 192;
                    int cellTop = cellRow * 24;
                    int tile192 = cellTop / 192 * tilesX192 + tile192X;
                    int tile96X = cellLeft / 96;
                    int tile96 = cellTop / 96 * tilesX96 + tile96X;
                    float tileOffsetValue = tileOffset[tile96];
                    // shimmer is a slow per 96-tile term from tileFrequency and tileOffset
                    // combined through Easing.mulAddMul, with tile96·37 added to time so tiles
                    // differ.
                    float shimmer = Easing.mulAddMul(tile96 * 37 + time, tileFrequency[tile96], tileOffsetValue, 6.2831855F);
                    // pulseOffset adds an integer triangle wave of up to ±2 to the phase.
                    float pulse = pulseOffset(cell, now);
                    float phaseValue = this.phase[i];
                    float tiltAmount = cellTilt[cell] * 0.28F;
                    // wavePhase is the edge phase plus the pulse plus a slow tilt sway of up to
                    // ±0.28.
                    float wavePhase = (float) Math.sin(tile96 * 0.17F + (time + cellPhaseOffset[cell]) * 0.0011F) * tiltAmount + phaseValue + pulse;
                    float negOmegaA = -cellOmegaA[tile192];
                    // localTime shifts time by the cell's phaseOffset so neighbouring cells do not
                    // move in step.
                    float localTime = time + cellPhaseOffset[cell];
                    float baseA = negOmegaA * localTime + cellPhaseA[tile192];
                    // Four waves over wavePhase: two from the 192-tile and two from the cell, each
                    // with its own speed, wavelength and phase; the shimmer biases the first two.
                    float waveA = shimmer * 0.22F + Easing.mulMulAdd(cellInvA[tile192], wavePhase, 0.31415927F, baseA);
                    float baseB = -cellOmegaB[tile192] * localTime + cellPhaseB[tile192];
                    float waveB = shimmer * 0.11F + Easing.mulMulAdd(cellInvB[tile192], wavePhase, 0.31415927F, baseB);
                    float baseC = -particleOmega[cell] * localTime + particlePhaseA[cell];
                    float waveC = Easing.mulMulAdd(particleInvA[cell], wavePhase, 0.31415927F, baseC);
                    float baseD = localTime * -particleDrift[cell] + particlePhaseB[cell];
                    float waveD = Easing.mulMulAdd(particleInvB[cell], wavePhase, 0.31415927F, baseD);
                    // A per-pixel hash gives a fixed jitter of ±0.275 on wave A and, scaled by
                    // -0.3, on wave C.
                    int hash = mixHash(((long) px << 32) ^ (py & 0xffffffffL) ^ (cell * -7046029254386353131L));
                    float hashJitter = (hashToUnit(hash) - 0.5F) * 0.55F;
                    float shiftedA = waveA + hashJitter;
                    float shiftedC = waveC - hashJitter * 0.3F;
                    float sumA = (float) Math.sin(shiftedA) * 0.58F;
                    float sumB = (float) Math.sin(waveB) * 0.22F + sumA;
                    float sumC = (float) Math.sin(shiftedC) * 0.14F + sumB;
                    // Weights 0.58 + 0.22 + 0.14 + 0.06 sum to 1, so field lies in 0..1.
                    float field = ((float) Math.sin(waveD) * 0.06F + sumC) * 0.5F + 0.5F;
                    // Same field a little later in time, to tell whether it is falling.
                    float laterA = cellOmegaA[tile192] * 11.0F + shiftedA;
                    float laterB = cellOmegaB[tile192] * 11.0F + waveB;
                    float laterC = particleOmega[cell] * 11.0F + shiftedC;
                    float laterD = particleDrift[cell] * 11.0F + waveD;
                    float laterSumA = (float) Math.sin(laterA) * 0.58F;
                    float laterSumB = (float) Math.sin(laterB) * 0.22F + laterSumA;
                    float laterSumC = (float) Math.sin(laterC) * 0.14F + laterSumB;
                    // Each wave angle gets its own angular speed times 11 added and the sums are
                    // rebuilt the same way; falling = clamp01((field - that value)·5.2 + 0.03), so
                    // a difference of 0.1 gives 0.55.
                    float falling = clamp01((field - (((float) Math.sin(laterD) * 0.06F + laterSumC) * 0.5F + 0.5F)) * 5.2F + 0.03F);
                    // edge0 = clamp01(0.88 - particleBrightness) stays below 1, so smoothStep has
                    // distinct edges; brightness 0.6 gives edge0 0.28. fadeCurve divides by 1.15,
                    // so its t never passes 0.87 here.
                    float brightness = fadeCurve(smoothStep(clamp01(1.0F - particleBrightness[cell] - 0.12F), 1.0F, field));
                    if (brightness > 0.0F && this.activeFlag[i] != 0) {
                        byte stepX = this.offsetX[i];
                        byte stepY = offsetY[i];
                        int nextX = px + stepX;
                        int nextY = py + stepY;
                        // One level serves buckets A, B, C and E; halo and drip compute their own.
                        int level = sparkLevelFromIntensity(brightness);
                        if (level >= 0) {
                            if (inBounds(nextX, nextY)) {
                                // A: the outward step pixel.
                                layerPushPoint(pointsA, countsA, level, nextX, nextY);
                            }
                            // B: the pixel two steps out, only in detailed mode for twinkle cells
                            // brighter than 0.58.
                            boolean twinkle = detailed && particleTwinkle[cell] != 0 && brightness > 0.58F;
                            int farX = nextX + stepX;
                            int farY = nextY + stepY;
                            if (twinkle && inBounds(farX, farY)) {
                                layerPushPoint(pointsB, countsB, level, farX, farY);
                            }
                            // C: a diagonal step fills both orthogonal pixels touching the corner;
                            // a straight step uses the stored alt offset when it is non-zero.
                            if (stepX != 0 && stepY != 0) {
                                if (inBounds(nextX, py)) {
                                    layerPushPoint(pointsC, countsC, level, nextX, py);
                                }
                                if (inBounds(px, nextY)) {
                                    layerPushPoint(pointsC, countsC, level, px, nextY);
                                }
                            } else {
                                byte altX = this.altOffsetX[i];
                                int sideX = px + altX;
                                byte altY = altOffsetY[i];
                                int sideY = py + altY;
                                if ((altX | altY) != 0 && inBounds(sideX, sideY)) {
                                    layerPushPoint(pointsC, countsC, level, sideX, sideY);
                                }
                            }
                            // D: halo at the pixel two steps out for glow cells whose far pixel
                            // was outside; the second push below adds the same point again for
                            // particles that do not twinkle at this brightness.
                            float halo = smoothStep(0.78F, 1.0F, field) * brightness;
                            if (cellGlow[cell] != 0 && glowFlag[i] != 0 && halo > 0.0F) {
                                int haloLevel = sparkLevelFromIntensity(halo);
                                if (haloLevel >= 0) {
                                    if (inBounds(farX, farY)) {
                                        layerPushPoint(pointsD, countsD, haloLevel, farX, farY);
                                    }
                                    if ((particleTwinkle[cell] == 0 || !(brightness > 0.58F)) && inBounds(farX, farY)) {
                                        layerPushPoint(pointsD, countsD, haloLevel, farX, farY);
                                    }
                                }
                            }
                            // Drips form near field crests while the field is falling, weighted by
                            // facing.
                            float crestFactor = smoothStep(0.67F, 1.0F, field);
                            float facing;
                            // facing weights by step direction in y-down mask coordinates: 0.18
                            // for steps toward larger y, 0.58 sideways, 1.0 toward smaller y.
                            if (stepY > 0) {
                                facing = 0.18F;
                            } else if (stepY == 0) {
                                facing = 0.58F;
                            } else {
                                facing = 1.0F;
                            }
                            // drip = 4·brightness·crest·facing·falling; 0.5, 0.5, 1.0 and 0.2 give
                            // 0.2.
                            float drip = brightness * crestFactor * facing * falling * 4.0F;
                            if (detailed && drip > 0.01F) {
                                int dripHash = hash ^ 0x6d2b79f5;
                                int dripLevel = sparkLevelFromIntensity(drip);
                                if (dripLevel >= 0) {
                                    int negStepY = -stepY;
                                    int side;
                                    // Hash bit 29 picks the side the drip leans to; bit 0 picks
                                    // the spread side and bit 3 may flip the trail side.
                                    if ((dripHash >>> 29 & 1) == 0) {
                                        side = -1;
                                    } else {
                                        side = 1;
                                    }
                                    float sway = Easing.mulMulAdd(time, 0.0024F, 0.58F, 0.062F * wavePhase);
                                    float sideF = side;
                                    float lateral = Easing.mulAddMul(facing, 0.55F, 0.45F,
                                            Easing.mulAddMul(drip, 0.7F, 0.3F,
                                            Easing.mulAddMul((float) Math.sin(0.31F * sideF + sway), 0.6F, sideF * 0.4F, 1.0F)));
                                    // reach moves the drop further along the step and sag is
                                    // subtracted from its y; both grow with drip and falling.
                                    float reach = Easing.mulAddMul(falling, 0.25F, 0.75F, 1.6F * drip + 0.55F);
                                    float sag = Easing.mulAddMul(falling, 0.3F, 0.7F, 2.15F * drip + 1.1F);
                                    // Only steps toward larger y (facing 0.18) are short drops,
                                    // which get a single point.
                                    boolean shortDrop = facing <= 0.3F;
                                    float stepXF = stepX;
                                    // The drop point: lateral along the perpendicular (-stepY,
                                    // stepX), reach along the step from the outward pixel, minus
                                    // sag on y.
                                    int dropX = Math.round(negStepY * lateral + (stepXF * reach + nextX));
                                    int dropY = Math.round(stepXF * lateral + (stepY * reach + nextY) - sag);
                                    if (inBounds(dropX, dropY)) {
                                        int sideY = stepX * side;
                                        float[][] points = pointsF;
                                        int[] counts = countsF;
                                        int sideX = negStepY * side;
                                        layerPushPoint(points, counts, dripLevel, dropX, dropY);
                                        // Long drops add a point one step back toward the edge and
                                        // one to the side chosen by hash bit 0.
                                        if (!shortDrop) {
                                            int backX = dropX - stepX;
                                            int backY = dropY - stepY;
                                            if (inBounds(backX, backY)) {
                                                layerPushPoint(pointsF, countsF, dripLevel, backX, backY);
                                            }
                                        }
                                        if (!shortDrop) {
                                            if ((dripHash & 1) == 0) {
                                                int spreadX = dropX + sideX;
                                                int spreadY = sideY + dropY;
                                                if (inBounds(spreadX, spreadY)) {
                                                    layerPushPoint(pointsF, countsF, dripLevel, spreadX, spreadY);
                                                }
                                            } else {
                                                int spreadX = dropX - sideX;
                                                int spreadY = dropY - sideY;
                                                if (inBounds(spreadX, spreadY)) {
                                                    layerPushPoint(pointsF, countsF, dripLevel, spreadX, spreadY);
                                                }
                                            }
                                        }
                                        // Strong drips above 0.42 add a trail point one step
                                        // further out and to one side, and above 0.6 one more
                                        // beyond it.
                                        if (!shortDrop && drip > 0.42F) {
                                            if ((dripHash >>> 3 & 1) == 0) {
                                                side = -side;
                                            }
                                            int trailOffX = negStepY * side;
                                            int trailOffY = side * stepX;
                                            int trailX = dropX + stepX + trailOffX;
                                            int trailY = Math.round(dropY + stepY + trailOffY - sag * 0.35F);
                                            if (inBounds(trailX, trailY)) {
                                                layerPushPoint(pointsF, countsF, dripLevel, trailX, trailY);
                                                if (drip > 0.6F) {
                                                    int tailX = trailX + trailOffX;
                                                    int tailY = trailY + trailOffY;
                                                    if (inBounds(tailX, tailY)) {
                                                        layerPushPoint(pointsF, countsF, dripLevel, tailX, tailY);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // E: the base pixel itself, drawn with dimPaint.
                            layerPushPoint(pointsE, countsE, level, px, py);
                        }
                    }
                }
            }
        }
        // Spark buckets are drawn before the edge-particle buckets, highest layer first, with
        // ringColors and sparkAlphas.
        if (sparkCount > 0 && sparkCounts != null && sparkPoints != null) {
            for (int layer = palette.length - 1; layer >= 0; layer--) {
                int color = this.ringColors[layer];
                sparkSoftPaint.setColor(color);
                for (int level = 0; level < 8; level++) {
                    int count = sparkCounts[layer][level];
                    if (count > 0) {
                        int alpha = sparkAlphas[level];
                        sparkSoftPaint.setAlpha(alpha);
                        canvas.drawPoints(sparkPoints[layer][level], 0, count * 2, sparkSoftPaint);
                    }
                }
            }
        }
        // Edge buckets are drawn in order A to F, later ones over earlier ones; A, B and C share
        // mainPaint and higherColors and differ only in their alpha table.
        Paint paint = this.mainPaint;
        for (int level = 0; level < 8; level++) {
            int count = countsA[level];
            if (count > 0) {
                paint.setColor(higherColors[level]);
                paint.setAlpha(orangeColorsByLevel[level]);
                canvas.drawPoints(pointsA[level], 0, count * 2, paint);
            }
        }
        for (int level = 0; level < 8; level++) {
            int count = countsB[level];
            if (count > 0) {
                paint.setColor(higherColors[level]);
                paint.setAlpha(lowerColors[level]);
                canvas.drawPoints(pointsB[level], 0, count * 2, paint);
            }
        }
        for (int level = 0; level < 8; level++) {
            int count = countsC[level];
            if (count > 0) {
                paint.setColor(higherColors[level]);
                paint.setAlpha(this.sideAlphas[level]);
                canvas.drawPoints(pointsC[level], 0, count * 2, paint);
            }
        }
        for (int level = 0; level < 8; level++) {
            int count = countsD[level];
            if (count > 0) {
                int color = highColors[level];
                softPaint.setColor(color);
                int alpha = this.highColorsByLevel[level];
                softPaint.setAlpha(alpha);
                canvas.drawPoints(pointsD[level], 0, count * 2, softPaint);
            }
        }
        for (int level = 0; level < 8; level++) {
            int count = countsE[level];
            if (count > 0) {
                int color = this.dayColors[level];
                dimPaint.setColor(color);
                int alpha = this.lowColorsByLevel[level];
                dimPaint.setAlpha(alpha);
                canvas.drawPoints(pointsE[level], 0, count * 2, dimPaint);
            }
        }
        for (int level = 0; level < 8; level++) {
            int count = countsF[level];
            if (count > 0) {
                int color = litColors[level];
                lightPaint.setColor(color);
                int alpha = litColorsByLevel[level];
                lightPaint.setAlpha(alpha);
                canvas.drawPoints(pointsF[level], 0, count * 2, lightPaint);
            }
        }
        // Restores the canvas state saved before concat.
        canvas.restoreToCount(save);
    }

    // Triangle wave in [-amplitude, amplitude] over the cell's pulse period.
    public final int pulseOffset(int cell, long now) {
        int amplitude = pulseAmplitude[cell];
        if (amplitude <= 0) {
            return 0;
        }
        int period = pulsePeriod[cell];
        if (period <= 0) {
            return 0;
        }
        // Example with amplitude 2 and period 1000: position 0 gives (0 + 500)/1000 - 2 = -2,
        // position 500 gives 2500/1000 - 2 = 0, position 1000 gives 4500/1000 - 2 = 2, and 1500
        // folds back to 500 and gives 0. The + period/2 rounds to the nearest step.
        long elapsed = now - pulseStart[cell];
        long half = period;
        long full = half * 2L;
        long position = elapsed % full;
        // elapsed is negative before pulseStart, which can be up to 32.8 s after construction; the
        // shift keeps position in 0..full-1.
        if (position < 0L) {
            position += full;
        }
        return (int) ((amplitude * 2L * (position >= half ? full - position : position) + period / 2) / half) - amplitude;
    }

    /**
     * Draws a frame into the back bitmap and swaps it to the front while holding lock; returns
     * early on a null matrix, a non-positive view size or no particles.
     */
    public final void render(Matrix matrix, int viewWidth, int viewHeight, boolean detailed) {
        if (matrix == null || (viewWidth <= 0 || viewHeight <= 0 || particleCount == 0)) {
            return;
        }
        synchronized (lock) {
            ensureBitmaps(viewWidth, viewHeight);
            Canvas canvas = this.backCanvas;
            if (canvas != null) {
                float sx = this.scaleX;
                float sy = scaleY;
                // CLEAR wipes the back bitmap to transparent, so the frame drawn there two calls
                // ago does not show through.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // When the bitmap matches the view size the matrix is used as is; otherwise the
                // scale is appended so view coordinates land inside the smaller bitmap, and the
                // visible size passed on is scaled too, at least 1.
                if (Math.abs(sx - 1.0F) < 0.0001F && Math.abs(sy - 1.0F) < 0.0001F) {
                    drawFrame(canvas, matrix, viewWidth, viewHeight, detailed);
                } else {
                    scaledMatrix.set(matrix);
                    scaledMatrix.postScale(sx, sy);
                    int scaledWidth = Math.max(1, Math.round(viewWidth * sx));
                    int scaledHeight = Math.max(1, Math.round(viewHeight * sy));
                    drawFrame(canvas, scaledMatrix, scaledWidth, scaledHeight, detailed);
                }
                // Swap front and back buffers.
                Bitmap previousFront = this.frontBitmap;
                this.frontBitmap = backBitmap;
                backBitmap = previousFront;
                // The back canvas is pointed at the old front bitmap, which becomes the target of
                // the next frame.
                Canvas current = this.backCanvas;
                if (current == null) {
                    this.backCanvas = new Canvas(backBitmap);
                } else {
                    current.setBitmap(previousFront);
                }
            }
        }
    }
}
