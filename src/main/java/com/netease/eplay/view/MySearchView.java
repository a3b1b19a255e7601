/*
 * Inflates the search bar layout into itself and keeps its text field for reading and clearing.
 * Taps on the button are passed on to the one listener set from outside; with no listener set, a
 * tap does nothing.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.eplay.R;

/**
 * Search bar: a text field and a search button (layout view_search_bar).
 */
public class MySearchView extends LinearLayout implements View.OnClickListener {

	/**
	 * Told when the search button is tapped.
	 */
	public interface OnSearchButtonClickListener {
		void onClick(View v);
	}

	private EditText searchText;
	private OnSearchButtonClickListener searchListener;

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With this view as root the layout's views are attached to this LinearLayout, so the
		// lookups below search the bar's own children.
		View view = LayoutInflater.from(context).inflate(R.layout.view_search_bar, this);
		searchText = (EditText) view.findViewById(R.id.editText1);
		view.findViewById(R.id.addFriendButton).setOnClickListener(this);
	}

	public void setSearchButtonOnClickListener(OnSearchButtonClickListener listener) {
		searchListener = listener;
	}

	/**
	 * @return the trimmed text, never null
	 */
	public String getSearchString() {
		// Leading and trailing whitespace are dropped, so a field holding only spaces yields an
		// empty string.
		return searchText.getText().toString().trim();
	}

	public void clearSearchString() {
		searchText.setText("");
	}

	@Override
	public void onClick(View v) {
		if (searchListener != null) {
			// The tapped button view is handed on unchanged, so the listener receives the button,
			// not this bar.
			searchListener.onClick(v);
		}
	}
}
