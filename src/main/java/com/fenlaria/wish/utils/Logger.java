/*
 * Thin wrappers over android.util.Log that write at error or debug level, under the fixed tag or a
 * tag the caller chooses.
 */
package com.fenlaria.wish.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "wish";

    public static void logError(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
