package com.brinovik.brinovik;
import android.graphics.Bitmap;

public class LivingBeing extends zaSuperClass implements Targetable {

    public boolean animationNeedsToBePlayed;
    int shootingTemp;
    public int targetCol_ForOverwritePath;
    public int targetPos_ForOverwritePath;
    public int targetRow_ForOverwritePath;
    int ticksToDieIn;
    public boolean isSelectable;
    public boolean isPeasant;
    public boolean isOnWayToCheckpointWithinTile;
    public boolean hasAWorkplace;
    public boolean isOnWayInToArmory;
    public boolean isOnWayInToStorage;
    public boolean isOnWayInToGranary;
    public boolean isAtWorkplace;
    public zaInterface.BuildingType typeOfWorkplace;
    public int workplacePosition;
    public boolean isOneThatBringsGoodsToArmory;
    public boolean isOneThatBringsGoodsGranary;
    int shadowOffsetX;
    int shadowOffsetY;
    int shadowOffsetX_flipped;
    int shadowOffsetY_flipped;
    int corpseOffsetX;
    int corpseOffsetX_flipped;
    int corpseOffsetY;
    int corpseOffsetY_flipped;
    boolean isCurrentlyLaunchedThroughAir;
    int xoffset;
    int yoffset;
    boolean neverEverSelectable;
    boolean needsToDieInSetAmountOfTicks;
    int base_range;
    public boolean isRanged;
    int currentFrame;
    int animationTickerTemp;
    int dontMoveTime;
    int dontMoveTemp;
    boolean dontMoveBrieflyWasCalled;
    boolean dontMove;
    int spinningRedCircleYoffset;
    int baseSpeedOfAnimation;
    int speedOfAnimation;
    unitState currentState;
    boolean isCurrentlingInAnAttackingAnimationState;
    boolean needsToShoot;
    private unitState preparedShotAnimationCommand;
    Bitmap[] allLivingBeingBitmaps;
    int frameAtWhichToShoot;
    /**
     * These hide the superclass x and y. roundPosition copies them into the superclass fields for
     * drawing.
     */
    float x;
    float y;
    float z;
    zaInterface.UnitType type;
    /**
     * There is no initializer, so every constructor must assign it.
     */
    final int aggroRange;
    public boolean isAtTarget;
    zaInterface.SoundType attackSoundType;
    int purelyDrawOffset_X_forFlipBase;
    public boolean sortLower;
    public int sortlower_value;
    boolean isAllowedToTryToReachPointAgainBecausetMapChanged;
    public int targetPos;
    int pathRandomness;
    public int targetRow;
    public int targetCol;
    private int buildingTransitionHiddenFlags;

    public final void setTicksToDieIn(int ticks) {
        // Integer division, so 10 ticks becomes 2 and anything from -3 to 3 becomes 0. Only the
        // first call takes effect; later calls are ignored while needsToDieInSetAmountOfTicks
        // stays true.
        int numberOfTicks = ticks / 4;
        if (!needsToDieInSetAmountOfTicks) {
            needsToDieInSetAmountOfTicks = true;
            ticksToDieIn = numberOfTicks;
        }
    }

    public final void roundPosition() {
        // This class declares its own float x and y, which hide the superclass fields. super.x
        // gets the float truncated toward zero, for example 12.7 becomes 12.
        super.x = (int) x;
        super.y = getDrawOrderY();
    }

    public final void stopBrieflyIfIdle() {
        // Workplace trips, building entries and air launches are never paused. Only otherwise is
        // the pause countdown restarted from dontMoveTime.
        if (!isAtWorkplace && !isOnWayToCheckpointWithinTile && !isOnWayInToArmory && !isOnWayInToStorage && !isOnWayInToGranary && !isCurrentlyLaunchedThroughAir) {
            dontMoveBrieflyWasCalled = true;
            dontMoveTemp = dontMoveTime;
            dontMove = true;
        }
    }

    public final boolean isHiddenInBuilding() {
        // Bit value 4 and bit value 8 (the next method) are independent, so both can be set at
        // once.
        return (buildingTransitionHiddenFlags & 4) != 0;
    }

    public final boolean isHiddenOutOfBuilding() {
        return (buildingTransitionHiddenFlags & 8) != 0;
    }

    public final void setPendingTarget(int pos, int row, int col) {
        if (isAtTarget) {
            targetPos = pos;
            targetRow = row;
            targetCol = col;
        } else {
            targetPos_ForOverwritePath = pos;
            targetRow_ForOverwritePath = row;
            targetCol_ForOverwritePath = col;
            // The unit is still travelling, so the new point is stored aside instead of replacing
            // targetPos, and this flag is raised to allow another attempt to reach it.
            isAllowedToTryToReachPointAgainBecausetMapChanged = true;
        }
    }


    public final boolean isShotReady() {
        if (!needsToShoot) {
            return false;
        }
        if (animationNeedsToBePlayed) {
            if (isCurrentlingInAnAttackingAnimationState) {
                // Only these twelve attacking_* states count. The attack and attack_alternate
                // values of unitState are not listed, so they never report a ready shot.
                switch (currentState) {
                    case attacking:
                    case attacking_cargo:
                    case attacking_alternate:
                    case attacking_away:
                    case attacking_away_cargo:
                    case attacking_alternate_away:
                    case attacking_mirrored:
                    case attacking_mirrored_cargo:
                    case attacking_alternate_mirrored:
                    case attacking_away_mirrored:
                    case attacking_away_mirrored_cargo:
                    case attacking_alternate_away_mirrored:
                        return true;
                }
            }
        }
        // Reached whenever a shot is pending but the unit is not yet in one of the attacking
        // states above. The shot timer is reset and the prepared attack animation is started, so a
        // later call can return true.
        shootingTemp = 0;
        playAttackAnimation(preparedShotAnimationCommand);
        updateAnimationFrame();
        return false;
    }

    private Offset wakeOffsetUp;
    private Offset wakeOffsetLeft;
    private Offset wakeOffsetDown;
    private Offset wakeOffsetRight;

    public final void setWakeOffsets(float hedUpX, float hedUpY, float hedLeftX, float hedLeftY, float hedDownX, float hedDownY, float hedRightX, float hedRightY) {
        // Each call replaces all four offsets with new objects.
        wakeOffsetUp = new Offset(hedUpX, hedUpY);
        wakeOffsetLeft = new Offset(hedLeftX, hedLeftY);
        wakeOffsetDown = new Offset(hedDownX, hedDownY);
        wakeOffsetRight = new Offset(hedRightX, hedRightY);
    }

    public final void initialize(int numOfDirections, int[] x, int[]y, int[]direX, int[]direY) {
        moveInDirection(numOfDirections, x, y, direX, direY);
        // The state is set after moveInDirection, so the unit always ends up idle whatever that
        // call leaves.
        setUnitState(unitState.idle);
    }

    public final void setWorkplace(zaInterface.BuildingType typeOfWorkwithin, int workplaceNumberWithin, Bitmap[] allLivingBeingBitmapsWithin) {
        sortLower = false;
        // These defaults apply to every workplace. CAMPFIRE later overrides pathRandomness to 0.
        sortlower_value = 4;
        typeOfWorkplace = typeOfWorkwithin;
        workplacePosition = workplaceNumberWithin;
        hasAWorkplace = true;
        neverEverSelectable = true;
        pathRandomness = 32;
        allLivingBeingBitmaps = allLivingBeingBitmapsWithin;

        if (typeOfWorkplace == zaInterface.BuildingType.CAMPFIRE) {
            type = zaInterface.UnitType.peasant;
            yoffset = -1;
            pathRandomness = 0;
            isPeasant = true;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.SPEARMAKERY) {
            type = zaInterface.UnitType.spearmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -21;
            yoffset = -7;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.CROSSBOWERY) {
            type = zaInterface.UnitType.crossbowmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -14;
            yoffset = -7;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.WELL) {
            type = zaInterface.UnitType.wellworker;
            setMoveSpeed(3, true);
            baseSpeedOfAnimation = 4;
            speedOfAnimation = 4;
            xoffset = -7;
            yoffset = -9;
        }

        if (typeOfWorkplace == zaInterface.BuildingType.FISHING_STATION) {
            type = zaInterface.UnitType.fisher;
            isOneThatBringsGoodsGranary = true;
            xoffset = -4;
            yoffset = -3;
        }
        if (typeOfWorkplace == zaInterface.BuildingType.CHANDLER) {
            type = zaInterface.UnitType.candlemaker;
            xoffset = 2;
            yoffset = -6;
        }

        if (typeOfWorkplace == zaInterface.BuildingType.WHEAT_FARM) {
            type = zaInterface.UnitType.farmer;
            xoffset = -14;
            yoffset = -2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.WOODCUTTERY) {
            type = zaInterface.UnitType.lumberjack;
            xoffset = -16;
            yoffset = -13;
            setMoveSpeed(2.25f, true);
            spinningRedCircleYoffset = -7;
        } else if (typeOfWorkplace == zaInterface.BuildingType.TAR_FARM) {
            type = zaInterface.UnitType.tar_farmer;
            xoffset = 2;
            yoffset = -9;
        } else if (typeOfWorkplace == zaInterface.BuildingType.WINDMILL) {
            type = zaInterface.UnitType.miller;
            xoffset = -14;
            yoffset = -16;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BAKERY) {
            type = zaInterface.UnitType.baker;
            isOneThatBringsGoodsGranary = true;
            // Relative adjustment, so the result depends on the value set before this call.
            spinningRedCircleYoffset += 2;
            xoffset = 2;
            yoffset = -21;
        } else if (typeOfWorkplace == zaInterface.BuildingType.CHEESE_FARM) {
            type = zaInterface.UnitType.milkmaid;
            isOneThatBringsGoodsGranary = true;
            yoffset = -10;
            xoffset = 2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BUTCHER) {
            type = zaInterface.UnitType.butcher;
            isOneThatBringsGoodsGranary = true;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BREWERY) {
            type = zaInterface.UnitType.brewer;
            xoffset = -4;
            yoffset = 1;
        } else if (typeOfWorkplace == zaInterface.BuildingType.HOPS_FARM) {
            type = zaInterface.UnitType.hopsFarmer;
            xoffset = -4;
            yoffset = 2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.PIG_FARM) {
            type = zaInterface.UnitType.pigFarmer;
        } else if (typeOfWorkplace == zaInterface.BuildingType.QUARRY) {
            setMoveSpeed(2.5f, true);
            type = zaInterface.UnitType.stonemason;
            xoffset = -30;
            yoffset = 0;

            purelyDrawOffset_X_forFlipBase = 31;
            shadowOffsetX = 16;
            shadowOffsetX_flipped = -16;
            spinningRedCircleYoffset = 1;

            corpseOffsetX = 23;
            corpseOffsetX_flipped = 23;
            corpseOffsetY = 30;
            corpseOffsetY_flipped = 30;

            // Relative to the prior value. The flipped copy is taken after the decrement, so both
            // end up equal.
            shadowOffsetY -= 16;
            shadowOffsetY_flipped = shadowOffsetY;
        } else if (typeOfWorkplace == zaInterface.BuildingType.APPLE_ORCHARD) {
            isOneThatBringsGoodsGranary = true;
            type = zaInterface.UnitType.appleFarmer;
            xoffset = -15;
            yoffset = -12;
            spinningRedCircleYoffset = -2;
        } else if (typeOfWorkplace == zaInterface.BuildingType.FORGE) {
            type = zaInterface.UnitType.blacksmith;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -13;
            yoffset = -7;
        } else if (typeOfWorkplace == zaInterface.BuildingType.BOWERY) {
            type = zaInterface.UnitType.bowmaker;
            isOneThatBringsGoodsToArmory = true;
            xoffset = -12;
            yoffset = -4;
        } else if (typeOfWorkplace == zaInterface.BuildingType.IRON_MINE) {
            type = zaInterface.UnitType.ironminer;
            xoffset = -5;
            yoffset = -6;
        } else if (typeOfWorkplace == zaInterface.BuildingType.CHURCH) {
            type = zaInterface.UnitType.priest;
            xoffset = 3;
            yoffset = 1;
            corpseOffsetY = 17;
            corpseOffsetY_flipped = 17;
            corpseOffsetX = 12;
            corpseOffsetX_flipped = 12;
            baseSpeedOfAnimation = 7;
            speedOfAnimation = 7;
            setMoveSpeed(1.25f, true);
        } else if (typeOfWorkplace == zaInterface.BuildingType.INN) {
            type = zaInterface.UnitType.innkeeper;
            xoffset = 3;
            yoffset = -17;
        } else if (typeOfWorkplace == zaInterface.BuildingType.TAVERN) {
            type = zaInterface.UnitType.tavernkeeper;
            xoffset = 3;
            yoffset = -17;
        } else if (typeOfWorkplace == zaInterface.BuildingType.HUNTER_HUT) {
            isOneThatBringsGoodsGranary = true;
            type = zaInterface.UnitType.hunter;
            // Relative, unlike the other branches. It subtracts 8 from whatever xoffset already
            // holds.
            xoffset -= 8;
            yoffset = -6;
            frameAtWhichToShoot = 5;
            setMoveSpeed(2.5f, true);
            // Hunters are ranged units with a range of 6 and fire on frame 5. They cannot be
            // selected, and neverEverSelectable is set as well.
            isSelectable = false;
            base_range = 6;
            isRanged = true;
        }

        // Adds to the current position, so calling setWorkplace twice shifts the unit twice.
        x += xoffset;
        y += yoffset;
        currentFrame = 0;
        animationTickerTemp = 0;

        // Runs after type and the bitmap array are assigned above.
        loadBitmaps();

        attackSoundType = getAttackSound();
        recomputePrecomputedOffsets();

        updateOffsets();
        updateVillagerRect();
        // Done last, so the rounded superclass coordinates reflect the final offset position.
        roundPosition();

    }

    public enum EnemyBehavior {
        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE
    }

    public enum unitState {
        idle, idle_mirrored, idle_away, idle_cargo, idle_cargo_mirrored, idle_secondarycargo, idle_cargo_away, idle_away_mirrored, idle_cargo_away_mirrored, idle_secondarycargo_mirrored, idle_secondarycargo_away, idle_secondarycargo_away_mirrored, idle_thirdcargo, idle_thirdcargo_mirrored, idle_thirdcargo_away, idle_thirdcargo_away_mirrored,
        walking, walking_mirrored, walking_notMirrored, walkingAway_mirrored, walkingAway_notMirrored, walking_mirrored_cargo, walking_notMirrored_cargo, walkingAway_mirrored_cargo, walkingAway_notMirrored_cargo, walking_mirrored_secondarycargo, walking_notMirrored_secondarycargo, walkingAway_mirrored_secondarycargo, walkingAway_notMirrored_secondarycargo, walking_mirrored_thirdcargo, walking_notMirrored_thirdcargo, walkingAway_mirrored_thirdcargo, walkingAway_notMirrored_thirdcargo,
        attacking, attacking_away, attacking_mirrored, attacking_away_mirrored,
        attacking_cargo, attacking_away_cargo, attacking_mirrored_cargo, attacking_away_mirrored_cargo,
        attacking_alternate, attacking_alternate_away, attacking_alternate_mirrored, attacking_alternate_away_mirrored,
        waking, waking_away, waking_mirrored, waking_away_mirrored, sleeping,
        dead, dying, dying_away, dying_mirrored, dying_away_mirrored,
        inBoat, attack, attack_alternate
    }

}
