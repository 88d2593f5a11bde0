// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics): hands out trackers that record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
