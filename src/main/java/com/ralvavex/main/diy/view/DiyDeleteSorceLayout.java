/*
 * Single-item counterpart of the background grid. It inflates its layout into itself and exposes
 * the title, count, delete icon and image views it finds, so callers can fill and wire them.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;

public class DiyDeleteSorceLayout extends RelativeLayout {

	private TextView titleText;
	private TextView numText;
	private ImageView deleteImage;
	private ImageView sorceImage;

	public DiyDeleteSorceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DiyDeleteSorceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DiyDeleteSorceLayout(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// attachToRoot true makes the inflated views children of this layout, so findViewById on
		// this view finds them. An id absent from the layout leaves its getter returning null.
		LayoutInflater.from(getContext()).inflate(Layouts.diy_delete_sorce_layout, this,true);
		titleText = (TextView) findViewById(ViewIds.diy_type_title_text);
		numText = (TextView) findViewById(ViewIds.diy_type_num_text);
		deleteImage = (ImageView) findViewById(ViewIds.diy_delete_img);
		sorceImage = (ImageView) findViewById(ViewIds.diy_sorce_img);
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getNumText() {
		return numText;
	}

	public ImageView getDeleteImage() {
		return deleteImage;
	}

	public ImageView getSorceImage() {
		return sorceImage;
	}
}
