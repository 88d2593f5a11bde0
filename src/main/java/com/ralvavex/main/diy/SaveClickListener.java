/*
 * OK-button handler. It shows a non-cancellable saving dialog, then runs SaveBitmapTask on a new
 * thread so encoding and file writes stay off the UI thread. The task later dismisses the dialog.
 */
package com.ralvavex.main.diy;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import com.ralvavex.ids.Strings;

class SaveClickListener implements View.OnClickListener {
	final PicActivity activity;
	SaveClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		ProgressDialog dialog = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			dialog = new ProgressDialog(activity);
		} else {
			dialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
		}
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(activity.getString(Strings.diy_on_saving));
		dialog.show();
		new Thread(new SaveBitmapTask(this, dialog)).start();
	}
}
