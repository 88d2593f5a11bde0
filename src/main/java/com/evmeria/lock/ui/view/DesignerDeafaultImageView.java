/*
 * ImageView preset to the banner default icon with FIT_CENTER scaling. Its measured width is
 * forced to half the size given by the height spec.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvavex.screen.lock.screenlock.R;

public class DesignerDeafaultImageView extends ImageView {

	public DesignerDeafaultImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setImageResource(R.drawable.banner_default_icon);
	}
	
	public DesignerDeafaultImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		setImageResource(R.drawable.banner_default_icon);
	}
	public DesignerDeafaultImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		setScaleType(ScaleType.FIT_CENTER);
		setImageResource(R.drawable.banner_default_icon);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//Calculate the image's width based on the image height
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// The incoming width spec is ignored. A height spec of 400 gives an EXACTLY width of 200.
		int width = h/2;      // this is the main thing this class does
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
