// Stand-in for the theme scene runtime's particle effects (not in the first commit, not rebuilt): none is loaded.
package com.ralvavex.screen.effect.partical;

import com.ralvavex.screen.json.JSONArray;

public class JoyEffectFacade {
	public static void InitEffect(JSONArray effects) {
	}

	public static void Release() {
	}
}
