/*
 * Fills fixed slots of view.buttons with the HUD's touch targets: the pause and options panels
 * with their menu column, toggles and checkmarks, and the selected-unit overview with three groups
 * of slots and its control frame. It also adds pressable resource areas on the top bar and info
 * buttons for building panels, grouped by a name string. Every position comes from the screen
 * size, bitmap sizes and scale fields on view. Many buttons are placed relative to slots built
 * earlier (130, 168) or to slots that must already exist (45, 6 and the toolbar slots). Several
 * rects are replaced after construction, so a touch area can differ from the constructor's x and
 * y.
 */
package com.brinovik.brinovik;
import android.graphics.Bitmap;
import android.graphics.Rect;

import static com.brinovik.brinovik.ArmyPresets.createButton;
import static com.brinovik.brinovik.ArmyPresets.createUnitOverviewButton;
import static com.brinovik.brinovik.ArmyPresets.setButtonRect;
import static com.brinovik.brinovik.ArmyPresets.snapToStep;

/**
 * Static helpers only. setUpButtons fills fixed slots of view.buttons, and other code looks
 * buttons up by these same indexes, so a slot number must not change here alone. The highest slot
 * written is 554, so view.buttons needs at least 555 entries.
 */
public abstract class HudButtons implements zaInterface {

    /**
     * Builds the pause, options, unit overview, top bar and building info buttons. Preconditions:
     * screen size, scales and bitmaps on view are already set, and buttons[45], buttons[6] and
     * view.gameDrawer already exist, because they are read here and not created. Order matters
     * inside: slot 130 must exist before the checkmarks and slot 168 before every overview child,
     * since those read its x, y and bitmap.
     */
    public static void setUpButtons(GameView view) {
        //general buttons:
        {

            //pause menu and all the other buttons
            Bitmap mY = view.ingameMenuUiBackground;
            //set up buttons:
            int opt_widthherefinpos = view.screenWidth / 2 - mY.getWidth() / 2;
            // Panel top, from IntOps.centredTop with the panel bitmap, 2 and half the screen
            // height. Both panel buttons 129 and 130, and every fraction-of-height offset below,
            // start from this value.
            int opt_heightherefinpos = IntOps.centredTop(mY, 2, view.screenHeight / 2);
            // mY1 and mY2 are passed as the size of slots 131, 132, 133 and 135, and mY2 is also
            // the row step below.
            int mY1 = view.ui_options_button.getWidth();
            // Changing the options button bitmap moves the column's left edge and every menu row,
            // since both its width and height are read here.
            int mY2 = view.ui_options_button.getHeight();
            // Left edge of a column as wide as the options button, centered inside the panel.
            // Example: panel 800 at x 560, button 300 gives (800 - 300) / 2 + 560 = 810.
            int PIX_padding_l2r = (mY.getWidth() - mY1) / 2 + opt_widthherefinpos;
            // The first menu row sits 0.505 of the panel height below the panel top, with the same
            // addScaled pattern as opt_y (0.315) and the sound toggles.
            int PIX_padding_t2b = IntOps.addScaled(opt_heightherefinpos, mY.getHeight(), 0.505f);

            // Passed with the panel height and 0.012 to scaledSize, whose result is the gap
            // between menu rows.
            int PIX_count_of_seperators = 4;//insgesamt
            // The pause column has three rows, so this gap appears twice between them.
            int PIX_ygap = IntOps.scaledSize(PIX_count_of_seperators, mY.getHeight(), 0.012f);

            // Menu rows stack downward. Each row starts one button height plus one gap below the
            // previous one, so changing mY2 or the gap moves every later row.
            int ingamepausebtn_y = PIX_padding_t2b;
            // Example: a first row at 500, button height 100 and gap 10 give 610 here and 720 for
            // quit_g_y.
            int resume_g_y = ingamepausebtn_y + mY2 + PIX_ygap;
            // The return button 135 uses this row on the options panel, and slot 132's y
            // expression computes the same value on the pause panel.
            int quit_g_y = resume_g_y + mY2 + PIX_ygap;

            //main pause button:
            view.buttons[129] = new Btn(mY, "pause", opt_widthherefinpos, opt_heightherefinpos,
                    true, "ui_gamepaused", 5,
                    false, false);

            //main options button:
            view.buttons[130] = new Btn(mY, "options", opt_widthherefinpos, opt_heightherefinpos,
                    true,
                    "ui_options", 5,
                    false, false);

            //resume:
            createButton(view,131,"resume", PIX_padding_l2r, ingamepausebtn_y, mY1, mY2, "ui_gamepaused");

            //quit:
            createButton(view,133,"restart", PIX_padding_l2r, resume_g_y, mY1, mY2, "ui_gamepaused");

            //mainmenu:
            createButton(view,132,"mainmenu", PIX_padding_l2r, resume_g_y + mY2 + PIX_ygap, mY1, mY2, "ui_gamepaused");
            // These two lines read slots 131 and 133, so createButton must have filled those slots
            // above.
            view.buttons[131].bitmap = view.ingameMenuContinueArrow;
            // Slot 132 gets no replacement bitmap here.
            view.buttons[133].bitmap = view.ingameMenuRepeatButton;

            // opt_w both centres the settings button and equals the width given to setButtonRect
            // for 134, so the drawn image and the touch area line up horizontally.
            int opt_w = view.ingameMenuOptionsButton.getWidth();

            // Same centering as the column above, but using the options button bitmap width.
            int opt_x = (mY.getWidth() - opt_w) / 2 + opt_widthherefinpos;
            // At 0.315 the settings button sits above the menu column, which starts at 0.505 of
            // the panel height.
            int opt_y = IntOps.addScaled(opt_heightherefinpos, mY.getHeight(), 0.315f);

            // Drawn with ingameMenuOptionsButton; its touch area is sized on the next line from
            // that bitmap.
            view.buttons[134] = new Btn(view.ingameMenuOptionsButton, "settings", opt_x, opt_y,
                    false, "ui_gamepaused", 0,
                    false, false);
            setButtonRect(view.buttons[134], opt_x, opt_y, view.ingameMenuOptionsButton.getWidth(), view.ingameMenuOptionsButton.getHeight());

            //return to opts:
            createButton(view,135,"return", PIX_padding_l2r, quit_g_y, mY1, mY2, "ui_options");
            // Set after createButton for 135, in the same way as for 131 and 133.
            view.buttons[135].bitmap = view.ingameMenuReturnArrow;

            //options menu stuff!
            {
                //sound toggles
                int ss = IntOps.scaledSize(1,view.ingameMenuScale,78);

                // Both sound toggles sit at 77% of the panel width. They differ only in their
                // vertical fraction, 0.325 and 0.42.
                view.buttons[136] = new Btn(view.emptyBitmap, "toggle music"
                        , IntOps.addScaled(opt_widthherefinpos,mY.getWidth(),0.77f), IntOps.addScaled(opt_heightherefinpos,mY.getHeight(),0.325f),
                        false, "ui_options",
                        ss
                        , false, false);
                // ss2 is used by the graphic checkmarks below. Both sound toggles pass ss.
                int ss2 = IntOps.scaledSize(1,view.ingameMenuScale,65);
                // Slot 138 is the second sound toggle. Both toggles are in group ui_options,
                // together with the return button 135 and the checkmarks on that panel.
                view.buttons[138] = new Btn(view.emptyBitmap, "toggle sounds"
                        , IntOps.addScaled(opt_widthherefinpos,mY.getWidth(),0.77f), IntOps.addScaled(opt_heightherefinpos,mY.getHeight(),0.42f),
                        false, "ui_options",
                        ss
                        , false, false);

                //graphic option checkmarks
                view.buttons[204] = new Btn(view.checkmark_empty, "graphic_options_0"
                        , (int)((view.buttons[130].x + (view.ui_options.getWidth() * 0.78f))), (int)((view.buttons[130].y + (view.ui_options.getHeight() * 0.51f))),
                        false, "ui_options",
                        ss2
                        , false, false);
                // The three checkmarks share x at 0.78 of the ui_options width from slot 130 and
                // step down 0.51, 0.595 and 0.678 of its height. These fractions are taken of the
                // ui_options bitmap, not of the panel bitmap mY used by the sound toggles.
                view.buttons[205] = new Btn(view.checkmark_empty, "graphic_options_1"
                        , (int)((view.buttons[130].x + (view.ui_options.getWidth() * 0.78f))), (int)((view.buttons[130].y + (view.ui_options.getHeight() * 0.595f))),
                        false, "ui_options",
                        ss2
                        , false, false);
                // Example: ui_options 600 high at slot 130's y of 240 gives the three checkmark
                // rows at 546, 597 and 646 after truncation.
                view.buttons[206] = new Btn(view.checkmark_empty, "graphic_options_2"
                        , (int)((view.buttons[130].x + (view.ui_options.getWidth() * 0.78f))), (int)((view.buttons[130].y + (view.ui_options.getHeight() * 0.678f))),
                        false, "ui_options",
                        ss2
                        , false, false);
            }
            //unit overview shown at the bottom when units are selected
            {
                // The larger size value goes to the first row (175-180). The smaller one goes to
                // the second and third rows.
                int ss_for168 = IntOps.scaledSize(1,view.unitOverviewScale,130);
                // Both sizes come from unitOverviewScale, so the slots grow with the overview and
                // not with the menu scale.
                int ss2_for168 = IntOps.scaledSize(1,view.unitOverviewScale,60);
                // y = screenHeight, the screen's bottom edge, is what the slots and controls below
                // are placed from. The rect is shifted up afterwards, and y follows it once they are
                // placed, so the box is drawn where it takes touches, behind its slots.
                view.buttons[168] = new Btn(view.ui_slectedUnits_overview0, "ui_slectedUnits_overview"
                        , view.screenWidth/2 - view.ui_slectedUnits_overview0.getWidth()/2, view.screenHeight
                        , true, "unitOverview",
                        view.ui_slectedUnits_overview0.getWidth()
                        , false, false);
                // Marks the overview as bottom UI that ignores clicks, and keeps the unit
                // selection when it is touched.
                view.buttons[168].isBottomSide = true;
                view.buttons[168].isNotSupposedToHaveAnyEffectOnClick = true;
                view.buttons[168].isUntSelectRelated_DontDeselectUponPressing = true;
                //move it up by its own height so it sits at the bottom edge
                view.buttons[168].buttonRect.offset(0, -view.buttons[168].bitmap.getHeight());
                //part1
                view.buttons[175] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.01), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                // Every overview slot sets this flag so that touching it keeps the current unit
                // selection.
                view.buttons[175].isUntSelectRelated_DontDeselectUponPressing = true;

                // The first row uses six columns at 0.01, 0.18, 0.345, 0.51, 0.67 and 0.83 of the
                // overview width.
                view.buttons[176] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.18), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                // Example: an overview 1000 wide at x 460 on a 1080-high screen with height 200
                // gives slot 176 at x 640 and y 920, because y still equals the screen height
                // here.
                view.buttons[176].isUntSelectRelated_DontDeselectUponPressing = true;

                // Third column at 0.345 of the width, x 805 in the example above.
                view.buttons[177] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.345),(int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                view.buttons[177].isUntSelectRelated_DontDeselectUponPressing = true;

                // Fourth column at 0.51, x 970 in the example above.
                view.buttons[178] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.51), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                view.buttons[178].isUntSelectRelated_DontDeselectUponPressing = true;

                // Fifth column at 0.67, x 1130 in the example above.
                view.buttons[179] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.67), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                view.buttons[179].isUntSelectRelated_DontDeselectUponPressing = true;

                // Last column at 0.83, x 1290 in the example above.
                view.buttons[180] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.83), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.8),
                        true, "unitOverview",
                        ss_for168
                        , false, false);
                view.buttons[180].isUntSelectRelated_DontDeselectUponPressing = true;

                //part2
                view.buttons[169] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.01 + view.buttons[168].bitmap.getWidth() * 0.11) , (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                // The second group of slots lies higher, 0.9 of the overview height above its y.
                // It shifts right by an extra 0.11 of the width in the first column and 0.10 in
                // the others. Example: width 1000 at x 460 places 169 at x 580, and height 200 on
                // a 1080 screen gives y 900.
                view.buttons[169].isUntSelectRelated_DontDeselectUponPressing = true;

                // 0.18 + 0.10 = 0.28 of the width, x 740 in the example.
                view.buttons[170] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.18 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[170].isUntSelectRelated_DontDeselectUponPressing = true;

                // 0.445 of the width, x 905 in the example.
                view.buttons[171] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.345 + view.buttons[168].bitmap.getWidth() * 0.10),(int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[171].isUntSelectRelated_DontDeselectUponPressing = true;

                // 0.61 of the width, x 1070 in the example.
                view.buttons[172] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.51 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[172].isUntSelectRelated_DontDeselectUponPressing = true;

                // 0.77 of the width, x 1230 in the example.
                view.buttons[173] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.67 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[173].isUntSelectRelated_DontDeselectUponPressing = true;

                // 0.93 of the width, x 1390 in the example.
                view.buttons[174] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.83 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.9),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[174].isUntSelectRelated_DontDeselectUponPressing = true;

                //part3
                view.buttons[181] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.01 + view.buttons[168].bitmap.getWidth() * 0.11) , (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                // The third group uses the same x offsets as slots 169 to 174 but sits lowest,
                // 0.58 of the height above y, which is 964 in the example. From top to bottom the
                // groups run 169 to 174, then 175 to 180, then 181 to 186, which is not slot
                // order.
                view.buttons[181].isUntSelectRelated_DontDeselectUponPressing = true;

                // Directly below slot 170, at 0.28 of the width.
                view.buttons[182] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.18 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[182].isUntSelectRelated_DontDeselectUponPressing = true;

                // Directly below slot 171.
                view.buttons[183] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.345 + view.buttons[168].bitmap.getWidth() * 0.10),(int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[183].isUntSelectRelated_DontDeselectUponPressing = true;

                // Directly below slot 172.
                view.buttons[184] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.51 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[184].isUntSelectRelated_DontDeselectUponPressing = true;

                // Directly below slot 173.
                view.buttons[185] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.67 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                view.buttons[185].isUntSelectRelated_DontDeselectUponPressing = true;

                // Directly below slot 174, x 1390 in the example.
                view.buttons[186] = new Btn(view.emptyBitmap, "ui_slectedUnits_overview_button1"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.83 + view.buttons[168].bitmap.getWidth() * 0.10), (int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.58),
                        true, "unitOverview",
                        ss2_for168
                        , false, false);
                // All eighteen slots have now read slot 168's y while it still equals the screen
                // height.
                view.buttons[186].isUntSelectRelated_DontDeselectUponPressing = true;


                //part4 - box above the screen top
                view.buttons[187] = new Btn(view.ui_unit_overview_box, "unit_overview_box"
                        , view.screenWidth / 2 - view.ui_unit_overview_box.getWidth() / 2, 0 - view.ui_unit_overview_box.getHeight()
                        , true, "neverdraw",
                        70
                        , false, false);
                // Like the overview slots, touching this box keeps the unit selection.
                view.buttons[187].isUntSelectRelated_DontDeselectUponPressing = true;
                // Flagged as top UI even though it is created off screen.
                view.buttons[187].isTopUi = true;


                //unit control frame and its buttons:
                // The frame and its controls stand above the toolbar: the overview's own place (its
                // y is the screen's height) would put their bottom row over the tools.
                int toolbarTop = view.screenHeight;
                // Each listed toolbar slot must already exist, since its y is read here. Starting
                // from the screen height, the loop keeps the smallest y. Example: tools at 950,
                // 940 and 960 give 940.
                for (int tool : new int[]{1, 2, 3, 4, 292, 294, 311}) toolbarTop = Math.min(toolbarTop, view.buttons[tool].y);
                // A smaller y is higher on screen, so the controls take whichever of the two
                // bounds is higher. Example: overview height 200 on a 1080 screen gives 1080 - 129
                // = 951. toolbarTop 940, scale 1.5 and a 90-wide stop bitmap give 940 - 42 - 90 =
                // 808, so controlsY is 808. The second bound subtracts the stop bitmap's width.
                int controlsY = Math.min((int) (view.buttons[168].y - view.buttons[168].bitmap.getHeight() * 0.645f),
                        toolbarTop - (int) (28 * view.unitOverviewScale) - view.unitControlButtonStopWalking.getWidth());
                view.buttons[46] = new Btn(view.unit_x_and_hand, "unit_control_frame"
                        , (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale) , controlsY,
                        true, "unitOverview",
                        1
                        , false, false);
                // The frame keeps the selection, belongs to the bottom side and ignores clicks, so
                // only the control buttons laid over it react.
                view.buttons[46].isUntSelectRelated_DontDeselectUponPressing = true;
                view.buttons[46].isBottomSide = true;
                view.buttons[46].isNotSupposedToHaveAnyEffectOnClick = true;
                // The touch area is set explicitly to the size of unit_x_and_hand, at the same
                // origin the constructor got.
                setButtonRect(view.buttons[46],
                        (int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale)
                        ,controlsY, view.unit_x_and_hand.getWidth()

                        , view.unit_x_and_hand.getHeight() );

                // The four control buttons share the frame origin and differ in slot, the number
                // argument (33, 168, 301), bitmap and label; close sits above patrol, as a fourth
                // step to the right would end past the overview and the screen.
                createUnitOverviewButton(551,(int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale) , controlsY, 33, view.unitControlButtonAttackMove, view,"unit_control_attack_move");
                // The frame's x expression is written out again in setButtonRect and in each of
                // the four calls. Moving the controls means changing all six copies alike.
                createUnitOverviewButton(552,(int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale) , controlsY, 168, view.unitControlButtonStopWalking, view, "unit_control_stop");

                // Patrol and close pass the same number argument, 301.
                createUnitOverviewButton(553,(int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale) , controlsY, 301, view.unitControlButtonPatrol, view, "unit_control_patrol");
                // Close sits one close-bitmap width above controlsY. Example: controlsY 808 and a
                // 90-wide close bitmap give 718.
                createUnitOverviewButton(554,(int) (view.buttons[168].x + view.buttons[168].bitmap.getWidth() * 0.60f) - snapToStep(view.unitOverviewScale) , controlsY - view.unitControlButtonClose.getWidth(), 301, view.unitControlButtonClose, view, "unit_control_close");
                // Every child above read y while it still equaled the screen height, so this line
                // must stay after them all. Example: a rect starting at a 1080 screen edge and a
                // 200-high bitmap give 880. Moved before the children, it would raise every slot
                // and control by the overview's height.
                view.buttons[168].y = view.buttons[168].buttonRect.top;



                //stuff on top !
                //each resource gets a pressable area on the top bar (button 45)

                //gold:

                view.buttons[198] = new Btn(view.emptyBitmap, "top_ui_pressed_gold"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.1) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                // The constructor's rect is replaced: every resource area is 13% of the top bar
                // width by 75% of its height. Example: a bar 1000 by 80 gives 130 by 60.
                view.buttons[198].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                         view.buttons[45].bitmap.getHeight() * 0.75));
                // Gold's rect starts 4% into the bar, while its constructor x is at 10%.
                view.buttons[198].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.04
                ), view.buttons[45].y);

                //wood:
                view.buttons[199] = new Btn(view.emptyBitmap, "top_ui_pressed_wood"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.2) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                // Same 13% by 75% area as gold. Only the offset on the following lines differs per
                // resource.
                view.buttons[199].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                        view.buttons[45].bitmap.getHeight() * 0.75));
                // The rect left edges are 0.04, 0.19, 0.33, 0.54, 0.68 and 0.83 of the bar width.
                // With 13% width, neighbouring areas overlap wherever the gap is smaller than
                // 0.13.
                view.buttons[199].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.19
                ), view.buttons[45].y);

                // Stone. The constructor uses getCurrentBitmap for size, but the rect below uses
                // bitmap.
                view.buttons[200] = new Btn(view.emptyBitmap, "top_ui_pressed_stone"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.36) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                // Stone's area is 13% by 75% like the others, again 130 by 60 in the 1000 by 80
                // example.
                view.buttons[200].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                        view.buttons[45].bitmap.getHeight() * 0.75));
                // Stone spans 0.33 to 0.46 of the bar, while its constructor x is 0.36.
                view.buttons[200].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.33
                ), view.buttons[45].y);

                // Food's constructor x is at 0.55, and its area starts at 0.54 below.
                view.buttons[201] = new Btn(view.emptyBitmap, "top_ui_pressed_food"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.55) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                // A fresh rect at the origin, which offsetTo below places on the bar.
                view.buttons[201].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                        view.buttons[45].bitmap.getHeight() * 0.75));
                // Food spans 0.54 to 0.67. The gap back to stone's end at 0.46 is the widest
                // between any two areas.
                view.buttons[201].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.54
                ), view.buttons[45].y);

                // Peasants' constructor x is at 0.77, and its area starts at 0.68.
                view.buttons[202] = new Btn(view.emptyBitmap, "top_ui_pressed_peasants"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.77) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                view.buttons[202].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                        view.buttons[45].bitmap.getHeight() * 0.75));
                // Peasants spans 0.68 to 0.81. The left-edge steps are 0.15, 0.14, 0.21, 0.14 and
                // 0.15, each above the 0.13 width, so no two areas share a point.
                view.buttons[202].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.68
                ), view.buttons[45].y);

                // Happiness' constructor x is at 0.89, and its area starts at 0.83.
                view.buttons[203] = new Btn(view.emptyBitmap, "top_ui_pressed_happiness"
                        , (int) (view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.89) , view.buttons[45].y,
                        false, "alwaysdraw",
                        (int)(view.buttons[45].getCurrentBitmap().getWidth() * 0.05)
                        , false, false);

                // Same 13% by 75% size as the other five areas.
                view.buttons[203].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[45].bitmap.getWidth() * 0.13
                ),(int)(
                        view.buttons[45].bitmap.getHeight() * 0.75));
                // Happiness ends at 0.96 of the bar width, the right end of the six areas. Every
                // rect top is the bar's y and every height is 75% of the bar, so the bottom
                // quarter of the bar lies outside all six.
                view.buttons[203].buttonRect.offsetTo((int) (
                        view.buttons[45].x + view.buttons[45].bitmap.getWidth() * 0.83
                ), view.buttons[45].y);

                //building info buttons, one row each:

                view.buttons[414] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f)
                ,
                view.gameDrawer.getInfoButtonY(1)
        , false, "house",
                view.infoIcon.getWidth()
                , false, true);

                // Each group string has its own set of slots. The same row number can appear under
                // several groups, each with a separate Btn.
                view.buttons[415] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "house", view.infoIcon.getWidth(), false, true);
                // In "house" the label number is one less than the row: button0 is row 1 and
                // button3 is row 4. Every info button shares x at 30% of buttons[6]'s bitmap width
                // from its x, and gameDrawer.getInfoButtonY gives the row's y.
                view.buttons[416] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "house", view.infoIcon.getWidth(), false, true);
                // Row 4, the last "house" row.
                view.buttons[417] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "house", view.infoIcon.getWidth(), false, true);
                // For "house2", "house3" and the "_second"/"_third" groups, rows start at 2, not
                // 1.
                view.buttons[418] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "house2", view.infoIcon.getWidth(), false, true);
                // In "house2" and "house3" the label number equals the row: button2 is row 2 and
                // button4 is row 4. These slots, 418 and 485 to 489, sit apart from the 419 to 481
                // run below.
                view.buttons[485] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "house2", view.infoIcon.getWidth(), false, true);
                // Row 4, the last "house2" row.
                view.buttons[486] = new Btn(view.infoIcon, "building_info_button4",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "house2", view.infoIcon.getWidth(), false, true);
                // "house3" repeats the "house2" labels and rows in slots 487 to 489, under its own
                // group.
                view.buttons[487] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "house3", view.infoIcon.getWidth(), false, true);
                view.buttons[488] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "house3", view.infoIcon.getWidth(), false, true);
                view.buttons[489] = new Btn(view.infoIcon, "building_info_button4",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "house3", view.infoIcon.getWidth(), false, true);

                //unit_tree_infos
                view.buttons[419] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(1), false, "axe", view.infoIcon.getWidth(), false, true);
                // From 419 on, each slot equals a group base plus the row minus 1, with bases five
                // apart: 419 axe, 424 axe_second, 429 axe_third, 434 bread, 439, 444, 449 bow, 454
                // bow2, 459 wall, 464, 469, 474 and 479 spikes. Rows 1 to 5 of one group therefore
                // never land on the next group. Example: bow2 row 5 is 454 + 4 = 458.
                view.buttons[420] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "axe", view.infoIcon.getWidth(), false, true);
                // Row 3, slot 419 + 2.
                view.buttons[421] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "axe", view.infoIcon.getWidth(), false, true);
                // Row 4, slot 419 + 3, the last "axe" row.
                view.buttons[422] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "axe", view.infoIcon.getWidth(), false, true);

                // "axe_second" starts at row 2, so its base 424, which would hold row 1, is not
                // used.
                view.buttons[425] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "axe_second", view.infoIcon.getWidth(), false, true);
                // Row 3 at 424 + 2.
                view.buttons[426] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "axe_second", view.infoIcon.getWidth(), false, true);
                // The label is one less than the row, as in "axe": button3 is row 4.
                view.buttons[427] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "axe_second", view.infoIcon.getWidth(), false, true);

                // "axe_third" has only row 2, at its base 429 plus 1.
                view.buttons[430] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "axe_third", view.infoIcon.getWidth(), false, true);

                // "bread" repeats the axe layout from base 434, rows 1 to 4.
                view.buttons[434] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(1), false, "bread", view.infoIcon.getWidth(), false, true);
                // Row 2 at 434 + 1.
                view.buttons[435] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "bread", view.infoIcon.getWidth(), false, true);
                view.buttons[436] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "bread", view.infoIcon.getWidth(), false, true);
                // Row 4, the last "bread" row.
                view.buttons[437] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "bread", view.infoIcon.getWidth(), false, true);
                // "bread_second" from base 439, rows 2 to 4 at 440 to 442.
                view.buttons[440] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "bread_second", view.infoIcon.getWidth(), false, true);
                view.buttons[441] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "bread_second", view.infoIcon.getWidth(), false, true);
                view.buttons[442] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "bread_second", view.infoIcon.getWidth(), false, true);
                // "bread_third" from base 444, rows 2 to 4 at 445 to 447.
                view.buttons[445] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "bread_third", view.infoIcon.getWidth(), false, true);
                view.buttons[446] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "bread_third", view.infoIcon.getWidth(), false, true);
                // Row 4 of "bread_third", the end of that block.
                view.buttons[447] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "bread_third", view.infoIcon.getWidth(), false, true);

                // "bow" from base 449, rows 1 to 4.
                view.buttons[449] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(1), false, "bow", view.infoIcon.getWidth(), false, true);
                view.buttons[450] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "bow", view.infoIcon.getWidth(), false, true);
                view.buttons[451] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "bow", view.infoIcon.getWidth(), false, true);
                // Row 4 of "bow"; slot 453 stays unused in this block.
                view.buttons[452] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "bow", view.infoIcon.getWidth(), false, true);
                // "bow2" from base 454, rows 2 to 4 here and row 5 at 458.
                view.buttons[455] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "bow2", view.infoIcon.getWidth(), false, true);
                view.buttons[456] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "bow2", view.infoIcon.getWidth(), false, true);
                view.buttons[457] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "bow2", view.infoIcon.getWidth(), false, true);
                // "bow2" and "wall4" reach row 5. "axe_third" has only row 2.
                view.buttons[458] = new Btn(view.infoIcon, "building_info_button4",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(5), false, "bow2", view.infoIcon.getWidth(), false, true);

                // "wall" from base 459, rows 1 to 4.
                view.buttons[459] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(1), false, "wall", view.infoIcon.getWidth(), false, true);
                view.buttons[460] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "wall", view.infoIcon.getWidth(), false, true);
                view.buttons[461] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "wall", view.infoIcon.getWidth(), false, true);
                // Row 4 of "wall".
                view.buttons[462] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "wall", view.infoIcon.getWidth(), false, true);

                // "wall2" from base 464, rows 2 to 4.
                view.buttons[465] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "wall2", view.infoIcon.getWidth(), false, true);
                view.buttons[466] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "wall2", view.infoIcon.getWidth(), false, true);
                view.buttons[467] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "wall2", view.infoIcon.getWidth(), false, true);

                // "wall3" from base 469, rows 2 to 4.
                view.buttons[470] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "wall3", view.infoIcon.getWidth(), false, true);
                view.buttons[471] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "wall3", view.infoIcon.getWidth(), false, true);
                view.buttons[472] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "wall3", view.infoIcon.getWidth(), false, true);

                // "wall4" from base 474, rows 2 to 5 at 475 to 478.
                view.buttons[475] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "wall4", view.infoIcon.getWidth(), false, true);
                view.buttons[476] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "wall4", view.infoIcon.getWidth(), false, true);
                view.buttons[477] = new Btn(view.infoIcon, "building_info_button3",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(4), false, "wall4", view.infoIcon.getWidth(), false, true);
                // Row 5 fills the last place in the wall4 block. A row 6 would land on 479, the
                // first "spikes" slot.
                view.buttons[478] = new Btn(view.infoIcon, "building_info_button4",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(5), false, "wall4", view.infoIcon.getWidth(), false, true);

                // "spikes" has rows 1 to 3 only.
                view.buttons[479] = new Btn(view.infoIcon, "building_info_button0",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(1), false, "spikes", view.infoIcon.getWidth(), false, true);
                // "spikes" from base 479, row 2 at 480.
                view.buttons[480] = new Btn(view.infoIcon, "building_info_button1",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(2), false, "spikes", view.infoIcon.getWidth(), false, true);
                // Row 3 at 481 ends the based run. The next slot written is 529, for the building
                // menu background.
                view.buttons[481] = new Btn(view.infoIcon, "building_info_button2",
                view.buttons[6].x + (int)(view.buttons[6].bitmap.getWidth() *  0.30f), view.gameDrawer.getInfoButtonY(3), false, "spikes", view.infoIcon.getWidth(), false, true);

                // The size argument is 0 and the bitmap is empty, so only the rect set below gives
                // this button any area.
                view.buttons[529] = new Btn(view.emptyBitmap, "background_for_buildingmenu"
                        , view.buttons[6].x , (int)((view.buttons[6].y + (view.buttons[6].bitmap.getHeight() *  0.36f))),
                        false, "rightuiopenmode_normal",
                        0
                        , false, false);

                // The rect covers the right three quarters of buttons[6]'s bitmap at full height.
                // Example: width 400 gives a 300-wide area starting 100 in.
                view.buttons[529].buttonRect =  new Rect(0,0,(int)(
                        view.buttons[6].bitmap.getWidth() * 0.75f
                ),
                        view.buttons[6].bitmap.getHeight() );
                // The rect top is buttons[6].y, while the constructor y was 36% of the height
                // lower.
                view.buttons[529].buttonRect.offsetTo(
                        view.buttons[6].x + (int) (view.buttons[6].bitmap.getWidth() * 0.25f)
                , view.buttons[6].y);
            }
        }
    }
}
