/*
 * Shows a fixed toast for each unlock callback on the demo activity through ToastHelper: onStart
 * shows the success message, onProgress the failure message and onFinish the cancel message.
 */
package com.evmeria.lock;

import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.ProgressCallback;

class UnlockToastListener implements ProgressCallback {
    final APIDemoActivity activity;

    UnlockToastListener(APIDemoActivity apidemoactivity) {
        super();
        activity = apidemoactivity;
    }

	@Override
	public void onStart(int callbackType) {
		ToastHelper.getInstance(activity).show("解锁成功");
	}

	@Override
	public void onProgress(int callbackType) {
		ToastHelper.getInstance(activity).show("解锁失败");
	}

	@Override
	public void onFinish(int callbackType) {
		ToastHelper.getInstance(activity).show("取消解锁");
	}
}
