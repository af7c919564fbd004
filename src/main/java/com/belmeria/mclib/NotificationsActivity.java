/*
 * Lists reminders through NotificationsAdapter. openNotification starts NotificationActivity with
 * the reminder's id in "notificationId", while the add menu item starts it with no extra, so
 * NotificationActivity creates a new item. The adapter is refreshed on every resume, so the list
 * reloads when the user returns from the editor. On API 33 and later the screen asks for the
 * notification permission when it is created.
 */
package com.belmeria.mclib;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

public class NotificationsActivity extends SherlockListActivity {
	
	/**
	 * Created in onCreate and closed in onDestroy.
	 */
	DatabaseHelper dbHelper;
	
	final void openNotification (String id) {
		Intent intent = new Intent (this, NotificationActivity.class);
		// NotificationActivity loads the item from the database only when this extra is present.
		intent.putExtra ("notificationId", id);
		startActivity (intent);
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		dbHelper = new DatabaseHelper (this);
		setListAdapter (new NotificationsAdapter (this, this));
		getListView ().setOnItemClickListener (new NotificationClickListener (this));
		// From Android 13 on, reminders show only once the user allows notifications.
		if (Build.VERSION.SDK_INT >= 33)
			requestPermissions (new String[]{ Manifest.permission.POST_NOTIFICATIONS }, 0);
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu){
		getSupportMenuInflater ().inflate (R.menu.notifications, menu);
		return true;
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		dbHelper.close ();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean result = false;
		if (item.getItemId () == android.R.id.home) {
			finish ();
			result = true;
		} else if (item.getItemId () == R.id.menu_add) {
			startActivity (new Intent (this, NotificationActivity.class));
			result = true;
		} else
			result = super.onOptionsItemSelected (item);
		return result;
	}
	
	@Override
	protected void onResume () {
		super.onResume ();
		((NotificationsAdapter) getListAdapter ()).refresh ();
	}
	
	@Override
	public void onStart () {
		super.onStart ();
		FlurryAgent.onStartSession (this, getString (ResourceIds.flurry_id));
	}

	@Override
	public void onStop () {
		super.onStop ();
		FlurryAgent.onEndSession (this);
	}

}
