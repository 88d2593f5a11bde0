/*
 * Background update check that reports its result to the manager's handler as a message code:
 * update dialog, install dialog, no info, already newest, or already checking. The owner's
 * checking flag is held for the length of the check, so a second run only dismisses the loading
 * view.
 */
package com.evmeria.lock.util;

import android.os.Message;

class UpdateCheckTask implements Runnable {
		final UpdateManager owner;
		/**
		 * 已是最新版本时是否提示
		 */
		private boolean showToast = false;

		public UpdateCheckTask(UpdateManager owner, boolean showToast) {
			this.owner = owner;
			this.showToast = showToast;
		}

		@Override
		public void run() {
			if (owner.checking) {
				owner.handler.sendEmptyMessage(12008);
			} else {
				owner.checking = true;
				if (owner.checkNewVersion()) {
					// A newer version whose package already passes the MD5 check goes straight to
					// the install dialog instead of the download prompt.
					if (owner.isPackageDownloaded()) {
						owner.handler
								.sendEmptyMessage(12002);
					} else {
						owner.handler
								.sendEmptyMessage(12001);
					}
				} else if (owner.updateInfo == null) {
					owner.handler
							.sendEmptyMessage(12007);
				} else {
					Message msg = new Message();
					msg.what = 12006;
					msg.arg1 = showToast ? 1 : 0;
					owner.handler.sendMessage(msg);
				}

				owner.checking = false;
			}
		}

	}
