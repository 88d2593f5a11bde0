package com.evmeria.lock.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;

import com.evmeria.lock.ui.view.PinnedHeaderListView;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView> {

	public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderListView createRefreshableView(Context context) {
		return new PinnedHeaderListView(context);
	}
}
