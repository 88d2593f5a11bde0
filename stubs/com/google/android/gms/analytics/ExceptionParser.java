// Stand-in for Google Analytics v4's ExceptionParser interface (crash description formatter).
package com.google.android.gms.analytics;

public interface ExceptionParser {
	String getDescription(String threadName, Throwable t);
}
