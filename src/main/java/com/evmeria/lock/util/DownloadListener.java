/*
 * Receives download callbacks for the update package and forwards them to the owning UpdateManager
 * through the DownloadThread it was built for. Start shows the progress notification, progress is
 * throttled, and completion drops the download record and posts message 12004. Error, pause and
 * cancel only log.
 */
package com.evmeria.lock.util;

import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.common.download.DownloadProgress;

class DownloadListener implements DownloadCallback {

		final DownloadThread owner;

		DownloadListener(DownloadThread owner) {
			this.owner = owner;
		}

		@Override
		public void onStart() {
			Logger.logDebugWithTag("debug", "下载开始");
			owner.owner.showDownloadNotification();
		}

		@Override
		public void onProgress(DownloadProgress p) {
			// Sends at most one progress update per second: an event 800 ms after the last one
			// sent is dropped, and one 1200 ms after is forwarded and resets the timer.
			if (System.currentTimeMillis() - owner.owner.lastProgressTime > 1000) {
				owner.owner.sendProgress(p);
				owner.owner.lastProgressTime = System.currentTimeMillis();
			}
		}

		@Override
		public void onError(String errorMsg) {
			Logger.logDebugWithTag("debug", "下载出错");
		}

		@Override
		public void onPause() {
			Logger.logDebugWithTag("debug", "下载暂停");
		}

		@Override
		public void onComplete() {
			Logger.logDebugWithTag("debug", "下载完成");
			// The record keyed by the download URL is removed before 12004 reaches the handler,
			// which shows the finish notification and installs.
			DownloadManager2.getInstance(owner.owner.context).remove(
					owner.owner.updateInfo.downUrl);
			owner.owner.handler
					.sendEmptyMessage(12004);

		}

		@Override
		public void onCancel() {
			Logger.logDebugWithTag("debug", "下载取消");
		}

	}
