/*
 * Click handler that removes the clicked view from its parent, then opens the theme detail for
 * AppManager's current app through LockBiz, passing true.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.biz.LockBiz;

class RemoveViewClickListener implements View.OnClickListener {
	
	final LockMainActivity activity;

	RemoveViewClickListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			ViewParent parent = v.getParent();
			((ViewGroup)parent).removeView(v);
			LockBiz.startThemeDetailWithRecommend(activity, new 
					AppManager(activity).getCurrentApp(), true);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
