/*
 * Holds the data for one laser shot: endpoints, target and its random id, damage, accuracy and
 * source building, plus fields for disintegration, arcane sweep and fade effects. The constructor
 * copies its arguments and draws two small random offsets from the given generator;
 * setPointOnCircle is a static helper that writes one point into a caller's array.
 */
package com.brinovik.brinovik;

public class Laser {
    final int randomX;
    final int randomY;

    public static void setPointOnCircle(double rand01, float[] out) {
        if (out == null || out.length < 2) {
            ArgChecks.Checks.fail("coordinates must contain at least two elements");
            return;
        }
        // One value sets both angle and radius, so the radius runs from 1 to 2 as rand01 goes from
        // 0 to 1: rand01 = 0.25 gives angle π/2 and radius 1.25, so out is about (0, 1.25).
        double t = 2.0 * rand01 * Math.PI; // angle
        double r = rand01 + 1.0;           // radius
        out[0] = (float) (Math.cos(t) * r);
        out[1] = (float) (Math.sin(t) * r);
    }

    // disintegration state
    boolean disintegration;
    float disintegrationX;
    float disintegrationY;
    int disintegrationTick = -1;
    float disintegrationScale = 1f;

    // arcane sweep state
    boolean arcaneSweepConfigured;
    float arcaneSweepStartX;
    float arcaneSweepStartY;
    float arcaneSweepControlX;
    float arcaneSweepControlY;
    float arcaneSweepEndX;
    float arcaneSweepEndY;
    final int[] arcaneLineTargetIds = new int[12];
    final int[] arcaneLineTargetRandomIds = new int[12];
    final int[] arcaneLineTrueDamageApplied = new int[12];
    int arcaneLineTargetCount;

    // shared laser attributes
    int startX, startY;
    int endX, endY;
    int visualTick;
    boolean fadeStarted;

    // Shared laser attributes
    final int accuracy;
    final int targetLivingBeing;
    final int targetLivingBeingRandomID;
    final int damage;
    final int sourceBuilding;
    int fadeTicks;

    public Laser(FastRand rand, int startX, int startY, int endX, int endY,
                 int accuracy, int targetLivingBeing, int targetLivingBeingRandomID,
                 int damage, int sourceBuilding) {
        this.randomX = rand.nextIntInRange(0, 8);
        this.randomY = rand.nextIntInRange(0, 4);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.accuracy = accuracy;
        this.targetLivingBeing = targetLivingBeing;
        this.targetLivingBeingRandomID = targetLivingBeingRandomID;
        this.damage = damage;
        this.sourceBuilding = sourceBuilding;
    }
}
