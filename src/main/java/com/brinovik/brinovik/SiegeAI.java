/*
 * Decides when to switch the level music between the siege playlist and random songs by scoring
 * combat around the player. Every third update it walks the active warriors and boats and adds
 * points for fighting, recent damage and player-owned targets. It also tracks how many evaluations
 * in a row were tense or calm. A tense evaluation requests "siegelevel" when that playlist is not
 * already playing, and six calm ones while it plays request "randomsongs". A successful switch
 * starts a cooldown of 10 updates that blocks further switches.
 */
package com.brinovik.brinovik;

import java.util.Objects;

public final class SiegeAI {
    public final GameView gameView;
    /**
     * tickCounter gates evaluation to every third update; pressureA and calmLevel count
     * consecutive tense and calm evaluations; cooldown counts the updates left before another
     * switch.
     */
    public int tickCounter;
    public int pressureA;
    public int calmLevel;
    public int cooldown;

    public SiegeAI(GameView gameView) {
        this.tickCounter = 0;
        this.pressureA = 0;
        this.calmLevel = 0;
        this.cooldown = 0;
        this.gameView = gameView;
    }

    /**
     * True when a being is shooting, is in an attack animation or state, is about to create a fire
     * arrow, or has any target villager id.
     */
    public static boolean isAttacking(LivingBeing being) {
        return being.needsToShoot
                || being.isCurrentlingInAnAttackingAnimationState
                || being.currentEnemyBehavior == LivingBeing.EnemyBehavior.ATTACKING
                || being.createFireArrowUponAttackFinish
                || being.targetVillagerID != -1;
    }

    /**
     * Broader than isAttacking: chasing, castle attacks, any building target index other than -1,
     * or a target villager also count.
     */
    public static boolean isEngaged(LivingBeing being) {
        LivingBeing.EnemyBehavior behavior = being.currentEnemyBehavior;
        return behavior == LivingBeing.EnemyBehavior.ATTACKING
                || behavior == LivingBeing.EnemyBehavior.CHASING
                || behavior == LivingBeing.EnemyBehavior.ATTACKINGCASTLE
                || being.isCurrentlingInAnAttackingAnimationState
                || being.needsToShoot
                || being.catapultTargetBuilding != -1
                || being.targetBuildingToDestroyI != -1
                || being.attackThisBuildingPosOnceAtTarget != -1
                || being.hasTargetVillager;
    }

    /**
     * False when the tile arrays are missing or the index is out of bounds. Otherwise the tile
     * type must not be one of two excluded values and must pass GameView.checkTileType with 1.
     */
    public boolean isTraversableTile(int posindex) {
        if (this.gameView.maptiles == null || this.gameView.tMap == null || !this.gameView.tMap.isInBounds(posindex)) {
            return false;
        }
        int tiletype = this.gameView.getTileType(posindex);
        return tiletype != -1
                && tiletype != 22334455
                && GameView.checkTileType(1, tiletype);
    }

    /**
     * True when the being's target villager belongs to lord 1, or when any of its building targets
     * (or, while attacking, its shooting target) lies on a player-owned tile.
     */
    public boolean hasPlayerTarget(LivingBeing being) {
        LivingBeing targetVillager = null;
        if (being.targetVillagerPlaceInArray >= 0) {
            LivingBeing candidate = this.gameView.livingBeings[being.targetVillagerPlaceInArray];
            // A negative targetVillagerID accepts whatever being is in the slot. Otherwise the
            // slot's being must carry the same random id, so a slot now holding another being is
            // ignored.
            if (candidate != null
                    && (being.targetVillagerID < 0 || candidate.randomIDOfThisBeing == being.targetVillagerID)
            ) {
                targetVillager = candidate;
            }
        }

        if (targetVillager != null && targetVillager.belongsToLordWithThisID == 1) {
            return true;
        }

        // Out-of-range building indices, including -1, resolve to no building.
        Building targetBuilding = being.targetBuildingToDestroyI >= 0
                && being.targetBuildingToDestroyI < this.gameView.buildings.length
                ? this.gameView.buildings[being.targetBuildingToDestroyI]
                : null;
        if (targetBuilding != null && this.isOwnedByPlayer(targetBuilding.pos)) {
            return true;
        }

        targetBuilding = being.catapultTargetBuilding >= 0
                && being.catapultTargetBuilding < this.gameView.buildings.length
                ? this.gameView.buildings[being.catapultTargetBuilding]
                : null;
        if (targetBuilding != null && this.isOwnedByPlayer(targetBuilding.pos)) {
            return true;
        }

        return this.isOwnedByPlayer(being.attackThisBuildingPosOnceAtTarget)
                || (isAttacking(being) && this.isOwnedByPlayer(being.shootingTargetpos));
    }

    /**
     * A tile counts as the player's when it belongs to lord 1 or to team 1; missing arrays or an
     * out-of-bounds index give false.
     */
    public boolean isOwnedByPlayer(int posindex) {
        return this.gameView.maptiles != null
                && this.gameView.tMap != null
                && this.gameView.tMap.isInBounds(posindex)
                && (this.gameView.maptiles[posindex].belongsToLordWithThisID == 1
                || this.gameView.maptiles[posindex].teamInt == 1);
    }

    /**
     * Clears all counters and the cooldown, so the next evaluation starts from scratch.
     */
    public void reset() {
        this.tickCounter = 0;
        this.pressureA = 0;
        this.calmLevel = 0;
        this.cooldown = 0;
    }

    /**
     * Does nothing unless the level is started and not suspended; the switch itself happens only
     * when requestPlaylist accepts and applyChange is called.
     */
    public void update(LevelState levelState) {
        if (levelState == null
                || levelState.suspended
                || !levelState.started) {
            return;
        }
        // The cooldown counts every call, not only evaluations. Set to 10 at one evaluation, it
        // reads 7, 4 and 1 at the next three and 0 at the fourth, which is the first that can
        // switch again.
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        // Only evaluate every third tick.
        if (++this.tickCounter < 3) {
            return;
        }
        this.tickCounter = 0;

        int activeCount = this.gameView.getActiveBeingCountForGlPrewarm();
        int[] activeIndices = this.gameView.getActiveBeingIndicesForGlPrewarm();
        int playerCombatants = 0;
        int enemyCombatants = 0;
        int pressure = 0;
        int enemyBuildingTargets = 0;
        int playerBuildingTargets = 0;
        int engagedPlayer = 0;
        int aggressivePressure = 0;

        for (int arrayPos = 0; arrayPos < activeCount; ++arrayPos) {
            int i = activeIndices[arrayPos];
            // Negative indices in the active list are skipped.
            if (i < 0) continue;
            LivingBeing being = this.gameView.livingBeings[i];
            // Only handled warriors and boats are scored.
            if (being == null || being.dontHandle || !being.isWarrior && !being.isBoat) continue;
            // Aggressive wildlife feeds only a separate count, which is used when no enemy is
            // engaged with the player. A wild being counts when engaged, damaged within 30 ticks,
            // or targeting the player.
            if (being.fractionColor == zaInterface.fractionColor.WILDLIFECOLOR_AGGRESSIVE) {
                if (isEngaged(being) || being.ticks_since_last_damaged < 30 || this.hasPlayerTarget(being)) {
                    ++aggressivePressure;
                }
                continue;
            }

            // Lord 1's units score on the player side, and any unit not on team 1 scores as an
            // enemy. A team 1 unit that is not lord 1's is skipped, and a lord 1 unit outside team
            // 1 takes the player branch.
            boolean lordBeing = being.belongsToLordWithThisID == 1;
            boolean enemyBeing = being.teamInt != 1;
            if (!lordBeing && !enemyBeing) continue;

            boolean engaged = isEngaged(being);
            boolean damaged = being.ticks_since_last_damaged < 30;
            boolean playerTarget = this.hasPlayerTarget(being);
            boolean buildingTarget;
            LivingBeing targetVillager = null;
            if (being.targetVillagerPlaceInArray >= 0) {
                LivingBeing candidate = this.gameView.livingBeings[being.targetVillagerPlaceInArray];
                if (candidate != null
                        && (being.targetVillagerID < 0 || candidate.randomIDOfThisBeing == being.targetVillagerID)) {
                    targetVillager = candidate;
                }
            }
            // For a player unit, buildingTarget is set by a target villager outside team 1, or by
            // a building, catapult, attack or shooting target on a tile that passes
            // isTraversableTile.
            if (targetVillager != null && targetVillager.teamInt != 1) {
                buildingTarget = true;
            } else {
                Building targetBuilding = being.targetBuildingToDestroyI >= 0
                        && being.targetBuildingToDestroyI < this.gameView.buildings.length
                        ? this.gameView.buildings[being.targetBuildingToDestroyI]
                        : null;
                if (targetBuilding != null && this.isTraversableTile(targetBuilding.pos)) {
                    buildingTarget = true;
                } else {
                    targetBuilding = being.catapultTargetBuilding >= 0
                            && being.catapultTargetBuilding < this.gameView.buildings.length
                            ? this.gameView.buildings[being.catapultTargetBuilding]
                            : null;
                    buildingTarget = targetBuilding != null && this.isTraversableTile(targetBuilding.pos)
                            || this.isTraversableTile(being.attackThisBuildingPosOnceAtTarget)
                            || (isAttacking(being) && this.isTraversableTile(being.shootingTargetpos));
                }
            }

            // Player unit: +2 if engaged, +3 if recently damaged, +3 with a building target, and
            // +1 when standing on a tile that passes isTraversableTile. Engaged and damaged each
            // count the unit as a combatant, so one unit can count twice.
            if (lordBeing) {
                if (engaged) {
                    pressure += 2;
                    ++playerCombatants;
                }
                if (damaged) {
                    pressure += 3;
                    ++playerCombatants;
                }
                if (buildingTarget) {
                    pressure += 3;
                    ++enemyBuildingTargets;
                }
                if (this.isTraversableTile(being.pos)) {
                    ++pressure;
                }
            } else {
                // Enemy unit: it counts toward engagedPlayer when engaged, damaged or targeting
                // the player. It scores +2 if engaged, +1 if damaged, +4 if targeting the player,
                // and +3 when standing on a player-owned tile.
                if (engaged || damaged || playerTarget) {
                    ++engagedPlayer;
                }
                if (engaged) {
                    pressure += 2;
                    ++enemyCombatants;
                }
                if (damaged) {
                    ++pressure;
                    ++enemyCombatants;
                }
                if (playerTarget) {
                    pressure += 4;
                    ++enemyCombatants;
                    ++playerBuildingTargets;
                }
                if (this.isOwnedByPlayer(being.pos)) {
                    pressure += 3;
                    ++playerBuildingTargets;
                }
            }
        }

        // Adds bonuses for both sides fighting and for the combatant count. For example, one
        // engaged player unit and one engaged enemy targeting the player give 2 + 2 + 4, plus 3
        // for both sides present and 3 for three combatant counts, 14 in all.
        int combatants = playerCombatants + enemyCombatants;
        if (playerCombatants >= 2 && enemyCombatants >= 2) {
            pressure += 4;
        } else if (playerCombatants >= 1 && enemyCombatants >= 1) {
            pressure += 3;
        }

        if (combatants >= 8) {
            pressure += 10;
        } else if (combatants >= 5) {
            pressure += 6;
        } else if (combatants >= 3) {
            pressure += 3;
        }

        if (playerBuildingTargets >= 3) {
            pressure += 5;
        }
        if (enemyBuildingTargets >= 3) {
            pressure += 4;
        }
        // With no enemy engaged with the player, all other points are dropped and only aggressive
        // wildlife counts: 3 such beings give 8, 5 give 12, and fewer than 3 give 0.
        if (engagedPlayer <= 0) {
            pressure = aggressivePressure >= 3 ? 8 + (aggressivePressure - 3) * 2 : 0;
        }

        // Hysteresis: 8 or more is tense, 6 or less is calm, and exactly 7 decays both streaks by
        // one.
        if (pressure >= 8) {
            ++this.pressureA;
            this.calmLevel = 0;
        } else if (pressure <= 6) {
            ++this.calmLevel;
            this.pressureA = 0;
        } else {
            this.pressureA = Math.max(0, this.pressureA - 1);
            this.calmLevel = Math.max(0, this.calmLevel - 1);
        }

        // Streaks keep updating during the cooldown; only switching waits.
        if (this.cooldown > 0) {
            return;
        }

        // Any tense evaluation starts the siege playlist when something else or nothing is
        // playing; the cooldown starts only if the request succeeds. This branch always returns,
        // so the calm check below runs only while the siege playlist plays.
        if (!levelState.playing
                || !Objects.equals(levelState.currentPlaylist, "siegelevel")) {
            if (this.pressureA >= 1 && levelState.requestPlaylist("siegelevel")) {
                levelState.applyChange();
                this.cooldown = 10;
            }
            return;
        }

        // Six calm evaluations in a row, about 18 updates, switch back to random songs.
        if (this.calmLevel >= 6 && levelState.requestPlaylist("randomsongs")) {
            levelState.applyChange();
            this.cooldown = 10;
        }
    }
}
