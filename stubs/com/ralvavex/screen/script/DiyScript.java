// Stand-in for a theme's scene script (not in the first commit; the interpreter is not rebuilt). It runs no theme script:
// each call is logged, and it does only a DIY theme's part of the editor exchange, computed from what it receives. On
// scene_init it reports the sources of the observer's DIY config back (action 0 each); on a type-10 command it keeps the
// scene's sources and answers an add or replace (0), a remove (1) and a select (4); on a save (3) it hands the sources to
// saveDIYConfig, as {"sorces":[{"type", "id", "path"}]}, the format of the config it reads.
package com.ralvavex.screen.script;

import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoySysCallObserver;
import com.ralvavex.screen.debug.JoyDebug;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiyScript implements IScript {
	private final JSONArray sorces = new JSONArray();

	public void DoScript(String function, Object... args) {
		JoyDebug.log("JoyScript", function + Arrays.toString(args));
		try {
			if (scene_init.equals(function))
				load(JoyGame.GetInstance().getObserver());
			else if (sys_event.equals(function))
				command(JoyGame.GetInstance().getObserver(), new JSONObject((String) args[0]));
		} catch (Exception e) {
			JoyDebug.log("JoyScript", e.toString());
		}
	}

	public void DoCbScript(String function, Object... args) {
		JoyDebug.log("JoyScript", function + Arrays.toString(args));
	}

	public void ReleaseScript() {
	}

	private void load(JoySysCallObserver observer) throws JSONException {
		JSONArray saved = new JSONObject(observer.getDIYConfig()).optJSONArray("sorces");
		JSONArray report = new JSONArray();
		for (int i = 0; saved != null && i < saved.length(); i++) {
			sorces.put(saved.getJSONObject(i));
			report.put(reply(0, saved.getJSONObject(i)));
		}
		observer.notifyDIYMessage(report.toString());
	}

	private void command(JoySysCallObserver observer, JSONObject message) throws JSONException {
		if (message.optInt("type") != 10)
			return;
		int action = message.getInt("action");
		if (action == 3) {
			observer.saveDIYConfig(new JSONObject().put("sorces", sorces).toString());
			return;
		}
		JSONArray data = message.optJSONArray("data");
		JSONArray report = new JSONArray();
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject sorce = data.getJSONObject(i);
			// a replace puts a bare {"type":1} before each source
			if (!sorce.has("id"))
				continue;
			int index = indexOf(sorce);
			if (action == 0 || action == 5) {
				if (index == -1)
					sorces.put(sorce);
				report.put(reply(0, sorce));
			} else if ((action == 1 || action == 4) && index != -1) {
				if (action == 1)
					sorces.remove(index);
				report.put(reply(action, sorce));
			}
		}
		if (report.length() > 0)
			observer.notifyDIYMessage(report.toString());
	}

	private int indexOf(JSONObject sorce) throws JSONException {
		for (int i = 0; i < sorces.length(); i++) {
			if (sorces.getJSONObject(i).optInt("type") == sorce.optInt("type")
					&& sorces.getJSONObject(i).optString("id").equals(sorce.optString("id")))
				return i;
		}
		return -1;
	}

	private static JSONObject reply(int action, JSONObject sorce) throws JSONException {
		return new JSONObject().put("action", action).put("type", sorce.getInt("type")).put("id", sorce.getString("id"));
	}
}
