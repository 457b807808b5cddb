package com.brinovik.brinovik;

/**
 * Tile id tables read by TileGrid. Ids are the slots of PooledBitmapLoader's mapBitmaps (see
 * CostSource for the river ranges).
 */
public interface PresetProvider {
    /** Bridge ids of the object layer; the same pair that TileShading.isBankId tests. */
    int[] bridgeIds = {384, 385};

    /** The river water slots; TileGrid reads the first two. */
    int[] waterIds = CostSource.RIVER_IDS;

    /** Ramps and stairs, which join two height levels and so stay walkable. */
    int[] passableIds = {534, 535, 536, 537, 538, 539, 540, 541, 542, 543, 684, 685};

    /** The riverbank crossings and the staircase rocks. */
    int[][] passableIdGroups = {
            CostSource.BRIDGE_IDS,
            {429, 430},
    };

    /** Stairs and ramps, the two kinds of slope tile. */
    int[] slopeIdsA = {534, 535, 536, 537};
    int[] slopeIdsB = {538, 539, 540, 541, 542, 543, 684, 685};

    /** Water corner, waterfall and lake decoration tiles that count as water for crossing. */
    int[] waterlikeIds = {463, 464, 465, 466, 467, 468, 469, 470, 471, 472, 473, 474, 475,
            476, 477, 481, 482, 483, 484, 488, 489, 493, 494, 498, 499, 503, 504, 508, 509, 513, 514,
            518, 519, 724, 725, 726, 727};

    /**
     * A neighbour with one of these ids is water for pickVariant, which then picks a beach tile
     * that faces it.
     */
    int[] neighborIds = {337, 338, 339, 340, 341, 342, 343, 344, 345, 346, 347, 348,
            463, 464, 465, 466, 467, 468, 469, 470, 471, 472, 473, 474, 475, 518, 519};

    /** Water on the right. */
    int[] variantsA = {583, 585, 586, 587, 588, 589};
    /** Water on the left. */
    int[] variantsB = {596, 597, 598, 599, 600, 601};
    /** Water above. */
    int[] variantsC = {602, 603, 604, 605, 606, 607};
    /** Water below. */
    int[] variantsD = {590, 591, 592, 593, 594, 595};
    /** Water on the right and below. */
    int[] variantsE = {626, 627, 628, 629, 630, 631};
    /** Water on the left and below. */
    int[] variantsF = {608, 609, 610, 611, 612, 613};
    /** Water on the left and above. */
    int[] variantsG = {620, 621, 622, 623, 624, 625};
    /** Water on the right and above. */
    int[] variantsH = {614, 615, 616, 617, 618, 619};
    /** Water all round but below left. */
    int[] variantsI = {736, 737, 738, 739, 740, 741};
    /** Water all round but above right. */
    int[] variantsJ = {754, 755, 756, 757, 758, 759};
    /** Water all round but below right. */
    int[] variantsK = {748, 749, 750, 751, 752, 753};
    /** Water all round but above left. */
    int[] variantsL = {742, 743, 744, 745, 746, 747};
    /** No water next to the cell. */
    int[] variantsDefault = {581, 582};
}
