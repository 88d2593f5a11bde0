/*
 * Holds int constants keyed by text names and grouped by prefix: common_ names first, then diy_
 * names, two home_title_ names and one wallet_ name. There is no logic or state; code reads a
 * value as Strings.<name>. The 79 values are distinct and together fill every number from
 * 2131099664 to 2131099742 exactly once, though declaration order follows the names rather than
 * the values. The range does not overlap those used in Layouts and Styles, so a name shared across
 * classes, like diy_dialog_download, never yields the same number.
 */
package com.ralvavex.ids;

public final class Strings {
    /**
     * The common_ group takes 2131099664 through 2131099688, but not in listed order:
     * enable_button (2131099675) comes before enable_text (2131099674), and the smallest value,
     * notification_ticker at 2131099664, sits in the middle of the group.
     */
    public static final int common_google_play_services_enable_button = 2131099675;
    public static final int common_google_play_services_enable_text = 2131099674;
    public static final int common_google_play_services_enable_title = 2131099673;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099668;
    public static final int common_google_play_services_install_button = 2131099672;
    /**
     * Phone and tablet variants are separate entries with adjacent values, 2131099670 and
     * 2131099671.
     */
    public static final int common_google_play_services_install_text_phone = 2131099670;
    public static final int common_google_play_services_install_text_tablet = 2131099671;
    public static final int common_google_play_services_install_title = 2131099669;
    public static final int common_google_play_services_invalid_account_text = 2131099681;
    public static final int common_google_play_services_invalid_account_title = 2131099680;
    public static final int common_google_play_services_needs_enabling_title = 2131099667;
    public static final int common_google_play_services_network_error_text = 2131099679;
    public static final int common_google_play_services_network_error_title = 2131099678;
    public static final int common_google_play_services_notification_needs_installation_title = 2131099665;
    public static final int common_google_play_services_notification_needs_update_title = 2131099666;
    public static final int common_google_play_services_notification_ticker = 2131099664;
    public static final int common_google_play_services_unknown_issue = 2131099682;
    public static final int common_google_play_services_unsupported_date_text = 2131099685;
    public static final int common_google_play_services_unsupported_text = 2131099684;
    public static final int common_google_play_services_unsupported_title = 2131099683;
    public static final int common_google_play_services_update_button = 2131099686;
    public static final int common_google_play_services_update_text = 2131099677;
    public static final int common_google_play_services_update_title = 2131099676;
    public static final int common_signin_button_text = 2131099687;
    public static final int common_signin_button_text_long = 2131099688;
    /**
     * The diy_ entries use 2131099690 through 2131099742 and share that span with the two
     * home_title_ values, 2131099716 and 2131099717.
     */
    public static final int diy_add_failed = 2131099739;
    public static final int diy_apply_success = 2131099691;
    public static final int diy_bg_img_not_null = 2131099697;
    public static final int diy_category_custom = 2131099720;
    public static final int diy_change_sence_name = 2131099731;
    public static final int diy_count_over_max = 2131099740;
    public static final int diy_create_sence_name = 2131099727;
    public static final int diy_dialog_download = 2131099724;
    public static final int diy_dialog_download_title = 2131099723;
    public static final int diy_has_no_unlock = 2131099741;
    public static final int diy_loading = 2131099690;
    public static final int diy_local_bg_dialog_title = 2131099705;
    public static final int diy_local_bg_from_cam = 2131099707;
    public static final int diy_local_bg_from_dcmi = 2131099706;
    public static final int diy_local_downloaded = 2131099719;
    public static final int diy_local_used = 2131099718;
    public static final int diy_menu_apply = 2131099714;
    public static final int diy_menu_preview = 2131099712;
    public static final int diy_menu_quit = 2131099715;
    public static final int diy_menu_save = 2131099713;
    public static final int diy_must_have_unlock = 2131099704;
    public static final int diy_no = 2131099722;
    public static final int diy_on_saving = 2131099695;
    public static final int diy_pic_rotate = 2131099711;
    public static final int diy_quit_dialog_abandon = 2131099725;
    public static final int diy_quit_dialog_message = 2131099729;
    public static final int diy_quit_dialog_new = 2131099726;
    public static final int diy_quit_dialog_title = 2131099728;
    public static final int diy_replace_success = 2131099692;
    public static final int diy_res_downloading = 2131099742;
    public static final int diy_save_dialog_title = 2131099693;
    public static final int diy_save_failed = 2131099738;
    public static final int diy_save_success = 2131099694;
    public static final int diy_sorce_category = 2131099708;
    public static final int diy_sorce_local = 2131099709;
    public static final int diy_sorce_online = 2131099710;
    /**
     * diy_sorce_type_ and diy_type_ cover the same six suffixes but are different constants:
     * diy_sorce_type_bg is 2131099698 while diy_type_bg is 2131099732, so changing the prefix
     * changes the value read.
     */
    public static final int diy_sorce_type_bg = 2131099698;
    public static final int diy_sorce_type_clock = 2131099699;
    public static final int diy_sorce_type_effect = 2131099700;
    public static final int diy_sorce_type_other = 2131099701;
    public static final int diy_sorce_type_unlock = 2131099702;
    public static final int diy_sorce_type_weather = 2131099703;
    public static final int diy_type_bg = 2131099732;
    public static final int diy_type_clock = 2131099733;
    public static final int diy_type_effect = 2131099735;
    public static final int diy_type_other = 2131099737;
    public static final int diy_type_unlock = 2131099734;
    public static final int diy_type_weather = 2131099736;
    public static final int diy_use_default_sence_name = 2131099730;
    public static final int diy_wait_for_loading = 2131099696;
    public static final int diy_yes = 2131099721;
    /**
     * home_title_hot is declared first but has the higher value, 2131099717 against 2131099716.
     */
    public static final int home_title_hot = 2131099717;
    public static final int home_title_new = 2131099716;
    /**
     * This value, 2131099689, sits between the groups: one above the last common_ value and one
     * below diy_loading.
     */
    public static final int wallet_buy_button_place_holder = 2131099689;
}
