/*
 * Adapts a flat list of package names to grid cells, each showing a theme's thumbnail, a new or
 * hot flag, an installed marker and a name. Each name is looked up with
 * AppGlobals.findAppByPackage at bind time, so the list holds only keys. getView inflates a cell
 * once, gives it a fixed size from the three-column theme list config, and caches its children in
 * a GridItemHolder tag. It then binds the theme and attaches a fresh GridTouchListener. The press
 * animations and the useAlpha switch are package fields here, so every listener of this adapter
 * shares them.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.adapter.DownloadStatusAdapter;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeGridAdapter extends DownloadStatusAdapter{

	/**
	 * Package name strings indexed by list position; a null list gives a count of zero.
	 */
	private ArrayList items = null;
	private ImageLoaderHelper imageManager = null;
	private AbsListView.LayoutParams itemLayoutParams = null;
	private ImageSize itemSize;
	private DisplayImageOptions displayOptions;
	
	public ThemeGridAdapter(Context context,ArrayList items, ImageLoaderHelper imageManager) {
		super(context);
		this.items = items;
		this.imageManager = imageManager;
		displayOptions = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
		// Cell size for three columns, used for both the cell layout params and the thumbnail
		// request.
		itemSize = buildItemSize(context,3);
		itemLayoutParams = new AbsListView.LayoutParams(itemSize.width,itemSize.height);
		// Above API 11, listeners set view alpha directly; older levels use the cached alpha
		// animations instead.
		useAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
	}

	private ImageSize buildItemSize(Context context,int column){
		return Tools.getThemeListConfig(context,column);
	}
	
	private void bindItem(final AppDetail theme,GridItemHolder itemHolder){
		// A package with no theme record leaves its cell invisible, not gone, so the cell keeps
		// its grid slot.
		if(theme == null){
			itemHolder.rootView.setVisibility(View.INVISIBLE);
			return;
		}
		itemHolder.rootView.setVisibility(View.VISIBLE);
		
		Map options = new HashMap();
		options.put("packageName", theme.pkgName);
		options.put("path","default_screen_shot.png");
		imageManager.displayWithPlaceholder(theme.thumbnailUrl, itemHolder.thumbView,R.drawable.defaultsceneimage,itemSize,options);
		
		// When both flags are present, new wins over hot; null flags leave the flag image as it
		// is.
		if(theme.flags != null){
			if(theme.flags.contains("new")){
				itemHolder.flagView.setImageResource(R.drawable.flag_new);
			}else if(theme.flags.contains("hot")){
				itemHolder.flagView.setImageResource(R.drawable.flag_hot);
			}else{
				itemHolder.flagView.setImageDrawable(null);
			}
		}
		if (theme.category == 25 
				|| theme.category== 24) {
			itemHolder.installedStatusView.setVisibility(View.VISIBLE);
		}else{
			itemHolder.installedStatusView.setVisibility(View.GONE);
		}
		// The base adapter binds the theme first, then the root view is registered under the
		// theme's package name.
		bindView(itemHolder.rootView, theme);
		cacheView(theme.pkgName, itemHolder.rootView);
		itemHolder.nameView.setText(theme.name);
		itemHolder.nameView.setVisibility(View.VISIBLE);
	}
	
	public AppDetail getTheme(int position){
		// Returns null when no theme is registered for the package; the item at that position must
		// be a String, or the cast throws.
		return AppGlobals.findAppByPackage((String) items.get(position));
	}
	
	@Override
	protected String getPackageName(int position) {
		return (String) items.get(position);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTheme(position);
	}

	AlphaAnimation pressAnimation;
	
	AlphaAnimation releaseAnimation;
	
	boolean useAlpha = false;
	
	@Override
	public long getItemId(int position) {
		AppDetail theme = AppGlobals.findAppByPackage((String) items.get(position));
		// Unresolved packages all report id 0.
		return theme == null ? 0 : theme.id;
	}
	
	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		AppDetail theme;
		GridItemHolder holder;
		if(convertView == null){
			convertView = inflater2.inflate(R.layout.pmt_item_theme_list, parent, false);
			// Every cell gets the same fixed width and height from itemLayoutParams.
			convertView.setLayoutParams(itemLayoutParams);
			holder = new GridItemHolder(this);
			holder.thumbView = (ImageView)convertView.findViewById(R.id.img_icon);
			holder.flagView = (ImageView)convertView.findViewById(R.id.img_tag_flag);
			holder.downloadStatusView = (ImageView)convertView.findViewById(R.id.img_download_status);
			holder.flagContainer = convertView.findViewById(R.id.rl_flag);
			holder.installedStatusView =(ImageView)convertView.findViewById(R.id.img_intalled_status);
			holder.contentView = (ViewGroup) convertView.findViewById(R.id.theme_list_item_content);
			holder.nameView = (TextView)convertView.findViewById(R.id.theme_name);
			convertView.setFocusable(true);
			convertView.setClickable(true);
			holder.rootView = convertView;
			convertView.setTag(holder);
		}else{
			holder = (GridItemHolder)convertView.getTag();
		}
		// A position past the end of the list is returned without binding or a new touch listener.
		if (items.size() > position ) {
			theme = AppGlobals.findAppByPackage((String) items.get(position));
			bindItem(theme, holder);
			// A new listener on every bind ties the recycled cell to the theme it now shows.
			convertView.setOnTouchListener(new GridTouchListener(this, theme));
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
}
