package com.evmeria.lock.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A list that can be pulled down at its start to refresh. While refreshing a progress bar shows
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
	private final T refreshableView;
	private final ProgressBar header;
	private final int touchSlop;
	private final float threshold;
	private PullRefreshListener listener;
	private View floatView;
	private boolean refreshing;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = new ProgressBar(context);
		header.setVisibility(GONE);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	/** Only PULL_FROM_START is used. */
	public void setMode(RefreshMode mode) {
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/** The view moves down with the list while it is pulled at the start. */
	public void setFloatView(View floatView) {
		this.floatView = floatView;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	private boolean atStart() {
		T v = refreshableView;
		return v.getChildCount() == 0
				|| (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
			pulling = ev.getY() - downY > touchSlop && atStart();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		float offset = Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveBy(offset);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveBy(0);
			pulling = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold) {
				refreshing = true;
				header.setVisibility(VISIBLE);
				if (listener != null) {
					listener.onPullDownToRefresh(this);
				}
			}
			break;
		}
		return true;
	}

	private void moveBy(float offset) {
		refreshableView.setTranslationY(offset);
		if (floatView != null) {
			floatView.setTranslationY(offset);
		}
	}
}
