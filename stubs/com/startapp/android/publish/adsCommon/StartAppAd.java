// Stand-in for the StartApp SDK (not served by any registry here): loading marks the ad
// ready at once; showing calls adDisplayed, logs one line and clears it; close forgets it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        REWARDED_VIDEO, OFFERWALL
    }

    private AdMode mode;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdMode mode) {
        this.mode = mode;
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) return;
        if (listener != null) listener.adDisplayed(this);
        Log.i("StartApp", mode + " shown: " + StartAppSDK.appId);
        ready = false;
    }

    public void close() {
        ready = false;
    }
}
