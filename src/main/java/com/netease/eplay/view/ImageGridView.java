/*
 * Shows image cells in a grid of three columns by default, with item spacing taken from a
 * dimension resource. It can shrink its measured width to fit only the shown items, and it can
 * block touch input. Below Jelly Bean the spacing getter and setter use the stored resource
 * spacing, and below Honeycomb the column getter and setter use the fixed default count, so reads
 * match what was applied. When wrap width is on, onMeasure combines getCount, showCount and
 * getNumColumns.
 */
package com.netease.eplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.netease.eplay.R;

import java.lang.reflect.Field;

public class ImageGridView extends GridView {

	private boolean touchDisabled;
	private boolean wrapWidthEnabled;
	private boolean widthApplied;

	private int spacing, showCount;
	private double ratio;
	
	private final int defaultColumns = 3;
	private final double defaultRatio = 1.0;

	public ImageGridView(Context context) {
		super(context);
		init(context);
	}

	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		touchDisabled = false;
		wrapWidthEnabled = false;
		widthApplied = false;
		// -1 means no limit: the width computed in onMeasure is then negative, so the measured
		// width is left alone.
		showCount = -1;
		ratio = defaultRatio;

		setNumColumns(defaultColumns);

		spacing = (int) context.getResources().getDimension(R.dimen.image_grid_view_spacing);
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
	}

	public void disableTouchEvent(boolean disabled) {
		touchDisabled = disabled;
	}

	public void enableWrapWidth(boolean enabled) {
		wrapWidthEnabled = enabled;
	}

	@Override
	@SuppressLint("NewApi")
	public int getColumnWidth() {
		int columnWidth = 0;
		// Below Jelly Bean the value is read from GridView's private mColumnWidth by reflection; a
		// missing field or denied access is rethrown as an unchecked exception.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			columnWidth = super.getColumnWidth();
		} else {
			// older platforms have no public getter, read the private field
			Field f;
			try {
				f = GridView.class.getDeclaredField("mColumnWidth");
				f.setAccessible(true);
				columnWidth = (Integer) f.get(this);
				f.setAccessible(false);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return columnWidth;
	}

	@Override
	@SuppressLint("NewApi")
	public int getHorizontalSpacing() {
		// Below Jelly Bean this returns the resource spacing, which setHorizontalSpacing always
		// applies on those platforms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.getHorizontalSpacing();
		} else {
			return spacing;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public int getNumColumns() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return super.getNumColumns();
		} else {
			return defaultColumns;
		}
	}

	public double getRatio() {
		return ratio;
	}

	public int getShowCount() {
		return showCount;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, the grid intercepts every event so its children never see it, and
		// onTouchEvent then returns false, leaving the gesture to the parent.
		return touchDisabled ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super has measured, so the full width is known. Example: measured width 300,
		// 3 columns, showCount 2 and 5 items give columnSize 100 and width 200. The narrowing is
		// applied once; after widthApplied is set, later passes keep super's measurement.
		if (wrapWidthEnabled && !widthApplied) {
			int totalCount = getCount();
			int showCount;
			// The smaller of item count and showCount is used, so fewer items than the limit
			// narrow the grid further.
			if (totalCount < this.showCount) {
				showCount = totalCount;
			} else {
				showCount = this.showCount;
			}
			int columnCount = getNumColumns();
			if ((showCount < columnCount) && (columnCount != 0)) {
				int width, height;
				height = getMeasuredHeight();
				int maxWidth = getMeasuredWidth();
				int columnSize = maxWidth / getNumColumns();
				width = columnSize * showCount;
				if (width > 0) {
					widthApplied = true;
					setMeasuredDimension(width, height);
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchDisabled ? false : super.onTouchEvent(ev);
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.setHorizontalSpacing(horizontalSpacing);
		} else {
			// Below Jelly Bean the argument is ignored and the resource spacing is applied,
			// keeping it in step with getHorizontalSpacing.
			super.setHorizontalSpacing(spacing);
		}
	}

	public void setItemSpacing(int itemSpacing) {
		setHorizontalSpacing(itemSpacing);
		setVerticalSpacing(itemSpacing);
	}
	
	@Override
	public void setNumColumns(int numColumns) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.setNumColumns(numColumns);
		} else {
			// Below Honeycomb any requested count becomes the default of 3, matching what
			// getNumColumns returns there.
			super.setNumColumns(defaultColumns);
		}
	}
	
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
}
