/*
 * Connects the Unity Ads SDK to the ad framework. init records the zone and, on the first call,
 * starts SDK initialization, reporting onAdInit, onAdStartLoad or onAdError to the caller's
 * listener. A single shared UnityAdsListener is registered with UnityAds before initialize and
 * receives SDK events by zone id. It maps each zone back to its AdBase config through getAdData,
 * finds the adapter AdManager created for that config, and forwards ready, start, click and finish
 * events to that adapter's adsListener. All state lives in one lazily created instance, so the
 * isInitUnity flag and loadCount counter are shared by every adapter that calls init.
 */
package com.ralvodex.nads.ad.unity;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.AdManager;
import com.ralvodex.nads.ad.AdAdapter;
import com.ralvodex.nads.ad.VideoAdAdapter;
import com.ralvodex.nads.listener.AdsListener;
import com.ralvodex.nads.service.AdConfigService;

public class UnityAdSdk {

    /**
     * Default zone names for the interstitial and rewarded placements; they are public and
     * non-final, so any code can reassign them.
     */
    public static String interstitialZoneID = "interstitial";

    public static String rewardedZoneID = "rewardedVideo";


    private final String TAG = "UnityAdSdk";

    /**
     * Created by getInstance on its first call; that one object holds the init flag and retry
     * counter for all adapters.
     */
    private static UnityAdSdk instance;
    private final UnityAdsListener unityAdsListener;
    private String currentZoneId = null;
    /**
     * Set once initialization has been started, not finished; cleared on an empty game id, on a
     * failure callback, or after more than three calls arrive while it is set.
     */
    private boolean isInitUnity = false;
    /**
     * Counts startInit calls made while isInitUnity is set.
     */
    private int loadCount = 0;

    public static UnityAdSdk getInstance(){
        if(instance == null){
            instance = new UnityAdSdk();
        }
        return instance;
    }

    private UnityAdSdk() {
        unityAdsListener = new UnityAdsListener();
    }

    /**
     * With no adapter, or a null or empty zone id, this clears currentZoneId and returns without
     * touching the SDK. Otherwise it records the zone and starts initialization. The listener must
     * be non-null, since startInit calls it on every path.
     */
    public void init(final AdAdapter adAdapter, final AdBase adData, final String zoneId, final AdsListener listener){

        if (adAdapter == null || TextUtils.isEmpty(zoneId)) {
            currentZoneId = null;
            return;
        }

        currentZoneId = zoneId;

        startInit(adData, listener);
    }

    /**
     * A first call with the SDK not yet initialized reads the game id, registers the listener,
     * calls UnityAds.initialize and reports onAdInit. A first call with the SDK already
     * initialized only logs. A later call while the flag is set counts toward the reset. Except
     * for the empty-game-id return, each path ends with onAdStartLoad, and any exception is
     * reported as onAdError instead.
     */
    private void startInit(final AdBase adData, final AdsListener listener){
        try {

            if (!isInitUnity) {
                isInitUnity = true;

                if (!UnityAds.isInitialized()) {
                        String gameId = AdConfigService.getInstance().unityGameId;
                    if (DLog.isDebug()) {
                        DLog.d(TAG+" : { start Init gameId: " + gameId + "} ");
                    }

                    // Clearing the flag before this return lets the next call try initializing again.
                    if (TextUtils.isEmpty(gameId)) {
                        isInitUnity = false;
                        listener.onAdError(adData, TAG + ": {init unity error, gameId is null.}", null);
                        return;
                    }

                    // Registered before initialize, so the shared listener is in place when the
                    // SDK starts reporting zone events.
                    UnityAds.addListener(unityAdsListener);
                    // Uses the application context of the activity BaseAgent currently holds, so
                    // that activity must be set before the first init.
                    UnityAds.initialize(BaseAgent.currentActivity.getApplicationContext(), gameId, new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            if (DLog.isDebug()) {
                                DLog.d(TAG+" :{ onInitializationComplete }");
                            }
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // Clearing the flag lets the next init call start a fresh
                            // initialization.
                            isInitUnity = false;
                            if (DLog.isDebug()) {
                                DLog.d(TAG+" :{ onInitializationFailed }");
                            }
                        }
                    });
                    // Reported as soon as initialize is called, without waiting for the completion
                    // callback.
                    listener.onAdInit(adData);

                } else {
                    if (DLog.isDebug()) {
                        DLog.d(TAG +"UnityAds.isInitialized: true");
                    }
                }
            } else {
                // after more than 3 attempts while still initializing, allow a fresh init
                loadCount++;
                // With the flag set, four calls raise loadCount to 1, 2, 3 and 4; the fourth
                // exceeds 3, so the counter returns to 0 and the next call initializes again.
                if (loadCount > 3) {
                    loadCount = 0;
                    isInitUnity = false;
                }

                if (DLog.isDebug()) {
                    DLog.d(TAG +"unity initIng loadCount:" + loadCount);
                }
            }

            // Reached on the fresh-init, already-initialized and counting paths alike, so the
            // adapter goes on to load while initialization may still be pending.
            listener.onAdStartLoad(adData);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdError(adData, "Unity Init Exception!", e);
        }
    }






    /**
     * Each handler turns the zone id into its AdBase via getAdData and looks up the adapter
     * AdManager created for that config; when there is no adapter, the event is only logged and
     * dropped.
     */
    private class UnityAdsListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsReady(String zoneId) {
            AdBase adData = getAdData(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            if (adAdapter != null) {

                if (DLog.isDebug()) {
                    DLog.d(TAG + " onUnityAdsReady  zoneId: " + zoneId);
                }
                // Clearing loading before reporting success marks the adapter as no longer waiting
                // on a load.
                adAdapter.loading = false;
                adAdapter.adsListener.onAdLoadSucceeded(adData);
            }else {
                if (DLog.isDebug()) {
                    DLog.d(TAG + " onUnityAdsReady adAdapter is zoneId: " + zoneId);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

            AdBase adData = getAdData(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);

            if (adAdapter != null) {
                adAdapter.adsListener.onAdShow(adData);
            }else {
                if (DLog.isDebug()) {
                    DLog.d(TAG + " onUnityAdsReady adAdapter is zoneId: " + zoneId);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

            AdBase adData = getAdData(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);

            if (adAdapter != null) {
                if (DLog.isDebug()) {
                    DLog.d(TAG + "onUnityAdsFinish zoneId: " + zoneId);
                }

                //视频完成回调
                if ("video".equals(adData.type)) {
                    // The cast relies on every adapter for a config of type "video" being a
                    // VideoAdAdapter. A reward goes out only when that adapter wants one and
                    // playback COMPLETED.
                    VideoAdAdapter videoAdAdapter = (VideoAdAdapter) adAdapter;
                    if (videoAdAdapter.needRewarded
                            && result == UnityAds.FinishState.COMPLETED) {
                        adAdapter.adsListener.onRewarded(adData);
                    }
                }

                // Every finish, rewarded or not, clears loading and reports onAdClosed.
                adAdapter.loading = false;
                adAdapter.adsListener.onAdClosed(adData);

            }else {
                if (DLog.isDebug()) {
                    DLog.d(TAG + " onUnityAdsReady adAdapter is zoneId: " + zoneId);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            // SDK errors are only logged, not forwarded to any adapter.
            if (DLog.isDebug()) {
                DLog.d(TAG + "onUnityAdsError:" + message);
            }
        }

        @Override
        public void onUnityAdsClick(String zoneId) {
            AdBase adData = getAdData(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            if (adAdapter != null) {
                adAdapter.adsListener.onAdClicked(adData);
            }else {
                if (DLog.isDebug()) {
                    DLog.d(TAG + " onUnityAdsReady adAdapter is zoneId: " + zoneId);
                }
            }

        }

    }



    /**
     * Looks up the config stored under the hash code of "unityads" followed by the zone id; for
     * example, zone "interstitial" uses the hash of "unityadsinterstitial". Returns null for a
     * null or empty zone id.
     */
    protected AdBase getAdData(String zoneId) {
        if (!TextUtils.isEmpty(zoneId)) {
            AdConfigService configService = AdConfigService.getInstance();
            return configService.adDatas_AdIds.get(("unityads" + zoneId).hashCode());
        }
        return null;
    }


    /**
     * Returns the second underscore-separated part of sid: "a_rewardedVideo_2" gives
     * "rewardedVideo", while "rewardedVideo" with no underscore gives null, as does a null or
     * empty sid.
     */
    protected String getZoneId(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return null;
        }
        String zoneId = null;
        String[] ss = sid.split("_");
        if (ss.length >= 2) {
            zoneId = ss[1];
        }

        return zoneId;
    }
}
