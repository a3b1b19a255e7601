package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;

import org.taptwo.android.widget.ViewFlow;

/**
 * Endless banner: the adapter reports a huge count and wraps positions, while the indicator is
 * told the real number of pages through setCount.
 */
public class MyViewFlow extends ViewFlow {

	private int count;

	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param count real number of pages
	 */
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getViewsCount() {
		return count;
	}
}
