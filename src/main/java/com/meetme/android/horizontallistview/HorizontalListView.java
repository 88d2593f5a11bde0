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
	ListAdapter	b;
	/** Set when the adapter data changed; the next layout rebuilds the views at the same x. */
	boolean	i;
	/** Set once the end of the data was reported; cleared on every data change. */
	boolean	u;
	/** Set when a touch stopped a fling, so that touch clicks nothing. */
	boolean	A;
	/** Told about taps that land on no child. */
	View.OnClickListener	C;
	/** Adapter index of the leftmost child. */
	int	p;
	/** The x to scroll to at the next layout. */
	int	d;

	private int	currentX;
	private int	rightIndex;
	/** List x of the leftmost child's left edge. */
	private int	displayOffset;
	private int	maxX;
	private int	selected = -1;
	private int	heightSpec;
	private final Scroller	scroller;
	private final GestureDetector	detector;
	private final DataSetObserver	observer = new a_2(this);
	private final List<ArrayDeque<View>>	recycled = new ArrayList<ArrayDeque<View>>();
	private Drawable	divider;
	private int	dividerWidth;
	private View	touched;
	private h	scrollState = h.SCROLL_STATE_IDLE;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new d(this));
		TypedArray a = context.obtainStyledAttributes(attrs, k.HorizontalListView);
		divider = a.getDrawable(k.HorizontalListView_android_divider);
		dividerWidth = a.getDimensionPixelSize(k.HorizontalListView_dividerWidth, divider != null ? Math.max(0, divider.getIntrinsicWidth()) : 0);
		a.recycle();
		setWillNotDraw(false);
		initView();
	}

	private void initView()
	{
		p = 0;
		rightIndex = -1;
		displayOffset = 0;
		currentX = 0;
		d = 0;
		maxX = Integer.MAX_VALUE;
	}

	/** Drops all views and starts again at the first item. */
	void d()
	{
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/** Takes the pressed state off the child under the last touch. */
	void k()
	{
		if (touched != null)
		{
			touched.setPressed(false);
			refreshDrawableState();
			touched = null;
		}
	}

	/** Index of the child at the point, or -1. */
	int c(int x, int y)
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
	void i(int dx)
	{
		if (d < 0 || d > maxX)
		{
			d = Math.max(0, Math.min(d, maxX));
		}
	}

	/** Touch down: stops a fling and presses the child under the finger. */
	boolean a(MotionEvent e)
	{
		A = !scroller.isFinished();
		scroller.forceFinished(true);
		scrollState = h.SCROLL_STATE_IDLE;
		k();
		if (!A)
		{
			int index = c((int) e.getX(), (int) e.getY());
			if (index >= 0)
			{
				touched = getChildAt(index);
				touched.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean a(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		scroller.fling(d, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		scrollState = h.SCROLL_STATE_FLING;
		requestLayout();
		return true;
	}

	static void access$1400(HorizontalListView view, h state)
	{
		view.scrollState = state;
	}

	/** While the user scrolls the list, the parents may not take the touch away. */
	static void access$1500(HorizontalListView view, boolean touching)
	{
		if (view.getParent() != null)
		{
			view.getParent().requestDisallowInterceptTouchEvent(touching);
		}
	}

	@Override
	public ListAdapter getAdapter()
	{
		return b;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (b != null)
		{
			b.unregisterDataSetObserver(observer);
		}
		b = adapter;
		recycled.clear();
		if (b != null)
		{
			b.registerDataSetObserver(observer);
			for (int t = 0; t < b.getViewTypeCount(); t++)
			{
				recycled.add(new ArrayDeque<View>());
			}
		}
		d();
	}

	@Override
	public View getSelectedView()
	{
		return getChildAt(selected - p);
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
		if (b == null)
		{
			return;
		}
		if (i)
		{
			int x = currentX;
			initView();
			removeAllViewsInLayout();
			d = x;
			i = false;
		}
		if (scroller.computeScrollOffset())
		{
			d = scroller.getCurrX();
		}
		layoutChildren();
		if (currentX > maxX)
		{
			d = maxX;
			scroller.forceFinished(true);
			layoutChildren();
		}
		if (!scroller.isFinished())
		{
			postOnAnimation(this::requestLayout);
		}
		else if (scrollState == h.SCROLL_STATE_FLING)
		{
			scrollState = h.SCROLL_STATE_IDLE;
		}
	}

	private void layoutChildren()
	{
		int x = Math.max(0, Math.min(d, maxX));
		d = x;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// views scrolled out on the left, then on the right
		View child = getChildAt(0);
		while (child != null && displayOffset + child.getMeasuredWidth() - x <= 0)
		{
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			recycle(child, p++);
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
		while (end - x < width && rightIndex + 1 < b.getCount())
		{
			end += obtain(++rightIndex, -1).getMeasuredWidth() + dividerWidth;
		}
		if (rightIndex == b.getCount() - 1)
		{
			maxX = Math.max(0, end - dividerWidth - width);
			u = true;
		}
		while (displayOffset - x > 0 && p > 0)
		{
			displayOffset -= obtain(--p, 0).getMeasuredWidth() + dividerWidth;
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
		int type = b.getItemViewType(position);
		View convert = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
		View child = b.getView(position, convert, this);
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
		int type = b.getItemViewType(position);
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
				scrollState = h.SCROLL_STATE_IDLE;
			}
			access$1500(this, false);
			k();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		C = listener;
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
