/*
 * Builds three lookup tables when the class loads, each turning an enum constant's ordinal into a
 * small fixed label: one for zaInterface.Direction, one for zaInterface.damageTypes and one for
 * zaInterface.BuildingType. Each table is an int array sized to its enum's values().length, so any
 * ordinal is a valid index. The static initializer then writes a 1-based label into the slot of
 * each named constant, one guarded statement per constant. Slots that are never written keep
 * Java's default 0, which marks a constant that has no label. The class keeps no instance state,
 * and callers read the public static arrays once the JVM has run the initializer.
 */
package com.brinovik.brinovik;

/**
 * Declared abstract so it cannot be instantiated, and all of its members are static. The first
 * access to any of its fields starts class initialization, which runs the Direction field
 * initializer and then the static block from top to bottom. The JVM runs that initialization once
 * and makes any other thread that touches the class wait until it is done, so readers never see a
 * half-filled table.
 */
public abstract class EnumSwitchMaps {
    // Ordinal-to-case lookup tables used by switches over the zaInterface enums
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$Direction = new int[zaInterface.Direction.values().length];
    /**
     * Blank final, assigned once inside the static block just before its entries are written.
     * final fixes only the array reference, not its elements, so a write to any element from
     * elsewhere changes the lookup for every reader.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$damageTypes;
    /**
     * Also blank final, assigned inside the static block just before the BuildingType entries. It
     * is by far the largest table, with labels 1 through 183.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType;

    static {
        // Each constant gets its own try so that a failure to resolve one name can lose only that
        // one entry. If the loaded Direction class has no constant named Left, reading the field
        // throws NoSuchFieldError, which is an Error rather than an Exception. The catch swallows
        // it, the slot stays 0, and the next statement still runs. Any other failure, such as the
        // enum's own initialization throwing, is not caught and makes this class fail
        // initialization with ExceptionInInitializerError. Example: if Left were at ordinal 3,
        // this would set table[3] = 1.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Up gets label 2. Labels are fixed here and do not depend on ordinals, so reordering the
        // Direction constants only changes which slot holds the 2; looking up Up still yields 2.
        // Any Direction constant other than Left and Up is never written and reads back as 0.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Up.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Must come before the damageTypes entries below. The field is a blank final named by its
        // simple name, so reading it before this assignment would not compile under Java's
        // definite-assignment rules. Sizing the array by values().length again keeps every ordinal
        // in range.
        $SwitchMap$com$brinovik$brinovik$zaInterface$damageTypes = new int[zaInterface.damageTypes.values().length];
        try {
            // MEELE is spelled exactly as the enum constant is. The name is resolved against the
            // loaded damageTypes class at run time, and a constant with that exact spelling must
            // exist there for slot 1 to be set.
            $SwitchMap$com$brinovik$brinovik$zaInterface$damageTypes[zaInterface.damageTypes.MEELE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // RANGED gets 2. Because distinct constants always have distinct ordinals, this write
            // cannot overwrite MEELE's entry, whatever order the enum declares them in.
            $SwitchMap$com$brinovik$brinovik$zaInterface$damageTypes[zaInterface.damageTypes.RANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // FIRE gets 3, which completes labels 1 to 3 for damageTypes. A lookup that yields 0
            // means the constant is not MEELE, RANGED or FIRE, or that its name failed to resolve,
            // so code reading this table must handle 0.
            $SwitchMap$com$brinovik$brinovik$zaInterface$damageTypes[zaInterface.damageTypes.FIRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned before any BuildingType entry, for the same definite-assignment reason as the
        // damageTypes table. It is sized by values().length, so any constant without a label below
        // still has a slot, and that slot holds 0.
        $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType = new int[zaInterface.BuildingType.values().length];
        // Labels start at 1 with SUMMONING_CIRCLE and rise by one per statement in the order
        // written, up to 183. Since each statement targets a different constant, no slot is
        // written twice and each label appears in at most one slot. Example: if SUMMONING_CIRCLE
        // were at ordinal 7, then table[7] = 1 and table[0] would hold whichever label belongs to
        // the constant at ordinal 0.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SUMMONING_CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // BARRICADES, BARRICADES_FLIPPED and BARRICADES_CENTER are separate constants and get the
        // separate labels 2, 3 and 4, so a lookup tells them apart.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRICADES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRICADES_FLIPPED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRICADES_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The tower constants from HIGH_TOWER through WIZARD_TOWER_BASE take the consecutive
            // labels 5 to 11. WIZARD_TOWER_PYROMANIAC and WIZARD_TOWER_LASER are not in this run:
            // they get 144 and 145 further down, because labels follow the order of the statements
            // and not the grouping of the names.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HIGH_TOWER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ROUND_TOWER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WATCH_TOWER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOMB_TOWER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARROW_LAUNCHER_TOWER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_TOWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_BASE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // BAKERY starts the run of labels 12 onward. Each statement stays independent, so an
            // unresolved name here would leave only BAKERY's slot at 0 and would not shift the
            // labels of later constants.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BAKERY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FORGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.INN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOPS_FARM.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHEESE_FARM.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CROSSBOWERY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BREWERY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WINDMILL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUTCHER.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPEARMAKERY.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HUNTER_HUT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.QUARRY.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOWERY.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHANDLER.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHURCH.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.APPLE_ORCHARD.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEAT_FARM.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PIG_FARM.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODCUTTERY.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.IRON_MINE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // WALL_WOOD_VERTICAL gets 32, far from the other WALL_WOOD variants at 102 to 121. The
            // label reflects only where the statement sits in this block, so its closeness to
            // similarly named constants says nothing about their labels.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GALLOWS.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TORTURE_CAGE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BURNING_STAKE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAVERN.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FLAMINGPILLAR.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FLAMINGPILLAR_GREEN.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOOD_PILE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WELL.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_FARM.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            // The thirteen CLIFF_ROCK constants, from CLIFF_ROCK_UP through
            // CLIFF_ROCK_SINGLE_SMALL4, take the consecutive labels 42 to 54.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_UP.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_UP2.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_LEFT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_RIGHT_UP.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_LEFT_DOWN.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_RIGHT.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_DOWN.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_DOWN_RIGHT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_SINGLE_BIG.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL1.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL2.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL3.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLIFF_ROCK_SINGLE_SMALL4.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            // GRANARY gets 55. Each remaining statement follows the same pattern: read the
            // ordinal, write the next label, and ignore NoSuchFieldError.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GRANARY.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOUSE_PEASANTSIZED.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BANDITCAMP.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SIEGECAMP.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STABLES.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FISHSTALL.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FRUITSTALL.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAILOR.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CROPS.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARMORY.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRACKS.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CYLINDER_TOWER.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            // GATE and GATE_FLIPPED get 67 and 68, and the four WOODEN_GATE variants get 69 to 72.
            // All six gate constants therefore sit in consecutive labels from 67 to 72.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GATE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GATE_FLIPPED.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_FLIPPED.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_HORIZONTAL.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_VERTICAL.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            // Tree constants are spread over two runs: OAK_TREE through PINE_TREE_DEAD_BIG take 73
            // to 76, and PINE_TREE through FIR_TREE_SMALL_STUMP take 84 to 90. A label range
            // therefore does not correspond to a single group of related names.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.OAK_TREE.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.OAK_TREE_DEAD.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PINE_TREE_DEAD.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PINE_TREE_DEAD_BIG.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_CASTLE.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CASTLE.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_SMALL_CASTLE.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LOG_BIG.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STORAGE.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_PIT.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPIKE_TRAP.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PINE_TREE.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PINE_TREE_SMALL.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PINE_TREE_DEAD_SMALL.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_BIG.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_SMALL.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_STUMP.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_SMALL_STUMP.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LAMP_POST.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SIGNPOST.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LANDMINE.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            // FIR_TREES and its three SNOWY variants take 94 to 97. The numeric suffix in a name
            // has no arithmetic link to its label: FIR_TREES_SNOWY_0 maps to 95, not to 0.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREES.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREES_SNOWY_0.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREES_SNOWY_1.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREES_SNOWY_2.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BIG_BUILDING_DRAW_SLAVE.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STATUE_KING.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LOG_DROPPER.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODENWALL.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            // WALL_WOOD00 through WALL_WOOD10 are eleven constants with the consecutive labels 102
            // to 112. The diagonal and vertical wood-wall variants follow at 113 to 121.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD00.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD01.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD02.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD03.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD04.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD05.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD06.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD07.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD08.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD09.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD10.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_UP.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_RIGHT.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_DOWN.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_UP.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_LEFT.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_LEFT.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_DOWN.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_RIGHT.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            // WALL gets 122, and WALL00 through WALL10 follow at 123 to 133. Stone-wall direction
            // variants then take 134 to 143, in the same order of directions as the wood-wall
            // variants above.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL00.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL01.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL02.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL03.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL04.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL05.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL06.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL07.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL08.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL09.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL10.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_UP.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_RIGHT.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_DOWN.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_UP.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_LEFT.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_LEFT.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_DOWN.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_RIGHT.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            // WIZARD_TOWER_PYROMANIAC gets 144 and WIZARD_TOWER_LASER gets 145, separate from
            // WIZARD_TOWER_BASE at 11, because labels depend only on statement order.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_PYROMANIAC.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_LASER.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TREEHOUSE.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.VILLA.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.DIRT.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CLOCK.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.MARBLE_PATH.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            // BUSH0 through BUSH5 take 151 to 156, and BUSHDEAD takes 157, which keeps the bush
            // constants in one consecutive run.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH0.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH1.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH2.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH3.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH4.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSH5.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUSHDEAD.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LOG1.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LOG2.ordinal()] = 159;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CAMPFIRE.ordinal()] = 160;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS.ordinal()] = 161;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS_DOWN.ordinal()] = 162;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS_LEFT.ordinal()] = 163;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS_RIGHT.ordinal()] = 164;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS_UP.ordinal()] = 165;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FISHING_STATION.ordinal()] = 166;
        } catch (NoSuchFieldError e) {}
        try {
            // Lowercase names such as fishrampleft are matched exactly, case included, like every
            // other name here. The four ramp constants take 167 to 170, right after
            // FISHING_STATION at 166.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampleft.ordinal()] = 167;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampright.ordinal()] = 168;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampup.ordinal()] = 169;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampdown.ordinal()] = 170;
        } catch (NoSuchFieldError e) {}
        try {
            // WHEATGRASS0 through WHEATGRASS8 are nine constants with labels 171 to 179.
            // WHEATGRASS0 maps to 171, so subtracting 171 from a label gives the suffix digit only
            // inside this run.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS0.ordinal()] = 171;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS1.ordinal()] = 172;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS2.ordinal()] = 173;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS3.ordinal()] = 174;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS4.ordinal()] = 175;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS5.ordinal()] = 176;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS6.ordinal()] = 177;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS7.ordinal()] = 178;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEATGRASS8.ordinal()] = 179;
        } catch (NoSuchFieldError e) {}
        try {
            // BRIDGE and BRIDGE_DESTROYED are distinct constants with the distinct labels 180 and
            // 181, so a lookup separates the two states.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BRIDGE.ordinal()] = 180;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BRIDGE_DESTROYED.ordinal()] = 181;
        } catch (NoSuchFieldError e) {}
        try {
            // MARBLE_PATH_FLIPPED gets 182 while MARBLE_PATH has 150. Flipped and unflipped
            // variants are not assigned adjacent labels in general.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.MARBLE_PATH_FLIPPED.ordinal()] = 182;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last entry, and the static block ends after it. If all 183 names
            // resolve, BuildingType has at least 183 constants, because each of them occupies its
            // own slot; any further constants read back 0. From this point on, all three tables
            // are final in reference and fully written.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_CASTLE.ordinal()] = 183;
        } catch (NoSuchFieldError e) {}
    }
}
