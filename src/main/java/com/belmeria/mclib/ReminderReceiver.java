/*
 * Handles an alarm broadcast that carries a notification id. It loads that notification, posts a
 * system notification that opens the app's launch screen when tapped, and then calls the item's
 * schedule. An id with no stored row posts nothing and schedules nothing. A new database helper is
 * opened for each broadcast and closed at the end.
 */
package com.belmeria.mclib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.belmeria.mclib.model.NotificationItem;

/**
 * Receives a notification's alarm: posts the reminder and schedules its next time.
 */
public class ReminderReceiver extends BroadcastReceiver {

	private static final String CHANNEL = "reminders";

	@Override
	public void onReceive (Context context, Intent intent) {
		DatabaseHelper dbHelper = new DatabaseHelper (context);
		SQLiteDatabase db = dbHelper.getWritableDatabase ();
		String id = intent.getStringExtra ("notificationId");
		NotificationItem item = NotificationItem.load (db, id);
		if (item != null) {
			NotificationManager manager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				// Android API 26 and later need a channel before posting; creating the same
				// channel again on each alarm is allowed.
				manager.createNotificationChannel (new NotificationChannel (CHANNEL, context.getString (R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder (context, CHANNEL);
			} else
				builder = new Notification.Builder (context);
			String label = item.getLabel ();
			// Uses request code 0 with FLAG_IMMUTABLE, so every reminder opens the same launch
			// intent.
			PendingIntent open = PendingIntent.getActivity (context, 0, context.getPackageManager ().getLaunchIntentForPackage (context.getPackageName ()), PendingIntent.FLAG_IMMUTABLE);
			builder.setSmallIcon (android.R.drawable.ic_popup_reminder).setContentTitle (context.getString (R.string.app_name))
					.setContentText (label == null || label.length () == 0 ? context.getString (R.string.notification_pill) : label)
					.setContentIntent (open).setAutoCancel (true);
			// The stored id is also the system notification id, so a later alarm for the same item
			// replaces the earlier notification instead of adding another; the id must parse as an
			// int.
			manager.notify (Integer.parseInt (id), builder.build ());
			// Uses the writable database opened above, before the helper is closed.
			item.schedule (db);
		}
		dbHelper.close ();
	}
}
