/*
 * Adapter for the full source list. It binds each row's thumbnail, selection marker and progress
 * view the same way the fast-select adapters do. Here, though, the marker is also clickable and
 * passes the row's source to an optional OnSourceClickListener. Thumbnails with an image url use
 * the background default picture, while path-built thumbnails use buildSorceOptions.
 */
package com.ralvavex.main.diy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavex.ids.DrawableIds;
import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.ViewIds;
import com.ralvavex.main.diy.bean.DIYSorceNew;
import com.ralvavex.main.diy.download.DiyPackUtil;

import java.util.List;

/**
 * 资源列表适配器
 */
public class SourceAdapter extends BaseAdapter {

    private List data;

    private List selectedList;

    /**
     * Package-private so that SourceClickListener can read it when a tap happens; while it is
     * null, taps are ignored.
     */
    OnSourceClickListener clickListener;

    private DisplayImageOptions displayOptions;

    /**
     * Options for thumbnails that have an image url: the old image is cleared first, results are
     * cached in memory, and the background default picture is shown while loading and on failure.
     */
    public SourceAdapter() {
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.resetViewBeforeLoading(true);
        build.cacheInMemory(true);
        build.showImageOnLoading(DrawableIds.diy_bg_sorce_default);
        build.showImageOnFail(DrawableIds.diy_bg_sorce_default);
        this.displayOptions = build.build();
    }

    public List getData() {
        return data;
    }

    public void setClickListener(OnSourceClickListener l) {
        clickListener = l;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the list; new marks appear only after a later setData or
     * notifyDataSetChanged.
     */
    public void setSelectedList(List selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return this.data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = LayoutInflater.from(arg2.getContext()).inflate(Layouts.diy_bg_sorce_item_layout, null, false);
        }
        DIYSorceNew src = (DIYSorceNew) this.data.get(position);
        convertView.setTag(src);
        ImageView view = (ImageView) convertView.findViewById(ViewIds.diy_sorce_img);
        // The bitmap a recycled row already holds is cleared first, so the previous source's
        // picture is not shown during the new load.
        view.setImageBitmap(null);

        View selected = convertView.findViewById(ViewIds.diy_sorce_bg_tag_img); // 按钮item的选中状态
        // The create and more entries are matched by these fixed ids, and their hidden marker
        // cannot be tapped.
        if (src.getSrc_id().equals("sorce_create_id") || src.getSrc_id().equals("sorce_more_id")) {
            selected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.VISIBLE);
        }

        // A fresh listener on every bind, because a recycled row shows a different source and must
        // report that source when tapped.
        selected.setOnClickListener(new SourceClickListener(this, src));
        if (selectedList != null && selectedList.contains(src)) {
            selected.setSelected(true);
        } else {
            selected.setSelected(false);
        }

        boolean hasUrl = !TextUtils.isEmpty(src.getSrc_img_url());
        String url;
        DisplayImageOptions options;
        if (hasUrl) {
            url = src.getSrc_img_url();
            options = this.displayOptions;
        } else {
            final String address = DiyPackUtil.buildThumbnailPath("", src);
            url = "http://" + address;
            options = DiyPackUtil.buildSorceOptions(src.getSrc_package_name(), address);
        }
        View progress = convertView.findViewById(ViewIds.diy_sorce_item_progress);
        // A new listener on each bind ties this load to this row's progress view.
        ImageLoader.getInstance().displayImage(url, view, options, new SourceImageLoadListener(this, progress));
        return convertView;
    }
}
