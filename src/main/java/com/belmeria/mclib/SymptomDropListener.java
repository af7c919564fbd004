package com.belmeria.mclib;

import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.view.DropListener;

/**
 * Stores the order a dropped row leaves and shows it.
 */
class SymptomDropListener implements DropListener {
	final SymptomsActivity symptomsActivity;

	SymptomDropListener(SymptomsActivity symptomsActivity) {
		this.symptomsActivity = symptomsActivity;
	}

	@Override
	public void drop(int from, int to) {
		Symptom.move(symptomsActivity.dbHelper.getWritableDatabase(), from, to);
		symptomsActivity.adapter.reload();
	}
}
