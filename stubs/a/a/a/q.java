/*
 * Stand-in for the date library's local date that the app calls as a.a.a.q (the library itself is
 * not available). A small working replacement on java.time: months are 1-based.
 */
package a.a.a;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public class q {

	final LocalDate date;

	q(LocalDate date) {
		this.date = date;
	}

	/** Parses text in the date-key format that d.KEY writes, such as 2024-03-01. */
	public q(String text) {
		this(LocalDate.parse(text, d.KEY.formatter));
	}

	public q(int year, int month, int day) {
		this(LocalDate.of(year, month, day));
	}

	public String a(d format) {
		return date.format(format.formatter);
	}

	public String a(String pattern) {
		return date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
	}

	/** This date plus the given number of days (negative goes back). */
	public q e(int days) {
		return new q(date.plusDays(days));
	}

	/** The start of this day. */
	public p e() {
		return new p(date.atStartOfDay());
	}

	public Date g() {
		return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public int h() {
		return date.getYear();
	}

	public int i() {
		return date.getMonthValue();
	}

	public int j() {
		return date.getDayOfMonth();
	}
}
