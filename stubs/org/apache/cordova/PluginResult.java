// Stand-in for Apache Cordova 3's PluginResult: a status and a message for one exec callback.
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {
	// ordinal = the status code the page's cordova.js receives
	public enum Status {
		NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
		MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
	}

	private final Status status;
	// the message as a JavaScript literal, or null for none
	private final String message;
	private boolean keepCallback;

	public PluginResult(Status status) {
		this.status = status;
		this.message = null;
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = JSONObject.quote(message);
	}

	public PluginResult(Status status, JSONObject message) {
		this.status = status;
		this.message = message.toString();
	}

	public void setKeepCallback(boolean keepCallback) {
		this.keepCallback = keepCallback;
	}

	boolean getKeepCallback() {
		return keepCallback;
	}

	/** The call of cordova.callbackFromNative that hands this result to the page. */
	String toCallbackJs(String callbackId) {
		boolean success = status == Status.OK || status == Status.NO_RESULT;
		return "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + "," + status.ordinal()
				+ ",[" + (message == null ? "" : message) + "]," + keepCallback + ");";
	}
}
