package com.belmeria.mclib;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import a.a.a.q;

/**
 * Day arithmetic on the date library's dates.
 */
public class DateUtils {

	/** Days from the first date to the second: positive when the second is later. */
	public static int daysBetween(q from, q to) {
		return (int) ChronoUnit.DAYS.between(LocalDate.of(from.h(), from.i(), from.j()), LocalDate.of(to.h(), to.i(), to.j()));
	}

	public static q today() {
		LocalDate now = LocalDate.now();
		return new q(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
	}
}
