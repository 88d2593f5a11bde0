/*
 * Turns download events for one theme into handler messages tagged with its package name: start
 * 90113, progress 90114, pause 90115, error 90116, cancel 90117 and complete 90118.
 * ThemeManager2.handleMessage then maps each code to a state. Progress is throttled to one message
 * per second.
 */
package com.evmeria.lock.biz;

import android.os.Message;

import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadProgress;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Logger;

class ThemeDownloadCallback implements DownloadCallback 

{
     private AppDetail theme;
     private long lastProgressTime;
      
     final ThemeManager2 outer;

	public ThemeDownloadCallback(ThemeManager2 outer,AppDetail object) {		
		this.outer = outer;
		this.theme = null;
		// Starting at -1 means the first progress event always passes the one-second check.
		this.lastProgressTime = -1L;
        this.theme = object;
        // Registering here lets getCallback reuse this object for the same package, so later
        // downloads share its throttle time.
        ThemeManager2.downloadCallbacks.put(object.pkgName,this);
	}

	@Override
	public void onStart() {
		Message message = new Message();
        message.what = 90113;
        message.obj = this.theme.pkgName;
        this.outer.handler.sendMessage(message);
	}

	@Override
	public void onProgress(DownloadProgress progress) {
		// report progress at most once per second
		if (System.currentTimeMillis() - lastProgressTime > 1000L) {
			Message msg = new Message();
			msg.what = 90114;
			msg.arg1 = progress.downloaded;
			msg.arg2 = progress.fileSize;
			msg.obj = theme.pkgName;
			outer.handler.sendMessage(msg);
			lastProgressTime = System.currentTimeMillis();
			// Float math avoids integer truncation, for example 512 of 1024 bytes gives 50. A
			// fileSize of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE.
			int percent = (int) (progress.downloaded * 1.0f / progress.fileSize * 100);
			Logger.logInfo(percent + "%");
		}
	}

	@Override
	public void onError(String error) {
		Message message = new Message();
        message.what = 90116;
        message.obj = this.theme.pkgName;
        this.outer.handler.sendMessage(message);
	}

	@Override
	public void onComplete() {
		Message message = new Message();
        message.what = 90118;
        message.obj = this.theme.pkgName;
        this.outer.handler.sendMessage(message);
	}

	@Override
	public void onCancel() {
		Message message = new Message();
        message.what = 90117;
        message.obj = this.theme.pkgName;
        this.outer.handler.sendMessage(message);
	}

	@Override
	public void onPause() {
		  Message message = new Message();
	        message.what = 90115;
	        message.obj = this.theme.pkgName;
	        this.outer.handler.sendMessage(message);
	}
}
