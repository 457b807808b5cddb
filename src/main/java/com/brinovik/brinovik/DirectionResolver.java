package com.brinovik.brinovik;

/**
 * Turns a neighbouring tile position into the heading that leads there.
 */
public final class DirectionResolver {
    private DirectionResolver() {
    }

    /**
     * The heading from pos to the tile target, where mapUp[pos], mapDown[pos], mapLeft[pos] and
     * mapRight[pos] are the neighbours of pos. A tile that is no neighbour gives StandStill.
     */
    public static zaInterface.Direction resolveDirection(int target, int pos, int[] mapUp, int[] mapDown,
            int[] mapLeft, int[] mapRight) {
        if (mapUp[pos] == target) {
            return zaInterface.Direction.Up;
        }
        if (mapDown[pos] == target) {
            return zaInterface.Direction.Down;
        }
        if (mapLeft[pos] == target) {
            return zaInterface.Direction.Left;
        }
        if (mapRight[pos] == target) {
            return zaInterface.Direction.Right;
        }
        return zaInterface.Direction.StandStill;
    }
}
