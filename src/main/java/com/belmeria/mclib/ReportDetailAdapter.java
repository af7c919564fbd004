package com.belmeria.mclib;

import com.belmeria.mclib.adapter.AccordionAdapter;

/**
 * The report's days as accordion sections.
 */
class ReportDetailAdapter extends AccordionAdapter {

	ReportDetailAdapter(ReportDetailActivity activity) {
		super(activity);
	}
}
