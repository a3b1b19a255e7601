package com.netease.eplay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.netease.eplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片窗口，用于预览图片
 * 
 */
public class ImagePreviewDialog extends ShowableDialog {

	Context context;
	private TextView pageIndicator;

	private ViewPager viewPager;

	/**
	 * Held by reference, not copied; items may be String paths or Uri values.
	 */
	List images;
	/**
	 * Set when images change while hidden; showPage applies the refresh later.
	 */
	private boolean pendingRefresh;

	/**
	 * 预览图片的构造方法
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 */
	public ImagePreviewDialog(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 预览图片的构造方法
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 * @param stylResourceId
	 *            a style resource id to be applied to this dialog
	 */
	public ImagePreviewDialog(Context context, int stylResourceId) {
		super(context, stylResourceId);
		init(context);
	}

	/**
	 * 初始化预览图片窗口
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 */
	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;
		pendingRefresh = false;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);

		LayoutInflater factory = LayoutInflater.from(context);
		View v = factory.inflate(R.layout.dialog_image_preview, null);
		setContentView(v);

		ImageButton btnReturn = (ImageButton) v
				.findViewById(R.id.imageReturn);
		btnReturn.setOnClickListener(new PreviewCloseListener(this));

		pageIndicator = (TextView) v
				.findViewById(R.id.textView1);
		viewPager = (ViewPager) v
				.findViewById(R.id.viewPagerFixed1);

		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		PagerAdapter adapter = new PreviewPagerAdapter(this);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new PreviewPageListener(this));
	}

	private boolean isValidPosition(int index) {
		PagerAdapter adapter = viewPager.getAdapter();
		return (adapter != null) && index >= 0
				&& index < adapter.getCount();
	}

	/**
	 * One-based, e.g. position 2 of 5 reads "3/5"; an empty list reads "0/0".
	 */
	final void updateIndicator(int position) {
		if (viewPager.getAdapter() != null) {
			int count = viewPager.getAdapter().getCount();

			if (position == 0 && count == 0) {
				pageIndicator.setText("0/0");
			} else {
				pageIndicator.setText((position + 1) + "/" + count);
			}
		} else {
			pageIndicator.setText("");
		}

	}

	/**
	 * 从指定的页码开始浏览
	 * 
	 * @param index
	 *            起始页码
	 */
	public void showPage(int index) {
		// Set here because setCurrentItem on the page already current fires no onPageSelected. An
		// emptied list with index 0 reads "0/0".
		updateIndicator(index);

		// The refresh must precede setCurrentItem, or ViewPager meets an item count it was not
		// told about. It runs for any index, so a list replaced while hidden is shown.
		if (pendingRefresh) {
			pendingRefresh = false;
			viewPager.getAdapter().notifyDataSetChanged();
		}

		// An out-of-range index leaves the page untouched; the dialog is shown either way.
		if (isValidPosition(index)) {
			viewPager.setCurrentItem(index);
		}

		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 设置需要浏览的图片集
	 * 
	 * @param images
	 *            图片集，可以是图片的Uri集合，也可以是Url集合
	 */
	public void setImages(ArrayList images) {
		this.images = images;

		// A visible pager learns of the change at once; a hidden one waits for showPage.
		if (isShowing()) {
			viewPager.getAdapter().notifyDataSetChanged();
		} else {
			pendingRefresh = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
