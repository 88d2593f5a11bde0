/*
 * Measures an image view as a thin strip whose height is one hundredth of the width its parent
 * allows.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.widget.ImageView;

class DesignerImageView extends ImageView
{
	final DesignerLayout layout ;
	
	DesignerImageView(DesignerLayout layout,Context context) 
	{
		super(context);
		this.layout = layout ;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(
				0, heightMeasureSpec));
		
		int measuredWidth = getMeasuredWidth() ;
		
		// Integer division: a width of 720 gives a height of 7, and any width under 100 gives 0.
		super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(measuredWidth / 100, MeasureSpec.EXACTLY));
	}
}
