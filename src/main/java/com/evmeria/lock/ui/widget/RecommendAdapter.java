/*
 * Feeds the recommended themes: each entry in recommendView.themes is a package name resolved
 * through AppGlobals.findAppByPackage, and each cell shows that app's thumbnail through the view's
 * image loader. Cells are inflated once, sized to recommendView.cellSize and cached with a
 * ThemeViewHolder in the tag.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.HashMap;
import java.util.Map;

public class RecommendAdapter extends BaseAdapter {

	final ThemeRecommendView recommendView;
	private LayoutInflater inflater = null;

	public RecommendAdapter(ThemeRecommendView recommendView) {
		super();
		this.recommendView = recommendView;
		inflater = (LayoutInflater) recommendView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * May return null when no app is known for the package; getView shows the default image in
	 * that case.
	 */
	public AppDetail getThemeInfo(int index) {
		return AppGlobals.findAppByPackage((String) recommendView.themes.get(index));
	}

	@Override
	public int getCount() {

		return recommendView.themes.size();
	}

	@Override
	public Object getItem(int position) {
		return getThemeInfo(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ThemeViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.layout_recommend_theme_info, null);
			holder = new ThemeViewHolder(recommendView);

			holder.imageView = (ImageView) view.findViewById(R.id.img_icon);

			// A view inflated with a null parent usually has no layout params, so fresh ones are
			// made, and either way the size is set to cellSize. This runs only on inflation, so
			// reused cells keep the size they were first given.
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
			if (params == null) {
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
			}
			params.width = recommendView.cellSize.width;
			params.height = recommendView.cellSize.height;

			view.setTag(holder);

		} else {
			holder = (ThemeViewHolder) view.getTag();
		}

		// Positions beyond the current themes list get the default image instead of an
		// out-of-range get.
		if (recommendView.themes.size() <= position) {
			holder.imageView.setImageResource(R.drawable.defaultsceneimage);

		} else {
			AppDetail appData = AppGlobals.findAppByPackage((String) recommendView.themes.get(position));
			if (appData == null) {
				holder.imageView.setImageResource(R.drawable.defaultsceneimage);
			} else {
				// Extra data handed to the loader with the URL: the app's package name and a
				// screenshot file name.
				Map data = new HashMap();
				data.put("packageName", appData.pkgName);
				data.put("path", "default_screen_shot.png");
				// The default scene image serves as placeholder while the thumbnail loads at cell
				// size.
				recommendView.imageLoader.displayWithPlaceholder(appData.thumbnailUrl, holder.imageView,
						R.drawable.defaultsceneimage, recommendView.cellSize, data);
			}
		}

		return view;
	}
}
