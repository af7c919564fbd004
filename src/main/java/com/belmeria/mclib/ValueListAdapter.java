/*
 * Feeds the values list of the one symptom fixed at construction: refresh reads that symptom's
 * SymptomIcon rows from the activity's database helper and asks the list to redraw, and getView
 * fills each row's icon and name. The list is empty until refresh is first called.
 */
package com.belmeria.mclib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmeria.mclib.model.SymptomIcon;

import java.util.ArrayList;

/**
 * One symptom's values in list order; each row shows the drag handle, the icon on its colour and
 * the name.
 */
class ValueListAdapter extends BaseAdapter {
	private final Context context;
	private final ValuesActivity activity;
	private final String symptomId;
	private ArrayList values = new ArrayList();

	ValueListAdapter(Context context, ValuesActivity activity, String symptomId) {
		this.context = context;
		this.activity = activity;
		this.symptomId = symptomId;
	}

	void refresh() {
		values = SymptomIcon.getAll(activity.dbHelper.getReadableDatabase(), symptomId);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list indexes, not stored value ids; ValueItemClickListener takes the real id
		// from the item itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows the icon and name of an earlier value, so both are set on
		// every call.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.values_row, parent, false);
		SymptomIcon value = (SymptomIcon) values.get(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageDrawable(value.getDrawable());
		((TextView) row.findViewById(R.id.txtName)).setText(value.getName());
		return row;
	}
}
