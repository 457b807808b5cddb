/*
 * Models one projectile flying from a start point toward a randomly perturbed target in screen
 * pixels. The constructor checks the frame-by-angle bitmap grid, sets flags per projectile type,
 * computes a straight per-tick step and an arc strength from the flight length, then runs one
 * tick. Each tick adds the straight step plus a rising-then-falling vertical arc, derives the
 * flight angle from that movement, and refreshes the cached spawn point that addTrailPoint and
 * particle emitters read. Once the tick budget runs out, hasHitTarget is set and addTrailPoint
 * starts dropping the oldest trail point each call. The trail ring buffer and the
 * associated-particle list are each locked on their own object.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.SparseIntArray;

import checks.Failures;
import com.brinovik.brinovik.zaInterface.Direction;
import com.brinovik.brinovik.zaInterface.ParticleType;
import com.brinovik.brinovik.zaInterface.ProjectileType;
import com.brinovik.brinovik.zaInterface.fractionColor;
import debug.DebugLog;
import text.MessageBuilder;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class Projectile implements Renderable {

	public static int cameradistanceX = 0;
	public static int cameradistanceY = 0;
	float x;
	float xdistance;
	float y;
	float ydistance;
	int speed;

	/**
	 * Number of ticks the flight lasts, set by computeTrajectory as the start-to-target distance
	 * divided by speed.
	 */
	int framesInAir;
	/**
	 * Ticks of flight left. tick decrements it while it is positive and sets hasHitTarget once it
	 * is zero.
	 */
	int projectileTemp;
	/**
	 * Upward lift applied in the first half of the flight. tick lowers it by flightAngleModifier
	 * each tick, so it reaches about zero at the apex.
	 */
	float risingDistance;
	float fallingDistance_add_per_tick;
	float fallDistance;

	final Direction animationDirection;

	final int targetLivingBeingRandomID;
	final int targetBeingPlaceInArray;
	int targetX;
	int targetY;

	public int correspondingLightSource = -1;
	public float alphaFloat = 1.0f;
	public final fractionColor fractionColor;
	public boolean isLightSource;
	public ParticleType smokeParticleType = ParticleType.ROCKSMOKE_PARTICLE;
	public float lightSourceSize = 0f;
	public float lightsourceIntensity = 0.72f;
	public float lightSourceScaleMultiplier = 1.0f;
	public boolean dontDimLightNeighbours = true;
	/**
	 * Kept in step with particlePositions, which maps each id to its current index in this list.
	 * Every change to either happens under the lock on this list.
	 */
	public final ArrayList<Integer> associatedParticles = new ArrayList<>(16);
	private final SparseIntArray particlePositions = new SparseIntArray(16);
	public final void addAssociatedParticle(int particleId) {
		synchronized (associatedParticles) {
			// Ids already present are ignored, so the list never holds duplicates.
			if (particlePositions.get(particleId, -1) >= 0) return;
			int index = associatedParticles.size();
			associatedParticles.add(particleId);
			particlePositions.put(particleId, index);
		}
	}
	// Swap-removes the id so the list stays dense without shifting elements.
	public final void removeAssociatedParticle(int particleId) {
		synchronized (associatedParticles) {
			int index = particlePositions.get(particleId, -1);
			if (index < 0) return;
			// The last id fills the gap, so only the moved id's index needs updating. Example: [5,
			// 8, 9] minus 5 becomes [9, 8], with 9 now at index 0.
			int lastIndex = associatedParticles.size() - 1;
			int lastId = associatedParticles.get(lastIndex);
			if (index != lastIndex) {
				associatedParticles.set(index, lastId);
				particlePositions.put(lastId, index);
			}
			associatedParticles.remove(lastIndex);
			particlePositions.delete(particleId);
		}
	}
	public final void clearAssociatedParticles() {
		synchronized (associatedParticles) {
			associatedParticles.clear();
			particlePositions.clear();
		}
	}
	/**
	 * If out is shorter than the list, nothing is written and the required size is returned. A
	 * caller can compare the result with out.length and retry with a larger array.
	 */
	public final int fillAssociatedParticleIds(int[] out) {
		synchronized (associatedParticles) {
			int size = associatedParticles.size();
			if (out.length < size) return size;
			for (int i = 0; i < size; i++) out[i] = associatedParticles.get(i);
			return size;
		}
	}
	int smokeOffsetX = 0;

	public int counter;

	final int startX;
	int startY;

	boolean hitImpactWasHandled = false;
	/**
	 * Spawn point in world pixels, written only by updateSpawnCache. Clearing
	 * spawnCacheInitialized makes the next getter or tick recompute it.
	 */
	private int cachedSpawnX;
	private int cachedSpawnY;
	public boolean hasHitTarget;

	public final int getSpawnX() {
		if (!spawnCacheInitialized) updateSpawnCache();
		return cachedSpawnX;
	}
	public final int getSpawnY() {
		if (!spawnCacheInitialized) updateSpawnCache();
		return cachedSpawnY;
	}

	/**
	 * Cleared when targetBeingPlaceInArray is -1, and for rock and big-rock types.
	 */
	boolean isTargetSeeking = true;
	final int targetSeekingForce  = 3;
	public boolean flyInStraightLine;
	boolean fallStraightDown = false;
	boolean breakAfterHittingOneBeing = true;
	int breakAnywayChance = 3;
	int timeWhereLightTurnsOff = 3*-33+2;
	boolean doesntDealDirectDamage = false;
	boolean increaseLightSizeWhenLanding = false;
	boolean dontMove = false;
	boolean isMagmaGround = false;
	boolean setGroundOnFire = false;
	boolean firespitterSameTileDirectHit = false;
	boolean trailerFootageCombatTrebuchetBuildingShot = false;
	int targetTile = -1;
	boolean ignitesTargetBuildingOnImpact = false;
	int particleSpeed = 2;
	int framesInExistence = 0;
	boolean isParticleSource = false;
	boolean isParticleSource_smoke = false;
	boolean shrinkLightBeforeDespawning = false;
	boolean shrinkLightBeforeDespawningStarted = false;
	int shrinkLightBeforeDespawningTicksRemaining = -1;
	double startAngle = -1.0D;
	double currentParticleAngle = -1.0D;

	final ProjectileType type;
	/**
	 * Indexed as [frame][angle]. The constructor rejects any null or empty level, and
	 * getCurrentBitmap only reads angle 0, falling back to the first non-null entry.
	 */
	final Bitmap[][] rotatedBitmapsArray;
	boolean isAnimated = false;
	final int teamInt;
	boolean trailIsPurple = false;
	boolean trailIsGrey = false;
	boolean hasTrail = false;
	boolean ignoreForNow = false;
	int ignoreForNow_temp = 0;
	boolean isTypeOfArrow = false;
	boolean moveProjectileOffscreenInstantlyInsteadOfWaitingForTrailWhenItHits = false;
	int touchedGroundThisLong = 0;
	final int frameAtWhichLightGrowsAtGround = 3;
	/**
	 * Ring buffer of at most MAX_TRAIL_RAW points. head is the oldest slot and size is the count,
	 * so the newest point sits at (head + size - 1) % MAX_TRAIL_RAW.
	 */
	private final TrailBuffer trail = new TrailBuffer();
	private final Path cachedSmoothPath = new Path();
	boolean trailDirty = true;

	private float lastPathEndX = Float.NaN;
	private float lastPathEndY = Float.NaN;
	private int lastPathSize = 0;
	private int trailAddCounter = 0;
	private static final int MAX_TRAIL_RAW = 19;
	/**
	 * Shared by all projectiles. Weak keys let a profile go away once its bitmap is no longer
	 * referenced elsewhere.
	 */
	private static final Map<Bitmap, SpriteProfile> PROFILE_CACHE = new WeakHashMap<>();
	/**
	 * Scratch arrays that getSmoothedTrail fills with the trail in oldest-to-newest order, reused
	 * on every call instead of allocating.
	 */
	private final float[] linXs  = new float[MAX_TRAIL_RAW];
	private final float[] linYs  = new float[MAX_TRAIL_RAW];
	boolean flyingUpOrRight = false;
	boolean isComet = false;
	public boolean isAnimatedEvenWhenHitTarget = false;
	public boolean alwaysGetsStuckInGround = false;

	public boolean targetIsOnWallOrTowerThing = false;
	public boolean target_hit_was_being = false;
	public boolean target_hit_was_shieldsNearbyAlliesFromProjectiles = false;
	private boolean spawnCacheInitialized = false;
	/**
	 * Integer.MIN_VALUE can never equal a real degree or frame value, so the first comparison
	 * always counts as a change.
	 */
	private int lastRotationDegrees = Integer.MIN_VALUE;
	private int lastFrameIndex = Integer.MIN_VALUE;
	volatile int currentFrame = 0;
	/**
	 * False for rock, comet and magma sprites, which always draw at a fixed 180 degrees instead of
	 * following the flight angle.
	 */
	private final boolean spriteUsesFlightRotation;
	boolean fastTickThisProjectile;
	int remainStuckInGroundTemp;
	int animationTemp = 0;
	int animationSpeed = 5;
	final Matrix matrix = new Matrix();
	boolean needsToRotateWhilstANimated;
	boolean bitmapWasRotatedDespiteAnimated = false;
	final int correspondingTower;
	final int draw_offset_x;
	int draw_offset_y;
	final int bitmapStartWidth;
	final int bitmapStartHeight;
	final int randomOffsetX;
	final int randomOffsetY;
	float last_x_change_speed;
	float last_y_change_speed;
	/**
	 * Strength of the arc. setFlightAngleModifier turns it into the initial lift and the per-tick
	 * fall increase.
	 */
	float flightAngleModifier;
	int projectileTempFall;
	float prevX;
	float prevY;
	public Projectile(fractionColor fractionColor, FastRand rand, int teamInt, int startX, int startY, int speed, ProjectileType type,
					  int targetX, int targetY, int correspondingTower,
					  int randomizationAccuracyValue, Direction animationDirection,
					  int targetLivingBeingRandomID, int targetBeingPlaceInArray, Bitmap[][] rotatedBitmapsArray) {

		this.fractionColor = fractionColor;
		this.teamInt = teamInt;

		// Moves the aim point 7 pixels down before the random inaccuracy is added.
		targetY += 7;

		 // Any null or empty grid, frame or bitmap is logged and throws IllegalStateException, so
		 // later code can index [0][0] without checks.
		 if (rotatedBitmapsArray == null) {
			 DebugLog.error("Projectile ", type, " has null animation bitmap grid");
			 throw new IllegalStateException();
		 }
		 if (rotatedBitmapsArray.length <= 0) {
			 DebugLog.error("Projectile ", type, " has empty animation bitmap grid");
			 throw new IllegalStateException();
		 }
		 for (int frameIndex = 0; frameIndex < rotatedBitmapsArray.length; frameIndex++) {
			 Bitmap[] frameBitmaps = rotatedBitmapsArray[frameIndex];
			 if (frameBitmaps == null) {
				 IndexedErrors.fail(frameIndex, type, " frame ", " has null angle set", "Projectile ");
				 throw new IllegalStateException();
			 }
			 if (frameBitmaps.length <= 0) {
				 IndexedErrors.fail(frameIndex, type, " frame ", " has zero angle bitmaps", "Projectile ");
				 throw new IllegalStateException();
			 }
			 for (int angleIndex = 0; angleIndex < frameBitmaps.length; angleIndex++) {
				 if (frameBitmaps[angleIndex] == null) {
					 Failures.fail(MessageBuilder.finish(angleIndex, " bitmap is null",
							 new StringBuilder("Projectile ").append(type).append(" frame ").append(frameIndex).append(" angle ")));
					 throw new IllegalStateException();
				 }
			 }
		 }

		this.rotatedBitmapsArray = rotatedBitmapsArray;

		{
			switch (type) {
				case PROJECTILE_ROCK:
				case PROJECTILE_BIGROCK:
				case PROJECTILE_COMET:
				case PROJECTILE_COMETXL:
				case PROJECTILE_COMETXXL:
				case PROJECTILE_MAGMA:
					spriteUsesFlightRotation = false;
					break;
				default:
					spriteUsesFlightRotation = true;
					break;
			}
		}

		if (type == ProjectileType.PROJECTILE_ARROW || type == ProjectileType.PROJECTILE_FIREARROW || type == ProjectileType.PROJECTILE_BOLT) {
			isTypeOfArrow = true;
			particleSpeed = 2;
			if (type == ProjectileType.PROJECTILE_BOLT) {
				fastTickThisProjectile = true;
			}
			// Arrows and bolts get a small random speed bonus from rand.
			int speedRand = rand.nextIntInRange(0, 1);
			speed += speedRand;
		}

		// Random base time for staying stuck in the ground. Several types below scale or replace
		// it.
		remainStuckInGroundTemp = rand.nextIntInRange(90,110);
		int startYoffset = 0;
		int startXOffset = 0;
		// Sprite draw offsets depend on firing direction. Down and Right also raise startY by 15
		// before it is used.
		if (animationDirection.equals(Direction.Up)) {
			startXOffset = -20;
			startYoffset = -30;
		}
		else if (animationDirection.equals(Direction.Down)) {
			startY -= 15;
			startXOffset = 0;
			startYoffset = -30;
		}
		else if (animationDirection.equals(Direction.Right)) {
			startY -= 15;
			startXOffset = -20;
			startYoffset = -30;
		}
		else if (animationDirection.equals(Direction.Left)) {
			startXOffset = 0;
			startYoffset = -15;
		}

		draw_offset_x = startXOffset;
		draw_offset_y = startYoffset;
		// The vertical offset is subtracted twice. For example, startY 200 with Up (-30) gives
		// 260. IntOps.centredTop then adjusts this with the first bitmap, and the result becomes
		// both y and startY.
		int yoffsetReal_withoutCompensation = startY - startYoffset - startYoffset;
		int startYoffsetReal = IntOps.centredTop(rotatedBitmapsArray[0][0], 2, yoffsetReal_withoutCompensation);

		bitmapStartWidth = rotatedBitmapsArray[0][0].getWidth();
		bitmapStartHeight = rotatedBitmapsArray[0][0].getHeight();

		// Only grids with more than one frame are animated by advanceAnimation.
		isAnimated = rotatedBitmapsArray.length > 1;

		this.x = startX;
		this.y = startYoffsetReal;
		this.speed = speed;
		this.type = type;

		// The offsets are centred on zero: x is drawn from 0..r and shifted by r/2, and y from
		// 0..r/2 and shifted by r/4. Example with r = 20: a draw of 15 gives x +5, and a draw of 3
		// gives y -2.
		int xOffset = rand.nextIntInRange(0, randomizationAccuracyValue);
		int yOffset = rand.nextIntInRange(0, randomizationAccuracyValue/2);

		xOffset -= randomizationAccuracyValue/2;
		yOffset -= randomizationAccuracyValue/4;

		// On a random chance the offsets double, and on a further chance they double again.
		// Example: +5 becomes +10, then +20, making some shots land much wider.
		int anim_randLimit = 8;
		boolean anim_randomize = rand.nextIntInRange(0,anim_randLimit) == 0;
		if (anim_randomize) {
			xOffset += xOffset;
			yOffset += yOffset;
			anim_randomize = rand.nextIntInRange(0,anim_randLimit/4) == 0;
			if (anim_randomize) {
				xOffset += xOffset;
				yOffset += yOffset;
			}
		}


		this.randomOffsetX = xOffset;
		this.randomOffsetY = yOffset;

		this.targetX = targetX + randomOffsetX;
		this.targetY = targetY + randomOffsetY;

		this.correspondingTower = correspondingTower;
		this.targetLivingBeingRandomID = targetLivingBeingRandomID;
		this.targetBeingPlaceInArray = targetBeingPlaceInArray;
		this.projectileTempFall = 0;
		this.counter = 0;
		this.startX = startX;
		this.startY = startYoffsetReal;
		this.animationDirection = animationDirection;
		// A target index of -1 means no specific being is targeted, so seeking is disabled.
		if (targetBeingPlaceInArray == -1) isTargetSeeking = false;

		switch (type) {
			case PROJECTILE_ARROW:
			case PROJECTILE_BOLT:
				hasTrail = true;
				break;
			case PROJECTILE_FIREARROW:
				hasTrail = true;
				isLightSource = true;
				lightSourceSize = 0.35f;
				break;
			case PROJECTILE_BALLISTABOLT:
				breakAfterHittingOneBeing = false;
				breakAnywayChance = 1;
				isParticleSource = true;
				isLightSource = true;
				shrinkLightBeforeDespawning = true;
				shrinkLightBeforeDespawningTicksRemaining = Math.max(0, 12);
				dontDimLightNeighbours = false;
				particleSpeed = 1;
				lightSourceSize = 0.51f;
				lightsourceIntensity = 1.00f;
				remainStuckInGroundTemp *= 2;
				break;
			case PROJECTILE_SPEAR:
				hasTrail = true;
				break;
			case PROJECTILE_FLAME:
				isAnimatedEvenWhenHitTarget = true;
				isLightSource = true;
				needsToRotateWhilstANimated = true;
				remainStuckInGroundTemp = 10;
				break;
			case PROJECTILE_PURPLE_BLAST:
				animationSpeed = 3;
				particleSpeed = 2;
				hasTrail = true;
				trailIsPurple = true;
				moveProjectileOffscreenInstantlyInsteadOfWaitingForTrailWhenItHits = true;
				breakAfterHittingOneBeing = false;
				breakAnywayChance = 2;
				isLightSource = true;
				remainStuckInGroundTemp = 0;
				break;
			case PROJECTILE_COMETXXL:
				smokeOffsetX = 24;
				smokeParticleType = ParticleType.BIGROCKSMOKE_PARTICLE;
				isParticleSource_smoke = true;
				fallStraightDown = true;
				isComet = true;
				isLightSource = true;
				remainStuckInGroundTemp = 0;
				break;
			case PROJECTILE_COMETXL:
				smokeOffsetX = 24;
				smokeParticleType = ParticleType.BIGROCKSMOKE_PARTICLE;
				isParticleSource_smoke = true;
				fallStraightDown = true;
				isComet = true;
				isLightSource = true;
				remainStuckInGroundTemp = 0;
				break;
			case PROJECTILE_COMET:
				smokeOffsetX = 24;
				smokeParticleType = ParticleType.BIGROCKSMOKE_PARTICLE;
				isParticleSource_smoke = true;
				isLightSource = true;
				fallStraightDown = true;
				isComet = true;
				remainStuckInGroundTemp = 0;
				break;
			case PROJECTILE_FIREBOMB:
				smokeParticleType = ParticleType.PARTICLE_FIREBOMBSMOKE;
				animationSpeed = 3;
				particleSpeed = 2;
				isParticleSource_smoke = true;
				isLightSource = true;
				alwaysGetsStuckInGround = true;
				// The compound assignment multiplies as float and narrows back to int, so 100
				// becomes 10.
				remainStuckInGroundTemp *= 0.1f;
				timeWhereLightTurnsOff = 2;
				dontDimLightNeighbours = false;
				increaseLightSizeWhenLanding = true;
				lightSourceSize = 0.35f;
				lightsourceIntensity = 1.00f;
				break;
			case PROJECTILE_BIGROCK:
				smokeParticleType = ParticleType.BIGROCKSMOKE_PARTICLE;
				animationSpeed = 3;
				particleSpeed = 2;
				isParticleSource_smoke = true;
				isTargetSeeking = false;
				isLightSource = true;
				alwaysGetsStuckInGround = true;
				remainStuckInGroundTemp *= 2;
				breakAnywayChance *= 2;
				breakAfterHittingOneBeing = false;
				timeWhereLightTurnsOff = 31;
				dontDimLightNeighbours = false;
				increaseLightSizeWhenLanding = true;
				lightSourceSize = 0.600f;
				lightsourceIntensity = 1.00f;
				break;
			case PROJECTILE_ROCK:
				animationSpeed = 3;
				particleSpeed = 2;
				breakAfterHittingOneBeing = false;
				isParticleSource_smoke = true;
				isTargetSeeking = false;
				break;
			case PROJECTILE_BOMB:
				isLightSource = true;
				isAnimatedEvenWhenHitTarget = true;
				isParticleSource_smoke = true;
				break;
			case PROJECTILE_HAND_NODECAY:
			case PROJECTILE_HAND:
				moveProjectileOffscreenInstantlyInsteadOfWaitingForTrailWhenItHits = true;
				remainStuckInGroundTemp = 0;
				hasTrail = true;
				trailIsGrey = true;
				break;
			case PROJECTILE_MAGMA:
				isAnimatedEvenWhenHitTarget = true;
				dontMove = true;
				isMagmaGround = true;
				break;
			default:
				break;
		}

		// Chooses which end of the sprite updateSpawnCache uses for smoke and trail points.
		if (animationDirection.equals(Direction.Up) || animationDirection.equals(Direction.Right)) {
			flyingUpOrRight = true;
		}

		// Arrows fired upward start 30 pixels higher, and their draw offset is shifted to match.
		if (animationDirection.equals(Direction.Up)) {
			if (isTypeOfArrow) {
				draw_offset_y += 15;
				this.startY -= 30;
				this.y -= 30;
			}
		}

		// Must run after x, y, startX, startY and the perturbed target are set. The arc formulas
		// below also depend on the framesInAir it produces.
		computeTrajectory();

		// The base arc strength grows with the log of flight length. Example for the default
		// branch with framesInAir 20: 0.05 + log1p(20) * 0.016 ≈ 0.0987.
		if (type == ProjectileType.PROJECTILE_BOMB) {
			flightAngleModifier = 0.60f + (float)Math.log1p(framesInAir) * 0.02f;
		}
		else if (type == ProjectileType.PROJECTILE_ROCK || type == ProjectileType.PROJECTILE_BIGROCK) {
			flightAngleModifier = 0.046f + (float)Math.log1p(framesInAir*0.75f) * 0.000008f;
		}
		else if (type == ProjectileType.PROJECTILE_FLAME) {
			flightAngleModifier = 0.015f + (float)Math.log1p(framesInAir) * 0.0006f;
		}
		else if (type == ProjectileType.PROJECTILE_HAND || type == ProjectileType.PROJECTILE_HAND_NODECAY) {
			flightAngleModifier = 0.002f + (float)Math.log1p(framesInAir) * 0.003f;
		}
		else if (type == ProjectileType.PROJECTILE_BOLT) {
			flightAngleModifier = 0.004f + (float)Math.log1p(framesInAir) * 0.015f;
		}
		else if (type == ProjectileType.PROJECTILE_PURPLE_BLAST) {
			flightAngleModifier = 0.003f + (float)Math.log1p(framesInAir) * 0.007f;
		}
		else if (type == ProjectileType.PROJECTILE_BALLISTABOLT) {
			flightAngleModifier = 0.004f + (float)Math.log1p(framesInAir) * 0.015f;
		}
		else {
			flightAngleModifier = 0.05f + (float)Math.log1p(framesInAir) * 0.016f;
		}

		// Adds a random 0 to 14 percent. Example: 0.0987 with a draw of 10 becomes about 0.1086.
		flightAngleModifier  = flightAngleModifier + (rand.nextIntInRange(0,14) * flightAngleModifier / 100f);
		if (flightAngleModifier > 0.065f) {
			if (type == ProjectileType.PROJECTILE_ARROW || type == ProjectileType.PROJECTILE_FIREARROW) {
				// Arrow arcs above 0.065 are softened smoothly, never by more than 41 percent.
				// Example: 0.1086 gives compressed ≈ 1 - e^-1.744 ≈ 0.825, scaled ≈ 0.662, so the
				// modifier becomes ≈ 0.0719.
				float compressed = 1.0f - (float)Math.exp((flightAngleModifier - 0.065f) * (-40.0f));
				float scaled = 1.0f - compressed * 0.41f;
				scaled = Math.min(scaled, 1.0f);
				scaled = Math.max(scaled, 0.0f);
				flightAngleModifier *= scaled;
			}
		}

		if (type == ProjectileType.PROJECTILE_ARROW || type == ProjectileType.PROJECTILE_FIREARROW) {
			// Flights longer than 1024 / speed ticks get a flatter arc, scaled by the square of
			// the ratio. Example: speed 16 gives a limit of 64 ticks, so 80 ticks multiplies the
			// modifier by 0.8² = 0.64.
			final float maxDistance = 1024f;
			float maxFallingDistance = maxDistance / Math.max(1.0f, (float)this.speed);
			float mul;
			if (framesInAir <= maxFallingDistance) {
				mul = 1.0f;
			} else {
				float drop = maxFallingDistance / Math.max(1.0f, (float)framesInAir);
				mul = drop * drop;
			}
			flightAngleModifier *= mul;
		}

		// A target index of -102 overrides the value computed so far with a much steeper arc: 0.2
		// for flames and 1.2 for other non-arrow types, each plus a small log term. Arrows keep
		// their value.
		if (targetBeingPlaceInArray == -102) {
			if (type == ProjectileType.PROJECTILE_FLAME) {
				flightAngleModifier = 0.2f + (float)Math.log1p(framesInAir) * 0.01f;
			}
			else if (type != ProjectileType.PROJECTILE_ARROW && type != ProjectileType.PROJECTILE_FIREARROW) {
				flightAngleModifier = 1.2f + (float)Math.log1p(framesInAir) * 0.01f;
			}
		}

		// Must follow every adjustment above, because the lift and the fall step are derived from
		// the final value.
		setFlightAngleModifier(flightAngleModifier);

		// One tick at construction means the projectile starts one step along its path. prevX and
		// prevY are set afterwards so they still hold the launch point.
		tick();
		this.prevX = startX;
		this.prevY = startYoffsetReal;

	}

	public final void addTrailPoint() {

		this.trailAddCounter++;
		if (this.trailAddCounter % 1 != 0) return;

		// After a hit no points are added. Each call drops the oldest point, so the trail shrinks
		// by one per call until isTrailEmpty reports true.
		if (this.hasHitTarget) {
			int size;
			synchronized (this.trail) {
				size = this.trail.size;
			}
			if (size > 0) {
				synchronized (this.trail) {
					// The size is checked again under the lock because it may have changed after
					// the first read.
					if (this.trail.size > 0) {
						this.trail.head = (this.trail.head + 1) % MAX_TRAIL_RAW;
						this.trail.size--;
					}
				}
				this.trailDirty = true;
			}
			return;
		}

		float px = getSpawnX();
		float py = getSpawnY();

		TrailBuffer trail = this.trail;
		synchronized (trail) {
			addPoint:
			{
				// New points closer than 0.5 pixels (squared 0.25) to the last point are skipped.
				final float minDistSq = 0.25f;
				int size = trail.size;
				if (size > 0) {

					int lastIdx = (trail.head + size - 1) % MAX_TRAIL_RAW;

					float dx = px - trail.xs[lastIdx];
					float dy = py - trail.ys[lastIdx];
					float distSq = dx * dx + dy * dy;

					// too close to the previous point
					if (distSq < minDistSq) break addPoint;

					if (size > 1) {

						int prevIdx = (trail.head + size - 2) % MAX_TRAIL_RAW;
						float vx1 = trail.xs[lastIdx] - trail.xs[prevIdx];
						float vy1 = trail.ys[lastIdx] - trail.ys[prevIdx];

						// This is the z component of the cross product of the last segment and the
						// new step. Its square below 0.01 means the points are almost in line.
						// Example: last segment (2, 0) and step (3, 0.02) give 0.04, whose square
						// 0.0016 is below 0.01, so the last point is moved instead of a new one
						// added.
						float crossZ = (vx1 * dy) - (vy1 * dx);

						// nearly collinear: move the last point instead of adding one
						if (crossZ * crossZ < 0.01f) {

							trail.xs[lastIdx] = px;
							trail.ys[lastIdx] = py;
							break addPoint;

						}

					}

				}

				if (size < MAX_TRAIL_RAW) {

					int idx = (trail.head + size) % MAX_TRAIL_RAW;
					trail.xs[idx] = px;
					trail.ys[idx] = py;
					trail.size = size + 1;

				} else {

					// When the buffer is full, the head advances past the oldest point and the new
					// point takes that freed slot. Example: head 0, size 19 gives head 1 and a
					// write at (1 + 18) % 19 = 0.
					trail.head = (trail.head + 1) % MAX_TRAIL_RAW;
					int idx = (trail.head + size - 1) % MAX_TRAIL_RAW;
					trail.xs[idx] = px;
					trail.ys[idx] = py;

				}
			}
		}

		this.trailDirty = true;
	}
	/**
	 * Picks the sprite pixel where particles and trail points originate, then places it in world
	 * pixels using the draw offsets and rotation.
	 */
	public final void updateSpawnCache() {
		Bitmap bm = getCurrentBitmap();
		final int w = bm.getWidth();
		final int h = bm.getHeight();

		int baseX = Math.round(this.x + (float)this.draw_offset_x);
		// Smoke sources use a point 4 pixels in from one horizontal edge, at the unoffset y, and
		// skip the sprite profile and rotation.
		if (this.isParticleSource_smoke) {
			int sx = flyingUpOrRight ? (baseX + 4) : (baseX + Math.max(0, w - 4));
			this.cachedSpawnX = sx;
			this.cachedSpawnY = Math.round(this.y);
			this.spawnCacheInitialized = true;
			return;
		}

		SpriteProfile prof;
		// The last bitmap and its profile are kept per projectile, which avoids a lookup in the
		// shared map while the frame is unchanged.
		if (bm == lastProfileBitmap) {
			prof = lastProfile;
		} else {
			prof = PROFILE_CACHE.get(bm);
			if (prof == null) {
				int W = bm.getWidth();
				int H = bm.getHeight();

				int[] px = new int[W * H];
				bm.getPixels(px, 0, W, 0, 0, W, H);

				// topmost and bottommost opaque row of each column
				int[] firstY = new int[W];
				// For each column, the topmost and bottommost row whose alpha byte is non-zero.
				// Columns that are fully transparent stay -1.
				int[] lastY  = new int[W];
				for (int i = 0; i < W; i++) {
					firstY[i] = -1;
					lastY[i]  = -1;
				}

				for (int y = 0; y < H; y++) {
					int row = y * W;
					for (int x = 0; x < W; x++) {
						if (firstY[x] == -1 && ((px[row + x] >>> 24) != 0)) {
							firstY[x] = y;
						}
					}
				}

				for (int y = H - 1; y >= 0; y--) {
					int row = y * W;
					for (int x = 0; x < W; x++) {
						if (lastY[x] == -1 && ((px[row + x] >>> 24) != 0)) {
							lastY[x] = y;
						}
					}
				}

				// leftY is the bottom opaque row of the leftmost non-empty column, and rightY is
				// the top opaque row of the rightmost one. The profile is built from these two
				// rows.
				int leftY = -1;
				for (int x = 0; x < W; x++) {
					if (lastY[x] != -1) { leftY = lastY[x]; break; }
				}

				int rightY = -1;
				for (int x = W - 1; x >= 0; x--) {
					if (firstY[x] != -1) { rightY = firstY[x]; break; }
				}

				prof = new SpriteProfile(leftY, rightY);
				PROFILE_CACHE.put(bm, prof);
			}
		}

		lastProfile = prof;
		lastProfileBitmap = bm;

		// Samples 4 pixels in from the chosen edge, clamped inside the bitmap so narrow sprites
		// still give a valid column.
		int px = flyingUpOrRight ? 4 : (w - 4);
		px = Math.max(0, Math.min(px, Math.max(0, w - 1)));

		int py = flyingUpOrRight ? prof.leftRow : prof.rightRow;
		// A fully transparent sprite has no profile row, so the vertical centre is used instead.
		if (py < 0) py = h / 2;
		py = Math.max(0, Math.min(py, Math.max(0, h - 1)));

		final float cx = w * 0.5f, cy = h * 0.5f;
		float dx = px - cx, dy = py - cy;

		int rotDeg = getRotationDegrees();
		if (rotDeg != 0) {
			// rotate the spawn point around the sprite centre
			double rad = (float)Math.toRadians(rotDeg);
			float cos = (float)Math.cos(rad);
			float sin = (float)Math.sin(rad);

			// Rotates the offset from the bitmap centre and adds the centre back. Example: a 20x10
			// sprite with point (4, 7) gives dx -6 and dy 2. At 180 degrees the point lands at
			// baseX + 16 and at y plus the draw offset plus 3.
			float rcx = baseX + (dx * cos + cx - dy * sin);
			float rcy = this.y + (float)this.draw_offset_y + (dy * cos + (dx * sin + cy));

			this.cachedSpawnX = Math.round(rcx);
			this.cachedSpawnY = Math.round(rcy);
			this.spawnCacheInitialized = true;
			return;
		}

		this.cachedSpawnX = baseX + px;
		this.cachedSpawnY = Math.round(this.y + (float)this.draw_offset_y + py);
		this.spawnCacheInitialized = true;
	}

	// Copies the trail ring buffer and smooths inner points with a 1-2-1 kernel.
	public final int getSmoothedTrail(float[] outX, float[] outY) {

		// The buffer is copied under the lock and smoothed outside it. If either output array is
		// too short, the size is returned with nothing written. The two end points are kept as
		// they are. Example: x values 0, 4, 4 give a middle value of (0 + 8 + 4) / 4 = 3.
		int size;
		synchronized (this.trail) {
			size = this.trail.size;
			for (int i = 0; i < size; i++) {
				int idx = (this.trail.head + i) % MAX_TRAIL_RAW;
				this.linXs[i] = this.trail.xs[idx];
				this.linYs[i] = this.trail.ys[idx];
			}
		}

		if (outX.length < size || outY.length < size) return size;
		if (size <= 0) return 0;

		if (size <= 2) {
			for (int i = 0; i < size; i++) {
				outX[i] = this.linXs[i];
				outY[i] = this.linYs[i];
			}
			return size;
		}

		outX[0] = this.linXs[0];
		outY[0] = this.linYs[0];

		for (int i = 1; i < size - 1; i++) {
			float x = this.linXs[i];
			float y = this.linYs[i];
			float px = this.linXs[i - 1];
			float py = this.linYs[i - 1];
			float nx = this.linXs[i + 1];
			float ny = this.linYs[i + 1];

			outX[i] = (px + (x * 2f) + nx) * 0.25f;
			outY[i] = (py + (y * 2f) + ny) * 0.25f;
		}

		outX[size - 1] = this.linXs[size - 1];
		outY[size - 1] = this.linYs[size - 1];

		return size;
	}
	public final Bitmap getCurrentBitmap() {

		Bitmap[][] grid = this.rotatedBitmapsArray;
		if (grid == null) throw createStateException("rotatedBitmapsArray is null");

		int frameIndex = this.currentFrame;

		// An out-of-range frame is wrapped into range and written back. Example with 3 frames: 5
		// becomes 2 and -1 becomes 2.
		if (frameIndex < 0 || frameIndex >= grid.length) {
			int fixed = 0;
			if (grid.length > 0) {
				frameIndex %= grid.length;
				if (frameIndex < 0) frameIndex += grid.length;
				fixed = frameIndex;
			}
			this.currentFrame = fixed;
			frameIndex = fixed;
		}

		Bitmap[] angles = grid[frameIndex];
		if (angles == null) throw createStateException("angle set is null at frame " + frameIndex);
		if (angles.length <= 0) throw createStateException("angle set is empty at frame " + frameIndex);

		Bitmap chosen = angles[0];
		if (chosen == null) {
			for (int a = 1; a < angles.length; a++) {
				Bitmap maybe = angles[a];
				if (maybe != null) { chosen = maybe; break; }
			}
		}

		if (chosen == null) throw createStateException("bitmap is null at frame " + frameIndex);
		return chosen;
	}
	/**
	 * Builds the exception with type, frame, frame count, angle and thread name. The caller throws
	 * it.
	 */
	public final IllegalStateException createStateException(String message) {
		Bitmap[][] unsafeGrid = this.rotatedBitmapsArray;

		int totalFrames = (unsafeGrid == null) ? -1 : unsafeGrid.length;
		int unsafeFrame = this.currentFrame;
		double angle = this.currentParticleAngle;

		return new IllegalStateException(
				"Projectile bitmap state invalid: "
						+ message
						+ " | type=" + this.type
						+ " | currentFrame=" + unsafeFrame
						+ " | totalFrames=" + totalFrames
						+ " | angleRad=" + angle
						+ " | thread=" + Thread.currentThread().getName()
		);
	}
	public final int getRotationDegrees() {

		// The flight angle is turned into degrees (truncated toward zero), normalised to 0..359
		// and turned by 180. Example: -90 becomes 270, then 450, then 90. Sprites without flight
		// rotation always return 180.
		if (this.spriteUsesFlightRotation) {
			int deg = (int) Math.toDegrees(this.currentParticleAngle);
			deg = deg % 360;
			if (deg < 0) deg += 360;
			deg = 180 + deg;
			deg = deg % 360;
			if (deg < 0) deg += 360;
			return deg;
		}

		int deg = 180;
		deg = deg % 360;
		if (deg < 0) deg += 360;
		return deg;
	}
	public final void tick() {

		this.counter++;

		if (this.projectileTemp > 0) {

			final float oldX = this.x;
			final float oldY = this.y;

			this.projectileTemp--;
			this.projectileTempFall++;

			// Straight flights and vertical falls use only the linear step. Otherwise the arc
			// lifts y in the first half and drops it by a growing amount in the second. Both are
			// scaled by 3.
			if (!this.dontMove) {
				this.x += this.xdistance;
				this.y += this.ydistance;

				if (!this.flyInStraightLine && !this.fallStraightDown) {
					final int half = this.framesInAir / 2;
					if (this.projectileTempFall <= half) {
						this.fallDistance = 0.0f;
						this.y -= this.risingDistance * 3.0f;
						this.risingDistance -= this.flightAngleModifier;
					} else {
						this.fallDistance += this.fallingDistance_add_per_tick;
						this.y += this.fallDistance * 3.0f;
					}

					// Only updated in arc mode, so straight and vertical flights keep their
					// previous value, which starts at 0.
					this.last_y_change_speed = this.y - oldY;
				}
			}

			// This is stored as old minus new, and zero is replaced with 1 so atan2 still gets a
			// defined direction when there is no horizontal movement.
			this.last_x_change_speed = oldX - this.x;
			if (this.last_x_change_speed == 0.0f) this.last_x_change_speed = 1.0f;

			this.currentParticleAngle = Math.atan2(this.last_x_change_speed, this.last_y_change_speed);

			final int degrees = getRotationDegrees();
			// A change in angle moves the rotated spawn point, so the cache is marked stale.
			if (degrees != this.lastRotationDegrees) {
				this.lastRotationDegrees = degrees;
				this.spawnCacheInitialized = false;
			}
		} else {
			this.hasHitTarget = true;
			// Rocks and big rocks stop emitting smoke once their flight ends.
			if (this.isParticleSource_smoke
					&& (this.type == ProjectileType.PROJECTILE_ROCK
					|| this.type == ProjectileType.PROJECTILE_BIGROCK)) {
				this.isParticleSource_smoke = false;
			}
		}

		// The spawn point is recomputed at the end of every tick, during flight and after it.
		this.spawnCacheInitialized = false;
		updateSpawnCache();
	}

	/**
	 * Every animationSpeed calls the frame advances and wraps to 0. Example: with speed 3 and 4
	 * frames, the frames go 0 to 1 on the third call and 3 to 0 after twelve. Animation stops
	 * after a hit unless isAnimatedEvenWhenHitTarget is set.
	 */
	public final void advanceAnimation() {
		if (this.isAnimated) {
			if (!this.hasHitTarget || this.isAnimatedEvenWhenHitTarget) {
				this.animationTemp++;
				if (this.animationTemp >= this.animationSpeed) {
					this.animationTemp = 0;
					int frames = this.rotatedBitmapsArray.length;
					if (frames <= 1) {
						this.currentFrame = 0;
					} else {
						int next = this.currentFrame + 1;
						if (next < 0 || next >= frames) {
							if (frames <= 0) {
								next = 0;
							} else {
								next %= frames;
								if (next < 0) next += frames;
							}
						}
						this.currentFrame = next;
					}
					// A new frame can have a different shape, so the spawn point is recomputed
					// below.
					if (this.currentFrame != this.lastFrameIndex) {
						this.lastFrameIndex = this.currentFrame;
						this.spawnCacheInitialized = false;
					}
				}
			}
		}

		if (!this.spawnCacheInitialized) updateSpawnCache();
	}
	public final boolean isTrailEmpty() {
		synchronized (this.trail) {
			return this.trail.size == 0;
		}
	}
	public final void computeTrajectory() {
		int xDiffReal = this.targetX - this.startX;
		int yDiffReal = this.targetY - this.startY;

		double raw = Math.sqrt( (double)(xDiffReal*xDiffReal + yDiffReal*yDiffReal));

		// The distance is truncated to int before the division, so this is whole ticks. Example:
		// start (0, 0) and target (300, 400) at speed 20 give 500 / 20 = 25.
		this.framesInAir = (int)raw / this.speed;

		float xLeft = this.targetX - this.x;
		float yLeft = this.targetY - this.y;

		double angleTarget = Math.atan2((double)yLeft, (double)xLeft);

		this.startAngle = angleTarget;
		this.projectileTemp = this.framesInAir;

		// Either branch yields the signed distance still to travel: positive toward a target to
		// the right or below, negative toward one to the left or above. Example: 300 over 25 ticks
		// gives an x step of 12.
		float rawXDist = (this.startX < this.targetX) ? Math.abs(this.x - (float)this.targetX) : ((float)this.targetX - this.x);
		float rawYDist = (this.y <= (float)this.targetY) ? Math.abs(this.y - (float)this.targetY) : ((float)this.targetY - this.y);

		// When both the target and the current y are within 3 pixels of the top, there is no
		// vertical step.
		boolean forcedZeroY = (this.targetY < 3 && this.y < 3);
		float fixedYDist = forcedZeroY ? 0.0f : rawYDist;

		this.projectileTemp = this.framesInAir;

		this.xdistance = rawXDist / (float)this.framesInAir;
		this.ydistance = fixedYDist / (float)this.framesInAir;
	}

	/**
	 * Returns a size value per type. Types not listed log a warning and return 0.
	 */
	public static int getTypeSize(ProjectileType type) {
		switch (type) {

			case PROJECTILE_FLAME:
			case PROJECTILE_SPEAR:
				return 8;

			case PROJECTILE_PURPLE_BLAST:
				return 7;

			case PROJECTILE_HAND:
			case PROJECTILE_HAND_NODECAY:
			case PROJECTILE_BOMB:
			case PROJECTILE_ROCK:
			case PROJECTILE_FIREBOMB:
			case PROJECTILE_BIGROCK:
				return 6;

			case PROJECTILE_COMETXXL:
			case PROJECTILE_COMET:
			case PROJECTILE_COMETXL:
				return 5;

			case PROJECTILE_ARROW:
			case PROJECTILE_FIREARROW:
				return 10;

			case PROJECTILE_BOLT:
				return 13;

			case PROJECTILE_BALLISTABOLT:
				return 12;

			default:
				DebugLog.warn(type, "Unknown projectile type: ");
				return 0;
		}
	}

	public final void setFlightAngleModifier(float newModifier) {

		this.flightAngleModifier = newModifier;
		// The lift starts at half the flight length times the modifier and loses the modifier each
		// tick, so the rise and fall mirror each other. Example: framesInAir 20 and modifier 0.1
		// give lift 1.0 down to 0.1 over ten ticks, and fall 0.1 up to 1.0 over the next ten. Each
		// half moves 3 × 5.5 = 16.5 pixels, so the arc ends back on the straight line.
		this.risingDistance = (framesInAir / 2.0f) * newModifier;

		this.fallingDistance_add_per_tick = newModifier;

	}

	/**
	 * Together with lastProfile, this is a per-projectile shortcut that updateSpawnCache checks
	 * before the shared PROFILE_CACHE.
	 */
	private Bitmap lastProfileBitmap = null;
	private SpriteProfile lastProfile = null;
}
