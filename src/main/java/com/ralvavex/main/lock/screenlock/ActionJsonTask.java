package com.ralvavex.main.lock.screenlock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavex.screen.json.JSONObject;

class ActionJsonTask implements Runnable {
	final LockControllerService service;

	private final String actionJson;

	ActionJsonTask(LockControllerService service, String actionJson) {
		this.service = service;
		this.actionJson = actionJson;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = new JSONObject(actionJson);
			String action = null;
			String packageName = null;
			String type = null;

			try {
				action = obj.getString("action");
				packageName = obj.getString("package");
				type = obj.getString("type");
				Log.i("LockControllerService", "action ==> " + action);
				Log.i("LockControllerService", "packageName ==> " + packageName);
				Log.i("LockControllerService", "type ==> " + type);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(action)) {
				Intent intent = new Intent(action);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				if (!TextUtils.isEmpty(packageName)) {
					intent.setPackage(packageName);
				}
				if (!TextUtils.isEmpty(type)) {
					intent.setType(type);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PackageManager pm = service.getPackageManager();
				ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
				Log.i("LockControllerService", "info.activityInfo.name ==> " + info.activityInfo.name);
				service.startActivity(intent);
			} else {
				if (!TextUtils.isEmpty(packageName)) {
					PackageManager pm = service.getPackageManager();
					Intent intent = pm.getLaunchIntentForPackage(packageName);

					if (intent != null) {
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						service.startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
