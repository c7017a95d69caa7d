// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. Initialization completes for a
// game id of digits and fails for any other; whoever plays the service delivers the ad events to the
// added listeners.
package com.unity3d.ads;

import android.content.Context;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum PlacementState {}

    public enum FinishState { SKIPPED, COMPLETED }

    public enum UnityAdsError {}

    public static final List<IUnityAdsExtendedListener> listeners = new ArrayList<>();

    public static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        if (gameId.matches("\\d+")) {
            initialized = true;
            listener.onInitializationComplete();
        } else {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "invalid game id: " + gameId);
        }
    }
}
