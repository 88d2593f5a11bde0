/*
 * Loads subjects from the subject endpoint and builds a Subject from each element of the
 * response's "data" array. The raw response is kept in the file cache under the subject URL, so
 * getCachedItems can rebuild the list without a request. saveItemArray writes the same shape by
 * wrapping a given array in a "data" object.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.Subject;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemRequest extends BaseNet {

	public ItemRequest(Context context) {
		super(context);
	}

	/**
	 * Every element becomes a Subject. A missing "data" key or a non-object element throws
	 * JSONException to the caller.
	 */
	private ArrayList parseItemList(JSONObject jObj) throws JSONException {
		ArrayList results = new ArrayList();
		JSONArray arr = jObj.getJSONArray("data");
		JSONObject jObj_temp;
		Subject subject = null;
		int size = arr.length();
		for (int i = 0; i < size; i++) {
			jObj_temp = arr.getJSONObject(i);
			subject = new Subject(jObj_temp);
			if (subject != null) {
				results.add(subject);
			}
		}
		return results;
	}

	/**
	 * Sends the id and builds a Subject from the first array element only. Returns null when
	 * "data" is missing or empty, or when an exception is logged.
	 */
	public Subject getItemById(int id) {
		Subject item = null;
		try {

			List<NameValuePair> params = getBasicRegParams();
			params.add(new BasicNameValuePair("id", String.valueOf(id)));

			JSONObject jObj = HttpClientUtil.postForJson(
					ServerUrls.subjectUrl, params);

			if (jObj != null && jObj.has("data")) {

				JSONArray arr = jObj.getJSONArray("data");
				JSONObject jObj_temp;
				if (arr != null && arr.length() > 0) {
					jObj_temp = arr.getJSONObject(0);
					item = new Subject(jObj_temp);

				}
			}

		} catch (Exception e) {
			Logger.logException(e);
		}

		return item;
	}

	/**
	 * Any failure, including having no cache file, is logged and yields an empty list.
	 */
	public ArrayList getCachedItems() {
		ArrayList results = new ArrayList();
		try {
			JSONObject jObj = getFileCache(ServerUrls.subjectUrl);
			results = parseItemList(jObj);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return results;
	}

	/**
	 * Wrapping the array as {"data": arr} gives the shape parseItemList reads and getItems saves.
	 * A non-object element throws before anything is saved.
	 */
	public ArrayList saveItemArray(JSONArray arr) throws JSONException {
		ArrayList results = new ArrayList();
		JSONObject jObj;
		Subject item = null;
		int size = arr.length();
		for (int i = 0; i < size; i++) {
			jObj = arr.getJSONObject(i);
			item = new Subject(jObj);
			if (item != null) {
				results.add(item);
			}
		}
		JSONObject newObj = new JSONObject();
		newObj.put("data", arr);
		saveToFile(newObj, ServerUrls.subjectUrl);
		return results;
	}

	/**
	 * With force, the response is always saved; otherwise it is saved only when the stored copy is
	 * not valid. It is parsed only when non-null, and the result is empty otherwise.
	 */
	public ArrayList getItems(boolean force) {
		ArrayList results = new ArrayList();
		try {

			List<NameValuePair> params = getBasicRegParams();

			JSONObject jObj = HttpClientUtil.postForJson(
					ServerUrls.subjectUrl, params);

			if (force) {
				saveToFile(jObj, ServerUrls.subjectUrl);
			} else {

				if (!isCacheValidate(ServerUrls.subjectUrl)) {
					saveToFile(jObj, ServerUrls.subjectUrl);
				}

			}

			if (jObj != null) {

				results = parseItemList(jObj);

			}

		} catch (Exception e) {

			Logger.logException(e);
		}

		return results;
	}

}
