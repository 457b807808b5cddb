package com.brinovik.brinovik;
import android.graphics.Bitmap;

/**
 * A unit whose animation frames come in plain and _away sets, with separate cargo variants. It
 * also holds per-heading wake offsets and the flags used in enemy searching.
 */
public class LivingBeing extends zaSuperClass implements Targetable {

    /**
     * One offset per heading, chosen by getWakeOffset. wakeOffsetRight also serves as the
     * fallback.
     */
    private Offset wakeOffsetRight;
    private Offset wakeOffsetDown;
    private Offset wakeOffsetUp;
    private Offset wakeOffsetLeft;
    Bitmap[] allLivingBeingBitmaps; // contains ALL livingbeing. (assigned before method)
    zaInterface.UnitType type;
    public boolean hasTargetVillager;
    private boolean tileArrivalEnemySearchPending;
    boolean isWarrior, isNonAttackingWarrior;
    boolean canBeingLookForEnemy_BASEDONRECT;
    public Bitmap[] walkBmps;
    public Bitmap[] idleBmps;
    public Bitmap[] deathBmps;
    public Bitmap[] attackBmps;
    public Bitmap[] attackBmps_away;
    public Bitmap[] walkBmps_away;
    /**
     * Filled in loadBitmaps only for PRIEST_brujo.
     */
    public Bitmap[] idleBmps_alternate, idleBmps_alternate_away;
    public Bitmap[] idleBmps_away;
    public Bitmap[] deathBmps_away;
    public Bitmap[] walkBmps_CARGO;  // walkbmps WITH cargo
    public Bitmap[] walkBmps_away_CARGO;  // walkbmps_away WITH cargo
    public Bitmap[] attackBmps_cargo;
    public Bitmap[] attackBmps_away_cargo;

    /**
     * Fills every animation array for this being's type from the shared sheet in
     * allLivingBeingBitmaps. Both that sheet and type must be set first; a null type throws
     * NullPointerException at the first switch. The method can run only once, because the sheet
     * reference is cleared at the end and a second call fails on the first read. The highest index
     * read is 2661 (WARRIOR_CONQUISTADOR), so that type needs a sheet of at least 2662 entries,
     * and every type needs more than 204.
     */
    public final void loadBitmaps() {
        this.walkBmps_CARGO = new Bitmap[1];
        this.walkBmps_away_CARGO = new Bitmap[1];
        this.attackBmps_cargo = new Bitmap[1];
        this.attackBmps_away_cargo = new Bitmap[1];

        this.walkBmps = new Bitmap[1];
        this.idleBmps = new Bitmap[1];
        this.deathBmps = new Bitmap[1];
        this.attackBmps = new Bitmap[1];
        this.walkBmps_away = new Bitmap[1];
        this.idleBmps_away = new Bitmap[1];
        this.deathBmps_away = new Bitmap[1];
        this.attackBmps_away = new Bitmap[1];
        // Every array starts with one placeholder frame, all at index 204, so no animation is null
        // or empty. Types that no switch below matches, and arrays a case never reassigns, keep
        // this single frame.
        walkBmps[0] = allLivingBeingBitmaps[204];
        walkBmps_away[0] = allLivingBeingBitmaps[204];
        walkBmps_CARGO[0] = allLivingBeingBitmaps[204];
        walkBmps_away_CARGO[0] = allLivingBeingBitmaps[204];
        attackBmps[0] = allLivingBeingBitmaps[204];
        attackBmps_away[0] = allLivingBeingBitmaps[204];
        attackBmps_cargo[0] = allLivingBeingBitmaps[204];
        attackBmps_away_cargo[0] = allLivingBeingBitmaps[204];
        idleBmps[0] = allLivingBeingBitmaps[204];
        idleBmps_away[0] = allLivingBeingBitmaps[204];
        deathBmps[0] = allLivingBeingBitmaps[204];
        deathBmps_away[0] = allLivingBeingBitmaps[204];

        // These calls run before the switches. For any type a switch covers, the arrays that case
        // reallocates replace whatever these calls set.
        loadBitmaps2();
        loadBitmapsForType();
        assignUnitBitmaps();
        loadBitmaps3();


        // The switches cover disjoint sets of types, so each type takes at most one case. None has
        // a default, so an unlisted type falls through all of them untouched.
        switch (type) {
            case WARRIOR_LEVEL1: {
                // WARRIOR_LEVEL1 reassigns only the plain and _away arrays; its cargo arrays keep
                // the placeholder. Its frames form one block: walk 2290–2291, attack 2292–2299,
                // death 2300, then the _away set from 2301 to 2308.
                walkBmps = new Bitmap[2];
                idleBmps = new Bitmap[1];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];
                walkBmps_away = new Bitmap[2];
                idleBmps_away = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];

                walkBmps[0] = allLivingBeingBitmaps[2290];
                walkBmps[1] = allLivingBeingBitmaps[2291];
                walkBmps_away[0] = allLivingBeingBitmaps[2301];
                walkBmps_away[1] = allLivingBeingBitmaps[2302];

                attackBmps[0] = allLivingBeingBitmaps[2292];
                attackBmps[1] = allLivingBeingBitmaps[2293];
                attackBmps[2] = allLivingBeingBitmaps[2294];
                attackBmps[3] = allLivingBeingBitmaps[2295];
                attackBmps[4] = allLivingBeingBitmaps[2296];
                attackBmps[5] = allLivingBeingBitmaps[2297];
                attackBmps[6] = allLivingBeingBitmaps[2298];
                attackBmps[7] = allLivingBeingBitmaps[2299];


                // The _away attack starts on 2302, the same image as walkBmps_away[1]. Slots 3–5
                // play 2305, 2305, 2304, so the motion holds and steps back before ending on 2306
                // and 2307.
                attackBmps_away[0] = allLivingBeingBitmaps[2302];
                attackBmps_away[1] = allLivingBeingBitmaps[2303];
                attackBmps_away[2] = allLivingBeingBitmaps[2304];
                attackBmps_away[3] = allLivingBeingBitmaps[2305];
                attackBmps_away[4] = allLivingBeingBitmaps[2305];
                attackBmps_away[5] = allLivingBeingBitmaps[2304];
                attackBmps_away[6] = allLivingBeingBitmaps[2306];
                attackBmps_away[7] = allLivingBeingBitmaps[2307];

                // A one-slot idle shows a still pose, here the first walk frame.
                idleBmps[0] = allLivingBeingBitmaps[2290];
                idleBmps_away[0] = allLivingBeingBitmaps[2301];
                deathBmps[0] = allLivingBeingBitmaps[2300];
                deathBmps_away[0] = allLivingBeingBitmaps[2308];
                break;
            }
            case WARRIOR_BRUTE: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];


                walkBmps[0] = allLivingBeingBitmaps[2260];
                walkBmps[1] = allLivingBeingBitmaps[2261];
                walkBmps[2] = allLivingBeingBitmaps[2262];
                walkBmps[3] = allLivingBeingBitmaps[2263];
                walkBmps[4] = allLivingBeingBitmaps[2264];

                walkBmps_away[0] = allLivingBeingBitmaps[2265];
                walkBmps_away[1] = allLivingBeingBitmaps[2266];
                walkBmps_away[2] = allLivingBeingBitmaps[2267];
                walkBmps_away[3] = allLivingBeingBitmaps[2268];
                walkBmps_away[4] = allLivingBeingBitmaps[2269];

                attackBmps[0] = allLivingBeingBitmaps[2276];
                attackBmps[1] = allLivingBeingBitmaps[2277];
                attackBmps[2] = allLivingBeingBitmaps[2278];
                attackBmps[3] = allLivingBeingBitmaps[2279];

                attackBmps_away[0] = allLivingBeingBitmaps[2280];
                attackBmps_away[1] = allLivingBeingBitmaps[2281];
                attackBmps_away[2] = allLivingBeingBitmaps[2282];
                attackBmps_away[3] = allLivingBeingBitmaps[2283];

                idleBmps[0] = allLivingBeingBitmaps[2270];
                idleBmps[1] = allLivingBeingBitmaps[2271];
                idleBmps[2] = allLivingBeingBitmaps[2272];

                idleBmps_away[0] = allLivingBeingBitmaps[2273];
                idleBmps_away[1] = allLivingBeingBitmaps[2274];
                idleBmps_away[2] = allLivingBeingBitmaps[2275];

                // WARRIOR_BRUTE and WARRIOR_CERTSTE share death frame 2285, and both directions
                // use it.
                deathBmps[0] = allLivingBeingBitmaps[2285];
                deathBmps_away[0] = allLivingBeingBitmaps[2285];
                break;
            }
            case WARRIOR_CERTSTE: {

                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[6];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[8];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[6];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[8];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];


                walkBmps[0] = allLivingBeingBitmaps[2390];
                walkBmps[1] = allLivingBeingBitmaps[2391];
                walkBmps[2] = allLivingBeingBitmaps[2392];
                walkBmps[3] = allLivingBeingBitmaps[2393];
                walkBmps[4] = allLivingBeingBitmaps[2394];
                walkBmps_away[0] = allLivingBeingBitmaps[2395];
                walkBmps_away[1] = allLivingBeingBitmaps[2396];
                walkBmps_away[2] = allLivingBeingBitmaps[2397];
                walkBmps_away[3] = allLivingBeingBitmaps[2398];
                walkBmps_away[4] = allLivingBeingBitmaps[2399];

                attackBmps[0] = allLivingBeingBitmaps[2406];
                attackBmps[1] = allLivingBeingBitmaps[2407];
                attackBmps[2] = allLivingBeingBitmaps[2408];
                attackBmps[3] = allLivingBeingBitmaps[2409];
                attackBmps[4] = allLivingBeingBitmaps[2410];
                attackBmps[5] = allLivingBeingBitmaps[2411];
                attackBmps[6] = allLivingBeingBitmaps[2412];
                attackBmps[7] = allLivingBeingBitmaps[2413];

                attackBmps_away[0] = allLivingBeingBitmaps[2414];
                attackBmps_away[1] = allLivingBeingBitmaps[2415];
                attackBmps_away[2] = allLivingBeingBitmaps[2416];
                attackBmps_away[3] = allLivingBeingBitmaps[2417];
                attackBmps_away[4] = allLivingBeingBitmaps[2418];
                attackBmps_away[5] = allLivingBeingBitmaps[2419];
                attackBmps_away[6] = allLivingBeingBitmaps[2420];
                attackBmps_away[7] = allLivingBeingBitmaps[2421];

                // Each idle image fills two consecutive slots. The six-slot cycle therefore shows
                // three images, each held for two steps.
                idleBmps[0] = allLivingBeingBitmaps[2400];
                idleBmps[1] = allLivingBeingBitmaps[2400];
                idleBmps[2] = allLivingBeingBitmaps[2401];
                idleBmps[3] = allLivingBeingBitmaps[2401];
                idleBmps[4] = allLivingBeingBitmaps[2402];
                idleBmps[5] = allLivingBeingBitmaps[2402];


                idleBmps_away[0] = allLivingBeingBitmaps[2403];
                idleBmps_away[1] = allLivingBeingBitmaps[2403];
                idleBmps_away[2] = allLivingBeingBitmaps[2404];
                idleBmps_away[3] = allLivingBeingBitmaps[2404];
                idleBmps_away[4] = allLivingBeingBitmaps[2405];
                idleBmps_away[5] = allLivingBeingBitmaps[2405];

                deathBmps[0] = allLivingBeingBitmaps[2285];
                deathBmps_away[0] = allLivingBeingBitmaps[2285];

                break;
            }
            case WARRIOR_CONQUISTADOR: {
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


                walkBmps[0] = allLivingBeingBitmaps[2640];
                walkBmps[1] = allLivingBeingBitmaps[2641];
                walkBmps[2] = allLivingBeingBitmaps[2642];
                walkBmps[3] = allLivingBeingBitmaps[2643];
                walkBmps_away[0] = allLivingBeingBitmaps[2654];
                walkBmps_away[1] = allLivingBeingBitmaps[2655];
                walkBmps_away[2] = allLivingBeingBitmaps[2656];
                walkBmps_away[3] = allLivingBeingBitmaps[2657];

                attackBmps[0] = allLivingBeingBitmaps[2644];
                attackBmps[1] = allLivingBeingBitmaps[2645];
                attackBmps[2] = allLivingBeingBitmaps[2646];
                attackBmps[3] = allLivingBeingBitmaps[2647];

                attackBmps_away[0] = allLivingBeingBitmaps[2658];
                attackBmps_away[1] = allLivingBeingBitmaps[2659];
                attackBmps_away[2] = allLivingBeingBitmaps[2660];
                attackBmps_away[3] = allLivingBeingBitmaps[2661];

                idleBmps[0] = allLivingBeingBitmaps[2648];
                idleBmps[1] = allLivingBeingBitmaps[2649];
                idleBmps[2] = allLivingBeingBitmaps[2650];

                idleBmps_away[0] = allLivingBeingBitmaps[2651];
                idleBmps_away[1] = allLivingBeingBitmaps[2652];
                idleBmps_away[2] = allLivingBeingBitmaps[2653];


                // The death frame 2639 sits just below this type's walk block, which begins at
                // 2640.
                deathBmps[0] = allLivingBeingBitmaps[2639];
                deathBmps_away[0] = allLivingBeingBitmaps[2639];
                break;
            }
        }

        // This sits between the first switch and the rest. Arrays it sets stay in place for the
        // four warrior types above but are replaced for types the later switches handle.
        loadUnitBitmaps();

        switch (type) {
            case GARUM_ROW: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps[0] = allLivingBeingBitmaps[2340];
                walkBmps[1] = allLivingBeingBitmaps[2341];
                walkBmps[2] = allLivingBeingBitmaps[2342];
                walkBmps[3] = allLivingBeingBitmaps[2343];
                walkBmps_away[0] = allLivingBeingBitmaps[2344];
                walkBmps_away[1] = allLivingBeingBitmaps[2345];
                walkBmps_away[2] = allLivingBeingBitmaps[2346];
                walkBmps_away[3] = allLivingBeingBitmaps[2347];

                attackBmps[0] = allLivingBeingBitmaps[2350];
                attackBmps[1] = allLivingBeingBitmaps[2351];
                attackBmps[2] = allLivingBeingBitmaps[2352];
                attackBmps[3] = allLivingBeingBitmaps[2353];
                attackBmps[4] = allLivingBeingBitmaps[2354];
                // Both directions use the same attack frames 2350–2354, and the same death frame.
                attackBmps_away[0] = allLivingBeingBitmaps[2350];
                attackBmps_away[1] = allLivingBeingBitmaps[2351];
                attackBmps_away[2] = allLivingBeingBitmaps[2352];
                attackBmps_away[3] = allLivingBeingBitmaps[2353];
                attackBmps_away[4] = allLivingBeingBitmaps[2354];

                // The first idle frame in each direction is that direction's first walk frame,
                // 2340 and 2344.
                idleBmps[0] = allLivingBeingBitmaps[2340];
                idleBmps[1] = allLivingBeingBitmaps[2357];
                idleBmps[2] = allLivingBeingBitmaps[2358];
                idleBmps_away[0] = allLivingBeingBitmaps[2344];
                idleBmps_away[1] = allLivingBeingBitmaps[2360];
                idleBmps_away[2] = allLivingBeingBitmaps[2349];

                deathBmps[0] = allLivingBeingBitmaps[2348];
                deathBmps_away[0] = allLivingBeingBitmaps[2348];

                break;
            }

            case GARUM_MB: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[5];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[5];

                walkBmps[0] = allLivingBeingBitmaps[2190];
                walkBmps[1] = allLivingBeingBitmaps[2191];
                walkBmps[2] = allLivingBeingBitmaps[2192];
                walkBmps[3] = allLivingBeingBitmaps[2193];
                walkBmps_away[0] = allLivingBeingBitmaps[2194];
                walkBmps_away[1] = allLivingBeingBitmaps[2195];
                walkBmps_away[2] = allLivingBeingBitmaps[2196];
                walkBmps_away[3] = allLivingBeingBitmaps[2197];

                attackBmps[0] = allLivingBeingBitmaps[2206];
                attackBmps[1] = allLivingBeingBitmaps[2207];
                attackBmps[2] = allLivingBeingBitmaps[2208];
                attackBmps[3] = allLivingBeingBitmaps[2209];
                attackBmps[4] = allLivingBeingBitmaps[2210];
                attackBmps_away[0] = allLivingBeingBitmaps[2211];
                attackBmps_away[1] = allLivingBeingBitmaps[2212];
                attackBmps_away[2] = allLivingBeingBitmaps[2213];
                attackBmps_away[3] = allLivingBeingBitmaps[2214];
                attackBmps_away[4] = allLivingBeingBitmaps[2215];

                idleBmps[0] = allLivingBeingBitmaps[2200];
                idleBmps[1] = allLivingBeingBitmaps[2201];
                idleBmps[2] = allLivingBeingBitmaps[2202];
                idleBmps_away[0] = allLivingBeingBitmaps[2203];
                idleBmps_away[1] = allLivingBeingBitmaps[2204];
                idleBmps_away[2] = allLivingBeingBitmaps[2205];

                deathBmps[0] = allLivingBeingBitmaps[2216];
                deathBmps_away[0] = allLivingBeingBitmaps[2216];

                break;
            }
            case WARRIOR_SHIELD: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];


                walkBmps[0] = allLivingBeingBitmaps[1429];
                walkBmps[1] = allLivingBeingBitmaps[1430];
                walkBmps[2] = allLivingBeingBitmaps[1431];
                walkBmps[3] = allLivingBeingBitmaps[1432];
                walkBmps[4] = allLivingBeingBitmaps[1433];

                walkBmps_away[0] = allLivingBeingBitmaps[1434];
                walkBmps_away[1] = allLivingBeingBitmaps[1435];
                walkBmps_away[2] = allLivingBeingBitmaps[1436];
                walkBmps_away[3] = allLivingBeingBitmaps[1437];
                walkBmps_away[4] = allLivingBeingBitmaps[1438];

                // These copy references from walkBmps, so they must come after walkBmps is filled;
                // moved earlier they would copy nulls. The attack replays walk frames 0–3 and
                // skips frame 4. The _away attack also reads the plain walk frames rather than
                // walkBmps_away.
                attackBmps[0] = walkBmps[0];
                attackBmps[1] = walkBmps[1];
                attackBmps[2] = walkBmps[2];
                attackBmps[3] = walkBmps[3];

                attackBmps_away[0] = walkBmps[0];
                attackBmps_away[1] = walkBmps[1];
                attackBmps_away[2] = walkBmps[2];
                attackBmps_away[3] = walkBmps[3];

                // All three slots hold one image, so the idle shows a still pose although the
                // array has length 3. The same holds for the _away idle.
                idleBmps[0] = allLivingBeingBitmaps[1440];
                idleBmps[1] = allLivingBeingBitmaps[1440];
                idleBmps[2] = allLivingBeingBitmaps[1440];

                idleBmps_away[0] = allLivingBeingBitmaps[1439];
                idleBmps_away[1] = allLivingBeingBitmaps[1439];
                idleBmps_away[2] = allLivingBeingBitmaps[1439];


                deathBmps[0] = allLivingBeingBitmaps[1423];
                deathBmps_away[0] = allLivingBeingBitmaps[1423];
                break;
            }
            case GARUM_STRONGBOW: {
                walkBmps = new Bitmap[5];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[5];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                walkBmps[0] = allLivingBeingBitmaps[2460];
                walkBmps[1] = allLivingBeingBitmaps[2461];
                walkBmps[2] = allLivingBeingBitmaps[2462];
                walkBmps[3] = allLivingBeingBitmaps[2463];
                walkBmps[4] = allLivingBeingBitmaps[2464];
                walkBmps_away[0] = allLivingBeingBitmaps[2465];
                walkBmps_away[1] = allLivingBeingBitmaps[2466];
                walkBmps_away[2] = allLivingBeingBitmaps[2467];
                walkBmps_away[3] = allLivingBeingBitmaps[2468];
                walkBmps_away[4] = allLivingBeingBitmaps[2469];

                // These are the same sheet entries (1429–1432) that WARRIOR_SHIELD uses for
                // walking, not frames from this type's own 2460–2476 block.
                attackBmps[0] = allLivingBeingBitmaps[1429];
                attackBmps[1] = allLivingBeingBitmaps[1430];
                attackBmps[2] = allLivingBeingBitmaps[1431];
                attackBmps[3] = allLivingBeingBitmaps[1432];

                attackBmps_away[0] = allLivingBeingBitmaps[1429];
                attackBmps_away[1] = allLivingBeingBitmaps[1430];
                attackBmps_away[2] = allLivingBeingBitmaps[1431];
                attackBmps_away[3] = allLivingBeingBitmaps[1432];

                idleBmps[0] = allLivingBeingBitmaps[2473];
                idleBmps[1] = allLivingBeingBitmaps[2474];
                idleBmps[2] = allLivingBeingBitmaps[2475];
                idleBmps_away[0] = allLivingBeingBitmaps[2470];
                idleBmps_away[1] = allLivingBeingBitmaps[2471];
                idleBmps_away[2] = allLivingBeingBitmaps[2472];

                deathBmps[0] = allLivingBeingBitmaps[2476];
                deathBmps_away[0] = allLivingBeingBitmaps[2476];

                break;
            }
        }

        switch (type) {
            case DRAGONSHIP: {
                // DRAGONSHIP reassigns neither the attack nor the cargo arrays, so those keep
                // their earlier single frame.
                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];
                walkBmps = new Bitmap[6];
                // A one-frame _away walk, so the ship does not animate while walking in that
                // direction.
                walkBmps_away = new Bitmap[1];
                idleBmps = new Bitmap[6];
                idleBmps_away = new Bitmap[6];

                walkBmps[0] = allLivingBeingBitmaps[1380];
                walkBmps[1] = allLivingBeingBitmaps[1381];
                walkBmps[2] = allLivingBeingBitmaps[1382];
                walkBmps[3] = allLivingBeingBitmaps[1383];
                walkBmps[4] = allLivingBeingBitmaps[1384];
                walkBmps[5] = allLivingBeingBitmaps[1385];

                walkBmps_away[0] = allLivingBeingBitmaps[1380];

                // idleBmps_away is pointed at this same array below. Any later write into idleBmps
                // therefore also changes the _away idle animation, and the reverse.
                idleBmps[0] = allLivingBeingBitmaps[1380];
                idleBmps[1] = allLivingBeingBitmaps[1381];
                idleBmps[2] = allLivingBeingBitmaps[1382];
                idleBmps[3] = allLivingBeingBitmaps[1383];
                idleBmps[4] = allLivingBeingBitmaps[1384];
                idleBmps[5] = allLivingBeingBitmaps[1385];
                // the away idle animation shares the idle frames
                idleBmps_away = idleBmps;

                // Death shows the first walk frame, 1380, in both directions.
                deathBmps[0] = allLivingBeingBitmaps[1380];
                deathBmps_away[0] = allLivingBeingBitmaps[1380];
                break;
            }
            case DIRIGIBLE: {

                // DIRIGIBLE, like DRAGONSHIP, leaves the attack and cargo arrays at their earlier
                // values. Its _away walk is a single frame, 99, taken from outside its 139–142
                // block.
                walkBmps = new Bitmap[2];
                walkBmps_away = new Bitmap[1];

                idleBmps = new Bitmap[2];
                idleBmps_away = new Bitmap[2];

                deathBmps = new Bitmap[1];
                deathBmps_away = new Bitmap[1];

                walkBmps[0] = allLivingBeingBitmaps[140];
                walkBmps[1] = allLivingBeingBitmaps[141];
                walkBmps_away[0] = allLivingBeingBitmaps[99];

                idleBmps[0] = allLivingBeingBitmaps[140];
                idleBmps[1] = allLivingBeingBitmaps[141];
                // The _away idle is offset by one from the plain idle: 141, 142 against 140, 141.
                idleBmps_away[0] = allLivingBeingBitmaps[141];
                idleBmps_away[1] = allLivingBeingBitmaps[142];

                deathBmps[0] = allLivingBeingBitmaps[139];
                deathBmps_away[0] = allLivingBeingBitmaps[139];
                break;
            }
            case PRIEST: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                // PRIEST carries four attack frames when loaded with cargo but three without, so
                // attack code cannot assume matching lengths between the two sets.
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];
                walkBmps_CARGO = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];

                // WALK
                walkBmps[0] = allLivingBeingBitmaps[390];
                walkBmps[1] = allLivingBeingBitmaps[391];
                walkBmps[2] = allLivingBeingBitmaps[392];
                walkBmps[3] = allLivingBeingBitmaps[393];

                // WALK away
                walkBmps_away[0] = allLivingBeingBitmaps[394];
                walkBmps_away[1] = allLivingBeingBitmaps[395];
                walkBmps_away[2] = allLivingBeingBitmaps[396];
                walkBmps_away[3] = allLivingBeingBitmaps[397];

                // ATTACK
                attackBmps[0] = allLivingBeingBitmaps[400];
                attackBmps[1] = allLivingBeingBitmaps[401];
                attackBmps[2] = allLivingBeingBitmaps[402];
                // ATTACK away
                attackBmps_away[0] = allLivingBeingBitmaps[403];
                attackBmps_away[1] = allLivingBeingBitmaps[404];
                attackBmps_away[2] = allLivingBeingBitmaps[405];

                // ATTACK CARGO
                attackBmps_cargo[0] = allLivingBeingBitmaps[407];
                attackBmps_cargo[1] = allLivingBeingBitmaps[408];
                attackBmps_cargo[2] = allLivingBeingBitmaps[409];
                attackBmps_cargo[3] = allLivingBeingBitmaps[410];

                // ATTACK away_CARGO
                attackBmps_away_cargo[0] = allLivingBeingBitmaps[411];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[412];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[413];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[414];

                // WALK CARGO
                walkBmps_CARGO[0] = allLivingBeingBitmaps[380];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[381];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[382];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[383];

                // WALK away CARGO
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[384];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[385];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[386];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[387];


                // idle
                idleBmps[0] = allLivingBeingBitmaps[415];
                idleBmps[1] = allLivingBeingBitmaps[416];
                idleBmps[2] = allLivingBeingBitmaps[417];

                // idle away
                idleBmps_away[0] = allLivingBeingBitmaps[418];
                idleBmps_away[1] = allLivingBeingBitmaps[419];
                idleBmps_away[2] = allLivingBeingBitmaps[438];

                // Death 406 lies between the _away attack frames (403–405) and the cargo attack
                // frames (407–414).
                deathBmps[0] = allLivingBeingBitmaps[406];
                deathBmps_away[0] = allLivingBeingBitmaps[406];
                break;
            }
            case VILLAGER: {
                // VILLAGER leaves all four cargo arrays at their earlier single frame.
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];


                walkBmps[0] = allLivingBeingBitmaps[0];
                walkBmps[1] = allLivingBeingBitmaps[1];
                walkBmps[2] = allLivingBeingBitmaps[2];
                walkBmps[3] = allLivingBeingBitmaps[3];

                walkBmps_away[0] = allLivingBeingBitmaps[4];
                walkBmps_away[1] = allLivingBeingBitmaps[5];
                walkBmps_away[2] = allLivingBeingBitmaps[6];
                walkBmps_away[3] = allLivingBeingBitmaps[7];

                attackBmps[0] = allLivingBeingBitmaps[293];
                attackBmps[1] = allLivingBeingBitmaps[294];
                attackBmps[2] = allLivingBeingBitmaps[295];

                // The _away attack frames, 1334–1336, come from a different part of the sheet than
                // the plain ones, 293–295.
                attackBmps_away[0] = allLivingBeingBitmaps[1334];
                attackBmps_away[1] = allLivingBeingBitmaps[1335];
                attackBmps_away[2] = allLivingBeingBitmaps[1336];

                // Each idle cycle opens on that direction's first walk frame, 0 for plain and 4
                // for _away.
                idleBmps[0] = allLivingBeingBitmaps[0];
                idleBmps[1] = allLivingBeingBitmaps[9];
                idleBmps[2] = allLivingBeingBitmaps[10];

                idleBmps_away[0] = allLivingBeingBitmaps[4];
                idleBmps_away[1] = allLivingBeingBitmaps[11];
                idleBmps_away[2] = allLivingBeingBitmaps[12];


                deathBmps[0] = allLivingBeingBitmaps[8];
                deathBmps_away[0] = allLivingBeingBitmaps[8];
                break;
            }
        }
        switch (type) {
            // Matches PRIEST frame for frame except the idle sets, which use 464–469. PRIEST's own
            // idle frames (415–417, and 418, 419, 438 for _away) move into the alternate idle
            // arrays.
            case PRIEST_brujo: {
                walkBmps = new Bitmap[4];
                walkBmps_CARGO = new Bitmap[4];
                idleBmps = new Bitmap[3];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[3];
                attackBmps_cargo = new Bitmap[4];
                attackBmps_away_cargo = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                walkBmps_away_CARGO = new Bitmap[4];
                idleBmps_away = new Bitmap[3];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[3];

                // WALK
                walkBmps[0] = allLivingBeingBitmaps[390];
                walkBmps[1] = allLivingBeingBitmaps[391];
                walkBmps[2] = allLivingBeingBitmaps[392];
                walkBmps[3] = allLivingBeingBitmaps[393];

                // WALK away
                walkBmps_away[0] = allLivingBeingBitmaps[394];
                walkBmps_away[1] = allLivingBeingBitmaps[395];
                walkBmps_away[2] = allLivingBeingBitmaps[396];
                walkBmps_away[3] = allLivingBeingBitmaps[397];

                // ATTACK
                attackBmps[0] = allLivingBeingBitmaps[400];
                attackBmps[1] = allLivingBeingBitmaps[401];
                attackBmps[2] = allLivingBeingBitmaps[402];
                // ATTACK away
                attackBmps_away[0] = allLivingBeingBitmaps[403];
                attackBmps_away[1] = allLivingBeingBitmaps[404];
                attackBmps_away[2] = allLivingBeingBitmaps[405];

                // ATTACK CARGO
                attackBmps_cargo[0] = allLivingBeingBitmaps[407];
                attackBmps_cargo[1] = allLivingBeingBitmaps[408];
                attackBmps_cargo[2] = allLivingBeingBitmaps[409];
                attackBmps_cargo[3] = allLivingBeingBitmaps[410];

                // ATTACK away_CARGO
                attackBmps_away_cargo[0] = allLivingBeingBitmaps[411];
                attackBmps_away_cargo[1] = allLivingBeingBitmaps[412];
                attackBmps_away_cargo[2] = allLivingBeingBitmaps[413];
                attackBmps_away_cargo[3] = allLivingBeingBitmaps[414];

                // WALK CARGO
                walkBmps_CARGO[0] = allLivingBeingBitmaps[380];
                walkBmps_CARGO[1] = allLivingBeingBitmaps[381];
                walkBmps_CARGO[2] = allLivingBeingBitmaps[382];
                walkBmps_CARGO[3] = allLivingBeingBitmaps[383];

                // WALK away CARGO
                walkBmps_away_CARGO[0] = allLivingBeingBitmaps[384];
                walkBmps_away_CARGO[1] = allLivingBeingBitmaps[385];
                walkBmps_away_CARGO[2] = allLivingBeingBitmaps[386];
                walkBmps_away_CARGO[3] = allLivingBeingBitmaps[387];

                // idle
                idleBmps[0] = allLivingBeingBitmaps[464];
                idleBmps[1] = allLivingBeingBitmaps[465];
                idleBmps[2] = allLivingBeingBitmaps[466];

                // idle away
                idleBmps_away[0] = allLivingBeingBitmaps[467];
                idleBmps_away[1] = allLivingBeingBitmaps[468];
                idleBmps_away[2] = allLivingBeingBitmaps[469];

                // alternate idle
                idleBmps_alternate = new Bitmap[3];
                idleBmps_alternate[0] = allLivingBeingBitmaps[415];
                idleBmps_alternate[1] = allLivingBeingBitmaps[416];
                idleBmps_alternate[2] = allLivingBeingBitmaps[417];

                // alternate idle away
                idleBmps_alternate_away = new Bitmap[3];
                idleBmps_alternate_away[0] = allLivingBeingBitmaps[418];
                idleBmps_alternate_away[1] = allLivingBeingBitmaps[419];
                idleBmps_alternate_away[2] = allLivingBeingBitmaps[438];

                deathBmps[0] = allLivingBeingBitmaps[406];
                deathBmps_away[0] = allLivingBeingBitmaps[406];
                break;
            }
            // PIKE falls through to JOMSVIKING, so the two types share every frame.
            case PIKE:
            case JOMSVIKING: {
                walkBmps = new Bitmap[4];
                idleBmps = new Bitmap[7];
                deathBmps = new Bitmap[1];
                attackBmps = new Bitmap[4];
                walkBmps_away = new Bitmap[4];
                idleBmps_away = new Bitmap[7];
                deathBmps_away = new Bitmap[1];
                attackBmps_away = new Bitmap[4];

                walkBmps[0] = allLivingBeingBitmaps[1520];
                walkBmps[1] = allLivingBeingBitmaps[1521];
                walkBmps[2] = allLivingBeingBitmaps[1522];
                walkBmps[3] = allLivingBeingBitmaps[1523];
                walkBmps_away[0] = allLivingBeingBitmaps[1510];
                walkBmps_away[1] = allLivingBeingBitmaps[1511];
                walkBmps_away[2] = allLivingBeingBitmaps[1512];
                walkBmps_away[3] = allLivingBeingBitmaps[1513];

                // Attack replays the walk frames in each direction. The _away frames 1510–1513 sit
                // below the plain ones, 1520–1523.
                attackBmps[0] = allLivingBeingBitmaps[1520];
                attackBmps[1] = allLivingBeingBitmaps[1521];
                attackBmps[2] = allLivingBeingBitmaps[1522];
                attackBmps[3] = allLivingBeingBitmaps[1523];
                attackBmps_away[0] = allLivingBeingBitmaps[1510];
                attackBmps_away[1] = allLivingBeingBitmaps[1511];
                attackBmps_away[2] = allLivingBeingBitmaps[1512];
                attackBmps_away[3] = allLivingBeingBitmaps[1513];

                // Seven idle frames per direction: 1480–1486 for plain and 1470–1476 for _away,
                // with death at 1469 just below.
                idleBmps[0] = allLivingBeingBitmaps[1480];
                idleBmps[1] = allLivingBeingBitmaps[1481];
                idleBmps[2] = allLivingBeingBitmaps[1482];
                idleBmps[3] = allLivingBeingBitmaps[1483];
                idleBmps[4] = allLivingBeingBitmaps[1484];
                idleBmps[5] = allLivingBeingBitmaps[1485];
                idleBmps[6] = allLivingBeingBitmaps[1486];
                idleBmps_away[0] = allLivingBeingBitmaps[1470];
                idleBmps_away[1] = allLivingBeingBitmaps[1471];
                idleBmps_away[2] = allLivingBeingBitmaps[1472];
                idleBmps_away[3] = allLivingBeingBitmaps[1473];
                idleBmps_away[4] = allLivingBeingBitmaps[1474];
                idleBmps_away[5] = allLivingBeingBitmaps[1475];
                idleBmps_away[6] = allLivingBeingBitmaps[1476];

                deathBmps[0] = allLivingBeingBitmaps[1469];
                deathBmps_away[0] = allLivingBeingBitmaps[1469];


                break;
            }
        }
        if (deathBmps[0] == null) {
            deathBmps[9999] = allLivingBeingBitmaps[0];
            deathBmps = new Bitmap[1];
            deathBmps[0] = allLivingBeingBitmaps[0];
        }
        if (deathBmps_away[0] == null) {
            deathBmps[999999] = allLivingBeingBitmaps[0];
        }
        // Dropping the sheet reference means this being no longer keeps the whole table reachable.
        // Only the frames copied into the arrays above stay referenced.
        allLivingBeingBitmaps = null;
    }


    /**
     * Picks the wake offset for a heading. Null and any unlisted constant fall back to the right
     * offset. All three upward headings share the up offset and all three downward headings share
     * the down offset. The stored object is returned directly, so every caller shares it.
     */
    public final Offset getWakeOffset(zaInterface.Direction direction) {
        if(direction == null) return wakeOffsetRight;

        switch (direction) {
            case Up:
            case UpLeft:
            case UpRight:
                return wakeOffsetUp;
            case Down:
                return wakeOffsetDown;
            case DownLeft:
                return wakeOffsetDown;
            case DownRight:
                return wakeOffsetDown;
            case Left:
                return wakeOffsetLeft;
            case Right:
                return wakeOffsetRight;
            default:
                return wakeOffsetRight;
        }
    }


    /**
     * The pending flag is recomputed on every call. It becomes true only for a warrior that
     * attacks and has no villager target, and false otherwise.
     */
    public final void updateEnemySearch() {
        if(isWarrior && !isNonAttackingWarrior && !hasTargetVillager)
            tileArrivalEnemySearchPending = true;
        else tileArrivalEnemySearchPending = false;
        // This method only ever sets canBeingLookForEnemy_BASEDONRECT to true. Once set, it stays
        // true until other code clears it.
        if(this.isWarriorEngagingTarget()) {
            canBeingLookForEnemy_BASEDONRECT = true;
        }
    }

}
