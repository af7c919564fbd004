package com.belmeria.mclib;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.report.ReportPeriod;

import java.util.ArrayList;

import org.joda.time.LocalDate;

/**
 * The recorded cycles as report periods, newest first, each shown with its start and end dates.
 */
class ReportHistoryAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList periods;

	ReportHistoryAdapter(Context context, Activity activity) {
		this.activity = activity;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		periods = loadPeriods(dbHelper.getReadableDatabase());
		dbHelper.close();
	}

	/**
	 * Each cycle runs from its start to the day before the next start; the last one to today, or
	 * to its start where that is later.
	 */
	static ArrayList loadPeriods(SQLiteDatabase db) {
		ArrayList list = new ArrayList();
		LocalDate end = DateUtils.today();
		Cursor cursor = db.rawQuery("SELECT start FROM cycles ORDER BY start DESC", null);
		while (cursor.moveToNext()) {
			LocalDate start = new LocalDate(cursor.getString(0));
			list.add(new ReportPeriod(start, DateUtils.daysBetween(start, end) < 0 ? start : end));
			end = start.plusDays(-1);
		}
		cursor.close();
		return list;
	}

	@Override
	public int getCount() {
		return periods.size();
	}

	@Override
	public Object getItem(int position) {
		return periods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
		ReportPeriod period = (ReportPeriod) periods.get(position);
		row.setText(period.getStart().toString(CycleFilter.getDateFormatter(true)) + " - " + period.getEnd().toString(CycleFilter.getDateFormatter(true)));
		return row;
	}
}
