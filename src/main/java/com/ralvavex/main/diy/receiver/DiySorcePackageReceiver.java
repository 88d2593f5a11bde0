/*
 * Turns package added, replaced and removed broadcasts into calls on the SorceLoader given through
 * setSorceLoader. The loader must be set before a broadcast arrives; otherwise the resulting
 * NullPointerException is caught and printed.
 */
package com.ralvavex.main.diy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvavex.main.diy.control.bridge.SorceLoader;

public class DiySorcePackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			boolean isRepalcing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			String packageData = intent.getDataString();
			if (packageData == null || "".equals(packageData)) return;
			// "package:com.example.x" gives "com.example.x".
			String packageName = packageData.substring(packageData.indexOf("package:") + "package:".length());
			if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
				sorceLoader.loadPackage(packageName);
			} else if (!isRepalcing && Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				sorceLoader.loadPackage(packageName);
			} else if (!isRepalcing && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				sorceLoader.checkPackageLoaded(packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SorceLoader sorceLoader;

	public void setSorceLoader(SorceLoader sorceLoader) {
		this.sorceLoader = sorceLoader;
	}

}
