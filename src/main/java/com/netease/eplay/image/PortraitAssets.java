package com.netease.eplay.image;

import android.content.Context;
import android.text.TextUtils;

import com.netease.eplay.core.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class PortraitAssets
{
	private static final String ASSET_DIR = "EplayPortraits";
	
	private static final String[] IMAGE_SUFFIXES = {
		".png",
		".jpeg",
		".jpg",
		".bmp",
		".gif"
	};
	
	public static String toAssetUri(String fileName)
	{
		// A null or empty name gives an empty string, not a URI.
		String uri = "";
		if(TextUtils.isEmpty(fileName) == false)
			uri = "assets://"+ASSET_DIR+"/"+fileName;
		return uri;
	}
	
	public static boolean hasPortraitImages(Context context)
	{
		boolean result = false;
		try 
		{
			String[] assets = context.getAssets().list(ASSET_DIR);
			// A missing or empty folder, or a listing error, gives false.
			if(assets == null || assets.length == 0)
				return false;
			
			for(int i = 0; i < assets.length; i++)
			{
				String fileName = assets[i].toLowerCase(Locale.getDefault());
				for(int j = 0; j < IMAGE_SUFFIXES.length; j++)
				{
					if(fileName.endsWith(IMAGE_SUFFIXES[j]))
						return true;
				}
			}				
		} 
		catch (IOException e) 
		{
			Logger.logError(e);
		}
		return result;
	}
	
	public static String toPath(String fileName)
	{
		String path = "";
		if(TextUtils.isEmpty(fileName) == false)
			path = ASSET_DIR+"/"+fileName;
		return path;
	}
	
	public static ArrayList listPortraitImages(Context context)
	{
		try 
		{
			String[] assets = context.getAssets().list(ASSET_DIR);
			// Null for an empty folder or a listing error, but an empty list when files exist and
			// none is an image; names keep their case, and each is added at most once since no
			// suffix ends another.
			if(assets == null || assets.length == 0)
				return null;
			ArrayList results = new ArrayList(assets.length);
			for(int i = 0; i < assets.length; i++)
			{
				String fileName = assets[i].toLowerCase(Locale.getDefault());
				for(int j = 0; j < IMAGE_SUFFIXES.length; j++)
				{
					if(fileName.endsWith(IMAGE_SUFFIXES[j]))
						results.add(assets[i]);
				}
			}
			return results;				
		} 
		catch (IOException e) 
		{
			Logger.logError(e);
		}
		return null;
	}
}
