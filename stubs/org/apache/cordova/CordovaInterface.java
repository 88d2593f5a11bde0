// Stand-in for Apache Cordova 3's CordovaInterface: what a plugin may ask of its host activity.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
	void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

	void setActivityResultCallback(CordovaPlugin plugin);

	Activity getActivity();

	Object onMessage(String id, Object data);

	ExecutorService getThreadPool();
}
