/*
 * Builds an ad config and launches the app under Robolectric, both for other tests and for a run
 * by hand. addAd puts one ad into AdConfigService under the key that service documents. launch
 * starts whatever activity the manifest marks as the launcher and takes it through setup. The
 * start test adds both ads and streams logs to standard output. It then prints the resulting view
 * tree, one class per line, with the background colour where there is one.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.ad.unity.UnityAdSdk;
import com.ralvodex.nads.service.AdConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run with `mvn -B -q test -Dtest=StartApp`: it plays the host's part only, putting an ad
 * config in place and launching the app as Android does, then prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Turns on DLog.isDebug, so AdManager.loadAd logs each ad it loads.
        ShadowLog.setLoggable("DLog", Log.DEBUG);
        AdConfigService.getInstance().unityGameId = "1234567";
        addAd("interstitial", UnityAdSdk.interstitialZoneID);
        addAd("video", UnityAdSdk.rewardedZoneID);
        print(launch().get().getWindow().getDecorView(), "");
    }

    public static AdBase addAd(String type, String zoneId) {
        AdBase adData = new AdBase();
        adData.name = "unityads";
        adData.type = type;
        adData.adId = zoneId;
        // An ad with the same name and zone id gets the same key and replaces the earlier one.
        AdConfigService.getInstance().adDatas_AdIds.put((adData.name + adData.adId).hashCode(), adData);
        return adData;
    }

    /**
     * Launches the activity that the manifest names for the launcher.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the manifest's launcher entry; it names the activity class to load.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup();
    }

    private static void print(View view, String indent) {
        // Alpha is masked off: Color.rgb(34, 102, 68) is 0xFF226644 and prints as " #226644".
        String colour = view.getBackground() instanceof ColorDrawable
                ? String.format(" #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF) : "";
        System.out.println(indent + view.getClass().getName() + colour);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
