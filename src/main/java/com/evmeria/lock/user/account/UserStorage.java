/*
 * Static load and save of the local user as a JSON string in PropertyStore, under key "local" in
 * directory USER_DIR. The context is read from AppGlobals once, when the class is first loaded.
 */
package com.evmeria.lock.user.account;

import android.content.Context;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PropertyStore;

import org.json.JSONObject;

/**
 * 用户信息存储类 
 * 
 */
public class UserStorage {

	private static final Context appContext = AppGlobals.appContext;
	/**
	 * Stored directory name; changing it orphans users already saved.
	 */
	private static final String USER_DIR = "recrod";

	static UserInfo loadLocalUser() {
		String configValue = PropertyStore.getConfig(appContext, "local",
				"local", USER_DIR);
		// Missing or malformed stored data throws, is logged and gives null, which getCurrentUser
		// treats as no user.
		try {
			JSONObject jsonObject = new JSONObject(configValue);
			UserInfo userInfo = new UserInfo(jsonObject);
			if (userInfo != null) {
				return userInfo;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}

	static void saveLocalUser(UserInfo userInfo) {
		PropertyStore.saveConfig(appContext, "local", "local",
				userInfo.toJson(), USER_DIR);
	}

}
