/*
 * A title bar that inflates its layout into itself and hands callers the back button, save button
 * and title text, so they can set the text and click listeners.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;

public class DiyTitleBar extends FrameLayout {

	private ImageView backButton;
	private ImageView saveButton;
	private TextView titleText;

	public DiyTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DiyTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DiyTitleBar(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Every constructor calls this, so the three getters are ready as soon as construction
		// returns. An id missing from the layout yields null.
		LayoutInflater.from(getContext()).inflate(Layouts.diy_title_bar, this,true);
		backButton = (ImageView) findViewById(ViewIds.diy_top_back_btn);
		titleText = (TextView) findViewById(ViewIds.diy_top_sence_name_text);
		saveButton = (ImageView) findViewById(ViewIds.diy_top_save_btn);
	}

	public ImageView getBackButton() {
		return backButton;
	}

	public ImageView getSaveButton() {
		return saveButton;
	}

	public TextView getTitleText() {
		return titleText;
	}
}
