/*
 * Shows the reply editor for post targetId: a text box capped at 200 characters, one image slot
 * and a send button. A send click checks the rate limit and minimum length, then sends a
 * NewReplyRequest, either directly or after an image upload through one reused ImageUploader. In
 * OnMessageReceived the new reply id is compared with ReplyCache's last id to decide whether to
 * add the reply, fetch missing replies or reload. A draft keyed by targetId is saved to
 * PendingMessageCache on detach and restored in refresh only for the same post.
 */
package com.netease.eplay.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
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
import com.netease.eplay.cache.PendingMessageCache;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.cache.ReplyCache;
import com.netease.eplay.content.Page;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.dialog.ImageSelectDialog;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.PostContentRequest;
import com.netease.eplay.packet.NewReplyRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvGetPostContent;
import com.netease.eplay.recv.RecvNewReply;
import com.netease.eplay.view.SendingView;

import java.util.ArrayList;
import java.util.Locale;

public class ReplyEditView extends BaseView implements View.OnClickListener {
	// max content length
	static final int MAX_LENGTH = 200;
	//at least 4 chars
	private static final int MIN_LENGTH = 4;
	//most can select 1 photos
	private static final int MAX_IMAGES = 1;

	// title id of the reply page
	public static final int REPLY_TITLE_ID = 23;
	/**
	 * The id of the post being replied to. It is passed in NewReplyRequest, used as the draft key
	 * and used as the base of the reply count.
	 */
	long targetId;
	/**
	 * Passed unchanged into NewReplyRequest.
	 */
	int replyFloor;
	TextView remainCountText;
	// selected image count
	private TextView imageCountText;
	// reply content input
	private EditText contentEdit;
	// selected image thumbnails and their delete buttons
	FrameLayout[] imageContainers;
	/**
	 * Single-slot arrays, since MAX_IMAGES is 1.
	 */
	ImageView[] imageViews;
	private ImageButton[] imageDeleteButtons;
	Button addImageButton;
	SendingView sendingView;
	/**
	 * Created on the first add-image click with a selection limit of MAX_IMAGES.
	 */
	ImageSelectDialog imageSelectDialog;
	// send button
	private Button sendButton;

	int remainCount = 0;
	// content text to send
	String contentText;
	int imageCount;
	//user selected photos,
	ArrayList imageList;
	//photo upload,
	private ImageUploader imageUploader;

	/**
	 * initViews calls refresh, which reads targetId, so both fields are set before it.
	 */
	public ReplyEditView(Context context, HomeCallback pageHost, long targetId, int replyFloor) {
		super(context);
		this.pageHost = pageHost;
		this.targetId = targetId;
		this.replyFloor = replyFloor;

		initViews(context);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.l_new_post_reply, this);

		remainCountText = (TextView) rootView.findViewById(R.id.textRemainCount);
		imageCountText = (TextView) rootView.findViewById(R.id.imageCountTextView);
		contentEdit = (EditText) rootView.findViewById(R.id.textContent);

		// create the image slots
		imageContainers = new FrameLayout[MAX_IMAGES];
		imageViews = new ImageView[MAX_IMAGES];
		imageDeleteButtons = new ImageButton[MAX_IMAGES];

		LinearLayout btnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);

		//set layout,
		int imageWidth = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_width) + ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_delete_btn_size) / 2;
		int imageHeight = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_height) + ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_delete_btn_size) / 2;
		int rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.new_post_image_right_margin);
		for (int index = 0; index < MAX_IMAGES; ++index) {
			{
				imageContainers[index] = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widget_add_image, null);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageContainers[index].getLayoutParams();
				// The container was inflated without a parent and may have no params. Here, unlike
				// PostEditView, params are set before addView, so the else branch builds them.
				if (layoutParams != null) {
					layoutParams.width = imageWidth;
					layoutParams.height = imageHeight;
					layoutParams.rightMargin = rightMargin;
					imageContainers[index].setLayoutParams(layoutParams);
				} else {
					layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					layoutParams.rightMargin = rightMargin;
					imageContainers[index].setLayoutParams(layoutParams);
				}
			}

			imageViews[index] = (ImageView) imageContainers[index].findViewById(R.id.imageView);
			imageDeleteButtons[index] = (ImageButton) imageContainers[index].findViewById(R.id.btnImageDelete);
			//add to page,
			btnLayout.addView(imageContainers[index], index);
			// Stays hidden until a draft or a selection fills it.
			imageContainers[index].setVisibility(GONE);//not displayed initially
		}

		addImageButton = (Button) rootView.findViewById(R.id.btnAddImage);
		sendButton = (Button) rootView.findViewById(R.id.buttonSend);
		//initialize sending view
		sendingView = (SendingView) rootView.findViewById(R.id.sendingView1);

		for (int index = 0; index < imageDeleteButtons.length; ++index) {
			// Each listener is bound to its slot index.
			imageDeleteButtons[index].setOnClickListener(new PhotoRemoveListener(this, index));
		}

		addImageButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH)});
		contentEdit.addTextChangedListener(new ReplyTextWatcher(this));

		// canRefresh always returns true, and refresh ignores its argument, so the draft check
		// always runs at construction.
		if(this.canRefresh(18))
		{
			refresh(18);
		}
	}

	/**
	 * Example: imageCount 1 equals MAX_IMAGES, so the text reports one image selected.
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
		String text = "回 复";
		this.sendButton.setText(text);
	}

	private String getViewContent() {
		return this.contentEdit.getText().toString().trim();
	}

	@Override
	public void OnMessageReceived(int type, RecvBase data) {
		switch (type) {
			case RecvNewReply.typeId: {
				sendingView.hide();
				RecvNewReply recvObj = (RecvNewReply) data;
				if (recvObj.resultCode == 0) {
					if (recvObj.replyContent != null) {
						// The reply count is passed as the new reply's id minus targetId.
						PostStateCache.setReplyCount(targetId, recvObj.replyContent.id - targetId);
						// Marks the reply as sent, so onDetachedFromWindow skips saving a draft.
						PendingMessageCache.markReplySent();
						long lastReplyId = ReplyCache.getLastReplyId();
						// Example: last cached id 105 and new id 106 give diff 1, so the reply is
						// added directly. A new id of 109 gives 4, so replies are fetched. A new
						// id of 120 gives 15, so the page simply reloads.
						int diff = (int) (recvObj.replyContent.id - lastReplyId);
						// In this case no toast is shown and nothing reloads; only a warning is
						// logged.
						if (diff <= 0) {
							// reply id is not greater than the last cached reply id
							Logger.logWarn(Logger.MODULE_UI, "Weird, received reply id should be greater than the last reply id");
						} else if (diff == 1) {// no replies in between
							ReplyCache.addReply(recvObj.replyContent);
							showResourceToast(R.string.strAddReplySuccess);
							loadData(Boolean.valueOf(false));
						} else if (diff <= 10) {// others replied in between: fetch the missing replies
							// The fetch starts after the last cached reply, or at 0 when the last
							// cached id equals targetId. Example: last id 105 gives startId 106.
							long startId = lastReplyId == targetId ? 0 : (lastReplyId + 1);
							PostContentRequest request = new PostContentRequest(targetId, startId);
							// The result arrives as RecvGetPostContent below, which shows the
							// success toast and reloads.
							MessageManager.getInstance().send(request, this);
						} else {
							// too many replies in between, just refresh
							showResourceToast(R.string.strAddReplySuccess);
							loadData(Boolean.valueOf(false));
						}
					}
					else
					{
						showResourceToast(R.string.strAddReplyFailed);
					}
				} else if (recvObj.resultCode == 26) {//content includes sensitive info
					showResourceToast(R.string.strImproperReplyContent);
				} else if (recvObj.resultCode == 23) {//insufficient reply content
					showResourceToast(R.string.strInsufficientReplyContent);
				} else if (recvObj.resultCode == 25) {//send too fast
					showResourceToast(R.string.strSendReplyTooFast);
				} else if (recvObj.resultCode == 21) {//too much reply content
					showResourceToast(R.string.strTooMuchReplyContent);
				} else if (recvObj.resultCode == 27) {//post not exist
					showResourceToast(R.string.strPostNotExistWhenReply);
				} else if (recvObj.resultCode == 38) {//user forbidden
					showResourceToast(R.string.strUserForbidden);
				} else {//unknown error
					showResourceToast(R.string.strAddReplyFailed);
				}

				break;
			}
			case RecvGetPostContent.TYPE: {
				RecvGetPostContent recvObj = (RecvGetPostContent) data;
				// A response that includes the post replaces the cached post and its replies.
				// Otherwise any returned replies are appended.
				if (recvObj.post != null) {//get post's first page,
					ReplyCache.setCurrentPost(recvObj.post, recvObj.replies);
					PostStateCache.cachePost(recvObj.post);
				} else if (recvObj.replies != null && recvObj.replies.size() != 0) {

					ReplyCache.addReplies(recvObj.replies);
				}

				// The success toast and reload run even when the response added nothing.
				showResourceToast(R.string.strAddReplySuccess);
				loadData(Boolean.valueOf(false));
				break;
			}
			default:
				break;
		}
		// The base class is called for every message type.
		super.OnMessageReceived(type, data);
	}

	@Override
	public void OnMessageSendFailed(BaseRequest request, SendError error) {
		switch (request.getOpcode()) {
			// The indicator is hidden only for a failed reply request; other request types go
			// straight to the base class.
			case NewReplyRequest.TYPE: {
				// Only the reply request (type 14) hides the sending view here.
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
		try {
			remainCount = MAX_LENGTH;
			remainCountText.setText(String.valueOf(remainCount));

			// restore the unsent draft
			Page oldPending = PendingMessageCache.takeMessage();
			// A draft saved for a different targetId is not restored.
			if(oldPending != null && oldPending.offset == targetId)//only fill data when post id match
			{
				// The Page fields mirror onDetachedFromWindow's save: offset holds targetId, items
				// holds the images and nextToken holds the text.
				contentText = oldPending.nextToken;
				if (contentText != null && contentText.length() != 0) {
					this.contentEdit.setText(contentText);
					this.contentEdit.setSelection(contentText.length());
				}

				imageList = oldPending.items;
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
		String titleString = String.format(Locale.getDefault(), "回  复");
		pageHost.updateTitle(REPLY_TITLE_ID, titleString);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnAddImage) {
			if(imageSelectDialog == null)
			{
				imageSelectDialog = new ImageSelectDialog(getContext(), R.style.dialog_image_preview, MAX_IMAGES);
				imageSelectDialog.setOnDismissListener(new PhotoGridDismissListener(this));
			}

			imageSelectDialog.setSelectedImages(imageList);
			imageSelectDialog.show();
		} else if (id == R.id.buttonSend) {
			// replying too fast
			if(!PendingMessageCache.isExpired())
			{
				showResourceToast(R.string.strSendReplyTooFast);
				return;
			}

			// validate content length
			contentText = this.getViewContent();
			int length = contentText == null ? 0 : contentText.length();
			// The empty and minimum-length checks run only without an image, so a reply with an
			// image may have empty text.
			if (imageList.size() == 0) {
				if (length == 0) {
					showResourceToast(R.string.strEmptyReplyContent);
					return;
				} else if (length < MIN_LENGTH) {
					showResourceToast(R.string.strInsufficientLen);
					return;
				}
			}

			//hide keyboard,
			hideKeyboard(contentEdit);

			// show sending indicator
			sendingView.show();
			if (imageList.size() == 0) {
				NewReplyRequest request = new NewReplyRequest(this.targetId, this.replyFloor, contentText, null);
				MessageManager.getInstance().send(request, this);
			} else {
				// Created once and reused for later sends with the same PhotoUploadListener,
				// unlike PostEditView, which builds a new uploader for each send.
				if (imageUploader == null) {
					imageUploader = new ImageUploader(getContext(), new PhotoUploadListener(this));
				}
				imageUploader.upload(imageList);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels any upload still held by this view.
		if (imageUploader != null) {
			//still on uploading, cancel
			imageUploader.cancelUpload();
		}
		hideKeyboard(contentEdit);
		// save draft for reuse
		if(!PendingMessageCache.consumeReplySent())//only save data when no reply succeeded
			PendingMessageCache.setMessage(new Page(targetId, imageList, getViewContent()));
		super.onDetachedFromWindow();
	}

}
