/*
 * Shows a report icon, and its clicks go to a ReportClickListener built with this view. The report
 * type, id and target handler are package-private, so classes in this package can read them.
 * setReportObject chooses what is reported, giving one of the REPORT_TYPE constants and the
 * matching post, reply or user id.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.report.ReportSender;
import com.netease.eplay.report.ReportTarget;

public class ReportView extends TextView {

	private static final int NO_REPORT_TYPE = -1;
	public static final int REPORT_TYPE_POST = 0;
	public static final int REPORT_TYPE_REPLY = 1;
	public static final int REPORT_TYPE_USER = 2;

	int reportType;
	long reportId;

	public ReportView(Context context) {
		super(context);
		init();
	}

	public ReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ReportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	ReportTarget reportHandler;

	/**
	 * Until setReportObject is called, the type is POST and the id is -1. Reports go to the server.
	 */
	private void init() {
		reportType = REPORT_TYPE_POST;
		reportId = -1;
		reportHandler = new ReportSender();

		Drawable drawable = getResources().getDrawable(R.drawable.show);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		setCompoundDrawables(drawable, null, null, null);
		setOnClickListener(new ReportClickListener(this));
	}

	public void setReportObject(int reportType, long reportId) {
		// Values are stored as given, with no check against the REPORT_TYPE constants.
		this.reportType = reportType;
		this.reportId = reportId;
	}
}
