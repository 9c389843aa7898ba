/*
 * Reaches the more-apps screen through the same chain the app uses: launch, set a wallpaper, open
 * the prompt, then tap Rate. It then checks the screen's eight store links, its close button and
 * its share menu. Each test starts from a fresh launch, so the preferences stored before opening
 * decide which screen Rate leads to.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The more-apps screen, opened by a later Rate in the prompt. */
@RunWith(RobolectricTestRunner.class)
public class GangTest {
    /**
     * These four arrays are parallel. Index i pairs an image view, its label, the app name shown
     * in that label and the package id in its store link, so all four must keep the same length
     * and order.
     */
    private static final int[] IMAGES = {R.id.parashuram, R.id.jagad, R.id.geeks, R.id.splits,
            R.id.rammstein, R.id.kern, R.id.question, R.id.laughter};
    private static final int[] LABELS = {R.id.storms, R.id.mold, R.id.haridas, R.id.jolla,
            R.id.varies, R.id.oorjit, R.id.roughly, R.id.carter};
    private static final int[] NAMES = {R.string.teas, R.string.kayak, R.string.mama, R.string.lotion,
            R.string.march, R.string.sincerely, R.string.trilochan, R.string.lamp};
    private static final int[] PACKAGES = {R.string.cheliyan, R.string.mehmood, R.string.franchise, R.string.havana,
            R.string.mahabala, R.string.decatur, R.string.balanced, R.string.intrusion};

    /**
     * Storing harish as 1 before launch makes the prompt's Rate start gang instead of opening this
     * app's store page, as a first rate would.
     */
    private static gang openMoreApps() {
        prefs().edit().putLong("harish", 1).apply();
        gene prompt = setAndOpenPrompt(launch().get()).get();
        prompt.findViewById(R.id.cans).performClick();
        return next(prompt, gang.class).get();
    }

    @Test
    public void eachImageOpensItsAppsStorePage() {
        gang screen = openMoreApps();
        for (int i = 0; i < IMAGES.length; i++) {
            assertEquals(screen.getString(NAMES[i]), ((TextView) screen.findViewById(LABELS[i])).getText().toString());
            ImageView image = screen.findViewById(IMAGES[i]);
            assertNotNull(image.getDrawable());
            image.performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store links use the https web address, unlike the http link in the share text
            // checked below.
            assertEquals("https://play.google.com/store/apps/details?id=" + screen.getString(PACKAGES[i]), store.getDataString());
        }
    }

    @Test
    public void theCloseControlClosesTheScreen() {
        gang screen = openMoreApps();
        ViewGroup root = screen.findViewById(R.id.mainLL);
        View close = null;
        // Keeps the last Button among the root's direct children; if there is none, close stays
        // null and the click below throws.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) close = root.getChildAt(i);
        }
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theShareMenuSendsThisAppsStoreLink() {
        gang screen = openMoreApps();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text carries an http store link to this app's own package, not to any of the
        // listed apps.
        assertEquals("http://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
