/*
 * Wraps a ViewPager, which must be its first child, and turns off clipping so pages drawn outside
 * the pager's bounds still show. The container listens to the pager's page changes and redraws on
 * each scroll step while a scroll is running. Touches that reach the container are moved so the
 * gesture's down point lands on the container's centre, and are then sent to the pager.
 */
package com.evmeria.lock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	boolean pageScrolling = false;
	private Point center = new Point();
	private Point touchPoint = new Point();
	
	public PagerContainer(Context context){
		super(context);
		init();
	}
	
	
	public PagerContainer(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public PagerContainer(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	
	@SuppressLint("NewApi") 
	private void init(){
		// With clipping off, pages outside the pager's bounds are drawn inside this container.
		setClipChildren(false);
		try{
			// Any exception from switching to a software layer is printed and ignored.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(pageScrolling){
			// Redraws the container during a scroll so pages drawn outside the pager move with it.
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pageScrolling = state != ViewPager.SCROLL_STATE_IDLE ? true : false;
	}

	@Override
	protected void onFinishInflate() {
		try{
			// Runs after inflation, when the children exist; a missing child or one that is not a
			// ViewPager becomes an IllegalStateException.
			viewPager = (ViewPager) getChildAt(0);
			viewPager.setOnPageChangeListener(this);
		} catch(Exception e){
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		center.x = w / 2;
		center.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Only the down event records the touch point, so every later event in the gesture is
			// moved by the same amount.
			touchPoint.x = (int) event.getX();
			touchPoint.y = (int) event.getY();
			break;
		}
		
		// Example: centre (200, 300) and down at (50, 280) give an offset of (150, 20). The down
		// lands on the centre, and later moves keep their distance from it.
		event.offsetLocation(center.x - touchPoint.x, center.y - touchPoint.y);
		return viewPager.dispatchTouchEvent(event);
	}

	

}
