/*
 * Shows one DIY scene: its name, its creation date in three info rows, and a ViewPager of preview
 * pages with a PagerNumView indicator. bindView rebuilds the pages from the stored scene. It runs
 * from setData and once from the first onLayout, after onLayout has fitted pageSize to the pager's
 * height. A page is either an ImageView filled through the supplied ImageLoaderHelper or, for a
 * GIF URL, a GifWebView with its own spinner. The single Handler is given to every GifWebView and
 * emptied when the view leaves the window.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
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
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.Callback;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class SenceProduceView extends RelativeLayout implements ViewPager.OnPageChangeListener, Callback {
	ViewPager viewPager = null;
	private PagerNumView pagerNumView = null;
	private ImageLoaderHelper imageLoader = null;
	/**
	 * Page holders behind the pager; the adapter from the constructor and each adapter made in
	 * bindView get this same list, which bindView empties and refills.
	 */
	private final ArrayList<PageHolder2> items = new ArrayList<PageHolder2>();
	private LayoutInflater layoutInflater = null;
	private ArrayList<View> viewList = new ArrayList<View>();
	
	/**
	 * Size of each page in pixels; null until the first layout pass, or until createPageItem falls
	 * back to the default cached size.
	 */
	private ImageSize pageSize;
	private ImageSize deviceSize;
	private DIYSence scene = null;
	/**
	 * Set at the end of the first onLayout so the sizing and first bind run only once.
	 */
	private boolean laidOut = false;

	private ViewPagerAdapter2 pagerAdapter;

	/**
	 * Starts at 30dp and is applied to the pager in initViews; onLayout later overwrites the field
	 * with the gap that centres a page.
	 */
	private int pageMargin;

	private DisplayImageOptions displayOptions;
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
	 * Created with the view and handed to each GifWebView page built by createPageItem.
	 */
	private Handler handler = new Handler();
	private Context context;

	/**
	 * The adapter, labels and inflater are set up before initViews wires the pager, and
	 * createPageItem later needs the inflater.
	 */
	public SenceProduceView(Context context, ImageLoaderHelper imageLoader) {
		super(context);
		this.context = context;
		pagerAdapter = new ViewPagerAdapter2(this, items);
		this.imageLoader = imageLoader;
		displayOptions = ImageLoaderHelper.getInstance(this.context)
				.createOptions(R.drawable.defaultsceneimage);

		labels = StringLoader.getInstance(context);
		loadLabels();

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		pageMargin = Tools.dpToPx(30);

		initViews(context);
	}

	/**
	 * Builds one page for pageUrl. A non-GIF URL gets a banner ImageView sized to pageSize that
	 * shows defaultImageRes until its image arrives; there contentView and pageView are the same
	 * view. A GIF URL gets a padded RelativeLayout holding a GifWebView and a hidden, centred
	 * ProgressBar; contentView is the web view and pageView is the frame the pager shows.
	 */
	@SuppressWarnings("unused")
	private PageHolder2 createPageItem(int defaultImageRes, String pageUrl) {
		PageHolder2 pageHolder = new PageHolder2(this);
		pageHolder.url = pageUrl;
		if (isNotGif(pageUrl)) {
			ImageView banner = (ImageView) layoutInflater.inflate(
					R.layout.banner_item, null);
			// banner_item is inflated without a parent, so its layout params can be null, and then
			// a fresh ViewPager.LayoutParams is made.
			ViewPager.LayoutParams lp = (ViewPager.LayoutParams) banner
					.getLayoutParams();
			if (null == lp) {
				lp = new ViewPager.LayoutParams();
			}

			// Guards calls made before the first layout pass, when pageSize is still unset.
			if (null == pageSize) {
				pageSize = ImageSizes.getDefaultCachedSize();
			}

			lp.width = pageSize.width;
			lp.height = pageSize.height;
			banner.setLayoutParams(lp);
			banner.setBackgroundResource(R.drawable.screen_shot_bg);

			banner.setImageResource(defaultImageRes);
			pageHolder.contentView = banner;// is used to fill the downloaded
											// content;
			pageHolder.pageView = banner;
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

			// The loader is added after the web view, so it is drawn on top of it.
			bg.addView(webView);
			bg.addView(loader);

			pageHolder.contentView = webView;
			pageHolder.pageView = bg;
			webView.setFocusable(false);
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
		// Inflates layout_theme_info straight into this layout, so every findViewById below
		// searches it.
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

		// Uses the 30dp value set in the constructor, because onLayout has not run yet at this
		// point.
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(this);
		pagerNumView = (PagerNumView) findViewById(R.id.rl_pager_num);

		pagerNumView.setNormalBg(R.drawable.point_normal);
		pagerNumView.setSelectedBg(R.drawable.point_selected);
		findViewById(R.id.rl_content).setOnTouchListener(
				new TouchForwarder(this));
	}

	private boolean isNotGif(String url) {
		return !Tools.isGifFile(url);
	}

	/**
	 * Rebuilds all pages from scene. It needs viewPager and pageSize, so it only does useful
	 * work once layout has run or setData is called afterwards.
	 */
	private void bindView() {
		// Without a scene nothing is rebuilt, and the pages already shown stay.
		if (null == scene)
			return;

		// Emptying the list and notifying the old adapter first keeps it from serving holders that
		// are about to be replaced.
		items.clear();
		if (null != pagerAdapter) {
			pagerAdapter.notifyDataSetChanged();
		}

		if (null != scene) {
			nameView.setText(scene.getSenceName());
			// A create time of zero or less hides all three info rows; a positive one shows them
			// and puts the formatted day into the update-time label.
			if (scene.getCreateTime() <= 0) {
				infoRow1.setVisibility(View.GONE);
				infoRow2.setVisibility(View.GONE);
				infoRow3.setVisibility(View.GONE);
			} else {
				infoRow1.setVisibility(View.VISIBLE);
				infoRow2.setVisibility(View.VISIBLE);
				infoRow3.setVisibility(View.VISIBLE);
				updateTimeView.setText(Tools.formatString(updateTimeLabel,
						Tools.formatDay(scene.getCreateTime())));
			}
		}
		
		String url = "file://" + scene.getThumbnailImgPath();
		PageHolder2 pageHolder = createPageItem(
				R.drawable.defaultsceneimage, url);
		items.add(pageHolder);

		// The limit equals the page count, so no page is torn down while swiping.
		viewPager.setOffscreenPageLimit(items.size());

		for (PageHolder2 pageHolder2 : items) {
			String imageUrl = pageHolder2.url;
			if (pageHolder2.contentView instanceof ImageView) {
				ImageView imageView = (ImageView) pageHolder2.contentView;
				// If starting one load throws, the error is printed and the loop goes on to the
				// next page.
				try {
					imageLoader.displayWithOptions(imageUrl, imageView,
							displayOptions, R.drawable.defaultsceneimage, pageSize);
				} catch (Exception npe) {
					npe.printStackTrace();
				}
			} else if (pageHolder2.contentView instanceof WebView) {
				WebView webView = (WebView) pageHolder2.contentView;
			}
		}

		// A new adapter is set rather than notified, so the pager recreates every page from the
		// rebuilt list; it then goes back to the first page, and the indicator is reset to match.
		pagerAdapter = new ViewPagerAdapter2(this, items);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		pagerNumView.setCurrentPosition(0);
		pagerNumView.setCount(items.size());
	}

	@Override
	public void onPageSelected(int arg0) {
		// Moves the indicator dot to the page the pager selected.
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
			// Takes the default cached size and reshapes it to the pager's current height through
			// ImageSizes.setHeight.
			pageSize = ImageSizes.getDefaultCachedSize();
			deviceSize = ImageSizes.getScreenSize();
			int height = viewPager.getHeight();
			ImageSizes.setHeight(pageSize, height);
			// The gap that centres one page on the screen; e.g. a 1080px screen and a 600px page
			// give 240.
			pageMargin = (deviceSize.width - pageSize.width) / 2;
			if (null != viewPager) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
						.getLayoutParams();
				if (null != lp) {
					// The pager is made 10px larger than a page in each dimension.
					lp.width = pageSize.width + 10;
					lp.height = pageSize.height + 10;
				}
			}
			// Binds here because pageSize is only known now; laidOut is set afterwards, so later
			// layout passes skip this block.
			bindView();
			laidOut = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setData(DIYSence sence) {
		// A null scene is stored but not bound, so the previous pages stay. If this is called
		// before the first layout, bindView sizes pages with the default cached size, and onLayout
		// then rebinds them with the measured height.
		scene = sence;
		if (null != scene) {
			bindView();
		}
	}
}
