/*
 * Derives per-tile and per-corner shading values for the water and shore tiles of a square map
 * grid, and classifies tiles by their id, attribute, height and neighbours. getLightHeights calls
 * ensureLighting, which runs ensureTileFlags (and so buildTileFlags) and then computeLighting.
 * computeLighting finds shore candidates, seeds them next to dry land and runs a shortest-path
 * distance search. It turns distances and local run lengths into one value per tile, smooths it
 * with smoothValues and smoothEdges, and spreads it onto tile corners in computeShoreHeights.
 * Results live in volatile static caches keyed on the identity of the grid and tile array, rebuilt
 * under the class lock after a second check, while static scratch arrays are reused between
 * lighting runs.
 */
package com.brinovik.brinovik;

import android.graphics.Color;
import util.Easing;

import java.util.Arrays;

/**
 * Every member is static and no constructor or abstract method appears, so all work goes through
 * the static methods and fields.
 */
public abstract class TileShading implements CostSource {
    /**
     * Keys of the lighting cache: ensureLighting compares the grid and tile array by identity, not
     * content, so changing entries inside the same arrays does not trigger a rebuild.
     */
    public static volatile MapTile[] cachedLightTiles;
    public static volatile TileGrid cachedGrid;
    public static volatile TileGrid previousGrid;
    /**
     * Keys of the flag cache kept by ensureTileFlags, compared by identity in the same way.
     */
    public static volatile MapTile[] flagsTiles;
    public static volatile TileGrid flagsGrid;
    /**
     * Keys of the lower-layer mask cache kept by getLowerLayerMask.
     */
    public static volatile MapTile[] cachedLowerTiles;
    public static volatile TileGrid cachedLowerGrid;

    /**
     * Shared zero-length arrays returned as empty results; emptyFloats and emptyFloatsAlt are two
     * separate objects.
     */
    public static final float[] emptyFloats = new float[0];
    public static final float[] emptyFloatsAlt = new float[0];
    public static final boolean[] emptyBooleans = new boolean[0];

    /**
     * Row offsets (DX) and column offsets (DY) of the eight neighbours in turn around a tile:
     * index 0 is row minus one, 2 is column plus one, 4 is row plus one, 6 is column minus one,
     * and odd indices are diagonals. Callers detect an orthogonal step by one of the two offsets
     * being zero.
     */
    public static final int[] NEIGHBOR_DX = {-1, -1, 0, 1, 1, 1, 0, -1};
    public static final int[] NEIGHBOR_DY = {0, 1, 1, 1, 0, -1, -1, -1};
    /**
     * Four line directions for countRun: the row axis (-1,0), the column axis (0,1) and the
     * diagonals (-1,1) and (-1,-1); each is walked both ways, so together they cover every
     * straight line through a tile.
     */
    public static final int[] QUAD_DX = {-1, 0, -1, -1};
    public static final int[] QUAD_DY = {0, 1, 1, -1};

    /**
     * Boolean lookup tables indexed by id, filled once in the static block below and read by
     * isBridgeId, isLowerLayerId and isRiverId.
     */
    public static final boolean[] lowerIdSet;
    public static final boolean[] riverIdSet;
    public static final boolean[] waterIdSet;

    static {
        // Each table is sized to the largest id plus one; negative ids are skipped, and an empty
        // or all-negative source still yields a one-element all-false table, so the lookups only
        // need a range check.
        int maxBridge = 0;
        for (int id : CostSource.BRIDGE_IDS) {
            if (id > maxBridge) {
                maxBridge = id;
            }
        }
        // lowerIdSet is built from BRIDGE_IDS and backs isBridgeId.
        boolean[] bridgeSet = new boolean[maxBridge + 1];
        for (int id : CostSource.BRIDGE_IDS) {
            if (id >= 0) {
                bridgeSet[id] = true;
            }
        }
        lowerIdSet = bridgeSet;

        // riverIdSet is built from every group in LOWER_LAYER_ID_GROUPS and backs isLowerLayerId.
        int maxRiver = 0;
        for (int[] ids : CostSource.LOWER_LAYER_ID_GROUPS) {
            for (int id : ids) {
                if (id > maxRiver) {
                    maxRiver = id;
                }
            }
        }
        boolean[] riverSet = new boolean[maxRiver + 1];
        for (int[] ids : CostSource.LOWER_LAYER_ID_GROUPS) {
            for (int id : ids) {
                if (id >= 0) {
                    riverSet[id] = true;
                }
            }
        }
        riverIdSet = riverSet;

        // waterIdSet is the union of RIVER_IDS and LOWER_LAYER_ID_GROUPS, so its size takes the
        // maximum over both sources; it backs isRiverId.
        int maxWater = 0;
        for (int id : CostSource.RIVER_IDS) {
            if (id > maxWater) {
                maxWater = id;
            }
        }
        for (int[] ids : CostSource.LOWER_LAYER_ID_GROUPS) {
            for (int id : ids) {
                if (id > maxWater) {
                    maxWater = id;
                }
            }
        }
        boolean[] waterSet = new boolean[maxWater + 1];
        for (int id : CostSource.RIVER_IDS) {
            if (id >= 0) {
                waterSet[id] = true;
            }
        }
        for (int[] ids : CostSource.LOWER_LAYER_ID_GROUPS) {
            for (int id : ids) {
                if (id >= 0) {
                    waterSet[id] = true;
                }
            }
        }
        waterIdSet = waterSet;
    }


    /**
     * Cached lighting output: lightValues holds one value per tile and lightHeights one per tile
     * corner, (side + 1) squared; ensureLighting assigns each Copy field the same array as its
     * primary field, and lightMask holds the coast flags the result was built with.
     */
    public static volatile float[] lightValues = emptyFloats;
    public static volatile float[] lightValuesCopy = emptyFloats;
    public static volatile float[] lightHeights = emptyFloatsAlt;
    public static volatile float[] lightHeightsCopy = emptyFloatsAlt;
    public static volatile boolean[] lightMask = emptyBooleans;
    public static volatile long lightVersion = 1L;
    /**
     * Per-tile flag arrays from buildTileFlags, published together by ensureTileFlags; hasFlagsAny
     * gates computeLighting, and flagCount with flagIndices lists the edge tiles in ascending
     * index order.
     */
    public static volatile boolean[] bridgeFlags = emptyBooleans;
    public static volatile boolean[] riverFlags = emptyBooleans;
    public static volatile boolean[] coastFlags = emptyBooleans;
    public static volatile boolean[] edgeFlags = emptyBooleans;
    public static volatile boolean hasFlagsAny = false;
    public static volatile int flagCount = 0;
    public static volatile int[] flagIndices = new int[0];

    /**
     * Cached result of computeLowerLayerMask, valid for cachedLowerGrid and cachedLowerTiles.
     */
    public static volatile boolean[] lowerLayerMask = emptyBooleans;

    /**
     * Grow-only, non-volatile buffers reused by computeLighting: scratchLowerMask as the candidate
     * mask, scratchHeights as the candidate index list and scratchLight as path distances. They
     * may be longer than the current tile array, so only the first tiles.length entries are
     * meaningful.
     */
    public static boolean[] scratchLowerMask = emptyBooleans;
    public static int[] scratchHeights = new int[0];
    public static float[] scratchLight = emptyFloats;

    /**
     * Estimates a value just outside the grid for a border tile and an outward step (dr, dc): it
     * reads the tile one step inward and, if the tile two steps inward is also in the mask,
     * extends the slope linearly, e.g. inner 0.6 and deep 0.4 give 0.6 + 0.2 = 0.8, clamped to
     * [0,1]. Returns NaN when the first inward tile is off-grid or outside the mask, which callers
     * treat as no sample.
     */
    public static float sampleEdgeHeight(float[] raw, boolean[] mask, int side, int row, int col, int dr, int dc) {
        int interiorRow = row - dr;
        int interiorCol = col - dc;
        if (!isInBounds(interiorRow, interiorCol, side)) {
            return Float.NaN;
        }
        int interiorIndex = interiorRow * side + interiorCol;
        if (interiorIndex < 0 || interiorIndex >= raw.length || !mask[interiorIndex]) {
            return Float.NaN;
        }
        int deepRow = row - dr * 2;
        int deepCol = col - dc * 2;
        if (isInBounds(deepRow, deepCol, side)) {
            int deepIndex = deepRow * side + deepCol;
            if (deepIndex >= 0 && deepIndex < raw.length && mask[deepIndex]) {
                return clamp01(raw[interiorIndex] + (raw[interiorIndex] - raw[deepIndex]));
            }
        }
        // Only one inward sample is available, so the value is continued flat.
        return clamp01(raw[interiorIndex]);
    }

    /**
     * Walks from (row, col) in steps of (dr, dc), not counting the start, and counts consecutive
     * drawn tiles whose candidate flag is set, stopping after 16. reachedBorder is true only when
     * the walk leaves the grid before meeting a blocker; reaching the cap of 16 reports false.
     * Example: two candidate tiles then a dry tile give (2, false); two candidate tiles then the
     * grid edge give (2, true).
     */
    public static RunScan countRun(TileGrid grid, MapTile[] tiles, boolean[] candidate, int row, int col, int dr, int dc) {
        int count = 0;
        while (count < 16) {
            row += dr;
            col += dc;
            if (!isInBounds(row, col, grid.gridSide)) {
                return new RunScan(count, true);
            }
            int index = row * grid.gridSide + col;
            if (index < 0 || index >= candidate.length || !isTileDrawn(tiles, index) || !candidate[index]) {
                break;
            }
            count++;
        }
        return new RunScan(count, false);
    }

    /**
     * Square-grid test with both coordinates in [0, side); callers pass side + 1 when checking
     * corner coordinates.
     */
    public static boolean isInBounds(int row, int col, int side) {
        return row >= 0 && col >= 0 && row < side && col < side;
    }

    /**
     * Interpolates each ARGB channel on its own: the ratio is clamped to [0,1] first, then
     * IntOps.addScaled receives the from channel, the signed channel difference and the clamped
     * ratio, so a ratio such as 1.7 behaves like 1.
     */
    public static int blendColor(float ratio, int from, int to) {
        float t = clamp01(ratio);
        int a = IntOps.addScaled(Color.alpha(from), Color.alpha(to) - Color.alpha(from), t);
        int r = IntOps.addScaled(Color.red(from), Color.red(to) - Color.red(from), t);
        int g = IntOps.addScaled(Color.green(from), Color.green(to) - Color.green(from), t);
        int b = IntOps.addScaled(Color.blue(from), Color.blue(to) - Color.blue(from), t);
        return Color.argb(a, r, g, b);
    }

    /**
     * Pure id test against one closed range and two single ids; it does not consult the lookup
     * tables.
     */
    public static boolean isDecorationId(int id) {
        return id >= 337 && id <= 348 || id == 518 || id == 519;
    }

    /**
     * Maps x to t = (x - a) / (b - a), clamped to [0,1], and hands t and t squared to
     * Easing.cubicTerm; e.g. a 6, b 12 and x 9 give t 0.5. When a equals b the division is avoided
     * and the result is a hard step, 0 below a and 1 at or above it.
     */
    public static float smoothStep(float a, float b, float x) {
        if (a == b) {
            return x < a ? 0f : 1f;
        }
        float t = clamp01((x - a) / (b - a));
        return Easing.cubicTerm(t, 2.0F, 3.0F, t * t);
    }

    /**
     * Tests the tile's attribute, not its id, with isBankId; a null grid, missing attributes or an
     * out-of-range index give false rather than an exception.
     */
    public static boolean isBridgeAt(int index, TileGrid grid) {
        if (grid == null || grid.tileAttributes == null || index < 0 || index >= grid.tileAttributes.length) {
            return false;
        }
        return isBankId(grid.tileAttributes[index]);
    }

    /**
     * Accepts the same two ids as isBankTileId; callers apply this one to attribute values and
     * isBankTileId to tile ids.
     */
    public static boolean isBankId(int id) {
        return id == 384 || id == 385;
    }

    /**
     * Lookup in riverIdSet; ids that are negative or past the end of the table give false.
     */
    public static boolean isLowerLayerId(int id) {
        return id >= 0 && id < riverIdSet.length && riverIdSet[id];
    }

    /**
     * Lookup in waterIdSet, so every id isLowerLayerId accepts is accepted here as well.
     */
    public static boolean isRiverId(int id) {
        return id >= 0 && id < waterIdSet.length && waterIdSet[id];
    }

    public static boolean isBankTileId(int id) {
        return id == 384 || id == 385;
    }

    /**
     * Lookup in lowerIdSet, the table built from BRIDGE_IDS.
     */
    public static boolean isBridgeId(int id) {
        return id >= 0 && id < lowerIdSet.length && lowerIdSet[id];
    }

    /**
     * Only tiles with a bank or river id qualify; such a tile counts when it sits at height 0 or
     * below, is flagged neither river edge nor water, lacks a lower-layer bitmap, or carries a
     * bank attribute. tiles[index] is dereferenced without a check, so it must be non-null;
     * hasHigherNeighbor and isSurroundedAtLevel test isTileDrawn before calling.
     */
    public static boolean isRiverEdgeCandidate(TileGrid grid, MapTile[] tiles, int index) {
        int id = grid.tileIds[index];
        if (!isBankTileId(id) && !isRiverId(id)) {
            return false;
        }
        MapTile tile = tiles[index];
        return getTileHeight(grid, tiles, index) <= 0
            || !tile.isRiverEdgeTile && !tile.isWaterTile
            || !tile.hasSomeLowerLayerBitmap
            || isBridgeAt(index, grid);
    }

    /**
     * A NaN input comes back as NaN, because the comparison with 0 is false and Math.min keeps
     * NaN.
     */
    public static float clamp01(float value) {
        return value <= 0f ? 0f : Math.min(value, 1f);
    }

    /**
     * Spreads per-tile values onto the (side + 1) by (side + 1) lattice of corners and returns it;
     * a tile at row r and column c owns corners base, base + 1, base + side + 1 and base + side +
     * 2 with base = r * (side + 1) + c. Example: side 4 gives 25 corners and tile (1, 2) owns 7,
     * 8, 12 and 13. raw is overwritten for every listed tile and then edge-smoothed, so callers
     * pass a copy.
     */
    public static float[] computeShoreHeights(
        float[] raw,
        boolean[] mask,
        int[] tiles,
        int count,
        TileGrid grid,
        MapTile[] renderable
    ) {
        int side = grid.gridSide;
        int[] tcX = grid.colOf;
        int[] tcY = grid.rowOf;
        int corners = (side + 1) * (side + 1);
        float[] compact = new float[corners];
        boolean[] compactVisited = new boolean[corners];
        boolean[] cornerConstraint = new boolean[corners];
        // Each listed tile adds at most four new corners, so count * 4, capped at the corner
        // total, always holds the queue; appendUnvisited keeps every corner queued once.
        int[] queue = new int[Math.min(corners, Math.max(1, count * 4))];
        int queueSize = 0;
        for (int i = 0; i < count; ++i) {
            int index = tiles[i];
            int row = tcY[index];
            int col = tcX[index];
            int cornerBase = row * (side + 1) + col;
            queueSize = appendUnvisited(cornerBase, compactVisited, queue, queueSize);
            queueSize = appendUnvisited(cornerBase + 1, compactVisited, queue, queueSize);
            queueSize = appendUnvisited(cornerBase + (side + 1), compactVisited, queue, queueSize);
            queueSize = appendUnvisited(cornerBase + (side + 1) + 1, compactVisited, queue, queueSize);
        }
        // Seeds each queued corner from the up to four tiles touching it: drawn tiles in the mask
        // add their raw value, drawn tiles outside it mark the corner as missing, and undrawn or
        // off-grid tiles are ignored.
        for (int qIndex = 0; qIndex < queueSize; ++qIndex) {
            int cornerIndex = queue[qIndex];
            int cr = cornerIndex / (side + 1);
            int cc = cornerIndex - cr * (side + 1);
            boolean nearEdge = cr == 0 || cc == 0 || cr == grid.gridSide || cc == grid.gridSide;
            float total = 0.f;
            float weight = 0.f;
            int known = 0;
            boolean missing = false;
            for (int or = -1; or <= 0; ++or) {
                for (int oc = -1; oc <= 0; ++oc) {
                    int rr = cr + or;
                    int cc2 = cc + oc;
                    if (rr < 0 || cc2 < 0 || rr >= grid.gridSide || cc2 >= grid.gridSide) {
                        continue;
                    }
                    int neighbor = rr * grid.gridSide + cc2;
                    if (!isTileDrawn(renderable, neighbor)) {
                        continue;
                    }
                    if (!mask[neighbor]) {
                        missing = true;
                        continue;
                    }
                    total += raw[neighbor];
                    weight += 1.f;
                    known += 1;
                }
            }
            // An interior corner beside a drawn unmasked tile with at most one masked tile is
            // pinned to 0 and held there by every later step; otherwise it takes the plain
            // average, or 1 when no masked tile touches it. Example: masked values 0.2, 0.4 and
            // 0.6 plus one missing tile give known 3, so the corner is 0.4 and not pinned.
            if (!nearEdge && missing && known <= 1) {
                cornerConstraint[cornerIndex] = true;
                compact[cornerIndex] = 0.f;
            } else {
                compact[cornerIndex] = clamp01(weight <= 0.f ? 1.f : total / weight);
            }
        }
        // Six relaxation passes over the queued corners, reading tA and writing tB: each corner
        // weights itself 3.5 and adds queued neighbours at 1.1 for orthogonal and 0.82 for
        // diagonal steps. Corners never queued are skipped, so nothing bleeds in from the unset
        // part of the lattice.
        if (corners != 0 && queueSize > 0) {
            float[] tA = Arrays.copyOf(compact, corners);
            float[] tB = new float[corners];
            for (int pass = 0; pass < 6; ++pass) {
                for (int qIndex = 0; qIndex < queueSize; ++qIndex) {
                    int cornerIndex = queue[qIndex];
                    if (cornerConstraint[cornerIndex]) {
                        tB[cornerIndex] = 0.f;
                        continue;
                    }
                    int cr = cornerIndex / (side + 1);
                    int cc = cornerIndex - cr * (side + 1);
                    float sum = tA[cornerIndex] * 3.5f;
                    float weight = 3.5f;
                    for (int nIdx = 0; nIdx < 8; ++nIdx) {
                        int rr = cr + NEIGHBOR_DX[nIdx];
                        int cc2 = cc + NEIGHBOR_DY[nIdx];
                        float strength = NEIGHBOR_DX[nIdx] != 0 && NEIGHBOR_DY[nIdx] != 0
                            ? 0.82f
                            : 1.1f;
                        if (rr < 0 || cc2 < 0 || rr >= side + 1 || cc2 >= side + 1) {
                            continue;
                        }
                        int neighbor = rr * (side + 1) + cc2;
                        if (!compactVisited[neighbor]) {
                            continue;
                        }
                        sum += tA[neighbor] * strength;
                        weight += strength;
                    }
                    tB[cornerIndex] = clamp01(sum / Math.max(1.f, weight));
                }
                // After the swap tA holds the latest pass, which is why the copy-back below reads
                // tA.
                float[] swap = tB;
                tB = tA;
                tA = swap;
            }
            for (int qIndex = 0; qIndex < queueSize; ++qIndex) {
                int cornerIndex = queue[qIndex];
                compact[cornerIndex] = cornerConstraint[cornerIndex] ? 0.f : tA[cornerIndex];
            }
        }
        // Corners on the outer ring are raised, never lowered, toward values extrapolated from the
        // corners one and two steps inward along each outward direction, weighted 1 for orthogonal
        // and 0.85 for diagonal directions. Reads use the tA snapshot so one updated border corner
        // does not feed another; pinned and unqueued corners are left unchanged.
        if (corners != 0) {
            float[] tA = Arrays.copyOf(compact, corners);
            for (int cornerRow = 0; cornerRow <= side; ++cornerRow) {
                for (int cornerCol = 0; cornerCol <= side; ++cornerCol) {
                    if (cornerRow == 0 || cornerRow == side || cornerCol == 0 || cornerCol == side) {
                        int cornerIndex = cornerRow * (side + 1) + cornerCol;
                        if (!compactVisited[cornerIndex] || cornerConstraint[cornerIndex]) {
                            continue;
                        }
                        float sum = 0.f;
                        float weight = 0.f;
                        for (int idx = 0; idx < 8; ++idx) {
                            int outerRow = cornerRow + NEIGHBOR_DX[idx];
                            int outerCol = cornerCol + NEIGHBOR_DY[idx];
                            if (outerRow >= 0 && outerCol >= 0 && outerRow < side + 1 && outerCol < side + 1) {
                                continue;
                            }
                            float extrap = Float.NaN;
                            int interiorRow = cornerRow - NEIGHBOR_DX[idx];
                            int interiorCol = cornerCol - NEIGHBOR_DY[idx];
                            // The inner corner alone gives a flat estimate; with the deep corner
                            // too the slope is continued, e.g. inner 0.5 and deep 0.3 give 0.7.
                            if (isInBounds(interiorRow, interiorCol, side + 1) && interiorRow * (side + 1) + interiorCol >= 0 && interiorRow * (side + 1) + interiorCol < tA.length ? compactVisited[interiorRow * (side + 1) + interiorCol] : false) {
                                float inner = tA[interiorRow * (side + 1) + interiorCol];
                                extrap = clamp01(inner);
                                int deepRow = cornerRow - NEIGHBOR_DX[idx] * 2;
                                int deepCol = cornerCol - NEIGHBOR_DY[idx] * 2;
                                if (isInBounds(deepRow, deepCol, side + 1) && deepRow * (side + 1) + deepCol >= 0 && deepRow * (side + 1) + deepCol < tA.length ? compactVisited[deepRow * (side + 1) + deepCol] : false) {
                                    float deep = tA[deepRow * (side + 1) + deepCol];
                                    extrap = clamp01(inner + (inner - deep));
                                }
                            }
                            if (Float.isNaN(extrap)) {
                                continue;
                            }
                            float strength = NEIGHBOR_DX[idx] != 0 && NEIGHBOR_DY[idx] != 0
                                ? 0.85f
                                : 1.f;
                            sum += extrap * strength;
                            weight += strength;
                        }
                        float target = weight <= 0.f ? Float.NaN : clamp01(sum / weight);
                        if (!Float.isNaN(target)) {
                            compact[cornerIndex] = Math.max(tA[cornerIndex], target);
                        }
                    }
                }
            }
        }
        // Each listed tile becomes the mean of its four corners, e.g. 0.2, 0.4, 0.4 and 0.8 give
        // 0.45; smoothEdges then lifts border tiles of raw by extrapolation.
        for (int i = 0; i < count; ++i) {
            int index = tiles[i];
            int cornerRow = tcY[index];
            int cornerCol = tcX[index];
            int base = cornerRow * (side + 1) + cornerCol;
            float sum = compact[base] + compact[base + 1] + compact[base + (side + 1)] + compact[base + (side + 1) + 1];
            raw[index] = clamp01(sum * 0.25f);
        }
        smoothEdges(raw, mask, grid);
        return compact;
    }

    /**
     * Stores value at position size and marks it visited only the first time it is seen, returning
     * the new size; repeats leave both untouched. The queue must have room, which the sizing in
     * computeShoreHeights provides.
     */
    public static int appendUnvisited(int value, boolean[] visited, int[] queue, int size) {
        if (!visited[value]) {
            visited[value] = true;
            queue[size] = value;
            return size + 1;
        }
        return size;
    }

    /**
     * Runs two weighted-average passes over the listed candidates only, double-buffered through
     * src and tmp, then copies just those indices back into values. A tile weights itself 4 and
     * neighbours 1.15 orthogonally and 0.85 diagonally; an off-grid neighbour contributes the
     * sampleEdgeHeight extrapolation, or the tile's own value when that is NaN, an undrawn
     * neighbour contributes the tile's own value, and a drawn neighbour outside lowerMask is left
     * out.
     */
    public static void smoothValues(
        float[] values,
        boolean[] lowerMask,
        int[] candidates,
        int candidateCount,
        TileGrid grid,
        MapTile[] tiles
    ) {
        if (values.length == 0 || lowerMask.length == 0 || candidateCount <= 0) {
            return;
        }
        float[] src = Arrays.copyOf(values, values.length);
        float[] tmp = new float[values.length];
        // The second pass reads the buffer written by the first, which holds values only at
        // candidate indices, so every index set in lowerMask must appear in candidates;
        // computeLighting builds both in the same loop.
        for (int pass = 0; pass < 2; ++pass) {
            for (int i = 0; i < candidateCount; ++i) {
                int index = candidates[i];
                int row = grid.rowOf[index];
                int col = grid.colOf[index];
                float sum = src[index] * 4.f;
                float weight = 4.f;
                for (int dir = 0; dir < 8; ++dir) {
                    int rr = row + NEIGHBOR_DX[dir];
                    int cc = col + NEIGHBOR_DY[dir];
                    float strength = NEIGHBOR_DX[dir] != 0 && NEIGHBOR_DY[dir] != 0
                        ? 0.85f
                        : 1.15f;
                    if (rr < 0 || cc < 0 || rr >= grid.gridSide || cc >= grid.gridSide) {
                        float inward = sampleEdgeHeight(src, lowerMask, grid.gridSide, row, col, NEIGHBOR_DX[dir], NEIGHBOR_DY[dir]);
                        float value = Float.isNaN(inward) ? src[index] : inward;
                        sum += value * strength;
                        weight += strength;
                        continue;
                    }
                    int neighbor = rr * grid.gridSide + cc;
                    float value;
                    if (!isTileDrawn(tiles, neighbor)) {
                        value = src[index];
                    } else {
                        if (!lowerMask[neighbor]) {
                            continue;
                        }
                        value = src[neighbor];
                    }
                    sum += value * strength;
                    weight += strength;
                }
                // Example: own value 0.5 with four orthogonal masked neighbours at 1.0 and all
                // diagonals excluded gives (2 + 4.6) / 8.6, about 0.767.
                tmp[index] = clamp01(sum / Math.max(1.f, weight));
            }
            float[] swap = tmp;
            tmp = src;
            src = swap;
        }
        for (int i = 0; i < candidateCount; ++i) {
            int index = candidates[i];
            values[index] = src[index];
        }
    }

    /**
     * Touches only tiles on the outer ring of the grid that are set in lowerMask: samples
     * sampleEdgeHeight from a snapshot for each off-grid direction, averages the non-NaN samples
     * with weight 1 orthogonal and 0.85 diagonal, and keeps the larger of that average and the
     * current value. Interior tiles and tiles with no usable sample stay as they are, so this call
     * can only raise values.
     */
    public static void smoothEdges(float[] values, boolean[] lowerMask, TileGrid grid) {
        if (values.length == 0 || lowerMask.length == 0 || grid == null || grid.gridSide <= 0) {
            return;
        }
        float[] src = Arrays.copyOf(values, values.length);
        int last = grid.gridSide - 1;
        for (int row = 0; row <= last; ++row) {
            for (int col = 0; col <= last; ++col) {
                if (row != 0 && row != last && col != 0 && col != last) {
                    continue;
                }
                int index = row * grid.gridSide + col;
                if (index < 0 || index >= values.length || !lowerMask[index]) {
                    continue;
                }
                float sum = 0.f;
                float weight = 0.f;
                for (int dir = 0; dir < 8; ++dir) {
                    int rr = row + NEIGHBOR_DX[dir];
                    int cc = col + NEIGHBOR_DY[dir];
                    if (rr >= 0 && cc >= 0 && rr < grid.gridSide && cc < grid.gridSide) {
                        continue;
                    }
                    float value = sampleEdgeHeight(src, lowerMask, grid.gridSide, row, col, NEIGHBOR_DX[dir], NEIGHBOR_DY[dir]);
                    if (Float.isNaN(value)) {
                        continue;
                    }
                    float strength = NEIGHBOR_DX[dir] != 0 && NEIGHBOR_DY[dir] != 0
                        ? 0.85f
                        : 1.f;
                    sum += value * strength;
                    weight += strength;
                }
                float blend = weight <= 0.f ? Float.NaN : clamp01(sum / weight);
                if (!Float.isNaN(blend)) {
                    values[index] = Math.max(src[index], blend);
                }
            }
        }
    }

    /**
     * Returns per-tile values and per-corner values for the shore candidates together with the
     * coast flags; the three early exits return empty value arrays. The steps are: mark
     * candidates, find seeds next to dry land, search shortest paths from the seeds, extrapolate
     * border distances, turn distance and run lengths into a value, smooth, and spread onto
     * corners. tiles must be non-null, since ensureTileFlags reads its length.
     */
    public static LightingResult computeLighting(TileGrid grid, MapTile[] tiles) {
        // Flags must be current before coastFlags and hasFlagsAny are read; the local reference
        // keeps one array for the whole computation even if the static field is republished.
        ensureTileFlags(grid, tiles);
        boolean[] coastFlags = TileShading.coastFlags;
        if (!hasFlagsAny) {
            return new LightingResult(emptyFloats, emptyFloats, coastFlags, emptyFloatsAlt, emptyFloatsAlt);
        }
        int length = tiles.length;
        float[] smoothTmp = new float[length];
        int[] ids = grid.tileIds;
        int[] attrs = grid.tileAttributes;
        int idLen = Math.min(tiles.length, ids.length);
        int attrLen = attrs == null
            ? 0
            : Math.min(tiles.length, attrs.length);
        if (idLen == 0) {
            return new LightingResult(emptyFloats, emptyFloats, coastFlags, emptyFloatsAlt, emptyFloatsAlt);
        }
        // These static buffers only grow and are shared between calls; ensureLighting runs this
        // method inside the class lock.
        if (scratchLowerMask.length < length) {
            scratchLowerMask = new boolean[length];
        }
        if (scratchLight.length < length) {
            scratchLight = new float[length];
        }
        if (scratchHeights.length < idLen) {
            scratchHeights = new int[idLen];
        }
        boolean[] lowerMask = scratchLowerMask;
        int[] shoreCandidates = scratchHeights;
        float[] lowerHeights = scratchLight;
        java.util.Arrays.fill(lowerMask, 0, tiles.length, false);
        // Every slot, including any past tiles.length, starts at positive infinity, meaning not
        // reached by the distance search.
        java.util.Arrays.fill(lowerHeights, Float.POSITIVE_INFINITY);
        int shoreCount = 0;
        // A drawn tile becomes a shore candidate when its id is a bank or river id, or when it has
        // a bank attribute or a coast flag; candidates are set in lowerMask and listed in
        // shoreCandidates in ascending index order.
        for (int index = 0; index < idLen; ++index) {
            if (!isTileDrawn(tiles, index)) {
                continue;
            }
            int id = ids[index];
            boolean isRiver = isBankTileId(id) || isRiverId(id);
            boolean treatAsEdge = index < attrLen
                && (isBankId(attrs[index]) || index < coastFlags.length && coastFlags[index]);
            if (!isRiver && !treatAsEdge) {
                continue;
            }
            lowerMask[index] = true;
            shoreCandidates[shoreCount++] = index;
        }
        if (shoreCount == 0) {
            return new LightingResult(emptyFloats, emptyFloats, coastFlags, emptyFloatsAlt, emptyFloatsAlt);
        }
        // Initial heap capacity is 16 or an eighth of the candidates, whichever is larger; e.g.
        // 400 candidates give 50.
        int seedReserve = Math.max(16, shoreCount / 8);
        FloatIndexHeap heap = new FloatIndexHeap();
        heap.indices = new int[Math.max(1, seedReserve)];
        heap.costs = new float[Math.max(1, seedReserve)];
        boolean hasAnySeed = false;
        for (int i = 0; i < shoreCount; ++i) {
            int index = shoreCandidates[i];
            if (!lowerMask[index]) {
                continue;
            }
            int row = grid.rowOf[index];
            int col = grid.colOf[index];
            boolean isSeed = false;
            // A candidate becomes a seed when an orthogonal neighbour is drawn dry land.
            for (int dir = 0; dir < 8; ++dir) {
                if (NEIGHBOR_DX[dir] != 0 && NEIGHBOR_DY[dir] != 0) {
                    continue;
                }
                int rr = row + NEIGHBOR_DX[dir];
                int cc = col + NEIGHBOR_DY[dir];
                if (rr < 0 || cc < 0 || rr >= grid.gridSide || cc >= grid.gridSide) {
                    continue;
                }
                int neighbor = rr * grid.gridSide + cc;
                if (!isTileDrawn(tiles, neighbor)) {
                    continue;
                }
                int[] neighborIds = grid.tileIds;
                if (neighborIds != null && neighbor >= 0 && neighbor < tiles.length && neighbor < neighborIds.length
                    && isTileDrawn(tiles, neighbor)) {
                    int neighborId = grid.tileIds[neighbor];
                    // Water-like neighbours never make a seed: a bank or river id, a bank
                    // attribute, or a tile at height 0 or below with a lower-layer bitmap and a
                    // positive non-bank lower-layer attribute. Any other drawn in-grid orthogonal
                    // neighbour does.
                    if (isBankTileId(neighborId) || isRiverId(neighborId) || isBridgeAt(neighbor, grid)) {
                        continue;
                    }
                    if (tiles[neighbor].hasSomeLowerLayerBitmap && getTileHeight(grid, tiles, neighbor) <= 0) {
                        int[] neighborAttrs = grid.tileAttributes;
                        if (neighborAttrs != null && neighbor >= 0 && neighbor < neighborAttrs.length) {
                            int attr = neighborAttrs[neighbor];
                            if (attr > 0 && !isBankId(attr) && isLowerLayerId(attr)) {
                                continue;
                            }
                        }
                    }
                }
                isSeed = true;
                break;
            }
            if (!isSeed) {
                continue;
            }
            // Seeds start at distance 0 and go onto the heap.
            lowerHeights[index] = 0.f;
            heap.push(index, 0.f);
            hasAnySeed = true;
        }
        // With no seed every candidate gets the value 1 and skips the distance search, but still
        // goes through smoothing and corner spreading.
        if (!hasAnySeed) {
            for (int i = 0; i < shoreCount; ++i) {
                int index = shoreCandidates[i];
                smoothTmp[index] = 1.f;
            }
            smoothValues(smoothTmp, lowerMask, shoreCandidates, shoreCount, grid, tiles);
            smoothEdges(smoothTmp, lowerMask, grid);
            // computeShoreHeights rewrites its raw argument, so a copy is passed and smoothTmp
            // keeps the per-tile result.
            float[] normal = Arrays.copyOf(smoothTmp, length);
            float[] shoreHeights = computeShoreHeights(normal, lowerMask, shoreCandidates, shoreCount, grid, tiles);
            return new LightingResult(smoothTmp, smoothTmp, coastFlags, shoreHeights, shoreHeights);
        }
        // Shortest-path distances from the seeds through the candidate tiles.
        while (heap.size != 0) {
            // The heap is popped by hand: the root is taken, the size drops by one, and the former
            // last entry is sifted down from the root by moving the smaller child up until the
            // entry fits.
            int[] heapIndices = (int[]) heap.indices;
            float[] heapCosts = (float[]) heap.costs;
            int lightIdx = heapIndices[0];
            float lightHeight = heapCosts[0];
            --heap.size;
            int last = heap.size;
            if (last > 0) {
                int lastIdx = heapIndices[last];
                float lastHeight = heapCosts[last];
                int hole = 0;
                while (true) {
                    int child = (hole << 1) + 1;
                    if (child >= last) {
                        break;
                    }
                    if (child + 1 < last && heapCosts[child + 1] < heapCosts[child]) {
                        ++child;
                    }
                    if (lastHeight <= heapCosts[child]) {
                        break;
                    }
                    heapIndices[hole] = heapIndices[child];
                    heapCosts[hole] = heapCosts[child];
                    hole = child;
                }
                heapIndices[hole] = lastIdx;
                heapCosts[hole] = lastHeight;
            }
            // A tile can be pushed several times as its distance improves; only the entry matching
            // the currently recorded distance is expanded, and older entries are dropped here.
            if (lightHeight != lowerHeights[lightIdx]) {
                continue;
            }
            int row = grid.rowOf[lightIdx];
            int col = grid.colOf[lightIdx];
            // Relaxes all eight neighbours that are candidates. Step costs are 71.55 for
            // orthogonal steps, 64 for the diagonals whose two offsets are equal, (-1,-1) and
            // (1,1), and 128 for the other two diagonals; e.g. a tile two orthogonal steps from a
            // seed gets 143.1.
            for (int dir = 0; dir < 8; ++dir) {
                int rr = row + NEIGHBOR_DX[dir];
                int cc = col + NEIGHBOR_DY[dir];
                if (rr < 0 || cc < 0 || rr >= grid.gridSide || cc >= grid.gridSide) {
                    continue;
                }
                int next = rr * grid.gridSide + cc;
                if (!lowerMask[next]) {
                    continue;
                }
                float step = NEIGHBOR_DX[dir] == 0 || NEIGHBOR_DY[dir] == 0
                    ? 71.55f
                    : NEIGHBOR_DX[dir] == NEIGHBOR_DY[dir]
                        ? 64.f
                        : 128.f;
                float candidate = lightHeight + step;
                if (candidate >= lowerHeights[next]) {
                    continue;
                }
                lowerHeights[next] = candidate;
                heap.push(next, candidate);
            }
        }
        // Extrapolate the distances of border tiles from the tiles just inside the map.
        if (lowerHeights.length != 0 && lowerMask.length != 0 && grid.gridSide > 0) {
            // Reads from a snapshot so updated border tiles do not feed each other. Only finite
            // inner values are used and negatives become 0; a finite current distance can only
            // grow, while an unreached border tile takes the extrapolation outright. Example:
            // inner 143.1 and deep 71.55 extrapolate to 214.65.
            float[] src = Arrays.copyOf(lowerHeights, lowerHeights.length);
            int lastCell = grid.gridSide - 1;
            for (int row = 0; row <= lastCell; ++row) {
                for (int col = 0; col <= lastCell; ++col) {
                    if (row != 0 && row != lastCell && col != 0 && col != lastCell) {
                        continue;
                    }
                    int side = grid.gridSide;
                    int index = row * side + col;
                    if (index < 0 || index >= lowerHeights.length || !lowerMask[index]) {
                        continue;
                    }
                    float weight = 0.f;
                    float sum = 0.f;
                    for (int dir = 0; dir < 8; ++dir) {
                        int rr = row + NEIGHBOR_DX[dir];
                        int cc = col + NEIGHBOR_DY[dir];
                        if (rr >= 0 && cc >= 0 && rr < side && cc < side) {
                            continue;
                        }
                        float extrap = Float.NaN;
                        int interiorRow = row - NEIGHBOR_DX[dir];
                        int interiorCol = col - NEIGHBOR_DY[dir];
                        if (isInBounds(interiorRow, interiorCol, side)) {
                            int interiorIndex = interiorRow * side + interiorCol;
                            if (interiorIndex >= 0 && interiorIndex < src.length && lowerMask[interiorIndex]) {
                                float inner = src[interiorIndex];
                                if (Float.isFinite(inner)) {
                                    extrap = Math.max(0.f, inner);
                                    int deepRow = row - NEIGHBOR_DX[dir] * 2;
                                    int deepCol = col - NEIGHBOR_DY[dir] * 2;
                                    if (isInBounds(deepRow, deepCol, side)) {
                                        int deepIndex = deepRow * side + deepCol;
                                        if (deepIndex >= 0 && deepIndex < src.length && lowerMask[deepIndex]
                                            && Float.isFinite(src[deepIndex])) {
                                            extrap = Math.max(0.f, inner - src[deepIndex] + inner);
                                        }
                                    }
                                }
                            }
                        }
                        if (Float.isNaN(extrap)) {
                            continue;
                        }
                        float strength = NEIGHBOR_DX[dir] != 0 && NEIGHBOR_DY[dir] != 0
                            ? 0.85f
                            : 1.f;
                        weight += strength;
                        sum += extrap * strength;
                    }
                    float target = weight <= 0.f ? Float.NaN : sum / weight;
                    if (!Float.isNaN(target)) {
                        float current = src[index];
                        if (Float.isFinite(current)) {
                            target = Math.max(current, target);
                        }
                        lowerHeights[index] = target;
                    }
                }
            }
        }
        // Turns each candidate's path distance into a value, using the lengths of candidate runs
        // through the tile along four lines.
        for (int i = 0; i < shoreCount; ++i) {
            int index = shoreCandidates[i];
            float distanceValue = lowerHeights[index];
            HeightPair normalDistances;
            // The pair (12, 0) is the fallback when the tile is not in the mask or no line gives a
            // length.
            if (index < 0 || index >= lowerMask.length || !lowerMask[index]) {
                normalDistances = new HeightPair(12.f, 0f);
            } else {
                int row = grid.rowOf[index];
                int col = grid.colOf[index];
                float a1 = Float.POSITIVE_INFINITY;
                float b1 = 0f;
                float a2 = Float.POSITIVE_INFINITY;
                float b2 = 0f;
                // For each line the runs on both sides give an axis length and a cross value: both
                // ends at the border give 33 and 16.5, one end at the border doubles the longer
                // run, and two blocked ends add the runs. Example: runs of 2 and 3, both blocked,
                // give 6 and 2.5; a run of 4 reaching the border with a blocked run of 1 gives 9
                // and 4.5.
                for (int quad = 0; quad < 4; ++quad) {
                    int dr = QUAD_DX[quad];
                    int dc = QUAD_DY[quad];
                    RunScan first = countRun(grid, tiles, lowerMask, row, col, dr, dc);
                    RunScan second = countRun(grid, tiles, lowerMask, row, col, -dr, -dc);
                    float axis;
                    float crossCoast;
                    if (first.reachedBorder && second.reachedBorder) {
                        axis = 33.f;
                        crossCoast = 16.5f;
                    } else if (first.reachedBorder != second.reachedBorder) {
                        axis = 1.f + Math.max(first.length, second.length) * 2.f;
                        crossCoast = (float) Math.max(first.length, second.length) + 0.5f;
                    } else {
                        axis = 1.f + (float) first.length + (float) second.length;
                        crossCoast = (float) Math.min(first.length, second.length) + 0.5f;
                    }
                    // Keeps the shortest and second-shortest axis with their cross values; an axis
                    // equal to the shortest goes into the second slot.
                    if (axis < a1) {
                        a2 = a1;
                        b2 = b1;
                        a1 = axis;
                        b1 = crossCoast;
                    } else if (axis < a2) {
                        a2 = axis;
                        b2 = crossCoast;
                    }
                }
                // The second-shortest line is preferred over the shortest when it exists.
                if (a2 < Float.POSITIVE_INFINITY) {
                    normalDistances = new HeightPair(a2, b2);
                } else if (a1 < Float.POSITIVE_INFINITY) {
                    normalDistances = new HeightPair(a1, b1);
                } else {
                    normalDistances = new HeightPair(12.f, 0f);
                }
            }
            // smoothStep gets t clamped to 0 for spans up to 6 and to 1 for spans of 12 or more;
            // crossPct compares the depth with half the span. Example: span 6 and depth 2.5 give
            // band 3, crossPct (2.5 - 0.5) / (3 - 0.5) = 0.8, and deep = 2 * 71.55 = 143.1, the
            // cost of two orthogonal steps.
            float span = normalDistances.span;
            float nearNormal = 1.f - smoothStep(6.f, 12.f, span);
            float normalDistance = normalDistances.depth;
            float rawScale = Interpolation.lerp(85860.f, 2575.8f, nearNormal);
            float crossBand = Math.max(0.5f, span * 0.5f);
            float crossPct = clamp01(Math.max(0f, normalDistance - 0.5f) / Math.max(0.0001f, crossBand - 0.5f));
            float deep = Math.max(0.f, normalDistance - 0.5f) * 71.55f;
            float mixFactor = smoothStep(0.16f, 0.92f, crossPct) * nearNormal;
            // width blends the path distance toward the larger of itself and the cross-based deep
            // value by mixFactor; an infinite width gives the value 1 directly.
            float width = Interpolation.lerp(distanceValue, Math.max(distanceValue, deep), mixFactor);
            float scale;
            if (Float.isInfinite(width)) {
                scale = 1.f;
            } else {
                // Otherwise width is divided by a scale of at least 1, raised to the power 0.38
                // and multiplied by 2.2, then squashed by n / (n + 1) into [0,1), so n = 1 gives
                // 0.5. The highlight term dims tiles with a small crossPct and is blended in by
                // nearNormal.
                float norm = Math.max(0f, width / Math.max(1.f, rawScale));
                norm = (float) Math.pow(Math.max(0.f, norm * Interpolation.lerp(1.f, 0.72f, nearNormal)), 0.38f) * 2.2f;
                float crowned = clamp01(norm / (norm + 1.f));
                float highlight = (1.f - smoothStep(0.f, 0.42f, crossPct)) * 0.34f;
                scale = Interpolation.lerp(crowned, crowned * (1.f - highlight * smoothStep(0.24f, 0.8f, crowned)), nearNormal);
            }
            smoothTmp[index] = scale;
        }
        // Smoothing and corner spreading run the same way as in the no-seed branch.
        smoothValues(smoothTmp, lowerMask, shoreCandidates, shoreCount, grid, tiles);
        smoothEdges(smoothTmp, lowerMask, grid);
        float[] normalExtended = Arrays.copyOf(smoothTmp, length);
        float[] shoreHeights = computeShoreHeights(normalExtended, lowerMask, shoreCandidates, shoreCount, grid, tiles);
        return new LightingResult(smoothTmp, smoothTmp, coastFlags, shoreHeights, shoreHeights);
    }

    /**
     * Returns the cached per-tile lighting array, rebuilding it first if the grid or tile array
     * changed; the static array itself is returned, and it is empty when no tile carries a flag.
     */
    public static float[] getLightHeights(TileGrid grid, MapTile[] tiles) {
        if (grid == null || tiles == null || tiles.length == 0 || grid.tileIds == null) {
            return emptyFloats;
        }
        ensureLighting(grid, tiles);
        return lightValues;
    }

    /**
     * Double-checked cache: the unlocked test skips locking when grid, tiles and mask length
     * already match, and the test is repeated inside the lock before computeLowerLayerMask runs.
     * The final length check returns an empty array rather than a mask sized for other tiles.
     */
    public static boolean[] getLowerLayerMask(TileGrid grid, MapTile[] tiles) {
        if (grid == null || tiles == null || tiles.length == 0 || grid.tileAttributes == null) {
            return emptyBooleans;
        }
        if (cachedLowerGrid != grid || cachedLowerTiles != tiles || lowerLayerMask.length != tiles.length) {
            synchronized (TileShading.class) {
                if (cachedLowerGrid != grid || cachedLowerTiles != tiles || lowerLayerMask.length != tiles.length) {
                    boolean[] mask = computeLowerLayerMask(grid, tiles);
                    cachedLowerGrid = grid;
                    cachedLowerTiles = tiles;
                    lowerLayerMask = mask;
                }
            }
        }
        boolean[] mask = lowerLayerMask;
        return mask.length == tiles.length ? mask : emptyBooleans;
    }

    /**
     * Prefers grid.tileHeights when it covers the index, then the tile's heightLevel, otherwise 0,
     * so null grids, null tiles and out-of-range indices all read as height 0.
     */
    public static int getTileHeight(TileGrid grid, MapTile[] tiles, int index) {
        return grid != null && grid.tileHeights != null && index >= 0 && index < grid.tileHeights.length
            ? grid.tileHeights[index]
            : tiles != null && index >= 0 && index < tiles.length ? tiles[index] != null ? tiles[index].heightLevel : 0
            : 0;
    }

    /**
     * True when some drawn in-grid neighbour lies strictly below level and is a river-edge
     * candidate or has a bank attribute; neighbours at or above level are ignored.
     */
    public static boolean hasHigherNeighbor(TileGrid grid, MapTile[] tiles, int index, int level) {
        if (!hasTileCoords(grid, tiles, index)) {
            return false;
        }
        int r = grid.rowOf[index];
        int c = grid.colOf[index];
        for (int i = 0; i < 8; ++i) {
            int rr = r + NEIGHBOR_DX[i];
            int cc = c + NEIGHBOR_DY[i];
            if (rr < 0 || cc < 0 || rr >= grid.gridSide || cc >= grid.gridSide) {
                continue;
            }
            int neighbor = rr * grid.gridSide + cc;
            if (!isTileDrawn(tiles, neighbor) || getTileHeight(grid, tiles, neighbor) >= level) {
                continue;
            }
            if (isRiverEdgeCandidate(grid, tiles, neighbor) || isBridgeAt(neighbor, grid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Guards every array that the neighbour scans index, so callers can read rowOf and colOf at
     * index without further checks.
     */
    public static boolean hasTileCoords(TileGrid grid, MapTile[] tiles, int index) {
        return grid != null
            && tiles != null
            && grid.rowOf != null
            && grid.colOf != null
            && index >= 0
            && index < tiles.length
            && index < grid.rowOf.length
            && index < grid.colOf.length;
    }

    /**
     * Out-of-range indices read as not drawn instead of throwing, which lets neighbour scans pass
     * any computed index.
     */
    public static boolean isTileDrawn(MapTile[] tiles, int index) {
        return index >= 0 && index < tiles.length && tiles[index] != null && !tiles[index].dontDrawTile_ever;
    }

    /**
     * Looks only at drawn neighbours at exactly level: returns false as soon as one is neither a
     * river-edge candidate nor has a bank attribute, and true only if at least one such neighbour
     * was found and all passed. A tile with no neighbour at that level gives false.
     */
    public static boolean isSurroundedAtLevel(TileGrid grid, MapTile[] tiles, int index, int level) {
        if (!hasTileCoords(grid, tiles, index)) {
            return false;
        }
        int r = grid.rowOf[index];
        int c = grid.colOf[index];
        boolean foundDrawnNeighbor = false;
        for (int i = 0; i < 8; ++i) {
            int rr = r + NEIGHBOR_DX[i];
            int cc = c + NEIGHBOR_DY[i];
            if (rr < 0 || cc < 0 || rr >= grid.gridSide || cc >= grid.gridSide) {
                continue;
            }
            int neighbor = rr * grid.gridSide + cc;
            if (!isTileDrawn(tiles, neighbor)) {
                continue;
            }
            if (getTileHeight(grid, tiles, neighbor) != level) {
                continue;
            }
            if (!isRiverEdgeCandidate(grid, tiles, neighbor) && !isBridgeAt(neighbor, grid)) {
                return false;
            }
            foundDrawnNeighbor = true;
        }
        return foundDrawnNeighbor;
    }

    /**
     * Three independent rules, any one of which is enough: a bank id with a bank attribute; a tile
     * above height 0 whose positive attribute is a non-bank lower-layer id; or a tile above height
     * 0 with a river id whose attribute is in the bridge table. Each rule range-checks its own
     * arrays, so null inputs give false.
     */
    public static boolean isBridgeTile(TileGrid grid, MapTile[] tiles, int index) {
        if (grid != null
            && grid.tileAttributes != null
            && grid.tileIds != null
            && index >= 0
            && index < grid.tileIds.length
            && index < grid.tileAttributes.length
            && isBankTileId(grid.tileIds[index])
            && isBankId(grid.tileAttributes[index])) {
            return true;
        }
        if (grid != null
            && grid.tileAttributes != null
            && tiles != null
            && index >= 0
            && index < tiles.length
            && index < grid.tileAttributes.length
            && getTileHeight(grid, tiles, index) > 0
            && grid.tileAttributes[index] > 0
            && !isBankId(grid.tileAttributes[index])
            && isLowerLayerId(grid.tileAttributes[index])) {
            return true;
        }
        boolean canCheck = grid != null
            && grid.tileAttributes != null
            && grid.tileIds != null
            && tiles != null
            && index >= 0
            && index < tiles.length
            && index < grid.tileIds.length
            && index < grid.tileAttributes.length
            && getTileHeight(grid, tiles, index) > 0
            && isRiverId(grid.tileIds[index]);
        return canCheck && isBridgeId(grid.tileAttributes[index]);
    }

    /**
     * True for a tile above height 0 that is water, river edge, a bank id or has a bank attribute,
     * is not a bridge tile, has a qualifying neighbour below its level, and is not surrounded at
     * its own level only by qualifying neighbours.
     */
    public static boolean isCoastal(TileGrid grid, MapTile[] tiles, int index) {
        if (isBridgeTile(grid, tiles, index)) {
            return false;
        }
        if (!hasTileCoords(grid, tiles, index)) {
            return false;
        }
        MapTile tile = tiles[index];
        int level = getTileHeight(grid, tiles, index);
        if (tile == null || level <= 0) {
            return false;
        }
        if (!tile.isWaterTile && !tile.isRiverEdgeTile && !isBankTileId(grid.tileIds[index]) && !isBridgeAt(index, grid)) {
            return false;
        }
        return hasHigherNeighbor(grid, tiles, index, level) && !isSurroundedAtLevel(grid, tiles, index, level);
    }

    /**
     * True only for a water tile above height 0, not a bridge tile, whose tileKinds entry lies in
     * 24 to 26; every other kind, including 18 to 23, and any missing data give false.
     */
    public static boolean isDeepWater(TileGrid grid, MapTile[] tiles, int index) {
        if (isBridgeTile(grid, tiles, index)) {
            return false;
        }
        if (grid != null) {
            int[] kinds = grid.tileKinds;
            if (tiles != null && kinds != null && index >= 0 && index < tiles.length && index < kinds.length) {
                MapTile tile = tiles[index];
                if (tile != null && getTileHeight(grid, tiles, index) > 0 && tile.isWaterTile) {
                    int kind = kinds[index];
                    if (kind >= 18 && kind <= 23) {
                        return false;
                    }
                    if (kind >= 24 && kind <= 26) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Computes four per-tile flag arrays in one pass over the ids. bridge marks bank-id tiles that
     * need no lower-layer draw and are bridge tiles or neither coastal nor deep water; river marks
     * tiles with a bank attribute under the same coastal and deep-water test; coast marks tiles at
     * height 0 or below with a lower-layer bitmap and a positive non-bank lower-layer attribute;
     * edge is their union. It also lists drawn on-screen tiles with a bridge flag, bank attribute
     * or coast flag.
     */
    public static TileFlags buildTileFlags(TileGrid grid, MapTile[] tiles) {
        if (grid == null || tiles == null || tiles.length == 0 || grid.tileIds == null) {
            return new TileFlags(emptyBooleans, emptyBooleans, emptyBooleans, emptyBooleans, false, false, 0, new int[0]);
        }
        int length = tiles.length;
        int[] ids = grid.tileIds;
        int[] attrs = grid.tileAttributes;
        int[] heights = grid.tileHeights;
        int idLen = Math.min(length, ids.length);
        int attrLen = attrs == null
            ? 0
            : Math.min(length, attrs.length);
        if (idLen <= 0 && attrLen <= 0) {
            return new TileFlags(new boolean[length], new boolean[length], new boolean[length], new boolean[length], false, false, 0, new int[0]);
        }
        boolean[] bridge = new boolean[length];
        boolean[] river = new boolean[length];
        boolean[] coast = new boolean[length];
        boolean[] edge = new boolean[length];
        boolean hasFlags = false;
        boolean hasEdge = false;
        // The index list and its seen flags are allocated only when the first edge tile appears;
        // edgeSeen keeps a tile listed once even when several rules match it.
        int[] edgeIndices = null;
        boolean[] edgeSeen = null;
        int edgeCount = 0;
        for (int index = 0; index < idLen; ++index) {
            MapTile tile = tiles[index];
            boolean drawn = tile != null && !tile.dontDrawTile_ever;
            int id = ids[index];
            // hasFlags, which gates computeLighting, depends only on drawn tiles with a bank or
            // river id.
            if (drawn && (isBankTileId(id) || isRiverId(id))) {
                hasEdge = true;
                hasFlags = true;
            }
            if (tile != null && isBankTileId(id)) {
                boolean bankEdge;
                if (isBankTileId(ids[index]) && !needsLowerLayerDraw(grid, tiles, index)) {
                    if (isBridgeTile(grid, tiles, index)) {
                        bankEdge = true;
                    } else if (!isCoastal(grid, tiles, index) && !isDeepWater(grid, tiles, index)) {
                        bankEdge = !isCoastal(grid, tiles, index);
                    } else {
                        bankEdge = false;
                    }
                } else {
                    bankEdge = false;
                }
                bridge[index] = bankEdge;
                if (bankEdge && (!tile.isOffscreenTile && !tile.dontDrawTile_ever)) {
                    if (edgeIndices == null) {
                        edgeIndices = new int[length];
                        edgeSeen = new boolean[length];
                    }
                    if (!edgeSeen[index]) {
                        edgeSeen[index] = true;
                        edgeIndices[edgeCount++] = index;
                    }
                }
            }
            // Tiles past the end of the attribute array can only carry the bridge flag.
            if (index >= attrLen) {
                edge[index] = bridge[index];
                continue;
            }
            int id2 = attrs[index];
            boolean river2 = isBankId(id2);
            if (tile != null && river2) {
                river[index] = isBridgeAt(index, grid)
                    && (isBridgeTile(grid, tiles, index) || !isCoastal(grid, tiles, index) && !isDeepWater(grid, tiles, index));
            }
            if (river2 && tile != null && !tile.isOffscreenTile && !tile.dontDrawTile_ever) {
                if (edgeIndices == null) {
                    edgeIndices = new int[length];
                    edgeSeen = new boolean[length];
                }
                if (!edgeSeen[index]) {
                    edgeSeen[index] = true;
                    edgeIndices[edgeCount++] = index;
                }
            }
            // Height comes from grid.tileHeights when it covers the index, otherwise from the
            // tile.
            boolean river4 = tile != null && tile.hasSomeLowerLayerBitmap
                && (heights != null && index < heights.length ? heights[index] : tile.heightLevel) <= 0
                && id2 > 0 && !isBankId(id2) && isLowerLayerId(id2);
            coast[index] = river4;
            edge[index] = bridge[index] || river[index] || river4;
            if (river4 && (!tile.isOffscreenTile && !tile.dontDrawTile_ever)) {
                if (edgeIndices == null) {
                    edgeIndices = new int[length];
                    edgeSeen = new boolean[length];
                }
                if (!edgeSeen[index]) {
                    edgeSeen[index] = true;
                    edgeIndices[edgeCount++] = index;
                }
            }
            if (drawn && (river2 || river4)) {
                hasEdge = true;
            }
        }
        // Trimmed copy in the order tiles were met, which is ascending index.
        int[] finalIndices = edgeCount == 0
            ? new int[0]
            : java.util.Arrays.copyOf(edgeIndices, edgeCount);
        return new TileFlags(bridge, river, coast, edge, hasFlags, hasEdge, edgeCount, finalIndices);
    }

    /**
     * Rebuilds the flag fields when the grid or tile array identity changed or any flag array
     * length no longer matches tiles.length, testing once without and once with the class lock;
     * the volatile fields are then assigned one after another, keys first. tiles must be non-null.
     */
    public static void ensureTileFlags(TileGrid grid, MapTile[] tiles) {
        if (flagsGrid != grid || flagsTiles != tiles || bridgeFlags.length != tiles.length || riverFlags.length != tiles.length || coastFlags.length != tiles.length || edgeFlags.length != tiles.length) {
            synchronized (TileShading.class) {
                if (flagsGrid != grid || flagsTiles != tiles || bridgeFlags.length != tiles.length || riverFlags.length != tiles.length || coastFlags.length != tiles.length || edgeFlags.length != tiles.length) {
                    TileFlags flags = buildTileFlags(grid, tiles);
                    flagsGrid = grid;
                    flagsTiles = tiles;
                    bridgeFlags = flags.bridgeFlags;
                    riverFlags = flags.riverFlags;
                    coastFlags = flags.coastFlags;
                    edgeFlags = flags.edgeFlags;
                    hasFlagsAny = flags.hasFlags;
                    flagCount = flags.count;
                    flagIndices = flags.indices;
                }
            }
        }
    }

    /**
     * Expected sizes follow the flags: with no flag both the per-tile and the corner arrays must
     * be empty, otherwise tiles.length and (side + 1) squared, e.g. side 64 gives 4225 corners.
     * Any size mismatch or a new grid or tile array triggers computeLighting inside the class lock
     * after a second check.
     */
    public static void ensureLighting(TileGrid grid, MapTile[] tiles) {
        ensureTileFlags(grid, tiles);
        int requiredLength = hasFlagsAny ? tiles.length : 0;
        int requiredShore = hasFlagsAny ? (grid.gridSide + 1) * (grid.gridSide + 1) : 0;
        float[] currentLightCopy = lightValuesCopy;
        if (cachedGrid != grid
            || cachedLightTiles != tiles
            || lightValues.length != requiredLength
            || currentLightCopy.length != requiredLength
            || lightMask.length != tiles.length
            || lightHeights.length != requiredShore
            || lightHeightsCopy.length != requiredShore) {
            synchronized (TileShading.class) {
                if (cachedGrid != grid
                    || cachedLightTiles != tiles
                    || lightValues.length != requiredLength
                    || lightValuesCopy.length != requiredLength
                    || lightMask.length != tiles.length
                    || lightHeights.length != requiredShore
                    || lightHeightsCopy.length != requiredShore) {
                    LightingResult lighting = computeLighting(grid, tiles);
                    cachedGrid = grid;
                    cachedLightTiles = tiles;
                    lightValues = lighting.tileValues;
                    lightHeights = lighting.cornerValues;
                    lightValuesCopy = lighting.tileValues;
                    lightHeightsCopy = lighting.cornerValues;
                    lightMask = lighting.coastMask;
                }
            }
        }
    }

    /**
     * Answers from the cached mask when it covers the index; otherwise applies the same rule
     * directly, true for a tile above height 0 with a lower-layer bitmap whose positive attribute
     * is not a bank, bridge or lower-layer id. Invalid arguments give false.
     */
    public static boolean needsLowerLayerDraw(TileGrid grid, MapTile[] tiles, int index) {
        if (grid == null || grid.tileAttributes == null || tiles == null || index < 0 || index >= tiles.length || index >= grid.tileAttributes.length) {
            return false;
        }
        boolean[] mask = getLowerLayerMask(grid, tiles);
        if (index < mask.length) {
            return mask[index];
        }
        return tiles[index] != null && tiles[index].hasSomeLowerLayerBitmap
            && getTileHeight(grid, tiles, index) > 0
            && grid.tileAttributes[index] > 0
            && !isBankId(grid.tileAttributes[index])
            && !isBridgeId(grid.tileAttributes[index])
            && !isLowerLayerId(grid.tileAttributes[index]);
    }

    /**
     * Produces the mask cached by getLowerLayerMask, of length tiles.length, using the rule
     * applied in needsLowerLayerDraw with height taken from grid.tileHeights when it covers the
     * index. Indices past the attribute array stay false, an empty attribute or tile array gives
     * the shared empty array, and grid.tileAttributes must be non-null.
     */
    public static boolean[] computeLowerLayerMask(TileGrid grid, MapTile[] tiles) {
        int[] attrs = grid.tileAttributes;
        int[] heights = grid.tileHeights;
        int length = Math.min(tiles.length, attrs.length);
        if (length <= 0) {
            return emptyBooleans;
        }
        boolean[] mask = new boolean[tiles.length];
        for (int index = 0; index < length; ++index) {
            MapTile tile = tiles[index];
            if (tile == null || !tile.hasSomeLowerLayerBitmap) {
                continue;
            }
            int height = heights != null && index < heights.length ? heights[index] : tile.heightLevel;
            if (height > 0) {
                mask[index] = attrs[index] > 0 && !isBankId(attrs[index]) && !isBridgeId(attrs[index]) && !isLowerLayerId(attrs[index]);
            }
        }
        return mask;
    }
}
