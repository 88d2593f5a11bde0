/*
 * Stores a server list of recommended apps in the local recommendation table, replacing the
 * earlier remote entries, and notifies listeners through the event bus.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.database.RecommendAppDao;
import com.evmeria.lock.model.AppRecommendation;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.main.event.RecommendAppsChangedEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalAppSaver extends BaseNet {

	public LocalAppSaver(Context context) {
		super(context);
	}

	/**
	 * The recommendation time is updated for any non-null array, even an empty one. Old remote
	 * rows are deleted only when the array has at least one element, so an empty array keeps them.
	 * Each element becomes an AppRecommendation with 1. Only rows whose insert returns a positive
	 * value are returned, and a failing element is skipped.
	 */
	public ArrayList saveAppArray(JSONArray arr) {
		ArrayList results = new ArrayList();
		if (arr != null) {
			AppRecommendation _item = null;
			JSONObject jObj;
			int size = arr.length();
			RecommendAppDao dao = new RecommendAppDao(mContext);
			LockPrefs.setRecommendAppTime(System.currentTimeMillis());
			if (size > 0) {
				dao.deleteRemoteRecommended();
			}
			for (int i = 0; i < size; i++) {
				try {
					jObj = arr.getJSONObject(i);
					_item = new AppRecommendation(jObj, 1);
					if (_item != null) {
						if (dao.insertRecommend(_item) > 0) {
							results.add(_item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Posts a RecommendAppsChangedEvent once, after the whole array is processed.
			de.greenrobot.event.EventBus.getDefault().post(new RecommendAppsChangedEvent());
		}
		return results;
	}

}
