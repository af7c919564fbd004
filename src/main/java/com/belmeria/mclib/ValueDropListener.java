/*
 * After a drag ends, SymptomIcon.move stores the new order of the screen's symptom values, from
 * index from to index to, and the activity then updates its empty view.
 */
package com.belmeria.mclib;

import com.belmeria.mclib.model.SymptomIcon;
import com.belmeria.mclib.view.DropListener;

/**
 * Stores the order a dropped row leaves and shows it.
 */
class ValueDropListener implements DropListener {
	final ValuesActivity valuesActivity;

	ValueDropListener(ValuesActivity valuesActivity) {
		this.valuesActivity = valuesActivity;
	}

	@Override
	public void drop(int from, int to) {
		SymptomIcon.move(valuesActivity.dbHelper.getWritableDatabase(), valuesActivity.symptomId, from, to);
		valuesActivity.updateEmptyView();
	}
}
