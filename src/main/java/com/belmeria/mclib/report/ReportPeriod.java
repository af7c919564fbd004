package com.belmeria.mclib.report;

import org.joda.time.LocalDate;

/**
 * One cycle: from its start to the day before the next one starts, the last one to today.
 */
public class ReportPeriod {

	private final LocalDate start;
	private final LocalDate end;

	public ReportPeriod(LocalDate start, LocalDate end) {
		this.start = start;
		this.end = end;
	}

	public LocalDate getStart() {
		return start;
	}

	public LocalDate getEnd() {
		return end;
	}
}
