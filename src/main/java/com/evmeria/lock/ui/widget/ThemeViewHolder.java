/*
 * Caches a recommendation cell's thumbnail view so RecommendAdapter looks it up only when the cell
 * is inflated.
 */
package com.evmeria.lock.ui.widget;

import android.widget.ImageView;

class ThemeViewHolder {
	public ImageView imageView;
	final ThemeRecommendView recommendView;
	
	ThemeViewHolder(ThemeRecommendView recommendView){
		this.recommendView = recommendView;
	}
}
