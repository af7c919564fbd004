package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Dialog click listener that starts a restore in the owning SettingsActivity.
 */
class SettingsPromptListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsPromptListener(SettingsActivity settingsactivity)
    {
        settingsActivity = settingsactivity;
    }

    /**
     * Which = 1 asks for the restore variant flagged true; any other button or item index passes
     * false.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        settingsActivity.runRestore(i == 1);
    }
}
