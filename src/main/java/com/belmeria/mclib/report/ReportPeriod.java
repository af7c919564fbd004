package com.belmeria.mclib.report;

import a.a.a.q;

/**
 * One cycle: from its start to the day before the next one starts, the last one to today.
 */
public class ReportPeriod {

	private final q start;
	private final q end;

	public ReportPeriod(q start, q end) {
		this.start = start;
		this.end = end;
	}

	public q getStart() {
		return start;
	}

	public q getEnd() {
		return end;
	}
}
