package com.belmeria.mclib;

import android.content.Intent;
import android.preference.Preference;

/**
 * Switching on opens the pregnancy screen, which switches the mode on when its choice is done.
 * Switching off ends pregnancy mode.
 */
class PregnancyModeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    PregnancyModeChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            settingsActivity.startActivity(new Intent(settingsActivity, PregnancyActivity.class));
            return false;
        }
        CycleSettings.setPregnancyMode(false);
        settingsActivity.refreshSummaries();
        return true;
    }
}
