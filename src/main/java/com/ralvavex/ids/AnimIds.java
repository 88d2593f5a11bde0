/*
 * Holds eleven int constants named after animations: in/out and hide/show pairs plus
 * decelerate_quint. Their values run without gaps from 0x7f040000 to 0x7f04000a in declaration
 * order.
 */
package com.ralvavex.ids;

public final class AnimIds {

	public static final int activity_fade_in = 0x7f040000;
	public static final int activity_fade_out = 0x7f040001;

	public static final int control_bottom_hide = 0x7f040002;
	public static final int control_bottom_show = 0x7f040003;

	public static final int control_left_hide = 0x7f040004;
	public static final int control_left_show = 0x7f040005;

	public static final int control_right_hide = 0x7f040006;
	public static final int control_right_show = 0x7f040007;

	public static final int control_top_hide = 0x7f040008;
	public static final int control_top_show = 0x7f040009;

	public static final int decelerate_quint = 0x7f04000a;

}
