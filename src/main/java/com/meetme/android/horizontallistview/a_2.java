package com.meetme.android.horizontallistview;

import android.database.DataSetObserver;

/**
 * Refreshes the {@link HorizontalListView} when its adapter data changes or is invalidated.
 */
class a_2 extends DataSetObserver
{
	final HorizontalListView	a;

	a_2(HorizontalListView p_listView)
	{
		super();
		a = p_listView;
	}

	@Override
	public void onChanged()
	{
		a.i = true;
		a.u = false;
		a.k();
		a.invalidate();
		a.requestLayout();
	}

	@Override
	public void onInvalidated()
	{
		a.u = false;
		a.k();
		a.d();
		a.invalidate();
		a.requestLayout();
	}

}
