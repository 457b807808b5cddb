package com.brinovik.brinovik;

/**
 * One spawner's settings plus its countdown. spawnTemp is the only counter this class sets itself.
 */
public class SpawnPoint {

    final int spawnWhenThisManyNearbyAreLeft;
    final int[] circle;
    final int pos;
    final int waveBelonging;
    final zaInterface.UnitType type;
    /**Ticks to next spawn. Current waiting time until this spawn point spawns something*/
    int spawnTemp;
    final int spawnSpeed;
    final boolean spawnsHostiles;
    final zaInterface.Direction direction;
    boolean canSpawnNow = false;
    /** Determines each spawn point's possibility to spawn more beings in addition to the spawnSpeed's dictates */
    final boolean sometimesSpawnMore;
    final int spawnMoreChanceHigherEqualsMoreBeingsSpawned;
    /** ID of this spawn point's place in the ArrayList containing {@link SpawnPoint}s. */
    final int array_place_ID;

    /**
     * Seeded from System.nanoTime() so spawn points created together get different start offsets.
     */
    FastRand fastRand = new FastRand((int) System.nanoTime());

    /**
     * Creates a new {@link SpawnPoint}.
     *
     * @param array_place_ID Assigned ID number of the spawnPoint object in the ArrayList
     * @param pos Position tile number
     * @param type Type of being to spawn
     * @param circle The circle of tiles around the spawner
     * @param spawnWhenThisManyNearbyAreLeft When this many being of the type nearby the location are left, spawn wave of beings
     * @param spawnSpeed Time to wait to spawn (or check if to spawn) the next wave of beings
     * @param direction The direction in which the being spawn
     * @param sometimesSpawnMore Whether this spawn point sometimes spawns more beings
     * @param spawnMoreChanceHigherEqualsMoreBeingsSpawned Chance of spawning more; higher spawns more
     */
    public SpawnPoint(final int array_place_ID, final int pos,
                      final zaInterface.UnitType type,
                      final int[] circle,
                      final int spawnWhenThisManyNearbyAreLeft,
                      final int spawnSpeed,
                      final zaInterface.Direction direction,
                      final boolean spawnsHostiles,
                      final boolean sometimesSpawnMore,
                      final int spawnMoreChanceHigherEqualsMoreBeingsSpawned,
                      final int waveBelonging){

        this.array_place_ID = array_place_ID;
        this.waveBelonging = waveBelonging;

        this.pos = pos;
        this.type = type;
        this.circle = circle;
        this.spawnWhenThisManyNearbyAreLeft = spawnWhenThisManyNearbyAreLeft;
        this.spawnSpeed = spawnSpeed;
        this.direction = direction;
        this.spawnsHostiles = spawnsHostiles;
        this.sometimesSpawnMore = sometimesSpawnMore;
        // The first countdown starts short of spawnSpeed by nextIntInRange(1, 10), spreading spawn
        // points apart. With a very small spawnSpeed it can start at zero or below.
        this.spawnMoreChanceHigherEqualsMoreBeingsSpawned = spawnMoreChanceHigherEqualsMoreBeingsSpawned;

        //Push spawn points a bit by randomizing the first spawn
        spawnTemp = spawnSpeed - (fastRand.nextIntInRange(1, 10));

    }

}
