package com.netease.eplay.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.eplay.R;
import com.netease.eplay.image.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of album pictures given by path. Each cell can carry a selector; a picture counts as
 * selected while the selected list holds its Uri.
 */
public class LocalImageGridView extends ImageGridView {

	ArrayList imageList;
	ArrayList selectedImages;
	boolean selectorEnabled;
	ImageClickListener imageClickListener;
	ImageSelectListener imageSelectListener;
	private LocalImageAdapter adapter;

	public LocalImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Set here: init runs inside the super constructor, before field initializers.
		imageList = new ArrayList();
		selectedImages = new ArrayList();
		adapter = new LocalImageAdapter(this);
		setAdapter(adapter);
	}

	public void enableImageSelector(boolean enabled) {
		selectorEnabled = enabled;
		adapter.notifyDataSetChanged();
	}

	/**
	 * The list is kept by reference, so changes made by the caller show on the next redraw.
	 */
	public void setSelectedImageList(ArrayList selectedImages) {
		this.selectedImages = selectedImages == null ? new ArrayList() : selectedImages;
		adapter.notifyDataSetChanged();
	}

	public void setImageList(ArrayList imageList) {
		this.imageList = imageList == null ? new ArrayList() : imageList;
		adapter.notifyDataSetChanged();
	}

	public void setOnImageClickListener(ImageClickListener listener) {
		imageClickListener = listener;
	}

	public void setOnImageSelectorClickListener(ImageSelectListener listener) {
		imageSelectListener = listener;
	}

	/**
	 * Cells are as high as the column is wide times the ratio.
	 */
	static class LocalImageAdapter extends BaseAdapter {
		final LocalImageGridView owner;

		LocalImageAdapter(LocalImageGridView owner) {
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
				view = LayoutInflater.from(owner.getContext()).inflate(R.layout.item_in_local_grid_view, parent, false);
			}
			int width = owner.getColumnWidth();
			if (width > 0) {
				view.setLayoutParams(new AbsListView.LayoutParams(width, (int) (width * owner.getRatio())));
			}
			ImageView image = (ImageView) view.findViewById(R.id.image_view);
			final ImageView selector = (ImageView) view.findViewById(R.id.imageSelector);
			final String path = (String) owner.imageList.get(position);
			ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, path, image);
			image.setOnClickListener(new LocalImageClickListener(this, position));
			if (owner.selectorEnabled) {
				selector.setVisibility(View.VISIBLE);
				selector.setImageResource(owner.selectedImages.contains(Uri.parse(path))
						? R.drawable.image_selected : R.drawable.image_not_select);
				selector.setOnClickListener(new ImageSelectClickListener(this, position, selector, path));
			} else {
				selector.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
