/*
 * A TextView that draws a dashed line through its middle after its normal content, horizontal by
 * default or vertical when the layout's dash_orientation attribute holds anything but 1.
 * Orientation, dash sizes, paint and dash effect are all fixed once in init, so onDraw only adds
 * the line to the path and strokes it.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

public class DashedLine extends TextView{
	private Paint paint = null;
    private Path path = null;
    private PathEffect pathEffect = null;
    private int dashOne,dashTwo,gapOne,gapTwo;
    private boolean horizontal = true;	// 设置虚线的方向，由layout中设置的值决定
    
    public DashedLine(Context context) {
		super(context);
		init(context, null);
	}

	public DashedLine(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public DashedLine(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dash_view);
			// With the attribute missing, horizontal keeps its default of true.
			if(typedArray.hasValue(R.styleable.dash_view_dash_orientation)){
				int value = typedArray.getInteger(R.styleable.dash_view_dash_orientation, 1);
				if(value == 1){
					horizontal = true;
				}else{
					horizontal = false;
				}
			}
			
			typedArray.recycle();
		}
		
		
        // The repeating pattern is a 2dp dash, 2dp gap, 2dp dash and 3dp gap, converted to pixels
        // through Tools.dpToPx, drawn with a phase of 1.
        dashOne = dashTwo = gapOne = Tools.dpToPx(2.0F);
        gapTwo = Tools.dpToPx(3.0F);
        
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // The colour is read once here from the default text colour; a text colour set later does
        // not reach the paint.
        paint.setColor(getTextColors().getDefaultColor());
        
        path = new Path();
        pathEffect = new DashPathEffect(new float[] {dashOne,gapOne,dashTwo,gapTwo}, 1);
	}
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(horizontal){
			// The line runs across the full width at half the height (integer division), or down
			// the full height at half the width.
			path.moveTo(0, getHeight()/2);
	        path.lineTo(getWidth(), getHeight()/2);
		}else{
			path.moveTo(getWidth()/2, 0);
	        path.lineTo(getWidth()/2, getHeight());
		}
        
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
	}
	
}
