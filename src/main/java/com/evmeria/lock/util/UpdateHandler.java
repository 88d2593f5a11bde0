/*
 * Turns UpdateManager message codes into UI work: dialogs, toasts, dismissing the loading view,
 * and the download progress notification. It is built with the no-argument Handler constructor, so
 * it runs on the looper of the thread that creates the manager.
 */
package com.evmeria.lock.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvavex.screen.lock.screenlock.R;

class UpdateHandler extends Handler {

		final UpdateManager owner;

		UpdateHandler(UpdateManager owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12001: // show update dialog
				owner.showUpdateDialog();
				break;
			case 12002: // show install dialog
				owner.showInstallDialog();
				break;
			case 12003: // download progress
				// At 100 the bar and text are not redrawn, but the notification is still posted
				// again; the 12004 path then replaces its content.
				Bundle b = msg.getData();
				int progress = b.getInt("progressValue");
				if (progress != 100) {
					owner.notification.contentView.setProgressBar(
							R.id.progress, 100, progress, false);
					owner.notification.contentView.setTextViewText(R.id.rate,
							progress + "%");
				}
				owner.notificationManager.notify(owner.updateInfo.id,
						owner.notification);
				break;
			case 12004: // download complete
				owner.showFinishNotification();
				break;
			case 12005: // already downloading
				owner.showToast(owner.updatingText);
				break;
			case 12006: // already the newest version
				DialogUtils.dismissLoading();
				// An arg1 of 1 asks for the up-to-date toast. checkUpdate and UpdateCheckTask set
				// it from their flag, while checkNewVersion sends an empty message, so arg1 is 0
				// and no toast appears.
				if (msg.arg1 == 1) {
					owner.showToast(owner.lookupText("lab_is_newest_pkg"));
				}
				break;
			case 12007: // no update info
			case 12008: // a check is already running
				DialogUtils.dismissLoading();
				break;
			}
		}

	}
