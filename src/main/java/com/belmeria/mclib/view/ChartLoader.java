/*
 * Loads one symptom's chart data in the background and writes it straight into ChartView's fields.
 * onPreExecute clears loaded so the view shows its loading text, and onPostExecute sets it,
 * scrolls to the right end and redraws.
 */
package com.belmeria.mclib.view;

import org.joda.time.LocalDate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Pair;

import com.belmeria.mclib.App;
import com.belmeria.mclib.DatabaseHelper;
import com.belmeria.mclib.DateUtils;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomRepository;

import java.util.ArrayList;

class ChartLoader extends AsyncTask<Void, Void, Void> {

	final ChartView chart;

	ChartLoader(ChartView chart) {
		this.chart = chart;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DatabaseHelper dbHelper = new DatabaseHelper(App.getAppContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		chart.cycles = new ArrayList();
		
		Cursor cursor = CycleEntry.queryForSymptom(db, chart.symptom.getId());
		
		while (cursor.moveToNext()) {
			chart.cycles.add(CycleEntry.fromCursor(cursor));
		}
		
		cursor.close();
		chart.monthLabels = new ArrayList();
		
		// With no entries, only empty lists are set; the drawing code checks cycles before it uses
		// the other fields.
		if (chart.cycles.size() > 0) {
			Pair values = CycleEntry.getValueRange(db, chart.symptom.getId());
			// Takes the integer parts and adds 1 to the top, so a range of 2.5 to 7.8 gives an
			// axis from 2 to 8.
			chart.minValue = ((Float)values.first).intValue();
			chart.maxValue = ((Float)values.second).intValue() + 1;
			// Counts both ends, so entries on a single day give 1 column.
			chart.columnCount = DateUtils.daysBetween(((CycleEntry)chart.cycles.get(0)).getDateTime().toLocalDate(),
			((CycleEntry)chart.cycles.get(chart.cycles.size() - 1)).getDateTime().toLocalDate()) + 1;

			LocalDate d = ((CycleEntry)chart.cycles.get(0)).getDateTime().toLocalDate();
			// Starting at -1 makes sure column 0 always gets a label; position stores its column
			// index.
			int lastMonth = -1;

			// one label at the first day of each month
			MonthLabel monthLabel;
			for (int i = 0; i < chart.columnCount; i++) {
				LocalDate day = d.plusDays(i);

				if (lastMonth != day.getMonthOfYear()) {
					monthLabel = new MonthLabel(chart);
					monthLabel.label = day.toString("MMMM yy");
					monthLabel.position = i;
					chart.monthLabels.add(monthLabel);
					lastMonth = day.getMonthOfYear();
				}
			}

			String firstDay = ((CycleEntry)chart.cycles.get(0)).getDate();
			String lastDay = ((CycleEntry)chart.cycles.get(chart.cycles.size() - 1)).getDate();
			chart.symptomIcons = SymptomRepository.loadBetween(db, firstDay, lastDay);
			chart.symptoms = Symptom.getAll(db);
		}

		dbHelper.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		chart.loaded = true;

		// Shows the last day; when the chart is narrower than the view, the scroll clamps to 0.
		chart.scrollToClamped(chart.getFullWidth() - chart.getWidth());
		chart.invalidate();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		chart.loaded = false;
	}
}
