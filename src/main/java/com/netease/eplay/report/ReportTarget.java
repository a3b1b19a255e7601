package com.netease.eplay.report;

/**
 * Receives a report chosen in a ReportView's popup.
 */
public interface ReportTarget {
	/**
	 * @param reportType ReportView.REPORT_TYPE_POST, _REPLY or _USER
	 * @param reportId id of the reported post, reply or user
	 */
	void report(int reportType, long reportId);
}
