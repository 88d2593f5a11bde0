/*
 * Gives one grid cell press feedback and acts when the finger lifts. Down, and any action not
 * listed below, dims the cell to half opacity, while cancel, up, hover-exit and outside restore
 * full opacity. Above API 11 it sets view alpha directly; otherwise it plays alpha animations that
 * are created on first use and cached on the adapter, so all cells share them. Only an up event
 * acts: app entries start a download, and other entries open the theme detail screen.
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

class GridTouchListener implements View.OnTouchListener{

	final ThemeGridAdapter adapter;
	
	private final AppDetail theme;
	
	GridTouchListener(ThemeGridAdapter adapter,final AppDetail theme){
		this.adapter = adapter;
		this.theme = theme;
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try{
		final int action = event.getAction();
		// Moves return here, so sliding the finger neither changes opacity nor triggers an action.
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
