package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Random;

/**
 * A log that waits, drops onto its tile, then rolls in one of eight directions, slowing by
 * friction until it stops and flags itself for deletion. The float x, y hold the world position;
 * the superclass x, y hold the integer draw and sort position.
 */
public class RollingLog extends zaSuperClass {

    /**
     * Seeded from System.nanoTime() so that logs spawned together still get different flame timing
     * and ground flame delays.
     */
    FastRand fastRand = new FastRand((int) System.nanoTime());

    /** Delayed tick until the **first** ground-level flame spawns. */
    private final int guaranteedFirstGroundFlameDelayTicks;
    /** True after the **first** ground-level flame has been created. */
    private boolean createdFirstGroundFlame;

    /**
     * Creates a new rolling log with the given parameters.
     *
     * @param heightLevel Height level (0 = ground).
     * @param waitUntilStartRollingTime Tick delay before the log starts rolling.
     * @param bitmaps Animation frames for the rolling log.
     * @param pos Tile index the log starts at.
     * @param heightAboveTile Initial fall height above the tile.
     * @param startX Initial X draw position.
     * @param startY Initial Y draw position.
     * @param startZ Initial z-value.
     * @param speed Base rolling speed.
     * @param direction Base rolling direction.
     * @param onfire True if the log is on fire.
     * @param initialCameraX Camera X offset at spawn-time.
     * @param initialCameraY Camera Y offset at spawn-time.
     */
    public RollingLog(final int heightLevel,
                      final int waitUntilStartRollingTime,
                      final Bitmap[] bitmaps,
                      final int pos,
                      final float heightAboveTile,
                      final int startX, final int startY,
                      final int startZ,
                      final float speed, final zaInterface.Direction direction,
                      final boolean onfire,
                      final int initialCameraX, final int initialCameraY) {

        // bitmaps must hold at least one frame, because frame 0 sizes the hitbox. The hitbox spans
        // the full width but only the middle 70% of the height; a 40 px tall frame gives startY+6
        // to startY+34.
        super(startX, startY);

        //Random flame timing value
        this.randFlameTicks = fastRand.nextIntInRange(0, 100);
        //Randomized delay before the first ground flame
        this.guaranteedFirstGroundFlameDelayTicks = fastRand.nextIntInRange(2, 18);

        //Create collision rectangle
        logRect = new Rect(startX, (int) (startY + 0.15f * bitmaps[0].getHeight()), startX + bitmaps[0].getWidth(), (int) (startY + (0.85f * bitmaps[0].getHeight())));

        this.bitmaps = bitmaps;
        this.pos = pos;
        this.startPos = pos;

        this.heightAboveTile = heightAboveTile;
        this.heightLevel = heightLevel;
        this.x = startX;
        this.y = startY;
        this.z = startZ;
        // zTarget starts equal to z, so no terrain fall happens until setTerrainTarget lowers the
        // target.
        this.zTarget = z;

        this.waitUntilStartRollingTime = waitUntilStartRollingTime;
        // Adds a random extra speed in [0, 0.04). spawnSpeed keeps the base value, which update()
        // uses for the drop-energy cap.
        this.speed = new Random().nextFloat() * 0.040f + speed;
        this.spawnSpeed = speed;

        this.direction = direction;

        this.onfire = onfire;

        // cameraX and cameraY are static, so each new log overwrites the values seen by every log.
        this.cameraX = initialCameraX;
        this.cameraY = initialCameraY;

        animateReverse = direction == zaInterface.Direction.Left || direction == zaInterface.Direction.Up;

        // Must run last, because it reads heightAboveTile, direction, heightLevel and z.
        updateDrawPosition();

    }

    /**
     * Adds drop-energy to the log. Positive values increase later acceleration when applied.
     *
     * @param multiplier Amount added to the accumulated drop-energy.
     */
    public final void addDropEnergy(final float multiplier){
        // Zero and negative amounts are ignored, so this method never lowers the stored energy.
        if(multiplier <= 0){
            return;
        }
        // A multiplier of 100 adds 0.6. The 3.0 cap is reached after a total multiplier of 500.
        dropEnergy += multiplier * 0.006f;
        if(dropEnergy > 3.0f){
            dropEnergy = 3.0f;
        }
    }

    /** X coordinate of the center of the bitmap. */
    public final int getCenterX(){
        // The width is halved with integer division, so odd widths round down.
        return (int) (x + bitmaps[0].getWidth()/2);
    }

    /** Y coordinate of the bottom of the bitmap. */
    public final int getBottomY(){
        return (int) (y + bitmaps[0].getHeight());
    }

    /** Returns the effective speed after speed modifiers are applied. */
    public final float getEffectiveSpeed(){
        return speed * currentSpeedModifier;
    }

    /** Returns true if the log is at least 8 units above its tile target. */
    public final boolean isFarAboveTarget(){
        return z - zTarget >= 8.0f;
    }

    /** Returns true if the log is within 2.0 units of its tile target. */
    public final boolean isNearTarget(){
        return Math.abs(z - zTarget) <= 2.0f;
    }

    /** Mark that the very first ground-level flame has been emitted. */
    public final void markGroundFlameCreated(){
        createdFirstGroundFlame = true;
    }

    /**
     * Returns true if a ground-level flame should be spawned this frame.
     *
     * <p>True for a burning, landed log once the delay has passed,
     * until {@link #markGroundFlameCreated()} is called.
     */
    public final boolean needsGroundFlame(){
        // This stays true every frame until markGroundFlameCreated() is called, so the caller must
        // call it after spawning the flame.
        return onfire
                && !createdFirstGroundFlame
                && landed
                && heightAboveTile < 1.0f
                && framesSinceLanded >= guaranteedFirstGroundFlameDelayTicks;
    }


    /**
     * Updates log state for the current game frame.
     *
     * <p>Once the start delay has passed, moves the log in its direction, applies friction
     * and drop-energy, lets it fall onto its tile and toward its terrain height,
     * advances the animation and updates the hitbox rectangle.
     */
    public void update() {
        //Preserve previous frame values
        prevX = x;
        prevY = y;
        prevHeightAboveTile = heightAboveTile;

        framesAlive++;
        if(landed){
            framesSinceLanded++;
        }

        // During the start delay nothing moves, falls or animates, but framesAlive keeps counting.
        if(framesAlive > waitUntilStartRollingTime){

            //Ramp up the speed modifier
            if(currentSpeedModifier < 1.0f){
                // Starts at 0.01 and rises in 0.02 steps, so it ends at about 1.01 after 50 moving
                // ticks.
                currentSpeedModifier += 0.02f;
            }

            total_move_distance += (getEffectiveSpeed());

            total_move_distance_temp += (getEffectiveSpeed());
            // Because the counter starts at -71, the first crossing comes after 135 units of
            // travel and later ones every 64. hasJustEnteredNextTile is never cleared here.
            if(total_move_distance_temp >= 64f) {
                total_move_distance_temp -= 64f;
                hasJustEnteredNextTile = true;
                tilesRolled++;
            }

            // Cardinal directions move diagonally on screen, x by the speed and y by half of it.
            // Diagonal directions move along one axis only, so UpLeft and DownRight travel at half
            // the screen speed.
            switch(direction){
                case Up:
                    x += (getEffectiveSpeed());
                    y -= (getEffectiveSpeed()/2f);
                    break;
                case Down:
                    x -= (getEffectiveSpeed());
                    y += (getEffectiveSpeed()/2f);
                    break;
                case Left:
                    x -= (getEffectiveSpeed());
                    y -= (getEffectiveSpeed()/2f);
                    break;
                case Right:
                    x += (getEffectiveSpeed());
                    y += (getEffectiveSpeed()/2f);
                    break;
                case UpLeft:
                    y -= (getEffectiveSpeed()/2f);
                    break;
                case UpRight:
                    x += (getEffectiveSpeed());
                    break;
                case DownLeft:
                    x -= (getEffectiveSpeed());
                    break;
                case DownRight:
                    y += (getEffectiveSpeed()/2f);
                    break;
                default:
                    // An unknown direction is reported and the rest of this tick is skipped.
                    UnexpectedValueLog.report(direction, "Invalid direction ");
                    return;
            }

            //Friction modifier
            speed -= (0.016f * frictionMultiplier);
            // With a multiplier of 1, a speed of 1.0 reaches zero after about 63 ticks. The
            // 60-tick removal countdown starts only once and is not cancelled if drop energy later
            // adds speed.
            if(speed < 0){
                speed = 0;
                if(!willDieSoon) {
                    willDieSoon = true;
                    willDieSoon_ticks = 60;
                }
            }else{
                //Request a launch check for beings
                if(heightAboveTile < 10) {
                    //At the correct interval
                    if (framesAlive % launchCheckSpeed == 0) {
                        // The flag is set only while the log moves below height 10, on every
                        // launchCheckSpeed-th frame, and is not cleared here.
                        tryToLaunchBeingsNow = true;
                    }
                }
            }

            //Consume pending drop-energy -> Extra speed
            if(dropEnergy > 0.0f) {
                // Energy at 3.0 adds 0.0036 per tick and decays 1.5% per tick. The cap of
                // spawnSpeed+0.35 applies only while energy remains.
                speed += dropEnergy * 0.0012f;
                dropEnergy *= 0.985f;
                //And hard-cap it
                if (speed > (spawnSpeed + 0.35f)) {
                    speed = (spawnSpeed + 0.35f);
                }
            }

            //Remove log once it has finished rolling
            if(willDieSoon){
                if(--willDieSoon_ticks < 0){
                    deleteNow = true;
                }
            }

            //Fall with velocity
            if(heightAboveTile > 0){
                 // The fall speed grows 0.04, 0.16, 0.28 and so on, each scaled by the still-small
                 // speed modifier. The height may go below zero and is not clamped.
                 heightAboveTile -= (currentFallSpeed * currentSpeedModifier);
                currentFallSpeed += fallSpeedRiseTemp;
            }else{
                 //Trigger an impact
                 if(!landed){
                     // Landing happens once. It also counts as entering a tile.
                     playLandSound = true;
                     landed = true;
                     hasJustEnteredNextTile = true;
                 }
             }

            //Terrain-level (z) smoothing toward zTarget.
            //Rises are handled by setting z directly.
            final float dz = z - zTarget;
            final float DZ_EPS = 1.0e-4f;

            // Only a target below z is animated. Rises are snapped in the else branch.
            if (dz > DZ_EPS) {
                terrainFalling = true;

                //Accelerate with currentSpeedModifier instead of fixed gravity.
                zVelTerrain += 0.160f * currentSpeedModifier;
                // Terminal velocity of the terrain drop.
                if (zVelTerrain > 5.2f) zVelTerrain = 5.2f;

                // Taking the minimum keeps the last step from overshooting the target.
                float step = Math.min(zVelTerrain, dz);
                z -= step;
                if (z <= zTarget + DZ_EPS) {
                    z = zTarget;

                    //Impact only when the fall was big enough
                    if (terrainFalling && (terrainFallStartZ - zTarget) > 6.0f) {
                        playLandSound = true;
                        framesSinceLanded = 0;
                    }

                    terrainFalling = false;
                    zVelTerrain = 0f;
                }
            } else {
                //Not falling to a lower level: snap instantly
                z = zTarget;

                terrainFalling = false;
                zVelTerrain = 0f;
            }



            //Advance rolling animation
            final float v = getEffectiveSpeed();
            // The frame advances once per 5.6 units of travel. The loop lets a fast log skip
            // several frames in one tick, and adding bitmaps.length keeps the reverse index
            // non-negative.
            if (v > 0f) {
                animAccum += v;
                while (animAccum >= 5.6f) {
                    if (animateReverse) {
                        currentFrame = (currentFrame - 1 + bitmaps.length) % bitmaps.length;
                    } else {
                        currentFrame = (currentFrame + 1) % bitmaps.length;
                    }
                    animAccum -= 5.6f;
                }
            }

            // Matches exactly 2, so it fires after the first landing and again after each loud
            // terrain impact.
            if(framesSinceLanded == 2) {
                playRollSound = true;
            }

            //Update hitbox rectangle
            logRect.offsetTo((int) x, (int) (y - z));

        }

    }

    /**
     * Clamp and apply an external friction multiplier used to slow the log.
     *
     * @param frictionMultiplier [0.1, 3.0] where >1 increases friction.
     */
    public final void setFrictionMultiplier(float frictionMultiplier) {
        // Clamps to [0.1, 3.0], so friction can never be switched off or made negative.
        if (frictionMultiplier < 0.1f) frictionMultiplier = 0.1f;
        if (frictionMultiplier > 3.0f) frictionMultiplier = 3.0f;
        this.frictionMultiplier = frictionMultiplier;
    }

    /** Recompute draw position and depth sorting. */
    public final void updateDrawPosition(){
        // While more than 2 units above the tile, sorting is pushed down by sortOffset+30 for Up
        // and Left, or sortOffset+100 otherwise.
        int additional = 0;
        if(heightAboveTile > 2){
            if(direction == zaInterface.Direction.Up || direction == zaInterface.Direction.Left){
                additional += sortOffset + 30;
            }else{
                additional += sortOffset + 100;
            }
        }

        //No height level -> Fixed bottom Y coord
        if(heightLevel == 0){
            // On level 0 the sort key is the bitmap bottom. Higher levels add 33 plus z.
            super.y = (int) (y + additional + bitmaps[0].getHeight());
        }else{
            //With a height level, also add the z height.
            super.y = (int) (y + additional + bitmaps[0].getHeight() + 33 + this.z);
        }

        //Keep integer draw x as well
        super.x = (int) x;
    }

    /**
     * Sets the terrain height z moves toward. With snap, z jumps at once. Otherwise a lower target
     * starts an animated fall, and a higher one is snapped by update().
     */
    public final void setTerrainTarget(final float newTarget, final boolean snap) {
        if (snap) {
            //Jump immediately
            zTarget = newTarget;
            z = newTarget;
            zVelTerrain = 0f;
            terrainFalling = false;
            return;
        }

        //If we just learned we must fall (new target is lower), start fall accumulation
        final float previousTarget = zTarget;
        // A drop is recorded only when not already falling, so chained drops measure their height
        // from the first start. The 0.01 tolerance ignores tiny changes.
        if (newTarget < previousTarget - 0.01f && !terrainFalling) {
            terrainFalling = true;
            zVelTerrain = 0f;
            terrainFallStartZ = z; //Start of this fall from our current terrain-z position
        }

        zTarget = newTarget;
    }


    /** Tile index of the log. */
    int pos;
    /** The tile the log started from, and how many tile boundaries it has rolled over since. */
    final int startPos;
    int tilesRolled;
    /** Height level (0 = ground). */
    int heightLevel;
    /** Hitbox used for collision checks. */
    final Rect logRect;
    /** Vertical offset while falling from height. */
    float heightAboveTile;
    /** Animation frames for the rolling log. */
    final Bitmap[] bitmaps;

    // Previous-frame values
    float prevX;
    float prevY;
    float prevHeightAboveTile;

    /** World x, then y coordinates */
    float x, y;

    /**
     * Terrain z-level.
     */
    public float z;

    /** Integer sort offset for render ordering. */
    int sortOffset;

    /** Base speed used to spawn/drive the log. */
    final float spawnSpeed;

    /** In-motion speed (pixels/frame). */
    float speed;

    /** Tick delay before movement starts. */
    final int waitUntilStartRollingTime;

    /** Rolling direction */
    zaInterface.Direction direction;

    /** Frames since the log landed. */
    int framesSinceLanded;

    /** Random flame timing value. */
    int randFlameTicks;

    /** True if the log is on fire. */
    final boolean onfire;

    /** Countdown ticks (to remove). */
    int willDieSoon_ticks;
    /** True once the log has stopped and is about to be removed. */
    boolean willDieSoon;

    /** Camera X captured at creation. */
    static int cameraX;
    /** Camera Y captured at creation. */
    static int cameraY;

    /** True once the log has landed at least once. */
    boolean landed;

    /** Request to trigger a launch opportunity this tick. */
    public boolean tryToLaunchBeingsNow;
    /** Accumulated modifier applied to speed (ramps up). */
    float currentSpeedModifier = 0.01f;

    /** Vertical velocity while dropping to a lower terrain level. */
    private float zVelTerrain;        // px/frame
    /**
     * terrainFalling is true while z descends; terrainFallStartZ is the z where that descent
     * began.
     */
    private boolean terrainFalling;
    private float terrainFallStartZ;
    /** Requested instant-delete. */
    public boolean deleteNow;

    /** Play animation frames in reverse. */
    boolean animateReverse;


    /**
     * Terrain height that z moves toward.
     */
    private float zTarget;

    /** Friction multiplier, clamped to [0.1, 3.0]. */
    private float frictionMultiplier = 1.0f;

    //Animation

    /** Index of the current bitmap frame in {@link #bitmaps}. */
    int currentFrame;

    private float animAccum;              // Travel accumulated toward the next animation frame

    /** Extra energy added to the log’s speed when applied. */
    private float dropEnergy;

    /**
     * Launch checks run every 15th frame of framesAlive.
     */
    final int launchCheckSpeed = 15;
    /** Total distance travelled while rolling. */
    float total_move_distance;

    /** Distance accumulated within current tile before crossing tile boundary. */
    float total_move_distance_temp = -71.0f;
    /**
     * Set to true by {@link RollingLog#update()} whenever the log has
     * accumulated enough travel to notionally enter the next tile, or has landed;
     * true from the start as well, the log being new on its first tile.
     */
    public boolean hasJustEnteredNextTile = true;

    /** Whether the log has changed direction within the current tile. */
    boolean hasChangedDirectionsThisTile = false;

    /** Frames since creation. */
    public int framesAlive;

    /** Current fall speed; grows each tick while falling. */
    float currentFallSpeed = 0.04f;
    /** Per-tick increase of currentFallSpeed. */
    float fallSpeedRiseTemp = 0.12f;

    /** Request to play the landing sound. */
    boolean playLandSound;
    /** Request to play the rolling sound two frames after landing. */
    boolean playRollSound;

    /** Base friction per tick. */
    final float slow_down_factor = 0.016f;
}
