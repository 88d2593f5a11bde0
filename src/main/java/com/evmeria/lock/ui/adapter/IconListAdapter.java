/*
 * Backs an icon grid whose cells are built in code, with no layout file: a vertical LinearLayout
 * holding a 48dp icon and a two-line white label. getView creates a cell only when no recycled
 * view is offered, and keeps the child views in an IconViewHolder stored in the cell's tag. On
 * every bind it attaches a new IconClickListener. That listener reads this adapter's context and
 * clickListener, so both fields stay package-private.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.ui.view.FastSettingListener;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {
	
	private int iconSize = 0;
	private int textSize = 0;
	Context context = null;
	/**
	 * Raw list whose elements must be AppInfo, because getView casts each one. Only getCount
	 * tolerates null; getItem and getView dereference it.
	 */
	private ArrayList items = null;
	/**
	 * When null, IconClickListener launches the tapped app instead of reporting it.
	 */
	FastSettingListener clickListener;
	
	public IconListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		// The 48dp size is converted to pixels once and reused for every cell.
		iconSize = Tools.dpToPx(48f);
		// TextView.setTextSize(float) reads this as scaled pixels (sp), not pixels.
		textSize = 12;
	}
	
	public void setClickListener(FastSettingListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder;
		AppInfo app = (AppInfo) items.get(position);
		if (null == convertView) {
			holder = new IconViewHolder(this);
			LinearLayout container = new LinearLayout(context);
			convertView = container;
			container.setOrientation(LinearLayout.VERTICAL);
			container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			container.setGravity(Gravity.CENTER);
			holder.iconView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize,iconSize);
			holder.iconView.setLayoutParams(layoutParams);
			holder.labelView = new TextView(context);
			holder.labelView.setTextColor(Color.WHITE);
			holder.labelView.setTextSize(textSize);
			// A fixed two-line height keeps cells the same height whether a label wraps or not.
			holder.labelView.setLines(2);
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.labelView.setLayoutParams(layoutParams);
			
			container.addView(holder.iconView);
			container.addView(holder.labelView);
			convertView.setTag(holder);
		} else {
			holder = (IconViewHolder) convertView.getTag();
		}
		
		Drawable drawable = app.getIcon();
		// Apps without an icon drawable fall back to the bundled default_icon_small image.
		if (null == drawable) {
			holder.iconView.setImageResource(com.ralvavex.screen.lock.screenlock.R.drawable.default_icon_small);
		} else {
			holder.iconView.setImageDrawable(drawable);
		}
		holder.labelView.setText(app.label);
		// The listener is replaced on each bind because a recycled cell may still carry a previous
		// app's listener.
		convertView.setOnClickListener(new IconClickListener(this, app));
		return convertView;
	}

}
