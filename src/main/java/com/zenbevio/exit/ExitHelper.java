package com.zenbevio.exit;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {

    /**
     * Posts an ExitRunnable to the main looper, which ends the process once the caller returns.
     */
    public static void exitApp(Context activity) {
        new Handler(activity.getMainLooper()).post(new ExitRunnable());
    }
}
