/*
 * A GridView that turns a lift into a cancel when the finger has moved more than 30 pixels from
 * where it went down, and that allows no vertical over-scroll.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CustomRecommendGridView extends GridView {
    private float downX, downY;
	
	public CustomRecommendGridView(Context context) {
		super(context);
	}

	public CustomRecommendGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public CustomRecommendGridView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	

	@Override  
	public boolean onTouchEvent(MotionEvent ev)   
	{  
	    boolean res = true;  
	  
	    // Only down, up and cancel reach the GridView's own handling; move and any other action
	    // return true without it.
	    switch(ev.getAction())   
	    {  
	        case MotionEvent.ACTION_DOWN: 
	        	downX = ev.getX();
	        	downY = ev.getY();
	            res = super.onTouchEvent(ev);  
	            break;  
	            
	        case MotionEvent.ACTION_CANCEL:   
	        case MotionEvent.ACTION_UP:  
	        	// 移动距离过大时不当作点击处理
	        	if(Math.abs(ev.getX() - downX) > 30 || Math.abs(ev.getY() - downY) > 30){
	        		ev.setAction(MotionEvent.ACTION_CANCEL);
	        	}
	        	 downX = 0;
		         downY = 0;
	            res = super.onTouchEvent(ev); 
	            break;  
	    }  
	  
	    return res;  
	} 
	
	@Override  
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,   
	        int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,   
	        int maxOverScrollY, boolean isTouchEvent)   
	{  
	    // Passing 0 as maxOverScrollY keeps vertical over-scroll at zero, while the horizontal
	    // limit is passed on unchanged.
	    return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,   
	            scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);  
	}  
	
}
