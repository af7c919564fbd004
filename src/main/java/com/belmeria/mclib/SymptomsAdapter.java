/*
 * Feeds the symptom list: reload reads every symptom through Symptom.getAll from the activity's
 * database helper and asks the list to redraw, and getView puts the name of the symptom at that
 * index on its row. The list stays empty until reload is first called.
 */
package com.belmeria.mclib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeria.mclib.model.Symptom;

import java.util.ArrayList;

/**
 * The symptoms in list order; each row shows the drag handle and the name.
 */
class SymptomsAdapter extends BaseAdapter {
	private final Context context;
	private final SymptomsActivity activity;
	private ArrayList symptoms = new ArrayList();

	SymptomsAdapter(Context context, SymptomsActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void reload() {
		symptoms = Symptom.getAll(activity.dbHelper.getReadableDatabase());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return symptoms.size();
	}

	@Override
	public Object getItem(int position) {
		return symptoms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list indexes and not stored symptom ids, so an id names whichever symptom
		// the last reload put at that index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.symptoms_row, parent, false);
		((TextView) row.findViewById(R.id.txtName)).setText(((Symptom) symptoms.get(position)).getName());
		return row;
	}
}
