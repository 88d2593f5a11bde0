/*
 * Splash screen that runs the app initializers and starts a background config fetch while the
 * timed tasks and animations run. It then opens LockMainActivity and passes on the launch extras.
 * A 5-second timeout task and a 2.5-second check task are posted to LauncherHandler. A
 * config-loaded event arriving through EventBus sends message 1 to that handler unless
 * transitionDone is already set. goToMain opens the main screen at most once, so whichever path
 * reaches it first wins.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.util.AppInitializer;
import com.evmeria.lock.util.ContextHolder;
import com.ralvavex.main.event.ConfigLoadedEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class LauncherActivity extends BaseActivity {

	Context context;
	/**
	 * Set by goToMain so that later timeout or event paths cannot start a second main activity.
	 */
	private AtomicBoolean launched = new AtomicBoolean(false);
	AtomicBoolean transitionDone = new AtomicBoolean(false);
	private StatusDao dataHelper;
	boolean destroyed;

	final void startAnimations() {

		TranslateAnimation topAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				-100.0f);

		topAnim.setAnimationListener(new TopAnimationListener(this));

		TranslateAnimation bottomAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				100.0f);

		bottomAnim.setAnimationListener(new BottomAnimationListener(this));

		// The top half slides 100 pixels up and the bottom half 100 pixels down, each over one
		// second, and both stay at their end positions.
		topAnim.setDuration(1000);
		topAnim.setFillAfter(true);
		topLayout.startAnimation(topAnim);

		bottomAnim.setDuration(1000);
		bottomAnim.setFillAfter(true);
		bottomLayout.startAnimation(bottomAnim);
	}

	private void prefetchData() {
		LauncherConfigFetcher config = new LauncherConfigFetcher(this);
		config.start();
	}

	final void goToMain() {
		if (launched.get())
			return;

		launched.set(true);

		Intent intent = new Intent(this, LockMainActivity.class);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The launch extras are forwarded so that LockMainActivity receives them.
			intent.putExtras(bundle);
		}
		this.startActivity(intent);
		finish();
	}

	private final int msgIdBase = 100;
	private final int msgIdDelay = 1000;
	private final int msgIdNext = 1001;
	LinearLayout topLayout = null;
	LinearLayout bottomLayout = null;

	private Runnable timeoutTask = new LauncherTimeoutTask(this);

	private Runnable fallbackTask = new LauncherConfigCheckTask(this);

	Handler handler = new LauncherHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		this.setContentView(R.layout.layout_launcher);
		GoogleAnalytics.getInstance(this).newTracker(getResources().getString(R.string.ga_trackingId));
		ContextHolder.init((Context) this);
		AppInitializer.init();
		dataHelper = new StatusDao(this);
		de.greenrobot.event.EventBus.getDefault().register(this);
		prefetchData();
		// Both tasks are posted to handler, so the removeCallbacksAndMessages call in onDestroy
		// cancels them if the activity goes away first.
		handler.postDelayed(timeoutTask, 5 * 1000);
		handler.postDelayed(fallbackTask, 2500);

		topLayout = (LinearLayout) findViewById(R.id.ls_start);
		bottomLayout = (LinearLayout) findViewById(R.id.ls_bottom);

		// The layouts are looked up before this one-second delay ends, because startAnimations
		// uses them.
		handler.postDelayed(new LauncherAnimationStartTask(this), 1000);

	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		destroyed = true;
		// Clears the pending timeout, check and animation tasks and any queued messages, so none
		// of them runs after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onEvent(ConfigLoadedEvent flag) {
		if (transitionDone.get()) {
			return;
		}
		handler.sendEmptyMessage(1);
	}
}
