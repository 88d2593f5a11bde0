/*
 * Grid of themes. themes holds AppSortItem entries whose package names are resolved to AppDetail
 * through AppGlobals on every access. getView sizes each cell, loads a screenshot through a
 * per-package URL, registers the cell with cacheView so the base refresh methods can find it, and
 * draws the download state through bindView. Mode 1 is the normal mode and shows action icons.
 * Mode 2 dims icons and shows delete flags whose taps reach itemClickListener. setMode notifies
 * modeListener and refreshes the grid only when the mode actually changes.
 */
package com.evmeria.lock.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.AppSortItem;
import com.evmeria.lock.util.Animations;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情屏幕主题的图片墙的adapter
 */
public class ThemeGridAdapter extends DownloadStatusAdapter {

    /**
     * 缩略图的尺寸
     */
    private ImageSize thumbSize;
	private ArrayList themes = null;
    /**
     * 1 enables action icons. 2 shows delete flags and dims icons. Any other value hides both
     * flags and action icons.
     */
    private int mode = 1;
    private Handler handler = null;
    private ImageLoaderHelper imageLoader = null;
    private boolean supportsAlpha = false;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;
    /**
     * 构造函数
     * @param context context对象
     * @param themes 主题列表
     * @param imageLoader 加载器指针
     */
    public ThemeGridAdapter(Context context, ArrayList themes, ImageLoaderHelper imageLoader)
    {
        super(context);
        this.themes = themes;
        this.imageLoader = imageLoader;
        this.handler = new Handler();
        thumbSize = Tools.getThemeListConfig(context, 2);
        // View.setAlpha is only available after Honeycomb. Older devices fall back to alpha
        // animations.
        supportsAlpha = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB;
    }

	public int getMode() {
		return mode;
	}

	/**
	 * Returns null for a package unknown to AppGlobals. An out-of-range position throws.
	 */
	public AppDetail getTheme(int position) {

		return AppGlobals
				.findAppByPackage(((AppSortItem) themes.get(position)).pkgName);
	}

	/**
	 * Package-private, because ThemeItemClickListener reads it at click time. A listener set later
	 * therefore applies to cells already bound.
	 */
	OnThemeClickListener itemClickListener = null;

	/**
	 * 设置列表项的点击事件
	 */
	public void setItemClickListener(OnThemeClickListener onClickListener) {
		itemClickListener = onClickListener;
	}

	private OnModeChangeListener modeListener = null;

	/**
	 * 设置ListItem的模式变更的listener
	 */
	public void setModeListener(OnModeChangeListener modeListener) {
		this.modeListener = modeListener;
	}

	@Override
	protected String getPackageName(int position) {
		AppDetail item = AppGlobals
				.findAppByPackage(((AppSortItem) themes.get(position)).pkgName);
		// An unknown package gives an empty string, so it only matches an empty key in the
		// base-class scan.
		return (item == null) ? "" : item.pkgName;
	}

	@Override
	protected boolean isActionEnabled() {
		// Only mode 1 lets bindView show action icons.
		return mode == 1;
	}

	public void setMode(int mode) {
		// Setting the current mode again does nothing: no callback and no refresh.
		if (this.mode != mode) {
			this.mode = mode;
			if (modeListener != null) {
				modeListener.onModeChanged(mode);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return themes == null ? 0 : themes.size();
	}

	@Override
	public Object getItem(int position) {
		return getTheme(position);
	}

	@Override
	public long getItemId(int position) {
		AppDetail theme = AppGlobals
				.findAppByPackage(((AppSortItem) themes.get(position)).pkgName);
		// Falls back to the position when the package is not resolved.
		return (theme == null) ? position : theme.id;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		View theView = convertView;
		GridItemHolder holder;
		if (theView == null) {
			// The layout is inflated without a parent, so the cell size from thumbSize is set
			// explicitly below.
			theView = inflater2.inflate(R.layout.theme_manager_item, null);
			holder = new GridItemHolder(this);
			holder.iconImage = (ImageView) theView.findViewById(R.id.img_icon);
			holder.deleteFlagImage = (ImageView) theView
					.findViewById(R.id.img_delete_flag);
			holder.progressText = (TextView) theView
					.findViewById(R.id.tv_progress);
			theView.setLayoutParams(new AbsListView.LayoutParams(
					thumbSize.width, thumbSize.height));
			theView.setTag(holder);
		} else {
			holder = (GridItemHolder) theView.getTag();
		}

		AppDetail item = AppGlobals
				.findAppByPackage(((AppSortItem) themes.get(position)).pkgName);

		// An unknown package gets the placeholder image, with no delete flag or listener left from
		// a recycled cell; no cache entry or status binding is set.
		if (item == null) {
			holder.iconImage.setImageResource(R.drawable.defaultsceneimage);
			holder.deleteFlagImage.setVisibility(View.GONE);
			holder.deleteFlagImage.setOnClickListener(null);
		} else {
			if (mode == 2) {
				// The app's own package never shows a delete flag.
				if (context.getPackageName().equals(item.pkgName)) {
					holder.deleteFlagImage.setVisibility(View.GONE);
				} else {
					holder.deleteFlagImage.setVisibility(View.VISIBLE);
				}
				if (supportsAlpha) {
					holder.iconImage.setAlpha(0.5f);
				} else {
					// The two fallback animations are created lazily and shared by all cells.
					if (fadeOutAnimation == null) {
						fadeOutAnimation = Animations.createAlphaAnimation(
								1f, 0.5f, 0, true);
					}
					holder.iconImage.startAnimation(fadeOutAnimation);
				}
			} else {

				holder.deleteFlagImage.setVisibility(View.GONE);
				if (supportsAlpha) {
					holder.iconImage.setAlpha(1f);
				} else {
					if (fadeInAnimation == null) {
						fadeInAnimation = Animations.createAlphaAnimation(0.5f,
								1F, 0, true);
					}
					holder.iconImage.startAnimation(fadeInAnimation);
				}
			}

			// Set on every bind of a known item in both modes, but the flag is visible only in
			// mode 2.
			holder.deleteFlagImage.setOnClickListener(new ThemeItemClickListener(this, item));

			Map map = new HashMap();
			map.put("packageName", item.pkgName);
			map.put("path", "default_screen_shot.png");

			String url = "http://" + item.pkgName + "/default_screen_shot.png";

			imageLoader.displayWithoutMemoryCache(url, holder.iconImage, R.drawable.defaultsceneimage, thumbSize, map);

			// Registered before binding, so a later refreshItem or setProgressText can find this
			// cell by package.
			cacheView(item.pkgName, theView);
			bindView(theView, item);
		}

		return theView;
	}

}
