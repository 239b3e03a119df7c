package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its method
 * signatures, and android-all 15 lacks it, so WallpaperManager cannot load on SDK 35 without it.
 */
public final class WallpaperDescription {
}
