package com.brinovik.brinovik;
import android.graphics.Bitmap;

/**
 * A unit whose animations are arrays of frames taken from one shared bitmap table. Each animation
 * has a facing array and an _away counterpart.
 */
public class LivingBeing extends EntitySuperClass implements Targetable {

    /**
     * Only its ordinal is read here. It must be set before loadBitmapsForType runs.
     */
    InterfaceDataPackage.UnitType type;

    /**
     * Shared frame table read by fixed index. The highest index read is 2756 (case 14 death), so
     * that case needs a length of at least 2757. The table must be set before loadBitmapsForType
     * runs, or the lookup throws.
     */
    Bitmap[] allLivingBeingBitmaps;

    /**
     * After loadBitmapsForType runs a matching case, the eight walk, idle, death and attack arrays
     * are non-null. Their lengths range from 1 to 26 depending on the case.
     */
    public Bitmap[] walkBmps;
    public Bitmap[] walkBmps_away;
    /**
     * Only cases 70, 59, 62, 56, 55, 54, 52, 53, 58, 72, 71 and 57 assign the cargo pair, and no
     * case clears it. After a reload for another type, the earlier cargo frames stay in place.
     */
    public Bitmap[] walkBmps_CARGO;

    public Bitmap[] walkBmps_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_CARGO_thirdcargotype;

    public Bitmap[] walkBmps_away_CARGO;
    public Bitmap[] walkBmps_away_CARGO_secondarycargotype;
    public Bitmap[] walkBmps_away_CARGO_thirdcargotype;

    public Bitmap[] idleBmps;
    public Bitmap[] idleBmps_away;

    public Bitmap[] deathBmps;
    public Bitmap[] deathBmps_away;

    public Bitmap[] attackBmps;
	public Bitmap[] attackBmps_away;

    // Picks the animation frames for this unit; the cases are ordinals of the unit type.
    public final void loadBitmapsForType() {

        // Switching on ordinal() ties each case to the position of a constant in UnitType.
        // Inserting, removing or reordering constants there silently moves a unit onto another
        // frame set or into default. A null type throws NullPointerException here, before any
        // field is touched.
        switch(type.ordinal()) {
            case 0:
            case 1: {
                // Each call allocates fresh arrays, so a reload replaces the arrays rather than
                // overwriting slots in arrays someone else may still hold.
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[26];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[26];

                walkBmps[0] = allLivingBeingBitmaps[60];
                walkBmps[1] = allLivingBeingBitmaps[61];
                walkBmps[2] = allLivingBeingBitmaps[62];
                walkBmps[3] = allLivingBeingBitmaps[63];
                walkBmps_away[0] = allLivingBeingBitmaps[64];
                walkBmps_away[1] = allLivingBeingBitmaps[65];
                walkBmps_away[2] = allLivingBeingBitmaps[66];
                walkBmps_away[3] = allLivingBeingBitmaps[67];

                // Takes 26 consecutive frames, 2361 through 2386. The loop bound must equal the
                // length allocated above.
                for (int o = 0; o < 26; o++) {
                    attackBmps[o] = allLivingBeingBitmaps[2361 + o];
                }
                // Twenty table frames (2431..2450) are stretched to the 26 slots of attackBmps.
                // Frames 2431, 2432, 2433, 2446 and 2450 each fill two slots, and 2434..2445 and
                // 2447..2449 fill one each. The last slot falls back to the first away walk frame:
                // 10 + 12 + 3 + 1 = 26.
                attackBmps_away[0] = attackBmps_away[1] = allLivingBeingBitmaps[2431];
                attackBmps_away[2] = attackBmps_away[3] = allLivingBeingBitmaps[2432];
                attackBmps_away[4] = attackBmps_away[5] = allLivingBeingBitmaps[2433];
                attackBmps_away[6] = allLivingBeingBitmaps[2434];
                attackBmps_away[7] = allLivingBeingBitmaps[2435];
                attackBmps_away[8] = allLivingBeingBitmaps[2436];
                attackBmps_away[9] = allLivingBeingBitmaps[2437];
                attackBmps_away[10] = allLivingBeingBitmaps[2438];
                attackBmps_away[11] = allLivingBeingBitmaps[2439];
                attackBmps_away[12] = allLivingBeingBitmaps[2440];
                attackBmps_away[13] = allLivingBeingBitmaps[2441];
                attackBmps_away[14] = allLivingBeingBitmaps[2442];
                attackBmps_away[15] = allLivingBeingBitmaps[2443];
                attackBmps_away[16] = allLivingBeingBitmaps[2444];
                attackBmps_away[17] = allLivingBeingBitmaps[2445];
                attackBmps_away[18] = attackBmps_away[19] = allLivingBeingBitmaps[2446];
                attackBmps_away[20] = allLivingBeingBitmaps[2447];
                attackBmps_away[21] = allLivingBeingBitmaps[2448];
                attackBmps_away[22] = allLivingBeingBitmaps[2449];
                attackBmps_away[23] = attackBmps_away[24] = allLivingBeingBitmaps[2450];
                // Reads walkBmps_away[0], so the away walk array must be filled before this line
                // or the slot receives null.
                attackBmps_away[25] = walkBmps_away[0];

                // Slots hold references, not copies, so one Bitmap often sits in several arrays
                // and in several types. Recycling a Bitmap for one animation affects every array
                // that holds it.
                idleBmps[0] = walkBmps[0];
                idleBmps[1] = allLivingBeingBitmaps[29];
                idleBmps[2] = allLivingBeingBitmaps[69];

                idleBmps_away[0] = walkBmps_away[0];
                idleBmps_away[1] = allLivingBeingBitmaps[78];
                idleBmps_away[2] = allLivingBeingBitmaps[79];
                // Death uses frame 68 for both directions. Most cases below likewise share one
                // death frame between directions.
                deathBmps[0] = allLivingBeingBitmaps[68];
                deathBmps_away[0] = allLivingBeingBitmaps[68];
                break;
            }
            case 18: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[13];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[13];

                walkBmps[0] = allLivingBeingBitmaps[2232];
                walkBmps[1] = allLivingBeingBitmaps[2233];
                walkBmps[2] = allLivingBeingBitmaps[2234];
                walkBmps[3] = allLivingBeingBitmaps[2235];
                walkBmps_away[0] = allLivingBeingBitmaps[2236];
                walkBmps_away[1] = allLivingBeingBitmaps[2237];
                walkBmps_away[2] = allLivingBeingBitmaps[2238];
                walkBmps_away[3] = allLivingBeingBitmaps[2239];
                attackBmps[0] = allLivingBeingBitmaps[2220];
                attackBmps[1] = allLivingBeingBitmaps[2221];
                attackBmps[2] = allLivingBeingBitmaps[2222];
                attackBmps[3] = allLivingBeingBitmaps[2223];
                attackBmps[4] = allLivingBeingBitmaps[2224];
                attackBmps[5] = allLivingBeingBitmaps[2225];
                attackBmps[6] = allLivingBeingBitmaps[2226];
                attackBmps[7] = allLivingBeingBitmaps[2227];
                attackBmps[8] = allLivingBeingBitmaps[2228];

                // Frame 2229 fills slots 9 and 10, so 12 table frames (2220..2231) cover 13 slots.
                // This keeps attackBmps the same length as attackBmps_away.
                attackBmps[9] = allLivingBeingBitmaps[2229];
                attackBmps[10] = allLivingBeingBitmaps[2229];
                attackBmps[11] = allLivingBeingBitmaps[2230];
                attackBmps[12] = allLivingBeingBitmaps[2231];
                // The first away attack slot reuses walk-away frame 2238, which is why the walk
                // arrays are filled first. Frames 2241 and 2247 each fill two slots: 1 + 1 + 2 + 5
                // + 2 + 1 + 1 = 13.
                attackBmps_away[0] = walkBmps_away[2];
                attackBmps_away[1] = allLivingBeingBitmaps[2240];
                attackBmps_away[2] = attackBmps_away[3] = allLivingBeingBitmaps[2241];
                attackBmps_away[4] = allLivingBeingBitmaps[2242];
                attackBmps_away[5] = allLivingBeingBitmaps[2243];
                attackBmps_away[6] = allLivingBeingBitmaps[2244];
                attackBmps_away[7] = allLivingBeingBitmaps[2245];
                attackBmps_away[8] = allLivingBeingBitmaps[2246];
                attackBmps_away[9] = attackBmps_away[10] = allLivingBeingBitmaps[2247];
                attackBmps_away[11] = allLivingBeingBitmaps[2248];
                attackBmps_away[12] = allLivingBeingBitmaps[2249];

                idleBmps[0] = allLivingBeingBitmaps[2251];
                idleBmps[1] = allLivingBeingBitmaps[2252];
                idleBmps[2] = allLivingBeingBitmaps[2253];
                idleBmps_away[0] = allLivingBeingBitmaps[2254];
                idleBmps_away[1] = allLivingBeingBitmaps[2255];
                idleBmps_away[2] = allLivingBeingBitmaps[2256];
                // Death uses frame 2250 in both directions. The idle frames 2251..2256 follow it
                // in the table.
                deathBmps[0] = allLivingBeingBitmaps[2250];
                deathBmps_away[0] = allLivingBeingBitmaps[2250];
                break;
            }
            case 47: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[2];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[14];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[2];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[14];

                walkBmps[0] = allLivingBeingBitmaps[1400];
                walkBmps[1] = allLivingBeingBitmaps[1401];
                walkBmps[2] = allLivingBeingBitmaps[1402];
                walkBmps[3] = allLivingBeingBitmaps[1403];
                walkBmps_away[0] = allLivingBeingBitmaps[1404];
                walkBmps_away[1] = allLivingBeingBitmaps[1405];
                walkBmps_away[2] = allLivingBeingBitmaps[1406];
                walkBmps_away[3] = allLivingBeingBitmaps[1407];
                attackBmps[0] = allLivingBeingBitmaps[1408];
                attackBmps[1] = allLivingBeingBitmaps[1409];
                attackBmps[2] = allLivingBeingBitmaps[1410];
                attackBmps[3] = allLivingBeingBitmaps[1411];
                attackBmps[4] = allLivingBeingBitmaps[1412];
                attackBmps[5] = allLivingBeingBitmaps[1413];
                attackBmps[6] = allLivingBeingBitmaps[1414];
                attackBmps[7] = allLivingBeingBitmaps[1415];
                attackBmps[8] = allLivingBeingBitmaps[1416];
                attackBmps[9] = allLivingBeingBitmaps[1417];
                attackBmps[10] = allLivingBeingBitmaps[1418];
                attackBmps[11] = allLivingBeingBitmaps[1419];
                attackBmps[12] = allLivingBeingBitmaps[1420];

                attackBmps[13] = allLivingBeingBitmaps[1421];
                // The element-wise copy gives attackBmps_away its own array with the same 14
                // frames. Unlike case 14, a later write into one array does not change the other.
                // The bound 14 must match both lengths.
                for (int o = 0; o < 14; o++) {
                    attackBmps_away[o] = attackBmps[o];
                }
                // idleBmps[0] is the same table entry as attackBmps[0] (1408), and
                // idleBmps_away[0] is the same as walkBmps_away[0] (1404).
                idleBmps[0] = allLivingBeingBitmaps[1408];
                idleBmps[1] = allLivingBeingBitmaps[1422];
                idleBmps_away[0] = allLivingBeingBitmaps[1404];
                idleBmps_away[1] = allLivingBeingBitmaps[1398];
                deathBmps[0] = allLivingBeingBitmaps[1399];
                deathBmps_away[0] = allLivingBeingBitmaps[1399];
                break;
            }

            case 45: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[4];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[4];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1660];
                walkBmps[1] = allLivingBeingBitmaps[1661];
                walkBmps[2] = allLivingBeingBitmaps[1662];
                walkBmps[3] = allLivingBeingBitmaps[1663];
                walkBmps_away[0] = allLivingBeingBitmaps[1664];
                walkBmps_away[1] = allLivingBeingBitmaps[1665];
                walkBmps_away[2] = allLivingBeingBitmaps[1666];
                walkBmps_away[3] = allLivingBeingBitmaps[1667];

                // Every animation of this type reuses the four facing walk frames. The away attack
                // and idle arrays take walkBmps, not walkBmps_away, so frames 1664..1667 appear
                // only when walking away. The bound 4 must match all four array lengths.
                for (int o = 0; o < 4; o++) {
                    attackBmps[o] = walkBmps[o];
                    attackBmps_away[o] = walkBmps[o];
                    idleBmps[o] = walkBmps[o];
                    idleBmps_away[o] = walkBmps[o];
                }
                // Death also reuses the first facing walk frame.
                deathBmps[0] = walkBmps[0];
                deathBmps_away[0] = walkBmps[0];
                break;
            }


            // Single-frame type: 1890 serves every facing animation, 1891 every away one, and 1892
            // is death.
            case 10: {
                walkBmps = new Bitmap[1];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[1];
                walkBmps_away = new Bitmap[1];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[1890];
                walkBmps_away[0] = allLivingBeingBitmaps[1891];
                attackBmps[0] = allLivingBeingBitmaps[1890];
                attackBmps_away[0] = allLivingBeingBitmaps[1891];
                idleBmps[0] = allLivingBeingBitmaps[1890];
                idleBmps_away[0] = allLivingBeingBitmaps[1891];
                deathBmps[0] = allLivingBeingBitmaps[1892];
                deathBmps_away[0] = allLivingBeingBitmaps[1892];
                break;
            }

            case 16:
            {
                walkBmps = new Bitmap[3];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[25];
                walkBmps_away = new Bitmap[3];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[25];
                // This type has three walk frames (1924..1926) rather than the four used by most
                // cases.
                walkBmps[0]=allLivingBeingBitmaps[1924];
                walkBmps[1]=allLivingBeingBitmaps[1925];
                walkBmps[2]=allLivingBeingBitmaps[1926];
                attackBmps[0]=allLivingBeingBitmaps[1900];
                attackBmps[1]=allLivingBeingBitmaps[1901];
                attackBmps[2]=allLivingBeingBitmaps[1902];
                attackBmps[3]=allLivingBeingBitmaps[1903];

                attackBmps[4]=allLivingBeingBitmaps[1904];
                attackBmps[5]=allLivingBeingBitmaps[1905];
                attackBmps[6]=allLivingBeingBitmaps[1906];
                attackBmps[7]=allLivingBeingBitmaps[1907];
                attackBmps[8]=allLivingBeingBitmaps[1908];
                attackBmps[9]=allLivingBeingBitmaps[1909];
                attackBmps[10]=allLivingBeingBitmaps[1910];
                attackBmps[11]=allLivingBeingBitmaps[1911];

                // Frame 1912 fills slots 12 and 13, so 24 table frames (1900..1923) cover 25
                // slots.
                attackBmps[12]=allLivingBeingBitmaps[1912];
                attackBmps[13]=allLivingBeingBitmaps[1912];
                attackBmps[14]=allLivingBeingBitmaps[1913];
                attackBmps[15]=allLivingBeingBitmaps[1914];
                attackBmps[16]=allLivingBeingBitmaps[1915];
                attackBmps[17]=allLivingBeingBitmaps[1916];
                attackBmps[18]=allLivingBeingBitmaps[1917];
                attackBmps[19]=allLivingBeingBitmaps[1918];
                attackBmps[20]=allLivingBeingBitmaps[1919];
                attackBmps[21]=allLivingBeingBitmaps[1920];
                attackBmps[22]=allLivingBeingBitmaps[1921];
                attackBmps[23]=allLivingBeingBitmaps[1922];
                attackBmps[24]=allLivingBeingBitmaps[1923];


                // The away arrays are separate arrays filled with the facing frames, so this type
                // shows the same frames in both directions. These copies must follow the facing
                // fills above.
                walkBmps_away[0]=walkBmps[0];
                walkBmps_away[1]=walkBmps[1];
                walkBmps_away[2]=walkBmps[2];

                attackBmps_away[0]=attackBmps[0];
                attackBmps_away[1]=attackBmps[1];
                attackBmps_away[2]=attackBmps[2];
                attackBmps_away[3]=attackBmps[3];
                attackBmps_away[4]=attackBmps[4];
                attackBmps_away[5]=attackBmps[5];
                attackBmps_away[6]=attackBmps[6];
                attackBmps_away[7]=attackBmps[7];
                attackBmps_away[8]=attackBmps[8];
                attackBmps_away[9]=attackBmps[9];
                attackBmps_away[10]=attackBmps[10];
                attackBmps_away[11]=attackBmps[11];
                attackBmps_away[12]=attackBmps[12];
                attackBmps_away[13]=attackBmps[13];
                attackBmps_away[14]=attackBmps[14];
                attackBmps_away[15]=attackBmps[15];
                attackBmps_away[16]=attackBmps[16];
                attackBmps_away[17]=attackBmps[17];
                attackBmps_away[18]=attackBmps[18];
                attackBmps_away[19]=attackBmps[19];
                attackBmps_away[20]=attackBmps[20];
                attackBmps_away[21]=attackBmps[21];
                attackBmps_away[22]=attackBmps[22];
                attackBmps_away[23]=attackBmps[23];
                attackBmps_away[24]=attackBmps[24];
                // Idle in both directions is the first attack frame, 1900.
                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=attackBmps[0];
                deathBmps[0]=allLivingBeingBitmaps[1927];
                deathBmps_away[0]=allLivingBeingBitmaps[1927];

                break;
            }

            case 70:
            {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[430];
                walkBmps[1]=allLivingBeingBitmaps[431];
                walkBmps[2]=allLivingBeingBitmaps[432];
                walkBmps[3]=allLivingBeingBitmaps[433];
                walkBmps_away[0]=allLivingBeingBitmaps[434];
                walkBmps_away[1]=allLivingBeingBitmaps[435];
                walkBmps_away[2]=allLivingBeingBitmaps[436];
                walkBmps_away[3]=allLivingBeingBitmaps[437];

                // Attack uses the first three of the four walk frames in each direction, so it
                // must follow the walk fill.
                attackBmps[0]=walkBmps[0];
                attackBmps[1]=walkBmps[1];
                attackBmps[2]=walkBmps[2];

                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=walkBmps_away[0];
                attackBmps_away[0]=walkBmps_away[0];
                attackBmps_away[1]=walkBmps_away[1];
                attackBmps_away[2]=walkBmps_away[2];


                deathBmps[0]=allLivingBeingBitmaps[448];
                deathBmps_away[0]=allLivingBeingBitmaps[448];

                // Cargo walk frames are 440..447. The death frame, 448, follows them in the table.
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                walkBmps_CARGO[0]=allLivingBeingBitmaps[440];
                walkBmps_CARGO[1]=allLivingBeingBitmaps[441];
                walkBmps_CARGO[2]=allLivingBeingBitmaps[442];
                walkBmps_CARGO[3]=allLivingBeingBitmaps[443];
                walkBmps_away_CARGO[0]=allLivingBeingBitmaps[444];
                walkBmps_away_CARGO[1]=allLivingBeingBitmaps[445];
                walkBmps_away_CARGO[2]=allLivingBeingBitmaps[446];
                walkBmps_away_CARGO[3]=allLivingBeingBitmaps[447];
                break;
            }

            case 59:
            {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[0];
                walkBmps[1]=allLivingBeingBitmaps[1];
                walkBmps[2]=allLivingBeingBitmaps[2];
                walkBmps[3]=allLivingBeingBitmaps[3];
                walkBmps_away[0]=allLivingBeingBitmaps[4];
                walkBmps_away[1]=allLivingBeingBitmaps[5];
                walkBmps_away[2]=allLivingBeingBitmaps[6];
                walkBmps_away[3]=allLivingBeingBitmaps[7];

                walkBmps_CARGO= new Bitmap[4];
                // Cases 59 and 62 take the same cargo frames (130..137) and attack frames (75..77
                // facing, 100..102 away). Changing those table entries changes both types.
                walkBmps_CARGO[0] = allLivingBeingBitmaps[130];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[131];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[132];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[133];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[134];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[135];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[136];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[137];

                attackBmps[0]=allLivingBeingBitmaps[75];
                attackBmps[1]=allLivingBeingBitmaps[76];
                attackBmps[2]=allLivingBeingBitmaps[77];
                attackBmps_away[0]=allLivingBeingBitmaps[100];
                attackBmps_away[1]=allLivingBeingBitmaps[101];
                attackBmps_away[2]=allLivingBeingBitmaps[102];

                // allLivingBeingBitmaps[0] is the same entry as walkBmps[0].
                idleBmps[0]=allLivingBeingBitmaps[0];
                idleBmps_away[0]=walkBmps_away[0];
                deathBmps[0]=allLivingBeingBitmaps[8];
                deathBmps_away[0]=allLivingBeingBitmaps[8];
                break;
            }

            case 62:
            {

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[120];
                walkBmps[1]=allLivingBeingBitmaps[121];
                walkBmps[2]=allLivingBeingBitmaps[122];
                walkBmps[3]=allLivingBeingBitmaps[123];
                walkBmps_away[0]=allLivingBeingBitmaps[124];
                walkBmps_away[1]=allLivingBeingBitmaps[125];
                walkBmps_away[2]=allLivingBeingBitmaps[126];
                walkBmps_away[3]=allLivingBeingBitmaps[127];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[130];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[131];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[132];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[133];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[134];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[135];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[136];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[137];

                attackBmps[0]=allLivingBeingBitmaps[75];
                attackBmps[1]=allLivingBeingBitmaps[76];
                attackBmps[2]=allLivingBeingBitmaps[77];
                attackBmps_away[0]=allLivingBeingBitmaps[100];
                attackBmps_away[1]=allLivingBeingBitmaps[101];
                attackBmps_away[2]=allLivingBeingBitmaps[102];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];
                deathBmps[0]=allLivingBeingBitmaps[138];
                deathBmps_away[0]=allLivingBeingBitmaps[138];
                break;
            }

            case 56:{

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[300];
                walkBmps[1]=allLivingBeingBitmaps[301];
                walkBmps[2]=allLivingBeingBitmaps[302];
                walkBmps[3]=allLivingBeingBitmaps[303];
                walkBmps_away[0]=allLivingBeingBitmaps[304];
                walkBmps_away[1]=allLivingBeingBitmaps[305];
                walkBmps_away[2]=allLivingBeingBitmaps[306];
                walkBmps_away[3]=allLivingBeingBitmaps[307];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[310];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[311];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[312];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[313];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[314];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[315];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[316];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[317];

                // This pair, 350..357, is filled only for this type among the cases reading the
                // 300..380 range.
                walkBmps_CARGO_secondarycargotype=new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[350];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[351];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[352];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[353];

                walkBmps_away_CARGO_secondarycargotype=new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[354];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[355];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[356];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[357];


                // All six attack slots hold the first cargo walk frame. These lines must run after
                // walkBmps_CARGO is filled, or they copy null.
                attackBmps[0]=walkBmps_CARGO[0];
                attackBmps[1]=walkBmps_CARGO[0];
                attackBmps[2]=walkBmps_CARGO[0];

                attackBmps_away[0]=walkBmps_CARGO[0];
                attackBmps_away[1]=walkBmps_CARGO[0];
                attackBmps_away[2]=walkBmps_CARGO[0];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[318];
                deathBmps_away[0]=allLivingBeingBitmaps[318];
                break;
            }

            case 55:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[2];
                walkBmps[0]=allLivingBeingBitmaps[360];
                walkBmps[1]=allLivingBeingBitmaps[361];
                walkBmps[2]=allLivingBeingBitmaps[362];
                walkBmps[3]=allLivingBeingBitmaps[363];
                walkBmps_away[0]=allLivingBeingBitmaps[364];
                walkBmps_away[1]=allLivingBeingBitmaps[365];
                walkBmps_away[2]=allLivingBeingBitmaps[366];
                walkBmps_away[3]=allLivingBeingBitmaps[367];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[370];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[371];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[372];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[373];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[374];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[375];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[376];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[377];

                // attackBmps repeats 360, the same entry as walkBmps[0], in both slots.
                // attackBmps_away uses 348 and 349, the same entries case 57 uses for its attack.
                attackBmps[0]=allLivingBeingBitmaps[360];
                attackBmps[1]=allLivingBeingBitmaps[360];
                attackBmps_away[0]=allLivingBeingBitmaps[348];
                attackBmps_away[1]=allLivingBeingBitmaps[349];

                idleBmps[0]=attackBmps[0];
                idleBmps_away[0]=walkBmps_away[0];


                deathBmps[0]=allLivingBeingBitmaps[378];
                deathBmps_away[0]=allLivingBeingBitmaps[378];
                break;
            }

            case 54:{
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[560];
                walkBmps[1]=allLivingBeingBitmaps[561];
                walkBmps[2]=allLivingBeingBitmaps[562];
                walkBmps[3]=allLivingBeingBitmaps[563];
                walkBmps_away[0]=allLivingBeingBitmaps[564];
                walkBmps_away[1]=allLivingBeingBitmaps[565];
                walkBmps_away[2]=allLivingBeingBitmaps[566];
                walkBmps_away[3]=allLivingBeingBitmaps[567];

                walkBmps_CARGO= new Bitmap[4];
                // The cargo arrays are element copies of the plain walk frames, so carrying cargo
                // shows the same frames as walking for this type. They are new arrays, not aliases
                // of walkBmps.
                walkBmps_CARGO[0] = walkBmps[0];
                walkBmps_CARGO[1] = walkBmps[1];
                walkBmps_CARGO[2] = walkBmps[2];
                walkBmps_CARGO[3] = walkBmps[3];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = walkBmps_away[0];
                walkBmps_away_CARGO[1] = walkBmps_away[1];
                walkBmps_away_CARGO[2] = walkBmps_away[2];
                walkBmps_away_CARGO[3] = walkBmps_away[3];

                // Frame 568 serves attack and idle in both directions, and 569 is death.
                attackBmps[0]=allLivingBeingBitmaps[568];
                attackBmps_away[0]=allLivingBeingBitmaps[568];
                idleBmps[0]=allLivingBeingBitmaps[568];
                idleBmps_away[0]=allLivingBeingBitmaps[568];

                deathBmps[0]=allLivingBeingBitmaps[569];
                deathBmps_away[0]=allLivingBeingBitmaps[569];
                break;
            }

            // Ordinals 52 and 53 share every frame.
            case 52:
            case 53:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[570];
                walkBmps[1]=allLivingBeingBitmaps[571];
                walkBmps[2]=allLivingBeingBitmaps[572];
                walkBmps[3]=allLivingBeingBitmaps[573];
                walkBmps_away[0]=allLivingBeingBitmaps[574];
                walkBmps_away[1]=allLivingBeingBitmaps[575];
                walkBmps_away[2]=allLivingBeingBitmaps[576];
                walkBmps_away[3]=allLivingBeingBitmaps[577];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[580];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[581];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[582];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[583];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[584];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[585];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[586];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[587];

                attackBmps[0]=walkBmps[0];
                attackBmps[1]=walkBmps[1];
                attackBmps[2]=walkBmps[2];

                attackBmps_away[0]=walkBmps_away[0];
                attackBmps_away[1]=walkBmps_away[1];
                attackBmps_away[2]=walkBmps_away[2];

                idleBmps[0]=attackBmps[0];
                // idleBmps_away takes the facing walk frame walkBmps[0] (570), not an away frame.
                idleBmps_away[0]=walkBmps[0];

                deathBmps[0]=allLivingBeingBitmaps[579];
                deathBmps_away[0]=allLivingBeingBitmaps[579];
                break;
            }

            case 58:{

                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];
                walkBmps[0]=allLivingBeingBitmaps[210];
                walkBmps[1]=allLivingBeingBitmaps[211];
                walkBmps[2]=allLivingBeingBitmaps[212];
                walkBmps[3]=allLivingBeingBitmaps[213];
                walkBmps_away[0]=allLivingBeingBitmaps[214];
                walkBmps_away[1]=allLivingBeingBitmaps[215];
                walkBmps_away[2]=allLivingBeingBitmaps[216];
                walkBmps_away[3]=allLivingBeingBitmaps[217];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[220];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[221];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[222];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[223];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[224];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[225];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[226];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[227];

                attackBmps[0]=allLivingBeingBitmaps[2575];
                attackBmps[1]=allLivingBeingBitmaps[2576];
                attackBmps[2]=allLivingBeingBitmaps[2577];
                attackBmps[3]=allLivingBeingBitmaps[2578];
                attackBmps[4]=allLivingBeingBitmaps[2579];

                // The away attack is the facing attack in reverse: slot 0 is 2579 and slot 4 is
                // 2575.
                attackBmps_away[0]=allLivingBeingBitmaps[2579];
                attackBmps_away[1]=allLivingBeingBitmaps[2578];
                attackBmps_away[2]=allLivingBeingBitmaps[2577];
                attackBmps_away[3]=allLivingBeingBitmaps[2576];
                attackBmps_away[4]=allLivingBeingBitmaps[2575];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[228];
                deathBmps_away[0]=allLivingBeingBitmaps[228];
                break;
            }

            case 72:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[2500];
                walkBmps[1]=allLivingBeingBitmaps[2501];
                walkBmps[2]=allLivingBeingBitmaps[2502];
                walkBmps[3]=allLivingBeingBitmaps[2503];
                walkBmps_away[0]=allLivingBeingBitmaps[2504];
                walkBmps_away[1]=allLivingBeingBitmaps[2505];
                walkBmps_away[2]=allLivingBeingBitmaps[2506];
                walkBmps_away[3]=allLivingBeingBitmaps[2507];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[2510];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2511];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2512];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2513];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2514];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2515];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2516];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2517];


                // Secondary cargo frames are 2520..2527. The death frame, 2528, follows them in
                // the table.
                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2520];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2521];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2522];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2523];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2524];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2525];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2526];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2527];


                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[2528];
                deathBmps_away[0]=allLivingBeingBitmaps[2528];
                break;
            }


            case 71:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps[0]=allLivingBeingBitmaps[2310];
                walkBmps[1]=allLivingBeingBitmaps[2311];
                walkBmps[2]=allLivingBeingBitmaps[2312];
                walkBmps[3]=allLivingBeingBitmaps[2313];
                walkBmps_away[0]=allLivingBeingBitmaps[2314];
                walkBmps_away[1]=allLivingBeingBitmaps[2315];
                walkBmps_away[2]=allLivingBeingBitmaps[2316];
                walkBmps_away[3]=allLivingBeingBitmaps[2317];

                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[2320];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[2321];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[2322];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[2323];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[2324];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[2325];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[2326];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[2327];


                // Secondary cargo frames are 2330..2337. The death frame, 2338, follows them in
                // the table.
                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2330];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2331];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2332];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2333];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[2334];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[2335];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[2336];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[2337];


                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[2338];
                deathBmps_away[0]=allLivingBeingBitmaps[2338];
                break;
            }


            case 57:{
                walkBmps = new Bitmap[4];
                idleBmps=idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[2];
                walkBmps[0]=allLivingBeingBitmaps[320];
                walkBmps[1]=allLivingBeingBitmaps[321];
                walkBmps[2]=allLivingBeingBitmaps[322];
                walkBmps[3]=allLivingBeingBitmaps[323];
                walkBmps_away[0]=allLivingBeingBitmaps[324];
                walkBmps_away[1]=allLivingBeingBitmaps[325];
                walkBmps_away[2]=allLivingBeingBitmaps[326];
                walkBmps_away[3]=allLivingBeingBitmaps[327];


                walkBmps_CARGO= new Bitmap[4];
                walkBmps_CARGO[0] = allLivingBeingBitmaps[330];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[331];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[332];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[333];

                walkBmps_away_CARGO= new Bitmap[4];
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[334];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[335];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[336];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[337];


                walkBmps_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[340];
                walkBmps_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[341];
                walkBmps_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[342];
                walkBmps_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[343];

                walkBmps_away_CARGO_secondarycargotype= new Bitmap[4];
                walkBmps_away_CARGO_secondarycargotype[0] = allLivingBeingBitmaps[344];
                walkBmps_away_CARGO_secondarycargotype[1] = allLivingBeingBitmaps[345];
                walkBmps_away_CARGO_secondarycargotype[2] = allLivingBeingBitmaps[346];
                walkBmps_away_CARGO_secondarycargotype[3] = allLivingBeingBitmaps[347];

                // Only this case fills the third cargo pair, from 2630..2637. All other cases
                // leave those two fields untouched.
                walkBmps_CARGO_thirdcargotype= new Bitmap[4];
                walkBmps_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[2630];
                walkBmps_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[2631];
                walkBmps_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[2632];
                walkBmps_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[2633];

                walkBmps_away_CARGO_thirdcargotype= new Bitmap[4];
                walkBmps_away_CARGO_thirdcargotype[0] = allLivingBeingBitmaps[2634];
                walkBmps_away_CARGO_thirdcargotype[1] = allLivingBeingBitmaps[2635];
                walkBmps_away_CARGO_thirdcargotype[2] = allLivingBeingBitmaps[2636];
                walkBmps_away_CARGO_thirdcargotype[3] = allLivingBeingBitmaps[2637];

                // Attack uses the same two frames, 348 and 349, in both directions.
                attackBmps[0]=allLivingBeingBitmaps[348];
                attackBmps[1]=allLivingBeingBitmaps[349];
                attackBmps_away[0]=allLivingBeingBitmaps[348];
                attackBmps_away[1]=allLivingBeingBitmaps[349];

                idleBmps[0]=walkBmps[0];
                idleBmps_away[0]=walkBmps_away[0];

                deathBmps[0]=allLivingBeingBitmaps[338];
                deathBmps_away[0]=allLivingBeingBitmaps[338];
                break;
            }

            case 14:{
                // the away arrays share the arrays of the facing direction
                walkBmps = new Bitmap[6];
                idleBmps = new Bitmap[4];
                // The sizes here (6 walk, 4 idle, 3 death, 8 attack) differ from every other case,
                // so frame counts must come from each array's length.
                deathBmps = new Bitmap[3];
                attackBmps = new Bitmap[8];
                walkBmps[0]=allLivingBeingBitmaps[2734];
                walkBmps[1]=allLivingBeingBitmaps[2735];
                walkBmps[2]=allLivingBeingBitmaps[2736];
                walkBmps[3]=allLivingBeingBitmaps[2737];
                walkBmps[4]=allLivingBeingBitmaps[2738];
                walkBmps[5]=allLivingBeingBitmaps[2739];
                // walkBmps_away is now the same array object as walkBmps, so writing a slot
                // through either field changes both. To vary one direction alone, that direction
                // needs its own array, as case 16 builds.
                walkBmps_away=walkBmps;


                attackBmps[0]=allLivingBeingBitmaps[2740];
                attackBmps[1]=allLivingBeingBitmaps[2741];
                attackBmps[2]=allLivingBeingBitmaps[2742];
                attackBmps[3]=allLivingBeingBitmaps[2743];
                attackBmps[4]=allLivingBeingBitmaps[2744];
                attackBmps[5]=allLivingBeingBitmaps[2745];
                attackBmps[6]=allLivingBeingBitmaps[2746];
                attackBmps[7]=allLivingBeingBitmaps[2747];
                attackBmps_away=attackBmps;


                idleBmps[0]=allLivingBeingBitmaps[2730];
                idleBmps[1]=allLivingBeingBitmaps[2731];
                idleBmps[2]=allLivingBeingBitmaps[2732];
                idleBmps[3]=allLivingBeingBitmaps[2733];
                idleBmps_away=idleBmps;

                // This is the only type with more than one death frame (2754..2756). Every other
                // case uses a single death frame shared by both directions.
                deathBmps[0]=allLivingBeingBitmaps[2754];
                deathBmps[1]=allLivingBeingBitmaps[2755];
                deathBmps[2]=allLivingBeingBitmaps[2756];
                deathBmps_away=deathBmps;
                break;
            }

            // A type with no case keeps whatever the fields already hold. That is null if this
            // method never ran, or the previous type's frames if type changed and the method is
            // called again.
            default:
                break;
        }
    }

}
