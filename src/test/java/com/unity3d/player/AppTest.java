/*
 * Runs the app end to end under Robolectric. Before each test, resetAds and two StartApp.addAd
 * calls build an ad config, and StartApp.launch starts the launcher activity. Each test then
 * checks one of four things: the ad setup, the activity's teardown, the messages sent to the game,
 * or the exit path. Messages to the game are read back as JSON from the log under tag "Unity",
 * which is cleared before launch. The exit test installs a SecurityManager for its own run only
 * and removes it in finally.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.fineboost.core.plugin.BaseAgent;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.AdManager;
import com.ralvodex.nads.ad.VideoAdAdapter;
import com.ralvodex.nads.ad.unity.UnityAdSdk;
import com.ralvodex.nads.ad.unity.UnityAdSdkTest;
import com.unity3d.ads.UnityAds;
import com.zenbevio.exit.ExitHelper;

import magic.android.sdk.MSDKADListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the app does as it runs: config, then the launcher's activity, then Unity Ads' events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Kept so a test can drive the activity through its later lifecycle steps.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The cast in start holds only if the launcher entry names CustomUnityPlayerActivity.
     */
    private CustomUnityPlayerActivity activity;
    /**
     * Kept so tests can look up the adapter AdManager created for this exact object.
     */
    private AdBase rewarded;

    @Before
    public void start() throws Exception {
        // An all-digit game id, so UnityAds initialization completes during launch.
        UnityAdSdkTest.resetAds("1234567");
        StartApp.addAd("interstitial", UnityAdSdk.interstitialZoneID);
        rewarded = StartApp.addAd("video", UnityAdSdk.rewardedZoneID);
        // Drops log items from earlier tests, so sentToGame sees only this test's messages.
        ShadowLog.clear();
        controller = StartApp.launch();
        activity = (CustomUnityPlayerActivity) controller.get();
    }

    /**
     * What the game was sent, as the stand-in player logs it.
     */
    private static List<JSONObject> sentToGame() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // UnityPlayer.UnitySendMessage logs gameObject.method: message, so this prefix means
            // object UnityLinkAndroid and method AndroidCallUnity. The rest of the line is the
            // JSON payload.
            String prefix = "UnityLinkAndroid.AndroidCallUnity: ";
            // Any other message under tag Unity fails the test, with that message as the failure
            // text.
            assertTrue(item.msg, item.msg.startsWith(prefix));
            sent.add(new JSONObject(item.msg.substring(prefix.length())));
        }
        return sent;
    }

    @Test
    public void startInitializesAdsThenShowsThePlayer() {
        assertSame(activity, BaseAgent.currentActivity);
        assertTrue(AdManager.getInstance().adListener instanceof MSDKADListener);
        // rewarded has type "video", so its adapter must be the video subclass.
        assertTrue(AdManager.getInstance().getCreatedAdAdapter(rewarded) instanceof VideoAdAdapter);
        assertTrue(UnityAds.isInitialized());
        // Two ads were loaded, yet only one listener is added to UnityAds.
        assertEquals(1, UnityAds.listeners.size());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // UnityPlayerActivity's setContentView puts the player in as the content view's first
        // child.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
    }

    @Test
    public void closeDetachesThePlayersViews() {
        controller.pause().stop().destroy();
        // UnityPlayer's constructor adds one child view, so a count of 0 shows that destroying the
        // activity removed it.
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void adEventsReachTheGame() throws Exception {
        // Four events for the rewarded zone. The finish is COMPLETED for a video, so it yields
        // both onRewarded and onAdClosed, five messages in all.
        UnityAdSdkTest.deliver(l -> l.onUnityAdsReady(UnityAdSdk.rewardedZoneID));
        UnityAdSdkTest.deliver(l -> l.onUnityAdsStart(UnityAdSdk.rewardedZoneID));
        UnityAdSdkTest.deliver(l -> l.onUnityAdsClick(UnityAdSdk.rewardedZoneID));
        UnityAdSdkTest.deliver(l -> l.onUnityAdsFinish(UnityAdSdk.rewardedZoneID, UnityAds.FinishState.COMPLETED));

        List<String> events = new ArrayList<>();
        // Seconds, like ad_date. A gap of up to 2 seconds allows for the time the events take.
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject sent : sentToGame()) {
            assertEquals(UnityAdSdk.rewardedZoneID, sent.getString("ad_pid"));
            assertEquals("video", sent.getString("ad_adtype"));
            // Matches the name that addAd gives each ad.
            assertEquals("unityads", sent.getString("ad_adnet"));
            assertTrue(Math.abs(now - Long.parseLong(sent.getString("ad_date"))) <= 2);
            events.add(sent.getString("ad_event"));
        }
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked", "onRewarded", "onAdClosed"), events);
    }

    @Test
    public void nullAdFieldsAreSentEmpty() throws Exception {
        // Every field of this AdBase is null, and each is expected in the message as an empty
        // string.
        new MSDKADListener().onAdShow(new AdBase());
        JSONObject sent = sentToGame().get(0);
        assertEquals("", sent.getString("ad_pid"));
        assertEquals("", sent.getString("ad_adtype"));
        assertEquals("", sent.getString("ad_adnet"));
    }

    @Test
    public void exitEndsTheProcessWithStatusZeroFromTheMainLooper() {
        // -1 means exit has not been called yet.
        int[] status = {-1};
        // checkExit records the code and throws, so System.exit gives control back instead of
        // ending the test JVM. checkPermission allows everything else, including removing this
        // manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            ExitHelper.exitApp(activity);
            // exitApp does not exit at once; the exit is expected only after the main looper runs.
            assertEquals(-1, status[0]);
            try {
                // Running the looper's queued tasks triggers the exit, and its SecurityException
                // ends idle.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (SecurityException expected) {
                // The test JVM goes on.
            }
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }
}
