/*
 * Lists the themes of one tag in a three-column pull-to-refresh grid and reacts to Handler
 * messages. onCreate reads the tag from the intent, hands the shared themes list to the adapter,
 * registers a grid updater with the ThemeManager2 singleton and starts the first load from cache.
 * Loads are started through a TagThemesLoadThread. handleMessage then refreshes the grid, hides
 * the progress bar and ends any pull refresh, or on failure may show a network dialog. Scrolling
 * posts a load-more message that starts a non-cache load while more pages remain.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.biz.AdapterUpdateHandler;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.adapter.ThemeAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class TagThemesActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {

	Context context = null;

	private PullToRefreshGridView refreshGrid;
	private GridView gridView = null;
	private ProgressBarView progressBar = null;

	private View emptyView;
	private ThemeAdapter adapter = null;

	/**
	 * Passed to the ThemeAdapter at creation; final, so the reference handed over never changes.
	 */
	final ArrayList<AppDetail> themes = new ArrayList<AppDetail>();
	/**
	 * -1 means no tag id; readIntentExtras finishes the activity when a type 1 intent leaves it at
	 * -1.
	 */
	int connectId = -1;

	Handler handler = null;
	/**
	 * Page state read by loadThemes and handleMessage; package-private so same-package code can
	 * update it.
	 */
	boolean loading = false;
	/**
	 * Set in onDestroy; handleMessage returns at once while it is true.
	 */
	boolean destroyed = false;

	private ImageLoaderHelper imageLoader;
	private AdapterUpdateHandler adapterUpdateHandler = null;
	private FloatPanelController scrollLoadListener = null;
	int page = 1;
	boolean hasMore = true;
	AppManager themeLoader;

	boolean showRefreshingNotice = false;

	private String tagName;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_themes_layout);
		context = this;
		themeLoader = new AppManager(context);
		// finish() only schedules closing, so the rest of onCreate still runs even when the extras
		// are rejected.
		readIntentExtras();

		handler = new Handler(this);
		imageLoader = ImageLoaderHelper.getInstance(context);
		// Created before initGrid, which attaches it to the grid.
		adapter = new ThemeAdapter(context, themes, imageLoader);
		initGrid();
		// Needs gridView, so it must follow initGrid; onDestroy removes it from ThemeManager2
		// again.
		adapterUpdateHandler = new AdapterUpdateHandler(gridView);
		ThemeManager2.getInstance().addMessageHandler(adapterUpdateHandler);

		scrollLoadListener = new FloatPanelController(handler, adapter, "", true);
		// message sent to the handler when more items should be loaded
		scrollLoadListener.setMessageWhat(77827);
		gridView.setOnScrollListener(scrollLoadListener);
		adapter.setListView(gridView);
		adapter.setPageInfo(scrollLoadListener);

		// Runs after initGrid because showLoading uses the progress bar and empty view bound
		// there; the first load passes true for cache, and load-more later passes false.
		loadThemes(true);
		updateTitle();

		if (this.returnToShop) {
			ImageView backHome = (ImageView) findViewById(R.id.img_back);
			backHome.setImageResource(R.drawable.draw_back_selector);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Dropping pending messages, along with the destroyed flag, keeps queued results from
		// reaching views after destruction.
		handler.removeCallbacksAndMessages(null);
		adapterUpdateHandler.removeCallbacksAndMessages(null);
		ThemeManager2.getInstance().removeMessageHandler(adapterUpdateHandler);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// A null theme leaves the tap without effect.
		AppDetail theme = adapter.getThemeInfo(position);
		if (theme != null) {
			Bundle args = new Bundle();
			args.putString("pkg_name", theme.pkgName);
			LockBiz.openThemeDetail(context, theme, args, -1, "themes");
			reportCategoryClick(theme);
		}
	}

	/**
	 * 发送点击分类主题的相关统计
	 */
	private void reportCategoryClick(AppDetail theme) {
		Analytics.logEvent(context, "锁屏商店","分类","点击分类",
				"点击分类锁屏", theme.pkgName);
		Analytics.trackEvent(context, "锁屏商店",
				"点击分类锁屏", theme.pkgName,null);
	}

	/**
	 * Does nothing while loading is true. The spinner appears only when the list is empty, so a
	 * reload over existing items keeps the grid in view.
	 */
	void loadThemes(boolean cache) {
		if (!loading) {
			if (this.themes == null || this.themes.size() == 0) {
				this.showLoading(true);
			}
			if (showRefreshingNotice) {
				ToastHelper.getInstance(this.context).show(getLocalizedString("lab_is_refreshing"));
			}
			new TagThemesLoadThread(this, cache).start();
		}
	}

	private void showLoading(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			// Example: a finished load that left zero themes shows the empty view, while one with
			// items leaves the empty view as it was.
			if (this.themes == null || this.themes.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	private void updateTitle() {
		if (tagName != null) {
			titleView.setText(tagName);
		}
	}

	private void initGrid() {
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		refreshGrid.setTag("list");
		refreshGrid.setMode(RefreshMode.PULL_FROM_START);
		refreshGrid.setOnRefreshListener(new TagThemesRefreshListener(this));

		gridView = refreshGrid.getRefreshableView();
		gridView.setLongClickable(true);
		gridView.setNumColumns(3);
		gridView.setOnItemLongClickListener(new TagThemesLongClickListener(this));
		gridView.setSelector(getResources().getDrawable(R.drawable.transparent));

		progressBar = (ProgressBarView) findViewById(R.id.pb_wait);
		titleView = (TextView) findViewById(R.id.tv_name);
		emptyView = findViewById(R.id.rl_empty);
		// The grid shows emptyView when its adapter is empty or absent, which refreshAdapter
		// relies on when it detaches the adapter.
		gridView.setEmptyView(emptyView);
		emptyView.setOnClickListener(new TagThemesReloadListener(this));
		gridView.setAdapter(adapter);
	}

	private void readIntentExtras() {
		final Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			int type = extras.getInt("type");
			// Zero or a negative type closes the screen, and getInt also returns 0 for a missing
			// key. Type 1 needs a connect_id other than -1, and tag_name is optional; other types
			// keep the defaults.
			if (type <= 0) {
				this.finish();
			} else if (type == 1) {
				connectId = extras.getInt("connect_id", -1);
				if (connectId == -1) {
					this.finish();
				} else if (extras.containsKey("tag_name")) {
					tagName = extras.getString("tag_name");
				}
			}
		}
	}

	private void refreshAdapter() {
		// With no themes the adapter is detached so the empty view shows; the first non-empty
		// result reattaches it before notifying.
		if (themes.size() == 0) {
			gridView.setAdapter(null);
		} else if (gridView.getAdapter() == null) {
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void showNetworkDialog() {
		// If neither condition below matches, no dialog is shown.
		int networkType = Tools.getNetworkType();
		context.getResources();
		// 8210: no network available
		if (networkType == 8210) {
			DialogUtils.showOptionDialog(this, getLocalizedString("lab_no_net_find"), getLocalizedString("cancel"), getLocalizedString("lab_set_net"),
					new TagThemesDialogListener(this));
		} else if (!LockSettings.isNetworkAllowed()) {
			DialogUtils.showOptionDialog(this,
					getLocalizedString("lab_battery_low_and_close_net"),
					getLocalizedString("cancel"),
					getLocalizedString("lab_close_battery_low_net_config"),
					new TagThemesBatteryDialogListener(this));
		}
	}

	// CHECKSTYLE:OFF
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets Handler's own handleMessage run as well, which for this plain
		// Handler does nothing further.
		if (destroyed) {
			return false;
		}
		switch (msg.what) {
		case 77825: // themes loaded
			refreshAdapter();
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		case 77826: // loading failed
			showNetworkDialog();
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		case 77827: // load more
			// Load-more is skipped when no more pages remain or a pull refresh is already running.
			if (hasMore && !refreshGrid.isRefreshing()) {
				loadThemes(false);
			}
			break;
		case 77828: // title changed
			updateTitle();
			break;
		}
		return false;
	}

	// CHECKSTYLE:ON
}
