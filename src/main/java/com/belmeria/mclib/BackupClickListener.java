/*
 * Asks the settings screen to show dialog 1 when the backup preference is tapped.
 */
package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Offers the backup targets (dialog 1).
 */
class BackupClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    BackupClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.showDialog(1);
        // True marks the click as handled.
        return true;
    }
}
