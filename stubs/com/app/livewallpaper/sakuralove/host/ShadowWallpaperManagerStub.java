package com.app.livewallpaper.sakuralove.host;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric 4.18.1's WallpaperManager shadow, which names an SDK 36 type
 * that SDK 35 lacks; the real WallpaperManager code runs instead.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerStub {
}
