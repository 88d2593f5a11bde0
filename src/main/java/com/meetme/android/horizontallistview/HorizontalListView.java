package com.meetme.android.horizontallistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's views out from left to right and scrolls sideways. Only the views
 * in sight are attached; views scrolled out are kept per view type and handed back to the adapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	/** The adapter. */
	ListAdapter	listAdapter;
	/** Set when the adapter data changed; the next layout rebuilds the views at the same x. */
	boolean	dataChanged;
	/** Set once the end of the data was reported; cleared on every data change. */
	boolean	reachedEnd;
	/** Set when a touch stopped a fling, so that touch clicks nothing. */
	boolean	blockTouchAction;
	/** Told about taps that land on no child. */
	View.OnClickListener	onClickListener;
	/** Adapter index of the leftmost child. */
	int	leftViewAdapterIndex;
	/** The x to scroll to at the next layout. */
	int	nextX;

	private int	currentX;
	private int	rightIndex;
	/** List x of the leftmost child's left edge. */
	private int	displayOffset;
	private int	maxX;
	private int	selected = -1;
	private int	heightSpec;
	private final Scroller	scroller;
	private final GestureDetector	detector;
	private final DataSetObserver	observer = new AdapterDataObserver(this);
	private final List<ArrayDeque<View>>	recycled = new ArrayList<ArrayDeque<View>>();
	private Drawable	divider;
	private int	dividerWidth;
	private View	touched;
	private ScrollState	scrollState = ScrollState.SCROLL_STATE_IDLE;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureListener(this));
		TypedArray a = context.obtainStyledAttributes(attrs, HorizontalListViewStyleable.HorizontalListView);
		divider = a.getDrawable(HorizontalListViewStyleable.HorizontalListView_android_divider);
		dividerWidth = a.getDimensionPixelSize(HorizontalListViewStyleable.HorizontalListView_dividerWidth, divider != null ? Math.max(0, divider.getIntrinsicWidth()) : 0);
		a.recycle();
		setWillNotDraw(false);
		initView();
	}

	private void initView()
	{
		leftViewAdapterIndex = 0;
		rightIndex = -1;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	/** Drops all views and starts again at the first item. */
	void reset()
	{
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/** Takes the pressed state off the child under the last touch. */
	void unpressTouchedChild()
	{
		if (touched != null)
		{
			touched.setPressed(false);
			refreshDrawableState();
			touched = null;
		}
	}

	/** Index of the child at the point, or -1. */
	int getChildIndexAt(int x, int y)
	{
		Rect r = new Rect();
		for (int n = 0; n < getChildCount(); n++)
		{
			getChildAt(n).getHitRect(r);
			if (r.contains(x, y))
			{
				return n;
			}
		}
		return -1;
	}

	/** Keeps a scroll step from running past either end. */
	void clampNextX(int dx)
	{
		if (nextX < 0 || nextX > maxX)
		{
			nextX = Math.max(0, Math.min(nextX, maxX));
		}
	}

	/** Touch down: stops a fling and presses the child under the finger. */
	boolean handleDown(MotionEvent e)
	{
		blockTouchAction = !scroller.isFinished();
		scroller.forceFinished(true);
		scrollState = ScrollState.SCROLL_STATE_IDLE;
		unpressTouchedChild();
		if (!blockTouchAction)
		{
			int index = getChildIndexAt((int) e.getX(), (int) e.getY());
			if (index >= 0)
			{
				touched = getChildAt(index);
				touched.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		scrollState = ScrollState.SCROLL_STATE_FLING;
		requestLayout();
		return true;
	}

	static void setScrollState(HorizontalListView view, ScrollState state)
	{
		view.scrollState = state;
	}

	/** While the user scrolls the list, the parents may not take the touch away. */
	static void requestParentDisallowIntercept(HorizontalListView view, boolean touching)
	{
		if (view.getParent() != null)
		{
			view.getParent().requestDisallowInterceptTouchEvent(touching);
		}
	}

	@Override
	public ListAdapter getAdapter()
	{
		return listAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (listAdapter != null)
		{
			listAdapter.unregisterDataSetObserver(observer);
		}
		listAdapter = adapter;
		recycled.clear();
		if (listAdapter != null)
		{
			listAdapter.registerDataSetObserver(observer);
			for (int t = 0; t < listAdapter.getViewTypeCount(); t++)
			{
				recycled.add(new ArrayDeque<View>());
			}
		}
		reset();
	}

	@Override
	public View getSelectedView()
	{
		return getChildAt(selected - leftViewAdapterIndex);
	}

	@Override
	public void setSelection(int position)
	{
		selected = position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		heightSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (listAdapter == null)
		{
			return;
		}
		if (dataChanged)
		{
			int x = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = x;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset())
		{
			nextX = scroller.getCurrX();
		}
		layoutChildren();
		if (currentX > maxX)
		{
			nextX = maxX;
			scroller.forceFinished(true);
			layoutChildren();
		}
		if (!scroller.isFinished())
		{
			postOnAnimation(this::requestLayout);
		}
		else if (scrollState == ScrollState.SCROLL_STATE_FLING)
		{
			scrollState = ScrollState.SCROLL_STATE_IDLE;
		}
	}

	private void layoutChildren()
	{
		int x = Math.max(0, Math.min(nextX, maxX));
		nextX = x;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// views scrolled out on the left, then on the right
		View child = getChildAt(0);
		while (child != null && displayOffset + child.getMeasuredWidth() - x <= 0)
		{
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			recycle(child, leftViewAdapterIndex++);
			child = getChildAt(0);
		}
		int end = displayOffset;
		for (int n = 0; n < getChildCount(); n++)
		{
			end += getChildAt(n).getMeasuredWidth() + dividerWidth;
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && end - child.getMeasuredWidth() - dividerWidth - x >= width)
		{
			end -= child.getMeasuredWidth() + dividerWidth;
			recycle(child, rightIndex--);
			child = getChildAt(getChildCount() - 1);
		}
		// fill the gaps
		while (end - x < width && rightIndex + 1 < listAdapter.getCount())
		{
			end += obtain(++rightIndex, -1).getMeasuredWidth() + dividerWidth;
		}
		if (rightIndex == listAdapter.getCount() - 1)
		{
			maxX = Math.max(0, end - dividerWidth - width);
			reachedEnd = true;
		}
		while (displayOffset - x > 0 && leftViewAdapterIndex > 0)
		{
			displayOffset -= obtain(--leftViewAdapterIndex, 0).getMeasuredWidth() + dividerWidth;
		}
		int left = getPaddingLeft() + displayOffset - x;
		for (int n = 0; n < getChildCount(); n++)
		{
			child = getChildAt(n);
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth() + dividerWidth;
		}
		currentX = x;
	}

	private View obtain(int position, int index)
	{
		int type = listAdapter.getItemViewType(position);
		View convert = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
		View child = listAdapter.getView(position, convert, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null)
		{
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, lp, true);
		child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
		return child;
	}

	private void recycle(View child, int position)
	{
		int type = listAdapter.getItemViewType(position);
		if (type >= 0 && type < recycled.size())
		{
			recycled.get(type).offer(child);
		}
		removeViewInLayout(child);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = detector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			if (scroller.isFinished())
			{
				scrollState = ScrollState.SCROLL_STATE_IDLE;
			}
			requestParentDisallowIntercept(this, false);
			unpressTouchedChild();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		onClickListener = listener;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (divider != null && dividerWidth > 0)
		{
			for (int n = 0; n < getChildCount() - 1; n++)
			{
				View child = getChildAt(n);
				divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth, getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
	}
}
