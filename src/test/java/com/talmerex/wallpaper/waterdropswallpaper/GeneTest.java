/*
 * Checks the prompt that follows setting a wallpaper: its message, its star image, its Continue
 * and close controls and its Rate button. Each case seeds the stored preferences before or after
 * launch, then opens the prompt through the wallpaper screen. It then reads which drawable,
 * visibility, layout rule or started intent results. The counters written back to the same
 * preferences are checked too: harish after a rate, rodeo for each close variant shown, and
 * makarand and darkness for each Continue.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The result and rating prompt, opened from the wallpaper screen. */
@RunWith(RobolectricTestRunner.class)
public class GeneTest {

    /**
     * Returns the resource id that the five-star image's drawable was created from, so tests
     * compare stars by id rather than by pixels.
     */
    private static int star(gene prompt) {
        return shadowOf(((ImageView) prompt.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    private static void installPlayStore(String packageName) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), store);
    }

    @Test
    public void theFirstPromptShowsTheMessageAndTheFirstStar() {
        gene prompt = setAndOpenPrompt(launch().get()).get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) prompt.findViewById(R.id.sally)).getText().toString());
        assertEquals(R.drawable.arctic, star(prompt));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.listed).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.shorter).getVisibility());
    }

    @Test
    public void theOtherStarShowsAfterARatingOrAnAd() {
        prefs().edit().putLong("harish", 1).apply();
        // A stored harish of 1, meaning a rate already happened, swaps the first star for the
        // other one.
        assertEquals(R.drawable.lisp, star(setAndOpenPrompt(launch().get()).get()));

        prefs().edit().putLong("harish", 0).apply();
        WallpaperActivity wallpaper = launch().get();
        // jumped is set after the wallpaper screen has started, yet the prompt opened next still
        // shows the other star.
        prefs().edit().putLong("jumped", 1).apply();
        assertEquals(R.drawable.lisp, star(setAndOpenPrompt(wallpaper).get()));
    }

    @Test
    public void heavyUseShowsTheCloseVariantAndCountsIt() {
        // An overcast of 10 before launch allows the close variant. The prompt is opened twice and
        // only the second is inspected; rodeo ending at 1 means only one of the two showed that
        // variant.
        prefs().edit().putLong("overcast", 10).apply();
        WallpaperActivity wallpaper = launch().get();
        setAndOpenPrompt(wallpaper);
        gene prompt = setAndOpenPrompt(wallpaper).get();

        assertEquals(View.GONE, prompt.findViewById(R.id.listed).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.shorter).getVisibility());
        RelativeLayout.LayoutParams rate = (RelativeLayout.LayoutParams) prompt.findViewById(R.id.cans).getLayoutParams();
        // In the close variant, Rate loses its right alignment and is centered instead.
        assertEquals(0, rate.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, rate.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, prefs().getLong("rodeo", 0));

        prompt.findViewById(R.id.shorter).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void aFirstStarShownTheThirdTimeStillRatesThisApp() {
        prefs().edit().putLong("overcast", 10).apply();
        WallpaperActivity wallpaper = launch().get();
        // Seeding digestive 1 and rodeo 2 makes this the third close-variant prompt: rodeo goes
        // from 2 to 3 while the first star shows, and Rate still leads to this app's web store
        // page.
        prefs().edit().putLong("digestive", 1).putLong("rodeo", 2).apply();
        gene prompt = setAndOpenPrompt(wallpaper).get();
        assertEquals(R.drawable.arctic, star(prompt));
        assertEquals(3, prefs().getLong("rodeo", 0));

        prompt.findViewById(R.id.cans).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                shadowOf(prompt).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFirstRateOpensThisAppInThePlayStoreAndCountsIt() {
        // With the Play Store resolvable, the first Rate targets it through a market: link, stores
        // harish as 1 and finishes the prompt.
        installPlayStore(app().getPackageName());
        gene prompt = setAndOpenPrompt(launch().get()).get();
        prompt.findViewById(R.id.cans).performClick();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertEquals(1, prefs().getLong("harish", 0));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void withoutThePlayStoreTheFirstRateOpensTheWebPage() {
        gene prompt = setAndOpenPrompt(launch().get()).get();
        prompt.findViewById(R.id.cans).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                shadowOf(prompt).getNextStartedActivity().getDataString());
        assertEquals(1, prefs().getLong("harish", 0));
    }

    @Test
    public void laterRatesAlternateBetweenMoreAppsAndTheDeveloperPage() {
        // From harish 1, later Rates alternate. The first prompt opens gang, and the next one
        // opens the developer page built from the jalendra string. Both prompts come from the same
        // wallpaper screen.
        prefs().edit().putLong("harish", 1).apply();
        WallpaperActivity wallpaper = launch().get();
        gene odd = setAndOpenPrompt(wallpaper).get();
        odd.findViewById(R.id.cans).performClick();
        assertEquals(gang.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());

        gene even = setAndOpenPrompt(wallpaper).get();
        even.findViewById(R.id.cans).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + app().getString(R.string.jalendra),
                shadowOf(even).getNextStartedActivity().getDataString());
        assertTrue(even.isFinishing());
    }

    @Test
    public void continueChargesTheCountersAndLaunchesTheAdUntilTheyRunOut() {
        gene prompt = setAndOpenPrompt(launch().get()).get();
        prompt.findViewById(R.id.listed).performClick();
        IntentForResult ad = shadowOf(prompt).getNextStartedActivityForResult();
        assertEquals(AdActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The prompt asks the wait screen for 1000 ms, half the 2000 ms used for the thumbnail ad.
        assertEquals(1000, ad.intent.getLongExtra("embassy", 0));
        assertEquals(1, prefs().getLong("makarand", 0));
        assertEquals(1, prefs().getLong("darkness", 0));
        assertFalse(prompt.isFinishing());

        // With exits at N, each of the first N Continue clicks charges makarand and keeps the
        // prompt open; click N+1 finishes it without charging, so makarand stays at N. For N = 3,
        // clicks one to three leave makarand at 3, and click four closes the prompt.
        long allowed = prefs().getLong("exits", 0);
        for (long charged = 1; charged < allowed; charged++) {
            prompt.findViewById(R.id.listed).performClick();
        }
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.listed).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(allowed, prefs().getLong("makarand", 0));
    }

    @Test
    public void thePromptClosesOnReturningToIt() {
        WallpaperActivity wallpaper = launch().get();
        ActivityController<gene> prompt = setAndOpenPrompt(wallpaper);
        // Pausing and resuming the prompt acts as coming back to it; with no Continue before, that
        // return finishes it.
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());

        ActivityController<gene> afterContinue = setAndOpenPrompt(wallpaper);
        afterContinue.get().findViewById(R.id.listed).performClick();
        // After a Continue, the first return, which is the one from the ad, keeps the prompt open;
        // only the second return closes it.
        afterContinue.pause().resume();
        assertFalse(afterContinue.get().isFinishing());
        afterContinue.pause().resume();
        assertTrue(afterContinue.get().isFinishing());
    }
}
