package com.brinovik.brinovik;
import android.graphics.Bitmap;

public class LivingBeing extends EntitySuperClass implements Renderable {

    public String cargo;
    public boolean stoppingNextToWallTriggersLadderDeployment = false;
    public boolean carriesSecondaryCargo;
    public boolean carriesThirdCargo;

    public Bitmap[] idleBmps;
    public Bitmap[] idleBmps_away;
    public Bitmap[] idleBmps_alternate;
    public Bitmap[] idleBmps_alternate_away;

    boolean isWarrior;

    public boolean isChasingRangedUnitLikeBanditspearman = false;
    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
    public boolean isRanged = false;
    boolean dontDrawThisBeing = false, neverEverEverDraw = false;
    boolean needsToShoot = false;
    boolean needsToBeDrawnAgainSoon = false;
    int needsToBeDrawnAgainSoon_temp = 0;

    EntityInterface.UnitType type;
    final int aggroRange;

    /* Counts down the pending redraw and makes the being drawable again once it reaches zero. */
    public final void tickRedrawCooldown() {
        // The counter is decremented before the test, so a value of 3 makes the being drawable
        // again on the third call.
        if (needsToBeDrawnAgainSoon) { if (--needsToBeDrawnAgainSoon_temp == 0) { dontDrawThisBeing = false; neverEverEverDraw = false; needsToBeDrawnAgainSoon = false; }
        }}

    /**
     * Stores the id first, then sets the carry flags and usually drops the being to idle. The id
     * must not be a Java null, since switching on a null String throws NullPointerException; the
     * literal "null" is what clears the cargo.
     */
    public final void setCargo(String cargoID) {
        cargo = cargoID;
        // Unrecognised ids are stored as cargo with no flag or state change.
        switch(cargoID) { default: return;
            // Ladder changes neither the carry flags nor the state.
            case "ladder":
                stoppingNextToWallTriggersLadderDeployment = true;
                return;
            case "apples":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "basket":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "barrel":
                // carriesThirdCargo is set only by barrel and mace and cleared only by fullbucket
                // and "null"; every other id leaves it as it was.
                carriesThirdCargo = true;
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "bread":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "cheese":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "flour":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "iron":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "crossbow":
            case "bow":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "sword":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "mace":
                carriesSecondaryCargo = false;
                carriesThirdCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "plank":
                carriesSecondaryCargo = true;
                setCurrentState(unitState.idle);
                return;
            case "spear":
                carriesSecondaryCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "fullbucket":
                carriesSecondaryCargo = true;
                carriesThirdCargo = false;
                setCurrentState(unitState.idle);
                return;
            case "null":
                cargo = null;
                carriesSecondaryCargo = false;
                carriesThirdCargo = false;
                if (isWarrior) {
                    // A warrior bandit spearman keeps its current state, because
                    // setCurrentState(idle) is skipped; instead it swaps to the alternate idle
                    // frames and drops all ranged behaviour.
                    if (type == EntityInterface.UnitType.banditSpearman) {
                        /* A bandit spearman without a spear falls back to melee. */
                        this.idleBmps_away = idleBmps_alternate_away;
                        this.idleBmps = idleBmps_alternate;
                        this.resetEnemySearchTimers();
                        isRanged = false;
                        isChasingRangedUnitLikeBanditspearman = false;
                        shouldWalkIntoSpearThrowRangeOfAggroTarget = false;
                        needsToShoot = false;
                    } else {
                        setCurrentState(unitState.idle);
                    }
                } else {
                    setCurrentState(unitState.idle);
                }
        }
    }

}
