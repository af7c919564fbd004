/*
 * Mirrors the seek bar's progress as plain digits in the given text view on every change, whether
 * the user or code moved it; touch start and stop do nothing.
 */
package com.belmeria.mclib;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the delay in days beside its seek bar.
 */
public class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final TextView txtDelay;

	public DelaySeekBarListener (NotificationActivity activity, TextView txtDelay) {
		this.txtDelay = txtDelay;
	}

	@Override
	public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 7 shows as "7", with no unit added.
		txtDelay.setText (String.valueOf (progress));
	}

	@Override
	public void onStartTrackingTouch (SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch (SeekBar seekBar) {
	}
}
