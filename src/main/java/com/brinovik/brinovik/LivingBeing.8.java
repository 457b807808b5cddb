package com.brinovik.brinovik;

import android.graphics.Rect;
import java.util.List;

public class LivingBeing extends GameSuperClass implements Targetable{
    // Direction bits of the next path step: row decreases, row increases, column decreases, column increases
    private static final int PATH_STATE_UP = 1;
    private static final int PATH_STATE_CLOSE_UP = 2;
    private static final int PATH_STATE_CLOSE_RIGHT = 4;
    private static final int PATH_STATE_RIGHT = 8;
    public float lastTraveledDistance_Y;
    public float lastTraveledDistance_X;
    final FastRand fastRand = new FastRand((int) (System.nanoTime()));
public boolean isRedWolf;
int healthbar_heightAboveBeingsHead;

public  int healthBarSize=0;
public float drawScale;
public Healthbar beingHealthbar;
boolean doesPatrol;
public boolean isRanged;
boolean isWarrior;
boolean canBeingLookForEnemy;
boolean canBeingLookForEnemy_BASEDONRECT;
boolean hasPlayerMoveOrder;
boolean hasPlayerAttackMoveOrder;
boolean isInAttackCastleMode;
int catapultTargetBuilding;
final int aggroRange;

// Frame after which the attack animation plays faster
public int frameAtWhichAttackAnimationSpeedsUp;

// Frames of the attack animation at which damage is dealt or sounds are played
public int frameAtWhichDamageIsDealtInAttackAnimation;


    boolean hasJustCompletedTheFrameInWhichAttackDamageIsDealt;
    private boolean currentAttackDamageIsArmed;
    private int currentAttackDamageTargetId;
    private int pendingAttackDamageTargetId;
public int frameAtWhichSoundIsPlayedInAttackAnimation;
public  int frameAtWhichSoundIsPlayedInAttackAnimation2;
public  int frameAtWhichSoundIsPlayedInAttackAnimation3;

public  int frameAtWhichSoundIsPlayedInAttackAnimation4;
public int frameAtWhichSoundIsPlayedInAttackAnimation5;
public int frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation;
public  int frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation;
boolean hasJustCompletedTheFrameInWhichSoundIsPlayed;
boolean hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed;
boolean hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed;
public final void updateEnemySearchTimers() {
        // While a block is active the search counters do not advance. Only the block timers count
        // down, each stopping at zero.
        if (getEnemySearchBlockTime() > 0) {
            if (blockLookForEnemyTimerTemp > 0) {
                blockLookForEnemyTimerTemp--;
            }
            if (playerMoveEnemySearchBlockTimer > 0) {
                playerMoveEnemySearchBlockTimer--;
            }
            return;
        }
        // During the first 30 ticks after damage the search runs faster. Example: a melee unit
        // with a villager target gains 4+3=7 per tick on the plain counter.
        if (ticks_since_last_damaged < 30) {
            ticks_since_last_damaged++;
            lookForEnemyTemp = lookForEnemyTemp + 4;
            lookForEnemyTemp_RECTBASED = lookForEnemyTemp_RECTBASED + 4;
        }
        if (hasTargetVillager && !isRanged) {
            lookForEnemyTemp = lookForEnemyTemp + 3;
            lookForEnemyTemp_RECTBASED = lookForEnemyTemp_RECTBASED + 4;
        } else {
            lookForEnemyTemp++;
            lookForEnemyTemp_RECTBASED++;
        }
        if (lookForEnemyTemp > timeBetweenLooking) {
            canBeingLookForEnemy = true;
            lookForEnemyTemp = 0;
            // Sometimes the counter restarts below zero, so the next search is delayed by a few
            // ticks and units do not all search on the same tick.
            if (fastRand.nextIntInRange(0, 5) == 0) {
                lookForEnemyTemp = -fastRand.nextIntInRange(1, 6);
            }
        }
        // A warrior engaging a target does the rect-based search every tick. Both flags are only
        // set here, never cleared.
        if (isWarriorEngagingTarget() || lookForEnemyTemp_RECTBASED > timeBetweenLooking_RECTBASED) {
            canBeingLookForEnemy_BASEDONRECT = true;
            lookForEnemyTemp_RECTBASED = 0;
        }
    }

    public final void startCarriageLeaveTimer() {
        carriageNeedsToLeaveSoon = true;
        // Random delay in ticks between 60 and 150.
        carriageNeedsToLeaveSoonTemp = fastRand.nextIntInRange(60, 150);
    }

    public final void advanceSpinningRedCircle() {
        spinningRedCircleTemp2++;
        // Cycles through 0 to 5.
        if (spinningRedCircleTemp2 == 6) {
            spinningRedCircleTemp2 = 0;
        }
    }

    public final void initRedWolfStats() {
        hitPoints_atspawn = 14000;
        hitPoints = 14000;
        drawScale = 2.0f;
        setMoveSpeed(4.0f, true);
        villagerRect = new Rect(-32, -16, 24, 22);
        // Offsets here are added to the current values, so calling this twice shifts the unit
        // twice.
        villagerRect_offset_x = villagerRect_offset_x - 10;
        villagerRect_offset_x_flipped = villagerRect_offset_x_flipped - 10;
        isRedWolf = true;
        purelyDrawOffset_Y_forFlipBase = -3;
        villagerRect_offset_y = 0;
        villagerRect_offset_y_flipped = 0;
        corpseOffsetX_flipped = 10;
        yoffset = yoffset + 6;
        // y moves together with yoffset so the drawn position stays consistent with the offset.
        y = y + 6;
        feet_distance_to_middle_y = -5;
        xoffset = xoffset + 0;
        x = x + 0;
        purelyDrawOffset_X_forFlipBase = purelyDrawOffset_X_forFlipBase + 9;
        bitmapsCanChangeColor = true;
        healthBarSize = 1;
        // Created after hitPoints is set, so the bar starts at 14000.
        beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);
        healthbar_heightAboveBeingsHead = healthbar_heightAboveBeingsHead - 28;
        wasAlreadyColoredApprpriately = false;
        needsToRecieveAppropriateBitmaps = true;
        // Run after all offsets have changed, so the precomputed foot and center values use the
        // new ones.
        updateOffsets();
        recomputePrecomputedOffsets();
        updateVillagerRect();
    }

    boolean isOnFinalStepsToCampfire;
    public final void advanceSleepEffect() {
        if (currentState == unitState.sleeping) {
            sleepEffectTemp++;
            // Cycles through 0 to 15, and only advances while the unit is sleeping.
            if (sleepEffectTemp > 15) {
                sleepEffectTemp = 0;
            }
        }
    }

    int precomputed_x_add_for_FootPointX;
    int precomputed_Y_add_FootPointY;
    int precomputed_x_add_for_centerX;

    public final int getFootPointX() {
        return (int) (x + precomputed_x_add_for_FootPointX);
    }

    // Foot point including the current elevation
    public final int getElevatedFootPointY() {
        // Subtracting z draws the point higher on screen as elevation grows. The int cast
        // truncates toward zero.
        return (int) (y - z + precomputed_Y_add_FootPointY);
    }

    public final int getFootPointY() {
        return (int) (y + precomputed_Y_add_FootPointY);
    }

    public final int getCenterX() {
        return (int) (x + precomputed_x_add_for_centerX);
    }

    public final void resetEnemySearchTimers() {
        // Counters start at the threshold, so the next update goes past it and searches at once.
        // Ranged units sometimes start lower so their searches are spread out.
        lookForEnemyTemp = timeBetweenLooking;
        lookForEnemyTemp_RECTBASED = timeBetweenLooking_RECTBASED;
        if (isRanged && fastRand.nextIntInRange(0, 4) == 0) {
            lookForEnemyTemp -= fastRand.nextIntInRange(2, timeBetweenLooking);
        }
    }

    // A plain player move order blocks the enemy search unless it is overridden
    public final boolean canSearchForEnemy(boolean ignoreMoveOrder) {
        boolean moveOrder = hasPlayerMoveOrder;
        boolean moveOrderInProgress = isExecutingMoveOrder();
        boolean hasAttackingOrder = isInAttackCastleMode || doesPatrol || hasPlayerAttackMoveOrder;
        // Blocked only when a plain move order is still being executed, there is no attacking
        // order, and the caller does not override it.
        return !moveOrder || hasAttackingOrder || !moveOrderInProgress || ignoreMoveOrder;
    }
    int moveTemp6;
    int moveTemp7;
    public int currentRow;
    public int currentCol;
    public int pos;
    public int targetRow;
    public int targetCol;
    public int targetPos;
    public final void setTilePosition(int pos, TileMath tileMath) {
        this.pos = pos;
        hasRecentlyEnteredANewTile = true;
        // pos must be a valid index into the tileMath tables.
        int row = tileMath.rowOfPos[pos];
        int col = tileMath.colOfPos[pos];
        currentRow = row;
        currentCol = col;
        // The target is set to the current tile, so the unit counts as arrived until a new target
        // is given.
        this.targetPos = pos;
        this.targetRow = row;
        this.targetCol = col;
        needsChunkBelongingUpdated = true;
    }

    public final void updateWaitingCountdown(){
        if(isWaiting) {
            // Pre-decrement: a value of 1 ends the wait on the first call, and 0 or less also ends
            // it on the first call.
            if (--tempforisWaiting <= 0) {
                isWaiting = false;
                // A unit on its final steps to the campfire sits down as soon as the wait ends.
                if(isOnFinalStepsToCampfire){ sitAtCampfire();}
            }
        }
    }

    boolean hostility;
    int lookForEnemyTemp;
     public Rect villagerRect;

    int purelyDrawOffset_X_forFlipBase;
    int purelyDrawOffset_Y_forFlipBase;
public int hitPoints_atspawn;
public int hitPoints;

    public final void advanceAlongPath(){
            if (path == null) {
                resetWalkState();
                return;
            }
            if (moveTemp >= stepsToTakePerTile) {
                moveTemp = 0;
                int nextPositionInPath = positionInPath + 1;
                // Bounded by lastPathSize rather than path.size(), so that value must match the
                // list. At the last node no new step starts, but the counters of the current step
                // keep running.
                if (nextPositionInPath < lastPathSize) {
                    positionInPath = nextPositionInPath;
                    Node node = path.get(positionInPath);
                    int dy = node.row - currentRow;
                    int dx = node.col - currentCol;

                    // Only the sign is kept, so each node advances currentRow and currentCol by at
                    // most one, even if the node is further away.
                    int dirY = dy > 0 ? 1 : (dy < 0 ? -1 : 0);
                    int dirX = dx > 0 ? 1 : (dx < 0 ? -1 : 0);

                    int movementDirectionBits =
                            (dirY < 0 ? PATH_STATE_UP : 0) |
                                    (dirY > 0 ? PATH_STATE_CLOSE_UP : 0) |
                                    (dirX > 0 ? PATH_STATE_RIGHT : 0) |
                                    (dirX < 0 ? PATH_STATE_CLOSE_RIGHT : 0);

                    final int steps = stepsToTakePerTile;
                    final int steps_d = stepsToTakePerTile_diagonal;
                    final int steps_half = steps >> 1; // Equivalent to steps/2

                    lastMovetempWasThis = -1;// Default to a "no state" value

                    // A bits value of 0 (node on the current tile) matches no case, so
                    // lastMovetempWasThis stays -1 and no counter starts. Opposite bits never
                    // combine because each axis has a single sign.
                    switch (movementDirectionBits) {
                        case PATH_STATE_UP:
                            lastMovetempWasThis = 0;
                            moveTemp0 = steps;
                            walkingAway = true;
                            mirroredDirection = false;
                            currentMovementDirection = GameInterface.Direction.Up;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_UP:
                            lastMovetempWasThis = 1;
                            moveTemp1 = steps;
                            walkingAway = false;
                            mirroredDirection = true;
                            currentMovementDirection = GameInterface.Direction.Down;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_RIGHT:
                            lastMovetempWasThis = 2;
                            moveTemp2 = steps;
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = GameInterface.Direction.Right;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_RIGHT:
                            lastMovetempWasThis = 3;
                            moveTemp3 = steps;
                            walkingAway = true;
                            mirroredDirection = true;
                            currentMovementDirection = GameInterface.Direction.Left;
                            setCurrentState(unitState.walking);
                            break;

                        // Row and column both decrease, so the screen move is straight up by two
                        // walkthisfarY per tick, with no x change.
                        case PATH_STATE_UP | PATH_STATE_CLOSE_RIGHT:
                            walkingAway = true;
                            mirroredDirection = false;
                            currentMovementDirection = GameInterface.Direction.Up;
                            moveTemp4 = steps;
                            lastMovetempWasThis = 4;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_CLOSE_UP | PATH_STATE_CLOSE_RIGHT:
                            walkingAway = true;
                            mirroredDirection = true;
                            currentMovementDirection = GameInterface.Direction.Left;
                            moveTemp6 = steps_d;
                            // Diagonal steps that move only sideways on screen start the tile
                            // counter half a tile behind, so the next node is taken later.
                            // Example: steps 8 gives moveTemp -4 here, so 12 calls pass before the
                            // next node instead of 8.
                            moveTemp -= steps_half;
                            lastMovetempWasThis = 6;
                            setCurrentState(unitState.walking);
                            break;
                        case PATH_STATE_UP | PATH_STATE_RIGHT:
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = GameInterface.Direction.Right;
                            moveTemp5 = steps_d;
                            moveTemp -= steps_half;
                            lastMovetempWasThis = 5;
                            setCurrentState(unitState.walking);
                            break;
                        // Row and column both increase, so the screen move is straight down by two
                        // walkthisfarY per tick.
                        case PATH_STATE_CLOSE_UP | PATH_STATE_RIGHT:
                            walkingAway = false;
                            mirroredDirection = false;
                            currentMovementDirection = GameInterface.Direction.Down;
                            moveTemp7 = steps;
                            lastMovetempWasThis = 7;
                            setCurrentState(unitState.walking);
                            break;
                    }
                }
                updateOffsets();
            }

            moveTemp++;
            // Zeroed first so oldX and oldY equal the position before this tick's move. The result
            // is old minus new, so it is positive when moving left or up.
            lastTraveledDistance_X = 0;
            lastTraveledDistance_Y = 0;
            float oldX = x + lastTraveledDistance_X;
            float oldY = y + lastTraveledDistance_Y;

            // This entire block updates x/y based on the calculated moveTemp values.
            if (moveTemp0 > 0) {
                moveTemp0--;
                y -= walkthisfarY;
                x += walkthisfarX;
                // The tile coordinates change only when the step counter runs out, not when the
                // node is picked, so they lag behind positionInPath during a step.
                if (moveTemp0 <= 0) {
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp1 > 0) {
                moveTemp1--;
                y += walkthisfarY;
                x -= walkthisfarX;
                if (moveTemp1 <= 0) {
                    currentRow++;
                    updateTileBelonging();
                }
            }
            if (moveTemp2 > 0) {
                moveTemp2--;
                y += walkthisfarY;
                x += walkthisfarX;
                if (moveTemp2 <= 0) {
                    currentCol++;
                    updateTileBelonging();
                }
            }
            if (moveTemp3 > 0) {
                moveTemp3--;
                y -= walkthisfarY;
                x -= walkthisfarX;
                if (moveTemp3 <= 0) {
                    currentCol--;
                    updateTileBelonging();
                }
            }
            if (moveTemp4 > 0) {
                moveTemp4--;
                y -= (walkthisfarY + walkthisfarY);
                if (moveTemp4 <= 0) {
                    currentCol--;
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp5 > 0) {
                moveTemp5--;
                x += walkthisfarX;
                // Every third tick, including the last one at zero, moves twice. Example: steps_d
                // 6 doubles at 3 and 0, so the unit covers 8 walkthisfarX in total.
                if (moveTemp5 % 3 == 0) { // This will advance the drawing 2/3rd steps 2,3
                    x += walkthisfarX;
                }
                if (moveTemp5 <= 0) {
                    currentCol++;
                    currentRow--;
                    updateTileBelonging();
                }
            }
            if (moveTemp6 > 0) {
                moveTemp6--;
                x -= walkthisfarX;
                // Mirror of the moveTemp5 case: every third tick, including the last one at zero,
                // moves twice in x.
                if (moveTemp6 % 3 == 0) { // This will advance the drawing 2/3rd steps 2,3
                    x -= walkthisfarX;
                }
                if (moveTemp6 <= 0) {
                    currentCol--;
                    currentRow++;
                    updateTileBelonging();
                }
            }
            if (moveTemp7 > 0) {
                moveTemp7--;
                y += (walkthisfarY + walkthisfarY);
                if (moveTemp7 <= 0) {
                    currentCol++;
                    currentRow++;
                    updateTileBelonging();
                }
            }

            lastTraveledDistance_X = (oldX - x);
            lastTraveledDistance_Y = (oldY - y);
        }

    public final void advanceAnimationFrame() {
        if (++animationTickerTemp >= speedOfAnimation) {
            int nextFrame = currentFrame + 1;
            animationTickerTemp = 0;
            if (isWarrior) {
                if (isCurrentlingInAnAttackingAnimationState || catapultTargetBuilding != -1) {
                    // Damage fires only on the first pass through the damage frame after arming.
                    // The target id is copied when it fires, so the pending damage keeps that
                    // target.
                    if (isCurrentlingInAnAttackingAnimationState && currentAttackDamageIsArmed
                            && nextFrame == frameAtWhichDamageIsDealtInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichAttackDamageIsDealt = true;
                        pendingAttackDamageTargetId = currentAttackDamageTargetId;
                        currentAttackDamageIsArmed = false;
                    }
                    if (nextFrame == frameAtWhichAttackAnimationSpeedsUp) {
                        // shootingTemp is rebased to the new speed. Example: sped-up speed 2 at
                        // frame 5 gives 10.
                        speedOfAnimation = speedOfAnimation_speduppart;
                        shootingTemp = speedOfAnimation * nextFrame;
                    }
                    // All frame checks compare against the frame being entered, not the one just
                    // shown.
                    if (nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation2
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation3
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation4
                            || nextFrame == frameAtWhichSoundIsPlayedInAttackAnimation5) {
                        hasJustCompletedTheFrameInWhichSoundIsPlayed = true;
                    }
                    if (nextFrame == frameAtWhichTrebuchetRockBeginMoveSoundIsPlayedInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichTrebuchetRockBeginMoveSoundIsPlayed = true;
                    }
                    if (nextFrame == frameAtWhichTrebuchetWooshSoundIsPlayedInAttackAnimation) {
                        hasJustCompletedTheFrameInWhichTrebuchetWooshSoundIsPlayed = true;
                    }
                    // Mushrooms damage themselves while attacking
                    if (type == GameInterface.UnitType.mushroom || type == GameInterface.UnitType.bigmushroom) {
                        // 5000 damage is applied on every frame advance while in any attacking
                        // state.
                        if (currentState == unitState.attacking || currentState == unitState.attacking_away
                                || currentState == unitState.attacking_away_mirrored
                                || currentState == unitState.attacking_mirrored) {
                            applyDamage(5000, GameInterface.damageTypes.MEELE, 1.0F);
                        }
                    }
                }
                // Checked for every warrior, whether or not an attack animation is playing. It
                // fires once per request because the request flag is cleared.
                if (nextFrame == frameAtWhichToShoot && createFireArrowUponAttackFinish) {
                    createFireArrowNow = true;
                    createFireArrowUponAttackFinish = false;
                }
            }
            // Past the last bitmap the frame wraps to 0. An idle taunt ends there and the base
            // speed is restored.
            if (nextFrame >= currentBitmaplength) {
                currentFrame = 0;
                if (currentlyInIdleTauntAnimation) {
                    currentlyInIdleTauntAnimation = false;
                    speedOfAnimation = baseSpeedOfAnimation;
                }
                if (animationStateNeedsToBeResetAsSoonAsPossible) {
                    // The flag is true only while resetAnimationState runs, so that code can tell
                    // it is being called at the end of a cycle.
                    isFinishingAnimationCycleNow = true;
                    resetAnimationState();
                    isFinishingAnimationCycleNow = false;
                }
            } else {
                currentFrame = nextFrame;
            }
        }
    }

public boolean mirroredDirection;
public boolean hasTargetVillager;
int ticks_since_last_damaged;

     public boolean isWaiting;
    public int tempforisWaiting;

    int currentBitmaplength;
    int villagerRect_offset_y;
    int villagerRect_offset_x;
    int villagerRect_offset_y_flipped;
    int villagerRect_offset_x_flipped;
    int feet_distance_to_middle_y;
    int corpseOffsetX_flipped;

int stepsToTakePerTile;
 int stepsToTakePerTile_diagonal;

     float walkthisfarX;
     float walkthisfarY;

     GameInterface.Direction currentMovementDirection;
    public  boolean createFireArrowUponAttackFinish;
    int xoffset;
    int yoffset;
  public   List<Node> path;
   int lastMovetempWasThis;
    int positionInPath;
    int lastPathSize;
    int moveTemp;
     int moveTemp0;
                 int moveTemp1;

    int moveTemp2;

    int moveTemp3;

     int moveTemp4;
    int moveTemp5;
    int shootingTemp;
    int frameAtWhichToShoot;
    int currentFrame;
    int animationTickerTemp;
     boolean walkingAway;
    boolean hasRecentlyEnteredANewTile;
    boolean bitmapsCanChangeColor;
    boolean needsChunkBelongingUpdated;
    boolean needsToRecieveAppropriateBitmaps;
    boolean wasAlreadyColoredApprpriately;
    int timeBetweenLooking_RECTBASED;
    int timeBetweenLooking;
    int blockLookForEnemyTimerTemp;
    private int playerMoveEnemySearchBlockTimer;
    int lookForEnemyTemp_RECTBASED;
    int spinningRedCircleTemp2;
    int baseSpeedOfAnimation;
    int speedOfAnimation;
    int speedOfAnimation_speduppart;
    boolean createFireArrowNow;
    boolean isFinishingAnimationCycleNow;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    int sleepEffectTemp;
    unitState currentState;
    boolean isCurrentlingInAnAttackingAnimationState;
    boolean currentlyInIdleTauntAnimation;
    int carriageNeedsToLeaveSoonTemp;
    boolean carriageNeedsToLeaveSoon;
    float x;
    float y;
    float z;
    GameInterface.UnitType type;

}
