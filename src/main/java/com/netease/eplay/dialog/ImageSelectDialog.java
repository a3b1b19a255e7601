/*
 * Lets the user pick up to maxCount local images, browsing either all images or one folder chosen
 * from a popup. The grid and this package's listeners share this dialog's package-private fields:
 * images is what the grid shows, selectedImages is the live selection, and buckets and
 * currentBucket drive the popup. Cancelling restores the list passed to setSelectedImages, while
 * finishing keeps the live picks. The preview dialogs are created on first use and then reused.
 */
package com.netease.eplay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.netease.eplay.R;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.image.LocalImageRepository;
import com.netease.eplay.view.LimitHeightListView;
import com.netease.eplay.view.LocalImageGridView;

import java.util.ArrayList;

public class ImageSelectDialog extends ShowableDialog {

	Context context;
	ArrayList images;
	/**
	 * Holds Uri objects built from the grid's path strings. This dialog keeps the same list object
	 * and only clears and refills it, because the grid and ImageSelectHandler hold and change it
	 * in place.
	 */
	ArrayList selectedImages;
	ArrayList buckets;

	int maxCount;

	PopupWindow bucketPopup;

	/**
	 * Null until a folder is picked, so at first no row in the folder popup is marked.
	 */
	String currentBucket;

	LocalImageGridView imageGrid;

	private Button finishButton;
	private Button previewButton;

	BucketListAdapter bucketAdapter;

	private ImagePreviewDialog previewDialog;

	private ImagePreviewDialog selectedPreviewDialog;

	/**
	 * The list given to setSelectedImages, kept as given and possibly null. cancel restores it,
	 * and after a cancel getSelectedImages returns it.
	 */
	private ArrayList savedSelection;

	private boolean cancelled;

	/**
	 * Identical to the other constructors, except creates a dialog with a
	 * default style.
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 * @param maxCount
	 *            the max count of images that can be selected
	 */
	public ImageSelectDialog(Context context, int maxCount) {
		super(context);
		init(context, maxCount);
	}

	/**
	 * 图片选择窗口构造方法
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 * @param stylResourceId
	 *            a style resource id to be applied to this dialog
	 * @param maxCount
	 *            the max count of images that can be selected
	 */
	public ImageSelectDialog(Context context, int stylResourceId, int maxCount) {
		super(context, stylResourceId);
		init(context, maxCount);
	}

	/**
	 * 根据索引位置预览图片
	 * 
	 * @param index
	 *            页码索引位置
	 */
	void showPreviewAt(int index) {
		if (previewDialog == null) {
			previewDialog = new ImagePreviewDialog(context,
					R.style.dialog_image_preview);
		}

		// The images are set on every call because images changes when another folder is chosen.
		previewDialog.setImages(images);
		previewDialog.showPage(index);

	}

	/**
	 * 初始化图片选择窗口
	 * 
	 * @param context
	 *            the context in which the dialog will be displayed
	 * @param maxCount
	 *            the max count of images that can be selected
	 */
	@SuppressLint("InflateParams")
	private void init(Context context, int maxCount) {
		this.context = context;
		this.maxCount = maxCount;
		savedSelection = null;
		selectedImages = new ArrayList();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);

		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.dialog_image_select, null);
		setContentView(view);

		ImageButton btnBack = (ImageButton) view
				.findViewById(R.id.imageReturn);
		btnBack.setOnClickListener(new SelectCancelListener(this));

		finishButton = (Button) view.findViewById(R.id.ok_button);
		finishButton.setOnClickListener(new SelectFinishListener(this));

		previewButton = (Button) view
				.findViewById(R.id.preview);
		previewButton.setOnClickListener(new SelectPreviewListener(this));

		Button btnType = (Button) view
				.findViewById(R.id.btnImageType);
		btnType.setOnClickListener(new BucketButtonListener(this, btnType));

		LocalImageRepository.getInstance().refreshIfStale();

		images = LocalImageRepository.getInstance().getAllPaths();
		buckets = LocalImageRepository.getInstance().getBuckets();

		View popView = LayoutInflater.from(context).inflate(
				R.layout.pop_image_bucket_select, null);
		popView.setOnClickListener(new BucketPopupDismissListener(this));
		bucketPopup = new PopupWindow(popView);

		bucketPopup.setWidth(LayoutParams.MATCH_PARENT);
		// Content height minus the header height; for example, 1920 minus a 120 header gives 1800.
		int h = ScreenLayout.getContentSize().getHeight()
				- ResourceUtil.getDimension(R.dimen.image_selector_head_height);
		bucketPopup.setHeight(h);

		bucketPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		bucketPopup.setOutsideTouchable(true);
		// The background drawable, outside touchability and focus together let a touch outside the
		// popup or the back key close it.
		bucketPopup.setFocusable(true);

		LimitHeightListView bucketListView = (LimitHeightListView) popView
				.findViewById(R.id.listView1);
		// Integer math: a 1000-pixel content height gives 2000 / 3 = 666 as the list's height cap.
		int maxHeight = ScreenLayout.getContentSize()
				.getHeight() * 2 / 3;
		bucketListView.setMaxHeight(maxHeight);

		bucketAdapter = new BucketListAdapter(this);
		bucketListView.setAdapter(bucketAdapter);
		bucketListView.setOnItemClickListener(new BucketItemClickListener(this,
				btnType));

		imageGrid = (LocalImageGridView) view.findViewById(R.id.myGrid);
		imageGrid.enableImageSelector(true);
		imageGrid.setSelectedImageList(selectedImages);
		imageGrid.setRatio(1.25);
		imageGrid.setOnImageClickListener(new ImageClickHandler(this));
		imageGrid
				.setOnImageSelectorClickListener(new ImageSelectHandler(this));

		imageGrid.setImageList(images);
	}

	/**
	 * 预览已经选择的图片，点击"预览"按钮触发
	 */
	final void previewSelected() {
		if (selectedPreviewDialog == null) {
			selectedPreviewDialog = new ImagePreviewDialog(context,
					R.style.dialog_image_preview);
		}

		// Previews the live selection from page 0; the preview dialog keeps a reference to
		// selectedImages itself.
		selectedPreviewDialog.setImages(selectedImages);
		selectedPreviewDialog.showPage(0);
	}

	/**
	 * 改变"完成"和"预览"按钮上的图片选中数量
	 */
	final void updateFinishButton() {
		int selectSize = selectedImages.size();

		// For example, 3 picks with maxCount 9 show the finish text followed by (3/9), with white
		// text and a clickable preview button. With no picks it shows (0/9) in a grey shade.
		if (selectSize > 0) {
			finishButton.setText(context.getString(R.string.finish) + "("
					+ selectSize + "/" + maxCount + ")");
			previewButton.setClickable(true);
			finishButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		} else {
			finishButton.setText(context.getString(R.string.finish) + "(0/"
					+ maxCount + ")");
			previewButton.setClickable(false);
			finishButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	/**
	 * 设置已选中图片的列表
	 * 
	 * @param savedSelection
	 *            已选中图片的列表
	 */
	public void setSelectedImages(ArrayList savedSelection) {
		// Copies the given items into the live list instead of adopting it, so later picks leave
		// the saved list unchanged; a null argument just empties the selection.
		this.savedSelection = savedSelection;
		selectedImages.clear();
		if (savedSelection != null) {
			selectedImages.addAll(savedSelection);
		}
		imageGrid.setSelectedImageList(selectedImages);
		updateFinishButton();
	}

	/**
	 * 获取已选中图片的列表
	 * 
	 * @return 已选中图片的列表
	 */
	public ArrayList getSelectedImages() {
		ArrayList selection = null;

		// After a cancel the saved list itself is returned, or null if none was set. Otherwise the
		// result is a fresh copy, so the caller may keep or change it.
		if (cancelled) {
			selection = savedSelection;
		} else {
			selection = new ArrayList();
			selection.addAll(selectedImages);
		}

		return selection;
	}

	@Override
	public void cancel() {
		// Restoring first means reopening the dialog shows the selection as it was before this
		// session.
		selectedImages.clear();
		if (savedSelection != null) {
			selectedImages.addAll(savedSelection);
		}
		cancelled = true;
		super.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		// Clears an earlier cancel so a later finish returns the new selection.
		cancelled = false;
		super.show();
	}

}
