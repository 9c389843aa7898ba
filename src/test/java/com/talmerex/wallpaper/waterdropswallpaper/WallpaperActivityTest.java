/*
 * Runs the wallpaper screen with native graphics so that real pixels can be compared. The tests
 * cover the gallery's three thumbnails and the preview, and setting the selected drawable as the
 * system wallpaper. They also cover saving its raw bytes to the public Downloads folder with a
 * MediaStore row, the permission request when saving is not yet allowed, and sharing a cached PNG
 * through a content URI. Images are identified by their top-left pixel, and each save or set is
 * followed by the prompt it starts.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {

    /**
     * Decodes the resource and returns its top-left pixel, the mark the tests use to tell the
     * three drop images apart.
     */
    private static int firstPixel(int drawable) {
        return BitmapFactory.decodeResource(app().getResources(), drawable).getPixel(0, 0);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        // The try block closes the given stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * Selects the position in the gallery, then idles the main looper so that the work the
     * selection triggers finishes before the test goes on.
     */
    private static WallpaperActivity launchAt(int position) {
        WallpaperActivity activity = launch().get();
        ((Gallery) activity.findViewById(R.id.triple)).setSelection(position);
        idle();
        return activity;
    }

    @Test
    public void startShowsThumbnailsAndSelectionLoadsItsPreview() {
        WallpaperActivity activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.triple);
        ImageView preview = activity.findViewById(R.id.remover);
        assertEquals(3, gallery.getCount());
        assertTrue(gallery.getChildCount() > 0);
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        // Position 0 is drops_blue, 1 is drops_green and 2 is drops_red, as the later tests use
        // them.
        assertEquals(firstPixel(R.drawable.drops_blue), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));

        gallery.setSelection(2);
        idle();
        assertEquals(firstPixel(R.drawable.drops_red), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaperAndOpensThePrompt() {
        WallpaperActivity activity = launchAt(1);
        gene prompt = setAndOpenPrompt(activity).get();
        // Reads back the bitmap that the WallpaperManager shadow stored for the system flag.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(firstPixel(R.drawable.drops_green), wallpaper.getPixel(0, 0));
        assertEquals("Your wallpaper is set successfully.", ((TextView) prompt.findViewById(R.id.sally)).getText().toString());
    }

    @Test
    public void saveWritesTheImageToDownloadsAndRecordsIt() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity activity = launchAt(2);
        // Save copies the raw resource bytes rather than a re-encoded bitmap, so the file must
        // equal openRawResource byte for byte. Its name is wallpaper_ plus the drawable name plus
        // .jpg.
        activity.findViewById(R.id.rejected).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_drops_red.jpg");
        byte[] image = bytes(activity.getResources().openRawResource(R.drawable.drops_red));
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, into the external images table, with DATA holding the
        // file's absolute path.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues row = inserts.get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));

        gene prompt = next(activity, gene.class).get();
        assertEquals("Your wallpaper is downloaded as Download/wallpaper_drops_red.jpg",
                ((TextView) prompt.findViewById(R.id.sally)).getText().toString());

        // A second save under the same name still leaves the file equal to the image.
        activity.findViewById(R.id.rejected).performClick();
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void saveWithoutPermissionAsksAndRunsOnceGranted() {
        WallpaperActivity activity = launchAt(0);
        activity.findViewById(R.id.rejected).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_drops_blue.jpg");
        // Without the permission, save asks for it and writes nothing. The test then grants the
        // permission and feeds the result back by hand with the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(saved.exists());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for each requested
        // permission.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertTrue(saved.length() > 0);
        assertEquals(gene.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity activity = launchAt(0);
        activity.findViewById(R.id.dattatreya).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI's authority is the package name, and the shared bytes match images/image.png
        // under the cache directory.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());

        File cached = new File(new File(activity.getCacheDir(), "images"), "image.png");
        byte[] shared = bytes(activity.getContentResolver().openInputStream(uri));
        assertArrayEquals(Files.readAllBytes(cached.toPath()), shared);
        // The shared PNG decodes to the selected drops_blue image, checked by its first pixel.
        assertEquals(firstPixel(R.drawable.drops_blue), BitmapFactory.decodeByteArray(shared, 0, shared.length).getPixel(0, 0));
    }
}
