package com.belmeria.mclib.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.belmeria.mclib.App;
import com.belmeria.mclib.CycleCalculator;
import com.belmeria.mclib.DateUtils;
import com.belmeria.mclib.ReminderReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * A reminder at a time of day. when: 0 on the cycle days listed in days (such as "1,14"), 1 delay
 * days before the next forecast day of the symptom (the period).
 */
public class NotificationItem {

	private static final String COLUMNS = "_id, label, when_type, symptom_id, delay, days, hour, minute, scheduled";

	private String id;
	private String label = "";
	private int when;
	private String symptomId;
	private int delay;
	private String days = "";
	private int hour = 8;
	private int minute;
	private boolean scheduled;
	/** The next time it fires in milliseconds, 0 for none; worked out on load and save. */
	private long nextTime;

	public NotificationItem() {
	}

	private NotificationItem(Cursor cursor) {
		id = cursor.getString(0);
		label = cursor.getString(1);
		when = cursor.getInt(2);
		symptomId = cursor.getString(3);
		delay = cursor.getInt(4);
		days = cursor.getString(5);
		hour = cursor.getInt(6);
		minute = cursor.getInt(7);
		scheduled = cursor.getInt(8) != 0;
	}

	/** All notifications, without their next times. */
	public static ArrayList loadAll(SQLiteDatabase db) {
		ArrayList list = new ArrayList();
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM notifications ORDER BY hour, minute, _id", null);
		while (cursor.moveToNext())
			list.add(new NotificationItem(cursor));
		cursor.close();
		return list;
	}

	/** The notification with its next time from now; null where it does not exist. */
	public static NotificationItem load(SQLiteDatabase db, String id) {
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM notifications WHERE _id = ?", new String[] { id });
		NotificationItem item = cursor.moveToFirst() ? new NotificationItem(cursor) : null;
		cursor.close();
		if (item != null)
			item.nextTime = item.findNextTime(db);
		return item;
	}

	public static NotificationItem fromBundle(Bundle state) {
		NotificationItem item = new NotificationItem();
		item.id = state.getString("notification_id");
		item.label = state.getString("notification_label");
		item.when = state.getInt("notification_when");
		item.symptomId = state.getString("notification_symptom");
		item.delay = state.getInt("notification_delay");
		item.days = state.getString("notification_days");
		item.hour = state.getInt("notification_hour");
		item.minute = state.getInt("notification_minute");
		item.scheduled = state.getBoolean("notification_scheduled");
		return item;
	}

	public void saveState(Bundle state) {
		state.putString("notification_id", id);
		state.putString("notification_label", label);
		state.putInt("notification_when", when);
		state.putString("notification_symptom", symptomId);
		state.putInt("notification_delay", delay);
		state.putString("notification_days", days);
		state.putInt("notification_hour", hour);
		state.putInt("notification_minute", minute);
		state.putBoolean("notification_scheduled", scheduled);
	}

	/** A cycle-day notification needs days that are numbers from 1, separated by commas. */
	public boolean isValid() {
		if (when != 0)
			return true;
		for (String day : days.split(",", -1))
			if (!day.trim().matches("\\d{1,3}") || Integer.parseInt(day.trim()) < 1)
				return false;
		return true;
	}

	public boolean save(SQLiteDatabase db) {
		ContentValues row = new ContentValues();
		row.put("label", label);
		row.put("when_type", when);
		row.put("symptom_id", symptomId);
		row.put("delay", delay);
		row.put("days", days);
		row.put("hour", hour);
		row.put("minute", minute);
		// An edit drops the old alarm, so that it is scheduled anew at its new time.
		row.put("scheduled", 0);
		scheduled = false;
		boolean saved;
		if (id == null) {
			long rowId = db.insert("notifications", null, row);
			if (rowId != -1)
				id = String.valueOf(rowId);
			saved = rowId != -1;
		} else {
			getAlarmManager().cancel(getAlarmIntent());
			saved = db.update("notifications", row, "_id = ?", new String[] { id }) == 1;
		}
		nextTime = findNextTime(db);
		return saved;
	}

	/** Whether a next time exists. */
	public boolean isActive() {
		return nextTime > 0;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	/** Sets the alarm for the next time and marks it scheduled; without a next time it is unmarked. */
	public void schedule(SQLiteDatabase db) {
		scheduled = isActive();
		if (scheduled)
			getAlarmManager().set(AlarmManager.RTC_WAKEUP, nextTime, getAlarmIntent());
		ContentValues row = new ContentValues();
		row.put("scheduled", scheduled ? 1 : 0);
		db.update("notifications", row, "_id = ?", new String[] { id });
	}

	/** Deletes it and cancels its alarm. */
	public void delete(SQLiteDatabase db) {
		if (id == null)
			return;
		getAlarmManager().cancel(getAlarmIntent());
		db.delete("notifications", "_id = ?", new String[] { id });
	}

	private static AlarmManager getAlarmManager() {
		return (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent getAlarmIntent() {
		Intent intent = new Intent(App.getAppContext(), ReminderReceiver.class);
		intent.putExtra("notificationId", id);
		return PendingIntent.getBroadcast(App.getAppContext(), Integer.parseInt(id), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The first time after now that it fires, 0 for none (no recorded cycle, or no such cycle day). */
	private long findNextTime(SQLiteDatabase db) {
		CycleCalculator calculator = App.getCalculator(db);
		long now = System.currentTimeMillis();
		if (when == 1) {
			LocalDate next = calculator.getNextPeriod();
			if (next == null)
				return 0;
			// A late period moves the reminder on to the following forecast cycles.
			for (LocalDate day = next.plusDays(-delay);; day = day.plusDays(calculator.getCycleLength()))
				if (timeOn(day) > now)
					return timeOn(day);
		}
		if (!isValid())
			return 0;
		HashSet cycleDays = new HashSet();
		for (String day : days.split(","))
			cycleDays.add(Integer.valueOf(day.trim()));
		// Forecast cycles repeat every cycle length after the last start; one cycle and a day covers
		// each cycle day once after today's time.
		LocalDate today = DateUtils.today();
		for (int i = 0; i <= calculator.getCycleLength(); i++) {
			LocalDate day = today.plusDays(i);
			int dayOfCycle = calculator.getDayOfCycle(day);
			if (dayOfCycle > 0 && cycleDays.contains((dayOfCycle - 1) % calculator.getCycleLength() + 1) && timeOn(day) > now)
				return timeOn(day);
		}
		return 0;
	}

	private long timeOn(LocalDate day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth(), hour, minute);
		return calendar.getTimeInMillis();
	}

	public String getTimeText() {
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getWhen() {
		return when;
	}

	public void setWhen(int when) {
		this.when = when;
	}

	public String getSymptomId() {
		return symptomId;
	}

	public void setSymptomId(String symptomId) {
		this.symptomId = symptomId;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
