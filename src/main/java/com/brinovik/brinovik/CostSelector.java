package com.brinovik.brinovik;

import java.util.function.ToIntFunction;

/**
 * Sort key of an ArmyTemplate. Key 1, the only one the table uses, is the template's cost.
 */
public final class CostSelector implements ToIntFunction<ArmyTemplate> {
    public final int key;

    public CostSelector(int key) {
        this.key = key;
    }

    @Override
    public final int applyAsInt(ArmyTemplate template) {
        return template.cost;
    }
}
