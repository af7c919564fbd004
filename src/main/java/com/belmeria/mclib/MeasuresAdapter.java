/*
 * Lists one symptom's measures for one date by calling CycleEntry.loadBetween with the activity's
 * date as both bounds. It then picks that symptom's list out of the day's map. The constructor
 * calls refresh, and refresh must be called again after any change because entries is a snapshot.
 * Each row shows the entry's formatted value and its time, and the row matching selectedMeasure is
 * painted pink.
 */
package com.belmeria.mclib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeria.mclib.model.CycleEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The measures of the activity's symptom on its date, in time order: the value with its unit, and
 * the time. The activity's selected measure is highlighted.
 */
class MeasuresAdapter extends BaseAdapter {
	
	private final Context context;
	private final MeasuresActivity activity;
	private ArrayList entries = new ArrayList ();
	
	MeasuresAdapter (Context context, MeasuresActivity activity) {
		this.context = context;
		this.activity = activity;
		refresh ();
	}
	
	void refresh () {
		// The result is looked up by date and then by symptom id; a date with no entries gives
		// null here.
		HashMap symptoms = (HashMap) CycleEntry.loadBetween (activity.dbHelper.getReadableDatabase (), activity.date, activity.date).get (activity.date);
		ArrayList list = symptoms == null ? null : (ArrayList) symptoms.get (activity.symptom.getId ());
		// A null at either level becomes an empty list, so getCount returns 0 instead of failing.
		entries = list == null ? new ArrayList () : list;
		notifyDataSetChanged ();
	}
	
	@Override
	public int getCount () {
		return entries.size ();
	}
	
	CycleEntry getEntry (int position) {
		return (CycleEntry) entries.get (position);
	}
	
	@Override
	public Object getItem (int position) {
		return getEntry (position);
	}
	
	@Override
	public long getItemId (int position) {
		return position;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; the text and background are set below either way.
		View row = convertView != null ? convertView : LayoutInflater.from (context).inflate (android.R.layout.simple_list_item_2, parent, false);
		CycleEntry entry = getEntry (position);
		((TextView) row.findViewById (android.R.id.text1)).setText (entry.formatValue (activity.symptom.getUnit ()));
		((TextView) row.findViewById (android.R.id.text2)).setText (entry.getTime ());
		// The match is by id and not by object, so a freshly loaded entry still matches the
		// selection.
		boolean selected = activity.selectedMeasure != null && entry.getId ().equals (activity.selectedMeasure.getId ());
		// Color 0 is fully transparent, which clears any pink left on a recycled row.
		row.setBackgroundColor (selected ? context.getResources ().getColor (R.color.medium_pink) : 0);
		return row;
	}
}
