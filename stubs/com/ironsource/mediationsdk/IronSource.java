// Stand-in for the ironSource SDK (not served by any registry here): init makes the
// offerwall and the rewarded video available, as the SDK does once it has fetched them; loading
// an interstitial makes it ready at once; showing a ready ad calls its opened callback, logs one
// line with the placement and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady, offerwallAvailable, rewardedVideoAvailable;

    public static void init(Activity activity, String appKey) {
        offerwallAvailable = true;
        rewardedVideoAvailable = true;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        interstitialReady = true;
        if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placement) {
        if (!interstitialReady) return;
        interstitialReady = false;
        if (interstitialListener != null) interstitialListener.onInterstitialAdOpened();
        Log.i("IronSource", "interstitial shown: " + placement);
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall(String placement) {
        if (!offerwallAvailable) return;
        offerwallAvailable = false;
        if (offerwallListener != null) offerwallListener.onOfferwallOpened();
        Log.i("IronSource", "offerwall shown: " + placement);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(String placement) {
        if (!rewardedVideoAvailable) return;
        rewardedVideoAvailable = false;
        if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdOpened();
        Log.i("IronSource", "rewarded video shown: " + placement);
    }
}
