package com.brinovik.brinovik;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.IntFunction;

/**
 * Finds the army template for a budget: the most expensive template whose cost fits in it. When
 * several templates share that cost, one of them is drawn with the Random. Returns null when no
 * template fits, which ends ArmyTemplate.pickArmy.
 */
public final class CostLookup implements IntFunction<ArmyTemplate> {
    public final Random random;

    public CostLookup(Random random) {
        this.random = random;
    }

    @Override
    public final ArmyTemplate apply(int budget) {
        // ArmyTemplate.templates is sorted by descending cost, so the first fit is the most
        // expensive one and its equals follow it.
        ArrayList list = ArmyTemplate.templates;
        int first = -1;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            ArmyTemplate t = (ArmyTemplate) list.get(i);
            if (t.cost > budget) continue;
            if (first < 0) {
                first = i;
            } else if (t.cost != ((ArmyTemplate) list.get(first)).cost) {
                break;
            }
            count++;
        }
        if (first < 0) {
            return null;
        }
        return (ArmyTemplate) list.get(first + random.nextInt(count));
    }
}
