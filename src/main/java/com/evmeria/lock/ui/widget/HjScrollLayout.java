/*
 * Lays its children side by side, each measured with this view's own width spec, and shows one at
 * a time by scrolling horizontally. Touches are intercepted once a horizontal move passes the
 * touch slop; onTouchEvent then drags the content, and on release a fling past SNAP_VELOCITY moves
 * one page while a slower release snaps to the nearest page. Page changes go through scrollToPage,
 * which clamps the index, starts a Scroller animation that computeScroll plays back, stores
 * currentItem and tells the SelectionListener.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evmeria.lock.view.SelectionListener;

/**
 * 管理横向排列的多个屏，支持左右滑动切换。
 */
public class HjScrollLayout extends ViewGroup {
	
	private Context context = null;
	private static int initialPage = 0;

	private VelocityTracker velocityTracker;

	private int currentItem = initialPage; // 默认显示第0屏
	/**
	 * Holds TOUCH_STATE_SCROLLING while a horizontal drag or an unfinished scroll owns the
	 * gesture; the interceptor returns true in that state.
	 */
	private int touchState = TOUCH_STATE_REST;
	private static final int TOUCH_STATE_REST = 1;
	private static final int TOUCH_STATE_SCROLLING = 2;
	/**
	 * Written by both the interceptor and onTouchEvent, so a drag continues from where
	 * interception began.
	 */
	private float lastX = 0;
	private int touchSlop = 0;
	/**
	 * Pixels per second, since the velocity is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;		// 认为有滚动效果时滑动速度的临界值
	
	private Scroller scroller = null; 
	private SelectionListener screenChangeListener = null;

	public HjScrollLayout(Context context) {
		this(context, null);
	}

	public HjScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HjScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOverScrollMode(View.OVER_SCROLL_NEVER);		// 控件关闭显示滑动效果
	}

	/**
	 * 根据滚动距离判断当前处于哪一屏
	 */
	private void snapToNearestPage() {
		int width = getWidth();
		// Adding half a width rounds to the nearest page: at width 1080, scrollX 600 gives 1140 /
		// 1080 = page 1 and scrollX 500 gives 1040 / 1080 = page 0.
		int page = (getScrollX() + width / 2) / width;

		scrollToPage(page);
	}
	
	public int getCurItem(){
		return currentItem;
	}
	
	public void scrollToPage(int whichPage) {
		// get the valid layout page
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

		// When the content already sits at the target, no scroll starts, currentItem is left as it
		// is and the listener is not told.
		if (getScrollX() != (whichPage * getWidth())) {

			final int delta = whichPage * getWidth() - getScrollX();

			// The duration is twice the distance in milliseconds: from scrollX 1000 to page 2 at
			// width 1080, delta is 1160 and the scroll takes 2320 ms.
			this.scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);

			currentItem = whichPage;
			if(screenChangeListener != null){
				screenChangeListener.onSelected(whichPage);
			}
			invalidate(); // Redraw the layout
		}
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
	}
	
	@Override
	public void computeScroll() {
		// Each frame advances the scroller, moves the content and asks for another frame until the
		// scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			// A down during an unfinished scroll is intercepted at once, so onTouchEvent's down
			// branch can stop the animation.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
 
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
 
		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(lastX - ev.getX());
			if (xDiff > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			lastX = ev.getX();
			break;
 
		default:
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int measuredWidth = 0;
		int left = 0;
		int top = 0;
		

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Gone children are skipped and take no space; the others sit edge to edge from x
				// 0.
				child.layout(left, top, left + child.getMeasuredWidth(), top
						+ child.getMeasuredHeight());
				
				// 横向每一张viewBanner都占据满屏的一屏
				measuredWidth = child.getMeasuredWidth();
				left += measuredWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// Re-aligns the scroll to the current page after every measure; page 1 at width 1080 gives
		// scrollX 1080.
		scrollTo(currentItem * width, 0);	//首屏掉入主屏中
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			/*
			 * If being flinged and user touches, stop the fling. isFinished
			 * will be false if being flinged.
			 */
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			// Remember where the motion event started
			lastX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls right; the cast drops
			// fractions of a pixel.
			int deltaX = (int) (lastX - x);
			lastX = x;
			scrollBy(deltaX, 0);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 计算当前的拖动速度
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();

			// A positive velocity means the finger moved right, which reveals the previous page.
			if (velocityX > SNAP_VELOCITY && currentItem > 0) {
				// Fling enough to move left
				if (screenChangeListener != null) {
					// scrollToPage also notifies when it starts a scroll, so the listener can
					// receive this index twice.
					screenChangeListener.onSelected(currentItem - 1);
				}
				scrollToPage(currentItem - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentItem < getChildCount() - 1) {
				// Fling enough to move right
				if (screenChangeListener != null) {
					screenChangeListener.onSelected(currentItem + 1);
				}
				scrollToPage(currentItem + 1);
			} else {
				// Below the threshold, or when already at the first or last page, the release
				// settles on whichever page is nearest.
				snapToNearestPage();
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}

			touchState = TOUCH_STATE_REST;

			break;
		}

		return true;
	}

	public void setCurItem(int curItem){
		// currentItem is written before scrollToPage clamps, so an index outside the child range
		// stays stored when no scroll starts.
		if(this.currentItem != curItem){
			this.currentItem = curItem;
			scrollToPage(currentItem);
		}
	}
	
	public void setOnScreenChangeListener(SelectionListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}
}
