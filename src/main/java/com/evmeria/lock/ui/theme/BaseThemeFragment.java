package com.evmeria.lock.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.util.StringLoader;

/**
 * 主题分页的基类
 */
public abstract class BaseThemeFragment extends Fragment implements Handler.Callback {

	/**
	 * Stays -1 in these classes; nothing shown here ever sets it.
	 */
	protected long lastLoadTime = -1;

	protected boolean autoLoad = true;
	private StringLoader translator;

	/* 界面是否已经创建 */
	protected boolean viewCreated = false;
	/**
	 * Set from getActivity() in onCreate(); before that it is null, so the instanceof checks below come out false.
	 */
	public Activity activity;
	/* loadPending, load when view created */
	protected boolean loadPending = false;

	/**
	 * Created in onCreate() with this fragment as the callback, so handleMessage runs on the thread that
	 * called onCreate().
	 */
	public Handler handler = null;
	public String category;

	/**
	 * 创建时的初始化，子类可覆盖
	 */
	protected void initData() {

	}
	public abstract String getTitle();

	/**
	 * Returning false leaves the back press to the caller; subclasses return true when they use it
	 * up.
	 */
	public boolean onBackPressed() {
		return false;
	}
	/**
	 * Returns null unless the host is a LockMainActivity.
	 */
	protected View getFloatView() {
		View floatView = null;
		if (activity instanceof LockMainActivity) {
			LockMainActivity mainActivity = (LockMainActivity) activity;
			floatView = mainActivity.indicator;
		}
		return floatView;
	}

	public void onActionClick(int code) {

	}

	@Override
	public void startActivity(Intent intent) {
		getActivity().startActivity(intent);
	}

	/**
	 * 页面的分类
	 *
	 * @param cate 页面的类别
	 */
	public void setCategory(String cate) {
		category = cate;
	}
	protected void updateLoadingState(boolean showLoadingIndicator, int what) {
		if (activity instanceof LockMainActivity) {
			((LockMainActivity) activity).updateIndicatorOffset(showLoadingIndicator,	what);
		}
	}
	/**
	 * Loads the translator lazily from the app context when onCreate() has not run yet.
	 */
	public String translate(String text) {
		if (translator == null) {
			translator = StringLoader.getInstance(AppGlobals.appContext);
		}
		return translator.getString(text);
	}
	/**
	 * Order matters: the handler and activity must exist before initData(), which subclasses may
	 * use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translator = StringLoader.getInstance(getActivity());

		handler = new Handler(this);
		activity = getActivity();

		// init data
		initData();
	}
	/**
	 * initial loading or refresh loading
	 * @param initLoad
	 */
	public  void refresh(boolean initLoad) {
	}

	/**
	 * A load asked for before the view existed is run here exactly once, as an initial load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewCreated = true;
		if (loadPending) {
			loadPending = false;
			refresh(true);
		}
	}

	/**
	 * 页面可见性变化时调用
	 *
	 * @param visible
	 */
	public abstract void onVisibilityChanged(boolean visible);
}
