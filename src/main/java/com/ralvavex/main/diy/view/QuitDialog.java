/*
 * Quit prompt with abandon, save and new actions plus cancel. Each action listener reads
 * quitCallback, reports its option code and dismisses the dialog. Cancel, back and tapping outside
 * close it without reporting anything. setNewButtonVisible can hide the new option.
 */
package com.ralvavex.main.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Styles;
import com.ralvavex.ids.ViewIds;

public class QuitDialog extends Dialog {

	public QuitDialog(Context context) {
		super(context, Styles.DiyDialog);
		setContentView(Layouts.diy_dialog_quit_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		findViewById(ViewIds.diy_dialog_btn_abandon).setOnClickListener(new QuitAbandonListener(this));
		findViewById(ViewIds.diy_dialog_btn_save).setOnClickListener(new QuitSaveListener(this));
		findViewById(ViewIds.diy_dialog_btn_new).setOnClickListener(new QuitNewListener(this));
		findViewById(ViewIds.diy_dialog_btn_cancel).setOnClickListener(new QuitCancelListener(this));
	}
	
	/**
	 * Package-visible so the button listeners can read it; it may stay null, and an action then
	 * only dismisses the dialog.
	 */
	QuitCallback quitCallback;
	
	public void setQuitCallback(QuitCallback callback) {
		this.quitCallback = callback;
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so the hidden new button takes up no layout space.
	 */
	public void setNewButtonVisible(boolean visible) {
		if (visible)
			findViewById(ViewIds.diy_dialog_btn_new).setVisibility(View.VISIBLE);
		else
			findViewById(ViewIds.diy_dialog_btn_new).setVisibility(View.GONE);
	}

}
