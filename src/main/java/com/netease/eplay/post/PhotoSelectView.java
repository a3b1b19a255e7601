/*
 * Portrait picker page that shows the bundled portrait images in a four-column grid, with the
 * current photo pre-checked. It has two buttons, each of which sets a flag and goes back. The host
 * reads the outcome through getSelectedPhoto, which turns the flags into a result: null for the
 * default choice, the checked grid image, or the photo passed in.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.netease.eplay.R;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.image.PortraitAssets;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.view.AssetsImageGridView;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoSelectView extends BaseView {

	/**
	 * Passed to the host together with the page title when the view attaches.
	 */
	public static final int TITLE_TYPE = 45;

	private Button defaultButton;
	private Button selectButton;
	private AssetsImageGridView imageGrid;
	private ArrayList imageList;
	private String initialPhoto;

	/**
	 * Set by DefaultPhotoClickListener. It is checked first in getSelectedPhoto, so it wins over
	 * the grid flag.
	 */
	boolean useDefaultPhoto;
	boolean useGridSelection;

	public PhotoSelectView(Context context, HomeCallback pageHost,
			String selPhoto) {
		super(context);
		this.pageHost = pageHost;
		initView(context, selPhoto);
	}

	private void initView(Context context, String selPhoto) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.l_photo_select, this);

		useDefaultPhoto = false;
		useGridSelection = false;
		initialPhoto = selPhoto;

		imageList = PortraitAssets.listPortraitImages(context);
		imageGrid = (AssetsImageGridView) contentView.findViewById(R.id.myGrid);
		defaultButton = (Button) contentView.findViewById(R.id.button1);
		selectButton = (Button) contentView.findViewById(R.id.button2);

		imageGrid.setNumColumns(4);
		imageGrid.setItemSpacing(40);
		imageGrid.setRatio(1.0);

		// indexOf gives -1 when the current photo is not among the portraits, and that -1 is
		// passed on as the grid's initial position.
		int initPosition = imageList.indexOf(selPhoto);
		imageGrid.setImageList(imageList, initPosition);

		// When the configuration disables local photo select, the default button is hidden and
		// never gets a listener, so useDefaultPhoto stays false.
		if (EPlaySdk.getInstance().getConfiguration().disableLocalPhotoSelect)
			defaultButton.setVisibility(View.GONE);
		else
			defaultButton.setOnClickListener(new DefaultPhotoClickListener(
					this));
		selectButton.setOnClickListener(new GridPhotoClickListener(this));
	}

	@Override
	public void onPageEvent(int event, Object args) {
	}

	@Override
	public boolean canRefresh(int currentTab) {
		return false;
	}

	@Override
	public void refresh(int currentTab) {
	}

	public String getSelectedPhoto() {
		String portraitUrl;
		if (useDefaultPhoto)
			portraitUrl = null;
		else if (useGridSelection) {
			int selPosition = imageGrid.getCheckedPosition();
			// A null list or an out-of-range checked position, such as -1 for nothing checked,
			// falls back to the photo passed in.
			if (imageList == null || selPosition < 0
					|| selPosition >= imageList.size())
				portraitUrl = initialPhoto;
			else
				portraitUrl = (String) imageList.get(selPosition);
		} else
			portraitUrl = initialPhoto;

		return portraitUrl;
	}

	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "选择头像");
		pageHost.updateTitle(TITLE_TYPE, title);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
