package com.belmeria.mclib;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

/**
 * A preference whose dialog picks a whole number between a minimum and a maximum. The chosen
 * number goes to the change listener and, when it accepts it, is stored under the key.
 */
public class NumberPickerPreference extends DialogPreference {

	private NumberPicker picker;
	private int value;
	private int minValue;
	private int maxValue;

	public NumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setValue(int value) {
		this.value = value;
	}

	void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	protected View onCreateDialogView() {
		picker = new NumberPicker(getContext());
		picker.setMinValue(minValue);
		picker.setMaxValue(maxValue);
		// A typed number outside the bounds is clamped, not wrapped round.
		picker.setWrapSelectorWheel(false);
		picker.setValue(value);
		return picker;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Taking the focus away commits a number typed into the picker.
		picker.clearFocus();
		int chosen = picker.getValue();
		if (positiveResult && callChangeListener(chosen)) {
			value = chosen;
			persistInt(chosen);
		}
	}
}
