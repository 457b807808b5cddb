package com.brinovik.brinovik;

import android.graphics.Bitmap;
import util.Easing;

// Tutorial step sequencing, toolbar button alignment, and helpers for bitmap copying
// and screen-based scaling.
public abstract class ArmyPresets implements GameConstants {

    /**
     * Retourne la prochaine étape du tutoriel selon l'élément cliqué dans un menu.
     * Si aucune avance n'est requise, retourne {@code null}.
     */
    public static String nextTutorialStep(String currentStep, String clickedButton) {
        // A null step or click never advances the tutorial.
        if (currentStep == null || clickedButton == null) {
            return null;
        }

        switch (currentStep) {
            case "tutorial_house":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_1";

            case "tutorial_woodcutter":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_2";

            case "tutorial_appleOrchard":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_3";

            case "tutorial_axe_secondmenu_0":
                return selectIfDistinct(clickedButton, "axe", "axe_second", "tutorial_axe_4");

            case "tutorial_axe_secondmenu_1":
                return selectIfDistinct(clickedButton, "axe", "axe_second", "tutorial_axe_5");

            case "tutorial_hops_farm":
                return selectDefault(clickedButton, "axe", "axe_second", "tutorial_axe_6", "tutorial_axe_secondmenu_2");

            case "tutorial_brewery":
                return selectDefault(clickedButton, "axe", "axe_second", "tutorial_axe_7", "tutorial_axe_secondmenu_3");
            case "tutorial_axe_secondmenu_2":
                return selectIfDistinct(clickedButton, "axe", "axe_second", "tutorial_axe_6");

            case "tutorial_axe_secondmenu_3":
                return selectIfDistinct(clickedButton, "axe", "axe_second", "tutorial_axe_7");

            // Same three-level chain as the fishing station, using the axe menus.
            case "tutorial_tarfarm":
                if ("axe_third".equals(clickedButton)) {
                    return null;
                }
                if ("axe_second".equals(clickedButton)) {
                    return "tutorial_axe_thirdmenu_0";
                }
                if ("axe".equals(clickedButton)) {
                    return "tutorial_axe_secondmenu_0";
                }
                return "tutorial_axe_4";

            case "tutorial_axe_thirdmenu_0":
                return ("axe_second".equals(clickedButton) || "axe_third".equals(clickedButton))
                        ? null
                        : ("axe".equals(clickedButton) ? "tutorial_axe_secondmenu_0" : "tutorial_axe_4");

            case "tutorial_well":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_4";

            case "tutorial_woodentower":
                if ("wall".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_wallIcon_0";

            case "tutorial_woodenwall":
                if ("wall".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_wallIcon_1";

            case "tutorial_tar":
                if ("spike".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_spike_0";

            case "tutorial_church":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_2";

            case "tutorial_quarry":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_3";

            case "tutorial_tavern":
                if ("house".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_houseIcon_3";

            case "tutorial_barracks":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_2";

            case "tutorial_chandler":
                return selectDefault(clickedButton, "axe", "axe_second", "tutorial_axe_5", "tutorial_axe_secondmenu_1");

            case "tutorial_bowmaker":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_0";

            case "tutorial_armory":
                if ("bow".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bow_1";

            case "tutorial_hunterhut":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_2";

            case "tutorial_granary":
                if ("bread".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_bread_1";

            case "tutorial_wheatfarm":
                return selectDefault(clickedButton, "bread", "bread_second", "tutorial_bread_4", "tutorial_openbread_secondmenu_0");

            case "tutorial_windmill":
                return selectDefault(clickedButton, "bread", "bread_second", "tutorial_bread_5", "tutorial_openbread_secondmenu_1");

            case "tutorial_bakery":
                return selectDefault(clickedButton, "bread", "bread_second", "tutorial_bread_6", "tutorial_openbread_secondmenu_2");
            case "tutorial_openbread_secondmenu_0":
                return selectIfDistinct(clickedButton, "bread", "bread_second", "tutorial_bread_4");

            case "tutorial_openbread_secondmenu_1":
                return selectIfDistinct(clickedButton, "bread", "bread_second", "tutorial_bread_5");

            case "tutorial_openbread_secondmenu_2":
                return selectIfDistinct(clickedButton, "bread", "bread_second", "tutorial_bread_6");

            case "tutorial_openbread_secondmenu_3":
                return selectIfDistinct(clickedButton, "bread", "bread_second", "tutorial_bread_7");

            case "tutorial_openbread_thirdmenu_0":
                if ("bread_second".equals(clickedButton) || "bread_third".equals(clickedButton)) {
                    return null;
                }
                return "bread".equals(clickedButton) ? "tutorial_openbread_secondmenu_3" : "tutorial_bread_7";

            // Three menu depths: the third-level click stops, the second-level click opens the
            // third menu step, the top-level click opens the second menu step, and anything else
            // points back to the bread icon.
            case "tutorial_fishingstation":
                if ("bread_third".equals(clickedButton)) {
                    return null;
                }
                if ("bread_second".equals(clickedButton)) {
                    return "tutorial_openbread_thirdmenu_0";
                }
                if ("bread".equals(clickedButton)) {
                    return "tutorial_openbread_secondmenu_3";
                }
                return "tutorial_bread_7";

            case "tutorial_storage":
                if ("axe".equals(clickedButton)) {
                    return null;
                }
                return "tutorial_axe_1";

            // Unknown steps never advance.
            default:
                return null;
        }
    }

    // Weighted distance from a point to the center of a 128x64 cell.
    public static long centerDistance(int pointX, int pointY, int cellX, int cellY) {
        long cellWidth = 128;
        // The center is taken as a long (64L + cellX), so the subtraction runs in long arithmetic
        // and cannot overflow int for extreme coordinates.
        long deltaX = Math.abs(pointX - (cellWidth / 2L + cellX));
        long cellHeight = 64;
        // Vertical offset is weighted by 256 and horizontal by 128, so one vertical pixel counts
        // twice a horizontal one, matching the 2:1 cell. Example: point (100,50), cell (0,0) gives
        // center (64,32), so 18*256 + 36*128 = 9216.
        return Math.abs(pointY - (cellHeight / 2L + cellY)) * 2L * cellWidth + deltaX * 2L * cellHeight;
    }

    public static float scaleWidth(float value, int screenWidth, int screenHeight) {
        float scale = computeUiScale(screenWidth, screenHeight);
        // 1920 is the reference width. The same scale feeds both the multiplication and the
        // centering offset.
        return value * scale + Easing.centerOffset(scale, 1920.0F, screenWidth, 0.5F);
    }

    public static float scaleHeight(float value, int screenWidth, int screenHeight) {
        float scale = computeUiScale(screenWidth, screenHeight);
        // 1080 is the reference height, paired with scaleWidth's 1920.
        return value * scale + Easing.centerOffset(scale, 1080.0F, screenHeight, 0.5F);
    }

    public static int scaledGap(int screenWidth, int screenHeight, int smallestScreenWidthDp) {
        // A nonzero gap is returned only for a non-compact portrait screen (height greater than
        // width). Every other case gives 0.
        if (!isCompactLayout(screenWidth, screenHeight, smallestScreenWidthDp) && screenHeight > screenWidth) {
            return com.google.android.gms.internal.consent_sdk.g6_2.d(16, screenWidth, 0.025F);
        }
        return 0;
    }

    public static int snapToStep(float value) {
        // The value is scaled by 23.25, rounded, then doubled, so the result is always even.
        // Example: 1.0 gives 23.25, which rounds to 23, giving 46.
        return Math.round(value * 93.0F * 0.25F) * 2;
    }

    public static void alignTutorialButtons(GameView gameView, boolean hasMultipleButtons) {
        // Only compact layouts are realigned. Other layouts keep their existing positions.
        if (!isCompactLayout(gameView.screenWidth, gameView.screenHeight, gameView.res.getConfiguration().smallestScreenWidthDp)) {
            return;
        }

        Btn[] buttons = gameView.buttons;
        if (buttons == null || buttons[0] == null) {
            return;
        }

        Btn category1 = buttons[292];
        Btn category2 = buttons[1];
        Btn category3 = buttons[294];
        Btn category4 = buttons[2];
        if (category1 == null || category2 == null || category3 == null || category4 == null) {
            return;
        }

        // The row uses the tallest of the four bitmaps, so all four bitmaps must be non-null.
        int rowHeight = Math.max(
                Math.max(category1.bitmap.getHeight(), category2.bitmap.getHeight()),
                Math.max(category3.bitmap.getHeight(), category4.bitmap.getHeight())
        );
        int tutorialX = getScaledLength(gameView.screenWidth);
        Btn baseButton = gameView.buttons[0];
        // Vertical center of button 0, raised by 8 pixels. Button 0 and its bitmap must be
        // non-null.
        int tutorialY = baseButton.bitmap.getHeight() / 2 + baseButton.y - 8;
        layoutButton(gameView, category1, tutorialX, tutorialY, rowHeight, 0);
        // Without multiple buttons, category2 shares slot 0 with category1, and the later buttons
        // move up one slot.
        layoutButton(gameView, category2, tutorialX, tutorialY, rowHeight, hasMultipleButtons ? 1 : 0);
        layoutButton(gameView, category3, tutorialX, tutorialY, rowHeight, 1 + (hasMultipleButtons ? 1 : 0));
        layoutButton(gameView, category4, tutorialX, tutorialY, rowHeight, 2 + (hasMultipleButtons ? 1 : 0));
    }

    public static int safeAbs(int value) {
        // Math.abs(Integer.MIN_VALUE) stays negative, so it is mapped to MAX_VALUE. Zero becomes
        // 1, so the result is always at least 1.
        return value == Integer.MIN_VALUE ? Integer.MAX_VALUE : Math.max(1, Math.abs(value));
    }

    public static Bitmap copyAndRecycle(Bitmap source) {
        // Recycled or already immutable bitmaps are returned unchanged and are not recycled.
        if (source.isRecycled() || !source.isMutable()) {
            return source;
        }
        Bitmap.Config config = source.getConfig();
        // getConfig can return null for some pixel formats, so ARGB_8888 is used for the copy.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap copy = source.copy(config, false);
        // If the copy failed or returned the same object, the source is kept alive. Recycling it
        // here would leave the caller with a dead bitmap.
        if (copy == null || copy == source) {
            return source;
        }
        // After a successful copy the source is recycled, so callers must drop their reference to
        // it and use only the returned immutable copy.
        source.recycle();
        return copy;
    }

    public static String joinLines(
            String firstLabel,
            String secondLabel,
            String thirdLabel,
            String firstCost,
            String secondCost,
            String thirdCost,
            String firstSuffix,
            String secondSuffix,
            String thirdSuffix
    ) {
        // Three lines joined by newlines, with no trailing newline.
        return buildLabel(firstLabel, firstCost, firstSuffix) + "\n"
                + buildLabel(secondLabel, secondCost, secondSuffix) + "\n"
                + buildLabel(thirdLabel, thirdCost, thirdSuffix);
    }
}
