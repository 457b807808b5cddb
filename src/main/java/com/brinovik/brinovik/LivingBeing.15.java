package com.brinovik.brinovik;

import android.graphics.Bitmap;
import java.util.List;

/**
 * Per-unit state for a moving, attacking unit: target and path fields, flags that defer target
 * changes until an animation or tile boundary, and the frame arrays for each animation and facing.
 */
public class LivingBeing extends EntitySuperClass implements Targetable {

    public boolean isAtTarget;
    public int targetRow, targetCol, targetPos;
    public int currentRow, currentCol;
    /**
     * Frame arrays, one per animation; the _away arrays are for the away-facing direction. Some
     * cases make two fields point at the same array object (case 13 and case 34), so writing into
     * one of them changes the other.
     */
    public Bitmap[] walkBmps, deathBmps, attackBmps, idleBmps, sleepBitmaps, wakeupBitmaps,
            attackBmps_alternate, walkBmps_away, deathBmps_away, attackBmps_away,
            idleBmps_away, walkBmps_CARGO, attackBmps_cargo, walkBmps_away_CARGO,
            attackBmps_alternate_away, attackBmps_away_cargo, wakeupBitmaps_away;
    public boolean animationNeedsToBePlayed;
    public int pos;
    public List<Node> path;
    /**
     * Each instance gets its own generator seeded from the low 32 bits of System.nanoTime(), so
     * units made close together still get different sequences.
     */
    final FastRand fastRand = new FastRand((int) System.nanoTime());
    public boolean shouldWalkIntoSpearThrowRangeOfAggroTarget;
    boolean needsToStartAttackingWallOnceItIsAtCheckpoint;
    boolean isCurrentlyAttackingItsBuilding;
    /**
     * volatile, so a value written on one thread is seen by other threads; -1 means no building
     * target.
     */
    volatile int targetBuildingToDestroyI;
    boolean hasPlayerAttackMoveOrder;
    /**
     * -1 means no catapult building target; setTargetVillager resets it to that value.
     */
    int catapultTargetBuilding;
    /**
     * Bit set changed through setBuildingTransitionHiddenFlag; each bit is one flag.
     */
    private int buildingTransitionHiddenFlags;
    public boolean isOnWayToCheckpointWithinTile;
    public boolean hasTargetVillager;
    public int targetVillagerID, targetVillagerPlaceInArray;
    boolean searchCircleIsIncreased;
    boolean needsToLoopAnimation, pendingLoseTargetVillagerAfterCurrentAttackAnimation, pendingLoseTargetBuildingAfterCurrentAttackAnimation,
            needsToStopWalkingASAP;
    boolean finishLostMeleeTargetPath;
    boolean repathToTargetVillagerAtNextTileBoundary;
    boolean needsToWalkToPointWithinTile;
    /**
     * -1 means no building position is queued to attack on arrival; setTargetVillager sets it to
     * -1.
     */
    int attackThisBuildingPosOnceAtTarget;
    boolean hasGottenATargetVillagerRecently_andNotFinishedAttackSince;
    Bitmap[] allLivingBeingBitmaps;
    GameInterface.UnitType type;

    /**
     * Fills the frame arrays from fixed positions in allLivingBeingBitmaps, picked by the ordinal
     * of type. type and allLivingBeingBitmaps must be set first, and that array must be long
     * enough for the highest index used by the matching case. The cases depend on enum order, so
     * reordering or inserting UnitType constants moves units onto different frame sets. Any field
     * a case does not assign keeps its previous value, which is null if it was never set. In each
     * case, the last write uses the counter without ++, so it fills the final slot. To add a
     * frame, grow the array size in the same case.
     */
    public final void assignUnitBitmaps() {
        // the unit type is selected by its ordinal
        switch (type.ordinal()) {
            // Repeated entries show the same image for more than one frame step. Attack has 13
            // slots built from eight images. Death has 21 slots and holds its first image for nine
            // steps. The away death array is a separate array with the same images.
            case 7 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[21];
                attackBmps = new Bitmap[13];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[21];
                attackBmps_away = new Bitmap[13];

                walkBmps[0] = allLivingBeingBitmaps[590];
                walkBmps[1] = allLivingBeingBitmaps[591];
                walkBmps[2] = allLivingBeingBitmaps[592];
                walkBmps[3] = allLivingBeingBitmaps[593];

                walkBmps_away[0] = allLivingBeingBitmaps[596];
                walkBmps_away[1] = allLivingBeingBitmaps[595];
                walkBmps_away[2] = allLivingBeingBitmaps[596];
                walkBmps_away[3] = allLivingBeingBitmaps[597];

                attackBmps[0] = allLivingBeingBitmaps[600];
                attackBmps[1] = allLivingBeingBitmaps[600];
                attackBmps[2] = allLivingBeingBitmaps[601];
                attackBmps[3] = allLivingBeingBitmaps[601];
                attackBmps[4] = allLivingBeingBitmaps[602];
                attackBmps[5] = allLivingBeingBitmaps[602];
                attackBmps[6] = allLivingBeingBitmaps[603];
                attackBmps[7] = allLivingBeingBitmaps[604];
                attackBmps[8] = allLivingBeingBitmaps[604];
                attackBmps[9] = allLivingBeingBitmaps[605];
                attackBmps[10] = allLivingBeingBitmaps[606];
                attackBmps[11] = allLivingBeingBitmaps[607];
                attackBmps[12] = allLivingBeingBitmaps[607];

                attackBmps_away[0] = allLivingBeingBitmaps[610];
                attackBmps_away[1] = allLivingBeingBitmaps[610];
                attackBmps_away[2] = allLivingBeingBitmaps[611];
                attackBmps_away[3] = allLivingBeingBitmaps[611];
                attackBmps_away[4] = allLivingBeingBitmaps[612];
                attackBmps_away[5] = allLivingBeingBitmaps[612];
                attackBmps_away[6] = allLivingBeingBitmaps[613];
                attackBmps_away[7] = allLivingBeingBitmaps[614];
                attackBmps_away[8] = allLivingBeingBitmaps[614];
                attackBmps_away[9] = allLivingBeingBitmaps[615];
                attackBmps_away[10] = allLivingBeingBitmaps[616];
                attackBmps_away[11] = allLivingBeingBitmaps[617];
                attackBmps_away[12] = allLivingBeingBitmaps[617];

                idleBmps[0] = allLivingBeingBitmaps[590];
                idleBmps[1] = allLivingBeingBitmaps[598];
                idleBmps[2] = allLivingBeingBitmaps[599];
                idleBmps[3] = allLivingBeingBitmaps[608];

                idleBmps_away[0] = allLivingBeingBitmaps[793];
                idleBmps_away[1] = allLivingBeingBitmaps[794];
                idleBmps_away[2] = allLivingBeingBitmaps[795];
                idleBmps_away[3] = allLivingBeingBitmaps[796];

                // The counter reaches 20 on the last line, the final slot of the 21-element array.
                // A 22nd assignment would throw ArrayIndexOutOfBoundsException.
                int d = 0;
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[620];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[621];
                deathBmps[d++] = allLivingBeingBitmaps[622];
                deathBmps[d++] = allLivingBeingBitmaps[622];
                deathBmps[d++] = allLivingBeingBitmaps[623];
                deathBmps[d++] = allLivingBeingBitmaps[624];
                deathBmps[d++] = allLivingBeingBitmaps[625];
                deathBmps[d++] = allLivingBeingBitmaps[626];
                deathBmps[d++] = allLivingBeingBitmaps[627];
                deathBmps[d++] = allLivingBeingBitmaps[628];
                deathBmps[d] = allLivingBeingBitmaps[629];

                d = 0;
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[620];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[621];
                deathBmps_away[d++] = allLivingBeingBitmaps[622];
                deathBmps_away[d++] = allLivingBeingBitmaps[622];
                deathBmps_away[d++] = allLivingBeingBitmaps[623];
                deathBmps_away[d++] = allLivingBeingBitmaps[624];
                deathBmps_away[d++] = allLivingBeingBitmaps[625];
                deathBmps_away[d++] = allLivingBeingBitmaps[626];
                deathBmps_away[d++] = allLivingBeingBitmaps[627];
                deathBmps_away[d++] = allLivingBeingBitmaps[628];
                deathBmps_away[d] = allLivingBeingBitmaps[629];
            }
            // In this case, both facing attack arrays and the two idle arrays start on the
            // standing frame of their direction. The main attack arrays also end on it. The two
            // alternate attack arrays have 13 slots each and are filled separately from the
            // 11-slot main attack arrays.
            case 34 -> {
                attackBmps_alternate = new Bitmap[13];
                attackBmps_alternate_away = new Bitmap[13];
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[12];
                attackBmps = new Bitmap[11];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                attackBmps_away = new Bitmap[11];

                walkBmps[0] = allLivingBeingBitmaps[1260];
                walkBmps[1] = allLivingBeingBitmaps[1261];
                walkBmps[2] = allLivingBeingBitmaps[1262];
                walkBmps[3] = allLivingBeingBitmaps[1263];

                walkBmps_away[0] = allLivingBeingBitmaps[1264];
                walkBmps_away[1] = allLivingBeingBitmaps[1265];
                walkBmps_away[2] = allLivingBeingBitmaps[1266];
                walkBmps_away[3] = allLivingBeingBitmaps[1267];

                // These two frames are reused in the idle and attack arrays, so an attack starts
                // from the same image the idle loop shows.
                Bitmap standing = allLivingBeingBitmaps[1258];
                Bitmap standing_away = allLivingBeingBitmaps[1324];

                attackBmps_alternate[0] = standing;
                attackBmps_alternate[1] = allLivingBeingBitmaps[1269];
                attackBmps_alternate[2] = allLivingBeingBitmaps[1270];
                attackBmps_alternate[3] = allLivingBeingBitmaps[1270];
                attackBmps_alternate[4] = allLivingBeingBitmaps[1271];
                attackBmps_alternate[5] = allLivingBeingBitmaps[1272];
                attackBmps_alternate[6] = allLivingBeingBitmaps[1273];
                attackBmps_alternate[7] = allLivingBeingBitmaps[1274];
                attackBmps_alternate[8] = allLivingBeingBitmaps[1275];
                attackBmps_alternate[9] = allLivingBeingBitmaps[1276];
                attackBmps_alternate[10] = allLivingBeingBitmaps[1277];
                attackBmps_alternate[11] = allLivingBeingBitmaps[1278];
                attackBmps_alternate[12] = allLivingBeingBitmaps[1279];

                attackBmps_alternate_away[0] = standing_away;
                attackBmps_alternate_away[1] = allLivingBeingBitmaps[1281];
                attackBmps_alternate_away[2] = allLivingBeingBitmaps[1282];
                attackBmps_alternate_away[3] = allLivingBeingBitmaps[1282];
                attackBmps_alternate_away[4] = allLivingBeingBitmaps[1283];
                attackBmps_alternate_away[5] = allLivingBeingBitmaps[1284];
                attackBmps_alternate_away[6] = allLivingBeingBitmaps[1285];
                attackBmps_alternate_away[7] = allLivingBeingBitmaps[1286];
                attackBmps_alternate_away[8] = allLivingBeingBitmaps[1287];
                attackBmps_alternate_away[9] = allLivingBeingBitmaps[1288];
                attackBmps_alternate_away[10] = allLivingBeingBitmaps[1289];
                attackBmps_alternate_away[11] = allLivingBeingBitmaps[1290];
                attackBmps_alternate_away[12] = allLivingBeingBitmaps[1291];

                // One counter is reused for attack, attack_away and death. It is reset to 0 before
                // each array, and the last write in each uses it without ++. In the 11-slot attack
                // arrays, that last write is slot 10.
                int g = 0;
                attackBmps[g++] = standing;
                attackBmps[g++] = allLivingBeingBitmaps[1303];
                attackBmps[g++] = allLivingBeingBitmaps[1304];
                attackBmps[g++] = allLivingBeingBitmaps[1305];
                attackBmps[g++] = allLivingBeingBitmaps[1306];
                attackBmps[g++] = allLivingBeingBitmaps[1307];
                attackBmps[g++] = allLivingBeingBitmaps[1308];
                attackBmps[g++] = allLivingBeingBitmaps[1309];
                attackBmps[g++] = allLivingBeingBitmaps[1310];
                attackBmps[g++] = allLivingBeingBitmaps[1311];
                attackBmps[g] = standing;

                g = 0;
                attackBmps_away[g++] = standing_away;
                attackBmps_away[g++] = allLivingBeingBitmaps[1314];
                attackBmps_away[g++] = allLivingBeingBitmaps[1315];
                attackBmps_away[g++] = allLivingBeingBitmaps[1316];
                attackBmps_away[g++] = allLivingBeingBitmaps[1317];
                attackBmps_away[g++] = allLivingBeingBitmaps[1318];
                attackBmps_away[g++] = allLivingBeingBitmaps[1319];
                attackBmps_away[g++] = allLivingBeingBitmaps[1320];
                attackBmps_away[g++] = allLivingBeingBitmaps[1321];
                attackBmps_away[g++] = allLivingBeingBitmaps[1322];
                attackBmps_away[g] = standing_away;

                // Idle shows the standing frame for two steps and then one other frame.
                idleBmps[0] = standing;
                idleBmps[1] = standing;
                idleBmps[2] = allLivingBeingBitmaps[1259];
                idleBmps_away[0] = standing_away;
                idleBmps_away[1] = standing_away;
                idleBmps_away[2] = allLivingBeingBitmaps[1325];

                // Death has 12 slots. One image is held for three steps and another for two.
                g = 0;
                deathBmps[g++] = allLivingBeingBitmaps[1292];
                deathBmps[g++] = allLivingBeingBitmaps[1293];
                deathBmps[g++] = allLivingBeingBitmaps[1294];
                deathBmps[g++] = allLivingBeingBitmaps[1295];
                deathBmps[g++] = allLivingBeingBitmaps[1296];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1297];
                deathBmps[g++] = allLivingBeingBitmaps[1298];
                deathBmps[g++] = allLivingBeingBitmaps[1299];
                deathBmps[g++] = allLivingBeingBitmaps[1299];
                deathBmps[g] = allLivingBeingBitmaps[1301];

                // the away death animation shares the same array
                deathBmps_away = deathBmps;
            }
            // This case allocates no separate away or idle arrays. The away fields and both idle
            // fields point at the facing arrays, so every direction shows the same frames.
            case 13 -> {
                attackBmps_alternate = new Bitmap[4];
                walkBmps = new Bitmap[8];
                deathBmps = new Bitmap[15];
                attackBmps = new Bitmap[13];
                // Sized 16 so that the loop below can fill slots k and k + 8 for k from 0 to 7.
                attackBmps_cargo = new Bitmap[16];

                int g = 0;
                walkBmps[g++] = allLivingBeingBitmaps[2681];
                walkBmps[g++] = allLivingBeingBitmaps[2682];
                walkBmps[g++] = allLivingBeingBitmaps[2683];
                walkBmps[g++] = allLivingBeingBitmaps[2684];
                walkBmps[g++] = allLivingBeingBitmaps[2685];
                walkBmps[g++] = allLivingBeingBitmaps[2686];
                walkBmps[g++] = allLivingBeingBitmaps[2687];
                walkBmps[g] = allLivingBeingBitmaps[2688];
                // Same array object, not a copy.
                walkBmps_away = walkBmps;

                g = 0;
                attackBmps[g++] = allLivingBeingBitmaps[2689];
                attackBmps[g++] = allLivingBeingBitmaps[2690];
                attackBmps[g++] = allLivingBeingBitmaps[2691];
                attackBmps[g++] = allLivingBeingBitmaps[2692];
                attackBmps[g++] = allLivingBeingBitmaps[2693];
                attackBmps[g++] = allLivingBeingBitmaps[2694];
                attackBmps[g++] = allLivingBeingBitmaps[2695];
                attackBmps[g++] = allLivingBeingBitmaps[2696];
                attackBmps[g++] = allLivingBeingBitmaps[2697];
                attackBmps[g++] = allLivingBeingBitmaps[2698];
                attackBmps[g++] = allLivingBeingBitmaps[2699];
                attackBmps[g++] = allLivingBeingBitmaps[2700];
                // The attack ends on the first walk frame, so the unit returns to its walk pose.
                attackBmps[g] = allLivingBeingBitmaps[2681];

                attackBmps_alternate[0] = allLivingBeingBitmaps[2710];
                attackBmps_alternate[1] = allLivingBeingBitmaps[2711];
                attackBmps_alternate[2] = allLivingBeingBitmaps[2712];
                attackBmps_alternate[3] = allLivingBeingBitmaps[2713];
                attackBmps_alternate_away = attackBmps_alternate;

                // the cargo attack plays its eight frames twice
                for (int k = 0; k < 8; k++) {
                    attackBmps_cargo[k] = allLivingBeingBitmaps[2702 + k];
                    // Copies the reference from slot k, so slots k and k + 8 hold the same bitmap.
                    attackBmps_cargo[k + 8] = attackBmps_cargo[k];
                }
                attackBmps_away_cargo = attackBmps_cargo;
                attackBmps_away = attackBmps;
                // Both idle fields use the 8-frame walk array, so idle animates like walking.
                idleBmps = walkBmps;
                idleBmps_away = walkBmps;

                g = 0;
                deathBmps[g++] = allLivingBeingBitmaps[2715];
                deathBmps[g++] = allLivingBeingBitmaps[2716];
                deathBmps[g++] = allLivingBeingBitmaps[2717];
                deathBmps[g++] = allLivingBeingBitmaps[2718];
                deathBmps[g++] = allLivingBeingBitmaps[2719];
                deathBmps[g++] = allLivingBeingBitmaps[2720];
                deathBmps[g++] = allLivingBeingBitmaps[2721];
                deathBmps[g++] = allLivingBeingBitmaps[2722];
                deathBmps[g++] = allLivingBeingBitmaps[2723];
                deathBmps[g++] = allLivingBeingBitmaps[2724];
                deathBmps[g++] = allLivingBeingBitmaps[2725];
                deathBmps[g++] = allLivingBeingBitmaps[2726];
                deathBmps[g++] = allLivingBeingBitmaps[2727];
                deathBmps[g++] = allLivingBeingBitmaps[2728];
                deathBmps[g] = allLivingBeingBitmaps[2729];
                // Death is shared by both directions, like walk and attack in this case.
                deathBmps_away = deathBmps;
            }
            // Walk has eight frames and attack has 24 frames per direction, each a consecutive run
            // of indices. Idle is a single frame.
            case 9 -> {
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[16];
                attackBmps = new Bitmap[24];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[16];
                attackBmps_away = new Bitmap[24];

                walkBmps[0] = allLivingBeingBitmaps[690];
                walkBmps[1] = allLivingBeingBitmaps[691];
                walkBmps[2] = allLivingBeingBitmaps[692];
                walkBmps[3] = allLivingBeingBitmaps[693];
                walkBmps[4] = allLivingBeingBitmaps[694];
                walkBmps[5] = allLivingBeingBitmaps[695];
                walkBmps[6] = allLivingBeingBitmaps[696];
                walkBmps[7] = allLivingBeingBitmaps[697];

                walkBmps_away[0] = allLivingBeingBitmaps[700];
                walkBmps_away[1] = allLivingBeingBitmaps[701];
                walkBmps_away[2] = allLivingBeingBitmaps[702];
                walkBmps_away[3] = allLivingBeingBitmaps[703];
                walkBmps_away[4] = allLivingBeingBitmaps[704];
                walkBmps_away[5] = allLivingBeingBitmaps[705];
                walkBmps_away[6] = allLivingBeingBitmaps[706];
                walkBmps_away[7] = allLivingBeingBitmaps[707];

                int a = 0;
                attackBmps[a++] = allLivingBeingBitmaps[841];
                attackBmps[a++] = allLivingBeingBitmaps[842];
                attackBmps[a++] = allLivingBeingBitmaps[843];
                attackBmps[a++] = allLivingBeingBitmaps[844];
                attackBmps[a++] = allLivingBeingBitmaps[845];
                attackBmps[a++] = allLivingBeingBitmaps[846];
                attackBmps[a++] = allLivingBeingBitmaps[847];
                attackBmps[a++] = allLivingBeingBitmaps[848];
                attackBmps[a++] = allLivingBeingBitmaps[849];
                attackBmps[a++] = allLivingBeingBitmaps[850];
                attackBmps[a++] = allLivingBeingBitmaps[851];
                attackBmps[a++] = allLivingBeingBitmaps[852];
                attackBmps[a++] = allLivingBeingBitmaps[853];
                attackBmps[a++] = allLivingBeingBitmaps[854];
                attackBmps[a++] = allLivingBeingBitmaps[855];
                attackBmps[a++] = allLivingBeingBitmaps[856];
                attackBmps[a++] = allLivingBeingBitmaps[857];
                attackBmps[a++] = allLivingBeingBitmaps[858];
                attackBmps[a++] = allLivingBeingBitmaps[859];
                attackBmps[a++] = allLivingBeingBitmaps[860];
                attackBmps[a++] = allLivingBeingBitmaps[861];
                attackBmps[a++] = allLivingBeingBitmaps[862];
                attackBmps[a++] = allLivingBeingBitmaps[863];
                attackBmps[a] = allLivingBeingBitmaps[864];

                a = 0;
                attackBmps_away[a++] = allLivingBeingBitmaps[991];
                attackBmps_away[a++] = allLivingBeingBitmaps[992];
                attackBmps_away[a++] = allLivingBeingBitmaps[993];
                attackBmps_away[a++] = allLivingBeingBitmaps[994];
                attackBmps_away[a++] = allLivingBeingBitmaps[995];
                attackBmps_away[a++] = allLivingBeingBitmaps[996];
                attackBmps_away[a++] = allLivingBeingBitmaps[997];
                attackBmps_away[a++] = allLivingBeingBitmaps[998];
                attackBmps_away[a++] = allLivingBeingBitmaps[999];
                attackBmps_away[a++] = allLivingBeingBitmaps[1000];
                attackBmps_away[a++] = allLivingBeingBitmaps[1001];
                attackBmps_away[a++] = allLivingBeingBitmaps[1002];
                attackBmps_away[a++] = allLivingBeingBitmaps[1003];
                attackBmps_away[a++] = allLivingBeingBitmaps[1004];
                attackBmps_away[a++] = allLivingBeingBitmaps[1005];
                attackBmps_away[a++] = allLivingBeingBitmaps[1006];
                attackBmps_away[a++] = allLivingBeingBitmaps[1007];
                attackBmps_away[a++] = allLivingBeingBitmaps[1008];
                attackBmps_away[a++] = allLivingBeingBitmaps[1009];
                attackBmps_away[a++] = allLivingBeingBitmaps[1010];
                attackBmps_away[a++] = allLivingBeingBitmaps[1011];
                attackBmps_away[a++] = allLivingBeingBitmaps[1012];
                attackBmps_away[a++] = allLivingBeingBitmaps[1013];
                attackBmps_away[a] = allLivingBeingBitmaps[1014];

                // Idle is the first walk frame of the same direction.
                idleBmps[0] = allLivingBeingBitmaps[690];
                idleBmps_away[0] = allLivingBeingBitmaps[700];

                int d = 0;
                deathBmps[d++] = allLivingBeingBitmaps[1041];
                deathBmps[d++] = allLivingBeingBitmaps[1042];
                deathBmps[d++] = allLivingBeingBitmaps[1043];
                deathBmps[d++] = allLivingBeingBitmaps[1044];
                deathBmps[d++] = allLivingBeingBitmaps[1045];
                deathBmps[d++] = allLivingBeingBitmaps[1046];
                deathBmps[d++] = allLivingBeingBitmaps[1047];
                deathBmps[d++] = allLivingBeingBitmaps[1048];
                deathBmps[d++] = allLivingBeingBitmaps[1049];
                deathBmps[d++] = allLivingBeingBitmaps[1050];
                deathBmps[d++] = allLivingBeingBitmaps[1051];
                deathBmps[d++] = allLivingBeingBitmaps[1052];
                deathBmps[d++] = allLivingBeingBitmaps[1053];
                deathBmps[d++] = allLivingBeingBitmaps[1054];
                deathBmps[d++] = allLivingBeingBitmaps[1055];
                deathBmps[d] = allLivingBeingBitmaps[1056];

                d = 0;
                deathBmps_away[d++] = allLivingBeingBitmaps[1061];
                deathBmps_away[d++] = allLivingBeingBitmaps[1062];
                deathBmps_away[d++] = allLivingBeingBitmaps[1063];
                deathBmps_away[d++] = allLivingBeingBitmaps[1064];
                deathBmps_away[d++] = allLivingBeingBitmaps[1065];
                deathBmps_away[d++] = allLivingBeingBitmaps[1066];
                deathBmps_away[d++] = allLivingBeingBitmaps[1067];
                deathBmps_away[d++] = allLivingBeingBitmaps[1068];
                deathBmps_away[d++] = allLivingBeingBitmaps[1069];
                deathBmps_away[d++] = allLivingBeingBitmaps[1070];
                deathBmps_away[d++] = allLivingBeingBitmaps[1071];
                deathBmps_away[d++] = allLivingBeingBitmaps[1072];
                deathBmps_away[d++] = allLivingBeingBitmaps[1073];
                deathBmps_away[d++] = allLivingBeingBitmaps[1074];
                deathBmps_away[d++] = allLivingBeingBitmaps[1075];
                deathBmps_away[d] = allLivingBeingBitmaps[1076];
            }
            // Death is one frame, shared by both directions. Case 50 reads the same source
            // indices.
            case 32 -> {
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[152];
                walkBmps[1] = allLivingBeingBitmaps[153];
                walkBmps_away[0] = allLivingBeingBitmaps[538];
                walkBmps_away[1] = allLivingBeingBitmaps[539];

                attackBmps[0] = allLivingBeingBitmaps[154];
                attackBmps[1] = allLivingBeingBitmaps[155];
                attackBmps[2] = allLivingBeingBitmaps[156];
                attackBmps[3] = allLivingBeingBitmaps[157];
                attackBmps[4] = allLivingBeingBitmaps[158];
                attackBmps[5] = allLivingBeingBitmaps[159];

                attackBmps_away[0] = allLivingBeingBitmaps[540];
                attackBmps_away[1] = allLivingBeingBitmaps[541];
                attackBmps_away[2] = allLivingBeingBitmaps[542];
                attackBmps_away[3] = allLivingBeingBitmaps[543];
                attackBmps_away[4] = allLivingBeingBitmaps[544];
                attackBmps_away[5] = allLivingBeingBitmaps[545];

                idleBmps[0] = allLivingBeingBitmaps[160];
                idleBmps[1] = allLivingBeingBitmaps[161];
                idleBmps_away[0] = allLivingBeingBitmaps[547];
                idleBmps_away[1] = allLivingBeingBitmaps[548];

                // Both directions use the same death image.
                deathBmps[0] = allLivingBeingBitmaps[162];
                deathBmps_away[0] = allLivingBeingBitmaps[162];
            }
            // The away arrays are separate arrays with the same images as the facing arrays.
            // Attack is one frame, equal to the first walk frame.
            case 22 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[6];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[1];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[6];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2177];
                walkBmps[1] = allLivingBeingBitmaps[2178];
                walkBmps[2] = allLivingBeingBitmaps[2179];
                walkBmps[3] = allLivingBeingBitmaps[2180];

                walkBmps_away[0] = allLivingBeingBitmaps[2177];
                walkBmps_away[1] = allLivingBeingBitmaps[2178];
                walkBmps_away[2] = allLivingBeingBitmaps[2179];
                walkBmps_away[3] = allLivingBeingBitmaps[2180];

                attackBmps[0] = allLivingBeingBitmaps[2177];
                attackBmps_away[0] = allLivingBeingBitmaps[2177];

                idleBmps[0] = allLivingBeingBitmaps[2170];
                idleBmps[1] = allLivingBeingBitmaps[2172];
                idleBmps[2] = allLivingBeingBitmaps[2173];
                idleBmps[3] = allLivingBeingBitmaps[2174];
                idleBmps[4] = allLivingBeingBitmaps[2175];
                idleBmps[5] = allLivingBeingBitmaps[2176];

                idleBmps_away[0] = allLivingBeingBitmaps[2170];
                idleBmps_away[1] = allLivingBeingBitmaps[2172];
                idleBmps_away[2] = allLivingBeingBitmaps[2173];
                idleBmps_away[3] = allLivingBeingBitmaps[2174];
                idleBmps_away[4] = allLivingBeingBitmaps[2175];
                idleBmps_away[5] = allLivingBeingBitmaps[2176];

                deathBmps[0] = allLivingBeingBitmaps[2181];
                deathBmps_away[0] = allLivingBeingBitmaps[2181];
            }
            // This case also sets the two cargo walk arrays, four frames per direction.
            case 51 -> {
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[10];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[10];

                walkBmps[0] = allLivingBeingBitmaps[1359];
                walkBmps[1] = allLivingBeingBitmaps[1360];
                walkBmps[2] = allLivingBeingBitmaps[1361];
                walkBmps[3] = allLivingBeingBitmaps[1362];

                walkBmps_away[0] = allLivingBeingBitmaps[1363];
                walkBmps_away[1] = allLivingBeingBitmaps[1364];
                walkBmps_away[2] = allLivingBeingBitmaps[1365];
                walkBmps_away[3] = allLivingBeingBitmaps[1366];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1368];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1369];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1370];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1371];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1372];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1373];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1374];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1375];

                attackBmps[0] = allLivingBeingBitmaps[1350];
                attackBmps[1] = allLivingBeingBitmaps[1351];
                attackBmps[2] = allLivingBeingBitmaps[1352];
                attackBmps[3] = allLivingBeingBitmaps[1353];
                attackBmps[4] = allLivingBeingBitmaps[1354];
                attackBmps[5] = allLivingBeingBitmaps[1355];
                attackBmps[6] = allLivingBeingBitmaps[1356];
                attackBmps[7] = allLivingBeingBitmaps[1357];
                attackBmps[8] = allLivingBeingBitmaps[1358];
                // The attack ends on the first walk frame, so after an attack the unit shows its
                // walk pose.
                attackBmps[9] = allLivingBeingBitmaps[1359];

                attackBmps_away[0] = allLivingBeingBitmaps[1340];
                attackBmps_away[1] = allLivingBeingBitmaps[1341];
                attackBmps_away[2] = allLivingBeingBitmaps[1342];
                attackBmps_away[3] = allLivingBeingBitmaps[1343];
                attackBmps_away[4] = allLivingBeingBitmaps[1344];
                attackBmps_away[5] = allLivingBeingBitmaps[1345];
                attackBmps_away[6] = allLivingBeingBitmaps[1346];
                attackBmps_away[7] = allLivingBeingBitmaps[1347];
                attackBmps_away[8] = allLivingBeingBitmaps[1348];
                attackBmps_away[9] = allLivingBeingBitmaps[1349];

                // Idle reuses the first walk frame of each direction, so walk must be filled
                // before this.
                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[1367];
                deathBmps_away[0] = allLivingBeingBitmaps[1367];
            }
            // Same frame layout and source indices as case 32. Every frame here goes through
            // scaleBitmap with one shared variant.
            case 50 -> {
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                // one random variant applied to every frame of this unit
                int variant = fastRand.nextInt(4, 4);
                walkBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[152]);
                walkBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[153]);
                walkBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[538]);
                walkBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[539]);

                attackBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[154]);
                attackBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[155]);
                attackBmps[2] = scaleBitmap(variant, allLivingBeingBitmaps[156]);
                attackBmps[3] = scaleBitmap(variant, allLivingBeingBitmaps[157]);
                attackBmps[4] = scaleBitmap(variant, allLivingBeingBitmaps[158]);
                attackBmps[5] = scaleBitmap(variant, allLivingBeingBitmaps[159]);

                attackBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[540]);
                attackBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[541]);
                attackBmps_away[2] = scaleBitmap(variant, allLivingBeingBitmaps[542]);
                attackBmps_away[3] = scaleBitmap(variant, allLivingBeingBitmaps[543]);
                attackBmps_away[4] = scaleBitmap(variant, allLivingBeingBitmaps[544]);
                attackBmps_away[5] = scaleBitmap(variant, allLivingBeingBitmaps[545]);

                idleBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[160]);
                idleBmps[1] = scaleBitmap(variant, allLivingBeingBitmaps[161]);
                idleBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[547]);
                idleBmps_away[1] = scaleBitmap(variant, allLivingBeingBitmaps[548]);

                deathBmps[0] = scaleBitmap(variant, allLivingBeingBitmaps[162]);
                deathBmps_away[0] = scaleBitmap(variant, allLivingBeingBitmaps[162]);
            }
            // Attack shows one image for four steps in both directions. Walk, idle and death are
            // the same for both directions.
            case 23 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1330];
                walkBmps[1] = allLivingBeingBitmaps[1331];
                walkBmps[2] = allLivingBeingBitmaps[1332];
                walkBmps[3] = allLivingBeingBitmaps[1333];

                walkBmps_away[0] = allLivingBeingBitmaps[1330];
                walkBmps_away[1] = allLivingBeingBitmaps[1331];
                walkBmps_away[2] = allLivingBeingBitmaps[1332];
                walkBmps_away[3] = allLivingBeingBitmaps[1333];

                attackBmps[0] = allLivingBeingBitmaps[1330];
                attackBmps[1] = allLivingBeingBitmaps[1330];
                attackBmps[2] = allLivingBeingBitmaps[1330];
                attackBmps[3] = allLivingBeingBitmaps[1330];

                attackBmps_away[0] = allLivingBeingBitmaps[1330];
                attackBmps_away[1] = allLivingBeingBitmaps[1330];
                attackBmps_away[2] = allLivingBeingBitmaps[1330];
                attackBmps_away[3] = allLivingBeingBitmaps[1330];

                idleBmps[0] = allLivingBeingBitmaps[1334];
                idleBmps[1] = allLivingBeingBitmaps[1335];
                idleBmps[2] = allLivingBeingBitmaps[1336];
                idleBmps[3] = allLivingBeingBitmaps[1337];

                idleBmps_away[0] = allLivingBeingBitmaps[1334];
                idleBmps_away[1] = allLivingBeingBitmaps[1335];
                idleBmps_away[2] = allLivingBeingBitmaps[1336];
                idleBmps_away[3] = allLivingBeingBitmaps[1337];

                deathBmps[0] = allLivingBeingBitmaps[1338];
                deathBmps_away[0] = allLivingBeingBitmaps[1338];
            }
            // Attack reuses the four walk frames. Both directions share the same images in
            // separate arrays.
            case 15 -> {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[3];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[3];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[2670];
                walkBmps[1] = allLivingBeingBitmaps[2671];
                walkBmps[2] = allLivingBeingBitmaps[2672];
                walkBmps[3] = allLivingBeingBitmaps[2673];

                walkBmps_away[0] = allLivingBeingBitmaps[2670];
                walkBmps_away[1] = allLivingBeingBitmaps[2671];
                walkBmps_away[2] = allLivingBeingBitmaps[2672];
                walkBmps_away[3] = allLivingBeingBitmaps[2673];

                attackBmps[0] = allLivingBeingBitmaps[2670];
                attackBmps[1] = allLivingBeingBitmaps[2671];
                attackBmps[2] = allLivingBeingBitmaps[2672];
                attackBmps[3] = allLivingBeingBitmaps[2673];

                attackBmps_away[0] = allLivingBeingBitmaps[2670];
                attackBmps_away[1] = allLivingBeingBitmaps[2671];
                attackBmps_away[2] = allLivingBeingBitmaps[2672];
                attackBmps_away[3] = allLivingBeingBitmaps[2673];

                idleBmps[0] = allLivingBeingBitmaps[2674];
                idleBmps[1] = allLivingBeingBitmaps[2675];
                idleBmps[2] = allLivingBeingBitmaps[2676];
                idleBmps[3] = allLivingBeingBitmaps[2677];

                idleBmps_away[0] = allLivingBeingBitmaps[2674];
                idleBmps_away[1] = allLivingBeingBitmaps[2675];
                idleBmps_away[2] = allLivingBeingBitmaps[2676];
                idleBmps_away[3] = allLivingBeingBitmaps[2677];

                deathBmps[0] = allLivingBeingBitmaps[2678];
                deathBmps[1] = allLivingBeingBitmaps[2679];
                deathBmps[2] = allLivingBeingBitmaps[2680];

                deathBmps_away[0] = allLivingBeingBitmaps[2678];
                deathBmps_away[1] = allLivingBeingBitmaps[2679];
                deathBmps_away[2] = allLivingBeingBitmaps[2680];
            }
            // Two ordinals share this frame set. This is the only case that sets wakeup and sleep
            // frames. sleepBitmaps has no away array. Death uses the same five images as attack.
            case 48, 49 -> {
                walkBmps = new Bitmap[8];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[5];
                attackBmps = new Bitmap[5];

                walkBmps_away = new Bitmap[8];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[5];
                attackBmps_away = new Bitmap[5];

                wakeupBitmaps = new Bitmap[5];
                wakeupBitmaps_away = new Bitmap[5];
                sleepBitmaps = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[630];
                walkBmps[1] = allLivingBeingBitmaps[631];
                walkBmps[2] = allLivingBeingBitmaps[632];
                walkBmps[3] = allLivingBeingBitmaps[633];
                walkBmps[4] = allLivingBeingBitmaps[634];
                walkBmps[5] = allLivingBeingBitmaps[635];
                walkBmps[6] = allLivingBeingBitmaps[636];
                walkBmps[7] = allLivingBeingBitmaps[637];

                walkBmps_away[0] = allLivingBeingBitmaps[630];
                walkBmps_away[1] = allLivingBeingBitmaps[631];
                walkBmps_away[2] = allLivingBeingBitmaps[632];
                walkBmps_away[3] = allLivingBeingBitmaps[633];
                walkBmps_away[4] = allLivingBeingBitmaps[634];
                walkBmps_away[5] = allLivingBeingBitmaps[635];
                walkBmps_away[6] = allLivingBeingBitmaps[636];
                walkBmps_away[7] = allLivingBeingBitmaps[637];

                attackBmps[0] = allLivingBeingBitmaps[650];
                attackBmps[1] = allLivingBeingBitmaps[651];
                attackBmps[2] = allLivingBeingBitmaps[652];
                attackBmps[3] = allLivingBeingBitmaps[653];
                attackBmps[4] = allLivingBeingBitmaps[654];

                attackBmps_away[0] = allLivingBeingBitmaps[650];
                attackBmps_away[1] = allLivingBeingBitmaps[651];
                attackBmps_away[2] = allLivingBeingBitmaps[652];
                attackBmps_away[3] = allLivingBeingBitmaps[653];
                attackBmps_away[4] = allLivingBeingBitmaps[654];

                idleBmps[0] = allLivingBeingBitmaps[630];
                idleBmps[1] = allLivingBeingBitmaps[631];

                idleBmps_away[0] = allLivingBeingBitmaps[630];
                idleBmps_away[1] = allLivingBeingBitmaps[631];

                wakeupBitmaps[0] = allLivingBeingBitmaps[640];
                wakeupBitmaps[1] = allLivingBeingBitmaps[641];
                wakeupBitmaps[2] = allLivingBeingBitmaps[642];
                wakeupBitmaps[3] = allLivingBeingBitmaps[643];
                wakeupBitmaps[4] = allLivingBeingBitmaps[644];

                wakeupBitmaps_away[0] = allLivingBeingBitmaps[640];
                wakeupBitmaps_away[1] = allLivingBeingBitmaps[641];
                wakeupBitmaps_away[2] = allLivingBeingBitmaps[642];
                wakeupBitmaps_away[3] = allLivingBeingBitmaps[643];
                wakeupBitmaps_away[4] = allLivingBeingBitmaps[644];

                // Sleep is built from wakeup frames 0, 0, 1, so wakeupBitmaps must be filled
                // before this block.
                sleepBitmaps[0] = wakeupBitmaps[0];
                sleepBitmaps[1] = wakeupBitmaps[0];
                sleepBitmaps[2] = wakeupBitmaps[1];

                deathBmps[0] = allLivingBeingBitmaps[650];
                deathBmps[1] = allLivingBeingBitmaps[651];
                deathBmps[2] = allLivingBeingBitmaps[652];
                deathBmps[3] = allLivingBeingBitmaps[653];
                deathBmps[4] = allLivingBeingBitmaps[654];

                deathBmps_away[0] = allLivingBeingBitmaps[650];
                deathBmps_away[1] = allLivingBeingBitmaps[651];
                deathBmps_away[2] = allLivingBeingBitmaps[652];
                deathBmps_away[3] = allLivingBeingBitmaps[653];
                deathBmps_away[4] = allLivingBeingBitmaps[654];
            }
            // Unlisted ordinals change no field.
            default -> {
            }
        }
    }

    /**
     * Makes the given villager the unit's target. This drops any building target and stops the
     * unit, or defers the stop until the next tile boundary. Both arguments are stored as given,
     * without checks.
     */
    public final void setTargetVillager(int targetVillagerID, int targetVillagerPlaceInArray) {

        // Clears losses that were scheduled for after the current attack animation. Otherwise a
        // loss queued for an old target would drop this new target.
        hasGottenATargetVillagerRecently_andNotFinishedAttackSince = true;
        pendingLoseTargetVillagerAfterCurrentAttackAnimation = false;
        pendingLoseTargetBuildingAfterCurrentAttackAnimation = false;

        // Worked out again on every call. A unit that is not a spear thrower, or whose search
        // circle is not increased, has the flag cleared.
        shouldWalkIntoSpearThrowRangeOfAggroTarget = isSpearThrower() && searchCircleIsIncreased;

        this.targetVillagerID = targetVillagerID;
        this.targetVillagerPlaceInArray = targetVillagerPlaceInArray;
        hasTargetVillager = true;
        // Nothing is queued to attack on arrival, because the target is now a villager.
        attackThisBuildingPosOnceAtTarget = -1;

        // Cleared along with the building-attack flags below, so no looping or wall attack from an
        // earlier target carries over.
        needsToLoopAnimation = false;

        isCurrentlyAttackingItsBuilding = false;
        needsToStartAttackingWallOnceItIsAtCheckpoint = false;

        // if we are targeting the villager, make sure we drop any building targets.
        if (targetBuildingToDestroyI != -1 || catapultTargetBuilding != -1) {
            catapultTargetBuilding = -1;
            targetBuildingToDestroyI = -1;
            // Pointing the target at the unit's own cell ends any walk toward the dropped
            // building. animationNeedsToBePlayed is cleared with it.
            animationNeedsToBePlayed = false;
            targetPos = pos;
            targetRow = currentRow;
            targetCol = currentCol;
        }

        // if we are currently moving or at a point in an ongoing path, must immediately be stopped once we reach a tile border/make a path that stops at the tile border.
        if (!(isAtTarget)) {
            // All of these must hold to defer: no player attack-move order, a melee rush path in
            // progress (finishLostMeleeTargetPath with a non-null path), and no walk to a point
            // inside a tile. If any fails, requestStopWalking is called right away. Clearing
            // needsToStopWalkingASAP keeps an earlier stop request from cutting the path short
            // before the boundary repath.
            if (!hasPlayerAttackMoveOrder && finishLostMeleeTargetPath && this.path != null && !needsToWalkToPointWithinTile && !isOnWayToCheckpointWithinTile) {
                repathToTargetVillagerAtNextTileBoundary = true; // is a melee unit ongoing a rush path. set him to repath him to the target villager at the next tile boundary and then delete this repath request.
                needsToStopWalkingASAP = false;
            } else
                requestStopWalking();
        }
    }

    /**
     * Sets the flag when doAdd is true and clears it when doAdd is false. Nothing changes if the
     * flag is already in that state. Example: with flags 0b0101, passing flag 0b0100 and doAdd
     * false gives 0b0001. Passing doAdd true instead returns early, and the flags stay 0b0101.
     */
    public final void setBuildingTransitionHiddenFlag(int flag, boolean doAdd) {

        // With a mask of several bits, this reads as set if any of its bits is set. The XOR would
        // then flip every one of those bits, so add and remove hold only for a single-bit flag.
        boolean flagSet = (buildingTransitionHiddenFlags & flag) != 0;

        // The early return stops the XOR below from flipping a bit that is already in the
        // requested state.
        if (doAdd == flagSet) return;

        buildingTransitionHiddenFlags ^= flag;
    }
}
