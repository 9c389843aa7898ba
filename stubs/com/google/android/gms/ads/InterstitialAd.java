// Stand-in for the AdMob SDK (not served by any registry here): loading marks the ad
// ready at once; showing a ready ad logs one line and clears it. No network, no clicks, no errors.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        if (listener != null) listener.onAdOpened();
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        loaded = false;
    }
}
