/*
 * An image button whose selected state is mirrored onto a tag view inside it, so the tag's
 * selected appearance follows selection of the whole button.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;

public class DiyTypeButton extends FrameLayout {

	private ImageView imageView;
	private View tagView;

	public DiyTypeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DiyTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DiyTypeButton(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(Layouts.diy_type_button, this,true);
		imageView = (ImageView) findViewById(ViewIds.diy_type_btn_img);
		tagView = findViewById(ViewIds.diy_type_btn_tag);
		// The tag starts unselected, whatever the inflated layout declares.
		tagView.setSelected(false);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	@Override
	public void setSelected(boolean selected) {
		// Calls super first so that this view and the tag change together; nothing else in this
		// class changes the tag's selection.
		super.setSelected(selected);
		tagView.setSelected(selected);
	}
}
