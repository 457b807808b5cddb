/*
 * Holds the per-cell state of a grid path search: cost from the start (g), estimate to the goal
 * (h), their sum f, the parent link used to trace a path back, blocked and locked flags, and a
 * bitmask of edge flags. updateIfShorter and setParentAndCost write g and f with saturating
 * addition, so large costs stop at Integer.MAX_VALUE. compareTo orders nodes by f, then h, then
 * calculatedPos, and equals and hashCode use calculatedPos alone, so two nodes with the same
 * position count as one in hash-based collections.
 */
package com.brinovik.brinovik;

public final class Node implements Comparable {

    private Node parent;
    private boolean isBlock;
    private boolean isOffscreen;
    private boolean isLocked;
    int gScore, hScore, fScore;
    public final int calculatedPos;
    public final int index;
    int row, col;            // grid position; equality, hashing and ordering use calculatedPos
    int edgeFlags; // bit flags
    int heapIdx = -1;

    public Node(int index, int row, int col, int calculatedPos) {
        this.index = index;
        this.row = row;
        this.col = col;
        this.calculatedPos = calculatedPos;
    }

    /**
     * Relaxes this node through neighbor: if the path via neighbor costs less than the current g,
     * parent, g and f are replaced and true is returned. Example: neighbor g 10, distance 14, own
     * g 30 and h 20 give g 24 and f 44.
     */
    public boolean updateIfShorter(Node neighbor, int distanceBetweenNodes) {
        int tentative = saturatedAdd(neighbor.gScore, distanceBetweenNodes);
        if (tentative < gScore) {
            parent = neighbor;
            gScore = tentative;
            fScore = saturatedAdd(gScore, hScore);
            return true;
        }
        return false;
    }

    public Node getParent() {
        return parent;
    }

    public boolean isBlock() {
        return isBlock;
    }

    @Override
    public int compareTo(Object argument) {
        Node secondArgument = (Node) argument;
        // Primary: f
        int c = fScore - secondArgument.fScore;
        if (c != 0) return c;

        // Tie-break: smaller h first
        c = hScore - secondArgument.hScore;
        if (c != 0) return c;

        // Final deterministic tie
        return calculatedPos - secondArgument.calculatedPos;
    }

    public void setBlock(boolean block) {
        this.isBlock = block;
    }

    @Override
    public boolean equals(Object obj) {
        // Only calculatedPos counts, matching hashCode; row, col and index are ignored.
        return this == obj || (obj instanceof Node && calculatedPos == ((Node) obj).calculatedPos);
    }

    @Override
    public int hashCode() {
        return calculatedPos;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Unlike updateIfShorter, this overwrites parent and costs unconditionally, even when the new
     * cost is higher.
     */
    public void setParentAndCost(Node parent, int distanceBetweenNodes) {
        this.parent = parent;
        gScore = saturatedAdd(parent.gScore, distanceBetweenNodes);
        fScore = saturatedAdd(gScore, hScore);
    }

    public static int saturatedAdd(int a, int b) {
        // Sums in long so the int cannot wrap; any sum at or above Integer.MAX_VALUE comes back as
        // Integer.MAX_VALUE, so MAX_VALUE + 5 stays MAX_VALUE and unreachable costs stay at the
        // top of the order.
        long s = (long) a + (long) b; // (long) 2^30 + 2^30 = 2147483648
        return (s >= Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) s;
    }

    // --- edge flag helpers ---
    public void setEdgeFlag(int bit, boolean val) {
        // Sets the given bits when val is true and clears them otherwise, leaving all other bits
        // untouched.
        edgeFlags = val ? (edgeFlags | bit) : (edgeFlags & ~bit);
    }

    public void clearFlag256() {
        setEdgeFlag(256, false);
    }

    public void clearFlag512() {
        setEdgeFlag(512, false);
    }

    public void clearFlag1024() {
        setEdgeFlag(1024, false);
    }

    public void clearFlag2048() {
        setEdgeFlag(2048, false);
    }

    public void clearFlag131072() {
        setEdgeFlag(131072, false);
    }

    public void clearFlag262144() {
        setEdgeFlag(262144, false);
    }

    public void clearFlag524288() {
        setEdgeFlag(524288, false);
    }

    public void clearFlag65536() {
        setEdgeFlag(65536, false);
    }

    public void setFlag16(boolean val) {
        setEdgeFlag(16, val);
    }

    public void setFlag32(boolean val) {
        setEdgeFlag(32, val);
    }

    public void setFlag64(boolean val) {
        setEdgeFlag(64, val);
    }

    public void setFlag128(boolean val) {
        setEdgeFlag(128, val);
    }

    public void clearFlag1() {
        setEdgeFlag(1, false);
    }

    public void clearFlag2() {
        setEdgeFlag(2, false);
    }

    public void clearFlag4() {
        setEdgeFlag(4, false);
    }

    public void clearFlag8() {
        setEdgeFlag(8, false);
    }

    // Bits 0-3 block up, down, left, right and bits 8-11 up-right, down-right, up-left, down-left
    // (0xF0F blocks all of them); a connection clears its bit.
    public void connectUp() {
        // Clears bit 0 only: with every block bit set, 0xF0F becomes 0xF0E.
        clearFlag1();
    }

    public void connectDown() {
        clearFlag2();
    }

    public void connectLeft() {
        clearFlag4();
    }

    public void connectRight() {
        clearFlag8();
    }

    public void connectUpRight() {
        clearFlag256();
    }

    public void connectDownRight() {
        clearFlag512();
    }

    public void connectUpLeft() {
        clearFlag1024();
    }

    public void connectDownLeft() {
        clearFlag2048();
    }

    // Bits 4-7 allow climbing up, down, left and right (ladders, stairs, wall walks).
    public void allowClimbUp() {
        setFlag16(true);
    }

    public void allowClimbDown() {
        setFlag32(true);
    }

    public void allowClimbLeft() {
        setFlag64(true);
    }

    public void allowClimbRight() {
        setFlag128(true);
    }

    // Bits 16-19 mark the up, down, left and right side as blocked, the same bits a blocked
    // neighbour sets.
    public void setBlockedUp(boolean blocked) {
        setEdgeFlag(65536, blocked);
    }

    public void setBlockedDown(boolean blocked) {
        setEdgeFlag(131072, blocked);
    }

    public void setBlockedLeft(boolean blocked) {
        setEdgeFlag(262144, blocked);
    }

    public void setBlockedRight(boolean blocked) {
        setEdgeFlag(524288, blocked);
    }

    /**
     * Reads the same field as isBlock().
     */
    public boolean isBlocked() {
        return isBlock;
    }

    public void setOffscreen(boolean offscreen) {
        this.isOffscreen = offscreen;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }
}
