/*
 * Full-screen viewer that pages through image attachments and offers a save popup. The
 * constructors copy each attachment's url into imageUrls and size a matching bitmaps array.
 * onCreate then builds the pager, whose adapter and listeners read context and these fields
 * straight from this dialog. currentIndex and savePopup are what SaveClickListener uses to pick
 * and save the current image.
 */
package com.netease.eplay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.netease.eplay.R;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.device.ScreenLayout;

import java.util.ArrayList;

public class ImageZoomDialog extends ShowableDialog
{
	Context context;
	PopupWindow savePopup;
	
	ArrayList imageUrls;
	Bitmap[] bitmaps;
	int currentIndex;
	
	private ImagePagerAdapter adapter;
	private int startIndex;
	
	public ImageZoomDialog(Context context, ArrayList images, int index)
	{
		super(context);
		
		init(context,images,index);
	}
	
	public ImageZoomDialog(Context context, int themeResId,ArrayList images,int index)
	{
		super(context, themeResId);
		
		init(context,images,index);
	}
	
	@SuppressLint("InflateParams")
	private void init(Context context, ArrayList images, int index) {
		this.context = context;
		
		imageUrls = new ArrayList();
		// A null or empty list leaves imageUrls empty, so there are no pages and bitmaps has
		// length zero; each element must be an ImageAttachment or the cast throws.
		if (images != null && !images.isEmpty()) {
			for (int i = 0; i < images.size(); i++) {
				imageUrls.add(((ImageAttachment) images.get(i)).url);
			}
		}
		// The index is not checked here; SaveClickListener range-checks currentIndex before using
		// it.
		startIndex = index;
		currentIndex = startIndex;
		if (imageUrls != null) {
			bitmaps = new Bitmap[imageUrls.size()];
		}

		setCancelable(true);
	}
	
	@SuppressLint("InflateParams")
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_zoom, null);
		
		setContentView(view);
		
		ViewPager pager = (ViewPager)view.findViewById(R.id.pager);
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		// Must come after setAdapter, because ViewPager ignores a current item while it has no
		// adapter.
		pager.setCurrentItem(startIndex);
		pager.setOnPageChangeListener(new ZoomPageListener(this));

		View popView = LayoutInflater.from(context).inflate(R.layout.pop_image_save, null);
		savePopup = new PopupWindow(popView);
		// Three quarters of the screen width, e.g. 810 px on a 1080 px wide screen; the
		// transparent background drawable is what lets the popup close on outside touches.
		int popWidth = (int)(ScreenLayout.getScreenSize().getWidth()*0.75);
		savePopup.setWidth(popWidth);
		savePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		savePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		savePopup.setOutsideTouchable(true);
		savePopup.setFocusable(true);
		
		FrameLayout save = (FrameLayout)popView.findViewById(R.id.save);
		save.setOnClickListener(new SaveClickListener(this));
	}
	
	@Override protected void onStop()
	{
	    super.onStop();
	}
}
