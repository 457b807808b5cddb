package com.brinovik.brinovik;

import java.util.List;

public class LivingBeing extends GameObject implements Targetable {

    public enum EnemyBehavior {
        RESTING,
        CHASING,
        WANDERING,
        ATTACKING,
        ATTACKINGCASTLE
    }

    int hasStoodStillThisLong;
    public boolean hasNotRecenteredAfterTroopPointMove;
    public int isOnThisTroopPoint;
    public List<Node> path;
    boolean lastPathWasDeletedCauseLengthWas0;
    int lastPathSize;
    boolean pathNeedsToBeOverwritten;
    List<Node> pathNeedsToBeOverwritten_path;
    boolean hasMovedSinceAttack_forBoarLaunch;
    public boolean ignoreBlocks;
    public boolean selectedState;
    public int ticksSinceLastSelected;
    boolean needsToBeGivenANewPath;
    public EnemyBehavior currentEnemyBehavior;
    public boolean needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding;
    public boolean animationNeedsToBePlayed;
    boolean needsToTryToReachTargetAgainOncetMapChanged;
    boolean hasThisBeingMovedSinceItWasConsideredAUnreachableTarget;

    int stepsToTakePerTile;
    int positionInPath;
    int moveTemp;

    public final void assignPath(List<Node> path_, boolean partialPath) {
        lastPathWasDeletedCauseLengthWas0 = false;
        // Null and empty paths are handled the same way: nothing is assigned, and lastPathSize
        // becomes -1 to mark the deletion.
        if (path_ == null || path_.isEmpty()) {
                path_ = null;
                lastPathWasDeletedCauseLengthWas0 = true;
                lastPathSize = -1;
                ignoreBlocks = false;
        }
        if (path_ != null) {
            wasUnableToMoveToOtherTileForTroop = false;
            if (isOnTower()
                    && !isWalkingOutOfCastle
                    && type != UnitInfo.UnitType.peasant
            ) {
                needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = true;
                // Tower hitpoint beings stay hidden even after leaving the tower.
                if( !istowerhitpointbeing){
                    dontDrawThisBeing=false;
                }
            }

            hasNotRecenteredAfterTroopPointMove=true;
            hasMovedSinceAttack_forBoarLaunch=true;
            hasThisBeingMovedSinceItWasConsideredAUnreachableTarget=true;
            needsToShoot=false;
            animationNeedsToBePlayed=false;
            needsToprepareToShootAtNextPossibleTime=false;
            catapultTargetBuilding=-1;
            // A path is applied only while the being is at its target and no stop is pending;
            // otherwise it is dropped, or held back below for a selected being.
            if (isAtTarget && !needsToStopWalkingASAP) {
                resetAnimation();
                needsToStopWalkingASAP = false;
                needsToBeGivenANewPath = false;
                needsToTryToReachTargetAgainOncetMapChanged=false;
                isOnThisTroopPoint=-1;

                if (shouldWalkIntoSpearThrowRangeOfAggroTarget &&isSpearThrower())/* get at right throwing distance of target */
                {
                    // Spear throwers keep only the first two nodes and stop one tile along toward
                    // the target. subList().clear() trims the caller's list in place.
                    if( path_.size() > 2)
                    path_.subList(2, path_.size()).clear();

                    if( path_.size() > 1){
                        // store new target info:
                        targetPos =( path_.get(path_.size()-1).calculatedPos );
                        targetRow=( path_.get(path_.size()-1).row );
                        targetCol=( path_.get(path_.size()-1).col );
                    }
                } else if(partialPath && path_.size()>1){
                    // Partial paths keep the first half, but at least two nodes. For example, size
                    // 10 keeps 5, size 3 keeps 2, and size 2 is left whole.
                    int half = path_.size() / 2;
                    if(half==1){
                        half++;
                    }
                    path_.subList(half, path_.size()).clear();

                    // store new target info:
                    targetPos =( path_.get(path_.size()-1).calculatedPos );
                    targetRow=( path_.get(path_.size()-1).row );
                    targetCol=( path_.get(path_.size()-1).col );
                }
                // Movement restarts at the first node with a full per-tile step count.
                moveTemp = stepsToTakePerTile;


                positionInPath = 0;
                path = path_;
                lastPathSize = path_.size();
                if(currentEnemyBehavior==EnemyBehavior.RESTING) {
                    currentEnemyBehavior = EnemyBehavior.WANDERING;
                }
                if (!path_.isEmpty()) // everything is ok, path was accepted
                {
                    hasStoodStillThisLong=0;
                    isAtTarget = false;
                }
                return;
            }
            // Only the first path received while selected is held; later ones are discarded until
            // the pending one is consumed.
            if (!pathNeedsToBeOverwritten
                    && selectedState
            ) {
                pathNeedsToBeOverwritten_path = path_;
                pathNeedsToBeOverwritten = true;
            }
        }
    }
    boolean needsToShoot;
    boolean needsToprepareToShootAtNextPossibleTime;

    boolean needsToStopWalkingASAP;
    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;
    public final void select() {
        // A pending stop is cancelled only if the being has already arrived.
        if (isAtTarget) {
            needsToStopWalkingASAP = false;
        }
        ticksSinceLastSelected = 0;
        selectedState = true;

        removeFromHealthbarOwner();
    }

    UnitInfo.UnitType type;
    boolean isWalkingOutOfCastle;

    public boolean wasUnableToMoveToOtherTileForTroop;
    public int targetRow;
    public int targetCol;
    public int targetPos;
    public boolean isAtTarget;
    boolean dontDrawThisBeing;
    public boolean  istowerhitpointbeing;
    int catapultTargetBuilding;

}
