package com.evmeria.lock.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class PullToRefreshSectionGridView extends PullToRefreshBase<StickyGridHeadersGridView> {

	public PullToRefreshSectionGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StickyGridHeadersGridView createRefreshableView(Context context) {
		return new StickyGridHeadersGridView(context);
	}
}
