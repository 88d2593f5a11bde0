/*
 * Gives the ids of seven boolean resources, 2131492864 to 2131492870. Each int names a true or
 * false value stored in the resources, so treating the int itself as a flag means nothing.
 */
package com.ralvavex.screen.lock.screenlock;

public final class R$bool {
        public static final int default_circle_indicator_centered = 2131492864;
        public static final int default_circle_indicator_snap = 2131492865;
        public static final int default_line_indicator_centered = 2131492866;
        public static final int default_title_indicator_selected_bold = 2131492867;
        public static final int default_underline_indicator_fades = 2131492868;
        public static final int ga_autoActivityTracking = 2131492869;
        public static final int tab_title_text_selected_bold = 2131492870;

        public R$bool() {
            super();
        }
}
