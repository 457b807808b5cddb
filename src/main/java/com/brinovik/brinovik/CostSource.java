package com.brinovik.brinovik;

/**
 * Tile id tables read by TileShading. Ids are the slots of PooledBitmapLoader's mapBitmaps: 310 to 383
 * are the riverbank tiles, 331 to 336 the riverbank crossings, and 337 to 348 the river water
 * slots that hold only an empty pixel because the water renderer draws them.
 */
public interface CostSource {
    /** The riverbank crossings (crossway_*_riverbank). */
    int[] BRIDGE_IDS = {331, 332, 333, 334, 335, 336};

    /** The river water slots. */
    int[] RIVER_IDS = {337, 338, 339, 340, 341, 342, 343, 344, 345, 346, 347, 348};

    /** The riverbank tiles drawn over a lower layer, one group per edge shape. */
    int[][] LOWER_LAYER_ID_GROUPS = {
            {310, 311, 312, 313, 314},
            {315, 316, 317, 318},
            {319, 320, 321, 322},
            {323, 324, 325, 326},
            {327, 328, 329, 330},
            {349, 350, 351, 352, 353, 354},
            {355, 356},
            {357, 358},
            {359, 360, 361, 362},
            {363, 364, 365, 366},
            {367, 368, 369, 370, 371, 372},
            {373, 374, 375, 376, 377},
            {378, 379, 380, 381, 382, 383},
    };
}
