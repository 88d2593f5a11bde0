/*
 * Maps each dimension resource name to its int id; the sizes themselves are stored in the
 * resources and are read at runtime, for example converted to pixels through the platform
 * resources. The 101 ids form one unbroken run from 2131427328 to 2131427428, one per name.
 */
package com.ralvavex.screen.lock.screenlock;

/**
 * Field order is alphabetical and unrelated to the numbers: diy_sorce_grid_v_space holds the
 * lowest id, 2131427328, and diy_type_button_padding the highest, 2131427428.
 */
public final class R$dimen {
        public static final int activity_horizontal_margin = 2131427349;
        public static final int activity_vertical_margin = 2131427350;
        /**
         * btn_download here is 2131427385, while the color with the same name is 2131230807; a
         * lookup must use the dimension id to get a size.
         */
        public static final int btn_download = 2131427385;
        public static final int button_long_text = 2131427400;
        /**
         * The default indicator sizes run consecutively from 2131427330 to 2131427342: two circle
         * values, three line values, then eight title values.
         */
        public static final int default_circle_indicator_radius = 2131427330;
        public static final int default_circle_indicator_stroke_width = 2131427331;
        public static final int default_line_indicator_gap_width = 2131427333;
        public static final int default_line_indicator_line_width = 2131427332;
        public static final int default_line_indicator_stroke_width = 2131427334;
        public static final int default_title_indicator_clip_padding = 2131427335;
        public static final int default_title_indicator_footer_indicator_height = 2131427337;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131427338;
        public static final int default_title_indicator_footer_line_height = 2131427336;
        public static final int default_title_indicator_footer_padding = 2131427339;
        public static final int default_title_indicator_text_size = 2131427340;
        public static final int default_title_indicator_title_padding = 2131427341;
        public static final int default_title_indicator_top_padding = 2131427342;
        public static final int detail_page_desc = 2131427380;
        public static final int detail_page_info = 2131427379;
        public static final int detail_page_lab = 2131427377;
        public static final int detail_theme_title = 2131427376;
        /**
         * dimen_1 is the id 2131427361, not the number 1, and the actual size comes from the
         * resources. The seven dimen_* ids rise with their numeric suffix, so 1, 2, 4, 8, 16, 32
         * and 64 map to 2131427361 through 2131427367, even though the fields sort as text.
         */
        public static final int dimen_1 = 2131427361;
        public static final int dimen_16 = 2131427365;
        public static final int dimen_2 = 2131427362;
        public static final int dimen_32 = 2131427366;
        public static final int dimen_4 = 2131427363;
        public static final int dimen_64 = 2131427367;
        public static final int dimen_8 = 2131427364;
        /**
         * The diy_* dimensions fill 2131427414 to 2131427428, except diy_sorce_grid_v_space and
         * diy_sorce_grid_h_space, which take 2131427328 and 2131427329.
         */
        public static final int diy_bg_dialog_button_height = 2131427422;
        public static final int diy_bg_dialog_button_width = 2131427426;
        public static final int diy_bg_dialog_title_height = 2131427421;
        public static final int diy_bg_dialog_width = 2131427420;
        public static final int diy_category_selector_height = 2131427419;
        /**
         * The four diy_delete_* margins are numbered top, bottom, left, right (2131427414 to
         * 2131427417), which is neither alphabetical order nor clockwise.
         */
        public static final int diy_delete_bottom_margin = 2131427415;
        public static final int diy_delete_left_margin = 2131427416;
        public static final int diy_delete_right_margin = 2131427417;
        public static final int diy_delete_top_margin = 2131427414;
        public static final int diy_dialog_ic_padding = 2131427423;
        public static final int diy_dialog_item_margin = 2131427425;
        public static final int diy_dialog_text_size = 2131427424;
        public static final int diy_menu_width = 2131427418;
        public static final int diy_sorce_grid_h_space = 2131427329;
        public static final int diy_sorce_grid_v_space = 2131427328;
        public static final int diy_title_save_width = 2131427427;
        public static final int diy_type_button_padding = 2131427428;
        public static final int fingure_pwd_button_text_size = 2131427404;
        public static final int fingure_pwd_content_text_size = 2131427405;
        public static final int fingure_pwd_padding = 2131427356;
        public static final int fotter_text = 2131427402;
        public static final int guide_page_lab_size = 2131427388;
        public static final int guide_page_title_size = 2131427387;
        public static final int header_footer_left_right_padding = 2131427354;
        public static final int header_footer_top_bottom_padding = 2131427355;
        public static final int home_page_tab_title = 2131427369;
        public static final int indicator_corner_radius = 2131427352;
        public static final int indicator_internal_padding = 2131427353;
        public static final int indicator_right_padding = 2131427351;
        public static final int input_user_info_content = 2131427399;
        /**
         * launcher_top_margin sits at 2131427348, directly followed by activity_horizontal_margin
         * (2131427349) and activity_vertical_margin (2131427350).
         */
        public static final int launcher_top_margin = 2131427348;
        public static final int notice_content = 2131427409;
        public static final int notice_icon = 2131427410;
        public static final int page_bottom_bg_height_normal = 2131427359;
        public static final int page_title = 2131427360;
        public static final int page_title_bg_height_large = 2131427357;
        public static final int page_title_bg_height_normal = 2131427358;
        /**
         * This is a size id, 2131427343; the color preference_section_container_border is a
         * different resource with id 2131230761.
         */
        public static final int preference_section_container_border_width = 2131427343;
        public static final int protocol_accept = 2131427406;
        public static final int protocol_button = 2131427407;
        public static final int protocol_lable = 2131427408;
        public static final int recommnd_page_title = 2131427378;
        public static final int subject_item_desc = 2131427373;
        public static final int subject_item_name = 2131427374;
        public static final int subject_item_time = 2131427375;
        public static final int subject_list_divider_height = 2131427372;
        public static final int tab_padding = 2131427370;
        public static final int theme_item_download_progress = 2131427386;
        public static final int theme_item_padding = 2131427368;
        public static final int theme_list_horizon_margin = 2131427411;
        public static final int theme_list_item_horizon_divider = 2131427383;
        public static final int theme_list_page_padding = 2131427413;
        public static final int theme_list_vertical_margin = 2131427412;
        public static final int theme_manager_reset_model = 2131427403;
        public static final int theme_manager_title = 2131427382;
        public static final int theme_name = 2131427384;
        /**
         * The four theme_name_* sizes take 2131427344 to 2131427347, textsize first, while
         * theme_name itself has a separate id, 2131427384.
         */
        public static final int theme_name_margin_vertical = 2131427345;
        public static final int theme_name_padding_horizental = 2131427346;
        public static final int theme_name_padding_vertical = 2131427347;
        public static final int theme_name_textsize = 2131427344;
        public static final int themes_page_title = 2131427381;
        public static final int tile_icon = 2131427371;
        public static final int user_consumer_coin = 2131427397;
        public static final int user_consumer_desc = 2131427396;
        public static final int user_consumer_name = 2131427395;
        public static final int user_consumer_time = 2131427398;
        public static final int user_info_btn_text = 2131427394;
        public static final int user_info_coin = 2131427391;
        public static final int user_info_dialog_lab = 2131427401;
        public static final int user_info_email = 2131427390;
        public static final int user_info_icon = 2131427392;
        public static final int user_info_nickname = 2131427389;
        public static final int user_info_noitice_bind_email_content = 2131427393;

        /**
         * The constructor only calls Object's constructor; no code here needs an instance.
         */
        public R$dimen() {
            super();
        }
}
