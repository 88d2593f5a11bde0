/*
 * Inflates a grid of background items into itself and collects the delete icon and image of each
 * cell from two rows into ten-slot arrays. Row one fills indices 0 to 4 and row two starts at 5.
 * Callers fill and wire the cells through these arrays and through the title, count and second-row
 * getters.
 */
package com.ralvavex.main.diy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;

public class DiyDeleteBgSorceLayout extends LinearLayout {

	private TextView titleText;
	private TextView numText;

	private LinearLayout rowOne;
	private LinearLayout rowTwo;

	public DiyDeleteBgSorceLayout(Context context) {
		super(context);
		initViews();
	}

	@SuppressLint("NewApi")
	public DiyDeleteBgSorceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DiyDeleteBgSorceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(Layouts.diy_delete_bg_sorce_layout, this,true);
		rowOne = (LinearLayout) findViewById(ViewIds.diy_bg_sorce_row1);
		rowTwo = (LinearLayout) findViewById(ViewIds.diy_bg_sorce_row2);
		titleText = (TextView) findViewById(ViewIds.diy_type_title_text);
		numText = (TextView) findViewById(ViewIds.diy_type_num_text);

		// Each row may hold at most five children. A sixth child in row one shares slot 5 with row
		// two's first, and a sixth in row two throws ArrayIndexOutOfBoundsException. Slots with no
		// child stay null.
		for (int i = 0; i < rowOne.getChildCount(); i++) {
			View child = rowOne.getChildAt(i);
			deleteImages[i] = (ImageView) child.findViewById(ViewIds.diy_delete_img);
			sorceImages[i] = (ImageView) child.findViewById(ViewIds.diy_bg_sorce_img);
		}

		for (int i = 0; i < rowTwo.getChildCount(); i++) {
			View child = rowTwo.getChildAt(i);
			deleteImages[i + 5] = (ImageView) child.findViewById(ViewIds.diy_delete_img);
			sorceImages[i + 5] = (ImageView) child.findViewById(ViewIds.diy_bg_sorce_img);
		}
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getNumText() {
		return numText;
	}

	public LinearLayout getRowTwo() {
		return rowTwo;
	}

	/**
	 * Field initializers run before any constructor body, so initViews can fill these arrays even
	 * though they are declared later.
	 */
	private ImageView[] deleteImages = new ImageView[10];
	private ImageView[] sorceImages = new ImageView[10];

	public ImageView[] getDeleteImages() {
		return deleteImages;
	}

	public ImageView[] getSorceImages() {
		return sorceImages;
	}
}
