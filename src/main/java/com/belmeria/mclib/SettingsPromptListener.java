package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Dialog click listener that starts a backup in the owning SettingsActivity.
 */
class SettingsPromptListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsPromptListener(SettingsActivity settingsactivity)
    {
        settingsActivity = settingsactivity;
    }

    /**
     * Which = 1 (e-mail) asks for the backup to be sent as well; any other button or item index
     * passes false.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        settingsActivity.runBackup(i == 1);
    }
}
