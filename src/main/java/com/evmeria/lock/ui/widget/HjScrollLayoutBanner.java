/*
 * Stacks its children vertically, a header first and a GridView second, each measured with this
 * view's own height spec, and shows one at a time by scrolling vertically with Scroller-driven
 * paging, fling and snapping. The interceptor decides per move who owns a gesture: a mostly
 * horizontal move goes to the current page's child when that child is a Callback and stays with it
 * until the finger lifts, while vertical moves are taken or left depending on the header's
 * visibility and the GridView's position. onLayout has to run before touches are handled, because
 * it fills childViews and finds the header and GridView.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evmeria.lock.view.Callback;
import com.evmeria.lock.view.SelectionListener;

/**
 * 纵向排列的控件：上方为头部视图，下方为GridView，支持上下滑动切换。
 */
public class HjScrollLayoutBanner extends LinearLayout {
	private Context context = null;
	private static int initialPage = 0;

	private VelocityTracker velocityTracker = null;

	// 目前设置成只有两块，头部的header区域和下面的GridView区域
	private int currentItem = initialPage; // 默认显示第0屏
	private int touchState = TOUCH_STATE_REST;
	private float lastY = 0;
	private float lastX = 0;
	/**
	 * True from the first horizontal-leaning move handed to a Callback child until the next up or
	 * cancel; while set, moves go straight to that child.
	 */
	private boolean childConsumingTouch = false;
	private int touchSlop = 0;

	private Scroller scroller = null;
	/**
	 * Keyed by child index and refilled on every layout, gone children included, so currentItem
	 * maps straight to its page view.
	 */
	private final SparseArray childViews = new SparseArray();	// 存放子VIEW，用于把触摸事件转给当前屏
	
	/**
	 * The header's height as of the last layout.
	 */
	private int headerHeight = 0;
	
	private View headerView = null;
	private GridView gridView = null;
	
	private SelectionListener screenChangeListener = null;
	private WidgetMarker bannerListener = null;

	public HjScrollLayoutBanner(Context context) {
		this(context, null);
	}

	public HjScrollLayoutBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public HjScrollLayoutBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOverScrollMode(View.OVER_SCROLL_NEVER);		// 控件关闭显示滑动效果
	}

	/**
	 * 根据滚动距离判断当前处于哪一屏
	 */
	private void snapToNearestPage() {
		int height = getHeight();
		// Example: at height 1920, scrollY 1000 gives (1000 + 960) / 1920 = page 1.
		int page = (getScrollY() + height / 2) / height;

		scrollToPage(page);
	}

	public void scrollToPage(int whichPage) {
		// get the valid layout page
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

		// When already at the target, no scroll starts, currentItem stays and the listener is not
		// told.
		if (getScrollY() != (whichPage * getHeight())) {

			final int delta = whichPage * getHeight() - getScrollY();

			// The duration is twice the distance in milliseconds, so a 1920-pixel move takes 3840
			// ms.
			this.scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * 2);

			currentItem = whichPage;
			if (screenChangeListener != null) {
				screenChangeListener.onSelected(whichPage);
			}
			invalidate(); // Redraw the layout
		}
	}

	@Override
	public void addView(View childView) {
		super.addView(childView);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		View childView = null;

		float yDelta =0;
		if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			lastX = ev.getX();
			// A down during an unfinished scroll is intercepted at once, so onTouchEvent's down
			// branch can stop the animation.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The lift goes to the child that owned the gesture so it can end its own handling,
			// and this view does not intercept it.
			if(childConsumingTouch){
				childView = (View)childViews.get(currentItem);
				if(childView != null && childView instanceof Callback){
					childView.onTouchEvent(ev);
					childConsumingTouch = false;
					return false;
				}
				
				childConsumingTouch = false;
			}
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			childView = (View)childViews.get(currentItem);
			// A negative value means the finger moved down.
			yDelta =  lastY - ev.getY();
			// Only a Callback child at the current page is handed moves; any other child leaves
			// the decision to the vertical checks below.
			if(childView != null && childView instanceof Callback){
				if(childConsumingTouch){
					childView.onTouchEvent(ev);
					return false;
				}
				
				// 横向滑动交给当前屏的子控件处理
				if(Math.abs(lastX - ev.getX()) > Math.abs(yDelta)){
					this.lastX = ev.getX();
					this.lastY = ev.getY();
					childView.onTouchEvent(ev);
					childConsumingTouch = true;
					return false;
				}
			}
			
			final float yDiff = Math.abs(lastY - ev.getY());
			if (yDiff > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			lastX = ev.getX();
			lastY = ev.getY();
			
			// Every branch below returns, so the move case never reaches the state-based result at
			// the end.
			if(headerView.getVisibility() == View.VISIBLE){
				// 1.向下拉
				if(yDelta < 0){
					return false;
				}else{
					// 补充下方没有显示的view的滑动效果
					if(headerView.getBottom() >= headerHeight){
						return false;
					}else{
						return true;
					}
				}
			}else{
				// With the header not visible, this view takes the move only while the GridView's
				// top is greater than 0.
				if(gridView.getTop() > 0){
					return true;
				}else{
					return false;
				}
			}
		default:
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int measuredHeight = 0;
		int left = 0;
		int top = 0;

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Gone children take no space; the rest stack from y 0, each at its measured
				// height.
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

				measuredHeight = child.getMeasuredHeight();
				top += measuredHeight;
			}
			childViews.put(i, child);
		}
		// The first child is taken as the header and the second is cast to GridView, so at least
		// two children, with a GridView second, are needed; headerHeight is read right after the
		// header's layout call.
		headerView = getChildAt(0);
		gridView = (GridView)getChildAt(1);
		headerHeight = headerView.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		MeasureSpec.getMode(widthMeasureSpec);

		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-aligns the scroll to the current page after every measure; page 1 at height 1920
		// gives scrollY 1920.
		scrollTo(0, currentItem * height); // 首屏掉入主屏中
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float y = event.getY();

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
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives a positive delta and scrolls toward the GridView.
			int deltaY = (int) (lastY - y);
			lastY = y;
			scrollBy(0, deltaY);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 计算当前的拖动速度
			velocityTracker.computeCurrentVelocity(1000);
			float velocityY = velocityTracker.getYVelocity();

			// A positive velocity means the finger moved down, which brings back the previous
			// page.
			if (velocityY > SNAP_VELOCITY && currentItem > 0) {
				// Fling enough to move to the previous page
				if (screenChangeListener!= null) {
					// scrollToPage also notifies when it starts a scroll, so the listener can
					// receive this index twice.
					screenChangeListener.onSelected(currentItem - 1);
				}
				scrollToPage(currentItem - 1);
			} else if (velocityY < -SNAP_VELOCITY && currentItem < getChildCount() - 1) {
				// Fling enough to move to the next page
				if (screenChangeListener != null) {
					screenChangeListener.onSelected(currentItem + 1);
				}
				scrollToPage(currentItem + 1);
			} else {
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

	public void setCurItem(int curItem) {
		// currentItem is written before scrollToPage clamps, so an index outside the child range
		// stays stored when no scroll starts.
		if (this.currentItem != curItem) {
			this.currentItem = curItem;
			scrollToPage(currentItem);
		}
	}
	
	public void setOnBannerListener(WidgetMarker listener){
		bannerListener= listener;
	}

	public void setOnScreenChangeListener(SelectionListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}

	private static final int TOUCH_STATE_REST = 1;
	private static final int TOUCH_STATE_SCROLLING = 2;
	/**
	 * Pixels per second, since the velocity is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600; // 认为有滚动效果时滑动速度的临界值
}
