package com.amazon.ember.android.helper;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging wrapper that writes only when EmberApplication.isDebug is set, under the tag "Ember"
 * with a "[EMBER] " prefix.
 */
public class ALog {

    private static final String TAG = "Ember";

    private static String decorate(String log) {
        return "[EMBER] " + log;
    }

    /**
     * Logs an "info" level message to {@link Log}.
     *
     * @param log The log message.
     */
    public static void info(String log) {
        if (shouldLog(log)) {
            Log.i(TAG, decorate(log));
        }
    }

    /**
     * Logs a message with an exception to {@link Log} at "warn" level.
     *
     * @param log The log message.
     * @param e The exception.
     */
    public static void info(String log, Exception e) {
        if (shouldLog(log, e)) {
            Log.w(TAG, decorate(log), e);
        }
    }

    /**
     * Logs a "debug" level message to {@link Log}.
     *
     * @param log The log message.
     */
    public static void debug(String log) {
        if (shouldLog(log)) {
            Log.d(TAG, decorate(log));
        }
    }

    /**
     * Logs a "warn" level message to {@link Log}.
     *
     * @param log The log message.
     */
    public static void warn(String log) {
        if (shouldLog(log)) {
            Log.w(TAG, decorate(log));
        }
    }

    /**
     * Logs a "warn" level message to {@link Log}.
     *
     * @param log The log message.
     * @param e The exception.
     */
    public static void warn(String log, Exception e) {
        if (shouldLog(log)) {
            Log.w(TAG, decorate(log), e);
        }
    }

    /**
     * Logs an "error" level message to {@link Log}.
     *
     * @param e The exception.
     */
    public static void error(Exception e) {
        if (shouldLog(e)) {
            Log.e(TAG, decorate(e.getLocalizedMessage()), e);
        }
    }

    /**
     * Logs an "error" level message to {@link Log}.
     *
     * @param log The log message.
     * @param e The exception.
     */
    public static void error(String log, Exception e) {
        if (shouldLog(log)) {
            Log.e(TAG, decorate(log), e);
        }
    }

    /**
     * Logs an "error" level message to {@link Log}.
     *
     * @param log The log message.
     */
    public static void error(String log) {
        if (shouldLog(log)) {
            Log.e(TAG, decorate(log));
        }
    }

    /**
     * @param log The log message.
     * @return {@code true} if the debugging is on and if the log string is valid; {@code false}
     *         otherwise.
     */
    private static boolean shouldLog(String log) {
        return EmberApplication.isDebug && !TextUtils.isEmpty(log);
    }

    /**
     * @param e The exception.
     * @return {@code true} if the debugging is on and if the exception is valid; {@code false}
     *         otherwise.
     */
    private static boolean shouldLog(Exception e) {
        return EmberApplication.isDebug && e != null;
    }

    /**
     * @param log The log message.
     * @return {@code true} if the debugging is on and if the log string and exception is valid;
     *         {@code false} otherwise.
     */
    private static boolean shouldLog(String log, Exception e) {
        return EmberApplication.isDebug && !TextUtils.isEmpty(log) && e != null;
    }
}
