/*
 * Fetches tags from the lock function list endpoint. When asked, it keeps the raw tag array as a
 * string under "TagNet" in provider-backed preferences, so getCachedTags can rebuild the list
 * without a request.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.Tag;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TagRequest extends BaseNet {

	public TagRequest(Context context) {
		super(context);
	}

	/**
	 * Returns null, not an empty list, when the stored string is missing or is not a JSON array.
	 */
	public ArrayList getCachedTags() {
		ArrayList results = null;

		try {

			String cachedString = PrefsHelper.getValueFromProvider(mContext,
					"TagNet");

			JSONArray cachedArr = new JSONArray(cachedString);
			results = parseTags(cachedArr, false);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return results;
	}

	/**
	 * Elements that fail to become a Tag are skipped. When cache is true, the whole array is
	 * stored, skipped elements included.
	 */
	public ArrayList parseTags(JSONArray arr, boolean cache) {
		ArrayList list = new ArrayList();
		Tag tag = null;
		for (int i = 0; i < arr.length(); i++) {
			try {
				tag = new Tag(arr.getJSONObject(i));
				list.add(tag);
			} catch (Exception e1) {

			}
		}
		if (cache) {
			PrefsHelper.insertValue(mContext, "TagNet", arr.toString());
		}

		return list;
	}

	/**
	 * Asks for the type list ["tag"] and parses data.tag. Returns null when the state is not
	 * positive, a key is missing or an exception is logged.
	 */
	public ArrayList getTags(boolean cache) {
		ArrayList results = null;

		try {

			List<NameValuePair> params = getBasicRegParams();

			JSONArray arr = new JSONArray();

			arr.put("tag");

			params.add(new BasicNameValuePair("type", arr.toString()));

			JSONObject jObj = HttpClientUtil.postForJson(
					ServerUrls.lockFunListUrl, params);

			RequestState state = parseProtocolHead(jObj);

			if (state != null && state.code > 0) {

				if (jObj.has("data")) {
					jObj = jObj.getJSONObject("data");
					if (jObj != null && jObj.has("tag")) {

						arr = jObj.getJSONArray("tag");

						results = parseTags(arr, cache);

					}

				}

			}

		} catch (Exception e) {

			Logger.logException(e);

		}
		return results;
	}

}
