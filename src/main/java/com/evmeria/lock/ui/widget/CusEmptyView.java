/*
 * Empty-state layout that, once inflated, sets the text of its empty_msg child to the localized
 * lab_click_refresh string.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class CusEmptyView extends LinearLayout {

	public CusEmptyView(Context context) {
		super(context);
	}

	public CusEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public CusEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation so the child exists; a layout without an empty_msg view throws
		// here.
		TextView msg = (TextView)findViewById(R.id.empty_msg);
		msg.setText(StringLoader.getInstance(getContext()).getString("lab_click_refresh"));
	}
}
