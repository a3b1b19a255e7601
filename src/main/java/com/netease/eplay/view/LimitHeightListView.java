package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that grows with its rows up to a maximum height, then scrolls.
 */
public class LimitHeightListView extends ListView {

	private int maxHeight = -1;

	public LimitHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param maxHeight largest height in pixels; negative means no limit
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxHeight >= 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
