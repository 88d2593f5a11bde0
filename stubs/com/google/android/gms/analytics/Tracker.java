// Stand-in for Google Analytics v4's Tracker: set and send record nothing, nothing goes over the network.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void set(String key, String value) {
	}

	public void send(Map<String, String> params) {
	}
}
