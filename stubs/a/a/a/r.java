/*
 * Stand-in for the date library's local date-time (a.a.a.r here), on java.time: its date, hour and
 * minute.
 */
package a.a.a;

import java.time.LocalDateTime;

public class r {

	final LocalDateTime dateTime;

	public r(q date, int hour, int minute) {
		dateTime = date.date.atTime(hour, minute);
	}

	public q c() {
		return new q(dateTime.toLocalDate());
	}

	public int i() {
		return dateTime.getHour();
	}

	public int j() {
		return dateTime.getMinute();
	}
}
