package com.brinovik.brinovik;

/**
 * One published frame of ParticleSystem: vertexCount the vertex count (floats / 5), vertices the
 * vertex array, cellsX and cellsY the grid's cells across and down, sequence the frame's sequence
 * number.
 */
public final class ParticleBatch {
    public final int vertexCount;
    public final float[] vertices;
    public final int cellsX;
    public final int cellsY;
    public final long sequence;

    public ParticleBatch(float[] vertices, int vertexCount, int cellsX, int cellsY, long sequence) {
        this.vertices = vertices;
        this.vertexCount = vertexCount;
        this.cellsX = cellsX;
        this.cellsY = cellsY;
        this.sequence = sequence;
    }
}
