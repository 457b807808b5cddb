package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one building. The wind, camera and split-light fields are static, so every
 * building shares them.
 */
public class Building extends GameObject implements Targetable
{
    // Sine lookup table covering one full period in 4096 steps
    private static final float[] PROCEDURAL_WIND_SIN_LUT;

    static {
        float[] sinTable = new float[4096];
        for (int i = 0; i < 4096; i++) {
            // The step 0.0015339808 is 2π/4096, so index 1024 gives sin(π/2) = 1 and index 2048
            // gives sin(π) ≈ 0.
            sinTable[i] = (float)Math.sin(i * 0.0015339808F);
        }
        // Only the array reference is final; its entries can still be written after the table is
        // built.
        PROCEDURAL_WIND_SIN_LUT = sinTable;
    }

    /**
     * These wind values are static, so a change made through one building affects every instance.
     */
    private static float globalProceduralWindStrength01 = 0.0f;
    private static float globalProceduralWindCoherenceBoost01 = 0.0f;
    private static float globalProceduralWindWaveBoost01 = 0.0f;
    private static float globalProceduralWindCoherenceMix = 0.76f;
    private static float globalProceduralWindPulseBias = 0.0f;
    private static float globalProceduralWindSwayPulseScale = 1.0f;
    private static float globalProceduralWindSwayEnvelopeMin = 0.80f;
    private static float globalProceduralWindSwayEnvelopeRange = 0.50f;
    private static float globalProceduralWindSwaySweepScale = 0.44f;
    private static float globalProceduralWindOffsetPulseScale = 1.0f;
    private static float globalProceduralWindOffsetEnvelopeMin = 0.78f;
    private static float globalProceduralWindOffsetEnvelopeRange = 0.52f;
    private static float globalProceduralWindOffsetSweepScale = 0.32f;
    private static float globalProceduralWindWakeRippleMixBase = 0.46f;
    private static float globalProceduralWindStripActivation01 = 0.0f;
    private static float globalProceduralWindRenderTravelPhaseTimeRad = 0.0f;
    private static boolean globalProceduralWindStateInitialized = false;

    /**
     * Being volatile, a new value written by one thread is seen by reads on other threads. It
     * starts at 1, not 0.
     */
    private static volatile int splitLightTopologyVersion = 1;
    public static int cameradistanceX = 0;
    public static int cameradistanceY = -999999;
    static int logTrapRefillSpeed = 525;

    int captureSpeed;
    int captureMax;
    int captureTemp;
    boolean readyForCaptureNow;
    boolean wasCaptured_SoHasOtherColor;
    int ladderTemp;
    /**
     * Final, so it is fixed once the building is constructed.
     */
    final int ladderMaxTime;
    boolean allLaddersNeedToBeRemoved;
    boolean wasExtinguishedRecently;
    final int butterfly_spawnpos_y;
    final int butterfly_spawnpos_x;
    int siegeCampSpawnTemp;
    final FastRand fastRand;
    final int placeInArray;
    final int r;
    public final GameTypes.BuildingType type;
    public boolean isTortureDevice;
    public boolean hashightowerWallsegments;
    private SparseIntArray particlePositions;
    public ArrayList<Integer> associatedParticles;
    public boolean hasWorker;
    public Bitmap buildingBitmap;

    public final int pos;
    public int x;
    public int y;
    int z;

    public boolean walkable;
    public boolean isTower;

    public boolean needsWorker;
    public float lightLevel;

    boolean isWall;

    public boolean hasIncreasedCostToTravelOver;
    boolean canBeIgnoredBecauseBushOrSimilar;
    public boolean canBeDeletedByPlayer;

    final int buildingTemp;
    final boolean drawsUnderwaterCliffRock;

    int flammability;
    int remainingTrees;

    public boolean isPollenSource;
    public ArrayList<Integer> arrayOfBeingsThatNeedToBeDrawnOnTop;
    public Matrix bladeMatrix;
    List<Integer> spikeBeings;
    List<Integer> spikeBeingIDs;

    public boolean isWizardCastle;
    public int creationX;
    public int creationY;

    public boolean attackingUnitWouldLoveToDestroyThisBuilding;
    public boolean attackingCatapultWouldLoveToDestroyThisBuilding_catapult;
    public boolean hasFlagDrawnOnIt;
    public ArrayList<GameTypes.UnitType> listOfUnitsToSpawnInThisSiegeCamp;

    public int windyFlagTemp;
    final int fire_resistance_at_spawn;

}
