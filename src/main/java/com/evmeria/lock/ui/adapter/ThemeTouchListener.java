/*
 * Touch handler for a HotThemesAdapter item. On press it dims the view to half opacity; on
 * release, cancel, hover exit or outside it restores full opacity. On ACTION_UP, an app item
 * starts a download through DownloadManager2, and any other item opens its detail screen with its
 * package name under "pkg_name". Move events are consumed. All other events return false, so the
 * view's own handling still runs. Any exception is printed and reported as not handled.
 */
package com.evmeria.lock.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Animations;

class ThemeTouchListener implements View.OnTouchListener {
    final HotThemesAdapter owner;
    /**
     * 构造函数
     * @param item 壁纸的信息
     */
    ThemeTouchListener(HotThemesAdapter owner, AppDetail item) 
    {
    	this.owner = owner;
    	this.theme = item;
    }

    /**
     * 触摸事件的处理
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
    	try {
			int action = event.getAction();
			// 移动的时候忽略
			if (action == MotionEvent.ACTION_MOVE) {
				return true;
			} else if (action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_HOVER_EXIT
					|| action == MotionEvent.ACTION_OUTSIDE) { // 手指抬起或者取消
				
				if (owner.supportsAlpha) {
					v.setAlpha(1f);
				} else {
					// The fallback animations are created lazily and stored on the owner, so all
					// items share them.
					if (owner.pressOutAnimation == null) {
						owner.pressOutAnimation = Animations.createAlphaAnimation(0.5f, 1.0f,
								0, true);
					}
					v.startAnimation(owner.pressOutAnimation);
				}

				// Only a real release acts. A cancel or outside event only restores the opacity.
				if (action == MotionEvent.ACTION_UP) {
					if (theme.isApp) {
						// 如果是应用，直接下载
						DownloadManager2.getInstance(owner.context).startDownload(
								theme);
					} else {

						Bundle data = new Bundle();
						data.putString("pkg_name",
								theme.pkgName);

						LockBiz.openThemeDetail(owner.context,
								theme, data,
								-1,
								"theme_list");
					}
				}
			} else { // 手指按下
				if (owner.supportsAlpha) {
					v.setAlpha(0.5f);
				} else {
					if (owner.pressInAnimation == null) {
						owner.pressInAnimation = Animations.createAlphaAnimation(1F, 0.5F, 0,
								true);
					}
					v.startAnimation(owner.pressInAnimation);
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }

    private final AppDetail theme;
}
