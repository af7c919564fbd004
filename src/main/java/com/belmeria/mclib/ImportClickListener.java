package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Asks to confirm an import of the free edition's backup (dialog 3).
 */
class ImportClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    ImportClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.showDialog(3);
        return true;
    }
}
