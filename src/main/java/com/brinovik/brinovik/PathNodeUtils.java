/*
 * Builds the pathfinding graph: one Node per map tile, each with a packed edgeFlags int and its
 * directional connections worked out from its eight neighbours. createNodes walks the tiles in
 * index order and hands each new node to fillEdgeFlags. fillEdgeFlags reads the terrain kinds and
 * heights, the MapTile building links, the Building states (gates open or broken, walls broken,
 * ladders, stairs) and the node array already baked into the TileGrid. The small static helpers do
 * bounded array lookups so that off-map neighbours come back as a sentinel tile, null, or
 * "blocked" instead of throwing. appendUnvisited is a separate helper for frontier building by
 * generation stamps.
 */
package com.brinovik.brinovik;

import java.util.ArrayList;

import com.brinovik.brinovik.zaInterface.BuildingType;
import com.brinovik.brinovik.zaInterface.Direction;

public abstract class  PathNodeUtils {

	/**
	 * Shared sentinel that getTileAt returns for every index outside the map array. Callers must
	 * treat it as read-only, because one instance stands in for all off-map positions.
	 */
	public static final MapTile OUT_OF_BOUNDS_TILE;
	static {
		MapTile t = new MapTile(true, -1, 0, 0,null,null,null);
		// Integer.MIN_VALUE makes the height comparisons in fillEdgeFlags see a difference against
		// any real tile unless that tile's height is also Integer.MIN_VALUE. Diagonals that leave
		// the map therefore get their blocked bits.
		t.heightLevel            = Integer.MIN_VALUE;
		// With no building, getBuildingOnTile returns null for off-map neighbours, and so do all
		// the building checks that build on it.
		t.hasBuilding            = false;
		t.hasCorrespondingBigBuilding = false;
		t.posOfCorrespondingBigBuilding = -1;
		t.iOfbuildingHere = -1;
		OUT_OF_BOUNDS_TILE = t;
	}

	// add tile[t] to to[top] if its not visited yet by checking the gen number of the tile
	public static int appendUnvisited(int t, int top, int gen, int[] to, int[] gens) {
		// gens holds the generation in which each tile was last pushed, so a new search needs only
		// a fresh gen and not a cleared array. For example, with gen 5 and gens[t] already 5, top
		// comes back unchanged. Otherwise t is stamped and written to to[top], and top+1 is
		// returned. The caller must size to for every possible push.
		if (gens[t] == gen) return top;
		gens[t] = gen;
		to[top] = t;
		return top + 1;
	}

	// applies the edge bits of a wooden gate standing on a diagonal neighbour tile
	public static void applyGateEdges(Node n, Building gate, int edgeBit) {
		if (gate == null) {
			return;
		}

		boolean blocked = !gate.gateIsOpen;
		BuildingType type = gate.type;

		// edgeBit names the diagonal where the gate stands, as the callers pass it: 0 is
		// top-right, 1 bottom-right, 2 top-left, 3 bottom-left. A vertical gate only affects the
		// top-right/bottom-left pair, and a horizontal one only top-left/bottom-right. Any other
		// combination or gate type changes nothing. The orientation bit in 24..27 follows the
		// gate's closed state.
		switch (type) {
			case WOODEN_GATE_VERTICAL:
				if (edgeBit == 0) {
					n.connectUpRight();
					n.setEdgeFlag(1 << 24, blocked); // NE ORIENTATION
				} else if (edgeBit == 3) {
					n.connectDownLeft();
					n.setEdgeFlag(1 << 27, blocked); // SW ORIENTATION
				}
				break;
			case WOODEN_GATE_HORIZONTAL:
				if (edgeBit == 2) {
					n.connectUpLeft();
					n.setEdgeFlag(1 << 26, blocked); // NW ORIENTATION
				} else if (edgeBit == 1) {
					n.connectDownRight();
					n.setEdgeFlag(1 << 25, blocked); // SE ORIENTATION
				}
				break;
			default:
				break;
		}
	}

	// checks if a walkable position is blocking or not
	public static boolean isBlockingTile(MapTile mt, Building occ) {
		// The check order matters. A broken gate centre clears the tile even if it belongs to a
		// big building. Any other non-ignorable occupant blocks. Bushes, a null occupant or a
		// building index below zero fall through to the big-building test.
		if (mt.hasBuilding && mt.iOfbuildingHere >= 0) {
			if (occ != null && occ.gateCenterIsBroken) {
				return false;
			}
			if (occ != null && !occ.canBeIgnoredBecauseBushOrSimilar) {
				return true;
			}
		}

		// Tiles covered by a big building but holding no building of their own still count as
		// blocking.
		return mt.hasCorrespondingBigBuilding;
	}

	// returns the building if any placed at the tile index.
	public static Building getBuildingOnTile(MapTile mt, Building[] buildings) {
		if (!mt.hasBuilding) {
			return null;
		}
		int idx = mt.iOfbuildingHere;

		if (idx < 0 || idx >= buildings.length) {
			return null; // safety
		}
		// A slot inside the range can still hold null, so callers must null-check the result.
		return buildings[idx];
	}

	// get the value at the grid from the int[] using the tileIndex with bound check
	public static int getTileValue(int tileIndex, TileGrid g) {
		int[] grid = g.tileKinds;
		int len = grid.length;
		// Integer.MIN_VALUE marks "off the grid". It never equals the tile kinds 14..17 that
		// fillEdgeFlags compares against, so a missing neighbour never allows climbing.
		if (tileIndex < 0 || tileIndex >= len) {
			return Integer.MIN_VALUE;
		}
		return grid[tileIndex];
	}

	/**
	 * Returns one Node per tile in tile-index order, so list position i is tile i; its
	 * calculatedPos is that tile index, the position paths are read by. rowOf and colOf must cover
	 * every index of map.
	 */
	public static ArrayList createNodes(int mapSizeX,MapTile[] map,Building[] buildings,TileGrid globalTerrain) {

        System.nanoTime();

        int mapTotal = map.length;

		// create path nodes

		ArrayList nodes = new ArrayList(mapTotal);

		// Each node depends only on the map, the buildings and the already baked
		// globalTerrain.nodes, not on earlier entries of this list, so the loop order only fixes
		// list positions.
		for (int tileIndex = 0; tileIndex < mapTotal; tileIndex++) {
			int tileRow = globalTerrain.rowOf[tileIndex];
			int tileCol = globalTerrain.colOf[tileIndex];
			Node node = new Node(mapSizeX, tileRow, tileCol, tileIndex);
			fillEdgeFlags(node,tileIndex,globalTerrain,map,buildings,mapSizeX);
			nodes.add(node);
		}

		return nodes;


	}

	// get the mapTile on the tileIndex from the the map as a array with "outofBounds" protection
	public static MapTile getTileAt(MapTile[] map, int tileIndex) {

		int total = map.length;

		// Only the flat index is bounded here. All out-of-range indices share OUT_OF_BOUNDS_TILE.
		if (tileIndex < 0 || tileIndex >= total) {
			return OUT_OF_BOUNDS_TILE;
		}
		return map[tileIndex];
	}

	// checks if a pathnode is blocked or not
	public static boolean isNodeBlocked(Node[] nodes, int tileIndex) {

		int mapTotal = nodes.length;

		if (tileIndex < 0 || tileIndex >= mapTotal) {
			return true; // off-map = solid
		}
		// The result comes from the baked node array passed in, not from the node currently being
		// filled.
		return nodes[tileIndex].isBlocked();
	}

	// checks if a building is an simple obstacle that will block the pathfinders
	public static boolean isObstacle(Building b) {
		if (b == null) {
			return false;
		}
		if(b.canBeIgnoredBecauseBushOrSimilar){
			return false;
		}
		// building types (by ordinal) that never count as obstacles
		switch (b.type.ordinal()) {
			// These cases match on enum ordinal positions, so adding or reordering BuildingType
			// constants shifts which types escape being obstacles. The enum order must stay
			// stable.
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 111:
			case 112:
			case 113:
			case 114:
			case 135:
			case 136:
			case 137:
			case 139:
			case 140:
			case 161:
			case 167:
			case 172:
				return false;
			default:
				// Every non-null, non-ignorable type outside the list above blocks.
				return true;
		}
	}

	// gets the building of a tile, resolving big-building slave tiles to their main building
	public static Building getBigBuildingForTile(MapTile mt, Building occ,MapTile[] map,Building[] buildings) {
		// if we have a direct occupant building, return it
		if (occ != null && occ.type != BuildingType.BIG_BUILDING_DRAW_SLAVE) {
			// A real occupant wins outright. Only a draw-slave occupant, or none, goes on to the
			// big-building lookup.
			return occ;
		}
		// else, if we have a corresponding big building, try to get that
		else if (mt.hasCorrespondingBigBuilding) {

			// The lookup takes two hops: first the tile index of the main tile, then that tile's
			// building index. For example, a slave tile with posOfCorrespondingBigBuilding 48,
			// where map[48].iOfbuildingHere is 7, yields buildings[7]. Either index being out of
			// range gives null.
			int corr = mt.posOfCorrespondingBigBuilding;

			if (corr < 0 || corr >= map.length) {
				return null;
			}
			corr = map[corr].iOfbuildingHere;
			if (corr < 0 || corr >= buildings.length) {
				return null;
			}
			Building res = buildings[corr];

			// A slave found at the end of the chain is not followed any further.
			if (res != null && res.type != BuildingType.BIG_BUILDING_DRAW_SLAVE) {
				return res;
			}

		}
		// else, return null
		return null;
	}

	/**
	 * Fills node.edgeFlags and the node's connections in a fixed sequence. Blocked bits from baked
	 * neighbours come first, then corner, mismatch and wall bits, castles, slopes, the centre
	 * occupant, big buildings, diagonal heights, neighbouring gates, wooden walls, gates two tiles
	 * away, stair neighbours, and the off-map bits last. Later steps can override earlier ones,
	 * such as the wooden-wall blocking or connections cleared by towers, so reordering changes
	 * results.
	 */
	public static void fillEdgeFlags(Node node, int tileIndex, TileGrid globalTerrain,MapTile[] map,Building[] buildings, int mapSizeX) {

        MapTile centerTile = getTileAt(map,tileIndex);

        if (centerTile.isOffscreenTile)
        {
            // This only sets the node's offscreen state. The orthogonal blocked bits for offscreen
            // tiles are added at the very end.
            node.setOffscreen(true);
        }

		// current occupant, if any
		Building centerOcc = getBuildingOnTile(centerTile,buildings);

		// A broken centre gate later suppresses the full 0xF0F block and also makes gates to the
		// right or below unblocked.
		boolean centerGateIsBrokenOrFlipped =( (centerOcc != null && centerOcc.gateCenterIsBroken)) ;
        // neighbor indexes
        int idxLeft  = tileIndex - 1;
        int idxRight = tileIndex + 1;
        int idxTop   = tileIndex - mapSizeX;
        int idxBot   = tileIndex + mapSizeX;

        // baked node existence (cheap)
		Node[] bakedNodes   = globalTerrain.nodes;
		boolean[] OccupiedCells = globalTerrain.occupiedCells;

        // map tiles (bounds-safe)
        MapTile mLeft  = getTileAt(map,idxLeft);
        MapTile mRight = getTileAt(map,idxRight);
        MapTile mTop   = getTileAt(map,idxTop);
        MapTile mBot   = getTileAt(map,idxBot);

        // buildings
        Building occLeft  = getBuildingOnTile(mLeft,buildings);
        Building occRight = getBuildingOnTile(mRight,buildings);
        Building occTop   = getBuildingOnTile(mTop,buildings);
        Building occBot   = getBuildingOnTile(mBot,buildings);

        // baked node existence (cheap)
        if (isNodeBlocked(bakedNodes, idxLeft))  node.edgeFlags |=1<<18;
        if (isNodeBlocked(bakedNodes, idxRight)) node.edgeFlags |=1<<19;
        if (isNodeBlocked(bakedNodes, idxTop))   node.edgeFlags |=1<<16;
        if (isNodeBlocked(bakedNodes, idxBot))   node.edgeFlags |=1<<17;

        // diagonal tiles
        int idxTR = idxRight - mapSizeX;
        int idxBR = idxRight + mapSizeX;
        int idxTL = idxLeft  - mapSizeX;
        int idxBL = idxLeft  + mapSizeX;

        MapTile mTR = getTileAt(map,idxTR);
        MapTile mBR = getTileAt(map,idxBR);
        MapTile mTL = getTileAt(map,idxTL);
        MapTile mBL = getTileAt(map,idxBL);

        Building occTR = getBuildingOnTile(mTR,buildings);
        Building occBR = getBuildingOnTile(mBR,buildings);
        Building occTL = getBuildingOnTile(mTL,buildings);
        Building occBL = getBuildingOnTile(mBL,buildings);

        // baked diagonal existence
        if (isNodeBlocked(bakedNodes, idxTR)) node.edgeFlags |=1<<12;
        if (isNodeBlocked(bakedNodes, idxBR)) node.edgeFlags |=1<<13;
        if (isNodeBlocked(bakedNodes, idxTL)) node.edgeFlags |=1<<14;
        if (isNodeBlocked(bakedNodes, idxBL)) node.edgeFlags |=1<<15;

		// Neighbours that are slave tiles resolve to their main building, so the obstacle, wall
		// and castle checks below see the whole structure.
		Building bigLeft = getBigBuildingForTile(mLeft, occLeft,map, buildings);
		Building bigRight = getBigBuildingForTile(mRight, occRight,map, buildings);
		Building bigTop = getBigBuildingForTile(mTop, occTop,map, buildings);
		Building bigBot = getBigBuildingForTile(mBot, occBot,map, buildings);

		boolean leftConsideredBlocking = isObstacle(bigLeft);
		boolean rightConsideredBlocking = isObstacle(bigRight);
		boolean topConsideredBlocking = isObstacle(bigTop);
		boolean botConsideredBlocking = isObstacle(bigBot);

		// blocking neighbour tiles
		boolean obstLeft  = isBlockingTile(mLeft, occLeft);
		boolean obstRight = isBlockingTile(mRight, occRight);
		boolean obstTop   = isBlockingTile(mTop, occTop);
		boolean obstBot   = isBlockingTile(mBot, occBot);

		// Corner bits 8..11 are set when both orthogonal neighbours around a corner block: 10 for
		// left+top, 8 for right+top, 9 for right+bottom, 11 for left+bottom. The castle step below
		// can also set them.
		if (obstLeft  && obstTop) node.edgeFlags |= 1<<10;
		if (obstRight && obstBot) node.edgeFlags |= 1<<9;
		if (obstRight && obstTop) node.edgeFlags |= 1<<8;
		if (obstLeft  && obstBot) node.edgeFlags |= 1<<11;

		// Bits 20..23 are set when exactly one of the two neighbours around a corner is an
		// obstacle by isObstacle. For example, an obstacle on the left with a clear top sets bit
		// 22, while obstacles on both sides set nothing here.
		if (leftConsideredBlocking ^ topConsideredBlocking) node.edgeFlags |= 1<<22;
		if (rightConsideredBlocking ^ botConsideredBlocking) node.edgeFlags |= 1<<21;
		if (rightConsideredBlocking ^ topConsideredBlocking) node.edgeFlags |= 1<<20;
		if (leftConsideredBlocking ^ botConsideredBlocking) node.edgeFlags |= 1<<23;


		// The wall bits are collected in this local copy and written back to node.edgeFlags below,
		// so no other step may touch edgeFlags in between.
		int leftEdgeInfo = node.edgeFlags;

		boolean wallLeft =  bigLeft != null && bigLeft.isStandartWoodenWall;
		boolean wallRight = bigRight != null && bigRight.isStandartWoodenWall;
		boolean wallTop =   bigTop != null && bigTop.isStandartWoodenWall;
		boolean wallBot =   bigBot != null && bigBot.isStandartWoodenWall;

		if (wallLeft || wallTop)
		{

			leftEdgeInfo = leftEdgeInfo | 1 << 30;
		}
		if (wallRight || wallTop)
		{

			leftEdgeInfo = leftEdgeInfo | 1 << 28;
		}
		if (wallLeft || wallBot)
		{

			// 1 << 31 is the int sign bit, so edgeFlags turns negative when it is set. Code
			// reading these bits must use masks or unsigned shifts, not sign-based comparisons.
			leftEdgeInfo = leftEdgeInfo | 1 << 31;
		}
		if (wallRight || wallBot)
		{

			leftEdgeInfo = leftEdgeInfo | 1 << 29;
		}

        node.edgeFlags = leftEdgeInfo;

        // castles
        if (isCastleFacing(bigLeft, Direction.Left) || isCastleFacing(bigTop, Direction.Up))    node.edgeFlags |= 1<<10;
        if (isCastleFacing(bigRight, Direction.Right) || isCastleFacing(bigTop, Direction.Up))   node.edgeFlags |= 1<<8;
        if (isCastleFacing(bigLeft, Direction.Left) || isCastleFacing(bigBot, Direction.Down)) node.edgeFlags |= 1<<11;
        if (isCastleFacing(bigRight, Direction.Right) || isCastleFacing(bigBot, Direction.Down))node.edgeFlags |= 1<<9;

        // === Height slopes ===
        if (globalTerrain.tileHeights[tileIndex] != 0)
        {
            int terrVal = globalTerrain.tileKinds[tileIndex];
            switch (terrVal)
            {
                // 15 << 16 sets all four orthogonal blocked bits, 16..19.
                case 0:   node.edgeFlags |= 15 << 16; break;
                case 1:   node.edgeFlags |= 1 << 17; break;
                case 2:   node.edgeFlags |= 1 << 19; break;
                case 3:   node.edgeFlags |= 0x68000; break;
                case 4:
                case 8:   break;
                case 5:   node.edgeFlags |= 0x91000; break;
                case 6:   node.edgeFlags |= 1 << 18; break;
                case 7:   node.edgeFlags |= 1 << 16; break;
                case 11:  node.edgeFlags |= 0x54000; break;
                case 12:  node.edgeFlags |= 0xff000; break;
                case 13:  node.edgeFlags |= 0xa2000; break;
                case 14:  node.edgeFlags |= 0xc0000; break;
                case 15:
                case 16:  node.edgeFlags |= 0x30000; break;
                case 17:  node.edgeFlags |= 0xc0000; break;
                case 27:  node.edgeFlags |= 0xef000; break;
                case 28:  node.edgeFlags |= 0xbf000; break;
                case 29:  node.edgeFlags |= 0xdf000; break;
                case 30:  node.edgeFlags |= 0x7f000; break;
                default:
                    // Kinds 27..30 have their own cases above, so this range test only covers the
                    // remaining kinds from 18 to 38.
                    if (terrVal >= 18 && terrVal <= 38) node.edgeFlags |= 15 << 16;
                    break;
            }
        }

		// === Occupying building ===
		if (centerOcc != null)
		{

			if (!centerOcc.canBeIgnoredBecauseBushOrSimilar && !centerGateIsBrokenOrFlipped)
			{
				// 0xF0F sets bits 0..3 and the corner bits 8..11. It is skipped for ignorable
				// occupants and broken gates.
				node.edgeFlags |= 0xF0F;
			}

			// walls
			if (centerOcc.isWall)
			{
				// Each ladder side both connects and allows climbing in its direction, whatever
				// the connection checks below find.
				if (centerOcc.wallHasLadderOnIt_down){node.connectDown(); node.allowClimbDown();}
				if (centerOcc.wallHasLadderOnIt_up){node.connectUp();node.allowClimbUp();}
				if (centerOcc.wallHasLadderOnIt_left){node.connectLeft(); node.allowClimbLeft();}
				if (centerOcc.wallHasLadderOnIt_right){node.connectRight(); node.allowClimbRight();}
			}

			// check if our center can check neighbors for connections
			boolean v;

			// v decides whether neighbours are probed with canConnectFrom at all. Stairs always
			// probe. The ordinal groups probe unless the wall is broken or the tower destroyed.
			// Every other type probes nothing.
			if (!centerOcc.isStair)
			{
				// building types by ordinal
				switch (centerOcc.type.ordinal())
				{
					case 42:
					case 43:
						v = true;
						break;
					case 0: case 1: case 2: case 3: case 4: case 5:
					case 6: case 7: case 8: case 9: case 10:
					case 21: case 22: case 23: case 24: case 25:
					case 26: case 27: case 28: case 29: case 30:
						v = !centerOcc.wallIsBroken;
						break;
					case 46: case 48: case 49: case 50: case 51:
					case 141: case 175:
						v = !centerOcc.towerIsDestroyed;
						break;
					default:
						v = false;
						break;
				}
			}
			else
			{
				v = true;
			}

			int sprites = 0;
			if (v)
			{
				// The masks limit which stair neighbours count. Top uses 15, so any stair type
				// matches. Bottom uses 12, so only STAIRS_DOWN or STAIRS_RIGHT match. Left uses
				// 14, so STAIRS_UP is excluded. Right uses 8, so only STAIRS_RIGHT matches.
				// Diagonals pass 0, so a stair there never connects, while walls, towers and
				// occupied cells still can.
				if (canConnectFrom(map,buildings, OccupiedCells, idxTop,    15))  sprites |= 1 << 0;
				if (canConnectFrom(map,buildings, OccupiedCells, idxBot,    12))  sprites |= 1 << 1;
				if (canConnectFrom(map,buildings, OccupiedCells, idxLeft,   14))  sprites |= 1 << 2;
				if (canConnectFrom(map,buildings, OccupiedCells, idxRight,  8))  sprites |= 1 << 3;
				if (canConnectFrom(map,buildings, OccupiedCells, idxTL,     0))  sprites |= 1 << 4; // topLeft
				if (canConnectFrom(map,buildings, OccupiedCells, idxTR,     0)) sprites |= 1 << 5; // topRight
				if (canConnectFrom(map,buildings, OccupiedCells, idxBL,     0)) sprites |= 1 << 6; // botLeft
				if (canConnectFrom(map,buildings, OccupiedCells, idxBR,     0)) sprites |= 1 << 7; // botRight
			}

			// Unpacks the probe results: bits 0..3 are N, S, W, E and bits 4..7 are NW, NE, SW,
			// SE.
			boolean connectN = (sprites & (1 << 0)) != 0;
			boolean connectS = (sprites & (1 << 1)) != 0;
			boolean connectW = (sprites & (1 << 2)) != 0;
			boolean connectE = (sprites & (1 << 3)) != 0;
			boolean connectNW = (sprites & (1 << 4)) != 0;
			boolean connectNE = (sprites & (1 << 5)) != 0;
			boolean connectSW = (sprites & (1 << 6)) != 0;
			boolean connectSE = (sprites & (1 << 7)) != 0;


			// When v is false, every connectX is false, so only the cases that connect
			// unconditionally (wooden tower, stairs, small castle, wooden gates) still add
			// connections.
			switch (centerOcc.type)
			{
				// walls
				case WALL00: if (!centerOcc.wallIsBroken){ if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL01: if (!centerOcc.wallIsBroken){ if (connectN){ node.connectUp(); node.allowClimbUp(); } if (connectS){ node.connectDown(); node.allowClimbDown(); } } break;
				case WALL02: if (!centerOcc.wallIsBroken){ if (connectN){ node.connectUp(); node.allowClimbUp(); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectS){ node.connectDown(); node.allowClimbDown(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL03: if (!centerOcc.wallIsBroken){ if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectS){ node.connectDown(); node.allowClimbDown(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL04: if (!centerOcc.wallIsBroken){ if (connectN){ node.connectUp(); node.allowClimbUp(); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL05: if (!centerOcc.wallIsBroken){ if (connectN){ node.connectUp(); node.allowClimbUp(); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectS){ node.connectDown(); node.allowClimbDown(); } } break;
				case WALL06: if (!centerOcc.wallIsBroken){ if (connectN){ node.connectUp(); node.allowClimbUp(); } if (connectS){ node.connectDown(); node.allowClimbDown(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL07: if (!centerOcc.wallIsBroken){ if (connectS){ node.connectDown(); node.allowClimbDown(); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } } break;
				case WALL08: if (!centerOcc.wallIsBroken){ if (connectS){ node.connectDown(); node.allowClimbDown(); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL09: if (!centerOcc.wallIsBroken){ if (connectW){ node.connectLeft(); node.allowClimbLeft(); } if (connectN){ node.connectUp(); node.allowClimbUp(); } } break;
				case WALL10: if (!centerOcc.wallIsBroken){ if (connectE){ node.connectRight(); node.allowClimbRight(); } if (connectN){ node.connectUp(); node.allowClimbUp(); } } break;

				// Intact towers connect all eight ways. Each diagonal connection also calls
				// setEdgeFlag with false for that diagonal's bit 12..15, which the baked-node
				// check may have set above.
				case ROUND_TOWER:
				case WIZARD_TOWER_BASE:
				case BOMB_TOWER:
				case WATCH_TOWER:
				case CYLINDER_TOWER:
				case ARROW_LAUNCHER_TOWER:
				case HIGH_TOWER:
					if (!centerOcc.towerIsDestroyed)
					{
						if (connectN){ node.connectUp(); node.allowClimbUp(); }
						if (connectW){ node.connectLeft(); node.allowClimbLeft(); }
						if (connectS){ node.connectDown(); node.allowClimbDown(); }
						if (connectE){ node.connectRight(); node.allowClimbRight(); }
						if (connectNW){ node.connectUpLeft();node.setEdgeFlag(1 << 14,false); }
						if (connectSW){ node.connectDownLeft();node.setEdgeFlag(1 << 15,false); }
						if (connectNE){ node.connectUpRight();node.setEdgeFlag(1 << 12,false); }
						if (connectSE){ node.connectDownRight();node.setEdgeFlag(1 << 13,false);}
					} break;

				// gates & diagonals & woodenwalls
				case WOODEN_TOWER: node.connectUp(); node.connectDown(); node.connectLeft(); node.connectRight(); break;

				case WALL_STONE_DIAGONAL:
					if (!centerOcc.wallIsBroken)
					{
						if (connectNE)
						{
							node.connectUpRight();node.setEdgeFlag(1 << 12,false);
						}
						if (connectSW)
						{
							node.connectDownLeft();node.setEdgeFlag(1 << 15,false);
						}
					}
					break;

				case WALL_STONE_DIAGONAL_RIGHT:         if (!centerOcc.wallIsBroken){ if (connectSW){ node.connectDownLeft();node.setEdgeFlag(1 << 15,false); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL_STONE_DIAGONAL_UP:            if (!centerOcc.wallIsBroken){ if (connectSW){ node.connectDownLeft();node.setEdgeFlag(1 << 15,false); } if (connectN){ node.connectUp(); node.allowClimbUp(); } } break;
				case WALL_STONE_DIAGONAL_LEFT:          if (!centerOcc.wallIsBroken){ if (connectNE){ node.connectUpRight();node.setEdgeFlag(1 << 12,false); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } } break;
				case WALL_STONE_DIAGONAL_DOWN:          if (!centerOcc.wallIsBroken){ if (connectNE){ node.connectUpRight();node.setEdgeFlag(1 << 12,false); } if (connectS){ node.connectDown(); node.allowClimbDown(); } } break;

				case WALL_STONE_VERTICAL:               if (!centerOcc.wallIsBroken){ if (connectNW){ node.connectUpLeft();node.setEdgeFlag(1 << 14,false); } if (connectSE){ node.connectDownRight();node.setEdgeFlag(1 << 13,false); } } break;
				case WALL_STONE_VERTICAL_RIGHT:         if (!centerOcc.wallIsBroken){ if (connectNW){ node.connectUpLeft();node.setEdgeFlag(1 << 14,false); } if (connectE){ node.connectRight(); node.allowClimbRight(); } } break;
				case WALL_STONE_VERTICAL_UP:            if (!centerOcc.wallIsBroken){ if (connectSE){ node.connectDownRight();node.setEdgeFlag(1 << 13,false); } if (connectN){ node.connectUp(); node.allowClimbUp(); } } break;
				case WALL_STONE_VERTICAL_LEFT:          if (!centerOcc.wallIsBroken){ if (connectSE){ node.connectDownRight();node.setEdgeFlag(1 << 13,false); } if (connectW){ node.connectLeft(); node.allowClimbLeft(); } } break;
				case WALL_STONE_VERTICAL_DOWN:          if (!centerOcc.wallIsBroken){ if (connectNW){ node.connectUpLeft();node.setEdgeFlag(1 << 14,false); } if (connectS){ node.connectDown(); node.allowClimbDown(); } } break;

				case GATE:              if (connectS) node.connectDown(); if (connectW) node.connectLeft(); if (connectE) node.connectRight(); break;
				case GATE_FLIPPED:      if (connectS) node.connectDown(); if (connectN) node.connectUp(); if (connectE) node.connectRight(); break;
				// Stairs always connect toward their own direction. The opposite side connects and
				// allows climbing only when the neighbour there passed the probe.
				case STAIRS_UP:         if (connectS){ node.connectDown(); node.allowClimbDown(); } node.connectUp(); break;
				case STAIRS_DOWN:       if (connectN){ node.connectUp(); node.allowClimbUp(); } node.connectDown(); break;
				case STAIRS_LEFT:       if (connectE){ node.connectRight(); node.allowClimbRight(); } node.connectLeft(); break;
				case STAIRS_RIGHT:      if (connectW){ node.connectLeft(); node.allowClimbLeft(); } node.connectRight(); break;
				case WOODEN_SMALL_CASTLE: node.connectDown(); node.allowClimbDown(); break;

				// The gate is always connected through. Its closed state is stored as blocked left
				// and right, so opening it needs only a state change, not new connections.
				case WOODEN_GATE:
				{
					boolean open = centerOcc.gateIsOpen;
					node.connectLeft(); node.connectRight();
					boolean block = !open;
					node.setBlockedLeft(block);
					node.setBlockedRight(block);
					break;
				}

				case WOODEN_GATE_FLIPPED:
				{
					boolean open = centerOcc.gateIsOpen;

					node.connectUp(); node.connectDown();
					boolean block = !open;
					node.setBlockedUp(block);
					node.setBlockedDown(block);
					break;
				}
				case WOODEN_GATE_HORIZONTAL:
				{
					boolean open = centerOcc.gateIsOpen;
					// Connects all four orthogonal sides plus the top-left/bottom-right diagonal.
					// Diagonal bits 26 and 25 match the ones applyGateEdges sets from the
					// neighbouring tiles.
					node.connectUpLeft(); node.connectDownRight(); node.connectUp(); node.connectDown(); node.connectLeft(); node.connectRight();
					boolean block = !open;
					node.setEdgeFlag(1 << 26 , block);
					node.setEdgeFlag(1 << 25 , block);
					node.setBlockedUp(block);
					node.setBlockedDown(block);
					node.setBlockedLeft(block);
					node.setBlockedRight(block);
					break;
				}
				case WOODEN_GATE_VERTICAL:
				{
					boolean open = centerOcc.gateIsOpen;
					node.connectDownLeft(); node.connectUpRight(); node.connectUp(); node.connectDown(); node.connectLeft(); node.connectRight();
					boolean block = !open;
					node.setEdgeFlag(1 << 27, block);
					node.setEdgeFlag(1 << 24, block);
					node.setBlockedUp(block);
					node.setBlockedDown(block);
					node.setBlockedLeft(block);
					node.setBlockedRight(block);
					break;
				}
				default:
					break;
			}

		}

		// === Big building MapTile check ===
		if (centerTile.hasCorrespondingBigBuilding)
		{

			if (centerTile.posOfCorrespondingBigBuilding != -1)
			{
				// The main tile must itself have posOfCorrespondingBigBuilding set and a building
				// index. Otherwise this tile gets no full block from this step.
				MapTile corrTile = map[centerTile.posOfCorrespondingBigBuilding];
				if (corrTile.posOfCorrespondingBigBuilding != -1)
				{
					if (corrTile.iOfbuildingHere != -1)
					{
						Building bigB = buildings[corrTile.iOfbuildingHere];
						if (bigB != null)
						{
							if (bigB.type == BuildingType.WHEAT_FARM)
							{
								// A wheat farm tile stays open when the tile two columns right and
								// one row down also holds a WHEAT_FARM. For example, with mapSizeX
								// 100 and tileIndex 250, tile 352 is checked.
								int idxRightRightDown = tileIndex + 2 + mapSizeX;

								boolean canCheck = globalTerrain.isInBounds(idxRightRightDown);

								// a wheat farm continued by another wheat farm stays unblocked
								boolean nextIsWheatFarm = false;

								if (canCheck)
								{
									MapTile mRRD = map[idxRightRightDown];
									if (mRRD.hasBuilding)
									{
										int idxRRD = mRRD.iOfbuildingHere;
										if (idxRRD != -1)
										{
											Building occRRD = buildings[idxRRD];
											if (occRRD != null && occRRD.type == BuildingType.WHEAT_FARM)
											{
												nextIsWheatFarm = true;
											}
										}
									}
								}

								if (!nextIsWheatFarm && !bigB.isGate) {	node.edgeFlags |= 0xF0F; }

							}
							else
							{
								// Any other big building blocks its covered tiles fully, except
								// gates.
								if (!bigB.isGate) {	node.edgeFlags |= 0xF0F; }
							}
						}
					}


				}
			}
		}


		int myHeight = centerTile.heightLevel;
		// A height difference to a diagonal neighbour blocks that diagonal. Off-map diagonals
		// always differ because of the sentinel height.
		if (myHeight != mTR.heightLevel) node.edgeFlags |= 1<<12;
		if (myHeight != mTL.heightLevel) node.edgeFlags |= 1<<14;
		if (myHeight != mBR.heightLevel) node.edgeFlags |= 1<<13;
		if (myHeight != mBL.heightLevel) node.edgeFlags |= 1<<15;

		// === Gate orientation edge bits ===
		applyGateEdges(node, occTR, 0);
		applyGateEdges(node, occBR, 1);
		applyGateEdges(node, occTL, 2);
		applyGateEdges(node, occBL, 3);

		// === Gates on the neighbour tiles below and to the right ===

		if (mBot.hasBuilding && occBot != null)
		{
			switch (occBot.type)
			{
				case GATE:
				{
					node.connectRight(); node.connectLeft();
					// The crossing stays blocked only when nothing opens it. For example, a
					// closed, unbroken GATE below with no centre occupant gives block true. If
					// either gate is open, or either centre is broken, it gives false.
					boolean block = !occBot.gateCenterIsBroken && !centerGateIsBrokenOrFlipped && !(occBot.gateIsOpen || (centerOcc != null && centerOcc.gateIsOpen));
					node.setBlockedLeft(block);
					node.setBlockedRight(block);
					break;
				}
				default:
					break;
			}
		}


		if (mRight.hasBuilding && occRight != null)
		{
			switch (occRight.type)
			{
				case GATE_FLIPPED:
				{
					node.connectDown();  node.connectUp();
					// Same rule as the GATE below, applied to a GATE_FLIPPED on the right with up
					// and down connections.
					boolean block = !occRight.gateCenterIsBroken && !centerGateIsBrokenOrFlipped && !(occRight.gateIsOpen || (centerOcc != null && centerOcc.gateIsOpen));
					node.setBlockedDown(block);
					node.setBlockedUp(block);
					break;
				}
				default:
					break;
			}
		}
		// Runs after the gate steps, so a wooden-wall centre ends up blocked on all four sides
		// even if it was unblocked above.
		if (centerOcc != null && centerOcc.isStandartWoodenWall)
		{
			node.connectUp();  node.connectDown();
			node.connectLeft(); node.connectRight();
			node.setBlockedDown(true);
			node.setBlockedUp(true);
			node.setBlockedRight(true);
			node.setBlockedLeft(true);
		}


		// isInBounds guards the two-rows-down index before map is indexed directly. Only a plain
		// GATE there triggers the extra connections.
		int distance_2South = idxBot + mapSizeX;
		boolean canCheck2South = globalTerrain.isInBounds(distance_2South);

		if (canCheck2South)
		{
			MapTile mTwoSouth = map[distance_2South];
			if (mTwoSouth.hasBuilding)
			{
				int o2idx = mTwoSouth.iOfbuildingHere;
				Building occTwoSouth = buildings[o2idx];
				if (occTwoSouth != null && occTwoSouth.type == BuildingType.GATE)
				{
					if (canConnectFrom(map,buildings, OccupiedCells, idxTop,  15))  node.connectUp();
					if (canConnectFrom(map,buildings, OccupiedCells, idxLeft, 14))  node.connectLeft();
					if (canConnectFrom(map,buildings, OccupiedCells, idxRight,8))  node.connectRight();
				}
			}
		}

		// Mirrors the two-south check for a GATE_FLIPPED two columns to the right, connecting up,
		// left and down instead.
		int distance_2East = tileIndex + 2;
		boolean canCheck2East = globalTerrain.isInBounds(distance_2East);
		if (canCheck2East)
		{
			MapTile mTwoEast = map[distance_2East];
			if (mTwoEast.hasBuilding)
			{
				int o2idx = mTwoEast.iOfbuildingHere;
				Building occTwoEast = buildings[o2idx];
				if (occTwoEast != null && occTwoEast.type == BuildingType.GATE_FLIPPED)
				{
					if (canConnectFrom(map,buildings, OccupiedCells, idxTop, 15))  node.connectUp();
					if (canConnectFrom(map,buildings, OccupiedCells, idxLeft, 14))  node.connectLeft();
					if (canConnectFrom(map,buildings, OccupiedCells, idxBot,12))  node.connectDown();
				}
			}
		}

		// === Stair tiles around ===
		if (getTileValue(idxTop, globalTerrain) == 14)
		{
			node.allowClimbUp();
			// && binds tighter than ||, so this connects when the neighbour has no building, or
			// has a non-null ignorable one. Climbing is allowed either way.
			if (!mTop.hasBuilding || occTop != null && occTop.canBeIgnoredBecauseBushOrSimilar) node.connectUp();
		}
		if (getTileValue(idxLeft, globalTerrain) == 15)
		{
			node.allowClimbLeft();
			if (!mLeft.hasBuilding || occLeft != null && occLeft.canBeIgnoredBecauseBushOrSimilar) node.connectLeft();
		}
		if (getTileValue(idxRight, globalTerrain) == 16)
		{
			node.allowClimbRight();
			if (!mRight.hasBuilding || occRight != null && occRight.canBeIgnoredBecauseBushOrSimilar) node.connectRight();
		}if (getTileValue(idxBot, globalTerrain) == 17)
		{
			node.allowClimbDown();
			if (!mBot.hasBuilding || occBot != null && occBot.canBeIgnoredBecauseBushOrSimilar) node.connectDown();
		}


		// === Off-map bits ===
		if (centerTile.isOffscreenTile)
		{
			// Applied last so that no earlier step can leave an offscreen tile without its four
			// orthogonal blocked bits.
			node.edgeFlags |= 15 << 16;
		}
	}

	/**
	 * Only two types count: WOODEN_TOWER faces every direction, and WOODEN_SMALL_CASTLE only Up.
	 * Null and every other type give false.
	 */
	public static boolean isCastleFacing(Building castle, Direction dir) {
		if (castle == null) return false;
		BuildingType t = castle.type;
		if (t == BuildingType.WOODEN_TOWER) return true;
		if (t == BuildingType.WOODEN_SMALL_CASTLE) return dir == Direction.Up;
		return false;
	}

	/**
	 * Decides whether the tile at idx offers a walkable link, for the centre probes and the
	 * two-tile gate checks. An index off the map, a tile with no building, a bad building index or
	 * a null building all give false.
	 */
	public static boolean canConnectFrom(
			MapTile[] map,
			Building[] buildings,
			boolean[] occupiedCells,
			int idx,
			int dirMask)
	{
		if (idx < 0 || idx >= map.length)
		{
			return false;
		}
		MapTile mt = map[idx];

		if (!mt.hasBuilding)
		{
			return false;
		}

		int biArrayindex = mt.iOfbuildingHere;
		if (biArrayindex < 0 || biArrayindex >= buildings.length) return false;
		Building b = buildings[biArrayindex];
		if (b == null) return false;

		// Each stair type tests its own bit of dirMask: STAIRS_UP 1, STAIRS_LEFT 2, STAIRS_DOWN 4,
		// STAIRS_RIGHT 8. For example, STAIRS_DOWN with mask 12 gives true, but with mask 8 it
		// gives false. With mask 0, stairs never match.
		if (b.isStair)
		{
			switch (b.type)
			{
				case STAIRS_UP:    return (1 & dirMask) != 0;
				case STAIRS_DOWN:  return (4 & dirMask) != 0;
				case STAIRS_LEFT:  return (2 & dirMask) != 0;
				case STAIRS_RIGHT: return (8 & dirMask) != 0;
				default:           return false;
			}

		}
		else if (b.isWall || b.isTower)
		{
			// Walls and towers link regardless of mask or damage state.
			return true;
		}
		// Any other building links only if the grid marks its cell as occupied. occupiedCells must
		// be at least as long as map.
		return occupiedCells[idx];
	}


}
