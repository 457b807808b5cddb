package com.brinovik.brinovik;

/**
 * Scratch quad of ProceduralWaterRenderer.drawSprite: the four corners, the bend, sway and twist
 * applied to it, the points of its strip rows, and its bounds. The static row tables give, per
 * row count (1 to 4), each of the rows + 1 points' position down the strip (0 at the top, 1 at
 * the bottom) and how strongly each motion moves it: the top moves most and the bottom row stays
 * near its place.
 */
public final class DeformedQuad {
    public static final float[][] rowFractions = new float[5][];
    public static final float[][] rowWeights = new float[5][];
    public static final float[][] rowShifts = new float[5][];
    public static final float[][] rowPhasesX = new float[5][];
    public static final float[][] rowPhasesY = new float[5][];
    public static final float[][] rowBendX = new float[5][];
    public static final float[][] rowBendY = new float[5][];
    public static final float[][] rowTwistX = new float[5][];
    public static final float[][] rowTwistY = new float[5][];

    static {
        for (int rows = 0; rows <= 4; rows++) {
            int points = rows + 1;
            rowFractions[rows] = new float[points];
            rowWeights[rows] = new float[points];
            rowShifts[rows] = new float[points];
            rowPhasesX[rows] = new float[points];
            rowPhasesY[rows] = new float[points];
            rowBendX[rows] = new float[points];
            rowBendY[rows] = new float[points];
            rowTwistX[rows] = new float[points];
            rowTwistY[rows] = new float[points];
            for (int i = 0; i < points; i++) {
                float t = rows == 0 ? 0f : (float) i / rows;
                float free = 1f - t;
                rowFractions[rows][i] = t;
                // The wave along the strip is strongest in its middle.
                rowWeights[rows][i] = (float) Math.sin(Math.PI * t);
                rowShifts[rows][i] = free;
                // Lower rows follow the top with a phase lag.
                rowPhasesX[rows][i] = t * 0.9f;
                rowPhasesY[rows][i] = t * 0.7f;
                rowBendX[rows][i] = free * free;
                rowBendY[rows][i] = free * 0.5f;
                rowTwistX[rows][i] = free;
                rowTwistY[rows][i] = free * 0.5f;
            }
        }
    }

    public float topLeftX;
    public float topLeftY;
    public float topRightX;
    public float topRightY;
    public float bottomLeftX;
    public float bottomLeftY;
    public float bottomRightX;
    public float bottomRightY;
    public float shade;
    public float bendX;
    public float bendY;
    public float leftSpanX;
    public float leftSpanY;
    public float rightSpanX;
    public float rightSpanY;
    public float offsetX;
    public float offsetY;
    public float twist;
    public final float[] leftXs = new float[5];
    public final float[] leftYs = new float[5];
    public final float[] rightXs = new float[5];
    public final float[] rightYs = new float[5];
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
}
