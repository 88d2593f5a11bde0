/*
 * Asks the update server for version information about the running app. fetchVersion reads the
 * installed version code, adds a one-element JSON array holding the package name and that code to
 * the base parameters from BaseNet as the "data" field, and posts it to ServerUrls.updateUrl. From
 * a response whose head state has a positive code and which has a "data" field, it builds a
 * VersionInfo from the array's first element. It returns null when there is no response, the head
 * check fails or anything throws.
 */
package com.evmeria.lock.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.model.VersionInfo;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VersionChecker extends BaseNet {
	private Context context = null;

	public VersionChecker(Context context) {
		super(context);
		this.context = context;
	}
	
	public VersionInfo fetchVersion () {
		PackageManager pm = context.getPackageManager();
		VersionInfo updateObj = null;
		try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			
			List<NameValuePair> params = getBasicRegParams();
			JSONArray data = new JSONArray();
			JSONObject postObj = new JSONObject();
			postObj.put("pkg_name", context.getPackageName());
			postObj.put("ver_code", packageInfo.versionCode);
			data.put(postObj);
			
			params.add(new BasicNameValuePair("data", data.toString()));
			
			JSONObject responseObj = HttpClientUtil.postForJson(ServerUrls.updateUrl, params);
			if(responseObj != null) {
                RequestState state = this.parseProtocolHead(responseObj);
				
				// A null head state, a code of zero or below, or a response without "data" skips
				// all parsing, so the method returns null.
				if(state != null && state.code > 0 && responseObj.has("data")) {
					JSONArray versionItems = responseObj.getJSONArray("data");
					if(versionItems != null && versionItems.length() > 0) {
						updateObj = new VersionInfo();
						// Only the first array element is read; any further elements are ignored.
						JSONObject json = versionItems.getJSONObject(0);
						if(json != null) {
                            updateObj = new VersionInfo(json);
						}
					}
					if (updateObj == null) { // 服务端返回值为空时处理
						updateObj = new VersionInfo();
						updateObj.verCode = packageInfo.versionCode;
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			// Any failure, including a malformed JSON field, discards a partly built result so
			// callers see null rather than a half-filled VersionInfo.
			updateObj = null;
		}
		return updateObj;
	}
}
