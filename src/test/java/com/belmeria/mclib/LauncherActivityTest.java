/*
 * Robolectric tests of the launcher, the PIN pad, and restoring a backup file opened from outside
 * the app. The file also holds the static helpers other test classes import: idle runs pending
 * main-looper tasks, start builds an activity through setup, next consumes the next started intent
 * and returns its short class name, and text reads a TextView. Launches go through the launcher's
 * intent handling, followed by idle so that posted work finishes before the assertions.
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.data.DayFact;
import com.belmeria.mclib.model.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls see successive
	 * starts; it returns null when nothing was started.
	 */
	static String next(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	private static Activity launch(Intent intent) {
		Activity a = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
		idle();
		return a;
	}

	/**
	 * Each digit presses the button whose resource id is btnNum followed by that digit, looked up
	 * by name at run time.
	 */
	private static void type(Activity a, String digits) {
		for (char c : digits.toCharArray())
			a.findViewById(a.getResources().getIdentifier("btnNum" + c, "id", a.getPackageName())).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void launchOpensCalendarOrPinPadAndFinishes() {
		// With no PIN set, the launcher goes straight to the calendar and finishes.
		Activity a = launch(new Intent(Intent.ACTION_MAIN));
		assertEquals(".CalendarActivity", next(a));
		assertTrue(a.isFinishing());
		CycleSettings.setPin("1234");
		a = launch(new Intent(Intent.ACTION_MAIN));
		// Once a PIN is stored, the launcher opens the pad instead and marks it with the auth
		// extra.
		assertTrue(shadowOf(a).peekNextStartedActivity().hasExtra("auth"));
		assertEquals(".PinActivity", next(a));
	}

	@Test
	public void pinPadChecksTheStoredPin() {
		CycleSettings.setPin("1234");
		Activity a = Robolectric.buildActivity(PinActivity.class, new Intent().putExtra("auth", true)).setup().get();
		type(a, "12");
		// Typing 12 and then deleting leaves one masked dot in the first field and the second
		// field empty.
		a.findViewById(R.id.btnDel).performClick();
		assertEquals("\u25CF", text(a, R.id.txt1));
		assertEquals("", text(a, R.id.txt2));
		// The 1 left from before plus 111 makes four wrong digits, so an error toast appears,
		// nothing starts, and the fields clear after a 200 ms delay.
		type(a, "111");
		assertEquals(a.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("", text(a, R.id.txt1));
		type(a, "1234");
		// The right PIN opens the calendar and finishes the pad.
		assertEquals(".CalendarActivity", next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void newPinIsTypedTwice() {
		Activity a = start(PinActivity.class);
		type(a, "1234");
		// Without auth the pad sets a new PIN: the first four digits ask for confirmation, and a
		// second entry that does not match gives an error and stores nothing.
		assertEquals(a.getString(R.string.pin_confirm), ShadowToast.getTextOfLatestToast());
		type(a, "5678");
		assertEquals(a.getString(R.string.pin_confirm_error), ShadowToast.getTextOfLatestToast());
		assertNull(CycleSettings.getPin());
		// After the mismatch both entries are needed again; 5678 typed twice is stored and the pad
		// finishes.
		type(a, "56785678");
		assertEquals("5678", CycleSettings.getPin());
		assertTrue(a.isFinishing());
		a = start(PinActivity.class);
		// The home item finishes the pad.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}

	private static Activity importFile(File file, boolean yes) {
		Activity a = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
		assertNull(next(a));
		// A view intent for a file shows a confirmation dialog before anything starts; -1 is the
		// positive button and -2 the negative one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? -1 : -2).performClick();
		idle();
		return a;
	}

	/**
	 * Reads the text of the fact stored for 2024-01-01.
	 */
	private static String note(SQLiteDatabase db) {
		return ((DayFact) DayFact.loadBetween(db, "2024-01-01", "2024-01-01").get("2024-01-01")).getText();
	}

	@Test
	public void openingABackupFileReplacesTheData() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		DatabaseHelper helper = new DatabaseHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The backup holds the note backed up, a period three days ago and one scheduled reminder.
		// Afterwards the note changes and the reminder is deleted, so a restore shows up in both.
		new DayFact("2024-01-01", "backed up").save(db);
		CycleCalculatorTest.recordPeriod(db, DateUtils.today().plusDays(-3).toString(CycleFilter.getDateFormatter(false)));
		NotificationItem reminder = new NotificationItem();
		reminder.setDays("5");
		reminder.save(db);
		reminder.schedule(db);
		File backup = new File(app.getCacheDir(), "my.backup");
		DatabaseHelper.backup(app, backup.getPath());
		new DayFact("2024-01-01", "later").save(db);
		reminder.delete(db);
		// Declining leaves the data untouched and finishes without starting anything.
		Activity a = importFile(backup, false);
		assertNull(next(a));
		assertTrue(a.isFinishing());
		assertEquals("later", note(db));

		// Accepting restores the note, leaves exactly one alarm scheduled, and opens the calendar.
		assertEquals(".CalendarActivity", next(importFile(backup, true)));
		assertEquals("backed up", note(db));
		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		helper.close();

		// A file that is not a backup still opens the calendar, and the data read through a new
		// helper is still the restored data.
		File text = Files.writeString(new File(app.getCacheDir(), "text.backup").toPath(), "no backup").toFile();
		assertEquals(".CalendarActivity", next(importFile(text, true)));
		helper = new DatabaseHelper(app);
		assertEquals("backed up", note(helper.getReadableDatabase()));
		helper.close();
	}

	@Test
	public void androidOffersTheAppForBackupFiles() {
		String[] uris = { "file:///sdcard/mclib_free.backup", "file:///storage/emulated/0/Android/data/com.belmeria.mclib/files/mclib_free.backup",
				"content://com.android.email.attachmentprovider/1/7/RAW" };
		// Every listed file path or content URI with the octet-stream type must resolve first to
		// the launcher; the URI is the failure message.
		for (String uri : uris) {
			Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), "application/octet-stream");
			assertEquals(uri, LauncherActivity.class.getName(),
					RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
		}
	}
}
