/*
 * Builds two int lookup tables that turn the ordinal of a zaInterface.BuildingType or
 * zaInterface.Direction constant into a small case number, so code can index with ordinal() and
 * switch on the number. Both arrays are filled in the static initializer when the class is first
 * initialized. Each array is sized from values().length, so every ordinal has a slot, and any
 * constant not listed keeps the default 0. Because each number is stored at whatever ordinal the
 * constant has at run time, a constant keeps its number even if the enum's constants are
 * reordered.
 */
package com.brinovik.brinovik;

/**
 * Ordinal lookup tables used when switching over building types and directions.
 */
public abstract class BuildingTypeSwitchMaps {

    /**
     * Sized to the full constant count of BuildingType, so any BuildingType ordinal is a valid
     * index. Entries start at 0, and the static block writes 1 through 61, one distinct number per
     * listed constant. Constants of the enum that are not named below stay at 0. For example,
     * WALL00 always reads back as 14 wherever its ordinal falls.
     */
    public static final int[] buildingTypeSwitchMap = new int[zaInterface.BuildingType.values().length];

    /**
     * Left unassigned at declaration and set inside the static block after the building table is
     * filled. It maps each listed Direction ordinal to 1 through 8 and leaves any other constant
     * at 0.
     */
    public static final int[] directionSwitchMap;

    static {
        // Each assignment sits in its own try. If one constant name is absent from the enum loaded
        // at run time, the NoSuchFieldError leaves only that slot at 0, while the remaining
        // entries are still filled and class initialization still completes.
        try {
            // Numbering starts at 1 so that 0 stays free to mean no listed constant.
            // CYLINDER_TOWER takes 1, and each following block adds one in the order written here.
            buildingTypeSwitchMap[zaInterface.BuildingType.CYLINDER_TOWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WATCH_TOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.ROUND_TOWER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.HIGH_TOWER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.ARROW_LAUNCHER_TOWER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.BOMB_TOWER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WIZARD_TOWER_BASE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WIZARD_TOWER_PYROMANIAC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WIZARD_TOWER_LASER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WOODEN_GATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WOODEN_GATE_FLIPPED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WOODEN_GATE_HORIZONTAL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WOODEN_GATE_VERTICAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers follow the written order, not ordinal order. WALL00 through WALL10 take
            // 14 through 24, one step per constant.
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL00.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL01.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL02.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL03.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL04.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL05.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL06.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL07.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL08.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL09.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL10.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // The four STAIRS_ constants take 25 to 28 in the order up, left, down, right. This
            // matches the order in which Direction receives its first four numbers further down.
            buildingTypeSwitchMap[zaInterface.BuildingType.STAIRS_UP.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.STAIRS_LEFT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.STAIRS_DOWN.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.STAIRS_RIGHT.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.GATE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.GATE_FLIPPED.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // The stone wall group runs 31 to 40: plain DIAGONAL and VERTICAL first, then the four
            // DIAGONAL_ directions, then the four VERTICAL_ directions.
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_VERTICAL.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_UP.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_LEFT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_DOWN.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_RIGHT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_RIGHT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_DOWN.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_UP.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_LEFT.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD00.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD01.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD02.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD03.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD04.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD05.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD06.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD07.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD08.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD09.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD10.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_UP.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_LEFT.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // In the wooden group, VERTICAL_RIGHT gets 56 and sits between the diagonal entries,
            // whereas the stone VERTICAL_RIGHT is 37, after all four stone diagonals. As a result,
            // a wooden number cannot always be found by adding a fixed offset to the matching
            // stone number: DIAGONAL_UP is 33 and 54 (a gap of 21), but DIAGONAL_DOWN is 35 and 57
            // (a gap of 22).
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_RIGHT.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_DOWN.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_RIGHT.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_DOWN.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_UP.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            buildingTypeSwitchMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_LEFT.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        // The array is created only after all building entries are written, inside the same static
        // block. Because the field is a blank final, it must be assigned exactly once here, before
        // the block ends.
        directionSwitchMap = new int[zaInterface.Direction.values().length];
        try {
            // The four straight directions take 1 to 4 and the diagonals take 5 to 8. A switch on
            // this table can therefore tell the two groups apart by whether the number is above 4.
            directionSwitchMap[zaInterface.Direction.Up.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.Left.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.Down.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.Right.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.UpRight.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.DownRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            directionSwitchMap[zaInterface.Direction.UpLeft.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last entry. Any Direction constant not named above, or one missing at
            // run time, reads back as 0 from this table.
            directionSwitchMap[zaInterface.Direction.DownLeft.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
