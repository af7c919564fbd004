package com.belmeria.mclib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Ends the icon picker with the picked icon's number (position + 1) as the int extra "id".
 */
class IconClickListener implements AdapterView.OnItemClickListener {
	final IconsActivity iconsActivity;

	IconClickListener (IconsActivity iconsActivity) {
		this.iconsActivity = iconsActivity;
	}

	@Override
	public void onItemClick (AdapterView<?> adapterView, View view, int position, long id) {
		iconsActivity.setResult (Activity.RESULT_OK, new Intent ().putExtra ("id", position + 1));
		iconsActivity.finish ();
	}
}
