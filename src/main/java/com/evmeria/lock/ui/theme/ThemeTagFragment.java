/*
 * Shows category tags in a three-column pull-to-refresh grid. Loading runs on a TagLoadThread,
 * which fills the shared tags list and reports back through the base handler: 4097 shows the grid
 * and 4101 shows the empty view. A load starts only when the list is empty and none is running,
 * whether it comes from the page becoming visible, a pull, or a tap on the empty view.
 */
package com.evmeria.lock.ui.theme;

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
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.biz.TagManager;
import com.evmeria.lock.model.Tag;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.adapter.TagAdapter;
import com.evmeria.lock.ui.refreshlist.PullToRefreshGridView;
import com.evmeria.lock.ui.refreshlist.RefreshMode;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分类
 */
public  class  ThemeTagFragment extends BaseThemeFragment {

	private TagAdapter adapter = null;
	private PullToRefreshGridView refreshView = null;
	private GridView gridView = null;

	final List<Tag> tags = new ArrayList<>();
	boolean loading = false;
	TagManager tagLoader = null;
	private LinearLayout emptyView;
	String tagType = "hot";
	RelativeLayout root;
	private ProgressBarView progressBar;
	private ImageLoaderHelper imageLoader = null;
	private AdapterUpdateHandler scrollHandler = null;

	/**
	 * Guards every load: with tags already present or a load running, callers such as refresh() do
	 * nothing.
	 */
	private void loadTags() {
		if (!loading && (tags == null || tags.size() == 0)) {
			showLoading(true);
			new TagLoadThread(this).start();
		}
	}
	/**
	 * The adapter is already attached in onCreateView, so after a load the notify branch is the
	 * usual one.
	 */
	private void updateView() {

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
	 * The host must be a LockMainActivity, since this cast is not checked the way getFloatView
	 * checks it.
	 */
	private void refreshMainActivity() {
		((LockMainActivity) activity).checkNetwork();
	}

	@Override
	protected void initData() {
		// Runs from BaseThemeFragment.onCreate, before onCreateView, so a theme_type argument is
		// already in tagType when it becomes the refresh view's tag; without the key it stays
		// "hot".
		Bundle b = getArguments();
		if (b != null && b.containsKey("theme_type")) {
			tagType = b.getString("theme_type");
		}
	}

	@Override
	public String getTitle() {
		return "分类";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The root is built once and reused when the view is recreated, after first being detached
		// from its old parent.
		if (root != null) {
			((ViewGroup) root.getParent()).removeView(root);
		} else {
			root = (RelativeLayout) inflater.inflate(R.layout.fragment_themes_tag_layout, null);

			refreshView = (PullToRefreshGridView) root.findViewById(R.id.pull_refresh_list);
			refreshView.setTag(tagType);
			refreshView.setMode(RefreshMode.PULL_FROM_START);
			// The grid stays hidden until the first successful load (4097) makes it visible.
			refreshView.setVisibility(View.GONE);
			gridView = refreshView.getRefreshableView();
			gridView.setNumColumns(3);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setLongClickable(true);
			gridView.setOnItemLongClickListener(new TagLongClickListener(this));
			gridView.setOnItemClickListener(new TagClickListener(this));
			gridView.setSelector(getResources().getDrawable(R.drawable.transparent));

			progressBar = (ProgressBarView) root.findViewById(R.id.pb_wait);
			refreshView.setOnRefreshListener(new TagRefreshListener(this));
			gridView.setAdapter(adapter);

			// The empty view is added to the root, centred, and retries the load when tapped.
			emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty, null);
			emptyView.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			emptyView.setLayoutParams(params);
			emptyView.setVisibility(View.GONE);
			emptyView.setOnClickListener(new TagEmptyClickListener(this));
			root.addView(emptyView);
		}
		return root;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagLoader = new TagManager(activity);
		imageLoader = ImageLoaderHelper.getInstance(activity);
		// The adapter holds the same tags list that TagLoadThread fills through the handler.
		adapter = new TagAdapter(activity, tags, imageLoader);
	}

	@Override
	public void refresh(boolean initLoading) {
		loadTags();
	}
	/**
	 * The scroll handler is registered with ThemeManager2 and taken off again in onDestroyView().
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		scrollHandler = new AdapterUpdateHandler(gridView);
		ThemeManager2.getInstance().addMessageHandler(scrollHandler);
		refreshView.setFloatView(getFloatView());
		gridView.setColumnWidth(3);
		// Called last, so a pending load started by the base class finds the float view and scroll
		// handler in place.
		super.onActivityCreated(savedInstanceState);
	}

	public void showLoading(boolean isShow) {
		if (isShow) {
			// Showing progress hides the empty view, so a retry never shows both at once.
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Before the view exists, the load is deferred to onActivityCreated; after that, only a
		// visible page with no tags loads.
		if (!viewCreated) {
			loadPending = true;
		} else if (visible && (tags == null || tags.size() == 0)) {
			refresh(true);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
			case 513:
				updateLoadingState(false, msg.arg1);
				break;
			case 514:
				updateLoadingState(true, msg.arg1);
				break;
			// 加载完成
			case 4097:
				updateView();
				showLoading(false);
				if (refreshView != null) {
					refreshView.setVisibility(View.VISIBLE);
					refreshView.onRefreshComplete();
				}
				break;
			// 加载失败
			case 4101:
				// On failure, the empty view appears only if nothing was loaded before; tags
				// already on screen stay.
				if (tags == null || tags.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
				refreshMainActivity();
				showLoading(false);
				break;
			default:
				break;
		}
		return false;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Clears anything still queued on both handlers, so no load result touches the
			// destroyed view; exceptions during cleanup are ignored.
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if (scrollHandler != null) {
				scrollHandler.removeCallbacksAndMessages(null);
				ThemeManager2.getInstance().removeMessageHandler(scrollHandler);
			}
		} catch (Exception e) {
		}

	}


}
