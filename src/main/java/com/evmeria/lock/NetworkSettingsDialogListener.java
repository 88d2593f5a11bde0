/*
 * Handles the choice from the no-network dialog in MainActivity.checkVersion: only choice 1 opens
 * the system network settings, and any other choice does nothing.
 */
package com.evmeria.lock;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class NetworkSettingsDialogListener implements ChoiceCallback{
    final MainActivity activity;
    NetworkSettingsDialogListener(MainActivity activity){		
		this.activity = activity;
	}
	@Override
	public void onResult(final int which) {
		if(which == 1){
			ApkInstaller.openNetworkSettings(activity.appContext);
		}
	}
}
