/*
 * Computes target pixel sizes for image requests and applies sizes to views. A type's base size,
 * given for a 1080x1920 design, is multiplied by a scale chosen once from the real screen, so URL
 * suffixes ask for images near the size the screen needs; types without a base size get null.
 */
package com.netease.eplay.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;

public class ImageSizes
{
	private static final int DESIGN_WIDTH = 1080;
	private static final int DESIGN_HEIGHT = 1920;
	
	private static final Size avatarSize = new Size(100,100);
	private static final Size coverSize = new Size(300, 400);
	private static final Size thumbSize = new Size(200,200);
	
	private static final Size bannerSize = new Size(200,200);
	
	//缩放比例
	private static double scale = 0.0;
	
	private static double computeScale()
	{
		// Computed once and cached; the larger of the width and height ratios to the design picks
		// 1.0, 1.5 or 2.0. E.g. 1440x2560 gives 1.33 on both axes, so 1.5, while 720x1280 gives
		// 0.67, so 1.0.
		if(scale == 0.0)
		{
			Size screenSize = ScreenLayout.getScreenSize();
			double mw = ((double)screenSize.getWidth()) / DESIGN_WIDTH;
			double mh = ((double)screenSize.getHeight()) / DESIGN_HEIGHT;
			double m = mw > mh ? mw : mh;
			if(m < 1.3)
				scale = 1.0;
			else if(m < 1.8)
				scale = 1.5;
			else
				scale = 2.0;
		}
		return scale;
	}
	
	public static Size sizeFor(int type)
	{
		Size originSize = baseSizeFor(type);
		if(originSize == null)
			return null;
		else
		{
			double scale = computeScale();
			return originSize.scale(scale);
		}
	}
	
	/**
	 * Changes layout params only when the current size differs, and getWidth is 0 before layout.
	 * The margins are applied only to LinearLayout params. A view
	 * with no params gets new LinearLayout params.
	 */
	public static void applySize(View view,int width,int height,int left,int top,int right,int bottom)
	{
		if(view == null)
			return;
		int currentWidth = view.getWidth();
		int currentHeight = view.getHeight();
		
		if(currentWidth != width || currentHeight != height)
		{
			ViewGroup.LayoutParams param = view.getLayoutParams();
			if(param != null)
			{
				param.width = width;
				param.height = height;
				if(param instanceof LinearLayout.LayoutParams)
				{
					LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams)param;
					clp.setMargins(left, top, right, bottom);
				}
			}
			else
			{
				LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(width,height);
				clp.setMargins(left, top, right, bottom);
				param = clp;
			}
			// Set even when the params were edited in place, since setLayoutParams is what makes
			// the view lay out again.
			view.setLayoutParams(param);
		}
	}
	
	private static Size baseSizeFor(int type)
	{
		Size size = null;
		switch(type)
		{
			case ImageLoader.AVATAR:
				size = avatarSize;
				break;
			case ImageLoader.LARGE_COVER:
				size = coverSize;
				break;
			case ImageLoader.GAME_ICON:
			case ImageLoader.THUMB:
				size = thumbSize;
				break;
			case ImageLoader.IMAGE_BANNER:
				size = bannerSize;
				break;
		}
		return size;
	}
}
