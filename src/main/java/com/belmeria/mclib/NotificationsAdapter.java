/*
 * Shows the notifications from NotificationItem.loadAll as two-line rows of label and time. The
 * list starts empty and fills only when refresh is called, which reads the activity's database
 * again and redraws. Item ids are the notification ids parsed as numbers.
 */
package com.belmeria.mclib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeria.mclib.model.NotificationItem;

import java.util.ArrayList;

/**
 * Lists the stored notifications with their label and time.
 */
public class NotificationsAdapter extends BaseAdapter {

	private final Context context;
	private final NotificationsActivity activity;
	private ArrayList items = new ArrayList ();

	public NotificationsAdapter (Context context, NotificationsActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void refresh () {
		items = NotificationItem.loadAll (activity.dbHelper.getReadableDatabase ());
		notifyDataSetChanged ();
	}

	@Override
	public int getCount () {
		return items.size ();
	}

	@Override
	public Object getItem (int position) {
		return items.get (position);
	}

	@Override
	public long getItemId (int position) {
		// Every stored id must be numeric text, or Long.parseLong throws.
		return Long.parseLong (((NotificationItem) items.get (position)).getId ());
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from (context).inflate (android.R.layout.simple_list_item_2, parent, false);
		NotificationItem item = (NotificationItem) items.get (position);
		// A null or empty label falls back to the generic pill text, as ReminderReceiver does for
		// the posted reminder.
		String label = item.getLabel ();
		((TextView) view.findViewById (android.R.id.text1)).setText (label == null || label.length () == 0 ? context.getString (R.string.notification_pill) : label);
		((TextView) view.findViewById (android.R.id.text2)).setText (item.getTimeText ());
		return view;
	}
}
