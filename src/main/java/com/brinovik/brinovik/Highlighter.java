/*
 * Drives one tutorial pointer. The constructor maps the type string to a follow-up type,
 * menu-reset flags and the menu section that must be open, and callers read these back through
 * public fields. Each update() call advances shared counters. Arrow types only cycle arrowTemp and
 * tint buildingpaint with a pulsing gray. Every other type moves a hand along a looping path, read
 * through getAnimDrawX/Y, and emits tap pulses, read through getTapPulseCount and getTapPulseAge.
 * Whether the hand loops as a tap or as a press-and-drag is fixed at construction from
 * deletionCondition, and all timing is counted in update() calls.
 */
package com.brinovik.brinovik;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.brinovik.brinovik.Easing.Interpolator;
import com.brinovik.brinovik.Curves;

/**
 * Most routing fields are public and use the literal string "null", not a null reference, to mean
 * unset, so a comparison against null never matches them.
 */
public class Highlighter {


    /**
     * Selects the configuration branch in the constructor, and through the arrow-type cases it
     * selects which update path runs; a string without a case keeps every default.
     */
    public final String type;
    /**
     * Made anti-aliased and set back to full alpha on every non-arrow update; arrow-type updates
     * leave it at the 255 set in the constructor.
     */
    public final Paint paint;
    /**
     * Gets its gray color filter and pulsing alpha only for arrow types or when
     * hasHighlightedMaptileWithIt is set; otherwise update() never touches it.
     */
    public final Paint buildingpaint;
    /**
     * Target point of the hand (the hand bitmap's top-left, its tip, reaches it on each tap).
     */
    public int x;
    /**
     * Same role as x on the vertical axis; both are read again on each update, so changing them
     * moves the animation from the next tick on.
     */
    public int y;
    
    /**
     * Type of the next step in the chain. For example, tutorial_hammer_1 leads to tutorial_axe_1,
     * which leads to tutorial_storage, which keeps "null" and so ends the chain.
     */
    public String followUpHighlighter = "null";
    /**
     * When true, update() runs the arrow counter and gray tint and skips the hand path and pulses.
     */
    public boolean isArrowType = false;
    /**
     * Only tutorial_bow_2 sets this, which makes update() tint buildingpaint although that type is
     * not an arrow type.
     */
    public boolean hasHighlightedMaptileWithIt = false;
    /**
     * Set by building-menu steps; hammerToResetTo names the step to fall back to when the right
     * menu closes.
     */
    public boolean needsToBeResetToHammerIfRightMenuIsClosed = false;
    /**
     * Only tutorial_taxes sets this, paired with hammerToResetTo = tutorial_people_0, so
     * hammerToResetTo can also name steps that are not hammer steps.
     */
    public boolean needsToBeResetToPeopleIfRightMenuIsClosed = false;
    /**
     * Only tutorial_recruit_archer sets this, paired with hammerToResetTo =
     * tutorial_barrackButton_1.
     */
    public boolean needsToBeResetToSwordsIfLeftMenuIsClosed = false;
    /**
     * Menu section that must be open while this step shows, such as axe, axe_second or
     * bread_third; "null" when none is required.
     */
    public String whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "null";
    public String hammerToResetTo = "null";
    /**
     * Kept as given and may be null. A value starting with built_ selects the press-and-drag loop.
     */
    public final String deletionCondition;
    public final boolean isBuildingPlacementDragInstruction;

    /**
     * tempAlpha bounces between these limits in steps of alphaChangeSpeed. The direction flip is
     * checked after each step, so after the first tick it runs 90, 96 … 252, 258 and back down to
     * 90. The first tick dips to 84 because tempAlpha starts at 90 counting down.
     */
    final int maxTemp = 255;
    final int minTemp = 90;
    boolean countingAlphaUp = false;
    int tempAlpha = minTemp;
    final int alphaChangeSpeed = 6;
    /**
     * Arrow frame index from 0 to 12. arrowTemp2 advances it once every arrowSpeed updates, so a
     * full cycle takes 13 × 3 = 39 updates.
     */
    public int arrowTemp = 0;
    int arrowTemp2 = 0;
    final int arrowSpeed = 3;
    /**
     * Offset from the target to the hand's resting spot. Each loop starts there, and tap loops
     * return there.
     */
    private static final int HAND_START_OFFSET_X = 58;
    private static final int HAND_START_OFFSET_Y = -58;
    /**
     * Tap-loop frames, counted by tapTimer from 1: approach 1–22, wiggle at 23, return 24–45,
     * pause 46–48 and reset at 49, for a 49-update cycle.
     */
    private static final int TAP_REPEAT_ARRIVAL_FRAME = 22;
    private static final int TAP_HOLD_END_FRAME = 23;
    /**
     * Drag-loop frames: approach 1–18, hold 19–23, drag 24–49, hold at the drag end 50–61 and
     * reset at 62.
     */
    private static final int BUILDING_HOLD_START_FRAME = 18;
    private static final int BUILDING_HOLD_END_FRAME = 23;
    private static final int BUILDING_DRAG_END_FRAME = 49;
    private static final int BUILDING_RELEASE_END_FRAME = 61;
    private static final int TAP_RETURN_END_FRAME = 45;
    private static final int TAP_PAUSE_END_FRAME = 48;
    /**
     * Displacement from the target to the point where the drag ends.
     */
    private static final float BUILDING_DRAG_DX = -110f;
    private static final float BUILDING_DRAG_DY = 80f;
    /**
     * Scale of the wiggle during the tap hold. The x and y factors have opposite signs, so the
     * hand moves along a diagonal.
     */
    private static final float HAND_WIGGLE_AMPLITUDE_X = -7.5f;
    private static final float HAND_WIGGLE_AMPLITUDE_Y = 7.5f;
    private float startOffsetX = HAND_START_OFFSET_X;
    private float startOffsetY = HAND_START_OFFSET_Y;
    /**
     * Frame counter of the current loop. It is incremented before the phase checks, so the first
     * frame after a reset is 1.
     */
    private int tapTimer = 0;
    /**
     * True only on the update where the hand reaches the target; it triggers a new pulse.
     */
    private boolean arrivedThisTick = false;
    /**
     * Updates since the last pulse while the hand is in its tap window.
     */
    private int tapPulseSpawnTimer = 0;
    private int tapPulseCount = 0;
    /**
     * Ages of live pulses in slots 0 to tapPulseCount − 1, oldest first, because new pulses are
     * appended and compaction keeps their order.
     */
    private final int[] tapPulseAges = new int[8];
    /**
     * Current hand draw position, recomputed by update() from x, y and the loop phase.
     */
    private float animDrawX;
    private float animDrawY;

    /**
     * For example, −0.2 gives 0, 1.3 gives 1 and 0.4 stays 0.4; update() passes its phase
     * fractions through this before easing them.
     */
    public static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /**
     * Computes 6t⁵ − 15t⁴ + 10t³ in nested form, which maps 0 to 0, 0.5 to 0.5 and 1 to 1 with
     * zero slope at both ends; 0.25 gives about 0.1035. Inputs are not clamped here.
     */
    public static float smoothstep(float t) {
        return t * t * t * (t * (t * 6f - 15f) + 10f);
    }

    /**
     * Passes b and a swapped, then t, then a again to Interpolator.interpolate. Every eased
     * position in update() goes through here, with the start point as a and the end point as b.
     */
    public static float lerp(float a, float b, float t) {
        return Interpolator.interpolate(b, a, t, a);
    }

    public final float getAnimDrawX() {
        return animDrawX;
    }

    public final float getAnimDrawY() {
        return animDrawY;
    }

    /**
     * Arrow types report no pulses, whatever the buffer holds.
     */
    public final int getTapPulseCount() {
        return isArrowType ? 0 : tapPulseCount;
    }

    /**
     * Gives the age as a fraction of the 99-update lifetime, so age 33 gives about 0.333. A result
     * of −1 means no pulse, either for an arrow type or for an index outside the live range.
     */
    public final float getTapPulseAge(int index) {
        if (isArrowType || index < 0 || index >= tapPulseCount) return -1f;
        return clamp01(tapPulseAges[index] / 99f);
    }

    /**
     * When all 8 slots are full, slots 1–7 shift down over slot 0, dropping the oldest pulse. The
     * count falls to 7, so the new pulse lands in slot 7; otherwise it is appended at
     * tapPulseCount.
     */
    public final void addTapPulse() {
        // drop the oldest pulse when the buffer is full
        if (tapPulseCount >= tapPulseAges.length) {
            System.arraycopy(tapPulseAges, 1, tapPulseAges, 0, tapPulseAges.length - 1);
            tapPulseCount = tapPulseAges.length - 1;
        }
        tapPulseAges[tapPulseCount++] = 0;
    }

    /**
     * Sets the starting hand position, then fills the routing fields by type. A null type throws
     * NullPointerException at the switch.
     */
    public Highlighter(int x, int y, String type, String deletionCondition) {
        this.type = type;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.buildingpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.x = x;
        this.y = y;
        this.deletionCondition = deletionCondition;
        this.isBuildingPlacementDragInstruction = deletionCondition != null && deletionCondition.startsWith("built_");
        paint.setAlpha(255);
        // Puts the hand at its starting spot before the first update; a target of (200, 300)
        // starts drawing at (258, 242).
        animDrawX = x + startOffsetX;
        animDrawY = y + startOffsetY;

        switch (type) {
            case "tutorial_taxes":
                hammerToResetTo = "tutorial_people_0";
                needsToBeResetToPeopleIfRightMenuIsClosed = true;
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "peoplemenu";
                break;
            case "tutorial_people_0":
                followUpHighlighter = "tutorial_taxes";
                break;
            // Each hammer step leads to the icon step that must be pressed next in the build menu.
            case "tutorial_hammer_1":
                followUpHighlighter = "tutorial_axe_1";
                break;
            case "tutorial_hammer_2":
                followUpHighlighter = "tutorial_axe_2";
                break;
            case "tutorial_hammer_3":
                followUpHighlighter = "tutorial_bread_1";
                break;
            case "tutorial_hammer_4":
                followUpHighlighter = "tutorial_bread_2";
                break;
            case "tutorial_hammer_5":
                followUpHighlighter = "tutorial_bread_3";
                break;
            case "tutorial_hammer_6":
                followUpHighlighter = "tutorial_houseIcon_1";
                break;
            case "tutorial_hammer_7":
                followUpHighlighter = "tutorial_bread_4";
                break;
            case "tutorial_hammer_8":
                followUpHighlighter = "tutorial_bread_5";
                break;
            case "tutorial_hammer_9":
                followUpHighlighter = "tutorial_bread_6";
                break;
            case "tutorial_hammer_10":
                followUpHighlighter = "tutorial_axe_3";
                break;
            case "tutorial_hammer_11":
                followUpHighlighter = "tutorial_bow_0";
                break;
            case "tutorial_hammer_12":
                followUpHighlighter = "tutorial_bow_1";
                break;
            case "tutorial_hammer_13":
                followUpHighlighter = "tutorial_bow_2";
                break;
            case "tutorial_hammer_14":
                followUpHighlighter = "tutorial_bread_7";
                break;
            case "tutorial_hammer_15":
                followUpHighlighter = "tutorial_wallIcon_0";
                break;
            case "tutorial_hammer_16":
                followUpHighlighter = "tutorial_wallIcon_1";
                break;
            case "tutorial_hammer_17":
                followUpHighlighter = "tutorial_axe_4";
                break;
            case "tutorial_hammer_18":
                followUpHighlighter = "tutorial_spike_0";
                break;
            case "tutorial_hammer_19":
                followUpHighlighter = "tutorial_houseIcon_2";
                break;
            case "tutorial_hammer_20":
                followUpHighlighter = "tutorial_axe_5";
                break;
            case "tutorial_hammer_21":
                followUpHighlighter = "tutorial_axe_6";
                break;
            case "tutorial_hammer_22":
                followUpHighlighter = "tutorial_axe_7";
                break;
            case "tutorial_hammer_23":
                followUpHighlighter = "tutorial_houseIcon_3";
                break;
            case "tutorial_hammer_24":
                followUpHighlighter = "tutorial_houseIcon_4";
                break;

            // Icon steps name their building step next. Both fall back to the hammer step that
            // opened the chain when the right menu closes, and only the building step requires the
            // icon's menu section to be open.
            case "tutorial_axe_1":
                followUpHighlighter = "tutorial_storage";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_1";
                break;
            case "tutorial_storage":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_1";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                break;
            case "tutorial_axe_2":
                followUpHighlighter = "tutorial_woodcutter";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_2";
                break;
            case "tutorial_woodcutter":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_2";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                break;
            case "tutorial_axe_3":
                followUpHighlighter = "tutorial_quarry";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_10";
                break;
            case "tutorial_quarry":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_10";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                break;
            case "tutorial_axe_4":
                followUpHighlighter = "tutorial_axe_secondmenu_0";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_17";
                break;
            // Part of the longest chain: hammer_17, axe_4, this second-level step, the third-level
            // step, then tutorial_tarfarm. Each step requires the menu level that the step before
            // it opened.
            case "tutorial_axe_secondmenu_0":
                followUpHighlighter = "tutorial_axe_thirdmenu_0";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_17";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                break;
            case "tutorial_axe_thirdmenu_0":
                followUpHighlighter = "tutorial_tarfarm";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_17";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe_second";
                break;
            case "tutorial_tarfarm":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_17";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe_third";
                break;
            case "tutorial_axe_5":
                followUpHighlighter = "tutorial_axe_secondmenu_1";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_20";
                break;
            case "tutorial_axe_secondmenu_1":
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                followUpHighlighter = "tutorial_chandler";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_20";
                break;
            case "tutorial_chandler":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_20";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe_second";
                break;
            case "tutorial_axe_6":
                followUpHighlighter = "tutorial_axe_secondmenu_2";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_21";
                break;
            case "tutorial_axe_secondmenu_2":
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                followUpHighlighter = "tutorial_hops_farm";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_21";
                break;
            case "tutorial_hops_farm":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_21";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe_second";
                break;
            case "tutorial_axe_7":
                followUpHighlighter = "tutorial_axe_secondmenu_3";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_22";
                break;
            case "tutorial_axe_secondmenu_3":
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe";
                followUpHighlighter = "tutorial_brewery";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_22";
                break;
            case "tutorial_brewery":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_22";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "axe_second";
                break;


            case "tutorial_barrackButton_1":
                followUpHighlighter = "tutorial_recruit_archer";
                break;
            case "tutorial_recruit_archer":
                hammerToResetTo = "tutorial_barrackButton_1";
                needsToBeResetToSwordsIfLeftMenuIsClosed = true;
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "soldiermenu";
                break;
            case "tutorial_spike_0":
                followUpHighlighter = "tutorial_tar";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_18";
                break;
            case "tutorial_tar":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_18";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "spike";
                break;
            case "tutorial_wallIcon_0":
                followUpHighlighter = "tutorial_woodentower";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_15";
                break;
            case "tutorial_woodentower":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_15";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "wall";
                break;
            case "tutorial_wallIcon_1":
                followUpHighlighter = "tutorial_woodenwall";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_16";
                break;
            case "tutorial_woodenwall":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_16";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "wall";
                break;

            case "tutorial_armory":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_12";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bow";
                break;
            case "tutorial_bow_2":
                followUpHighlighter = "tutorial_barracks";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_13";
                hasHighlightedMaptileWithIt = true;
                break;
            case "tutorial_barracks":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_13";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bow";
                break;
            // Arrow-type cases set only isArrowType, so they have no follow-up and no menu reset.
            case "tutorial_clickGranary_arrowtype":
                isArrowType = true;
                break;
            case "tutorial_granary":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_3";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_bakery":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_9";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread_second";
                break;
            // Bread steps that reach a deeper menu insert an openbread step. For example, bread_6
            // leads to openbread_secondmenu_2 (requires bread), which leads to tutorial_bakery
            // (requires bread_second).
            case "tutorial_bread_6":
                followUpHighlighter = "tutorial_openbread_secondmenu_2";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_9";
                break;
            case "tutorial_openbread_secondmenu_2":
                followUpHighlighter = "tutorial_bakery";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_9";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_windmill":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_8";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread_second";
                break;
            case "tutorial_bread_5":
                followUpHighlighter = "tutorial_openbread_secondmenu_1";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_8";
                break;
            case "tutorial_openbread_secondmenu_1":
                followUpHighlighter = "tutorial_windmill";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_8";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_wheatfarm":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_7";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread_second";
                break;
            case "tutorial_bread_4":
                followUpHighlighter = "tutorial_openbread_secondmenu_0";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_7";
                break;
            case "tutorial_openbread_secondmenu_0":
                followUpHighlighter = "tutorial_wheatfarm";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_7";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_fishingstation":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_14";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread_third";
                break;
            case "tutorial_bread_7":
                followUpHighlighter = "tutorial_openbread_secondmenu_3";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_14";
                break;
            case "tutorial_openbread_secondmenu_3":
                followUpHighlighter = "tutorial_openbread_thirdmenu_0";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_14";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_openbread_thirdmenu_0":
                followUpHighlighter = "tutorial_fishingstation";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_14";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread_second";
                break;
            case "tutorial_bowmaker":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_11";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bow";
                break;
            case "tutorial_bow_1":
                followUpHighlighter = "tutorial_armory";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_12";
                break;
            case "tutorial_bow_0":
                followUpHighlighter = "tutorial_bowmaker";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_11";
                break;
            case "tutorial_bread_3":
                followUpHighlighter = "tutorial_appleOrchard";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_5";
                break;
            case "tutorial_appleOrchard":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_5";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_bread_2":
                followUpHighlighter = "tutorial_hunterhut";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_4";
                break;
            case "tutorial_hunterhut":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_4";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "bread";
                break;
            case "tutorial_bread_1":
                followUpHighlighter = "tutorial_granary";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_3";
                break;
            case "tutorial_houseIcon_1":
                followUpHighlighter = "tutorial_house";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_6";
                break;
            case "tutorial_house":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_6";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "house";
                break;
            case "tutorial_houseIcon_2":
                followUpHighlighter = "tutorial_church";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_19";
                break;
            case "tutorial_church":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_19";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "house";
                break;
            case "tutorial_houseIcon_3":
                followUpHighlighter = "tutorial_tavern";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_23";
                break;
            case "tutorial_tavern":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_23";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "house";
                break;
            case "tutorial_houseIcon_4":
                followUpHighlighter = "tutorial_well";
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_24";
                break;
            case "tutorial_well":
                needsToBeResetToHammerIfRightMenuIsClosed = true;
                hammerToResetTo = "tutorial_hammer_24";
                whichPartOfBuildingMenuNeedsToBeOpenForThisHighlighter = "house";
                break;

            case "tutorial_selectKing_arrowtype":
                isArrowType = true;
                break;

            case "clickGate_arrowtype":
                isArrowType = true;
                break;
            case "clickInn_arrowtype":
                isArrowType = true;
                break;
            case "tutorial_deleteLog_arrowtype":
                isArrowType = true;
                break;
            case "narrowhighsore_highlighterForLogdropper":
                isArrowType = true;
                break;


            case "buildingpainthighlighter":
                isArrowType = true;
                break;

        }
    }


    /**
     * Alpha and arrow counters advance for every type; the hand path and pulses advance only for
     * non-arrow types.
     */
    public final void update() {

        if (this.isArrowType) {
            arrowTemp2++;
            if (arrowTemp2 == arrowSpeed) {
                arrowTemp2 = 0;
                arrowTemp++;
            }
            if (arrowTemp > 12) {
                arrowTemp = 0;
            }

        }

        // Steps first and checks the limits afterwards, which is why the value overshoots to 258
        // before turning back down.
        if (countingAlphaUp) {
            tempAlpha += alphaChangeSpeed;
        } else {
            tempAlpha -= alphaChangeSpeed;
        }

        if (tempAlpha <= minTemp) {
            countingAlphaUp = true;
        } else if (tempAlpha >= maxTemp) {
            countingAlphaUp = false;
        }

        if (!this.isArrowType) {

            this.paint.setAlpha(255);
        } else {

            float r = 0;
            float g = 0;
            float b = 0;


            // This 4×5 ColorMatrix sets red, green and blue to the constant tempAlpha whatever the
            // source color, and it copies the source alpha. The bitmap therefore draws as a flat
            // gray silhouette whose brightness pulses, and results above 255 are clamped by the
            // filter.
            float matrix[] = {
                    r, r, r, r, tempAlpha,
                    g, g, g, g, tempAlpha,
                    b, b, b, b, tempAlpha,
                    0f, 0f, 0f, 1f, 0f
            };

            ColorMatrix cm = new ColorMatrix(matrix);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            buildingpaint.setColorFilter(filter);
            // Over the steady cycle this alpha runs from 30 to 198.
            buildingpaint.setAlpha(tempAlpha - 60);
        }
        // Runs after the arrow block, so when both apply, this filter and its lower alpha of 0 to
        // 168 take effect.
        if (hasHighlightedMaptileWithIt) {
            float r = 0;
            float g = 0;
            float b = 0;


            float matrix[] = {
                    r, r, r, r, tempAlpha,
                    g, g, g, g, tempAlpha,
                    b, b, b, b, tempAlpha,
                    0f, 0f, 0f, 1f, 0f
            };

            ColorMatrix cm = new ColorMatrix(matrix);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            buildingpaint.setColorFilter(filter);
            buildingpaint.setAlpha(tempAlpha - 90);
        }

        if (!this.isArrowType) {
            if (isBuildingPlacementDragInstruction) {
                // move in, hold, drag to the side, hold, then restart
                arrivedThisTick = false;
                tapTimer++;
                if (tapTimer <= BUILDING_HOLD_START_FRAME) {
                    // Frame 9 gives s = smoothstep(9 / 18) = 0.5.
                    float s = smoothstep(clamp01(tapTimer / (float) BUILDING_HOLD_START_FRAME));
                    animDrawX = lerp(x + startOffsetX, x, s);
                    animDrawY = lerp(y + startOffsetY, y, s);
                    arrivedThisTick = tapTimer == BUILDING_HOLD_START_FRAME;
                } else if (tapTimer <= BUILDING_HOLD_END_FRAME) {
                    animDrawX = x;
                    animDrawY = y;
                } else if (tapTimer <= BUILDING_DRAG_END_FRAME) {
                    // Frame 36 gives (36 − 23) / 26 = 0.5, so s = 0.5 along the drag.
                    float s = smoothstep(clamp01((tapTimer - BUILDING_HOLD_END_FRAME) / (float) (BUILDING_DRAG_END_FRAME - BUILDING_HOLD_END_FRAME)));
                    animDrawX = lerp(x, x + BUILDING_DRAG_DX, s);
                    animDrawY = lerp(y, y + BUILDING_DRAG_DY, s);
                } else if (tapTimer <= BUILDING_RELEASE_END_FRAME) {
                    animDrawX = x + BUILDING_DRAG_DX;
                    animDrawY = y + BUILDING_DRAG_DY;
                } else {
                    // Frame 62 snaps the hand back to the start offset, and the next update begins
                    // the approach at frame 1.
                    tapTimer = 0;
                    animDrawX = x + startOffsetX;
                    animDrawY = y + startOffsetY;
                }
            } else {
                // move in, tap, move back out, pause, then restart
                arrivedThisTick = false;
                tapTimer++;
                if (tapTimer <= TAP_REPEAT_ARRIVAL_FRAME) {
                    float p = clamp01(tapTimer / (float) TAP_REPEAT_ARRIVAL_FRAME);
                    float s = smoothstep(p);
                    // settle stays 0 through frame 12 (p ≈ 0.545) and first rises at frame 13 (p ≈
                    // 0.59). It reaches 0.42 at frame 22, where it becomes the lerp weight between
                    // s and 1.
                    float settle = 0.42f * smoothstep(clamp01((p - 0.55f) / 0.45f));
                    s = lerp(s, 1f, settle);
                    animDrawX = lerp(x + startOffsetX, x, s);
                    animDrawY = lerp(y + startOffsetY, y, s);
                    // Frame 22 and frame 23 both set arrivedThisTick, so each tap cycle adds two
                    // pulses one update apart.
                    if (tapTimer == TAP_REPEAT_ARRIVAL_FRAME) arrivedThisTick = true;
                } else if (tapTimer <= TAP_HOLD_END_FRAME) {
                    animDrawX = x;
                    animDrawY = y;
                    if (tapTimer == TAP_HOLD_END_FRAME) arrivedThisTick = true;
                    // Only frame 23 reaches this branch, giving q = (23 − 22) / 8 = 0.125, decay
                    // 0.875 and angle π/8. The divisor is fixed at 8 by Math.max(1, 8).
                    float q = clamp01((tapTimer - TAP_REPEAT_ARRIVAL_FRAME) / (float) Math.max(1, 8));
                    float decay = 1f - q;
                    double angle = q * Math.PI;
                    float s = Curves.combine((float) Math.sin(2.4f * angle), 0.25f, decay * decay, (1f - (float) Math.cos(angle)) * 0.85f);
                    // The combined curve is clamped to 0–1.15 before scaling, so the wiggle offset
                    // stays within 8.625 units on each axis.
                    if (s < 0f) s = 0f;
                    if (s > 1.15f) s = 1.15f;
                    animDrawX += HAND_WIGGLE_AMPLITUDE_X * s;
                    animDrawY += HAND_WIGGLE_AMPLITUDE_Y * s;
                } else if (tapTimer <= TAP_RETURN_END_FRAME) {
                    // Frame 34 gives p = 11 / 22 = 0.5. settle stays 0 until p exceeds 0.60, which
                    // first happens at frame 37, and it tops out at 0.25.
                    float p = clamp01((tapTimer - TAP_HOLD_END_FRAME) / (float) (TAP_RETURN_END_FRAME - TAP_HOLD_END_FRAME));
                    float s = smoothstep(p);
                    float settle = 0.25f * smoothstep(clamp01((p - 0.60f) / (1f - 0.60f)));
                    s = lerp(s, 1f, settle);
                    animDrawX = lerp(x, x + startOffsetX, s);
                    animDrawY = lerp(y, y + startOffsetY, s);
                } else if (tapTimer <= TAP_PAUSE_END_FRAME) {
                    animDrawX = x + startOffsetX;
                    animDrawY = y + startOffsetY;
                } else {
                    // Frame 49 only resets the counter; the draw position stays at the start
                    // offset left by the pause.
                    tapTimer = 0;
                }
            }

            // Evaluated with the updated tapTimer, so the window covers frames 18–23 for drags and
            // 22–23 for taps. It is false on the tap reset frame, where tapTimer is 0.
            boolean inTapWiggle = isBuildingPlacementDragInstruction
                    ? (tapTimer >= BUILDING_HOLD_START_FRAME && tapTimer <= BUILDING_HOLD_END_FRAME)
                    : (tapTimer >= TAP_REPEAT_ARRIVAL_FRAME && tapTimer <= TAP_HOLD_END_FRAME);
            // An arrival restarts the spawn counter, so any extra pulse is timed from the latest
            // arrival.
            if (arrivedThisTick) {
                tapPulseSpawnTimer = 0;
                addTapPulse();
            }
            // Inside the window the counter advances and spawns another pulse when it reaches 16.
            // Outside the window it is held, capped at 15, so it never spawns while the hand is
            // away.
            int gap = tapPulseSpawnTimer;
            if (inTapWiggle) {
                tapPulseSpawnTimer = gap + 1;
                if (tapPulseSpawnTimer >= 16) {
                    tapPulseSpawnTimer = 0;
                    addTapPulse();
                }
            } else {
                tapPulseSpawnTimer = Math.min(gap, 15);
            }
            // age the pulses and drop the expired ones
            if (tapPulseCount > 0) {
                int write = 0;
                for (int read = 0; read < tapPulseCount; read++) {
                    int age = tapPulseAges[read] + 1;
                    if (age < 99) {
                        tapPulseAges[write++] = age;
                    }
                }
                tapPulseCount = write;
            }
        }
    }
}
