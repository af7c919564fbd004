/*
 * On each tap, builds the day's text from the (name, value) pairs it was given, one per line, into
 * the txtEntries view beside the tapped title. It then switches that view between visible and
 * gone.
 */
package com.belmeria.mclib;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows or hides a day's entries, one "name : value" line each, under the tapped section title.
 */
class ReportDayClickListener implements View.OnClickListener {

	private final ArrayList itemValues;

	ReportDayClickListener(ReportDetailActivity activity, ArrayList itemValues) {
		this.itemValues = itemValues;
	}

	@Override
	public void onClick(View title) {
		// The entries view must share a parent with the tapped title.
		TextView entries = (TextView) ((View) title.getParent()).findViewById(R.id.txtEntries);
		StringBuilder text = new StringBuilder();
		for (Object item : itemValues) {
			Pair pair = (Pair) item;
			// A newline goes only between lines: the pairs (Mood, 3) and (Pain, 1) give "Mood : 3"
			// and "Pain : 1" on two lines.
			text.append(text.length() > 0 ? "\n" : "").append(pair.first).append(" : ").append(pair.second);
		}
		entries.setText(text);
		entries.setVisibility(entries.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
