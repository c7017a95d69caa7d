// Stand-in for the ad SDK's agent, which is not in this code: it holds the activity that ads run in.
package com.fineboost.core.plugin;

import android.app.Activity;

public class BaseAgent {
    public static Activity currentActivity;
}
