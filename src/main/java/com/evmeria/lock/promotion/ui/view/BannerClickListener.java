/*
 * Click handler shared by all banner pages: it reads the holder tagged on the clicked page and
 * opens that page's subject, ignoring pages with no subject.
 */
package com.evmeria.lock.promotion.ui.view;

import android.view.View;

class BannerClickListener implements View.OnClickListener{
	final BannerPagerAdapter adapter;
	BannerClickListener(BannerPagerAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		BannerViewHolder holder = (BannerViewHolder)v.getTag();
		if (holder.item != null) {
			adapter.banner.openSubject(adapter.banner.getContext(), holder.item.id, holder.item.name, false);
		}
	}
}
