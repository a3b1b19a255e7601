/*
 * Shows a reply icon beside a reply count whose display is capped at "99+". setCount sets the
 * count and thread id, and addCount raises the count by one and redraws. Example: 150 replies show
 * as 99+, and 42 as 42.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.eplay.R;

public class ReplyView extends TextView {

	private int replyCount;

	private long threadId;

	public ReplyView(Context context) {
		super(context);
		init();
	}

	public ReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		threadId = 0;

		Drawable drawable = getResources().getDrawable(R.drawable.reply);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		setCompoundDrawables(drawable, null, null, null);
		setCompoundDrawablePadding(10);
	}

	private void updateText() {
		// The stored count keeps growing past 99; only the text is capped.
		if (replyCount <= 99) {
			setText(String.valueOf(replyCount));
		} else {
			setText(String.valueOf(99) + "+");
		}
	}

	public void addCount() {
		replyCount++;
		updateText();
	}

	public void setCount(long threadId, int replyCount) {
		this.threadId = threadId;
		this.replyCount = replyCount;

		updateText();
	}

}
