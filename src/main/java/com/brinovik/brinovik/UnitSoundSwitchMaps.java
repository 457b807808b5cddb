/*
 * Builds two lookup tables, filled once at class initialization, that turn constants of the
 * zaInterface.UnitType and zaInterface.SoundType enums into fixed small integers that can serve as
 * switch case labels. Each table is an int array sized to its enum's constant count and indexed by
 * ordinal(), so a caller reads table[constant.ordinal()] and switches on the result. The static
 * initializer writes UnitType entries 1 through 32, then creates the SoundType table and writes
 * entries 1 through 133. Each write is wrapped so that one constant failing to resolve cannot
 * abort the rest. Slots never written keep Java's default of 0, which matches no listed label.
 */
package com.brinovik.brinovik;

/*
 * This class contains the maps for cases in switch
 */
public abstract class UnitSoundSwitchMaps {
    /**
     * The array is sized from values().length, so every ordinal the enum can return, 0 through
     * length minus 1, is a valid index and a lookup cannot go out of bounds. values() is used here
     * only for its length. This field initializer comes before the static block in the source, so
     * Java runs it first and the array already exists when the block starts writing UnitType
     * entries.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType = new int[zaInterface.UnitType.values().length];
    /**
     * The field has no initializer, so Java's definite-assignment rule makes the static block
     * assign it exactly once, and that happens only after every UnitType entry is written. Until
     * then the field is null, so no code placed earlier in the block may write SoundType entries.
     */
    public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType;

    static {
        // Each assignment has its own try, so a NoSuchFieldError raised while resolving one
        // constant, here archer, is caught and discarded and the assignments after it still run. A
        // constant that failed keeps 0 in its slot, and the empty catch body records nothing. Any
        // other throwable is not caught; it escapes the block and class initialization fails.
        try {
            // The label is bound to the constant, not to its position. With archer at ordinal 0
            // this writes 1 into index 0, with archer at ordinal 5 it writes 1 into index 5, and
            // either way table[archer.ordinal()] yields 1.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.archer.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Labels rise by one per assignment in the order written in this block, not in the
            // enum's declaration order. banditArcher receives 2 because it is the second
            // assignment, and the sequence runs without gaps to 32 for trebuchet.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditArcher.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.hunter.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.crossbowman.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.firespitter.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Distinct constants have distinct ordinals, so no assignment in this table can
            // overwrite another, and each label from 1 to 32 lands in its own slot. spearman
            // receiving 6 cannot disturb hunter's 3 or crossbowman's 4, wherever they sit in the
            // enum.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.spearman.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditSpearman.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.armedVillager.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.peasant.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.tavernkeeper.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.innkeeper.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.priest.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading a slot the block never wrote gives 0, which is below the lowest label. A
            // switch on 0 matches none of the cases 1 through 32 and falls to its default branch,
            // or runs nothing when there is no default. Any UnitType constant beyond the 32 named
            // here behaves this way, and so does one whose write was skipped.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ironminer.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.bowmaker.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.blacksmith.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.stonemason.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.pigFarmer.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // A failed entry does not shift later labels. If hopsFarmer could not be resolved, its
            // slot would stay 0, but maceman would still receive 19 on the next write, because
            // each label is a literal in the source rather than a running counter.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.hopsFarmer.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.maceman.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.banditAxeman.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.swordsMan.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ulfhednar.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knight.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knightonhorse.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // A lookup does no search: table[king.ordinal()] is a single array read that returns
            // 25. The cost is the same for every constant and does not grow with the number of
            // entries.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.king.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.kingonhorse.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ladderman.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.batteringRam.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.catapult.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.ballista.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.mantlet.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last UnitType write and gives the table's highest label, 32. Numbering
            // starts at 1 and skips none, so the highest label equals the number of assignments in
            // this part of the block.
            $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.trebuchet.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        // The second array is created here, after the last UnitType write, as the single
        // assignment the final field needs. Its length comes from SoundType.values(), so every
        // SoundType ordinal is a valid index, as in the unit table. It must exist before the next
        // try: a write into a null array would throw NullPointerException, which the
        // NoSuchFieldError handlers do not catch, and class initialization would fail.
        $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType = new int[zaInterface.SoundType.values().length];
        try {
            // Numbering restarts at 1 for this table. The two tables are independent, so label 1
            // means ARROW_RELEASED here and archer in the unit table. A caller must index the
            // array that matches the enum it switches on; otherwise its cases would be compared
            // against unrelated numbers.
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROW_RELEASED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BOLT_RELEASED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BALLISTABOLT_RELEASED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.PURPLEBOLT_RELEASED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_BOAT_SPAWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // The try-per-entry pattern is the same for SoundType. If BEING_DAMAGED failed to
            // resolve, only its slot would stay 0, and BEING_KILLED would still receive 7 on the
            // next write.
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BEING_DAMAGED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BEING_KILLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BEAR_HIT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MAMMOTH_HIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WOLF_HIT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GIANT_HIT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARMED_VILLAGER_ATTACK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MACEMAN_ATTACK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ULFHEDNAR_ATTACK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.KNIGHT_ATTACK.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SPEARMAN_ATTACK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BANDIT_AXEMAN_ATTACK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.KNIGHT_ATTACK_ONHORSE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WASP_ATTACK.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // Each label is one more than the label written just above it: WASP_ATTACK got 19, so
        // LAUNCH_BEING gets 20 and ARROW_HIT after it gets 21. This unbroken run keeps the highest
        // label equal to the count of assignments.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LAUNCH_BEING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROW_HIT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROW_HIT_METAL.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROW_HIT_KNIGHT.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROW_HIT_MANTLET.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BALLISTA_ATTACK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.CATAPULT_ATTACK.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.TREBUCHET_ATTACK.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GIANT_ATTACK_CLUBSMASH.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GIANT_ATTACK.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WOLF_ATTACK.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BEAR_ATTACK.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BIGBOAR_ATTACK.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // The JVM runs class initialization once and makes the finished writes visible to any
            // thread that uses the class afterwards. Readers therefore never see a half-filled
            // table from this block, such as a slot for MAMMOTH_ATTACK_SOUND that still holds 0
            // instead of 33.
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MAMMOTH_ATTACK_SOUND.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ROCK_LAUNCH.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BOMB_SOUND.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ROCK_IMPACT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.FLAME_IGNITED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GAS_EXPLOSION_SOUND.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LICH_SPECIAL_ATTACK_SOUND.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BATTERING_RAM_ATTACK.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.CRAFT_HAMMER_SOUNDS.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BANDIT_SPEARMAN_ATTACK.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LADDERMAN_ATTACK.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SAW.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GAINED_GOLD.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.HOWL.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WINDMILL_SOUND.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        // No write depends on the result of an earlier one. The order of the writes decides only
        // which label each constant gets, here 48 for RECRUITED_UNIT, and has no effect on whether
        // the other slots are filled correctly.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.RECRUITED_UNIT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SMALL_VICTORY_SOUND.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.DOOR_SOUND.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.QUARRY_SOUND.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.COW_SOUND.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.PIG_SOUND.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.FARMER_WOOSH_SOUNDS.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_WOOD.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BELL_SOUND.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.OPENING_WIND_WOOSH.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_APPLES_SOUND.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_CANDLES_SOUND.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_MEAT_SOUND.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_IRON.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_BARREL_SOUND.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_WHEAT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_SWORD.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_BOW.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_STONE.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ADD_FLOUR_SOUND.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        // Labels follow the order of the writes. Inserting a new assignment in the middle of this
        // block and renumbering the rest would change the label of every later constant, such as
        // SMITH_HAMMER_SOUND's 68, and any code switching on the old numbers would then match
        // different sounds.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SMITH_HAMMER_SOUND.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.IRONMINE_CART_SOUND.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.IRONMINE_CART_SOUND_SILENTER.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LICH_SPAWN_SOUND.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LICH_DEATH_SOUND.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.OMINOUS_OOOO_SOUND.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.OMINOUS_ANGELS_SOUND.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.OMINOUS_DUDUDUUUU_SOUND.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.PLACED_FLAG.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.CROW.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.OPENGATE.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.DIALOGBOX.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.DIALOGBOX_CLOSE.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.KING_DIED.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.CHICKEN_DEATH.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BUNNY_DEATH.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.DEER_DEATH.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        // ERROR is a SoundType constant and receives label 85 like any other entry. It has nothing
        // to do with the NoSuchFieldError caught below, which concerns only whether the constant
        // reference itself resolves.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ERROR.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SPLASH.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARROWSPLASH.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.KINGONHORSE_ATTACK.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.KING_ATTACK.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BOAR_ATTACK.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BOAR_KILLED.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WOLF_KILLED.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MAMMOTH_DEATH_SOUND.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MUSHROOM_ATTACK.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BALLISTA_IMPACT.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BALLISTA_IMPACT_METAL.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ARCHER_ATTACK.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.CROSSBOWMAN_ATTACK.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        // The ordinal is read when this block runs and is fixed for the loaded enum. The slot
        // chosen here, and the label 99 stored in it, stay valid for as long as the class is
        // loaded.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BUILDING_DELETED.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.TREBUCHET_ROCK_BEGINMOVE.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.TREBUCHET_WOOSH.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.FLAME_EXTINGUISHED.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.FIRESPITTER_ATTACK.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WEATHER_LIGHTNING_STRIKE.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.RAINSTORM.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WIZARDCASTLE_LIGHTNING.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        // The stored value only selects a case. Constants whose names read alike,
        // WIZARDCASTLE_LIGHTNING with 106 and LIGHTNING_SOUND with 107, stay distinguishable
        // because their labels differ.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LIGHTNING_SOUND.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SPIKETRAP.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BOMB_LAUNCHED.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BUTTON.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BUILDING_PLACED.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MANTLET_KILLED.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BATTERINGRAM_KILLED.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BATTERINGRAM_HIT.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.MANTLET_HIT.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.BEAR_KILLED.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.GIANT_KILLED.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        // If two assignments named the same constant, the later store would replace the earlier
        // label, because the array keeps one value per ordinal. In this block each constant
        // appears once, so WOODCUTTING keeps 118.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WOODCUTTING.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.TREEDOWN.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LOG_DROPPER_SOUND.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WOOD_DESTROYED.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.LOG_DROPPER_DESTROYED.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ROLLINGLOG_LAND.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.ROLLINGLOG_ROLL.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.SIEGE_START.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.WAR_HORN_OMINOUS.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_HORN.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_HORN_QUIET.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            // VIKING_HORN2, VIKING_HORN3 and VIKING_HORN4 are separate constants with separate
            // ordinals and separate labels, 129 through 131, so a switch on this table can tell
            // them apart despite their near-identical names.
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_HORN2.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_HORN3.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.VIKING_HORN4.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.UI_SOUND_SELECT.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        // This is the last entry, and its label, 133, equals the number of SoundType assignments.
        // To add a mapping safely, append a new try with the next unused label, 134; reusing a
        // label would make two constants indistinguishable to any switch reading this table. A
        // SoundType constant left unmapped reads as 0.
        try {
            $SwitchMap$com$brinovik$brinovik$zaInterface$SoundType[zaInterface.SoundType.NO_PATH_POSSIBLE.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
    }
}
