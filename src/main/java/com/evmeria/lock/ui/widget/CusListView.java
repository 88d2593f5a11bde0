/*
 * A ListView that declines to intercept a drag whose horizontal travel is larger than its vertical
 * travel, so such drags stay with the touched row's child views, while vertical drags go through
 * the normal ListView interception.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CusListView extends ListView{
	/**
	 * Screen position of the last down or vertical-leaning move; reset to 0 when the gesture ends.
	 */
	private float lastRawX = 0 ;
	private float lastRawY = 0;
	public CusListView(Context context) {
		super(context);
	}

	public CusListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public CusListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev){  
        int action = ev.getAction();
        final float distanceX = ev.getRawX() - lastRawX;
        final float distanceY = ev.getRawY() - lastRawY;   
          
        switch(action){  
		case MotionEvent.ACTION_DOWN: 
			lastRawX = ev.getRawX();
			lastRawY = ev.getRawY(); 
			break;  
		case MotionEvent.ACTION_MOVE:
			// 横向滑动不拦截，交给子控件处理
			if (Math.abs(distanceY) < Math.abs(distanceX)){
				return false;
			}
			lastRawX = ev.getRawX();
			lastRawY = ev.getRawY(); 
			break; 
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:  
			lastRawX = 0;
			lastRawY = 0;  
			break;  
        }  
          
        return super.onInterceptTouchEvent(ev);
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}  
}
