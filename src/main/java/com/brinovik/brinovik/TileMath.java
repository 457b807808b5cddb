package com.brinovik.brinovik;

/**
 * Per-position tables of the tile map, indexed by pos = row * rowLength + col: row, column and
 * the tile's pixel position. Y is the tile's current draw y, which wave circles move up and
 * down; version changes whenever they do (0 is never used).
 */
public final class TileMath {
    public final int[] rowOfPos;
    public final int[] colOfPos;
    public final int[] tileXOfPos;
    public final int[] tileYOfPos;
    public final int[] Y;
    public int version = 1;

    public TileMath(int[] rowOfPos, int[] colOfPos, int[] tileXOfPos, int[] tileYOfPos) {
        this.rowOfPos = rowOfPos;
        this.colOfPos = colOfPos;
        this.tileXOfPos = tileXOfPos;
        this.tileYOfPos = tileYOfPos;
        this.Y = tileYOfPos.clone();
    }

    public static int toPosition(int row, int col, int rowLength) {
        return row * rowLength + col;
    }
}
