/*
 * Maps animation resource names to the int ids the Android build assigns them, so code can ask the
 * platform to load an animation by number; the animation definitions live in the resource files.
 */
package com.ralvavex.screen.lock.screenlock;

public final class R$anim {
        /**
         * These are compile-time constants, so Java copies the numbers into every class that reads
         * them, and that code must be recompiled to see new ids.
         */
        public static final int activity_fade_in = 2130968576;
        public static final int activity_fade_out = 2130968577;
        public static final int control_bottom_hide = 2130968578;
        public static final int control_bottom_show = 2130968579;
        public static final int control_left_hide = 2130968580;
        public static final int control_left_show = 2130968581;
        public static final int control_right_hide = 2130968582;
        public static final int control_right_show = 2130968583;
        public static final int control_top_hide = 2130968584;
        public static final int control_top_show = 2130968585;
        public static final int decelerate_quint = 2130968586;
        public static final int dialog_transalate_in = 2130968587;
        public static final int dialog_transalate_out = 2130968588;
        public static final int fragment_enter = 2130968589;
        public static final int fragment_exit = 2130968590;
        public static final int pop_enter = 2130968591;
        public static final int pop_exit = 2130968592;
        public static final int pop_menu_hide = 2130968593;
        public static final int pop_menu_show = 2130968594;
        /**
         * Ids rise from 2130968576 in name order, but 2130968595 is skipped between pop_menu_show
         * and shake.
         */
        public static final int shake = 2130968596;
        public static final int slide_in_from_bottom = 2130968597;
        public static final int slide_in_from_top = 2130968598;
        public static final int slide_out_to_bottom = 2130968599;
        public static final int slide_out_to_top = 2130968600;

        public R$anim() {
            super();
        }
}
