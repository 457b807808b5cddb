package com.brinovik.brinovik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The A* path search over the battle map, one per GameView (ReflectiveGameState leaves fields of a
 * type named ...AStar out of saves). It keeps one Node per tile, made by PathNodeUtils.createNodes
 * with the edge flags fillEdgeFlags works out from the buildings, and rebuilds them when GameView
 * marks them stale. A step leaves a tile only where the tile's flags let it (its own building's
 * exits, blocked neighbours, slopes, closed gates and, for diagonals, the corners beside it) and
 * enters a tile whose flags connect back or whose building does not block walking
 * (MapTile.blocksWalking); off-screen tiles and TileGrid's locked nodes without a building (shallow
 * water) are never entered. A goal that cannot be reached ends the search when the open
 * list runs dry, every tile being closed at most once, and gives null.
 */
public final class AStar {

    /** Row and column steps of the eight directions: up, down, left, right, up-right, down-right, up-left, down-left. */
    static final int[] DR = {-1, 1, 0, 0, -1, 1, -1, 1};
    static final int[] DC = {0, 0, -1, 1, 1, 1, -1, -1};
    static final int[] OPPOSITE = {1, 0, 3, 2, 7, 6, 5, 4};
    /**
     * The edge flag bits that close each direction: the tile's own exit (bits 0-3, 8-11), the
     * neighbour blocked (16-19, 12-15) and, for diagonals, one flanking obstacle (20-23), a gate's
     * orientation (24-27) and a wooden wall beside it (28-31).
     */
    static final int[] CLOSED = {1 | 1 << 16, 2 | 1 << 17, 4 | 1 << 18, 8 | 1 << 19,
            256 | 1 << 12 | 1 << 20 | 1 << 24 | 1 << 28, 512 | 1 << 13 | 1 << 21 | 1 << 25 | 1 << 29,
            1024 | 1 << 14 | 1 << 22 | 1 << 26 | 1 << 30, 2048 | 1 << 15 | 1 << 23 | 1 << 27 | 1 << 31};
    /** The bits a building sets on its own tile (0xF0F); a connection clears them. */
    static final int OWN_EXITS = 0xF0F;

    final GameView view;
    Node[] nodes;
    /** Set when buildings changed since the nodes were made. */
    boolean nodesDirty = true;
    int minTileCost = 1;
    private int[] openGen, closedGen;
    private int generation;
    private Node[] heap;
    private int heapSize;

    public AStar(GameView view) {
        this.view = view;
    }

    /** Makes the nodes and their edge flags again from the map and its buildings. */
    @SuppressWarnings("unchecked")
    public void rebuildNodes() {
        ArrayList<Node> created = PathNodeUtils.createNodes(view.gridSide, view.maptiles, view.buildings, view.tMap);
        nodes = created.toArray(new Node[0]);
        if (heap == null || heap.length != nodes.length) {
            openGen = new int[nodes.length];
            closedGen = new int[nodes.length];
            heap = new Node[nodes.length];
        }
        minTileCost = Integer.MAX_VALUE;
        for (MapTile tile : view.maptiles) minTileCost = Math.min(minTileCost, tile.extraCostToTravelOver);
        minTileCost = Math.max(1, minTileCost);
        nodesDirty = false;
    }

    /** Whether a step from tile a in direction d onto tile b is open. */
    boolean canStep(int a, int b, int d) {
        MapTile target = view.maptiles[b];
        if (target.isOffscreenTile) return false;
        if (view.tMap.isNodeLocked(b) && !target.hasBuilding && !target.hasCorrespondingBigBuilding) return false;
        return isOpen(a, CLOSED[d]) && isOpen(b, CLOSED[OPPOSITE[d]]);
    }

    private boolean isOpen(int tile, int closedBits) {
        int flags = nodes[tile].edgeFlags & closedBits;
        if ((flags & ~OWN_EXITS) != 0) return false;
        if (flags == 0) return true;
        MapTile mapTile = view.maptiles[tile];
        return !mapTile.hasCorrespondingBigBuilding && !mapTile.blocksWalking(view.buildings);
    }

    /** Octile distance in the cheapest step cost, so it never overestimates. */
    int heuristic(int from, int to) {
        int[] rowOf = view.tMap.rowOf, colOf = view.tMap.colOf;
        int dr = Math.abs(rowOf[from] - rowOf[to]), dc = Math.abs(colOf[from] - colOf[to]);
        return minTileCost * (10 * Math.max(dr, dc) + 4 * Math.min(dr, dc)) / 10;
    }

    /**
     * The tiles from start to goal, start first, or null when the goal cannot be reached. With
     * goalBuilding set (a buildings[] index), any tile beside a tile of that building ends the
     * search, so a unit walks up to a building it cannot enter. Each step costs the entered tile's
     * travel cost (ten for a straight step, fourteen for a diagonal one, per ten cost points) plus a
     * random 0..randomness, so units of a group spread over equal paths.
     */
    public List<Node> findPath(int start, int goal, int goalBuilding, int randomness, FastRand random) {
        if (nodes == null || nodesDirty) rebuildNodes();
        if (start < 0 || start >= nodes.length || goal < 0 || goal >= nodes.length) return null;
        int side = view.gridSide;
        if (++generation == Integer.MAX_VALUE) {
            generation = 1;
            java.util.Arrays.fill(openGen, 0);
            java.util.Arrays.fill(closedGen, 0);
        }
        heapSize = 0;
        Node first = nodes[start];
        first.setParent(null);
        first.gScore = 0;
        first.hScore = heuristic(start, goal);
        first.fScore = first.hScore;
        openGen[start] = generation;
        push(first);
        while (heapSize > 0) {
            Node current = pop();
            int pos = current.calculatedPos;
            // a node is pushed once (later cheaper ways move it up) and never after it is closed
            closedGen[pos] = generation;
            if (pos == goal || (goalBuilding >= 0 && isBeside(pos, goalBuilding))) return pathTo(current);
            for (int d = 0; d < 8; d++) {
                int r = current.row + DR[d], c = current.col + DC[d];
                if (r < 0 || c < 0 || r >= side || c >= side) continue;
                int next = r * side + c;
                if (closedGen[next] == generation || !canStep(pos, next, d)) continue;
                Node node = nodes[next];
                int cost = view.maptiles[next].extraCostToTravelOver * (d < 4 ? 10 : 14) / 10
                        + (randomness > 0 ? random.nextIntInRange(0, randomness) : 0);
                if (openGen[next] != generation) {
                    openGen[next] = generation;
                    node.gScore = Integer.MAX_VALUE;
                    node.hScore = heuristic(next, goal);
                    node.heapIdx = -1;
                }
                if (node.updateIfShorter(current, cost)) {
                    if (node.heapIdx >= 0) siftUp(node.heapIdx);
                    else push(node);
                }
            }
        }
        return null;
    }

    /** Whether a tile of building index building lies on pos or next to it. */
    boolean isBeside(int pos, int building) {
        int side = view.gridSide;
        int row = view.tMap.rowOf[pos], col = view.tMap.colOf[pos];
        for (int d = -1; d < 8; d++) {
            int r = d < 0 ? row : row + DR[d], c = d < 0 ? col : col + DC[d];
            if (r < 0 || c < 0 || r >= side || c >= side) continue;
            if (view.buildingIndexAt(r * side + c) == building) return true;
        }
        return false;
    }

    private List<Node> pathTo(Node end) {
        ArrayList<Node> path = new ArrayList<>();
        for (Node node = end; node != null; node = node.getParent()) path.add(node);
        Collections.reverse(path);
        return path;
    }

    private void push(Node node) {
        node.heapIdx = heapSize;
        heap[heapSize++] = node;
        siftUp(node.heapIdx);
    }

    private Node pop() {
        Node top = heap[0];
        heap[0] = heap[--heapSize];
        heap[0].heapIdx = 0;
        top.heapIdx = -1;
        int i = 0;
        while (true) {
            int left = 2 * i + 1, smallest = i;
            if (left < heapSize && heap[left].compareTo(heap[smallest]) < 0) smallest = left;
            if (left + 1 < heapSize && heap[left + 1].compareTo(heap[smallest]) < 0) smallest = left + 1;
            if (smallest == i) break;
            swap(i, smallest);
            i = smallest;
        }
        return top;
    }

    private void siftUp(int i) {
        while (i > 0) {
            int parent = (i - 1) / 2;
            if (heap[i].compareTo(heap[parent]) >= 0) break;
            swap(i, parent);
            i = parent;
        }
    }

    private void swap(int i, int j) {
        Node a = heap[i];
        heap[i] = heap[j];
        heap[j] = a;
        heap[i].heapIdx = i;
        heap[j].heapIdx = j;
    }
}
