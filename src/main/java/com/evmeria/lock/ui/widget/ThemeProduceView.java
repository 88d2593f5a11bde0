/*
 * Shows one theme or app from an AppDetail: name, package size, author, update date, download
 * count, rating and a ViewPager of screenshot pages with a PagerNumView indicator. bindView
 * rebuilds all of this from the stored AppDetail. It runs on the first onLayout, once pageSize
 * fits the pager's height, and from setData unless the same package already has pages. Pages come
 * from a default_screen_shot.png asset in the item's own package, then from each screenshot URL,
 * plus one placeholder if neither gave any. Image pages are filled by one ThemeImageLoader each,
 * and GIF pages use a GifWebView that gets this view's Handler.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.Callback;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class ThemeProduceView extends RelativeLayout implements ViewPager.OnPageChangeListener, Callback {

	ViewPager viewPager = null;
	private PagerNumView pagerNumView = null;
	ImageLoaderHelper imageLoader = null;
	/**
	 * Holders for the current pages, shared with each ViewPagerAdapter; bindView empties and
	 * refills the list.
	 */
	private final ArrayList<PageHolder> items = new ArrayList<PageHolder>();
	private LayoutInflater inflater = null;
	ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * The item being shown; setData compares its pkgName with the new one to decide whether to
	 * rebuild.
	 */
	AppDetail theme = null;
	private boolean laidOut = false;

	/**
	 * Page size in pixels; null until the first layout pass or a createPageItem fallback, and
	 * setData treats null as not yet sized.
	 */
	ImageSize pageSize;
	private ImageSize deviceSize;
	private ViewPagerAdapter pagerAdapter;

	private int pageMargin;

	DisplayImageOptions displayOptions;
	private StringLoader labels;

	private TextView nameView;
	private TextView sizeView;
	private TextView downloadNumView;
	private TextView updateTimeView;
	private TextView hardLevelView;
	private TextView authorView;
	private CusRatingView ratingView;
	private String sizeLabel;
	private String updateTimeLabel;
	private String downloadNumLabel;
	private String ratingLabel;
	private String hardLevelLabel;
	private String authorLabel;
	private View infoRow1;
	private View infoRow2;
	private View infoRow3;

	/**
	 * Given to every GifWebView page and emptied on detach and on finalize.
	 */
	Handler handler = new Handler();
	Context context;

	public ThemeProduceView(Context context, ImageLoaderHelper imageLoader) {
		super(context);
		this.context = context;
		pagerAdapter = new ViewPagerAdapter(this, items);
		this.imageLoader = imageLoader;
		displayOptions = ImageLoaderHelper.getInstance(this.context)
				.createOptions(R.drawable.defaultsceneimage);

		labels = StringLoader.getInstance(context);
		loadLabels();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		pageMargin = Tools.dpToPx(30);

		initViews(context);
	}

	/**
	 * Builds one page for pageUrl. A non-GIF URL gets a banner ImageView sized to pageSize that
	 * shows defaultImageRes and takes clicks through ScreenShotClickListener. A GIF URL gets a
	 * padded frame with a GifWebView and a hidden, centred ProgressBar, with touches on the web
	 * view going to ScreenShotTouchListener. overlayView is the view that takes content or
	 * touches, and contentView is the page the pager shows.
	 */
	@SuppressWarnings("unused")
	private PageHolder createPageItem(int defaultImageRes, String pageUrl) {
		PageHolder pageHolder = new PageHolder(this);
		pageHolder.url = pageUrl;
		if (isNotGif(pageUrl)) {
			// Inflated without a parent, so the params can be null; a new ViewPager.LayoutParams
			// is made in that case.
			ImageView banner = (ImageView) inflater.inflate(
					R.layout.banner_item, null);
			ViewPager.LayoutParams lp = (ViewPager.LayoutParams) banner
					.getLayoutParams();
			if (null == lp) {
				lp = new ViewPager.LayoutParams();
			}

			// Before the first layout pass pageSize is unset, so the default cached size is used
			// and kept.
			if (null == pageSize) {
				pageSize = ImageSizes.getDefaultCachedSize();
			}

			lp.width = pageSize.width;
			lp.height = pageSize.height;
			banner.setLayoutParams(lp);
			banner.setBackgroundResource(R.drawable.screen_shot_bg);

			banner.setImageResource(defaultImageRes);
			pageHolder.overlayView = banner;// is used to fill the downloaded
											// content;
			pageHolder.contentView = banner;

			pageHolder.contentView.setOnClickListener(new ScreenShotClickListener(this));
		} else {
			int p = getResources().getDimensionPixelOffset(
					R.dimen.theme_item_padding);

			RelativeLayout bg = new RelativeLayout(context);
			bg.setBackgroundResource(R.drawable.theme_item_bg);
			bg.setPadding(p, p, p, p);
			bg.setGravity(Gravity.CENTER);

			ProgressBar loader = new ProgressBar(context);
			loader.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
			loader.setLayoutParams(lp1);

			GifWebView webView = new GifWebView(context, loader, pageUrl,
					handler);
			LayoutParams webLp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			webLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			webView.setLayoutParams(webLp);

			bg.addView(webView);
			bg.addView(loader);

			pageHolder.overlayView = webView; // is used to listen the touch
												// event
			pageHolder.contentView = bg;
			webView.setFocusable(false);

			webView.setOnTouchListener(new ScreenShotTouchListener(this));
		}

		return pageHolder;
	}

	/**
	 * Reads each label template once by key; bindView fills them with Tools.formatString.
	 */
	private void loadLabels() {
		downloadNumLabel = labels.getString("lab_download_num");
		sizeLabel = labels.getString("lab_size");
		updateTimeLabel = labels.getString("lab_updatetime");
		hardLevelLabel = labels.getString("lab_rating");
		ratingLabel = labels.getString("lab_rating");
		authorLabel = labels.getString("lab_author");
	}

	private void initViews(Context context) {
		// Inflates into this layout, so the lookups below search it.
		inflate(this.context, R.layout.layout_theme_info, this);
		downloadNumView = (TextView) findViewById(R.id.tv_download_num);
		nameView = (TextView) findViewById(R.id.tv_name);
		sizeView = (TextView) findViewById(R.id.tv_size);
		updateTimeView = (TextView) findViewById(R.id.tv_update_time);
		ratingView = (CusRatingView) findViewById(R.id.iv_level);
		hardLevelView = (TextView) findViewById(R.id.tv_lab_hard_level);
		authorView = (TextView) findViewById(R.id.tv_author);
		infoRow1 = findViewById(R.id.rl_1);
		infoRow2 = findViewById(R.id.rl_2);
		infoRow3 = findViewById(R.id.rl_3);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Applies the 30dp value from the constructor, because onLayout has not run yet.
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(this);
		pagerNumView = (PagerNumView) findViewById(R.id.rl_pager_num);

		pagerNumView.setNormalBg(R.drawable.point_normal);
		pagerNumView.setSelectedBg(R.drawable.point_selected);
		findViewById(R.id.rl_content).setOnTouchListener(
				new PagerTouchListener(this));
	}

	private boolean isNotGif(String url) {
		return !Tools.isGifFile(url);
	}

	private void bindView() {
		// With no AppDetail set, nothing is rebuilt and the current pages stay.
		if (null == theme)
			return;

		// Emptying the list and notifying the old adapter first keeps it from serving holders that
		// are being replaced.
		items.clear();
		if (null != pagerAdapter) {
			pagerAdapter.notifyDataSetChanged();
		}

		// Apps label this row with ratingLabel, and other items use hardLevelLabel.
		if (theme.isApp) {
			hardLevelView.setText(ratingLabel);
		} else {
			hardLevelView.setText(hardLevelLabel);
		}

		// A null or empty author hides the author line.
		if (theme.author == null || "".equals(theme.author)) {
			authorView.setVisibility(View.GONE);
		} else {
			authorView.setVisibility(View.VISIBLE);
			authorView.setText(Tools.formatString(authorLabel, theme.author));
		}

		if (null != theme) {
			nameView.setText(theme.name);
			sizeView.setText(Tools.formatString(sizeLabel,
					Tools.formatMegabytes(theme.pkgSize)));
			// An update time of zero or less hides the three info rows and leaves the date, count
			// and rating as they were. A positive time shows the rows and fills all three.
			if (theme.updateTime <= 0) {
				infoRow1.setVisibility(View.GONE);
				infoRow2.setVisibility(View.GONE);
				infoRow3.setVisibility(View.GONE);
			} else {
				infoRow1.setVisibility(View.VISIBLE);
				infoRow2.setVisibility(View.VISIBLE);
				infoRow3.setVisibility(View.VISIBLE);
				updateTimeView.setText(Tools.formatString(updateTimeLabel,
						Tools.formatDay(theme.updateTime)));
				downloadNumView.setText(Tools.formatString(downloadNumLabel,
						Tools.formatCount(theme.downloadCount)));
				ratingView.setRating((float) theme.rating);
			}
		}

		// Lists the root of the item's own package assets. If the package cannot be opened,
		// createPackageContext throws, the catch prints the error, and only the screenshot pages
		// follow.
		try {
			AssetManager am = context.createPackageContext(theme.pkgName, 0)
					.getAssets();
			String[] assets = am.list("");
			for (int i = 0; i < assets.length; i++) {
				if ("default_screen_shot.png".equals(assets[i])) {
					String url = "file://" + items.size();
					PageHolder pageHolder = createPageItem(
							R.drawable.defaultsceneimage, url);
					items.add(pageHolder);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Adds one page per screenshot URL in list order, after the asset page if there is one.
		if (null != theme && null != theme.screenshots) {
			int size = theme.screenshots.size();
			for (int i = 0; i < size; ++i) {
				String url = (String) theme.screenshots.get(i);
				PageHolder pageHolder = createPageItem(
						R.drawable.defaultsceneimage, url);
				items.add(pageHolder);
			}
		}

		if (items.size() == 0) {
			String url = "file://" + items.size();
			PageHolder pageHolder = createPageItem(
					R.drawable.defaultsceneimage, url);
			items.add(pageHolder);
		}

		// Keeps every page alive; e.g. three screenshots give a limit of 3.
		viewPager.setOffscreenPageLimit(items.size());

		for (PageHolder pageHolder : items) {
			String url = pageHolder.url;
			// Each image page gets its own ThemeImageLoader, started before the adapter is set
			// below.
			if (pageHolder.overlayView instanceof ImageView) {
				ThemeImageLoader th = new ThemeImageLoader(this, pageHolder,
						url);
				th.start();
			} else if (pageHolder.overlayView instanceof WebView) {
				WebView webView = (WebView) pageHolder.overlayView;
			}
		}

		// A fresh adapter makes the pager rebuild every page and return to the first one, and the
		// indicator is reset to match.
		pagerAdapter = new ViewPagerAdapter(this, items);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		pagerNumView.setCurrentPosition(0);
		pagerNumView.setCount(items.size());
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator dot on the selected page.
		pagerNumView.setCurrentPosition(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Redraws this layout on every scroll step.
		invalidate();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		// Clears any callbacks still queued on the handler when this object is collected.
		handler.removeCallbacksAndMessages(null);

		Logger.logInfo("ThemeProduceView finalize");
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.logInfo("produce view onDetachedFromWindow");
		super.onDetachedFromWindow();
		// Drops every pending callback and message on the shared handler once this view leaves the
		// window.
		handler.removeCallbacksAndMessages(null);
	}

	// sizes the pager and binds the data on the first layout pass only
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut) {
			// Takes the default cached size and reshapes it to the pager's current height.
			pageSize = ImageSizes.getDefaultCachedSize();
			deviceSize = ImageSizes.getScreenSize();
			int height = viewPager.getHeight();
			ImageSizes.setHeight(pageSize, height);
			// The gap that centres a page on the screen; e.g. a 1080px screen and a 600px page
			// give 240.
			pageMargin = (deviceSize.width - pageSize.width) / 2;
			if (null != viewPager) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
				if (null != lp) {
					// The pager is made 10px larger than a page in each dimension.
					lp.width = pageSize.width + 10;
					lp.height = pageSize.height + 10;
				}
			}
			// Binds now that pageSize is known; laidOut is set afterwards so no later pass repeats
			// this.
			bindView();
			laidOut = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setData(AppDetail theme) {
		// Counts as the same only when the old and new items both exist and share a non-null
		// package name. A null theme is never the same; it is stored, and bindView then returns
		// without touching the pages.
		boolean isSameTheme = false;
		if (this.theme != null && theme != null
				&& theme.pkgName != null
				&& theme.pkgName.equals(this.theme.pkgName)) {
			isSameTheme = true;
		}
		
		this.theme = theme;
		if (isSameTheme) {
			// same package: rebind only when no pages exist yet and the size is known
			boolean hasCachedPic = items.size() != 0 || pageSize == null;
			// E.g. the same package with two pages already shown returns here, while the same
			// package with no pages and a known size falls through and rebuilds.
			if (hasCachedPic) {
				return;
			}
		}
		bindView();
	}
}
