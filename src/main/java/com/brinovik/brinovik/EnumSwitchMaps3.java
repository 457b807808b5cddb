/*
 * Builds three integer tables, one per enum type, that turn a constant's ordinal into a fixed
 * small number. Each listed constant gets its position in the listing, starting at 1, and every
 * slot that is not assigned stays 0. All of the work happens once, in the static initializer, when
 * the class is first initialized: first the color table, then the unit table, then the building
 * table. Each table is sized from its enum's values() at run time, so every ordinal of that enum
 * is a valid index. Every assignment sits in its own try block that swallows NoSuchFieldError, so
 * a constant name that cannot be resolved leaves only its own slot at 0 instead of stopping the
 * whole class from initializing.
 */
package com.brinovik.brinovik;

/**
 * Lookup tables that map enum ordinals to switch case indices.
 */
public abstract class EnumSwitchMaps3 {
    /**
     * Indexed by fractionColor ordinal. The twelve listed colors hold 1 through 12, and any other
     * slot holds 0. The stored number is tied to the constant's name, not its position, so
     * reordering the enum's constants changes which slot is filled but not the value a given color
     * maps to.
     */
    public static final int[] fractionColorMap;
    /**
     * Indexed by UnitType ordinal. The 37 listed units hold 1 through 37 in the order of the
     * blocks below, and any other slot holds 0.
     */
    public static final int[] unitTypeMap;
    /**
     * Indexed by BuildingType ordinal. The 100 listed buildings hold 1 through 100 in the order of
     * the blocks below, and any other slot holds 0.
     */
    public static final int[] buildingTypeMap;

    static {
        // The length comes from values() when this runs, so the table always matches the enum as
        // loaded, not a fixed count. A new int array starts filled with zeros, so any constant
        // without an assignment below reads as 0. No listed constant is given 0, so it never
        // collides with a real index.
        fractionColorMap = new int[zaInterface.fractionColor.values().length];
        
        // Each assignment has its own try block, so a name that cannot be resolved skips only its
        // own slot, and the assignments after it still run. With one shared block, the first
        // missing name would leave every later color at 0 as well.
        try {
            // Example: fractionColorMap[RED.ordinal()] yields 1 wherever RED sits in the enum,
            // because the slot is picked by ordinal at run time while the value 1 is fixed here.
            fractionColorMap[zaInterface.fractionColor.RED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            // NoSuchFieldError is what the JVM raises when a referenced static field, here the
            // enum constant BLUE, does not exist in the loaded class. Catching it means an enum
            // missing this name simply leaves BLUE's would-be slot unset.
            fractionColorMap[zaInterface.fractionColor.BLUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.GREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.MAGENTA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.YELLOW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.PURPLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.BROWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.CYAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.ORANGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}

        try {
            // The numbering keeps counting past the plain colors, so WILDLIFECOLOR_PEACEFUL gets
            // 10 and WILDLIFECOLOR_AGGRESSIVE gets 11. The values come only from the order of
            // these blocks.
            fractionColorMap[zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}

        try {
            fractionColorMap[zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}

        try {
            // NULLCOLOR is an ordinary listed constant here and takes 12. That keeps it apart from
            // the 0 left in any unassigned slot, so a lookup can tell NULLCOLOR from an unlisted
            // color.
            fractionColorMap[zaInterface.fractionColor.NULLCOLOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}

        // This runs only after all twelve color blocks have finished. The table is built the same
        // way: zero-filled, and sized from UnitType.values() so no ordinal can fall outside it.
        unitTypeMap = new int[zaInterface.UnitType.values().length];

        try {
            // Example: archer maps to 1 and catapult to 2. A constant in UnitType with no block
            // here would read 0.
            unitTypeMap[zaInterface.UnitType.archer.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.catapult.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.bear.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.wasp.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.king.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.armedVillager.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.knightonhorse.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.giant.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.knight.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.deer.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.boar.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.banditArcher.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.banditSpearman.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.trebuchet.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.mantlet.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.crossbowman.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.batteringRam.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.spearman.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}

        try {
            // kingonhorse (19) and king (5) are separate constants, so they get separate numbers,
            // and a lookup never merges them.
            unitTypeMap[zaInterface.UnitType.kingonhorse.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.ladderman.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.ballista.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.maceman.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.firespitter.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.banditAxeman.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.wolf.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.mammoth.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.mushroom.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.bigmushroom.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.lich.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.ulfhednar.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.bunny.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.bigboar.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.horse.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}

        try {
            // vikingboat (34) and vikingboat_big (35) are likewise distinct constants with
            // distinct values.
            unitTypeMap[zaInterface.UnitType.vikingboat.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.vikingboat_big.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}

        try {
            unitTypeMap[zaInterface.UnitType.chicken.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}

        try {
            // carriage closes the unit table at 37, which equals the number of unit blocks, so the
            // unit values run without gaps from 1 to 37.
            unitTypeMap[zaInterface.UnitType.carriage.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}

        // This is filled only after the unit table is complete. It is sized from
        // BuildingType.values() and zero-filled like the other two.
        buildingTypeMap = new int[zaInterface.BuildingType.values().length];

        try {
            // Example: BAKERY maps to 1, CAMPFIRE to 2, and so on. Each value reflects the
            // position of its block in this initializer, which need not match the constant's
            // ordinal.
            buildingTypeMap[zaInterface.BuildingType.BAKERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CAMPFIRE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CHURCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.GATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            // Flipped and plain variants such as GATE (4) and GATE_FLIPPED (5) are distinct
            // constants, so each gets its own number.
            buildingTypeMap[zaInterface.BuildingType.GATE_FLIPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.GRANARY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.HOUSE_PEASANTSIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.INN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.QUARRY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STAIRS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}

        try {
            // The stair variants fill 10 through 14 as five separate entries. A lookup on
            // STAIRS_DOWN gives 11, not STAIRS' 10.
            buildingTypeMap[zaInterface.BuildingType.STAIRS_DOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STAIRS_RIGHT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STAIRS_LEFT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STAIRS_UP.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WATCH_TOWER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WHEAT_FARM.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WINDMILL.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODCUTTERY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WIZARD_TOWER_BASE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BOMB_TOWER.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.ARROW_LAUNCHER_TOWER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.PIG_FARM.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.FRUITSTALL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BARRACKS.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STORAGE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.FISHING_STATION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CHEESE_FARM.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.TAVERN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL is 29 and WALL01 is 30. A numeric suffix in a name plays no part in its value;
            // only block position does.
            buildingTypeMap[zaInterface.BuildingType.WALL01.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BUTCHER.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.APPLE_ORCHARD.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.ARMORY.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BREWERY.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.FORGE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BOWERY.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.IRON_MINE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CHANDLER.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODENWALL.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL_WOOD00 gets 40, while WALL_WOOD01 does not appear until much later, with 82.
            // The numbers follow the order of these blocks, not the digits in the names.
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD00.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_TOWER.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_GATE.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_GATE_FLIPPED.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_GATE_HORIZONTAL.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_GATE_VERTICAL.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.HOPS_FARM.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CYLINDER_TOWER.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.HUNTER_HUT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BARRICADES.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BARRICADES_FLIPPED.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}

        try {
            // The three barricade variants take 49, 50 and 51, one per constant.
            buildingTypeMap[zaInterface.BuildingType.BARRICADES_CENTER.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.TAR_FARM.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.SPIKE_TRAP.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.TAR_PIT.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.LOG_DROPPER.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.HIGH_TOWER.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.CROSSBOWERY.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.ROUND_TOWER.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.SPEARMAKERY.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}

        try {
            // SIEGECAMP is 60, reached by counting blocks from BAKERY at 1. Inserting a block
            // anywhere above would shift every later building value by one.
            buildingTypeMap[zaInterface.BuildingType.SIEGECAMP.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WELL.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STABLES.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.STATUE_KING.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.FLAMINGPILLAR.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.GALLOWS.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.TORTURE_CAGE.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BURNING_STAKE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}

        try {
            // CASTLE (68) and WOODEN_CASTLE (69) are separate entries, as is WIZARD_CASTLE further
            // down at 75.
            buildingTypeMap[zaInterface.BuildingType.CASTLE.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WOODEN_CASTLE.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.SUMMONING_CIRCLE.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BANDITCAMP.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BRIDGE.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BRIDGE_DESTROYED.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.BRIDGE_MIRRORED.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WIZARD_CASTLE.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL00 gets 76 even though WALL01 already holds 30. This is another case where block
            // order alone decides the value.
            buildingTypeMap[zaInterface.BuildingType.WALL00.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_LEFT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL04.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD04.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL03.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD03.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL_WOOD01 takes 82, right after WALL_WOOD03 at 81, so wood wall values are not
            // sorted by their suffix.
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD01.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL05.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD05.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL06.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD06.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL08 (87) and WALL_WOOD08 (88) come before WALL07 (91) and WALL_WOOD07 (92). That
            // confirms the values follow this listing, not the suffix numbers.
            buildingTypeMap[zaInterface.BuildingType.WALL08.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD08.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL09.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD09.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL07.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD07.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL10.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD10.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}

        try {
            // From here to the end, stone and wood pairs alternate. Each stone direction takes the
            // odd value and its wood counterpart the next even one, from 95 to 100.
            buildingTypeMap[zaInterface.BuildingType.WALL_STONE_DIAGONAL_UP.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_UP.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_RIGHT.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_RIGHT.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}

        try {
            buildingTypeMap[zaInterface.BuildingType.WALL_STONE_VERTICAL_UP.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}

        try {
            // WALL_WOOD_VERTICAL_UP takes 100, equal to the number of building blocks, so listed
            // building values run from 1 to 100, and 0 means no assignment. Any throwable other
            // than NoSuchFieldError raised earlier in the initializer is not caught, so it ends
            // initialization of this class instead.
            buildingTypeMap[zaInterface.BuildingType.WALL_WOOD_VERTICAL_UP.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
    }
}
