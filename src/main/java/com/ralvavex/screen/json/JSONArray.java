package com.ralvavex.screen.json;

import org.json.JSONException;

/**
 * The platform's org.json array without checked exceptions, as JSONObject.
 */
public class JSONArray {
	final org.json.JSONArray json;

	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public JSONObject getJSONObject(int index) {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
