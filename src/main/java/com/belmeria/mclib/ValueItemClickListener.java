/*
 * Turns a tap on a row of the values list into ValuesActivity.openValue with the id of the
 * SymptomIcon at that row; the list must hold SymptomIcon items, or the cast fails.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

import com.belmeria.mclib.model.SymptomIcon;

/**
 * A tap opens the value's editor.
 */
class ValueItemClickListener implements AdapterView.OnItemClickListener {
	final ValuesActivity valuesActivity;

	ValueItemClickListener(ValuesActivity valuesActivity) {
		this.valuesActivity = valuesActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		valuesActivity.openValue(((SymptomIcon) adapterView.getItemAtPosition(position)).getId());
	}
}
