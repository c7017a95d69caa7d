package com.zenbevio.exit;

import android.content.Context;

public class ExitHelper {

    /**
     * The body is empty, so calls return without side effects.
     */
    public static void exitApp(Context activity) {
    }
}
