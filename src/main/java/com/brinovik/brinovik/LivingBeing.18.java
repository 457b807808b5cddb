package com.brinovik.brinovik;
import android.graphics.Bitmap;

/**
 * Holds per-state animation frame arrays, each with an _away twin, filled according to the unit's
 * type.
 */
public class LivingBeing extends zaSuperClass implements Renderable {
    zaInterface.UnitType type;

    /**
     * This is a shared pool of frames addressed by fixed index. loadUnitBitmaps only reads from
     * it.
     */
    Bitmap[] allLivingBeingBitmaps;

    public Bitmap[] 	walkBmps, walkBmps_CARGO, walkBmps_away, walkBmps_away_CARGO, walkBmps_CARGO_secondarycargotype, walkBmps_away_CARGO_secondarycargotype, walkBmps_CARGO_thirdcargotype, walkBmps_away_CARGO_thirdcargotype, idleBmps, idleBmps_away, deathBmps, deathBmps_away,attackBmps,attackBmps_cargo,attackBmps_away,attackBmps_away_cargo;

    /**
     * Rebuilds the frame arrays for this.type from allLivingBeingBitmaps. That pool must already
     * be assigned and must reach the case's highest index, for example 2571 for case 73, or the
     * lookup throws. Each call creates new arrays, but their elements are the same Bitmap objects
     * as in the pool. Fields that a case does not assign keep whatever they held before.
     */
    public final void loadUnitBitmaps()
    {
        // Cases are UnitType ordinals; other unit types load nothing here.
        switch(this.type.ordinal()) {
            case 3:
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[70];
                walkBmps[1] = allLivingBeingBitmaps[71];
                walkBmps[2] = allLivingBeingBitmaps[72];
                walkBmps[3] = allLivingBeingBitmaps[73];

                walkBmps_away[0] = allLivingBeingBitmaps[74];
                walkBmps_away[1] = allLivingBeingBitmaps[75];
                walkBmps_away[2] = allLivingBeingBitmaps[76];
                walkBmps_away[3] = allLivingBeingBitmaps[77];

                attackBmps[0] = allLivingBeingBitmaps[549];
                attackBmps[1] = allLivingBeingBitmaps[550];
                attackBmps[2] = allLivingBeingBitmaps[551];
                attackBmps[3] = allLivingBeingBitmaps[552];

                attackBmps_away[0] = allLivingBeingBitmaps[553];
                attackBmps_away[1] = allLivingBeingBitmaps[554];
                attackBmps_away[2] = allLivingBeingBitmaps[555];
                attackBmps_away[3] = allLivingBeingBitmaps[556];

                // Idle starts on the first walk frame, so this line has to come after the walk
                // assignments. If it ran earlier it would store null.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[557];
                idleBmps[2] = allLivingBeingBitmaps[558];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = allLivingBeingBitmaps[529];
                idleBmps_away[2] = allLivingBeingBitmaps[559];

                deathBmps[0] = allLivingBeingBitmaps[13];
                // Each type has a single death frame, and the away array points to the same
                // bitmap.
                deathBmps_away[0] = deathBmps[0];
                break;
            case 17:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                // Frame counts differ between arrays of the same type: three plain attack slots
                // against four cargo attack slots. An index that is valid in one array can be out
                // of range in another.
                attackBmps = new Bitmap[3];
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                walkBmps[0] = allLivingBeingBitmaps[2540];
                walkBmps[1] = allLivingBeingBitmaps[2541];
                walkBmps[2] = allLivingBeingBitmaps[2542];
                walkBmps[3] = allLivingBeingBitmaps[2543];

                walkBmps_away[0] = allLivingBeingBitmaps[2544];
                walkBmps_away[1] = allLivingBeingBitmaps[2545];
                walkBmps_away[2] = allLivingBeingBitmaps[2546];
                walkBmps_away[3] = allLivingBeingBitmaps[2547];

                // The three plain attack slots reuse walk frames. The away set continues from
                // walkBmps[3] into walkBmps_away.
                attackBmps[0] = walkBmps[0];
                attackBmps[1] = walkBmps[1];
                attackBmps[2] = walkBmps[2];

                attackBmps_away[0] = walkBmps[3];
                attackBmps_away[1] = walkBmps_away[0];
                attackBmps_away[2] = walkBmps_away[1];

                attackBmps_cargo[0] = allLivingBeingBitmaps[2537];
                attackBmps_cargo[1] = allLivingBeingBitmaps[2538];
                attackBmps_cargo[2] = allLivingBeingBitmaps[2539];
                attackBmps_cargo[3] = allLivingBeingBitmaps[2530];

                attackBmps_away_cargo[0] = allLivingBeingBitmaps[2531];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[2532];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[2533];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[2534];

                // These copy from attackBmps_cargo and attackBmps_away_cargo, so they must stay
                // after both of those arrays are filled. If they are moved above them, they would
                // copy null entries.
                walkBmps_CARGO[0] = attackBmps_cargo[3];
                walkBmps_CARGO[1] = attackBmps_away_cargo[0];
                walkBmps_CARGO[2] = attackBmps_away_cargo[1];
                walkBmps_CARGO[3] = attackBmps_away_cargo[2];

                walkBmps_away_CARGO[0] = attackBmps_away_cargo[3];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2535];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2536];
                walkBmps_away_CARGO[3] = attackBmps_cargo[0];

                // Idle frames here also come from the cargo attack arrays, so these lines depend
                // on the same ordering as the cargo walk frames.
                idleBmps[0] = attackBmps_cargo[3];
                idleBmps[1] = attackBmps_cargo[2];

                idleBmps_away[0] = attackBmps_away_cargo[3];
                idleBmps_away[1] = attackBmps_cargo[1];

                deathBmps[0] = allLivingBeingBitmaps[2548];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 60:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[6];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[6];

                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_CARGO_thirdcargotype = new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype = new Bitmap[4];

                // Indices here run in blocks from base 260. Walk is 260 to 263, walk away 264 to
                // 267, cargo 270 to 277, second cargo 280 to 287 and third cargo 290 to 297. The
                // death frame sits at 288, between two blocks.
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

                // Indices 170 and 175 also fill the attack arrays of case 74, so both types draw
                // the same Bitmap objects.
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
                // The away sequence starts and ends on frame 175, so the last of its six slots
                // shows the same pose as the first.
                attackBmps_away[5] = allLivingBeingBitmaps[175];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[288];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 74:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = attackBmps = new Bitmap[1];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps_CARGO_secondarycargotype = new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype = new Bitmap[4];

                // This uses the same block layout as case 60, based at 230. Walk and walk away are
                // 230 to 237, cargo 240 to 247, second cargo 250 to 257, and death is 258.
                walkBmps[0] = allLivingBeingBitmaps[230];
                walkBmps[1] = allLivingBeingBitmaps[231];
                walkBmps[2] = allLivingBeingBitmaps[232];
                walkBmps[3] = allLivingBeingBitmaps[233];
                walkBmps_away[0] = allLivingBeingBitmaps[234];
                walkBmps_away[1] = allLivingBeingBitmaps[235];
                walkBmps_away[2] = allLivingBeingBitmaps[236];
                walkBmps_away[3] = allLivingBeingBitmaps[237];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[240];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[241];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[242];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[243];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[244];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[245];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[246];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[247];

                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[250];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[251];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[252];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[253];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[254];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[255];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[256];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[257];

                attackBmps[0] = allLivingBeingBitmaps[170];
                attackBmps_away[0] = allLivingBeingBitmaps[175];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[258];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 66:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                // These are blocks based at 1630, and the death frame sits just below them at
                // 1629.
                walkBmps[0] = allLivingBeingBitmaps[1630];
                walkBmps[1] = allLivingBeingBitmaps[1631];
                walkBmps[2] = allLivingBeingBitmaps[1632];
                walkBmps[3] = allLivingBeingBitmaps[1633];

                walkBmps_away[0] = allLivingBeingBitmaps[1634];
                walkBmps_away[1] = allLivingBeingBitmaps[1635];
                walkBmps_away[2] = allLivingBeingBitmaps[1636];
                walkBmps_away[3] = allLivingBeingBitmaps[1637];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[1640];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[1641];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[1642];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[1643];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[1644];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[1645];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[1646];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[1647];

                // The first bitmap is stored twice, so it fills two of the three slots. The away
                // set uses the same three bitmaps in the same order.
                attackBmps[0] = allLivingBeingBitmaps[1650];
                attackBmps[1] = allLivingBeingBitmaps[1650];
                attackBmps[2] = allLivingBeingBitmaps[1651];

                attackBmps_away[0] = allLivingBeingBitmaps[1650];
                attackBmps_away[1] = allLivingBeingBitmaps[1650];
                attackBmps_away[2] = allLivingBeingBitmaps[1651];

                idleBmps[0] = walkBmps[0];
                idleBmps_away[0] = walkBmps_away[0];

                deathBmps[0] = allLivingBeingBitmaps[1629];
                deathBmps_away[0] = deathBmps[0];
                break;
            case 73:
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];

                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                // These are blocks based at 2550, and the death frame is 2558, between the walk
                // away and cargo blocks.
                walkBmps[0] = allLivingBeingBitmaps[2550];
                walkBmps[1] = allLivingBeingBitmaps[2551];
                walkBmps[2] = allLivingBeingBitmaps[2552];
                walkBmps[3] = allLivingBeingBitmaps[2553];

                walkBmps_away[0] = allLivingBeingBitmaps[2554];
                walkBmps_away[1] = allLivingBeingBitmaps[2555];
                walkBmps_away[2] = allLivingBeingBitmaps[2556];
                walkBmps_away[3] = allLivingBeingBitmaps[2557];

                walkBmps_CARGO[0] = allLivingBeingBitmaps[2560];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2561];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2562];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2563];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2564];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2565];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2566];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2567];

                // The attack opens and closes on walk frames 2550 and 2551 and holds the middle
                // bitmap for two slots, four slots in total.
                attackBmps[0] = allLivingBeingBitmaps[2550];
                attackBmps[1] = allLivingBeingBitmaps[2568];
                attackBmps[2] = attackBmps[1];
                attackBmps[3] = allLivingBeingBitmaps[2551];

                attackBmps_away[0] = allLivingBeingBitmaps[2550];
                attackBmps_away[1] = allLivingBeingBitmaps[2569];
                attackBmps_away[2] = attackBmps_away[1];
                attackBmps_away[3] = allLivingBeingBitmaps[2551];

                // Idle shows the first walk frame for two slots, then bitmap 2570 for two slots.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = walkBmps[0];
                idleBmps[2] = allLivingBeingBitmaps[2570];
                idleBmps[3] = idleBmps[2];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = walkBmps_away[0];
                idleBmps_away[2] = allLivingBeingBitmaps[2571];
                idleBmps_away[3] = idleBmps_away[2];

                deathBmps[0] = allLivingBeingBitmaps[2558];
                deathBmps_away[0] = deathBmps[0];
                break;

        }
    }
}
