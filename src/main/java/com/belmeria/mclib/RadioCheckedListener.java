package com.belmeria.mclib;

import android.widget.RadioGroup;

/**
 * The due date picker is in use only while the due date button is checked; until a button is
 * checked it is not.
 */
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PregnancyActivity pregnancyActivity;

    RadioCheckedListener(PregnancyActivity pregnancyActivity) {
        this.pregnancyActivity = pregnancyActivity;
        pregnancyActivity.datePicker.setEnabled(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pregnancyActivity.datePicker.setEnabled(checkedId == R.id.radPregnancy);
    }
}
