/*
 * Supplies the rows of the post type popup straight from the dialog's typeNames, one row per entry
 * in key order, and reuses row views through a tag holder. It reads the dialog's map on each call
 * and does not copy it, so notifyDataSetChanged is enough to show changed types. typeNames must be
 * set before the list asks for rows.
 */
package com.netease.eplay.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.eplay.R;

class PostTypeAdapter extends BaseAdapter {
	final HomeDialog dlg;
	
	public PostTypeAdapter(HomeDialog dlg) {
		this.dlg = dlg;
	}
	
	@Override
	public int getCount() {
		return dlg.typeNames.size();
	}

	@Override
	public Object getItem(int index) {
		return dlg.typeNames.valueAt(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	/**
	 * The row for type key 0 gets a grey background and every other row gets white. For example,
	 * keys 0, 5 and 7 give one grey row, then two white rows.
	 */
	@Override
	public View getView(int index, View contentView, ViewGroup parent) {
		PostTypeViewHolder holder = null;
		if (contentView == null) {
			LayoutInflater inflater = LayoutInflater.from(dlg.getActivity());
			contentView = inflater.inflate(R.layout.pop_post_type_item, parent, false);
			holder = new PostTypeViewHolder(this);
			holder.background = (FrameLayout)contentView.findViewById(R.id.FrameLayout1);
			holder.label = (TextView)contentView.findViewById(R.id.textView1);
			contentView.setTag(holder);
		} else {
			holder = (PostTypeViewHolder)contentView.getTag();
		}
		String typeName = (String)dlg.typeNames.valueAt(index);
		if (dlg.typeNames.keyAt(index) == 0)
			holder.background.setBackgroundColor(dlg.getResources().getColor(R.color.bg_grey));
		else
			holder.background.setBackgroundColor(dlg.getResources().getColor(R.color.white));
		holder.label.setText(typeName);
		return contentView;
	}

}
