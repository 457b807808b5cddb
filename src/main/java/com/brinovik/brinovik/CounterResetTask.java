/*
 * Each run reads and zeroes whichever of the owner's two counters isSecondaryActive selects,
 * zeroes the other, and raises the owner's peakCount to the value read, so the peak reflects at
 * most the last two runs.
 */
package com.brinovik.brinovik;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public final class CounterResetTask extends TimerTask {
    public final GameState owner;

    public CounterResetTask(final GameState owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int maxSecond;
        AtomicInteger first = this.owner.primaryCounter;
        AtomicInteger second = this.owner.secondaryCounter;
        if (this.owner.isSecondaryActive()) {
            maxSecond = second.getAndSet(0);
            first.set(0);
        } else {
            maxSecond = first.getAndSet(0);
            second.set(0);
        }
        // The peak is cleared every second run.
        this.owner.tickCount++;
        if (this.owner.tickCount == 2) {
            this.owner.tickCount = 0;
            this.owner.peakCount = 0;
        }
        // Because the clear happens before this comparison, a cleared peak becomes this run's
        // value: readings of 5 then 3 leave 3.
        if (this.owner.peakCount < maxSecond) {
            this.owner.peakCount = maxSecond;
        }
    }
}
