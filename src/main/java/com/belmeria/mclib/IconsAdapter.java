/*
 * Feeds a grid of icon images from SymptomIcon.ICONS: count, items and views all index that array
 * by position, so position 0 shows the first icon.
 */
package com.belmeria.mclib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belmeria.mclib.model.SymptomIcon;

/**
 * The app's value icons, in the order of their numbers.
 */
class IconsAdapter extends BaseAdapter {
	private final IconsActivity activity;

	IconsAdapter (IconsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount () {
		return SymptomIcon.ICONS.length;
	}

	@Override
	public Object getItem (int position) {
		return SymptomIcon.ICONS[position];
	}

	@Override
	public long getItemId (int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, and the padding and image are set again either way because it
		// still holds the icon of the position it showed before.
		ImageView icon = convertView != null ? (ImageView) convertView : new ImageView (activity);
		icon.setPadding (8, 8, 8, 8);
		icon.setImageResource (SymptomIcon.ICONS[position]);
		return icon;
	}
}
