/*
 * Drives the notification list and editor screens and checks what they store in the notifications
 * table. It also checks the alarms they schedule, seen through the AlarmManager shadow.
 * periodFrom() records a period relative to today, and at() builds expected trigger times from day
 * offsets, so the assertions hold on any date. save() fills in a new notification through the
 * editor's views and its save menu item, and editor() reopens a stored one by id. Each test opens
 * its own database helper in open() and closes it in close().
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.belmeria.mclib.data.CycleFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import org.joda.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	/**
	 * JUnit builds a new instance for each test, so these fields and the alarm shadow are fresh
	 * per test.
	 */
	private Context app = RuntimeEnvironment.getApplication();
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	private ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Before
	public void open() {
		App.refresh();
		helper = new DatabaseHelper(app);
		db = helper.getWritableDatabase();
	}

	@After
	public void close() {
		helper.close();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Records a period that started the given number of days from today. */
	private void periodFrom(int days) {
		// For example, -20 records a period that began twenty days ago, in the date format used
		// for stored days.
		CycleCalculatorTest.recordPeriod(db, DateUtils.today().plusDays(days).toString(CycleFilter.getDateFormatter(false)));
	}

	/**
	 * Builds local epoch millis for the day that many days from today at hour:minute.
	 */
	private static long at(int days, int hour, int minute) {
		LocalDate day = DateUtils.today().plusDays(days);
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the value can equal the alarm's trigger time
		// exactly; Calendar months are zero-based, hence the -1.
		c.clear();
		c.set(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth(), hour, minute);
		return c.getTimeInMillis();
	}

	private static ActivityController<NotificationActivity> editor(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
		// Without an id, the editor opens for a new notification.
		if (id != null)
			intent.putExtra("notificationId", id);
		return Robolectric.buildActivity(NotificationActivity.class, intent).setup();
	}

	/** Fills a new notification in the editor and saves it. */
	private static NotificationActivity save(String label, int when, String days, int delay) {
		NotificationActivity a = editor(null).get();
		((EditText) a.findViewById(R.id.edtLabel)).setText(label);
		((Spinner) a.findViewById(R.id.spnWhen)).setSelection(when);
		((EditText) a.findViewById(R.id.edtDays)).setText(days);
		((SeekBar) a.findViewById(R.id.skbDelay)).setProgress(delay);
		// Lets the spinner's selection callback run, which shows or hides rows, before Save is
		// clicked.
		idle();
		shadowOf(a).clickMenuItem(R.id.menu_save);
		return a;
	}

	private long count() {
		return android.database.DatabaseUtils.queryNumEntries(db, "notifications");
	}

	@Test
	public void listAddsAndOpensNotifications() {
		NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
		// Opening the list asks for the POST_NOTIFICATIONS permission.
		assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(list).clickMenuItem(R.id.menu_add);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(started.hasExtra("notificationId"));

		save("Pill", 0, "1", 0);
		// A second list instance is built after the save so that it loads the stored row.
		ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
		ListView view = controller.get().getListView();
		// Measure and layout make the ListView create its child rows; without them getChildAt(0)
		// would be null.
		view.measure(0, 0);
		view.layout(0, 0, 480, 800);
		View row = view.getChildAt(0);
		assertEquals("Pill", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// No time was picked, so the row shows the 08:00 default.
		assertEquals("08:00", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		view.performItemClick(row, 0, view.getAdapter().getItemId(0));
		// The first notification in a fresh database gets id "1".
		assertEquals("1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("notificationId"));
	}

	@Test
	public void cycleDaysFireOnTheNextListedDayAtThePickedTime() {
		periodFrom(-20);
		NotificationActivity a = editor(null).get();
		a.findViewById(R.id.btnTime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(9, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("09:30", ((Button) a.findViewById(R.id.btnTime)).getText().toString());
		((EditText) a.findViewById(R.id.edtDays)).setText("1,14");
		shadowOf(a).clickMenuItem(R.id.menu_save);
		// The period began at -20, so +8 matches a 28-day cycle (-20 + 28); day 14 of the current
		// cycle fell at -20 + 13 = -7, already past.
		assertTrue(a.isFinishing());
		// today is day 21: day 1 of the forecast cycle comes first
		assertEquals(at(8, 9, 30), alarms.getNextScheduledAlarm().getTriggerAtMs());

		// Today is now day 4 of the cycle begun at -3, so day 14 falls at -3 + 13 = +10, at 08:00;
		// the days text may contain spaces after commas.
		periodFrom(-3);
		save("", 0, "1, 14", 0);
		assertEquals(at(10, 8, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void beforePeriodFiresDelayDaysBeforeTheForecast() {
		periodFrom(-10);
		NotificationActivity a = editor(null).get();
		((Spinner) a.findViewById(R.id.spnWhen)).setSelection(1);
		((SeekBar) a.findViewById(R.id.skbDelay)).setProgress(2);
		idle();
		// This "when" choice hides the days row and shows the symptom and delay rows.
		assertEquals(View.GONE, a.findViewById(R.id.rowDays).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rowSymptom).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rowDelay).getVisibility());
		assertEquals("2", ((TextView) a.findViewById(R.id.txtDelay)).getText().toString());
		shadowOf(a).clickMenuItem(R.id.menu_save);
		// The forecast start is -10 + 28 = +18, and 2 days earlier gives +16.
		assertEquals(at(16, 8, 0), alarms.getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void cycleDaysMustBeNumbersFromOne() {
		NotificationActivity a = editor(null).get();
		a.findViewById(R.id.imgDays).performClick();
		assertEquals(app.getString(R.string.notification_days_help), ShadowToast.getTextOfLatestToast());
		// Covers zero, a non-number, empty text and an empty item between commas; each is refused
		// with the error toast, the editor stays open and nothing is stored.
		for (String days : new String[] { "0", "x", "", "1,,2" }) {
			((EditText) a.findViewById(R.id.edtDays)).setText(days);
			shadowOf(a).clickMenuItem(R.id.menu_save);
			assertEquals(app.getString(R.string.notification_days_error), ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
			assertEquals(0, count());
		}
		// without a recorded cycle a valid notification is stored but not scheduled
		save("", 0, "3", 0);
		assertEquals(1, count());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void savedNotificationIsScheduledOnceAndKeepsEditsAcrossRotation() {
		periodFrom(-3);
		save("Pill", 0, "5", 0);
		ActivityController<NotificationActivity> controller = editor("1");
		// Sets the time directly instead of going through the picker dialog.
		controller.get().setTime(10, 15);
		// Recreating the activity, as on rotation, must keep the unsaved time.
		controller.recreate();
		NotificationActivity a = controller.get();
		assertEquals("10:15", ((Button) a.findViewById(R.id.btnTime)).getText().toString());
		shadowOf(a).clickMenuItem(R.id.menu_save);
		// Saving an existing notification again leaves one alarm, not two.
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Day 5 of the cycle begun at -3 is -3 + 4 = +1, at the edited 10:15.
		assertEquals(at(1, 10, 15), alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void deleteCancelsTheAlarm() {
		periodFrom(-3);
		save("Pill", 0, "5", 0);
		NotificationActivity a = editor("1").get();
		shadowOf(a).clickMenuItem(R.id.menu_delete);
		// Shows the confirmation dialog opened by the delete item.
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(0, count());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void reminderPostsTheLabelAndSchedulesTheNextTime() {
		periodFrom(-3);
		save("", 0, "5", 0);
		// Delivers the scheduled alarm; idle() then lets its handling run.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted notification is expected under id 1, the same id the stored notification
		// gets.
		android.app.Notification posted = shadowOf(manager).getNotification(1);
		// The label is empty, so the text is expected to be the notification_pill string.
		assertEquals(app.getString(R.string.notification_pill), posted.extras.getString(android.app.Notification.EXTRA_TEXT));
		// After firing, one alarm stays scheduled: the next occurrence.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
