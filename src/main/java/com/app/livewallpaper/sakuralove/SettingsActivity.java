package com.app.livewallpaper.sakuralove;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, named by res/xml/wallpaper.xml. It writes the default
 * preferences that SakuraLoveLiveWallpaper.preferences holds.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
