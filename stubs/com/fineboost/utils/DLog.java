// Stand-in for the ad SDK's debug log, which is not in this code: on when tag "DLog" is loggable at DEBUG.
package com.fineboost.utils;

import android.util.Log;

public class DLog {
    public static boolean isDebug() {
        return Log.isLoggable("DLog", Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d("DLog", msg);
    }
}
