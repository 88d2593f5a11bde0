/*
 * Adapter for tag cells, each showing a tag's name and image. Every cell is full width, with a
 * height taken from Tools.getThemeListConfig(context, 2) and a title text size of one twelfth of
 * that height. getCount and getItem swallow errors, while getView reads the list directly.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.model.Tag;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.List;

/**
 * 壁纸和主题的标签列表的adapter
 * 
 */
public class TagAdapter extends BaseAdapter {
	private List tags = null;
	private ImageSize thumbSize;
	/**
	 * 图片加载器
	 */
	private ImageLoaderHelper imageLoader;

	/**
	 * 构造函数
	 */
	public TagAdapter(Context context, List tags,
			ImageLoaderHelper imageLoader) {
		this.tags = tags;
		this.imageLoader = imageLoader;
		// Computed once; every cell created later uses this height.
		thumbSize = Tools.getThemeListConfig(context, 2);
	}

	@Override
	public int getCount() {
		// A null list or any failure reports zero items.
		int size = 0;
		try {
			size = tags.size();
		} catch (Exception ex) {
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position or a null list yields null instead of throwing.
		Object item = null;
		try {
			item = tags.get(position);
		} catch (Exception ex) {
		}

		return item;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// New cells get a holder in createItemView. Recycled cells reuse the holder already in
			// their tag.
			view = createItemView(parent.getContext());
		}
		TagViewHolder viewHolder = (TagViewHolder) view.getTag();

		Tag tag = (Tag) tags.get(position);
		viewHolder.titleText.setText(tag.getName());

		imageLoader.display(viewHolder.iconImage, tag.getImage());

		return view;
	}

	/**
	 * 创建item view
	 */
	private View createItemView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.theme_tag_item, null);
		TagViewHolder viewHolder = new TagViewHolder(this);

		// The layout is inflated with no parent, so its size is set here: full width and a fixed
		// height.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, thumbSize.height));

		view.setTag(viewHolder);
		viewHolder.iconImage = (ImageView) view.findViewById(R.id.img_icon);
		viewHolder.titleText = (TextView) view
				.findViewById(R.id.tag_title_text);
		// Integer division. For example, a height of 250px gives a 20px title.
		viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				thumbSize.height / 12);

		return view;
	}
}
