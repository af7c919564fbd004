package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

import com.belmeria.mclib.model.Symptom;

/**
 * A tap opens the values of a values symptom (mode 0, not the notes) and the editor of any other.
 */
class SymptomItemClickListener implements AdapterView.OnItemClickListener {
	final SymptomsActivity symptomsActivity;

	SymptomItemClickListener(SymptomsActivity symptomsActivity) {
		this.symptomsActivity = symptomsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Symptom symptom = (Symptom) symptomsActivity.adapter.getItem(position);
		if (symptom.getMode() == 0 && symptom.getKind() != 2)
			symptomsActivity.openValues(symptom.getId());
		else
			symptomsActivity.openSymptom(symptom.getId());
	}
}
