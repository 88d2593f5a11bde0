// Stand-in for aFinal's FinalHttp (net.tsz.afinal): a blocking HTTP GET over HttpURLConnection.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	/** The body of a GET of url with the params as query string, or null when the request fails. */
	public Object getSync(String url, AjaxParams params) {
		if (params != null) {
			url += (url.contains("?") ? "&" : "?") + params.getParamString();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
