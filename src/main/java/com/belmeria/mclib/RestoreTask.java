package com.belmeria.mclib;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Replaces the data with the backup file's while the progress dialog shows and toasts the
 * outcome. A missing or unreadable file leaves the data as it was.
 */
class RestoreTask extends AsyncTask<Void, Void, Integer> {
    final SettingsActivity settingsActivity;
    private final String path;

    RestoreTask(SettingsActivity settingsActivity, String path) {
        this.settingsActivity = settingsActivity;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        settingsActivity.showDialog(0);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (!BackupTask.hasStorage(settingsActivity))
            return R.string.external_storage_error;
        try (FileInputStream in = new FileInputStream(path)) {
            // restore also drops the cached calculator (App.refresh)
            return DatabaseHelper.restore(settingsActivity, in) ? R.string.restore_success : R.string.restore_error;
        } catch (IOException e) {
            return R.string.restore_error;
        }
    }

    @Override
    protected void onPostExecute(Integer message) {
        settingsActivity.removeDialog(0);
        Toast.makeText(settingsActivity, message, Toast.LENGTH_SHORT).show();
        settingsActivity.refreshSummaries();
    }
}
