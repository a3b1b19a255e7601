/*
 * Stand-in for the ViewFlow library's org.taptwo.android.widget.FlowIndicator (not served by
 * Maven). Only the members the project reaches are here.
 */
package org.taptwo.android.widget;

import android.view.View;

/**
 * Shows which page of a ViewFlow is current.
 */
public interface FlowIndicator {
	/**
	 * Called by ViewFlow.setFlowIndicator.
	 */
	void setViewFlow(ViewFlow view);

	/**
	 * Called each time the flow shows another page.
	 */
	void onSwitched(View view, int position);
}
