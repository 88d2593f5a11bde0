/*
 * Per-page state tagged onto each banner frame: the image view to load into and the subject that
 * the page currently shows.
 */
package com.evmeria.lock.promotion.ui.view;

import android.widget.ImageView;

import com.evmeria.lock.model.Subject;

class BannerViewHolder{
	ImageView image;
	Subject item;
	final PromotionBannerAdView banner;
	BannerViewHolder(PromotionBannerAdView banner){
		this.banner = banner;
	}
}
