/*
 * Feeds a sticky-header grid of themes. The grid has one header, a FrameLayout wrapping the given
 * DesignerLayout, followed by one cell per package name in items. items holds only strings; each
 * theme record is looked up through AppGlobals.findAppByPackage whenever it is needed. getView
 * inflates or recycles a cell and bindItem fills it. bindItem passes the cell to the inherited
 * bindView and cacheView under the theme's package name, then a new ThemeTouchListener2 handles
 * presses. The alpha flag and press animations live here so that all cells' listeners share them.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.view.DesignerLayout;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeListAdapter extends DownloadStatusAdapter implements StickyGridHeadersBaseAdapter {
	/**
	 * Package-name strings; getItemId, getView and getPackageName cast each element to String.
	 */
	private ArrayList items = null;
	private FrameLayout container;
	private ImageLoaderHelper imageLoader = null;
	private DisplayImageOptions defaultImage; // 默认显示的图片
	private AbsListView.LayoutParams itemLayoutParams = null;
	private ImageSize imageSize;
	boolean supportsAlpha = false;
	/**
	 * Built lazily by ThemeTouchListener2 on first use and then shared by every cell.
	 */
	AlphaAnimation restoreAnimation;
	AlphaAnimation pressAnimation;

	public ThemeListAdapter(Context context, ArrayList items, ImageLoaderHelper imageLoader, DesignerLayout designerLayout) {
		super(context);
		container = new FrameLayout(context);
		// The bottom padding is a fiftieth of the screen height; for example, 1920 pixels gives 38
		// pixels after integer division.
		container.setPadding(0, 0, 0, context.getResources().getDisplayMetrics().heightPixels / 50);
		container.addView(designerLayout);
		this.items = items;
		this.imageLoader = imageLoader;
		defaultImage = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
		// Column configuration 2 sets the cell size, and the same size is used for thumbnail
		// requests in bindItem.
		imageSize = Tools.getThemeListConfig(context, 2);
		itemLayoutParams = new AbsListView.LayoutParams(imageSize.width, imageSize.height);
		// True from API 12 up. Below that, the touch listeners fall back to the shared
		// AlphaAnimation objects.
		supportsAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public int getNumHeaders() {
		// A single header, so the whole grid sits under the designer layout.
		return 1;
	}

	/*************************** BaseAdapter members *****************************/
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getThemeInfo(position);
	}

	@Override
	public long getItemId(int position) {
		AppDetail theme = AppGlobals.findAppByPackage((String) items.get(position));
		// Falls back to 0 when the package has no record, so every unknown package shares id 0.
		return theme == null ? 0 : theme.id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeViewHolder holder;
		View view = convertView;
		if (view == null) {
			// A view inflated without a parent loses its root layout attributes, so the fixed cell
			// size is set right after inflating.
			view = inflater2.inflate(R.layout.theme_list_item, null);
			view.setLayoutParams(itemLayoutParams);
			holder = new ThemeViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.img_icon);
			holder.tagView = (ImageView) view.findViewById(R.id.img_tag_flag);
			holder.downloadView = (ImageView) view.findViewById(R.id.img_download_status);
			holder.flagLayout = view.findViewById(R.id.rl_flag);
			holder.installedView = (ImageView) view.findViewById(R.id.img_intalled_status);
			view.setFocusable(true);
			view.setClickable(true);
			holder.rootView = view;
			view.setTag(holder);
		} else {
			holder = (ThemeViewHolder) view.getTag();
		}
		// A position past the end of the list returns the view unbound and without a new touch
		// listener.
		if (items.size() > position) {
			AppDetail theme = AppGlobals.findAppByPackage((String) items.get(position));
			bindItem(theme, holder);
			// A new listener is attached on every bind because a recycled cell may belong to
			// another theme.
			view.setOnTouchListener(new ThemeTouchListener2(this, theme));
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	/*************************** StickyGridHeadersBaseAdapter members *****************************/
	@Override
	public int getCountForHeader(int header) {
		// The header index is ignored; with one header, every item belongs to it.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Ignores convertView and always returns the same container instance built in the
		// constructor.
		return container;
	}

	/*************************** end *****************************/

	private void bindItem(AppDetail theme, ThemeViewHolder holder) {
		// A missing record leaves the cell's space in the grid but hides its content.
		if (theme == null) {
			holder.rootView.setVisibility(View.INVISIBLE);
			return;
		} else {
			holder.rootView.setVisibility(View.VISIBLE);
		}
		Map map = new HashMap();
		// Extra values passed with the thumbnail request: the package name and a fixed screenshot
		// file name.
		map.put("packageName", theme.pkgName);
		map.put("path", "default_screen_shot.png");
		// 显示图标
		imageLoader.displayWithPlaceholder(theme.thumbnailUrl, holder.iconView, R.drawable.defaultsceneimage, imageSize, map);
		// 显示标
		if (theme.flags != null) {
			// "new" wins over "hot" when both are present, and with neither the tag image is
			// cleared. A null flags value leaves the tag image as it was.
			if (theme.flags.contains("new")) {
				holder.tagView.setImageResource(R.drawable.flag_new);
			} else if (theme.flags.contains("hot")) {
				holder.tagView.setImageResource(R.drawable.flag_hot);
			} else {
				holder.tagView.setImageDrawable(null);
			}
		}
		// Categories 24 and 25 show the installed marker; any other category removes it from
		// layout with GONE.
		if (theme.category == 25 || theme.category == 24) {
			holder.installedView.setVisibility(View.VISIBLE);
		} else {
			holder.installedView.setVisibility(View.GONE);
		}
		bindView(holder.rootView, theme);
		cacheView(theme.pkgName, holder.rootView);
	}

	@Override
	protected String getPackageName(int position) {
		// Returns the stored package string directly, with no lookup.
		return (String) items.get(position);
	}

	public AppDetail getThemeInfo(int position) {
		// Returns null when AppGlobals has no record for the package.
		return AppGlobals.findAppByPackage((String) items.get(position));
	}
}
