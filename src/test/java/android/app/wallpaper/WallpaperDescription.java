// For the test host only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
// which android-all 15 lacks; an empty class lets setWallpaper run under sdk 35.
package android.app.wallpaper;

public class WallpaperDescription {
}
