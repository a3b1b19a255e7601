/*
 * Holds a popup row's label and background, so PostTypeAdapter skips repeated view lookups.
 */
package com.netease.eplay.home;

import android.widget.FrameLayout;
import android.widget.TextView;

class PostTypeViewHolder {
	final PostTypeAdapter adapter;
	TextView label;
	FrameLayout background;
	
	PostTypeViewHolder(PostTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
