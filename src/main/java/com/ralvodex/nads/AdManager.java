package com.ralvodex.nads;

import com.fineboost.utils.DLog;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.ad.AdAdapter;
import com.ralvodex.nads.ad.VideoAdAdapter;
import com.ralvodex.nads.ad.unity.UnityAdSdk;
import com.ralvodex.sdk.AdListener;

import java.util.HashMap;

/**
 * Creates an adapter for each ad it loads and keeps it, so that ad events find their adapter.
 */
public class AdManager {

    private static AdManager instance;

    // The app's listener, handed to every adapter.
    public AdListener adListener;

    private final HashMap<AdBase, AdAdapter> adAdapters = new HashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
    }

    public void loadAd(AdBase adData) {
        AdAdapter adapter = "video".equals(adData.type) ? new VideoAdAdapter() : new AdAdapter();
        adapter.adsListener = adListener;
        adapter.loading = true;
        adAdapters.put(adData, adapter);
        if (DLog.isDebug()) {
            DLog.d("AdManager loadAd: " + adData.name + " " + adData.adId);
        }
        UnityAdSdk.getInstance().init(adapter, adData, adData.adId, adapter.adsListener);
    }

    /**
     * The adapter that loadAd created for this ad, or null.
     */
    public AdAdapter getCreatedAdAdapter(AdBase adData) {
        return adAdapters.get(adData);
    }
}
