/*
 * A long click on a measures row toggles the action mode. If none is active, it starts one and
 * selects the pressed entry. Otherwise it finishes the current mode, which clears the selection
 * through the callback.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

class MeasuresItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MeasuresActivity measuresActivity;

    MeasuresItemLongClickListener(MeasuresActivity measuresActivity) {
        this.measuresActivity = measuresActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.measuresActivity.actionMode == null) {
            // The mode is stored before the entry is selected, so that actionMode is non-null when
            // later taps reach MeasuresItemClickListener.
            this.measuresActivity.actionMode = this.measuresActivity.startActionMode(this.measuresActivity.actionCallback);
            this.measuresActivity.setSelectedMeasure(this.measuresActivity.measuresAdapter.getEntry(position));
        } else {
            this.measuresActivity.actionMode.finish();
        }
        // Returning true consumes the long click, so no ordinary item click fires for the same
        // press.
        return true;
    }
}
