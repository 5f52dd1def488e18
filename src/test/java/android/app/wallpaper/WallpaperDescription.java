package android.app.wallpaper;

/**
 * Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which android-all 15 lacks, so WallpaperManager fails on SDK 35 without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
