package com.belmeria.mclib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeria.mclib.R;

import java.util.ArrayList;

/**
 * A list of sections, each a title whose tap goes to the section's own listener, which opens or
 * closes the section's content below the title. Each section keeps its one view, so the list does
 * not recycle them and an opened section stays open while scrolling.
 */
public abstract class AccordionAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList titles = new ArrayList();
	private final ArrayList listeners = new ArrayList();
	private final ArrayList views = new ArrayList();

	protected AccordionAdapter(Context context) {
		this.context = context;
	}

	public void addSection(String title, View.OnClickListener listener) {
		titles.add(title);
		listeners.add(listener);
		views.add(null);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View section = (View) views.get(position);
		if (section == null) {
			section = LayoutInflater.from(context).inflate(R.layout.accordion_section, parent, false);
			TextView title = (TextView) section.findViewById(R.id.txtTitle);
			title.setText((String) titles.get(position));
			title.setOnClickListener((View.OnClickListener) listeners.get(position));
			views.set(position, section);
		}
		return section;
	}
}
