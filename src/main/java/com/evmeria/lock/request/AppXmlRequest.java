/*
 * Fetches a patch description for one package and wraps it, as a PatchInfo, in a StateHolder.
 */
package com.evmeria.lock.request;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.model.PatchInfo;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.Logger;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppXmlRequest extends BaseNet {

	public AppXmlRequest(Context context) {
		super(context);
	}

	/**
	 * Posts the package as "pkg_name". The state comes from the protocol head, and data is set
	 * only when a "data" object is present. Exceptions are logged and the holder is returned with
	 * whatever was set before the failure.
	 */
	public StateHolder fetchStringsPatch(String pkg) {
		StateHolder sh = new StateHolder();
		try {
			List<NameValuePair> params = getBasicRegParams();
			params.add(new BasicNameValuePair("pkg_name", pkg));

			JSONObject jObj = HttpClientUtil
					.postForJson(ServerUrls.appXmlUrl, params);
			if (jObj != null)
				sh.state = parseProtocolHead(jObj);
			if (jObj.has("data")) {
				JSONObject jObj_temp = jObj.getJSONObject("data");
				PatchInfo pInfo = null;
				if (jObj_temp != null) {
					pInfo = new PatchInfo(jObj_temp);
				}
				if (pInfo != null) {
					sh.data = pInfo;
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return sh;
	}

}
