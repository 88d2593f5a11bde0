/*
 * Runs the update download off the caller's thread by giving the shared download manager the
 * update URL, the update directory and a listener tied back to this thread.
 */
package com.evmeria.lock.util;

import com.evmeria.lock.config.StoragePaths;
import com.ralvavex.common.download.DownloadManager2;

class DownloadThread extends Thread {
		final UpdateManager owner;

		DownloadThread(UpdateManager owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void run() {
			DownloadManager2.getInstance(owner.context).start(
					owner.updateInfo.downUrl, StoragePaths.updateDir,
					new DownloadListener(this));
		}

	}
