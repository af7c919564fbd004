package com.belmeria.mclib.data;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The formats of dates stored or shown as text.
 */
public class CycleFilter {

	private static final DateTimeFormatter KEY = DateTimeFormat.forPattern("yyyy-MM-dd");
	private static final DateTimeFormatter LONG = DateTimeFormat.forPattern("d MMMM yyyy");

	/** The date-key format (yyyy-MM-dd) that dates are stored in, or the long one for reading. */
	public static DateTimeFormatter getDateFormatter(boolean forReading) {
		return forReading ? LONG : KEY;
	}
}
