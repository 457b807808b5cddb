package com.brinovik.brinovik;

/**
 * A binary min-heap of int indices keyed by float costs, kept in two parallel arrays that the
 * shore lighting pops inline. The same object also serves as the level-load progress listener:
 * handler is the Handler that progress updates are posted to, and id tells the listener which
 * load they belong to.
 */
public final class FloatIndexHeap {
    public Object indices;
    public Object costs;
    public int size;

    public Object handler;
    public int id;

    /** Adds index with cost, growing both arrays when full, and sifts it up. */
    public void push(int index, float cost) {
        int[] heapIndices = (int[]) indices;
        float[] heapCosts = (float[]) costs;
        if (size == heapIndices.length) {
            int capacity = Math.max(1, heapIndices.length * 2);
            heapIndices = java.util.Arrays.copyOf(heapIndices, capacity);
            heapCosts = java.util.Arrays.copyOf(heapCosts, capacity);
            indices = heapIndices;
            costs = heapCosts;
        }
        int hole = size++;
        while (hole > 0) {
            int parent = (hole - 1) / 2;
            if (heapCosts[parent] <= cost) {
                break;
            }
            heapIndices[hole] = heapIndices[parent];
            heapCosts[hole] = heapCosts[parent];
            hole = parent;
        }
        heapIndices[hole] = index;
        heapCosts[hole] = cost;
    }
}
