// Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: the members this app calls (init, options, page tracking, events); nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** TalkingData's agent. Nothing is recorded; with logging on (LOG_ON) each call is written to the log. */
public class TCAgent {

    public static boolean LOG_ON = true;

    public static void init(Context context) {
        if (LOG_ON) {
            Log.d("TCAgent", "init");
        }
    }

    /** Whether uncaught exceptions would be reported. */
    public static void setReportUncaughtExceptions(boolean reportUncaughtExceptions) {
        if (LOG_ON) {
            Log.d("TCAgent", "report uncaught exceptions: " + reportUncaughtExceptions);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        if (LOG_ON) {
            Log.d("TCAgent", "page start: " + pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (LOG_ON) {
            Log.d("TCAgent", "page end: " + pageName);
        }
    }

    /** A custom event. */
    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    /** A custom event with values. */
    public static void onEvent(Context context, String eventId, String label, Map<String, Object> values) {
        if (LOG_ON) {
            Log.d("TCAgent", "event: " + eventId + " / " + label + (values == null ? "" : " " + values));
        }
    }
}
