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
 * A list that can be pulled down at its start (or up at its end) to refresh. While refreshing a
 * progress bar shows until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
	private final T refreshableView;
	private final ProgressBar header;
	private final ProgressBar footer;
	private final int touchSlop;
	private final float threshold;
	private RefreshMode mode = RefreshMode.PULL_FROM_START;
	private PullRefreshListener listener;
	private View floatView;
	private boolean refreshing;
	private float downY;
	// 1 while pulling at the start, -1 at the end, 0 otherwise
	private int pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = new ProgressBar(context);
		footer = new ProgressBar(context);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(RefreshMode mode) {
		this.mode = mode;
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
		footer.setVisibility(GONE);
	}

	private boolean atStart() {
		T v = refreshableView;
		return v.getChildCount() == 0
				|| (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	private boolean atEnd() {
		T v = refreshableView;
		int n = v.getChildCount();
		return n == 0 || (v.getLastVisiblePosition() == v.getCount() - 1
				&& v.getChildAt(n - 1).getBottom() <= v.getHeight() - v.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || mode == RefreshMode.DISABLED) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && mode != RefreshMode.PULL_FROM_END && atStart()) {
				pulling = 1;
			} else if (dy < -touchSlop && mode != RefreshMode.PULL_FROM_START && atEnd()) {
				pulling = -1;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == 0) {
			return super.onTouchEvent(ev);
		}
		float offset = (ev.getY() - downY) / 2;
		offset = pulling > 0 ? Math.max(0, offset) : Math.min(0, offset);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveBy(offset);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveBy(0);
			boolean fromStart = pulling > 0;
			pulling = 0;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= threshold) {
				refreshing = true;
				(fromStart ? header : footer).setVisibility(VISIBLE);
				if (listener != null) {
					if (fromStart) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				}
			}
			break;
		}
		return true;
	}

	private void moveBy(float offset) {
		refreshableView.setTranslationY(offset);
		if (floatView != null) {
			floatView.setTranslationY(Math.max(0, offset));
		}
	}
}
