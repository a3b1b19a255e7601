/*
 * Front end over Universal Image Loader: each call maps a type constant to display options and,
 * for sized types, to a size suffix appended to the URL before the library loads it.
 */
package com.netease.eplay.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.eplay.device.Size;

public class ImageLoader
{
	public static final int AVATAR = 0x0;
	public static final int LARGE_COVER = 0x1;
	public static final int GAME_ICON = 0x2;
	public static final int THUMB = 0x3;
	public static final int IMAGE_BANNER = 0x4;
	public static final int LARGE_PICTURE = 0x6;
	public static final int RAW_PICTURE = 0x7;
	public static final int CACHE_IMAGE_ONLY = 0x8;
	public static final int POST_PICTURE = 0x36;
	
	public static void display(int type,String url,ImageView image)
	{
		display(type,url,image,null);
	}
	
	public static void display(int type,String url,ImageView image,ImageLoadingListener l)
	{
		// An empty or null URL is passed on unchanged, so the options' empty-URI image, if set, is
		// shown instead of a suffix being added.
		if(TextUtils.isEmpty(url))
		{
			DisplayImageOptions options = ImageOptions.optionsFor(type);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,image,options,l);
		}
		else
		{
			Size size = ImageSizes.sizeFor(type);
			// Types without a base size get null and keep their URL as is; e.g. THUMB at scale 1.0
			// turns a.jpg into a.jpg_200_200.
			url = ImageUrlSizes.appendSize(url, size);
			DisplayImageOptions options = ImageOptions.optionsFor(type);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,image,options,l);
		}
	}
	
	public static void preload(int type,String url,ImageLoadingListener l)
	{
		if(url == null || l == null)
			return;
		Size size = ImageSizes.sizeFor(type);
		url = ImageUrlSizes.appendSize(url, size);
		DisplayImageOptions options = ImageOptions.optionsFor(type);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options, l);
	}
}
