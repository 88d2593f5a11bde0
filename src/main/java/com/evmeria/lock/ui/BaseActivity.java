/*
 * Common base for the app's screens. onCreate gets the shared StringLoader and reads the
 * "return_shop" flag. finish() opens LockMainActivity first when that flag is set, and every
 * finish and every activity start plays the fade animations. onResume and onPause report to the
 * analytics agent, and onResume also calls ActivityLauncher.logSendState(false).
 */
package com.evmeria.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class BaseActivity extends FragmentActivity {
	protected StringLoader stringManager;
	/**
	 * True only when the intent had "return_shop" set and back has not been pressed.
	 */
	protected boolean returnToShop;

	/**
	 * Needs onCreate to have run first; before that stringManager is null.
	 */
	protected String getLocalizedString(String key) {
		return stringManager.getString(key);
	}

	@Override
	public void finish() {
		// A failure while starting the main screen is logged, so the activity still closes.
		try {
			if (returnToShop) {
				Intent intent = new Intent(this, LockMainActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
		// Called after super.finish so the fade replaces the default exit animation.
		overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
	}

	@Override
	public void onBackPressed() {
		// Cleared before the default back handling finishes the activity, so pressing back never
		// reopens the main screen.
		returnToShop = false;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stringManager = StringLoader.getInstance(this);
		returnToShop = getIntent().getBooleanExtra("return_shop", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityLauncher.logSendState(false);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void startActivity(Intent intent) {
		// Every start made through this class, including the main screen opened by finish, uses
		// the fade animations.
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
	}
}
