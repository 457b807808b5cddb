package com.brinovik.brinovik;

import java.util.List;

public class LivingBeing extends zaSuperClass implements Targetable
{
    zaInterface.UnitType type;
    public int hitPoints;
    public int hitPoints_atspawn;
    public boolean dontDropBelowHalfHP;
    public boolean dontDropBelowLowHP;
    final int aggroRange;
    final float damage_modifier_ranged;   //damage_modifier_ranged for arrows, bolts, balista head etc
    float damage_modifier_meele;
    float damage_modifier_fire;
    public List<Node> path;
    boolean isKing;
    boolean isEnemyKing;
    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;
    public boolean isRanged;
    public boolean hasNotRecenteredAfterTroopPointMove;
    boolean isInvincible;
    boolean isWarrior;
    boolean needsToStartAttackingWallOnceItIsAtCheckpoint;
    boolean isCurrentlyAttackingItsBuilding;
    public final IntHashSet hasTriedToLookForThisBeingButCouldntReach;
    /**
     * -1 means no building target. catapultTargetBuilding and attackThisBuildingPosOnceAtTarget
     * use the same sentinel.
     */
    volatile int targetBuildingToDestroyI;
    boolean canBeingLookForEnemy;
    boolean hasPlayerMoveOrder;
    boolean hasPlayerAttackMoveOrder;
    int playerAttackMoveDestination;
    int playerAttackMovePreferredTargetId, playerAttackMovePreferredTargetIndex;
    int playerAttackMoveBlockedPathRetryTicks;
    int playerAttackMoveLastOpeningDelayTargetId;
    int catapultTargetBuilding;
    boolean isOfAWanderingSpecies;
    boolean isAlive;
    public boolean isOnWayToCheckpointWithinTile;
    boolean isInAttackCastleMode;
    public boolean isInBoat;
    public boolean isWaitingAtSiegeCamp;
    public int isWaitingAtSiegeCampTemp;
    public boolean hasTargetVillager;
    int ticks_since_last_damaged;
    public int targetVillagerID;
    public int targetVillagerPlaceInArray;
    boolean justTriggerdKingHPWarnTextBox;
    boolean justTriggerdKingBadlyDamagedWarnBox;
    boolean justTriggerdKingDeadWarnBox;
    boolean justTriggerdKingsHorseIsDeadWarnBox;
    boolean searchCircleIsIncreased;
    private int damageAggroSearchesRemaining;

    /* for launching mechanic */          boolean isCurrentlyLaunchedThroughAir;
    boolean dieUponLaunchImpact, justLandedFromLaunch;

    boolean hasJustLostTargetVillager;
    int timeSinceLostTargetVillager;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;
    boolean hasExtremeRange;   //if the being has to do a LOT of looking for targets.
    boolean needsToStopWalkingASAP;
    boolean finishLostMeleeTargetPath;
    boolean repathToTargetVillagerAtNextTileBoundary;
    boolean needsToWalkToPointWithinTile;
    public boolean justTookDamage;
    boolean mushroomDiedWhileAsleep;
    boolean damageIsFromLaunchingForce;
    boolean isNonAttackingWarrior;
    int attackThisBuildingPosOnceAtTarget;
    boolean stopsWalkingBrieflyWhenDamaged;
    boolean dontMove;
    float x;
    int lookForEnemyTemp, lookForEnemyTemp_RECTBASED, timeBetweenLooking;
    private int playerMoveEnemySearchBlockTimer;
    int timesTakenDamage;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    unitState currentState;
    boolean needsToShoot;
    public boolean hasAWorkplace;
    public int pos;
    public boolean isAtTarget;
    public Healthbar beingHealthbar;

    public final void resetPlayerMoveOrder() {
        if (hasPlayerMoveOrder) {
            // The order is kept while movement is still pending.
            if (hasPendingMovement()) return;
            if (hasPlayerAttackMoveOrder && type != zaInterface.UnitType.mantlet) {
                // An attack-move, except for a mantlet, ends only once the being has no target and
                // stands on its destination.
                if (hasTargetVillager || pos != playerAttackMoveDestination) return;
            }
            if (!hasPlayerAttackMoveOrder) {
                // Only a plain move order unblocks and refreshes the enemy search. An attack-move
                // leaves the search as it is.
                playerMoveEnemySearchBlockTimer = 0;
                updateEnemySearch();
            }
            hasPlayerMoveOrder = false;
            hasPlayerAttackMoveOrder = false;
            playerAttackMoveDestination = -1;
            playerAttackMoveBlockedPathRetryTicks = 0;
            playerAttackMoveLastOpeningDelayTargetId = -1;
            playerAttackMovePreferredTargetId = -1;
            playerAttackMovePreferredTargetIndex = -1;
        }
    }
    
    public final void loseTargetVillager(boolean acceptFinishingPathToMarchToCurrentTarget) {
        // Must be evaluated before hasTargetVillager is cleared below, since it reads it. Only a
        // melee warrior still walking a path to its target, with no building target and no launch,
        // boat or in-tile walk in progress, may finish that path.
        final boolean continueUponWalkingToCurrentTarget = acceptFinishingPathToMarchToCurrentTarget && isWarrior && !isRanged && hasTargetVillager && !isAtTarget && path != null && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile && !isCurrentlyLaunchedThroughAir && !justLandedFromLaunch && !isInBoat  && targetBuildingToDestroyI == -1 && catapultTargetBuilding == -1 && attackThisBuildingPosOnceAtTarget == -1;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        resetAttackDamage();
        timeSinceLostTargetVillager = 0;
        hasJustLostTargetVillager = true;
        resetEnemySearchTimers();
        hasTargetVillager = false;
        targetVillagerID = -1;
        targetVillagerPlaceInArray = -1;
        shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
        needsToStopWalkingASAP = false;
        needsToShoot = false;
        finishLostMeleeTargetPath = continueUponWalkingToCurrentTarget;
        repathToTargetVillagerAtNextTileBoundary = false;
        if (!continueUponWalkingToCurrentTarget) {
            animationStateNeedsToBeResetAsSoonAsPossible = true;
            setCurrentState(unitState.idle);
        }
        hasNotRecenteredAfterTroopPointMove = false;
        setEnemyBehavior(EnemyBehavior.RESTING);
        // Walking is set after setEnemyBehavior, so it is the last state set when the path is
        // kept.
        if (continueUponWalkingToCurrentTarget) {
            setCurrentState(unitState.walking);
        }
        // A melee being in castle-attack mode goes back to the wider search after losing its
        // target.
        if (!isRanged && isInAttackCastleMode) {
            enableExtremeSearch();
        }
    }
    public final void takeDamage(int  damage, zaInterface.damageTypes damageType, float damageMultiplier)
    {
        if(!isInvincible && isAlive)
        {
            timesTakenDamage++;
            ticks_since_last_damaged = 0;
            // Damage resets the siege camp wait counter.
            if(isWaitingAtSiegeCamp) isWaitingAtSiegeCampTemp = 0;
            if(!hasTargetVillager)
            {
                // Without a target, damage advances the search counters so the being looks for an
                // attacker sooner.
                lookForEnemyTemp+=6;
                lookForEnemyTemp_RECTBASED++;
            }
            // the multiplied damage is added on top of the type-modified damage
            int multipliedDamage = (int) (damageMultiplier * damage);
            switch (damageType)
            {
                case MEELE: //e.g. being hit by a spear
                    if(stopsWalkingBrieflyWhenDamaged && !dontMove) stopBrieflyIfIdle();
                    damage = (int) (damage * damage_modifier_meele);
                    break;
                case RANGED:
                    damage = (int) (damage * damage_modifier_ranged);
                    break;
                case FIRE:
                    damage = (int) (damage * damage_modifier_fire);
                    break;
            }
            hitPoints -= damage + multipliedDamage;
            // The low-HP floor of 10 wins over the half-HP floor when both flags are set. Example:
            // spawn HP 100 with only dontDropBelowHalfHP stops at 50.
            if(dontDropBelowLowHP && hitPoints < 10) hitPoints = 10;
            else if(dontDropBelowHalfHP && hitPoints < hitPoints_atspawn/2) hitPoints = hitPoints_atspawn/2;
            if(hasAWorkplace) stopBrieflyIfIdle();
            // Death threshold is 2, not 0. With dontDropBelowLowHP the floor of 10 keeps this
            // branch from being reached.
            if(hitPoints <= 2)
            {
                // Launch damage does not kill at once. The being stays alive and is flagged to die
                // on impact. Mushrooms skip this and die immediately.
                if(damageIsFromLaunchingForce && type != zaInterface.UnitType.mushroom && type != zaInterface.UnitType.bigmushroom)
                {
                    dieUponLaunchImpact = true;
                }
                else
                {
                    if(type == zaInterface.UnitType.mushroom || type == zaInterface.UnitType.bigmushroom)
                    {
                        if(currentState == unitState.sleeping) mushroomDiedWhileAsleep = true;
                    }
                    isAlive = false;
                    setCurrentState(unitState.dead);
                }
            }
            else
            {
                justTookDamage = true;
                if(isAlive && isWarrior && !isNonAttackingWarrior && !hasTargetVillager && targetBuildingToDestroyI == -1 && catapultTargetBuilding == -1 && attackThisBuildingPosOnceAtTarget == -1 && !isCurrentlyAttackingItsBuilding && !needsToStartAttackingWallOnceItIsAtCheckpoint)
                {
                    enableExtremeSearch();
                    if(searchCircleIsIncreased){
                        // Being hit clears the unreachable list, so beings given up on earlier can
                        // be chosen again for the next three damage-driven searches.
                        hasTriedToLookForThisBeingButCouldntReach.clear();
                        damageAggroSearchesRemaining = 3;
                        canBeingLookForEnemy = true;
                        // Never lowers an existing count. It only raises it to at least one past
                        // timeBetweenLooking.
                        lookForEnemyTemp = Math.max(lookForEnemyTemp, timeBetweenLooking + 1);
                    }
                }
            }
            if(isKing && !isEnemyKing)
            {
                // Warn boxes compare against spawn HP. Example: spawn 100 gives the badly-damaged
                // or dead box below 40 and the plain HP box at 40 or above. An alive kingonhorse
                // below 40 sets no box.
                if(hitPoints < hitPoints_atspawn * 0.4d)
                {
                    if(!isAlive)
                    {
                        if(type == zaInterface.UnitType.kingonhorse) justTriggerdKingsHorseIsDeadWarnBox = true;
                        else justTriggerdKingDeadWarnBox = true;
                    } else if(type != zaInterface.UnitType.kingonhorse) justTriggerdKingBadlyDamagedWarnBox = true;
                }
                else justTriggerdKingHPWarnTextBox = true;
            }
            if(beingHealthbar != null)
            {
                beingHealthbar.setCurrentHP(hitPoints);
                beingHealthbar.markDamaged();
            }
            removeFromHealthbarOwner();
            if(currentState == unitState.sleeping) wakeUp();
        }
        // Cleared on every call, even when the damage was ignored, so a caller must set the flag
        // right before the one call it applies to.
        damageIsFromLaunchingForce = false;
    }

    public final void resetIdleState()
    {
        if(!isRanged)
        {
            // A melee being still finishing the path to a lost target keeps walking. The return
            // also skips the mushroom sleep below.
            if(finishLostMeleeTargetPath && !isAtTarget && path != null) return;
            // Sent back to the troop point only when it has no building to attack.
            if(attackThisBuildingPosOnceAtTarget == -1 && targetBuildingToDestroyI == -1) moveToTroopPoint("center");
        }
        if(type == zaInterface.UnitType.mushroom)
        {
            setCurrentState(unitState.sleeping);
            isOfAWanderingSpecies = false;
        }
    }

    public final void enableExtremeSearch()
    {
        // Has no effect while a building target is set, so building attackers keep their normal
        // search range.
        if(targetBuildingToDestroyI == -1 && attackThisBuildingPosOnceAtTarget == -1)
        {
            hasExtremeRange = true;
            searchCircleIsIncreased = true;
        }
    }

    public final zaInterface.DamageType getDamageType() {
        switch(type) {
            case archer:
            case banditArcher:
                return zaInterface.DamageType.ARROW;
            case king:
                return zaInterface.DamageType.KING_ATTACK;
            case crossbowman:
                return zaInterface.DamageType.BOLT;
            case armedVillager:
                return zaInterface.DamageType.ARMED_VILLAGER_ATTACK;
            case spearman:
                return zaInterface.DamageType.SPEARMAN_ATTACK;
            case ladderman:
                return zaInterface.DamageType.LADDERMAN_ATTACK;
            case batteringRam:
                return zaInterface.DamageType.BATTERING_RAM_ATTACK;
            case knight:
                return zaInterface.DamageType.KNIGHT_ATTACK;
            case knightonhorse:
                return zaInterface.DamageType.KNIGHT_ATTACK_ON_HORSE;
            case wasp:
                return zaInterface.DamageType.WASP_ATTACK;
            case firespitter:
                return zaInterface.DamageType.FIRE_SPITTER_ATTACK;
            case kingonhorse:
                return zaInterface.DamageType.KING_ON_HORSE_ATTACK;
            case giant:
                return zaInterface.DamageType.GIANT_ATTACK;
            case undeadhand:
                return zaInterface.DamageType.UNDEADHAND_ATTACK;
            case goblin:
                return zaInterface.DamageType.GOBLIN_ATTACK;
            case banditAxeman:
                return zaInterface.DamageType.BANDIT_AXEMAN_ATTACK;
            case catapult:
                return zaInterface.DamageType.CATAPULT_ATTACK;
            case ballista:
                return zaInterface.DamageType.BALLISTA_BOLT;
            case trebuchet:
                return zaInterface.DamageType.TREBUCHET_ATTACK;
            case banditSpearman:
                return zaInterface.DamageType.BANDIT_SPEARMAN_ATTACK;
            case bear:
                return zaInterface.DamageType.BEAR_ATTACK;
            case mammoth:
                return zaInterface.DamageType.MAMMOTH_ATTACK;
            case boar:
                return zaInterface.DamageType.BOAR_ATTACK;
            case wolf:
                return zaInterface.DamageType.WOLF_ATTACK;
            case ulfhednar:
                return zaInterface.DamageType.ULFHEDNAR_ATTACK;
            case bigboar:
                return zaInterface.DamageType.BIG_BOAR_ATTACK;
            // Shares the bear damage type.
            case giantbear:
                return zaInterface.DamageType.BEAR_ATTACK;
            case mushroom:
            case bigmushroom:
                return zaInterface.DamageType.MUSHROOM_ATTACK;
            case maceman:
                return zaInterface.DamageType.MACEMAN_ATTACK;
        }
        // Unit types not listed here fall back to the spearman attack.
        return zaInterface.DamageType.SPEARMAN_ATTACK;
    }

    public enum EnemyBehavior{
        RESTING, CHASING, WANDERING, ATTACKING, ATTACKINGCASTLE
    }
}
