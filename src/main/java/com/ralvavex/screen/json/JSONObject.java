package com.ralvavex.screen.json;

import org.json.JSONException;

/**
 * The platform's org.json object without checked exceptions: a failed read throws
 * IllegalArgumentException. Nested objects read from it share its data.
 */
public class JSONObject {
	final org.json.JSONObject json;

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject() {
		this(new org.json.JSONObject());
	}

	public JSONObject(String s) {
		try {
			json = new org.json.JSONObject(s);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static Object wrap(Object v) {
		if (v instanceof org.json.JSONObject)
			return new JSONObject((org.json.JSONObject) v);
		if (v instanceof org.json.JSONArray)
			return new JSONArray((org.json.JSONArray) v);
		return v;
	}

	public Object get(String key) {
		try {
			return wrap(json.get(key));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getString(String key) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public int getInt(String key) {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public double getDouble(String key) {
		try {
			return json.getDouble(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean getBoolean(String key) {
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public JSONObject getJSONObject(String key) {
		try {
			return new JSONObject(json.getJSONObject(key));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public JSONArray getJSONArray(String key) {
		try {
			return new JSONArray(json.getJSONArray(key));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public JSONObject put(String key, Object value) {
		if (value instanceof JSONObject)
			value = ((JSONObject) value).json;
		else if (value instanceof JSONArray)
			value = ((JSONArray) value).json;
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public String toString() {
		return json.toString();
	}
}
