package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Image view that keeps a width:height ratio. Corners are square unless a corner radius is set.
 */
public class SquareImageView extends RoundedImageView {

	/**
	 * The width is measured and the height follows from it.
	 */
	public static final int BASE_WIDTH = 0;
	/**
	 * The height is measured and the width follows from it.
	 */
	public static final int BASE_HEIGHT = 1;

	private int base = BASE_WIDTH;
	private int ratioWidth = 1;
	private int ratioHeight = 1;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the side that is measured and the ratio the other side follows, e.g. (0, 1, 1) gives a
	 * square as wide as the view is laid out.
	 */
	public void setSizeRatio(int base, int width, int height) {
		this.base = base;
		this.ratioWidth = width;
		this.ratioHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ratioWidth <= 0 || ratioHeight <= 0) {
			return;
		}
		if (base == BASE_HEIGHT) {
			int height = getMeasuredHeight();
			setMeasuredDimension(height * ratioWidth / ratioHeight, height);
		} else {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width * ratioHeight / ratioWidth);
		}
	}
}
