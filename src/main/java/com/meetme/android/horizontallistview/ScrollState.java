package com.meetme.android.horizontallistview;

/**
 * Scroll state of a {@link HorizontalListView}.
 */
enum ScrollState
{
	SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
}
