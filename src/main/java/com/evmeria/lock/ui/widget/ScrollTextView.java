package com.evmeria.lock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wraps its text line by line itself and, when it is taller than its measured height, scrolls it
 * in an endless loop.
 */
public class ScrollTextView extends TextView {
	String text = "";

	/**
	 * Stays -1 unless the height spec was EXACTLY.
	 */
	private int exactHeight = -1; // set once layout is measured
	float offset;
	Handler scrollHandler;
	ArrayList lines;
	boolean scrolling = false;
	float contentHeight = 0;
	int scrollDelayMs = 10;
	float scrollStep = 1.0f;

	float initialOffset = 0.0f;
	public float horizontalOffset = 0.0f;
	public float verticalOffset = 0.0f;

	public ScrollTextView(Context context) {
		super(context);
		init();
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int measureHeight(int maxWidth, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// calculate height of all lines
		wrapLines(maxWidth);
		
		// For example, 5 lines of 40 px with 10 px top and bottom padding gives 220.
		contentHeight = (float) lines.size() * getLineHeight() + getPaddingBottom() + getPaddingTop();

		if (heightMode == MeasureSpec.AT_MOST) {
			// if height exceeds the available size, set to max available
			heightSize = (int) Math.min(contentHeight, heightSize);
			exactHeight = -1;
		} else if (heightMode == MeasureSpec.EXACTLY) {
			exactHeight = heightSize;
		}
		return heightSize;
	}

	private String takeFittingText(int maxWidth, String textContent) {
		StringBuffer appended = new StringBuffer();
		StringBuffer appended2 = new StringBuffer();
		// loop over all characters and append them to the new line until we'd
		// step out of bounds. Then return what we end up with
		for (int k = 0; k < textContent.length(); k++) {
			char myChar = textContent.charAt(k);
			if (myChar == '\n') {
				// The space stands in for the newline so the returned length equals the characters
				// consumed, which lets wrapLines skip past the newline.
				appended.append(" "); // line was broken here, add a space
				break;
			}
			String s = myChar + "";

			appended2.append(s);
			
			float width = getPaint().measureText(appended2.toString());

			if (width <= maxWidth) {
				// still fits
				appended.append(s);
			} else {
				break;
			}
		}

		return appended.toString();
	}

	private void drawCentered(Canvas c, String t, float x, float y, Paint p) {
		float textWidth = p.measureText(t);
		// Centres the line and never starts left of 0. For example, width 300 and text 200 gives
		// left 50.
		int left = Math.max(0, (int) (getWidth() - textWidth) / 2);
		c.drawText(t, left, y, p);
	}

	private int measureWidth(int widthMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.AT_MOST) {
			// Under AT_MOST the width is the unwrapped text width, capped at the spec size.
			int hsize = (int) Math.rint(getPaint().measureText(text));
			return Math.min(hsize, widthSize);
		} else {
			// fill available size
			return widthSize;
		}
	}

	private void resetScroll() {
		requestLayout();
		invalidate();
		// onMeasure, triggered by the layout request, sets offset to half the height again.
		offset = 0.0f;
	}

	void init() {
		// handler for scrolling text
		scrollHandler = new ScrollTextHandler(this);
	}

	public void wrapLines(int maxWidth) {
		lines = new ArrayList(); // list of lines

		String tmpText = text;

		// Each pass removes the prefix that fitted, until nothing is left.
		while (!tmpText.equals("")) {
			String fitting = takeFittingText(maxWidth, tmpText);
			if (fitting.length() == 0) {
				// nothing fits, put at least one character on the line
				fitting = tmpText.substring(0, 1);
			}
			lines.add(fitting);
			tmpText = tmpText.substring(fitting.length(), tmpText.length());
		}

	}

	public void startScroll() {
		if (!scrolling) {
			// The flag keeps repeated calls from queueing more than one message 0.
			scrollHandler.sendEmptyMessage(0);
			scrolling = true;
		}
	}

	public void stopScroll() {
		if (scrolling) {
			scrollHandler.removeMessages(0);
			scrolling = false;
		}
	}

	// after detaching the view we have to remove handler's messages from the
	// queue
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollHandler != null) {
			scrollHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float x = getPaddingLeft();
		float startY = getPaddingTop();
		float lineHeight = getLineHeight();
		float textHeight = getPaint().getTextSize();
		for (int i = 0; i < lines.size(); i++) {
			// y = bottom of the line
			float y = (float) i * lineHeight + textHeight + offset;
			// check if we should restart at the bottom
			if (offset <= -contentHeight * 2) {
				offset = offset + contentHeight;
			}

			float topViewPort = 0;
			if (exactHeight > -1) {
				// negative when the text is taller than the view
				topViewPort = Math.min(0, exactHeight - contentHeight);
			}

			if (y < topViewPort) {
				// line can't be displayed
				y = y + contentHeight + getHeight() / 2;
			} else if (y >= topViewPort && y < topViewPort + textHeight) {
				// line starts to scroll out at the top
				drawCentered(canvas, (String) lines.get(i), x, y, getPaint());
			}

			if (y >= contentHeight) {
				// line starts to scroll in at the bottom
				drawCentered(canvas, (String) lines.get(i), x, y, getPaint());
				// duplicate line to create endless scroll loop
				y = y - contentHeight - getHeight() / 2;
			}

			drawCentered(canvas, (String) lines.get(i), x, y, getPaint());
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(w, heightMeasureSpec);
		setMeasuredDimension(w, h);
		// Text starts half the view height down. Scrolling runs only while the content is taller
		// than the view.
		offset = h / 2;
		// scrolling needed?
		if (h < contentHeight) {
			// only start scrolling if text exceeds screen
			startScroll();
		} else {
			stopScroll();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	// ignores focus requests
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Reports success without taking focus.
		return true;
	}

	public void setScrollText(String scrollText) {
		// A new text restarts from offset 0; a re-measure then decides whether to scroll.
		text = scrollText;
		resetScroll();
	}

}
