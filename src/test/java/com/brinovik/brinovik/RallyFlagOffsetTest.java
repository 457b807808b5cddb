package com.brinovik.brinovik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rally flag places a recruited being by its unit type; unlisted types sit on the flag point. */
public class RallyFlagOffsetTest {

    @Test
    public void listedTypesGetTheirOffsetAndOthersNone() {
        assertEquals(11, UnitRallyFlag.getBeingXOffset(zaInterface.UnitType.spearman));
        assertEquals(-16, UnitRallyFlag.getBeingYOffset(zaInterface.UnitType.firespitter));
        assertEquals(0, UnitRallyFlag.getBeingXOffset(zaInterface.UnitType.catapult));
        assertEquals(45, UnitRallyFlag.getBeingYOffset(zaInterface.UnitType.catapult));
        assertEquals(0, UnitRallyFlag.getBeingYOffset(zaInterface.UnitType.wolf));
    }
}
