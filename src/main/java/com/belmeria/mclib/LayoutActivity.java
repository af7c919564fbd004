/*
 * Lets the user arrange symptoms in a 3x3 grid of nine slots. Each slot is bound to a TextView and
 * stored in the database as a symptom position equal to the slot index plus one, with 0 meaning
 * not placed. Tapping a slot opens LayoutOptionsFragment with every symptom name. assignItem then
 * takes a slot and an index into the symptom list, rewrites the stored positions and redraws
 * through refreshSlots. A type 1 symptom occupies a whole row, so placing one empties the other
 * two slots, and placing an ordinary symptom in a row that holds one empties that row first.
 */
package com.belmeria.mclib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.model.Symptom;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class LayoutActivity extends SherlockFragmentActivity implements View.OnClickListener {
	
	private DatabaseHelper dbHelper;
	/**
	 * Holds every symptom from queryAll in query order. itemNames mirrors it index for index, so a
	 * picker index maps straight back to items.get(position).
	 */
	private ArrayList items;
	private CharSequence[] itemNames;
	/**
	 * Holds the result of Symptom.getLayout, read by slot index, where null means an empty slot.
	 */
	private ArrayList slotItems;
	
	private TextView topLeftView;
	private TextView topCenterView;
	private TextView topRightView;
	private TextView middleLeftView;
	private TextView middleCenterView;
	private TextView middleRightView;
	private TextView bottomLeftView;
	private TextView bottomCenterView;
	private TextView bottomRightView;
	/**
	 * Indexed by slot number 0 to 8, row-major from the top left. It is filled in onCreate.
	 */
	private TextView[] slotViews = new TextView[9];
	
	private void refreshSlots () {
		slotItems = Symptom.getLayout (dbHelper.getWritableDatabase ());
		int i = 0;
		// A type 1 symptom advances i by 3. For example, one at slot 3 labels slots 3, 4 and 5,
		// and the loop resumes at slot 6 without reading entries 4 and 5.
		while (i < 9) {
			Symptom symptom = (Symptom) slotItems.get (i);
			bindLabel (slotViews[i], symptom);
			// a symptom of type 1 fills the whole row
			if (symptom == null || symptom.getType () != 1)
				i ++;
			else {
				bindLabel (slotViews[i+1], symptom);
				bindLabel (slotViews[i+2], symptom);
				i += 3;
			}
		}
	}
	
	private void showPicker (int slot) {
		LayoutOptionsFragment.newInstance (slot, itemNames).show (getSupportFragmentManager (), null);
	}
	
	/**
	 * Places items[position] in the given slot. A type 1 symptom always goes to the row's first
	 * slot, whichever slot was tapped: tapping slot 7 stores it at slot 6 and empties slots 7 and
	 * 8.
	 */
	void assignItem (int slot, int position) {
		Symptom symptom = (Symptom) items.get (position);
		int rowStart = rowStartIndex (slot);
		if (symptom.getType () == 1) {
			setSlotItem (rowStart, symptom);
			setSlotItem (rowStart+1, null);
			setSlotItem (rowStart+2, null);
		} else {
			// Positions are 1-based, so rowStart + 1 is the row's first slot, which is where a
			// row-wide symptom is stored. For example, slot 4 gives rowStart 3 and looks up
			// position 4.
			Symptom nextSymptom = Symptom.findByPosition (dbHelper.getWritableDatabase (), rowStart + 1);
			if (nextSymptom != null && nextSymptom.getType () == 1) {
				// Emptying all three slots removes the row-wide symptom before the ordinary one
				// takes its single slot.
				for (int s = rowStart; s < rowStart+3; s ++)
					setSlotItem (s, null);
			}
			setSlotItem (slot, symptom);
		}
		// The labels are rebuilt from the database, so they always show the saved positions.
		refreshSlots ();
	}
	
	/**
	 * Whatever symptom holds the target position is moved to position 0 before the new one takes
	 * it, so this method never leaves two symptoms on one position. A null symptom only empties
	 * the slot.
	 */
	private void setSlotItem (int slot, Symptom symptom) {
		int position = slot + 1;
		SQLiteDatabase db = dbHelper.getWritableDatabase ();
		Symptom oldSymptom = Symptom.findByPosition (db, position);
		if (oldSymptom != null) {
			oldSymptom.setPosition (0);
			oldSymptom.save (db);
		}
		if (symptom != null) {
			symptom.setPosition (position);
			symptom.save (db);
		}
	}
	
	/**
	 * Maps a slot to the index of its row's first slot: 0-2 give 0, 3-5 give 3 and 6-8 give 6. Any
	 * other value gives 0.
	 */
	private int rowStartIndex (int slot) {
		int rowStart = 0;
		switch (slot) {
		case 3:
		case 4:
		case 5:
			rowStart = 3;
			break;
		case 6:
		case 7:
		case 8:
			rowStart = 6;
			break;
		}
		return rowStart;
	}
	
	/**
	 * A null symptom clears the text, so an emptied slot does not keep a stale name.
	 */
	private void bindLabel (TextView label, Symptom symptom) {
		if (symptom != null)
			label.setText (symptom.getName ());
		else
			label.setText ("");
	}
	
	@Override
	public void onClick (View view) {
		if (view.getId () == R.id.topLeft)
			showPicker (0);
		else if (view.getId () == R.id.topCenter)
			showPicker (1);
		else if (view.getId () == R.id.topRight)
			showPicker (2);
		else if (view.getId () == R.id.middleLeft)
			showPicker (3);
		else if (view.getId () == R.id.middleCenter)
			showPicker (4);
		else if (view.getId () == R.id.middleRight)
			showPicker (5);
		else if (view.getId () == R.id.bottomLeft)
			showPicker (6);
		else if (view.getId () == R.id.bottomCenter)
			showPicker (7);
		else if (view.getId () == R.id.bottomRight)
			showPicker (8);
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.layout);
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		dbHelper = new DatabaseHelper (this);
		// The picker list is built only once, at creation, while the slot labels are reloaded on
		// every resume.
		Cursor cursor = Symptom.queryAll (dbHelper.getReadableDatabase ());
		items = Symptom.fromCursor (cursor);
		cursor.close ();
		itemNames = new CharSequence[items.size ()];
		for (int i = 0; i < items.size (); i ++)
			itemNames[i] = ((Symptom) items.get (i)).getName ();
		topLeftView = (TextView) findViewById (R.id.topLeft);
		topLeftView.setOnClickListener (this);
		slotViews[0] = topLeftView;
		topCenterView = (TextView) findViewById (R.id.topCenter);
		topCenterView.setOnClickListener (this);
		slotViews[1] = topCenterView;
		topRightView = (TextView) findViewById (R.id.topRight);
		topRightView.setOnClickListener (this);
		slotViews[2] = topRightView;
		middleLeftView = (TextView) findViewById (R.id.middleLeft);
		middleLeftView.setOnClickListener (this);
		slotViews[3] = middleLeftView;
		middleCenterView = (TextView) findViewById (R.id.middleCenter);
		middleCenterView.setOnClickListener (this);
		slotViews[4] = middleCenterView;
		middleRightView = (TextView) findViewById (R.id.middleRight);
		middleRightView.setOnClickListener (this);
		slotViews[5] = middleRightView;
		bottomLeftView = (TextView) findViewById (R.id.bottomLeft);
		bottomLeftView.setOnClickListener (this);
		slotViews[6] = bottomLeftView;
		bottomCenterView = (TextView) findViewById (R.id.bottomCenter);
		bottomCenterView.setOnClickListener (this);
		slotViews[7] = bottomCenterView;
		bottomRightView = (TextView) findViewById (R.id.bottomRight);
		bottomRightView.setOnClickListener (this);
		slotViews[8] = bottomRightView;
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		// Closes the helper that onCreate created.
		dbHelper.close ();
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean result = false;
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
		refreshSlots ();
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
