/*
 * Background task that asks the manager whether a newer version is available and, if so, posts a
 * notification whose intent opens the launcher activity with need_check_version set to true.
 */
package com.evmeria.lock.util;

import android.content.Intent;

import com.evmeria.lock.ui.LauncherActivity;
import com.ralvavex.screen.lock.screenlock.R;

class NewVersionNotifier implements Runnable {
		final UpdateManager owner;

		NewVersionNotifier(UpdateManager owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			if (owner.checkNewVersion()) {
				Intent i = new Intent(owner.context, LauncherActivity.class);
				i.putExtra("need_check_version", true);
				// Uses notification id 73730, the same id the new-theme notification uses.
				NotificationHelper.showNotification(owner.context,
						R.drawable.ic_launcher, 73730,
						owner.context.getString(R.string.new_version_message),
						owner.context.getApplicationInfo().loadLabel(owner.context.getPackageManager()).toString(),
						owner.context.getString(R.string.new_version_message), i
						);
			}
		}

	}
