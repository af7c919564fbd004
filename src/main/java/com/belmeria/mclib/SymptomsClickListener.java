/*
 * Starts the symptoms screen on top of the settings screen when the preference is tapped;
 * returning true tells the preference that the click was handled.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the list of symptoms.
 */
class SymptomsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    SymptomsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.startActivity(new Intent(settingsActivity, SymptomsActivity.class));
        return true;
    }
}
