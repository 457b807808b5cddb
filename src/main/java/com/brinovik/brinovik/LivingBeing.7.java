package com.brinovik.brinovik;

/**
 * This is the unit base that keeps the pixel offsets for each troop slot on open ground, towers
 * and walls. It turns a slot name into a walk target inside the current tile.
 */
public class LivingBeing extends zaSuperClass implements Targetable {

    /**
     * Every troopPos table holds pixel offsets from the tile centre. Each case below adds 64 and
     * 32, the same point the "center" case sets directly, so troopPos0 gives (33 + 64, 5 + 32) =
     * (97, 37). Each _x array pairs by index with its _y array, so both must keep the same length.
     * The case labels index them with fixed numbers, so shrinking a table makes the matching case
     * throw ArrayIndexOutOfBoundsException.
     */
    static final int[] troopPos_x =
    {
        33,18,3,3,-13,-28
    };
    static final int[] troopPos_y =
    {
        5,12,20,-11,-3,5
    };
    /**
     * There are nine entries, matched by the cases troopPos_watchTower_0 to troopPos_watchTower_8.
     */
    static final int[] troopPos_onWatchTower_x =
    {
        29,13,-3,7,-9,-25,-15,-30,-46
    };
    static final int[] troopPos_onWatchTower_y =
    {
        -3,5,13,-13,-5,3,-23,-15,-7
    };
    /**
     * There are thirteen entries, matched one to one by the cases troopPos_roundtower_0 to
     * troopPos_roundtower_12.
     */
    static final int[] troopPos_onRoundtower_x =
    {
        36,15,0,15,0,-15,0,-15,-36,30,30,-30,-30
    };
    static final int[] troopPos_onRoundtower_y =
    {
        0,8,18,-8,0,7,-18,-7,0,  -16,16,14,-14
    };

    static final int[] troopPos_onwall_leftToRight_x =
    {
        -20,0,20
    };
    static final int[] troopPos_onwall_leftToRight_y =
    {
        -3,8,18
    };
    static final int[] troopPos_onwall_upToDown_x =
    {
        20,0,-20
    };
    static final int[] troopPos_onwall_upToDown_y =
    {
        -5,5,15
    };
    /**
     * The vertical, vertical_right and vertical_down tables hold equal values but are separate
     * arrays, so editing one slot set does not move the others. The same holds for diagonal_right
     * and diagonal_down.
     */
    static final int[] troopPos_onwall_vertical_x =
    {
        0,0,0
    };
    static final int[] troopPos_onwall_vertical_y =
    {
        5,-10,-25
    };
    static final int[] troopPos_onwall_vertical_right_x =
    {
        0,0,0
    };
    static final int[] troopPos_onwall_vertical_right_y =
    {
        5,-10,-25
    };
    static final int[] troopPos_onwall_vertical_left_x =
    {
        0,-5,-20
    };
    static final int[] troopPos_onwall_vertical_left_y =
    {
        25,10,0
    };
    static final int[] troopPos_onwall_vertical_up_x =
    {
        0,0,13
    };
    static final int[] troopPos_onwall_vertical_up_y =
    {
        24,9,-3
    };
    static final int[] troopPos_onwall_vertical_down_x =
    {
        0,0,0
    };
    static final int[] troopPos_onwall_vertical_down_y =
    {
        5,-10,-25
    };

    static final int[] troopPos_onwall_diagonal_x =
    {
        -44,0,44
    };
    static final int[] troopPos_onwall_diagonal_y =
    {
        13,13,13
    };
    static final int[] troopPos_onwall_diagonal_right_x =
    {
        -20,0,20
    };
    static final int[] troopPos_onwall_diagonal_right_y =
    {
        13,13,13
    };
    static final int[] troopPos_onwall_diagonal_left_x =
    {
        -20,0,20
    };
    static final int[] troopPos_onwall_diagonal_left_y =
    {
        -2,8,13
    };
    static final int[] troopPos_onwall_diagonal_up_x =
    {
        -20,0,20
    };
    static final int[] troopPos_onwall_diagonal_up_y =
    {
        13,5,-5
    };
    static final int[] troopPos_onwall_diagonal_down_x =
    {
        -20,0,20
    };
    static final int[] troopPos_onwall_diagonal_down_y =
    {
        13,13,13
    };
    static final int[] troopPos_onhightower_x =
    {
        -9,9,0
    };
    static final int[] troopPos_onhightower_y =
    {
        0,0,6
    };

    /**
     * The cast keeps only the low 32 bits of System.nanoTime() as the seed. Each instance gets its
     * own generator.
     */
    final FastRand fastRand = new FastRand((int) System.nanoTime());
    public int isOnThisTroopPoint;
    public boolean wasUnableToMoveToOtherTileForTroop;
    boolean isCurrentlyLaunchedThroughAir;
    boolean justLandedFromLaunch;
    int xOfCurrentTile;
    int yOfCurrentTile;
    boolean requestsCurrentTileXandY;
    boolean activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup;
    int targetPointInTileX;
    int targetPointInTileY;
    boolean needsToWalkToPointWithinTile;
    final int aggroRange;
    public boolean isAtTarget;

    /* Sets the point within the current tile that the unit walks to, based on the named troop position */
    public final void moveToTroopPoint(String isOnThisTroopPoint)
    {
        // This runs before the airborne check, so every call drops the current troop slot and
        // clears wasUnableToMoveToOtherTileForTroop, even when no new target is set.
        this.isOnThisTroopPoint = -1;
        wasUnableToMoveToOtherTileForTroop = false;

        // While the unit is launched through the air or has just landed, the call only clears the
        // troop slot and the unable-to-move flag. The target point, walking state and tile request
        // keep their previous values.
        if (!isCurrentlyLaunchedThroughAir && !justLandedFromLaunch) {
            // Both tile coordinates go to -1 at the same time requestsCurrentTileXandY is raised,
            // so no tile position from before this call survives the new troop point.
            this.xOfCurrentTile = -1;
            this.yOfCurrentTile = -1;
            requestsCurrentTileXandY = true;

            // This is always true here, so every grounded call makes the unit walk to a point
            // inside its tile, including "center".
            boolean doesNeedToWalkToPointWithinTile = true;

            this.needsToWalkToPointWithinTile = doesNeedToWalkToPointWithinTile;
            // The state is set before the switch, so the unit is walking even when the name falls
            // through to the default case.
            setCurrentState(unitState.walking);

            // The switch reads the String parameter, which shadows the int field of the same name.
            // The field was already set to -1 above, and no case changes it. A null argument makes
            // this switch throw NullPointerException.
            switch (isOnThisTroopPoint) {

                // Only this case resets the path, marks the unit as at its target and raises the
                // arrival flag. The other cases leave isAtTarget and the path as they were.
                case "center":
                    resetPath();
                    isAtTarget = true;
                    this.activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup = true;
                    targetPointInTileX = 64;
                    targetPointInTileY = 32;
                    break;
                // The four wooden tower sides differ only in base point and signs. Up and down
                // move X and Y in the same direction, while left and right move them in opposite
                // directions, so the two pairs slide along different diagonals. With randomLand =
                // 10, up gives (73, 29), left (53, 29), down (53, 59) and right (73, 59).
                case "woodentower_up": {
                    targetPointInTileX = 83;
                    targetPointInTileY = 34;
                    /* random offset along the tower side */
                    int randomLand;
                    // Subtracting 28 centres the draw on zero, so the point can slide either way
                    // from the base. Y moves by half the X shift, using integer division that
                    // truncates toward zero. randomLand = 7 moves X by 7 and Y by 3, and
                    // randomLand = -7 moves them by -7 and -3.
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX -= randomLand;
                        targetPointInTileY -= randomLand / 2;
                    }
                }
                break;
                case "woodentower_left": {
                    targetPointInTileX = 43;
                    targetPointInTileY = 34;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX += randomLand;
                        targetPointInTileY -= randomLand / 2;
                    }
                }
                break;
                case "woodentower_down": {
                    targetPointInTileX = 43;
                    targetPointInTileY = 54;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX += randomLand;
                        targetPointInTileY += randomLand / 2;
                    }
                }
                break;
                case "woodentower_right": {
                    targetPointInTileX = 83;
                    targetPointInTileY = 54;
                    int randomLand;
                    randomLand = fastRand.nextIntInRange(0, 56) - 28;
                    if (randomLand != 0) {
                        targetPointInTileX -= randomLand;
                        targetPointInTileY += randomLand / 2;
                    }
                }
                break;
                case "troopPos0":
                    targetPointInTileX = LivingBeing.troopPos_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[0] + 32;
                    break;
                case "troopPos1":
                    targetPointInTileX = LivingBeing.troopPos_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[1] + 32;
                    break;
                case "troopPos2":
                    targetPointInTileX = LivingBeing.troopPos_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[2] + 32;
                    break;
                case "troopPos3":
                    targetPointInTileX = LivingBeing.troopPos_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[3] + 32;
                    break;
                case "troopPos4":
                    targetPointInTileX = LivingBeing.troopPos_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[4] + 32;
                    break;
                case "troopPos5":
                    targetPointInTileX = LivingBeing.troopPos_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_y[5] + 32;
                    break;
                case "troopPos_watchTower_0":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[0] + 32;
                    break;
                case "troopPos_watchTower_1":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[1] + 32;
                    break;
                case "troopPos_watchTower_2":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[2] + 32;
                    break;
                case "troopPos_watchTower_3":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[3] + 32;
                    break;
                case "troopPos_watchTower_4":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[4] + 32;
                    break;
                case "troopPos_watchTower_5":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[5] + 32;
                    break;
                case "troopPos_watchTower_6":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[6] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[6] + 32;
                    break;
                case "troopPos_watchTower_7":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[7] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[7] + 32;
                    break;
                case "troopPos_watchTower_8":
                    targetPointInTileX = LivingBeing.troopPos_onWatchTower_x[8] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onWatchTower_y[8] + 32;
                    break;
                case "troopPos_roundtower_0":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[0] + 32;
                    break;
                case "troopPos_roundtower_1":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[1] + 32;
                    break;
                case "troopPos_roundtower_2":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[2] + 32;
                    break;
                case "troopPos_roundtower_3":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[3] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[3] + 32;
                    break;
                case "troopPos_roundtower_4":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[4] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[4] + 32;
                    break;
                case "troopPos_roundtower_5":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[5] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[5] + 32;
                    break;
                case "troopPos_roundtower_6":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[6] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[6] + 32;
                    break;
                case "troopPos_roundtower_7":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[7] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[7] + 32;
                    break;
                case "troopPos_roundtower_8":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[8] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[8] + 32;
                    break;
                case "troopPos_roundtower_9":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[9] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[9] + 32;
                    break;
                case "troopPos_roundtower_10":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[10] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[10] + 32;
                    break;
                case "troopPos_roundtower_11":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[11] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[11] + 32;
                    break;
                case "troopPos_roundtower_12":
                    targetPointInTileX = LivingBeing.troopPos_onRoundtower_x[12] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onRoundtower_y[12] + 32;
                    break;
                case "troopPos_onwall_leftToRight_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_onwall_leftToRight_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[1] + 32;
                    break;
                case "troopPos_onwall_leftToRight_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_upToDown_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_upToDown_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_upToDown_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_right_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_right_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_right_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_right_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_right_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_left_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_left_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_left_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_left_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_left_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_up_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_up_y[2] + 32;
                    break;
                case "troopPos_onwall_vertical_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[0] + 32;
                    break;
                case "troopPos_onwall_vertical_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[1] + 32;
                    break;
                case "troopPos_onwall_vertical_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_vertical_down_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_vertical_down_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_right_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_right_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_right_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_left_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_left_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_left_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_up_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_up_y[2] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[0] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[1] + 32;
                    break;
                case "troopPos_onwall_diagonal_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_diagonal_down_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_diagonal_down_y[2] + 32;
                    break;
                // The corner slots reuse the straight wall tables. The up corners take upToDown 0
                // and 1, and the down corners take upToDown 1 and 2. The third slot comes from
                // leftToRight, using index 2 for right corners and index 0 for left ones. For
                // example, corner_right_up_2 resolves to (20 + 64, 18 + 32) = (84, 50). Changing
                // either straight table moves these corner slots too.
                case "troopPos_onwall_corner_right_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_right_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_right_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_right_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_left_up_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_0":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[1] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_1":
                    targetPointInTileX = LivingBeing.troopPos_onwall_upToDown_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_upToDown_y[2] + 32;
                    break;
                case "troopPos_onwall_corner_left_down_2":
                    targetPointInTileX = LivingBeing.troopPos_onwall_leftToRight_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onwall_leftToRight_y[0] + 32;
                    break;
                case "troopPos_hightower_0":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[0] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[0] + 32;
                    break;
                case "troopPos_hightower_1":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[1] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[1] + 32;
                    break;
                case "troopPos_hightower_2":
                    targetPointInTileX = LivingBeing.troopPos_onhightower_x[2] + 64;
                    targetPointInTileY = LivingBeing.troopPos_onhightower_y[2] + 32;
                    break;
                // An unknown name is only logged. By this point the state is already walking and
                // needsToWalkToPointWithinTile is true, while targetPointInTileX and
                // targetPointInTileY keep whatever the previous call left in them.
                default:
                    GameServices.logger.log("error  trooppos no support: " + isOnThisTroopPoint);
                    break;
            }
        }
    }

}
