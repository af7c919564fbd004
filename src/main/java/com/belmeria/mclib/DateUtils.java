package com.belmeria.mclib;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Day arithmetic on dates.
 */
public class DateUtils {

	/** Days from the first date to the second: positive when the second is later. */
	public static int daysBetween(LocalDate from, LocalDate to) {
		return Days.daysBetween(from, to).getDays();
	}

	public static LocalDate today() {
		return LocalDate.now();
	}
}
