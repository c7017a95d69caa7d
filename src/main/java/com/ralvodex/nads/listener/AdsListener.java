package com.ralvodex.nads.listener;

import com.ralvodex.ads.model.AdBase;

/**
 * What an ad adapter reports to as its ad loads, shows and closes.
 */
public interface AdsListener {
    void onAdInit(AdBase adData);

    void onAdStartLoad(AdBase adData);

    void onAdLoadSucceeded(AdBase adData);

    void onAdShow(AdBase adData);

    void onAdClicked(AdBase adData);

    void onAdClosed(AdBase adData);

    void onRewarded(AdBase adData);

    void onAdError(AdBase adData, String message, Exception e);

    void onAdNoFound(AdBase adData);
}
