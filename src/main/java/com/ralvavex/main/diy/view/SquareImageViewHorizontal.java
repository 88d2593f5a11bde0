/*
 * An ImageView that is always as wide as it is tall, taking the height the parent allows.
 */
package com.ralvavex.main.diy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewHorizontal extends ImageView {

	public SquareImageViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageViewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageViewHorizontal(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		// Use the height given by the parent for both sides.
		int childHeightSize = getMeasuredHeight();
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
		// The height spec is passed for both sides, so a height of 300 pixels gives 300 by 300,
		// and the parent's width spec is ignored.
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
}
