package com.ralvavex.main.diy;

import android.content.DialogInterface;

/**
 * Dialog cancel handler that clears the activity's source-dialog reference, so it is not dismissed
 * again, and finishes the activity.
 */
class PicCancelListener implements DialogInterface.OnCancelListener {
	final PicActivity activity;
	PicCancelListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.selectBgDialog = null;
		activity.finish();
	}

}
