// Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: the members this app calls under the short name a_2 (init, options, events); nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** TalkingData's agent under its short name: init, options and custom events. */
public class a_2 {

    /** Logging on or off (LOG_ON). */
    public static boolean a = true;

    /** Initialises the agent (init). */
    public static void a(Context context) {
        if (a) {
            Log.d("TCAgent", "init");
        }
    }

    /** Whether uncaught exceptions would be reported (setReportUncaughtExceptions). */
    public static void a(boolean reportUncaughtExceptions) {
        if (a) {
            Log.d("TCAgent", "report uncaught exceptions: " + reportUncaughtExceptions);
        }
    }

    /** A custom event (onEvent). */
    public static void a(Context context, String eventId, String label) {
        a(context, eventId, label, null);
    }

    /** A custom event with values (onEvent). */
    public static void a(Context context, String eventId, String label, Map<String, Object> values) {
        if (a) {
            Log.d("TCAgent", "event: " + eventId + " / " + label + (values == null ? "" : " " + values));
        }
    }
}
