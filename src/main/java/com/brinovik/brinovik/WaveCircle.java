package com.brinovik.brinovik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One self-managing board circle wave effect.
 *
 * <p>Steps through concentric {@code int[]} tile groups on a fixed period,
 * raising tiles along the sin quarter-wave curve; raised tiles then decay back to zero.
 *
 * <p>Owns its internal movement mask and animation state. Multiple instances
 * may run concurrently.
 */
public final class WaveCircle {

    // SIN LUT, 128 steps
    private static final float[] LUT = new float[129];
    static {
        // 129 entries so index 128, sin(π/2) = 1, exists. tick() only reads indices below 128.
        for (int i = 0; i <= 128; i++)
            LUT[i] = (float) Math.sin(i * (Math.PI * 0.5d) / 128d);
    }

    // ACTIVE TILES
    private int activeCount = 0;
    /**
     * Indices of tiles with a non-zero residual. flag[idx] marks membership so no tile is added
     * twice, and the array doubles when full.
     */
    private int[] active;
    /**
     * Tile Y values move by the change in the rounded residual, so they track round(residual)
     * without drift.
     */
    private final float[] residual;
    private final boolean[] flag;

    // GEOMETRY
    private final List<int[]> layers;
    private final int origin;

    // WAVE TIMING
    private final int riseTicks, launchInterval;
    private final float maxAmp, decay;
    private int tick = 0;

    /**
     * Parameter validation for WaveCircle objects.
     * Reports only the first failing check.
     *
     * @param decay Movement decay factor, must be in (0, 1)
     * @param value Value that must lie in [0, bound)
     * @param bound Exclusive upper bound for {@code value}
     * @param riseTicks The number of ticks a rise takes to complete, at least 1
     * @param mapSize The expected tile map size for the move mask, positive
     */
    public static void checkArgs(final float decay, final int value, final int bound, final int riseTicks, final int mapSize){
        // Failures are only reported; construction continues after a failed check.
        if (value < 0 || value >= bound) {
            FailedChecks.reportArgument("range");
            return;
        }
        if (decay <= 0f || decay >= 1f) {
            FailedChecks.reportArgument("decay");
            return;
        }
        if (riseTicks < 1) {
            FailedChecks.reportArgument("riseTicks");
            return;
        }
        if (mapSize <= 0)
            FailedChecks.reportArgument("mapSize");
    }

    /**
     * Construct a wave circle.
     *
     * @param origin position used as the offset for wave layer tiles.
     * @param tileMath tile offsets per ring, innermost first
     * @param waveLayers index of the outermost ring to use
     * @param mapSize the tile map size
     */
    public WaveCircle(final int origin, int[][] tileMath, int waveLayers, final int mapSize) {

        // Fixed decay 0.85 and riseTicks 40. waveLayers must be below tileMath.length.
        checkArgs(0.85F, waveLayers, tileMath.length, 40, mapSize);

        this.origin = origin;

        ArrayList<int[]> layersList = new ArrayList<>(waveLayers + 1); //rings 0..waveLayers

        //Keep track of the tiles already assigned to an inner ring
        Set<Integer> written = new HashSet<Integer>();
        for (int layer = 0; layer <= waveLayers; layer++) {
            //Create new set each time but remember what we have worked on thru the 'written' variable
            HashSet<Integer> set = new HashSet<Integer>();
            for (final int i : tileMath[layer])
                set.add(i);                           // ensure "ring only"
            // A tile listed in several rings stays only in the innermost one.
            set.removeAll(written);                   // guard "no overlap"
            written.addAll(set);                      // building
            layersList.add(set.stream().mapToInt(Integer::intValue).toArray());
        }
        this.layers = layersList;

        // Each ring starts 10 ticks after the previous one, and a ring's rise lasts only until the
        // next ring starts.
        this.riseTicks = Math.max(1, 40);
        this.launchInterval = Math.max(1, 10);
        //Max amplitude 14
        this.maxAmp = 14f;
        this.decay = 0.85F;


        this.residual = new float[mapSize];
        this.active = new int[Math.min(mapSize, waveLayers * 8 + 32)];
        this.flag = new boolean[mapSize];
    }

    /**
     * Construct a wave with the origin tile as the first layer and one layer per offset.
     *
     * @param maxAmp peak amplitude
     * @param decay residual decay factor, in (0, 1)
     * @param origin position used as the offset for wave layer tiles
     * @param riseTicks ticks per layer for the rise to complete
     * @param mapSize the tile map size
     * @param offsets tile offsets, one per layer after the origin
     */
    public WaveCircle(final float maxAmp, final float decay, final int origin, final int riseTicks, final int mapSize, final int[] offsets) {

        // Passing 0 and 1 makes the range check always pass, so only decay, riseTicks and mapSize
        // are checked.
        checkArgs(decay, 0, 1, riseTicks, mapSize);

        this.origin = origin;

        this.layers = new ArrayList<>(offsets.length + 1);
        // Layer 0 is offset 0, the origin tile itself.
        layers.add(new int[]{0});
        for (final int offset : offsets)
            layers.add(new int[]{offset});

        this.riseTicks = riseTicks;
        // riseTicks 40 gives an interval of 10. Anything below 4 gives 1.
        this.launchInterval = Math.max(1, riseTicks / 4);
        this.maxAmp = maxAmp;
        this.decay = decay;

        this.residual = new float[mapSize];
        this.active = new int[Math.min(mapSize, offsets.length + 32)];
        this.flag = new boolean[mapSize];
    }

    /**
     * Returns true while the launcher has layers left to launch or any tile is still active.
     */
    public final boolean isRunning() {
        // Stays true after the last ring is launched until every raised tile has decayed.
        return   tick / launchInterval < layers.size() // launcher has next layer
                || activeCount > 0;                                            // at least one tile is still active
    }

    /**
     * Advance one tick per call.
     *
     * <ol>
     *   <li>Decay all active tiles; remove settled ones.</li>
     *   <li>While the current ring is rising, add the rise to its tiles and mark them active.</li>
     * </ol>
     */
    public final void tick(final TileMath tileMath, final MapTile[] tiles) {

        boolean changed = false;

        // 1. DECAY active tiles
        // swap-with-last removal: skips advancing i when a tile is removed,
        // re-exposing the swapped-in tile without a separate i-- hack.
        int i = 0;
        while (i < activeCount) {
            int idx = active[i];
            float r, oldr = residual[idx];
            // Residuals below 1e-4 snap to 0 so decay ends. At 0.85, a residual of 14 takes about
            // 73 ticks.
            r = Math.abs(oldr) < 1e-4f ? 0f : oldr * decay;
            residual[idx] = r;
            int d = Math.round(r) - Math.round(oldr);
            if (d != 0) {
                tileMath.Y[idx] += d;
                tiles[idx].y += d;
                changed = true;
            }
            if (r == 0f) {
                flag[idx] = false;
                active[i] = active[--activeCount];
            } else {
                i++;
            }
        }

        // 2. TRIGGER: raise the current ring on interval

        final int layer = tick / launchInterval;
        if (layer < layers.size()) {
            final int launcher_tick = tick - (launchInterval * layer);
            // launcher_tick never reaches launchInterval. With 10 and 40, frac only spans 0 to
            // 0.225 of the quarter wave.
            if (launcher_tick < riseTicks) {
                float frac = ((float) (launcher_tick)) / riseTicks;   // 0..1
                final int sin_lut_index = (int) (frac * 128);
                final float rising = LUT[sin_lut_index];
                //Peak amplitude
                final float strengthMax = maxAmp;
                final float n = (float) layers.size();
                //Outer rings rise less
                final float strength = -1 * strengthMax * rising * (n > 1f ? 1f - (float) layer / (n - 1) : 1f);

                final int[] lair = layers.get(layer);

                //Raise tiles of the current ring.
                int bit = 0;
                for (final int i1 : lair) {
                    final int idx = origin + i1;
                    // Tiles outside the map are skipped.
                    if (idx < 0 || idx >= tiles.length) {
                        continue;
                    }
                    float o = residual[idx];
                    float r = o + strength;
                    residual[idx] = r;
                    int d = Math.round(r) - Math.round(o);
                    if (d != 0) {
                        tileMath.Y[idx] += d;
                        tiles[idx].y += d;
                        bit = 1;
                    }
                    if (!flag[idx] && r != 0f) {
                        if (activeCount == active.length)
                            active = Arrays.copyOf(active, active.length * 2);
                        flag[idx] = true;
                        active[activeCount++] = idx;
                    }
                }
                if (bit != 0) changed = true;

            }
        }

        // Bump the version when any tile moved; 0 is skipped
        if ((changed)) {
            // On int overflow the version goes from -1 straight to 1.
            tileMath.version++;
            if (tileMath.version == 0) tileMath.version = 1;
        }
        tick++;
    }

}
