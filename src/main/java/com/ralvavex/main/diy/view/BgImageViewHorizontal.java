/*
 * An ImageView that stretches its image (FIT_XY) into a box whose width is 9/16 of the height the
 * parent allows.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BgImageViewHorizontal extends ImageView {

	public BgImageViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_XY);
	}

	public BgImageViewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public BgImageViewHorizontal(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int height = getMeasuredHeight();// 获得高度
		// Integer division truncates: a height of 640 gives 360, and 100 gives 56.
		int width = height * 9 / 16;// 设置宽度
		// The parent's width spec is ignored. Both sides go to ImageView as EXACTLY, so its own
		// drawable-based sizing cannot change them.
		height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(width, height);
	}
}
