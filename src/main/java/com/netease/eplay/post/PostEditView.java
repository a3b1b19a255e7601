/*
 * Shows the new-post editor: a text box capped at 500 characters, up to three image slots and a
 * send button. A send click checks the rate limit and the minimum length, then opens the category
 * popup. PostCategoryListener sends a NewPostRequest directly or uploads the images first, and the
 * result arrives in OnMessageReceived. The slot state (imageList, imageCount, imageViews,
 * imageContainers, addImageButton) is shared with ImageDeleteListener and
 * ImageDialogDismissListener. An unsent draft goes to PendingPostCache on detach and is restored
 * in refresh.
 */
package com.netease.eplay.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.cache.PendingPostCache;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.content.ItemList;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.dialog.ImageSelectDialog;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.MainDialog;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.popup.CategoryPopup;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.core.SendError;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvNewPost;
import com.netease.eplay.view.SendingView;

import java.util.ArrayList;
import java.util.Locale;

public class PostEditView extends BaseView implements View.OnClickListener {
	// title id of the new post page
	public static final int TITLE_ID_NEW_POST = 22;
	// max content length
	static final int MAX_LENGTH = 500;

	//most can select 3 photos
	private static final int MAX_IMAGES = 3;

	//at least 4 chars
	private static final int MIN_LENGTH = 4;

	// remaining chars to enter
	TextView remainCountText;

	// selected image count
	private TextView imageCountText;

	// post content input
	private EditText contentEdit;

	// selected image thumbnails and their delete buttons
	FrameLayout[] imageContainers;
	/**
	 * These are parallel slot arrays of length MAX_IMAGES. Slot i shows entry i of imageList, and
	 * the listeners in this package index into them directly.
	 */
	ImageView[] imageViews;
	private ImageButton[] imageDeleteButtons;
	/**
	 * Hidden once all MAX_IMAGES slots are filled, and shown again when a slot frees up.
	 */
	Button addImageButton;
	/**
	 * Shown when a category is picked. Hidden on a new-post response, on a failed new-post send or
	 * on a failed upload.
	 */
	SendingView sendingView;
	/**
	 * Created on the first add-image click and reused afterwards.
	 */
	ImageSelectDialog imageSelectDialog;
	// send button
	private Button sendButton;
	//post category popup,
	private CategoryPopup categoryPopup;

	/**
	 * Reset to MAX_LENGTH in refresh.
	 */
	int remainCount = 0;
	// content text to send
	String contentText;
	/**
	 * The number of visible slots, at most MAX_IMAGES. It can be smaller than imageList.size()
	 * when the list holds more entries.
	 */
	int imageCount;
	//user selected photos,
	ArrayList imageList;
	//photo upload,
	ImageUploader imageUploader;

	/**
	 * initViews ends by calling refresh, so any saved draft is already filled in when construction
	 * finishes.
	 */
	public PostEditView(Context context, HomeCallback pageHost) {
		super(context);
		this.pageHost = pageHost;
		initViews(context);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The shared post/reply layout is inflated into this view as its parent.
		View rootView = inflater.inflate(R.layout.l_new_post_reply, this);

		remainCountText = (TextView) rootView.findViewById(R.id.textRemainCount);
		imageCountText = (TextView) rootView.findViewById(R.id.imageCountTextView);
		contentEdit = (EditText) rootView.findViewById(R.id.textContent);

		// create the image slots
		imageContainers = new FrameLayout[MAX_IMAGES];
		imageViews = new ImageView[MAX_IMAGES];
		imageDeleteButtons = new ImageButton[MAX_IMAGES];
		int index = 0;
		LinearLayout btnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);
		for (index = 0; index < MAX_IMAGES; ++index) {
			// The inflated container has no parent yet, so it gets its layout params only from
			// addView below.
			imageContainers[index] = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widget_add_image, null);
			imageViews[index] = (ImageView) imageContainers[index].findViewById(R.id.imageView);
			imageDeleteButtons[index] = (ImageButton) imageContainers[index].findViewById(R.id.btnImageDelete);

			//add to page,
			btnLayout.addView(imageContainers[index], index);
			imageContainers[index].setVisibility(GONE);//not displayed initially

		}

		//set layout,
		int imageWidth = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_width) + ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_delete_btn_size) / 2;
		int imageHeight = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_height) + ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_delete_btn_size) / 2;
		int rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_right_margin);
		for (index = 0; index < MAX_IMAGES; ++index) {
			// This loop runs after addView, which gave each container default LinearLayout params,
			// so the cast and the edit apply to those.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageContainers[index].getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = imageWidth;
				layoutParams.height = imageHeight;
				layoutParams.rightMargin = rightMargin;
				imageContainers[index].setLayoutParams(layoutParams);
			}
		}

		addImageButton = (Button) rootView.findViewById(R.id.btnAddImage);
		sendButton = (Button) rootView.findViewById(R.id.buttonSend);
		//initialize sending view
		sendingView = (SendingView) rootView.findViewById(R.id.sendingView1);

		for (index = 0; index < imageDeleteButtons.length; ++index) {
			// Each listener is bound to its fixed slot index 0, 1 or 2.
			imageDeleteButtons[index].setOnClickListener(new ImageDeleteListener(this, index));
		}

		addImageButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Typed or pasted text beyond MAX_LENGTH characters is rejected by the filter.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH)});
		contentEdit.addTextChangedListener(new PostTextWatcher(this));

		// initialize category popup
		categoryPopup = new CategoryPopup(context);
		categoryPopup.setTitle("选择发帖分类");
		// The send itself happens in this listener once a category is chosen.
		categoryPopup.setSelectListener(new PostCategoryListener(this));

		// canRefresh always returns true, and refresh ignores its argument, so this always runs.
		if(this.canRefresh(18))
		{
			refresh(18);
		}
	}

	/**
	 * Example: imageCount 1 takes the fourth branch with compensation 3 - 1 = 2. The final else is
	 * reached only when imageCount exceeds MAX_IMAGES.
	 */
	final void updateImageCountText() {//set photo count
		String imageCountString;
		if (this.imageCount < 0) {
			imageCountString = "已选择图片数错误";
		} else if (this.imageCount == 0) {
			imageCountString = "共可选择" + MAX_IMAGES + "张图片";
		} else if (this.imageCount == MAX_IMAGES) {
			imageCountString =  "已选择" + MAX_IMAGES + "张图片";
		} else if (this.imageCount > 0 && this.imageCount < MAX_IMAGES) {
			int compensation = MAX_IMAGES - this.imageCount;
			imageCountString = "已选择" + this.imageCount
					+ "张，还可添加" + compensation + "张";
		} else {
			//should not be here
			imageCountString = "已选择图片数超过限制";
		}
		this.imageCountText.setText(imageCountString);
	}

	//set send button text,
	private void updateSendButtonText() {
		String text = "发 帖";
		this.sendButton.setText(text);
	}

	private String getViewContent() {
		// Because of the trim, text made only of whitespace counts as length 0 in the send check.
		return this.contentEdit.getText().toString().trim();
	}

	@Override
	public void OnMessageReceived(int type, RecvBase data) {
		switch (type) {
		// The sending indicator is hidden for every result code before the branches below.
		case RecvNewPost.typeId: {
			sendingView.hide();
			RecvNewPost recvObj = (RecvNewPost) data;
			if (recvObj.resultCode == 0) {
				if (recvObj.postContent != null) {
					PostStateCache.incrementCounter();
					PostStateCache.cachePost(recvObj.postContent);
					// onDetachedFromWindow checks PendingPostCache.hasPost() before it saves a
					// draft.
					PendingPostCache.setPost(recvObj.postContent);
					showResourceToast(R.string.strAddPostSuccess);
					// previous page is the post list: refresh it
					if (PageNavigator.getPreviousView() instanceof PostListView) {
						// This runs after the post has been stored in PostStateCache and
						// PendingPostCache, so the reload can draw on them.
						loadData(Boolean.valueOf(false));
					} else {
						// otherwise open the post tab
						EPlaySdk.getInstance().openPage(MainDialog.TAB_BBS);
					}
				}
				else
				{
					showResourceToast(R.string.strAddPostFailed);
				}
			} else if (recvObj.resultCode == 26) {//content includes sensitive info
				showResourceToast(R.string.strImproperPostContent);
			} else if (recvObj.resultCode == 14) {//post channel not exist
				showResourceToast(R.string.strPostTypeNotExist);
				//refresh post category,
				categoryPopup.requestCategories(true);
			} else if (recvObj.resultCode == 23) {//insufficient post content
				showResourceToast(R.string.strInsufficientPostContent);
			} else if (recvObj.resultCode == 25) {//send too fast
				showResourceToast(R.string.strSendPostTooFast);
			} else if (recvObj.resultCode == 21) {//too much post content
				showResourceToast(R.string.strTooMuchPostContent);
			} else if (recvObj.resultCode == 27) {//post not exist
				showResourceToast(R.string.strPostNotExist);
			} else if (recvObj.resultCode == 38) {//user forbidden
				showResourceToast(R.string.strUserForbidden);
			} else {//unknown error
				showResourceToast(R.string.strAddPostFailed);
			}
			break;
		}
		default:
			break;
		}
		// The base class is called for every message type, after this view's own handling.
		super.OnMessageReceived(type, data);
	}

	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError error) {
		switch (request.getOpcode()) {
		case NewPostRequest.TYPE: {
			// Only the new-post request (type 12) hides the sending view; other types go
			// straight to the base class.
			sendingView.hide();
			break;
		}
		default:
			break;
		}
		super.OnMessageSendFailed(request, error);
	}

	@Override
	public void onPageEvent(int event, Object data) {
	}

	@Override
	public boolean canRefresh(int tab) {
		return true;
	}

	@Override
	public void refresh(int tab) {
		// Any exception is logged, which can leave the view partly updated.
		try {
			remainCount = MAX_LENGTH;
			remainCountText.setText(String.valueOf(remainCount));

			// restore the unsent draft
			ItemList list = PendingPostCache.takeList();
			if(list != null)
			{
				contentText = list.title;
				if (contentText != null && contentText.length() != 0) {
					this.contentEdit.setText(contentText);
					this.contentEdit.setSelection(contentText.length());
				}

				// imageList takes over the draft's own list object. Slots past imageCount are not
				// touched here, and at construction they are still hidden.
				imageList = list.items;
				imageCount = imageList.size() > MAX_IMAGES ? MAX_IMAGES : imageList.size();
				for (int i = 0; i < imageCount; ++i) {
					this.imageContainers[i].setVisibility(VISIBLE);
					ImageLoader.display(ImageLoader.CACHE_IMAGE_ONLY, ((Uri) imageList.get(i)).toString(), this.imageViews[i]);


				}

				if (imageCount == MAX_IMAGES) {
					this.addImageButton.setVisibility(GONE);
				}
			}
			else
			{
				contentText = null;
				imageList = new ArrayList();
				imageCount = 0;
			}
			updateImageCountText();

			//update send button text,
			updateSendButtonText();
		} catch (Exception e) {
			Logger.logError(e);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// The format string has no arguments, so the title is the literal text.
		String titleString = String.format(Locale.getDefault(), "发布帖子");
		pageHost.updateTitle(TITLE_ID_NEW_POST, titleString);
		super.onAttachedToWindow();
	}

	@SuppressLint({ "NewApi", "InlinedApi", "RtlHardcoded"})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnAddImage) {
			if(imageSelectDialog == null)
			{
				imageSelectDialog = new ImageSelectDialog(getContext(), R.style.dialog_image_preview, MAX_IMAGES);
				imageSelectDialog.setOnDismissListener(new ImageDialogDismissListener(this));
			}

			// The dialog opens with the current selection, and the result is applied on dismiss by
			// ImageDialogDismissListener.
			imageSelectDialog.setSelectedImages(imageList);
			imageSelectDialog.show();
		} else if (id == R.id.buttonSend) {
			// posting too fast
			if(!PendingPostCache.isExpired())
			{
				// A non-expired pending-post entry means the last post was too recent, so nothing
				// is sent.
				showResourceToast(R.string.strSendPostTooFast);
				return;
			}

			// validate content length
			contentText = this.getViewContent();
			int length = contentText == null ? 0 : contentText.length();
			// The empty and minimum-length checks run only when there are no images, so a post
			// with images may have empty text.
			if (imageList.size() == 0)
			{
				if (length == 0)
				{
					showResourceToast(R.string.strEmptyPostContent);
					return;
				}
				else if (length < MIN_LENGTH)
				{
					showResourceToast(R.string.strInsufficientLen);
					return;
				}
			}

			//hide keyboard,
			hideKeyboard(contentEdit);

			// show category popup below the send button
			if (CategoryPopup.hasCategories()) {
				Rect rect = new Rect();
				sendButton.getGlobalVisibleRect(rect);

				// The popup's right edge is aligned with the button's right edge. Example: right
				// 700 and popup width 300 give x = 400, and y is the button's bottom.
				int popupX = rect.right - categoryPopup.getWidth();
				int popupY = rect.bottom ;
				// Example: content height 1000 minus label height 100 gives 900. With popupY 600,
				// the popup may be at most 300px tall.
				int viewPortHeight = ScreenLayout.getContentSize().getHeight() - ScreenLayout.getLabelSize().getHeight();
				int viewPortAvailableHeight = viewPortHeight - popupY;
				categoryPopup.setMaxHeight(viewPortAvailableHeight);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					categoryPopup.showAtLocation(sendButton, Gravity.TOP | Gravity.LEFT, popupX, popupY);
				} else {
					categoryPopup.showAtLocation(sendButton, Gravity.TOP | Gravity.START, popupX, popupY);
				}
			}
			else// categories not available
			{
				// Only a fetch is started here. The user must press send again once the categories
				// have arrived.
				categoryPopup.requestCategories(false);
				showToast("获取帖子分类失败");
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels an upload started by PostCategoryListener.
		if (imageUploader != null) {
			//still on uploading, cancel
			imageUploader.cancelUpload();
		}
		hideKeyboard(contentEdit);

		// save draft for reuse
		if(!PendingPostCache.hasPost())//only save data when no post succeeded
			PendingPostCache.setList(new ItemList(imageList, getViewContent()));

		super.onDetachedFromWindow();
	}


}
