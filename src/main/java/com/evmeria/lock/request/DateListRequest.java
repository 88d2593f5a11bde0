/*
 * Fetches notices for the current day from the notification endpoint and parses them into a list
 * of Notice objects.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.Notice;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DateListRequest extends BaseNet {

	public DateListRequest(Context context) {
		super(context);
	}

	/**
	 * Sends today's date as yyyyMMdd. If formatting throws, the request still goes out without a
	 * date. Any later failure is logged, and the notices collected so far are returned.
	 */
	public ArrayList getDailyItems() {
		ArrayList results = new ArrayList();
		JSONObject jObj = null;
		try {

			List<NameValuePair> params = getBasicRegParams();

			try {
				String curDate = Tools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
				params.add(new BasicNameValuePair("date", curDate));
			} catch (Exception e) {
				Logger.logException(e);
			}

			jObj = HttpClientUtil.postForJson(ServerUrls.notificationUrl, params);
			if (jObj != null && jObj.has("data")) {
				// "data" may be an array or a single object, and both give a list. Entries that
				// parse to null are dropped. Any other type, or a missing key, gives an empty
				// list.
				Object obj = jObj.get("data");
				if (obj instanceof JSONArray) {
					JSONArray arr = jObj.getJSONArray("data");

					if (arr != null) {
						Notice item;
						JSONObject jObj_temp;
						int size = arr.length();
						if (size > 0) {
							for (int i = 0; i < size; i++) {
								jObj_temp = arr.getJSONObject(i);
								if (jObj_temp != null) {
									item = Notice.parseNotice(jObj_temp);
									if (item != null) {
										results.add(item);
									}
								}
							}
						}
					}
				} else if (obj instanceof JSONObject) {

					JSONObject jObj_temp;
					Notice item;
					jObj_temp = jObj.getJSONObject("data");
					if (jObj_temp != null) {
						item = Notice.parseNotice(jObj_temp);
						if (item != null) {
							results.add(item);
						}
					}
				}
			}

		} catch (Exception e) {
			Logger.logException(e);
		}
		return results;
	}
}
