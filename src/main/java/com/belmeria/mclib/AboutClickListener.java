/*
 * Starts the help screen from the settings screen when its preference is tapped.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the help and about screen.
 */
class AboutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    AboutClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.startActivity(new Intent(settingsActivity, HelpActivity.class));
        // True tells the preference that the click has been handled.
        return true;
    }
}
