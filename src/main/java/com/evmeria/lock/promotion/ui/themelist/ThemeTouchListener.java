/*
 * Handles touches on one theme cell of a section row. Down, and any action not listed below, dims
 * the cell to half opacity, while cancel, up, hover-exit and outside bring it back to full. Above
 * API 11 it sets alpha on the view; otherwise it plays the adapter's alpha animations, built on
 * first use and shared by every cell. On an up event an app entry starts downloading, and any
 * other entry opens its theme detail screen tagged with its package name.
 */
package com.evmeria.lock.promotion.ui.themelist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.Animations;

class ThemeTouchListener implements View.OnTouchListener{

	final ThemeSectionAdapter adapter;
	
	private final AppDetail theme;
	
	ThemeTouchListener(ThemeSectionAdapter adapter,final AppDetail theme){
		this.adapter = adapter;
		this.theme = theme;
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try{
		final int action = event.getAction();
		// Returning early on moves keeps the current opacity and starts no action mid-gesture.
		if(action  == MotionEvent.ACTION_MOVE){
			return true;
		}
		if(action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_HOVER_EXIT
				|| action == MotionEvent.ACTION_OUTSIDE){
			if(adapter.useAlpha){
				v.setAlpha(1);
			}else{
				if(adapter.releaseAnimation == null){
					adapter.releaseAnimation = Animations.createAlphaAnimation(0.5f, 1f, 0, true);
				}
				v.startAnimation(adapter.releaseAnimation);
			}
			
			if(action == MotionEvent.ACTION_UP){
				// This listener is set only for cells that have a theme, so theme is non-null
				// here.
				if(theme.isApp){
					DownloadManager2.getInstance(adapter.context).startDownload(theme);
				}else{
					Bundle params = new Bundle();
					params.putString("pkg_name", theme.pkgName);
					LockBiz.openThemeDetail(adapter.context, theme, params, -1, "theme_list");
				}
			}
		}else{
			if(adapter.useAlpha){
				v.setAlpha(0.5f);
			}else{
				if(adapter.pressAnimation == null){
					adapter.pressAnimation = Animations.createAlphaAnimation(1f, 0.5f, 0, true);
				}
				v.startAnimation(adapter.pressAnimation);
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
}
