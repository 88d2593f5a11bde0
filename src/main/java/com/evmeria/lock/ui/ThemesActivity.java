/*
 * Shows a subject's themes in a three-column pull-to-refresh grid. onCreate reads the subject from
 * the intent, builds ThemeAdapter over the themes list, wires up the grid, then starts
 * ThemesSubjectLoader for the title and ThemesListLoader for the themes. handleMessage reacts to
 * message codes by refreshing the grid and spinner, showing a network prompt, updating the title
 * or, on the 77827 code that FloatPanelController sends while scrolling, loading the next page.
 * The destroyed flag and the handler clean-up in onDestroy keep late messages away from the views.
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
import com.evmeria.lock.model.Subject;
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

public class ThemesActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
	Context context = null;
    private PullToRefreshGridView refreshGrid;
	private GridView gridView = null;
	private ProgressBarView progressBar = null;
	private ThemeAdapter adapter = null;
	private ImageLoaderHelper imageLoader;
	/**
	 * Shared by reference with ThemeAdapter, so items added here appear in the grid after
	 * notifyDataSetChanged.
	 */
	final ArrayList themes = new ArrayList();
	
	/**
	 * Stays -1 unless the intent has type 1 and a "connect_id" extra.
	 */
	int connectId = -1;
	Subject subject;
	private TextView nameView;
	
	Handler handler = null;
	/**
	 * While true, loadThemes returns without starting another ThemesListLoader.
	 */
	boolean loading = false;
	boolean destroyed = false;
	private View emptyView;
	private AdapterUpdateHandler adapterUpdateHandler = null;
	private FloatPanelController panelController = null;
	
	/**
	 * Paging state; on 77827 handleMessage loads another page only while hasMore is true.
	 */
	int page = 1;
	boolean hasMore = true;
	/**
	 * When true, each loadThemes call shows a refreshing toast before the loader starts.
	 */
	boolean showRefreshToast = false;
	AppManager appManager;
	private void reportBannerClick(AppDetail theme) {
		Analytics.logEvent(context, "锁屏商店", "精选", "点击Banner", "点击专题锁屏", theme.pkgName);
		Analytics.trackEvent(context, "锁屏商店", "点击专题锁屏", theme.pkgName, null);
	}

	/**
	 * The spinner is shown only when no themes are present yet, so a first load shows it while a
	 * next-page load leaves the grid as it is. init is passed on to the loader.
	 */
	void loadThemes(boolean init) {
		if(loading) {
			return;
		}
		if(themes == null || themes.size() == 0) {
			setLoadingVisible(true);
		}
		if(showRefreshToast) {
			ToastHelper.getInstance(context).show(getLocalizedString("lab_is_refreshing"));
		}
		ThemesListLoader loader = new ThemesListLoader(this, init);
		loader.start();
	}
	/**
	 * Showing the spinner always hides the empty view. Hiding it reveals the empty view only when
	 * the themes list is empty.
	 */
	private void setLoadingVisible(boolean load) {
		if(load) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			if(themes == null || themes.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		}
	}
	
	private void refreshTitle() {
		if(subject != null) {
			nameView.setText(subject.name);
		}
	}
	
	private void initViews() {
		refreshGrid = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
        refreshGrid.setTag("list");
        refreshGrid.setMode(RefreshMode.PULL_FROM_START);
        refreshGrid.setOnRefreshListener(new ThemesRefreshListener(this));
        
        gridView = refreshGrid.getRefreshableView();
        gridView.setLongClickable(true);
        gridView.setNumColumns(3);
        gridView.setOnItemLongClickListener(new ThemesLongClickListener(this));
        gridView.setSelector(getResources().getDrawable(R.drawable.transparent));
		progressBar = (ProgressBarView)findViewById(R.id.pb_wait);
		nameView = (TextView)findViewById(R.id.tv_name);
		
		emptyView = findViewById(R.id.rl_empty);
		gridView.setEmptyView(emptyView);
		emptyView.setOnClickListener(new ThemesReloadClickListener(this));
		
		gridView.setAdapter(adapter);
	}
	
	/**
	 * A type of 0 or less, or type 1 without connect_id, calls finish(). Type 1 with an id builds
	 * a Subject, named from "subject_name" when that extra exists. Other positive types and a
	 * missing bundle leave connectId at -1 and subject null. finish() does not stop onCreate,
	 * which still runs its remaining steps.
	 */
	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// Bundle.getInt gives 0 for a missing key, which leads to finish().
			int type = bundle.getInt("type");
			if(type <= 0) {
				finish();
			} else if(type == 1) {
				connectId = bundle.getInt("connect_id", -1);
				if(connectId == -1) {
					finish();
				} else {
					subject = new Subject();
					if(bundle.containsKey("subject_name")) {
						subject.name = bundle.getString("subject_name");
					}
				}
			}
		}
	}
	
	private void loadSubject() {
		ThemesSubjectLoader loader = new ThemesSubjectLoader(this);
		loader.start();
	}
	
	/**
	 * An empty list detaches the adapter, so the grid shows the view set with setEmptyView. Once
	 * themes exist, the adapter is attached again before notifying.
	 */
	private void refreshList() {
		if(themes.size() == 0) {
			gridView.setAdapter(null);
		} else {
			if(gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * If Tools.getNetworkType() returns 8210, the dialog keyed lab_no_net_find offers a
	 * set-network option. Otherwise, if LockSettings.isNetworkAllowed() is false, the
	 * lab_battery_low_and_close_net dialog appears. In any other case nothing is shown.
	 */
	private void showNetworkTip() {
		int networkType = Tools.getNetworkType();
		context.getResources();
		if(networkType == 8210) {
			DialogUtils.showOptionDialog(
					this,
					getLocalizedString("lab_no_net_find"),
				    getLocalizedString("cancel"), getLocalizedString("lab_set_net"), new ThemesDialogListener(this));
		} else if (!LockSettings.isNetworkAllowed()) {
			DialogUtils.showOptionDialog(
					this,
					getLocalizedString("lab_battery_low_and_close_net"),
					getLocalizedString("cancel"),
					getLocalizedString("lab_close_battery_low_net_config"),
					new ThemesPromptListener(this));
		}
	}
	
	/**
	 * Always returns false. Once onDestroy has set destroyed, late messages are dropped before any
	 * view is touched.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(destroyed) {
			return false;
		}
		switch(msg.what) {
		case 77825: { // list loaded
			refreshList();
			setLoadingVisible(false);
			if(refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		}
		case 77826: { // loading failed
			showNetworkTip();
			setLoadingVisible(false);
			if(refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		}
		case 77827: { // scrolled to the end of the grid
			// No next page is loaded once hasMore is false or while a pull-to-refresh is running.
			if(hasMore && !refreshGrid.isRefreshing()) {
				loadThemes(false);
			}
			break;
		}
		case 77828: { // subject title known
			refreshTitle();
			break;
		}
		}
		return false;
	}
	
	/**
	 * Order matters here: the adapter must exist before initViews attaches it, and gridView must
	 * exist before AdapterUpdateHandler, FloatPanelController and the adapter's list view are set
	 * from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_themes_layout);
		context = this;
		appManager = new AppManager(context);
		parseIntent();
		
		handler = new Handler(this);
		imageLoader = ImageLoaderHelper.getInstance(context);
		adapter = new ThemeAdapter(context, themes, imageLoader);
		initViews();
		
		adapterUpdateHandler = new AdapterUpdateHandler(gridView);
		// Registered with the ThemeManager2 singleton, so onDestroy has to remove it again.
		ThemeManager2.getInstance().addMessageHandler(adapterUpdateHandler);
		panelController = new FloatPanelController(handler, adapter, "", true);
		panelController.setMessageWhat(77827);
		gridView.setOnScrollListener(panelController);
		adapter.setListView(gridView);
		adapter.setPageInfo(panelController);
		
		loadSubject();
		loadThemes(true);
		
		// returnToShop is inherited from BaseActivity; when it is set, the back icon uses
		// draw_back_selector.
		if (returnToShop) {
			((ImageView)findViewById(R.id.img_back)).setImageResource(R.drawable.draw_back_selector);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		adapterUpdateHandler.removeCallbacksAndMessages(null);
		ThemeManager2.getInstance().removeMessageHandler(adapterUpdateHandler);
	}
	/**
	 * Positions for which getThemeInfo returns null are ignored. Otherwise the theme's package
	 * name goes into the bundle as "pkg_name", LockBiz opens the detail screen with -1 and
	 * "themes", and the click is reported to analytics.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AppDetail theme = adapter.getThemeInfo(position);
		if(theme != null) {
			Bundle bundle = new Bundle();
			bundle.putString("pkg_name", theme.pkgName);
			LockBiz.openThemeDetail(context, theme, bundle, -1, "themes");
			reportBannerClick(theme);
		}
	}
}
