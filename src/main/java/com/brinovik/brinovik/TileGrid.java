package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

public final class TileGrid implements Updatable, Resettable, PresetProvider {
    /**
     * Static, so every TileGrid shares one value; getBiasedHeight adds it on each read and leaves
     * the stored heights untouched, so changing it shifts every biased height read at once.
     */
    public static int heightBias;
    /**
     * Static and shared like heightBias; getBiasedElevation adds it on each read without changing
     * the stored elevations.
     */
    public static int elevationBias;
    /**
     * 3x3 masks laid out row-major, indices 0 to 2 the top row, 3 to 5 the middle and 6 to 8 the
     * bottom, the same layout the neighbour-mask methods build; each of these four has set bits
     * only in the bottom row. The outer array is final but its elements can still be written.
     */
    public static final int[][] bottomRowPatterns = {{0, 0, 0, 0, 0, 0, 0, 1, 1}, {0, 0, 0, 0, 0, 0, 1, 1, 0},
            {0, 0, 0, 0, 0, 0, 1, 1, 1}, {0, 0, 0, 0, 0, 0, 0, 1, 0}};
    /**
     * Same 3x3 row-major layout as bottomRowPatterns, with every set bit in indices 0 to 2, the
     * top row.
     */
    public static final int[][] topRowPatterns = {{0, 1, 1, 0, 0, 0, 0, 0, 0}, {1, 1, 0, 0, 0, 0, 0, 0, 0},
            {1, 1, 1, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * One MapTile per cell, not created by the constructor, so it is null until assigned; every
     * method that reads it needs it in place first, and of those only isShallowWater checks it for
     * null.
     */
    public MapTile[] tiles;
    /**
     * Building slots reached through MapTile.iOfbuildingHere; the constructor allocates 200 empty
     * slots. Some lookups check the slot for null or the index for -1 while others read building
     * fields directly, so a tile flagged hasBuilding needs a valid index and a filled slot for
     * those.
     */
    public Building[] buildings;
    /**
     * Each per-cell boolean array from here on has cellCount entries, uses the same flat index as
     * every other per-cell array and starts all false; occupiedCells feeds isOccupied and
     * getNeighborMask.
     */
    public final boolean[] occupiedCells;
    /**
     * Read through isMarked, which range-checks the index, and treated like a wall when
     * getNeighborMask builds its mask.
     */
    public final boolean[] markedCells;
    /**
     * Cells set here skip the back-node, building and shallow-water steps of rebuildNodes.
     */
    public final boolean[] blockedCells;
    public final boolean[] flagA;
    public final boolean[] flagB;
    public final boolean[] flagE;
    public final boolean[] flagF;
    /**
     * Per-cell marks written by initNodes: a cell is marked by storing its own row and col here,
     * and rebuildNodes copies any non-zero row or col from here into nodes.
     */
    public final Node[] backNodes;
    /**
     * The working pathfinding nodes; after rebuildNodes each one is locked exactly when its row
     * and col equal the coordinates of its own cell.
     */
    public final Node[] nodes;
    /**
     * Raw ArrayList refilled by rebuildNodes with one new Node per cell whose building has
     * hasIncreasedCostToTravelOver, blocked cells included.
     */
    public final ArrayList costlyNodes;
    public final int flowFieldCount;
    /**
     * One slot per flow field, created empty; updateFlowBounds skips null slots, so slots may stay
     * unfilled.
     */
    public final FlowField[] flowFields;
    /**
     * Per-cell elevation, read raw by getElevation, with elevationBias by getBiasedElevation,
     * minus moveCost by getElevationDelta, and passed to the sprite lookups and into
     * updateFlowBounds.
     */
    public final int[] elevations;
    /**
     * Per-cell height, read raw by getHeight, with heightBias by getBiasedHeight, and used by the
     * sprite lookups and for flow-field height bounds.
     */
    public final int[] heights;
    /**
     * Non-final so it can be swapped for another array; advanceGeneration reads gridSide *
     * gridSide entries from it and multiplies each by 64 into moveCost, and initNodes treats a
     * non-zero entry under a water id as raised.
     */
    public int[] tileHeights;
    /**
     * Tower and wall sprites built with fixed offsets in the constructor; all eight stay null on a
     * headless grid, and getTowerSpriteAt and getWallSpriteAt call them without a null check, so
     * those lookups need a grid built with headless false.
     */
    public final OffsetSprite towerSprites0;
    public final OffsetSprite towerSprites1;
    public final OffsetSprite towerSprites2;
    public final OffsetSprite towerSprites3;
    public final OffsetSprite wallSprites0;
    public final OffsetSprite wallSprites1;
    public final OffsetSprite wallSprites2;
    public final OffsetSprite wallSprites3;
    /**
     * Per-cell kind; values 14 to 17 select a tower sprite in getTowerSpriteAt and pass
     * isTileKindInRange.
     */
    public final int[] tileKinds;
    /**
     * Per-cell attribute value written by setTileValue when its isTileId argument is false.
     */
    public final int[] tileAttributes;
    /**
     * Per-cell tile ids compared against the PresetProvider id lists by the passability, water,
     * slope and variant checks; written through setTileValue.
     */
    public final int[] tileIds;
    /**
     * Starts at 1 and is bumped by advanceGeneration, which jumps over 0 when the counter wraps,
     * so it never holds 0 after construction.
     */
    public int generation;
    /**
     * Reverse of toIndex, filled once by the constructor: with gridSide 10, index 37 has rowOf 3
     * and colOf 7.
     */
    public final int[] colOf;
    public final int[] rowOf;
    /**
     * Terrain costs indexed [row][col] and kept by reference; rebuildNodes reads each cell's own
     * entry when it creates a node, while initNodes passes entry [0][0] to every node it creates.
     */
    public final int[][] terrainCosts;
    /**
     * Seeded from the low 32 bits of System.nanoTime, so the choices pickVariant makes differ from
     * one run to the next.
     */
    public final FastRand random;
    public final boolean[] flagT;
    /**
     * Set to 6 by the constructor; isInInnerArea compares rows and columns against a literal 6
     * rather than reading this field.
     */
    public final int borderSize;
    /**
     * Null until the first advanceGeneration; updateFlowBounds returns early while it is null, but
     * getElevationDelta indexes it directly.
     */
    public int[] moveCost;
    public int gridSide;
    /**
     * Fixed at gridSide squared during construction; it sizes every per-cell array and is the
     * upper limit isInBounds tests against.
     */
    public final int cellCount;
    public final int sizeHint;
    public int tileCount;
    public ArrayList pendingList;
    /**
     * The caller's array, stored by reference rather than copied.
     */
    public final int[] extraCosts;
    /**
     * typeGrid, candidateGrid, scratchGridA, scratchGridB and costGrid are [row][col] grids that
     * start as a two-row, one-column placeholder; they must be replaced by grids of at least
     * gridSide rows and columns before getType, setType, getCost, setCost or initNodes touch any
     * cell other than (0, 0) or (1, 0).
     */
    public int[][] typeGrid;
    public int[][] candidateGrid;
    public int[][] scratchGridA;
    public int[][] scratchGridB;
    public int[][] costGrid;
    /**
     * Spare per-cell int buffers, each with cellCount entries.
     */
    public final int[] scratchA;
    public final int[] scratchB;

    /**
     * Sizes every per-cell array from gridSide and fills the row and column lookups; the tiles
     * array, the building slots and the [row][col] grids are supplied afterwards. When headless is
     * true all eight bitmaps are ignored and no sprite is built. The tower bitmaps arrive in the
     * order 1, 2, 3 and then 0.
     */
    public TileGrid(boolean headless, int[][] terrainCosts, int gridSide, int flowFieldCount, int sizeHint, Bitmap wallBitmap0, Bitmap wallBitmap1, Bitmap wallBitmap2, Bitmap wallBitmap3, Bitmap towerBitmap1, Bitmap towerBitmap2, Bitmap towerBitmap3, Bitmap towerBitmap0, int[] extraCosts) {
        this.random = new FastRand((int)System.nanoTime());
        this.costlyNodes = new ArrayList();
        this.buildings = new Building[200];
        this.generation = 1;
        this.pendingList = new ArrayList();
        this.candidateGrid = new int[][]{{0}, {0}};
        this.scratchGridA = new int[][]{{0}, {0}};
        this.scratchGridB = new int[][]{{0}, {0}};
        this.costGrid = new int[][]{{0}, {0}};
        this.typeGrid = new int[][]{{0}, {0}};
        this.flowFieldCount = flowFieldCount;
        this.flowFields = new FlowField[this.flowFieldCount];
        this.terrainCosts = terrainCosts;
        this.borderSize = 6;
        this.sizeHint = sizeHint;
        this.cellCount = gridSide * gridSide;
        this.extraCosts = extraCosts;
        this.gridSide = gridSide;
        // Final fields must be assigned on every path through a constructor, which is why the
        // headless branch sets each sprite to null explicitly.
        if (!headless) {
            // Each bitmap is paired with a fixed pair of integer offsets that are handed to
            // OffsetSprite together with it.
            this.wallSprites0 = new OffsetSprite(wallBitmap0, -45, 10);
            this.wallSprites3 = new OffsetSprite(wallBitmap3, -30, 86);
            this.wallSprites2 = new OffsetSprite(wallBitmap2, -17, 22);
            this.wallSprites1 = new OffsetSprite(wallBitmap1, -25, 86);
            this.towerSprites0 = new OffsetSprite(towerBitmap0, -2, 192);
            this.towerSprites1 = new OffsetSprite(towerBitmap1, -129, 192);
            this.towerSprites2 = new OffsetSprite(towerBitmap2, -61, 33);
            this.towerSprites3 = new OffsetSprite(towerBitmap3, -71, 33);
        } else {
            this.wallSprites0 = null;
            this.wallSprites1 = null;
            this.wallSprites2 = null;
            this.wallSprites3 = null;
            this.towerSprites0 = null;
            this.towerSprites1 = null;
            this.towerSprites2 = null;
            this.towerSprites3 = null;
        }
        // Every per-cell array is sized cellCount, so one flat index addresses the same cell in
        // all of them.
        this.flagA = new boolean[this.cellCount];
        this.blockedCells = new boolean[this.cellCount];
        this.occupiedCells = new boolean[this.cellCount];
        this.markedCells = new boolean[this.cellCount];
        this.flagE = new boolean[this.cellCount];
        this.flagF = new boolean[this.cellCount];
        this.flagB = new boolean[this.cellCount];
        this.flagT = new boolean[this.cellCount];
        this.tileAttributes = new int[this.cellCount];
        this.tileIds = new int[this.cellCount];
        this.tileKinds = new int[this.cellCount];
        this.tileHeights = new int[this.cellCount];
        this.heights = new int[this.cellCount];
        this.elevations = new int[this.cellCount];
        this.nodes = new Node[this.cellCount];
        this.backNodes = new Node[this.cellCount];
        this.rowOf = new int[this.cellCount];
        this.colOf = new int[this.cellCount];
        this.scratchA = new int[this.cellCount];
        this.scratchB = new int[this.cellCount];
        // Walks cells in row-major order so that index equals row * gridSide + col, matching
        // toIndex; with gridSide 4, index 6 gets row 1 and col 2.
        int index = 0;
        for (int row = 0; row < this.gridSide; ++row) {
            for (int col = 0; col < this.gridSide; ++col) {
                this.rowOf[index] = row;
                this.colOf[index] = col;
                ++index;
            }
        }
    }

    /**
     * Null returns false before the switch, because switching on a null enum reference throws
     * NullPointerException. True for the 27 listed constants, which include the four stair types
     * and both gate types, so callers that want plain walls also test isGate and isStair.
     */
    public static boolean isWallType(zaInterface.BuildingType buildingType) {
        if (buildingType == null) {
            return false;
        }
        switch (buildingType) {
            case WALL00:
            case WALL01:
            case WALL02:
            case WALL03:
            case WALL04:
            case WALL05:
            case WALL06:
            case WALL07:
            case WALL08:
            case WALL09:
            case WALL10:
            case STAIRS_UP:
            case STAIRS_LEFT:
            case STAIRS_DOWN:
            case STAIRS_RIGHT:
            case GATE:
            case GATE_FLIPPED:
            case WALL_STONE_DIAGONAL:
            case WALL_STONE_VERTICAL:
            case WALL_STONE_DIAGONAL_UP:
            case WALL_STONE_DIAGONAL_LEFT:
            case WALL_STONE_DIAGONAL_DOWN:
            case WALL_STONE_DIAGONAL_RIGHT:
            case WALL_STONE_VERTICAL_RIGHT:
            case WALL_STONE_VERTICAL_DOWN:
            case WALL_STONE_VERTICAL_UP:
            case WALL_STONE_VERTICAL_LEFT: {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan that returns true at the first equal element; an empty array gives false, and a
     * null array throws NullPointerException from the enhanced for loop.
     */
    public static boolean contains(int[] values, int value) {
        for (int candidate : values) {
            if (candidate != value) continue;
            return true;
        }
        return false;
    }

    /**
     * Null returns false for the same reason as in isWallType; nine constants count as towers.
     */
    public static boolean isTowerType(zaInterface.BuildingType buildingType) {
        if (buildingType == null) {
            return false;
        }
        switch (buildingType) {
            case CYLINDER_TOWER:
            case WATCH_TOWER:
            case ROUND_TOWER:
            case HIGH_TOWER:
            case ARROW_LAUNCHER_TOWER:
            case BOMB_TOWER:
            case WIZARD_TOWER_BASE:
            case WIZARD_TOWER_PYROMANIAC:
            case WIZARD_TOWER_LASER: {
                return true;
            }
        }
        return false;
    }

    /**
     * No range check: row 3, col 7 with 10 columns gives 37, while col 12 gives 42, which is the
     * cell at row 4, col 2.
     */
    public static int toIndex(int row, int col, int cols) {
        return row * cols + col;
    }

    /**
     * Exact match against eight 3x3 row-major masks, which together are every combination of the
     * corners at indices 2, 6 and 8 with indices 5 and 7 set and indices 0, 1, 3 and 4 clear.
     * Arrays.equals needs equal length and equal values, so a 25-element mask, any value other
     * than 0 or 1, or a null pattern all give false.
     */
    public static boolean matchesShapeC(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 1, 1, 0});
    }

    /**
     * 5x5 row-major masks, indices 0 to 4 the top row and 12 the centre; every listed pattern has
     * index 13, just right of the centre, set and indices 10 to 12 clear, so a mask without that
     * cell never matches. A 9-element mask never equals any of them.
     */
    public static boolean matchesShapeD(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1});
    }

    /**
     * Same 5x5 layout as matchesShapeD; every listed pattern has index 7, directly above the
     * centre, set and indices 5 and 6 clear.
     */
    public static boolean matchesShapeE(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * 3x3 masks giving all eight combinations of the corners 0, 2 and 6 with indices 1 and 3 set
     * and indices 4, 5, 7 and 8 clear, so a mask with the centre bit set never matches.
     */
    public static boolean matchesShapeF(int[] pattern) {
        return Arrays.equals(pattern, new int[]{1, 1, 0, 1, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 1, 0, 0});
    }

    /**
     * Null returns false. Matching goes by ordinal, so the answer depends on the declaration order
     * of the BuildingType constants: inserting or reordering constants there changes which types
     * count here, unlike the name-based switches in isWallType and isTowerType.
     */
    public static boolean isWoodenWallType(zaInterface.BuildingType buildingType) {
        if (buildingType == null) {
            return false;
        }
        // Wooden wall kinds are matched by enum ordinal
        int ordinal = buildingType.ordinal();
        // Both switches only ever return true, so which of the two lists an ordinal sits in makes
        // no difference to the result.
        switch (ordinal) {
            case 44:
            case 45:
            case 189:
            case 190: {
                return true;
            }
        }
        switch (ordinal) {
            case 41:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 11:
            case 13:
            case 12:
            case 18:
            case 14:
            case 19:
            case 20:
            case 15:
            case 16:
            case 17: {
                return true;
            }
        }
        return false;
    }

    /**
     * 5x5 row-major masks; every listed pattern has index 11, directly left of the centre, set and
     * indices 12 to 14 clear. The || chain stops at the first equal pattern, so the literal arrays
     * after a match are never allocated.
     */
    public static boolean matchesShapeG(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0});
    }

    /**
     * Null returns false; the four wooden gate constants match. isGateAccessible and isWoodenGate
     * rely on this to tell wooden gates from stone ones.
     */
    public static boolean isWoodenGateType(zaInterface.BuildingType buildingType) {
        if (buildingType == null) {
            return false;
        }
        switch (buildingType) {
            case WOODEN_GATE:
            case WOODEN_GATE_FLIPPED:
            case WOODEN_GATE_HORIZONTAL:
            case WOODEN_GATE_VERTICAL: {
                return true;
            }
        }
        return false;
    }

    /**
     * 5x5 row-major masks matched exactly and in order, stopping at the first equal pattern;
     * unlike matchesShapeD, E and G, no single bit is set in every listed pattern, so each entry
     * has to be read on its own.
     */
    public static boolean matchesShapeH(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0});
    }

    /**
     * 3x3 masks with index 7 set and indices 1, 2, 4 and 5 clear; ten of the sixteen combinations
     * of indices 0, 3, 6 and 8 are listed, so a mask with only index 7 set gives false because
     * neither index 0 nor index 3 is set.
     */
    public static boolean matchesShapeI(int[] pattern) {
        return Arrays.equals(pattern, new int[]{1, 0, 0, 1, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 0, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 0, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 0, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 0, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 0, 0, 0, 1, 0});
    }

    /**
     * 3x3 masks with index 1 set and indices 3, 4, 6 and 7 clear; ten combinations of indices 0,
     * 2, 5 and 8 are listed.
     */
    public static boolean matchesShapeJ(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 1, 1, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 0, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 0, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 0, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 0, 1, 0, 0, 1});
    }

    /**
     * All sixteen corner combinations around a full plus shape: indices 1, 3, 4, 5 and 7 set and
     * the corners 0, 2, 6 and 8 free. The bare plus {0,1,0,1,1,1,0,1,0} matches, while clearing
     * any arm or the centre gives false.
     */
    public static boolean matchesShapeK(int[] pattern) {
        return Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 1, 1, 0});
    }

    /**
     * Every listed mask has indices 1, 3 and 4 set, the centre together with the cells above it
     * and to its left; the other bits vary between entries.
     */
    public static boolean matchesShapeL(int[] pattern) {
        return Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 0, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 0, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 1});
    }

    /**
     * Every listed mask has indices 1, 4 and 5 set, the centre together with the cells above it
     * and to its right.
     */
    public static boolean matchesShapeM(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 1, 0, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 0, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 1, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 1, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 0, 0, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 1, 1, 1, 1, 0, 0});
    }

    /**
     * Every listed mask has indices 3, 4 and 7 set, the centre together with the cells to its left
     * and below it.
     */
    public static boolean matchesShapeN(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 0, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 0, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 1, 1, 0, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 0, 1, 1, 1});
    }

    /**
     * Every listed mask has indices 4, 5 and 7 set, the centre together with the cells to its
     * right and below it.
     */
    public static boolean matchesShapeO(int[] pattern) {
        return Arrays.equals(pattern, new int[]{0, 0, 0, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 0, 1, 1, 0, 1, 0})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 0, 1, 1, 1, 1, 0})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 1, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 1, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 1, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 0, 0, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 0, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 0, 1, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{1, 1, 0, 0, 1, 1, 1, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 0, 1, 1})
                || Arrays.equals(pattern, new int[]{0, 1, 0, 1, 1, 1, 1, 1, 1});
    }

    /**
     * Adds the static elevationBias shared by every grid; elevation 120 with a bias of -20 returns
     * 100.
     */
    public final int getBiasedElevation(int index) {
        return this.elevations[index] + elevationBias;
    }

    /**
     * Elevation minus moveCost, where moveCost holds tileHeights * 64: elevation 200 on a cell of
     * tile height 2 gives 200 - 128 = 72. moveCost is null until advanceGeneration runs, and
     * indexing it before then throws NullPointerException.
     */
    public final int getElevationDelta(int index) {
        return this.elevations[index] - this.moveCost[index];
    }

    public final int getElevation(int index) {
        return this.elevations[index];
    }

    /**
     * Replaces both node arrays with fresh nodes, dropping any earlier ones, then marks back
     * nodes. Every new node starts at row 0, col 0 with terrainCosts[0][0], and candidateGrid,
     * tiles and tileHeights must already be filled because the second loop reads all three.
     */
    public final void initNodes() {
        int index;
        for (index = 0; index < this.cellCount; ++index) {
            this.backNodes[index] = new Node(this.gridSide, 0, 0, this.terrainCosts[0][0]);
            this.nodes[index] = new Node(this.gridSide, 0, 0, this.terrainCosts[0][0]);
        }
        for (index = 0; index < this.cellCount; ++index) {
            int row = this.rowOf[index];
            int col = this.colOf[index];
            // Looks for a bridge id from PresetProvider.bridgeIds in candidateGrid at this cell; a
            // match marks the back node with the cell's own row and col unless the tile already
            // carries a bridge, and the first matching id ends the search either way.
            for (int k = 0; k < PresetProvider.bridgeIds.length; ++k) {
                // A water id on a non-zero tile height counts as raised, and a raised cell is not
                // marked even when candidateGrid holds a bridge id.
                boolean raisedWater = this.tileHeights[index] != 0 && (this.tileIds[index] == PresetProvider.waterIds[0] || this.tileIds[index] == PresetProvider.waterIds[1]);
                // A neighbour with id 332 on the left or right, or 335 above or below, clears the
                // raised flag so the bridge check goes ahead; each pair is only looked at when
                // both neighbours of that pair are inside the flat range.
                if (this.isInBounds(index + 1) && this.isInBounds(index - 1) && (this.tileIds[index - 1] == 332 || this.tileIds[index + 1] == 332)) {
                    raisedWater = false;
                } else if (this.isInBounds(index - this.gridSide) && this.isInBounds(index + this.gridSide) && (this.tileIds[index - this.gridSide] == 335 || this.tileIds[index + this.gridSide] == 335)) {
                    raisedWater = false;
                }
                if (raisedWater || this.candidateGrid[row][col] != PresetProvider.bridgeIds[k]) continue;
                if (!this.tiles[index].hasBridgeOnIt) {
                    this.backNodes[index].row = row;
                    this.backNodes[index].col = col;
                }
                break;
            }
            // Shallow water is marked whether or not a bridge id matched, using the same
            // own-coordinates mark.
            if (!this.isShallowWater(index)) continue;
            this.backNodes[index].row = row;
            this.backNodes[index].col = col;
        }
    }

    /**
     * True for five typeGrid values, 19, 71, 161, 189 and 260; getType is called afresh for each
     * comparison until one matches.
     */
    public final boolean isSpecialTile(int index) {
        return this.getType(index) == 19 ? true : (this.getType(index) == 71 ? true : (this.getType(index) == 161 ? true : (this.getType(index) == 189 ? true : this.getType(index) == 260)));
    }

    /**
     * Tolerates a null tiles array, an out-of-range index and a null tile, all of which give
     * false. A tile counts as shallow water only when it is water, has no bridge and sits at
     * heightLevel 0.
     */
    public final boolean isShallowWater(int index) {
        if (this.tiles != null && index >= 0 && index < this.tiles.length) {
            MapTile tile = this.tiles[index];
            return tile != null && tile.isWaterTile && !tile.hasBridgeOnIt && tile.heightLevel == 0;
        }
        return false;
    }

    /**
     * Reads tileIds without a range check, so the index must be between 0 and cellCount - 1.
     */
    public final boolean isPassableTileId(int index) {
        return TileGrid.isPassableId(this.tileIds[index]);
    }

    /** Whether units can walk on a tile of this id: PresetProvider's flat list is checked first, then each group. */
    public static boolean isPassableId(int tileId) {
        if (TileGrid.contains(PresetProvider.passableIds, tileId)) {
            return true;
        }
        for (int k = 0; k < PresetProvider.passableIdGroups.length; ++k) {
            if (!TileGrid.contains(PresetProvider.passableIdGroups[k], tileId)) continue;
            return true;
        }
        return false;
    }

    /**
     * True only for a cell whose own building has canBeIgnoredBecauseBushOrSimilar set; the slot
     * is read without a null check once hasBuilding is true.
     */
    public final boolean isBushLike(int index) {
        MapTile tile = this.tiles[index];
        if (!tile.hasBuilding) {
            return false;
        }
        if (this.buildings[tile.iOfbuildingHere].canBeIgnoredBecauseBushOrSimilar) {
            return true;
        }
        return false;
    }

    /**
     * Tests in order: range, stone wall, a stair, gate or tower on the cell, then a GATE two rows
     * below, then a GATE_FLIPPED two cells to the right. With gridSide 10 and index 23, the last
     * two tests read cells 43 and 25.
     */
    public final boolean isStoneClimbable(int index) {
        if (!this.isInBounds(index)) {
            return false;
        }
        if (this.isWallOfKind(index, "stone")) {
            return true;
        }
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding) {
            Building building = this.buildings[tile.iOfbuildingHere];
            if (building.isStair || building.isGate || TileGrid.isTowerType(building.type)) {
                return true;
            }
        }
        // Only a building of type GATE two rows down counts in this step; GATE_FLIPPED is looked
        // for sideways instead.
        if (this.isInBounds(index + this.gridSide + this.gridSide)) {
            MapTile belowTile = this.tiles[index + this.gridSide + this.gridSide];
            if (belowTile.hasBuilding) {
                Building below = this.buildings[belowTile.iOfbuildingHere];
                if (below.isGate && below.type == zaInterface.BuildingType.GATE) {
                    return true;
                }
            }
        }
        // The sideways probe uses the flat index, so for a cell in the last two columns index + 2
        // is a cell of the next row.
        if (!this.isInBounds(index + 2)) {
            return false;
        }
        MapTile sideTile = this.tiles[index + 2];
        if (!sideTile.hasBuilding) {
            return false;
        }
        Building side = this.buildings[sideTile.iOfbuildingHere];
        return side.isGate && side.type == zaInterface.BuildingType.GATE_FLIPPED;
    }

    /**
     * Narrower than isStoneClimbable: stone walls, stairs and towers pass, and no gate is
     * considered, neither on the cell nor near it.
     */
    public final boolean isStoneLedge(int index) {
        if (!this.isInBounds(index)) {
            return false;
        }
        if (this.isWallOfKind(index, "stone")) {
            return true;
        }
        MapTile tile = this.tiles[index];
        if (!tile.hasBuilding) {
            return false;
        }
        Building building = this.buildings[tile.iOfbuildingHere];
        return building.isStair || TileGrid.isTowerType(building.type);
    }

    /**
     * No range check, unlike isMarked.
     */
    public final boolean isOccupied(int index) {
        return this.occupiedCells[index];
    }

    /**
     * Out-of-range indices give false instead of throwing.
     */
    public final boolean isMarked(int index) {
        if (index >= 0 && index < this.markedCells.length && this.markedCells[index]) {
            return true;
        }
        return false;
    }

    /**
     * Same sequence as isStoneClimbable except that wooden walls also pass the first test, through
     * the kind either.
     */
    public final boolean isWallClimbable(int index) {
        if (!this.isInBounds(index)) {
            return false;
        }
        if (this.isWallOfKind(index, "either")) {
            return true;
        }
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding) {
            Building building = this.buildings[tile.iOfbuildingHere];
            if (building.isStair || TileGrid.isTowerType(building.type) || this.buildings[this.tiles[index].iOfbuildingHere].isGate) {
                return true;
            }
        }
        if (this.isInBounds(index + this.gridSide + this.gridSide)) {
            MapTile belowTile = this.tiles[index + this.gridSide + this.gridSide];
            if (belowTile.hasBuilding) {
                Building below = this.buildings[belowTile.iOfbuildingHere];
                if (below.isGate && below.type == zaInterface.BuildingType.GATE) {
                    return true;
                }
            }
        }
        if (!this.isInBounds(index + 2)) {
            return false;
        }
        MapTile sideTile = this.tiles[index + 2];
        if (!sideTile.hasBuilding) {
            return false;
        }
        Building side = this.buildings[sideTile.iOfbuildingHere];
        return side.isGate && side.type == zaInterface.BuildingType.GATE_FLIPPED;
    }

    /**
     * kind picks the family: either accepts stone or wooden wall types, stone only isWallType
     * types, wooden only the ordinal-matched wooden types. either and stone also reject gates and
     * stairs, wooden rejects only stairs, and whatever passes must still have isWall set. A cell
     * without a building returns false before kind is read; an unknown kind is logged and gives
     * false.
     */
    public final boolean isWallOfKind(int index, String kind) {
        if (this.tiles[index].hasBuilding) {
            if (kind.equals("either")) {
                return this.buildings[this.tiles[index].iOfbuildingHere] != null && !this.buildings[this.tiles[index].iOfbuildingHere].isGate && !this.buildings[this.tiles[index].iOfbuildingHere].isStair && (TileGrid.isWallType(this.buildings[this.tiles[index].iOfbuildingHere].type) || TileGrid.isWoodenWallType(this.buildings[this.tiles[index].iOfbuildingHere].type)) ? this.buildings[this.tiles[index].iOfbuildingHere].isWall : false;
            }
            if (kind.equals("stone")) {
                return this.buildings[this.tiles[index].iOfbuildingHere] != null && !this.buildings[this.tiles[index].iOfbuildingHere].isGate && !this.buildings[this.tiles[index].iOfbuildingHere].isStair && TileGrid.isWallType(this.buildings[this.tiles[index].iOfbuildingHere].type) ? this.buildings[this.tiles[index].iOfbuildingHere].isWall : false;
            }
            if (kind.equals("wooden")) {
                return this.buildings[this.tiles[index].iOfbuildingHere] != null && !this.buildings[this.tiles[index].iOfbuildingHere].isStair && TileGrid.isWoodenWallType(this.buildings[this.tiles[index].iOfbuildingHere].type) ? this.buildings[this.tiles[index].iOfbuildingHere].isWall : false;
            }
            Logger.log("error typeOfWall : " + kind);
        }
        return false;
    }

    /**
     * Reads the building slot without a null check, so a tile flagged hasBuilding needs a filled
     * slot here.
     */
    public final boolean isWoodenGate(int index) {
        if (this.tiles[index].hasBuilding) {
            return TileGrid.isWoodenGateType(this.buildings[this.tiles[index].iOfbuildingHere].type);
        }
        return false;
    }

    /**
     * Checks the slot for null, so a flagged tile with an empty slot gives false.
     */
    public final boolean isWoodenTower(int index) {
        return this.tiles[index].hasBuilding && this.buildings[this.tiles[index].iOfbuildingHere] != null && this.buildings[this.tiles[index].iOfbuildingHere].type == zaInterface.BuildingType.WOODEN_TOWER;
    }

    /**
     * Wooden gates answer from their own open flag. Any other building on the cell counts as open
     * when it is open or centre-broken, except the GATE and GATE_FLIPPED types themselves, which
     * are answered from a neighbour: a GATE one row below or a GATE_FLIPPED one cell to the right.
     * These neighbours are one step away, while isStoneClimbable and isGateAccessible look two
     * steps away.
     */
    public final boolean isGateOpen(int index) {
        if (this.isWoodenGate(index)) {
            return this.buildings[this.tiles[index].iOfbuildingHere].gateIsOpen;
        }
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding) {
            Building building = this.buildings[tile.iOfbuildingHere];
            if (building.type != zaInterface.BuildingType.GATE && building.type != zaInterface.BuildingType.GATE_FLIPPED && (building.gateCenterIsBroken || building.gateIsOpen)) {
                return true;
            }
        }
        // getBuildingAt does not range-check, so the index must not be on the last row here, or
        // index + gridSide falls past the end of the tiles array.
        Building below = this.getBuildingAt(this.gridSide + index);
        if (below != null && below.type == zaInterface.BuildingType.GATE) {
            return below.gateIsOpen || below.gateCenterIsBroken;
        }
        Building right = this.getBuildingAt(index + 1);
        if (right != null && right.type == zaInterface.BuildingType.GATE_FLIPPED) {
            return right.gateIsOpen || right.gateCenterIsBroken;
        }
        return false;
    }

    public final boolean isWoodenSmallCastle(int index) {
        return this.tiles[index].hasBuilding && this.buildings[this.tiles[index].iOfbuildingHere] != null && this.buildings[this.tiles[index].iOfbuildingHere].type == zaInterface.BuildingType.WOODEN_SMALL_CASTLE;
    }

    /**
     * Like isRoundTower and isHighTower, reads the building slot without a null check once
     * hasBuilding is set.
     */
    public final boolean isCylinderTower(int index) {
        if (!this.tiles[index].hasBuilding) {
            return false;
        }
        return this.buildings[this.tiles[index].iOfbuildingHere].type == zaInterface.BuildingType.CYLINDER_TOWER;
    }

    public final boolean isRoundTower(int index) {
        if (!this.tiles[index].hasBuilding) {
            return false;
        }
        return this.buildings[this.tiles[index].iOfbuildingHere].type == zaInterface.BuildingType.ROUND_TOWER;
    }

    /**
     * Same as isWaterTile; no range check, so getWaterEdgeDirection's neighbour probes depend on
     * in-range indices.
     */
    public final boolean isWater(int index) {
        return this.tiles[index].isWaterTile;
    }

    public final boolean isHighTower(int index) {
        if (!this.tiles[index].hasBuilding) {
            return false;
        }
        return this.buildings[this.tiles[index].iOfbuildingHere].type == zaInterface.BuildingType.HIGH_TOWER;
    }

    // True for tile kinds 14 to 17
    public final boolean isTileKindInRange(int index) {
        // Subtracting 14 and clearing the low two bits leaves zero only for 0 to 3: kind 17 gives
        // 3 & 0xFFFFFFFC = 0 and passes, kind 18 gives 4 and fails, and kind 13 gives -1, whose
        // high bits survive the mask, so it fails too.
        return (this.tileKinds[index] - 14 & 0xFFFFFFFC) == 0;
    }

    public final boolean isNodeLocked(int index) {
        return this.nodes[index].isLocked();
    }

    /**
     * A locked node blocks first. Otherwise a cell holding a building, or belonging to a big
     * building, blocks unless that building is bush-like or walkable without extra travel cost; a
     * null slot blocks, and an index of -1 falls through to false. The slot comes from this tile's
     * own iOfbuildingHere, not from posOfCorrespondingBigBuilding.
     */
    public final boolean isBlockedForWalking(int index) {
        if (this.nodes[index].isLocked()) {
            return true;
        }
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding || tile.hasCorrespondingBigBuilding) {
            int buildingIndex = tile.iOfbuildingHere;
            if (buildingIndex != -1) {
                Building building = this.buildings[buildingIndex];
                boolean passable = building != null && (building.canBeIgnoredBecauseBushOrSimilar || !building.hasIncreasedCostToTravelOver && building.walkable);
                return !passable;
            }
        }
        return false;
    }

    public final boolean isWaterTile(int index) {
        return this.tiles[index].isWaterTile;
    }

    /**
     * Checks only the flat range 0 to cellCount - 1 and does not see row edges, so index - 1 at
     * column 0 passes and names the last cell of the previous row.
     */
    public final boolean isInBounds(int index) {
        return index >= 0 && index < this.cellCount;
    }

    /**
     * The range check runs first, so tiles is never indexed out of range; tiles flagged
     * isOffscreenTile also count as off screen.
     */
    public final boolean isOnScreen(int index) {
        if (index < 0 || index >= this.cellCount || this.tiles[index].isOffscreenTile) {
            return false;
        }
        return true;
    }

    /**
     * Rows and columns from 6 to gridSide - 2 inclusive count as inner: with gridSide 40, row 6,
     * col 38 is inside, while row 5 or col 39 is not.
     */
    public final boolean isInInnerArea(int index) {
        int row = this.rowOf[index];
        if (row < 6) {
            return false;
        }
        if (row > this.gridSide - 2) {
            return false;
        }
        int col = this.colOf[index];
        if (col > this.gridSide - 2) {
            return false;
        }
        return col >= 6;
    }

    /**
     * Writes into typeGrid through the row and column lookups, so typeGrid must already span the
     * full grid.
     */
    public final void setType(int index, int type) {
        this.typeGrid[this.rowOf[index]][this.colOf[index]] = type;
    }

    /**
     * Out-of-range writes are ignored. isTileId picks tileIds or tileAttributes, and each accepted
     * write then calls ProceduralWaterRenderer.clearCachedState with this grid.
     */
    public final void setTileValue(int index, int value, boolean isTileId) {
        if (this.isInBounds(index)) {
            if (isTileId) {
                int previous = this.tileIds[index];
                this.tileIds[index] = value;
            } else {
                this.tileAttributes[index] = value;
            }
            ProceduralWaterRenderer.clearCachedState(this);
        }
    }

    /**
     * Writes into costGrid at the cell's row and column, with the same full-grid requirement as
     * setType.
     */
    public final void setCost(int index, int cost) {
        this.costGrid[this.rowOf[index]][this.colOf[index]] = cost;
    }

    /**
     * Creates any missing nodes, resets every node to row 0, col 0 and refills costlyNodes; after
     * that, each step that sets a node to its own cell's coordinates makes that cell end up locked
     * in the final pass. initNodes must have filled backNodes and nodes before the first call,
     * since both are read for every cell.
     */
    public final void rebuildNodes() {
        int index;
        for (index = 0; index < this.cellCount; ++index) {
            if (this.nodes[index] == null) {
                this.nodes[index] = new Node(this.gridSide, this.rowOf[index], this.colOf[index], this.terrainCosts[this.rowOf[index]][this.colOf[index]]);
            }
            this.nodes[index].row = 0;
            this.nodes[index].col = 0;
        }
        // Cleared first so repeated calls do not pile up nodes from earlier rebuilds.
        this.costlyNodes.clear();
        for (index = 0; index < this.cellCount; ++index) {
            MapTile tile = this.tiles[index];
            Building building = null;
            if (tile.hasBuilding && (building = this.buildings[this.tiles[index].iOfbuildingHere]) != null && building.hasIncreasedCostToTravelOver) {
                this.costlyNodes.add(new Node(this.gridSide, this.rowOf[index], this.colOf[index], this.terrainCosts[this.rowOf[index]][this.colOf[index]]));
            }
            // Blocked cells skip the back-node, building and water steps below, although they were
            // already considered for costlyNodes.
            if (this.blockedCells[index]) {
                this.nodes[index].row = 0;
                this.nodes[index].col = 0;
                continue;
            }
            // Only non-zero values are copied, since zero is also the reset value; a back node
            // marked on row 0 leaves the node's row at 0, which is already that cell's own row.
            if (this.backNodes[index] != null) {
                if (this.backNodes[index].col != 0) {
                    this.nodes[index].col = this.backNodes[index].col;
                }
                if (this.backNodes[index].row != 0) {
                    this.nodes[index].row = this.backNodes[index].row;
                }
            }
            // A building that is neither walkable nor flagged for easy walking pins the node to
            // its own coordinates.
            if (this.tiles[index].hasBuilding && (building = this.buildings[this.tiles[index].iOfbuildingHere]) != null && !building.walkable && !building.beingShouldEasilyWalkOntoThisBuilding) {
                this.nodes[index].row = this.rowOf[index];
                this.nodes[index].col = this.colOf[index];
            }
            // Cells covered by a big building consult the building at
            // posOfCorrespondingBigBuilding; the position and the slot index are range-checked
            // before the slot is read.
            if (this.tiles[index].hasCorrespondingBigBuilding) {
                int bigBuildingPos = this.tiles[index].posOfCorrespondingBigBuilding;
                if (bigBuildingPos >= 0 && bigBuildingPos < this.cellCount) {
                    int bigBuildingIndex = this.tiles[bigBuildingPos].iOfbuildingHere;
                    if (bigBuildingIndex >= 0 && bigBuildingIndex < this.buildings.length && (building = this.buildings[bigBuildingIndex]) != null && !building.walkable) {
                        this.nodes[index].row = this.rowOf[index];
                        this.nodes[index].col = this.colOf[index];
                    }
                }
            }
            if (!this.isShallowWater(index)) continue;
            this.nodes[index].row = this.rowOf[index];
            this.nodes[index].col = this.colOf[index];
        }
        // The lock comes from coordinates alone: each node is unlocked first, so no lock from a
        // previous call survives, and relocked only when its row and col equal its own cell's.
        for (index = 0; index < this.nodes.length; ++index) {
            this.nodes[index].setLocked(false);
            if (this.nodes[index].row != this.rowOf[index] || this.nodes[index].col != this.colOf[index]) continue;
            this.nodes[index].setLocked(true);
        }
    }

    /**
     * For each non-null flow field, scans its tileIndices and stores the lowest and highest
     * height, the lowest elevation minus moveCost and the highest elevation, padding maxHeight by
     * 128 and maxCost by 64. Out-of-range indices are skipped; if none remain, or the field has no
     * indices, the field is marked invalid with every bound 0.
     */
    public final void updateFlowBounds() {
        if (this.moveCost == null) {
            return;
        }
        for (int k = 0; k < this.flowFields.length; ++k) {
            FlowField field = this.flowFields[k];
            if (field == null) {
                continue;
            }
            int[] costs = this.moveCost;
            int[] indices = field.tileIndices;
            int heightCount = this.heights != null ? this.heights.length : 0;
            // heights and elevations are final and allocated by the constructor, and moveCost was
            // checked above, so this test turns on the field having at least one index.
            if (this.heights != null && this.elevations != null && costs != null && indices.length != 0) {
                int elevationCount = this.elevations.length;
                int costCount = costs.length;
                int minHeight = Integer.MAX_VALUE;
                int maxHeight = Integer.MIN_VALUE;
                int minDelta = Integer.MAX_VALUE;
                int maxElevation = Integer.MIN_VALUE;
                for (int j = 0; j < indices.length; ++j) {
                    int tileIndex = indices[j];
                    if (tileIndex < 0 || tileIndex >= heightCount || tileIndex >= elevationCount || tileIndex >= costCount) continue;
                    int height = this.heights[tileIndex];
                    int elevation = this.elevations[tileIndex];
                    int delta = elevation - costs[tileIndex];
                    if (height < minHeight) {
                        minHeight = height;
                    }
                    if (height > maxHeight) {
                        maxHeight = height;
                    }
                    if (delta < minDelta) {
                        minDelta = delta;
                    }
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
                // minHeight still at MAX_VALUE means every index was out of range.
                if (minHeight == Integer.MAX_VALUE) {
                    field.valid = false;
                    field.minHeight = 0;
                    field.maxHeight = 0;
                    field.minCost = 0;
                    field.maxCost = 0;
                    continue;
                }
                // Worked case: heights 10 and 30, elevations 100 and 160, moveCost 64 and 0 give
                // minHeight 10, maxHeight 30 + 128 = 158, minCost min(36, 160) = 36 and maxCost
                // 160 + 64 = 224.
                field.minHeight = minHeight;
                field.maxHeight = maxHeight + 128;
                field.minCost = minDelta;
                field.maxCost = maxElevation + 64;
                field.valid = true;
                continue;
            }
            field.valid = false;
            field.minHeight = 0;
            field.maxHeight = 0;
            field.minCost = 0;
            field.maxCost = 0;
        }
    }

    /**
     * Allocates a fresh moveCost with tileHeights * 64 per cell, so a tile height of 3 costs 192,
     * then bumps generation and refreshes the flow-field bounds from the new costs; moveCost must
     * be in place before updateFlowBounds runs, which is why the bounds come last.
     */
    public final void advanceGeneration() {
        this.moveCost = new int[this.gridSide * this.gridSide];
        for (int k = 0; k < this.moveCost.length; ++k) {
            this.moveCost[k] = this.tileHeights[k] * 64;
        }
        ++this.generation;
        // Overflow takes generation through the negative values back towards 0; landing on 0 jumps
        // to 1 so 0 stays out of use.
        if (this.generation == 0) {
            this.generation = 1;
        }
        this.updateFlowBounds();
    }

    /**
     * Same range, 79 to 82, that getWallSpriteAt maps to wall sprites.
     */
    public final boolean isWallSpriteType(int index) {
        return this.getType(index) == 79 || this.getType(index) == 80 || this.getType(index) == 81 || this.getType(index) == 82;
    }

    /**
     * A gate on the cell decides on its own: stone gates give true and wooden gates false. Without
     * one, a GATE two rows down or a GATE_FLIPPED two cells to the right gives true; once the cell
     * two to the right has a building, its answer is returned even when false.
     */
    public final boolean isGateAccessible(int index) {
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding) {
            Building building = this.buildings[tile.iOfbuildingHere];
            if (building.isGate) {
                return !TileGrid.isWoodenGateType(building.type);
            }
        }
        if (this.isInBounds(index + this.gridSide + this.gridSide)) {
            MapTile belowTile = this.tiles[index + this.gridSide + this.gridSide];
            if (belowTile.hasBuilding) {
                Building below = this.buildings[belowTile.iOfbuildingHere];
                if (below != null && below.isGate && below.type == zaInterface.BuildingType.GATE) {
                    return true;
                }
            }
        }
        if (this.isInBounds(index + 2)) {
            MapTile sideTile = this.tiles[index + 2];
            if (sideTile.hasBuilding) {
                Building side = this.buildings[sideTile.iOfbuildingHere];
                return side.isGate && side.type == zaInterface.BuildingType.GATE_FLIPPED;
            }
        }
        return false;
    }

    // Picks a random tile variant based on which neighbours carry ids from neighborIds
    public final int pickVariant(int index) {
        // Bit k is set when the neighbour at offsets[k] is in range and its tile id appears in
        // PresetProvider.neighborIds; the centre, index 4, is always skipped and stays 0. With
        // gridSide 10 and index 55 the probed cells are 44, 45, 46, 54, 56, 64, 65 and 66.
        int[] mask = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] offsets = new int[]{-this.gridSide - 1, -this.gridSide, -this.gridSide + 1, -1, 0, 1, this.gridSide - 1, this.gridSide, this.gridSide + 1};
        for (int k = 0; k < offsets.length; ++k) {
            int neighbor = index + offsets[k];
            if (!this.isInBounds(neighbor) || neighbor == index) continue;
            for (int j = 0; j < PresetProvider.neighborIds.length; ++j) {
                if (PresetProvider.neighborIds[j] != this.tileIds[neighbor]) continue;
                mask[k] = 1;
                break;
            }
        }
        FastRand fastRand = this.random;
        // Groups are tried in order and the first match wins; each pick calls random.nextInt with
        // 0 and the list length minus 1. variantsA covers masks with the right neighbour set and
        // the left clear, for example only cell 56 in the example above, {0,0,0,0,0,1,0,0,0}.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 0}) || Arrays.equals(mask, new int[]{0, 0, 1, 0, 0, 1, 0, 0, 0}) || Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 1, 0, 0, 1}) || Arrays.equals(mask, new int[]{0, 0, 1, 0, 0, 1, 0, 0, 1}) || Arrays.equals(mask, new int[]{0, 1, 1, 0, 0, 1, 0, 1, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 0, 0, 1, 0, 1, 1}) || Arrays.equals(mask, new int[]{0, 1, 1, 0, 0, 1, 1, 1, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 0, 0, 1, 1, 1, 1})) {
            return PresetProvider.variantsA[fastRand.nextInt(0, PresetProvider.variantsA.length - 1)];
        }
        // variantsB takes masks with the left neighbour set and the right clear, variantsC those
        // with the top set and the bottom clear, and variantsD those with the bottom set and the
        // top clear.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 0, 0, 0, 0, 0}) || Arrays.equals(mask, new int[]{1, 0, 0, 1, 0, 0, 1, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 0, 1, 0, 0, 1, 1, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 0, 1, 1, 0}) || Arrays.equals(mask, new int[]{1, 1, 0, 1, 0, 0, 1, 1, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 0, 1, 1, 1})) {
            return PresetProvider.variantsB[fastRand.nextInt(0, PresetProvider.variantsB.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 0, 0, 0, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 0, 0, 0, 0, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 0, 0, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 1, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 1, 0, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 0, 0, 0})) {
            return PresetProvider.variantsC[fastRand.nextInt(0, PresetProvider.variantsC.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0}) || Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 0, 1, 0, 1, 1, 1, 1}) || Arrays.equals(mask, new int[]{1, 0, 0, 1, 0, 1, 1, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 1, 1, 0, 1, 1, 1, 1}) || Arrays.equals(mask, new int[]{1, 0, 1, 1, 0, 1, 1, 1, 1})) {
            return PresetProvider.variantsD[fastRand.nextInt(0, PresetProvider.variantsD.length - 1)];
        }
        // variantsE, F, G and H take corner shapes: right and bottom, left and bottom, left and
        // top, then right and top, each with the two opposite edges clear.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 1, 0, 1, 0}) || Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 1, 0, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 1, 0, 0, 1, 1, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 1, 0, 0, 1, 0, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 0, 0, 0, 1, 1, 1, 1})) {
            return PresetProvider.variantsE[fastRand.nextInt(0, PresetProvider.variantsE.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 0, 0, 1, 1, 1}) || Arrays.equals(mask, new int[]{1, 0, 0, 1, 0, 0, 1, 1, 0}) || Arrays.equals(mask, new int[]{0, 0, 0, 1, 0, 0, 1, 1, 1}) || Arrays.equals(mask, new int[]{0, 0, 0, 1, 0, 0, 1, 1, 0})) {
            return PresetProvider.variantsF[fastRand.nextInt(0, PresetProvider.variantsF.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 0, 0, 0, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 0, 0, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 0, 1, 0, 0, 1, 0, 0}) || Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 0, 1, 0, 0})) {
            return PresetProvider.variantsG[fastRand.nextInt(0, PresetProvider.variantsG.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 0, 1, 0, 0, 1}) || Arrays.equals(mask, new int[]{0, 1, 1, 0, 0, 1, 0, 0, 1}) || Arrays.equals(mask, new int[]{1, 1, 1, 0, 0, 1, 0, 0, 0}) || Arrays.equals(mask, new int[]{0, 1, 1, 0, 0, 1, 0, 0, 0})) {
            return PresetProvider.variantsH[fastRand.nextInt(0, PresetProvider.variantsH.length - 1)];
        }
        // variantsI to variantsL each take one mask: all eight neighbours set except a single
        // corner, lower-left, upper-right, lower-right and upper-left respectively.
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 0, 1, 1})) {
            return PresetProvider.variantsI[fastRand.nextInt(0, PresetProvider.variantsI.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 0, 1, 1, 1, 1})) {
            return PresetProvider.variantsJ[fastRand.nextInt(0, PresetProvider.variantsJ.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 0, 1, 1, 1, 0})) {
            return PresetProvider.variantsK[fastRand.nextInt(0, PresetProvider.variantsK.length - 1)];
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 0, 1, 1, 1, 1})) {
            return PresetProvider.variantsL[fastRand.nextInt(0, PresetProvider.variantsL.length - 1)];
        }
        // Any mask not listed above, an all-zero mask included, draws from variantsDefault.
        return PresetProvider.variantsDefault[fastRand.nextInt(0, PresetProvider.variantsDefault.length - 1)];
    }

    /**
     * Stone walls only: wooden wall types do not pass, and gates and stairs are rejected even
     * though isWallType lists them.
     */
    public final boolean isWallAt(int index) {
        MapTile tile = this.tiles[index];
        if (tile.hasBuilding) {
            Building building = this.buildings[tile.iOfbuildingHere];
            return building != null && building.isWall && !building.isGate && !building.isStair && TileGrid.isWallType(building.type);
        }
        return false;
    }

    /**
     * Reads costGrid at the cell's row and column; costGrid must already span the full grid.
     */
    public final int getCost(int index) {
        return this.costGrid[this.rowOf[index]][this.colOf[index]];
    }

    /**
     * Water and river-edge tiles pass on their flags alone; any other tile needs its id in
     * PresetProvider.waterlikeIds.
     */
    public final boolean isCrossable(int index) {
        MapTile tile = this.tiles[index];
        if (tile.isWaterTile || tile.isRiverEdgeTile) {
            return true;
        }
        int tileId = this.tileIds[index];
        if (TileGrid.contains(PresetProvider.waterlikeIds, tileId)) {
            return true;
        }
        return false;
    }

    /**
     * Null when the tile has no building or its slot index is -1; the cell index itself is not
     * range-checked.
     */
    public final Building getBuildingAt(int index) {
        if (!this.tiles[index].hasBuilding) {
            return null;
        }
        if (this.tiles[index].iOfbuildingHere == -1) {
            return null;
        }
        return this.buildings[this.tiles[index].iOfbuildingHere];
    }

    /**
     * Returns a direction word, or the string null (not a null reference) for a dry cell or one
     * with water on every probed side. A water cell whose right neighbour is dry gives right; if
     * either of the two cells to its left is dry it gives left; then up if the cell two rows above
     * is dry, down if the cell one row below is dry. Neighbours are not range-checked, so the
     * probed cells must exist. Example, gridSide 10, index 55: cell 56 dry gives right; 56 wet and
     * 54 dry gives left.
     */
    public final String getWaterEdgeDirection(int index) {
        if (this.isWater(index)) {
            if (this.isWater(index + 1)) {
                if (!this.isWater(index - 2) || !this.isWater(index - 1)) {
                    return "left";
                }
                if (this.isWater(index + 1)) {
                    if (!this.isWater(index - this.gridSide - this.gridSide)) {
                        return "up";
                    }
                    if (!this.isWater(index + this.gridSide)) {
                        return "down";
                    }
                    return "null";
                }
            }
            return "right";
        }
        return "null";
    }

    public final int getType(int index) {
        // Reads typeGrid at the cell's row and column, so typeGrid must already span the full
        // grid.
        return this.typeGrid[this.rowOf[index]][this.colOf[index]];
    }

    /**
     * Kinds 14 to 17 pick towerSprites0 to towerSprites3 in order and pass x, y and the cell's
     * height and elevation to colorAt; any other kind gives -1. The sprites are null on a headless
     * grid.
     */
    public final int getTowerSpriteAt(int index, int x, int y) {
        int kind = this.tileKinds[index];
        if (kind < 14 || kind > 17) {
            return -1;
        }
        int height = this.heights[index];
        int elevation = this.elevations[index];
        switch (kind) {
            case 14: {
                return this.towerSprites0.colorAt(x, y, height, elevation);
            }
            case 15: {
                return this.towerSprites1.colorAt(x, y, height, elevation);
            }
            case 16: {
                return this.towerSprites2.colorAt(x, y, height, elevation);
            }
            case 17: {
                return this.towerSprites3.colorAt(x, y, height, elevation);
            }
        }
        return -1;
    }

    /**
     * Types 79 to 82 map to wallSprites1, wallSprites2, wallSprites3 and then wallSprites0, one
     * step out of line with the type order; any other type gives -1, and the sprites are null on a
     * headless grid.
     */
    public final int getWallSpriteAt(int index, int x, int y) {
        int type = this.getType(index);
        if (type < 79 || type > 82) {
            return -1;
        }
        int height = this.heights[index];
        int elevation = this.elevations[index];
        switch (type) {
            case 79: {
                return this.wallSprites1.colorAt(x, y, height, elevation);
            }
            case 80: {
                return this.wallSprites2.colorAt(x, y, height, elevation);
            }
            case 81: {
                return this.wallSprites3.colorAt(x, y, height, elevation);
            }
            case 82: {
                return this.wallSprites0.colorAt(x, y, height, elevation);
            }
        }
        return -1;
    }

    /**
     * Bit k is set when the neighbour is in range, shares the centre tile's heightLevel and
     * carries an id from slopeIdsA or slopeIdsB. The centre is compared with itself, so bit 4 is 1
     * exactly when the cell's own id is in one of those lists.
     */
    public final int[] getHeightNeighbors(int index) {
        int[] mask = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] offsets = new int[]{-this.gridSide - 1, -this.gridSide, -this.gridSide + 1, -1, 0, 1, this.gridSide - 1, this.gridSide, this.gridSide + 1};
        for (int k = 0; k < 9; ++k) {
            if (this.isInBounds(index + offsets[k]) && this.tiles[index].heightLevel == this.tiles[index + offsets[k]].heightLevel && (TileGrid.contains(PresetProvider.slopeIdsA, this.tileIds[index + offsets[k]]) || TileGrid.contains(PresetProvider.slopeIdsB, this.tileIds[index + offsets[k]]))) {
                mask[k] = 1;
                continue;
            }
            mask[k] = 0;
        }
        return mask;
    }

    // Maps the 3x3 wall neighbour mask to an autotile index; -1 when nothing matches
    public final int getAutotileIndex(int[] extraIndices, int index) {
        // getNeighborMask sets the centre bit only when the cell itself counts as wall, marked,
        // occupied, wooden gate or listed in extraIndices; every mask below has bit 4 set, so -1
        // comes back when the centre does not count.
        int[] mask = this.getNeighborMask(extraIndices, index);
        // The masks are listed in binary order of the eight neighbour bits 0, 1, 2, 3, 5, 6, 7 and
        // 8, 256 entries in all, so any mask with the centre set finds one. A lone cell
        // {0,0,0,0,1,0,0,0,0} gives 0.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0})) {
            return 0;
        }
        // Diagonal-only neighbours map into the 240 to 249 range: only the lower-right cell gives
        // 241, only the lower-left gives 240.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 0, 0, 1})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 0, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 0, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 1, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 1, 0, 1})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 1, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 0, 1, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 0, 0, 1})) {
            return 0;
        }
        // Right and down set with up and left clear gives 8 in each listed case, whatever the
        // corners hold.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 0, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 0, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 1, 0, 0})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 1, 0, 1})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 1, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 0, 1, 1, 1, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 0, 0, 1})) {
            return 249;
        }
        // Left and down set with up and right clear gives 7 in this group of masks.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 0, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 0, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 1, 0, 1})) {
            return 249;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 1, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 0, 1, 1, 1})) {
            return 7;
        }
        // A horizontal run {0,0,0,1,1,1,0,0,0} gives 0; adding the cell below, as in
        // {0,0,0,1,1,1,0,1,0}, gives 3.
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 0, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 0, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 1, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 1, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 0, 1, 1, 1, 1, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 0, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 0, 0, 1})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 0, 1, 0})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 0, 1, 1})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 1, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 1, 0, 1})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 1, 1, 0})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 0, 1, 1, 1})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 0, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 0, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 1, 0, 0})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 1, 0, 1})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 1, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 0, 1, 1, 1, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 0, 0, 0})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 0, 0, 1})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 0, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 0, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 1, 0, 0})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 1, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 1, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 0, 1, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 0, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 0, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 1, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 1, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 0, 1, 1, 1, 1, 1, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 0, 0, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 0, 0, 1})) {
            return 248;
        }
        // A vertical run {0,1,0,0,1,0,0,1,0} gives 1.
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 0, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 0, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 1, 0, 0})) {
            return 242;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 1, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 1, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 0, 1, 1, 1})) {
            return 1;
        }
        // Up and right without left or down gives 10; adding down, as in {0,1,0,0,1,1,0,1,0},
        // gives 6.
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 0, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 0, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 0, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 0, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 1, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 1, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 1, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 0, 1, 1, 1, 1, 1})) {
            return 6;
        }
        // Up and left without right or down gives 9; adding down gives 5.
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 0, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 0, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 0, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 0, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 1, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 1, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 1, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 0, 1, 1, 1})) {
            return 5;
        }
        // Up, left and right without down gives 4; the full plus {0,1,0,1,1,1,0,1,0} gives 2.
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 0, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 0, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 0, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 0, 1, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 1, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 1, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 1, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 0, 1, 1, 1, 1, 1, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 0, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 0, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 1, 0, 0})) {
            return 242;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 1, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 1, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 0, 1, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 0, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 0, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 0, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 0, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 1, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 1, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 1, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 0, 1, 1, 1, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 0, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 0, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 0, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 0, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 1, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 1, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 1, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 0, 1, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 0, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 0, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 0, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 1, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 1, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 1, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 0, 0, 0})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 0, 0, 1})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 0, 1, 0})) {
            return 247;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 0, 1, 1})) {
            return 247;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 1, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 1, 0, 1})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 1, 1, 0})) {
            return 247;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 0, 1, 1, 1})) {
            return 247;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 0, 0, 0})) {
            return 244;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 0, 0, 1})) {
            return 244;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 0, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 0, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 1, 0, 0})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 1, 0, 1})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 1, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 0, 1, 1, 1, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 0, 0, 1})) {
            return 249;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 0, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 0, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 1, 0, 1})) {
            return 249;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 1, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 0, 1, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 0, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 0, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 1, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 1, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 0, 1, 1, 1, 1, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 0, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 0, 0, 1})) {
            return 241;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 0, 1, 0})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 0, 1, 1})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 1, 0, 0})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 1, 0, 1})) {
            return 240;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 1, 1, 0})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 0, 1, 1, 1})) {
            return 245;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 0, 0, 0})) {
            return 244;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 0, 0, 1})) {
            return 244;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 0, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 0, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 1, 0, 0})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 1, 0, 1})) {
            return 246;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 1, 1, 0})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 0, 1, 1, 1, 1, 1})) {
            return 8;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 0, 0, 0})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 0, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 0, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 1, 0, 0})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 1, 0, 1})) {
            return 243;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 1, 1, 0})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 0, 1, 1, 1})) {
            return 7;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 0, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 0, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 0, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 0, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 1, 0, 0})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 1, 0, 1})) {
            return 0;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 1, 1, 0})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 0, 1, 1, 1, 1, 1, 1, 1})) {
            return 3;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 0, 0, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 0, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 0, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 0, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 1, 0, 0})) {
            return 242;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 1, 0, 1})) {
            return 242;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 1, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 0, 1, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 0, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 0, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 0, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 0, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 1, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 1, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 1, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 0, 1, 1, 1, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 0, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 0, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 0, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 0, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 1, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 1, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 1, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 0, 1, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 0, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 0, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 0, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 0, 1, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 1, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 1, 0, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 1, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 0, 1, 1, 1, 1, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 0, 0, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 0, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 0, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 0, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 1, 0, 0})) {
            return 242;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 1, 0, 1})) {
            return 248;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 1, 1, 0})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 0, 1, 1, 1})) {
            return 1;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 0, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 0, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 0, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 0, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 1, 0, 0})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 1, 0, 1})) {
            return 10;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 1, 1, 0})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 0, 1, 1, 1, 1, 1})) {
            return 6;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 0, 0, 1})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 0, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 1, 0, 0})) {
            return 9;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 1, 0, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 1, 1, 0})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 0, 1, 1, 1})) {
            return 5;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 0, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 0, 1, 1})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 1, 0, 0})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 1, 0, 1})) {
            return 4;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 0})) {
            return 2;
        }
        if (Arrays.equals(mask, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1})) {
            return 2;
        }
        return -1;
    }

    // Builds the 3x3 mask of neighbours that count as wall, marked, occupied, wooden gate or listed in extraIndices;
    // when none do, solid non-wall buildings are marked instead
    public final int[] getNeighborMask(int[] extraIndices, int index) {
        // Uses the same offsets as pickVariant with the centre at bit 4, but here the centre is
        // tested too; out-of-range neighbours stay 0. Only the flat index is checked, so column
        // edges are not detected.
        int[] mask = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] offsets = new int[]{-this.gridSide - 1, -this.gridSide, -this.gridSide + 1, -1, 0, 1, this.gridSide - 1, this.gridSide, this.gridSide + 1};
        boolean hasExtra = extraIndices != null && extraIndices.length != 0;
        for (int k = 0; k < offsets.length; ++k) {
            int neighbor = index + offsets[k];
            if (!this.isInBounds(neighbor)) continue;
            // A wall here is a non-gate, non-stair building with isWall set whose type is a stone
            // or wooden wall type; marked cells count the same. Occupied cells and wooden gates
            // are tested next, then extraIndices, each later test skipped once a bit is set.
            if (this.tiles[neighbor].hasBuilding && this.tiles[neighbor].iOfbuildingHere != -1 && this.buildings[this.tiles[neighbor].iOfbuildingHere] != null && this.buildings[this.tiles[neighbor].iOfbuildingHere].isWall && !this.buildings[this.tiles[neighbor].iOfbuildingHere].isGate && !this.buildings[this.tiles[neighbor].iOfbuildingHere].isStair && (TileGrid.isWallType(this.buildings[this.tiles[neighbor].iOfbuildingHere].type) || TileGrid.isWoodenWallType(this.buildings[this.tiles[neighbor].iOfbuildingHere].type)) || this.isMarked(neighbor)) {
                mask[k] = 1;
                continue;
            }
            if (this.isOccupied(neighbor)) {
                mask[k] = 1;
                continue;
            }
            if (this.isWoodenGate(neighbor)) {
                mask[k] = 1;
                continue;
            }
            if (!hasExtra) continue;
            for (int j = 0; j < extraIndices.length; ++j) {
                if (extraIndices[j] != neighbor) continue;
                mask[k] = 1;
                break;
            }
        }
        // A stair pointing at this cell also connects: STAIRS_UP directly above sets bit 1,
        // STAIRS_DOWN below sets bit 7, STAIRS_LEFT to the left bit 3 and STAIRS_RIGHT to the
        // right bit 5. These lookups read the building slot without a null check.
        if (this.isInBounds(index - this.gridSide) && this.tiles[index - this.gridSide].hasBuilding && this.buildings[this.tiles[index - this.gridSide].iOfbuildingHere].isStair && this.buildings[this.tiles[index - this.gridSide].iOfbuildingHere].type == zaInterface.BuildingType.STAIRS_UP) {
            mask[1] = 1;
        }
        if (this.isInBounds(index + this.gridSide) && this.tiles[index + this.gridSide].hasBuilding && this.buildings[this.tiles[index + this.gridSide].iOfbuildingHere].isStair && this.buildings[this.tiles[index + this.gridSide].iOfbuildingHere].type == zaInterface.BuildingType.STAIRS_DOWN) {
            mask[7] = 1;
        }
        if (this.isInBounds(index - 1) && this.tiles[index - 1].hasBuilding && this.buildings[this.tiles[index - 1].iOfbuildingHere].isStair && this.buildings[this.tiles[index - 1].iOfbuildingHere].type == zaInterface.BuildingType.STAIRS_LEFT) {
            mask[3] = 1;
        }
        if (this.isInBounds(index + 1) && this.tiles[index + 1].hasBuilding && this.buildings[this.tiles[index + 1].iOfbuildingHere].isStair && this.buildings[this.tiles[index + 1].iOfbuildingHere].type == zaInterface.BuildingType.STAIRS_RIGHT) {
            mask[5] = 1;
        }
        // Any set neighbour bit returns the mask straight away; only a cell with no connecting
        // neighbour reaches the fallback.
        for (int k = 0; k < 9; ++k) {
            if (k == 4 || mask[k] != 1) continue;
            return mask;
        }
        // Fallback for an isolated cell: any neighbour holding, or belonging to, a building that
        // is not bush-like, wall, stair, tower or gate sets its bit. With the centre counted and
        // only such a building to the right, the mask becomes {0,0,0,0,1,1,0,0,0}, which
        // getAutotileIndex turns into 0.
        for (int k = 0; k < 9; ++k) {
            if (k == 4) continue;
            int neighbor = index + offsets[k];
            if (!this.isInBounds(neighbor)) continue;
            MapTile tile = this.tiles[neighbor];
            Building building = null;
            if (tile.hasBuilding && tile.iOfbuildingHere >= 0 && tile.iOfbuildingHere < this.buildings.length) {
                building = this.buildings[tile.iOfbuildingHere];
            } else if (tile.hasCorrespondingBigBuilding && this.isInBounds(tile.posOfCorrespondingBigBuilding) && this.tiles[tile.posOfCorrespondingBigBuilding].iOfbuildingHere >= 0 && this.tiles[tile.posOfCorrespondingBigBuilding].iOfbuildingHere < this.buildings.length) {
                building = this.buildings[this.tiles[tile.posOfCorrespondingBigBuilding].iOfbuildingHere];
            }
            if (building == null || building.canBeIgnoredBecauseBushOrSimilar || building.isWall || building.isStair || building.isTower || building.isGate) continue;
            mask[k] = 1;
        }
        return mask;
    }

    /**
     * Adds the static heightBias shared by every grid; height 50 with a bias of 10 gives 60.
     */
    public final int getBiasedHeight(int index) {
        return this.heights[index] + heightBias;
    }

    /**
     * Raw stored height, without heightBias.
     */
    public final int getHeight(int index) {
        return this.heights[index];
    }
}
