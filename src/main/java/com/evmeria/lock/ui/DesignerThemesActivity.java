/*
 * Shows a two-column, pull-to-refresh grid of themes for one subject, whose id and optional name
 * and image URL come from the launching intent. Background loaders post results to a Handler that
 * calls back into this activity. handleMessage clears or appends to the items list, then notifies
 * the ThemeListAdapter that the StickyHeaderAdapter wraps. Scrolling to the bottom makes
 * FloatPanelController send message 77827, which requests the next batch while more remain.
 * onCreate must create the handler and themeAdapter before initViews, and onDestroy sets destroyed
 * so that late messages are ignored.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.lock.biz.AdapterUpdateHandler;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.DiggManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.Subject;
import com.evmeria.lock.ui.adapter.StickyHeaderAdapter;
import com.evmeria.lock.ui.adapter.ThemeListAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshSectionGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.view.DesignerLayout;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.screen.lock.screenlock.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Collection;

public class DesignerThemesActivity extends BaseActivity implements
		Handler.Callback, AdapterView.OnItemClickListener {

	Context context = null;
	private PullToRefreshSectionGridView refreshGrid;
	private StickyGridHeadersGridView gridView = null;
	private ProgressBarView progressBar = null;
	private ThemeListAdapter themeAdapter = null;
	/**
	 * Passed to themeAdapter in onCreate and, being final, only ever changed in place by clearing
	 * or appending.
	 */
	final ArrayList<AppDetail> items = new ArrayList<AppDetail>();
	/**
	 * Subject id from the intent; -1 means it is absent, and readIntent then finishes the
	 * activity.
	 */
	int connectId = -1;
	Handler handler = null;
	/**
	 * While true, loadData returns at once without starting another loader.
	 */
	boolean loading = false;
	/**
	 * Set in onDestroy; after that, handleMessage drops every message.
	 */
	boolean destroyed = false;
	private StickyHeaderAdapter gridAdapter;

	private AdapterUpdateHandler adapterUpdateHandler = null;
	private FloatPanelController scrollLoader = null;
	int page = 1;
	boolean hasMore = true;
	boolean refreshing = false;
	Subject subject;
	private View emptyView;
	private TextView nameView;
	private DesignerLayout designerLayout;
	private ImageLoaderHelper imageLoader;
	AppManager dataHelper;

	private void reportClick(AppDetail recommendAppInfo) {
		Analytics.logEvent(context, "\u9501\u5c4f\u5546\u5e97",
				"Club", "\u70b9\u51fb\u8bbe\u8ba1\u5e08\u4e13\u9898", "\u70b9\u51fb\u8bbe\u8ba1\u5e08\u9501\u5c4f",
				recommendAppInfo.pkgName);
		Analytics.trackEvent(context, "\u9501\u5c4f\u5546\u5e97",
				"\u70b9\u51fb\u8bbe\u8ba1\u5e08\u9501\u5c4f", recommendAppInfo.pkgName,
				null);

	}

	/**
	 * Starts a DesignerThemesLoader in the background, with refresh true for the first load from
	 * onCreate and false for the bottom-of-list loads from message 77827. The spinner appears only
	 * while the grid is still empty, so items already loaded stay visible while more are appended.
	 */
	void loadData(boolean refresh) {
		if (loading) {
			return;
		}

		if (items == null || items.size() == 0) {
			showLoading(true);
		}
		if (refreshing) {
			ToastHelper.getInstance(context).show(getLocalizedString("lab_is_refreshing"));
		}
		DesignerThemesLoader loader = new DesignerThemesLoader(this, refresh);
		loader.start();
	}

	/**
	 * Hiding the spinner shows the empty view only if no items arrived; showing the spinner always
	 * hides the empty view, so the two never overlap.
	 */
	private void showLoading(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			if (items == null || items.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	private void updateTitle() {
		if (subject != null) {
			nameView.setText(subject.name);
		}
	}

	/**
	 * Must run after onCreate has created themeAdapter, because the StickyHeaderAdapter built here
	 * wraps it; headers are not sticky and the selector is transparent.
	 */
	private void initViews() {
		refreshGrid = (PullToRefreshSectionGridView) findViewById(R.id.pull_refresh_grid);
		refreshGrid.setTag("list");
		refreshGrid.setMode(RefreshMode.PULL_FROM_START);
		refreshGrid.setOnRefreshListener(new DesignerRefreshListener(this));

		gridView = refreshGrid.getRefreshableView();
		gridView.setAreHeadersSticky(false);
		gridView.setLongClickable(true);
		gridView.setNumColumns(2);
		gridView.setOnItemLongClickListener(new DesignerLongClickListener(this));
		gridView.setSelector(getResources().getDrawable(
				R.drawable.transparent));

		progressBar = (ProgressBarView) findViewById(R.id.pb_wait);
		nameView = (TextView) findViewById(R.id.tv_name);
		emptyView = findViewById(R.id.rl_empty);
		// The grid shows emptyView whenever it has no adapter or no items; a tap on that view goes
		// to DesignerClickListener.
		gridView.setEmptyView(emptyView);
		emptyView.setOnClickListener(new DesignerClickListener(this));
		gridAdapter = new StickyHeaderAdapter(themeAdapter);
		gridAdapter.setAbsListView(gridView);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * Builds subject only for type 1 with a connect_id. Type 0 or below, including a missing type,
	 * finishes the activity, as does type 1 without connect_id. With no extras, or a type above 1,
	 * subject stays null and onCreate finishes. Example: type=1 and connect_id=42 give a Subject
	 * with id 42 and no name or url unless those extras exist.
	 */
	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int sourceType = bundle.getInt("type");
			if (sourceType <= 0) {
				finish();
				return;
			} else if (sourceType == 1) {
				connectId = bundle.getInt("connect_id", -1);
				if (connectId == -1) {
					finish();
					return;
				} else {
					subject = new Subject();
					subject.id = connectId;
					if (bundle.containsKey("subject_name")) {
						subject.name = bundle.getString("subject_name");
					}
					if (bundle.containsKey("url")) {
						subject.url = bundle.getString("url");
					}
				}
			}
		}
	}

	private void loadSubjectInfo() {
		DesignerSubjectLoader loader = new DesignerSubjectLoader(this);
		loader.start();
	}

	/**
	 * Detaches the adapter when the list is empty so the grid falls back to its empty view, and
	 * reattaches gridAdapter once items exist again.
	 */
	private void refreshAdapter() {
		if (items.size() == 0) {
			gridView.setAdapter(null);
		} else {
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(gridAdapter);
				themeAdapter.notifyDataSetChanged();
			} else {
				themeAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Called after a failed load. With no network it offers a dialog leading to network settings;
	 * otherwise, if LockSettings disallows network use, it offers the low-battery network dialog.
	 * If neither holds, nothing is shown.
	 */
	private void checkNetwork() {
		int networkType = Tools.getNetworkType();
		context.getResources();
		// 8210: no network found
		if (networkType == 8210) {
			DialogUtils.showOptionDialog(
					this,
					getLocalizedString("lab_no_net_find"),
					getLocalizedString("cancel"),
					getLocalizedString("lab_set_net"),
					new DesignerThemesDialogListener(this));
		} else if (!LockSettings.isNetworkAllowed()) {
			DialogUtils.showOptionDialog(
					this,
					getLocalizedString("lab_battery_low_and_close_net"),
					getLocalizedString("cancel"),
					getLocalizedString("lab_close_battery_low_net_config"),
					new DesignerBatteryListener(this));
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (destroyed) {
			return false;
		}
		// Each case that ends a load hides the spinner and completes any pull refresh, so the pull
		// header is never left spinning; 77827 may instead start a load.
		switch (msg.what) {
		// list reloaded from scratch
		case 77829:
			items.clear();
			// The loader's payload arrives as msg.obj and is cast unchecked to a collection of
			// AppDetail.
			items.addAll((Collection<? extends AppDetail>) msg.obj);
			refreshAdapter();
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		case 77830:
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		// subject info loaded
		case 77828:
			updateTitle();
			break;
		// further items appended
		case 77825:
			// Appends without clearing, so the pages build up in the order they arrive.
			items.addAll((Collection<? extends AppDetail>) msg.obj);
			refreshAdapter();
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		// loading failed
		case 77826:
			checkNetwork();
			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
			break;
		// list scrolled to the bottom
		case 77827:
			// No request is made once hasMore is false or while a pull refresh runs, which keeps
			// two loads from overlapping.
			if (hasMore && !refreshGrid.isRefreshing()) {
				loadData(false);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designer_subject_themes_layout);
		designerLayout = new DesignerLayout(this);
		context = this;
		dataHelper = new AppManager(context);
		readIntent();
		// readIntent may already have called finish; returning here stops the setup below from
		// using a null subject.
		if (subject == null) {
			finish();
			return;
		}
		designerLayout.getDiggButton().setOnClickListener(
				new DesignerDiggClickListener(this));
		designerLayout.getDiggButton().setDiggNumText(
				"" + DiggManager.getInstance(context).getTotalCount(subject.id  + ""));
		// The digg state sets the button's selected look: 4 or 1 leave it unselected, 2 or 3
		// select it, and any other value leaves it unchanged.
		int state = DiggManager.getInstance(context).getState(subject.id + "");
		if (state == 4 || state == 1) {
			designerLayout.getDiggButton().setSelected(false);
		} else if (state == 2 || state == 3) {
			designerLayout.getDiggButton().setSelected(true);
		}
		handler = new Handler(this);
		imageLoader = ImageLoaderHelper.getInstance(context);
		// Has to exist before initViews, which wraps it in gridAdapter.
		themeAdapter = new ThemeListAdapter(context, items,imageLoader,designerLayout);

		if (subject != null) {
			imageLoader.display(designerLayout.getContentImage(), subject.url);
		}

		initViews();
		// Registered with ThemeManager2 so theme updates reach the grid; onDestroy removes it
		// again.
		adapterUpdateHandler = new AdapterUpdateHandler(gridView);
		ThemeManager2.getInstance().addMessageHandler(adapterUpdateHandler);
		scrollLoader = new FloatPanelController(handler, themeAdapter, "",
				true);
		// Reaching the bottom of the list posts 77827 to handler, and handleMessage turns that
		// into a next-page load.
		scrollLoader.setMessageWhat(77827);
		gridView.setOnScrollListener(scrollLoader);
		themeAdapter.setListView(gridView);
		themeAdapter.setPageInfo(scrollLoader);
		loadSubjectInfo();
		loadData(true);
		// returnToShop is inherited from BaseActivity; when it is set, only the back icon changes.
		if (returnToShop) {
			ImageView backView = (ImageView) findViewById(R.id.img_back);
			backView.setImageResource(R.drawable.draw_back_selector);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// handler is still null when onCreate finished early, so nothing was registered and there
		// is nothing to undo.
		if (handler == null) {
			return;
		}
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		adapterUpdateHandler.removeCallbacksAndMessages(null);
		ThemeManager2.getInstance().removeMessageHandler(adapterUpdateHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is resolved through themeAdapter, and the click is ignored when it yields
		// no theme.
		AppDetail tmpInfo = themeAdapter.getThemeInfo(position);
		if (tmpInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putString("pkg_name", tmpInfo.pkgName);
			LockBiz.openThemeDetail(context, tmpInfo, bundle, -1, "themes");
			reportClick(tmpInfo);

		}

	}
}
