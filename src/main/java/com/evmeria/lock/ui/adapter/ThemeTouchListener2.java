/*
 * Gives a pressed theme cell in the grid visual feedback and acts on release. A press dims the
 * cell to half alpha. Release, cancel, hover-exit or outside restores full alpha. Only ACTION_UP
 * opens the theme: an app entry starts a download, anything else opens the theme detail. The alpha
 * flag and lazily built animations come from ThemeListAdapter, so every cell shares the same two
 * animation objects.
 */
package com.evmeria.lock.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Animations;

class ThemeTouchListener2 implements View.OnTouchListener {
	private final AppDetail item;
	final ThemeListAdapter adapter;

	ThemeTouchListener2(ThemeListAdapter adapter, AppDetail theme) {
		this.adapter = adapter;
		this.item = theme;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
			// Moves are consumed without changing alpha, so the cell stays dimmed while the finger
			// drags.
			case MotionEvent.ACTION_MOVE:
				return true;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_HOVER_EXIT:
			case MotionEvent.ACTION_OUTSIDE:
				// Where supportsAlpha is false, AlphaAnimation (fillAfter) replaces setAlpha. Each
				// animation is created once and reused.
				if (adapter.supportsAlpha) {
					v.setAlpha(1f);
				} else {
					if (null == adapter.restoreAnimation) {
						adapter.restoreAnimation = Animations.createAlphaAnimation(0.5f, 1f, 0, true);
					}
					v.startAnimation(adapter.restoreAnimation);
				}
				// Cancel and the other end events only restore alpha; only a release triggers a
				// download or opens the detail.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (item.isApp)
						DownloadManager2.getInstance(adapter.context).startDownload(item);
					else {
						Bundle bundle = new Bundle();
						// The package name is passed in the bundle under pkg_name along with the
						// AppDetail.
						bundle.putString("pkg_name", item.pkgName);
						LockBiz.openThemeDetail(adapter.context, item, bundle, -1, "theme_list");
					}
				}
				break;
			
			// Every other action, ACTION_DOWN included, dims the cell.
			default:
				if (adapter.supportsAlpha) {
					v.setAlpha(0.5f);
				} else {
					if (null == adapter.pressAnimation) {
						adapter.pressAnimation = Animations.createAlphaAnimation(1f, 0.5f, 0, true);
					}
					v.startAnimation(adapter.pressAnimation);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false lets the view's own click and focus handling still run.
		return false;
	}
}
