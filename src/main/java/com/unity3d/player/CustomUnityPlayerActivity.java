/*
 * Runs AppInitializer before the base onCreate, and removes the player's child views before the
 * base onDestroy.
 */
package com.unity3d.player;

import android.os.Bundle;

import com.zenbevio.startup.AppInitializer;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onDestroy() {
        this.mUnityPlayer.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInitializer.init(this);
        super.onCreate(savedInstanceState);
    }
}
