package com.netease.eplay.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of MyListView. A tap on a selectable footer (types 3, 5 and 7) loads the next page;
 * every other click goes to the listener set with setOnItemClickListener.
 */
class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final MyListView owner;

	ItemClickForwarder(MyListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean isFooter = owner.getFooterViewsCount() > 0 && position == parent.getCount() - 1;
		if (isFooter) {
			if (owner.footType == MyListView.FOOT_TYPE_NO_MORE_AT_THIS_MOMENT
					|| owner.footType == MyListView.FOOT_TYPE_GET_MORE_FAILED
					|| owner.footType == MyListView.FOOT_TYPE_CLICK_GET_MORE) {
				owner.footType = MyListView.FOOT_TYPE_GET_MORE;
				owner.footProgress.setVisibility(View.VISIBLE);
				owner.footText.setText(owner.context.getString(com.netease.eplay.R.string.ui2_loading));
				if (owner.loadingListener != null) {
					owner.loadingListener.onLoadMore();
				}
			}
			return;
		}
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
