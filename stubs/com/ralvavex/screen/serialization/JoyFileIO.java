// Stand-in for the theme scene runtime's pack reader (not in the first commit, not rebuilt): theme pack data is not
// decoded, so every theme loads as an empty scene and no file is found in it.
package com.ralvavex.screen.serialization;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.screen.json.JSONObject;

public class JoyFileIO {
	private static final String EMPTY_SCENE =
			"{'sounds':[],'actors':[],'scripts':{},'clocks':[],'background':{},'effects':[]}";

	public static String LoadGameData() {
		return EMPTY_SCENE;
	}

	public static FileHandle readFile(JSONObject path) {
		return null;
	}

	public static void release() {
	}
}
