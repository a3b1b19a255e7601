package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.eplay.R;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.PortraitAssets;

import java.util.ArrayList;

/**
 * Grid of the built-in portraits (asset file names) with a single checked entry.
 */
public class AssetsImageGridView extends ImageGridView {

	ArrayList imageList;
	int checkedPosition;
	private AssetsImageAdapter adapter;

	public AssetsImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Set here: init runs inside the super constructor, before field initializers.
		imageList = new ArrayList();
		checkedPosition = -1;
		adapter = new AssetsImageAdapter(this);
		setAdapter(adapter);
	}

	/**
	 * @param imageList asset file names
	 * @param checkedPosition entry checked at first, -1 for none
	 */
	public void setImageList(ArrayList imageList, int checkedPosition) {
		this.imageList = imageList == null ? new ArrayList() : imageList;
		this.checkedPosition = checkedPosition;
		adapter.notifyDataSetChanged();
	}

	/**
	 * @return the checked entry, -1 for none
	 */
	public int getCheckedPosition() {
		return checkedPosition;
	}

	/**
	 * Tapping a cell checks it and unchecks the one checked before.
	 */
	static class AssetsImageAdapter extends BaseAdapter {
		final AssetsImageGridView owner;

		AssetsImageAdapter(AssetsImageGridView owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return owner.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return owner.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(owner.getContext()).inflate(R.layout.item_in_assets_grid_view, parent, false);
			}
			int width = owner.getColumnWidth();
			if (width > 0) {
				view.setLayoutParams(new AbsListView.LayoutParams(width, (int) (width * owner.getRatio())));
			}
			ImageView image = (ImageView) view.findViewById(R.id.image_view);
			ImageView selector = (ImageView) view.findViewById(R.id.imageSelector);
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY,
					PortraitAssets.toAssetUri((String) owner.imageList.get(position)), image);
			selector.setVisibility(position == owner.checkedPosition ? View.VISIBLE : View.INVISIBLE);
			view.setOnClickListener(new ImageCheckClickListener(this, position));
			return view;
		}
	}
}
