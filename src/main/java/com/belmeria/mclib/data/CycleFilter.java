package com.belmeria.mclib.data;

import a.a.a.d;

/**
 * The formats of dates stored or shown as text.
 */
public class CycleFilter {

	private static final d LONG = new d("d MMMM yyyy");

	/** The date-key format (yyyy-MM-dd) that dates are stored in, or the long one for reading. */
	public static d getDateFormatter(boolean forReading) {
		return forReading ? LONG : d.KEY;
	}
}
