/*
 * Holds the whole state of one reusable particle and advances it one tick at a time. initialize
 * calls reset first. It then fills the fields from a per-type branch and sets position, life time
 * and velocity. Last, it derives the render state that other code reads straight from the public
 * fields: alphaFloat, finalAlpha, draw scales, renderMode and simpleFlag. update is then called
 * once per tick to move the particle, run its fade-in, post-life fade-out and shrink, pulse its
 * scale and spin it. For the portal, border and purple-circle types it instead drives position and
 * alpha purely from life progress. Static lookup tables for alpha steps, small rotation steps and
 * a 2048-step circle are built once and shared by all instances.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

import easing.Easing;

public final class MapParticle {

    // ================= Tabellen =================
    public static final int[] alphaTable = new int[256];
    /**
     * Entry i holds cos and sin of i/1000 radians, so the 501 entries cover 0 to 0.5 rad;
     * setRotation indexes these two tables.
     */
    public static final float[] cosTable;
    public static final float[] sinTable;
    /**
     * Indexed first by a count from 1 to 12 and then by position within that row; row 0 is never
     * filled and stays null.
     */
    public static final float[][] fadeWeights;
    public static final int[][] fadeColors;
    /**
     * A full turn split into 2048 steps; update indexes these by spinAngle times 2048/360, masked
     * with 0x7ff so 360 degrees wraps to 0.
     */
    public static final float[] circleCos;
    public static final float[] circleSin;

    // ================= Related to Renderer =================
    static final int FLAG_PORTAL = 0x01;
    /**
     * initialize gives each particle at most one of these bits. update can therefore test the
     * portal, border, purple-circle, pollen and leaf paths with == and the brick, blood and
     * boat-sink ones with &.
     */
    static final int FLAG_PORTAL_BORDER = 0x02;
    static final int FLAG_PURPLE_CIRCLE = 0x04;
    static final int FLAG_BRICK = 0x08;
    static final int FLAG_BLOOD = 0x10;
    static final int FLAG_BOATSINK = 0x20;
    static final int FLAG_POLLEN = 0x40;
    static final int FLAG_LEAF = 0x80;

    // ================= Core =================
    public Bitmap[] frames;
    /**
     * Current image. setSize or setFrame pick it from frames, and bricks take frames[0]. Blood,
     * boat-sink and shatter types set it to null and never replace it.
     */
    public Bitmap bitmap;
    public zaInterface.ParticleType particleType;
    /**
     * Supplied by initialize; reset clears it, so nothing that draws from it may run before
     * initialize has assigned it again.
     */
    public FastRand random;
    /**
     * Caller-given index; within this class it only feeds the hashRange mix.
     */
    public int typeIndex;
    public boolean spike;

    // ================= Metrics =================
    public int bitmapWidth = 0;
    /**
     * Filled from the bitmap by updateBitmapSize and 0 without one, which makes updateSize fall
     * back to sizeValue.
     */
    public int bitmapHeight = 0;
    public int bitmapHalf = 0;
    /**
     * Horizontal offset subtracted from posX when prevX is stored: half the bitmap width, or
     * halfSize when there is no bitmap.
     */
    public float pivot = 0.0F;
    public float halfSize;
    /**
     * Current size. For sprite types it is also the frame index, for the purple circle the segment
     * total and for portal types the radius source; it shrinks during fade-out.
     */
    public int sizeValue;
    /**
     * Size last applied by setSize; Integer.MIN_VALUE after reset so the first real size always
     * counts as a change.
     */
    public int lastSize = Integer.MIN_VALUE;
    /**
     * Tick count after which update starts the fade-out; the portal-like paths instead end the
     * particle one tick past it.
     */
    public int lifeTime = 0;
    public int age = 0;
    /**
     * Set to 1/(lifeTime - 1) at the end of initialize so getLifeProgress runs from 0 at age 1 to
     * 1 at age lifeTime.
     */
    public float lifeStep = 1.0F;

    // ================= Position / Bewegung =================
    public float posX;
    public float posY;
    /**
     * prevX/prevY hold the position from before the latest update; prevX is posX minus pivot,
     * truncated to a whole number.
     */
    public float prevX;
    public float prevY;
    public float vX;
    public float vY;
    /**
     * Added to posY every tick on top of vY; hasDrift types raise it by driftStep each tick, so
     * their vertical speed keeps growing.
     */
    public float gravity;
    public boolean hasDrift = false;
    public float driftStep = 0.03F;
    /**
     * Added to every result of nextVelocityX; flying particles get a negative value scaled by
     * brightness.
     */
    public float initialOffset = 0.0F;
    public float baseVelScale = 0.0F;
    /**
     * When set, nextVelocityX returns the constant baseVelScale plus initialOffset, and
     * randomizeVelocity always makes the speed negative.
     */
    public boolean hasFixedRotation = false;
    public boolean mirrored = false;
    public boolean reversedSpin = false;
    /**
     * While set, update leaves posX and posY unchanged; velocity and heading may still change.
     */
    public boolean stopped = false;
    public boolean flying = false;
    public boolean orbiting = false;
    /**
     * Only read by updateRenderMode, which picks mode 5 for it when fading is disabled.
     */
    public boolean wind = false;
    public boolean exploded = false;
    /**
     * randomizeVelocity draws a horizontal speed from minSpeed..maxSpeed, and initialize draws a
     * negative vY from minAngleRange..maxAngleRange, both in hundredths per tick.
     */
    public int minSpeed = 1;
    public int maxSpeed = 45;
    public int minAngleRange = 120;
    public int maxAngleRange = 155;

    // Landung (Ziegel)
    public boolean hasTrail = false;
    /**
     * hasTrail marks a brick that has landed. With hasGlow also set, the resting angle comes from
     * startAngleY, which is drawn only while it is still NaN.
     */
    public boolean hasGlow = false;
    public float startAngleY = Float.NaN;
    /**
     * Ground line for bricks: the brick stops once the bottom of its rotated outline reaches this
     * y.
     */
    public float bounceY = Float.NaN;
    public float bounceAngle = Float.NaN;
    /**
     * Half width and half height of a brick, from the bitmap or from sizeValue, times the
     * magnitude of scale; the landing test in update uses them.
     */
    public float fallScaleX = 1.0F;
    public float fallScaleY = 1.0F;

    // ================= Farben =================
    public int br_colorDark = -3158065;
    public int br_colorLight = -6549223;
    /**
     * colorIndex, br_sizeMult and colorSub are drawn per particle in the blood and boat-sink
     * branches and returned to these defaults by reset.
     */
    public int colorIndex = 0;
    public float br_sizeMult = 1.0F;
    public int br_colorMain = -1377281;
    public int colorSub = 0;
    public int colorRGB = -1;
    /**
     * Built by setSize from alphaBase, and only for pollen.
     */
    public int pollenColor = -1;
    public boolean sparkle = false;

    // ================= Alpha =================
    public int alpha = 255;
    /**
     * alpha is the 0..255 level the fades change. alphaFloat is that level weighted by baseAlpha
     * and mapped to 0..1 by updateAlpha. finalAlpha is alphaFloat times alphaScale.
     */
    public float alphaFloat = 1.0F;
    /**
     * Per-particle ceiling taken from the fadeInAlphaIn argument and clamped to 0..255; it is 0
     * while the type branches run, so alphaFloat is 0 until initialize sets it.
     */
    public int baseAlpha;
    /**
     * Derived from the size by updateTintAlpha; it also feeds hashRange and the pollen grey.
     */
    public int alphaBase;
    public float finalAlpha = 1.0F;
    /**
     * Level at which the fade-in driven by fadingOut stops.
     */
    public int maxAlpha2 = 255;
    /**
     * While true, update raises alpha by fadeInRate each tick. It is cleared when maxAlpha2 is
     * reached or once age passes lifeTime.
     */
    public boolean fadingOut = false;
    public int fadeInRate = 2;
    /**
     * Alpha removed per tick once age passes lifeTime.
     */
    public int fadeOutRate;
    /**
     * Ticks between shrink steps during the fade-out; fadeStepSize is the size removed per step,
     * and 0 disables shrinking.
     */
    public int fadeInterval;
    public int fadeStepSize = 1;
    public int fadeCounter = 1;
    /**
     * Set by update when the particle has faded or shrunk away, or has passed its life on the
     * portal-like paths; reset clears it.
     */
    public boolean dead = false;

    // ================= Skalierung =================
    public boolean isTar = false;
    /**
     * isTar switches on the scale pulse in update, which swings between baseScale and maxScale
     * over scaleSteps ticks each way.
     */
    public float scale = 1.0F;
    public float baseScale = 1.0F;
    public float maxScale = 1.1F;
    /**
     * Per-axis stretch. drawScale is this times scale and absScale its magnitude; updateScaleAbs
     * refreshes both.
     */
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float alphaScale = 1.0F;
    public float drawScaleX = 1.0F;
    public float drawScaleY = 1.0F;
    public float absScaleX = 1.0F;
    public float absScaleY = 1.0F;
    public float colorScale = 1.0F;
    public float redScale = 1.0F;
    public float blueScale = 1.0F;
    /**
     * Only used to derive scaleSteps as half of it.
     */
    public int circleSegments = 90;
    /**
     * Tick within the current half of the scale pulse; growing says which half is running.
     */
    public int fadeStep = 0;
    public boolean growing = true;
    public int scaleSteps = 45;

    // ================= Drehung =================
    public boolean spinning = false;
    /**
     * Degrees, kept within 0..360 by update while spinning; bricks also use it as their rotation
     * in the landing test.
     */
    public float spinAngle = 0.0F;
    public float spinRate;
    /**
     * Sets how often spinRate may be redrawn; see updateFlicker for the mapping.
     */
    public int spinCycle = 7;
    public boolean spinsBackward = false;
    /**
     * When set, update recomputes rotation from the velocity direction every tick.
     */
    public boolean rotates = false;
    public float rotation = 0.0F;
    public boolean rotationSet = false;
    /**
     * Velocity seen by the last updateRotation. NaN after reset, and NaN never compares equal, so
     * the first call always computes.
     */
    public float lastRotVx = Float.NaN;
    public float lastRotVy = Float.NaN;

    // Rotation
    public int startAngle;
    /**
     * Counts hundredths of a turn per drift step; times 0.06283186 (2π/100) it gives the radians
     * fed to setRotation.
     */
    public float angularVelocity;
    public int driftSign = 1;
    /**
     * cosTh/sinTh hold the current drift angle, and cosDA/sinDA the per-step rotation from
     * setRotation; nextVelocityX advances the first pair by the second.
     */
    public float cosTh = 1.0F;
    public float sinTh = 0.0F;
    public float cosDA = 1.0F;
    public float sinDA = 0.0F;
    public float driftAngle = 0.0F;
    /**
     * Amplitude of the drift that nextVelocityX produces.
     */
    public float dragFactor = 0.4F;
    /**
     * Ticks between nextVelocityX calls for flying particles.
     */
    public int rotateInterval = 2;
    public int rotateCounter = 1;

    // Anti-spam counters
    public int flickerCounter = 1;
    public int flickerInterval = 1;
    /**
     * Chance per million, checked every flickerInterval ticks, that update redraws spinRate;
     * updateFlicker sets it.
     */
    public int flickerChance = 1000000;
    public boolean flickerEnabled = false;
    /**
     * spinCycle value the flicker fields were built from; a mismatch makes update rebuild them.
     */
    public int lastFlickerRate = Integer.MIN_VALUE;
    public int sparkCounter = 1;
    /**
     * The same per-million scheme for the pollen and leaf velocity jolts, checked every 4 ticks.
     */
    public int sparkChance = 0;

    // ================= Frames (Soul Storm) =================
    public boolean hasSprites = false;
    /**
     * Animated types switch bitmap every frameDuration ticks through the first frameSetCount
     * frames; currentFrame is -1 until the first successful setFrame.
     */
    public boolean animated = false;
    public int frameSetCount = 0;
    public int frameDuration = 1;
    public int currentFrame = -1;

    // ================= Portal =================
    public float portalRadius = 0.0F;
    /**
     * Portal and border particles are placed relative to originX/originY every tick; the portal
     * rises up to orbitRadius above it.
     */
    public float originX = 0.0F;
    public float originY = 0.0F;
    public float orbitRadius = 0.0F;
    /**
     * sin² of π times life progress: 0 at both ends of life and 1 halfway.
     */
    public float pulseValue = 0.0F;
    public int maxAlpha = 220;
    /**
     * Life fractions where the portal fade-in ends and its fade-out begins.
     */
    public float fadeInEnd = 0.18F;
    public float fadeOutStart = 0.78F;

    // Portal-Rand
    public float circleRadius = 83.0F;
    /**
     * Set by setSize from the size for the border type.
     */
    public float circleHalfRadius = 41.5F;
    public float angle = 0.0F;
    /**
     * Degrees the border angle advances per tick.
     */
    public float angleStep = 2.8F;
    public int orbitAlpha = 215;
    /**
     * Chosen in initialize and limited to 4..16.
     */
    public int segmentCount = 7;
    public int direction = 1;

    // Magic Circle
    public int segmentsTotal = 0;
    /**
     * Purple circle: segmentsTotal is the full, even segment count. update moves frameStep from
     * spriteCount toward it and sets frameCounter from frameStep through IntOps.scaledSize.
     */
    public int spriteCount = 0;
    public int frameStep = 0;
    public int frameCounter = 0;

    // ================= Render-Zustand =================
    public int renderFlags;
    /**
     * True only for a particle with no flag bit and none of the dynamic features. update then
     * skips everything except fades, shrinking and movement.
     */
    public boolean simpleFlag;
    public byte renderMode = 0;
    /**
     * Set for the two fire types; when such a particle has no usable bitmap, updateRenderMode
     * raises bitmapMissing.
     */
    public boolean usesBitmap = false;
    public boolean bitmapMissing = false;
    public boolean fadeEnabled = true;
    /**
     * Generation counter bumped by each reset. It starts at 0 and reset never stores 0, so 0 marks
     * an instance that was never reset.
     */
    public int reg = 0;

    public int anchorId = -1;
    public int groupId = -1;
    public float pendingAngle = Float.NaN;
    public float anchorX;
    public float anchorY;

    static {
        // Alpha-Werte in 3er-Stufen
        for (int level = 0; level < 256; level++) {
            // Rounds to the nearest multiple of 3: level 1 gives 0, 2 gives 3, 4 gives 3 and 255
            // gives 255.
            int quantized = (level + 1) / 3 * 3;
            alphaTable[level] = quantized <= 255 ? quantized : 255;
        }

        cosTable = new float[501];
        sinTable = new float[501];
        for (int step = 0; step < 501; step++) {
            double rad = step * 0.001F;
            cosTable[step] = (float) Math.cos(rad);
            sinTable[step] = (float) Math.sin(rad);
        }

        // Row count has count entries; t runs from 0 to 1 across them, and a one-entry row uses
        // last = 1, so its t is 0.
        fadeWeights = new float[13][];
        fadeColors = new int[13][];
        for (int count = 1; count <= 12; count++) {
            fadeWeights[count] = new float[count];
            fadeColors[count] = new int[count];
            int last = Math.max(1, count - 1);
            for (int index = 0; index < count; index++) {
                float t = (float) index / last;
                // The input (1 - t)^1.25 falls from 1 at the first entry to 0 at the last before
                // smoothStep shapes it.
                fadeWeights[count][index] = smoothStep(0.0F, 1.0F, (float) Math.pow(clamp01(1.0F - t), 1.25));
                // A one-entry row takes the end colour rather than the start colour.
                if (count <= 1) {
                    t = 1.0F;
                }
                float c = clamp01(t);
                // Each channel is linear in c. The low byte runs 253 to 255, bits 16-23 run 255 to
                // 194 and bits 8-15 run 197 to 0, with 0xff on top; c = 0.5 gives 254, 225 and 99.
                fadeColors[count][index] = (int) (2 * c + 253 + 0.5F)
                        | (0xff000000 | (int) (-61 * c + 255 + 0.5F) << 16 | (int) (-197 * c + 197 + 0.5F) << 8);
            }
        }

        // Step i is i/2048 of a full turn, so step 512 is 90 degrees.
        circleCos = new float[2048];
        circleSin = new float[2048];
        for (int step = 0; step < 2048; step++) {
            double rad = step / 2048.0F * 6.2831855F;
            circleCos[step] = (float) Math.cos(rad);
            circleSin[step] = (float) Math.sin(rad);
        }
        Math.toRadians(0.2F);
        Math.toRadians(6.0);
    }

    /**
     * Turns value/(count + 1) into a rate per million, rounded and capped at 1000000; a count of 0
     * or below gives the cap. E.g. (20, 4) gives 190476 and (7, 4) gives 500000.
     */
    public static int scaleFromCount(int count, int value) {
        if (count > 0) {
            int scale = (int) (value * 1E06 / (count + 1.0) + 0.5);
            if (scale < 0) return 0;
            if (scale <= 1000000) return scale;
        }
        return 1000000;
    }

    /**
     * NaN fails both tests and is returned unchanged.
     */
    public static float clamp01(float value) {
        return (value < 0f) ? 0f : (value > 1f ? 1f : value);
    }

    /**
     * Picks an even sprite count of about 5% of the even-rounded total, at least 4 but never above
     * that total. E.g. 83 becomes 84 and gives 4. 150 gives 7.5, rounded to 8. 130 gives 6.5,
     * rounded to 7 and made even as 8. 2 gives 2 because the total caps it.
     */
    public static int evenSegmentCount(int segmentsTotal) {
        int safeTotal = Math.max(2, segmentsTotal);

        // ungerade -> +1
        if ((safeTotal & 1) != 0) safeTotal++;

        int sprites = Math.round(safeTotal * 0.05F);

        if (sprites < 4) sprites = 4;
        if (sprites < 2) sprites = 2;

        // ungerade -> +1
        if ((sprites & 1) != 0) sprites++;

        return (sprites > safeTotal) ? safeTotal : sprites;
    }

    /**
     * Compares after mapping all three to 0..360, with both ends inclusive. When min exceeds max
     * the range wraps through 0: 350..10 accepts 5 and 355 but not 180.
     */
    public static boolean isAngleInRange(float angle, float minDeg, float maxDeg) {
        final float angleDeg = normalizeAngle(angle);
        final float minNormalized = normalizeAngle(minDeg);
        final float maxNormalized = normalizeAngle(maxDeg);

        if (minNormalized <= maxNormalized) {
            return angleDeg >= minNormalized && angleDeg <= maxNormalized;
        }
        return angleDeg >= minNormalized || angleDeg <= maxNormalized;
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results are shifted up by 360: -30
     * gives 330, and 725 gives 5.
     */
    public static float normalizeAngle(float angleDeg) {
        float normalized = angleDeg % 360f;
        return (normalized < 0f) ? normalized + 360f : normalized;
    }

    /**
     * With min equal to max this is a step at max. Otherwise value is mapped to a clamped 0..1
     * fraction, e.g. (0, 0.35, 0.07) gives 0.2. The result is Easing.hermite called with that
     * fraction, 2, 3 and the fraction's square.
     */
    public static float smoothStep(float min, float max, float value) {
        if (min == max) return (value >= max) ? 1f : 0f;

        float linear = clamp01((value - min) / (max - min));
        return Easing.hermite(linear, 2f, 3f, linear * linear);
    }

    /**
     * Sets rotation to the heading of (vX, vY) in degrees plus 90: (0, -1) gives 0, (1, 0) gives
     * 90 and (0, 1) gives 180. Flying, non-bitmap, non-arrow particles keep their last heading
     * when the squared speed is 0.0001 or less, and start at 0 if they have none yet. Work is
     * skipped while the velocity equals the cached one.
     */
    public final void updateRotation() {
        if (!rotates) return;

        // Nur neu rechnen, wenn sich die Geschwindigkeit geändert hat
        if (vX == lastRotVx && vY == lastRotVy) return;

        if (flying && !usesBitmap && particleType != zaInterface.ParticleType.ARROW_PARTICLE) {
            final float speed2 = vY * vY + vX * vX;
            if (speed2 > 0.0001F) {
                rotation = (float) Math.toDegrees(Math.atan2(vY, vX)) + 90.0F;
                rotationSet = true;
            } else if (!rotationSet) {
                rotation = 0.0F;
            }
        } else {
            rotation = (float) Math.toDegrees(Math.atan2(vY, vX)) + 90.0F;
            rotationSet = true;
        }
        lastRotVx = vX;
        lastRotVy = vY;
    }

    /**
     * E.g. a 40 by 20 bitmap at scale -1.5 gives 30 and 15. Without a bitmap, size 6 gives 3 times
     * the scale magnitude, and the size half is never taken below 1 before scaling.
     */
    public final void updateSize() {
        float s = scale;
        if (s < 0.0F) s = -s;
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            fallScaleX = bitmapWidth * 0.5F * s;
            fallScaleY = bitmapHeight * 0.5F * s;
            return;
        }
        fallScaleY = fallScaleX = Math.max(1.0F, sizeValue * 0.5F) * s;
    }

    /**
     * Only spinning particles get a check rate. spinCycle 1 or 2 gives an interval of spinCycle +
     * 1, above that 4, and 0 or below gives 1. The chance is interval/(spinCycle + 1) per million:
     * spinCycle 7 gives 500000 every 4 ticks, 99999 gives 40, and 1000000000 rounds to 0, so
     * spinRate is never redrawn. flickerCounter starts from hashRange, a value in 1..interval
     * derived from the particle's own fields.
     */
    public final void updateFlicker() {
        if (spinning) {
            int interval = 1;
            if (spinCycle > 0) {
                interval = spinCycle < 3 ? spinCycle + 1 : 4;
            }
            flickerInterval = interval;
            flickerChance = scaleFromCount(spinCycle, interval);
            flickerCounter = hashRange(flickerInterval);
        } else {
            flickerInterval = 1;
            flickerChance = 0;
            flickerCounter = 1;
        }
        flickerEnabled = spinning;
        lastFlickerRate = spinCycle;
    }

    /**
     * Each call turns (cosTh, sinTh) by the step in (cosDA, sinDA) with the angle-sum formulas.
     * The returned drift therefore swings between -dragFactor and +dragFactor like a cosine;
     * driftSign mirrors it and initialOffset shifts it. E.g. dragFactor 0.4 at cosTh 1 gives 0.4
     * before the offset. With hasFixedRotation the result is constant.
     */
    public final float nextVelocityX() {
        float velocity;
        if (hasFixedRotation) {
            velocity = baseVelScale;
        } else {
            // Drift-Rotation weiterdrehen
            final float cos = cosTh;
            final float sin = sinTh;
            cosTh = cos * cosDA - sin * sinDA;
            sinTh = cos * sinDA + sin * cosDA;
            velocity = driftSign * (cosTh * dragFactor);
        }
        return velocity + initialOffset;
    }

    /**
     * Maps age 1 to 0 and age lifeTime to 1 through lifeStep; lifeTime 54 gives (age - 1)/53.
     * Values above 1 appear once age passes lifeTime, and a lifeTime of 1 or less always gives 1.
     */
    public final float getLifeProgress() {
        final int T = lifeTime;
        return T <= 1 ? 1.0F : (age - 1) * lifeStep;
    }

    /**
     * Halves both pulse bounds and snaps scale to the new base: 1.0 and 1.1 become 0.5 and 0.55.
     */
    public final void byeScaleNow() {
        maxScale /= 2.0F;
        scale = baseScale /= 2.0F;
        updateScaleAbs();
    }

    /**
     * Deterministic mix of typeIndex, sizeValue, lifeTime, alphaBase and the raw float bits of
     * posX and posY. The sign bit is masked off before %, so the result lies in 1..max, and a max
     * of 1 or below gives 1. Call it only once those fields hold their final values.
     */
    public final int hashRange(int max) {
        if (max <= 1) return 1;

        int hash = typeIndex * 31;
        hash = sizeValue * 17 + hash;
        hash = (lifeTime * 13 + hash + alphaBase) ^ Float.floatToIntBits(posX) * 31;

        return ((Float.floatToIntBits(posY) ^ hash) & Integer.MAX_VALUE) % max + 1;
    }

    /**
     * Must follow any change to scale, scaleX or scaleY; e.g. scaleX -1 with scale 0.5 gives
     * drawScaleX -0.5 and absScaleX 0.5.
     */
    public final void updateScaleAbs() {
        drawScaleX = scaleX * scale;
        drawScaleY = scale * scaleY;
        absScaleX = !(drawScaleX >= 0f) ? -drawScaleX : drawScaleX;
        absScaleY = !(drawScaleY >= 0f) ? -drawScaleY : drawScaleY;
    }

    public final void updateAlpha() {
        int a = alpha;
        final int rf = renderFlags;

        // Alpha auf 3er-Stufen runden, außer beim Portal-Rand
        if ((rf & FLAG_PORTAL_BORDER) != 0) {
            // The border uses the exact clamped value.
            a = (a < 0) ? 0 : (a > 255 ? 255 : a);
        } else {
            final int[] table = alphaTable;
            if ((rf & FLAG_PORTAL) != 0) {
                a = (a < 0) ? 0 : (a > 255 ? 255 : a);
                // Portal alpha stays exact at 36 and below and is stepped to multiples of 3 above
                // that.
                if (a > 36) a = table[a];
            } else {
                // Other types index the table directly, so alpha must already lie in 0..255;
                // setAlpha and the fades in update keep it there.
                a = table[a];
            }
        }

        // Integer division first rounds baseAlpha × a / 255 to a whole level, which is then mapped
        // to 0..1. E.g. baseAlpha 255 and a 99 give 25372/255 = 99, so alphaFloat is 99/255 ≈
        // 0.388.
        alphaFloat = (baseAlpha * a + 127) / 255 * 0.003921569F;
        finalAlpha = alphaFloat * alphaScale;
    }

    /**
     * Chooses a mode number in priority order. Fading disabled gives 5 for wind types and 0
     * otherwise. A brick with both hasGlow and hasTrail gives 1, and flying gives 4. No bitmap on
     * a type that does not use one gives 3. Everything else gives 2, including a fire particle
     * whose bitmap is missing.
     */
    public final void updateRenderMode() {
        final boolean missing = usesBitmap && (bitmap == null || bitmap.isRecycled());
        bitmapMissing = missing;

        if (!fadeEnabled) {
            renderMode = wind ? (byte) 5 : (byte) 0;
            return;
        }
        if ((renderFlags & FLAG_BRICK) != 0 && hasGlow && hasTrail) {
            renderMode = 1;
            return;
        }
        if (flying) {
            renderMode = 4;
            return;
        }
        if (!missing && (bitmap == null || bitmap.isRecycled())) {
            renderMode = 3;
            return;
        }
        renderMode = 2;
    }

    /**
     * update reads this cached flag, so it must be recomputed after changing any of the fields it
     * combines.
     */
    public final void updateSimpleFlag() {
        simpleFlag = renderFlags == 0 && !hasDrift && !animated && !isTar && !spinning && !flying && !rotates;
    }

    /**
     * Reconfigures this instance for one particle type. sprite must be non-null and non-empty for
     * the collapse and chimney-smoke types, which read its length, and for every hasSprites type,
     * whose setSize indexes it. velY is read as a ground height for bricks rather than as a speed.
     * brightness is clamped to 0..1 and scales speed and alpha ranges.
     */
    public final void initialize(boolean spike,
                                 FastRand rnd,
                                 Bitmap[] sprite,
                                 int p_IndexIn,
                                 zaInterface.ParticleType particleTypeIn,
                                 int startX,
                                 int startY,
                                 int sizeIn,
                                 boolean flying,
                                 boolean mirrored,
                                 int lifeSpanIn,
                                 float velX,
                                 float velY,
                                 float brightness,
                                 int fadeInAlphaIn) {

        // reset comes first because it clears random, particleType and frames, which are assigned
        // right after.
        reset();

        frames = sprite;
        this.spike = spike;
        random = rnd;

        particleType = particleTypeIn;

        // Only eight types get a bit. All others get 0, which lets updateSimpleFlag mark them
        // simple when they use no other dynamic feature.
        renderFlags =
                particleTypeIn == zaInterface.ParticleType.PORTAL_PARTICLE ? FLAG_PORTAL :
                        particleTypeIn == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE ? FLAG_PORTAL_BORDER :
                                particleTypeIn == zaInterface.ParticleType.PARTICLE_PURPLECIRCLE ? FLAG_PURPLE_CIRCLE :
                                        particleTypeIn == zaInterface.ParticleType.WALL_BRICK_PARTICLE ? FLAG_BRICK :
                                                particleTypeIn == zaInterface.ParticleType.BLOOD_PARTICLE ? FLAG_BLOOD :
                                                        particleTypeIn == zaInterface.ParticleType.BOAT_SINK_PARTICLE ? FLAG_BOATSINK :
                                                                particleTypeIn == zaInterface.ParticleType.POLLEN_PARTICLE ? FLAG_POLLEN :
                                                                        particleTypeIn == zaInterface.ParticleType.LEAF_PARTICLE ? FLAG_LEAF : 0;
        usesBitmap =
                (particleTypeIn == zaInterface.ParticleType.FIRE_PARTICLE) ||
                        (particleTypeIn == zaInterface.ParticleType.FIRE_EMBER_PARTICLE);

        typeIndex = p_IndexIn;

        // Used as intensity below to widen speed, upward-rate and alpha ranges; e.g. tar at 0.5
        // adds 4 to both speed bounds.
        final float intensity = clamp01(brightness);

        // Defaults drawn for every type, in a fixed order, and possibly overwritten by that type's
        // branch.
        spinRate = random.nextInt(0, 800) / 100.0F;
        fadeInterval = random.nextInt(4, 6);
        fadeOutRate = random.nextInt(3, 4);
        startAngle = random.nextInt(0, 100);

        // angularVelocity of about 0.7..1.4 hundredths of a turn becomes about 0.044..0.088 rad
        // per step. The start drift angle is startAngle (0..99) such steps, so cosTh/sinTh begin
        // somewhere along the cycle.
        final float angleStepRad = (angularVelocity = random.nextInt(70, 140) / 100.0F) * 0.06283186F;
        driftAngle = startAngle * angleStepRad;
        setRotation(angleStepRad);
        cosTh = (float) Math.cos(driftAngle);
        sinTh = (float) Math.sin(driftAngle);

        // Provisional value; setSize recomputes alphaBase from the size through updateTintAlpha
        // before anything here reads it.
        alphaBase = random.nextInt(100, 255);

        // Arrows, fire types and flying particles get their heading from velocity.
        rotates =
                (particleTypeIn == zaInterface.ParticleType.ARROW_PARTICLE) ||
                        usesBitmap ||
                        flying;

        // Tar: speed and upward-rate ranges grow with intensity; intensity 0.5 gives minSpeed 13,
        // maxSpeed 14 and an angle range of 6..7.
        if (particleTypeIn == zaInterface.ParticleType.TAR_PARTICLE) {
            isTar = true;

            final float speedBoost = 8.0F * intensity;
            minSpeed = Math.round(speedBoost) + 9;
            maxSpeed = Math.round(speedBoost) + 10;

            hasFixedRotation = true;

            final float angleBoost = 4.0F * intensity;
            minAngleRange = Math.round(angleBoost) + 4;
            maxAngleRange = Math.round(angleBoost) + 5;

            // Starts at alpha 0 and fades in one step per tick up to maxAlpha2, set below to about
            // 11..15.
            fadingOut = true;
            fadeInRate = 1;

            hasSprites = true;
            // With hasSprites set, this size becomes the sprite index in setSize.
            sizeIn = 13 - random.nextInt(0, 2);

            setAlpha(0);
            // Ergebnis ungenutzt, rückt aber die Zufallsfolge weiter
            random.nextInt(3, 5);
            fadeOutRate = 1;

            // Replaces the caller's life span; the later step adds up to half of it again.
            lifeSpanIn = random.nextInt(255, 360);
            fadeInterval = random.nextInt(13, 17);
            fadeStepSize = 1;

            maxAlpha2 = random.nextInt(11, 16);

        } else if (particleTypeIn == zaInterface.ParticleType.WATERFALL_PARTICLE) {
            isTar = true;

            // Two halvings and then one random factor: base 1.0 and max 1.1 become 0.25 and 0.275,
            // and are then scaled by 0.8..1.2.
            byeScaleNow();
            byeScaleNow();
            scaleUp();

            minSpeed = 1;
            maxSpeed = 3;

            hasFixedRotation = true;

            minAngleRange = 60;
            maxAngleRange = 68;

            hasSprites = true;
            sizeIn = random.nextInt(0, 2) + 13;

            fadingOut = true;
            // Fades in 12 or more per tick toward a ceiling of about 200..234.
            fadeInRate = random.nextInt(0, 2) + 12;
            maxAlpha2 = random.nextInt(0, 35) + 200;

            setAlpha(0);
            fadeOutRate = random.nextInt(0, 1) + 2;
            fadeInterval = random.nextInt(0, 4) + 14;
            fadeStepSize = 1;

            // Such a long interval means a flying particle of this type practically never takes a
            // new drift velocity.
            rotateInterval = 99999;
            // Fixed span of 19, to which the later step adds up to 9.
            lifeSpanIn = 19;

        } else if (particleTypeIn == zaInterface.ParticleType.WATERSPROUT_PARTICLE) {
            isTar = true;
            byeScaleNow();
            scaleUp();

            // baseScale is about 0.62..0.73 and maxScale 0.1 above it plus up to 0.08. scaleSteps
            // is half of circleSegments, which is 220 or more, so each grow or shrink pass lasts
            // over a hundred ticks.
            final float b = (baseScale = random.nextInt(0, 12) / 100.0F + 0.62F) + 0.1F;
            maxScale = random.nextInt(0, 8) / 100.0F + b;

            scale = baseScale;

            scaleSteps = Math.max(1, (circleSegments = random.nextInt(0, 120) + 220) / 2);

            minSpeed = IntOps.addScaled(5, intensity, 6.0F);
            maxSpeed = IntOps.addScaled(7, intensity, 7.0F);

            hasFixedRotation = true;

            minAngleRange = IntOps.addScaled(1, intensity, 2.0F);
            maxAngleRange = IntOps.addScaled(3, intensity, 3.0F);

            fadingOut = true;
            fadeInRate = 1;

            hasSprites = true;
            sizeIn = 13 - random.nextInt(0, 3);

            setAlpha(0);
            // Ergebnis ungenutzt, rückt aber die Zufallsfolge weiter
            random.nextInt(0, 1);
            fadeOutRate = 1;

            lifeSpanIn = random.nextInt(285, 360);
            fadeInterval = random.nextInt(0, 5) + 19;
            fadeStepSize = 1;

            maxAlpha2 = random.nextInt(12, 21);
            sparkle = random.nextBoolean();

            // spinCycle 1000000000 makes updateFlicker's chance round to 0, so the small spinRate
            // drawn next stays fixed.
            spinning = true;
            spinAngle = (random.nextInt(0, 200) - 100) / 10.0F;
            spinRate = random.nextInt(1, 5) / 100.0F;
            spinCycle = 1000000000;

            spinsBackward = random.nextBoolean();

            // Random stretch per axis, applied through updateScaleAbs at the end of initialize.
            scaleX = random.nextInt(82, 116) / 100.0F;
            scaleY = random.nextInt(96, 154) / 100.0F;

            // alphaScale multiplies alphaFloat into finalAlpha; the three colour scales are only
            // stored here.
            alphaScale = random.nextInt(42, 76) / 100.0F;
            colorScale = random.nextInt(88, 98) / 100.0F;
            redScale = random.nextInt(95, 104) / 100.0F;
            blueScale = random.nextInt(102, 118) / 100.0F;

        } else if (particleTypeIn == zaInterface.ParticleType.WINDGUST_PARTICLE) {
            isTar = true;

            // s widens both scale bounds by the same amount and later lowers maxAlpha2 by up to 7.
            final float s = random.nextInt(0, 60) / 100.0F;
            baseScale = 0.6F + s;
            maxScale = 0.72F + s;

            maxSpeed = (minSpeed = IntOps.addScaled(random.nextInt(9, 11), intensity, 34.0F)) - random.nextInt(0, 6);

            hasFixedRotation = true;

            if (minSpeed != 0) {
                final int half = minSpeed / 2;
                minAngleRange = half;
                maxAngleRange = half;
                maxAngleRange = half - random.nextInt(0, 3);
            } else {
                minAngleRange = 0;
                maxAngleRange = 0;
            }

            fadingOut = true;
            fadeInRate = 1;

            hasSprites = true;

            sizeIn = 14 - random.nextInt(0, 5);

            setAlpha(0);

            fadeOutRate = 1;

            lifeSpanIn = random.nextInt(70, 105);
            fadeInterval = random.nextInt(0, 7) + 7;
            fadeStepSize = 1;

            maxAlpha2 = random.nextInt(IntOps.addScaled(16, intensity, 4.0F), Math.round(intensity * 6.0F) + 21)
                    - (int) (s * 12.0F);

        } else if (particleTypeIn == zaInterface.ParticleType.PORTAL_PARTICLE) {
            // Portal: no generic fades or movement. update's portal branch sets position and alpha
            // from life progress, and fadeEnabled false gives render mode 0.
            fadeEnabled = false;
            orbiting = true;
            hasSprites = false;
            stopped = true;

            vX = 0.0F;
            vY = 0.0F;
            gravity = 0.0F;

            minSpeed = 0;
            maxSpeed = 0;
            minAngleRange = 0;
            maxAngleRange = 0;

            rotateInterval = 99999;

            isTar = false;

            // Fade-Controller
            fadeOutRate = 0;
            fadeInterval = 99999;
            fadeStepSize = 0;
            fadingOut = false;

            // Starting alpha only; from the first tick the curve in update replaces it, peaking at
            // up to maxAlpha 255.
            setAlpha(5);
            maxAlpha = 255;

            // Fades in over the first 2% of life and out over the last 9%.
            fadeInEnd = 0.02F;
            fadeOutStart = 0.91F;
        } else if (particleTypeIn == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            fadeEnabled = false;
            orbiting = true;
            hasSprites = false;
            stopped = true;

            vX = 0f;
            vY = 0f;
            gravity = 0f;
            minSpeed = 0;
            maxSpeed = 0;
            minAngleRange = 0;
            maxAngleRange = 0;

            rotateInterval = 99999;

            isTar = false;

            // Fade-Controller
            fadeOutRate = 0;
            fadeInterval = 99999;
            fadeStepSize = 0;
            fadingOut = false;

            // startet unsichtbar
            setAlpha(0);

            // At least 90 ticks; lifeTime later takes this value exactly, without any added
            // spread.
            lifeSpanIn = Math.max(lifeSpanIn, 90);

            // Size 0 or below means the default 83, and anything else is raised to at least 12; 83
            // is also the reference for radiusFactor.
            if (sizeIn <= 0) sizeIn = 83;
            if (sizeIn < 12) sizeIn = 12;

            // Size relative to 83, kept at 0.1 or more.
            float radiusFactor = Math.max(0.1F, sizeIn / 83.0F);

            orbitAlpha = random.nextInt(0, 35) + 205;
            angle = random.nextInt(0, 359);

            // Degrees per tick fall as the circle grows and are then held within 0.1..6. Size 83
            // gives about 2.1..2.2 and size 166 about half that; size 12 (factor ≈ 0.145) gives
            // about 14.5, which is clamped to 6.
            float step = (random.nextInt(0, 10) / 100.0F + 2.1F) / radiusFactor;
            angleStep = step;

            if (step < 0.1F) step = 0.1F;
            else if (step > 6.0F) step = 6.0F;
            angleStep = step;

            direction = step >= 0f ? 1 : -1;

            // Segmentdichte nach Radius, begrenzt auf 4..16
            final float segBase = random.nextInt(0, 14) + 14;
            // For segments the factor is clamped to 0.6..1.6 before scaling segBase, which is 14
            // or more; e.g. size 83 with segBase 20 gives 20, limited to 16.
            if (radiusFactor < 0.6F) radiusFactor = 0.6F;
            else if (radiusFactor > 1.6F) radiusFactor = 1.6F;
            int segInt = Math.round(radiusFactor * segBase);
            segmentCount = segInt < 4 ? 4 : segInt > 16 ? 16 : segInt;
        } else if (particleTypeIn == zaInterface.ParticleType.PARTICLE_PURPLECIRCLE) {
            hasSprites = false;
            stopped = true;
            exploded = true;

            vX = 0f;
            vY = 0f;
            gravity = 0f;
            minSpeed = 0;
            maxSpeed = 0;
            minAngleRange = 0;
            maxAngleRange = 0;

            rotateInterval = 99999;

            isTar = false;

            // Fade-Controller
            fadeOutRate = 0;
            fadeInterval = 99999;
            fadeStepSize = 0;
            fadingOut = false;

            // Fixed life of 54 ticks, which the later life-span step leaves alone.
            lifeTime = 54;

            // At least 2 and always even; size 7 becomes 8.
            if (sizeIn < 2) sizeIn = 2;
            if ((sizeIn & 1) != 0) sizeIn++;   // Segmente immer gerade
            segmentsTotal = sizeIn;

            // spriteCount and frameStep start at the smallest even count, e.g. 4 for 84 segments.
            int segmentRatio2 = evenSegmentCount(sizeIn);
            spriteCount = segmentRatio2;
            frameStep = segmentRatio2;
            frameCounter = IntOps.scaledSize(1, segmentRatio2, 0.5F);

            setAlpha(255);
        } else if (particleTypeIn == zaInterface.ParticleType.PARTICLE_SOULSTORM) {
            hasSprites = false;
            stopped = true;
            vX = 0f;
            vY = 0f;
            gravity = 0f;

            minSpeed = 0;
            maxSpeed = 0;
            minAngleRange = 0;
            maxAngleRange = 0;

            rotateInterval = 999999;
            fadeInterval = 99999;
            fadeStepSize = 0;
            fadeOutRate = 64;
            fadingOut = false;

            setAlpha(255);

            // Frames change every 6 ticks over at most the first 8 frames, starting at frame 0
            // when any exist.
            frameDuration = Math.max(1, 6);
            Bitmap[] sprites = frames;
            if ((frameSetCount = Math.min(8, sprites == null ? 0 : sprites.length)) <= 0) {
                animated = false;
                currentFrame = -1;
            } else {
                animated = true;
                setFrame(0);
            }

            // The later step turns this into about 80..119 ticks.
            lifeSpanIn = 80;
        } else if (particleTypeIn == zaInterface.ParticleType.ARROW_PARTICLE) {
            minSpeed = 0;
            // The caller's velocity is kept for the heading, but stopped means update never moves
            // the arrow.
            wind = true;
            maxSpeed = 0;
            minAngleRange = 0;
            maxAngleRange = 0;
            baseVelScale = 0.0F;

            rotateInterval = 9999;

            fadeOutRate = 30;
            fadeInterval = 9999;
            fadeStepSize = 0;

            vX = velX;
            vY = velY;
            stopped = true;

            // startY is reduced by half the size before becoming posY.
            startY -= sizeIn / 2;
        } else if (particleTypeIn == zaInterface.ParticleType.COLLAPSE_PARTICLE) {
            hasSprites = true;
            // Starts a few frames below the last sprite index.
            sizeIn = sprite.length - random.nextInt(0, 5);

            spinning = true;
            spinAngle = random.nextInt(0, 359);
            spinRate = random.nextInt(2, 9) / 100.0F;
            spinCycle = 99999;
            spinsBackward = random.nextBoolean();
            scaleY = random.nextInt(70, 90) / 100.0F;

            minSpeed = 1;
            maxSpeed = 15;
            fadingOut = true;
            fadeInRate = 40;
            maxAlpha2 = 190;
            setAlpha(0);

            minAngleRange = 40;
            maxAngleRange = 60;

            fadeOutRate = 4;
            fadeInterval = 8;
            fadeStepSize = 1;
            rotateInterval = 99999;

            // Horizontal speed 0.4..0.6 to either side; because vX is now nonzero,
            // randomizeVelocity leaves it alone.
            baseVelScale = -random.nextInt(40, 60) / 100.0F;
            if (random.nextBoolean()) baseVelScale = -baseVelScale;

            vX = baseVelScale;
            // Very short life of 5 plus a tick or two before the fade-out starts.
            lifeSpanIn = 5;

        } else if (particleTypeIn == zaInterface.ParticleType.ROCKSMOKE_PARTICLE) {
            hasSprites = true;
            wind = true;

            minSpeed = 0;
            maxSpeed = 0;

            setAlpha(185);

            minAngleRange = 0;
            maxAngleRange = 0;

            // Fades at 7 alpha per tick after lifeTime; with fadeInterval 99999 it practically
            // never shrinks.
            fadeOutRate = 7;
            fadeInterval = 99999;
            fadeStepSize = 1;

            rotateInterval = 99999;

        } else if (particleTypeIn == zaInterface.ParticleType.BALLISTASMOKE_PARTICLE) {
            hasSprites = true;
            wind = true;

            minSpeed = 0;
            maxSpeed = 0;

            setAlpha(255);

            minAngleRange = 0;
            maxAngleRange = 0;

            fadeOutRate = 13;
            fadeInterval = 1;
            fadeStepSize = 1;

            // Starts at age 1, and initialize runs one extra update at the end, so this smoke
            // begins a step further along and shrinks every tick once past its life.
            age = 1;

            rotateInterval = 99999;

        } else if (particleTypeIn == zaInterface.ParticleType.BIGROCKSMOKE_PARTICLE) {
            hasSprites = true;
            wind = true;

            // Fading disabled together with wind gives render mode 5.
            fadeEnabled = false;

            minSpeed = 0;
            maxSpeed = 0;

            setAlpha(233);

            minAngleRange = 0;
            maxAngleRange = 0;

            fadeOutRate = 14;
            fadeInterval = 1;
            fadeStepSize = 1;
            age = 1;

            rotateInterval = 99999;

        } else if (particleTypeIn == zaInterface.ParticleType.SMOKE_PARTICLE) {
            hasSprites = true;

            minSpeed = 35;
            maxSpeed = 45;

            minAngleRange = 60;
            maxAngleRange = 70;

            fadeOutRate = random.nextInt(6, 8);
            fadeInterval = random.nextInt(2, 3);
            fadeStepSize = 1;

            // sizeValue is still 0 from reset here; setSize later repeats this with the real size.
            updateTintAlpha();

            rotateInterval = 99999;
            hasFixedRotation = true;

            // Constant negative x speed of 1.3..2.0; with hasFixedRotation, a flying particle
            // keeps it through nextVelocityX.
            vX = baseVelScale = -random.nextInt(130, 200) / 100.0F;

            fadingOut = true;
            fadeInRate = 5;
            setAlpha(200);

        } else if (particleTypeIn == zaInterface.ParticleType.CHIMNEYSMOKE_PARTICLE) {
            hasSprites = true;

            // Scale set directly to 0.5..0.6; updateScaleAbs at the end of initialize turns it
            // into draw scales.
            scale = random.nextInt(0, 10) / 100.0F + 0.5F;

            minSpeed = 0;
            maxSpeed = 0;

            minAngleRange = 0;
            maxAngleRange = 0;

            fadeOutRate = random.nextInt(5, 7);
            fadeInterval = random.nextInt(5, 6);
            fadeStepSize = 1;

            // Starts on the last sprite, so each shrink step of the fade-out moves back one frame.
            sizeIn = sprite.length - 1;

            updateTintAlpha();

            rotateInterval = 99999;

            fadingOut = true;
            fadeInRate = 10;
            setAlpha(220);

        } else if (particleTypeIn == zaInterface.ParticleType.BOATSMOKE_PARTICLE) {
            hasSprites = true;

            minSpeed = 70;
            maxSpeed = 80;

            minAngleRange = 70;
            maxAngleRange = 80;

            fadeOutRate = random.nextInt(6, 8);
            fadeInterval = random.nextInt(2, 3);
            fadeStepSize = 2;

            updateTintAlpha();

            rotateInterval = 99999;
            hasFixedRotation = true;

            // Speed drawn from the 70..80 range just set, giving vX of about -0.70..-0.80.
            vX = baseVelScale = -random.nextInt(minSpeed, maxSpeed) * 0.01F;

            // startY is increased by half the size before becoming posY.
            startY = sizeIn / 2 + startY;

            fadingOut = true;
            fadeInRate = 5;
            setAlpha(200);

        } else if (particleTypeIn == zaInterface.ParticleType.POLLEN_PARTICLE) {

            minSpeed = 70;
            maxSpeed = 140;

            minAngleRange = 25;
            maxAngleRange = 35;

            fadeOutRate = random.nextInt(6, 8);
            fadeInterval = 9999;
            fadeStepSize = 0;

            updateTintAlpha();

            rotateInterval = 99999;

            // Speed drawn from 70..140, giving vX of about -0.70..-1.40.
            vX = baseVelScale = -random.nextInt(minSpeed, maxSpeed) * 0.01F;

            startY = sizeIn / 2 + startY;

            setAlpha(255);

        } else if (particleTypeIn == zaInterface.ParticleType.LEAF_PARTICLE) {
            spinning = true;

            minSpeed = 35;
            maxSpeed = 70;

            minAngleRange = 15;
            maxAngleRange = 23;

            fadeOutRate = random.nextInt(7, 8);
            fadeInterval = 9999;
            fadeStepSize = 0;

            rotateInterval = 99999;

            // vX of about -0.35..-0.70.
            vX = baseVelScale = -random.nextInt(minSpeed, maxSpeed) * 0.01F;

            // Constant 0.1 added to the vertical motion each tick; leaves have no hasDrift, so it
            // does not grow.
            gravity = 0.1F;

            fadingOut = true;
            fadeInRate = 25;
            // Fades in from 30 by 25 per tick up to maxAlpha2, which is 255 after reset.
            setAlpha(30);

            if (random.nextBoolean()) spinsBackward = true;

        } else if (particleTypeIn == zaInterface.ParticleType.BLOOD_PARTICLE) {
            hasSprites = false;
            // Drawn without a bitmap; size is kept within 1..5, and 0 or below becomes 2.
            bitmap = null;

            if (sizeIn <= 0) sizeIn = 2;

            if (sizeIn < 1) sizeIn = 1;
            else if (sizeIn > 5) sizeIn = 5;

            // Color
            final int gT = random.nextInt(0, 11);
            if (gT <= 2) br_colorLight = -2545105;
            else if (gT <= 5) br_colorLight = -9828079;
            else br_colorLight = -6549223;

            // Shade index and size multiplier for this drop.
            colorIndex = random.nextInt(0, 3);

            br_sizeMult = random.nextInt(75, 135) / 100.0F;

            // A near-zero velocity gets a random direction; otherwise the velocity's unit
            // direction is turned by a random angle in -55..55 degrees with the 2D rotation
            // formulas.
            final float oL2 = velY * velY + velX * velX;
            float laX, laY;

            if (oL2 <= 0.001F) {
                final double ang = random.nextInt(0, 359) * 0.017453292F;
                laX = (float) Math.cos(ang);
                laY = (float) Math.sin(ang);
            } else {
                // Richtung der Geschwindigkeit um bis zu ±55° streuen
                float invLen = (float) (1.0 / Math.sqrt(oL2));
                float ux = velX * invLen;
                float uy = invLen * velY;

                final double a = random.nextInt(-55, 55) * 0.017453292F;
                final float c = (float) Math.cos(a);
                final float s = (float) Math.sin(a);

                // E.g. velocity (3, 0) turned by 30 degrees gives the direction (0.866, 0.5).
                laY = ux * s + uy * c;
                laX = ux * c - uy * s;
            }

            // Speed 0.9..3.4. The vertical part is squashed to 45% and reduced by 0.5..1.5, so
            // direction (0, 1) at speed 2 gives 0.9 minus that amount.
            final float speed = random.nextInt(9, 34) / 10.0F;
            vX = laX * speed;
            vY = laY * speed * 0.45F - random.nextInt(5, 15) / 10.0F;

            // gravity grows by 0.11..0.17 per tick, and update caps it at 2.6 for blood.
            hasDrift = true;
            gravity = 0.0F;
            driftStep = random.nextInt(0, 7) / 100.0F + 0.11F;

            // Blood sets its own lifeTime, which the later life-span step keeps.
            lifeTime = random.nextInt(0, 18) + 9;
            fadeOutRate = random.nextInt(0, 18) + 18;
            fadeInterval = random.nextInt(0, 5) + 5;
            fadeStepSize = 1;
            rotateInterval = 99999;

            setAlpha(random.nextInt(0, 30) + 225);
            baseVelScale = vX;
            // dragFactor 0 and a zero step angle make nextVelocityX return only initialOffset if
            // the drop flies.
            dragFactor = 0.0F;
            setRotation(0f);

        } else if (particleTypeIn == zaInterface.ParticleType.BOAT_SINK_PARTICLE) {
            hasSprites = false;
            bitmap = null;

            if (sizeIn <= 0) sizeIn = 4;

            if (sizeIn < 2) sizeIn = 2;
            else if (sizeIn > 11) sizeIn = 11;

            // Color
            final int gT = random.nextInt(0, 99);
            // colorSub buckets split at the thresholds 24, 46, 60, 82 and 94.
            if (gT < 24) colorSub = 0;
            else if (gT < 46) colorSub = 1;
            else if (gT < 60) colorSub = 2;
            else if (gT < 82) colorSub = 3;
            else if (gT < 94) colorSub = 4;
            else colorSub = 5;

            final int gT2 = random.nextInt(0, 11);
            if (gT2 <= 4) br_colorMain = -1377281;
            else if (gT2 <= 7) br_colorMain = -3084041;
            else if (gT2 <= 9) br_colorMain = -6301720;
            else br_colorMain = -10575178;

            vX = velX;
            vY = velY;
            // A velocity within ±0.001 on both axes is replaced by a small random drift with a
            // negative vY.
            if (velX > -0.001F && velX < 0.001F && velY > -0.001F && velY < 0.001F) {
                vX = random.nextInt(-22, 22) / 100.0F;
                vY = -random.nextInt(3, 13) / 100.0F;
            }
            // Sub-colours 2 and 5 get an extra negative vY and a growing gravity, so they start
            // toward negative y and can turn back as gravity builds.
            if (colorSub == 2 || colorSub == 5) {
                vY -= random.nextInt(2, 8) / 100.0F;
                hasDrift = true;

                gravity = 0.0F;
                driftStep = random.nextInt(0, 10) / 1000.0F + 0.01F;
            }
            baseVelScale = vX;
            dragFactor = 0.0F;
            setRotation(0f);

            // Pulses between 0.82 × sc and sc plus 0.30..0.75; e.g. sc 1.0 gives a range from 0.82
            // to at least 1.30.
            this.isTar = true;
            final float sc = random.nextInt(65, 110) / 100.0F;
            scale = sc;
            baseScale = 0.82F * sc;
            maxScale = random.nextInt(30, 75) / 100.0F + sc;
            // Only 10..22 segments plus up to 29 more later, so this pulse is far quicker than the
            // sprout's.
            circleSegments = random.nextInt(0, 13) + 10;
            fadingOut = true;
            fadeInRate = random.nextInt(0, 24) + 44;

            maxAlpha2 = random.nextInt(0, 75) + 145;
            setAlpha(0);

            lifeTime = random.nextInt(0, 14) + 10;
            fadeOutRate = random.nextInt(0, 11) + 13;
            fadeInterval = random.nextInt(0, 5) + 4;
            fadeStepSize = 1;
            rotateInterval = 99999;
            // Alpha weight of about 0.86..1.09 applied through finalAlpha.
            this.alphaScale = random.nextInt(0, 24) / 100.0F + 0.86F;

        } else if (particleTypeIn == zaInterface.ParticleType.WALL_SHATTER_PARTICLE ||
                particleTypeIn == zaInterface.ParticleType.WOODENWALL_SHATTER_PARTICLE) {
            hasSprites = false;
            bitmap = null;

            // Size 2..4; plain walls pick one of two colours and wooden walls a single one.
            sizeIn = random.nextInt(0, 3) + 2;

            if (particleTypeIn == zaInterface.ParticleType.WALL_SHATTER_PARTICLE) {
                br_colorDark = random.nextBoolean() ? -3158065 : -6645094;
            } else {
                br_colorDark = -13228526;
            }

            // Random direction in whole degrees and speed 1.4..5.0, with 0.25 added to vY.
            final float ang = (float) (random.nextInt(0, 359) * 0.017453292519943295);
            final float speed = random.nextInt(14, 50) / 10.0F;
            vX = (float) Math.cos(ang) * speed;
            vY = (float) Math.sin(ang) * speed + 0.25F;

            // gravity then grows by 0.16 every tick.
            hasDrift = true;
            gravity = 0.0F;
            driftStep = 0.16F;

            lifeTime = random.nextInt(0, 10) + 8;
            fadeOutRate = random.nextInt(0, 16) + 20;
            fadeInterval = random.nextInt(0, 2) + 2;
            fadeStepSize = 1;
            rotateInterval = 99999;
            fadingOut = false;
            setAlpha(255);

            baseVelScale = vX;
            dragFactor = 0.0F;
            setRotation(0f);

        } else if (particleTypeIn == zaInterface.ParticleType.WALL_BRICK_PARTICLE) {
            hasSprites = false;

            // Bricks use frames[0] as their image even though hasSprites is off, so setSize never
            // swaps it.
            if (frames != null && frames.length > 0) bitmap = frames[0];

            // Clamped to 18..40 and doubled to 36..80; e.g. 10 gives 36 and 50 gives 80.
            sizeIn = Math.max(18, sizeIn);
            sizeIn = (sizeIn > 40 ? 40 : sizeIn) * 2;
            lifeSpanIn = lifeSpanIn * 2;

            // Horizontal direction follows the sign of velX, chosen at random when velX is exactly
            // 0; speed is 0.2..0.7 and vY is -0.6..-1.3.
            float dMul = velX < 0.0F ? -1.0F : 1.0F;
            if (velX == 0.0F) dMul = random.nextBoolean() ? 1.0F : -1.0F;
            vX = random.nextInt(2, 7) / 10.0F * dMul;
            vY = -(random.nextInt(6, 13) / 10.0F);

            hasDrift = true;
            gravity = 0.0F;
            driftStep = 0.18F;

            // Spins at 1.6..5.2 degrees per tick. spinCycle 99999 gives a redraw chance of 40 per
            // million every 4 ticks.
            spinning = true;
            spinAngle = random.nextInt(0, 359);
            spinCycle = 99999;
            spinRate = random.nextInt(160, 520) / 100.0F;
            spinsBackward = random.nextBoolean();
            bounceAngle = Float.NaN;

            final float s = random.nextInt(0, 35) / 100.0F + 0.85F;
            scale = s;
            baseScale = s;
            maxScale = s;

            // Bodenhöhe für den Aufprall
            final float groundY = startY;
            // A velY more than 6 beyond startY becomes the ground line, otherwise startY + 55
            // does; startY 100 with velY 0 gives 155, and with velY 200 gives 200.
            if (velY > groundY + 6.0F) bounceY = velY;
            else bounceY = groundY + 55.0F;

            // Long life of 300..399 ticks; landing later extends it to at least age + 300.
            lifeTime = random.nextInt(0, 100) + 300;
            fadeInterval = 99999;
            fadeStepSize = 0;
            fadeOutRate = 5;
            fadingOut = false;
            setAlpha(255);

            baseVelScale = vX;
            dragFactor = 0.0F;
            setRotation(0f);
            rotateInterval = 99999;
        } else if (particleTypeIn == zaInterface.ParticleType.FIRE_EMBER_PARTICLE) {
            isTar = true;

            // baseScale about 0.42..0.51 and maxScale 0.16..0.29 above it; scaleSteps is half of
            // 80..109.
            final float s = (baseScale = random.nextInt(0, 10) / 100.0F + 0.42F) + 0.16F;
            maxScale = random.nextInt(0, 14) / 100.0F + s;
            scale = baseScale;

            scaleSteps = Math.max(1, (circleSegments = random.nextInt(0, 30) + 80) / 2);

            minSpeed = 1;
            maxSpeed = 32;
            minAngleRange = 90;
            maxAngleRange = 130;

            fadeOutRate = random.nextInt(0, 1) + 1;
            fadeInterval = random.nextInt(0, 4) + 11;
            fadeStepSize = 1;

            // Drift amplitude 0.22..0.41 for nextVelocityX.
            dragFactor = random.nextInt(0, 20) / 100.0F + 0.22F;
            setAlpha(random.nextInt(0, 45) + 165);
        }

        // Flying particles get an offset of -1.8 × intensity on every nextVelocityX (intensity 1
        // gives -1.8) and start sizeIn further toward negative y. Except embers, they may have
        // their life span cut to a half or a third.
        if (flying) {
            initialOffset = -(intensity * 1.8F);
            startY -= sizeIn;
            if (particleTypeIn != zaInterface.ParticleType.FIRE_EMBER_PARTICLE && random.nextInt(0, 2) == 0) {
                lifeSpanIn /= random.nextInt(2, 4);
            }
        }

        this.mirrored = mirrored;
        // Runs after the branches set the speed ranges and before the flying code overwrites vX
        // and vY; it only acts when both are still 0, and it skips the types with their own
        // motion.
        randomizeVelocity();

        // Stored before setSize and hashRange, which both read it.
        sizeValue = sizeIn;

        posX = startX;
        final float spawnY = posY = startY;

        // Portal and border take lifeSpanIn exactly, and the listed types keep the lifeTime set by
        // their branch. All others get lifeSpanIn plus up to half again, e.g. 80 gives about
        // 80..119.
        if (particleTypeIn == zaInterface.ParticleType.PORTAL_PARTICLE ||
                particleTypeIn == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            lifeTime = lifeSpanIn;
        } else if (particleTypeIn != zaInterface.ParticleType.PARTICLE_PURPLECIRCLE &&
                particleTypeIn != zaInterface.ParticleType.WALL_SHATTER_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.WOODENWALL_SHATTER_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.WALL_BRICK_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.BOAT_SINK_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.BLOOD_PARTICLE) {
            // Lebensdauer mit Streuung
            lifeTime = random.nextInt(0, Math.max(1, lifeSpanIn / 2)) + lifeSpanIn;
        }

        // Flying particles replace vX with one drift step and vY with a negative rate from the
        // angle range, then take their heading from that.
        this.flying = flying;
        if (flying) {
            final float vx2 = nextVelocityX();
            final float ry2 = -random.nextInt(minAngleRange, maxAngleRange) * 0.01F;
            vX = vx2;
            vY = ry2;
            updateRotation();
        } else if (particleTypeIn != zaInterface.ParticleType.PORTAL_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.PARTICLE_PURPLECIRCLE &&
                particleTypeIn != zaInterface.ParticleType.WALL_SHATTER_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.WOODENWALL_SHATTER_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.WALL_BRICK_PARTICLE &&
                particleTypeIn != zaInterface.ParticleType.BLOOD_PARTICLE &&
                vY == 0.0F) {
            // Any other moving type left with vY exactly 0 gets a negative rate, e.g. smoke's
            // 60..70 gives -0.60..-0.70.
            vY = -random.nextInt(minAngleRange, maxAngleRange) * 0.01F;
        }

        // The portal rises up to 25 above its spawn point; the border only needs the origin as its
        // fixed centre.
        if (particleTypeIn == zaInterface.ParticleType.PORTAL_PARTICLE) {
            originX = posX;
            originY = posY;
            orbitRadius = 25.0F;
            pulseValue = 0.0F;
        } else if (particleTypeIn == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            originX = posX;
            originY = posY;
        }

        if (fadeInAlphaIn < 0) fadeInAlphaIn = 0;
        else if (fadeInAlphaIn > 255) fadeInAlphaIn = 255;

        baseAlpha = fadeInAlphaIn;

        // Must run here because the branches set alpha while baseAlpha was still 0.
        updateAlpha();

        // Picks the sprite, measures the bitmap, sets pivot, radii and alphaBase and refreshes the
        // render mode; it needs particleType, hasSprites and frames set first.
        setSize(sizeIn);

        // Ballista smoke takes one full update step right away.
        if (particleTypeIn == zaInterface.ParticleType.BALLISTASMOKE_PARTICLE) {
            update();
        }
        // Every pulsing type gets up to about 0.07 more on maxScale and up to 29 more segments, so
        // scaleSteps is recomputed from the new total.
        if (isTar) {
            maxScale = random.nextInt(0, 30) / 400.0F + maxScale;
            final int segments = circleSegments;
            scaleSteps = Math.max(1, (circleSegments = random.nextInt(0, 30) + segments) / 2);
        }
        // Placed after setSize and the position so that hashRange sees final values.
        updateFlicker();

        // Pollen gets 190476 per million and leaves 250000, each checked every 4 ticks from a
        // hashed start.
        if (particleType == zaInterface.ParticleType.POLLEN_PARTICLE) {
            sparkChance = scaleFromCount(20, 4);
            sparkCounter = hashRange(4);
        } else if (particleType == zaInterface.ParticleType.LEAF_PARTICLE) {
            sparkChance = scaleFromCount(15, 4);
            sparkCounter = hashRange(4);
        } else {
            sparkChance = 0;
            sparkCounter = 1;
        }
        // Counters never start below 1, so an interval of 0 still counts one tick.
        fadeCounter = Math.max(1, fadeInterval);
        rotateCounter = Math.max(1, rotateInterval);

        // E.g. lifeTime 54 gives 1/53; a lifeTime of 1 or less gives 1.
        lifeStep = lifeTime > 1 ? 1.0F / (lifeTime - 1) : 1.0F;

        // prevX/prevY start at the spawn point rather than at reset's zeros.
        prevX = (int) (posX - pivot);
        prevY = spawnY;

        // Recomputed because vX and vY may have changed after the flying branch set the heading.
        updateRotation();

        updateRenderMode();
        updateSimpleFlag();
        updateScaleAbs();
        // Covers types whose alpha never changed after updateAlpha ran, so finalAlpha still
        // reflects alphaScale.
        finalAlpha = alphaFloat * alphaScale;
    }

    /**
     * Returns the per-particle fields to their declared defaults, clears the bitmap, frames and
     * random references and bumps the generation counter.
     */
    public final void reset() {
        hasTrail = false;
        hasGlow = false;
        startAngleY = Float.NaN;
        bounceY = Float.NaN;

        br_colorDark = -3158065;
        br_colorLight = -6549223;
        colorIndex = 0;
        br_sizeMult = 1.0F;
        br_colorMain = -1377281;
        colorSub = 0;

        bounceAngle = Float.NaN;
        sparkle = false;
        maxAlpha2 = 255;
        bitmap = null;

        bitmapHalf = 0;
        bitmapHeight = 0;
        bitmapWidth = 0;
        pivot = 0.0F;

        // baseAlpha goes back to 0, so any updateAlpha before initialize sets it gives an
        // alphaFloat of 0.
        alpha = 255;
        alphaFloat = 1.0F;
        baseAlpha = 0;

        posY = 0.0F;
        posX = 0.0F;
        prevY = 0.0F;
        prevX = 0.0F;

        gravity = 0.0F;
        vY = 0.0F;
        vX = 0.0F;

        lifeTime = 0;
        age = 0;
        lifeStep = 1.0F;

        exploded = false;
        flying = false;
        sizeValue = 0;
        particleType = null;
        renderFlags = 0;
        simpleFlag = false;
        stopped = false;
        hasFixedRotation = false;
        orbiting = false;
        anchorId = -1;
        wind = false;
        groupId = -1;
        hasSprites = false;
        frames = null;
        initialOffset = 0.0F;
        isTar = false;

        scale = 1.0F;
        baseScale = 1.0F;
        maxScale = 1.1F;
        alphaScale = 1.0F;
        scaleY = 1.0F;
        scaleX = 1.0F;

        drawScaleY = 1.0F;
        drawScaleX = 1.0F;
        absScaleY = 1.0F;
        absScaleX = 1.0F;

        finalAlpha = 1.0F;
        blueScale = 1.0F;
        redScale = 1.0F;
        colorScale = 1.0F;

        circleSegments = 90;
        fadeStep = 0;
        growing = true;
        scaleSteps = 45;

        spike = false;
        usesBitmap = false;
        spinning = false;

        fadeEnabled = true;
        animated = false;
        frameSetCount = 0;
        frameDuration = 1;
        currentFrame = -1;
        rotates = false;
        rotation = 0.0F;
        rotationSet = false;
        lastRotVx = Float.NaN;
        lastRotVy = Float.NaN;
        halfSize = 0.0F;
        lastSize = Integer.MIN_VALUE;
        pollenColor = -1;

        portalRadius = 0.0F;
        originY = 0.0F;
        originX = 0.0F;
        orbitRadius = 0.0F;
        pulseValue = 0.0F;
        maxAlpha = 220;
        fadeInEnd = 0.18F;
        fadeOutStart = 0.78F;

        circleRadius = 83.0F;
        circleHalfRadius = 41.5F;
        angle = 0.0F;
        angleStep = 2.8F;
        orbitAlpha = 215;
        segmentCount = 7;
        direction = 1;
        frameCounter = 0;
        frameStep = 0;
        spriteCount = 0;
        segmentsTotal = 0;

        driftSign = 1;
        cosDA = 1.0F;
        cosTh = 1.0F;
        driftAngle = 0.0F;
        sinDA = 0.0F;
        sinTh = 0.0F;

        fadeCounter = 1;
        rotateCounter = 1;
        flickerCounter = 1;
        flickerInterval = 1;
        flickerChance = 1000000;
        flickerEnabled = false;
        lastFlickerRate = Integer.MIN_VALUE;
        sparkCounter = 1;
        sparkChance = 0;

        fallScaleY = 1.0F;
        fallScaleX = 1.0F;
        // Cleared here; initialize must assign random before anything draws from it.
        random = null;

        minSpeed = 1;
        maxSpeed = 45;
        minAngleRange = 120;
        maxAngleRange = 155;

        fadeStepSize = 1;
        dead = false;
        fadeOutRate = 0;
        fadeInterval = 0;
        fadingOut = false;
        spinsBackward = false;
        fadeInRate = 2;

        spinAngle = 0.0F;
        spinCycle = 7;
        spinRate = 0.0F;

        hasDrift = false;
        driftStep = 0.03F;

        rotateInterval = 2;
        mirrored = false;

        baseVelScale = 0.0F;
        reversedSpin = false;
        startAngle = 0;
        angularVelocity = 0.0F;

        dragFactor = 0.4F;

        alphaBase = 0;

        renderMode = 0;
        bitmapMissing = false;

        // Generationszähler, überspringt 0
        int registry = reg + 1;
        // After Integer.MAX_VALUE the counter wraps to Integer.MIN_VALUE and counts up through the
        // negatives; -1 + 1 = 0 is replaced by 1.
        reg = (registry != 0) ? registry : 1;
    }

    /**
     * Clamps to 0..255 and recomputes the derived alpha only when the level actually changes.
     */
    public final void setAlpha(int a) {
        if (a < 0) a = 0;
        else if (a > 255) a = 255;
        // Because of this early return, passing the current level does not refresh alphaFloat;
        // after changing baseAlpha or alphaScale, call updateAlpha directly, as initialize does.
        if (alpha == a) return;
        alpha = a;
        updateAlpha();
    }

    /**
     * Shows one entry of frames and refreshes the bitmap metrics, the brick extents and the render
     * mode. A null or empty array or a null entry leaves bitmap and currentFrame as they were, so
     * update tries again on later ticks.
     */
    public final void setFrame(int frame) {
        Bitmap[] f = frames;
        if (f == null || f.length == 0) return;

        int lastIdx = f.length - 1;

        // Out-of-range indices are clamped; e.g. frame 9 with 8 frames shows frame 7.
        if (frame < 0) frame = 0;
        else if (frame > lastIdx) frame = lastIdx;

        Bitmap nb = f[frame];
        if (nb == null) return;

        bitmap = nb;
        currentFrame = frame;

        updateBitmapSize();
        if ((renderFlags & FLAG_BRICK) != 0) updateSize();
        updateRenderMode();
    }

    /**
     * Applies a new size: type limits, sprite choice for sprite types, bitmap metrics, pivot,
     * portal radius, circle radii, alphaBase and pollen grey, then the render mode. initialize
     * calls it, and so does the shrink step of the fade-out in update.
     */
    public final void setSize(int size) {
        // Same limits as in initialize: 0 or below becomes 83, then at least 12.
        if (particleType == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            if (size <= 0) size = 83;
            if (size < 12) size = 12;
        }

        // Magic Circle: size = Gesamtzahl der Segmente (gerade)
        if (particleType == zaInterface.ParticleType.PARTICLE_PURPLECIRCLE) {
            // Odd sizes round up so the segment total stays even; spriteCount is only computed if
            // it is not already set.
            if ((size & 1) != 0) size++;
            segmentsTotal = size;

            if (spriteCount <= 0) {
                spriteCount = evenSegmentCount(size);
            }
        }

        sizeValue = size;

        // For sprite types the size is the frame index, clamped to the last frame and to 0; e.g.
        // size 13 with 10 frames shows frame 9. frames must be non-null and non-empty whenever
        // hasSprites is set.
        if (hasSprites) {
            Bitmap[] sprites = frames;
            int maxIdx = sprites.length - 1;
            if (size >= maxIdx) bitmap = sprites[maxIdx];
            else if (size < 0) bitmap = sprites[0];
            else bitmap = sprites[size];
        }

        updateBitmapSize();
        if ((renderFlags & FLAG_BRICK) != 0) updateSize();

        float sPix = size;
        halfSize = sPix / 2.0F;
        // Bitmap types pivot on half the bitmap width, the others on half the size.
        pivot = (bitmap != null) ? bitmapHalf : halfSize;

        if (particleType == zaInterface.ParticleType.PORTAL_PARTICLE) {
            // E.g. size 10 gives 0.33 × 10 + 1 = 4.3; sizes below 1 count as 1.
            portalRadius = Math.max(1.0F, sPix) * 0.33F + 1.0F;
        }
        if (particleType == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            // Size 83 gives radius 86.2 and half radius 43.5, and size 253 gives 252.4 and 129.0.
            // Other sizes use max(12, size) and half of that.
            if (size == 83) circleRadius = Math.max(12.0F, sPix) + 3.2F;
            else circleRadius = Math.max(12.0F, sPix);

            final float radius = circleRadius;
            final float half = 0.5F * radius;
            circleHalfRadius = half;
            if (size == 83) {
                circleHalfRadius = half + 0.4F;
            } else if (size == 253) {
                circleHalfRadius = half + 2.5F;
                circleRadius = radius - 0.6F;
            }
        }

        // alphaBase follows the new size.
        updateTintAlpha();

        if (particleType == zaInterface.ParticleType.POLLEN_PARTICLE) {
            // Grey with alphaBase in each of the three low bytes and 0xff on top; e.g. size 40
            // gives alphaBase 185, so 185 appears three times.
            int c = alphaBase & 0xff;
            pollenColor = c | (c << 16 | 0xff000000 | c << 8);
        }

        // Lets update skip setSize when a shrink step lands on the same size.
        lastSize = size;
        updateRenderMode();
    }

    /**
     * Gives a starting horizontal speed and drift to particles that have none yet. The portal,
     * border, soul-storm, purple-circle, shatter, brick and blood types return at once.
     */
    public final void randomizeVelocity() {
        if (particleType == zaInterface.ParticleType.PORTAL_PARTICLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.PORTAL_CIRCLE_BORDER_PARTICLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.PARTICLE_SOULSTORM) {
            return;
        }
        if (particleType == zaInterface.ParticleType.PARTICLE_PURPLECIRCLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.WALL_SHATTER_PARTICLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.WOODENWALL_SHATTER_PARTICLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.WALL_BRICK_PARTICLE) {
            return;
        }
        if (particleType == zaInterface.ParticleType.BLOOD_PARTICLE) {
            return;
        }

        // Acts only when both components are exactly 0, so velocities set by the type branches
        // survive.
        if (vX == 0f && vY == 0f) {
            // Speed in hundredths from minSpeed..maxSpeed; e.g. smoke's 35..45 gives 0.35..0.45.
            final float speed = random.nextInt(minSpeed, maxSpeed) * 0.01F;

            // Biegerate
            final float prevVelocity = angularVelocity;
            // angularVelocity grows by up to 3 and the drift step is rebuilt from it; e.g. 1.0 +
            // 2.0 = 3.0 gives 0.188 rad, table index 188.
            setRotation((angularVelocity = random.nextInt(0, 300) * 0.01F + prevVelocity) * 0.06283186F);

            // Drift; gelegentlich stärker bei halber Lebensdauer
            final int roll = random.nextInt(0, 5);
            // On one roll value the drift amplitude grows by up to 2 and lifeTime is halved, to at
            // least 1; otherwise the amplitude grows by up to 1.
            final float prevDrag = dragFactor;
            if (roll == 0) {
                dragFactor = random.nextInt(0, 200) * 0.01F + prevDrag;
                lifeTime = Math.max(1, lifeTime >> 1);
            } else {
                dragFactor = random.nextInt(0, 100) * 0.01F + prevDrag;
            }

            float velScalar = speed;
            // Fixed-rotation types always go negative, and others go negative on a coin flip
            // unless mirrored. reversedSpin then flips driftSign; nothing here clears it, only
            // reset does.
            if (hasFixedRotation || (!mirrored && random.nextBoolean())) {
                velScalar = -velScalar;
                reversedSpin = true;
            }
            driftSign = reversedSpin ? -1 : 1;

            baseVelScale = velScalar;
            vX = velScalar;
        }
    }

    /**
     * Multiplies both pulse bounds by one random factor of 0.8..1.2 and snaps scale to the new
     * base.
     */
    public final void scaleUp() {
        final float factor = random.nextInt(80, 120) / 100.0F;
        maxScale *= factor;
        scale = baseScale *= factor;
        updateScaleAbs();
    }

    /**
     * Advances one tick in this order. First it stores the previous position, grows drift gravity
     * and ages. Unless the particle is simple, it then runs frame animation, the portal, border
     * and purple-circle paths, which return early, brick landing and damping, the scale pulse and
     * spin. Then come the fade-in, the post-life fade-out and shrink, flying drift, pollen and
     * leaf jolts, movement and heading.
     */
    public final void update() {
        final boolean simple = simpleFlag;

        // Captured before anything moves, so prevX/prevY always describe the position before this
        // tick.
        prevX = (int) (posX - pivot);
        prevY = posY;

        // Drift types gain vertical speed every tick; shatter's 0.16 step reaches 1.6 after ten
        // ticks.
        if (!simple && hasDrift) gravity += driftStep;

        // curAge is the age before the increment, used for frame choice; the life checks below use
        // the new age.
        final int curAge = age++;

        int flags;
        if (!simple) {
            flags = renderFlags;
            final boolean animated = this.animated;
            if (animated && animated) {
                final int n = frameSetCount;
                if (n > 1) {
                    // E.g. frameDuration 6 with 8 frames: curAge 13 gives 13/6 = 2, frame 2, and
                    // curAge 48 wraps back to frame 0.
                    final int f = curAge / frameDuration % n;
                    if (f != currentFrame) setFrame(f);
                }
            }

            // Portal path: it owns position and alpha and returns, so the generic fades and
            // movement never apply to it.
            if (flags == FLAG_PORTAL) {
                final int T = Math.max(1, lifeTime);

                // One tick past lifeTime the particle is hidden and marked dead.
                if (age > T) {
                    setAlpha(0);
                    dead = true;
                    return;
                }
                final float p01 = getLifeProgress();

                final float sPhase = (float) Math.sin(p01 * Math.PI);
                pulseValue = sPhase * sPhase;

                // Aufstieg mit easeInOutCubic
                final float t = clamp01(p01);
                // Ease-in-out cubic over life: p 0.25 gives 0.0625, a rise of 1.56 with
                // orbitRadius 25, and p 0.75 gives 0.9375, a rise of 23.4.
                final float easeY;
                if (t < 0.5f) {
                    easeY = 4f * t * t * t;
                } else {
                    final float inv = t * -2.0F + 2.0F;
                    easeY = 1f - inv * inv * inv * 0.5F;
                }
                final float offY = orbitRadius * easeY;

                posX = originX + 0.0F;
                posY = originY - offY + 0.0F;

                // Alpha envelope: a smooth fade-in up to fadeInEnd times a smooth fade-out from
                // fadeOutStart to the end.
                final float fIn = smoothStep(0f, fadeInEnd, p01);
                final float a01 = (1f - smoothStep(fadeOutStart, 1f, p01)) * fIn;

                final int a = (int) (maxAlpha * a01 + 0.5f);
                // At age equal to lifeTime the alpha is forced to 0, so the last visible tick is
                // the one before.
                setAlpha(age != T ? a : 0);
                return;
            }

            if (flags == FLAG_PORTAL_BORDER) {
                final int T = Math.max(1, lifeTime);

                if (age > T) {
                    setAlpha(0);
                    dead = true;
                    return;
                }

                // The border stays centred on its origin; only the angle and alpha change.
                final float p01 = getLifeProgress();

                posX = originX;
                posY = originY;

                // Advances by angleStep and wraps back into 0..360.
                final float next = angle + angleStep;
                angle = next;
                if (next >= 360f) angle = next - 360f;
                else if (next < 0f) angle = next + 360f;

                // kurzes Einblenden am Anfang, Ausblenden am Ende
                final float fIn = smoothStep(0f, 0.35f, p01);
                // Fades in over the first 35% of life and out from 55% to the end, with the
                // product passed through smoothStep once more.
                final float a01 = smoothStep(0f, 1f, (1f - smoothStep(0.55f, 1f, p01)) * fIn);

                final int a = (int) (orbitAlpha * a01 + 0.5f);
                setAlpha(age != T ? a : 0);
                return;
            }

            if (flags == FLAG_PURPLE_CIRCLE) {
                final int T = Math.max(1, lifeTime);

                if (age > T) {
                    setAlpha(0);
                    dead = true;
                    return;
                }
                final float p01 = getLifeProgress();

                // Up to 70% of life the progress climbs linearly to 0.9 (p 0.35 gives 0.45);
                // between 70% and 92% a smoothed step adds the last 0.1.
                final float hold = clamp01(0.70f);
                final float fade = clamp01(0.92f);

                float progress;
                if (hold <= 0f) {
                    progress = smoothStep(0f, fade, p01);
                } else if (p01 <= hold) {
                    progress = clamp01(p01 / hold) * 0.9F;
                } else {
                    final float span = fade - hold;
                    progress = smoothStep(0f, 1f, clamp01(span <= 1e-06F ? 1.0F : (p01 - hold) / span)) * 0.100000024F + 0.9F;
                }
                final float shrink = clamp01(progress);

                // spriteCount is normally set already; the fallback yields the same minimum from
                // the segment total.
                int minSprites = spriteCount;
                if (minSprites <= 0) minSprites = evenSegmentCount(segmentsTotal);

                // The shown count moves from the minimum toward segmentsTotal with shrink through
                // IntOps.addScaled, then is made even and kept within 2..segmentsTotal.
                int sprites = IntOps.addScaled(minSprites, segmentsTotal - minSprites, shrink);
                if ((sprites & 1) != 0) sprites++;

                int count = 2;
                if (sprites >= 2) count = sprites;
                if (count > segmentsTotal) count = segmentsTotal;

                final int center = IntOps.scaledSize(1, count, 0.5F);
                frameStep = count;
                frameCounter = center;

                int target;
                // Target alpha is 255 times one minus smoothStep of shrink between 0.9 and 1. Once
                // every segment is shown, on the last tick or at full progress, the target is 0.
                if (count < segmentsTotal && age != T && !(p01 >= 1.0F)) {
                    target = (int) (clamp01(1.0F - smoothStep(0.9F, 1.0F, shrink)) * 255 + 0.5F);
                } else {
                    target = 0;
                }

                // Alpha darf nur sinken
                int a = 0;
                // Alpha can only fall: the smaller of target and current level is kept, and once
                // it reaches 0 it stays 0.
                final int cur = alpha;
                if (cur != 0) {
                    a = target > cur ? cur : target;
                }
                setAlpha(a);
                return;
            }

            // Ziegel prallen am Boden ab
            final boolean bounce = (flags & FLAG_BRICK) != 0 && !hasTrail;
            // Bricks still in the air lose 1.9% of their horizontal speed per tick and are capped
            // at ±3.
            if (bounce) {
                vX *= 0.981f;
                if (vX > 3f) vX = 3f;
                else if (vX < -3f) vX = -3f;
            }
            // Blood loses 3.5% of vX per tick with gravity capped at 2.6; boat-sink particles lose
            // 3.5% of vX and 1.8% of vY.
            if ((flags & FLAG_BLOOD) != 0) {
                vX *= 0.965f;
                if (gravity > 2.6f) gravity = 2.6f;
            } else if ((flags & FLAG_BOATSINK) != 0) {
                vX *= 0.965f;
                vY *= 0.982f;
            }
            if (bounce) {
                final float fx = fallScaleX;
                final float fy = fallScaleY;

                // Grad -> Index in die 2048er-Kreistabelle
                final int idx = (int) (spinAngle * 5.688889F + 0.5f) & 0x7ff;

                // spinAngle 90 gives 90 × 5.688889 + 0.5, index 512, a quarter of the table.
                float c = circleCos[idx];
                float s = circleSin[idx];
                if (c < 0f) c = -c;
                if (s < 0f) s = -s;

                // Vertical half-extent of the rotated brick: fallScaleY at 0 degrees, fallScaleX
                // at 90, and about 0.707 of their sum at 45.
                final float halfHeight = c * fy + s * fx;
                final float by = posY + halfHeight;

                // Once the bottom edge reaches bounceY, the brick is set on it, given a resting
                // angle and stopped with its spin off; hasTrail keeps this from running again.
                if (by >= bounceY) {
                    posY = bounceY - halfHeight;
                    hasTrail = true;
                    if (hasGlow) {
                        if (Float.isNaN(startAngleY)) startAngleY = random.nextInt(0, 359);
                        bounceAngle = startAngleY;
                    } else {
                        bounceAngle = random.nextInt(0, 359);
                    }
                    spinAngle = bounceAngle;
                    stopped = true;
                    vX = 0f;
                    vY = 0f;
                    gravity = 0f;
                    hasDrift = false;
                    spinning = false;
                    updateRenderMode();

                    // Life is stretched to at least 300 ticks past landing, plus up to 39.
                    final int minLife = age + 300;
                    if (lifeTime < minLife) lifeTime = random.nextInt(0, 40) + minLife;
                }
            }

            if (isTar) {
                // Pulsieren zwischen baseScale und maxScale
                final int steps = scaleSteps;
                // Linear pulse: with base 0.5, max 0.6 and 50 steps, step 25 gives 0.55 both going
                // up and coming down; the direction flips every scaleSteps ticks.
                if (growing) {
                    scale = (maxScale - baseScale) * fadeStep / steps + baseScale;
                    if (++fadeStep >= steps) {
                        growing = false;
                        fadeStep = 0;
                    }
                } else {
                    scale = maxScale - (maxScale - baseScale) * fadeStep / steps;
                    if (++fadeStep >= steps) {
                        growing = true;
                        fadeStep = 0;
                    }
                }
                updateScaleAbs();
            }

            if (spinning) {
                // Rebuilt the first time it is needed and whenever spinCycle has changed since the
                // last build.
                if (!flickerEnabled || lastFlickerRate != spinCycle) updateFlicker();

                // gelegentlich neue Drehgeschwindigkeit
                if (flickerChance > 0 && --flickerCounter <= 0) {
                    // Every flickerInterval ticks, with flickerChance per million, spinRate is
                    // redrawn at about -4 to 8 degrees per tick.
                    flickerCounter = flickerInterval;

                    if (random.nextInt(1, 1000000) <= flickerChance) {
                        spinRate = (random.nextInt(0, 1200) - 400) / 100.0F;
                    }
                }

                // spinsBackward adds spinRate and the other case subtracts it; the result is
                // wrapped into 0..360.
                final float dir = spinsBackward ? 1.0f : -1.0f;
                final float deltaAngle = dir * spinRate;
                if (deltaAngle != 0f) {
                    final float next = spinAngle + deltaAngle;
                    spinAngle = next;
                    if (next >= 360f) spinAngle = next - 360f;
                    else if (next < 0f) spinAngle = next + 360f;
                }
            }
        } else {
            // Simple particles use flags 0, so only the generic fades, shrinking and movement
            // below apply.
            flags = 0;
        }

        // Einblenden bis maxAlpha2
        if (fadingOut) {
            // E.g. alpha 30, fadeInRate 25 and maxAlpha2 255 step through 55, 80 and onward to 255
            // after nine ticks, and the flag then clears.
            final int cur = alpha;
            int a = fadeInRate + cur;
            if (a >= maxAlpha2) a = maxAlpha2;

            if (a != cur) {
                alpha = a;
                updateAlpha();
            }

            if (a >= maxAlpha2) fadingOut = false;
        }

        // Ausblenden nach Lebensende
        if (age > lifeTime) {
            // Past lifeTime any unfinished fade-in stops and alpha drops by fadeOutRate per tick.
            // Once the level is at or below the rate the particle is dead at alpha 1; e.g. 200
            // with rate 7 reaches 4 after 28 ticks and dies on the 29th.
            fadingOut = false;

            final int cur = alpha;
            int n;
            if (cur > fadeOutRate) {
                n = cur - fadeOutRate;
            } else {
                dead = true;
                n = 1;
            }

            if (n != cur) {
                alpha = n;
                updateAlpha();
            }

            // Schrumpfen
            final int stepSize = fadeStepSize;
            // Every fadeInterval ticks the size falls by fadeStepSize, and at 0 or below the
            // particle is dead. setSize runs only for a positive size that differs from lastSize.
            if (stepSize > 0) {
                if (--fadeCounter <= 0) {
                    final int s = sizeValue;
                    if (s <= 0) {
                        dead = true;
                    } else {
                        final int next = s - stepSize;
                        sizeValue = next;
                        if (next > 0 && next != lastSize) setSize(next);
                    }
                    fadeCounter = fadeInterval <= 1 ? 1 : fadeInterval;
                }
                // A remainder smaller than one step is dropped to 0, so the next shrink tick marks
                // the particle dead.
                if (sizeValue < fadeStepSize) sizeValue = 0;
            }
        }

        if (!simple) {
            // Flying particles take a new drift velocity every rotateInterval ticks, which is
            // every second tick with reset's default of 2.
            if (flying && --rotateCounter <= 0) {
                vX = nextVelocityX();
                rotateCounter = rotateInterval <= 1 ? 1 : rotateInterval;
            }

            if (flags == FLAG_POLLEN) {
                // Every 4 ticks, with sparkChance per million (190476 for pollen), vY is either
                // reversed or both components are nudged by 0.1.
                if (sparkChance > 0 && --sparkCounter <= 0) {
                    sparkCounter = 4;
                    if (random.nextInt(1, 1000000) <= sparkChance) {
                        final int side = random.nextInt(0, 2);
                        if (side == 0) {
                            vY = -vY;
                        } else {
                            vY = vY + (random.nextBoolean() ? 0.1F : -0.1F);
                            vX += random.nextBoolean() ? 0.1F : -0.1F;
                        }
                    }
                }
            } else if (flags == FLAG_LEAF) {
                // Leaves use 250000 per million; the nudge is 0.1 on vY and +0.06 or -0.05 on vX.
                if (sparkChance > 0 && --sparkCounter <= 0) {
                    sparkCounter = 4;
                    if (random.nextInt(1, 1000000) <= sparkChance) {
                        final int side = random.nextInt(0, 3);
                        if (side == 0) {
                            vY = -vY;
                        } else {
                            vY = vY + (random.nextInt(0, 2) == 0 ? 0.1F : -0.1F);
                            vX += random.nextInt(0, 2) == 0 ? 0.06F : -0.05F;
                        }
                    }
                }
            }
        }

        // Stopped particles keep their position. gravity is added on top of vY rather than into
        // it, so falling never changes vY itself.
        if (!stopped) {
            posX += vX;
            posY = vY + gravity + posY;
        }

        // Heading follows the velocity after all changes made this tick.
        if (!simple && rotates) updateRotation();
    }

    /**
     * Reads the bitmap's size through the LivingBeing helpers and zeroes all three values when
     * there is no bitmap. pivot follows, so call this after every bitmap change.
     */
    public final void updateBitmapSize() {
        if (bitmap != null) {
            bitmapWidth = LivingBeing.getOriginalWidth(bitmap);
            bitmapHeight = LivingBeing.getOriginalHeight(bitmap);
            // Integer half; e.g. width 41 gives 20.
            bitmapHalf = bitmapWidth >> 1;
        } else {
            bitmapHalf = 0;
            bitmapHeight = 0;
            bitmapWidth = 0;
        }
        pivot = (bitmap != null) ? bitmapHalf : halfSize;
    }

    /**
     * Derives alphaBase from sizeValue, clamped to 0..255. Other types use 285 minus 2.5 per size
     * unit: size 60 gives 135, and size 10 gives 260, capped at 255. Smoke and boat smoke use 305
     * minus 4 per unit after adding 5: size 10 gives 245, and size 80 clamps to 0.
     */
    public final void updateTintAlpha() {
        if (particleType != zaInterface.ParticleType.SMOKE_PARTICLE
                && particleType != zaInterface.ParticleType.BOATSMOKE_PARTICLE) {
            alphaBase = (int) (255.0 - sizeValue * 2.5) + 30;
        } else {
            // Rauch: mit der Größe fallend
            alphaBase = 305 - (sizeValue + 5) * 4;
        }

        // clamp 0..255
        if (alphaBase > 255) alphaBase = 255;
        if (alphaBase < 0) alphaBase = 0;
    }

    /**
     * Turns a small angle in radians into the per-step rotation cosDA/sinDA by table lookup at
     * 0.001 rad resolution. Negative angles use index 0, and anything from about 0.5 rad up uses
     * the last entry. E.g. 0.0628 rad gives index 63.
     */
    public final void setRotation(float angleRad) {
        int index = (int) (angleRad * 999.99994F + 0.5F);
        if (index < 0) index = 0;
        else if (index >= 501) index = 500;

        cosDA = cosTable[index];
        sinDA = sinTable[index];
    }
}
