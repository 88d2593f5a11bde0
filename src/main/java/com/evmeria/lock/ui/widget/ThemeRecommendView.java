/*
 * Shows a grid of up to six recommended themes under a label, with a spinner while loading and a
 * tappable empty view. setData clears the list and calls loadThemes, which starts a
 * RecommendLoadThread when the list is empty. setThemes takes the results, sizes the cells, copies
 * them in and hides the spinner. Tapping a cell opens ThemeDetailActivity for apps and
 * LockBiz.openThemeDetail for any other item.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class ThemeRecommendView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	private RelativeLayout contentLayout;
	private CustomRecommendGridView gridView;

	private TextView descLabelView;
	private TextView recommendLabelView;
	View emptyView;
	private View topRow;
	private String descLabel;
	private String recommendLabel;
	private TextView descView;
	private final int itemLimit = 20;

	ProgressBarView loadingView = null;

	/**
	 * Items the grid shows; setThemes leaves at most six in it.
	 */
	final ArrayList themes = new ArrayList();
	/**
	 * Cell size; its width is set in the constructor and recomputed in setThemes from the laid-out
	 * width.
	 */
	ImageSize cellSize;
	AppDetail theme = null;
	boolean loading = false;
	/**
	 * RecommendHandler is given this view, and its queue is cleared on detach.
	 */
	Handler handler = new RecommendHandler(this);
	Context context;
	private DisplayImageOptions displayOptions;
	ImageLoaderHelper imageLoader;
	private RecommendAdapter adapter;
	private StringLoader labels;

	/**
	 * Cell width is a third of the inner width less 20dp; e.g. 1080px wide, no padding and 20dp as
	 * 60px give 340. Only the first six results are kept, or fewer if res is shorter, and res must
	 * not be null.
	 */
	public void setThemes(ArrayList<AppDetail> res) {
		int size = res.size();
		int width = (getWidth() - getPaddingLeft() - getPaddingRight() - Tools
				.dpToPx(20)) / 3;
		ImageSizes.setWidth(cellSize, width);
		themes.clear();
		int limit = 6;
		for (int i = 0; i < limit && i < size; ++i) {
			themes.add(res.get(i));
		}
		adapter.notifyDataSetChanged();
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * An empty list detaches the adapter and shows the empty view; otherwise the adapter is
	 * attached if the grid has none, or else told to refresh.
	 */
	final void refreshList() {
		if (themes == null || themes.isEmpty()) {
			gridView.setAdapter(null);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void loadThemes(boolean forceRefresh) {
		// Returns at once while a load is marked as in progress.
		if (loading) {
			return;
		}

		// An empty list shows the spinner and starts a background load, forwarding forceRefresh.
		if (themes == null || themes.size() <= 0) {
			loadingView.setVisibility(View.VISIBLE);
			new RecommendLoadThread(this, forceRefresh).start();
		} else {
			// list already loaded: let the handler refresh it
			handler.sendEmptyMessage(86017);
		}
	}

	public ThemeRecommendView(Context context, ImageLoaderHelper imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
		displayOptions = ImageLoaderHelper.getInstance(context)
				.createOptions(R.drawable.defaultsceneimage);

		labels = StringLoader.getInstance(context);
		loadLabels();

		cellSize = ImageSizes.getDefaultSize();
		// The width is a third of the screen after 8dp of padding on each side and two grid
		// dividers.
		ImageSizes.setWidth(cellSize, (ImageSizes.getScreenSize().width - Tools.dpToPx(8) * 2 - context.getResources().getDimensionPixelSize(R.dimen.theme_list_item_horizon_divider) * 2) / 3);
		
		// context must be set before initViews, which inflates with it, and adapter must exist
		// because initViews gives it to the grid.
		this.context = context;
		adapter = new RecommendAdapter(this);
		initViews();
	}

	private void loadLabels() {
		descLabel = labels.getString("lab_desc");
		recommendLabel = labels.getString("lab_nice_recommend");
	}

	private void initViews() {
		inflate(context, R.layout.layout_recommend_theme, this);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		gridView = (CustomRecommendGridView) findViewById(R.id.rl_info);
		gridView.setLongClickable(false);
		gridView.setAdapter(adapter);
		gridView.setVerticalSpacing(Tools.dpToPx(20));
		gridView.setOnItemClickListener(this);
		gridView.setLongClickable(false);
		descLabelView = (TextView) findViewById(R.id.tv_lab_desc);
		recommendLabelView = (TextView) findViewById(R.id.tv_lab_recommend);
		topRow = findViewById(R.id.rl_top);
		descView = (TextView) findViewById(R.id.tv_desc);
		emptyView = findViewById(R.id.rl_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new RefreshClickListener(this));
		loadingView = (ProgressBarView) findViewById(R.id.pb_wait);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always returns false, so touches reaching this layout itself are not consumed here.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions for which the adapter returns no item are ignored.
		AppDetail theme = adapter.getThemeInfo(position);
		if (theme == null) {
			return;
		}

		// Apps open ThemeDetailActivity with the package name as pkg_name, reordering an existing
		// instance to the front. Other items go through LockBiz with the same flag and the source
		// tag recommend.
		if (theme.isApp) {
			Intent intent = new Intent(context, ThemeDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle bundle = new Bundle();
			bundle.putString("pkg_name", theme.pkgName);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("pkg_name", theme.pkgName);
			LockBiz.openThemeDetail(context, theme, bundle,
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "recommend");
		}
	}

	public void setData(AppDetail theme) {
		this.theme = theme;
		recommendLabelView.setText(recommendLabel);
		// Clearing first means loadThemes starts a fresh load instead of refreshing the old list.
		themes.clear();
		loadThemes(false);
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the empty view and hides the spinner.
	 */
	public void setEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
}
