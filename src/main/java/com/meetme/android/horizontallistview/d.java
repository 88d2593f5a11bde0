package com.meetme.android.horizontallistview;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class d extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView	a;

	d(HorizontalListView p_listView)
	{
		super();
		a = p_listView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return a.a(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return a.a(e1,e2,velocityX,velocityY);
	}

	/**
	 * A long press fires the long-click listener only when the touch lands on a child. The adapter
	 * position is the child index offset by p.
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
		a.k();
		int childIndex = this.a.c((int)e.getX(),(int)e.getY());

		if (childIndex >= 0 && !this.a.A)
		{
			View			itemView = this.a.getChildAt(childIndex);

			AdapterView.OnItemLongClickListener	listener = this.a.getOnItemLongClickListener();

			if (listener != null)
			{
				int index = this.a.p + childIndex;

				// Haptic feedback plays only when the listener reports that it consumed the long
				// press.
				if (listener.onItemLongClick(this.a,itemView,index,this.a.b.getItemId(index)))
				{
					this.a.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	/**
	 * Each scroll step adds distanceX to d and passes the rounded distance to i, then asks for a
	 * new layout. Always returns true, so the gesture detector treats the scroll as consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		HorizontalListView.access$1500(this.a, true);
		HorizontalListView.access$1400(this.a, h.SCROLL_STATE_TOUCH_SCROLL);
		this.a.k();

		this.a.d+=(int)distanceX;

		this.a.i(Math.round(distanceX));
		this.a.requestLayout();
		return true;
	}

	/**
	 * A tap on a child goes to the item-click listener and returns true. Otherwise, when C is set,
	 * the tap goes to C and the method returns false.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		this.a.k();

		AdapterView.OnItemClickListener listener = this.a.getOnItemClickListener();

		int childIndex = this.a.c((int)e.getX(),(int)e.getY());

		// Touch on Child
		if (childIndex >= 0 && !this.a.A)
		{
			View	itemView	= this.a.getChildAt(childIndex);

			int	index = this.a.p + childIndex;

			if (listener != null)
			{
				listener.onItemClick(this.a, itemView, index, this.a.b.getItemId(index));

				return true;
			}
		}

		if (this.a.C != null && !this.a.A)
		{
			this.a.C.onClick(this.a);
		}

		return false;
	}
}
