/*
 * Pager of full-width screenshots, with one page per URL string in imageUrls. instantiateItem
 * reuses or inflates the view for a position, keeps it in viewCache, starts the image load and
 * adds the view to the ViewPager. destroyItem removes that cached view from the pager but keeps it
 * for later reuse. Tapping any page closes the hosting Activity.
 */
package com.evmeria.lock.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

/**
 * 主题截图显示的Adapter
 *
 */
public class ScreenShotPagerAdapter extends PagerAdapter{

	Context context = null;
	private ArrayList imageUrls = null;
	private SparseArray viewCache = new SparseArray();
	private LayoutInflater inflater = null;
	private ImageSize thumbSize;
	private ImageLoaderHelper imageLoader;
    private DisplayImageOptions displayOptions;
	
	public ScreenShotPagerAdapter(Context context, ArrayList imageUrls)
	{
		this.context = context;
		this.imageUrls = imageUrls;
		thumbSize = ImageSizes.getDefaultCachedSize();
		// The target width is the screen width minus 8dp on each side. For example, a 1080px
		// screen at 3x density gives 1080 − 48 = 1032px.
		ImageSizes.setWidth(thumbSize, ImageSizes.getScreenSize().width - Tools.dpToPx(8.0F)*2);
		imageLoader = ImageLoaderHelper.getInstance(context);
        displayOptions = ImageLoaderHelper.getInstance(this.context).createOptions(R.drawable.defaultsceneimage);
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		// Removes the cached view for the position rather than the object argument. This works
		// because instantiateItem returns that same cached view.
		pager.removeView((View) viewCache.get(position));
	}

	@Override
	public int getCount() {
		// A null URL list gives zero pages.
		return imageUrls == null ? 0: imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View)viewCache.get(position);
		// Each entry must be a String, or this cast fails.
		String imageUrl = (String)imageUrls.get(position);
		
		ScreenShotHolder holder;
		if (view == null) 
		{
			view = inflater.inflate(R.layout.screen_shot__full_item, null);
			holder = new ScreenShotHolder(this);
			holder.imageView = (ImageView)view.findViewById(R.id.img_icon);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ScreenShotHolder) view.getTag();
		}
		
		// One view stays cached per position, so the cache grows with the number of pages visited.
		viewCache.put(position, view);
        imageLoader.displayWithOptions(imageUrl,holder.imageView, displayOptions, R.drawable.defaultsceneimage, thumbSize);
		
		ViewPager pager = (ViewPager) container;
		pager.addView(view);
		// A new listener replaces the previous one each time the page is shown.
		view.setOnClickListener(new CloseOnClickListener(this));
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view itself.
		return view == object;
	}
}
