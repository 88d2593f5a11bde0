/*
 * Static entry points used by other parts of the app. They build unlock views with a fixed mode
 * and the caller's callback, start the main, widget and advanced-settings screens with their
 * extras, read a metadata setting from the current theme package, and register broadcast
 * receivers. Most calls forward to LockBiz. initBiz should run before getSettingValue, because
 * LockBiz.init stores the application context that the metadata lookup reads from AppGlobals.
 */
package com.evmeria.lock.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evmeria.lock.MainActivity;
import com.evmeria.lock.receiver.PackageStatusReceiver;
import com.evmeria.lock.receiver.PhoneStatusReceiver;
import com.evmeria.lock.ui.AppWidgetActivity;
import com.evmeria.lock.ui.SetAdvancedActivity;
import com.evmeria.lock.ui.view.AvatarGraphPwdView;
import com.evmeria.lock.ui.widget.CusFigurePwdView;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.view.ProgressCallback;

public class ActivityLauncher {

	/**
	 * The cancelable flag decides whether a tap outside the view dismisses it. The mode value is
	 * fixed here and is not taken from the caller.
	 */
	public static AvatarGraphPwdView createAvatarPwdView(Context context, boolean cancelable,
			ProgressCallback callback) {
		AvatarGraphPwdView customerView = new AvatarGraphPwdView(context);
		customerView.setMode(4);
		customerView.setOnUnlockCallback(callback);
		customerView.setCancelableWhenClickOutside(cancelable);
		return customerView;
	}
	
	public static CusFigurePwdView createFigurePwdView(Context context, ProgressCallback callback) {
		CusFigurePwdView customerFigurePwdView = new CusFigurePwdView(context);
		customerFigurePwdView.setMode(3);
		customerFigurePwdView.setOnUnlockCallback(callback);
		return customerFigurePwdView;
	}
	
	/**
	 * Returns null when the theme package can't be opened, has no metadata, or lacks the key,
	 * because LockBiz.getMetaDataString catches and logs its exceptions.
	 */
	public static String getSettingValue(String key) {
		String pkg = LockPrefs.getCurrentThemePack();
		return LockBiz.getMetaDataString(pkg, key);
	}

	public static void initBiz(Context context) {
		LockBiz.init(context);
	}

	/**
	 * The enter_channel extra is sent as the int 1 or 0 rather than as a boolean.
	 */
	public static void startMainActivity(Context context, boolean enterChannel) {
		Intent intent = new Intent(context, MainActivity.class);
		// A context that is not an Activity, such as a service, receiver or application, has no
		// task to launch into, so Android needs FLAG_ACTIVITY_NEW_TASK there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("enter_channel", enterChannel ? 1 : 0);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startAppWidgetActivity(Context context, boolean isShow, boolean isForceChoice,
			boolean fromOutside, int requestCode) {
		Intent intent = new Intent(context, AppWidgetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_show", isShow);
		bundle.putBoolean("is_force_choice", isForceChoice);
		bundle.putBoolean("from_outside", fromOutside);
		intent.putExtras(bundle);
		// Only an Activity can receive a result, so requestCode is used only on this path. From
		// other contexts the screen opens in a new task and no result comes back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void logSendState(boolean forceSend) {
		LockBiz.checkDailySend(forceSend);
	}

	public static void startSetAdvancedActivity(Context context) {
		Intent intent = new Intent(context, SetAdvancedActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Each receiver is registered in its own try block, so a failure on the first does not stop
	 * the second, and errors are logged rather than thrown. Each call creates and registers a new
	 * pair of receivers.
	 */
	public static void registerReceivers(Context context) {

		try {
			PhoneStatusReceiver mRecevicer = new PhoneStatusReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(mRecevicer, filter);
		} catch (Exception e) {
			Logger.logException(e);
		}
		try {
			PackageStatusReceiver packageReceiver = new PackageStatusReceiver();
			IntentFilter packageFilter = new IntentFilter();
			packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package added and removed broadcasts carry a package: URI, so without this data
			// scheme the filter would match none of them.
			packageFilter.addDataScheme("package");
			context.registerReceiver(packageReceiver, packageFilter);
		} catch (Exception e) {
			Logger.logException(e);
		}

	}
	
}
