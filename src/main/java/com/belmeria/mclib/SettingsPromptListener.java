package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Dialog click listener that starts a backup in the owning SettingsActivity.
 */
class SettingsPromptListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsPromptListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    /**
     * Which = 1 (e-mail) asks for the backup to be sent as well; any other button or item index
     * passes false.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        settingsActivity.runBackup(which == 1);
    }
}
