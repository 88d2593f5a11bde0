/*
 * Scrollable panel that flows text labels into centred rows and lets each label be toggled.
 * addLabel measures each label and appends it to the current row while it fits in the remaining
 * width; otherwise it starts a new row. The row width is set once, from the view's width or the
 * value passed to setLabels. Each LabelView uses the panel's paddings, colours, selection count
 * and listener, and getSelectedItems returns the data of checked labels in the order they were
 * added.
 */
package com.evmeria.lock.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeria.lock.model.ResultMessage;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class LabelPanelView extends ScrollView 
{
	/**
	 * Row width budget, fixed the first time it is positive; remainingWidth is the space left in
	 * the current row.
	 */
	private int maxWidth;
	private int remainingWidth;
	private int itemMargin;
	private int rowMargin;
	int paddingH;
	int paddingV;
	private LinearLayout.LayoutParams itemParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout container;
	private LabelPanelRow currentRow;
	
	int contentColor;
	int tagBgNormal;
	int tagBgSelected;
	int defaultTextColor;
	
	SubjectToggleListener selectListener;
	
	/**
	 * Raised and lowered by LabelView.setSelected; hasSelection reads it.
	 */
	int selectedCount = 0;
	
	private ArrayList rows = new ArrayList();
	private ArrayList labelViews = new ArrayList();
	
	public LabelPanelView(Context context) {
		super(context);
		init(context);
	}
	
	public LabelPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public LabelPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		itemMargin = Tools.dpToPx(8);
		rowMargin = Tools.dpToPx(8);
		paddingH = Tools.dpToPx(16);
		paddingV = Tools.dpToPx(8);
		itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(itemMargin, 0, itemMargin, 0);
		rowParams.setMargins(0, rowMargin, 0, rowMargin);
		
		Resources res = context.getResources();
		contentColor = res.getColor(R.color.tag_page_content);
		tagBgNormal = res.getColor(R.color.tag_page_tag_bg_normal);
		tagBgSelected = res.getColor(R.color.tag_page_tag_bg_selected);
		defaultTextColor = res.getColor(R.color.tag_page_content);
		container = new LinearLayout(context);
		FrameLayout.LayoutParams containerParams = 
			new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(container);
	}
	
	public ArrayList getSelectedItems() {
		ArrayList list = new ArrayList();
		int count = labelViews.size();
		LabelView child;
		
		// Scans labels in the order they were added and skips null entries.
		for (int i = 0; i < count; i++) {
			child = (LabelView) labelViews.get(i);
			if (child != null && child.isChecked()) {
				list.add(child.data);
			}
		}
		
		return list;
	}
	
	public void addLabel(ResultMessage data) {
		
		// Taken from getWidth only if not yet set; getWidth is 0 before the first layout.
		if (maxWidth <= 0) {
			maxWidth = getWidth();
		}
		
		if (currentRow == null) {
			currentRow = new LabelPanelRow(this, getContext());
			currentRow.setLayoutParams(rowParams);
			rows.add(currentRow);
			container.addView(currentRow);
			remainingWidth = maxWidth;
		}
		
		LabelView item = new LabelView(this, getContext(), data);
		item.setLayoutParams(itemParams);
		labelViews.add(item);
		int itemWidth = item.getItemWidth();
		// A label wider than the space left opens a new row. For example, with maxWidth 1000 and
		// itemMargin 20, widths 400 and 400 leave 580 and then 160, so a 300 px label starts row
		// two and leaves 1000 - 300 - 20 = 680.
		if (itemWidth > remainingWidth) {
			remainingWidth = maxWidth;
			currentRow = new LabelPanelRow(this, getContext());
			currentRow.setLayoutParams(rowParams);
			container.addView(currentRow);
			rows.add(currentRow);
			
			currentRow.addView(item);
			remainingWidth = maxWidth - itemWidth - itemMargin; // 留左右边距
		} else { // 放当前行
			currentRow.addView(item);
			remainingWidth = remainingWidth - itemWidth - itemMargin;
		}
	}
	
	public void setLabels(ArrayList list, int width) {
		if (list == null)
			return;
		
		Logger.logInfo("maxWidth:" + width);
		
		// The passed width is used only when none was set earlier, so later calls cannot change
		// it.
		if (maxWidth <= 0) {
			maxWidth = width;
		}
		
		int count = list.size();
		for (int i = 0; i < count; i++) {
			addLabel((ResultMessage) list.get(i));
		}
	}

	public boolean hasSelection() {
		return selectedCount > 0;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setOnLabelSelectListener(SubjectToggleListener listener) {
		selectListener = listener;
	}
	
	/**
	 * Label whose width is measured when it is built, so the panel can wrap rows before layout;
	 * clicking it toggles its state.
	 */
	public class LabelView extends RelativeLayout implements View.OnClickListener
	{
		final LabelPanelView owner;
		public ResultMessage data;
		public TextView textView;
		public int itemWidth;
		private boolean selected = false;
		
		public LabelView(LabelPanelView owner, Context context, ResultMessage msg) {
			super(context);
			this.owner = owner;
			this.data = msg;
			initContent();
			setOnClickListener(this);
		}
		
		private void initContent() {
			setPadding(owner.paddingH, owner.paddingV, owner.paddingH, owner.paddingV);
			setBackgroundColor(owner.tagBgNormal);
			
			textView = new TextView(getContext());
			textView.setTextColor(owner.contentColor);
			textView.setText(data.message);
			
			itemWidth = 0;
			// Text width plus padding on both sides, truncated to int by the compound assignment;
			// the panel accounts for margins itself.
			itemWidth += textView.getPaint().measureText(data.message);
			itemWidth += owner.paddingH * 2;
			
			addView(textView);
		}
		
		public boolean isChecked() {
			return selected;
		}
		
		public int getItemWidth() {
			return itemWidth;
		}

		@Override
		public void onClick(View v) {
			
			setSelected(!selected);
		}
		
		@Override
		public void setSelected(boolean flag) {
			// Each call changes selectedCount by one, switches the background and text colours,
			// and passes the data and new state to the listener.
			selected = flag;
			
			if (selected) {
				setBackgroundColor(owner.tagBgSelected);
				owner.selectedCount++;
				textView.setTextColor(Color.WHITE);
			} else {
				setBackgroundColor(owner.tagBgNormal);
				textView.setTextColor(owner.defaultTextColor);
				owner.selectedCount--;
			}
			
			if (owner.selectListener != null) {
				owner.selectListener.onSubjectToggled(data, selected);
			}
		}
	}
}
