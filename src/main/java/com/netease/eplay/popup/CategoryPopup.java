package com.netease.eplay.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.PostTypeRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetPostType;

/**
 * Drop-down list of the post categories (type 47, kept for every popup). A touch outside closes
 * it.
 */
public class CategoryPopup extends PopupWindow implements MessageListener,
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	/**
	 * Category id to name, in ascending id order. Null until the server answered.
	 */
	static SparseArray categories;
	/**
	 * A popup of this kind is open.
	 */
	static boolean showing;

	private final Context context;
	private final ListView listView;
	private final CategoryAdapter adapter;
	private CategorySelectListener selectListener;
	private int selectedPosition;
	private int maxHeight = -1;

	public CategoryPopup(Context context) {
		super(context);
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_post_type, null);
		setContentView(contentView);
		setWidth((int) context.getResources().getDimension(R.dimen.post_types_popup_window_width));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
		setOnDismissListener(this);
		listView = (ListView) contentView.findViewById(R.id.listView1);
		adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		selectedPosition = 0;
		// Asked again for each new popup: the list kept from an earlier session may be stale.
		requestCategories(true);
	}

	/**
	 * @return true when no category popup is open
	 */
	public static boolean canShow() {
		return !showing;
	}

	/**
	 * @return true once the category list arrived
	 */
	public static boolean hasCategories() {
		return categories != null && categories.size() > 0;
	}

	/**
	 * Asks the server for the categories, unless they are known and force is false.
	 */
	public void requestCategories(boolean force) {
		if (force || !hasCategories()) {
			MessageManager.getInstance().send(new PostTypeRequest(), this);
		}
	}

	/**
	 * Closes the popup; reset also goes back to the first category and reports it.
	 */
	public void close(boolean reset) {
		if (reset) {
			selectedPosition = 0;
			if (selectListener != null && hasCategories()) {
				selectListener.onCurrentCategory(selectedPosition, (String) categories.valueAt(selectedPosition));
			}
		}
		dismiss();
	}

	/**
	 * Caps the list height, e.g. half the content height or the space left below the anchor.
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		applyHeight();
	}

	/**
	 * Shows a title row above the categories.
	 */
	public void setTitle(String title) {
		View header = LayoutInflater.from(context).inflate(R.layout.pop_post_type_item, listView, false);
		((TextView) header.findViewById(R.id.textView1)).setText(title);
		listView.addHeaderView(header, null, false);
	}

	public void setSelectListener(CategorySelectListener listener) {
		selectListener = listener;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		showing = true;
		adapter.notifyDataSetChanged();
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		showing = true;
		adapter.notifyDataSetChanged();
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Sets the popup height from the rows, no higher than the cap.
	 */
	private void applyHeight() {
		if (maxHeight < 0) {
			return;
		}
		View content = getContentView();
		content.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = content.getMeasuredHeight();
		setHeight(height > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onDismiss() {
		showing = false;
		if (selectListener != null) {
			selectListener.onPopupDismissed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || !hasCategories() || index >= categories.size()) {
			return;
		}
		int lastTypeId = categories.keyAt(selectedPosition < categories.size() ? selectedPosition : 0);
		selectedPosition = index;
		dismiss();
		if (selectListener != null) {
			selectListener.onCategorySelected(lastTypeId, categories.keyAt(index), (String) categories.valueAt(index));
		}
	}

	@Override
	public void OnMessageReceived(int type, RecvBase data) {
		if (type == RecvGetPostType.TYPE) {
			SparseArray postTypes = ((RecvGetPostType) data).postTypes;
			if (postTypes != null && postTypes.size() > 0) {
				categories = postTypes;
				if (selectedPosition >= categories.size()) {
					selectedPosition = 0;
				}
				adapter.notifyDataSetChanged();
				applyHeight();
				if (selectListener != null) {
					selectListener.onCurrentCategory(selectedPosition, (String) categories.valueAt(selectedPosition));
				}
			}
		}
	}

	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError error) {
	}

	/**
	 * Rows of the category list; the "all" row (id 0) is grey.
	 */
	static class CategoryAdapter extends BaseAdapter {
		final CategoryPopup owner;

		CategoryAdapter(CategoryPopup owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return hasCategories() ? categories.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return categories.valueAt(position);
		}

		@Override
		public long getItemId(int position) {
			return categories.keyAt(position);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(owner.context).inflate(R.layout.pop_post_type_item, parent, false);
			}
			FrameLayout background = (FrameLayout) view.findViewById(R.id.FrameLayout1);
			TextView label = (TextView) view.findViewById(R.id.textView1);
			if (categories.keyAt(position) == 0) {
				background.setBackgroundColor(owner.context.getResources().getColor(R.color.bg_grey));
			} else {
				background.setBackgroundColor(owner.context.getResources().getColor(R.color.white));
			}
			label.setText((String) categories.valueAt(position));
			return view;
		}
	}
}
