/*
 * Delivers location results to the fetcher's callback on the handler's thread. MESSAGE_ADDRESS
 * passes the full LocationInfo, MESSAGE_LOCATION passes only the fix, and MESSAGE_FINISH runs the
 * timeout path. The first two skip the callback once the fetcher is finished.
 */
package com.evmeria.lock.biz;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {
	static final int MESSAGE_ADDRESS = 1;
	static final int MESSAGE_LOCATION = 2;
	static final int MESSAGE_FINISH = 3;

	final LocationFetcher locator;

	LocationHandler(LocationFetcher fetcher) {
		locator = fetcher;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_ADDRESS:
			if (null != locator.callback && !locator.finished) {
				locator.callback.onLocationInfo(locator.locationInfo);
			}
			// Cancelled even when the callback was skipped, so the timeout cannot report a second
			// result.
			locator.handler.removeCallbacks(locator.timeoutTask);
			break;
		case MESSAGE_LOCATION:
			if (null != locator.callback && !locator.finished) {
				locator.callback.onLocationChanged(locator.locationInfo.location);
			}
			locator.handler.removeCallbacks(locator.timeoutTask);
			break;
		case MESSAGE_FINISH:
			locator.finishLocating();
			break;
		}
	}
}
