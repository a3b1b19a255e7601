package com.netease.eplay.view;

import android.view.View;

/**
 * Closes the report popup and hands the report view's type and id to its report handler.
 */
class ReportButtonClickListener implements View.OnClickListener {
	final ReportClickListener owner;

	ReportButtonClickListener(ReportClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View button) {
		owner.popup.dismiss();
		if (owner.owner.reportHandler != null) {
			owner.owner.reportHandler.report(owner.owner.reportType, owner.owner.reportId);
		}
	}
}
