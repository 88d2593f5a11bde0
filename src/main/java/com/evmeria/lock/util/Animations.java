/*
 * Factory helpers that return a ready-to-start fade or slide animation with its duration set and
 * with fillAfter deciding whether the view keeps the end state after finishing.
 */
package com.evmeria.lock.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class Animations {

	public static AlphaAnimation createAlphaAnimation(float from, float to,
			long duration, boolean fillAfter) {
		AlphaAnimation aa = new AlphaAnimation(from, to);
		aa.setDuration(duration);
		aa.setFillAfter(fillAfter);
		return aa;
	}
	
	public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, int toY, long duration, boolean fillAfter) {
		// All four coordinates are RELATIVE_TO_SELF, so a fromX of 0 and a toX of 1 slide the view
		// by its own full width.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		ta.setDuration(duration);
		ta.setFillAfter(fillAfter);
		return ta;
	}
}
