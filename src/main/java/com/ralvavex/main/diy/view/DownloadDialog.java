/*
 * Themed dialog that shows a download image, with a cancel button that reports through an optional
 * CancelCallback and then closes. Tapping outside or pressing back closes it too, but neither path
 * calls the callback.
 */
package com.ralvavex.main.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Styles;
import com.ralvavex.ids.ViewIds;

public class DownloadDialog extends Dialog {

	/**
	 * Package-visible so that DownloadCancelListener can read it; when null, the cancel button
	 * only dismisses the dialog.
	 */
	CancelCallback cancelCallback;
	
	public DownloadDialog(Context context) {
		super(context, Styles.DiyDialog);
		setContentView(Layouts.diy_dialog_download);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViewById(ViewIds.diy_dialog_btn_cancel).setOnClickListener(new DownloadCancelListener(this));
	}
	
	/**
	 * Looks up the image view in the layout set by the constructor on every call, so it can be
	 * called again to change the image.
	 */
	public void setImage(int drawableId) {
		ImageView thumbView = (ImageView) findViewById(ViewIds.diy_dialog_download_img);
		thumbView.setImageResource(drawableId);
	}
	
	public void setCancelCallback(CancelCallback callback) {
		this.cancelCallback = callback;
	}
}
