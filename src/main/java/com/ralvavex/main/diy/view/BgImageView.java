/*
 * An ImageView that stretches its image (FIT_XY) into a portrait box whose height is 16/9 of the
 * width the parent allows.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BgImageView extends ImageView {

	public BgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_XY);
	}

	public BgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public BgImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width comes from the parent spec with a minimum of 0, and the parent's height spec is
		// ignored. Height uses integer division, so 360 gives 640 and 100 gives 177, and both
		// sides are passed on as EXACTLY.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();// 获得宽度
		int height = width * 16 / 9;// 设置高度
		width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(width, height);
	}
}
