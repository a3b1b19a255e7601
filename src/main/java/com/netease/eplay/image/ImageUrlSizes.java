/*
 * Adds, reads and removes a "_width_height" suffix at the end of image URLs, the form ImageLoader
 * uses to request a sized image. E.g. appendSize of a.jpg with 300x400 gives a.jpg_300_400,
 * parseSize of that gives 300x400, and stripSize gives back a.jpg; a URL without the suffix is
 * returned by stripSize unchanged.
 */
package com.netease.eplay.image;

import com.netease.eplay.device.Size;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlSizes
{
	private static final String SIZE_SUFFIX_PATTERN = "_(\\d+)_(\\d+)$";
	private static final String BASE_URL_PATTERN = "(^.+)_\\d+_\\d+$";
	
	public static Size parseSize(String url)
	{
		if(url == null)
			return null;
		Size size = null;
		Pattern pattern = Pattern.compile(SIZE_SUFFIX_PATTERN);
		Matcher matcher = pattern.matcher(url);
		if(matcher.find())
		{
			if(matcher.groupCount() == 2)
			{
				String widthString = matcher.group(1);
				String heightString = matcher.group(2);
				// A digit run too long for an int makes parseInt throw NumberFormatException.
				int width = Integer.parseInt(widthString);
				int height = Integer.parseInt(heightString);
				size = new Size(width,height);
			}
		}
		return size;
	}
	
	public static String appendSize(String url,Size size)
	{
		if(url == null)
			return null;
		if(size == null)
			return url;
		return url+"_"+size.getWidth()+"_"+size.getHeight();		
	}
	
	public static String stripSize(String url)
	{
		if(url == null)
			return null;
		String noSize = url;
		Pattern pattern = Pattern.compile(BASE_URL_PATTERN);
		Matcher matcher = pattern.matcher(url);
		if(matcher.find())
		{
			if(matcher.groupCount() != 1)
				return null;
			noSize = matcher.group(1);
		}
		return noSize;
	}
}
