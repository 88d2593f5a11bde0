/*
 * Install-dialog callback that starts installing the downloaded package when the dialog is
 * dismissed; confirm and cancel do nothing here.
 */
package com.evmeria.lock.util;

import android.content.DialogInterface;

import com.evmeria.lock.view.DialogCallback;

class InstallDialogListener implements DialogCallback {
		final UpdateManager owner;

		InstallDialogListener(UpdateManager owner) {
			this.owner = owner;
		}

		@Override
		public void onConfirm() {
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			owner.installPackage();
		}

		@Override
		public void onCancel() {
		}

	}
