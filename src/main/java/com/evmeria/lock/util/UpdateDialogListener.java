/*
 * Links the update confirm dialog to UpdateManager. The market-or-download decision runs in
 * onDismiss, while confirm and cancel only clear the manager's dialog field so that
 * showUpdateDialog can build a new dialog.
 */
package com.evmeria.lock.util;

import android.content.DialogInterface;

import com.evmeria.lock.view.DialogCallback;

/**
	 * dialog的回调接口.<br>
	 * 用户点击确定以后，如果可以通过市场安装则打开市场，否则开始下载
	 */
	class UpdateDialogListener implements DialogCallback {
		final UpdateManager owner;

		UpdateDialogListener(UpdateManager owner) {
			this.owner = owner;
		}

		@Override
		public void onConfirm() {
			owner.dialog = null;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			// 拦截是否需要更新
			if (!owner.openInMarketIfPossible()) {
				owner.startDownload();
			}
		}

		@Override
		public void onCancel() {

			owner.dialog = null;
		}

	}
