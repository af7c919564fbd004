package com.belmeria.mclib;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Dialog click listener that runs runRestore on the named backup file when one exists, otherwise
 * tells the user with a long toast.
 */
class SettingsImportListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsImportListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (App.hasBackup())
        {
            settingsActivity.runRestore(App.getBackupFile(App.getBackupName()));
            return;
        } else
        {
            Toast.makeText(settingsActivity, ResourceIds.backup_not_found, Toast.LENGTH_LONG).show();
            return;
        }
    }
}
