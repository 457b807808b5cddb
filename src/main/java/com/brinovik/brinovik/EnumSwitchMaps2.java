/*
 * Builds ten static int tables, one per enum type, so that an enum constant can be turned into a
 * fixed small number and branched on through a plain int switch. Each table is sized by its enum's
 * values() length and indexed by ordinal(). The static block writes case numbers into those slots,
 * counting up from 1 in the order listed, and any slot it never writes keeps the int default of 0.
 * The tables share no state with one another, and all ten are filled in one pass when this class
 * is first initialized. A lookup needs a non-null enum value, because it calls ordinal() on that
 * value.
 */
package com.brinovik.brinovik;

/**
 * Lookup tables that map enum ordinals to switch case indices.
 */
public abstract class EnumSwitchMaps2
{
    /**
     * This array is allocated in its declaration, not inside the static block. Java runs static
     * field initializers and static blocks in source order, so the array already exists when the
     * block below first stores into it. Its length comes from zaInterface.fractionColor.values(),
     * so it has one slot for each constant of the enum class that is actually loaded, and every
     * ordinal() of that enum is a valid index.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor = new int[zaInterface.fractionColor.values().length];
    /**
     * This is a blank final field. Java requires it to be assigned exactly once inside the static
     * block, so its allocation further down must stay and must not be repeated. It holds case
     * numbers 1 through 5 for LivingBeing.EnemyBehavior. Index it only with
     * LivingBeing.EnemyBehavior ordinals, because every table here reuses the numbers that start
     * at 1.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior;
    /**
     * This table holds case numbers 1 through 18 for zaInterface.ProjectileType. Like the other
     * blank finals, it is null until its allocation in the static block runs. Code on the thread
     * that is initializing this class could still see it null, for example from inside an enum's
     * own static initialization that runs during this block. Other threads wait until class
     * initialization finishes.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType;
    /**
     * This table holds case numbers 1 through 60 for zaInterface.DamageType, the second-longest
     * table in this class.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType;
    /**
     * This table holds case numbers 1 through 8 for zaInterface.ParticleType.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType;
    /**
     * This table holds case numbers 1 through 18 for BtnMenuGroup. That name is used without a
     * qualifier or import, so it resolves to a type in this same package, unlike the zaInterface
     * and LivingBeing enums, which are nested types.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$BtnMenuGroup;
    /**
     * This table holds case numbers 1 through 65 for zaInterface.UnitType. Its constants use
     * lower- and camel-case names, but their numbers still come only from the order in which they
     * are listed below.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType;
    /**
     * This table holds case numbers 1 through 55 for zaInterface.level_aliases.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases;
    /**
     * This table holds case numbers 1 through 104 for zaInterface.BuildingType, the largest table
     * in this class.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType;
    /**
     * This table holds case numbers 1 through 8 for zaInterface.Direction.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$Direction;

    static {
        // Each store has its own try, so a failure affects only its own slot. Reading an enum
        // constant that the loaded enum class no longer declares throws NoSuchFieldError at that
        // point. Catching it leaves the slot at 0 and lets the next store run. Only
        // NoSuchFieldError is caught. Any other error, such as an enum class that cannot be found
        // at all, escapes the static block, and later uses of this class then throw
        // NoClassDefFoundError.
        try {
            // RED.ordinal() chooses the slot and 1 is the value stored there, so looking up RED
            // gives 1. For example, if RED were declared third in its enum, its ordinal would be
            // 2, and slot 2 would get 1 no matter what slots 0 and 1 hold. The number depends on
            // the position in this listing, not on the order of declaration in the enum.
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.RED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.BLUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Later numbers stay the same if an earlier constant is missing. If MAGENTA were
            // absent at run time, this store would throw and its slot would stay 0, yet the next
            // block would still store 5 for YELLOW. Later constants therefore never shift down to
            // fill a gap.
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.MAGENTA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.YELLOW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.PURPLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // BROWN is seventh in this listing and gets 7. When editing, a quick check is that the
            // Nth block of a table stores N. In this table that holds from RED = 1 through
            // NULLCOLOR = 12.
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.BROWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.CYAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.ORANGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // WILDLIFECOLOR_AGGRESSIVE gets 10 and WILDLIFECOLOR_PEACEFUL gets 11. Because the
            // numbers differ, a branch on this table can tell the two apart. No two constants in
            // one table share a number.
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // NULLCOLOR is an ordinary constant with its own slot and the number 12. A null
            // reference, by contrast, cannot be looked up at all, because calling ordinal() on it
            // throws NullPointerException.
            $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.NULLCOLOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // The order of the tables within this block does not change any value. However, each table
        // must be allocated before its own stores. A store into a still-null array throws
        // NullPointerException, and the NoSuchFieldError catch does not handle that, so the
        // exception would abort initialization of this class.
        $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior = new int[LivingBeing.EnemyBehavior.values().length];
        try {
            // The values() call above and the ordinal() calls here cause LivingBeing.EnemyBehavior
            // to be initialized if it is not already. Initializing this class therefore also
            // initializes each of the ten enum classes it reads.
            $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior[LivingBeing.EnemyBehavior.RESTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals are read fresh each time this class initializes. If the enum's constants
            // are reordered, WANDERING moves to a different slot but still maps to 2. The case
            // numbers follow the constants, not their positions in the enum.
            $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior[LivingBeing.EnemyBehavior.WANDERING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior[LivingBeing.EnemyBehavior.CHASING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior[LivingBeing.EnemyBehavior.ATTACKING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // ATTACKINGCASTLE ends this table at 5. Any EnemyBehavior constant not named in these
            // five blocks keeps 0. Because case numbers start at 1, a result of 0 never equals a
            // listed number, so an int switch on it matches no numbered case and falls to its
            // default branch, if there is one.
            $SwitchMap$com$brinovik$brinovik$LivingBeing$EnemyBehavior[LivingBeing.EnemyBehavior.ATTACKINGCASTLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // values() is called here only to read the length. Each call to an enum's values() returns
        // a new copy of the constant array, so this costs one short-lived array per table, and
        // only during class initialization.
        $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType = new int[zaInterface.ProjectileType.values().length];
        try {
            // Suppose PROJECTILE_BOLT is declared first. Its ordinal is 0, this store puts 1 in
            // slot 0, and a lookup with that constant reads the table at index 0 and gets 1.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_BOLT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_PURPLE_BLAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_BALLISTABOLT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // PROJECTILE_COMETXL gets 5 and PROJECTILE_COMETXXL gets 6, each in its own slot. If
            // another constant is added to the enum, these two values stay the same. The new
            // constant reads 0 until a block for it is added to this table.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMETXL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMETXXL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_BOMB.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_FIREBOMB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // PROJECTILE_ROCK is ninth here and gets 9. PROJECTILE_BIGROCK comes right after it
            // with 10. Adjacent numbers come from adjacent blocks, not from any relationship
            // between the constants.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_ROCK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_BIGROCK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // Each constant appears exactly once in this table, so no slot is written twice. If
            // the same constant were listed again with another number, the later store would
            // silently overwrite the earlier one.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_FLAME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_FIREARROW.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_HAND.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_HAND_NODECAY.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_ARROW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_SPEAR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_GASEXPLOSION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // PROJECTILE_MAGMAGROUND is the last entry, at 18. The values possible in this table
            // are therefore 0 for constants that are unlisted or missing, and 1 through 18 for the
            // listed ones.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_MAGMAGROUND.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Reading a case number is a single array index, however many constants are listed, so
        // this 60-entry table costs the same per lookup as the 5-entry one above.
        $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType = new int[zaInterface.DamageType.values().length];
        try {
            // The 1 stored here has no link to the 1 stored for the first ProjectileType constant.
            // Indexing this table with a ProjectileType ordinal returns the number of whichever
            // DamageType constant has that ordinal. If that ordinal is at or past this array's
            // length, it throws ArrayIndexOutOfBoundsException instead.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ARROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BOLT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FIRE_ARROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.SPEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BALLISTA_BOLT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // BALLISTA_BOLT gets 5 and BALLISTA_BOLT_ON_MANTLET gets 6. They are separate
            // constants with separate slots, so code branching on this table sees two different
            // numbers, even though the names share a prefix.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BALLISTA_BOLT_ON_MANTLET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BEAR_ATTACK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.MAMMOTH_ATTACK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.GIANT_BEAR_ATTACK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BOAR_ATTACK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // BIG_BOAR_ATTACK is the eleventh block in this table and stores 11. If a block were
            // inserted in the middle without renumbering the blocks after it, two constants would
            // end up with the same number.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BIG_BOAR_ATTACK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.WOLF_ATTACK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.MACEMAN_ATTACK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.UNDEADHAND_ATTACK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ULFHEDNAR_ATTACK.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.WASP_ATTACK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.GIANT_ATTACK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BANDIT_AXEMAN_ATTACK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BANDIT_SPEARMAN_ATTACK.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.SPEARMAN_ATTACK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.LADDERMAN_ATTACK.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // If this block were removed, ARMED_VILLAGER_ATTACK would read 0 instead of 22, and
            // the numbers of the other constants would not change. The only effect would be that
            // this one constant matches no numbered case.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ARMED_VILLAGER_ATTACK.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.GOBLIN_ATTACK.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.KING_ON_HORSE_ATTACK.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.KING_ATTACK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.KNIGHT_ATTACK.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.KNIGHT_ATTACK_ON_HORSE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // COMET, COMET_XL and COMET_XXL get 28, 29 and 30. These numbers are independent of
            // the similarly named ProjectileType constants, which hold 4, 5 and 6 in their own
            // table.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET_XL.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET_XXL.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BOMB.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.GAS_EXPLOSION.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.PURPLEBOLT.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.PURPLECIRCLE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            // FALL_FROM_HORSE is thirty-fifth in the listing and gets 35. The count of blocks and
            // the stored value stay equal throughout this table.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FALL_FROM_HORSE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.WORKER_FLAME_TICK.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.MUSHROOM_ATTACK.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.TAR_FLAME_ON_BEING_DMG.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.UNLAUNCHABLE_BEING_LAUNCHED.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BIG_ROCK.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            // The listing order alone sets the numbers here, not alphabetical order or declaration
            // order in the enum. BIG_ROCK is listed before ROCK, so it gets the lower value: 40
            // against 41.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ROCK.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.LASER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.MAGMA_GROUND.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.LIGHTNING.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FIRE_SPITTER_ATTACK.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BATTERING_RAM_ATTACK.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.LETHAL.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // A DamageType constant whose store threw also reads 0, exactly like a constant that
            // was never listed. The table gives no way to tell these two cases apart.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.READ.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.CLICK_DMG.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.WORKER_DIED_DELETION.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ENOUGH_TO_DESTROY_GATE.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            // FLAME_TICK gets 52, while WORKER_FLAME_TICK got 36 much earlier in the listing.
            // Similar names do not mean nearby numbers.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FLAME_TICK.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.TREBUCHET_ATTACK.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.CATAPULT_ATTACK.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.EXPLOSION_BIG.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BATTERING_RAM.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.EXPLOSION_MEDIUM.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.EXPLOSION_SMALL.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            // If a constant is appended to this table, it should take the next free number, which
            // after FLAMEFIREDAMAGETYPE would be 61. Reusing a lower number would make the new
            // constant indistinguishable from the one that already holds it.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FIREBOMB.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            // FLAMEFIREDAMAGETYPE ends the table at 60, so every DamageType slot holds a value
            // from 0 through 60.
            $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.FLAMEFIREDAMAGETYPE.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        // ParticleType gets 8 numbers. If the enum declares more than these eight constants, the
        // extra slots keep 0. If it lacks some of them, those stores throw and are skipped, and
        // the array is exactly as long as the enum that is actually loaded.
        $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType = new int[zaInterface.ParticleType.values().length];
        try {
            // The number for TAR_PARTICLE is 1 wherever TAR_PARTICLE sits among the enum's
            // declarations. Its slot index comes from ordinal() when this block runs.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.TAR_PARTICLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.SMOKE_PARTICLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.COLLAPSE_PARTICLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // WATERSPROUT_PARTICLE gets 4 and WATERFALL_PARTICLE gets 5. They are listed next to
            // each other, so their numbers are consecutive.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WATERSPROUT_PARTICLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WATERFALL_PARTICLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.ROCKSMOKE_PARTICLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.BIGROCKSMOKE_PARTICLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // PARTICLE_FIREBOMBSMOKE is the last entry, at 8, so this table's values run from 0
            // through 8.
            $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.PARTICLE_FIREBOMBSMOKE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // This table covers BtnMenuGroup and holds numbers 1 through 18. Like the others, its
        // length is fixed at initialization from values(), so it cannot grow later if the enum
        // changes. A change to the enum only shows up after the program is loaded again.
        $SwitchMap$com$brinovik$brinovik$BtnMenuGroup = new int[BtnMenuGroup.values().length];
        try {
            // RIGHT_UI_OPENMODE_NORMAL takes 1, the first case number in this table.
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.RIGHT_UI_OPENMODE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.HOUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // The numeric suffix in a name does not give its number. HOUSE gets 2, HOUSE_2 gets 3
            // and HOUSE_3 gets 4, one above each suffix, only because of where each block sits in
            // this list.
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.HOUSE_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.HOUSE_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.AXE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.AXE_SECOND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.AXE_THIRD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // BREAD, BREAD_SECOND and BREAD_THIRD get 8, 9 and 10, following the same
            // one-per-block pattern as the AXE group just before them, which took 5, 6 and 7.
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.BREAD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.BREAD_SECOND.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.BREAD_THIRD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.BOW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.BOW_2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.WALL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.WALL_2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.WALL_3.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.WALL_4.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.SPIKES.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // MOVE_BUILDING is the last entry, at 18. BtnMenuGroup slots therefore hold values
            // from 0 through 18.
            $SwitchMap$com$brinovik$brinovik$BtnMenuGroup[BtnMenuGroup.MOVE_BUILDING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // UnitType gets 65 numbers. As with every table here, the allocation must come before the
        // first UnitType store below.
        $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType = new int[zaInterface.UnitType.values().length];
        try {
            // The reference binds to the field named exactly peasant, including its case. If the
            // loaded enum has no field by that name, the NoSuchFieldError path applies and slot
            // handling continues with chicken.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.peasant.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.chicken.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.archer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.crossbowman.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.armedVillager.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.king.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ladderman.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // mantlet gets 8 and batteringRam gets 9. These are plain successive block numbers;
            // the table records nothing else about the units.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.mantlet.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.batteringRam.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.trebuchet.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.catapult.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knightonhorse.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knight.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.carriage.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ballista.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // horse gets 16, kingonhorse 17, king 6 and knightonhorse 12. Each is its own constant
            // with its own slot and number, so code that branches on this table handles the
            // mounted and unmounted forms as separate cases.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.horse.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.kingonhorse.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.firespitter.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.maceman.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.spearman.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.giant.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.mammoth.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.stonemason.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.lich.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.undeadhand.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ulfhednar.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            // bigBoat_empty gets 27 and bigBoat gets 28. They are distinct constants, so each
            // keeps its own number even though the names overlap.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bigBoat_empty.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bigBoat.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.frostGiant.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        // frostGiant, wtfBigFrostGiant and frostGiant_bitbigger get 29, 30 and 31, in listing
        // order.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.wtfBigFrostGiant.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.frostGiant_bitbigger.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.redWolf.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.vikingboat.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.vikingboat_big.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bear.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.giantbear.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditSpearman.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditAxeman.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditArcher.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.mushroom.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bigmushroom.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.deer.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.wolf.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            // boar is forty-fourth here and gets 44, while bigboar is added only at the very end
            // with 65. Related constants do not need to be grouped, because position in this list
            // alone decides the number.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.boar.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bunny.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.pig.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.towerhitpointbeing.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.boat.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.wasp.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.farmer.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.miller.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.baker.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.lumberjack.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.brewer.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.hopsFarmer.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.tar_farmer.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.blacksmith.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.innkeeper.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.tavernkeeper.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bowmaker.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.crossbowmaker.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.spearmaker.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ironminer.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.candlemaker.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            // bigboar is the last store for UnitType, at 65, so UnitType slots hold values from 0
            // through 65.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bigboar.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        // level_aliases gets 55 numbers. Its constants mix camelCase, snake_case and one
        // capitalized name. The references are still resolved by exact field name.
        $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases = new int[zaInterface.level_aliases.values().length];
        try {
            // mammothValley takes 1, the first of the 55 numbers in this table.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.mammothValley.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.swampCenterCastle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.summonersDomain.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.giantsMountain.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.rockymountains.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.endless_siege.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.endlessSiegeStraightLine.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.endless_siege_island.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.firstSiege.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.secondSiege.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.halfCircleShoreSettlement.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // layeredWoodenFortress is twelfth and gets 12. Every level_aliases block so far
            // stores its position in the list.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.layeredWoodenFortress.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.smallIsland.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.churchIsland.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.mountainHideout.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.vikingKingsCastle.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.defendTheValley.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.snakeyPath.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.swordLake.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.kevinWizard.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.tarValley.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.cliffShore.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.riverFork.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.spiralWizard.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.stoneHideRuins.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.liberatedSettlement.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.narrowHighShore.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.sneakyTowerSiege.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.desertRiver.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // lakeSideSettlement gets 30 and wallTestLevel 31. The numbers simply continue one per
            // block, whatever each constant's name.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.lakeSideSettlement.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.wallTestLevel.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.newShore.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.banditCanyon.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.theBridge.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.tutorial_walllevel.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.nordic_lands.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.riverBend.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.chickendesert.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.bifrostBridge.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            // custom_battle_1v1_centralriver starts a run of custom_battle_ constants that take 40
            // through 50.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_1v1_centralriver.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_1v1_plains.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_1v1v1_triangle.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_1v3valley.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_2.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_3.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_4.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_5.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // custom_battle_longmap gets 48, between custom_battle_5 at 47 and custom_battle_6 at
            // 49. The numeric suffixes in these names therefore do not predict their case numbers.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_longmap.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_6.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.custom_battle_3v3river.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.bigfreebuildshore.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.norsehighrule.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.bigpeacefulvalley.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.Svartalfheim.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            // veryLarge is the last entry, at 55, so level_aliases slots hold values from 0
            // through 55.
            $SwitchMap$com$brinovik$brinovik$zaInterface$level_aliases[zaInterface.level_aliases.veryLarge.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        // BuildingType is the longest table, with 104 numbers. Each slot is one int per constant
        // of the loaded enum, filled by the blocks below.
        $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType = new int[zaInterface.BuildingType.values().length];
        try {
            // CASTLE takes 1. WOODEN_CASTLE, WOODEN_SMALL_CASTLE and WIZARD_CASTLE follow with 2,
            // 3 and 4.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CASTLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_CASTLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_SMALL_CASTLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_CASTLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CAMPFIRE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BANDITCAMP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GATE_FLIPPED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WATCH_TOWER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ROUND_TOWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CYLINDER_TOWER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HIGH_TOWER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARROW_LAUNCHER_TOWER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_BASE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Stone and wood walls alternate from here on. WALL00 gets 15 and WALL_WOOD00 gets 16,
            // with WALL_STONE_DIAGONAL_LEFT placed between pairs at 17.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL00.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD00.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_LEFT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL04.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD04.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL03.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD03.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // The digit suffixes do not follow the numbers. WALL01 gets 22 while WALL04 got 18 and
            // WALL03 got 20, because the listing order here is 00, 04, 03, 01, 05, 06, 08, 09, 07,
            // 10.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL01.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD01.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL05.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD05.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL06.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD06.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL08.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD08.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL09.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD09.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL07.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD07.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL10.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD10.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_UP.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_UP.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_RIGHT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_RIGHT.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_UP.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_UP.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_DOWN.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_DOWN.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL_LEFT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL_LEFT.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            // TAR_PIT gets 46, the first number after the run of wall constants that began at 15.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_PIT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LANDMINE.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BREWERY.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STORAGE.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODCUTTERY.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.IRON_MINE.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARMORY.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRACKS.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.APPLE_ORCHARD.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SUMMONING_CIRCLE.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STABLES.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SIEGECAMP.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEAT_FARM.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHEESE_FARM.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PIG_FARM.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        // BIG_BUILDING_DRAW_SLAVE gets 61. It is an ordinary constant here, with its own slot like
        // every other entry.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BIG_BUILDING_DRAW_SLAVE.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHURCH.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BAKERY.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GRANARY.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOUSE_PEASANTSIZED.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.INN.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAVERN.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FORGE.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOPS_FARM.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FISHING_STATION.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_TOWER.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BRIDGE.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BRIDGE_DESTROYED.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPIKE_TRAP.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_VERTICAL.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_RIGHT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_STONE_DIAGONAL_DOWN.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        // WALL02 gets 79 and WALL_WOOD02 gets 80, far later than the other numbered walls. The
        // wall constants' numbers therefore do not form one contiguous range, since the range from
        // 15 to 45 leaves these out.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL02.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD02.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_VERTICAL.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL_WOOD_DIAGONAL_LEFT.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOMB_TOWER.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WINDMILL.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUTCHER.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.QUARRY.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOWERY.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CROSSBOWERY.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPEARMAKERY.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_FARM.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WELL.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHANDLER.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HUNTER_HUT.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        // fishrampleft, fishrampright, fishrampup and fishrampdown take 95 to 98 in that order,
        // each in its own slot.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampleft.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampright.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampup.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.fishrampdown.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            // FIR_TREES, FIR_TREE_BIG and FIR_TREE_SMALL take 99, 100 and 101.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREES.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_BIG.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FIR_TREE_SMALL.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_PYROMANIAC.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FLAMINGPILLAR.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            // FLAMINGPILLAR_GREEN is the last entry, at 104, so BuildingType slots hold values
            // from 0 through 104.
            $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FLAMINGPILLAR_GREEN.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        // Direction is the last table allocated. After its eight stores run, all ten blank final
        // fields have been assigned exactly once, as Java requires.
        $SwitchMap$com$brinovik$brinovik$zaInterface$Direction = new int[zaInterface.Direction.values().length];
        try {
            // Up takes 1. The four straight directions get 1 through 4 and the four diagonal ones
            // get 5 through 8.
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Up.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Down.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Left.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Right.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // UpLeft gets 5, the first of the diagonal directions.
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.UpLeft.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.UpRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.DownLeft.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // DownRight gets 8, the last store in the static block. Once this block finishes,
            // whether the store succeeds or its error is caught, class initialization completes.
            // Java's class-initialization rules then make every slot written above visible to any
            // thread that uses this class afterwards.
            $SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.DownRight.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
