/*
 * Holds the state of one map tile: an upper bitmap and an optional lower-layer bitmap, their
 * animation frames, building and rock occupancy, faction ownership, particle-source settings, wind
 * gust motion and colour tint offsets. Each gameplay tick, updateAnimationTick turns the elapsed
 * ticks into frame steps through advanceAnimationFrame, and it may swap in futureBmps on a chosen
 * frame. Renderers then call getRenderBitmap and getRenderBitmapLowerlayer, which pick the current
 * frame once per render frame and cache it with its identity hash and packed size. currentFrame is
 * shared: advanceAnimationFrame wraps it, while the getters clamp it when the frame array has
 * changed length. setTar builds on setAnimationBitmaps and setParticleType, so the frames must be
 * set before a random start frame is drawn from them.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

import com.brinovik.brinovik.zaInterface.ParticleType;

public class MapTile extends zaSuperClass implements Renderable {
    public boolean isOffscreenTile;
    public boolean dontDrawTile;
    public boolean dontDrawTile_ever;
    public int gustOfWindBitmapTemp;

    /**
     * Last gameplay tick applied by updateAnimationTick; setLastMapAnimationTick resyncs it
     * without advancing any frames.
     */
    private long lastMapAnimationTick;

    public boolean hasBuildingFreeTileDrawnOnItRightNow;

    /**
     * Use object returned by getRenderBitmap(tileAnimFrame).
     * Do not write to this field directly.
     */
    Bitmap maptileBitmap;

    /**
     * x and pos are fixed at construction, and y can still change; the constructor also passes x
     * and y to the superclass.
     */
    final int x;
    final int pos;
    int y;
    /**
     * Use object returned by getRenderBitmapLowerlayer(tileAnimFrame).
     * Do not write to this field directly.
     */
    Bitmap maptileBitmap_lowerlayer;

    public int iOfCliffOnThisMaptile = -1;

    public boolean isWaterTile = false;

    final int numberToPaintHere = -1;

    public int extraCostToTravelOver_BASE = 10;
    /**
     * Current travel cost; setTar triples the base (10 becomes 30) and copies it here, so any
     * temporary change to this field is lost then.
     */
    public int extraCostToTravelOver = 10;

    public int belongsToThisChunk = -1;
    public int posOfCorrespondingBigBuilding = -1;
    public int correspondingBigBuildingBitmapPart = -1;
    int iOfbuildingHere = -1;
    int tileAttachedBuildingIndex = -1;

    public int belongsToLordWithThisID;
    public boolean paint = false;

    public boolean isAnimated = false;
    public boolean isAnimated_lowerlayer = false;

    public final boolean isWinCondtionReachTile = false;

    public boolean isEventTriggerTile = false;

    public int belongs_to_event = -1;

    public final boolean posPaint = false;

    public boolean isAlliedTile = false;

    public boolean isHighlighted;

    public boolean hasCorrespondingBigBuilding = false;

    public boolean hasBridgeOnIt = false;

    public boolean textureIsUnchanged = true;
    public boolean textureIsUnchanged_lowerlayer = true;

    boolean needsToBeFree;

    public boolean drawDebugVariables = false;


    public final boolean isInDeepFogOfWar = true;

    public boolean onlyDrawCliffTopPartHere;


    public boolean hasGustOfWind;
    int gustOfWindBitmapTemp2;
    int gustOfWind_AnimationSpeed;
    boolean cliffHereIsobscured = false;
    boolean isBlocked = false;
    boolean isBeachTileThatNeedsToBeFree;
    boolean hasBuilding = false;
    int triggersThisLogdropperPos = -1;
    String textToPaintHere;
    boolean hasIncreasedAnimationSpeedWhenWindy = false;
    /**
     * setFraction writes the team value here, and it restores this same starting value when the
     * colour is NULLCOLOR.
     */
    public int teamInt = 22334455;
    String river_text_line_0, river_text_line_1, river_text_line_2;
    int drawCliffFromLayer = 0;
    int heightLevel = 0;
    boolean isWaterFallTile = false;
    boolean isRiverEdgeTile = false;
    boolean isRiverTile_NOISE = false;
    int iOfRockOnThisMaptile;
    boolean isIronTile;
    boolean isStoneTile;


    int particleoffsetx, particleoffsety;
    ParticleType typeOfParticle;


    public zaInterface.fractionColor fractionColor,fractionColorOfCaptor;

    /**
     * Set by applyGust from the gust strength times a random factor.
     */
    float gustScale = 1.0f;
    int particleSpawnChance, particle_size_min, particle_size_max;

    /**
     * applyGust resets gustOffsetX to 0; each advanceGust call then adds gustOffsetX_speed to it.
     */
    int gustOffsetX = 0;
    int gustOffsetX_speed = 2;
    boolean drawAnyRangeCircle = false;
    boolean drawRangeCirclePart_up = false;
    boolean drawRangeCirclePart_down = false;
    boolean drawRangeCirclePart_left = false;
    boolean drawRangeCirclePart_right = false;


    /**
     * Index into animationBitmaps; it can fall out of range after the array is replaced, so the
     * getters clamp it before use.
     */
    int currentFrame = 0;
    int currentFrame_lowerlayer = 0;

    /**
     * Render cache for the upper layer. The frame field starts at Long.MIN_VALUE so the first
     * animated lookup always resolves. The texture-hint fields are cleared whenever the resolved
     * bitmap changes.
     */
    private Bitmap renderResolvedMaptileBitmap;
    private long renderResolvedMaptileBitmapFrame = Long.MIN_VALUE;
    int renderResolvedMaptileBitmapIdentityHash;
    long renderResolvedMaptileBitmapPackedDimensions;
    TextureHint renderResolvedMaptileTextureHint;
    int renderResolvedMaptileTextureHintEpoch;
    Bitmap renderResolvedMaptileTextureHintBitmap;

    private Bitmap renderResolvedMaptileBitmapLowerlayer;
    private long renderResolvedMaptileBitmapLowerlayerFrame = Long.MIN_VALUE;
    int renderResolvedMaptileBitmapLowerlayerIdentityHash;
    long renderResolvedMaptileBitmapLowerlayerPackedDimensions;
    TextureHint renderResolvedMaptileBitmapLowerlayerTextureHint;
    int renderResolvedMaptileBitmapLowerlayerTextureHintEpoch;
    Bitmap renderResolvedMaptileBitmapLowerlayerTextureHintBitmap;


    boolean isParticleSource = false;
    boolean isTar = false;
    /**
     * Chosen per particle type in setParticleType; types not listed there keep the previous
     * values.
     */
    int particleMaxTick = 90;
    int particleCheck_temp = 0;
    boolean paint_target = false;
    boolean slowsBeings = false;

    private final FastRand fastRand;
    int baseTickSpeed = 3;
    /**
     * Gameplay ticks per animation frame; updateAnimationTick treats values below 1 as 1.
     */
    int tickSpeed = baseTickSpeed;
    int tickSpeed_lowerlayer = baseTickSpeed;
    /**
     * Ticks left over that did not add up to a whole frame; always below max(1, tickSpeed) after
     * updateAnimationTick.
     */
    int tickTemp = 0;

    // while true, needsToBeSetToNewBitmapSoonTemp counts down per advanced frame before futureBmps are swapped in
    boolean needsToBeSetToNewBitmapSoon = false;
    int needsToBeSetToNewBitmapSoonTemp = 0;
    boolean needsToBeSetToNewBitmapSoon_lowerlayer = false;
    /**
     * The pending swap happens only once the countdown has reached zero and currentFrame equals
     * this index, checked before each single-frame step.
     */
    int frameAtWhichBitmapCanBeSwaped = 0;
    /**
     * True only when the constructor got a non-null lower-layer bitmap.
     */
    boolean hasSomeLowerLayerBitmap = false;

    Bitmap[] animationBitmaps;
    Bitmap[] animationBitmaps_lowerlayer;
    /**
     * Frames installed through setAnimationBitmaps by updateAnimationTick when the pending swap
     * fires.
     */
    Bitmap[] futureBmps;

    /**
     * Saved tint: adjustTextureValue lowers the base channels (which start at 255) for a minus and
     * raises the _add channels otherwise, keeping each within 0..255.
     */
    public int textureValue_r = 0xff, textureValue_g = 0xff, textureValue_b = 0xff, textureValue_r_add = 0, textureValue_g_add = 0, textureValue_b_add = 0;
    /**
     * Unsaved tint: both minus and plus adjustments add to these fields (minus to these, plus to
     * the _add fields), so they only grow until something else resets them.
     */
    public int textureValue_r_TEMP_NO_SAVE = 0, textureValue_g_TEMP_NO_SAVE = 0, textureValue_b_TEMP_NO_SAVE = 0;
    /**
     * adjustTextureValue does not write these, but it clamps them to 0..255 on every call.
     */
    public int textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW = 0, textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW = 0, textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW = 0;
    public int textureValue_r_add_TEMP_NO_SAVE = 0, textureValue_g_add_TEMP_NO_SAVE = 0, textureValue_b_add_TEMP_NO_SAVE = 0;
    int lastUpdatedTimeOfDay = -1;
    int cachedCliffShadowDarkness = 0;
    int cachedCliffShadowHeightDiff = 0;
    int lastAppliedTextureTempR = 0;
    int lastAppliedTextureTempG = 0;
    int lastAppliedTextureTempB = 0;
    int lastAppliedCliffShadowR = 0;
    int lastAppliedCliffShadowG = 0;
    int lastAppliedCliffShadowB = 0;

    /**
     * The lower layer is stored only when non-null, so hasSomeLowerLayerBitmap marks exactly the
     * tiles built with one.
     */
    public MapTile(boolean isOffscreenTile, final int pos, final int x, final int y, final Bitmap maptileBitmap, final Bitmap maptileBitmap_lowerlayer, FastRand fastRand) {
        super(x, y);
        this.isOffscreenTile = isOffscreenTile;
        this.fastRand = fastRand;
        this.x = x;
        this.pos = pos;
        this.y = y;
        this.maptileBitmap = maptileBitmap;
        if (maptileBitmap_lowerlayer != null) {
            this.maptileBitmap_lowerlayer = maptileBitmap_lowerlayer;
            hasSomeLowerLayerBitmap = true;
        }
    }

    /**
     * Moves currentFrame forward with wrap-around. A frame that is out of range is treated as 0
     * first, and the step is reduced modulo the count before adding, so the long sum stays small.
     * Example with 4 frames, currentFrame 3 and an advance of 6: 6 % 4 = 2, 3 + 2 = 5, 5 % 4 = 1.
     */
    public final void advanceAnimationFrame(long framesToAdvance) {
        if (framesToAdvance <= 0L) return;
        int frames = animationBitmaps != null ? animationBitmaps.length : 0;
        // With no frames there is nothing to index, so the frame is reset to 0.
        if (frames <= 0) {
            currentFrame = 0;
            return;
        }
        long frame = (currentFrame >= 0 && currentFrame < frames) ? (long) currentFrame : 0;
        frame += 0 + (framesToAdvance % frames);
        frame %= frames;
        currentFrame = (int) frame;
    }

    /**
     * Bumps the split-light topology version only when a building was actually present, so
     * clearing an empty tile leaves it alone. The rock index is also cleared.
     */
    public final void clearBuilding() {
        if (hasBuilding)
            Building.incrementSplitLightTopologyVersion();
        hasBuilding = false;
        hasCorrespondingBigBuilding = false;
        posOfCorrespondingBigBuilding = -1;
        correspondingBigBuildingBitmapPart = -1;
        hasBridgeOnIt = false;
        iOfbuildingHere = -1;
        tileAttachedBuildingIndex = -1;
        iOfRockOnThisMaptile = -1;
    }

    /**
     * Returns the static bitmap when the tile is not animated or has no frames. Otherwise it
     * clamps rather than wraps and writes the clamp back: if frames shrink from 8 to 4 while
     * currentFrame is 6, the result is frame 3.
     */
    public final Bitmap getCurrentBitmap() {
        if (!isAnimated) return maptileBitmap;
        Bitmap[] frames = animationBitmaps;
        if (frames == null || frames.length == 0) return maptileBitmap;
        int frame = currentFrame;
        if (frame < 0) {
            frame = 0;
            currentFrame = 0;
        } else if (frame >= frames.length) {
            frame = frames.length - 1;
            currentFrame = frame;
        }
        return frames[frame];
    }

    /**
     * Same clamping as getCurrentBitmap, applied to the lower-layer frames and
     * currentFrame_lowerlayer.
     */
    public final Bitmap getCurrentBitmapLowerlayer() {
        if (!isAnimated_lowerlayer) return maptileBitmap_lowerlayer;
        Bitmap[] frames = animationBitmaps_lowerlayer;
        if (frames == null || frames.length == 0) return maptileBitmap_lowerlayer;
        int frame = currentFrame_lowerlayer;
        if (frame < 0) {
            frame = 0;
            currentFrame_lowerlayer = 0;
        } else if (frame >= frames.length) {
            frame = frames.length - 1;
            currentFrame_lowerlayer = frame;
        }
        return frames[frame];
    }

    /**
     * The static path is checked on every call and has no frame cache. The animated path resolves
     * only when tileAnimFrame differs from the last value, so repeated calls in one render frame
     * return the cached bitmap even if currentFrame has moved since.
     */
    public final Bitmap getRenderBitmap(long tileAnimFrame) {
        if (!isAnimated) {
            Bitmap bitmap = maptileBitmap;
            if (bitmap != renderResolvedMaptileBitmap) {
                renderResolvedMaptileTextureHint = null;
                renderResolvedMaptileTextureHintEpoch = 0;
                renderResolvedMaptileTextureHintBitmap = null;
                renderResolvedMaptileBitmap = bitmap;
                if (bitmap == null) {
                    renderResolvedMaptileBitmapIdentityHash = 0;
                    renderResolvedMaptileBitmapPackedDimensions = 0L;
                } else {
                    renderResolvedMaptileBitmapIdentityHash = System.identityHashCode(bitmap);
                    // width in the upper 32 bits, height in the lower 32 bits
                    renderResolvedMaptileBitmapPackedDimensions = (((long) bitmap.getWidth()) << 32L) | (((long) bitmap.getHeight()) & 0xffffffffL);
                }
            }
            return bitmap;
        }

        // Only a new tileAnimFrame value triggers a new lookup; an equal value falls through to
        // the cached result.
        if (renderResolvedMaptileBitmapFrame != tileAnimFrame) {
            Bitmap bitmap = null;
            Bitmap[] frames = animationBitmaps;
            if (frames != null && frames.length != 0) {
                int frame = currentFrame;
                // A single test for frame < 0 or frame > length - 1: either side going negative
                // sets the sign bit of the OR. Example with length 4 and frame 5: 4 - 1 - 5 = -1,
                // so the frame is clamped to 3.
                if ((frame | (frames.length - 1 - frame)) < 0) {
                    frame = frame < 0 ? 0 : frames.length - 1;
                    currentFrame = frame;
                }
                bitmap = frames[frame];
            } else {
                bitmap = maptileBitmap;
            }

            // Hint data belongs to one bitmap instance, so it is dropped only when the resolved
            // bitmap's identity changes, not on every frame.
            if (bitmap != renderResolvedMaptileBitmap) {
                renderResolvedMaptileTextureHint = null;
                renderResolvedMaptileTextureHintEpoch = 0;
                renderResolvedMaptileTextureHintBitmap = null;
                renderResolvedMaptileBitmap = bitmap;
                if (bitmap == null) {
                    renderResolvedMaptileBitmapIdentityHash = 0;
                    renderResolvedMaptileBitmapPackedDimensions = 0L;
                } else {
                    renderResolvedMaptileBitmapIdentityHash = System.identityHashCode(bitmap);
                    renderResolvedMaptileBitmapPackedDimensions = (((long) bitmap.getWidth()) << 32L) | (((long) bitmap.getHeight()) & 0xffffffffL);
                }
            }
            // Recorded even when the bitmap is unchanged, so the next call with the same frame
            // skips the lookup.
            renderResolvedMaptileBitmapFrame = tileAnimFrame;
        }

        return renderResolvedMaptileBitmap;
    }

    /**
     * Mirrors getRenderBitmap for the lower layer, using currentFrame_lowerlayer,
     * animationBitmaps_lowerlayer and the Lowerlayer cache fields.
     */
    public final Bitmap getRenderBitmapLowerlayer(long tileAnimFrame) {
        if (!isAnimated_lowerlayer) {
            Bitmap bitmap = maptileBitmap_lowerlayer;
            if (bitmap != renderResolvedMaptileBitmapLowerlayer) {
                renderResolvedMaptileBitmapLowerlayerTextureHint = null;
                renderResolvedMaptileBitmapLowerlayerTextureHintEpoch = 0;
                renderResolvedMaptileBitmapLowerlayerTextureHintBitmap = null;
                renderResolvedMaptileBitmapLowerlayer = bitmap;
                if (bitmap == null) {
                    renderResolvedMaptileBitmapLowerlayerIdentityHash = 0;
                    renderResolvedMaptileBitmapLowerlayerPackedDimensions = 0L;
                } else {
                    renderResolvedMaptileBitmapLowerlayerIdentityHash = System.identityHashCode(bitmap);
                    renderResolvedMaptileBitmapLowerlayerPackedDimensions = (((long) bitmap.getWidth()) << 32L) | (((long) bitmap.getHeight()) & 0xffffffffL);
                }
            }
            return bitmap;
        }
        if (renderResolvedMaptileBitmapLowerlayerFrame != tileAnimFrame) {
            Bitmap bitmap = null;
            Bitmap[] frames = animationBitmaps_lowerlayer;
            if (frames != null && frames.length != 0) {
                int frame = currentFrame_lowerlayer;
                if ((frame | (frames.length - 1 - frame)) < 0) {
                    frame = frame < 0 ? 0 : frames.length - 1;
                    currentFrame_lowerlayer = frame;
                }
                bitmap = frames[frame];
            } else {
                bitmap = maptileBitmap_lowerlayer;
            }

            if (bitmap != renderResolvedMaptileBitmapLowerlayer) {
                renderResolvedMaptileBitmapLowerlayerTextureHint = null;
                renderResolvedMaptileBitmapLowerlayerTextureHintEpoch = 0;
                renderResolvedMaptileBitmapLowerlayerTextureHintBitmap = null;
                renderResolvedMaptileBitmapLowerlayer = bitmap;
                if (bitmap == null) {
                    renderResolvedMaptileBitmapLowerlayerIdentityHash = 0;
                    renderResolvedMaptileBitmapLowerlayerPackedDimensions = 0L;
                } else {
                    renderResolvedMaptileBitmapLowerlayerIdentityHash = System.identityHashCode(bitmap);
                    renderResolvedMaptileBitmapLowerlayerPackedDimensions = (((long) bitmap.getWidth()) << 32L) | (((long) bitmap.getHeight()) & 0xffffffffL);
                }
            }
            renderResolvedMaptileBitmapLowerlayerFrame = tileAnimFrame;
        }
        return renderResolvedMaptileBitmapLowerlayer;
    }

    public final zaInterface.fractionColor getFractionColor() {
        return fractionColor;
    }



    /**
     * True only when the tile holds its own building (not part of a big building), the buildings
     * entry exists, and that building is neither ignorable like a bush nor easy to walk onto. When
     * hasBuilding is set without a corresponding big building, iOfbuildingHere must be a valid
     * index into buildings, or the lookup throws.
     */
    public final boolean blocksWalking(final Building[] buildings) {
        boolean blocks = !hasCorrespondingBigBuilding && hasBuilding;
        if (!blocks) return false;
        blocks = buildings[iOfbuildingHere] != null;
        if (!blocks) return false;
        blocks = !buildings[iOfbuildingHere].canBeIgnoredBecauseBushOrSimilar;
        if (!blocks) {
            return false;
        }
        blocks = !buildings[iOfbuildingHere].beingShouldEasilyWalkOntoThisBuilding;
        return blocks;
    }

    public final void setLastMapAnimationTick(long tick) {
        lastMapAnimationTick = tick;
    }

    /**
     * Does not reset currentFrame, so a shorter array relies on the getters' clamping. A null
     * array leaves isAnimated true, but the getters then fall back to maptileBitmap.
     */
    public final void setAnimationBitmaps(Bitmap[] graphicsToSet) {
        isAnimated = true;
        this.animationBitmaps = graphicsToSet;
    }

    /**
     * Marks the tile as a particle source and loads the spawn chance, size range and tick limit
     * for the type. Tar adds a random 0..30 from fastRand to a base of 120, so tar tiles do not
     * pulse in step.
     */
    public final void setParticleType(ParticleType type) {
        isParticleSource = true;
        typeOfParticle = type;
        switch (type) {
            case WATERFALL_PARTICLE: {
                particleSpawnChance = 0;
                particle_size_min = 13;
                particle_size_max = 25;
                particleMaxTick = 1;
                break;
            }
            case COLLAPSE_PARTICLE: {
                particleSpawnChance = 0;
                particle_size_min = 15;
                particle_size_max = 25;
                particleMaxTick = 30;
                break;
            }
            case TAR_PARTICLE: {
                particleSpawnChance = 34;
                particle_size_min = 5;
                particle_size_max = 13;
                particleMaxTick = 120 + fastRand.nextIntInRange(0, 30);
                break;
            }
            case WATERSPROUT_PARTICLE: {
                particleSpawnChance = 1;
                particle_size_min = 11;
                particle_size_max = 25;
                particleMaxTick = 1;
                break;
            }
        }
    }

    /**
     * Order matters: the frames must be set before the random start frame reads
     * animationBitmaps.length. Each call triples the base cost again, so 10 becomes 30, then 90.
     */
    public final void setTar(final Bitmap[] tar_bmps) {
        isTar = true;
        setAnimationBitmaps(tar_bmps);
        slowsBeings = true;
        setParticleType(ParticleType.TAR_PARTICLE);
        tickSpeed = 7;
        currentFrame = fastRand.nextIntInRange(0, animationBitmaps.length-1);
        extraCostToTravelOver_BASE *= 3;
        extraCostToTravelOver = extraCostToTravelOver_BASE;
    }

    /**
     * teamInt first takes the passed value. RED overrides it to 1 and lord 1, and NULLCOLOR
     * restores the default team value with lord 0. For other colours belongsToLordWithThisID is
     * left as it was.
     */
    public final void setFraction(zaInterface.fractionColor fractColor, int teamIntInverse) {
        fractionColor = fractColor;
        this.teamInt = teamIntInverse;
        if (fractColor == zaInterface.fractionColor.RED) {
            isAlliedTile = true;
            belongsToLordWithThisID = 1;
            teamInt = 1;
        } else {
            isAlliedTile = false;
        }

        if (fractColor == zaInterface.fractionColor.NULLCOLOR) {
            teamInt = 22334455;
            belongsToLordWithThisID = 0;
        }
    }

    /**
     * Example: tickSpeed 3, tickTemp 2 and 7 elapsed ticks give ticksLeft 9, so 3 frames advance
     * and tickTemp becomes 0. Frames advance even when isAnimated is false.
     */
    public final void updateAnimationTick(final long updatedGameplayTick) {
        // skip if this tick was already applied
        long tick_difference = (updatedGameplayTick - lastMapAnimationTick);
        if (tick_difference <= 0L) return;
        lastMapAnimationTick = updatedGameplayTick;

        int ticks_to_advance = Math.max(1, tickSpeed);
        long ticksLeft = tickTemp + tick_difference;
        final long framesAdvanced = ticksLeft / ticks_to_advance;
        tickTemp = (int) (ticksLeft % ticks_to_advance); //adjust leftover ticks
        if (framesAdvanced > 0L) {
            long actualAdvanced = framesAdvanced;
            // While a swap is pending, frames step one at a time so the swap test sees every
            // intermediate frame; once the swap is done, the rest advance in one call. The test
            // compares the frame before each step.
            while (actualAdvanced > 0L && needsToBeSetToNewBitmapSoon) {
                --needsToBeSetToNewBitmapSoonTemp;
                if (needsToBeSetToNewBitmapSoonTemp <= 0 && currentFrame == frameAtWhichBitmapCanBeSwaped) {
                    setAnimationBitmaps(futureBmps);
                    needsToBeSetToNewBitmapSoon = false;
                }
                advanceAnimationFrame(1L);
                actualAdvanced--;
            }
            advanceAnimationFrame(actualAdvanced);
        }
    }

    /**
     * Strength is clamped to 0..1. Speed is a random 1 or 2 plus round(8 * strength): strength 0.5
     * with base 2 gives 6. An animation speed of 1 makes advanceGust step a frame on every call.
     */
    public final void applyGust(float strength01) {
        strength01 = Math.max(0f, Math.min(1f, strength01));
        gustOffsetX = 0;
        int base = fastRand.nextIntInRange(1, 2);
        gustOffsetX_speed = Math.max(1, base + Math.round(8f * strength01));
        gustScale = Easing.Band.scaleInRange(strength01, 0.32f, 0.92f, fastRand.nextIntInRange(80, 150) / 100f);
        gustOfWind_AnimationSpeed = 1;
        hasGustOfWind = true;
        gustOfWindBitmapTemp = 0;
    }

    /**
     * One tick of a gust: it drifts gustOffsetX_speed pixels, steps a frame every
     * gustOfWind_AnimationSpeed ticks and ends after the last of its frames.
     */
    public final void advanceGust(int frames) {
        gustOffsetX += gustOffsetX_speed;
        if (++gustOfWindBitmapTemp2 < gustOfWind_AnimationSpeed) return;
        gustOfWindBitmapTemp2 = 0;
        // The frame counter runs up from 0, so a gust with 5 frames at animation speed 1 ends on
        // its fifth advanceGust call.
        if (++gustOfWindBitmapTemp >= frames) hasGustOfWind = false;
    }

    /**
     * Marks both layers as changed, even if the channel string is not r, g or b and nothing else
     * is written. Each call then clamps every saved, unsaved and cliff-shadow channel to 0..255.
     */
    public final void adjustTextureValue(int val, String channel, boolean isMinus, boolean isNoSave) {
        textureIsUnchanged = false;
        textureIsUnchanged_lowerlayer = false;

        // Saved adjustments subtract from the base channel or add to the _add channel. Example: r
        // at 255 minus 40 gives 215, and a further minus 300 gives -85, which is clamped to 0.
        if (!isNoSave) {
            switch (channel) {
                case "r":
                    if (isMinus) {
                        textureValue_r -= val;
                    } else {
                        textureValue_r_add += val;
                    }
                    break;
                case "g":
                    if (isMinus) {
                        textureValue_g -= val;
                    } else {
                        textureValue_g_add += val;
                    }
                    break;
                case "b":
                    if (isMinus) {
                        textureValue_b -= val;
                    } else {
                        textureValue_b_add += val;
                    }
                    break;
            }
        } else {
            // Unsaved adjustments add val to the minus field or to the add field, so a minus is
            // stored as a positive amount.
            switch (channel) {
                case "r":
                    if (isMinus) {
                        textureValue_r_TEMP_NO_SAVE += val;
                    } else {
                        textureValue_r_add_TEMP_NO_SAVE += val;
                    }
                    break;
                case "g":
                    if (isMinus) {
                        textureValue_g_TEMP_NO_SAVE += val;
                    } else {
                        textureValue_g_add_TEMP_NO_SAVE += val;
                    }
                    break;
                case "b":
                    if (isMinus) {
                        textureValue_b_TEMP_NO_SAVE += val;
                    } else {
                        textureValue_b_add_TEMP_NO_SAVE += val;
                    }
                    break;
            }
        }
        if (textureValue_r <= 0) textureValue_r = 0;
        if (textureValue_g <= 0) textureValue_g = 0;
        if (textureValue_b <= 0) textureValue_b = 0;

        if (textureValue_r >= 255) textureValue_r = 255;
        if (textureValue_g >= 255) textureValue_g = 255;
        if (textureValue_b >= 255) textureValue_b = 255;

        // A negative val can push an _add channel below zero; this clamp brings it back to 0.
        if (textureValue_r_add <= 0) textureValue_r_add = 0;
        if (textureValue_g_add <= 0) textureValue_g_add = 0;
        if (textureValue_b_add <= 0) textureValue_b_add = 0;

        if (textureValue_r_add >= 255) textureValue_r_add = 255;
        if (textureValue_g_add >= 255) textureValue_g_add = 255;
        if (textureValue_b_add >= 255) textureValue_b_add = 255;




        if (textureValue_r_TEMP_NO_SAVE <= 0) textureValue_r_TEMP_NO_SAVE = 0;
        if (textureValue_g_TEMP_NO_SAVE <= 0) textureValue_g_TEMP_NO_SAVE = 0;
        if (textureValue_b_TEMP_NO_SAVE <= 0) textureValue_b_TEMP_NO_SAVE = 0;

        if (textureValue_r_TEMP_NO_SAVE >= 255) textureValue_r_TEMP_NO_SAVE = 255;
        if (textureValue_g_TEMP_NO_SAVE >= 255) textureValue_g_TEMP_NO_SAVE = 255;
        if (textureValue_b_TEMP_NO_SAVE >= 255) textureValue_b_TEMP_NO_SAVE = 255;

        if (textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW <= 0) textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW = 0;
        if (textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW <= 0) textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW = 0;
        if (textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW <= 0) textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW = 0;

        if (textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW >= 255) textureValue_r_TEMP_NO_SAVE_CLIFFSHADOW = 255;
        if (textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW >= 255) textureValue_g_TEMP_NO_SAVE_CLIFFSHADOW = 255;
        if (textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW >= 255) textureValue_b_TEMP_NO_SAVE_CLIFFSHADOW = 255;


        if (textureValue_r_add_TEMP_NO_SAVE <= 0) textureValue_r_add_TEMP_NO_SAVE = 0;
        if (textureValue_g_add_TEMP_NO_SAVE <= 0) textureValue_g_add_TEMP_NO_SAVE = 0;
        if (textureValue_b_add_TEMP_NO_SAVE <= 0) textureValue_b_add_TEMP_NO_SAVE = 0;

        if (textureValue_r_add_TEMP_NO_SAVE >= 255) textureValue_r_add_TEMP_NO_SAVE = 255;
        if (textureValue_g_add_TEMP_NO_SAVE >= 255) textureValue_g_add_TEMP_NO_SAVE = 255;
        if (textureValue_b_add_TEMP_NO_SAVE >= 255) textureValue_b_add_TEMP_NO_SAVE = 255;

    }
}
