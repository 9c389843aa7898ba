/*
 * Exercises ad gating on the wallpaper screen. Binding the swami-th thumbnail starts the
 * AdActivity wait screen for a result. The tests cover the limits: one request per resume, the
 * ugly cap per launch, no ads once the user has rated, and a stop at five ad clicks in a day.
 * clickAd reaches AdManager's private AdMob interstitial by reflection to fire the SDK listener.
 * The last test carries the wait screen's result back to the wallpaper screen, which then shows
 * the loaded ad.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ads on the wallpaper screen, the ad wait screen and the daily click count. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdsTest {

    /** Binds "swami" thumbnails, so one of them is the swami-th, and returns the ad it requested. */
    private static IntentForResult bindPastSwami(WallpaperActivity wallpaper) {
        // Clearing the earlier started activities makes the returned request, or null, belong to
        // this bind alone.
        shadowOf(wallpaper).clearNextStartedActivities();
        // Binds as many views as swami says, wrapping over the gallery's items, so that the
        // swami-th bind is reached.
        bindThumbnails(wallpaper, (int) prefs().getLong("swami", 0));
        return shadowOf(wallpaper).getNextStartedActivityForResult();
    }

    /** The user clicks the loaded AdMob ad: the SDK reports it through AdManager's listener. */
    private static void clickAd() throws Exception {
        // This helper depends on the field names adMobInterstitial in AdManager and listener in
        // the interstitial's class; renaming either breaks it.
        Field ad = AdManager.class.getDeclaredField("adMobInterstitial");
        ad.setAccessible(true);
        Object interstitial = ad.get(null);
        Field listener = interstitial.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(interstitial)).onAdLeftApplication();
    }

    @Test
    public void theSwamiThThumbnailBindRequestsTheLoadedAd() {
        WallpaperActivity wallpaper = launch().get();
        assertTrue(AdManager.isAdReady());
        IntentForResult request = bindPastSwami(wallpaper);
        assertEquals(AdActivity.class.getName(), request.intent.getComponent().getClassName());
        // Request code 789 and a 2000 ms wait mark this thumbnail ad, and jumped becomes 1 once
        // the ad is requested.
        assertEquals(789, request.requestCode);
        assertEquals(2000, request.intent.getLongExtra("embassy", 0));
        assertEquals(1, prefs().getLong("jumped", 0));
    }

    @Test
    public void adsStopAtThePerLaunchCap() {
        ActivityController<WallpaperActivity> controller = launch();
        long cap = prefs().getLong("ugly", 0);
        assertTrue(cap > 0);
        // Each pass gets one ad, a second bind in the same resume gets none, and a pause and
        // resume allows the next one. After ugly passes, no bind requests an ad.
        for (int i = 0; i < cap; i++) {
            assertNotNull(bindPastSwami(controller.get()));
            assertNull("one request per resume", bindPastSwami(controller.get()));
            controller.pause().resume();
        }
        assertNull(bindPastSwami(controller.get()));
    }

    @Test
    public void noAdsAfterTheUserRated() {
        ActivityController<WallpaperActivity> controller = launch();
        gene prompt = setAndOpenPrompt(controller.get()).get();
        prompt.findViewById(R.id.cans).performClick();
        assertEquals(1, prefs().getLong("harish", 0));
        // The ad is still loaded after the resume, so the rating alone blocks the request.
        controller.pause().resume();
        assertTrue(AdManager.isAdReady());
        assertNull(bindPastSwami(controller.get()));
    }

    @Test
    public void clicksCountForTodayAndStopAdsAtFive() throws Exception {
        ActivityController<WallpaperActivity> controller = launch();
        WallpaperActivity wallpaper = controller.get();
        // Clicks 1 to 4 each raise today's count and still allow an ad; the fifth click, after a
        // resume, blocks it.
        for (int i = 1; i <= 4; i++) {
            clickAd();
            assertEquals(i, AdManager.getTodayClickCount(wallpaper));
        }
        assertNotNull(bindPastSwami(wallpaper));
        controller.pause().resume();
        clickAd();
        assertEquals(5, AdManager.getTodayClickCount(wallpaper));
        assertNull(bindPastSwami(wallpaper));
    }

    @Test
    public void theWaitScreenFinishesAfterEmbassyAndTheHostShowsTheAd() {
        WallpaperActivity wallpaper = launch().get();
        IntentForResult request = bindPastSwami(wallpaper);
        Activity wait = Robolectric.buildActivity(AdActivity.class, request.intent).setup().get();
        // The wait screen finishes at the 2000 ms embassy value: it is still open at 1900 ms and
        // finishes after another 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());

        assertTrue(AdManager.isAdReady());
        // Delivering the wait screen's RESULT_OK to the wallpaper screen makes it show the loaded
        // ad, which clears readiness.
        shadowOf(wallpaper).receiveResult(request.intent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
        assertFalse("the loaded ad was shown", AdManager.isAdReady());
    }
}
