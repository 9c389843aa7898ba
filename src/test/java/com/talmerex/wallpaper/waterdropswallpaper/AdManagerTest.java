/*
 * Drives AdManager's static state through a launched WallpaperActivity. For each network name, the
 * test loads an ad unit, checks that it is ready, shows it and then destroys it. A show is
 * detected as exactly one new log line, and readiness drops after each show.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void eachNetworkLoadsReportsReadyAndShows() {
        WallpaperActivity activity = launch().get();
        String[] networks = {"AdMob", "facebook", "mopub", "startapp", "startapp_reward", "leadbolt_reward",
                "ironsource", "ironsource_offer", "ironsource_reward"};
        for (String network : networks) {
            AdManager.setAdNetwork(network);
            AdManager.loadAd("unit-" + network, activity);
            assertTrue(network, AdManager.isAdReady());
            // The log lines are counted before the show, so the next assertion proves that the
            // show wrote exactly one line.
            int logged = ShadowLog.getLogs().size();
            AdManager.showLoadedAd();
            assertEquals(network, logged + 1, ShadowLog.getLogs().size());
            assertFalse(network, AdManager.isAdReady());
            AdManager.destroyAd();
        }
    }

    @Test
    public void readinessNeedsALoadOfAKnownNetwork() {
        WallpaperActivity activity = launch().get();
        // Launching alone leaves an ad ready. Resetting the load count clears that, and a load
        // under a network name outside the known list does not restore it.
        assertTrue(AdManager.isAdReady());
        AdManager.resetLoadCount();
        assertFalse(AdManager.isAdReady());

        AdManager.setAdNetwork("unknown");
        AdManager.loadAd("unit", activity);
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void aZeroWaitShowsTheAdAtOnce() {
        WallpaperActivity activity = launch().get();
        AdManager.launchAdActivity(0);
        // With a zero wait no wait screen is started, yet the ready ad is still used up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AdManager.isAdReady());
    }
}
