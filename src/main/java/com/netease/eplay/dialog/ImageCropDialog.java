/*
 * Shows a bitmap in a square-cropping view with cancel, confirm and rotate buttons. The caller
 * sets the bitmap, shows the dialog, and after it closes reads getCroppedImage. That call yields
 * null when the dialog was closed through cancel, whether by the cancel button or by any other
 * cancel.
 */
package com.netease.eplay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.netease.eplay.R;

public class ImageCropDialog extends ShowableDialog {

	CropImageView cropView;
	static final int ROTATE_ANGLE = 90;
	private Bitmap bitmap;
	private boolean cancelled;
	private Context context;

	public ImageCropDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public ImageCropDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Needs onCreate to have run, since cropView is assigned there.
	 */
	public Bitmap getCroppedImage() {
		return cancelled ? null : cropView.getCroppedImage();
	}

	@Override
	public void cancel() {
		cancelled = true;
		super.cancel();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.dialog_image_crop, null);
		setContentView(view);

		ImageButton btnCancel = (ImageButton) view
				.findViewById(R.id.imageReturn);
		btnCancel.setOnClickListener(new CropCancelListener(this));

		Button btnOK = (Button) view.findViewById(R.id.ok_button);
		btnOK.setOnClickListener(new CropConfirmListener(this));

		Button btnRotate = (Button) view.findViewById(R.id.rotateBtn);
		btnRotate.setOnClickListener(new CropRotateListener(this));

		cropView = (CropImageView) view.findViewById(R.id.cropImageView);
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(1, 1);
		cropView.setGuidelines(2);
	}

	@Override
	protected void onStart() {
		// The bitmap is applied on every start, so a bitmap passed to setBitmap before a later
		// show replaces the earlier picture.
		cropView.setImageBitmap(bitmap);
		super.onStart();
	}

	@Override
	public void show() {
		// Without a bitmap the dialog is not shown at all. The cancelled flag is cleared only when
		// the dialog really shows, so an earlier cancel cannot hide a new result.
		if (bitmap != null) {
			cancelled = false;
			super.show();
		}
	}

}
