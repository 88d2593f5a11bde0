// Stand-in for the theme scene runtime's script factory (not in the first commit; the interpreter is not rebuilt):
// the script it gives runs nothing and only logs each call.
package com.ralvavex.screen.script;

import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.json.JSONObject;

import java.util.Arrays;

public class JoyScriptFactory {
	public static IScript CreateScript(JSONObject scripts) {
		return new IScript() {
			public void DoScript(String function, Object... args) {
				JoyDebug.log("JoyScript", function + Arrays.toString(args));
			}

			public void DoCbScript(String function, Object... args) {
				JoyDebug.log("JoyScript", function + Arrays.toString(args));
			}

			public void ReleaseScript() {
			}
		};
	}
}
