/*
 * Lays out theme package names two to a row for a list and looks up each name's AppDetail when a
 * row is bound. regroupRows pads the shared themes list with nulls to an even length and rebuilds
 * rowLists. It runs at construction and before every notify, so the row count and rows follow the
 * list. getView reuses a row view holding two cell holders and binds each cell. A missing theme
 * hides its cell and gets a no-op touch listener; a present theme gets its thumbnail, flag,
 * installed indicator and a touch listener. getCount reports rows, not themes.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
 * 热门主题
 */
public class HotThemesAdapter extends DownloadStatusAdapter {
    /**
     * This is the caller's own list, and regroupRows adds and removes padding nulls in it
     * directly.
     */
    private ArrayList themes = null;
    private ImageLoaderHelper imageLoader = null;
    private ImageSize imageSize;
    private DisplayImageOptions defaultImage;
    private RelativeLayout.LayoutParams itemLayoutParams = null;
    /**
     * Holds the nulls added as padding last time, so the next regroup can strip them before
     * padding again.
     */
    private final ArrayList paddingPackages = new ArrayList();

    /**
     * Holds one two-element list of package names per row, rebuilt by regroupRows.
     */
    private final ArrayList rowLists = new ArrayList();
    // 是否可以直接调用 setAlpha
    boolean supportsAlpha = false;

    public HotThemesAdapter(Context context, ArrayList themes, ImageLoaderHelper imageLoader) {
        super(context);
        this.themes = themes;
        regroupRows();
        this.imageLoader = imageLoader;
        defaultImage = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
        imageSize = Tools.getThemeListConfig(context, 2);
        supportsAlpha = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
    }

    private void regroupRows() {
        // Because paddingPackages holds nulls, removeAll strips every null from themes, not only
        // the ones added last time.
        themes.removeAll(paddingPackages);
        paddingPackages.clear();
        // For 5 names, 2 - 5 % 2 = 1 null is added, giving 6 entries and 3 rows. The last row is
        // the fifth name plus the null.
        if (themes.size() % 2 != 0) {
            int tempsize = 2 - themes.size() % 2;

            for (int i = 0; i < tempsize; i++) {
                paddingPackages.add(null);
                themes.add(null);
            }

        }
        int rowsize = themes.size() / 2;
        rowLists.clear();
        for (int i = 0; i < rowsize; i++) {
            ArrayList list = new ArrayList();
            for (int t = 0; t < 2; t++) {
                // The cast requires every entry to be a String package name or a null pad.
                list.add((String) themes.get(i * 2 + t));
            }
            rowLists.add(list);
        }
    }

    private ListItemHolder newViewHolder(View view) {
        ListItemHolder holder = new ListItemHolder(this);
        holder.iconImage = (ImageView) view.findViewById(R.id.img_icon);
        holder.tagImage = (ImageView) view.findViewById(R.id.img_tag_flag);
        holder.downloadImage = (ImageView) view.findViewById(R.id.img_download_status);
        holder.flagLayout = view.findViewById(R.id.rl_flag);
        holder.installImage = (ImageView) view.findViewById(R.id.img_intalled_status);
        holder.itemView = view;
        view.setFocusable(true);
        view.setClickable(true);
        return holder;
    }

    private void bindThemeInfo(AppDetail theme, ListItemHolder holder) {
        // A padding slot, or a name with no AppDetail, leaves the cell in place but invisible,
        // which keeps the row's two-cell layout.
        if (theme == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            // Replaces any theme listener left on a recycled cell, so a hidden cell does not act
            // for the theme it showed before.
            holder.itemView.setOnTouchListener(new NoOpTouchListener(this));
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Map tags = new HashMap();
            tags.put("packageName", theme.pkgName);
            tags.put("path", "default_screen_shot.png");
            imageLoader.displayWithPlaceholder(theme.thumbnailUrl, holder.iconImage, R.drawable.defaultsceneimage, imageSize, tags);
            if (theme.flags != null) {
                // "new" wins over "hot" when both are present, and any other flag set clears the
                // badge.
                if (theme.flags.contains("new")) {
                    holder.tagImage.setImageResource(R.drawable.flag_new);
                } else if (theme.flags.contains("hot")) {
                    holder.tagImage.setImageResource(R.drawable.flag_hot);
                } else {
                    holder.tagImage.setImageDrawable(null);
                }
            }

            if (theme.category == 25 || theme.category == 24) {
                holder.installImage.setVisibility(View.VISIBLE);
            } else {
                holder.installImage.setVisibility(View.GONE);
            }
            bindView(holder.itemView, theme);
            cacheView(theme.pkgName, holder.itemView);
            holder.itemView.setOnTouchListener(new ThemeTouchListener(this, theme));
        }
    }

    /**
     * Here position indexes the flat themes list, not rowLists.
     */
    public AppDetail getThemeInfo(int position) {
        return AppGlobals.findAppByPackage((String) themes.get(position));
    }

    @Override
    protected String getPackageName(int position) {
        return (String) themes.get(position);
    }

    AlphaAnimation pressInAnimation;

    AlphaAnimation pressOutAnimation;

    @Override
    // 返回来是 行的个数
    public int getCount() {
        return rowLists == null ? 0 : rowLists.size();
    }

    @Override
    public Object getItem(int position) {
        return getThemeInfo(position);
    }

    /**
     * Looks up the name by position in the flat themes list and returns 0 when no AppDetail is
     * found.
     */
    @Override
    public long getItemId(int position) {
        AppDetail theme = AppGlobals.findAppByPackage((String) themes.get(position));
        if (theme == null) {
            return 0L;
        }
        return theme.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList list = new ArrayList();
        // A new row inflates the two-cell layout and takes the thumbnail height as its height. Its
        // holders are stored in the order rl_1 then rl_2, so holder i binds the i-th name of the
        // row.
        if (convertView == null) {
            convertView = inflater2.inflate(R.layout.theme_list_item2, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, imageSize.height));
            ItemHolder itemHolder = new ItemHolder(this);
            itemHolder.items = list;
            ListItemHolder holder1 = newViewHolder(convertView.findViewById(R.id.rl_1));
            ListItemHolder holder2 = newViewHolder(convertView.findViewById(R.id.rl_2));
            list.add(holder1);
            list.add(holder2);
            convertView.setTag(itemHolder);
        } else {
            ItemHolder itemHolder = (ItemHolder) convertView.getTag();
            list = itemHolder.items;
        }
        ArrayList rowlist = (ArrayList) rowLists.get(position);
        int rowlistsize = rowlist.size();
        // Every row holds exactly two names, so this binds both cell holders.
        for (int i = 0; i < rowlistsize; i++) {
            AppDetail theme = AppGlobals.findAppByPackage((String) rowlist.get(i));
            bindThemeInfo(theme, (ListItemHolder) list.get(i));
        }
        convertView.setFocusable(true);
        return convertView;
    }

    /**
     * Rows are rebuilt before observers are told, so getCount and getView see the new grouping.
     */
    @Override
    public void notifyDataSetChanged() {
        regroupRows();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        regroupRows();
        super.notifyDataSetInvalidated();
    }
}
