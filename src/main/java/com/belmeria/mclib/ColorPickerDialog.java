/*
 * Shows a fixed palette as a list of coloured swatches and hands the tapped colour to the hosting
 * ValueActivity. The current colour travels in the fragment's arguments, so it is still there when
 * the dialog is recreated, and its swatch carries a tick.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Offers a set of colours as swatches, the current one ticked; the picked one goes to
 * ValueActivity.setColor.
 */
public class ColorPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
	static final int[] COLORS = { 0xFFE53935, 0xFFF4511E, 0xFF43A047, 0xFF00897B, 0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA,
			0xFFD81B60, 0xFF6D4C41, 0xFF757575 };

	static ColorPickerDialog newInstance(int initialColor) {
		ColorPickerDialog dialog = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt("color", initialColor);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int initialColor = getArguments().getInt("color");
		BaseAdapter swatches = new BaseAdapter() {
			public int getCount() {
				return COLORS.length;
			}

			public Object getItem(int position) {
				return COLORS[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, and every property is set again so a reused swatch
				// shows its new colour.
				TextView swatch = convertView != null ? (TextView) convertView : new TextView(getActivity());
				swatch.setMinHeight(App.dpToPx(40));
				swatch.setGravity(Gravity.CENTER);
				swatch.setTextColor(Color.WHITE);
				swatch.setBackgroundColor(COLORS[position]);
				// Only an exact ARGB match with the initial colour is ticked; a colour outside the
				// palette ticks none.
				swatch.setText(COLORS[position] == initialColor ? "\u2713" : "");
				return swatch;
			}
		};
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.choose_color).setAdapter(swatches, this).create();
	}

	/**
	 * which is the tapped row and the same index into COLORS. The host activity must be a
	 * ValueActivity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((ValueActivity) getActivity()).setColor(COLORS[which]);
	}
}
