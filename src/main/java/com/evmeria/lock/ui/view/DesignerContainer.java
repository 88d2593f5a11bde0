/*
 * Forces a container to a fixed width-to-height ratio and sizes the DesignerLayout's digg row from
 * that height before its children are measured.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

class DesignerContainer extends RelativeLayout
{
	final DesignerLayout layout ;
	
	DesignerContainer(DesignerLayout layout,Context context)
	{
		super(context);
		this.layout = layout ;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(
				0, heightMeasureSpec));
		
		int measuredWidth = getMeasuredWidth();
		
		// With a measured width of 1000 this gives a height of 443; both specs are then made
		// EXACTLY.
		int realHeight = (int) (measuredWidth * 0.44339624f) ;
		
		int width = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
		
		// These params are set before super.onMeasure so that children are measured with them; for
		// width 1000 the top margin is 9, the row height 88 and the image height 52.
		layout.diggParams.topMargin = (int) (measuredWidth * 0.44339624f * 0.021459227f);
		layout.diggParams.height = (int) (measuredWidth * 0.44339624f / 5.0f) ;
		layout.diggButton.setDiggImageHeight((int) (layout.diggParams.height * 0.6f)) ;
		
		super.onMeasure(width, height);
	}
}
