package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Rally flag for one unit type. Its drawing offsets are fixed when it is built.
 */
public class UnitRallyFlag {

    /** The position number the flag is located at. */
    final int pos;
    /**
     * UnitType identifier associated with this flag.
     */
    final zaInterface.UnitType type;
    /** Visual representation of the flag */
    private final Bitmap bitmap;
    /** Set when the flag can be removed. */
    boolean canBeDeleted = false;

    /** X offset in pixels from the flag position where the being is drawn. */
    public final int being_x_offset;
    /** Y offset in pixels from the flag position where the being is drawn. */
    public final int being_y_offset;

    /**
     * Creates a new {@link UnitRallyFlag}.
     *
     * @param pos the tile position index on the board
     * @param type the unit type of this flag
     * @param bitmap the visual representation of the flag
     */
    public UnitRallyFlag(final int pos, final zaInterface.UnitType type, final Bitmap bitmap){
        this.pos = pos;
        this.type = type;
        this.bitmap = bitmap;
        // The offsets are computed once from type, which is final, so they never change.
        being_x_offset = getBeingXOffset(type);
        being_y_offset = getBeingYOffset(type);
    }

    /**
     * Returns a matching x offset to the flag start position for each unit type.
     *
     * @param type unit type of the flag
     * @return Number of pixels added to the flag position
     */
    public static int getBeingXOffset(final zaInterface.UnitType type){
        // Unlisted types, such as catapult, maceman, ballista and batteringRam, get no x offset.
        return switch (type) {
            case archer -> 7;
            case firespitter -> 79;
            case crossbowman, armedVillager, knight -> 1;
            case knightonhorse -> -2;
            case mantlet -> -1;
            case trebuchet, ladderman -> 1;
            case spearman -> 11;
            default -> 0;
        };
    }

    /**
     * Returns a matching y offset to the flag start position for each unit type.
     *
     * @param type unit type of the flag
     * @return Number of pixels added to the flag position
     */
    public static int getBeingYOffset(final zaInterface.UnitType type){
        // Unlisted types get 0. firespitter's negative value draws the being above the flag point.
        return switch (type) {
            case archer -> 41;
            case firespitter -> -16;
            case crossbowman -> 41;
            case armedVillager -> 44;
            case knight -> 40;
            case knightonhorse -> 30;
            case mantlet -> 39;
            case trebuchet -> 32;
            case catapult -> 45;
            case ladderman -> 34;
            case maceman -> 35;
            case spearman -> 40;
            case ballista -> 54;
            case batteringRam -> 47;
            default -> 0;
        };
    }
    public final Bitmap getBitmap(){
        return bitmap;
    }
}
