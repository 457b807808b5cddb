/*
 * Drives a point that releases projectiles in a randomly chosen pattern. The constructor seeds a
 * FastRand from the clock and draws this spot's pattern ranges, fall height, spin speed and
 * pattern. It also takes the projectile count and, for comets and flames, a slower release rate.
 * Each tick call counts toward a step; each step uses up one from the count and places the next
 * projectile's start offset and target offset. The step also raises spawnProjectileNow and, once
 * the count runs out, canBeDeleted for the caller to act on.
 */
package com.brinovik.brinovik;

//the spot where a projectile spawns and its recipe
public class ProjectileSpawnSpot {
    //pattern
    public final zaInterface.ProjectileType type;
    public final int pos;
    public final int targetPos;
    /**
     * The constructor picks one of six names; tick switches on it, so a null value would throw
     * there.
     */
    public String pattern;

    //various
    FastRand fastRand;
    /**
     * These ranges are drawn once per spot, so two spots with the same pattern still differ in
     * size.
     */
    final int SPIRAL_RANGE;
    final int SPRINKLER_RANGE;
    final int RANDOM_RANGE;
    final int TRIANGLE_RANGE;
    final int SINEWAVE_RANGE;

    /**
     * tick runs one pattern step every TICK_SPEED calls; at 2, the offsets change on every second
     * call.
     */
    final int TICK_SPEED = 2; //higher values make it slower //2 by default
    final int FALL_HEIGHT;
    final int SPRINKLER_SPINSPEED;

    /**
     * Reduced by one each step before the pattern runs; at zero or below, the spot is marked for
     * deletion.
     */
    private int amount;
    /**
     * Subtracting 25 and 12 centres these fixed offsets around zero; tick never changes them.
     */
    int nonchangeoffset_x;
    int nonchangeoffset_y;
    int xOffset;
    /**
     * The target offsets hold where the projectile should end up; xOffset and yOffset hold where
     * it starts.
     */
    int xOffset_target;
    int yOffset;
    int yOffset_target;
    int fallHeight;
    int tickTemp;
    public int customInstructionCode;
    int totalTicks;
    /**
     * Tested against the remaining amount, not against totalTicks.
     */
    int spawnFrequency; //2 means all 2 ticks
    boolean canBeDeleted;
    /**
     * tick only ever sets this to true and never clears it.
     */
    boolean spawnProjectileNow;

    //constructor
    public ProjectileSpawnSpot(zaInterface.ProjectileType type, int pos, int targetPos, int amount) {
        // Casting nanoTime to int keeps its low 32 bits, so spots made at different moments draw
        // different ranges and patterns.
        fastRand = new FastRand((int) System.nanoTime());

        SPIRAL_RANGE = fastRand.nextIntInRange(40, 400);
        SPRINKLER_RANGE = fastRand.nextIntInRange(15, 60);
        RANDOM_RANGE = fastRand.nextIntInRange(100, 600);
        TRIANGLE_RANGE = fastRand.nextIntInRange(50, 200);
        SINEWAVE_RANGE = fastRand.nextIntInRange(50, 200);

        FALL_HEIGHT = fastRand.nextIntInRange(300, 600);
        SPRINKLER_SPINSPEED = fastRand.nextIntInRange(5, 20);
        nonchangeoffset_x = fastRand.nextIntInRange(0, 50) - 25;
        nonchangeoffset_y = fastRand.nextIntInRange(0, 25) - 12;
        xOffset = 0;
        xOffset_target = 0;
        // Before the first step, the start offset sits FALL_HEIGHT above the spot.
        yOffset = -FALL_HEIGHT;
        yOffset_target = 0;
        tickTemp = 0;
        totalTicks = 1;
        spawnFrequency = 1;
        canBeDeleted = false;
        spawnProjectileNow = false;

        this.type = type;

        // Comets release on every eighth step of the countdown and flames on every fourth; all
        // other types release on every step.
        if (type == zaInterface.ProjectileType.PROJECTILE_COMET) {
            spawnFrequency = 8;
        }

        if (type == zaInterface.ProjectileType.PROJECTILE_FLAME) {
            spawnFrequency = 4;
        }

        this.pos = pos;
        this.targetPos = targetPos;
        this.amount = amount;
        fallHeight = FALL_HEIGHT;

        switch (fastRand.nextIntInRange(0, 5)) {
            case 0:
                pattern = "spiral";
                break;
            case 1:
                pattern = "diagonal";
                break;
            case 2:
                pattern = "random";
                break;
            case 3:
                pattern = "triangle";
                break;
            case 4:
                pattern = "sinewave";
                break;
            case 5:
                pattern = "sprinkler";
                // Only the sprinkler sets customInstructionCode; every other pattern leaves the
                // int default of 0.
                customInstructionCode = -102;
                break;

        }
    }

    /**
     * The pattern math uses totalTicks, which starts at 1, so the first step computes with 2.
     */
    public final void tick() {
        tickTemp++;
        if (tickTemp == TICK_SPEED) {
            totalTicks++;
            tickTemp = 0;
            // The count goes down before the spawn test below, so a spot made with amount 1
            // reaches 0 on its first step. That step spawns and marks the spot deletable.
            amount--;

            //x
            switch (pattern) {
                case "spiral":
                    xOffset = (int) (Math.sin(totalTicks / 10.0) * SPIRAL_RANGE);
                    break;
                case "random":
                    // Uses Math.random instead of this spot's FastRand, giving an offset in
                    // roughly minus to plus half of RANDOM_RANGE.
                    xOffset = (int) (Math.random() * RANDOM_RANGE - RANDOM_RANGE / 2);
                    break;
                case "diagonal":
                    // The offsets zig-zag around a line that drifts with time. At step 4, x is 16
                    // - 64 = -48 and y is 8 + 32 = 40. At step 6, x is 24 + 64 = 88 and y is 12 -
                    // 32 = -20. At step 5, x is 20 and y is 10.
                    xOffset = totalTicks * 4;
                    if (totalTicks % 4 == 0) xOffset = xOffset - 64;
                    else if (totalTicks % 2 == 0) xOffset = xOffset + 64;
                    break;
                case "triangle":
                    xOffset = (int) (Math.cos(totalTicks / 10.0) * (Math.sin(totalTicks / 10.0) * TRIANGLE_RANGE));
                    break;
                case "sinewave":
                    xOffset = (int) (Math.sin(totalTicks / 10.0) * SINEWAVE_RANGE);
                    break;
                case "sprinkler":
                    // The radius grows with time: the multiplier is 2 at step 0 and 3 at step 20.
                    // Every even step flips the sign, so projectiles alternate between opposite
                    // sides.
                    xOffset = (int) (Math.sin(totalTicks / (double) SPRINKLER_SPINSPEED) * ((totalTicks / 20f + 2f) * SPRINKLER_RANGE));
                    if (totalTicks % 2 == 0) xOffset = -xOffset;
                    break;
                case "straightdown":
                    xOffset = 59;
                    break;
                default:
                    break;
            }

            // Both branches copy the offset into the target; the sprinkler then moves the start
            // back to the spot's centre, so projectiles fly outward from it.
            if (!pattern.equals("sprinkler")) {
                xOffset_target = xOffset;
            } else {
                xOffset_target = xOffset;
                xOffset = 0;
            }

            //y
            switch (pattern) {
                case "spiral":
                    yOffset = (int) (Math.cos(totalTicks / 10.0) * SPIRAL_RANGE) / 2;
                    break;
                case "random":
                    yOffset = (int) (Math.random() * RANDOM_RANGE - RANDOM_RANGE / 2) / 2;
                    break;
                case "diagonal":
                    yOffset = totalTicks * 2;
                    if (totalTicks % 4 == 0) yOffset = yOffset + 32;
                    else if (totalTicks % 2 == 0) yOffset = yOffset - 32;
                    break;
                case "triangle":
                    yOffset = (int) (Math.sin(totalTicks / 10.0) * (TRIANGLE_RANGE / 2));
                    break;
                case "sinewave":
                    yOffset = (int) (Math.cos(totalTicks / 10.0) * (SINEWAVE_RANGE / 2));
                    break;
                case "sprinkler":
                    yOffset = (int) (Math.cos(totalTicks / (double) SPRINKLER_SPINSPEED) * ((totalTicks / 20f + 2f) * (float) (SPRINKLER_RANGE / 2)));
                    if (totalTicks % 2 == 0) yOffset = -yOffset;
                    break;
                case "straightdown":
                    yOffset = 22;
                    break;
                default:
                    break;
            }

            if (!pattern.equals("sprinkler")) {
                yOffset_target = yOffset;
            } else {
                yOffset_target = yOffset;
                // Zeroing fallHeight makes a sprinkler spot launch from its own height on this and
                // every later step; other patterns start FALL_HEIGHT above their target.
                fallHeight = 0;
                yOffset = 0;
            }

            // For the non-sprinkler patterns this lifts the start above the target; for the
            // sprinkler it subtracts zero.
            yOffset -= fallHeight;

            // With spawnFrequency 8 and amount 16, the remaining counts after each step run 15
            // down to 0. Spawns happen only when 8 and 0 remain; with frequency 1, every step
            // spawns.
            if (amount % spawnFrequency == 0) {
                spawnProjectileNow = true;
            }
            if (amount <= 0) {
                canBeDeleted = true;
            }
        }
    }

}
