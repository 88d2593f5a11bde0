/*
 * Runnable that opens the settings screen of the given theme pack, passing the raw JSON as detail
 * and this app's package as main_pack.
 */
package com.ralvavex.main.main;

import android.content.Intent;

class OpenThemeSettingTask implements Runnable {
	final LockAndroidObserver owner;
	private final String packageName;
	private final String detailJson;

	OpenThemeSettingTask(LockAndroidObserver owner,
			String packageName, String detailJson) {
		this.owner = owner;
		this.packageName = packageName;
		this.detailJson = detailJson;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent(LockAndroidObserver.themeSettingAction);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// setPackage restricts resolution to the theme pack, so only its activity for this
			// action can start; a null package leaves the intent unrestricted.
			intent.setPackage(packageName);
			intent.putExtra("detail", detailJson);
			intent.putExtra("main_pack",
					owner.context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
