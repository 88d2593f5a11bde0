/*
 * Groups named int constants in one final class so other code can refer to each value by name.
 */
package com.ralvavex.screen.lock.screenlock;

public final class R$integer {
    /**
     * These are compile-time constants, so callers inline the numbers when compiled; changing a
     * value needs those callers recompiled.
     */
    public static final int default_circle_indicator_orientation = 2131296257;
    public static final int default_title_indicator_footer_indicator_style = 2131296258;
    public static final int default_title_indicator_line_position = 2131296259;
    public static final int default_underline_indicator_fade_delay = 2131296260;
    public static final int default_underline_indicator_fade_length = 2131296261;
    public static final int google_play_services_version = 2131296256;
    public static final int sprite_id_ant = 2131296262;
    public static final int sprite_id_cc = 2131296263;
}
