package com.belmeria.mclib;

import android.content.Intent;
import android.preference.Preference;

/**
 * Switching on opens the PIN pad to set a PIN; the box is ticked on return only if one was set.
 * Switching off clears the PIN.
 */
class PasswordChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    PasswordChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            settingsActivity.startActivity(new Intent(settingsActivity, PinActivity.class));
            return false;
        }
        CycleSettings.setPin(null);
        return true;
    }
}
