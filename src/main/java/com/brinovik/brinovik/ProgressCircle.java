/*
 * Configures one progress indicator from a type string. The constructor's switch picks the
 * progress bitmap index, the progress key it monitors, the goal value, any icon scale or offset,
 * and the tutorial flags. It also works out the vertical distance the circle travels from its slot
 * position and bar height. Last, it fills maxValueArray with twelve step thresholds from the
 * chosen goal, which the rest of the game reads alongside currentValue.
 */
package com.brinovik.brinovik;

import android.graphics.Bitmap;

//A progress indicator; maxValueArray splits maxValue into 12 steps.
public class ProgressCircle {
    public float iconScale = 0.62F; //size of the icon drawn to fit into this object
    Bitmap staticIconBitmap;
    int currentValue;
    /**
     * The constructor writes all 12 slots once; final fixes only the array reference. For a goal
     * of 4, index 0 is ceil(4) = 4, index 6 is ceil(2) = 2 and index 11 is ceil(0.33) = 1; for
     * 200, index 11 is ceil(16.67) = 17.
     */
    final int[] maxValueArray = new int[12];
    /**
     * Set to true only for tutorial_apples, tutorial_meat and tutorial_cheese; every other type
     * leaves it false.
     */
    boolean requiresAllToBeFullForDeletion = false;
    /**
     * Only tutorial_apples and tutorial_meat set this.
     */
    boolean needsGranaryToBeClickedInTutorial = false;
    boolean needsToBeMovedUp = false;
    boolean justAdjustedItsPosition = false;
    int needsToBeMovedUp_remainingdistance = 0;
    boolean hasArrived = false;
    boolean isMovingLeftToBeDeletedSoon = false;

    boolean isFull = false;
    /**
     * Kept exactly as passed to the constructor; the switch reads it only once.
     */
    final String type;
    /**
     * Every matched type sets its own index, and several share one: all time circles use 11 and
     * both stone circles use 3. An unmatched type leaves 0, the same index tutorial_apples uses.
     */
    int whichProgressBitmapInt; //selects which progress bitmap will be used

    /**
     * These offsets and iconScale keep their defaults unless a type adjusts its icon; for example,
     * tutorial_giant sets the offsets to x 30, y -27 and the scale to 1.88.
     */
    int iconYOffset = 0;
    int iconXOffset = 0;

    int x = 5;
    /**
     * Only the "time" type takes the constructor argument. Every other matched type sets a fixed
     * goal. An unmatched type leaves 0, which makes all twelve thresholds 0.
     */
    int maxValue;
    int y = 0;
    int pos = 0;
    /**
     * Equals the barHeight passed in; the slot position is multiplied by it to find the row's y.
     */
    final int heightOfBitmap;
    int currentBitmapPos = 0;
    /**
     * Holds the four-letter string "null", not a null reference, until a type replaces it. An
     * unmatched type keeps it. Different types can share one key: four of them monitor "time".
     */
    String monitoredProgress = "null";
    /**
     * Derived once in the constructor from pos and barHeight; final, so moving the slot later does
     * not update it.
     */
    final int yToTravel;


    //constructor
    public ProgressCircle(int pos, int barHeight, int maxValue, String type) {
        this.pos = pos;
        this.type = type;
        heightOfBitmap = barHeight;

        int currentY = pos * barHeight;
        // Adds 5 plus a tenth of the row's y. For pos 2 and barHeight 60, currentY is 120 and
        // yToTravel is 120 + 5 + 12 = 137.
        yToTravel = currentY + 5 + currentY / 10;

        switch (type) {

            case "time":
                whichProgressBitmapInt = 11;
                monitoredProgress = "time";
                // The value -1 asks for the default goal of 200; any other value, zero included,
                // is used as it is.
                if (maxValue != -1) {
                    this.maxValue = maxValue;
                } else {
                    this.maxValue = 200;
                }
                break;
            case "enemyKingDead":
                whichProgressBitmapInt = 17;
                monitoredProgress = "enemyKingDead";
                this.maxValue = 1;
                iconYOffset = -21;
                iconScale = 1.07f;
                break;
            case "tutorial_wood":
                whichProgressBitmapInt = 2;
                monitoredProgress = "wood";
                this.maxValue = 120;
                requiresAllToBeFullForDeletion = false;
                break;
            case "tutorial_wolves":
                whichProgressBitmapInt = 12;
                monitoredProgress = "wolf_kills";
                this.maxValue = 4;
                iconXOffset = -13;
                iconYOffset = -10;
                iconScale = 1.08f;
                requiresAllToBeFullForDeletion = false;
                break;
            case "tutorial_bears":
                whichProgressBitmapInt = 4;
                monitoredProgress = "bear_kills";
                this.maxValue = 2;
                requiresAllToBeFullForDeletion = false;
                break;
            case "tutorial_stone":
                whichProgressBitmapInt = 3;
                monitoredProgress = "stone";
                this.maxValue = 100;
                requiresAllToBeFullForDeletion = false;
                break;
            case "tutorial_apples":
                whichProgressBitmapInt = 0;
                monitoredProgress = "apples";

                needsGranaryToBeClickedInTutorial = true;
                this.maxValue = 30;
                requiresAllToBeFullForDeletion = true;
                break;
            case "tutorial_ulfhednar":
                whichProgressBitmapInt = 16;
                monitoredProgress = "ulfhednar";
                this.maxValue = 1;
                iconScale = 1.175f;
                iconYOffset = -15;
                iconXOffset = 13;
                break;
            case "tutorial_spearman":
                whichProgressBitmapInt = 15;
                monitoredProgress = "spearman";
                this.maxValue = 6;
                iconScale = 1.15f;
                iconXOffset = 26;
                // iconYOffset is still 0 at this point, so this sets it to -3.
                iconYOffset = iconYOffset - 3;
                break;
            case "tutorial_meat":
                whichProgressBitmapInt = 5;
                monitoredProgress = "meat";
                needsGranaryToBeClickedInTutorial = true;
                this.maxValue = 30;
                requiresAllToBeFullForDeletion = true;
                break;

            case "tutorial_cheese":
                whichProgressBitmapInt = 1;
                monitoredProgress = "cheese";
                this.maxValue = 50;
                requiresAllToBeFullForDeletion = true;
                break;
            case "tutorial_bread":
                whichProgressBitmapInt = 6;
                monitoredProgress = "bread";
                this.maxValue = 50;
                requiresAllToBeFullForDeletion = false;
                break;
            case "tutorial_gold":
                whichProgressBitmapInt = 7;
                monitoredProgress = "gold";
                this.maxValue = 100;
                break;
            case "tutorial_archer":
                whichProgressBitmapInt = 8;
                monitoredProgress = "archer";
                this.maxValue = 6;
                iconScale = 0.8f;
                iconXOffset = 18;
                break;
            // Two types fall into the same case, so a mountain hideout bandit camp circle looks
            // and counts exactly like the giant tutorial one.
            case "tutorial_giant":
            case "lvl_mountainhideout_banditcamp":
                whichProgressBitmapInt = 9;
                monitoredProgress = "giant";
                this.maxValue = 1;
                iconScale = 1.88f;
                iconYOffset = -27;
                iconXOffset = 30;
                break;
            case "tutorial_bows":
                whichProgressBitmapInt = 10;
                monitoredProgress = "bows";
                this.maxValue = 3;
                iconScale = 0.53f;
                break;

            case "lvl_tarvalley_banditcamps":
                whichProgressBitmapInt = 13;
                monitoredProgress = "banditcamp";
                this.maxValue = 3;
                break;
            case "lvl_cliffshore_startattack_time":
                whichProgressBitmapInt = 11;
                monitoredProgress = "time";
                this.maxValue = 1700;
                break;
            case "narrowhighshore_tar":
                whichProgressBitmapInt = 14;
                monitoredProgress = "tar";
                this.maxValue = 50;
                break;
            case "narrowhighshore_wintimecircle":
                whichProgressBitmapInt = 11;
                monitoredProgress = "time";
                this.maxValue = 3000;
                break;
            case "stonehide_ruins_time":
                whichProgressBitmapInt = 11;
                monitoredProgress = "time";
                this.maxValue = 399;
                break;
            case "stonehide_ruins_collect_stone":
                whichProgressBitmapInt = 3;
                monitoredProgress = "stone";
                this.maxValue = 100;
                break;
        }
        //thresholds from the full maxValue down to one twelfth of it, rounded up: a value short of a
        //twelfth (0 of 1 included) fills no step, and only the full maxValue fills the last one
        for (int k = 0; k < 12; k++) maxValueArray[k] = (int) Math.ceil(this.maxValue * (12 - k) / 12.0);
    }

}
