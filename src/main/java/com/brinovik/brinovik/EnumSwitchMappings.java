/*
 * Builds seven int tables, one per enum nested in zaInterface, that turn a constant's ordinal into
 * a fixed case number. Each table gets one slot for every constant the enum has at runtime, and
 * the static initializer then fills it one entry at a time. Each entry sits in its own try block,
 * so one absent constant does not stop the rest. The UnitType table is created in its field
 * declaration and the other six in the static block. Java runs both in source order when the class
 * is first initialized, and no method has to be called first.
 */
package com.brinovik.brinovik;

/**
 * Lookup tables that map the ordinal of each enum constant to its case number,
 * used by switch statements over the enums nested in {@code zaInterface}.
 * A constant missing at runtime is skipped and keeps the value 0.
 */
public abstract class EnumSwitchMappings {

	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$UnitType = new int[zaInterface.UnitType.values().length];
	/**
	 * Blank final, declared without a value and assigned exactly once in the static block below;
	 * after that the reference cannot change. Final does not freeze the contents, so each entry
	 * keeps the value set here only while no other code writes into the array.
	 */
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor;
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType;
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$DamageType;
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$Direction;
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType;
	public static final int[] $SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType;

	static {
		// Each try wraps one assignment. The JVM raises NoSuchFieldError when the enum class
		// loaded at runtime has no constant of that name, and the empty catch then gives up only
		// that entry: the slot keeps Java's default 0 and filling moves on to the next constant.
		// Other failures, such as the enum class itself failing to load, are not caught and would
		// fail initialization of this whole class.
		try {
			// Worked example: if archer were declared first in UnitType, its ordinal would be 0
			// and slot 0 would become 1. The numbers follow the order of the lines here, 1 to 6,
			// not the enum's declaration order. Because ordinal() is read at runtime, reordering
			// the enum still leaves each constant with the same number.
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.archer.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.crossbowman.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.maceman.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.spearman.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knight.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			// knightonhorse takes 6, the last UnitType number. A constant added to UnitType later
			// still gets a slot through values().length, but that slot stays 0 until a line like
			// this one assigns it.
			$SwitchMap$com$brinovik$brinovik$zaInterface$UnitType[zaInterface.UnitType.knightonhorse.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		// Allocated before its first try block, as is each table below, so the writes that follow
		// always find an array of the enum's current length.
		$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor = new int[zaInterface.fractionColor.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.BLUE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.GREEN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.YELLOW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.MAGENTA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.PURPLE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.ORANGE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.CYAN.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.BROWN.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.RED.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			// The two WILDLIFECOLOR constants get 10 and 11, one number each, so the table keeps
			// them apart even though their names share a prefix.
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.WILDLIFECOLOR_PEACEFUL.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			// NULLCOLOR gets 12, which is non-zero like every other entry, so a lookup for it can
			// be told apart from a slot left at 0 by a missing constant.
			$SwitchMap$com$brinovik$brinovik$zaInterface$fractionColor[zaInterface.fractionColor.NULLCOLOR.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		// Largest table: 56 building constants numbered 1 to 56 in the order of the blocks that
		// follow. Each number is used once, so no two listed constants share a case.
		$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType = new int[zaInterface.BuildingType.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOMB_TOWER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARROW_LAUNCHER_TOWER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WIZARD_TOWER_BASE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.INN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAVERN.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SIEGECAMP.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRACKS.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ARMORY.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHURCH.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STORAGE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GRANARY.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TORTURE_CAGE.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GALLOWS.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BURNING_STAKE.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STATUE_KING.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FLAMINGPILLAR.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOUSE_PEASANTSIZED.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WELL.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WHEAT_FARM.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FISHING_STATION.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.PIG_FARM.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HOPS_FARM.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.APPLE_ORCHARD.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HUNTER_HUT.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHEESE_FARM.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WATCH_TOWER.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.GATE.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WALL.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STAIRS.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.QUARRY.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODCUTTERY.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WINDMILL.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BAKERY.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BUTCHER.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BREWERY.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.FORGE.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BOWERY.ordinal()] = 37;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.IRON_MINE.ordinal()] = 38;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CHANDLER.ordinal()] = 39;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODENWALL.ordinal()] = 40;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE.ordinal()] = 41;
		} catch (NoSuchFieldError e) {}
		try {
			// WOODEN_GATE and its three variants get 41, 42, 43 and 44, one distinct number each,
			// so code reading this table can handle each orientation on its own.
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_FLIPPED.ordinal()] = 42;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_HORIZONTAL.ordinal()] = 43;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_GATE_VERTICAL.ordinal()] = 44;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.WOODEN_TOWER.ordinal()] = 45;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.BARRICADES.ordinal()] = 46;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_FARM.ordinal()] = 47;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPIKE_TRAP.ordinal()] = 48;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.TAR_PIT.ordinal()] = 49;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.LOG_DROPPER.ordinal()] = 50;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CROSSBOWERY.ordinal()] = 51;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.SPEARMAKERY.ordinal()] = 52;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.HIGH_TOWER.ordinal()] = 53;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.CYLINDER_TOWER.ordinal()] = 54;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.ROUND_TOWER.ordinal()] = 55;
		} catch (NoSuchFieldError e) {}
		try {
			// STABLES closes the building table with 56. If STABLES were missing at runtime, only
			// its slot would stay 0, and the 55 earlier entries would be unaffected because each
			// sits in its own try block.
			$SwitchMap$com$brinovik$brinovik$zaInterface$BuildingType[zaInterface.BuildingType.STABLES.ordinal()] = 56;
		} catch (NoSuchFieldError e) {}
		// DamageType table: seven constants numbered 1 to 7. Any DamageType constant not listed
		// here reads 0, the same value as a listed constant that is missing at runtime.
		$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType = new int[zaInterface.DamageType.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BOMB.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.GAS_EXPLOSION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET_XL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.COMET_XXL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.ROCK.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$DamageType[zaInterface.DamageType.BIG_ROCK.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		// Direction table: Up, Right, Down and Left get 1 to 4 in that listed order. If the enum
		// has exactly these four constants, every slot is non-zero once all four assignments
		// succeed.
		$SwitchMap$com$brinovik$brinovik$zaInterface$Direction = new int[zaInterface.Direction.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Up.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Right.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Down.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$Direction[zaInterface.Direction.Left.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// ParticleType table: twelve constants numbered 1 to 12, filled by the same
		// allocate-then-assign pattern as the tables above, with one try block per constant.
		$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType = new int[zaInterface.ParticleType.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.ARROW_PARTICLE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.TAR_PARTICLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WATERFALL_PARTICLE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.POLLEN_PARTICLE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.BLOOD_PARTICLE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.BOAT_SINK_PARTICLE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WALL_SHATTER_PARTICLE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WOODENWALL_SHATTER_PARTICLE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.WALL_BRICK_PARTICLE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.PORTAL_PARTICLE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ParticleType[zaInterface.ParticleType.PARTICLE_PURPLECIRCLE.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		// ProjectileType is the last table allocated. Once this line runs, all seven final fields
		// hold arrays, so no reader sees a null table after class initialization succeeds.
		$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType = new int[zaInterface.ProjectileType.values().length];
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_BIGROCK.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMET.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMETXL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_COMETXXL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_ROCK.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			// Last assignment of the static block: PROJECTILE_MAGMAGROUND gets 6. Once the block
			// ends, class initialization completes, and each table keeps these values for the life
			// of the class unless other code writes into the arrays.
			$SwitchMap$com$brinovik$brinovik$zaInterface$ProjectileType[zaInterface.ProjectileType.PROJECTILE_MAGMAGROUND.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
