/*
 * Opens the theme detail screen for a tapped record when AppGlobals knows an app with the record's
 * package name. Otherwise the tap does nothing.
 */
package com.evmeria.lock.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.user.model.ProductInfo;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	
	final UserInfoActivity activity; 
	
	UserItemClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		try {
			// The position is used directly as an index into items. A tap on the footer row falls
			// outside the list, and the resulting exception is caught.
			ProductInfo item = activity.items.get(position);
			
			AppDetail app = AppGlobals.findAppByPackage(item.packageName);
			if (app != null) {
				Bundle bundle = new Bundle();
				bundle.putString("pkg_name", app.pkgName);
				LockBiz.openThemeDetail(activity.context, app, bundle, -1, "user_event");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
