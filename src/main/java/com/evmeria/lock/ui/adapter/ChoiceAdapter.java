/*
 * Shows a list of ListEntry titles, each with a check box on the right that mirrors the entry's
 * selected flag. Rows are built in code rather than inflated. Each row is a horizontal
 * LinearLayout whose title takes the remaining width by weight, and the row keeps its holder in
 * the view tag for reuse. The check box cannot be clicked or focused, so its state changes only
 * when an entry's flag changes and the row is bound again.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

/**
 * 选择项目列表的适配器
 */
public class ChoiceAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList items = null;
	private int padding=0;
	public ChoiceAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
        // This is 8 dp converted to pixels. The row's left padding uses twice this value, and the
        // other sides use it once.
        padding = Tools.dpToPx(8.0F);
	}

	public ListEntry getItemAt(int position) {
		return ((ListEntry) items.get(position));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay attached to an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItemHolder holder;
		final ListEntry entry = (ListEntry)items.get(position);
		// Views are built only when there is nothing to recycle, because a recycled row already
		// carries its holder in the tag.
		if ( convertView == null ) {
		    holder = new CheckItemHolder();
		    convertView = new LinearLayout(context);
		    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
		    		AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		    ((LinearLayout)convertView).setOrientation(LinearLayout.HORIZONTAL);
		    // 内边距
		    convertView.setPadding(2 * padding, padding, padding, padding);
		    convertView.setLayoutParams(params);
			
			holder.title = new TextView(context);
			holder.title.setTextColor(Color.BLACK);
			// Zero width with weight 1 makes the title fill whatever space the check box leaves.
			LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
			titleLayout.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		    titleLayout.weight = 1;
		    holder.title.setLayoutParams(titleLayout);
		    holder.checkBox = new CheckBox(context);
		    holder.checkBox.setButtonDrawable(R.drawable.custom_dialog_checkbox_selector);
		    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			l.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
			holder.checkBox.setLayoutParams(l);
			((LinearLayout)convertView).addView(holder.title);
			 ((LinearLayout)convertView).addView(holder.checkBox);
			convertView.setTag(holder);
		} else {
		    holder = (CheckItemHolder) convertView.getTag();
		}
		
		// Both branches set the state explicitly, because a recycled row may still show the
		// previous entry's check.
		if( entry.selected ){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		};
		holder.title.setText(entry.title);
		// 禁用checkbox的按钮点击事件，使它只能由外部设置，不能显式的点击，使样式固定
		holder.checkBox.setFocusable(false);
		holder.checkBox.setOnClickListener(null);
		holder.checkBox.setClickable(false);
		return convertView;
	}

	/**
	 * 选择项的View Holder
	 */
	class CheckItemHolder {
		TextView title;
		CheckBox checkBox;
	}
}
