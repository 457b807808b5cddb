/*
 * Stores a set of distinct ints in one power-of-two table with linear probing, where each slot's
 * state byte marks it empty, full or a tombstone. Lookups walk on from the hashed slot until they
 * reach an empty slot, and removal leaves a tombstone so later keys in the same chain stay
 * reachable. add rebuilds the table before inserting once full plus deleted slots reach half the
 * capacity, so at least half the slots stay empty and every probe loop ends.
 */
package com.brinovik.brinovik;

import java.util.Arrays;

// tiny open-addressing hash set with tombstones
public final class IntHashSet {
    private int[] keys;
    private byte[] states; // 0=empty, 1=full, 2=deleted
    private int size; // full entries
    private int tombstones; // deleted entries
    private int mask;
    private int threshold; // triggers rehash if size >= threshold

    public IntHashSet(int expectedInitial) {
        // Capacity is the smallest power of two at least twice the expected count, and at least 4:
        // an expected 5 gives desired 10, capacity 16 and threshold 8.
        final int desired = Math.max(4, expectedInitial * 2);
        int cap = 1;
        while (cap < desired) cap <<= 1;
        keys = new int[cap];
        states = new byte[cap];
        size = 0;
        mask = cap - 1;
        threshold = cap >>> 1;
    }

    public final int hashIndex(int key) {
        // Fibonacci hashing
        int h = key * 0x9E3779B9;   // 2^32 / φ
        h ^= h >>> 16;
        return h & mask;
    }

    public boolean contains(int key) {
        int idx = hashIndex(key);
        while (true) {
            byte s = states[idx];
            if (s == 0) return false;
            if (s == 1 && keys[idx] == key) return true;
            idx = (idx + 1) & mask;
        }
    }

    public void clear() {
        Arrays.fill(states, (byte) 0);
        size = 0;
        tombstones = 0;
    }

    public boolean add(int key) {
        // grow if too loaded, or rebuild in place if tombstones fill the table
        if (size + tombstones >= threshold) rehash(size >= threshold ? keys.length << 1 : keys.length);

        int idx = hashIndex(key);
        int firstDeleted = -1;

        while (true) {
            byte s = states[idx];
            if (s == 0) {
                // empty: insert here or at first tombstone
                int target = firstDeleted >= 0 ? firstDeleted : idx;
                // The scan has already run on to an empty slot, ruling out a duplicate further
                // down the chain; reusing a tombstone turns it back into a full slot, so the
                // tombstone count drops.
                if (target == firstDeleted) tombstones--;
                states[target] = 1;
                keys[target] = key;
                size++;
                return true;
            }
            if (s == 1) {
                if (keys[idx] == key) return false; // already present
            } else {
                if (firstDeleted < 0) firstDeleted = idx;
            }
            idx = (idx + 1) & mask;
        }
    }

    public boolean remove(int key) {
        int idx = hashIndex(key);
        while (true) {
            byte s = states[idx];
            if (s == 0) return false;
            if (s == 1 && keys[idx] == key) {
                states[idx] = 2; // tombstone
                size--;
                tombstones++;
                return true;
            }
            idx = (idx + 1) & mask;
        }
    }

    private void rehash(int newCap) {
        final int[] oldK = keys;
        final byte[] oldS = states;

        keys = new int[newCap];
        states = new byte[newCap];
        size = 0;
        tombstones = 0;
        mask = newCap - 1;
        threshold = newCap >>> 1;

        for (int i = 0; i < oldK.length; i++) {
            if (oldS[i] == 1) {
                int k = oldK[i];
                int idx = hashIndex(k);
                while (states[idx] != 0) idx = (idx + 1) & mask;
                states[idx] = 1;
                keys[idx] = k;
                size++;
            }
        }
    }
}
