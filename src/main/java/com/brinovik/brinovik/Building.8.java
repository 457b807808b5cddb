package com.brinovik.brinovik;

import android.graphics.Bitmap;
import com.brinovik.brinovik.GameTypes.BuildingType;
import com.brinovik.brinovik.GameTypes.damageTypes;

public class Building extends BaseEntity implements Renderable
{
	// Identity / tile placement
	final int placeInArray; // Index passed to the healthbar owner after damage
	public final int pos;
	public final BuildingType type;
	public int x;
	public int y;
	public Healthbar healthbar;
	GameView healthbarMembershipOwner;
	// Combat / lifecycle state
	public int hitPoints = 550;
	boolean isInvincible;
	boolean isAlive;
	float damage_modifier_meele;
	float damage_modifier_ranged;
	float damage_modifier_fire;
	boolean needsToDiffuse;

	// Bitmap last resolved for drawing, with its dimensions and identity hash cached.
	private Bitmap resolvedDrawBitmapWithCachedDimensions;
	private int resolvedDrawBitmapWidth;
	private int resolvedDrawBitmapHeight;
	private int resolvedDrawBitmapIdentityHash;

	public boolean usesProceduralWindSway;
	float[] renderProceduralWindOffsetsWidthFrac;
	private float proceduralWindPhaseRad;
	private float proceduralWindSecondaryPhaseRad;
	private float proceduralWindHz;
	private float proceduralWindMainOmegaRad;
	private float proceduralWindGustOmegaRad;
	private float proceduralWindSecondaryOmegaRad;
	private float proceduralWindRippleOmegaRad;
	private float proceduralWindWorldPhaseBaseRad;
	private float proceduralWindLeanMaxDeg;
	private float proceduralWindSwingMaxDeg;
	private float proceduralWindSecondaryDeg;
	private float proceduralWindFlexWidthFrac;
	private float proceduralWindRippleWidthFrac;
	private float proceduralWindLagRad;
	private float proceduralWindRotationScale;
	private float proceduralWindDisplacementScale;
	private float proceduralWindBaseLockHeight01;
	private float proceduralWindBaseLockHeightClamped01;
	private float proceduralWindConservativeMaxRotationDegScale;
	private float proceduralWindConservativeMaxOffsetWidthFracScale;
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
	private long renderProceduralWindAngleSampleKey;
	private long renderProceduralWindOffsetsSampleKey;
	private int renderProceduralWindOffsetsStripCount;
	private int renderProceduralWindStripProfileCount;
	private int renderProceduralWindStripProfileRevision;
	private int renderProceduralWindOffsetsClearedStripCount;
	private int renderProceduralWindOffsetsClearedProfileRevision;
	private int proceduralWindProfileRevision = 0;
	private int proceduralWindSwayAngleCacheTimeBits;
	public final void setDrawBitmap(Bitmap bitmap)
	{
		// The comparison is by reference, so passing the same Bitmap again keeps the cached values
		// without calling into it.
		if(bitmap == resolvedDrawBitmapWithCachedDimensions) return;
		resolvedDrawBitmapWithCachedDimensions = bitmap;
		// Null clears the width, height and hash to 0, and the early return avoids dereferencing
		// it.
		if(bitmap==null) { resolvedDrawBitmapWidth = 0; resolvedDrawBitmapHeight = 0; resolvedDrawBitmapIdentityHash = 0; return; }
		resolvedDrawBitmapWidth = bitmap.getWidth();
		resolvedDrawBitmapHeight = bitmap.getHeight();
		resolvedDrawBitmapIdentityHash = System.identityHashCode(bitmap);
	}
	public final void clearProceduralWindOffsets(final int stripCount, final int stripRebuildForStartIdx)
	{
		// A start index past stripCount means there is nothing to clear, and the cleared marker is
		// left untouched.
		if(stripRebuildForStartIdx>stripCount) return;
		final int revision = renderProceduralWindStripProfileRevision;
		// The cleared marker records only count and revision, not the start index, so a repeat
		// call with the same pair returns early whatever start index it passes.
		if(renderProceduralWindOffsetsClearedStripCount==stripCount && renderProceduralWindOffsetsClearedProfileRevision==revision) return;
		final float[] proceduralWindOffsetsWidthFrac = renderProceduralWindOffsetsWidthFrac;
		if(proceduralWindOffsetsWidthFrac==null) return;
		// The range is inclusive of stripCount, so the offsets array must hold at least stripCount
		// + 1 entries.
		for(int i=stripRebuildForStartIdx; i<=stripCount; i++) proceduralWindOffsetsWidthFrac[i] = 0f;
		renderProceduralWindOffsetsClearedStripCount = stripCount;
		renderProceduralWindOffsetsClearedProfileRevision = revision;
	}

	public final boolean isWheatgrass() { return type==BuildingType.WHEATGRASS0 || type==BuildingType.WHEATGRASS1 || type==BuildingType.WHEATGRASS2 || type==BuildingType.WHEATGRASS3 || type==BuildingType.WHEATGRASS4 || type==BuildingType.WHEATGRASS5 || type==BuildingType.WHEATGRASS6 || type==BuildingType.WHEATGRASS7 || type==BuildingType.WHEATGRASS8 || type==BuildingType.WHEATGRASS9; }

	public final void takeDamage(int amount, final damageTypes dmgType)
	{
		if(!isInvincible && isAlive && !needsToDiffuse)
		{
			switch(dmgType)
			{
				// The compound assignment narrows the float product back to int by truncation,
				// e.g. 10 * 0.75 = 7.5 gives 7. Damage types without a case keep the full amount,
				// and a null dmgType throws.
				case MEELE -> amount *= damage_modifier_meele;
				case RANGED -> amount *= damage_modifier_ranged;
				case FIRE -> amount *= damage_modifier_fire;
			}
			hitPoints -= amount;
			if(healthbar != null) { healthbar.setCurrentHP(hitPoints); healthbar.markDamaged(); }
			// Death is declared at 5 hit points or fewer, not at zero.
			if(hitPoints <= 5) isAlive = false;
		}
		// Membership is refreshed even when the damage was ignored for an invincible, dead or
		// diffusing building.
		if(healthbarMembershipOwner!=null) healthbarMembershipOwner.updateHealthbarMembership(placeInArray);
	}

	public final void initProceduralWind()
	{
		// The flag is set before any derived value is ready, and a null type throws further down
		// with the flag already set.
		usesProceduralWindSway = true;
		// Seed derived from position, slot and type, so the variation stays stable per building.
		final int seed = pos*73856093 ^ placeInArray*19349663 ^ type.ordinal()*83492791;
		final float phaseRad = hashToUnitFloat(seed ^ 0x5F3759DF)*6.2831855f;
		final float secondaryPhaseRad = hashToUnitFloat(seed ^ 0x378B7834)*6.2831855f;
		// Seed A drives frequency, swing and flex, while seed B drives lean, secondary, ripple and
		// lag, so the values within each group move together across buildings.
		final float swingSeedA = hashToUnitFloat(seed ^ 0x5DD2E74C);
		final float swingSeedB = hashToUnitFloat(seed ^ 0x44B06C4C);
		proceduralWindPhaseRad = phaseRad;
		proceduralWindSecondaryPhaseRad = secondaryPhaseRad;

		// Baseline values; the per-type profiles below override them.
		proceduralWindRotationScale = 1.04f;
		proceduralWindDisplacementScale = 1.10f;
		proceduralWindBaseLockHeight01 = 0.06f;
		proceduralWindCrownBoost = 1.0f;
		proceduralWindMaxRenderRotationDeg = 4.25f;

		// Per-type sway profiles, keyed by BuildingType ordinal.
		switch(type.ordinal())
		{
			case 88, 89, 90, 91, 92, 93, 94, 95, 96 -> {
				proceduralWindHz = lerpClamped(0.58f, 0.76f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(0.42f, 0.68f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.15f, 1.72f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.46f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.032f, 0.044f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.012f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.58f, 0.82f, swingSeedB);
				proceduralWindRotationScale = 0.72f;
				proceduralWindDisplacementScale = 0.92f;
				proceduralWindBaseLockHeight01 = 0.08f;
				proceduralWindCrownBoost = 0.92f;
				proceduralWindMaxRenderRotationDeg = 1.45f;
			}

			case 103 -> {
				proceduralWindHz = lerpClamped(0.30f, 0.39f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.45f, 1.85f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.85f, 2.35f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.24f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.044f, 0.054f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.014f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.88f, 1.08f, swingSeedB);
				proceduralWindRotationScale = 0.88f;
				proceduralWindDisplacementScale = 0.96f;
				proceduralWindBaseLockHeight01 = 0.15f;
				proceduralWindCrownBoost = 0.96f;
				proceduralWindMaxRenderRotationDeg = 3.15f;
			}

			case 104 -> {
				proceduralWindHz = lerpClamped(0.29f, 0.38f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.5f, 1.9f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.9f, 2.42f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.22f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.047f, 0.058f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.015f, 0.022f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.92f, 1.12f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.17f;
				proceduralWindCrownBoost = 0.94f;
				proceduralWindMaxRenderRotationDeg = 3.0f;
			}

			// Crown boost is not set here, in 106 to 108, or in the default case, so those
			// profiles keep the baseline 1.0.
			case 105, 109 -> {
				proceduralWindHz = lerpClamped(0.32f, 0.43f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.55f, 1.95f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.35f, 3.00f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.38f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.040f, 0.050f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.019f, swingSeedB);
				proceduralWindLagRad = lerpClamped(1.02f, 1.22f, swingSeedB);
				proceduralWindRotationScale = 0.84f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.13f;
				proceduralWindMaxRenderRotationDeg = 3.05f;
			}

			case 106, 107, 108 -> {
				proceduralWindHz = lerpClamped(0.46f, 0.58f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.70f, 2.20f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.85f, 3.65f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.34f, 0.50f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.035f, 0.044f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.012f, 0.018f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.92f, 1.14f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.96f;
				proceduralWindBaseLockHeight01 = 0.12f;
				proceduralWindMaxRenderRotationDeg = 3.35f;
			}

			case 110 -> {
				proceduralWindHz = lerpClamped(0.34f, 0.44f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.6f, 2.1f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.4f, 2.9f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.24f, 0.36f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.044f, 0.056f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.018f, 0.026f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.82f, 1.0f, swingSeedB);
				proceduralWindRotationScale = 0.62f;
				proceduralWindDisplacementScale = 1.24f;
				proceduralWindBaseLockHeight01 = 0.26f;
				proceduralWindCrownBoost = 1.05f;
				proceduralWindMaxRenderRotationDeg = 2.25f;
			}
			case 111 -> {
				proceduralWindHz = lerpClamped(0.48f, 0.62f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(2.0f, 2.5f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(3.0f, 3.8f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.34f, 0.5f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.043f, 0.054f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.019f, 0.028f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.78f, 0.94f, swingSeedB);
				proceduralWindRotationScale = 0.70f;
				proceduralWindDisplacementScale = 1.14f;
				proceduralWindBaseLockHeight01 = 0.16f;
				proceduralWindCrownBoost = 1.04f;
				proceduralWindMaxRenderRotationDeg = 2.55f;
			}
			case 112 -> {
				proceduralWindHz = lerpClamped(0.34f, 0.44f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.7f, 2.2f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.6f, 3.2f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.28f, 0.40f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.045f, 0.056f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.016f, 0.023f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.84f, 1.0f, swingSeedB);
				proceduralWindRotationScale = 0.64f;
				proceduralWindDisplacementScale = 1.22f;
				proceduralWindBaseLockHeight01 = 0.22f;
				proceduralWindCrownBoost = 1.08f;
				proceduralWindMaxRenderRotationDeg = 2.35f;
			}
			case 115, 116, 117 -> {
				proceduralWindHz = lerpClamped(0.28f, 0.38f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.3f, 1.8f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.1f, 2.8f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.22f, 0.34f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.038f, 0.048f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.020f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.80f, 0.98f, swingSeedB);
				proceduralWindRotationScale = 0.60f;
				proceduralWindDisplacementScale = 1.18f;
				proceduralWindBaseLockHeight01 = 0.28f;
				proceduralWindCrownBoost = 1.05f;
				proceduralWindMaxRenderRotationDeg = 2.00f;
			}

			case 118, 119, 120, 121, 122, 123, 124 -> {
				// Only the motion ranges are set here; the scales keep their baseline values.
				proceduralWindHz = lerpClamped(0.62f, 0.82f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(0.70f, 1.10f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(1.40f, 2.20f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.52f, 0.78f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.030f, 0.042f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.024f, 0.036f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.60f, 0.84f, swingSeedB);
			}

			default -> {
				proceduralWindHz = lerpClamped(0.42f, 0.56f, swingSeedA);
				proceduralWindLeanMaxDeg = lerpClamped(1.65f, 2.10f, swingSeedB);
				proceduralWindSwingMaxDeg = lerpClamped(2.55f, 3.25f, swingSeedA);
				proceduralWindSecondaryDeg = lerpClamped(0.30f, 0.42f, swingSeedB);
				proceduralWindFlexWidthFrac = lerpClamped(0.037f, 0.047f, swingSeedA);
				proceduralWindRippleWidthFrac = lerpClamped(0.013f, 0.019f, swingSeedB);
				proceduralWindLagRad = lerpClamped(0.98f, 1.18f, swingSeedB);
				proceduralWindRotationScale = 0.86f;
				proceduralWindDisplacementScale = 0.94f;
				proceduralWindBaseLockHeight01 = 0.14f;
				proceduralWindMaxRenderRotationDeg = 3.15f;
			}
		}

		// Final scaling applied to every profile.
		final float boundedNormalization = 1f;
		proceduralWindLeanMaxDeg *= boundedNormalization;
		proceduralWindSwingMaxDeg *= boundedNormalization;
		proceduralWindSecondaryDeg *= 0.98f;
		proceduralWindFlexWidthFrac *= 1.02f;
		proceduralWindRippleWidthFrac *= 0.92f;
		// Angular frequencies derived from the base frequency.
		proceduralWindMainOmegaRad = 6.2831855f * proceduralWindHz;
		proceduralWindGustOmegaRad = proceduralWindMainOmegaRad * 0.37f;
		proceduralWindSecondaryOmegaRad = proceduralWindMainOmegaRad * 2.14f;
		proceduralWindRippleOmegaRad = proceduralWindMainOmegaRad * 2.35f;
		// This reads x and y at call time, so a building placed or moved afterwards keeps the old
		// world phase until this method runs again.
		proceduralWindWorldPhaseBaseRad = proceduralWindPhaseRad*0.18f + math.FloatOps.mulAddScale(y, 0.34f, x, 0.01013417f);
		proceduralWindBroadTravelPhaseOffsetRad = proceduralWindSecondaryPhaseRad*0.42f;
		proceduralWindLagPhaseScaleRad = proceduralWindLagRad*0.56f;
		proceduralWindTravelLagExtraRad = proceduralWindLagRad*0.22f;
		proceduralWindBaseLockHeightClamped01 = clamp01(proceduralWindBaseLockHeight01);
		// Lean is stored with a negative sign, while sweep uses the same lean angle with a
		// positive sign.
		proceduralWindLeanRenderScale = -proceduralWindLeanMaxDeg*0.60f*proceduralWindRotationScale;
		proceduralWindSwingRenderScale = proceduralWindSwingMaxDeg*proceduralWindRotationScale;
		proceduralWindSecondaryRenderScale = proceduralWindSecondaryDeg*0.20f*proceduralWindRotationScale;
		proceduralWindSweepRenderScale = proceduralWindLeanMaxDeg*proceduralWindRotationScale;
		proceduralWindDriftOffsetScale = -proceduralWindFlexWidthFrac*proceduralWindDisplacementScale*0.17f;
		proceduralWindBendOffsetScale = proceduralWindFlexWidthFrac*proceduralWindDisplacementScale;
		proceduralWindSweepOffsetScale = -proceduralWindFlexWidthFrac*proceduralWindDisplacementScale;
		proceduralWindRippleOffsetScale = proceduralWindRippleWidthFrac*proceduralWindDisplacementScale*0.54f;
		// This adds the magnitudes of the lean, swing, secondary and sweep terms to give a
		// rotation bound. For example, lean 2, swing 3, secondary 0.4 and scale 0.86 give (1.2 + 3
		// + 0.08 + 1.6) * 0.86 ≈ 5.06 degrees.
		proceduralWindConservativeMaxRotationDegScale = ((Math.abs(proceduralWindLeanMaxDeg*0.6f)
				+ proceduralWindSwingMaxDeg
				+ proceduralWindSecondaryDeg*0.2f
				+ proceduralWindLeanMaxDeg*0.8f)*proceduralWindRotationScale);
		proceduralWindConservativeMaxOffsetWidthFracScale = math.FloatOps.mulAddScale(proceduralWindRippleWidthFrac, 1.76f, proceduralWindFlexWidthFrac*1.81f, proceduralWindDisplacementScale);
		proceduralWindProfileRevision++;
		// The revision skips Integer.MIN_VALUE, which the render caches use as their "no profile
		// yet" marker, so a wrapped counter can never look like an empty cache.
		if(proceduralWindProfileRevision==Integer.MIN_VALUE) proceduralWindProfileRevision = 1;
		// These sentinels make every cached angle, offset and strip-profile sample stale, so the
		// next render recomputes from the new profile.
		renderProceduralWindAngleSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsSampleKey = Long.MIN_VALUE;
		renderProceduralWindOffsetsStripCount = -1;
		renderProceduralWindStripProfileCount = -1;
		renderProceduralWindStripProfileRevision = Integer.MIN_VALUE;
		proceduralWindSwayAngleCacheTimeBits = Integer.MIN_VALUE;
	}
}
