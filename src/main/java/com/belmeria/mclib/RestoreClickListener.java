/*
 * Shows dialog 2 on the settings screen when its preference is clicked; no restore is started
 * here.
 */
package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Asks to confirm a restore (dialog 2).
 */
class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    RestoreClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.showDialog(2);
        // Returning true marks the click as handled.
        return true;
    }
}
