package com.ralvodex.sdk;

import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.listener.AdsListener;

/**
 * The app's ad listener; the adapters report to it. Init and start of loading are optional to hear.
 */
public abstract class AdListener implements AdsListener {
    @Override
    public void onAdInit(AdBase adData) {
    }

    @Override
    public void onAdStartLoad(AdBase adData) {
    }
}
