/*
 * Turns dialog events into ProgressCallback calls for the no-password path of LockBiz.disableLock.
 * Dismissing the dialog turns the lock off, records the mode, posts a LockStateChangedEvent and
 * then calls onStart. Confirm and cancel only forward. Every forwarded call passes 0, and the
 * wrapped callback may be null.
 */
package com.evmeria.lock.biz;

import android.content.DialogInterface;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.DialogCallback;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.main.event.LockStateChangedEvent;

class DialogCallbackAdapter implements DialogCallback {
	private final int mode;
	private final ProgressCallback callback;

	DialogCallbackAdapter(int mode, ProgressCallback callback) {
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.onProgress(0);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The lock is disabled before the event is posted, so subscribers that read LockSettings
		// already see the new state.
		LockSettings.setLockEnabled(false);
		UserEventLog.getInstance().record(AnalyticsEvent.forLevel(mode));
		de.greenrobot.event.EventBus.getDefault().post(new LockStateChangedEvent());
		if (callback != null) {
			callback.onStart(0);
		}
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onFinish(0);
		}
	}
}
