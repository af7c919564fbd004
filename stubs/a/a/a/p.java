/*
 * Stand-in for the date library's date-time that q.e() returns (a.a.a.p here): turns it into a
 * java.util.Date in the device's time zone.
 */
package a.a.a;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class p {

	final LocalDateTime dateTime;

	p(LocalDateTime dateTime) {
		this.dateTime = dateTime;
	}

	public Date c() {
		return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
	}
}
