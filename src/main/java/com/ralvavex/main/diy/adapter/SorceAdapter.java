/*
 * Binds a list of DIYSorceNew items to list rows, loading each thumbnail through the Universal
 * Image Loader singleton and marking rows whose item is in a separate selected list. setSorces
 * replaces the data and refreshes at once, but setSelectedSorces only stores the list, so a caller
 * must follow it with notifyDataSetChanged before rows change. Each row view is tagged with its
 * item, so other code can find a visible row with findViewWithTag and flip its corner tag without
 * a full rebind.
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

public class SorceAdapter extends BaseAdapter {
	private List sorces;
	private List selectedSorces;
	
	private DisplayImageOptions imageOptions;
	
	/**
	 * Shared options for items that carry their own image URL: the view is reset before loading,
	 * results are cached in memory, and the default thumbnail shows while loading and on failure.
	 */
	public SorceAdapter() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.showImageOnLoading(DrawableIds.diy_sorce_default);
        builder.showImageOnFail(DrawableIds.diy_sorce_default);
        imageOptions = builder.build();
    }
	
	/**
	 * @return the sorces
	 */
	public List getSorces() {
		return sorces;
	}

	/**
	 * @param sorces the sorces to set
	 */
	public void setSorces(List sorces) {
		this.sorces = sorces;
		notifyDataSetChanged();
	}
	
	/**
	 * 已选择的bg列表.<br/>
	 * 若为这些中的一员, 则会被高亮显示.
	 * @param selectedSorces
	 */
	public void setSelectedSorces(List selectedSorces) {
		this.selectedSorces = selectedSorces;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return sorces != null ? sorces.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sorces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					Layouts.diy_sorce_item_layout, null, false);
		}
		
		DIYSorceNew sorce = (DIYSorceNew) sorces.get(position);
		// The tag is the item itself, and findViewWithTag matches tags with equals, so the
		// highlight runnables can pass items taken from the presenter.
		convertView.setTag(sorce);
		
		ImageView iv = (ImageView) convertView.findViewById(ViewIds.diy_sorce_img);
		// Clears the recycled view's bitmap so the previous row's image doesn't show before the
		// new load starts.
		iv.setImageBitmap(null);
		
		//selected state
		View tag = convertView.findViewById(ViewIds.diy_sorce_bg_tag_img);
		if(sorce.getSrc_id().equals("sorce_create_id")||sorce.getSrc_id().equals("sorce_more_id")){
			tag.setVisibility(View.GONE);//用户创建和新增背景 没 角标
		}else{
			tag.setVisibility(View.VISIBLE);
		}
		
		// contains relies on DIYSorceNew.equals, and a null selected list leaves every tag
		// unselected.
		if (selectedSorces != null && selectedSorces.contains(sorce)) {
		    tag.setSelected(true);
		} else {
            tag.setSelected(false);
		}
		
		
		DisplayImageOptions options = null;
		final View progressView = convertView.findViewById(ViewIds.diy_sorce_item_progress);

		String img = "";
		
		// Without an image URL, the thumbnail path comes from DiyPackUtil and is loaded as an http
		// URI, with options built from the package name and that path.
		if(!TextUtils.isEmpty(sorce.getSrc_img_url())){
			img = sorce.getSrc_img_url();
			options = imageOptions;
		}else{
			String path = DiyPackUtil.buildThumbnailPath("", sorce);
			img = "http://" + path;
			options = DiyPackUtil.buildSorceOptions(sorce.getSrc_package_name(), path);
		}
		
		ImageLoader.getInstance().displayImage(img, iv, options, new SorceImageListener(this, progressView));
		return convertView;
	}

}
