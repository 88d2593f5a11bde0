/*
 * Turns its children into full-height pages stacked vertically and lets the user drag between
 * them, settling on one page when the finger lifts. During a touch, onInterceptTouchEvent decides
 * who gets the gesture: a mainly horizontal move goes to the current page's child if that child is
 * a Callback, and a vertical move past the touch slop is taken over and handled by onTouchEvent.
 * On release, onTouchEvent moves one page when the fling is fast enough and otherwise snaps to the
 * nearest page. scrollToPage starts the Scroller, computeScroll moves the view a little on each
 * frame, and the listener hears about the new page.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evmeria.lock.view.Callback;
import com.evmeria.lock.view.SelectionListener;

public class HjScrollLayoutH  extends ViewGroup{

	private Context context = null;
	private VelocityTracker velocityTracker = null;
	/**
	 * True from the first mainly horizontal move that went to a Callback child until up or cancel;
	 * while set, moves go straight to that child and are not intercepted.
	 */
	private boolean childHandlingDrag = false;
	private int touchSlop = 0;
	// 1 = idle, 2 = dragging
	private int scrollState = 1;
	private float downX = 0;
	private float downY = 0;
	/**
	 * initialItem is static, so it is already set when this instance field reads it, and
	 * currentItem starts at page 0.
	 */
	private int currentItem = initialItem;
	private static int initialItem = 0;
	private Scroller scroller = null;
	/**
	 * Maps each child index to its child and is refilled on every layout pass; interception uses
	 * it to find the current page's child.
	 */
	private final SparseArray childViews = new SparseArray();
	private SelectionListener onScreenChangeListener = null;
	
	
	
	
	public HjScrollLayoutH(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HjScrollLayoutH(Context context){
		this(context, null);
	}
	
	public HjScrollLayoutH(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init(){
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	private void snapToNearestPage(){
		// Adding half a height rounds to the nearest page. With height 800 and scrollY 1250, (1250
		// + 400) / 800 = 2.
		int nearestPage = (getScrollY() + getHeight() / 2) / getHeight();
		scrollToPage(nearestPage);
	}
	
	public void scrollToPage(int page){
		// Clamps the page to the children that exist. With no children this becomes max(0,
		// min(page, -1)) = 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
	    final int sY = getHeight() * page;
	    if (getScrollY() != sY) {
	        // Duration grows with the distance to scroll.
	        final int duration = 2 * Math.abs(sY - getScrollY());
	        scroller.startScroll(0, getScrollY(), 0, sY - getScrollY(), duration);
	        // currentItem changes and the listener fires only when the view actually has to move;
	        // asking for the page already shown does neither.
	        currentItem = page;
	        if(onScreenChangeListener != null) {
	        	onScreenChangeListener.onSelected(page);
	        }
	        invalidate();
	    }
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
	}
	
	@Override
	public void computeScroll() {
		// Continue the page scroll on the next frame until the scroller finishes
		if (scroller.computeScrollOffset()) {
		    scrollTo(scroller.getCurrX(), scroller.getCurrY());
		    // Schedules the next frame so computeScroll runs again until computeScrollOffset
		    // reports the animation is done.
		    postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean allowScrolling = true;
		
		final int action = event.getAction();
		if ((action == MotionEvent.ACTION_MOVE) && (scrollState == 2)) {
		   // We're being dragged.
		   return true;
		}
		  
		final float xDiff = Math.abs(downX - event.getX());
		final float yDiff = Math.abs(downY - event.getY());
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// The down point follows the finger, so the next slop check measures from this
				// event and not from the original touch.
				if ((xDiff < touchSlop) && (yDiff < touchSlop)) {
					// didn't move far enough
					downX = event.getX();
					downY = event.getY();
					return false;
				}
				  
				View childV = (View) childViews.get(currentItem);
				
				// Only a child that implements Callback can claim horizontal moves; any other
				// child never gets them from here.
				if((childV != null) && (childV instanceof Callback)) {
					if(childHandlingDrag) {
						childV.onTouchEvent(event);
						return false;
					} else if(xDiff > yDiff) {
						downX = event.getX();
			            downY = event.getY();
			            childV.onTouchEvent(event);
						childHandlingDrag = true;
						return false;
					}
				}
				
				// A vertical move past the slop switches to dragging, and the return at the end
				// then intercepts the gesture.
				if(Math.abs(downY - event.getY()) > touchSlop) {
					scrollState = 2;
				}
				downX = event.getX();
		        downY = event.getY();
		     	break;
		     }
		     
		     case MotionEvent.ACTION_DOWN: {
		    	 downY = event.getY();
		        downX = event.getX();
		        // Touching while a page animation is still running starts a drag at once, so the
		        // finger catches the moving page.
		        scrollState = scroller.isFinished() ? 1 : 2;
		      	break;
		     }
		        
		     case MotionEvent.ACTION_CANCEL:
		     case MotionEvent.ACTION_UP:
		      	// Passes the up or cancel event to the child that owned the drag so it can finish
		      	// its own gesture.
		      	if(childHandlingDrag)
		      	{
		      		View child = (View) childViews.get(currentItem);
					if((child != null) && (child instanceof Callback))
					{
						child.onTouchEvent(event);
						childHandlingDrag = false;
						return false;
					}
		      	}
				childHandlingDrag = false;
		      	scrollState = 1;
		   	break;                  
		 }
		  
		// Intercept only while dragging.
		 return allowScrolling && (scrollState != 1);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
	    int childTop = 0;
	    for (int i = 0; i < childCount; i++) {
	        final View child = getChildAt(i);
	        // A GONE child takes no vertical space but is still stored in childViews under its
	        // index.
	        if (child.getVisibility() != GONE) {
	            final int childBottom = childTop + child.getMeasuredHeight();
	            child.layout(0, childTop, child.getMeasuredWidth(), childBottom);
	            childTop += child.getMeasuredHeight();
	        }
	        
	        childViews.put(i, child);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		MeasureSpec.getMode(widthMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
	        // Each child gets this layout's own measure specs, so every page fills the whole view.
	        getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	    }
		// Pins the scroll to the current page, so after a size change the same page stays in view.
		scrollTo(0, currentItem * height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
		  // build new velocity tracker
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		final int action = event.getAction();
		final float y = event.getY();
		// Positive when the finger moves up; scrollBy with a positive value then moves the content
		// up with the finger.
		int deltaY = (int) (downY - y);
		if(action == MotionEvent.ACTION_DOWN) {
			deltaY = 0;
	    }
		switch (action) {
			case MotionEvent.ACTION_DOWN://按下屏幕
			  //if going fast, we'll stop at current location
			    if (!scroller.isFinished()) {
		          scroller.abortAnimation();
		        }
			    downY = y;
			 break;
		       
		     case MotionEvent.ACTION_MOVE://触摸
		      	 downY = y;
		         scrollBy(0, deltaY);
		     break;
		                    
		     case MotionEvent.ACTION_UP://放开
		     case MotionEvent.ACTION_CANCEL:
				 downY = 0;
				 downX = 0;
			  
				// Measured in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float initialVelocity = velocityTracker.getYVelocity();
				
				// A downward fling faster than 600 px/s goes to the previous page and an upward
				// one to the next. If the flick is slower, or there is no page in that direction,
				// the view snaps to the nearest page.
				if((initialVelocity > 600.0F) && (currentItem > 0)) {
					if(onScreenChangeListener != null) {
						onScreenChangeListener.onSelected(currentItem - 1);
			    	}
					scrollToPage(currentItem - 1);
				} else if((initialVelocity < -600.0F) && 
					  (currentItem < (getChildCount() - 1))) {
					if(onScreenChangeListener != null) {
						onScreenChangeListener.onSelected(currentItem + 1);
			    	}
					scrollToPage(currentItem + 1);
				} else {
		       		snapToNearestPage();
				}
			    
		      if (velocityTracker != null) {
		        // Released after each gesture; the next touch event obtains a new tracker.
		        velocityTracker.recycle();
		        velocityTracker = null;
		      }
			  scrollState = 1;
		     break;
		 }
		 return true;
	}
	
	public void setCurItem(int item){
		if(currentItem != item){
			// Set before scrollToPage, which stores the clamped page again only if it has to
			// scroll.
			currentItem = item;
			scrollToPage(item);
		}
	}

	public void setOnScreenChangeListener(SelectionListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}
	
	
}
