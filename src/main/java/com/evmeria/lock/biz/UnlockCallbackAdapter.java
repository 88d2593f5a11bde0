package com.evmeria.lock.biz;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.main.event.LockStateChangedEvent;

/**
 * Wraps a caller's callback: on start it disables the lock, records the mode and posts a LockStateChangedEvent
 * before forwarding. The other calls only forward.
 */
class UnlockCallbackAdapter implements ProgressCallback {
	private final int mode;
	private final ProgressCallback callback;

	UnlockCallbackAdapter(int mode, ProgressCallback callback) {
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	public void onStart(int lockStyle) {
		LockSettings.setLockEnabled(false);
		UserEventLog.getInstance().record(AnalyticsEvent.forLevel(mode));
		de.greenrobot.event.EventBus.getDefault().post(new LockStateChangedEvent());
		// A null callback is allowed; calls on it are skipped.
		if (callback != null) {
			callback.onStart(lockStyle);
		}
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	@Override
	public void onFinish(int lockStyle) {
		if (callback != null) {
			callback.onFinish(lockStyle);
		}
	}
}
