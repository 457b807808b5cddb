package com.brinovik.brinovik;

import android.graphics.Bitmap;

// This file holds one section of the LivingBeing class: the animation frame loading for several unit types,
// plus helpers for the draw position and for resetting the current animation. The members used here
// but declared in other sections are:
//   public final void resetCombatTarget()
//   public final void stopCurrentAction()
//   public final void setCurrentState(unitState currentState)
//   public enum unitState
public class LivingBeing extends zaSuperClass implements Targetable {

    /**
     * Static, so one camera offset is shared by every LivingBeing. getDrawY adds it to each unit's
     * own position.
     */
    public static int cameradistanceY = 0;
    boolean rareBoatFireArrowShouldIgniteBuilding;
    public boolean animationNeedsToBePlayed;
    public EnemyBehavior currentEnemyBehavior;

    public static enum EnemyBehavior {
        RESTING,
        CHASING,
        WANDERING,
        ATTACKING,
        ATTACKINGCASTLE
    }

    public Bitmap[] walkBmps;
    public Bitmap[] walkBmps_CARGO;
    public Bitmap[] walkBmps_CARGO_secondarycargotype;
    public Bitmap[] idleBmps;
    public Bitmap[] idleBmps_alternate;
    public Bitmap[] deathBmps;
    public Bitmap[] attackBmps;
    public Bitmap[] attackBmps_alternate;
    public Bitmap[] attackBmps_alternate_away;
    public Bitmap[] walkBmps_away;
    public Bitmap[]  walkBmps_away_CARGO;
    public Bitmap[] walkBmps_away_CARGO_secondarycargotype;
    public Bitmap[] idleBmps_away;
    public Bitmap[] idleBmps_alternate_away;
    public Bitmap[] deathBmps_away;
    public Bitmap[] attackBmps_away;
    int currentFrame;
    int animationTickerTemp;
    boolean blockAttackAfterFirstTime;
    boolean finishedAttack;
    int baseSpeedOfAnimation;
    int speedOfAnimation;
    boolean isFinishingAnimationCycleNow;
    boolean animationStateNeedsToBeResetAsSoonAsPossible;
    unitState currentState;
    boolean currentlyInIdleTauntAnimation;
    /**
     * The shared frame pool that loadBitmaps2 indexes into. It must be filled before that method
     * runs.
     */
    Bitmap[] allLivingBeingBitmaps;

    float y;
    float z;
    boolean pendingLoseTargetBuildingAfterCurrentAttackAnimation;
    boolean pendingLoseTargetVillagerAfterCurrentAttackAnimation;

    zaInterface.UnitType type;
    final int r;


    /**
     * Points every frame array of this unit at bitmaps in the shared allLivingBeingBitmaps pool by
     * fixed index. The arrays hold references, so all units of a type share the same Bitmap
     * objects. The highest index read is 2146 (case 30), so the pool must hold at least 2147
     * entries or this throws ArrayIndexOutOfBoundsException. A type with no case leaves every
     * array as it was before the call.
     */
    public final void loadBitmaps2(){

        // cases are ordinals of the unit type
        switch(type.ordinal()){
            // Pool layout for this type: walk 480-483, walk away 484-487, cargo 490-497, secondary
            // cargo 500-507, death 508.
            case 64:

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];


                walkBmps[0] = allLivingBeingBitmaps[480];
                walkBmps[1] = allLivingBeingBitmaps[481];
                walkBmps[2] = allLivingBeingBitmaps[482];
                walkBmps[3] = allLivingBeingBitmaps[483];

                walkBmps_away[0] = allLivingBeingBitmaps[484];
                walkBmps_away[1] = allLivingBeingBitmaps[485];
                walkBmps_away[2] = allLivingBeingBitmaps[486];
                walkBmps_away[3] = allLivingBeingBitmaps[487];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[490];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[491];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[492];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[493];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[494];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[495];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[496];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[497];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[500];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[501];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[502];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[503];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[504];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[505];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[506];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[507];

                // Attack and idle reuse the first walk frames (480-482 and 480) rather than frames
                // of their own.
                attackBmps[0] = allLivingBeingBitmaps[480];
                attackBmps[1] = allLivingBeingBitmaps[481];
                attackBmps[2] = allLivingBeingBitmaps[482];

                attackBmps_away[0] = allLivingBeingBitmaps[484];
                attackBmps_away[1] = allLivingBeingBitmaps[485];
                attackBmps_away[2] = allLivingBeingBitmaps[486];


                idleBmps[0] = allLivingBeingBitmaps[480];
                idleBmps_away[0] = allLivingBeingBitmaps[484];

                // Both facings use one death frame, so the death pose looks the same in either
                // direction.
                deathBmps_away[0] = allLivingBeingBitmaps[508];
                deathBmps[0] = allLivingBeingBitmaps[508];

                break;



                // Same layout as case 64, shifted up by 30. Walk 510-513, walk away 514-517, cargo
                // 520-527, secondary cargo 530-537, death 528.
                case 65:

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];


                walkBmps[0] = allLivingBeingBitmaps[510];
                walkBmps[1] = allLivingBeingBitmaps[511];
                walkBmps[2] = allLivingBeingBitmaps[512];
                walkBmps[3] = allLivingBeingBitmaps[513];

                walkBmps_away[0] = allLivingBeingBitmaps[514];
                walkBmps_away[1] = allLivingBeingBitmaps[515];
                walkBmps_away[2] = allLivingBeingBitmaps[516];
                walkBmps_away[3] = allLivingBeingBitmaps[517];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[520];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[521];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[522];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[523];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[524];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[525];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[526];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[527];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[530];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[531];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[532];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[533];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[534];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[535];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[536];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[537];

                attackBmps[0] = allLivingBeingBitmaps[510];
                attackBmps[1] = allLivingBeingBitmaps[511];
                attackBmps[2] = allLivingBeingBitmaps[512];

                attackBmps_away[0] = allLivingBeingBitmaps[514];
                attackBmps_away[1] = allLivingBeingBitmaps[515];
                attackBmps_away[2] = allLivingBeingBitmaps[516];


                idleBmps[0] = allLivingBeingBitmaps[510];
                idleBmps_away[0] = allLivingBeingBitmaps[514];

                deathBmps_away[0] = allLivingBeingBitmaps[528];
                deathBmps[0] = allLivingBeingBitmaps[528];

                break;



        // Only this case fills attackBmps_alternate and attackBmps_alternate_away. It does not
        // assign the secondary cargo arrays, so those keep their previous values.
        case 68:

                attackBmps_alternate = new Bitmap[4];
                attackBmps_alternate_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
            walkBmps = new Bitmap[4];
            idleBmps = new Bitmap[1];
            deathBmps = new Bitmap[1];
            // Here the attack arrays have 2 frames while the alternate attack has 4. Anything
            // stepping through an attack sequence must bound currentFrame by the length of the
            // array it is actually playing.
            attackBmps = new Bitmap[2];
            walkBmps_away = new Bitmap[4];
            idleBmps_away = new Bitmap[1];
            deathBmps_away = new Bitmap[1];
            attackBmps_away = new Bitmap[2];



            walkBmps[0] = allLivingBeingBitmaps[450];
            walkBmps[1] = allLivingBeingBitmaps[451];
            walkBmps[2] = allLivingBeingBitmaps[452];
            walkBmps[3] = allLivingBeingBitmaps[453];


            walkBmps_away[0] = allLivingBeingBitmaps[454];
            walkBmps_away[1] = allLivingBeingBitmaps[455];
            walkBmps_away[2] = allLivingBeingBitmaps[456];
            walkBmps_away[3] = allLivingBeingBitmaps[457];


                walkBmps_CARGO[0] = allLivingBeingBitmaps[470];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[471];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[472];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[473];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[474];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[475];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[476];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[477];






            attackBmps[0] = allLivingBeingBitmaps[458];
            attackBmps[1] = allLivingBeingBitmaps[459];


            // The away attack uses the same frames (458-459) as the facing one, so the attack
            // looks identical in both directions.
            attackBmps_away[0] = allLivingBeingBitmaps[458];
            attackBmps_away[1] = allLivingBeingBitmaps[459];

                attackBmps_alternate[0] = allLivingBeingBitmaps[460];
                attackBmps_alternate[1] = allLivingBeingBitmaps[461];
                attackBmps_alternate[2] = allLivingBeingBitmaps[462];
                attackBmps_alternate[3] = allLivingBeingBitmaps[463];


                // The alternate attack also shares frames 460-463 across both facings.
                attackBmps_alternate_away[0] = allLivingBeingBitmaps[460];
                attackBmps_alternate_away[1] = allLivingBeingBitmaps[461];
                attackBmps_alternate_away[2] = allLivingBeingBitmaps[462];
                attackBmps_alternate_away[3] = allLivingBeingBitmaps[463];






            idleBmps[0] = allLivingBeingBitmaps[450];
            idleBmps_away[0] = allLivingBeingBitmaps[454];

            deathBmps_away[0] = allLivingBeingBitmaps[478];
            deathBmps[0] = allLivingBeingBitmaps[478];



            break;
            // Cargo walk, attack and idle all reuse the plain walk frames 420-427, so carrying
            // cargo does not change this unit's look.
            case 69:
                walkBmps = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];


                walkBmps[0] = allLivingBeingBitmaps[420];
                walkBmps[1] = allLivingBeingBitmaps[421];
                walkBmps[2] = allLivingBeingBitmaps[422];
                walkBmps[3] = allLivingBeingBitmaps[423];

                walkBmps_away[0] = allLivingBeingBitmaps[424];
                walkBmps_away[1] = allLivingBeingBitmaps[425];
                walkBmps_away[2] = allLivingBeingBitmaps[426];
                walkBmps_away[3] = allLivingBeingBitmaps[427];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[420];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[421];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[422];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[423];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[424];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[425];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[426];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[427];

                attackBmps[0] = allLivingBeingBitmaps[420];
                attackBmps[1] = allLivingBeingBitmaps[421];
                attackBmps[2] = allLivingBeingBitmaps[422];

                attackBmps_away[0] = allLivingBeingBitmaps[424];
                attackBmps_away[1] = allLivingBeingBitmaps[425];
                attackBmps_away[2] = allLivingBeingBitmaps[426];


                idleBmps[0] = allLivingBeingBitmaps[420];
                idleBmps_away[0] = allLivingBeingBitmaps[424];

                // Death frame 428 directly follows the two walk blocks (420-423 and 424-427).
                deathBmps_away[0] = allLivingBeingBitmaps[428];
                deathBmps[0] = allLivingBeingBitmaps[428];

                break;
            // Frame counts differ per variant here: walk has 10 frames, cargo walk 11 and idle 26.
            // A frame index kept while switching between these arrays can run past the end of a
            // shorter one.
            case 21:

                walkBmps_CARGO = new Bitmap[11];
                walkBmps_away_CARGO = new Bitmap[11];
                walkBmps = new Bitmap[10];
                idleBmps = new Bitmap[26];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];

                walkBmps_away = new Bitmap[10];
                idleBmps_away = new Bitmap[26];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];


                walkBmps[0] = allLivingBeingBitmaps[1690];
                walkBmps[1] = allLivingBeingBitmaps[1691];
                walkBmps[2] = allLivingBeingBitmaps[1692];
                walkBmps[3] = allLivingBeingBitmaps[1693];
                walkBmps[4] = allLivingBeingBitmaps[1694];
                walkBmps[5] = allLivingBeingBitmaps[1695];
                walkBmps[6] = allLivingBeingBitmaps[1696];
                walkBmps[7] = allLivingBeingBitmaps[1697];
                walkBmps[8] = allLivingBeingBitmaps[1698];
                walkBmps[9] = allLivingBeingBitmaps[1699];


                // The away walk block (1670-1679) sits below the facing one (1690-1699) in the
                // pool, so the two directions are not at a fixed offset from each other.
                walkBmps_away[0] = allLivingBeingBitmaps[1670];
                walkBmps_away[1] = allLivingBeingBitmaps[1671];
                walkBmps_away[2] = allLivingBeingBitmaps[1672];
                walkBmps_away[3] = allLivingBeingBitmaps[1673];
                walkBmps_away[4] = allLivingBeingBitmaps[1674];
                walkBmps_away[5] = allLivingBeingBitmaps[1675];
                walkBmps_away[6] = allLivingBeingBitmaps[1676];
                walkBmps_away[7] = allLivingBeingBitmaps[1677];
                walkBmps_away[8] = allLivingBeingBitmaps[1678];
                walkBmps_away[9] = allLivingBeingBitmaps[1679];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1721];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1722];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1723];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1724];
                walkBmps_CARGO[4] = allLivingBeingBitmaps[1725];
                walkBmps_CARGO[5] = allLivingBeingBitmaps[1726];
                walkBmps_CARGO[6] = allLivingBeingBitmaps[1727];
                walkBmps_CARGO[7] = allLivingBeingBitmaps[1728];
                walkBmps_CARGO[8] = allLivingBeingBitmaps[1729];
                walkBmps_CARGO[9] = allLivingBeingBitmaps[1730];
                walkBmps_CARGO[10] = allLivingBeingBitmaps[1731];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1732];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1733];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1734];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1735];
                walkBmps_away_CARGO[4] = allLivingBeingBitmaps[1736];
                walkBmps_away_CARGO[5] = allLivingBeingBitmaps[1737];
                walkBmps_away_CARGO[6] = allLivingBeingBitmaps[1738];
                walkBmps_away_CARGO[7] = allLivingBeingBitmaps[1739];
                walkBmps_away_CARGO[8] = allLivingBeingBitmaps[1740];
                walkBmps_away_CARGO[9] = allLivingBeingBitmaps[1741];
                walkBmps_away_CARGO[10] = allLivingBeingBitmaps[1742];


                // Attack frames read the same indexes (420-426) that case 69 uses.
                attackBmps[0] = allLivingBeingBitmaps[420];
                attackBmps[1] = allLivingBeingBitmaps[421];
                attackBmps[2] = allLivingBeingBitmaps[422];

                attackBmps_away[0] = allLivingBeingBitmaps[424];
                attackBmps_away[1] = allLivingBeingBitmaps[425];
                attackBmps_away[2] = allLivingBeingBitmaps[426];


                idleBmps[0] = allLivingBeingBitmaps[1849];
                idleBmps[1] = allLivingBeingBitmaps[1850];
                idleBmps[2] = allLivingBeingBitmaps[1851];
                idleBmps[3] = allLivingBeingBitmaps[1852];
                idleBmps[4] = allLivingBeingBitmaps[1853];
                idleBmps[5] = allLivingBeingBitmaps[1854];
                idleBmps[6] = allLivingBeingBitmaps[1855];
                idleBmps[7] = allLivingBeingBitmaps[1856];
                idleBmps[8] = allLivingBeingBitmaps[1857];
                idleBmps[9] = allLivingBeingBitmaps[1858];
                idleBmps[10] = allLivingBeingBitmaps[1859];
                idleBmps[11] = allLivingBeingBitmaps[1860];
                idleBmps[12] = allLivingBeingBitmaps[1861];
                idleBmps[13] = allLivingBeingBitmaps[1862];
                idleBmps[14] = allLivingBeingBitmaps[1863];
                idleBmps[15] = allLivingBeingBitmaps[1864];
                idleBmps[16] = allLivingBeingBitmaps[1865];
                idleBmps[17] = allLivingBeingBitmaps[1866];
                idleBmps[18] = allLivingBeingBitmaps[1867];
                idleBmps[19] = allLivingBeingBitmaps[1868];
                idleBmps[20] = allLivingBeingBitmaps[1869];
                idleBmps[21] = allLivingBeingBitmaps[1870];
                // Pool frame 1871 fills three slots (22-24), so that pose is held for three
                // animation steps before the final frame 1872.
                idleBmps[22] = allLivingBeingBitmaps[1871];
                idleBmps[23] = allLivingBeingBitmaps[1871];
                idleBmps[24] = allLivingBeingBitmaps[1871];
                idleBmps[25] = allLivingBeingBitmaps[1872];

                idleBmps_away[0] = allLivingBeingBitmaps[1789];
                idleBmps_away[1] = allLivingBeingBitmaps[1790];
                idleBmps_away[2] = allLivingBeingBitmaps[1791];
                idleBmps_away[3] = allLivingBeingBitmaps[1792];
                idleBmps_away[4] = allLivingBeingBitmaps[1793];
                idleBmps_away[5] = allLivingBeingBitmaps[1794];
                idleBmps_away[6] = allLivingBeingBitmaps[1795];
                idleBmps_away[7] = allLivingBeingBitmaps[1796];
                idleBmps_away[8] = allLivingBeingBitmaps[1797];
                idleBmps_away[9] = allLivingBeingBitmaps[1798];
                idleBmps_away[10] = allLivingBeingBitmaps[1799];
                idleBmps_away[11] = allLivingBeingBitmaps[1800];
                idleBmps_away[12] = allLivingBeingBitmaps[1801];
                idleBmps_away[13] = allLivingBeingBitmaps[1802];
                idleBmps_away[14] = allLivingBeingBitmaps[1803];
                idleBmps_away[15] = allLivingBeingBitmaps[1804];
                idleBmps_away[16] = allLivingBeingBitmaps[1805];
                idleBmps_away[17] = allLivingBeingBitmaps[1806];
                idleBmps_away[18] = allLivingBeingBitmaps[1807];
                idleBmps_away[19] = allLivingBeingBitmaps[1808];
                idleBmps_away[20] = allLivingBeingBitmaps[1809];
                idleBmps_away[21] = allLivingBeingBitmaps[1810];
                // Mirrors the facing idle: 1811 is repeated in slots 22-24, so both idle sequences
                // stay 26 entries long.
                idleBmps_away[22] = allLivingBeingBitmaps[1811];
                idleBmps_away[23] = allLivingBeingBitmaps[1811];
                idleBmps_away[24] = allLivingBeingBitmaps[1811];
                idleBmps_away[25] = allLivingBeingBitmaps[1812];
                // Death frame 1669 is the entry just below the away walk block, and both facings
                // share it.
                deathBmps_away[0] = allLivingBeingBitmaps[1669];

                deathBmps[0] = allLivingBeingBitmaps[1669];

                break;
            // Only this case sets idleBmps_alternate and idleBmps_alternate_away, each 9 frames.
            // Death runs 12 frames per facing and attack 15, instead of the single frame other
            // types get.
            case 30:

                walkBmps_CARGO = new Bitmap[8];
                walkBmps_away_CARGO = new Bitmap[8];
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[4];
                idleBmps_alternate = new Bitmap[9];
                deathBmps = new Bitmap[12];
                attackBmps = new Bitmap[15];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[4];
                idleBmps_alternate_away = new Bitmap[9];
                deathBmps_away = new Bitmap[12];
                attackBmps_away = new Bitmap[15];


                walkBmps[0] = allLivingBeingBitmaps[2109];
                walkBmps[1] = allLivingBeingBitmaps[2110];
                walkBmps[2] = allLivingBeingBitmaps[2111];
                walkBmps[3] = allLivingBeingBitmaps[2112];
                walkBmps[4] = allLivingBeingBitmaps[2113];
                walkBmps[5] = allLivingBeingBitmaps[2114];
                walkBmps[6] = allLivingBeingBitmaps[2115];
                walkBmps[7] = allLivingBeingBitmaps[2116];

                walkBmps_away[0] = allLivingBeingBitmaps[2133];
                walkBmps_away[1] = allLivingBeingBitmaps[2134];
                walkBmps_away[2] = allLivingBeingBitmaps[2135];
                walkBmps_away[3] = allLivingBeingBitmaps[2136];
                walkBmps_away[4] = allLivingBeingBitmaps[2137];
                walkBmps_away[5] = allLivingBeingBitmaps[2138];
                walkBmps_away[6] = allLivingBeingBitmaps[2139];
                walkBmps_away[7] = allLivingBeingBitmaps[2140];

                // The cargo walk steps down through the pool (1944 to 1940), so these frames play
                // in descending index order, then hold 1944 for the last three slots.
                walkBmps_CARGO[0] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1943];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1942];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1941];
                walkBmps_CARGO[4] = allLivingBeingBitmaps[1940];
                walkBmps_CARGO[5] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[6] = allLivingBeingBitmaps[1944];
                walkBmps_CARGO[7] = allLivingBeingBitmaps[1944];

                // The first five away cargo frames match the facing ones. Slots 5-7 continue with
                // 1945-1947 instead of holding 1944.
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1944];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1943];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1942];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1941];
                walkBmps_away_CARGO[4] = allLivingBeingBitmaps[1940];
                walkBmps_away_CARGO[5] = allLivingBeingBitmaps[1945];
                walkBmps_away_CARGO[6] = allLivingBeingBitmaps[1946];
                walkBmps_away_CARGO[7] = allLivingBeingBitmaps[1947];

                attackBmps[0] = allLivingBeingBitmaps[1955];
                attackBmps[1] = allLivingBeingBitmaps[1956];
                attackBmps[2] = allLivingBeingBitmaps[1957];
                attackBmps[3] = allLivingBeingBitmaps[1958];
                attackBmps[4] = allLivingBeingBitmaps[1959];
                attackBmps[5] = allLivingBeingBitmaps[1960];
                attackBmps[6] = allLivingBeingBitmaps[1961];
                attackBmps[7] = allLivingBeingBitmaps[1962];
                attackBmps[8] = allLivingBeingBitmaps[1963];
                attackBmps[9] = allLivingBeingBitmaps[1964];
                attackBmps[10] = allLivingBeingBitmaps[1965];
                attackBmps[11] = allLivingBeingBitmaps[1966];
                attackBmps[12] = allLivingBeingBitmaps[1967];
                attackBmps[13] = allLivingBeingBitmaps[1968];
                attackBmps[14] = allLivingBeingBitmaps[1969];

                attackBmps_away[0] = allLivingBeingBitmaps[1985];
                attackBmps_away[1] = allLivingBeingBitmaps[1986];
                attackBmps_away[2] = allLivingBeingBitmaps[1987];
                attackBmps_away[3] = allLivingBeingBitmaps[1988];
                attackBmps_away[4] = allLivingBeingBitmaps[1989];
                attackBmps_away[5] = allLivingBeingBitmaps[1990];
                attackBmps_away[6] = allLivingBeingBitmaps[1991];
                attackBmps_away[7] = allLivingBeingBitmaps[1992];
                attackBmps_away[8] = allLivingBeingBitmaps[1993];
                attackBmps_away[9] = allLivingBeingBitmaps[1994];
                attackBmps_away[10] = allLivingBeingBitmaps[1995];
                attackBmps_away[11] = allLivingBeingBitmaps[1996];
                attackBmps_away[12] = allLivingBeingBitmaps[1997];
                attackBmps_away[13] = allLivingBeingBitmaps[1998];
                attackBmps_away[14] = allLivingBeingBitmaps[1999];

                idleBmps[0] = allLivingBeingBitmaps[2117];
                idleBmps[1] = allLivingBeingBitmaps[2118];
                idleBmps[2] = allLivingBeingBitmaps[2119];
                idleBmps[3] = allLivingBeingBitmaps[2120];

                idleBmps_away[0] = allLivingBeingBitmaps[2143];
                idleBmps_away[1] = allLivingBeingBitmaps[2144];
                idleBmps_away[2] = allLivingBeingBitmaps[2145];
                idleBmps_away[3] = allLivingBeingBitmaps[2146];

                idleBmps_alternate[0] = allLivingBeingBitmaps[2069];
                idleBmps_alternate[1] = allLivingBeingBitmaps[2070];
                idleBmps_alternate[2] = allLivingBeingBitmaps[2071];
                idleBmps_alternate[3] = allLivingBeingBitmaps[2072];
                idleBmps_alternate[4] = allLivingBeingBitmaps[2073];
                idleBmps_alternate[5] = allLivingBeingBitmaps[2074];
                idleBmps_alternate[6] = allLivingBeingBitmaps[2075];
                idleBmps_alternate[7] = allLivingBeingBitmaps[2076];
                idleBmps_alternate[8] = allLivingBeingBitmaps[2077];

                idleBmps_alternate_away[0] = allLivingBeingBitmaps[2088];
                idleBmps_alternate_away[1] = allLivingBeingBitmaps[2089];
                idleBmps_alternate_away[2] = allLivingBeingBitmaps[2090];
                idleBmps_alternate_away[3] = allLivingBeingBitmaps[2091];
                idleBmps_alternate_away[4] = allLivingBeingBitmaps[2092];
                idleBmps_alternate_away[5] = allLivingBeingBitmaps[2093];
                idleBmps_alternate_away[6] = allLivingBeingBitmaps[2094];
                idleBmps_alternate_away[7] = allLivingBeingBitmaps[2095];
                idleBmps_alternate_away[8] = allLivingBeingBitmaps[2096];

                deathBmps[0] = allLivingBeingBitmaps[2012];
                deathBmps[1] = allLivingBeingBitmaps[2013];
                deathBmps[2] = allLivingBeingBitmaps[2014];
                deathBmps[3] = allLivingBeingBitmaps[2015];
                deathBmps[4] = allLivingBeingBitmaps[2016];
                deathBmps[5] = allLivingBeingBitmaps[2017];
                deathBmps[6] = allLivingBeingBitmaps[2018];
                deathBmps[7] = allLivingBeingBitmaps[2019];
                deathBmps[8] = allLivingBeingBitmaps[2020];
                deathBmps[9] = allLivingBeingBitmaps[2021];
                deathBmps[10] = allLivingBeingBitmaps[2022];
                deathBmps[11] = allLivingBeingBitmaps[2023];

                deathBmps_away[0] = allLivingBeingBitmaps[2039];
                deathBmps_away[1] = allLivingBeingBitmaps[2040];
                deathBmps_away[2] = allLivingBeingBitmaps[2041];
                deathBmps_away[3] = allLivingBeingBitmaps[2042];
                deathBmps_away[4] = allLivingBeingBitmaps[2043];
                deathBmps_away[5] = allLivingBeingBitmaps[2044];
                deathBmps_away[6] = allLivingBeingBitmaps[2045];
                deathBmps_away[7] = allLivingBeingBitmaps[2046];
                deathBmps_away[8] = allLivingBeingBitmaps[2047];
                deathBmps_away[9] = allLivingBeingBitmaps[2048];
                deathBmps_away[10] = allLivingBeingBitmaps[2049];
                deathBmps_away[11] = allLivingBeingBitmaps[2050];

                break;







        }
    }

    /**
     * Screen y for drawing. Height z is subtracted because canvas y grows downward, so a unit with
     * a larger z is drawn higher up. The cast truncates toward zero. With y=100.7, z=20 and
     * cameradistanceY=-30 the result is int(50.7) = 50. A sum of -0.5 gives 0, not -1.
     */
    public final int  getDrawY(){
        return (int)(y -z+cameradistanceY);
    }

    /**
     * Ends the current animation cycle and rewinds to frame 0. The attack and dying checks read
     * currentState before setCurrentState may switch it to idle, so moving the state change above
     * them would change which branches run.
     */
    public final void resetAnimation() {
        // Cleared on every reset, so the ignite flag covers at most the animation cycle it was set
        // in.
        rareBoatFireArrowShouldIgniteBuilding = false;
        // Marks an attack finished only while the behaviour is ATTACKING, the state is one of the
        // four attacking variants, and no earlier cycle has already done so. Later cycles leave
        // finishedAttack alone until blockAttackAfterFirstTime is cleared elsewhere.
        if (currentEnemyBehavior == EnemyBehavior.ATTACKING && (
                currentState == unitState.attacking || currentState == unitState.attacking_away || currentState == unitState.attacking_away_mirrored || currentState == unitState.attacking_mirrored
        ) && !blockAttackAfterFirstTime) {
            blockAttackAfterFirstTime = true;
            finishedAttack = true;
        }
        animationStateNeedsToBeResetAsSoonAsPossible = false;
        // A one-shot animation falls back to idle when it ends. Dying states are excluded so that
        // a dead unit stays in its death animation instead of standing up idle.
        if (animationNeedsToBePlayed) {
            animationNeedsToBePlayed = false;
            if (!(currentState == unitState.dying || currentState == unitState.dying_away_mirrored || currentState == unitState.dying_away || currentState == unitState.dying_mirrored))
                setCurrentState(unitState.idle);
        }
        currentlyInIdleTauntAnimation = false;
        // Undoes any speed change made for the animation that just ended.
        speedOfAnimation = baseSpeedOfAnimation;
        currentFrame = 0;
        animationTickerTemp = 0;
        // Pending target loss is applied only when a full cycle is finishing, so an attack
        // animation plays to its end first. The building flag takes priority, so if both are set
        // only resetCombatTarget runs. Neither pending flag is cleared here.
        if (isFinishingAnimationCycleNow) {
            if (pendingLoseTargetBuildingAfterCurrentAttackAnimation) resetCombatTarget();
            else if (pendingLoseTargetVillagerAfterCurrentAttackAnimation) stopCurrentAction();
        }
    }
}
