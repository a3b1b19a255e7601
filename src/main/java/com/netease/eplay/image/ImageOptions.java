/*
 * Holds the Universal Image Loader display option sets shared by image requests and hands one out
 * per type constant. init must run before optionsFor returns anything but null; the sets are built
 * once and reused for every request.
 */
package com.netease.eplay.image;

import android.graphics.Bitmap.Config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.netease.eplay.R;

public class ImageOptions
{
	private static DisplayImageOptions headerOptions;
	private static DisplayImageOptions loadingOptions;
	private static DisplayImageOptions fadeInOptions;
	private static DisplayImageOptions cachedOptions;
	private static DisplayImageOptions rawOptions;
	
	/**
	 * Several types share one set. AVATAR and THUMB use headerOptions, and LARGE_PICTURE and
	 * POST_PICTURE share fadeInOptions. Unknown types get null.
	 */
	public static DisplayImageOptions optionsFor(int type)
	{
		DisplayImageOptions options = null;
		switch(type)
		{
			case ImageLoader.GAME_ICON:
				options = loadingOptions;
				break;
			case ImageLoader.AVATAR:
			case ImageLoader.THUMB:
				options = headerOptions;
				break;
			case ImageLoader.LARGE_COVER:
				options = loadingOptions;
				break;
			case ImageLoader.IMAGE_BANNER:
				options = loadingOptions;
				break;
			case ImageLoader.LARGE_PICTURE:
				options = fadeInOptions;
				break;
			case ImageLoader.CACHE_IMAGE_ONLY:
				options = cachedOptions;
				break;
			case ImageLoader.RAW_PICTURE:
				options = rawOptions;
				break;
			case ImageLoader.POST_PICTURE:
				options = fadeInOptions;
				break;
		}
		return options;
	}
	
	public static void init()
	{
		// Avatars and thumbnails: a header drawable for empty URIs, placeholders while loading and
		// on failure, memory and disk caching, RGB_565 to use half the bitmap memory of ARGB_8888,
		// and downsampling by an integer factor.
		headerOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_header)
		.showImageOnLoading(R.drawable.img_loading)
		.showImageOnFail(R.drawable.img_fail)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Config.RGB_565)
		.build();
		
		loadingOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_loading)
		.showImageOnFail(R.drawable.img_fail)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Config.RGB_565)
		.build();
		
		// Large pictures are cached on disk only, not in memory, show no loading placeholder, and
		// fade in over 100 ms.
		fadeInOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.img_fail)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
		
		// Also reads EXIF data so photos are turned to their recorded orientation.
		cachedOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.img_loading)
		.bitmapConfig(Config.RGB_565)
		.considerExifParams(true).build();
		
		// No downscaling, and no caching or placeholders are set.
		rawOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).build();
	}
	
	/**
	 * Afterwards optionsFor gives null for every type but RAW_PICTURE until init runs again.
	 */
	public static void release()
	{
		headerOptions = null;
		loadingOptions = null;
		fadeInOptions = null;
		cachedOptions = null;
	}
}
