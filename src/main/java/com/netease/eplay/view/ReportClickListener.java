package com.netease.eplay.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.eplay.R;

/**
 * Opens a small popup under the report view with a report button. The button closes the popup
 * and hands the view's type and id to its report handler.
 */
class ReportClickListener implements View.OnClickListener {
	final ReportView owner;
	PopupWindow popup;

	ReportClickListener(ReportView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		View content = LayoutInflater.from(owner.getContext()).inflate(R.layout.pop_report, null);
		popup = new PopupWindow(content,
				(int) owner.getResources().getDimension(R.dimen.report_popup_window_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets a touch outside close the popup.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		content.findViewById(R.id.reportButton).setOnClickListener(new ReportButtonClickListener(this));
		popup.showAsDropDown(owner);
	}
}
