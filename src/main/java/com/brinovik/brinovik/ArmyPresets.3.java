package com.brinovik.brinovik;

import com.google.android.gms.internal.ads.cv0;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import util.ErrorLog;

/**
 * Holds only the static bitmap-loading routine. The class is abstract and declares no instance
 * state.
 */
public abstract class ArmyPresets implements GameComponent {

	/**
	 * Queues every bitmap the view needs, loads them all, and blocks until each load has counted
	 * down the shared latch. Only then does it hand the results on and set the values derived from
	 * them. view and view.bitmapLoader must be non-null. The method returns early, without an
	 * exception, if the waiting thread is interrupted.
	 */
	public static void loadAllBitmaps(GameView view){
		// The queue is built around the view's own loader. The loop below calls loadAsync through
		// the queue's loader field.
		cv0 queue = new cv0(view.bitmapLoader);
		queue.x(R.drawable.gatehouse_destroyed, false, new ViewBitmapTaskA(0, view));
		queue.x(R.drawable.gatehouse_flipped_destroyed, false, new ViewBitmapTaskA(1, view));
		queue.x(R.drawable.hightower_destroyed_slightly, false, new ViewBitmapTaskA(13, view));
		queue.x(R.drawable.hightower_destroyed_fully, false, new ViewBitmapTaskA(25, view));
		queue.x(R.drawable.roundtower_damaged, false, new ViewBitmapTaskB(7, view));
		queue.x(R.drawable.roundtower_broken, false, new ViewBitmapTaskB(17, view));
		queue.x(R.drawable.cylindertower_broken, false, new ViewBitmapTaskB(25, view));
		queue.x(R.drawable.cylindertower_damaged, false, new GameViewBitmapSetter(7, view));
		queue.x(R.drawable.unit_x_and_hand, true, new GameViewBitmapSetter(19, view));
		queue.x(R.drawable.unit_control_button_attackmove, true, new ViewBitmapTaskD(1, view));
		queue.x(R.drawable.unit_control_button_stopwalking, true, new ViewBitmapTaskA(22, view));
		queue.x(R.drawable.unit_control_button_patrol, true, new ViewBitmapTaskD(7, view));
		queue.x(R.drawable.unit_control_button_close, true, new ViewBitmapTaskD(19, view));
		queue.x(R.drawable.checkmark_empty, true, new ViewBitmapTaskE(1, view));
		queue.x(R.drawable.checkmark_full, true, new ViewBitmapTaskE(13, view));
		queue.x(R.drawable.checkmark_green, true, new ViewBitmapTaskE(25, view));
		queue.x(R.drawable.clockicon, true, new ViewBitmapTaskF(7, view));
		queue.x(R.drawable.woodicon, true, new ViewBitmapTaskF(19, view));
		queue.x(R.drawable.stoneicon, true, new ViewBitmapTaskG(0, view));
		queue.x(R.drawable.appleicon, true, new ViewBitmapTaskG(1, view));
		queue.x(R.drawable.meaticon, true, new ViewBitmapTaskA(2, view));
		queue.x(R.drawable.swordicon, true, new ViewBitmapTaskA(3, view));
		queue.x(R.drawable.maceicon, true, new ViewBitmapTaskA(4, view));
		queue.x(R.drawable.horse0, true, new ViewBitmapTaskA(5, view));
		queue.x(R.drawable.spearicon, true, new ViewBitmapTaskA(6, view));
		queue.x(R.drawable.goldicon, true, new ViewBitmapTaskA(7, view));
		queue.x(R.drawable.beericon_new, true, new ViewBitmapTaskA(8, view));
		queue.x(R.drawable.candleicon, true, new ViewBitmapTaskA(9, view));
		queue.x(R.drawable.breadicon, true, new ViewBitmapTaskA(10, view));
		queue.x(R.drawable.empty_number_box, true, new ViewBitmapTaskA(12, view));
		queue.x(R.drawable.goldicon_2x, true, new ViewBitmapTaskA(14, view));
		queue.x(R.drawable.taricon, true, new ViewBitmapTaskA(15, view));
		queue.x(R.drawable.bowicon, true, new ViewBitmapTaskA(16, view));
		queue.x(R.drawable.crossbowicon, true, new ViewBitmapTaskA(17, view));
		queue.x(R.drawable.button_options_flagstyle_dark, true, new ViewBitmapTaskA(18, view));
		queue.x(R.drawable.button_select_flagstyle_dark, true, new ViewBitmapTaskA(19, view));
		queue.x(R.drawable.button_select_flagstyle_dark_highlighted, true, new ViewBitmapTaskA(20, view));
		queue.x(R.drawable.button_repair_flagstyle, true, new ViewBitmapTaskA(21, view));
		queue.x(R.drawable.button_repair_flagstyle_highlighted, true, new ViewBitmapTaskA(23, view));
		queue.x(R.drawable.button_scroll_flagstyle, true, new ViewBitmapTaskA(24, view));
		queue.x(R.drawable.button_scroll_flagstyle_highlighted, true, new ViewBitmapTaskA(26, view));
		queue.x(R.drawable.button_erase_flagstyle_dark_red, true, new ViewBitmapTaskA(27, view));
		queue.x(R.drawable.button_erase_flagstyle_dark_red_highlighted, true, new ViewBitmapTaskA(28, view));
		queue.x(R.drawable.titlescreen_xbutton, true, new ViewBitmapTaskA(29, view));
		queue.x(R.drawable.titlescreen_xbutton_highlighted, true, new ViewBitmapTaskB(0, view));
		queue.x(R.drawable.button_godhand_flagstyle, true, new ViewBitmapTaskB(1, view));
		queue.x(R.drawable.button_godhand_flagstyle_highlighted, true, new ViewBitmapTaskB(2, view));
		queue.x(R.drawable.button_bomb_flagstyle, true, new ViewBitmapTaskB(4, view));
		queue.x(R.drawable.button_undo_flag, true, new ViewBitmapTaskB(5, view));
		queue.x(R.drawable.button_fastforward_1_flagstyle_dark, true, new ViewBitmapTaskB(6, view));
		queue.x(R.drawable.button_fastforward_2_flagstyle_dark, true, new ViewBitmapTaskB(8, view));
		queue.x(R.drawable.button_fastforward_3_flagstyle_dark, true, new ViewBitmapTaskB(9, view));
		queue.x(R.drawable.button_fastforward_3_flagstyle, true, new ViewBitmapTaskB(10, view));
		queue.x(R.drawable.unit_rally_flag, true, new ViewBitmapTaskB(11, view));
		queue.x(R.drawable.unitrallyflag_small, true, new ViewBitmapTaskB(12, view));
		queue.x(R.drawable.unitrallyflag_small_highlighted, true, new ViewBitmapTaskB(13, view));
		// From here to the smoke particles, each entry names a view array and an index instead of
		// a callback object. The torch images use indexes 0 to 3 of torchBitmaps.
		queue.y(R.drawable.victory_sunburst_highlighter0, false, view.victory_sunburst_animationBitmaps, 0);
		queue.y(R.drawable.arrow_new, false, view.arrowBitmap, 0);
		queue.y(R.drawable.arrow_onfire_new, false, view.arrowBitmap_onfire, 0);
		queue.y(R.drawable.crossbow_bolt, false, view.boltBitmap, 0);
		queue.y(R.drawable.spear, false, view.spearBitmap, 0);
		queue.y(R.drawable.ballistabolt_onfire, false, view.ballistaboltBitmap, 0);
		queue.y(R.drawable.bomb, false, view.bombBitmap, 0);
		queue.y(R.drawable.woodencastle0, false, view.woodencastleBmps, 0);
		queue.y(R.drawable.torch_0, true, view.torchBitmaps, 0);
		queue.y(R.drawable.torch_1, true, view.torchBitmaps, 1);
		queue.y(R.drawable.torch_2, true, view.torchBitmaps, 2);
		queue.y(R.drawable.torch_3, true, view.torchBitmaps, 3);
		queue.y(R.drawable.smokefx, false, view.particle_circle_bitmaps_fullwhite, 0);
		queue.y(R.drawable.smokefxflipped, false, view.particle_circle_bitmaps_fullwhite_alt, 0);
		queue.y(R.drawable.smokefx_green, false, view.particle_circle_bitmaps_greengas, 0);
		// Callback entries resume after the array entries. The callback loop follows the order of
		// the request list.
		queue.x(R.drawable.armory_open, false, new ViewBitmapTaskB(15, view));
		queue.x(R.drawable.selectioncircle, true, new ViewBitmapTaskB(16, view));
		queue.x(R.drawable.shadow, true, new ViewBitmapTaskG(3, view));
		queue.x(R.drawable.horseshadow, true, new ViewBitmapTaskG(4, view));
		queue.x(R.drawable.shadow_giant, true, new ViewBitmapTaskG(5, view));
		queue.x(R.drawable.horseshadow_flipped, true, new ViewBitmapTaskG(6, view));
		queue.x(R.drawable.unit_warn_arrow, true, new ViewBitmapTaskG(7, view));
		queue.x(R.drawable.unit_warn_arrow_center, false, new ViewBitmapTaskG(8, view));
		queue.x(R.drawable.woodencastle_frontpart_withbear, false, new ViewBitmapTaskB(18, view));
		queue.x(R.drawable.woodencastle_door_overlay, false, new ViewBitmapTaskB(20, view));
		queue.x(R.drawable.windmill_blade, false, new ViewBitmapTaskB(21, view));
		queue.x(R.drawable.campfireempty, false, new ViewBitmapTaskB(22, view));
		queue.x(R.drawable.infoicon, true, new ViewBitmapTaskB(23, view));
		queue.x(R.drawable.shieldicon, true, new ViewBitmapTaskB(24, view));
		queue.x(R.drawable.wall_segment_0, false, new ViewBitmapTaskB(26, view));
		queue.x(R.drawable.wall_segment_2, false, new ViewBitmapTaskB(27, view));
		queue.x(R.drawable.wall_stone_segment_horizontal, false, new ViewBitmapTaskB(28, view));
		queue.x(R.drawable.ladder_upperpartisdown, true, new ViewBitmapTaskB(29, view));
		queue.x(R.drawable.ladder_upperpartisup, true, new GameViewBitmapSetter(1, view));
		queue.x(R.drawable.ladder_upperpartisright, true, new GameViewBitmapSetter(2, view));
		queue.x(R.drawable.ladder_upperpartisleft, true, new GameViewBitmapSetter(3, view));
		queue.x(R.drawable.woodentower_frontpart, true, new GameViewBitmapSetter(4, view));
		queue.x(R.drawable.castle_frontpart, true, new GameViewBitmapSetter(5, view));
		queue.x(R.drawable.wooden_small_castle_frontpart, true, new GameViewBitmapSetter(6, view));
		queue.x(R.drawable.wooden_small_castle_topfrontpart, true, new GameViewBitmapSetter(8, view));
		queue.x(R.drawable.castle_door_overlay, true, new GameViewBitmapSetter(9, view));
		queue.x(R.drawable.wooden_small_castle_closeddooroverlay, true, new GameViewBitmapSetter(10, view));
		queue.x(R.drawable.roundtower_toppart, true, new GameViewBitmapSetter(12, view));
		queue.x(R.drawable.sawmill_idle_empty, false, new GameViewBitmapSetter(13, view));
		queue.x(R.drawable.sawmill_idle_full, false, new GameViewBitmapSetter(14, view));
		queue.x(R.drawable.empty, false, new GameViewBitmapSetter(15, view));
		queue.x(R.drawable.healthbar_small, true, new GameViewBitmapSetter(16, view));
		queue.x(R.drawable.healthbar_verysmall_tiny, true, new GameViewBitmapSetter(17, view));
		queue.x(R.drawable.healthbar_medium, true, new GameViewBitmapSetter(18, view));
		queue.x(R.drawable.healthbar_huge, true, new GameViewBitmapSetter(20, view));
		queue.x(R.drawable.god_ray_many_v1_soft_edge, true, new GameViewBitmapSetter(21, view));
		queue.x(R.drawable.god_ray_many_v1_soft_edge_v2, true, new GameViewBitmapSetter(23, view));
		queue.x(R.drawable.god_ray_many_v1_soft_edge_v3, true, new GameViewBitmapSetter(24, view));
		queue.x(R.drawable.god_ray_many_v1_soft_edge_v4, true, new GameViewBitmapSetter(25, view));
		queue.x(R.drawable.arrowup, true, new GameViewBitmapSetter(26, view));
		queue.x(R.drawable.arrowdown, true, new GameViewBitmapSetter(27, view));
		queue.x(R.drawable.rightmenu_expanded_rightside, false, new GameViewBitmapSetter(28, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_0, false, new GameViewBitmapSetter(29, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_1, false, new ViewBitmapTaskD(0, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_2, false, new ViewBitmapTaskD(4, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_3, false, new ViewBitmapTaskD(15, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_4, false, new ViewBitmapTaskD(26, view));
		queue.x(R.drawable.rightmenu_expanded_tabbuttons_5, false, new ViewBitmapTaskE(7, view));
		queue.x(R.drawable.androiduirightsidepeoplemenu, false, new ViewBitmapTaskE(18, view));
		queue.x(R.drawable.rightside_resources_tabbuttons_0, false, new ViewBitmapTaskE(29, view));
		queue.x(R.drawable.rightside_resources_tabbuttons_1, false, new ViewBitmapTaskF(10, view));
		queue.x(R.drawable.rightside_resources_tabbuttons_2, false, new ViewBitmapTaskF(21, view));
		queue.x(R.drawable.rightside_resources_tabbuttons_3, false, new ViewBitmapTaskG(2, view));
		queue.x(R.drawable.log_panel_01, false, new ViewBitmapTaskA(11, view));
		queue.x(R.drawable.log_panel_02, false, new ViewBitmapTaskB(3, view));
		queue.x(R.drawable.log_panel_03, false, new ViewBitmapTaskB(14, view));
		queue.x(R.drawable.log_panel_04, false, new ViewBitmapTaskB(19, view));
		queue.x(R.drawable.bread_panel_01, false, new GameViewBitmapSetter(0, view));
		queue.x(R.drawable.bread_panel_02, false, new GameViewBitmapSetter(11, view));
		queue.x(R.drawable.bread_panel_03, false, new GameViewBitmapSetter(22, view));
		queue.x(R.drawable.bread_panel_04, false, new ViewBitmapTaskD(2, view));
		queue.x(R.drawable.bread_panel_05, false, new ViewBitmapTaskD(3, view));
		queue.x(R.drawable.wheat_panel_01, false, new ViewBitmapTaskD(5, view));
		queue.x(R.drawable.wheat_panel_02, false, new ViewBitmapTaskD(6, view));
		queue.x(R.drawable.wheat_panel_03, false, new ViewBitmapTaskD(8, view));
		queue.x(R.drawable.wheat_panel_04, false, new ViewBitmapTaskD(9, view));
		queue.x(R.drawable.wheat_panel_05, false, new ViewBitmapTaskD(10, view));
		queue.x(R.drawable.bow_panel_01, false, new ViewBitmapTaskD(11, view));
		queue.x(R.drawable.bow_panel_02, false, new ViewBitmapTaskD(12, view));
		queue.x(R.drawable.bow_panel_03, false, new ViewBitmapTaskD(13, view));
		queue.x(R.drawable.bow_panel_04, false, new ViewBitmapTaskD(14, view));
		queue.x(R.drawable.bow_panel_05, false, new ViewBitmapTaskD(16, view));
		queue.x(R.drawable.rightside_resources_insidebutton, false, new ViewBitmapTaskD(17, view));
		queue.x(R.drawable.slider_button_plus2, true, new ViewBitmapTaskD(18, view));
		queue.x(R.drawable.slider_button_minus_2, true, new ViewBitmapTaskD(20, view));
		queue.x(R.drawable.slider_button_plus2_highlighted, true, new ViewBitmapTaskD(21, view));
		queue.x(R.drawable.slider_button_minus_2_highlighted, true, new ViewBitmapTaskD(22, view));
		queue.x(R.drawable.ui_top_moon, true, new ViewBitmapTaskD(23, view));
		queue.x(R.drawable.ui_top_sun, true, new ViewBitmapTaskD(24, view));
		queue.x(R.drawable.ui_top_sunset, true, new ViewBitmapTaskD(25, view));
		queue.x(R.drawable.cheatmenu_emptybackground, true, new ViewBitmapTaskD(27, view));
		queue.x(R.drawable.cheatmenu_tabbuttons0, true, new ViewBitmapTaskD(28, view));
		queue.x(R.drawable.cheatmenu_tabbuttons1, true, new ViewBitmapTaskD(29, view));
		queue.x(R.drawable.cheatmenu_tabbuttons2, true, new ViewBitmapTaskE(0, view));
		queue.x(R.drawable.cheatmenu_tabbuttons3, true, new ViewBitmapTaskE(2, view));
		queue.x(R.drawable.cheatmenu_tabbuttons4, true, new ViewBitmapTaskE(3, view));
		queue.x(R.drawable.cheatmenu_tabbuttons5, true, new ViewBitmapTaskE(4, view));
		queue.x(R.drawable.cheatmenu_tabbuttons6, true, new ViewBitmapTaskE(5, view));
		queue.x(R.drawable.cheatmenu_singlebutton, true, new ViewBitmapTaskE(6, view));
		queue.x(R.drawable.cheatmenu_singlebutton_highlighted, true, new ViewBitmapTaskE(8, view));
		queue.x(R.drawable.soldier_menu_tabbuttons_0, true, new ViewBitmapTaskE(9, view));
		queue.x(R.drawable.soldier_menu_tabbuttons_1, true, new ViewBitmapTaskE(10, view));
		queue.x(R.drawable.soldier_menu_tabbuttons_2, true, new ViewBitmapTaskE(11, view));
		queue.x(R.drawable.soldier_menu_tabbuttons_3, true, new ViewBitmapTaskE(12, view));
		queue.x(R.drawable.ingame_menu_ui_background, true, new ViewBitmapTaskE(14, view));
		queue.x(R.drawable.ui_options_button, true, new ViewBitmapTaskE(15, view));
		queue.x(R.drawable.ingame_menu_continuearrow, true, new ViewBitmapTaskE(16, view));
		queue.x(R.drawable.ingame_menu_options_button, true, new ViewBitmapTaskE(17, view));
		queue.x(R.drawable.ingame_menu_repeat_button, true, new ViewBitmapTaskE(19, view));
		queue.x(R.drawable.ingame_menu_return_arrow, true, new ViewBitmapTaskE(20, view));
		queue.x(R.drawable.audioon, true, new ViewBitmapTaskE(21, view));
		queue.x(R.drawable.audiooff, true, new ViewBitmapTaskE(22, view));
		queue.x(R.drawable.musicon, true, new ViewBitmapTaskE(23, view));
		queue.x(R.drawable.musicoff, true, new ViewBitmapTaskE(24, view));
		queue.x(R.drawable.ui_bottom_unit_overview_0, true, new ViewBitmapTaskE(26, view));
		queue.x(R.drawable.ui_bottom_unit_overview_1, true, new ViewBitmapTaskE(27, view));
		queue.x(R.drawable.ui_bottom_unit_overview_2, true, new ViewBitmapTaskE(28, view));
		queue.x(R.drawable.ui_bottom_unit_overview_3, true, new ViewBitmapTaskF(0, view));
		queue.x(R.drawable.ui_bottom_unit_overview_4, true, new ViewBitmapTaskF(1, view));
		queue.x(R.drawable.ui_bottom_unit_overview_5, true, new ViewBitmapTaskF(2, view));
		queue.x(R.drawable.unit_overview_box, false, new ViewBitmapTaskF(3, view));
		queue.x(R.drawable.upvote_downvote0, true, new ViewBitmapTaskF(4, view));
		queue.x(R.drawable.upvote_downvote1, true, new ViewBitmapTaskF(5, view));
		queue.x(R.drawable.building_light_storage_open, true, new ViewBitmapTaskF(6, view));
		queue.x(R.drawable.building_light_house_v2, true, new ViewBitmapTaskF(8, view));
		queue.x(R.drawable.building_light_bakery, true, new ViewBitmapTaskF(9, view));
		queue.x(R.drawable.building_light_bakery_open, true, new ViewBitmapTaskF(11, view));
		queue.x(R.drawable.building_light_inn_closed, true, new ViewBitmapTaskF(12, view));
		queue.x(R.drawable.building_light_tavern, true, new ViewBitmapTaskF(13, view));
		queue.x(R.drawable.building_light_forge, true, new ViewBitmapTaskF(14, view));
		queue.x(R.drawable.building_light_brewery_open, true, new ViewBitmapTaskF(15, view));
		queue.x(R.drawable.building_light_brewery_closed, true, new ViewBitmapTaskF(16, view));
		queue.x(R.drawable.building_light_chapel_open, true, new ViewBitmapTaskF(17, view));
		queue.x(R.drawable.building_light_chapel_closed, true, new ViewBitmapTaskF(18, view));
		queue.x(R.drawable.building_light_granary_open, true, new ViewBitmapTaskF(20, view));
		queue.x(R.drawable.boat_light_castle, true, new ViewBitmapTaskF(22, view));
		queue.x(R.drawable.boat_light_castle_closed, true, new ViewBitmapTaskF(23, view));
		queue.x(R.drawable.building_light_woodencastle, true, new ViewBitmapTaskF(24, view));
		queue.x(R.drawable.building_light_barracks_open, true, new ViewBitmapTaskF(25, view));
		queue.x(R.drawable.building_light_barracks_closed, true, new ViewBitmapTaskF(26, view));
		queue.x(R.drawable.building_light_armory_open, true, new ViewBitmapTaskF(27, view));
		queue.x(R.drawable.building_light_armory_closed, true, new ViewBitmapTaskF(28, view));
		queue.x(R.drawable.building_light_ironmine, true, new ViewBitmapTaskF(29, view));
		// Every element of this list is cast to BitmapRequest in both loops below. Any other
		// element type fails there with ClassCastException.
		ArrayList requests = (ArrayList) queue.h;
		// With an empty list nothing is loaded or waited on, and no callback runs. The assignments
		// after this block still run, including the ones that dereference warnArrowImage.
		if (!requests.isEmpty()) {
			// Decode all queued bitmaps in parallel, wait for every one, then hand each result to its callback
			CountDownLatch latch = new CountDownLatch(requests.size());
			// The size is read once. The list must not grow or shrink while the loads are in
			// flight, or the latch count and the loop count no longer match.
			int size = requests.size();
			for (int i = 0; i < size; i++) {
				BitmapRequest request = (BitmapRequest) requests.get(i);
				((BitmapLoader) queue.g).loadAsync(request.resId, request.scaled, request.result, 0, latch);
			}
			try {
				// await returns only after the latch has been counted down requests.size() times,
				// one count per loadAsync call above. If any load never counts down, this thread
				// stays blocked here, since there is no timeout.
				latch.await();
			} catch (InterruptedException e) {
				ErrorLog.log(e);
				return;
			}
			int size1 = requests.size();
			int i = 0;
			while (i < size1) {
				Object o = requests.get(i);
				i++;
				BitmapRequest request = (BitmapRequest) o;
				// Callbacks run here on the calling thread, one at a time and in queue order, only
				// after every load has finished. Each one receives slot 0 of its request's result
				// array, which is the slot passed to loadAsync above.
				request.callback.onLoaded(request.result[0]);
			}
		}
		// The closed light is the same Bitmap object as the open light, not a copy. This line must
		// follow the callback loop so that it takes the value held after loading, not an earlier
		// one.
		view.building_light_bitmap_woodencastle_closed = view.building_light_bitmap_woodencastle_open;
		// A fixed width, not measured from the loaded image. This differs from the draw offsets
		// below, which read the real bitmap sizes.
		view.warnArrowImageWidth = 299;
		// Half of warnArrowImageWidth rounded down: 299 / 2 = 149.5, stored as 149. Both literals
		// are fixed rather than taken from the loaded bitmap, so changing one means changing the
		// other.
		view.warnArrowImageWidth_half = 149;
		// These four offsets read the sizes of warnArrowImage and warnArrowImage_center, so they
		// must stay after the callback loop. If either field is still null at this point, getWidth
		// or getHeight throws NullPointerException.
		view.warnArrowImageDrawOffsetX = computeLanePosition(143, view.warnArrowImage.getWidth());
		view.warnArrowImageDrawOffsetY = computeLanePosition(96, view.warnArrowImage.getHeight());
		view.warnArrowCenterImageDrawOffsetX = computeLanePosition(96, view.warnArrowImage_center.getWidth());
		view.warnArrowCenterImageDrawOffsetY = computeLanePosition(96, view.warnArrowImage_center.getHeight());
		// Fallback only: a non-null iron mine light left by the steps above is kept, and only a
		// null is replaced by castle_frontpart. Moving this above the callback loop would let a
		// later callback overwrite the fallback, or leave it in place of a loaded bitmap.
		if (view.building_light_bitmap_ironmine == null) {
			view.building_light_bitmap_ironmine = view.castle_frontpart;
		}
	}
}
