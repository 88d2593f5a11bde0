/*
 * Shows one theme per grid cell, where each position is a package name in the themes list that is
 * resolved to an AppDetail at bind time. getView inflates or reuses a cell sized from
 * getThemeListConfig. It binds the thumbnail, the new or hot badge and the installed indicator
 * through bindThemeInfo, then attaches a new ThemeTouchListener3. That listener dims the cell
 * while pressed and acts on release. It reads supportsAlpha and keeps its alpha animations on this
 * adapter, so every cell shares them.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题列表的适配器
 */
public class ThemeAdapter extends DownloadStatusAdapter {
    /**
     * Holds package names, which are read with a String cast wherever a position is resolved.
     */
    private ArrayList themes = null;
    private ImageLoaderHelper imageLoader = null;
    private ImageSize imageSize;
    private DisplayImageOptions defaultImage;
    private AbsListView.LayoutParams itemLayoutParams = null;

    // 是否可以直接调用 setAlpha
    boolean supportsAlpha = false;

    public ThemeAdapter(Context context, ArrayList themes, ImageLoaderHelper imageLoader) {
        super(context);
        this.themes = themes;
        this.imageLoader = imageLoader;
        defaultImage = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
        imageSize = Tools.getThemeListConfig(context, 3);
        // One layout params instance, built from the configured thumbnail size, is shared by every
        // cell view.
        itemLayoutParams = new AbsListView.LayoutParams(imageSize.width, imageSize.height);
        supportsAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
    }

    private void bindThemeInfo(AppDetail theme, ThemeViewHolder2 holder) {
        // A name with no AppDetail hides the cell but keeps its slot in the grid.
        if (theme == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Map tags = new HashMap();
            tags.put("packageName", theme.pkgName);
            tags.put("path", "default_screen_shot.png");
            imageLoader.displayWithPlaceholder(theme.thumbnailUrl, holder.iconView, R.drawable.defaultsceneimage, imageSize, tags);
            if (theme.flags != null) {
                // "new" takes precedence over "hot", and any other flag set clears the badge
                // image.
                if (theme.flags.contains("new")) {
                    holder.tagView.setImageResource(R.drawable.flag_new);
                } else if (theme.flags.contains("hot")) {
                    holder.tagView.setImageResource(R.drawable.flag_hot);
                } else {
                    holder.tagView.setImageDrawable(null);
                }
            }
            if (theme.category == 25 || theme.category == 24) {
                holder.installedStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.installedStatusView.setVisibility(View.GONE);
            }
            bindView(holder.itemView, theme);
            cacheView(theme.pkgName, holder.itemView);
        }
    }

    public AppDetail getThemeInfo(int position) {
        return AppGlobals.findAppByPackage((String) themes.get(position));
    }

    @Override
    protected String getPackageName(int position) {
        return (String) themes.get(position);
    }

    /**
     * ThemeTouchListener3 creates these on the first press or release when supportsAlpha is false
     * and reuses them afterwards.
     */
    AlphaAnimation pressAnimation;
    AlphaAnimation releaseAnimation;

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public Object getItem(int position) {
        return getThemeInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the package name has no AppDetail.
        AppDetail theme = AppGlobals.findAppByPackage((String) themes.get(position));
        if (theme == null) {
            return 0;
        }
        return theme.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder2 holder;
        // A new cell caches its child views in a ThemeViewHolder2 stored as the tag, and is made
        // focusable and clickable.
        if (null == convertView) {
            convertView = inflater2.inflate(R.layout.theme_list_item, null);
            convertView.setLayoutParams(itemLayoutParams);
            holder = new ThemeViewHolder2(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tagView = (ImageView) convertView.findViewById(R.id.img_tag_flag);
            holder.downloadStatusView = (ImageView) convertView.findViewById(R.id.img_download_status);
            holder.flagContainer = convertView.findViewById(R.id.rl_flag);
            holder.installedStatusView = (ImageView) convertView.findViewById(R.id.img_intalled_status);
            convertView.setFocusable(true);
            convertView.setClickable(true);
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder2) convertView.getTag();
        }
        // Binding is skipped for a position beyond the current list size, which leaves the view as
        // it was.
        if (themes.size() > position) {
            // A new listener is attached on every bind, so it always refers to the theme now shown
            // in the recycled view.
            AppDetail theme = AppGlobals.findAppByPackage((String) themes.get(position));
            bindThemeInfo(theme, holder);
            // 增加动画效果
            convertView.setOnTouchListener(new ThemeTouchListener3(this,theme));
        }
        return convertView;
    }

    /**
     * No derived state is kept here, so this only delegates to the parent.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

}
