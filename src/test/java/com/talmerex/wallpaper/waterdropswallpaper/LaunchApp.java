/*
 * Launches the app as the launcher would, prints the visible view tree as text and writes a PNG of
 * the decor view for a person to look at. It asserts nothing beyond what AppHost.launch checks.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the host, launches the manifest's MAIN/LAUNCHER activity, prints what the
 * screen shows and writes a screenshot to target/screenshot.png. Not part of the default test run:
 * mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Activity activity = AppHost.launch().get();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(decor);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // render real pixels into it.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Walks the view tree depth first and skips a hidden view together with its whole subtree. A
     * Gallery is summed up by its count and selection instead of its children, and a TextView with
     * empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Gallery) {
            Gallery gallery = (Gallery) view;
            System.out.println("  Gallery: " + gallery.getCount() + " thumbnails, selected #" + gallery.getSelectedItemPosition());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so buttons arrive here and differ only in their printed
            // label.
            System.out.println("  " + (view instanceof Button ? "Button: " : "Text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
