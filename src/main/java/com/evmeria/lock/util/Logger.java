/*
 * Thin wrappers over android.util.Log that choose a log level and use the tag "debug" whenever the
 * given tag is null. Exceptions are logged at error level as their toString text only, without a
 * stack trace.
 */
package com.evmeria.lock.util;

import android.util.Log;

public class Logger {
    public static final void logException(Exception e) {
        logExceptionWithTag(null, e);
    }

    public static final void logError(String message) {
        logErrorWithTag(null, message);
    }

    public static final void logExceptionWithTag(String tag, Exception e) {
        logErrorWithTag(tag, e.toString());
    }

    public static final void logErrorWithTag(String tag, String message) {
        Log.e(orDefaultTag(tag), message);
    }

    /**
     * Writes at debug level through logDebugWithTag, not at info level.
     */
    public static final void logInfo(String message) {
        logDebugWithTag(null, message);
    }

    public static final void logInfoWithTag(String tag, String message) {

        Log.i(orDefaultTag(tag), message);
    }

    private static final String orDefaultTag(String tag) {
        return (tag == null) ? "debug" : tag;
    }

    public static final void logDebugWithTag(String tag, String message) {
        Log.d(orDefaultTag(tag), message);
    }
}
