/*
 * A TextView that plays a slide-in translate animation each time it is given non-empty text, then
 * sets the text as usual.
 */
package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.evmeria.lock.util.Animations;

public class CusTranslateTextView extends TextView {
	private TranslateAnimation slideInAnimation = null;
	private TranslateAnimation slideOutAnimation = null;

	public CusTranslateTextView(Context context) {
		super(context);
	}

	public CusTranslateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusTranslateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null && !text.equals("")) {
			// The animation is built once on first use and reused for later text changes; null or
			// empty text skips it.
			if (slideInAnimation == null)
				slideInAnimation = Animations.createTranslateAnimation(0, 0, -1, 0, 400, false);

			startAnimation(slideInAnimation);
		}

		super.setText(text, type);
	}
}
