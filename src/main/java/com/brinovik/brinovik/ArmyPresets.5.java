package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AtomicFile;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.g6_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

import math.Interpolation;
import text.StringConcat;

public abstract class ArmyPresets implements PresetProvider {
    private static final String TAG = "GameSaveStore";
    private static final String DIRECTORY = "savegames";
    private static final String AUTO_RESUME_FILE = "automatic_resume_v2.bin";
    private static final int IO_BUFFER_SIZE = 128 * 1024;

    public static final Object LOCK = new Object();

    public static int getScaledLength(int base) {
        return g6_2.d(2, base, 0.0099F);
    }

    /**
     * Landscape, square or small screens start the stack 1.3 button heights higher, and each index
     * moves one button height further up. For example, baseY 1000, width 100, idx 2 in landscape
     * gives 1000 - 130 - 200 = 670. A negative idx counts as 0.
     */
    public static int computeButtonY(int screenWidth, int screenHeight, int baseY, int rightPanelSpriteW, int idx) {
        int bh = Math.max(1, rightPanelSpriteW);
        return (screenHeight <= screenWidth || isSmallDimension(screenWidth, screenHeight)
                ? baseY - Math.round(bh * 1.3f) : baseY) - Math.max(0, idx) * bh;
    }

    public static void layoutButton(GameView host, Btn btn, int x, int baseY, int rightPanelSpriteW, int idx) {
        final int y = computeButtonY(host.screenWidth, host.screenHeight, baseY, rightPanelSpriteW, idx);
        btn.x = x;
        btn.y = y;
        // The hit area is a square the size of the sprite, with its top-left at (x, y).
        btn.buttonRect.set(0, 0, rightPanelSpriteW, rightPanelSpriteW);
        btn.buttonRect.offsetTo(x, y);
    }

    public static float getDamageRadius(GameInterface.DamageType type) {
        float factor;
        switch (type) {
            case BALLISTA_BOLT:
                factor = 0.23636363F;
                break;
            case ROCK:
                factor = 0.34545454F;
                break;
            case BIG_ROCK:
                factor = 0.4909091F;
                break;
            case COMET_XL:
                factor = 1.4F;
                break;
            case COMET_XXL:
                factor = 1.6F;
                break;
            default:
                factor = 1.0F;
                break;
        }
        // The factors scale a 110 base radius: bolt ≈ 26, rock ≈ 38, big rock ≈ 54, comet XL 154,
        // XXL 176, others 110.
        return factor * 110.0F;
    }

    public static String valueIfNeither(String key, String firstKey, String secondKey, String value) {
        // firstKey and secondKey must be non-null. A null key matches neither and yields value.
        if (!firstKey.equals(key) && !secondKey.equals(key)) {
            return value;
        }
        return null;
    }

    public static String selectValueOrNull(String key, String firstKey, String secondKey, String fallback,
            String firstValue) {
        // The second key is tested first, so when both keys equal key the result is null.
        if (secondKey.equals(key)) {
            return null;
        }
        if (firstKey.equals(key)) {
            return firstValue;
        }
        return fallback;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void addRepeated(ArrayList list, int count, GameInterface.UnitType... types) {
        // Each round appends the types in order, so count 2 with (a, b) gives a, b, a, b. A count
        // of 0 or less adds nothing.
        for (int i = 0; i < count; i++) {
            Collections.addAll(list, types);
        }
    }

    // Recycles every bitmap from index 1 on, except the one at keepIndex.
    public static void recycleAllExcept(Bitmap[] bitmaps, int keepIndex) {
        if (bitmaps != null) {
            for (int i = 1; i < bitmaps.length; i++) {
                if (i != keepIndex) {
                    Bitmap bitmap = bitmaps[i];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // The slot is nulled even when its bitmap was already recycled, so every
                    // cleared slot reads null afterwards.
                    bitmaps[i] = null;
                }
            }
        }
    }

    /**
     * Each stair type allows exactly one direction along one axis, and a zero move is rejected.
     * Every other building type accepts any direction.
     */
    public static boolean isStairsDirectionAllowed(int dx, int dy, GameInterface.BuildingType type) {
        if (type == GameInterface.BuildingType.STAIRS_LEFT) {
            return dx == 0 && dy > 0;
        }
        if (type == GameInterface.BuildingType.STAIRS_RIGHT) {
            return dx == 0 && dy < 0;
        }
        if (type == GameInterface.BuildingType.STAIRS_UP) {
            return dx > 0 && dy == 0;
        }
        if (type == GameInterface.BuildingType.STAIRS_DOWN) {
            return dx < 0 && dy == 0;
        }
        return true;
    }

    public static void recycleAll(Bitmap[] bitmaps) {
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                Bitmap bitmap = bitmaps[i];
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmaps[i] = null;
            }
        }
    }

    // Appends a space-separated word, escaped for markdown and optionally wrapped in bold markers.
    public static void appendFormatted(StringBuilder builder, String word, boolean bold) {
        // A null or empty word appends nothing, not even the separating space.
        if (word != null && !word.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Backslashes are escaped first so that the backslashes added for "**" are not doubled
            // again. A single '*' is left as is.
            String escaped = word.replace("\\", "\\\\").replace("**", "\\*\\*");
            if (bold) {
                builder.append("**");
                builder.append(escaped);
                builder.append("**");
                return;
            }
            builder.append(escaped);
        }
    }

    public static void rescaleUiBitmaps(GameView view) {
        if (view.ui_right_expanded_anchor != null) {
            // Screen height is clamped to 1..1081 and all panel sizes below are fractions of it.
            final int PANEL_H = Math.max(1, Math.min(view.screenHeight, 1081));
            final float panelHeight = PANEL_H;
            final int PANEL_W = g6_2.d(1, panelHeight, 0.52081406F);

            int currentWidth = view.ui_right_expanded_anchor.getWidth();
            int currentHeight = view.ui_right_expanded_anchor.getHeight();
            // Skipping when the anchor already has the target size matters because the sx/sy steps
            // below scale relative to the current size. Running them again would shrink or grow
            // those bitmaps a second time.
            if (currentWidth != PANEL_W || currentHeight != PANEL_H) {
                // The ratios must be taken from the old anchor size, before the next line replaces
                // the anchor.
                float sx = (float) PANEL_W / Math.max(1, currentWidth);
                float sy = panelHeight / Math.max(1, currentHeight);
                view.ui_right_expanded_anchor = scaleBitmapTo(view.ui_right_expanded_anchor, PANEL_W, PANEL_H);

                view.ui_right_expanded_rightside = scaleBitmapXY(view.ui_right_expanded_rightside, sx, sy);

                scaleBitmapArray(view.ui_right_expanded_tabbuttons, sx, sy);

                // These panels all share the rescaled anchor bitmap.
                view.ui_right_house = view.ui_right_expanded_anchor;
                view.ui_right_axe = view.ui_right_expanded_anchor;
                view.ui_right_bread = view.ui_right_expanded_anchor;
                view.ui_right_bread_second = view.ui_right_expanded_anchor;
                view.ui_right_bread_third = view.ui_right_expanded_anchor;
                view.ui_right_bow = view.ui_right_expanded_anchor;
                view.ui_right_wall = view.ui_right_expanded_anchor;
                view.ui_right_wall2 = view.ui_right_expanded_anchor;
                view.ui_right_spikes = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_0 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_1 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_2 = view.ui_right_expanded_anchor;
                view.ui_left_soldiers_tab_3 = view.ui_right_expanded_anchor;
                view.ui_right_resources_log = view.ui_right_expanded_anchor;
                view.ui_right_resources_bread = view.ui_right_expanded_anchor;
                view.ui_right_resources_wheat = view.ui_right_expanded_anchor;
                view.ui_right_resources_bow = view.ui_right_expanded_anchor;

                scaleBitmapArray(view.ui_left_soldier_menu_tabbuttons, sx, sy);
                scaleBitmapArray(view.ui_right_resources_tabbuttons, sx, sy);
                scaleBitmapArray(view.ui_right_resources_log_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_bread_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_wheat_panels, sx, sy);
                scaleBitmapArray(view.ui_right_resources_bow_panels, sx, sy);

                view.ui_right_resources_insidebutton = scaleBitmapXY(view.ui_right_resources_insidebutton, sx, sy);

                view.infoIcon = scaleBitmapXY(view.infoIcon, sx, sy);

                view.ui_right_people = scaleBitmapTo(view.ui_right_people, PANEL_W, PANEL_H);

                view.ui_left_cheatmenu_emptybackground =
                        scaleBitmapTo(view.ui_left_cheatmenu_emptybackground,
                                Math.round(0.3987F * panelHeight), PANEL_H);

                // The fractions below give whole pixels at a height of 1080: cheat tabs 158x935,
                // cheat button 406x82, progress bar 177x41, slider 62x62, icons 94x90, flag
                // 48x102.
                for (int i = 0; i < view.ui_left_cheatmenu_tabbuttons.length; i++) {
                    int tabW = Math.round(0.1462F * panelHeight);
                    int tabH = Math.round(0.866F * panelHeight);
                    view.ui_left_cheatmenu_tabbuttons[i] =
                            scaleBitmapTo(view.ui_left_cheatmenu_tabbuttons[i], tabW, tabH);
                }

                final int CHEAT_BUTTON_W = Math.round(0.3759F * panelHeight);
                final int CHEAT_BUTTON_H = Math.round(0.07592F * panelHeight);
                view.ui_left_cheatmenu_singlebutton =
                        scaleBitmapTo(view.ui_left_cheatmenu_singlebutton, CHEAT_BUTTON_W, CHEAT_BUTTON_H);
                view.ui_left_cheatmenu_singlebutton_highlighted =
                        scaleBitmapTo(view.ui_left_cheatmenu_singlebutton_highlighted, CHEAT_BUTTON_W, CHEAT_BUTTON_H);

                for (int i = 0; i < view.progressBarBitmaps.length; i++) {
                    int w = Math.round(0.16388889F * panelHeight);
                    int h = Math.round(0.037962962F * panelHeight);
                    view.progressBarBitmaps[i] = scaleBitmapTo(view.progressBarBitmaps[i], w, h);
                }

                final int SLIDER_W = Math.round(0.05740741F * panelHeight);
                final int SLIDER_H = SLIDER_W;

                view.button_slider_plus  = scaleBitmapTo(view.button_slider_plus,  SLIDER_W, SLIDER_H);
                view.button_slider_minus = scaleBitmapTo(view.button_slider_minus, SLIDER_W, SLIDER_H);
                view.button_slider_plus_highlighted  = scaleBitmapTo(view.button_slider_plus_highlighted,  SLIDER_W, SLIDER_H);
                view.button_slider_minus_highlighted = scaleBitmapTo(view.button_slider_minus_highlighted, SLIDER_W, SLIDER_H);

                final int ICON_W = Math.round(0.087037034F * panelHeight);
                final int ICON_H = Math.round(0.083333336F * panelHeight);

                view.beerIcon     = scaleBitmapTo(view.beerIcon,     ICON_W, ICON_H);
                view.candleIcon   = scaleBitmapTo(view.candleIcon,   ICON_W, ICON_H);
                view.goldicon_2x  = scaleBitmapTo(view.goldicon_2x,  ICON_W, ICON_H);
                view.breadicon    = scaleBitmapTo(view.breadicon,    ICON_W, ICON_H);

                final int FLAG_W = Math.round(0.044444F * panelHeight);
                final int FLAG_H = Math.round(panelHeight * 0.0944444F);

                view.unit_rally_flag_small =
                        scaleBitmapTo(view.unit_rally_flag_small, FLAG_W, FLAG_H);
                view.unit_rally_flag_small_highlighted =
                        scaleBitmapTo(view.unit_rally_flag_small_highlighted, FLAG_W, FLAG_H);
            }
        }

        // The sections from here on scale from the *Base bitmaps to absolute sizes, so they run on
        // every call without compounding.
        rescaleTopHud(view);
        final Bitmap overviewBase = view.uiSelectedUnitsOverviewBases[0];
        if (overviewBase != null) {
            final int srcW = overviewBase.getWidth();
            // The overview is only shrunk to fit the screen width, never enlarged. A zero width on
            // either side falls back to 1.
            view.unitOverviewScale = (srcW <= 0 || view.screenWidth <= 0) ? 1f
                    : Math.min(1f, view.screenWidth / (float) srcW);
            final int targetW = g6_2.d(1, overviewBase.getWidth(), view.unitOverviewScale);
            final int targetH = g6_2.d(1, overviewBase.getHeight(), view.unitOverviewScale);

            // All six overview bitmaps take the size of entry 0, so the base array needs at least
            // six entries. Null entries stay null.
            final Bitmap[] scaled = new Bitmap[6];
            for (int i = 0; i < scaled.length; i++) {
                scaled[i] = scaleBitmapTo(view.uiSelectedUnitsOverviewBases[i], targetW, targetH);
            }
            view.ui_slectedUnits_overview0 = scaled[0];
            view.ui_slectedUnits_overview1 = scaled[1];
            view.ui_slectedUnits_overview2 = scaled[2];
            view.ui_slectedUnits_overview3 = scaled[3];
            view.ui_slectedUnits_overview4 = scaled[4];
            view.ui_slectedUnits_overview5 = scaled[5];

            if (view.unitXAndHandBase != null) {
                view.unit_x_and_hand = scaleBitmapTo(
                        view.unitXAndHandBase,
                        Math.round(view.unitXAndHandBase.getWidth() * view.unitOverviewScale),
                        Math.round(view.unitXAndHandBase.getHeight() * view.unitOverviewScale));
            }

            view.unitControlButtonAttackMove = scaleSquareIcon(view.unitControlButtonAttackMoveBase, view.unitOverviewScale);
            view.unitControlButtonStopWalking = scaleSquareIcon(view.unitControlButtonStopWalkingBase, view.unitOverviewScale);
            view.unitControlButtonPatrol = scaleSquareIcon(view.unitControlButtonPatrolBase, view.unitOverviewScale);
            view.unitControlButtonClose = scaleSquareIcon(view.unitControlButtonCloseBase, view.unitOverviewScale);
        }

        // Returning here leaves the earlier sections already applied.
        if (view.ingameMenuUiBackgroundBase == null) return;
        // The margin is at least 16 px or 2.5% of the side. At 1920x1080 that gives 48 and 27.
        final float marginX = Math.max(16f, view.screenWidth * 0.025f);
        final float marginY = Math.max(16f, view.screenHeight * 0.025f);
        final float widthFit = (view.screenWidth - 2f * marginX)
                / Math.max(1f, view.ingameMenuUiBackgroundBase.getWidth());
        final float heightFit = (view.screenHeight - 2f * marginY)
                / Math.max(1f, view.ingameMenuUiBackgroundBase.getHeight());
        // The menu fits inside both margins, and the scale stays within 0.1..1.
        view.ingameMenuScale = Math.max(0.1f, Math.min(1f, Math.min(widthFit, heightFit)));

        final int menuWidth = g6_2.d(1, view.ingameMenuUiBackgroundBase.getWidth(), view.ingameMenuScale);
        final int menuHeight = Math.max(1, Math.round(view.ingameMenuUiBackgroundBase.getHeight() * view.ingameMenuScale));
        view.ingameMenuUiBackground = scaleBitmapTo(view.ingameMenuUiBackgroundBase, menuWidth, menuHeight);
        // Both screens share the scaled menu background.
        view.ui_gamepaused = view.ingameMenuUiBackground;
        view.ui_options = view.ingameMenuUiBackground;
        view.ui_options_button = scaleBitmapXY(view.uiOptionsButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuContinueArrow = scaleBitmapXY(view.ingameMenuContinueArrowBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuOptionsButton = scaleBitmapXY(view.ingameMenuOptionsButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuRepeatButton = scaleBitmapXY(view.ingameMenuRepeatButtonBase, view.ingameMenuScale, view.ingameMenuScale);
        view.ingameMenuReturnArrow = scaleBitmapXY(view.ingameMenuReturnArrowBase, view.ingameMenuScale, view.ingameMenuScale);
    }

    // Adds the text to the last run when it has the same boldness, otherwise starts a new run.
    public static void appendTextRun(ArrayList list, String text, boolean bold) {
        // text must be non-null, and list must hold only TextRun. Merging keeps consecutive text
        // of the same style in one run.
        if (text.isEmpty()) {
            return;
        }
        int last = list.size() - 1;
        if (last >= 0 && ((TextRun) list.get(last)).bold == bold) {
            TextRun previous = (TextRun) list.get(last);
            list.set(last, new TextRun(StringConcat.join(new StringBuilder(), previous.text, text), bold));
            return;
        }
        list.add(new TextRun(text, bold));
    }

    public static void rescaleTopHud(GameView view) {
        if (view.ui_top_moonBase == null) return;
        final int srcW = view.ui_top_moonBase.getWidth();
        view.topHudScale = (srcW <= 0 || view.screenWidth <= 0) ? 1f
                : Math.min(1f, view.screenWidth / (float) srcW);
        view.ui_top_moon = scaleBitmapTo(view.ui_top_moonBase,
                g6_2.d(1, view.ui_top_moonBase.getWidth(), view.topHudScale),
                g6_2.d(1, view.ui_top_moonBase.getHeight(), view.topHudScale));
        if (view.ui_top_sunBase != null) {
            view.ui_top_sun = scaleBitmapTo(view.ui_top_sunBase,
                    Math.round(view.ui_top_sunBase.getWidth() * view.topHudScale),
                    Math.round(view.ui_top_sunBase.getHeight() * view.topHudScale));
        }
        if (view.ui_top_sunsetBase != null) {
            view.ui_top_sunset = scaleBitmapTo(view.ui_top_sunsetBase,
                    Math.round(view.ui_top_sunsetBase.getWidth() * view.topHudScale),
                    Math.round(view.ui_top_sunsetBase.getHeight() * view.topHudScale));
        }
    }

    // Returns a copy whose alpha fades between a low floor and the given strength, from the top centre outwards.
    public static Bitmap applyAlphaGradient(Bitmap bitmap, float strength) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float end = Math.max(0.0F, Math.min(1.0F, strength));
        float start = Math.max(0.0F, Math.min(1.0F, 0.05F));
        // t grows with the row and with half the horizontal distance from the centre. For a
        // 101x101 bitmap, the top centre gives 0, the bottom row gives 1, and a top corner gives
        // 50*0.5/100 = 0.25.
        float centerX = (width - 1) * 0.5F;
        float maxRow = Math.max(1.0F, height - 1.0F);
        for (int y = 0; y < height; y++) {
            int rowStart = y * width;
            for (int x = 0; x < width; x++) {
                int index = rowStart + x;
                int color = pixels[index];
                int alpha = Color.alpha(color);
                // Fully transparent pixels are left untouched.
                if (alpha != 0) {
                    float t = Math.max(0.0F, Math.min(1.0F, (Math.abs(x - centerX) * 0.5F + y) / maxRow));
                    pixels[index] = Color.argb(Math.round(alpha * Interpolation.interpolate(start, end, t, end)),
                            Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }
        // The result reuses the source config, or ARGB_8888 when that is null. The source bitmap
        // is not modified.
        Bitmap result = Bitmap.createBitmap(width, height,
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static String selectValue(String key, String firstKey, String secondKey, String fallback,
            String firstValue, String secondValue) {
        // The second key is tested first, so when both keys equal key the second value wins.
        if (secondKey.equals(key)) {
            return secondValue;
        }
        if (firstKey.equals(key)) {
            return firstValue;
        }
        return fallback;
    }

    public static AtomicFile getAutoResumeFile(Context context) {
        File directory = new File(context.getFilesDir(), DIRECTORY);
        return new AtomicFile(new File(directory, AUTO_RESUME_FILE));
    }

    public static boolean writeAutoCheckpoint(Context context, GameSaveSnapshot save) {
        // Snapshots that cannot be saved return false without taking the lock or touching the
        // file.
        if (!save.isSaveable()) return false;
        // Holding LOCK for the whole write means two checkpoint writes never interleave on the
        // same AtomicFile.
        synchronized (LOCK) {
            AtomicFile file = getAutoResumeFile(context);
            File dir = file.getBaseFile().getParentFile();
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                Log.e(TAG, "Unable to create save directory");
                return false;
            }
            long started = System.nanoTime();
            FileOutputStream output = null;
            try {
                output = file.startWrite();
                BufferedOutputStream buffered = new BufferedOutputStream(output, IO_BUFFER_SIZE);
                GZIPOutputStream compressed = new CompressedCheckpointStream(buffered);
                ObjectOutputStream writer = new ObjectOutputStream(compressed);
                // The chain is flushed and finished rather than closed, because closing it would
                // close output, and finishWrite needs that stream open to sync and close it
                // itself.
                writer.writeObject(save);
                writer.flush();
                // finish() writes the gzip trailer without closing the underlying stream; without
                // it the file would hold a truncated gzip body.
                compressed.finish();
                buffered.flush();
                file.finishWrite(output);
                long elapsed = (System.nanoTime() - started) / 1_000_000L;
                Log.i(TAG, "Checkpoint wrote " + file.getBaseFile().length() + " bytes in " + elapsed + " ms");
                return true;
            } catch (Throwable t) {
                Log.e(TAG, "Automatic checkpoint write failed; keeping the previous checkpoint", t);
                if (output != null) file.failWrite(output);
                return false;
            }
        }
    }

    public static boolean canHuntTarget(GameInterface.UnitType type, GameInterface.UnitType target) {
        return isHunter(type) && (target == GameInterface.UnitType.deer || target == GameInterface.UnitType.chicken
                || target == GameInterface.UnitType.bunny || target == GameInterface.UnitType.pig);
    }

    /**
     * The reference size is 1920x1080 in landscape and 1350x1080 in portrait. For example,
     * 1280x720 gives 0.667 and 720x1280 gives 0.533.
     */
    public static float computeUiScale(int width, int height) {
        if (width <= 0 || height <= 0) return 1.0f;
        float targetW = (height > width) ? 1350.0f : 1920.0f;

        float scaleX = width / targetW;
        float scaleY = height / 1080.0f;
        return Math.min(scaleX, scaleY);
    }

    public static double clampValue(double v, float minValue) {
        // The upper bound is fixed at 19.5, so v = 25 with min 1 gives 19.5. If minValue exceeds
        // 19.5, minValue wins.
        return Math.max(minValue, Math.min(19.5f, v));
    }

    public static Bitmap scaleBitmapXY(Bitmap src, float sx, float sy) {
        if (src == null) return null;
        int targetW = g6_2.d(1, src.getWidth(), sx);
        int targetH = Math.max(1, Math.round(src.getHeight() * sy));
        return scaleBitmapTo(src, targetW, targetH);
    }

    public static float getTopOffset(int screenWidth, int screenHeight, int rightPanelSpriteW) {
        if (isLandscape(screenWidth, screenHeight)) {
            float base = -0.05f;
            // With a sprite width of 100 this gives -0.06, and a width below 1 counts as 1.
            float correction = 1f / Math.max(1, rightPanelSpriteW);
            return base - correction;
        } else {
            return -0.05f;
        }
    }

    /**
     * The array must be non-null. Entries are replaced in place and scaled relative to their
     * current size, so each call compounds.
     */
    public static void scaleBitmapArray(Bitmap[] arr, float sx, float sy) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null) {
                int targetW = g6_2.d(1, arr[i].getWidth(), sx);
                int targetH = g6_2.d(1, arr[i].getHeight(), sy);
                arr[i] = Bitmap.createScaledBitmap(arr[i], targetW, targetH, false);
            }
        }
    }

    public static float getSpacingFactor(int screenWidth, int screenHeight, int rightPanelSpriteW) {
        if (isLandscape(screenWidth, screenHeight)) {
            // With a sprite width of 100 this gives 0.81.
            return 0.82f - (1f / Math.max(1, rightPanelSpriteW));
        } else {
            return 0.95f;
        }
    }

    /**
     * When the size already matches, src itself is returned, so callers may share one instance.
     * Sizes below 1 become 1.
     */
    public static Bitmap scaleBitmapTo(Bitmap src, int targetW, int targetH) {
        if (src == null) return null;
        int w = Math.max(1, targetW);
        int h = Math.max(1, targetH);
        if (src.getWidth() == w && src.getHeight() == h) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, w, h, false);
    }

    public static int getPanelHeight(int screenWidth, int screenHeight) {
        return isLandscape(screenWidth, screenHeight) ? 84 : 87;
    }

    public static Bitmap scaleSquareIcon(Bitmap src, float scale) {
        if (src == null) return null;
        // The icons are based on 93 px. A scale of 0.5 gives 47, because 46.5 rounds up.
        int size = Math.max(1, Math.round(93 * scale));
        return scaleBitmapTo(src, size, size);
    }

    public static void createButton(GameView view, int index, String label, int x, int y, int width, int height,
            String tag) {
        // The index must fit within view.buttons. The bitmap is empty, so only the rect gives the
        // button its size.
        view.buttons[index] = new Btn(view.emptyBitmap, label, x, y, false, tag, 0, false, false);
        setButtonRect(view.buttons[index], x, y, width, height);
    }

    public static void setButtonRect(Btn btn, int x, int y, int width, int height) {
        btn.buttonRect = new Rect(0, 0, Math.max(1, width), Math.max(1, height));
        btn.buttonRect.offsetTo(x, y);
    }
}
