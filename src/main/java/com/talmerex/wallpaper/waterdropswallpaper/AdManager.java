/*
 * Wraps several ad network SDKs behind one set of static calls, and the lowercase network name
 * stored by setAdNetwork picks the branch in every switch. The calls are meant to run in this
 * order: setAdNetwork, then loadAd with an ad unit id and the host Activity, then isAdReady and
 * launchAdActivity (or showLoadedAd), and destroyAd at teardown. loadAd stores the Activity, the
 * context and the per-network ad object in static fields that later calls read, so a show always
 * acts on whatever the most recent load created. Click or leave-application callbacks of several
 * networks add one to a per-day counter in the "shade" preferences file, and getTodayClickCount
 * reads it back. With a nonzero wait, launchAdActivity starts AdActivity for a result, and
 * handleActivityResult shows the ad once that returns RESULT_OK with request code 789.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.sql.Date;

public class AdManager {
    /**
     * Rebuilt on every admob load and passed straight to loadAd; no other branch uses it.
     */
    private static com.google.android.gms.ads.AdRequest adRequest;
    /**
     * adNetwork is null until setAdNetwork runs. A null here makes the switch throw, which the try
     * blocks in loadAd and isAdReady catch and destroyAd avoids by checking first.
     */
    private static String adNetwork, adUnitId;
    /**
     * Points to the same object as activity once loadAd has run. The listeners read this field
     * when their callback fires, not when they are created.
     */
    private static Context context;
    //admob ads
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Counts loadAd calls since the last resetLoadCount, and isAdReady returns false while it is
     * 0.
     */
    private static int loadCount;
    //facebook ads
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    //startapp ads
    private static StartAppAd startAppAd;
    //mopub ads
    private static MoPubInterstitial mopubInterstitial;
    /**
     * The Activity from the latest loadAd. AdActivity is started through it, so that Activity is
     * the one that receives the result.
     */
    private static Activity activity;

    /**
     * Lowercasing lets "AdMob" or "ADMOB" match the "admob" case; a null argument throws here.
     */
    public static void setAdNetwork(final String adNetwork1) {
        adNetwork = adNetwork1.toLowerCase();
    }

    /**
     * After this, isAdReady reports false until the next loadAd, whatever the SDK holds.
     */
    public static void resetLoadCount() {
        loadCount = 0;
    }

    //returns today's click count
    public static long getTodayClickCount(final Activity con) {
        // java.sql.Date.toString gives yyyy-mm-dd, so removing the dashes makes the key "viable"
        // plus yyyymmdd. A new day gives a new key and its count starts from 0, while keys for
        // past days stay in the file.
        String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
        SharedPreferences sharedPrefs = con.getSharedPreferences("shade", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been recorded under today's key.
        return sharedPrefs.getLong(dateKey, 0);
    }

    //loads an ad in background
    public static void loadAd(final String adId, final Activity con) {
        // Any exception from an SDK call, or from switching on a null network, lands in the catch
        // below, which only prints; the caller gets no failure signal.
        try {
            // These static fields are overwritten on each call. Listeners registered by earlier
            // loads read context at callback time, so a later loadAd with another Activity changes
            // where their toasts and preference writes go.
            activity = con;
            context = activity;
            adUnitId = adId;
            // Incremented before the switch, so a load counts even for an unknown network or when
            // the branch throws.
            loadCount++;

            switch (adNetwork) {

                case "admob":
                    // Each load builds a new interstitial and drops the reference to the previous
                    // one.
                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(con);
                    adMobInterstitial.setAdUnitId(adId);
                    adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        // For admob, leaving the app through the ad is what bumps the daily
                        // counter; no click callback is overridden.
                        @Override
                        public void onAdLeftApplication() {
                            String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                            // Read-modify-write of today's key: a stored 2 becomes 3. apply
                            // updates the in-memory value at once and writes to disk in the
                            // background.
                            sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                            sharedPrefsEditor.apply();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Failures are only shown to the user as a toast with the numeric
                            // error code; nothing retries.
                            Toast.makeText(context, "rods: " + i, Toast.LENGTH_LONG).show();
                        }
                    });
                    adMobInterstitial.loadAd(adRequest);
                    break;

                case "facebook":
                    // The Facebook interstitial takes the ad unit id in its constructor rather
                    // than through a setter.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(con, adId);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Toast.makeText(context, "rods: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        // For facebook, a direct ad click bumps the same daily counter.
                        @Override
                        public void onAdClicked(Ad ad) {
                            String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                            sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                            sharedPrefsEditor.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Load a new interstitial.
                    facebookInterstitial.loadAd();
                    break;

                case "mopub":
                    // The same adId serves as both the SDK configuration unit id and the
                    // interstitial unit id. onInitializationFinished is empty, so the load below
                    // starts right after initializeSdk returns.
                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adId).build();
                    MoPub.initializeSdk(activity, sdkConfiguration, new SdkInitializationListener() {
                        @Override
                        public void onInitializationFinished() {

                        }
                    });
                    mopubInterstitial = new MoPubInterstitial(activity, adId);
                    mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            // Uses the activity field for the toast where the other branches use
                            // context; both hold the same object after loadAd.
                            Toast.makeText(activity, "supratim " + errorCode.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {

                        }

                        // For mopub, an interstitial click bumps the daily counter.
                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                            String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                            sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                            sharedPrefsEditor.apply();
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                        }
                    });
                    // Load the interstitial.
                    mopubInterstitial.load();
                    break;

                // The two StartApp branches match except for the ad mode, REWARDED_VIDEO here and
                // OFFERWALL below, and both store their ad in the single startAppAd field.
                case "startapp_reward":
                    StartAppSDK.init(activity, adId, false);
                    StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), false);
                    // Splash and automatic interstitials are switched off, so the only StartApp ad
                    // shown is the one loaded here and later shown by showLoadedAd.
                    StartAppAd.disableSplash();
                    StartAppAd.disableAutoInterstitial();
                    startAppAd = new StartAppAd(activity);
                    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                    break;

                case "startapp":
                    StartAppSDK.init(activity, adId, false);
                    StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), false);
                    StartAppAd.disableSplash();
                    StartAppAd.disableAutoInterstitial();
                    startAppAd = new StartAppAd(activity);
                    startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
                    break;

                case "leadbolt_reward":
                    // The listener is registered before the session starts, and only
                    // onModuleClicked does anything: it bumps the daily counter.
                    AppTracker.setModuleListener(new AppModuleListener() {
                        @Override
                        public void onModuleLoaded(String s) {

                        }

                        @Override
                        public void onModuleFailed(String s, String s1, boolean b) {

                        }

                        @Override
                        public void onModuleCached(String s) {

                        }

                        @Override
                        public void onModuleClosed(String s, boolean b) {

                        }

                        @Override
                        public void onModuleClicked(String s) {
                            String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                            sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                            sharedPrefsEditor.apply();
                        }
                    });
                    AppTracker.startSession(context, adId, true);
                    // Caches the "reward" placement; isAdReady and showLoadedAd use the same name.
                    AppTracker.loadModuleToCache(context, "reward");
                    break;

                case "ironsource":
                    IronSource.init(activity, adId);
                    // Only load failures and closes are handled; the other callbacks are empty.
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Toast.makeText(context, "Error: " + ironSourceError.getErrorCode() + " " + ironSourceError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // Requests a new interstitial as soon as one closes, so the next show
                            // can run without another loadAd.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    IronSource.loadInterstitial();
                    break;

                // This branch only initialises the SDK and sets the offerwall listener. Readiness
                // comes from the SDK's offerwall availability, which isAdReady queries.
                case "ironsource_offer":
                    IronSource.init(activity, adId);
                    IronSource.setOfferwallListener(new OfferwallListener() {
                        @Override
                        public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                            return true;
                        }

                        @Override
                        public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onOfferwallOpened() {

                        }

                        @Override
                        public void onOfferwallShowFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onOfferwallClosed() {

                        }

                        @Override
                        public void onOfferwallAvailable(boolean b) {

                        }
                    });
                    break;

                case "ironsource_reward":
                    // Every rewarded-video callback is empty; availability is read through
                    // isAdReady and showing goes through showLoadedAd.
                    IronSource.init(activity, adId);
                    IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {

                        }

                        @Override
                        public void onRewardedVideoAvailabilityChanged(boolean b) {

                        }

                        @Override
                        public void onRewardedVideoAdStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdEnded() {

                        }

                        @Override
                        public void onRewardedVideoAdRewarded(Placement placement) {

                        }

                        @Override
                        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onRewardedVideoAdClicked(Placement placement) {

                        }
                    });
                    break;

                default:
                    // An unknown network name only prints, but loadCount has already been raised.
                    System.out.println("laser");
                    break;
            }

        } catch (Exception ex) {
            System.out.println("purely");
        }
    }

    //returns state of loaded ad being 'ready to show' or not
    public static boolean isAdReady() {
        // Returns false before any load since the last reset, for an unknown network, or when
        // anything throws (for example a null network or an ad object the current branch never
        // created).
        try {
            if (loadCount == 0) {
                return false;
            }

            switch (adNetwork) {
                case "admob":
                    return adMobInterstitial.isLoaded();
                case "facebook":
                    return facebookInterstitial.isAdLoaded();
                case "mopub":
                    return mopubInterstitial.isReady();
                case "startapp":
                    // Both StartApp modes answer from the shared startAppAd, which reflects the
                    // latest StartApp load whatever its mode.
                    return startAppAd.isReady();
                case "startapp_reward":
                    return startAppAd.isReady();
                case "leadbolt_reward":
                    return AppTracker.isAdReady("reward");
                case "ironsource":
                    return IronSource.isInterstitialReady();
                case "ironsource_offer":
                    return IronSource.isOfferwallAvailable();
                case "ironsource_reward":
                    return IronSource.isRewardedVideoAvailable();
                default:
                    System.out.println("laser");
                    break;
            }
            return false;
        } catch (Exception ex) {
            System.out.println("purely");
            return false;
        }
    }

    //launches the full screen wait activity first for a nonzero wait in milliseconds,
    //otherwise shows the loaded ad directly
    public static void launchAdActivity(final long waitMillis) {
        // With a wait such as 3000, AdActivity starts with that value in the "embassy" extra. The
        // ad appears only if the host Activity passes its onActivityResult to handleActivityResult
        // and AdActivity returns RESULT_OK. Any nonzero value, negatives included, takes that
        // path; 0 shows the ad at once.
        try {
            // A wait of 0 shows the ad immediately.
            if (waitMillis != 0) {
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra("embassy", waitMillis);
                // Request code 789 must match the check in handleActivityResult.
                activity.startActivityForResult(intent, 789);
            } else {
                showLoadedAd();//directly shows the ad
            }
        } catch (Exception ex) {
            // Exceptions, such as a null activity before any loadAd, are only printed.
            System.out.println("purely occurred");
        }
    }

    /**
     * Only the facebook, mopub and StartApp branches release anything; the other networks do
     * nothing here. The static fields keep their references afterwards.
     */
    public static void destroyAd() {
        if (adNetwork != null) {
            switch (adNetwork) {
                case "admob":
                    break;
                case "facebook":
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    break;
                case "mopub":
                    if (mopubInterstitial != null) {
                        mopubInterstitial.destroy();
                    }
                    break;
                case "startapp":
                    if (startAppAd != null) {
                        startAppAd.close();
                    }
                    break;
                case "startapp_reward":
                    if (startAppAd != null) {
                        startAppAd.close();
                    }
                    break;
                case "leadbolt_reward":
                    break;
                case "ironsource":
                    break;
                case "ironsource_offer":
                    break;
                case "ironsource_reward":
                    break;
                default:
                    System.out.println("ring");
                    break;
            }
        }
    }

    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or any result other than OK, are ignored, so the ad is
        // not shown.
        if (requestCode == 789 && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Unlike the other entry points this has no try block, so exceptions reach the caller. Only
     * the admob and facebook objects are checked for null; mopub and StartApp are used directly.
     */
    static void showLoadedAd() {

        switch (adNetwork) {
            case "admob":
                if (adMobInterstitial != null) {
                    adMobInterstitial.show();
                }
                break;
            case "facebook":
                if (facebookInterstitial != null) {
                    facebookInterstitial.show();
                }
                break;
            case "mopub":
                mopubInterstitial.show();
                break;
            case "startapp":
                // StartApp clicks are counted only through this display listener, so only ads
                // shown by this method add to the daily counter.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {
                        String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                        SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                        SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                        sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                        sharedPrefsEditor.apply();
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }
                });
                break;
            case "startapp_reward":
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {
                        String dateKey = "viable" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                        SharedPreferences sharedPrefs = context.getSharedPreferences("shade", Context.MODE_PRIVATE);
                        SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                        sharedPrefsEditor.putLong(dateKey, sharedPrefs.getLong(dateKey, 0) + 1);
                        sharedPrefsEditor.apply();
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    }
                });
                break;
            case "leadbolt_reward":
                // For this network, showing is done by loadModule on the same "reward" placement
                // that loadAd cached.
                AppTracker.loadModule(context, "reward");
                break;
            case "ironsource":
                // The placement names are fixed strings that must exist in the IronSource
                // configuration for the show to find them.
                IronSource.showInterstitial("DefaultInterstitial");
                break;
            case "ironsource_offer":
                IronSource.showOfferwall("DefaultOfferWall");
                break;
            case "ironsource_reward":
                IronSource.showRewardedVideo("DefaultRewardedVideo");
                break;
            default:
                System.out.println("laser");
                break;
        }
    }
}
