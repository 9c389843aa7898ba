// Stand-in for the Facebook Audience Network SDK (not served by any registry here):
// loading marks the ad ready at once; showing logs one line and clears it; destroy forgets it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        if (listener != null) listener.onInterstitialDisplayed(this);
        Log.i("FacebookAds", "interstitial shown: " + placementId);
        loaded = false;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
