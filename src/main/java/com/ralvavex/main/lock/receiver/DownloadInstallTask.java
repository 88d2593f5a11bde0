/*
 * Runnable that installs a downloaded file through ApkInstaller, so that DownloadStatusReceiver
 * can hand installation to LockStateManager to run later instead of running it at once.
 */
package com.ralvavex.main.lock.receiver;

import android.content.Context;

import com.evmeria.lock.util.ApkInstaller;

import java.io.File;

class DownloadInstallTask implements Runnable {

	final DownloadStatusReceiver owner;
	private final Context context;
	private final File file;

	DownloadInstallTask(DownloadStatusReceiver owner, Context context, File file) {
		this.owner = owner;
		this.context = context;
		this.file = file;
	}

	@Override
	public void run() {
		ApkInstaller.install(context, file);
	}

}
