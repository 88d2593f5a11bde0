/*
 * Shows the tags for one theme type in a three-column pull-to-refresh grid, where tapping a tag
 * opens its themes. Tags load once on a TagLoaderThread, which fills tags and signals the handler:
 * 4097 redraws the grid, and 4101 shows the empty view and asks the host activity to check the
 * network. There is no paging, and refresh loads only while the list is empty. The view setup and
 * the loader rely on the TagManager and adapter that onCreate builds first.
 */
package com.evmeria.lock.promotion.ui.themes;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.AdapterUpdateHandler;
import com.evmeria.lock.biz.ImageLoaderHelper;
import com.evmeria.lock.biz.TagManager;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.model.Tag;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.adapter.TagAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeTagFragment extends BaseThemeFragment {
	private TagAdapter adapter = null;

	private PullToRefreshGridView refreshGrid = null;
	
	private GridView gridView = null;

	/**
	 * Changed by TagLoaderThread through posted ListUpdate runnables, wrapped by the adapter, and
	 * indexed by position in TagItemClickListener.
	 */
	final List<Tag> tags = new ArrayList<Tag>();

	/**
	 * Set by TagLoaderThread's constructor and cleared when its run ends; loadTagsIfEmpty starts
	 * nothing while it is true.
	 */
	boolean loading = false;  

	/**
	 * Gives TagLoaderThread both the cached tags and the server fetch.
	 */
	TagManager themeData = null;
	String themeType = "hot"; // 获取缺省为获取最热主题
	private ImageLoaderHelper imageLoader = null;

	private AdapterUpdateHandler gridHandler = null;
	
	
	/**
	 * Kept across view recreation so onCreateView can reattach the same tree instead of rebuilding
	 * it.
	 */
	RelativeLayout rootLayout;
	private ProgressBarView progressBar;
	private LinearLayout emptyView;

	public ThemeTagFragment() {
	}

	/**
	 * 不支持分页加载，仅在列表为空时加载数据。
	 */
	private void loadTagsIfEmpty() {
		if (loading == true) { // 已经有加载线程在运行，则不重复调用
			return;
		}
		
		// When tags are already present nothing is fetched, so refreshing a filled grid reloads
		// nothing.
		if(tags == null || tags.size() == 0) {
			showLoading(true);
			new TagLoaderThread(this).start();				
		}
	}
	
	
	/**
	 * Shows the empty view when no tags are loaded; otherwise it hides it and sets the adapter if
	 * the grid has none, else notifies it.
	 */
	private void updateGrid() {
		if (tags.size() == 0) {
			gridView.setEmptyView(emptyView);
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

	/**
	 * Called after a failed load; it casts the host to LockMainActivity and asks it to check the
	 * network.
	 */
	private void notifyMainActivity() {
		LockMainActivity mainActivity = (LockMainActivity) activity;
		mainActivity.checkNetwork();
	}

	@Override
	protected void initData() {

		// 利用Bundle传递参数
		Bundle bun = this.getArguments();
		// Without a theme_type argument the type stays hot.
		if (bun != null && bun.containsKey("theme_type")) {
			themeType = bun.getString("theme_type");
		}
	}

	@Override
	public String getTitle() {
		return "themes_" + themeType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		// On recreation the kept tree is detached from its old parent so the new container can
		// take it.
		if (rootLayout != null) {
			ViewGroup parent = (ViewGroup) rootLayout.getParent();
			parent.removeView(rootLayout);
			v = rootLayout;

		} else {
			rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_themes_tag_layout, null);
			v = rootLayout;
			
			refreshGrid = (PullToRefreshGridView)rootLayout.findViewById(R.id.pull_refresh_list);
			refreshGrid.setTag(themeType);
			refreshGrid.setMode(RefreshMode.PULL_FROM_START);
			// Hidden until the first 4097 message makes it visible.
			refreshGrid.setVisibility(View.GONE);
			
			gridView = refreshGrid.getRefreshableView();
			gridView.setNumColumns(3);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setLongClickable(true);
			gridView.setOnItemLongClickListener(new TagLongClickConsumer(this));
			gridView.setOnItemClickListener(new TagItemClickListener(this));
			gridView.setSelector(getResources().getDrawable(R.drawable.transparent));
			
			progressBar = (ProgressBarView)rootLayout.findViewById(R.id.pb_wait);

			refreshGrid.setOnRefreshListener(new TagRefreshListener(this));
			
			gridView.setAdapter(adapter);

			emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty,
					null);
			emptyView.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			emptyView.setLayoutParams(params);
			emptyView.setVisibility(View.GONE);
			// Tapping the empty view retries, which loads only while no tags are present.
			emptyView.setOnClickListener(new TagEmptyClickListener(this));

			// Nothing is loaded here; tags are requested through refresh once the fragment becomes
			// visible.
			rootLayout.addView(emptyView);

		}
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeData = new TagManager(activity);
		imageLoader = ImageLoaderHelper.getInstance(activity);
		adapter = new TagAdapter(activity, tags, imageLoader);
	}
	
	@Override
	public void refresh(boolean userAction) {
		// userAction is ignored; loading starts only when the grid is empty and no loader is
		// running.
		loadTagsIfEmpty();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 优化ListView相关
		if (gridHandler != null) {
			gridHandler.removeCallbacksAndMessages(null);
			ThemeManager2.getInstance().removeMessageHandler(gridHandler);
		}
		gridHandler = new AdapterUpdateHandler(gridView);
		ThemeManager2.getInstance().addMessageHandler(gridHandler);

		refreshGrid.setFloatView(getFloatView());

		gridView.setColumnWidth(3);
		
		super.onActivityCreated(savedInstanceState);
	}
	
	public void showLoading(boolean show) {
		// Showing the spinner also hides the empty view; hiding it leaves the empty view as it is.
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
		// with no tags starts a load, and hiding does nothing.
		if (!viewCreated) {
			loadPending = true;
		} else {
			if (visible) {
				if (tags == null || tags.size() == 0) {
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
		// Also reveals the grid, hidden since creation, and ends any pull-refresh in progress.
		case 4097: { // 加载完成
			updateGrid();

			showLoading(false);
			if (refreshGrid != null) {
				refreshGrid.setVisibility(View.VISIBLE);
				refreshGrid.onRefreshComplete();				
			}

			break;
		}
		// Tags already shown stay on screen after a failed load; the empty view appears only when
		// the list is empty.
		case 4101: { // 加载失败
			if (tags == null || tags.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);				
			}

			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();				
			}

			notifyMainActivity();
			
			showLoading(false);
			break;
		}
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
		
		// Drops pending messages and posted tag updates so none run after destruction, and
		// unregisters the grid handler; any exception raised here is swallowed.
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			
			if (gridHandler != null) {
				gridHandler.removeCallbacksAndMessages(null);
				ThemeManager2.getInstance().removeMessageHandler(gridHandler);
			}
		} catch (Exception e) {
		}
	}

}
