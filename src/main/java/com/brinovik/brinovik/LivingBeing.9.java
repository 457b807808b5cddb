package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class LivingBeing extends zaSuperClass implements Targetable {

	public int AnimationTemp;
	public int AnimationTemp2;
	public boolean animationNeedsToBePlayed;
	private int currentBitmapHeight;
	private int currentBitmapIdentityHash;
	private BitmapTrimInfo currentBitmapTrimInfo;
	private int currentBitmapWidth;
	private Bitmap currentBitmapWithCachedDimensions;
	zaInterface.Direction currentMovementDirection;
	int currentShadowOffsetX;
	int currentShadowOffsetY;
	public Bitmap[] deathBmps;
	public Bitmap[] deathBmps_away;
	GameView healthbarMembershipOwner;
	public int lastGiantAttackWasTheBigOne_miss_counter;
	unitState lastLoopedAnimationType;
	zaInterface.Direction posOfCampfireToWalkTo;
	int precomputed_Y_add_centerMinusZ;
	int purelyDrawOffset_X;
	int purelyDrawOffset_Y;
	private TextureHint renderResolvedCurrentBitmapTextureHint;
	private int renderResolvedCurrentBitmapTextureHintEpoch;
	int stepsWithinTemp;
	int timer;
	final FastRand fastRand = new FastRand((int) System.nanoTime());
	public int healthBarSize = 0;
	boolean isWalkingOutOfbarracks;
	public boolean hasNotRecenteredAfterTroopPointMove;
	private boolean currentAttackDamageIsArmed;
	private int currentAttackDamageTargetId;
	boolean isInvincible;
	boolean needsChunkBelongingUpdated;
	boolean isWarrior;
	boolean needsToStartAttackingWallOnceItIsAtCheckpoint;
	boolean isOnFinalStepsToCampfire;
	int shadowOffsetX_flipped;
	int shadowOffsetY_flipped;
	boolean canBeingLookForEnemy;
	private boolean tileArrivalEnemySearchPending;
	boolean isOfAWanderingSpecies;
	public boolean isOnWayToCheckpointWithinTile;
	public boolean mirroredDirection;
	public boolean hasTargetVillager;
	public int targetVillagerID;
	int chosenRectOffsetX;
	int chosenRectOffsetY;
	int villagerRect_offset_x;
	int villagerRect_offset_x_flipped;
	int villagerRect_offset_y;
	int villagerRect_offset_y_flipped;
	int shadowOffsetX;
	int shadowOffsetY;
	float walkthisfarX;
	float walkthisfarY;
	boolean isCurrentlyLaunchedThroughAir;
	boolean justLandedFromLaunch;
	boolean zHasntUpdatedSinceOnTowerOrSimilar;
	public boolean lastGiantAttackWasTheBigOne;
	public boolean lastGiantAttackWasTheBigOne_forAttackingOnbuilding;
	int xoffset;
	int yoffset;
	boolean timerIsDone;
	boolean needsRectUpdatedForSure;
	public boolean needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding;
	boolean needsToStopWalkingASAP;
	boolean isSittingAtCampfire;
	boolean hasJustArrivedAtTarget;
	int xOfCurrentTile;
	int yOfCurrentTile;
	boolean activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup;
	int targetPointInTileX;
	int targetPointInTileY;
	boolean needsToWalkToPointWithinTile;
	boolean walkingAway;
	boolean isNonAttackingWarrior;
	boolean dontMoveBrieflyWasCalled;
	boolean hasRecentlyEnteredANewTile;
	boolean dontMove;
	boolean blockAttackAfterFirstTime;
	boolean justArrivedAtCampfire;
	int baseSpeedOfAnimation;
	int speedOfAnimation;
	boolean animationStateNeedsToBeResetAsSoonAsPossible;
	unitState currentState;
	boolean isCurrentlingInAnAttackingAnimationState;
	Bitmap currentBitmap;
	float x;
	float y;
	float z;
	zaInterface.UnitType type;
	final int aggroRange;
	public int currentRow;
	public int currentCol;
	final int[][] rangeCircles;
	int[] wanderingCircle;
	public final int placeInArray;
	public int pos;
	public int targetRow;
	public int targetCol;
	public int targetPos;
	boolean hostility;
	public boolean isAtTarget;
	public Rect villagerRect;
	public int hitPoints;
	int purelyDrawOffset_X_forFlipBase;
	int purelyDrawOffset_Y_forFlipBase;
	public Healthbar beingHealthbar;
	public int hitPoints_atspawn;

	public final void updateOffsets() {
		needsRectUpdatedForSure = true;
		if (mirroredDirection) {
			currentShadowOffsetX = shadowOffsetX_flipped;
			chosenRectOffsetX = villagerRect_offset_x_flipped;
			purelyDrawOffset_X = purelyDrawOffset_X_forFlipBase;
		} else {
			currentShadowOffsetX = shadowOffsetX;
			chosenRectOffsetX = villagerRect_offset_x;
			purelyDrawOffset_X = 0;
		}
		if (walkingAway) {
			currentShadowOffsetY = shadowOffsetY_flipped;
			chosenRectOffsetY = villagerRect_offset_y_flipped;
			purelyDrawOffset_Y = purelyDrawOffset_Y_forFlipBase;
		} else {
			currentShadowOffsetY = shadowOffsetY;
			chosenRectOffsetY = villagerRect_offset_y;
			purelyDrawOffset_Y = 0;
		}
	}

	public final void placeAt(int tilePos,

	TileMath tileMath, Bitmap standardFirstBitmap) {

		// pos is set here but recomputed by updateTileBelonging from currentRow and currentCol, so
		// the row and column must be assigned before that call.
		pos = tilePos;
		targetRow = currentRow = tileMath.rowOfPos[tilePos];
		targetCol = currentCol = tileMath.colOfPos[tilePos];
		targetPos = tilePos;

		setCurrentTile(tileMath.tileXOfPos[tilePos], tileMath.tileYOfPos[tilePos]);

		// Centres the sprite on the tile: half the draw width is taken off a fixed 64 offset, e.g.
		// a width of 90 gives tileX - 45 + 64 + xoffset.
		x = -getBitmapDrawWidth(standardFirstBitmap) / 2 + 64 + tileMath.tileXOfPos[tilePos] + xoffset;

		y = tileMath.tileYOfPos[tilePos] + yoffset;

		updateTileBelonging();
		resetWalkState();
		resetAfterReachingTarget();

		hasNotRecenteredAfterTroopPointMove = true;
	}

	public final int getScreenY() {
		// Height z lifts the sprite, so a larger z draws it higher on screen.
		return (int) (y - z + precomputed_Y_add_centerMinusZ);
	}

	public final Bitmap getCurrentBitmap() {
		// Dimensions are cached per bitmap reference. A new bitmap also drops the resolved texture
		// hint and sets its epoch to 0. Null gives zero sizes and no trim info.
		if (currentBitmap != currentBitmapWithCachedDimensions) {
			currentBitmapWithCachedDimensions = currentBitmap;
			renderResolvedCurrentBitmapTextureHint = null;
			renderResolvedCurrentBitmapTextureHintEpoch = 0;
			if (currentBitmap == null) {
				currentBitmapWidth = 0;
				currentBitmapHeight = 0;
				currentBitmapIdentityHash = 0;
				currentBitmapTrimInfo = null;
			} else {
				currentBitmapTrimInfo = getTrimInfo(currentBitmap);
				if (currentBitmapTrimInfo != null) {
					// Trimmed size wins over the full bitmap size when trim info exists.
					currentBitmapWidth = currentBitmapTrimInfo.width;
					currentBitmapHeight = currentBitmapTrimInfo.height;
				} else {
					currentBitmapWidth = currentBitmap.getWidth();
					currentBitmapHeight = currentBitmap.getHeight();
				}
				currentBitmapIdentityHash = System.identityHashCode(currentBitmap);
			}
		}
		return currentBitmap;
	}

	public final void moveTowardTargetPoint() {
		// Distances are absolute values within the current tile.
		int currentPointInTileX = getFootPointX() - xOfCurrentTile,

		currentPointInTileY = getGroundY() - yOfCurrentTile,

		distanceX = currentPointInTileX >= targetPointInTileX ? currentPointInTileX - targetPointInTileX : targetPointInTileX - currentPointInTileX,

		distanceY = currentPointInTileY >= targetPointInTileY ? currentPointInTileY - targetPointInTileY : targetPointInTileY - currentPointInTileY;

		float biggestWalkingPropensity = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX);
		// Steps per axis are shared out by the distance ratio and the loops round up, e.g.
		// distances 3 and 4 give 5; with walkthisfarX 2, stepsX is 1.2 and the X loop runs twice.
		// At zero distance this is 0/0, giving NaN, and both loops run zero times.
		double stepsX = walkthisfarX * distanceX / biggestWalkingPropensity, stepsY = walkthisfarY * distanceY / biggestWalkingPropensity;

		unitState newState = unitState.idle;
		zaInterface.Direction latestXMovement = zaInterface.Direction.StandStill, latestYMovement = zaInterface.Direction.StandStill;

		// A tile coordinate of -1 means no current tile, and nothing moves.
		if (xOfCurrentTile != -1 && yOfCurrentTile != -1) {
			for (int i = 0; i < stepsX; i++) {
				// Each step re-checks, so the unit never passes the target point.
				if (currentPointInTileX > targetPointInTileX) {
					latestXMovement = zaInterface.Direction.Left;
					currentPointInTileX--;
					x -= 1;
				} else if (currentPointInTileX < targetPointInTileX) {
					latestXMovement = zaInterface.Direction.Right;
					currentPointInTileX++;
					x += 1;
				}
			}

			for (int i = 0; i < stepsY; i++) {
				if (currentPointInTileY > targetPointInTileY) {
					latestYMovement = zaInterface.Direction.Up;
					currentPointInTileY--;
					y -= 1;
				} else if (currentPointInTileY < targetPointInTileY) {
					latestYMovement = zaInterface.Direction.Down;
					currentPointInTileY++;
					y += 1;
				}
			}

			// Stays StandStill when only one axis moved.
			zaInterface.Direction latestRealMovement = zaInterface.Direction.StandStill;

			// Combine the horizontal and vertical steps into one of the four facing directions
			if (latestXMovement == zaInterface.Direction.Left && latestYMovement == zaInterface.Direction.Up) {
				latestRealMovement = zaInterface.Direction.Left;
			} else if (latestXMovement == zaInterface.Direction.Left && latestYMovement == zaInterface.Direction.Down) {
				latestRealMovement = zaInterface.Direction.Down;
			} else if (latestXMovement == zaInterface.Direction.Right && latestYMovement == zaInterface.Direction.Up) {
				latestRealMovement = zaInterface.Direction.Up;
			} else if (latestXMovement == zaInterface.Direction.Right && latestYMovement == zaInterface.Direction.Down) {
				latestRealMovement = zaInterface.Direction.Right;
			}

			if (latestRealMovement != currentMovementDirection) {
				switch (latestRealMovement) {
				case Up:
					moveUp();
					break;

				case Down:
					moveDown();
					break;

				case Left:
					moveLeft();
					break;

				case Right:
					moveRight();
					break;

				default:
					break;

				}

				newState = unitState.walking;
				setCurrentState(newState);
			}

			// The second test covers a unit that started on the target point.
			if (currentPointInTileX == targetPointInTileX && currentPointInTileY == targetPointInTileY || distanceX == 0 && distanceY == 0) {
				needsToWalkToPointWithinTile = false;

				resetEnemySearchTimers();

				if (activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup) {
					activateJustArrivedAtTargetWhenUnitReachesCenterSoTheyCheckForGroup = false;
					hasJustArrivedAtTarget = true;
				}

				newState = unitState.idle;
				setCurrentState(newState);

			}

		}
	}

	public final void tickTimer() {
		timer--;
		// timerIsDone latches and is never cleared here.
		if (timer <= 0) {
			timerIsDone = true;
		}
	}

	public final int getCurrentBitmapIdentityHash() {
		return currentBitmapIdentityHash;
	}

	public final void advanceWalkStep() {
		if (stepsWithinTemp > 0) {
			stepsWithinTemp--;
			// Moves are diagonal, so each direction changes both x and y by the per-step amounts.
			switch (currentMovementDirection) {
			case Up:
				if (!dontMove) {
					y -= walkthisfarY;
					x += walkthisfarX;
				}
				break;
			case Down:
				if (!dontMove) {
					y += walkthisfarY;
					x -= walkthisfarX;
				}
				break;
			case Left:
				if (!dontMove) {
					y -= walkthisfarY;
					x -= walkthisfarX;
				}
				break;
			case Right:
				if (!dontMove) {
					y += walkthisfarY;
					x += walkthisfarX;
				}
				break;

			default:
				break;

			}
		}

		// This also runs on every call while stepsWithinTemp is already 0, setting idle again each
		// time.
		if (stepsWithinTemp == 0) {

			if (isWalkingOutOfbarracks) {
				isWalkingOutOfbarracks = false;
				isInvincible = false;

				needsToBeRemovedFromBeingDrawnOnItsCurrentBuilding = true;

				hasJustArrivedAtTarget = true;
			}
			// dontMove is kept when dontMoveBrieflyWasCalled is set.
			if (!dontMoveBrieflyWasCalled)
				dontMove = false;

			needsToStopWalkingASAP = false;
			isOnWayToCheckpointWithinTile = false;

			setCurrentState(unitState.idle);

		}
	}

	public final void updateVillagerRect() {
		needsRectUpdatedForSure = false;
		// The rect follows the drawn position, lifted by z, with the chosen offsets applied and
		// the spawn offsets removed.
		villagerRect.offsetTo((int) (x + chosenRectOffsetX - xoffset), (int) (y + chosenRectOffsetY - z - yoffset));
	}

	public final long getCurrentBitmapSize() {
		// Width goes in the high 32 bits and height in the low 32, e.g. 3 by 5 gives
		// 0x0000000300000005. Masking the height stops sign extension from overwriting the width.
		return ((long) currentBitmapWidth << 32) | ((long) currentBitmapHeight & 0xffffffffL);
	}

	public final void boostHitPointsAndCreateHealthbar() {
		// Truncates, e.g. 7 becomes 36. A second call boosts again.
		hitPoints = (int) (hitPoints * 5.2F);
		hitPoints_atspawn = (int) (hitPoints_atspawn * 5.2F);

		// Built after the boost so the bar starts at the boosted value.
		beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);

	}

	public final void updateTileBelonging() {
		needsChunkBelongingUpdated = true;
		hasRecentlyEnteredANewTile = true;
		// e.g. row 2, col 3 and aggroRange 40 give pos 83.
		pos = currentRow * aggroRange + currentCol;
		if (needsToStopWalkingASAP) {
			resetWalkState();
		}
	}

	public final TextureHint getTextureHint(int epoch) {
		// A hint is returned only for the epoch it was resolved in.
		return renderResolvedCurrentBitmapTextureHintEpoch == epoch ? renderResolvedCurrentBitmapTextureHint : null;
	}

	public final void removeFromHealthbarOwner() {
		if (healthbarMembershipOwner != null) {
			healthbarMembershipOwner.removeHealthbarMember(placeInArray);
		}
	}

	public final void sitAtCampfire() {
		isInvincible = false;

		isOnFinalStepsToCampfire = false;
		isSittingAtCampfire = true;
		justArrivedAtCampfire = true;

		if (posOfCampfireToWalkTo != null) {
			// The unit turns opposite to the campfire side it walked to; diagonal sides turn only
			// left or right.
			switch (posOfCampfireToWalkTo) {
			case Down:
				moveUp();
				break;
			case DownLeft:
				moveRight();
				break;
			case DownRight:
				moveLeft();
				break;
			case Left:
				moveRight();
				break;
			case Right:
				moveLeft();
				break;
			case Up:
				moveDown();
				break;
			case UpLeft:
				moveRight();
				break;
			case UpRight:
				moveLeft();
				break;
			default:
				break;

			}
		}

		setCurrentState(unitState.idle);

		roundPosition();
	}

	public final BitmapTrimInfo getCurrentBitmapTrimInfo() {
		return currentBitmapTrimInfo;
	}

	public final void playAttackAnimation(unitState customAttackingAnimationUserSelected) {
		blockAttackAfterFirstTime = false;
		// Cases match enum ordinals, so reordering unitState changes which branch runs. Any other
		// ordinal changes no state but still restarts the frames below.
		switch (customAttackingAnimationUserSelected.ordinal()) {
		case 57:
			setCurrentState(unitState.attacking_alternate);
			if (type == zaInterface.UnitType.giant) {
				speedOfAnimation = 5;
			}
			break;
		case 37:
			setCurrentState(unitState.attacking_cargo);
			break;
		case 56:
			if (type == zaInterface.UnitType.giant) {
				// Only after at least one miss, with a forced big attack at six misses. When the
				// first random test passes, the second value is not drawn.
				if (lastGiantAttackWasTheBigOne_miss_counter > 0 && (fastRand.nextIntInRange(0, 2) == 0 || fastRand.nextIntInRange(0, 11 - lastGiantAttackWasTheBigOne_miss_counter) == 0 || lastGiantAttackWasTheBigOne_miss_counter == 6)) {
					lastGiantAttackWasTheBigOne_miss_counter = 0;
					lastGiantAttackWasTheBigOne = true;
					lastGiantAttackWasTheBigOne_forAttackingOnbuilding = true;

					setCurrentState(unitState.attacking_alternate);

					lastGiantAttackWasTheBigOne = true;
				} else {
					lastGiantAttackWasTheBigOne_miss_counter++;
					setCurrentState(unitState.attacking);
				}
			} else {
				setCurrentState(unitState.attacking);
			}

			if (type == zaInterface.UnitType.archer || type == zaInterface.UnitType.banditArcher) {
				speedOfAnimation = 2;
			} else if (type == zaInterface.UnitType.king) {
				speedOfAnimation = 3;
			} else if (type == zaInterface.UnitType.giant) {
				speedOfAnimation = 4;
			} else if (type == zaInterface.UnitType.catapult) {
				speedOfAnimation = 3;
			} else if (type == zaInterface.UnitType.firespitter) {
				speedOfAnimation = 4;
			} else if (type == zaInterface.UnitType.crossbowman) {
				speedOfAnimation = fastRand.nextIntInRange(7, 8);
			} else if (type == zaInterface.UnitType.mushroom || type == zaInterface.UnitType.bigmushroom) {
				resetAnimation();
			}
			break;
		default:
			break;
		}

		// Damage is armed only when the unit is in an attacking state at this point, tied to the
		// target held now.
		if (isCurrentlingInAnAttackingAnimationState) {
			resetAttackDamage();
			currentAttackDamageIsArmed = true;
			currentAttackDamageTargetId = targetVillagerID;
		}

		AnimationTemp2 = AnimationTemp = 0;

		animationNeedsToBePlayed = true;

	}

	public final void wakeUp() {
		setCurrentState(unitState.waking);
		// The bar is rebuilt from the current hit points.
		beingHealthbar = new Healthbar(hitPoints, hostility, healthBarSize);
		animationStateNeedsToBeResetAsSoonAsPossible = true;
		animationNeedsToBePlayed = true;
		if (type == zaInterface.UnitType.mushroom) {
			baseSpeedOfAnimation = speedOfAnimation = 2;
		} else if (type == zaInterface.UnitType.bigmushroom) {
			speedOfAnimation = baseSpeedOfAnimation = 4;
		}
		isOfAWanderingSpecies = true;
		wanderingCircle = rangeCircles[5];
	}

	public final Bitmap[] getDeathBitmaps() {
		// Ordinal matching, so this depends on unitState declaration order.
		switch (currentState.ordinal()) {
		// These states use the bitmaps for dying while facing away
		case 52:
		case 54:
			return deathBmps_away;
		default:
			return deathBmps;
		}
	}

	public final void resumeLoopedAnimation() {
		// lastLoopedAnimationType must not be null, since its ordinal is read.
		playAttackAnimation(lastLoopedAnimationType);
	}

	public final void walkInDirection(int tilesToMove, zaInterface.Direction direction) {

		isOnWayToCheckpointWithinTile = true;
		// Two walk steps per tile.
		stepsWithinTemp = tilesToMove * 2;

		switch (direction) {
		case Down:
			moveDown();
			break;

		case Left:
			moveLeft();
			break;

		case Right:
			moveRight();
			break;

		case Up:
			moveUp();
			break;

		case StandStill:
			// advanceWalkStep still counts the steps down but does not move the unit.
			dontMove = true;
			break;

		default:
			break;

		}

		if (direction != zaInterface.Direction.StandStill) {
			setCurrentState(unitState.walking);
		} else {
			setCurrentState(unitState.idle);
		}

	}

	public final void updateEnemySearch(boolean isOurVillagersTurn) {
		// A pending search is dropped, not kept, while the unit cannot search.
		if (!isOurVillagersTurn || hasTargetVillager || !isWarrior || isNonAttackingWarrior) {
			tileArrivalEnemySearchPending = false;
			return;
		}

		if (tileArrivalEnemySearchPending && canSearchForEnemy()) {
			tileArrivalEnemySearchPending = false;
			canBeingLookForEnemy = true;
		}
	}

	public final boolean canTakeNewOrder() {
		// Refuses a unit that is settled at its target with nothing pending, and any unit in or
		// just out of a launch.
		if (!zHasntUpdatedSinceOnTowerOrSimilar && isAtTarget && !needsToWalkToPointWithinTile && !needsToStartAttackingWallOnceItIsAtCheckpoint && !isOnWayToCheckpointWithinTile
				|| isCurrentlyLaunchedThroughAir || justLandedFromLaunch) {
			return false;
		}
		// Side effect: an accepted check clears this flag, so a repeat call can answer
		// differently.
		zHasntUpdatedSinceOnTowerOrSimilar = false;
		return true;
	}

}
