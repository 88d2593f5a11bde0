/*
 * Holds the metadata of a downloadable patch, read from a JSON object. The JSON constructor copies
 * each key that is present into its field, and parses update_time with the yyyy-MM-dd HH:mm:ss
 * pattern; absent keys leave the field at its default.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Tools;

import org.json.JSONObject;

public class AdPatchInfo {

	public int       id;
	public long      updateTime;
	public int       versionCode;
	public String    md5;
	public String    downUrl;
	
	public int showType;
	
	public AdPatchInfo() {
	}
	
	public AdPatchInfo(JSONObject json) {
		// A failure at any key ends the copy there and is only printed, so fields read before it
		// keep their values and later ones stay at defaults.
		try {
			if (json.has("id")) {
				id = json.getInt("id");
			}
			if (json.has("update_time")) {
				updateTime = Tools.parseDate(json.getString("update_time"), 
						"yyyy-MM-dd HH:mm:ss");
			}
			if (json.has("vercode")) {
				versionCode = json.getInt("vercode");
			}
			if (json.has("md5")) {
				md5 = json.getString("md5");
			}
			if (json.has("down_url")) {
				downUrl = json.getString("down_url");
			}
			if(json.has("show_type")){
				showType = json.getInt("show_type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
