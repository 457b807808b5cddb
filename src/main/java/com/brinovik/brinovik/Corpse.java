/*
 * Holds the remains of a dead unit: it plays the unit's death frames, then erodes the last frame
 * from its lowest solid pixels upward and moves the sprite down as it goes. update() advances the
 * animation each tick and, once prepareDiffuse() has set needsToDiffuse and built the per-column
 * start offsets, calls advanceDiffuse(). advanceDiffuse() zeroes pixels in alphaMask and appends
 * their indices to zeroIndices. getCurrentBitmap() lazily applies only the newly appended indices
 * to a working copy of the frame and writes it into one reusable composite bitmap. Each rewrite
 * bumps a version number that isCompositeUploadNeeded() reports once. The camera position is
 * static and shared by every corpse.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.Arrays;

// This Class takes temporarily care of remains of dead units, then it wipes itself out
public class Corpse extends zaSuperClass {
    /**
     * Set by update() when a big giant's animation reaches frame index 4.
     */
    public boolean justTriggeredScreenshake;
    public boolean finishedDiffuse;
    public boolean finishedDeathAnimation;
    public boolean isResurrecting;
    public int currentFrame;
    /**
     * One entry per pixel of the bmpW x bmpH sprite in row-major order: 255 while visible, 0 once
     * a diffuse step has cleared it.
     */
    public final int[] alphaMask;
    final int x;
    int y;
    final int posIntMap;
    /**
     * timeOfCorpse and diffuseStartMoment are chosen per unit type in the constructor, then scaled
     * down when many corpses exist.
     */
    int timeOfCorpse, timeAlive, diffuseSpeed;
    private int animationTemp;
    /**
     * Collects the extra downward shift applied to deer.
     */
    int beingSuperYValue;
    /**
     * Number of update() ticks each death frame is shown; the default is 4.
     */
    int timePerFrame;
    boolean needsToDiffuse;
    final float drawScale;
    final Bitmap[] corpseBitmaps;
    final zaInterface.UnitType type;
    final boolean drawMirrored;

    // diffusion
    final int y_atspawn;
    int diffuseStartMoment;

    /**
     * Static, so setCameraPosition() or any constructor call changes it for every corpse.
     */
    private static int currentCameraX;
    private static int currentCameraY;

    private int y_offset;
    private int diffuseTemp;   // number of rows diffused so far
    private int diffuseTemp2;   // ticks counted towards the next diffuse step
    private float y_offsetF; // carries fractional offset progress

    /**
     * True when cleared pixels or a frame change still have to be written into compositeBitmap.
     */
    private boolean compositeDirty;
    private Bitmap compositeBitmap;
    private int[] diffuse_start_y_offsets;
    private int[] workingPixels;
    private int[] framePixelsScratch;
    /**
     * Incremented on every composite rewrite or recreation; uploadedCompositeTextureVersion holds
     * the last value reported, and -1 forces the next check to report an upload.
     */
    private int compositeTextureVersion;
    private int uploadedCompositeTextureVersion;

    /**
     * Pixel indices in the order they were cleared; the entries before appliedZeroCount are
     * already baked into workingPixels.
     */
    private int[] zeroIndices;
    private int zeroCount;
    private int appliedZeroCount;
    /**
     * One lazily filled pixel copy per animation frame, so each source bitmap is read at most
     * once.
     */
    private int[][] frameCache;
    private int lastAppliedFrame;
    private boolean hasAnyTransparency;
    private final boolean useIsometricBoatDiffuse;
    private final boolean emitSinkingBoatParticles;

    // cached bitmap dimensions (trimmed)
    private int bmpW, bmpH;

    // Vertical offset used in sorting
    public int sortOffset = 0;

    // Flag to identify big giants so we only trigger screenshake once per corpse
    public boolean isBigGiant = false;

    /**
     * The superclass y is the bottom edge of the sprite (y plus its untrimmed height), which
     * serves as the sorting position.
     */
    public Corpse(int amountCorpses, float drawScale, boolean reducedAlphaDiffuseSpeed, FastRand corpseRng, int x, int y, int posIntMap,
            int cameraX, int cameraY, Bitmap[] bitmaps, zaInterface.UnitType unitType, boolean drawMirrored, boolean emitSinkingEffect) {
        super(x, y + LivingBeing.getOriginalHeight(bitmaps[0]));
        this.isResurrecting = false;
        this.justTriggeredScreenshake = false;
        this.currentFrame = 0;
        this.beingSuperYValue = 0;
        this.timePerFrame = 4;
        this.timeOfCorpse = 0;
        this.timeAlive = 0;
        this.animationTemp = 0;
        this.finishedDeathAnimation = false;
        this.needsToDiffuse = false;
        this.diffuseTemp = 0;
        this.diffuseTemp2 = 0;
        this.finishedDiffuse = false;
        this.y_offset = 0;
        this.y_offsetF = 0f;
        this.hasAnyTransparency = false;
        this.compositeDirty = true;
        this.compositeTextureVersion = 0;
        this.uploadedCompositeTextureVersion = -1;
        this.zeroCount = 0;
        this.appliedZeroCount = 0;
        this.lastAppliedFrame = -1;
        // A non-positive scale would break the sink offset and particle positions, so it falls
        // back to 1.
        this.drawScale = drawScale > 0f ? drawScale : 1.0f;
        this.x = x;
        this.y = y;
        this.drawMirrored = drawMirrored;
        this.posIntMap = posIntMap;
        currentCameraX = cameraX;
        currentCameraY = cameraY;
        this.corpseBitmaps = bitmaps;
        this.type = unitType;
        this.useIsometricBoatDiffuse = unitType == zaInterface.UnitType.vikingboat || unitType == zaInterface.UnitType.vikingboat_big;
        this.emitSinkingBoatParticles = this.useIsometricBoatDiffuse && emitSinkingEffect;

        //cache bitmap dimensions once per corpse
        this.bmpW = LivingBeing.getOriginalWidth(this.corpseBitmaps[0]);
        this.bmpH = LivingBeing.getOriginalHeight(this.corpseBitmaps[0]);

        // Ticks per diffuse step: advanceDiffuse() clears one row for each diffuseSpeed calls, so
        // a 40-row sprite at speed 3 needs 120 ticks.
        this.diffuseSpeed = corpseRng.nextIntInRange(3, 4);

        // Types that no branch below handles keep timeOfCorpse at 0 and get the random fallback
        // further down.
        if (unitType == zaInterface.UnitType.mushroom) {
            this.timePerFrame = corpseRng.nextIntInRange(5, 6);
        } else if (unitType == zaInterface.UnitType.bigmushroom) {
            this.timePerFrame = corpseRng.nextIntInRange(8, 9);
        } else if (unitType == zaInterface.UnitType.catapult) {
            this.timePerFrame = 2;
        } else if (unitType == zaInterface.UnitType.chicken ||
                unitType == zaInterface.UnitType.deer ||
                unitType == zaInterface.UnitType.bunny ||
                unitType == zaInterface.UnitType.pig) {
            if (unitType == zaInterface.UnitType.deer) {
                // deer corpses are drawn further down
                this.y += (int)(21.0f * this.drawScale);
                this.beingSuperYValue += (int)(21.0f * this.drawScale);
            }
            timeOfCorpse = corpseRng.nextIntInRange(1750, 1850);
            diffuseStartMoment = timeOfCorpse / 2;

        } else if (unitType == zaInterface.UnitType.giant) {
            timeOfCorpse = corpseRng.nextIntInRange(1200, 1300);
            timePerFrame = 10;
            diffuseStartMoment = timeOfCorpse / 2;
        } else if (unitType == zaInterface.UnitType.vikingboat || unitType == zaInterface.UnitType.vikingboat_big) {
            timeOfCorpse = 3200;
            diffuseStartMoment = timeOfCorpse / 2;
        } else if (unitType == zaInterface.UnitType.bigBoat || unitType == zaInterface.UnitType.bigBoat_empty) {
            // Big boats start diffusing almost at once and clear one row every tick.
            diffuseSpeed = 1;
            timeOfCorpse = 1700;
            diffuseStartMoment = 1;
        }

        if (unitType == zaInterface.UnitType.deer ||
                unitType == zaInterface.UnitType.chicken ||
                unitType == zaInterface.UnitType.bunny ||
                unitType == zaInterface.UnitType.pig) {
            // do nothing
        } else {
            // Large corpse counts shorten lifetimes, with animals exempt. Example: a giant with
            // 1250 ticks and start 625 becomes 125 and 63 when more than 150 corpses exist. A zero
            // timeOfCorpse stays zero and still reaches the fallback.
            if (amountCorpses > 150) {
                timeOfCorpse = (int) (timeOfCorpse * 0.1f);
                diffuseStartMoment = (int) (diffuseStartMoment * 0.1f) + 1;
            } else if (amountCorpses > 100) {
                timeOfCorpse = (int) (timeOfCorpse * 0.5f);
                diffuseStartMoment = (int) (diffuseStartMoment * 0.5f) + 1;
            }
        }
        if (timeOfCorpse == 0) {
            timeOfCorpse = corpseRng.nextIntInRange(850, 1000);
            diffuseStartMoment = timeOfCorpse / 2;
        }
        // Overrides every value above, including the animal ones.
        if (reducedAlphaDiffuseSpeed) {
            this.timeOfCorpse = 500;
            this.diffuseStartMoment = 40;
        }
        alphaMask = new int[bmpW * bmpH];
        for (int ii = 0; ii < alphaMask.length; ii++) {
            alphaMask[ii] = 255;
        }

        // Captured after the deer shift, so it records the final spawn y.
        y_atspawn = this.y;
        // Allocates the composite bitmap and the scratch buffers at the cached trimmed size.
        ensureBuffers(bmpW, bmpH);
        zeroIndices = new int[bmpW * bmpH];
        // One slot per animation frame, filled by getCurrentBitmap() on first use.
        frameCache = new int[corpseBitmaps.length][];
    }

    // Copies the source pixels into target, placed at the bitmap's trim offset if one is known
    public static void copyBitmapPixels(Bitmap source, int[] target, int width, int height) {
        // Invalid input returns early and leaves target untouched.
        if (source == null || source.isRecycled() || target == null || width <= 0 || height <= 0) {
            return;
        }

        int targetLength = width * height;
        if (target.length < targetLength) {
            return;
        }

        // Clears the region first, so pixels the source does not cover end up fully transparent.
        Arrays.fill(target, 0, targetLength, 0);

        // With trim info, the stored bitmap is placed at its left/top offset inside the full-size
        // buffer. Example: left 5, top 10, width 64 starts writing at index 10*64+5 = 645, and the
        // copy is clipped to width-5 columns.
        BitmapTrimInfo trimInfo = LivingBeing.getTrimInfo(source);
        if (trimInfo != null) {
            int bmpRelevantWidth = trimInfo.left;
            int bmpRelevantHeight = trimInfo.top;

            int copyWidth = Math.min(Math.min(source.getWidth(), trimInfo.width), width - bmpRelevantWidth);
            int copyHeight = Math.min(Math.min(source.getHeight(), trimInfo.height), height - bmpRelevantHeight);

            if (copyWidth > 0 && copyHeight > 0) {
                source.getPixels(target, bmpRelevantHeight * width + bmpRelevantWidth, width, 0, 0, copyWidth, copyHeight);
            }
            return;
        }

        // Without trim info, the source is copied to the top-left corner and clipped to the target
        // size.
        int copyWidth = Math.min(source.getWidth(), width);
        int copyHeight = Math.min(source.getHeight(), height);
        if (copyWidth > 0 && copyHeight > 0) {
            source.getPixels(target, 0, width, 0, 0, copyWidth, copyHeight);
        }
    }

    /**
     * Updates the shared camera used by getRenderYWithCamera() for every corpse.
     */
    public static void setCameraPosition(int cameraX, int cameraY) {
        currentCameraX = cameraX;
        currentCameraY = cameraY;
    }

    /**
     * Reports true only for this corpse's composite bitmap and only once per new version, because
     * the call marks that version as uploaded; a second call returns false.
     */
    public final synchronized boolean isCompositeUploadNeeded(Bitmap bitmap) {
        if (bitmap == null || bitmap != compositeBitmap) {
            return false;
        }
        if (uploadedCompositeTextureVersion != compositeTextureVersion) {
            uploadedCompositeTextureVersion = compositeTextureVersion;
            return true;
        }
        return false;
    }

    /**
     * Counts calls and performs one erosion step every diffuseSpeed calls. It requires
     * prepareDiffuse() to have filled diffuse_start_y_offsets.
     */
    public final synchronized void advanceDiffuse() {
        diffuseTemp2++;
        if (diffuseTemp2 < this.diffuseSpeed) {
            return;
        }
        diffuseTemp2 = 0;
        diffuseTemp++;

        final int w = bmpW;
        final int h = bmpH;

        // Source row for this diffusion step inside the current frame
        final int startRow = h - diffuseTemp;

        int changed = 0; // did we literally change any alpha this tick?

        for (int dx = 0; dx < w; dx++) {
            final int sy = startRow - diffuse_start_y_offsets[dx];
            if (sy < 0 || sy >= h) continue; // outside current frame; nothing visible here

            final int idx = sy * w + dx;
            // The zero check keeps each index from being recorded twice, so zeroCount never
            // exceeds w*h.
            if (alphaMask[idx] != 0) {
                // Only clear ONE pixel per column-step
                alphaMask[idx] = 0;
                zeroIndices[zeroCount++] = idx;
                changed++;
            }
        }
        // The sprite is moved down by the scaled number of steps so it appears to sink while its
        // bottom is removed. Example: 3 steps at scale 1.5 give 4.5, which rounds to 5.
        y_offset = Math.round(y_offsetF = (float)diffuseTemp*drawScale);

        // Mark dirty only if we actually changed pixels
        if (changed > 0) {
            hasAnyTransparency = true;
            compositeDirty = true; // lazy: we'll apply on next getCurrentBitmap()
        }

        // Stop if we ran out of sprite to diffuse
        if (diffuseTemp >= h) {
            // After h steps every column has reached row 0 or above its starting row, so no
            // further pixels can be cleared.
            needsToDiffuse = false;
            finishedDiffuse = true;
        }
    }

    /**
     * Recreating the composite bumps the version and resets lastAppliedFrame and the uploaded
     * version, which forces a full rebuild and an upload. Replacing zeroIndices discards the
     * recorded clears; resetAlphaMask() rebuilds them from alphaMask.
     */
    public final void ensureBuffers(int w, int h) {
        int size = w * h;
        if (compositeBitmap == null || compositeBitmap.getWidth() != w || compositeBitmap.getHeight() != h) {
            if (compositeBitmap != null) compositeBitmap.recycle();
            compositeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            compositeBitmap.setHasAlpha(true);
            compositeDirty = true;
            compositeTextureVersion++;
            uploadedCompositeTextureVersion = -1;
            lastAppliedFrame = -1;
        }
        if (workingPixels == null || workingPixels.length != size) {
            workingPixels = new int[size];
        }
        if (framePixelsScratch == null || framePixelsScratch.length != size) {
            framePixelsScratch = new int[size];
        }
        if (zeroIndices == null || zeroIndices.length != size) {
            zeroIndices = new int[size];
            zeroCount = 0;
            appliedZeroCount = 0;
        }
    }

    public final synchronized int getRenderY() {
        // Spawn-relative y plus the sink offset from advanceDiffuse().
        return y + y_offset;
    }

    /**
     * Only boats report progress: the share of rows stepped so far, clamped to 0..1, so 16 steps
     * on a 64-row sprite gives 0.25. The max(1, ...) guards a zero height.
     */
    public final synchronized float getDiffuseProgress() {
        if (!this.useIsometricBoatDiffuse) {
            return 0f;
        }
        final float progress = (float) this.diffuseTemp / Math.max(1, this.bmpH);
        if (progress <= 0f) {
            return 0f;
        }
        if (progress >= 1f) {
            return 1f;
        }
        return progress;
    }

    public final int getRenderYWithCamera() {
        // The same as getRenderY() but shifted by the shared camera y.
        return y + currentCameraY + y_offset;
    }

    public final synchronized boolean canEmitSinkingParticles() {
        // True only for boats created with the sinking effect, after at least one diffuse step and
        // before diffusion finishes.
        return this.useIsometricBoatDiffuse
                && this.emitSinkingBoatParticles
                && this.needsToDiffuse
                && !this.finishedDiffuse
                && this.diffuseTemp > 0
                && this.diffuse_start_y_offsets != null;
    }

    // Writes x/y of a currently visible boat pixel that is being submerged; returns false if none is found.
    public final synchronized boolean pickSinkingParticlePosition(FastRand rng, int[] outXY) {
        // Tests the same rows that advanceDiffuse() clears at the current step.
        if (!canEmitSinkingParticles() || rng == null || outXY == null || outXY.length < 2) {
            return false;
        }

        final int w = this.bmpW;
        final int h = this.bmpH;
        if (w <= 0 || h <= 0 || framePixelsScratch == null || framePixelsScratch.length < w * h) {
            return false;
        }

        final int startRow = h - diffuseTemp;
        // Columns are probed from a random start in strides of 17, w tries in all; every column is
        // covered when w is not a multiple of 17.
        final int seedX = rng.nextIntInRange(0, Math.max(0, w - 1));

        for (int attempt = 0; attempt < w; attempt++) {
            final int dx = (seedX + attempt * 17) % w;
            final int sy = startRow - diffuse_start_y_offsets[dx];
            if (sy < 0 || sy >= h) {
                continue;
            }

            final int index = sy * w + dx;
            // Opacity is read from framePixelsScratch, which holds the last frame as copied by
            // prepareDiffuse(), not from the alpha mask.
            if (framePixelsScratch[index] >>> 24 == 0) {
                continue;
            }

            // The scaled sprite is centred on the unscaled width and bottom-aligned. Example:
            // x=100, w=40, scale 1.5 gives left 100+20-30 = 90. Mirrored sprites flip the column,
            // and +0.5 targets the pixel centre.
            final float spriteLeft = (float) x + w * 0.5f - (w * drawScale) * 0.5f;
            final float spriteTop = getRenderY() + h - (h * drawScale);
            final int sourceSpriteX = drawMirrored ? (w - 1 - dx) : dx;
            outXY[0] = Math.round(spriteLeft + (sourceSpriteX + 0.5f) * drawScale);
            outXY[1] = Math.round(spriteTop + (sy + 0.5f) * drawScale);
            return true;
        }

        return false;
    }

    // ---------------------------------------------------------------------
    // Frame access
    // ---------------------------------------------------------------------
    public final synchronized void resurrect() {
        // Freezes update() and stops diffusion. alphaMask and zeroIndices are kept, but
        // hasAnyTransparency=false makes getCurrentBitmap() return the untouched source frame.
        this.isResurrecting = true;
        this.hasAnyTransparency = false;
        this.finishedDiffuse = false;
        this.needsToDiffuse = false;
        this.finishedDeathAnimation = false;
        this.timeAlive = 0;
        this.compositeDirty = true;
    }

    /**
     * Returns a bitmap that already includes progressive alpha holes (diffuse) if required.
     * The composite bitmap is updated lazily here.
     */
    public final Bitmap getCurrentBitmap() {
        // Callers must handle null, which means nothing should be drawn.
        Bitmap sourceBitmap = corpseBitmaps[currentFrame];
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null; // hide if source was recycled
        }

        final int w = bmpW;
        final int h = bmpH;

        // If diffused to completely transparent, hide.
        if (finishedDiffuse && hasAnyTransparency && zeroCount >= (w * h - 1)) {
            return null;
        }

        // No transparency yet -> return original sprite directly.
        if (!hasAnyTransparency) {
            return sourceBitmap;
        }

        // A rebuild is needed when new pixels were cleared or the animation moved to another
        // frame.
        if (compositeDirty || lastAppliedFrame != currentFrame) {
            final int size = w * h;
            if (frameCache[currentFrame] == null) {
                frameCache[currentFrame] = new int[size];
                copyBitmapPixels(sourceBitmap, frameCache[currentFrame], w, h);
            }
            // On a frame change, work starts again from clean frame pixels and all clears are
            // reapplied from the first index.
            if (lastAppliedFrame != currentFrame) {
                System.arraycopy(frameCache[currentFrame], 0, workingPixels, 0, size);
                appliedZeroCount = 0;
                lastAppliedFrame = currentFrame;
            }
            // Only indices recorded since the last rebuild are applied; masking keeps the RGB and
            // zeroes the alpha byte.
            for (int i = appliedZeroCount; i < zeroCount; i++) {
                int pix = zeroIndices[i];
                workingPixels[pix] = workingPixels[pix] & 0x00FFFFFF;
            }
            appliedZeroCount = zeroCount;
            compositeBitmap.setPixels(workingPixels, 0, w, 0, 0, w, h);
            // The new version makes isCompositeUploadNeeded() report the change once.
            compositeTextureVersion++;
            compositeDirty = false;
        }
        return compositeBitmap;
    }

    /**
     * Rebuilds the buffers and the list of cleared pixels from the current alpha mask,
     * so the composite is recreated on the next getCurrentBitmap().
     */
    public final void resetAlphaMask() {
        ensureBuffers(bmpW, bmpH);
        if (zeroIndices == null || zeroIndices.length != alphaMask.length) {
            zeroIndices = new int[alphaMask.length];
        }
        // Rebuilds the cleared-index list in ascending pixel order.
        zeroCount = 0;
        for (int i = 0; i < alphaMask.length; i++) {
            if (alphaMask[i] == 0) {
                zeroIndices[zeroCount++] = i;
            }
        }
        appliedZeroCount = 0;
        hasAnyTransparency = zeroCount > 0;
        compositeDirty = true;
        // Forces a full reapply from the frame cache and a fresh upload.
        lastAppliedFrame = -1;
        uploadedCompositeTextureVersion = -1;
    }

    /**
     * Moves only the superclass coordinates; the sort y is the sprite bottom plus sortOffset. This
     * class's own x and y, which getRenderY() and particle placement use, stay unchanged.
     */
    public final void setPosition(int newX, int newY) {
        super.x = newX;
        super.y = newY + bmpH + this.sortOffset;
    }

    /**
     * Does nothing while resurrecting. Otherwise it runs one diffuse step, then counts ticks and
     * advances the frame every timePerFrame ticks.
     */
    public final synchronized void update() {
        if (this.isResurrecting) {
            return;
        }
        if (this.needsToDiffuse) {
            this.advanceDiffuse();  // apply alpha diffusion BEFORE drawing, same frame
        }
        timeAlive++;
        animationTemp++;

        if (animationTemp == timePerFrame) {
            animationTemp = 0;

            int nextFrame = currentFrame + 1;

            // If our current frame (before increment) is diffused but we are about to advance,
            // we should mark the composite dirty so the new frame applies the existing mask next getCurrentBitmap().
            if (hasAnyTransparency) {
                compositeDirty = true;
            }

            // Trigger screenshake only once for big giants on 5th frame (index 4).
            if (this.isBigGiant && nextFrame == 4) {
                this.justTriggeredScreenshake = true;
            }

            // Past the end, the index is clamped to the last frame, which is the frame the diffuse
            // offsets were computed from.
            if (nextFrame >= corpseBitmaps.length) {
                finishedDeathAnimation = true;
                currentFrame = corpseBitmaps.length - 1; // stay on last frame for diffusion
            } else {
                currentFrame = nextFrame;
            }
        }
    }

    /**
     * Marks the corpse for diffusion and computes, per column of the last frame, the distance from
     * the bottom to its lowest opaque pixel. Example: a column whose lowest opaque pixel sits 3
     * rows above the bottom gets 3; a fully empty column gets bmpH, which advanceDiffuse() skips.
     */
    public final synchronized void prepareDiffuse() {
        needsToDiffuse = true;
        // (Re)allocate offsets buffer if dimensions changed
        if (diffuse_start_y_offsets == null || diffuse_start_y_offsets.length != bmpW) {
            diffuse_start_y_offsets = new int[bmpW];
        }
        ensureBuffers(bmpW, bmpH);
        Bitmap last = corpseBitmaps[corpseBitmaps.length - 1];
        copyBitmapPixels(last, framePixelsScratch, bmpW, bmpH);
        for (int x = 0; x < bmpW; x++) {
            int firstSolid = bmpH; // bmpH if the column in the sprite is entirely transparent.
            for (int y = 0; y < bmpH; y++) {
                // Checking rows from bottom to top.
                int pixel = framePixelsScratch[(bmpH - 1 - y) * bmpW + x];
                if (pixel >>> 24 != 0) { // Found the first non-transparent pixel
                    firstSolid = y;      // This is the height from the bottom.
                    break;
                }
            }
            diffuse_start_y_offsets[x] = firstSolid;
        }
        if (this.useIsometricBoatDiffuse && this.diffuse_start_y_offsets != null) {
            // Boats only: columns whose lowest solid pixel lies above the dip row (68% of the
            // height, 34 for h=50) form runs. Each run takes the offset of the nearest column
            // outside it that has any solid pixel, and ties go to the left.
            int dip = Math.round(this.bmpH * 0.68f);
            int segStart = -1;
            // The loop runs to x == bmpW so a run that touches the right edge is closed too.
            for (int x = 0; x <= this.bmpW; ++x) {
                boolean valid = x < this.bmpW
                    && this.diffuse_start_y_offsets[x] >= 0
                    && this.diffuse_start_y_offsets[x] < this.bmpH
                    && (this.bmpH - 1 - this.diffuse_start_y_offsets[x]) < dip;
                if (valid) {
                    if (segStart < 0) segStart = x;
                } else if (segStart >= 0) {
                    int segEnd = x - 1;
                    int left = -1;
                    for (int i = segStart - 1; i >= 0; --i) {
                        if (this.diffuse_start_y_offsets[i] >= 0 && this.diffuse_start_y_offsets[i] < this.bmpH) {
                            left = i;
                            break;
                        }
                    }
                    int right = -1;
                    for (int i = x; i < this.bmpW; ++i) {
                        if (this.diffuse_start_y_offsets[i] >= 0 && this.diffuse_start_y_offsets[i] < this.bmpH) {
                            right = i;
                            break;
                        }
                    }
                    if (left >= 0 || right >= 0) {
                        for (int i = segStart; i <= segEnd; ++i) {
                            int anchor = left;
                            // Right is chosen only when it is strictly closer. For a run 10..12
                            // with neighbours 9 and 13, column 11 takes column 9's value.
                            if (anchor < 0 || (right >= 0 && (i - anchor) > (right - i))) {
                                anchor = right;
                            }
                            this.diffuse_start_y_offsets[i] = this.diffuse_start_y_offsets[anchor];
                        }
                    }
                    segStart = -1;
                }
            }
        }
        // Two smoothing passes for boats. Each column averages itself (weight 2) with its in-range
        // neighbours, rounds, and is clamped to within 2 of its value before the pass. Example:
        // 10,20,10 gives (60+2)/4 = 15 for the middle, clamped to 18. Copying into smoothed first
        // keeps updated values from feeding into the same pass.
        if (this.useIsometricBoatDiffuse && this.diffuse_start_y_offsets != null && this.bmpW >= 3) {
            int[] smoothed = new int[this.bmpW];
            for (int pass = 0; pass < 2; ++pass) {
                System.arraycopy(this.diffuse_start_y_offsets, 0, smoothed, 0, this.bmpW);
                for (int x = 0; x < this.bmpW; ++x) {
                    if (smoothed[x] < 0 || smoothed[x] >= this.bmpH) continue;
                    int total = smoothed[x] * 2;
                    int count = 2;
                    if (x > 0 && smoothed[x - 1] >= 0 && smoothed[x - 1] < this.bmpH) {
                        total += smoothed[x - 1];
                        count++;
                    }
                    if (x + 1 < this.bmpW && smoothed[x + 1] >= 0 && smoothed[x + 1] < this.bmpH) {
                        total += smoothed[x + 1];
                        count++;
                    }
                    // Columns with no in-range neighbour are left as they are.
                    if (count <= 2) continue;
                    int blended = (total + (count / 2)) / count;
                    int minClamp = Math.max(0, smoothed[x] - 2);
                    int maxClamp = Math.min(this.bmpH - 1, smoothed[x] + 2);
                    this.diffuse_start_y_offsets[x] = blended < minClamp ? minClamp : (blended > maxClamp ? maxClamp : blended);
                }
            }
        }
    }
}
