/*
 * Reads the tapped row's ReportPeriod from the list's adapter and asks ReportHistoryActivity to
 * open its report.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

import com.belmeria.mclib.report.ReportPeriod;

/**
 * Tapping a cycle opens its report.
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {

	private final ReportHistoryActivity activity;

	ReportItemClickListener(ReportHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's items must be ReportPeriod objects, as ReportHistoryAdapter supplies.
		activity.openReport((ReportPeriod) parent.getItemAtPosition(position));
	}
}
