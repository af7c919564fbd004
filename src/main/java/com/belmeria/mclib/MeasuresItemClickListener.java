/*
 * A plain tap on a measures row does one of two things. When no action mode is active, it opens
 * the measure dialog for that entry's id. While the mode is active, it moves the selection that a
 * delete would act on.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

import com.belmeria.mclib.model.CycleEntry;

class MeasuresItemClickListener implements AdapterView.OnItemClickListener {
    final MeasuresActivity measuresActivity;

    MeasuresItemClickListener(MeasuresActivity measuresActivity) {
        this.measuresActivity = measuresActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CycleEntry entry = this.measuresActivity.measuresAdapter.getEntry(position);
        if (this.measuresActivity.actionMode == null) {
            this.measuresActivity.showMeasureDialog(entry.getId());
        } else {
            this.measuresActivity.setSelectedMeasure(entry);
        }
    }
}
