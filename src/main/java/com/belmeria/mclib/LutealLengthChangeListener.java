/*
 * Saves the new luteal length through CycleSettings, then refreshes the settings summaries so they
 * show it.
 */
package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Stores the chosen luteal length and shows it in the summaries.
 */
class LutealLengthChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    LutealLengthChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The preference must send an Integer, as NumberPickerPreference does when it passes its
        // chosen number to the change listener.
        CycleSettings.setLutealLength((Integer) newValue);
        settingsActivity.refreshSummaries();
        // Returning true lets the preference keep the new value as well.
        return true;
    }
}
