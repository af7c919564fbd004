/*
 * Writes a newly chosen cycle length to the settings and updates the summaries shown.
 */
package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Stores the chosen cycle length and shows it in the summaries.
 */
class CycleLengthChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    CycleLengthChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer. Returning true lets the preference keep the value as well.
        CycleSettings.setCycleLength((Integer) newValue);
        settingsActivity.refreshSummaries();
        return true;
    }
}
