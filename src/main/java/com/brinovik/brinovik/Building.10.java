package com.brinovik.brinovik;

import curves.Band;
import easing.Interpolator;

/**
 * A building that can sway in procedural wind. Tuning shared by all buildings is static, phases
 * and scales are per building, and the render results are cached per sample key.
 */
public class Building extends BuildingBase implements Renderable {
    /**
     * Offsets whose magnitude stays below this count as invisible.
     */
    private static final float PROCEDURAL_WIND_VISIBLE_EPSILON = 0.00012f;

    private float proceduralWindPhaseRad;

    private float proceduralWindSecondaryPhaseRad;
    private float proceduralWindMainOmegaRad;
    private float proceduralWindGustOmegaRad;
    private float proceduralWindSecondaryOmegaRad;
    private float proceduralWindRippleOmegaRad;
    private float proceduralWindWorldPhaseBaseRad;
    private float proceduralWindBaseLockHeightClamped01;
    private float proceduralWindCrownBoost;
    private float proceduralWindLeanRenderScale;
    private float proceduralWindSwingRenderScale;
    private float proceduralWindSecondaryRenderScale;
    private float proceduralWindSweepRenderScale;
    private float proceduralWindDriftOffsetScale;
    private float proceduralWindBendOffsetScale;
    private float proceduralWindSweepOffsetScale;
    private float proceduralWindRippleOffsetScale;
    private float proceduralWindBroadTravelPhaseOffsetRad;
    private float proceduralWindLagPhaseScaleRad;
    private float proceduralWindTravelLagExtraRad;
    private float proceduralWindMaxRenderRotationDeg;
    float renderProceduralWindSwayAngleDeg = 0.0f;
    public boolean usesProceduralWindSway;
    private static final float[] PROCEDURAL_WIND_SIN_LUT;
    private static float globalProceduralWindStrength01;
    /**
     * Entries are current only while renderProceduralWindHasMeaningfulOffsets is true; the length
     * can exceed the strip edges in use.
     */
    float[] renderProceduralWindOffsetsWidthFrac;
    private float[] renderProceduralWindProfileCanopyProfiles;
    private float[] renderProceduralWindProfileFlexProfiles;
    private float[] renderProceduralWindProfileLagPhaseCoss;
    private float[] renderProceduralWindProfileLagPhaseSins;
    private float[] renderProceduralWindProfileRipplePhaseCoss;
    private float[] renderProceduralWindProfileRipplePhaseSins;
    float[] renderProceduralWindProfileRotationWeights;
    private float[] renderProceduralWindProfileWakePhaseCoss;
    private float[] renderProceduralWindProfileWakePhaseSins;
    private static float globalProceduralWindCoherenceMix;
    private static float globalProceduralWindPulseBias;
    private static float globalProceduralWindSwayPulseScale;
    private static float globalProceduralWindSwayEnvelopeMin;
    private static float globalProceduralWindSwayEnvelopeRange;
    private static float globalProceduralWindSwaySweepScale;
    private static float globalProceduralWindOffsetPulseScale;
    private static float globalProceduralWindOffsetEnvelopeMin;
    private static float globalProceduralWindOffsetEnvelopeRange;
    private static float globalProceduralWindOffsetSweepScale;
    private static float globalProceduralWindWakeRippleMixBase;
    private static float globalProceduralWindStripActivation01;
    private static float globalProceduralWindRenderTravelPhaseTimeRad;
    /**
     * Long.MIN_VALUE means no angle sample is held.
     */
    private long renderProceduralWindAngleSampleKey;
    private long renderProceduralWindOffsetsSampleKey;
    /**
     * -1 after offsets are cleared; otherwise the strip count of the last offsets sample.
     */
    private int renderProceduralWindOffsetsStripCount;
    private boolean renderProceduralWindHasMeaningfulOffsets;
    private int renderProceduralWindOffsetsCapacity;
    private int renderProceduralWindStripProfileCount;
    private int renderProceduralWindStripProfileRevision;
    /**
     * Bump after changing base lock height, crown boost or lag phase scale so the strip profile is
     * rebuilt.
     */
    private int proceduralWindProfileRevision;
    private int renderProceduralWindProfileActiveSampleCount;
    private int renderProceduralWindStripProfileCapacity;
    int proceduralWindLinkId;

    /**
     * Updates the cached wind sway angle and the per-strip width offsets for the given sample keys.
     * Returns true when meaningful strip offsets are available.
     */
    public final boolean updateProceduralWind(
            long sampleKey,
            long stripOffsetsSampleKey,
            float proceduralWindTime,
            int renderStripProceduralWindOffsetsCount
    ) {
        // Negative counts are treated as no strips.
        int stripCount = Math.max(0, renderStripProceduralWindOffsetsCount);
        // Long.MIN_VALUE means no angle sample. The angle drops to zero and the key resets, but
        // only when there is something to reset.
        if (sampleKey == Long.MIN_VALUE && (renderProceduralWindAngleSampleKey != Long.MIN_VALUE
                || renderProceduralWindSwayAngleDeg != 0.0f)) {
            renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
            renderProceduralWindSwayAngleDeg = 0.0f;
        }
        boolean angleSampleKeyChanged = sampleKey != Long.MIN_VALUE
                && renderProceduralWindAngleSampleKey != sampleKey;
        boolean stripOffsetsSampleKeyChanged = stripCount > 0
                && (renderProceduralWindOffsetsSampleKey != stripOffsetsSampleKey
                || renderProceduralWindOffsetsStripCount != stripCount);
        // Fires once per emptying: clearing sets the stored strip count to -1, which this test
        // excludes.
        boolean stripOffsetsNeedCleared = stripCount <= 0
                && renderProceduralWindOffsetsStripCount >= 0;

        // Nothing to resample: report the cached result, which needs strips and offsets that were
        // meaningful when last built.
        if (!angleSampleKeyChanged && !stripOffsetsSampleKeyChanged && !stripOffsetsNeedCleared) {
            if (stripCount <= 0 || !renderProceduralWindHasMeaningfulOffsets) {
                return false;
            }

            return true;
        }

        if (angleSampleKeyChanged) {
            renderProceduralWindAngleSampleKey = sampleKey;
            // Zeroed before the checks below, so any early return leaves the building unrotated
            // rather than holding a stale angle.
            renderProceduralWindSwayAngleDeg = 0.0f;
        }

        if (stripCount <= 0) {
            renderProceduralWindHasMeaningfulOffsets = false;
            renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
            // -1 marks the offsets as cleared so stripOffsetsNeedCleared stays false on later
            // empty calls.
            renderProceduralWindOffsetsStripCount = -1;
            if (!angleSampleKeyChanged) {
                return false;
            }
        } else if (stripOffsetsSampleKeyChanged) {
            // Key and count are stored before anything is computed. If this sample bails out below
            // (sway off, weak wind, no activation, invisible offsets), the same key is not retried
            // and no offsets are reported until the key or strip count changes.
            renderProceduralWindOffsetsSampleKey = stripOffsetsSampleKey;
            renderProceduralWindOffsetsStripCount = stripCount;
            // Cleared first so every early return below reports no offsets.
            renderProceduralWindHasMeaningfulOffsets = false;
        }

        // With sway off the angle stays zero and no offsets are built, though the sample keys are
        // already recorded.
        if (!usesProceduralWindSway) {
            return false;
        }

        final float proceduralWindStrength = globalProceduralWindStrength01;
        // Below 0.0001 the wind counts as still.
        if (proceduralWindStrength <= 0.0001f) {
            return false;
        }
        // Activation only counts when new offsets are due; an angle-only update uses zero and
        // skips the offsets branch.
        final float sampledStripActivation = stripOffsetsSampleKeyChanged
                ? globalProceduralWindStripActivation01
                : 0.0f;
        // The angle is not due and offsets would be inactive, so there is nothing to compute.
        if (!angleSampleKeyChanged && sampledStripActivation <= 0.0001f) {
            return false;
        }

        final float gustPhase = proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindGustOmegaRad);
        final float travelPhase = proceduralWindWorldPhaseBaseRad + globalProceduralWindRenderTravelPhaseTimeRad;
        // Maps the sine from [-1, 1] to [0, 1] before smoothstep.
        final float pulsePrimary = 0.5f + (0.5f * sinLut(travelPhase));
        final float pulseBroad = 0.5f + (0.5f * sinLut((travelPhase * 0.58f) + proceduralWindBroadTravelPhaseOffsetRad));
        final float pulseLowHi = smoothstep(pulsePrimary);
        final float pulseLowLo = smoothstep((pulsePrimary * 0.58f) + (pulseBroad * 0.42f));
        // pulseBroad in [0, 1] gives a calm floor between 0.1 and 0.24.
        final float calmBase = 0.1f + (0.14f * pulseBroad);
        final float pulse = Interpolator.blend(1.0f, calmBase, Interpolator.blend(pulseLowHi, pulseLowLo, 0.58f, pulseLowLo), calmBase);
        final float gustPhase01 = 0.5f + (0.5f * sinLut(gustPhase));
        final float gust = smoothstep(gustPhase01);

        final float coherenceMix = globalProceduralWindCoherenceMix;
        final float pulseBias = globalProceduralWindPulseBias;

        float mainPhase = 0.0f;
        if (angleSampleKeyChanged) {
            mainPhase = proceduralWindPhaseRad + (proceduralWindTime * proceduralWindMainOmegaRad);
            final float secondaryPhase = proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindSecondaryOmegaRad);
            float rotationPulse = (pulse * globalProceduralWindSwayPulseScale) + pulseBias;
            // Pulse scale plus bias can leave [0, 1], so it is clamped.
            rotationPulse = rotationPulse <= 0.0f ? 0.0f : (rotationPulse >= 1.0f ? 1.0f : rotationPulse);
            final float microAngleMix = Interpolator.blend(rotationPulse, gust, coherenceMix, gust);
            final float angleEnv = Band.affineScale(globalProceduralWindSwayEnvelopeRange, rotationPulse, globalProceduralWindSwayEnvelopeMin, proceduralWindStrength);
            final float mainSwingRaw = sinLut(mainPhase);
            // Keeps sign and peaks but flattens the middle: 1 stays 1, 0.5 becomes 0.455.
            final float mainSwingGust = shapeWindGust(mainSwingRaw * (0.82f + (0.18f * Math.abs(mainSwingRaw))));
            final float secondarySwingGust = shapeWindGust(sinLut(secondaryPhase + (microAngleMix * 0.55f)));
            // The lag runs from 0.66 rad at zero mix to 1.0 rad at full mix, plus the per-building
            // extra.
            final float lagPhase = travelPhase - (0.66f + (0.34f * microAngleMix) + proceduralWindTravelLagExtraRad);
            final float travelLagSway = shapeWindGust(sinLut(lagPhase));
            final float leanScale = proceduralWindLeanRenderScale * angleEnv;
            final float microAngleWeight = (microAngleMix * 0.45f) + 0.55f;
            final float mainScale = Band.affineScale(microAngleMix, 0.38f, 0.62f, proceduralWindSwingRenderScale * angleEnv);
            final float microAngleScale = proceduralWindSecondaryRenderScale * angleEnv * microAngleWeight;
            final float sweepSway = Band.affineScale(rotationPulse, 0.45f, 0.55f, proceduralWindSweepRenderScale * travelLagSway * angleEnv * globalProceduralWindSwaySweepScale);
            final float swayAngle = secondarySwingGust * microAngleScale + (mainSwingGust * mainScale + leanScale * microAngleWeight) + sweepSway;
            final float draftCap = proceduralWindMaxRenderRotationDeg;
            // A cap of zero or less turns rotation off instead of clamping to an empty range.
            if (draftCap <= 0.0f) {
                renderProceduralWindSwayAngleDeg = 0.0f;
            } else {
                renderProceduralWindSwayAngleDeg = swayAngle > draftCap ? draftCap : (swayAngle < -draftCap ? -draftCap : swayAngle);
            }
        }

        if (stripOffsetsSampleKeyChanged) {
            // The angle may already be updated above; this false refers only to the offsets.
            if (sampledStripActivation <= 0.0001f) {
                return false;
            }

            float proceduralWindOffsetPulse = (pulse * globalProceduralWindOffsetPulseScale) + pulseBias;
            proceduralWindOffsetPulse = proceduralWindOffsetPulse <= 0.0f ? 0.0f
                    : (proceduralWindOffsetPulse >= 1.0f ? 1.0f : proceduralWindOffsetPulse);

            final float offsetMix = Interpolator.blend(proceduralWindOffsetPulse, gust, coherenceMix, gust);
            final float offsetEnv = Band.affineScale(globalProceduralWindOffsetEnvelopeRange, proceduralWindOffsetPulse, globalProceduralWindOffsetEnvelopeMin, proceduralWindStrength * sampledStripActivation);
            final float driftLocal = Band.affineScale(offsetMix, 0.45f, 0.55f, proceduralWindDriftOffsetScale * offsetEnv);
            final float bendLocal = Band.affineScale(offsetMix, 0.40f, 0.60f, proceduralWindBendOffsetScale * offsetEnv);
            final float sweepLocal = Band.affineScale(proceduralWindOffsetPulse, 0.52f, 0.48f, proceduralWindSweepOffsetScale * offsetEnv * globalProceduralWindOffsetSweepScale);
            final float rippleLocal = Band.affineScale(offsetMix, 0.60f, 0.40f, proceduralWindRippleOffsetScale * offsetEnv);

            // If all four contributions stay inside ±PROCEDURAL_WIND_VISIBLE_EPSILON nothing would
            // show, so no offsets are written.
            if (driftLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && driftLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && bendLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && bendLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && sweepLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && sweepLocal < PROCEDURAL_WIND_VISIBLE_EPSILON
                    && rippleLocal > -PROCEDURAL_WIND_VISIBLE_EPSILON && rippleLocal < PROCEDURAL_WIND_VISIBLE_EPSILON) {
                renderProceduralWindHasMeaningfulOffsets = false;
                return false;
            }

            // One value per strip edge: n strips have n + 1 edges. The array only grows, so its
            // length can exceed stripCount + 1.
            final int stripCountPlusOne = stripCount + 1;
            if (renderProceduralWindOffsetsCapacity < stripCountPlusOne) {
                renderProceduralWindOffsetsWidthFrac = new float[stripCountPlusOne];
                renderProceduralWindOffsetsCapacity = stripCountPlusOne;
            }

            final boolean bendThreshold = bendLocal <= -PROCEDURAL_WIND_VISIBLE_EPSILON || bendLocal >= PROCEDURAL_WIND_VISIBLE_EPSILON;
            final boolean rippleThreshold = rippleLocal <= -PROCEDURAL_WIND_VISIBLE_EPSILON || rippleLocal >= PROCEDURAL_WIND_VISIBLE_EPSILON;
            // mainPhase is set only in the angle branch, and the bend terms need it even when the
            // angle was not resampled.
            if (bendThreshold && !angleSampleKeyChanged) {
                mainPhase = proceduralWindPhaseRad + (proceduralWindTime * proceduralWindMainOmegaRad);
            }

            final float flexCanopyOffsetScale = driftLocal + sweepLocal;
            // The bend splits 72% per-sample lagged sway and 28% shared lag term, so the two
            // shares add up to bendLocal.
            final float bendSwayScale = bendThreshold ? (bendLocal * 0.72f) : 0.0f;
            final float secondaryBendSwayScale = bendThreshold ? (bendLocal * 0.28f) : 0.0f;
            final float rippleWeight = rippleThreshold ? Band.affineScale(proceduralWindOffsetPulse, 0.30f, 0.70f, rippleLocal) : 0.0f;
            final float rippleMix = globalProceduralWindWakeRippleMixBase;
            final float waveMix = rippleThreshold ? (rippleLocal * rippleMix * proceduralWindOffsetPulse) : 0.0f;
            final float rippleCarrierPhase = rippleThreshold ? (proceduralWindSecondaryPhaseRad + (proceduralWindTime * proceduralWindRippleOmegaRad) + (offsetMix * 0.48f) + (proceduralWindOffsetPulse * 0.36f)) : 0.0f;
            final float rippleWavePhase = rippleThreshold ? (proceduralWindSecondaryPhaseRad + (1.72f * travelPhase) + (0.38f * offsetMix)) : 0.0f;
            final float lagPhaseWave = bendThreshold ? (mainPhase + (0.28f * offsetMix)) : 0.0f;
            final float sampledLagScale = bendThreshold ? (0.66f + (0.34f * offsetMix) + proceduralWindTravelLagExtraRad) : 0.0f;
            int profileSampleCount = stripCountPlusOne;

            // Always true here, since new offsets require stripCount > 0.
            if (stripCount > 0) {
                final int profileRevision = proceduralWindProfileRevision;
                // The cache is keyed only on strip count and proceduralWindProfileRevision. It
                // also reads base lock height, crown boost and lag phase scale, so changing any of
                // those needs a revision bump or the old profile stays in use.
                if (renderProceduralWindStripProfileCount != stripCount
                        || renderProceduralWindStripProfileRevision != profileRevision) {
                    // The nine profile arrays share one capacity and only grow, so they must be
                    // reallocated together.
                    if (renderProceduralWindStripProfileCapacity < profileSampleCount) {
                        renderProceduralWindProfileCanopyProfiles = new float[profileSampleCount];
                        renderProceduralWindProfileFlexProfiles = new float[profileSampleCount];
                        renderProceduralWindProfileRotationWeights = new float[profileSampleCount];
                        renderProceduralWindProfileLagPhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileLagPhaseCoss = new float[profileSampleCount];
                        renderProceduralWindProfileRipplePhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileRipplePhaseCoss = new float[profileSampleCount];
                        renderProceduralWindProfileWakePhaseSins = new float[profileSampleCount];
                        renderProceduralWindProfileWakePhaseCoss = new float[profileSampleCount];
                        renderProceduralWindStripProfileCapacity = profileSampleCount;
                    }
                    final float baseLockHeight = proceduralWindBaseLockHeightClamped01;
                    final float activeRange = 1.0f - baseLockHeight;
                    // Zero when the active range collapses; the loop handles that case separately.
                    final float invActiveRange = activeRange > 0.0001f ? (1.0f / activeRange) : 0.0f;
                    final float invStripCount = 1.0f / stripCount;
                    final float profileLagPhaseScale = proceduralWindLagPhaseScaleRad;
                    final float[] profileCanopyProfiles = renderProceduralWindProfileCanopyProfiles;
                    final float[] profileFlexProfiles = renderProceduralWindProfileFlexProfiles;
                    final float[] profileRotationWeights = renderProceduralWindProfileRotationWeights;
                    final float[] profileLagPhaseSins = renderProceduralWindProfileLagPhaseSins;
                    final float[] profileLagPhaseCoss = renderProceduralWindProfileLagPhaseCoss;
                    final float[] profileRipplePhaseSins = renderProceduralWindProfileRipplePhaseSins;
                    final float[] profileRipplePhaseCoss = renderProceduralWindProfileRipplePhaseCoss;
                    final float[] profileWakePhaseSins = renderProceduralWindProfileWakePhaseSins;
                    final float[] profileWakePhaseCoss = renderProceduralWindProfileWakePhaseCoss;
                    int profileWriteIndex = 0;
                    // Sample 0 is the top (worldSpace01 = 1) and height falls as the index rises.
                    // Once one sample is at or below the locked base, every later one is too, so
                    // the loop can fill the rest and stop.
                    while (profileWriteIndex < profileSampleCount) {
                        // With 4 strips and a base lock of 0.5, worldSpace01 runs 1, 0.75, 0.5 and
                        // active heights are 1, 0.5, 0. The loop stops at index 2 and the active
                        // sample count is 2.
                        final float worldSpace01 = 1.0f - (profileWriteIndex * invStripCount);
                        float activeHeight01;
                        // The base lock leaves no range: only the top sample (worldSpace01 exactly
                        // 1) moves, at full height.
                        if (activeRange <= 0.0001f) {
                            activeHeight01 = worldSpace01 >= 1.0f ? 1.0f : 0.0f;
                        } else {
                            activeHeight01 = (worldSpace01 - baseLockHeight) * invActiveRange;
                            activeHeight01 = activeHeight01 <= 0.0f ? 0.0f : (activeHeight01 >= 1.0f ? 1.0f : activeHeight01);
                        }
                        if (activeHeight01 <= 0.0001f) {
                            // Samples below the locked base stay still; the rest of the profile is cleared.
                            float fillerCanopyProfile = 0.0f;
                            float fillerFlexProfile = 0.0f;
                            float fillerRotationWeight = 0.0f;
                            float fillerLagSin = 0.0f;
                            float fillerLagCos = 1.0f;
                            float fillerRippleSin = 0.0f;
                            float fillerRippleCos = 1.0f;
                            float fillerWakeSin = 0.0f;
                            float fillerWakeCos = 1.0f;
                            for (int fillIndex = profileWriteIndex; fillIndex < profileSampleCount; fillIndex++) {
                                profileCanopyProfiles[fillIndex] = fillerCanopyProfile;
                                profileFlexProfiles[fillIndex] = fillerFlexProfile;
                                profileRotationWeights[fillIndex] = fillerRotationWeight;
                                profileLagPhaseSins[fillIndex] = fillerLagSin;
                                profileLagPhaseCoss[fillIndex] = fillerLagCos;
                                profileRipplePhaseSins[fillIndex] = fillerRippleSin;
                                profileRipplePhaseCoss[fillIndex] = fillerRippleCos;
                                profileWakePhaseSins[fillIndex] = fillerWakeSin;
                                profileWakePhaseCoss[fillIndex] = fillerWakeCos;
                            }
                            // Samples from here down are inactive, and only those above are used
                            // when offsets are built.
                            profileSampleCount = profileWriteIndex;
                            break;
                        }

                        final float profileHeightSmooth = smoothstep(activeHeight01);
                        // Grows linearly from 0.62 at the base to 1.0 at the top.
                        final float activeTurnLocal = (activeHeight01 * 0.38f) + 0.62f;
                        final float heightMinusTopBlock = activeHeight01 - 0.76f;
                        // 0 below height 0.76 and 1 at the top. It trims the top by up to 8%, a
                        // factor from 1 down to 0.92.
                        final float topFormBlendBase = clamp01(heightMinusTopBlock / 0.24000001f);
                        final float topFormBlend = smoothstep(topFormBlendBase);
                        profileFlexProfiles[profileWriteIndex] = (profileHeightSmooth * activeTurnLocal)
                                * (1.0f - (topFormBlend * 0.08f));
                        // The canopy weight runs from 0.8 at the base to proceduralWindCrownBoost
                        // at the top before the shared shaping.
                        profileCanopyProfiles[profileWriteIndex] = (((proceduralWindCrownBoost - 0.8f) * activeHeight01) + 0.8f)
                                * ((1.0f - (topFormBlend * 0.08f)) * (smoothstep(activeHeight01) * activeTurnLocal));

                        final float canopyBlend = smoothstep(activeHeight01);
                        profileRotationWeights[profileWriteIndex] = Band.affineScale(activeHeight01, 0.22f, 0.78f, canopyBlend)
                                * (1.0f - (topFormBlend * 0.08f));

                        // The lag phase grows with the square of height, so the top trails more
                        // than linearly. Ripple and wake use 5.35 and 8.20 rad per unit height.
                        final int lagLutIndex = sinLutIndex(profileLagPhaseScale * activeHeight01 * activeHeight01);
                        final int rippleLutIndex = sinLutIndex(5.35f * activeHeight01);
                        final int wakeLutIndex = sinLutIndex(8.20f * activeHeight01);
                        profileLagPhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[lagLutIndex];
                        // & 0xFFF wraps the shifted index back into 0..4095.
                        profileLagPhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(lagLutIndex + 1024) & 0xFFF];
                        profileRipplePhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[rippleLutIndex];
                        profileRipplePhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(rippleLutIndex + 1024) & 0xFFF];
                        profileWakePhaseSins[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[wakeLutIndex];
                        profileWakePhaseCoss[profileWriteIndex] = PROCEDURAL_WIND_SIN_LUT[(wakeLutIndex + 1024) & 0xFFF];
                        profileWriteIndex++;
                    }
                    renderProceduralWindStripProfileCount = stripCount;
                    renderProceduralWindStripProfileRevision = profileRevision;
                    renderProceduralWindProfileActiveSampleCount = profileSampleCount;
                }
            }

            final int activeSampleCount = renderProceduralWindProfileActiveSampleCount;
            if (activeSampleCount <= 0) {
                clearProceduralWindOffsets(stripCount, 0);
                renderProceduralWindHasMeaningfulOffsets = false;
                return false;
            }

            final float[] profileCanopyProfiles = renderProceduralWindProfileCanopyProfiles;
            final float[] profileFlexProfiles = renderProceduralWindProfileFlexProfiles;
            final float[] profileLagPhaseSins = renderProceduralWindProfileLagPhaseSins;
            final float[] profileLagPhaseCoss = renderProceduralWindProfileLagPhaseCoss;
            final float[] profileRipplePhaseSins = renderProceduralWindProfileRipplePhaseSins;
            final float[] profileRipplePhaseCoss = renderProceduralWindProfileRipplePhaseCoss;
            final float[] profileWakePhaseSins = renderProceduralWindProfileWakePhaseSins;
            final float[] profileWakePhaseCoss = renderProceduralWindProfileWakePhaseCoss;
            final float[] profileOffsetsWidthFrac = renderProceduralWindOffsetsWidthFrac;

            // Sine and cosine are read from the lookup table a quarter turn (1024 entries) apart.
            final float lagPhaseSinYaw;
            final float lagPhaseCosYaw;
            // With the bend invisible the yaw stays zero; the bend loops do not run then.
            if (bendThreshold) {
                final int lagYawLutIndex = sinLutIndex(lagPhaseWave);
                lagPhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[lagYawLutIndex];
                lagPhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(lagYawLutIndex + 1024) & 0xFFF];
            } else {
                lagPhaseCosYaw = 0.0f;
                lagPhaseSinYaw = 0.0f;
            }
            final float ripplePhaseSinYaw;
            final float ripplePhaseCosYaw;
            final float wakePhaseSinYaw;
            final float wakePhaseCosYaw;
            if (rippleThreshold) {
                final int rippleYawLutIndex = sinLutIndex(rippleCarrierPhase);
                final int wakeYawLutIndex = sinLutIndex(rippleWavePhase);
                ripplePhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[rippleYawLutIndex];
                ripplePhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(rippleYawLutIndex + 1024) & 0xFFF];
                wakePhaseSinYaw = PROCEDURAL_WIND_SIN_LUT[wakeYawLutIndex];
                wakePhaseCosYaw = PROCEDURAL_WIND_SIN_LUT[(wakeYawLutIndex + 1024) & 0xFFF];
            } else {
                ripplePhaseCosYaw = 0.0f;
                wakePhaseCosYaw = 0.0f;
                ripplePhaseSinYaw = 0.0f;
                wakePhaseSinYaw = 0.0f;
            }

            final float bendLagWave0 = bendThreshold ? shapeWindGust(sinLut(travelPhase - (sampledLagScale * 0.72f))) : 0.0f;
            final float bendLaggedSwayBase0 = bendThreshold ? (secondaryBendSwayScale * bendLagWave0) : 0.0f;

            // Four loop variants drop the zero terms, so there is no per-sample branching on the
            // thresholds.
            if (bendThreshold) {
                if (rippleThreshold) {
                    for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                        final float flexWeight = profileFlexProfiles[sampleIndex];
                        final float canopyWeight = profileCanopyProfiles[sampleIndex];
                        float lagPhaseSin = profileLagPhaseSins[sampleIndex];
                        float lagPhaseCos = profileLagPhaseCoss[sampleIndex];
                        // cos(a)·sin(b) − sin(a)·cos(b) equals sin(b − a). This is the sine of the
                        // frame's lag phase minus this sample's height phase, built from cached
                        // per-sample sin/cos with no table lookup per sample.
                        float bendLagWave = lagPhaseCos * lagPhaseSinYaw - lagPhaseSin * lagPhaseCosYaw;
                        float lagSway = shapeWindGust(bendLagWave);
                        float rippleCarrierSin = profileRipplePhaseSins[sampleIndex];
                        float rippleCarrierCos = profileRipplePhaseCoss[sampleIndex];
                        // Same identity: the sine of the carrier phase minus this sample's ripple
                        // phase.
                        float rippleCarrier = rippleCarrierCos * ripplePhaseSinYaw - rippleCarrierSin * ripplePhaseCosYaw;
                        float localWakeSin = profileWakePhaseSins[sampleIndex];
                        float localWakeCos = profileWakePhaseCoss[sampleIndex];
                        // Same identity for the wake phase.
                        float wakeWave = localWakeCos * wakePhaseSinYaw - localWakeSin * wakePhaseCosYaw;
                        float localWake = wakeWave * waveMix + rippleCarrier * rippleWeight;
                        profileOffsetsWidthFrac[sampleIndex] = localWake * flexWeight + ((lagSway * bendSwayScale + bendLaggedSwayBase0) * canopyWeight + flexCanopyOffsetScale * canopyWeight);
                    }
                } else {
                    for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                        float canopyWeight = profileCanopyProfiles[sampleIndex];
                        float lagPhaseSin = profileLagPhaseSins[sampleIndex];
                        float lagPhaseCos = profileLagPhaseCoss[sampleIndex];
                        float bendLagWave = lagPhaseCos * lagPhaseSinYaw - lagPhaseSin * lagPhaseCosYaw;
                        float lagSway = shapeWindGust(bendLagWave);
                        profileOffsetsWidthFrac[sampleIndex] = canopyWeight * (lagSway * bendSwayScale + bendLaggedSwayBase0) + canopyWeight * flexCanopyOffsetScale;
                    }
                }
            } else if (rippleThreshold) {
                for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                    float flexWeight = profileFlexProfiles[sampleIndex];
                    float canopyWeight = profileCanopyProfiles[sampleIndex];
                    float canopyDrift = canopyWeight * flexCanopyOffsetScale;
                    float rippleCarrierSin = profileRipplePhaseSins[sampleIndex];
                    float rippleCarrierCos = profileRipplePhaseCoss[sampleIndex];
                    float rippleCarrier = rippleCarrierCos * ripplePhaseSinYaw - rippleCarrierSin * ripplePhaseCosYaw;
                    float localWakeSin = profileWakePhaseSins[sampleIndex];
                    float localWakeCos = profileWakePhaseCoss[sampleIndex];
                    float wakeWave = localWakeCos * wakePhaseSinYaw - localWakeSin * wakePhaseCosYaw;
                    float localWake = wakeWave * waveMix + rippleCarrier * rippleWeight;
                    profileOffsetsWidthFrac[sampleIndex] = flexWeight * localWake + canopyDrift;
                }
            } else {
                for (int sampleIndex = 0; sampleIndex < activeSampleCount; sampleIndex++) {
                    profileOffsetsWidthFrac[sampleIndex] = profileCanopyProfiles[sampleIndex] * flexCanopyOffsetScale;
                }
            }

            // Only the first activeSampleCount entries were written above; the rest of the strip
            // range is handed to clearProceduralWindOffsets.
            clearProceduralWindOffsets(stripCount, activeSampleCount);
            renderProceduralWindHasMeaningfulOffsets = activeSampleCount > 0;
            return renderProceduralWindHasMeaningfulOffsets;
        }

        // Reached when offsets were not resampled. The return reports the cached offsets only,
        // even if the angle was just updated.
        if (stripCount <= 0 || !renderProceduralWindHasMeaningfulOffsets) {
            return false;
        }
        return true;
    }

}
