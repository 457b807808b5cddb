/*
 * Holds the settings for one flame sprite. The constructor reads a size keyword to choose damage,
 * spreading, light and loop settings, and turns the given anchor point into a draw position on the
 * shared bitmap array. getAlpha turns the current frame progress into an opacity. Random values
 * come only from the given FastRand, so the same generator state yields the same flame.
 * Unrecognised size strings keep the field defaults: repeat count 0, both loop frames at 1, and
 * smoke and spreading on.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

public class FlameColumn extends zaSuperClass {

    LightSourceState savedLightSourceState;

    int x;
    int y;
    int timePerFrame;
    public final int placeInArray;

    int FrameAtWhichToRestartLoop = 1;    //this is the position in the frames at which the loop should restart
    /**
     * getAlpha starts the die fade after this frame, and its distance to the last bitmap sets the
     * fade length.
     */
    int FrameAtWhichToDoANewLoop = 1;


    boolean canBeDeleted;
    /**
     * getAlpha applies the die fade only when this is at most 0 and willSoonDie is set.
     */
    int repeatLoopPartThisOften;
    boolean isLightSource;
    int correspondingLightSource;
    boolean doesDealDamage;
    boolean willKillBuildings;
    int sourceTeamInt;
    int smokeoffsetx;
    int smokeoffsety;
    boolean onlyIgnitesTar;

    boolean doesSmoke;
    int temp;
    /**
     * getAlpha reads currentFrame plus temp / timePerFrame as fractional frame progress.
     */
    int currentFrame;
    int dealDamageTemp;
    boolean dealDamageNow;
    final int dealDamageSpeed = 30;
    final int smokeTickSpeed = 4;
    final int smokeTempMax = 6;
    int smokeTemp2;
    boolean willSoonDie;

    final int z;

    final Bitmap[] FlameBitmaps;

    public int smokeFrame;
    boolean doesTryToSpread = true;
    boolean tryToSpreadNow = false;
    final int tryToSpreadSpeed_base = 6;
    int tryToSpreadSpeed = tryToSpreadSpeed_base;
    int tryToSpreadTemp = 0;

    public float lightSourceSize = 0;
    public float lightSourceScaleMultiplier = 1f;
    public boolean lightHasFireParticles = false;
    public int lightParticleSpawnChance = -1;
    public int lightParticleRandOffsetX = 0;
    public int lightParticleRandOffsetY = 0;
    public int lightParticleYOffset = 0;
    public float lightAlphaMultiplier = 0.65f;
    public float lightSourceStrength = 1f;

    final String size;
    final int pos;
    /**
     * globalArray must be non-empty, because its first bitmap sets the draw offset, and
     * sizeOfFlame must be non-null.
     */
    public FlameColumn(FastRand rnd, int arrayPos, int x, int y, int z, Bitmap[] globalArray, String sizeOfFlame, int pos) {
        super(x, y);
        this.placeInArray = arrayPos;
        this.z = z;

        // Gives 4 or 5 ticks per frame, since both ends of the range are inclusive; dealDamageTemp
        // gets a value from 15 to 25.
        timePerFrame = 4 + rnd.nextIntInRange(0,1);
        dealDamageTemp = rnd.nextIntInRange(15, 25);

        canBeDeleted = false;
        isLightSource = false;
        correspondingLightSource = -1;
        doesDealDamage = false;
        willKillBuildings = false;
        sourceTeamInt = 22334455;
        smokeoffsetx = 0;
        smokeoffsety = 0;
        onlyIgnitesTar = false;
        doesSmoke = true;
        temp = 0;
        currentFrame = 0;

        smokeTemp2 = 0;
        willSoonDie = false;

        //assign random frame
        smokeFrame = rnd.nextIntInRange(0, 5);

        // Converts the anchor to a top-left corner: the bitmap is centred horizontally with 85% of
        // its height above y. Example: a 40x60 bitmap anchored at (100, 200) draws at (80, 149).
        this.x = x - (globalArray[0].getWidth() / 2);
        this.y = y - (int) (globalArray[0].getHeight() * 0.85);
        FlameBitmaps = globalArray;
        size = sizeOfFlame;
        this.pos = pos;
        // The three large kinds share loop frames 3 and 8; buildingflame alone gets a fixed repeat
        // count and a spreading speed of 7.
        if (sizeOfFlame.equals("big") || sizeOfFlame.equals("medium") || sizeOfFlame.equals("buildingflame")) {

            if (sizeOfFlame.equals("buildingflame")) {
                repeatLoopPartThisOften = 9999999;
                willKillBuildings = true;
                tryToSpreadSpeed = 7;
            } else {
                repeatLoopPartThisOften = 30 + rnd.nextIntInRange(0, 15);
            }

            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 8;
        } else if (sizeOfFlame.equals("tar")) {
            willKillBuildings = true;
            doesDealDamage = true;

            // Tar kinds centre slightly differently, using width / 1.98 and 77% of the height, so
            // the same 40x60 bitmap at (100, 200) draws at (80, 154).
            this.x = x - (int) (globalArray[0].getWidth() / 1.98);
            this.y = y - (int) (globalArray[0].getHeight() * 0.77);

            // Gives 21 to 27 repeats.
            repeatLoopPartThisOften = 17 + rnd.nextIntInRange(4,10);
            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 8;
        } else if (sizeOfFlame.equals("tar_aestheticonly")) {
            this.x = x - (int) (globalArray[0].getWidth() / 1.98);
            this.y = y - (int) (globalArray[0].getHeight() * 0.77);

            // Gives 5 or 6 repeats; this variant deals no damage, kills no buildings and does not
            // spread.
            repeatLoopPartThisOften = 4 + rnd.nextIntInRange(1,2);
            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 8;
            doesTryToSpread = false;

        } else if (sizeOfFlame.equals("firebombfire")) {
            isLightSource = true;
            willKillBuildings = false;
            doesTryToSpread = false;
            doesDealDamage = true;

            lightSourceSize = 2f;
            lightHasFireParticles = true;
            lightParticleSpawnChance = 20;
            lightParticleRandOffsetX = 8;
            lightParticleRandOffsetY = 8;

            this.x = x - (int) (globalArray[0].getWidth() / 1.98);
            this.y = y - (int) (globalArray[0].getHeight() * 0.77);

            // Gives 2 or 3 repeats.
            repeatLoopPartThisOften = 1 + rnd.nextIntInRange(1, 2);
            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 8;
        } else if (sizeOfFlame.equals("firebombfire_short")) {
            isLightSource = true;
            willKillBuildings = false;
            doesTryToSpread = false;
            doesDealDamage = true;

            lightSourceSize = 2f;
            lightHasFireParticles = true;
            lightParticleSpawnChance = 24;
            lightParticleRandOffsetX = 7;
            lightParticleRandOffsetY = 7;

            this.x = x - (int) (globalArray[0].getWidth() / 1.98);
            this.y = y - (int) (globalArray[0].getHeight() * 0.77);

            // Starts with no repeats, and its die segment begins at frame 4, so its fade spans
            // more bitmaps than the fade for the other kinds.
            repeatLoopPartThisOften = 0;
            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 4;
        } else if (sizeOfFlame.equals("landmine_starter")) {
            willKillBuildings = true;

            // Gives 4 or 5 repeats and 3 to 6 ticks per frame, replacing the earlier roll.
            repeatLoopPartThisOften = 3 + rnd.nextIntInRange(1,2);
            FrameAtWhichToRestartLoop = 1;
            FrameAtWhichToDoANewLoop = 4;
            timePerFrame = 3 + rnd.nextIntInRange(0,3);
            tryToSpreadSpeed = 60;

        } else if (sizeOfFlame.equals("forever")) {
            lightSourceSize = 2f;

            // lightSourceSize is set here, but isLightSource stays false.
            repeatLoopPartThisOften = Integer.MAX_VALUE;
            FrameAtWhichToRestartLoop = 3;
            FrameAtWhichToDoANewLoop = 8;
        } else if (sizeOfFlame.equals("rollinglogflame")) {
            // Half of rolling-log flames skip smoke; the +10, +16 shift is added after centring.
            if (rnd.nextBoolean()) {
                doesSmoke = false;
            }
            this.x += 10;
            this.y += 16;

            onlyIgnitesTar = true;
            isLightSource = true;
            smokeoffsetx = -28;
            smokeoffsety = -6;
            lightSourceStrength = 0.5f;
            lightAlphaMultiplier = 0.33f;
            lightSourceSize = 1f;

            repeatLoopPartThisOften = rnd.nextIntInRange(3, 4);
            FrameAtWhichToRestartLoop = 2;
            FrameAtWhichToDoANewLoop = globalArray.length - 5; //--> WARNING!! WILL NOT FUNCTION WITHOUT TWEAKS IF FLAME SPRITE CHANGES
        }
    }

    /**
     * Multiplies a fade-in by an optional die fade. The fade-in is 1 - (1 - a)^2, where a is
     * progress / 2.2 clamped to [0, 1], so it is full from a progress of 2.2 on. Example: frame 1,
     * temp 2 and timePerFrame 4 give progress 1.5, a ≈ 0.682 and a fade-in ≈ 0.899.
     */
    public final float getAlpha() {
        float alpha = 1f;
        // Math.max keeps a zero timePerFrame from dividing by zero.
        float ease = currentFrame + (float) temp / Math.max(1, timePerFrame);
        float linearIntensity = ease / 2.2f;
        float a = linearIntensity;
        if (a <= 0f) {
            a = 0f;
        } else if (a >= 1f) {
            a = 1f;
        }
        float inverse = 1f - a;
        float easeInOutSine = 1f - inverse * inverse;

        // The die fade subtracts the smoothstep 3t^2 - 2t^3 from 1, where t is the progress past
        // FrameAtWhichToDoANewLoop over the frames left. Example: 12 bitmaps with a new-loop frame
        // of 8 give a length of 3, and progress 9.5 gives t = 0.5 and alpha 0.5.
        if (willSoonDie && repeatLoopPartThisOften <= 0) {
            final float dieAnimationRealLength = Math.max(1, FlameBitmaps.length - 1 - FrameAtWhichToDoANewLoop);
            final float d = ease - FrameAtWhichToDoANewLoop;
            float linearDie = d / dieAnimationRealLength;
            float aa = 0f;
            if (!(linearDie <= 0f)) {
                aa = linearDie >= 1f ? 1f : linearDie;
            }
            float easeInOutQuad = aa * aa;
            float easeInOutQuad2 = 3 - 2 * aa;

            alpha = 1f - easeInOutQuad2 * easeInOutQuad;
        }

        return easeInOutSine * alpha;
    }
}
