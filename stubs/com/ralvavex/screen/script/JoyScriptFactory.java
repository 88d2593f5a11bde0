// Stand-in for the theme scene runtime's script factory (not in the first commit; the interpreter is not rebuilt):
// every scene gets the DIY stand-in script, which runs no theme script.
package com.ralvavex.screen.script;

import com.ralvavex.screen.json.JSONObject;

public class JoyScriptFactory {
	public static IScript CreateScript(JSONObject scripts) {
		return new DiyScript();
	}
}
