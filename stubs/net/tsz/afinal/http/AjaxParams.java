// Stand-in for aFinal's AjaxParams (net.tsz.afinal.http): request parameters, sent URL-encoded.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AjaxParams(Map<String, String> source) {
		for (Map.Entry<String, String> e : source.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
