/*
 * Holds a patch's md5, download URL and version. The JSON constructor ignores a null object and
 * copies whichever keys exist; on a parse failure it logs the error and leaves later fields at
 * their defaults.
 */
package com.evmeria.lock.model;

import com.evmeria.lock.util.Logger;

import org.json.JSONObject;

public class PatchInfo {
	
	public String md5;
	
	public String downUrl;
	
	public int version;
	
	public PatchInfo() {
		
	}
	
	public PatchInfo(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("md5")) {
					md5 = json.getString("md5");
				}
				if (json.has("down_url")) {
					downUrl = json.getString("down_url");
				}
				if (json.has("version")) {
					version = json.getInt("version");
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
}
