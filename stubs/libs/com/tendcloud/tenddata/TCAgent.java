// Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: the members this app calls; nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/** Page tracking. Nothing is recorded; with logging on (a_2.a) each call is written to the log. */
public class TCAgent {

    public static void onPageStart(Context context, String pageName) {
        if (a_2.a) {
            Log.d("TCAgent", "page start: " + pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (a_2.a) {
            Log.d("TCAgent", "page end: " + pageName);
        }
    }
}
