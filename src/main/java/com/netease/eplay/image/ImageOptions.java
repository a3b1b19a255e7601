package com.netease.eplay.image;

import android.graphics.Bitmap.Config;

import com.a.a.b.a.e;
import com.a.a.b.c.b;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.netease.eplay.R;

/**
 * Shared display option sets. All are null until init runs.
 */
public class ImageOptions
{
	private static d_2 headerOptions;
	private static d_2 loadingOptions;
	private static d_2 roundedOptions;
	private static d_2 cachedOptions;
	private static d_2 rawOptions;
	
	/**
	 * Several types share one set. AVATAR and THUMB use headerOptions, and LARGE_PICTURE and
	 * THUMB_CIRCLE share roundedOptions. Unknown types get null.
	 */
	public static d_2 optionsFor(int type)
	{
		d_2 options = null;
		switch(type)
		{
			case ImageLoader.PORTRAIT_FEED:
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
				options = roundedOptions;
				break;
			case ImageLoader.CACHE_IMAGE_ONLY:
				options = cachedOptions;
				break;
			case ImageLoader.RAW_PICTURE:
				options = rawOptions;
				break;
			case ImageLoader.THUMB_CIRCLE:
				options = roundedOptions;
				break;
		}
		return options;
	}
	
	/**
	 * Must run before the first display or preload call, or those calls pass null options.
	 */
	public static void init()
	{
		headerOptions = new e_2()
		.c(R.drawable.img_header)
		.b(R.drawable.img_loading)
		.d(R.drawable.img_fail)
		.a(true)
		.d(true)
		.b(true)
		.a(e.IN_SAMPLE_INT)
		.a(Config.RGB_565)
		.d();
		
		loadingOptions = new e_2()
		.b(R.drawable.img_loading)
		.d(R.drawable.img_fail)
		.a(true)
		.d(true)
		.b(true)
		.a(e.IN_SAMPLE_INT)
		.a(Config.RGB_565)
		.d();
		
		roundedOptions = new e_2()
		.d(R.drawable.img_fail)
		.a(true)
		.d(true)
		.a(e.IN_SAMPLE_INT)
		.a(Config.RGB_565)
		.a(new b(100))
		.d();
		
		cachedOptions = new e_2()
		.a(e.IN_SAMPLE_INT)
		.a(true)
		.d(true)
		.b(true)
		.b(R.drawable.img_loading)
		.a(Config.RGB_565)
		.e(true).d();
		
		rawOptions = new e_2().a(e.NONE).d();
	}
	
	/**
	 * Afterwards optionsFor returns null for every type except RAW_PICTURE until init runs again.
	 */
	public static void release()
	{
		headerOptions = null;
		loadingOptions = null;
		roundedOptions = null;
		cachedOptions = null;
	}
}
