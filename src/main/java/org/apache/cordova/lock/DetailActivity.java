/*
 * Opens a web page in its own screen. It reads a URL and a theme flag from the launching intent's
 * extras, adds a centered progress bar, loads the page and records an analytics event whose
 * subtype depends on the flag. It then hands the progress bar to a DetailActivityLoadListener,
 * which shows and hides it as pages load.
 */
package org.apache.cordova.lock;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.widget.ProgressBarView;

import org.apache.cordova.CordovaActivity;

public class DetailActivity extends CordovaActivity
{
	/**
	 * These extra keys are the same strings that DetailInfo.GotoDetail writes into its intent.
	 */
	public static final String PARAM_URL = "detail_url";
	public static final String PARAM_IS_THEME = "is_theme";
	
	/**
	 * Package-private so that DetailActivityLoadListener can reach it. It is created in onCreate
	 * before any page load starts.
	 */
	ProgressBarView progressBarView = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
				
		progressBarView = new ProgressBarView(this);
		FrameLayout.LayoutParams progrssParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		progrssParams.gravity = Gravity.CENTER;
		progressBarView.setLayoutParams(progrssParams);
				
		String url = "";
		boolean isTheme = false;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey(PARAM_URL)) {
				url = bundle.getString(PARAM_URL);
			}
			
			if(bundle.containsKey(PARAM_IS_THEME)) {
				isTheme = bundle.getBoolean(PARAM_IS_THEME);
			}
		}
		
		// If getString returns null or the URL is empty, the activity finishes at once, and no
		// page or listener is set up.
		if(url != null && !"".equals(url)) {
			addContentView(progressBarView, progrssParams);
			super.loadUrl(url);
			if(isTheme) {
				UserEventLog.getInstance().record(AnalyticsEvent.forSubtypeLabel(3, null));
			} else {
				UserEventLog.getInstance().record(AnalyticsEvent.forSubtypeLabel(2, null));
			}
			
			appView.setOnLoadListener(new DetailActivityLoadListener(this));
		} else {
			finish();
		}
    }
	
}
