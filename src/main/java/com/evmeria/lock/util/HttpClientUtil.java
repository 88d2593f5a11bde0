/*
 * A single shared Apache HttpClient is configured once when the class loads, and static helpers
 * send GET and form-encoded POST requests, returning bodies as strings or JSON objects. getJson
 * goes through getString and executeGet, and postForJson goes through postForString and
 * executePost. The JSON helpers wrap the whole body in a JSONObject, so a body that is not a JSON
 * object throws JSONException. The client's thread-safe connection manager lets calls from several
 * threads share one connection pool.
 */
package com.evmeria.lock.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil {

    /**
     * Public and shared across the app; built once by the static block below.
     */
    public static final DefaultHttpClient httpClient;
    static {
        HttpParams params = new BasicHttpParams();
        params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
        params.setParameter(CoreProtocolPNames.USER_AGENT, "Apache-HttpClient/Android");
        params.setParameter("http.socket.timeout", new Integer(10000));
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        // Pooled connections are reused without first checking whether they went stale, which
        // saves a probe before each request.
        params.setParameter("http.connection.stalecheck", Boolean.valueOf(false));
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain HTTP on port 80 and HTTPS on port 443 with the platform's default SSL socket
        // factory.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(ccm, params);
    }

    /**
     * Unlike postForJson, this sends the request without checking LockSettings.isNetworkAllowed().
     */
    public static JSONObject getJson(String url) throws JSONException, IOException {
        String result = getString(url);
        return new JSONObject(result);
    }

    public static String postForString(String url, List<? extends NameValuePair> formparams) throws IOException {

        HttpResponse resp = executePost(url, formparams);
        // Decodes as UTF-8 when the response declares no charset, like getString.
        String result = EntityUtils.toString(resp.getEntity(), "UTF-8");
        // The whole response body is logged at debug level.
        Logger.logDebugWithTag("HttpClientUtil", result);
        return result;
    }

    /**
     * Returns null without sending anything when LockSettings.isNetworkAllowed() is false, so
     * callers must handle null.
     */
    public static JSONObject postForJson(String url, List<? extends NameValuePair> formparams) throws JSONException, IOException {
        if (LockSettings.isNetworkAllowed()) {

            String result = postForString(url, formparams);
            return new JSONObject(result);
        }
        return null;

    }

    /**
     * The status code is not checked, so the body of any response is returned; reading the entity
     * to its end lets the connection go back to the pool.
     */
    public static String getString(String url) throws IOException {
        HttpResponse resp = executeGet(url);
        return EntityUtils.toString(resp.getEntity(), "UTF-8");
    }

    public static HttpResponse executeGet(String url) throws IOException {
        HttpGet get = new HttpGet(url);
        return httpClient.execute(get);
    }

    /**
     * Form fields are sent URL-encoded in UTF-8, and each call builds a new HttpPost on the shared
     * client.
     */
    public static HttpResponse executePost(String url, List<? extends NameValuePair> formparams) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
        return httpClient.execute(post);
    }
}
