/*
 * Stand-in for the date library's formatter type (a.a.a.d here): wraps a java.time formatter.
 */
package a.a.a;

import java.time.format.DateTimeFormatter;

public class d {

	/** The date-key format, such as 2024-03-01. */
	public static final d KEY = new d("yyyy-MM-dd");

	final DateTimeFormatter formatter;

	public d(String pattern) {
		formatter = DateTimeFormatter.ofPattern(pattern);
	}
}
