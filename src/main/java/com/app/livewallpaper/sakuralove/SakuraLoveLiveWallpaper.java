package com.app.livewallpaper.sakuralove;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that Android binds. It hands SakuraWallpaper to libGDX.
 */
public class SakuraLoveLiveWallpaper extends AndroidLiveWallpaperService {

    /** The default preferences, which SakuraWallpaper reads and SettingsActivity writes. */
    public static SharedPreferences preferences;
    /** True while the screen is taller than wide: the background then fills the height. */
    public static boolean portrait = true;

    // SharedPreferences holds its listeners weakly, so this field keeps it while the wallpaper runs.
    private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
            (sharedPreferences, key) -> SakuraWallpaper.setResizePending(true);

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(settingsListener);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new SakuraWallpaper(), config);
    }

    @Override
    public Engine onCreateEngine() {
        return new AndroidWallpaperEngine() {
            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Set before libGDX passes the new size on, so the rebuild after resize sees it.
                portrait = height > width;
                super.onSurfaceChanged(holder, format, width, height);
            }
        };
    }
}
