package com.zenbevio.startup;

import android.app.Activity;

import com.fineboost.core.plugin.BaseAgent;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.AdManager;
import com.ralvodex.nads.service.AdConfigService;

import magic.android.sdk.MSDKADListener;

public class AppInitializer {

    /**
     * Runs before the Unity player is built: ad events go to the game, and every configured ad loads.
     */
    public static void init(Activity activity) {
        BaseAgent.currentActivity = activity;
        AdManager adManager = AdManager.getInstance();
        adManager.adListener = new MSDKADListener();
        for (AdBase adData : AdConfigService.getInstance().adDatas_AdIds.values()) {
            adManager.loadAd(adData);
        }
    }
}
