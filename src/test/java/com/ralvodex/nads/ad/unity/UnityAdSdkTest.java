/*
 * Tests UnityAdSdk's init and how it reacts to Unity Ads events. Each test either calls init
 * directly or goes through AdManager.loadAd, then hands events to the listeners added to UnityAds.
 * Every listener call is recorded by name in events, and each test compares that list with the
 * sequence it expects. The bridge, UnityAds and the ad config all keep static state, so setUp runs
 * resetAds before each test.
 */
package com.ralvodex.nads.ad.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fineboost.core.plugin.BaseAgent;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.AdManager;
import com.ralvodex.nads.ad.AdAdapter;
import com.ralvodex.nads.ad.VideoAdAdapter;
import com.ralvodex.nads.listener.AdsListener;
import com.ralvodex.nads.service.AdConfigService;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.player.StartApp;

import magic.android.sdk.MSDKADListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UnityAdSdkTest {

    private final List<String> events = new ArrayList<>();

    // Records each call as its name, and an error with its message.
    private final AdsListener recorder = (AdsListener) Proxy.newProxyInstance(AdsListener.class.getClassLoader(),
            new Class<?>[] {AdsListener.class}, (proxy, method, args) -> {
                // Every AdsListener method takes an AdBase first, so args is never null here. Only
                // onAdError has a second argument, its message, so only its entry gets that text
                // appended.
                events.add(method.getName() + (args.length > 1 ? " " + args[1] : ""));
                return null;
            });

    /**
     * Robolectric keeps statics from test to test: each starts from a new bridge, Unity Ads and ad config.
     */
    public static void resetAds(String gameId) throws Exception {
        // The singleton is reached by reflection; setting it to null makes the next getInstance
        // build a fresh bridge.
        Field instance = UnityAdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // UnityAds.initialize sets initialized only for an all-digit game id, so it must be
        // cleared before a test can see initialization happen again.
        UnityAds.initialized = false;
        UnityAds.listeners.clear();
        AdConfigService.getInstance().unityGameId = gameId;
        // Without this, ads added by earlier tests through StartApp.addAd would stay in the
        // config.
        AdConfigService.getInstance().adDatas_AdIds.clear();
    }

    /**
     * Delivers an event as Unity Ads does, to every listener added to it.
     */
    public static void deliver(Consumer<IUnityAdsExtendedListener> event) {
        // Iterates over a copy, so a listener added to UnityAds while an event is handled cannot
        // break the loop.
        for (IUnityAdsExtendedListener listener : new ArrayList<>(UnityAds.listeners)) {
            event.accept(listener);
        }
    }

    @Before
    public void setUp() throws Exception {
        // An all-digit id, which UnityAds.initialize accepts.
        resetAds("1234567");
        // A real activity in BaseAgent; missingActivityErrs clears it to reach the failing path.
        BaseAgent.currentActivity = Robolectric.buildActivity(Activity.class).get();
        // loadAd hands this listener to each adapter it creates.
        AdManager.getInstance().adListener = new MSDKADListener();
    }

    /**
     * Sets the game id and adds one rewarded video to the config. It then calls init the given
     * number of times, each with a new adapter but the same ad and the recorder as listener.
     */
    private void init(String gameId, int times) {
        AdConfigService.getInstance().unityGameId = gameId;
        AdBase adData = StartApp.addAd("video", UnityAdSdk.rewardedZoneID);
        for (int i = 0; i < times; i++) {
            UnityAdSdk.getInstance().init(new AdAdapter(), adData, adData.adId, recorder);
        }
    }

    /**
     * Loads the ad as the app does, then records what its adapter reports.
     */
    private AdAdapter load(AdBase adData) {
        // loadAd starts init with the app's listener, so onAdInit and onAdStartLoad from loading
        // never reach recorder; only later events are recorded.
        AdManager.getInstance().loadAd(adData);
        // AdBase does not override equals or hashCode, so the lookup needs the very object that
        // was loaded.
        AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
        adapter.adsListener = recorder;
        return adapter;
    }

    /**
     * With "1234567" the first call initializes and the second only starts a load, so no second
     * listener is added. With "abc" initialization fails, so each call reports onAdInit again, and
     * no onAdError appears in the expected list.
     */
    @Test
    public void initializesOnceUnlessInitializationFails() throws Exception {
        init("1234567", 2);
        assertEquals(Arrays.asList("onAdInit", "onAdStartLoad", "onAdStartLoad"), events);
        assertTrue(UnityAds.isInitialized());
        assertEquals(1, UnityAds.listeners.size());

        resetAds("abc");
        events.clear();
        init("abc", 2);
        assertEquals(Arrays.asList("onAdInit", "onAdStartLoad", "onAdInit", "onAdStartLoad"), events);
        assertFalse(UnityAds.isInitialized());
    }

    /**
     * An empty id is reported as an error on each call, with no onAdInit. Once a valid id is set,
     * the next call initializes.
     */
    @Test
    public void emptyGameIdErrsEachTimeAndInitializesOnceItIsSet() {
        init("", 2);
        String error = "onAdError UnityAdSdk: {init unity error, gameId is null.}";
        assertEquals(Arrays.asList(error, error), events);

        events.clear();
        init("1234567", 1);
        assertEquals(Arrays.asList("onAdInit", "onAdStartLoad"), events);
        assertTrue(UnityAds.isInitialized());
    }

    /**
     * Without an activity in BaseAgent, init reports one error and nothing else.
     */
    @Test
    public void missingActivityErrs() {
        BaseAgent.currentActivity = null;
        init("1234567", 1);
        assertEquals(Arrays.asList("onAdError Unity Init Exception!"), events);
    }

    /**
     * A null adapter or an empty zone id produces no event and adds no listener to UnityAds.
     */
    @Test
    public void nullAdapterOrEmptyZoneDoesNothing() {
        AdBase adData = StartApp.addAd("video", UnityAdSdk.rewardedZoneID);
        UnityAdSdk.getInstance().init(null, adData, UnityAdSdk.rewardedZoneID, recorder);
        UnityAdSdk.getInstance().init(new AdAdapter(), adData, "", recorder);
        assertTrue(events.isEmpty());
        assertTrue(UnityAds.listeners.isEmpty());
    }

    /**
     * Three finishes each give only onAdClosed: a skipped video, a completed interstitial, and a
     * completed video with needRewarded false. loading ends false. Only a completed video with
     * needRewarded true gives onRewarded, and it comes before onAdClosed.
     */
    @Test
    public void finishRewardsOnlyACompletedVideoThatNeedsIt() {
        AdBase video = StartApp.addAd("video", UnityAdSdk.rewardedZoneID);
        AdBase interstitial = StartApp.addAd("interstitial", UnityAdSdk.interstitialZoneID);
        // The cast holds because loadAd builds a VideoAdAdapter for type "video".
        VideoAdAdapter videoAdapter = (VideoAdAdapter) load(video);
        load(interstitial);

        deliver(l -> l.onUnityAdsFinish(UnityAdSdk.rewardedZoneID, UnityAds.FinishState.SKIPPED));
        deliver(l -> l.onUnityAdsFinish(UnityAdSdk.interstitialZoneID, UnityAds.FinishState.COMPLETED));
        videoAdapter.needRewarded = false;
        deliver(l -> l.onUnityAdsFinish(UnityAdSdk.rewardedZoneID, UnityAds.FinishState.COMPLETED));
        assertEquals(Arrays.asList("onAdClosed", "onAdClosed", "onAdClosed"), events);
        assertFalse(videoAdapter.loading);

        events.clear();
        videoAdapter.needRewarded = true;
        deliver(l -> l.onUnityAdsFinish(UnityAdSdk.rewardedZoneID, UnityAds.FinishState.COMPLETED));
        assertEquals(Arrays.asList("onRewarded", "onAdClosed"), events);
    }

    @Test
    public void readyClearsLoadingAndAZoneWithNoAdChangesNothing() {
        AdBase video = StartApp.addAd("video", UnityAdSdk.rewardedZoneID);
        AdAdapter adapter = load(video);

        // Events for a zone with no loaded ad are ignored: nothing is recorded, and loading, which
        // loadAd set to true, stays true.
        deliver(l -> l.onUnityAdsReady("noSuchZone"));
        deliver(l -> l.onUnityAdsStart("noSuchZone"));
        deliver(l -> l.onUnityAdsClick("noSuchZone"));
        deliver(l -> l.onUnityAdsFinish("noSuchZone", UnityAds.FinishState.COMPLETED));
        assertTrue(events.isEmpty());
        assertTrue(adapter.loading);

        // Ready for the loaded zone reports success and clears loading.
        deliver(l -> l.onUnityAdsReady(UnityAdSdk.rewardedZoneID));
        assertEquals(Arrays.asList("onAdLoadSucceeded"), events);
        assertFalse(adapter.loading);
    }

    /**
     * The zone id is the second underscore-separated segment of the name. Input with no non-empty
     * second segment gives null, as "abc", "a_" and "" show.
     */
    @Test
    public void getZoneIdTakesTheSecondSegment() {
        UnityAdSdk sdk = UnityAdSdk.getInstance();
        assertEquals("b", sdk.getZoneId("a_b_c"));
        assertNull(sdk.getZoneId("abc"));
        assertNull(sdk.getZoneId("a_"));
        assertNull(sdk.getZoneId(""));
    }
}
