/*
 * Shows a grid of icons backed by IconsAdapter, with item clicks handled by IconClickListener and
 * the action bar's up arrow closing the screen. The adapter is notified on every resume, so the
 * grid redraws from its data each time the screen comes back to the foreground. A Flurry session
 * covers the time from onStart to onStop.
 */
package com.belmeria.mclib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

public class IconsActivity extends SherlockActivity {
	
	private GridView gridIcons;
	private IconsAdapter iconsAdapter;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.icons);
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		gridIcons = (GridView) findViewById (R.id.listIcons);
		boolean isLandscape = getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// The column count comes from the orientation at creation time: 8 columns in landscape and
		// 5 in any other orientation.
		gridIcons.setNumColumns (isLandscape ? 8 : 5);
		gridIcons.setOnItemClickListener (new IconClickListener (this));
		iconsAdapter = new IconsAdapter (this);
		gridIcons.setAdapter (iconsAdapter);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean result = false;
		// Up only finishes this activity rather than opening a parent screen, so the user returns
		// to whichever screen started it.
		if (item.getItemId () == android.R.id.home) {
			finish ();
			result = true;
		} else
			result = super.onOptionsItemSelected (item);
		return result;
	}
	
	@Override
	protected void onResume () {
		super.onResume ();
		iconsAdapter.notifyDataSetChanged ();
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
