// Stand-in for the theme scene runtime's background actor (not in the first commit, not rebuilt): no image.
package com.ralvavex.screen.objects;

import com.ralvavex.screen.json.JSONObject;

public class JoyBackground extends JoySpriteSt {
	public JoyBackground(JSONObject data) {
		super(data);
	}
}
