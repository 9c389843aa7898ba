package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Gallery;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app's screens the way the app joins them. */
final class AppHost {
    private AppHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.amor), Context.MODE_PRIVATE);
    }

    /** Launches the manifest's MAIN/LAUNCHER activity, decoding previews on the calling thread. */
    static ActivityController<WallpaperActivity> launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WallpaperActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class, launcher).setup();
        idle();
        return controller;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that {@code from} started last, with its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Sets the selected wallpaper and opens the prompt that follows. */
    static ActivityController<gene> setAndOpenPrompt(WallpaperActivity wallpaper) {
        wallpaper.findViewById(R.id.petitions).performClick();
        return next(wallpaper, gene.class);
    }

    /** Binds thumbnails through the gallery's adapter, as scrolling does. */
    static void bindThumbnails(WallpaperActivity wallpaper, int count) {
        Gallery gallery = wallpaper.findViewById(R.id.triple);
        for (int i = 0; i < count; i++) {
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
    }
}
