/*
 * An overlay that inflates view_sending into itself and makes its sendingLayout background
 * translucent. While visible it consumes every touch, so views beneath it cannot be used. show and
 * hide switch it between VISIBLE and GONE.
 */
package com.netease.eplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.eplay.R;

public class SendingView extends FrameLayout {
	private View layout;

	public SendingView(Context context) {
		super(context);
		init();
	}

	public SendingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SendingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Inflating with this view as root attaches the layout and returns this view, so the
		// lookup below searches its children.
		layout = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_sending, this);
		// The layout editor stops here, before the background lookup.
		if (isInEditMode()) {
			return;
		}
		FrameLayout frameLayout =  (FrameLayout)layout.findViewById(R.id.sendingLayout);
		// Alpha 80 out of the drawable range 0 to 255 leaves the background mostly see-through.
		frameLayout.getBackground().setAlpha(80);
	}

	public void hide() {
		// GONE also stops the overlay catching touches and taking space.
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	// swallow all touches while sending
	@SuppressLint("ClickableViewAccessibility")
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        return true;  
    }  
}
