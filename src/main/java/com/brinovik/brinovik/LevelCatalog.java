package com.brinovik.brinovik;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The custom-battle maps that LevelAdapter lists, by level index. The code shows no cost other
 * than LevelAdapter's fallback of 8, so every map costs 8.
 */
public final class LevelCatalog {
    public static final ArrayList levels = new ArrayList(Arrays.asList(
            new LevelInfo("custom_battle_1v1_plains", 8),
            new LevelInfo("custom_battle_1v1_centralriver", 8),
            new LevelInfo("custom_battle_1v1v1_triangle", 8),
            new LevelInfo("custom_battle_1v3valley", 8),
            new LevelInfo("custom_battle_3v3river", 8),
            new LevelInfo("custom_battle_longmap", 8),
            new LevelInfo("custom_battle_2", 8),
            new LevelInfo("custom_battle_3", 8),
            new LevelInfo("custom_battle_4", 8),
            new LevelInfo("custom_battle_5", 8),
            new LevelInfo("custom_battle_6", 8)
    ));
}
