package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the clicked notification; the list's item ids are the notification ids.
 */
public class NotificationClickListener implements AdapterView.OnItemClickListener {

	private final NotificationsActivity activity;

	public NotificationClickListener (NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick (AdapterView parent, View view, int position, long id) {
		activity.openNotification (String.valueOf (id));
	}
}
