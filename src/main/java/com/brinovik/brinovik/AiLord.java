package com.brinovik.brinovik;

import android.content.res.Resources;

/**
 * An enemy lord (AI castle), as far as the save and restart code uses it: team, name, faction
 * colour and the position of its campfire (-1 while it has none).
 */
public final class AiLord {
    public final String[] names;
    public final int teamInt;
    public final String name;
    public final zaInterface.fractionColor factionColor;
    public final Resources resources;
    public int campfirePos = -1;

    public AiLord(String[] names, int teamInt, String name, zaInterface.fractionColor factionColor, Resources resources) {
        this.names = names;
        this.teamInt = teamInt;
        this.name = name;
        this.factionColor = factionColor;
        this.resources = resources;
    }
}
