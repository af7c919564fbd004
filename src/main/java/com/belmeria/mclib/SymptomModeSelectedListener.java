/*
 * Passes the selected spinner position straight to updateModeViews, so the spinner's entries must
 * stay in mode order.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

/**
 * The mode spinner's position is the mode: 0 values, 1 measures.
 */
class SymptomModeSelectedListener implements AdapterView.OnItemSelectedListener {
	final SymptomActivity symptomActivity;

	SymptomModeSelectedListener(SymptomActivity symptomActivity) {
		this.symptomActivity = symptomActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		symptomActivity.updateModeViews(position);
	}

	/**
	 * When nothing is selected, the mode views stay as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
