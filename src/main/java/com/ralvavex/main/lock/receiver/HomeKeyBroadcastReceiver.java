/*
 * Reacts when the system closes its dialogs, telling the home key from the recent-apps key by the
 * reason extra. It then updates LockStateManager's refresh flag and, depending on the lock mode,
 * shows the lock view again or asks the system to close its dialogs once more.
 */
package com.ralvavex.main.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvavex.main.main.LockStateManager;

public class HomeKeyBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Reason extra key and its two recognised values carried by ACTION_CLOSE_SYSTEM_DIALOGS.
	 */
	private final String reasonKey = "reason";
	private final String homeKeyValue = "homekey";
	private final String recentAppsValue = "recentapps";

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			String action = intent.getAction();

			// A null action throws here; the catch below logs it and nothing else happens.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null) {
					if (reason.equals(homeKeyValue)) {
						LockStateManager.setNeedRefresh(false);
						// After the home key, the lock view is shown again only in lock mode 2.
						if (LockStateManager.getLockMode() == 2)
							LockStateManager.getInstance(context).showLockView();
					} else if (reason.equals(recentAppsValue)) {
						System.out.println("按下RECENT_APPS键");
						LockStateManager.setNeedRefresh(true);
						// Mode 1 sends close-system-dialogs again. Mode 2 clears the refresh flag
						// set just above and shows the lock view. Other modes leave the flag true.
						if (LockStateManager.getLockMode() == 1)
							context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
						else if (LockStateManager.getLockMode() == 2) {
							LockStateManager.setNeedRefresh(false);
							LockStateManager.getInstance(context).showLockView();							
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
