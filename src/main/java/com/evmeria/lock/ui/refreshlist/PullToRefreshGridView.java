package com.evmeria.lock.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}
}
