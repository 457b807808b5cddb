package com.brinovik.brinovik;

/**
 * One custom-battle map: its level alias and the cost shown beside its name in the level list.
 */
public final class LevelInfo {
    public final String alias;
    public final int cost;

    public LevelInfo(String alias, int cost) {
        this.alias = alias;
        this.cost = cost;
    }
}
