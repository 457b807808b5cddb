package com.brinovik.brinovik;
import android.graphics.Bitmap;

/**
 * Frame counts differ by type (attack runs of 4, 6, 7, 8 and 19 appear below), so code stepping
 * through these arrays has to use each array's own length rather than a fixed count.
 */
public class LivingBeing extends GameSuperClass implements Targetable {
    /**
     * loadBitmaps3 fills the cargo arrays only for cases 63, 67 and 61, and the third cargo type
     * only for case 61.
     */
    public Bitmap[] walkBmps;
    public Bitmap[] walkBmps_CARGO;
    public Bitmap[] walkBmps_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_CARGO_thirdcargotype;

    public Bitmap[] walkBmps_away;
    public Bitmap[] walkBmps_away_CARGO;
    public Bitmap[] walkBmps_away_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_away_CARGO_thirdcargotype;
    public Bitmap[] idleBmps;
    public Bitmap[] idleBmps_away;
    /**
     * Cases 43 and 44 never assign the attack arrays.
     */
    public Bitmap[] attackBmps;
    public Bitmap[] attackBmps_away;
    public Bitmap[] deathBmps;
    public Bitmap[] deathBmps_away;

    /**
     * loadBitmaps3 switches on this type's ordinal, not its name. Inserting, removing or
     * reordering constants in GameInterface.UnitType moves units onto other frames with no compile
     * error.
     */
    GameInterface.UnitType type;

    /**
     * This table must be filled before loadBitmaps3 runs. Every slot is read by a fixed index, the
     * highest being 2800 in case 31, so a table shorter than 2801 entries throws
     * ArrayIndexOutOfBoundsException for that type.
     */
    Bitmap[] allLivingBeingBitmaps;

    // Picks the animation frames for this unit out of the shared bitmap table, keyed by the unit type's ordinal
    public final void loadBitmaps3() {
        // A null type throws NullPointerException here. A null table throws at the first lookup in
        // any case but the default. Arrays a case does not assign keep whatever they held before
        // the call, so calling this again after type changes can leave the old type's frames in
        // place.
        switch(type.ordinal()) {
            case 43:
                // a single still frame serves every state
                walkBmps  = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2151];
                // Slots hold references into allLivingBeingBitmaps, not copies, so one Bitmap can
                // sit in several arrays and several units. Recycling it through any slot affects
                // all of them.
                idleBmps[0] = walkBmps[0];
                walkBmps_away[0] = allLivingBeingBitmaps[2152];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps_away[0];
                break;

            case 44:
                // a single still frame serves every state
                walkBmps  = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[2141];
                idleBmps[0] = walkBmps[0];
                walkBmps_away[0] = allLivingBeingBitmaps[2147];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps_away[0];
                break;

            case 31:
                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[7];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[7];

                walkBmps[0] = allLivingBeingBitmaps[2773];
                walkBmps[1] = allLivingBeingBitmaps[2774];
                walkBmps[2] = allLivingBeingBitmaps[2775];
                walkBmps[3] = allLivingBeingBitmaps[2776];

                walkBmps_away[0] = allLivingBeingBitmaps[2785];
                walkBmps_away[1] = allLivingBeingBitmaps[2786];
                walkBmps_away[2] = allLivingBeingBitmaps[2787];
                walkBmps_away[3] = allLivingBeingBitmaps[2788];

                attackBmps[0] = allLivingBeingBitmaps[2778];
                attackBmps[1] = allLivingBeingBitmaps[2779];
                attackBmps[2] = allLivingBeingBitmaps[2780];
                attackBmps[3] = allLivingBeingBitmaps[2781];
                attackBmps[4] = allLivingBeingBitmaps[2782];
                attackBmps[5] = allLivingBeingBitmaps[2783];
                attackBmps[6] = allLivingBeingBitmaps[2784];

                attackBmps_away[0] = allLivingBeingBitmaps[2789];
                attackBmps_away[1] = allLivingBeingBitmaps[2790];
                attackBmps_away[2] = allLivingBeingBitmaps[2791];
                attackBmps_away[3] = allLivingBeingBitmaps[2792];
                attackBmps_away[4] = allLivingBeingBitmaps[2793];
                attackBmps_away[5] = allLivingBeingBitmaps[2794];
                attackBmps_away[6] = allLivingBeingBitmaps[2795];

                // Idle frames are not contiguous. Slot 0 is entry 2777, between the walk run
                // 2773–2776 and the attack run 2778–2784, and slots 1–2 are entries 2797–2798,
                // just after the death frame 2796.
                idleBmps[0] = allLivingBeingBitmaps[2777];
                idleBmps[1] = allLivingBeingBitmaps[2797];
                idleBmps[2] = allLivingBeingBitmaps[2798];

                // This reads walkBmps_away[1], which is table entry 2786. It must stay after the
                // walk_away assignments above or it copies null.
                idleBmps_away[0] = walkBmps_away[1];
                idleBmps_away[1] = allLivingBeingBitmaps[2799];
                idleBmps_away[2] = allLivingBeingBitmaps[2800];

                deathBmps[0] = allLivingBeingBitmaps[2796];

                deathBmps_away[0] = deathBmps[0];
                break;

            case 4:
                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[2601];
                walkBmps[1] = allLivingBeingBitmaps[2602];
                walkBmps[2] = allLivingBeingBitmaps[2603];
                walkBmps[3] = allLivingBeingBitmaps[2604];

                walkBmps_away[0] = allLivingBeingBitmaps[2606];
                walkBmps_away[1] = allLivingBeingBitmaps[2607];
                walkBmps_away[2] = allLivingBeingBitmaps[2608];
                walkBmps_away[3] = allLivingBeingBitmaps[2609];

                attackBmps[0] = allLivingBeingBitmaps[2600];
                attackBmps[1] = allLivingBeingBitmaps[2611];
                attackBmps[2] = allLivingBeingBitmaps[2612];
                attackBmps[3] = allLivingBeingBitmaps[2613];
                attackBmps[4] = allLivingBeingBitmaps[2614];
                attackBmps[5] = allLivingBeingBitmaps[2615];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];
                attackBmps_away[4] = attackBmps[4];
                attackBmps_away[5] = attackBmps[5];

                // Entry 2600 doubles as the first attack frame and the first idle frame, so
                // attackBmps[0] must be set before this line.
                idleBmps[0] = attackBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[2621];
                idleBmps[2] = allLivingBeingBitmaps[2622];

                // Entry 2605 sits between the walk run 2601–2604 and the walk_away run 2606–2609.
                idleBmps_away[0] = allLivingBeingBitmaps[2605];
                idleBmps_away[1] = allLivingBeingBitmaps[2623];
                idleBmps_away[2] = allLivingBeingBitmaps[2624];

                deathBmps[0] = allLivingBeingBitmaps[2610];

                deathBmps_away[0] = deathBmps[0];
                break;

            case 20:
                walkBmps  = new Bitmap[2];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[19];

                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[19];

                walkBmps[0] = allLivingBeingBitmaps[2580];
                walkBmps[1] = allLivingBeingBitmaps[2594];

                // This type has no separate away-facing walk frames. Both directions alias the two
                // front frames, entries 2580 and 2594.
                walkBmps_away[0] = walkBmps[0];
                walkBmps_away[1] = walkBmps[1];

                attackBmps[0] = walkBmps[0];
                attackBmps[1] = allLivingBeingBitmaps[2581];
                attackBmps[2] = allLivingBeingBitmaps[2582];
                attackBmps[3] = allLivingBeingBitmaps[2583];
                attackBmps[4] = allLivingBeingBitmaps[2584];
                attackBmps[5] = allLivingBeingBitmaps[2585];
                attackBmps[6] = allLivingBeingBitmaps[2586];
                attackBmps[7] = allLivingBeingBitmaps[2587];
                // Repeated slots 8, 10, 12, 13, 17 and 18 reuse earlier frames and count toward
                // the length of 19. Dropping a repeat means shrinking both attack arrays, and each
                // repeat must come after the slot it copies.
                attackBmps[8] = attackBmps[7];
                attackBmps[9] = allLivingBeingBitmaps[2588];
                attackBmps[10] = attackBmps[9];
                attackBmps[11] = allLivingBeingBitmaps[2589];
                attackBmps[12] = attackBmps[11];
                attackBmps[13] = attackBmps[11];
                attackBmps[14] = allLivingBeingBitmaps[2590];
                attackBmps[15] = allLivingBeingBitmaps[2591];
                attackBmps[16] = allLivingBeingBitmaps[2592];
                attackBmps[17] = attackBmps[15];
                attackBmps[18] = attackBmps[16];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];
                attackBmps_away[4] = attackBmps[4];
                attackBmps_away[5] = attackBmps[5];
                attackBmps_away[6] = attackBmps[6];
                attackBmps_away[7] = attackBmps[7];
                attackBmps_away[8] = attackBmps[8];
                attackBmps_away[9] = attackBmps[9];
                attackBmps_away[10] = attackBmps[10];
                attackBmps_away[11] = attackBmps[11];
                attackBmps_away[12] = attackBmps[12];
                attackBmps_away[13] = attackBmps[13];
                attackBmps_away[14] = attackBmps[14];
                attackBmps_away[15] = attackBmps[15];
                attackBmps_away[16] = attackBmps[16];
                attackBmps_away[17] = attackBmps[17];
                attackBmps_away[18] = attackBmps[18];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[2595];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 63:
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[80];
                walkBmps[1] = allLivingBeingBitmaps[81];
                walkBmps[2] = allLivingBeingBitmaps[82];
                walkBmps[3] = allLivingBeingBitmaps[83];

                walkBmps_away[0] = allLivingBeingBitmaps[84];
                walkBmps_away[1] = allLivingBeingBitmaps[85];
                walkBmps_away[2] = allLivingBeingBitmaps[86];
                walkBmps_away[3] = allLivingBeingBitmaps[87];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1240];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1241];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1242];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1243];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1244];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1245];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1246];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1247];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[1250];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[1251];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[1252];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[1253];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[1254];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[1255];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[1256];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[1257];

                attackBmps[0] = allLivingBeingBitmaps[100];
                attackBmps[1] = allLivingBeingBitmaps[101];
                attackBmps[2] = allLivingBeingBitmaps[102];
                // The fourth slot returns to entry 100, so the attack starts and ends on the same
                // frame.
                attackBmps[3] = attackBmps[0];

                // the away-facing attack reuses the same frames
                attackBmps_away[0] = attackBmps[0];
                attackBmps_away[1] = attackBmps[1];
                attackBmps_away[2] = attackBmps[2];
                attackBmps_away[3] = attackBmps[3];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[88];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 67:
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];

                walkBmps[0] = allLivingBeingBitmaps[170];
                walkBmps[1] = allLivingBeingBitmaps[171];
                walkBmps[2] = allLivingBeingBitmaps[172];
                walkBmps[3] = allLivingBeingBitmaps[173];

                walkBmps_away[0] = allLivingBeingBitmaps[174];
                walkBmps_away[1] = allLivingBeingBitmaps[175];
                walkBmps_away[2] = allLivingBeingBitmaps[176];
                walkBmps_away[3] = allLivingBeingBitmaps[177];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[188];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[189];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[190];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[191];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[192];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[193];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[194];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[195];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[196];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[197];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[198];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[199];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[200];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[201];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[202];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[203];

                attackBmps[0] = walkBmps[0];
                attackBmps[1] = allLivingBeingBitmaps[178];
                attackBmps[2] = allLivingBeingBitmaps[179];
                attackBmps[3] = allLivingBeingBitmaps[180];
                attackBmps[4] = allLivingBeingBitmaps[181];
                attackBmps[5] = allLivingBeingBitmaps[182];
                attackBmps[6] = allLivingBeingBitmaps[183];
                attackBmps[7] = allLivingBeingBitmaps[184];

                // The away-facing attack starts and ends on walkBmps_away[0], entry 174. In
                // between it takes entries 185 and 186, then 166–169, which lie below this case's
                // walk run of 170–177. Slots 0 and 7 need the walk_away assignments above to run
                // first, or they copy null.
                attackBmps_away[0] = walkBmps_away[0];
                attackBmps_away[1] = allLivingBeingBitmaps[185];
                attackBmps_away[2] = allLivingBeingBitmaps[186];
                attackBmps_away[3] = allLivingBeingBitmaps[166];
                attackBmps_away[4] = allLivingBeingBitmaps[167];
                attackBmps_away[5] = allLivingBeingBitmaps[168];
                attackBmps_away[6] = allLivingBeingBitmaps[169];
                attackBmps_away[7] = walkBmps_away[0];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[187];
                deathBmps_away[0] = deathBmps[0];
                break;

            case 61:
                walkBmps_CARGO_thirdcargotype  = new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps_CARGO_secondarycargotype  = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                walkBmps  = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[260];
                walkBmps[1] = allLivingBeingBitmaps[261];
                walkBmps[2] = allLivingBeingBitmaps[262];
                walkBmps[3] = allLivingBeingBitmaps[263];

                walkBmps_away[0] = allLivingBeingBitmaps[264];
                walkBmps_away[1] = allLivingBeingBitmaps[265];
                walkBmps_away[2] = allLivingBeingBitmaps[266];
                walkBmps_away[3] = allLivingBeingBitmaps[267];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[270];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[271];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[272];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[273];

                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[274];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[275];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[276];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[277];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[280];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[281];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[282];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[283];

                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[284];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[285];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[286];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[287];

                walkBmps_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[290];
                walkBmps_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[291];
                walkBmps_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[292];
                walkBmps_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[293];

                walkBmps_away_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[294];
                walkBmps_away_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[295];
                walkBmps_away_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[296];
                walkBmps_away_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[297];

                // Attack frames come from entries 170 and 178–182, and the away-facing ones from
                // 175 and 183–186. These are the same table entries case 67 uses for its walk and
                // attack frames, so changing those entries changes both types.
                attackBmps[0] = allLivingBeingBitmaps[170];
                attackBmps[1] = allLivingBeingBitmaps[178];
                attackBmps[2] = allLivingBeingBitmaps[179];
                attackBmps[3] = allLivingBeingBitmaps[180];
                attackBmps[4] = allLivingBeingBitmaps[181];
                attackBmps[5] = allLivingBeingBitmaps[182];

                attackBmps_away[0] = allLivingBeingBitmaps[175];
                attackBmps_away[1] = allLivingBeingBitmaps[183];
                attackBmps_away[2] = allLivingBeingBitmaps[184];
                attackBmps_away[3] = allLivingBeingBitmaps[185];
                attackBmps_away[4] = allLivingBeingBitmaps[186];
                // The last slot repeats slot 0, entry 175, so it must follow that assignment.
                attackBmps_away[5] = attackBmps_away[0];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];
                deathBmps[0] = allLivingBeingBitmaps[288];
                deathBmps_away[0] = deathBmps[0];
                break;

            // Types not listed leave every frame array as it was.
            default:
                break;
        }
    }
}
