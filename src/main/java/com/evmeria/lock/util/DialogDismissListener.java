/*
 * Dismiss hook for the update dialog: it clears the manager's dialog field and removes the current
 * context from its dialogs map, so showUpdateDialog can open again.
 */
package com.evmeria.lock.util;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
		final UpdateManager owner;

		DialogDismissListener(UpdateManager owner) {
			this.owner = owner;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			owner.dialog = null;
			owner.dialogs.remove(owner.context);
		}

	}
