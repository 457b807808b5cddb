/*
 * Checks the building rules on a grid with no screen: costs read from resources on first use, the
 * autotile index a wall piece gets from its neighbours, the shore variant a tile picks beside
 * water, and the path edge flags that walls and gates give their nodes. Each test first calls grid
 * for an empty SIDE by SIDE map with its nodes made, then build to drop buildings into it. build
 * stores each one in a free slot of the grid's building array and marks its tile. The path test
 * reads the nodes that PathNodeUtils.createNodes makes from that state.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.brinovik.brinovik.zaInterface.BuildingType;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Building rules: costs loaded lazily, wall autotiling and beach variants, path links of walls and gates. */
@RunWith(RobolectricTestRunner.class)
public class BuildRulesTest {

    /**
     * CENTRE is row 3, column 3, so 3 * 7 + 3 = 24; every neighbour used below (CENTRE ± 1, CENTRE
     * + SIDE, CENTRE ± 2 * SIDE) then stays inside the 7 by 7 grid.
     */
    static final int SIDE = 7, CENTRE = 3 * SIDE + 3;

    /** A headless grid made the way GameView.makeMap makes one. */
    static TileGrid grid() {
        int[][] terrainCosts = new int[SIDE][SIDE];
        // Only the two side lengths and the cost table are given; the other arguments are null or
        // an empty array, as the grid has no screen.
        TileGrid grid = new TileGrid(true, terrainCosts, SIDE, 1, SIDE, null, null, null, null, null, null, null, null, new int[0]);
        // The candidate grid and tiles are filled before initNodes and rebuildNodes, which run
        // last so the nodes are made from the finished tiles.
        grid.candidateGrid = new int[SIDE][SIDE];
        grid.tiles = new MapTile[SIDE * SIDE];
        for (int pos = 0; pos < grid.tiles.length; pos++) {
            // Each tile takes its own position, which runs row by row, so pos = row * SIDE +
            // column.
            grid.tiles[pos] = new MapTile(false, pos, 0, 0, null, null, null);
        }
        grid.initNodes();
        grid.rebuildNodes();
        return grid;
    }

    /**
     * Places a building directly, with no cost or menu involved. It takes a slot from
     * GameView.freeSlot on grid.buildings and stores the Building there. It then records that slot
     * on the tile at pos, so the building is found both from the array and from its position.
     * isWall is passed on to the Building's constructor.
     */
    static Building build(TileGrid grid, int pos, BuildingType type, boolean isWall) {
        int i = GameView.freeSlot(grid.buildings);
        Building building = new Building(grid.tiles, new FastRand(1), true, i, type, pos, Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888), 0, 0, 0,
                false, false, false, 0f, isWall, false, false, true, 0, 0, SIDE, null);
        grid.buildings[i] = building;
        grid.tiles[pos].hasBuilding = true;
        grid.tiles[pos].iOfbuildingHere = i;
        return building;
    }

    @Test
    public void costsLoadOnceOnFirstUseAndOnlyListedTypesHaveOne() {
        BuildingCosts costs = new BuildingCosts(RuntimeEnvironment.getApplication().getResources());
        assertTrue("nothing read before first use", costs.goldCosts.isEmpty());
        costs.ensureLoaded();
        assertEquals("wall pieces share one cost", costs.stoneCosts.get(BuildingType.WALL), costs.stoneCosts.get(BuildingType.WALL07));
        assertNull("a type without a gold string has no gold cost", costs.goldCosts.get(BuildingType.WELL));
        assertEquals("the forge's stone cost is set to 0", 0, costs.stoneCosts.get(BuildingType.FORGE));
        // A value no cost resource holds is planted by hand; a second read would replace it with
        // BARRACKS's loaded gold cost.
        costs.goldCosts.put(BuildingType.BARRACKS, -1);
        costs.ensureLoaded();
        assertEquals("not read again", -1, costs.goldCosts.get(BuildingType.BARRACKS));
    }

    @Test
    public void wallPiecesTakeTheirShapeFromWallNeighboursElseFromSolidBuildings() {
        TileGrid grid = grid();
        assertEquals("no wall here", -1, grid.getAutotileIndex(null, CENTRE));
        build(grid, CENTRE, BuildingType.WALL00, true);
        assertEquals("a lone piece", 0, grid.getAutotileIndex(null, CENTRE));
        build(grid, CENTRE + SIDE, BuildingType.HOUSE_PEASANTSIZED, false);
        assertEquals("a house below joins when no wall is near", 1, grid.getAutotileIndex(null, CENTRE));
        // Once a wall piece sits beside CENTRE, the house below no longer changes the index.
        build(grid, CENTRE + 1, BuildingType.WALL00, true);
        assertEquals("a wall on the right: the house no longer counts", 0, grid.getAutotileIndex(null, CENTRE));
        // The first argument lists planned positions. Naming CENTRE + SIDE gives 8, while the
        // house on that tile alone gave 1, so a planned wall below and a solid building below give
        // different values.
        assertEquals("a planned wall below counts", 8, grid.getAutotileIndex(new int[]{CENTRE + SIDE}, CENTRE));
    }

    @Test
    public void aShoreTileFacesTheWaterBesideIt() {
        TileGrid grid = grid();
        assertTrue(TileGrid.contains(PresetProvider.variantsDefault, grid.pickVariant(CENTRE)));
        // setTileValue changes the neighbour's terrain, and pickVariant at CENTRE then draws from
        // a different variant set.
        grid.setTileValue(CENTRE + 1, 337, true);
        assertTrue("water on the right", TileGrid.contains(PresetProvider.variantsA, grid.pickVariant(CENTRE)));
        grid.setTileValue(CENTRE + SIDE, 463, true);
        assertTrue("water on the right and below", TileGrid.contains(PresetProvider.variantsE, grid.pickVariant(CENTRE)));
    }

    @Test
    public void wallsLinkOnlyToWallsAndAClosedGateStaysLinkedButBlocked() {
        TileGrid grid = grid();
        build(grid, CENTRE, BuildingType.WALL00, true);
        build(grid, CENTRE - 1, BuildingType.WALL00, true);
        Building broken = build(grid, CENTRE + 2 * SIDE, BuildingType.WALL00, true);
        build(grid, CENTRE + 2 * SIDE - 1, BuildingType.WALL00, true);
        broken.wallIsBroken = true;
        Building gate = build(grid, CENTRE - 2 * SIDE, BuildingType.WOODEN_GATE, false);
        // createNodes makes a fresh node list indexed by position from the tiles and buildings as
        // they stand. Changes such as wallIsBroken or gateIsOpen only show in nodes made after
        // them, which is why the list is made again below.
        ArrayList nodes = PathNodeUtils.createNodes(SIDE, grid.tiles, grid.buildings, grid);

        // edgeFlags packs several fields into bits. The test masks the low four bits for links,
        // bit 64, 0xF0F for a free tile's blocks, and 262144 | 524288 for the gate's block.
        int wall = ((Node) nodes.get(CENTRE)).edgeFlags;
        assertEquals("linked to the wall on the left only", 1 | 2 | 8, wall & 0xF);
        assertTrue("and climbable there", (wall & 64) != 0);
        assertEquals("a free tile beside it has no block", 0, ((Node) nodes.get(CENTRE + 1)).edgeFlags & 0xF0F);
        // 0xF sets all four low bits, while the intact wall at CENTRE had one of them clear (1 | 2
        // | 8 = 11).
        assertEquals("a broken wall links nowhere", 0xF, ((Node) nodes.get(CENTRE + 2 * SIDE)).edgeFlags & 0xF);

        int closed = ((Node) nodes.get(CENTRE - 2 * SIDE)).edgeFlags;
        assertEquals("left and right linked", 1 | 2, closed & 0xF);
        assertEquals("but blocked while closed", 262144 | 524288, closed & (262144 | 524288));
        gate.gateIsOpen = true;
        int open = ((Node) PathNodeUtils.createNodes(SIDE, grid.tiles, grid.buildings, grid).get(CENTRE - 2 * SIDE)).edgeFlags;
        // Opening the gate clears only the two blocking bits; every other bit of the rebuilt node
        // equals the closed one's.
        assertEquals(closed & ~(262144 | 524288), open);
    }
}
