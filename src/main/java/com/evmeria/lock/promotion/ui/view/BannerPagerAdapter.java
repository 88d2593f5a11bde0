/*
 * Supplies the banner's ViewPager with pages that each show a grey frame with a placeholder icon
 * under an image loaded from a subject's url. With two or more subjects the page count is
 * Integer.MAX_VALUE and the position modulo the list size picks the subject, which makes the pages
 * loop; otherwise there is a single page. Destroyed pages are cleared and kept, up to five, in the
 * banner's recycled list, and instantiateItem takes from that list before it builds a new frame.
 */
package com.evmeria.lock.promotion.ui.view;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmeria.lock.model.Subject;
import com.ralvavex.screen.lock.screenlock.R;

/**
 * 广告轮播图翻页适配器，负责每一个图片的展示
 * 
 */
class BannerPagerAdapter extends PagerAdapter {
	final PromotionBannerAdView banner;

	BannerPagerAdapter(PromotionBannerAdView banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((BannerViewHolder) ((View) object).getTag()).image.setImageDrawable(null);
		container.removeView((View) object);
		// Only five spare frames are kept; any further removed frame is simply dropped.
		if (banner.recycledViews.size() < 5)
			banner.recycledViews.add((FrameLayout) object);
	}

	@Override
	public int getCount() {
		// For example, a null or one-item list gives 1 page, while two subjects give
		// Integer.MAX_VALUE pages.
		return banner.subjects == null || banner.subjects.size() < 2 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every shown page, so a new subject list
		// is redrawn at once instead of keeping old pages.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		// reuse the old view
		if (banner.recycledViews.size() > 0) {
			view = banner.recycledViews.get(0);
			banner.recycledViews.remove(0);
		} else {
			FrameLayout layout = new FrameLayout(banner.getContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(lp);
			layout.setBackgroundColor(Color.rgb(199, 210, 210));
			ImageView icon = new ImageView(banner.getContext());
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The icon is a centred square one seventh of the screen width, e.g. 154 px on a 1080
			// px wide screen.
			icon.setLayoutParams(new FrameLayout.LayoutParams(banner.screenWidth / 7, banner.screenWidth / 7, Gravity.CENTER));
			icon.setImageResource(R.drawable.banner_default_icon);
			layout.addView(icon);
			ImageView image = new ImageView(banner.getContext());
			image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(image);
			BannerViewHolder holder = new BannerViewHolder(banner);
			holder.image = image;
			// The holder is stored as the frame's tag; the click listener, destroyItem and the
			// binding below all read it back from there.
			layout.setTag(holder);
			layout.setOnClickListener(new BannerClickListener(this));

			view = layout;
		}
		BannerViewHolder holder = (BannerViewHolder) view.getTag();
		// The item is reset first so that a reused frame with no subjects to show carries none,
		// and clicking it does nothing.
		holder.item = null;
		if (banner.subjects != null && banner.subjects.size() > 0) {
			// For example, with three subjects and position 1073741823 (Integer.MAX_VALUE / 2),
			// 1073741823 % 3 = 0 picks the first subject.
			Subject subject = banner.subjects.get(position % banner.subjects.size());
			holder.item = subject;
			if (subject.url != null) {
				banner.imageLoader.display(holder.image, subject.url);
			}
		}
		// A recycled frame may still have a parent, and addView throws for such a view, so it is
		// detached first; with no parent the call fails and the empty catch skips it.
		try {
			((ViewGroup) view.getParent()).removeView(view);
		} catch (Exception e) {}
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
