/*
 * Handler that drives a ScrollTextView by changing its shared offset field and invalidating it.
 * Message 0 moves the offset by scrollStep, and message 1 adds arg1 once. Both keep the offset in
 * range. When the content fits inside the view, the handler resets the offset to 0 and stops
 * scrolling instead of handling the message.
 */
package com.evmeria.lock.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 驱动文字滚动的消息处理
 * 
 */
class ScrollTextHandler extends Handler {

	final ScrollTextView scrollTextView;

	ScrollTextHandler(ScrollTextView scrollTextView) {
		this.scrollTextView = scrollTextView;
	}
	
	// 偏移超出范围时回到中间
	private void clampOffset() {
		// Example: with contentHeight 500 and a view height of 200, an offset of -500 resets to
		// 100; a view height of zero or less also forces a reset.
		if (scrollTextView.offset >= scrollTextView.contentHeight
				|| scrollTextView.offset <= -scrollTextView.contentHeight
				|| scrollTextView.getHeight() <= 0) {
			scrollTextView.offset = (scrollTextView.getHeight() / 2);
		}
	}

	public void handleMessage(Message msg) {
		if (scrollTextView.contentHeight <= scrollTextView.getHeight()) {
			scrollTextView.offset = 0.0F;
			scrollTextView.stopScroll();
			return;
		} else {
			switch (msg.what) {
			// Message 0 steps once and reposts itself after scrollDelayMs, forming the auto-scroll
			// loop.
			case 0:
				scrollTextView.offset -= scrollTextView.scrollStep;
				clampOffset();
				scrollTextView.invalidate();

				scrollTextView.scrollHandler.sendEmptyMessageDelayed(0, scrollTextView.scrollDelayMs);

				break;
			case 1:
				scrollTextView.offset += msg.arg1;
				clampOffset();
				scrollTextView.invalidate();
				break;
			default:
				break;
			}
			return;
		}
	}
	
}
