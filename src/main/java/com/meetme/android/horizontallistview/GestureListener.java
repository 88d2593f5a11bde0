package com.meetme.android.horizontallistview;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView	a;

	GestureListener(HorizontalListView p_listView)
	{
		super();
		a = p_listView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return a.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return a.handleFling(e1,e2,velocityX,velocityY);
	}

	/**
	 * A long press fires the long-click listener only when the touch lands on a child. The adapter
	 * position is the child index offset by leftViewAdapterIndex.
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
		a.unpressTouchedChild();
		int childIndex = this.a.getChildIndexAt((int)e.getX(),(int)e.getY());

		if (childIndex >= 0 && !this.a.blockTouchAction)
		{
			View			itemView = this.a.getChildAt(childIndex);

			AdapterView.OnItemLongClickListener	listener = this.a.getOnItemLongClickListener();

			if (listener != null)
			{
				int index = this.a.leftViewAdapterIndex + childIndex;

				// Haptic feedback plays only when the listener reports that it consumed the long
				// press.
				if (listener.onItemLongClick(this.a,itemView,index,this.a.listAdapter.getItemId(index)))
				{
					this.a.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	/**
	 * Each scroll step adds distanceX to nextX and passes the rounded distance to clampNextX, then asks for a
	 * new layout. Always returns true, so the gesture detector treats the scroll as consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		HorizontalListView.requestParentDisallowIntercept(this.a, true);
		HorizontalListView.setScrollState(this.a, ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		this.a.unpressTouchedChild();

		this.a.nextX+=(int)distanceX;

		this.a.clampNextX(Math.round(distanceX));
		this.a.requestLayout();
		return true;
	}

	/**
	 * A tap on a child goes to the item-click listener and returns true. Otherwise, when onClickListener is set,
	 * the tap goes to onClickListener and the method returns false.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		this.a.unpressTouchedChild();

		AdapterView.OnItemClickListener listener = this.a.getOnItemClickListener();

		int childIndex = this.a.getChildIndexAt((int)e.getX(),(int)e.getY());

		// Touch on Child
		if (childIndex >= 0 && !this.a.blockTouchAction)
		{
			View	itemView	= this.a.getChildAt(childIndex);

			int	index = this.a.leftViewAdapterIndex + childIndex;

			if (listener != null)
			{
				listener.onItemClick(this.a, itemView, index, this.a.listAdapter.getItemId(index));

				return true;
			}
		}

		if (this.a.onClickListener != null && !this.a.blockTouchAction)
		{
			this.a.onClickListener.onClick(this.a);
		}

		return false;
	}
}
