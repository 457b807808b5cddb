/*
 * Maps string tokens to menu button groups. Each constant carries a token. A static block fills a
 * lookup map from every non-null token, and fromToken resolves strings through it, returning
 * UNKNOWN for null or unmatched input.
 */
package com.brinovik.brinovik;

import java.util.HashMap;
import java.util.Map;

enum BtnMenuGroup {
    ALWAYS_DRAW("alwaysdraw"),
    NEVER_DRAW("neverdraw"),
    CHANGE_STAIR_TYPE("changestairtype"),

    HOUSE("house"),
    HOUSE_2("house2"),
    HOUSE_3("house3"),
    AXE("axe"),
    AXE_SECOND("axe_second"),
    AXE_THIRD("axe_third"),
    BREAD("bread"),
    BREAD_SECOND("bread_second"),
    BREAD_THIRD("bread_third"),
    CHEAT_MENU("cheatMenu"),
    BOW("bow"),
    BOW_2("bow2"),
    WALL("wall"),
    WALL_2("wall2"),
    WALL_3("wall3"),
    WALL_4("wall4"),
    SPIKES("spikes"),

    INCREASE_MAP("increasemap"),
    CHANGE_MAP_TYPE("changemaptype"),
    CHANGE_BUILDING_TYPE("changebuildingtype"),
    CHANGE_BUILDING_TYPE_2("changebuildingtype2"),
    CHANGE_WALL_TYPE("changewalltype"),
    CHANGE_PLANT_TYPE("changeplanttype"),
    CHANGE_TREE_TYPE("changetreetype"),
    CHANGE_ROCK_TYPE("changerocktype"),

    RIGHT_UI_OPENMODE_NORMAL("rightuiopenmode_normal"),
    RIGHT_UI_OPENMODE_RESOURCES("rightuiopenmode_resources"),

    SOLDIER("soldier"),
    MOVE_BUILDING("movebuilding"),

    RESOURCES_LOG("resources_log"),
    RESOURCES_BREAD("resources_bread"),
    RESOURCES_WHEAT("resources_wheat"),
    RESOURCES_BOW("resources_bow"),

    UI_GAMEPAUSED("ui_gamepaused"),
    UI_OPTIONS("ui_options"),

    UNIT_OVERVIEW("unitOverview"),
    PEOPLE_MENU("peoplemenu"),

    VICTORY("victory"),
    /**
     * UNKNOWN has no token, so it is never put into the lookup map and is reached only as the
     * fallback.
     */
    UNKNOWN((String) null);

    private static final Map<String, BtnMenuGroup> BY_TOKEN = new HashMap<String, BtnMenuGroup>();

    static {
        for (BtnMenuGroup group : values()) {
            // Skipping null keeps UNKNOWN out of the map. If two constants shared a token, the
            // later one in declaration order would replace the earlier.
            if (group.token != null) {
                BY_TOKEN.put(group.token, group);
            }
        }
    }

    final String token;

    BtnMenuGroup(String token) {
        this.token = token;
    }

    /**
     * Lookup is exact and case-sensitive: "cheatMenu" matches CHEAT_MENU, but "cheatmenu" yields
     * UNKNOWN.
     */
    public static BtnMenuGroup fromToken(String token) {
        if (token == null) {
            return UNKNOWN;
        }
        BtnMenuGroup group = BY_TOKEN.get(token);
        return group != null ? group : UNKNOWN;
    }
}
