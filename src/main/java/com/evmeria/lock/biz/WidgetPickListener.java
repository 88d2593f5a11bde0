/*
 * Receives the widget chosen in LockBiz's picker dialog and asks the system to bind it. bindWidget
 * allocates a widget id on a host and, on API 16 and later, starts the bind activity for that id
 * and provider with the stored request code, so the outcome arrives in the activity's
 * onActivityResult. The single-argument onResult finishes the activity instead.
 */
package com.evmeria.lock.biz;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.evmeria.lock.model.ComponentEntry;
import com.evmeria.lock.view.ResultCallback;

class WidgetPickListener implements ResultCallback {

	private final Activity activity;
	private final int requestCode;

	WidgetPickListener(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public void bindWidget(DialogInterface dialog, ComponentEntry entry) {
		AppWidgetHost appWidgetHost = new AppWidgetHost(activity,
				2048);
		final int appWidgetId = appWidgetHost.allocateAppWidgetId();
		// ACTION_APPWIDGET_BIND was added in API level 16.
		if (Build.VERSION.SDK_INT >= 16) {
			Intent pickIntent = new Intent(
					AppWidgetManager.ACTION_APPWIDGET_BIND);
			pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
					entry.component);
			activity.startActivityForResult(pickIntent, requestCode);
		}
	}

	@Override
	public void onResult(DialogInterface dialog, Object result) {
		// The result is cast to ComponentEntry, the data type LockBiz stores in each picker entry.
		bindWidget(dialog, (ComponentEntry) result);
	}

	@Override
	public void onResult(Object obj) {
		try {
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
