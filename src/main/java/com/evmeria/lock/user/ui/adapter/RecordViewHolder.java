/*
 * Caches the five row widgets that RecordAdapter.getView finds once per inflated row; the holder
 * rides in the row's tag for reuse.
 */
package com.evmeria.lock.user.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品信息控件
 */
class RecordViewHolder {
	final RecordAdapter adapter;

	public ImageView icon;
	public TextView name;
	public TextView desc;
	public TextView coin;
	public TextView time;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
