// Stand-in for the Unity engine's player, which is not rebuilt here: one solid view in place of the
// game's surface, and messages to the game written to the log under tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(34, 102, 68));
        addView(surface);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
