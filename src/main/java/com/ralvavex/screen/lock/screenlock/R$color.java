/*
 * Holds the int ids of the app's color resources. Before drawing, each id must be turned into an
 * actual color through the platform resources, because the number here is only a key. The 147
 * fields fall into a low block from 2131230720 to 2131230855 and a separate high block from
 * 2131230978 to 2131230988.
 */
package com.ralvavex.screen.lock.screenlock;

/**
 * The fields are compile-time constants, so the numbers are copied into callers when those callers
 * are compiled, and a regenerated id reaches only code that is rebuilt.
 */
public final class R$color {
        /**
         * activity_titlebg is 2131230766; passing that int directly where an ARGB color is
         * expected would paint whatever color those bits encode, not the intended one.
         */
        public static final int activity_titlebg = 2131230766;
        /**
         * add_diy_button_color, at 2131230978, opens the high block of eleven ids that ends with
         * wallet_secondary_text_holo_dark at 2131230988; names from that block are mixed
         * alphabetically among the low-block names.
         */
        public static final int add_diy_button_color = 2131230978;
        public static final int app_set_page_title_ck = 2131230814;
        public static final int black_translucent = 2131230743;
        /**
         * A dimension with the same name has id 2131427385; ids are kept separate for each
         * resource type, so btn_download here (2131230807) and the dimension must not be swapped.
         */
        public static final int btn_download = 2131230807;
        public static final int button_clicked = 2131230822;
        public static final int button_long_text = 2131230829;
        public static final int button_normal = 2131230821;
        /**
         * color_black and color_white differ by one (2131230782 and 2131230781), with white
         * numbered first although black sorts first.
         */
        public static final int color_black = 2131230782;
        public static final int color_white = 2131230781;
        public static final int common_action_bar_splitter = 2131230729;
        /**
         * The four dark_text states are numbered default 2131230720, pressed 2131230721, disabled
         * 2131230722 and focused 2131230723, so their numeric order differs from the field order.
         */
        public static final int common_signin_btn_dark_text_default = 2131230720;
        public static final int common_signin_btn_dark_text_disabled = 2131230722;
        public static final int common_signin_btn_dark_text_focused = 2131230723;
        public static final int common_signin_btn_dark_text_pressed = 2131230721;
        public static final int common_signin_btn_default_background = 2131230728;
        public static final int common_signin_btn_light_text_default = 2131230724;
        public static final int common_signin_btn_light_text_disabled = 2131230726;
        public static final int common_signin_btn_light_text_focused = 2131230727;
        public static final int common_signin_btn_light_text_pressed = 2131230725;
        /**
         * common_signin_btn_text_dark and common_signin_btn_text_light sit in the high block at
         * 2131230979 and 2131230980, apart from the per-state entries above them.
         */
        public static final int common_signin_btn_text_dark = 2131230979;
        public static final int common_signin_btn_text_light = 2131230980;
        /**
         * The default_*_indicator colors take the consecutive ids 2131230752 to 2131230760: circle
         * first, then line, title and underline.
         */
        public static final int default_circle_indicator_fill_color = 2131230752;
        public static final int default_circle_indicator_page_color = 2131230753;
        public static final int default_circle_indicator_stroke_color = 2131230754;
        public static final int default_line_indicator_selected_color = 2131230755;
        public static final int default_line_indicator_unselected_color = 2131230756;
        public static final int default_title_indicator_footer_color = 2131230757;
        public static final int default_title_indicator_selected_color = 2131230758;
        public static final int default_title_indicator_text_color = 2131230759;
        public static final int default_underline_indicator_selected_color = 2131230760;
        public static final int detail_page_info = 2131230799;
        public static final int detail_page_lab = 2131230797;
        public static final int detail_theme_title = 2131230796;
        public static final int dialog_bg = 2131230820;
        public static final int dialog_query_button_color = 2131230801;
        public static final int dialog_query_content = 2131230802;
        public static final int dialog_title = 2131230774;
        public static final int diy_button_save = 2131230852;
        public static final int diy_button_save_pressed = 2131230853;
        public static final int diy_dialog_button = 2131230981;
        public static final int diy_dialog_text = 2131230982;
        public static final int fast_setting_item_bg = 2131230809;
        public static final int fingure_pwd_content = 2131230837;
        public static final int forgot_password = 2131230831;
        public static final int fotter_text = 2131230836;
        public static final int guide_page_button_color = 2131230811;
        public static final int guide_page_text_color = 2131230812;
        public static final int guide_pager_divier = 2131230813;
        public static final int home_page_bg = 2131230786;
        public static final int home_page_divider = 2131230810;
        public static final int ics_text_button_dark_theme = 2131230983;
        public static final int ics_text_button_light_theme = 2131230984;
        public static final int input_user_info_content = 2131230828;
        public static final int lega_page_bg = 2131230787;
        public static final int new_itemTitle = 2131230772;
        public static final int notice_bg = 2131230842;
        public static final int notice_content = 2131230841;
        public static final int page_title = 2131230783;
        public static final int pb_dialog_text = 2131230790;
        public static final int preference_section_container_border = 2131230761;
        public static final int protocol_bg = 2131230840;
        public static final int protocol_button = 2131230839;
        public static final int protocol_text = 2131230838;
        public static final int push_header_sub_text = 2131230851;
        public static final int push_header_text = 2131230850;
        /**
         * qigame_lock_menubg (2131230778), qigame_lock_menukuang (2131230779) and
         * qigame_detail_scene (2131230780) are numbered in that order, although detail_scene sorts
         * first.
         */
        public static final int qigame_detail_scene = 2131230780;
        public static final int qigame_lock_menubg = 2131230778;
        public static final int qigame_lock_menukuang = 2131230779;
        public static final int recomand_noselect = 2131230777;
        public static final int recomand_selected = 2131230776;
        public static final int recommend_page_bg = 2131230805;
        public static final int recommend_page_title = 2131230798;
        public static final int scenestatus_ui_black = 2131230770;
        public static final int scenestatus_ui_red = 2131230769;
        public static final int scenestatus_ui_warning = 2131230771;
        public static final int setting_itemsubtitle = 2131230768;
        public static final int setting_itemtitle = 2131230767;
        public static final int shape_button_clicked = 2131230834;
        public static final int shape_button_disable = 2131230835;
        public static final int shape_button_normal = 2131230833;
        public static final int shape_line = 2131230765;
        public static final int subject_item_bg = 2131230791;
        public static final int subject_item_desc = 2131230794;
        public static final int subject_item_name = 2131230793;
        public static final int subject_item_time = 2131230792;
        public static final int system_color = 2131230773;
        public static final int tab_check_bg = 2131230789;
        public static final int tab_normal_bg = 2131230788;
        public static final int tab_title_normal = 2131230784;
        public static final int tab_title_selected = 2131230785;
        public static final int tag_page_button = 2131230846;
        public static final int tag_page_content = 2131230844;
        public static final int tag_page_et = 2131230845;
        public static final int tag_page_line = 2131230849;
        public static final int tag_page_tag_bg_normal = 2131230847;
        public static final int tag_page_tag_bg_selected = 2131230848;
        public static final int tag_page_title = 2131230843;
        public static final int theme_grid_item_name = 2131230803;
        public static final int theme_item_download_progress = 2131230808;
        public static final int theme_list_item_theme_name = 2131230762;
        public static final int theme_mamager_title = 2131230804;
        public static final int theme_name = 2131230806;
        public static final int themes_page_name = 2131230795;
        /**
         * transparent is an id like the rest, 2131230763, not an alpha value, and it must be
         * resolved before use.
         */
        public static final int transparent = 2131230763;
        public static final int tv_recommend_page_empty = 2131230800;
        public static final int user_consumer_coin = 2131230826;
        public static final int user_consumer_desc = 2131230825;
        public static final int user_consumer_name = 2131230824;
        public static final int user_consumer_time = 2131230827;
        public static final int user_info_btn_text = 2131230823;
        public static final int user_info_coin = 2131230819;
        public static final int user_info_dialog_lab = 2131230830;
        public static final int user_info_dialog_top_divider = 2131230832;
        public static final int user_info_email = 2131230816;
        public static final int user_info_nickname = 2131230815;
        public static final int user_info_notice_bind_email_bg = 2131230817;
        public static final int user_info_notice_bind_email_content = 2131230818;
        /**
         * The vpi__ colors span both blocks: the holo variants take 2131230744 to 2131230751,
         * background_null and background_blue take 2131230854 and 2131230855, and dark_theme and
         * light_theme sit at 2131230985 and 2131230986.
         */
        public static final int vpi__background_blue = 2131230855;
        public static final int vpi__background_holo_dark = 2131230744;
        public static final int vpi__background_holo_light = 2131230745;
        public static final int vpi__background_null = 2131230854;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131230748;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131230749;
        public static final int vpi__bright_foreground_holo_dark = 2131230746;
        public static final int vpi__bright_foreground_holo_light = 2131230747;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131230750;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131230751;
        public static final int vpi__dark_theme = 2131230985;
        public static final int vpi__light_theme = 2131230986;
        /**
         * Most wallet_* colors lie in 2131230730 to 2131230742, but wallet_primary_text_holo_light
         * and wallet_secondary_text_holo_dark sit in the high block at 2131230987 and 2131230988.
         */
        public static final int wallet_bright_foreground_disabled_holo_light = 2131230735;
        public static final int wallet_bright_foreground_holo_dark = 2131230730;
        public static final int wallet_bright_foreground_holo_light = 2131230736;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131230732;
        public static final int wallet_dim_foreground_holo_dark = 2131230731;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131230734;
        public static final int wallet_dim_foreground_inverse_holo_dark = 2131230733;
        public static final int wallet_highlighted_text_holo_dark = 2131230740;
        public static final int wallet_highlighted_text_holo_light = 2131230739;
        public static final int wallet_hint_foreground_holo_dark = 2131230738;
        public static final int wallet_hint_foreground_holo_light = 2131230737;
        public static final int wallet_holo_blue_light = 2131230741;
        public static final int wallet_link_text_light = 2131230742;
        public static final int wallet_primary_text_holo_light = 2131230987;
        public static final int wallet_secondary_text_holo_dark = 2131230988;
        /**
         * white (2131230775) and color_white (2131230781) are separate resources with separate
         * ids, so changing one in the resources leaves the other as it was.
         */
        public static final int white = 2131230775;
        public static final int window_bg = 2131230764;

        /**
         * An instance has no fields of its own; all lookups go through the static members.
         */
        public R$color() {
            super();
        }
}
