/*
 * Describes one analytics event as a type code, a flag bit and a few payload fields. Static
 * factories build events, and serialize turns them into a pipe-delimited string. Every factory
 * sets flag to 1 << (type - 1), the bit that UserEventLog tests against the configured mask. The
 * class also lazily holds one shared Google Analytics tracker, and sendException uses it to decide
 * whether to store an exception description in preferences.
 */
package com.evmeria.lock.stats.event;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.ResultMessage;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PrefsHelper;
import com.ralvavex.screen.lock.screenlock.R;

public class AnalyticsEvent {
	/**
	 * Type codes, written as the first field by serialize; ALARM has no matching flag constant.
	 */
	public static final int EVENT = 1;

	public static final int PAGE = 2;

	public static final int SCREEN = 3;

	public static final int EXCEPTION = 4;

	public static final int CATEGORY = 5;

	public static final int LEVEL = 6;

	public static final int TABLE = 7;

	public static final int SIZE = 8;

	public static final int ALARM = 9;

	/**
	 * Flag bits, each equal to 1 << (type - 1) for its type code.
	 */
	public static final int FLAG_EVENT = 1;

	public static final int FLAG_PAGE = 2;

	public static final int FLAG_SCREEN = 4;

	public static final int FLAG_EXCEPTION = 8;

	public static final int FLAG_CATEGORY = 16;

	public static final int FLAG_LEVEL = 32;

	public static final int FLAG_TABLE = 64;

	public static final int FLAG_SIZE = 128;

	private int type;

	private int flag;

	/**
	 * Secondary code whose meaning depends on type: a mode for EVENT and SCREEN, or a count, level
	 * or category value.
	 */
	private int subtype;

	private int value;

	private String label;

	private String text;
	
	private int index;

	/**
	 * Created by getTracker on first successful call and reused afterwards.
	 */
	private static Tracker tracker;

	public static void logPair(String key, String value) {

	}

	public static void logTiming(String category, long elapsed) {

	}

	/**
	 * Serializes as type, subtype, label and value, e.g. forLabelValue("open", 5) gives
	 * "1|1|open|5".
	 */
	public static AnalyticsEvent forLabelValue(String label, int value) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.label = label;
		event.flag = FLAG_EVENT;

		event.type = EVENT;
		event.subtype = 1;
		event.value = value;
		return event;
	}

	public static AnalyticsEvent forSubtypeLabel(int subtype, String label) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.type = TABLE;
		event.flag = FLAG_TABLE;
		event.subtype = subtype;
		return event;
	}

	public static void sendException(String exceptionDescription, boolean fatal) {
		Tracker tracker = getTracker();

		Log.d("Event", "sendException : " + exceptionDescription);
		if (tracker != null) {
			Log.d("Event", "sendException success");
			// The description is stored with the current time in milliseconds as its key, and only
			// when a tracker could be obtained.
			PrefsHelper.putStringPref(AppGlobals.appContext, "exception", ""
					+ System.currentTimeMillis(), exceptionDescription);

		}
	}

	public static AnalyticsEvent forIndex(int index) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.flag = FLAG_SCREEN;
		event.type = SCREEN;
		event.subtype = 1;
		event.index = index;
		return event;
	}

	/**
	 * Like forIndex but with a caller-chosen subtype, e.g. forPair(4, 7) serializes as "3|4|7".
	 */
	public static AnalyticsEvent forPair(int major, int minor) {
		AnalyticsEvent event = new AnalyticsEvent();

		event.flag = FLAG_SCREEN;
		event.type = SCREEN;
		event.subtype = major;
		event.index = minor;
		return event;
	}

	public static AnalyticsEvent forSize(int count) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.type = SIZE;
		event.flag = FLAG_SIZE;
		event.subtype = count;
		return event;
	}

	public static AnalyticsEvent forLevel(int level) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.type = LEVEL;
		event.flag = FLAG_LEVEL;
		event.subtype = level;
		return event;
	}

	public static AnalyticsEvent forCategory(int category) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.type = CATEGORY;
		event.flag = FLAG_CATEGORY;
		event.subtype = category;
		return event;
	}


	/**
	 * The boolean is encoded as subtype 1 for true and 2 for false, and the event serializes as
	 * "4|subtype|label".
	 */
	public static AnalyticsEvent forFlag(String label, boolean flag) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.flag = FLAG_EXCEPTION;
		event.type = EXCEPTION;
		event.label = label;
		event.subtype = flag ? 1 : 2;
		return event;
	}

	public int getFlag() {
		return flag;
	}

	public static AnalyticsEvent forText(String label, String value) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.flag = FLAG_PAGE;
		event.type = PAGE;
		event.label = label;
		event.text = value;
		return event;
	}

	public static void addListener(ResultMessage listener) {

	}

	public static void removeListener(ResultMessage listener) {

	}

	public static synchronized Tracker getTracker() {
		// Returns null until appContext is set; once built, the same tracker goes to every caller.
		if (tracker == null && AppGlobals.appContext != null) {
			tracker = GoogleAnalytics.getInstance(AppGlobals.appContext)
					.newTracker(AppGlobals.appContext.getResources().getString(R.string.ga_trackingId));

		}
		return tracker;
	}

	/**
	 * Same shape as forIndex with subtype 2 and index left at 0, so it serializes as "3|2|0".
	 */
	public static AnalyticsEvent forExit() {
		AnalyticsEvent event = new AnalyticsEvent();
		event.flag = FLAG_SCREEN;
		event.type = SCREEN;
		event.subtype = 2;
		return event;
	}

	public String serialize() {
		String result = "";
		try {
			// The type code always comes first, so UserEventLog can read it back as the text
			// before the first pipe; the fields after it depend on the type.
			result += type;
			switch (type) {
			case EVENT:
				result += "|" + subtype;
				result += "|" + label;
				result += "|" + value;
				break;
			case PAGE:
				result += "|" + label;
				result += "|" + text;
				break;
			case LEVEL:
			case CATEGORY:
			case SIZE:
				result += "|" + subtype;
				break;
			case TABLE:
				result += "|" + subtype;
				break;
			case SCREEN:
				result += "|" + subtype;
				result += "|" + index;
				break;
			case EXCEPTION:
				result += "|" + subtype;
				result += "|" + label;
				break;
			// For ALARM, subtypes 2 and 3 append value and subtype 1 appends label, each followed
			// by the current date as yyyyMMdd; other subtypes carry only the subtype.
			case ALARM:
				result += "|" + subtype;
				if (subtype == 2) {
					result += "|" + value;
					result += "|" + Tools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
				} else if (subtype == 3) {
					result += "|" + value;
					result += "|" + Tools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
				} else if (subtype == 1) {
					result += "|" + label;
					result += "|" + Tools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
				}

				break;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return result;
	}
}
