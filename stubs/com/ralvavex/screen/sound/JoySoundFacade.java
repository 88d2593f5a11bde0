// Stand-in for the theme scene runtime's sounds (not in the first commit, not rebuilt): no sound is loaded or played.
package com.ralvavex.screen.sound;

import com.ralvavex.screen.json.JSONArray;

public class JoySoundFacade {
	public static void InitSounds(JSONArray sounds) {
	}

	public static void ReleaseSounds() {
	}
}
