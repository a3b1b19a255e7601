package com.netease.eplay.report;

import com.netease.eplay.core.MessageManager;
import com.netease.eplay.packet.ReportRequest;

/**
 * Sends a report chosen in a ReportView's popup to the community server.
 */
public class ReportSender implements ReportTarget {

	@Override
	public void report(int reportType, long reportId) {
		MessageManager.getInstance().postSend(new ReportRequest(reportType, reportId), null);
	}
}
