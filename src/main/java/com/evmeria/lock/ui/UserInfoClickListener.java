/*
 * Opens UserInfoActivity from LockMainActivity with the extra "type" set to 1. Any failure to
 * start it is printed and ignored.
 */
package com.evmeria.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.lock.user.ui.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {

	final LockMainActivity activity;
	
	UserInfoClickListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The intent is built from activity.context but started through the activity itself.
			Intent intent = new Intent(activity.context, UserInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
