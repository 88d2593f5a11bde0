/*
 * Two tabs, local apps and more apps, swap which view fills one container. onCreate reads the
 * "type" and "enter_channel" extras, loads the strings and builds both views once. It then shows
 * the local tab and records an analytics event built from 5 and the channel. Switching tabs only
 * removes and re-adds the same view objects, and onPause asks the local view to save its
 * selection.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.view.LocalAppsView;
import com.evmeria.lock.ui.view.MoreAppsView;
import com.ralvavex.screen.lock.screenlock.R;

public class AppSetActivity extends BaseActivity implements View.OnClickListener {
	private Context context = null;
	private TextView titleView;
	private TextView localTab = null;
	private TextView moreTab = null;
	private LinearLayout contentContainer = null;
	private LocalAppsView localAppsView = null;
	private MoreAppsView moreAppsView = null;
	private String localTabTitle, moreTabTitle, fastStartTitle;
	/**
	 * Passed to LocalAppsView; it stays 0 when the extra is absent.
	 */
	private int type = 0;
	private int enterChannel;

	/**
	 * The container holds only the chosen view. The selected tab gets the highlight colour and the
	 * other tab is reset to white.
	 */
	private void showTab(boolean isLocalTab) {
		if (isLocalTab) {
			contentContainer.removeAllViews();
			contentContainer.addView(localAppsView);
			localTab.setTextColor(getResources().getColor(
					R.color.app_set_page_title_ck));
			moreTab.setTextColor(getResources().getColor(R.color.color_white));
		} else {
			contentContainer.removeAllViews();
			contentContainer.addView(moreAppsView);
			moreTab.setTextColor(getResources().getColor(
					R.color.app_set_page_title_ck));
			localTab.setTextColor(getResources().getColor(R.color.color_white));
		}
	}

	/**
	 * Keys missing from the bundle, or no bundle at all, leave type and enterChannel at 0.
	 */
	private void readExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("type")) {
				type = bundle.getInt("type");
			}
			if (bundle.containsKey("enter_channel")) {
				enterChannel = bundle.getInt("enter_channel");
			}
		}
	}

	/**
	 * Both tab titles come straight from stringManager. The page title uses getLocalizedString,
	 * which reads the same StringLoader.
	 */
	private void loadStrings() {
		localTabTitle = stringManager.getString("titlelabel_local");
		moreTabTitle = stringManager.getString("titlelabel_more");
		fastStartTitle = getLocalizedString("appsetting_title_faststartapp");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		localTab = (TextView) findViewById(R.id.item_localapp);
		moreTab = (TextView) findViewById(R.id.item_interapp);
		contentContainer = (LinearLayout) findViewById(R.id.appsetting_showview);
		// Both views fill the container; only the more-apps view is also centred by gravity.
		LinearLayout.LayoutParams appLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		localAppsView = new LocalAppsView(context);
		localAppsView.setLayoutParams(appLayout);
		localAppsView.setType(type);
		LinearLayout.LayoutParams appLayout1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		appLayout1.gravity = Gravity.CENTER;
		moreAppsView = new MoreAppsView(context);
		moreAppsView.setLayoutParams(appLayout1);
	}

	private void bindTitles() {
		titleView.setText(fastStartTitle);
		localTab.setText(localTabTitle);
		moreTab.setText(moreTabTitle);
	}

	private void bindClicks() {
		localTab.setOnClickListener(this);
		moreTab.setOnClickListener(this);
	}

	/**
	 * Returns early when the local view is already the first child, so repeated taps do nothing.
	 * The view is refreshed only while it reports no apps, and then the tab is shown.
	 */
	private void showLocalApps() {
		int count = contentContainer.getChildCount();
		if (count > 0) {
			View current = contentContainer.getChildAt(0);
			if (current == localAppsView) {
				return;
			}
		}
		if (!localAppsView.hasApps()) {
			localAppsView.refresh();
		}

		showTab(true);
	}

	/**
	 * Same pattern for the more tab: nothing happens if it is already shown, and loadApps(true)
	 * runs only while the view has no items.
	 */
	private void showMoreApps() {
		int count = contentContainer.getChildCount();
		if (count > 0) {
			View current = contentContainer.getChildAt(0);
			if (current == moreAppsView) {
				return;
			}
		}
		if (!moreAppsView.hasItems()) {
			moreAppsView.loadApps(true);
		}

		showTab(false);
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.item_localapp) {
			showLocalApps();
		} else if (resId == R.id.item_interapp) {
			showMoreApps();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appsetting_screen);
		context = this;
		readExtras();
		loadStrings();
		initViews();
		bindTitles();
		bindClicks();
		showLocalApps();
		// Negative channels are recorded as 0; for example, -1 becomes 0 before the event is
		// built.
		if (enterChannel <= 0) {
			enterChannel = 0;
		}
		UserEventLog.getInstance().record(
				AnalyticsEvent.forPair(5,
						enterChannel));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (localAppsView != null) {
			localAppsView.saveSelection();
		}
	}

}
