/*
 * Passes adapter data events to the list view. A change sets dataChanged, and an invalidation
 * resets the view instead. Both paths clear reachedEnd and the pressed child before asking for a
 * redraw and a layout.
 */
package com.meetme.android.horizontallistview;

import android.database.DataSetObserver;

/**
 * Refreshes the {@link HorizontalListView} when its adapter data changes or is invalidated.
 */
class AdapterDataObserver extends DataSetObserver
{
	final HorizontalListView	a;

	AdapterDataObserver(HorizontalListView p_listView)
	{
		super();
		a = p_listView;
	}

	@Override
	public void onChanged()
	{
		a.dataChanged = true;
		a.reachedEnd = false;
		a.unpressTouchedChild();
		a.invalidate();
		a.requestLayout();
	}

	@Override
	public void onInvalidated()
	{
		a.reachedEnd = false;
		a.unpressTouchedChild();
		a.reset();
		a.invalidate();
		a.requestLayout();
	}

}
