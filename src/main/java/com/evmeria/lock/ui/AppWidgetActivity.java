/*
 * Hosts one user-chosen app widget centred in a full-screen container, and closes on any touch or
 * when paused. onCreate reads extras, then starts the picker (request 321) if no widget id is
 * stored or a choice is forced; otherwise it binds the stored id. A picked widget is saved in
 * LockPrefs and, if it has one, sent through its configure activity (322) before bindWidget adds
 * its host view. finishOnPause is cleared while a picker is open, so leaving for it does not close
 * this screen, and set again after each result.
 */
package com.evmeria.lock.ui;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.Tools;

public class AppWidgetActivity extends BaseActivity implements
		View.OnTouchListener {
	/** 整个插件的容器 **/
	private RelativeLayout container = null;
	/** 插件控件 **/
	private AppWidgetHostView hostView = null;
	/** 插件宿主 **/
	private AppWidgetHost appWidgetHost = null;

	/**
	 * While true, onPause finishes the activity. pickWidget sets it false, and onActivityResult
	 * sets it back to true.
	 */
	private boolean finishOnPause = true;
	/** 是否显示此插件 **/
	private boolean showWidget = true;
	/** 是否强制选择插件 **/
	private boolean forceChoice = false;
	/** 是否从外界进入 **/
	private boolean fromOutside = false;

	/**
	 * Uses the stored id. When the provider names a configure activity, that activity is launched
	 * with request 322 and binding waits for onActivityResult; otherwise the widget is bound right
	 * away.
	 */
	private void configureWidget() {
		int appWidgetId = LockPrefs.getAppWidgetId();
		AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(
				getBaseContext()).getAppWidgetInfo(appWidgetId);
		if (appWidgetInfo.configure != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidgetInfo.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			if (intent != null) {
				try {
					startActivityForResult(intent, 322);
				} catch (ActivityNotFoundException e) {
				}
			}
		} else {
			bindWidget(appWidgetId);
		}
	}

	/**
	 * On Jelly Bean and later, the picker is shown through LockBiz.showWidgetPicker. Older
	 * releases allocate an id from the host and send the system pick intent. Both use request 321.
	 */
	private void pickWidget() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LockBiz.showWidgetPicker(this, getLocalizedString("title_choice_widget"),
					321);
		} else {
			int appWidgetId = this.appWidgetHost.allocateAppWidgetId();
			Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
			pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
			if (pickIntent != null) {
				try {
					startActivityForResult(pickIntent, 321);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		finishOnPause = false;
	}

	private void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * When the manager knows no provider for the id, it falls back to the picker. With showWidget
	 * false, it returns RESULT_OK without showing anything. Otherwise the provider's minimum width
	 * and height in dp are converted to pixels by Tools.dpToPx, and the host view is centred at
	 * that size.
	 */
	public void bindWidget(int appWidgetId) {
		AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(
				this).getAppWidgetInfo(appWidgetId);
		if (appWidgetInfo != null) {
			if (!showWidget) {
				finishWithResult();
			} else {
				int width = Tools.dpToPx((float) appWidgetInfo.minWidth);
				int height = Tools.dpToPx((float) appWidgetInfo.minHeight);
				hostView = appWidgetHost.createView(getBaseContext(),
						appWidgetId, appWidgetInfo);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						width, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				hostView.setLayoutParams(params);
				container.invalidate();
				container.addView(hostView);
			}
		} else {
			pickWidget();

		}
	}

	@Override
	public void finish() {
		// Activities opened with "from_outside" broadcast a theme apply before closing.
		if(fromOutside) {
			ThemeManager2.getInstance().broadcastApplyTheme();
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays 0 when the result carries no widget id extra.
		int appWidgetId = 0;
		switch (requestCode) {
		case 321:
			if (data != null) {
				if (data.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
					Bundle extras = data.getExtras();
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
				}
				// On success the id and the provider label are stored before configuring. On
				// cancel the allocated id is released and the screen closes.
				if (resultCode == Activity.RESULT_OK) {
					LockPrefs.setAppWidgetId(appWidgetId);
					LockPrefs.setAppWidgetName(AppWidgetManager.getInstance(this.getBaseContext()).getAppWidgetInfo(appWidgetId).label);
					configureWidget();
				} else {
					appWidgetHost.deleteAppWidgetId(appWidgetId);
					finish();
				}
			} else
				finish();
			break;
		case 322:
			// The configure activity may return without any data when cancelled
			if (resultCode != Activity.RESULT_OK) {
				appWidgetHost.deleteAppWidgetId(LockPrefs.getAppWidgetId());
				LockPrefs.clearAppWidgetName();
				finish();
				break;
			}
			if (data == null) {
				finish();
				break;
			}
			Bundle extras = data.getExtras();
			// Defaults to 0 when the extra is absent; the id and label are stored again before
			// binding.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
			LockPrefs.setAppWidgetId(appWidgetId);
			LockPrefs.setAppWidgetName(AppWidgetManager.getInstance(this.getBaseContext()).getAppWidgetInfo(appWidgetId).label);
			bindWidget(appWidgetId);
			break;
		}
		finishOnPause = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host is made on the application context; onStart and onStop start and stop its
		// listening.
		appWidgetHost = new AppWidgetHost(this.getApplicationContext(), 2048);
		container = new RelativeLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("is_show")) {
				showWidget = extras.getBoolean("is_show");
			}
			if (extras.containsKey("is_force_choice")) {
				forceChoice = extras.getBoolean("is_force_choice");
			}
			if(extras.containsKey("from_outside")){
				fromOutside = extras.getBoolean("from_outside");
			}
		}

		setContentView(container);
		int appWidgetId = LockPrefs.getAppWidgetId();
		// An id of 0 means no widget has been stored yet.
		if (appWidgetId == 0 || forceChoice) {
			pickWidget();
		} else {
			bindWidget(appWidgetId);
		}
		container.setOnTouchListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.finishOnPause) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.appWidgetHost != null)
			this.appWidgetHost.startListening();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.appWidgetHost != null)
			this.appWidgetHost.stopListening();
	}

	/**
	 * Any touch that reaches the container closes the activity.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

}
