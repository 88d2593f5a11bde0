/*
 * Shows installed lock themes in a two-column pull-to-refresh grid and keeps the grid current. A
 * LocalThemeLoadThread rebuilds the themes list and then sends 4097 to the base handler.
 * ThemeManager2 messages about single packages go through handleThemeMessage, which updates, adds,
 * removes or re-sorts entries. A long press switches the adapter to selection mode (2); back, the
 * confirm action, hiding the page or a list of two or fewer themes return it to normal mode (1).
 */
package com.evmeria.lock.ui.theme;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.InstalledPkgDao;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.AppSortItem;
import com.evmeria.lock.ui.adapter.ThemeGridAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.main.event.UpdatesFoundEvent;
import com.ralvavex.screen.lock.screenlock.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 本地主题
 *
 */
public class LocalThemeFragment extends BaseThemeFragment implements AdapterView.OnItemLongClickListener {

	private PullToRefreshGridView refreshView = null;
	GridView gridView = null;
	ThemeGridAdapter adapter = null;
	/**
	 * Shared with the adapter, which is built on it in onCreate; it is changed in
	 * handleThemeMessage and by the ListUpdate the load thread posts, both running on the
	 * handler's thread.
	 */
	final ArrayList<AppSortItem> themes = new ArrayList<>();

	/**
	 * Written by LocalThemeLoadThread from its own thread: loading covers the whole run, and
	 * loaded is set once a run finishes.
	 */
	boolean loaded = false;
	boolean loading = false;

	private FloatPanelController scrollLoader = null;
	private DecimalFormat percentFormat = null;
	private ProgressBarView progressBar;

	private ImageLoaderHelper imageLoader;
	private InstalledPkgDao localScanner;
	View view;

	private void updateGrid() {
		// An empty list detaches the adapter from the grid, and the first non-empty update
		// attaches it again.
		if (themes.size() == 0) {
			gridView.setAdapter(null);
		} else if (gridView.getAdapter() == null) {
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Priorities are recomputed only for items whose package AppGlobals still finds; the other
	 * items keep their previous priority for the sort.
	 */
	private void sortThemes() {
		int N = themes.size();
		for (int i = 0; i < N; i++) {
			AppSortItem item = themes.get(i);
			AppDetail detail = AppGlobals.findAppByPackage(item.pkgName);
			if (detail != null) {
				item.computePriority(detail);
			}
		}
		Collections.sort(themes, AppSortItem.comparator);
		updateGrid();
	}

	/**
	 * Linear scan by package name; pkgName must not be null, since equals is called on it.
	 */
	private boolean hasTheme(String pkgName) {
		for (AppSortItem item : themes) {
			if (pkgName.equals(item.pkgName)) {
				return true;
			}
		}
		return false;
	}
	private void handleThemeMessage(Message msg) {
		String pkgName = null;

		AppDetail detail = null;
		try {
			// The package name comes from msg.obj; a null obj throws here, and then, as with any
			// package AppGlobals cannot find, the message is dropped.
			pkgName = msg.obj.toString();
			detail  = AppGlobals.findAppByPackage(pkgName);
		} catch (Exception e) {
		}
		if (detail == null) {
			return;
		}
		switch (msg.what) {
			case 90113:
				adapter.hideChildView(detail.pkgName, R.id.img_update_flag);
				adapter.refreshItem(detail);
				break;
			case 90114: {
				// The ratio is computed in double, e.g. arg1 30 and arg2 120 give 0.25, which the
				// "#%" format turns into "25%".
				double value = msg.arg1 * 1.0 / msg.arg2;
				String percent = percentFormat.format(value);
				adapter.setProgressText(detail, percent);
				break;
			}
			case 90115:
			case 90116:
			case 90118:
				adapter.showChildView(detail.pkgName, R.id.img_update_flag);
				adapter.refreshItem(detail);
				break;
			case 90117: {
				adapter.refreshItem(detail);
				break;
			}
			// Adds a package only when it is not listed yet and Tools.isMarkedApp accepts it, then
			// re-sorts the whole list.
			case 90119: {
				// The list is searched by package name for an existing AppSortItem.
				if (!hasTheme(pkgName) && Tools.isMarkedApp(pkgName)) {
					detail = AppGlobals.findAppByPackage(pkgName);
					if (detail != null) {
						AppSortItem item = new AppSortItem(detail);
						themes.add(item);
						Collections.sort(themes, AppSortItem.comparator);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
			case 90120: {
				// A new item is built just for the lookup, so contains and remove depend on
				// AppSortItem's equality rather than on identity.
				AppSortItem item = new AppSortItem(detail);
				if (themes.contains(item)) {
					themes.remove(item);
					adapter.notifyDataSetChanged();
				}
				// With two or fewer themes left, the adapter returns to normal mode whether or not
				// an item was removed.
				if (themes.size() <= 2) {
					adapter.setMode(1);
				}
				break;
			}
			case 90122: {
				sortThemes();
				break;
			}
			default:
				break;
		}
	}

	void onThemeDownload(AppDetail detail) {
	}
	void deleteTheme(AppDetail detail) {
		ThemeManager2.getInstance().uninstallTheme(activity, detail);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public String getTitle() {
		return "本地";
	}

	@Override
	public boolean onBackPressed() {
		// Consumes back only to leave selection mode; in normal mode, returning false lets the
		// host handle it.
		boolean handled = true;
		// 模式 2 为选择模式，1 为普通模式
		if (adapter.getMode() == 2) {
			adapter.setMode(1);
		} else {
			handled = false;
		}
		return handled;
	}


	/**
	 * 在创建GridView的时候，允许长按进行选择
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The inflated view is kept across view recreation and detached from its old parent before
		// it is returned again, so listeners are set only on first inflation.
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		} else {
			view = inflater.inflate(R.layout.fragment_themes_layout, null);

			refreshView = (PullToRefreshGridView) view
					.findViewById(R.id.pull_refresh_grid);
			refreshView.setTag("local");
			refreshView.setMode(RefreshMode.PULL_FROM_START);
			refreshView.setOnRefreshListener(new LocalRefreshListener(this));
			gridView = refreshView.getRefreshableView();
			gridView.setLongClickable(true);
			gridView.setNumColumns(2);
			gridView.setOnItemLongClickListener(this);
			gridView.setSelector(getResources().getDrawable(R.drawable.transparent));

			progressBar = (ProgressBarView) view.findViewById(R.id.pb_wait);
			gridView.setOnItemClickListener(new LocalThemeClickListener(this));
		}
		return view;
	}
	
	@Override
	public void onActionClick(int code) {
		// The confirm action ends selection mode; every code is still passed on to the base
		// method, which is empty.
		if (code == R.id.btn_confirm) {
			adapter.setMode(1);
		}
		super.onActionClick(code);
	}
	/**
	 * The adapter is built here, before onActivityCreated() and the refresh it can start use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoaderHelper.getInstance(activity);
		// The adapter gets the shared themes list plus this fragment's callbacks for cell buttons
		// and mode changes.
		adapter = new ThemeGridAdapter(activity, themes, imageLoader);
		adapter.setItemClickListener(new LocalThemeItemCallback(this));
		adapter.setModeListener(new SelectionModeCallback(this));
	}
	@Override
	public void refresh(boolean initLoading) {
		// While a load runs this does nothing. initLoading only decides whether the progress bar
		// shows; pull-to-refresh passes false and relies on its own indicator.
		if (!loading) {
			if (initLoading) {
				showLoading(true);
			}
			new LocalThemeLoadThread(this).start();
		}
	}
	/**
	 * Registers the handler and event bus before super.onActivityCreated(), which may start a pending load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		ThemeManager2.getInstance().addMessageHandler(handler);
		// The float panel controller takes the handler and adapter, and below it becomes the
		// grid's scroll listener.
		scrollLoader = new FloatPanelController(handler, adapter, "", false);
		scrollLoader.setPanel(gridView, getFloatView());
		refreshView.setFloatView(getFloatView());

		adapter.setListView(gridView);
		adapter.setPageInfo(scrollLoader);
		adapter.setMode(1);

		gridView.setOnScrollListener(scrollLoader);
		// Created here on the handler's thread, so progress text is formatted only after this
		// method has finished.
		percentFormat = new DecimalFormat("#%");

		// Registration errors are printed instead of thrown, so setup still reaches
		// super.onActivityCreated().
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onActivityCreated(savedInstanceState);
	}

	public void showLoading(boolean isShow) {
		// progressBar exists only after onCreateView, hence the null check.
		if (progressBar != null) {
			if (isShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {

		// Before the view exists, the load is deferred. When the page is hidden, selection mode is
		// left. Otherwise, with an empty list, the InstalledPkgDao flags are reset and a load
		// starts if the fragment is attached.
		if (!viewCreated) {
			loadPending = true;
		} else if (!visible && adapter != null) {
			if (adapter.getMode() == 2) {
				adapter.setMode(1);
			}
		} else if (themes == null
				|| themes.size() == 0) {
			if (localScanner == null) {
				// Created lazily with the application context and reused on later calls.
				localScanner = new InstalledPkgDao(AppGlobals.appContext);
			}
			try {
				localScanner.resetFlags();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// isAdded() is checked so the load only starts when it is true.
			if (isAdded() && (themes == null || themes.size() == 0 || !loaded)) {
				refresh(true);
			}
		}
	}
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
			// 513 and 514 forward arg1 to the host's loading indicator, with false and true
			// respectively.
			case 513:
				updateLoadingState(false, msg.arg1);
				break;
			case 514:
				updateLoadingState(true, msg.arg1);
				break;
			// 加载线程完成
			case 4097:
				// Ends both the initial progress bar and any pull-to-refresh in progress.
				updateGrid();
				showLoading(false);
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
				break;
			case 90113:
			case 90114:
			case 90115:
			case 90116:
			case 90117:
			case 90118:
			case 90119:
			case 90120:
			case 90122:
			case 90123: {
				handleThemeMessage(msg);
				break;
			}
			default:
				break;
		}
		return false;
	}
	/**
	 * Undoes the registrations made in onActivityCreated(); the handler queue is cleared so no queued message
	 * reaches a torn-down view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		handler.removeCallbacksAndMessages(null);
		ThemeManager2.getInstance().removeMessageHandler(handler);
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus calls this on the main thread when updates are found, and redrawing lets the cells
	 * pick up the new state.
	 */
	public void onEventMainThread(UpdatesFoundEvent event) {
		adapter.notifyDataSetChanged();
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
	                               int position, long id) {
		// Selection mode needs at least two themes; returning true consumes the long press, so no
		// item click follows.
		if (themes.size() > 1) {
			adapter.setMode(2);
		}
		return true;
	}


}
