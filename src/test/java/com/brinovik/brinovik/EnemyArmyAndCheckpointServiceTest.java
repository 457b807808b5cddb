/*
 * Holds three separate checks: a seeded army bought from a budget, the checkpoint service's
 * lifecycle under Robolectric, and the size rule for Laser.setPointOnCircle's output array.
 */
package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import java.util.ArrayList;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Enemy armies bought from a budget (waves), the checkpoint service, and Laser's argument check. */
@RunWith(RobolectricTestRunner.class)
public class EnemyArmyAndCheckpointServiceTest {

    @Test
    public void armySpendsItsBudgetUntilNoTemplateFits() {
        // Twenty fixed seeds give the same armies on every run, so the seed named in a failure
        // reproduces it.
        for (int seed = 0; seed < 20; seed++) {
            ArrayList army = ArmyTemplate.pickArmy(1000, new Random(seed));
            assertFalse(army.isEmpty());
            int spent = 0;
            for (Object pick : army) spent += ((ArmyTemplate) pick).cost;
            assertTrue("within budget, seed " + seed, spent <= 1000);
            // A leftover under 14 means buying stopped only when nothing fit. With 990 spent, 10
            // is left and the test passes; with 986 spent, 14 is left and it fails.
            assertTrue("stops only when the cheapest (14) no longer fits", 1000 - spent < 14);
        }
        assertTrue("a budget of 0 buys nothing", ArmyTemplate.pickArmy(0, new Random(1)).isEmpty());
    }

    @Test
    public void checkpointServiceIsNotRestartedAndStopsWhenTheTaskIsSwipedAway() {
        GameExitCheckpointService service = Robolectric.buildService(GameExitCheckpointService.class).create().get();
        // START_NOT_STICKY tells the system not to recreate the service after killing it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
        // After onTaskRemoved, the Robolectric shadow must report that the service stopped itself.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void laserPointNeedsTwoCoordinates() {
        float[] out = new float[2];
        Laser.setPointOnCircle(0.25, out);
        assertEquals(0f, out[0], 1e-6f);
        assertEquals(1.25f, out[1], 1e-6f);
        // The AssertionError is thrown only if the call returns. It is not an
        // IllegalArgumentException, so the empty catch cannot swallow it.
        try {
            Laser.setPointOnCircle(0.25, new float[1]);
            throw new AssertionError("accepted a single coordinate");
        } catch (IllegalArgumentException expected) {
        }
    }
}
