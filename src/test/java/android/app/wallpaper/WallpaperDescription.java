// Test-side stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its
// signatures; the SDK 35 framework lacks it, so WallpaperManager could not load. An empty class
// lets it load.
package android.app.wallpaper;

/**
 * Declares no fields or methods, so only its name can be used, such as in a method signature.
 */
public final class WallpaperDescription {
}
