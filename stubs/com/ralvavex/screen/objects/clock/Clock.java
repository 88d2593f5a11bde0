// Stand-in for the theme scene runtime's clock actor (not in the first commit, not rebuilt): an actor from the data
// that shows no time; clocks named by the user are not made.
package com.ralvavex.screen.objects.clock;

import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.JoySpriteSt;

public class Clock extends JoySpriteSt {
	private Clock(JSONObject data) {
		super(data);
	}

	public static Clock createFromConfig(JSONObject data) {
		return new Clock(data);
	}

	public static Clock createFromUser(String name) {
		return null;
	}

	public static void SetTime(int year, int month, int day, int hour, int min, int sec, int addtionMinSec) {
	}
}
