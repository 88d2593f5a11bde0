/*
 * Carries the sampling settings read from a JSON object with interval, length and conf keys, and
 * writes the same three keys back.
 */
package com.evmeria.lock.stats;

import com.evmeria.lock.util.Logger;

import org.json.JSONObject;

public class SamplingConfig {

	public long interval; // 分析事件的间隔

	public int length;// 每次分析的时间段长度

	public long conf;// 统计用户行为的事件，位掩码

	public boolean enabled = true;// 是否生效

	public static SamplingConfig fromJson(JSONObject json) {
		SamplingConfig conf = null;

		try {
			conf = new SamplingConfig();
			conf.interval = json.getLong("interval");
			conf.length = json.getInt("length");
			conf.conf = json.getLong("conf");
			// Any positive mask turns sampling on; a mask of zero or below leaves it off.
			conf.enabled = conf.conf > 0 ? true : false;
		} catch (Exception e) {
			Logger.logException(e);
			// A missing or mistyped key yields null rather than a partly filled object.
			conf = null;
		}
		return conf;
	}

	public static JSONObject toJson(SamplingConfig conf) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("interval", conf.interval);
			json.put("length", conf.length);
			json.put("conf", conf.conf);
		} catch (Exception e) {
			Logger.logException(e);
			json = null;
		}
		return json;
	}
}
