// Stand-in for the theme scene runtime's digit counter (not in the first commit, not rebuilt): an empty actor at the
// given position that shows no digits; a counter without a position is not made.
package com.ralvavex.screen.objects;

import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONObject;

public class Counter extends JoySpriteSt {
	private static int count = 0;

	private Counter(JSONObject data) {
		super(data);
	}

	public static Counter createCounter(String num, JoyPoint pos) {
		JSONObject data = new JSONObject();
		data.put("joy_actor_name", "counter" + (++count));
		data.put("joy_actor_pos", pos.x / JoyConfig.screenWidth + "," + pos.y / JoyConfig.screenHeight);
		data.put("joy_actor_box", "0,0,0,0");
		return new Counter(data);
	}

	public static Counter createCounter(String num) {
		return null;
	}
}
