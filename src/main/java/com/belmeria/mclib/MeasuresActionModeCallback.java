/*
 * Runs the contextual action mode for the measures list. A long click starts the mode and picks
 * one measure. Delete removes that measure from the writable database, refreshes the activity and
 * ends the mode. Ending the mode, for any reason, clears the selection and the activity's
 * actionMode field.
 */
package com.belmeria.mclib;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

class MeasuresActionModeCallback implements ActionMode.Callback {
    final MeasuresActivity measuresActivity;

    MeasuresActionModeCallback(MeasuresActivity measuresActivity) {
        this.measuresActivity = measuresActivity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // The order matters: the row is deleted, then onDataChanged runs, then the mode
            // finishes (which calls onDestroyActionMode and clears the selection). The adapter
            // count is read last, so if the list is now empty the activity closes instead of
            // showing an empty list.
            this.measuresActivity.selectedMeasure.delete(this.measuresActivity.dbHelper.getWritableDatabase());
            this.measuresActivity.onDataChanged();
            mode.finish();
            if (this.measuresActivity.measuresAdapter.getCount() == 0) {
                this.measuresActivity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.measures_alt, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.measuresActivity.setSelectedMeasure(null);
        this.measuresActivity.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu created in onCreateActionMode needs
        // no update.
        return false;
    }
}
