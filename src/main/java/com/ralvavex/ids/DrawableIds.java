/*
 * Holds int constants named after drawables, each public static final, so other code can refer to
 * a value by name. As compile-time constants, their values are copied by the Java compiler into
 * every class that reads them, so a changed value affects a caller only after that caller is
 * recompiled. Values rise strictly in declaration order, which also follows the names
 * alphabetically, so every value is distinct. The run has gaps, so an ID can never be computed by
 * adding an offset to a neighbour's. Nothing here checks a value against the app's resources.
 */
package com.ralvavex.ids;

public final class DrawableIds {

	/**
	 * This is the sole button_ entry; the values jump from here to the common_signin_btn_ block.
	 */
	public static final int button_diy_category_selector = 0x7f020028;

	/**
	 * First of the common_signin_btn_icon_ block, which together with the text block below runs
	 * without gaps from 0x7f020033 to 0x7f02004a.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f020033;

	/**
	 * Six variants (plain, disabled, disabled_focus, focus, normal, pressed), each in a dark and a
	 * light form, give twelve icon entries.
	 */
	public static final int common_signin_btn_icon_disabled_dark = 0x7f020034;

	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020035;

	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020036;

	public static final int common_signin_btn_icon_disabled_light = 0x7f020037;

	public static final int common_signin_btn_icon_focus_dark = 0x7f020038;

	public static final int common_signin_btn_icon_focus_light = 0x7f020039;

	public static final int common_signin_btn_icon_light = 0x7f02003a;

	public static final int common_signin_btn_icon_normal_dark = 0x7f02003b;

	public static final int common_signin_btn_icon_normal_light = 0x7f02003c;

	public static final int common_signin_btn_icon_pressed_dark = 0x7f02003d;

	public static final int common_signin_btn_icon_pressed_light = 0x7f02003e;

	/**
	 * The text entries repeat the same twelve variants in the same order. Each text value is
	 * therefore its icon counterpart plus 12, e.g. 0x7f020033 + 12 = 0x7f02003f, though nothing
	 * outside this block keeps that relation.
	 */
	public static final int common_signin_btn_text_dark = 0x7f02003f;

	public static final int common_signin_btn_text_disabled_dark = 0x7f020040;

	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020041;

	public static final int common_signin_btn_text_disabled_focus_light = 0x7f020042;

	public static final int common_signin_btn_text_disabled_light = 0x7f020043;

	public static final int common_signin_btn_text_focus_dark = 0x7f020044;

	public static final int common_signin_btn_text_focus_light = 0x7f020045;

	public static final int common_signin_btn_text_light = 0x7f020046;

	public static final int common_signin_btn_text_normal_dark = 0x7f020047;

	public static final int common_signin_btn_text_normal_light = 0x7f020048;

	public static final int common_signin_btn_text_pressed_dark = 0x7f020049;

	public static final int common_signin_btn_text_pressed_light = 0x7f02004a;

	/**
	 * The diy_ entries start here at 0x7f020076 and run to diy_user_create_bg.
	 */
	public static final int diy_add_img = 0x7f020076;

	public static final int diy_add_img_pressed = 0x7f020077;

	public static final int diy_bg_sorce_default = 0x7f020078;

	public static final int diy_bg_sorce_more = 0x7f020079;

	public static final int diy_btn_default_bg = 0x7f02007a;

	public static final int diy_btn_default_bg_white = 0x7f02007b;

	public static final int diy_category_title_bg = 0x7f02007c;

	public static final int diy_category_title_bg_selected = 0x7f02007d;

	public static final int diy_dialog_abandon = 0x7f02007e;

	public static final int diy_dialog_bottom_bg = 0x7f02007f;

	public static final int diy_dialog_bottom_bg_pressed = 0x7f020080;

	public static final int diy_dialog_bottom_item_press = 0x7f020081;

	public static final int diy_dialog_bottom_left_bg = 0x7f020082;

	public static final int diy_dialog_bottom_left_bg_pressed = 0x7f020083;

	public static final int diy_dialog_bottom_left_press = 0x7f020084;

	public static final int diy_dialog_bottom_right_bg = 0x7f020085;

	public static final int diy_dialog_bottom_right_bg_pressed = 0x7f020086;

	public static final int diy_dialog_bottom_right_press = 0x7f020087;

	/**
	 * 0x7f020088 does not appear in this table, so values from here on sit one further from the
	 * group's start than the line count suggests.
	 */
	public static final int diy_dialog_cancel = 0x7f020089;

	public static final int diy_dialog_item_bg = 0x7f02008a;

	public static final int diy_dialog_item_bg_pressed = 0x7f02008b;

	public static final int diy_dialog_item_press = 0x7f02008c;

	public static final int diy_dialog_new = 0x7f02008d;

	public static final int diy_dialog_save = 0x7f02008e;

	public static final int diy_dialog_title_bg = 0x7f02008f;

	/**
	 * Values run without gaps from here to diy_pic_select_file at 0x7f0200a0.
	 */
	public static final int diy_download_clock = 0x7f020090;

	public static final int diy_download_effect = 0x7f020091;

	public static final int diy_download_img = 0x7f020092;

	public static final int diy_download_unlock = 0x7f020093;

	public static final int diy_download_weather = 0x7f020094;

	public static final int diy_fast_select_category_bg_selector = 0x7f020095;

	public static final int diy_flip_add_press = 0x7f020096;

	public static final int diy_flip_left_img = 0x7f020097;

	public static final int diy_flip_left_img_pressed = 0x7f020098;

	public static final int diy_flip_left_press = 0x7f020099;

	public static final int diy_flip_right_img = 0x7f02009a;

	public static final int diy_flip_right_img_pressed = 0x7f02009b;

	public static final int diy_flip_right_press = 0x7f02009c;

	public static final int diy_flip_right_selector = 0x7f02009d;
	public static final int diy_menu_btn_selector = 0x7f02009e;
	public static final int diy_pic_select_cam = 0x7f02009f;
	public static final int diy_pic_select_file = 0x7f0200a0;
	/**
	 * 0x7f0200a1 does not appear in this table, so diy_sorce_bg follows diy_pic_select_file by
	 * two.
	 */
	public static final int diy_sorce_bg = 0x7f0200a2;
	public static final int diy_sorce_bg_tag = 0x7f0200a3;
	public static final int diy_sorce_bg_tag_selected = 0x7f0200a4;
	public static final int diy_sorce_bg_tag_selector = 0x7f0200a5;
	public static final int diy_sorce_default = 0x7f0200a6;

	public static final int diy_sorce_delete = 0x7f0200a7;

	public static final int diy_sorce_more = 0x7f0200a8;

	public static final int diy_sorce_tag_selected = 0x7f0200a9;

	public static final int diy_sorce_tag_selector = 0x7f0200aa;

	public static final int diy_sorce_tag_unselected = 0x7f0200ab;

	/**
	 * 0x7f0200ac does not appear either, so the diy_top_bar_ entries start two above
	 * diy_sorce_tag_unselected.
	 */
	public static final int diy_top_bar_back = 0x7f0200ad;

	public static final int diy_top_bar_back_black = 0x7f0200ae;

	public static final int diy_top_bar_save = 0x7f0200af;

	public static final int diy_top_bar_save_black = 0x7f0200b0;
	/**
	 * Five diy_type_ entries and diy_user_create_bg close the diy_ range at 0x7f0200b6.
	 */
	public static final int diy_type_bg = 0x7f0200b1;
	public static final int diy_type_clock = 0x7f0200b2;
	public static final int diy_type_effect = 0x7f0200b3;
	public static final int diy_type_unlock = 0x7f0200b4;
	public static final int diy_type_weather = 0x7f0200b5;
	public static final int diy_user_create_bg = 0x7f0200b6;

	/**
	 * The values jump from 0x7f0200b6 to 0x7f0200db here.
	 */
	public static final int ic_launcher = 0x7f0200db;

	public static final int ic_plusone_medium_off_client = 0x7f0200dc;

	public static final int ic_plusone_small_off_client = 0x7f0200dd;

	public static final int ic_plusone_standard_off_client = 0x7f0200de;

	public static final int ic_plusone_tall_off_client = 0x7f0200df;

	/**
	 * The two powered_by_ entries sit far above the ic_ block.
	 */
	public static final int powered_by_google_dark = 0x7f02014e;

	public static final int powered_by_google_light = 0x7f02014f;
	/**
	 * The last two entries, shape_diy_sorce_category_bg and its _pressed form, hold the highest
	 * values in the table.
	 */
	public static final int shape_diy_sorce_category_bg = 0x7f020170;
	public static final int shape_diy_sorce_category_bg_pressed = 0x7f020171;
}
