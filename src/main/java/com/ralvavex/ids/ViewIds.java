/*
 * Holds int constants named after views. Unlike the drawable table, declaration order does not
 * follow value order: the mixed-case names come first, then the lowercase names alphabetically,
 * with values scattered. Checked one by one, every value is distinct and falls in one of two
 * blocks, 0x7f0d0192 to 0x7f0d01a8 and 0x7f0d01d9 to 0x7f0d0204. Like the other tables, these
 * compile-time constants are copied into callers, so a changed value reaches them only after
 * recompiling.
 */
package com.ralvavex.ids;

public final class ViewIds {

	/**
	 * These two come first and out of value order: CropOverlayView at 0x7f0d01da precedes
	 * ImageView_image at 0x7f0d01d9.
	 */
	public static final int CropOverlayView = 0x7f0d01da;
	public static final int ImageView_image = 0x7f0d01d9;

	/**
	 * From here the names run alphabetically while the values jump between both blocks.
	 */
	public static final int book_now = 0x7f0d01a0;
	public static final int bottom_layout = 0x7f0d01df;
	public static final int buyButton = 0x7f0d019c;
	public static final int buy_now = 0x7f0d01a1;
	public static final int buy_with_google = 0x7f0d01a2;
	public static final int classic = 0x7f0d01a3;
	public static final int crop_image_view = 0x7f0d01e2;
	/**
	 * The diy_ entries all fall in the upper block, along with crop_image_view and bottom_layout.
	 */
	public static final int diy_anim_layout = 0x7f0d01f7;
	public static final int diy_bg_sorce_img = 0x7f0d01e4;
	public static final int diy_bg_sorce_row1 = 0x7f0d01e3;
	public static final int diy_bg_sorce_row2 = 0x7f0d01e6;
	public static final int diy_bottom_menu_layout = 0x7f0d01f9;
	public static final int diy_categorys_sorce_list = 0x7f0d01f6;
	public static final int diy_categorys_tag_list = 0x7f0d01f4;
	public static final int diy_control_layout = 0x7f0d01f8;
	public static final int diy_crop_img_ok = 0x7f0d01e1;
	public static final int diy_crop_img_rotate = 0x7f0d01e0;
	public static final int diy_delete_img = 0x7f0d01e5;
	public static final int diy_delete_sorce_container = 0x7f0d01e8;
	/**
	 * The six diy_dialog_btn_ entries are not numbered in name order; for example, cancel is
	 * 0x7f0d01ec, below abandon at 0x7f0d01ed.
	 */
	public static final int diy_dialog_btn_abandon = 0x7f0d01ed;
	public static final int diy_dialog_btn_cam = 0x7f0d01f1;
	public static final int diy_dialog_btn_cancel = 0x7f0d01ec;
	public static final int diy_dialog_btn_dcmi = 0x7f0d01f2;
	public static final int diy_dialog_btn_new = 0x7f0d01ef;
	public static final int diy_dialog_btn_save = 0x7f0d01ee;
	public static final int diy_dialog_download_img = 0x7f0d01eb;
	public static final int diy_edit_sence_name = 0x7f0d01f0;
	public static final int diy_fast_category_text = 0x7f0d01f3;
	public static final int diy_fast_select_layout = 0x7f0d01f5;
	public static final int diy_flip_left = 0x7f0d01fb;
	public static final int diy_flip_right = 0x7f0d01fc;
	public static final int diy_fragment_container = 0x7f0d01fa;
	public static final int diy_largefragment_container = 0x7f0d01fd;
	public static final int diy_sorce_bg_tag_img = 0x7f0d01de;
	public static final int diy_sorce_grid = 0x7f0d01ff;
	public static final int diy_sorce_grid_container = 0x7f0d01fe;
	public static final int diy_sorce_img = 0x7f0d01dc;
	public static final int diy_sorce_item_progress = 0x7f0d01dd;
	public static final int diy_top_back_btn = 0x7f0d0200;
	public static final int diy_top_bar = 0x7f0d01e7;
	public static final int diy_top_save_btn = 0x7f0d0202;
	public static final int diy_top_sence_name_text = 0x7f0d0201;
	public static final int diy_type_btn_img = 0x7f0d0203;
	public static final int diy_type_btn_tag = 0x7f0d0204;
	public static final int diy_type_num_text = 0x7f0d01ea;
	public static final int diy_type_title_text = 0x7f0d01e9;
	/**
	 * From grayscale on, every value lies in the lower block, 0x7f0d0192 to 0x7f0d01a8.
	 */
	public static final int grayscale = 0x7f0d01a4;
	public static final int holo_dark = 0x7f0d0197;
	public static final int holo_light = 0x7f0d0198;

	public static final int hybrid = 0x7f0d0192;

	/**
	 * match_parent and wrap_content here are plain ints in this table, not the layout size values
	 * of the same names.
	 */
	public static final int match_parent = 0x7f0d019e;

	public static final int monochrome = 0x7f0d01a5;

	public static final int none = 0x7f0d0193;

	public static final int normal = 0x7f0d0194;

	public static final int off = 0x7f0d01a6;

	public static final int on = 0x7f0d01a7;

	public static final int onTouch = 0x7f0d01a8;

	public static final int production = 0x7f0d0199;

	public static final int sandbox = 0x7f0d019a;

	public static final int satellite = 0x7f0d0195;

	public static final int selectionDetails = 0x7f0d019d;

	public static final int strict_sandbox = 0x7f0d019b;

	public static final int terrain = 0x7f0d0196;

	public static final int wrap_content = 0x7f0d019f;
}
