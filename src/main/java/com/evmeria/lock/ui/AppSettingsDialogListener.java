/*
 * Handles the answer from a choice dialog shown by LockMainActivity. Choice 1 opens the system
 * application-details settings page for this app, and any other choice does nothing.
 */
package com.evmeria.lock.ui;

import android.content.Intent;
import android.net.Uri;

import com.evmeria.lock.ui.dialog.ChoiceCallback;

class AppSettingsDialogListener implements ChoiceCallback {
	
	final LockMainActivity activity;
	
	AppSettingsDialogListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int which) {
		if (which == 1) {
			// Any exception, such as no activity handling the intent, is printed and swallowed.
			try{
				Uri packageURI = Uri.parse("package:" + activity.getPackageName());
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
				activity.startActivity(intent);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
