/*
 * Adapts the page's items list to rows of the app settings list. Each row is inflated once, its
 * views are cached in an AppViewHolder kept in the view tag, and the row is rebound on reuse; the
 * select mark follows page.containsApp.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.model.AppInfo;
import com.ralvavex.screen.lock.screenlock.R;

class AppListAdapter extends BaseAdapter {

	final LocalAppsPage page;
	private LayoutInflater inflater = null;

	public AppListAdapter(LocalAppsPage page) {
		super();
		this.page = page;
		inflater = (LayoutInflater) page.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AppInfo getApp(int index) {
		return (AppInfo) page.items.get(index);
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just the position, so they do not stay with an app when the items list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AppInfo app = (AppInfo) page.items.get(position);
		View view = convertView;
		AppViewHolder holder = null;

		if (view == null) {

			// Inflating with a null parent means the root's layout_ attributes from XML are not
			// applied.
			view = inflater.inflate(R.layout.appsetting_list_item, null);
			holder = new AppViewHolder(page);
			holder.iconView = (ImageView) view
					.findViewById(R.id.appsetting_image);
			holder.selectView = (ImageView) view
					.findViewById(R.id.appsetting_select);
			holder.nameView = (TextView) view
					.findViewById(R.id.appsetting_appname);
			view.setTag(holder);

		} else {

			holder = (AppViewHolder) view.getTag();
		}

		// Both branches set the icon, so a reused row never keeps the previous app's image; apps
		// without an icon get the default small icon.
		Drawable icon = app.getIcon();
		if (icon == null) {
			holder.iconView.setImageResource(R.drawable.default_icon_small);
		} else {

			holder.iconView.setImageDrawable(icon);
		}

		holder.nameView.setText(app.label);
		// A focusable child would take clicks away from the list row, so the mark is kept
		// non-focusable and AppItemClickListener still receives item clicks.
		holder.selectView.setFocusable(false);

		// This reflects page.containsApp at bind time; AppItemClickListener may change the same
		// mark later without the row being rebound.
		if (page.containsApp(app)) {
			holder.selectView.setImageResource(R.drawable.appselected);
		} else {
			holder.selectView.setImageResource(R.drawable.appnoselect);
		}

		return view;
	}

}
