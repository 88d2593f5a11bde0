// Stand-in for the theme scene runtime's animated sprite (not in the first commit, not rebuilt): a JoySpriteSt
// that never follows the touch.
package com.ralvavex.screen.objects;

import com.ralvavex.screen.json.JSONObject;

public class JoySpriteDyn extends JoySpriteSt {
	public JoySpriteDyn(JSONObject data) {
		super(data);
	}

	public int getAniMode() {
		return 0;
	}
}
