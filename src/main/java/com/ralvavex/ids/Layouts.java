/*
 * Holds int constants keyed by layout names, with no logic or state; callers read them as
 * Layouts.<name>. Every value is distinct: crop_image_view is 2130903053, and the diy_ entries
 * take each value from 2130903059 to 2130903079 in alphabetical order with no gap. Some names
 * recur in Strings with other values. For example, diy_dialog_download is 2130903065 here and
 * 2131099724 there, so the class prefix decides which number is read.
 */
package com.ralvavex.ids;

public final class Layouts {
    public static final int crop_image_view = 2130903053;
    public static final int diy_bg_sorce_item_layout = 2130903059;
    public static final int diy_crop_pic = 2130903060;
    public static final int diy_delete_bg_sorce_layout = 2130903061;
    public static final int diy_delete_layout = 2130903062;
    public static final int diy_delete_sorce_layout = 2130903063;
    public static final int diy_delete_type_container = 2130903064;
    public static final int diy_dialog_download = 2130903065;
    public static final int diy_dialog_quit_layout = 2130903066;
    public static final int diy_dialog_save_layout = 2130903067;
    public static final int diy_dialog_select_bg_layout = 2130903068;
    public static final int diy_fast_select_bg_item_layout = 2130903069;
    public static final int diy_fast_select_category_item_layout = 2130903070;
    public static final int diy_fast_select_item_layout = 2130903071;
    public static final int diy_fast_select_type_bg_layout = 2130903072;
    public static final int diy_fast_select_type_layout = 2130903073;
    public static final int diy_main = 2130903074;
    public static final int diy_sorce_item_layout = 2130903075;
    public static final int diy_sorce_select_layout = 2130903076;
    public static final int diy_title_bar = 2130903077;
    public static final int diy_title_bar_white = 2130903078;
    public static final int diy_type_button = 2130903079;
}
