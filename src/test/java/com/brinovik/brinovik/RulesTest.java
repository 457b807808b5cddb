/*
 * Checks the plain classes that need no Android runtime: FoodTrendDetector's window rule, Node
 * ordering and equality inside a PriorityQueue, IntHashSet probing and reuse, and BtnMenuGroup
 * token lookup.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.PriorityQueue;
import org.junit.Test;

/** The rules that the first commit's self-contained classes carry and the jobs rest on. */
public class RulesTest {

    @Test
    public void foodTrendFallsOnlyAfterAFullWindowOfLessFoodOrAnEmptyStore() {
        FoodTrendDetector trend = new FoodTrendDetector();
        // The first 180 samples are 10 and the next 179 are 5; the window is not yet full, so
        // every call returns false.
        for (int i = 0; i < 359; i++) assertFalse(trend.addSample(i < 180 ? 10 : 5));
        // The 360th sample fills the window: the newer half sums to 180 * 5 = 900 against 1800 for
        // the older half.
        assertTrue("newer half sums to less", trend.addSample(5));
        trend.reset();
        for (int i = 0; i < 360; i++) trend.addSample(10);
        assertFalse("steady food", trend.addSample(10));
        // A 0 sample is reported at once, even though the food level had been steady.
        assertTrue("store empty", trend.addSample(0));
    }

    @Test
    public void nodesOrderByFThenHThenPositionAndAreEqualByPosition() {
        // a and the Node built below share only the last constructor argument, which is what
        // equality compares.
        Node a = new Node(0, 0, 0, 1), b = new Node(1, 0, 1, 2), c = new Node(2, 1, 0, 3);
        a.fScore = 10; a.hScore = 5;
        b.fScore = 10; b.hScore = 2;
        c.fScore = 4; c.hScore = 9;
        PriorityQueue<Node> open = new PriorityQueue<>();
        open.add(a); open.add(b); open.add(c);
        // c has the lowest fScore, 4; a and b tie at 10, and b wins on its lower hScore of 2.
        assertEquals(c, open.poll());
        assertEquals(b, open.poll());
        assertEquals(a, open.poll());
        assertEquals(new Node(9, 5, 5, 1), a);
        assertNotEquals(a, b);
        b.gScore = Integer.MAX_VALUE;
        // Adding to a gScore near Integer.MAX_VALUE must not wrap negative, so MAX_VALUE - 1 still
        // counts as shorter than MAX_VALUE.
        assertTrue(b.updateIfShorter(a, Integer.MAX_VALUE - 1));
        assertEquals("saturates instead of wrapping", Integer.MAX_VALUE - 1, b.gScore);
    }

    @Test
    public void intHashSetProbesPastRemovedSlotsAndReusesThem() {
        IntHashSet set = new IntHashSet(2);
        // Forty keys in a set started at capacity 2 force it to grow several times.
        for (int k = 0; k < 40; k++) assertTrue(set.add(k * 16));
        assertFalse(set.add(16));
        assertTrue(set.remove(16));
        assertFalse(set.remove(16));
        assertFalse(set.contains(16));
        for (int k = 0; k < 40; k++) if (k != 1) assertTrue("after removal " + k, set.contains(k * 16));
        // Re-adding a removed key succeeds and the key is found again.
        assertTrue(set.add(16));
        assertTrue(set.contains(16));
        set.clear();
        assertFalse(set.contains(32));
    }

    @Test
    public void menuGroupTokensAreExactWithUnknownAsFallback() {
        // Tokens match exactly, case included; anything else, null too, falls back to UNKNOWN.
        assertEquals(BtnMenuGroup.CHEAT_MENU, BtnMenuGroup.fromToken("cheatMenu"));
        assertEquals(BtnMenuGroup.UNKNOWN, BtnMenuGroup.fromToken("cheatmenu"));
        assertEquals(BtnMenuGroup.UNKNOWN, BtnMenuGroup.fromToken(null));
        assertEquals(BtnMenuGroup.WALL_4, BtnMenuGroup.fromToken("wall4"));
    }
}
