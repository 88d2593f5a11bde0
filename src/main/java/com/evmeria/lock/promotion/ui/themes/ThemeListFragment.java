/*
 * Shows one theme category as a pull-to-refresh pinned-header list, topped by a banner and a row
 * of subject buttons. Theme names load page by page on a ThemeLoaderThread, which fills
 * headerItems and items and then signals the fragment's handler; handleMessage redraws on 4097,
 * shows the empty view on 4101 and requests the next page on 4100. Subjects for the banner and
 * buttons come separately, through loadFromCache. The loading flag, page counter and hasMore are
 * shared with the loader thread, and the view setup relies on the adapter and image loader that
 * onCreate builds first.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.AdapterUpdateHandler;
import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.SubjectManager;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.model.Subject;
import com.evmeria.lock.promotion.ui.activity.PromotionMainActivity;
import com.evmeria.lock.promotion.ui.themelist.ThemeSectionAdapter;
import com.evmeria.lock.promotion.ui.view.PromotionBannerAdView;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.refreshlist.PullToRefreshPinnedHeaderListView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.ui.view.PinnedHeaderListView;
import com.evmeria.lock.ui.view.SubjectButtonView2;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.view.FloatPanelController;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeListFragment extends BaseThemeFragment {

	private ThemeSectionAdapter adapter = null;

	private PullToRefreshPinnedHeaderListView refreshList = null;
	
	private PinnedHeaderListView listView = null;

	final ArrayList<String> items = new ArrayList<String>(); // 列表中当前显示的主题项
	/**
	 * Filled only through ListUpdate runnables posted by ThemeLoaderThread; page one's first three
	 * names go here and the rest go to items, so this list is empty only when no themes have
	 * loaded.
	 */
	final ArrayList<String> headerItems = new ArrayList<String>(); // 列表头部显示的主题项

	/**
	 * Set by ThemeLoaderThread's constructor and cleared at the end of its run; requestPage
	 * returns early while it is true.
	 */
	boolean loading = false;

	/**
	 * Created in onCreate; ThemeLoaderThread reads both the stored record and the paged query for
	 * themeType through it.
	 */
	AppManager themeData = null;
	String themeType = "hot"; // 获取缺省为获取最热主题
	private ImageLoaderHelper imageLoader = null;

	private AdapterUpdateHandler listHandler = null;
	private FloatPanelController scrollListener = null;
	

	/**
	 * Next page to request; refresh resets it to 1 and the loader increments it after a load that
	 * leaves names in the list. Example: page 1 returns ten names, three go to the header and
	 * seven remain, so page becomes 2.
	 */
	int page = 1;
	/**
	 * Set from the loader's returned state code; while false, end-of-list events and 4100 messages
	 * load nothing.
	 */
	boolean hasMore = true;
	
	/**
	 * Kept across view recreation so onCreateView can reattach the same tree instead of rebuilding
	 * it and reloading subjects.
	 */
	RelativeLayout rootLayout;
	private ProgressBarView progressBar;
	private LinearLayout emptyView;
	
	/**
	 * The banner receives subjects of type 0 and the button row gets all others, both filled by
	 * dispatchSubjects.
	 */
	private PromotionBannerAdView bannerAd;
	private SubjectButtonView2 subjectButtons;

	public ThemeListFragment() {
	}

	/**
	 * Decides emptiness by headerItems alone, since the loader fills it before items; otherwise it
	 * hides the empty view and sets the adapter if the list has none, else notifies it.
	 */
	private void updateList() {
		if (headerItems.size() == 0) {
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Lets the hosting main screen check the network; other hosts are left alone.
	 */
	private void notifyMainActivity() {
		if (activity instanceof PromotionMainActivity) {
			((PromotionMainActivity) activity).checkNetworkStatus();
		} else if (activity instanceof LockMainActivity) {
			((LockMainActivity) activity).checkNetwork();
		}
	}
	
	/**
	 * Builds a fresh SubjectManager from the given context on each call. A non-null cached list,
	 * even an empty one, is dispatched at once on the calling thread; only a null cache starts a
	 * LoadDataTask thread, which then calls dispatchSubjects from that thread.
	 */
	void loadFromCache(Context context) {
    	SubjectManager themeData = new SubjectManager(context);
    	
    	ArrayList<Subject> list = themeData.getCachedSubjects();
    	if (list == null) {
    		new Thread(new LoadDataTask(this, themeData)).start();
    	} else {
    		dispatchSubjects(list);
    	}
    }
    
	/**
	 * Splits subjects by type between the banner and the button row, keeping their order; a null
	 * list changes nothing. Example: types 0, 2, 0, 1 give the banner two subjects and the buttons
	 * two.
	 */
	void dispatchSubjects(List<Subject> subjectList) {
    	if (subjectList != null) {
    		List<Subject> bannerList = new ArrayList<Subject>();
    		List<Subject> buttonList = new ArrayList<Subject>();
    		for (int i = 0; i < subjectList.size(); i++) {
    			Subject subject = subjectList.get(i);
    			// 类型为 0 的专题放入横幅，其余放入按钮区
    			if (subject.type == 0) {
    				bannerList.add(subject);
    			} else {
    				buttonList.add(subject);
    			}
    		}
    		bannerAd.setSubjectList(bannerList);
    		subjectButtons.setSubjectsList(buttonList);
    	}
    	
    }
	
	/**
	 * 
	 * @param manuRefresh
	 *            为 true 时刷新首页不弹出提示
	 * @param page
	 *            未使用，以成员 page 为准
	 */
	private void requestPage(boolean manuRefresh, int page) {
		// The flag is set when the loader is constructed, so a second call before it runs starts no
		// second loader.
		if (loading == true) { // 已经有加载线程在运行，则不重复调用
			return;
		}

		// Page 1 announces a refresh unless manuRefresh is true; any later page always announces
		// loading the next page.
		if (this.page == 1) {
			if (!manuRefresh) {
				ToastHelper.getInstance(activity).show(translate("lab_is_refreshing"));
			}
		} else {
			ToastHelper.getInstance(activity).show(translate("lab_start_load_next_page"));
		}

		// The spinner appears only when nothing is shown yet, so refreshing over existing content
		// keeps the list visible.
		if (headerItems == null || headerItems.size() == 0) {
			showLoading(true);
		}

		// With manuRefresh true the loader also shows the stored record for the type before
		// querying.
		new ThemeLoaderThread(this, manuRefresh).start();
	}

	@Override
	protected void initData() {

		// 利用Bundle传递参数
		Bundle bun = getArguments();
		// Without a theme_type argument the category stays hot.
		if (bun != null && bun.containsKey("theme_type")) {
			themeType = bun.getString("theme_type");
		}
	}

	@Override
	public String getTitle() {
		return "themes_" + themeType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		// On recreation the kept tree is detached from its old parent so the new container can
		// take it; nothing is reloaded on this path.
		if (rootLayout != null) {
			ViewGroup parent = (ViewGroup) rootLayout.getParent();
			parent.removeView(rootLayout);
			v = rootLayout;

		} else {
			rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_themes_list_layout, null);
			v = rootLayout;
			refreshList = (PullToRefreshPinnedHeaderListView) rootLayout.findViewById(R.id.pull_refresh_list);
			refreshList.setTag(themeType);
			refreshList.setMode(RefreshMode.PULL_FROM_START);
			refreshList.setOnRefreshListener(new PullRefreshListener(this));
			// Hidden until the first 4097 message makes it visible.
			refreshList.setVisibility(View.GONE);
			
			listView = refreshList.getRefreshableView();
			
			// The banner and subject buttons become list headers, added before the adapter is set,
			// so they scroll above the themes.
			bannerAd = new PromotionBannerAdView(container.getContext(), imageLoader);
			subjectButtons = new SubjectButtonView2(container.getContext(), imageLoader);
			listView.addHeaderView(bannerAd);
			listView.addHeaderView(subjectButtons);
			
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDivider(null);
			listView.setLongClickable(true);
			listView.setOnItemLongClickListener(new ListLongClickConsumer(this));
			listView.setSelector(getResources().getDrawable(R.drawable.transparent));
			
			progressBar = (ProgressBarView)rootLayout.findViewById(R.id.pb_wait);

			// Registered after PullRefreshListener; the callbacks set here also reload subjects on
			// a pull and request the next page at the end of the list.
			refreshList.setOnRefreshListener(new LoadMoreRefreshListener(this));

			listView.setAdapter(adapter);

			emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty, null);
			emptyView.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			emptyView.setLayoutParams(params);
			emptyView.setVisibility(View.GONE);
			// The empty view sits centred over the list, and tapping it retries from page one.
			emptyView.setOnClickListener(new EmptyClickRetryListener(this));

			// Only subjects are loaded at creation; theme pages are requested through refresh.
			rootLayout.addView(emptyView);

			// 加载数据
			loadFromCache(container.getContext());
		}
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeData = new AppManager(activity);
		imageLoader = ImageLoaderHelper.getInstance(activity);
		adapter = new ThemeSectionAdapter(activity, headerItems, items, imageLoader);
	}
	
	@Override
	public void refresh(boolean userAction) {
		// Always restarts at page one; userAction becomes requestPage's manuRefresh, so true
		// suppresses the refreshing toast and makes the loader show the stored record first.
		page = 1; 
		requestPage(userAction, page);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 优化ListView相关
		if (listHandler != null) {
			// Unregisters the previous handler first, so repeated activity creation leaves one
			// AdapterUpdateHandler registered with ThemeManager2.
			listHandler.removeCallbacksAndMessages(null);
			ThemeManager2.getInstance().removeMessageHandler(listHandler);
		}
		listHandler = new AdapterUpdateHandler(listView);
		ThemeManager2.getInstance().addMessageHandler(listHandler);
		// The scroll controller shares the fragment's handler and adapter and is given what 4100,
		// the value handleMessage treats as a next-page request.
		scrollListener = new FloatPanelController(handler, adapter, "", true);
		scrollListener.setPanel(listView, getFloatView());
		refreshList.setFloatView(getFloatView());
		scrollListener.setMessageWhat(4100);
		listView.setOnScrollListener(scrollListener);
		listView.setPinHeaders(false);
		adapter.setListView(listView);
		adapter.setPageInfo(scrollListener);
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Showing the spinner also hides the empty view so the two never overlap; hiding it leaves the
	 * empty view as it is.
	 */
	public void showLoading(boolean show) {
		if (show) {
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		// Before the view exists it only sets loadPending; once the view exists, becoming visible
		// with no themes shown starts a refresh without the toast, and hiding does nothing.
		if (!viewCreated) {
			loadPending = true;
		} else {
			if (visible) {
				if (headerItems == null || headerItems.size() == 0) {
					refresh(true);
				}
			} 
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 513: {
			updateLoadingState(false, msg.arg1);
			break;
		}
		case 514: {
			updateLoadingState(true, msg.arg1);
			break;
		}
		// Also reveals the refresh list, hidden since creation, and ends any pull-refresh in
		// progress.
		case 4097: { // 加载完成
			updateList();
			showLoading(false);
			if (refreshList != null) {
				refreshList.setVisibility(View.VISIBLE);
				refreshList.onRefreshComplete();				
			}
			
			break;
		}
		// Content already shown stays on screen after a failed load; the empty view appears only
		// when nothing has loaded.
		case 4101: { // 加载失败
			if (headerItems == null || headerItems.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			
			if (refreshList != null) {
				refreshList.onRefreshComplete();				
			}

			notifyMainActivity();
			
			showLoading(false);
			break;
		}
		case 4100: // 加载下一页
			// Skipped while a pull refresh is in progress; requestPage itself also returns early
			// while a loader runs.
			if (hasMore && !refreshList.isRefreshing()) {
				requestPage(false, page);
			}
			break;
		default:
			break;
		}
		// Returns false for every message.
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the banner's auto scrolling and drops pending messages and posted list updates so
		// none run after destruction; any exception raised here is swallowed.
		try {
			bannerAd.stopAutoScroll();
			
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			
			if (listHandler != null) {
				listHandler.removeCallbacksAndMessages(null);
				ThemeManager2.getInstance().removeMessageHandler(listHandler);
			}
		} catch (Exception e) {
		}
	}
}
