/*
 * Process-wide cache of the device's external image library, grouped by folder. init stores the
 * context and scans the media store; refreshIfStale rescans at most every ten seconds. A scan
 * yields a map from bucket display name to ImageEntry lists, plus an all-images list under the
 * "全部图片" key, and a sorted list of ImageFolder summaries; getPaths, getAllPaths and getBuckets
 * copy from these. init must run before any scan, since each query uses the stored context.
 */
package com.netease.eplay.image;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.netease.eplay.content.ImageEntry;
import com.netease.eplay.content.ImageFolder;
import com.netease.eplay.core.Logger;
import com.netease.eplay.device.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class LocalImageRepository
{
	private static final String ID_COLUMN = MediaStore.Images.Media._ID;
	private static final String DATA_COLUMN = MediaStore.Images.Media.DATA;
	private static final String BUCKET_NAME_COLUMN = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
	
	private static final String ID_COLUMN_ALT = MediaStore.Images.Thumbnails._ID; 
	private static final String DATA_COLUMN_ALT = MediaStore.Images.Thumbnails.DATA;
	private static final String IMAGE_ID_COLUMN = MediaStore.Images.Thumbnails.IMAGE_ID;
	
	/**
	 * Three placeholders, one for each entry of BUCKET_NAMES.
	 */
	private static final String BUCKET_FILTER_WHERE = BUCKET_NAME_COLUMN+" IN (?,?,?)";
	private static final int MIN_REFRESH_INTERVAL_MS = 10000;
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static LocalImageRepository INSTANCE = new LocalImageRepository();

	private static final Uri internalImagesUri = android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI;
	private static final Uri externalImagesUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final Uri internalThumbsUri = android.provider.MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;
	private static final Uri externalThumbsUri = android.provider.MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
	
	private static final String[] BUCKET_NAMES = {
		"Screenshots",
		"Camera",
		"Download"		
	};
	
	private HashMap bucketIndex;
	private HashMap bucketImages;
	private HashMap thumbIndex;
	private HashMap pathIndex;
	private ArrayList allPaths;
	private ArrayList buckets;
	private ArrayList bucketList;
	private ArrayList thumbList;
	private long lastRefreshTime;
	private MediaChangeObserver observer;
	private Context context;
	
	private LocalImageRepository() {
	}

	public static LocalImageRepository getInstance() {
		return INSTANCE;
	}

	private HashMap queryImages(Uri uri) {
		HashMap buckets = new HashMap();
		// The all-images bucket is put in before querying, so it is in the returned map even when
		// nothing is found.
		buckets.put("全部图片", new ArrayList());
		Cursor cursor = null;
		try {
			String[] columns = { MediaStore.Images.ImageColumns._ID,	MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
			// Newest first by DATE_ADDED, so each bucket list, and the first image used as a
			// folder cover, follow that order.
			cursor = context.getContentResolver().query(uri, columns, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int idFieldIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
					int dataFieldIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					int bucketFieldIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					do {
						String id = cursor.getString(idFieldIndex);
						// Key is the content URI plus the row id, e.g. row 42 gives the external
						// images URI followed by /42.
						String key = uri.toString() + "/" + id;
						String data = cursor.getString(dataFieldIndex);
						String buckname = cursor.getString(bucketFieldIndex);
						ImageEntry image = new ImageEntry(key, data);
						ArrayList bucket = (ArrayList) buckets.get(buckname);
						if (bucket == null) {
							bucket = new ArrayList();
							// Images whose bucket name is null are grouped under a null key, which
							// HashMap allows.
							buckets.put(buckname, bucket);
						}
						bucket.add(image);
						// 在所有图片中添加
						((ArrayList) buckets.get("全部图片")).add(image);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		catch(Exception ex)
		{
			// A failure mid-scan keeps the entries read so far and returns them after closing the
			// cursor.
			if(cursor != null)
				cursor.close();
		}
		return buckets;
	}

	private HashMap queryThumbs(Uri thumbsUri) {
		HashMap thumbIndex = new HashMap();
		String[] columns = { ID_COLUMN_ALT, DATA_COLUMN_ALT, IMAGE_ID_COLUMN };
		Cursor cursor = context.getContentResolver().query(thumbsUri, columns, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int idColumnIndex = cursor.getColumnIndexOrThrow(ID_COLUMN_ALT);
				int dataColumnIndex = cursor.getColumnIndexOrThrow(DATA_COLUMN_ALT);
				int imageIdColumnIndex = cursor.getColumnIndexOrThrow(IMAGE_ID_COLUMN);
				do {
					String id = cursor.getString(idColumnIndex);
					String key = thumbsUri.toString() + "/" + id;
					String data = cursor.getString(dataColumnIndex);
					String imageId = cursor.getString(imageIdColumnIndex);
					ImageEntry image = new ImageEntry(key, data);
					// Grouped by the id of the full image, since one image can have several
					// thumbnails; ids are read as strings, so the keys are strings.
					ArrayList bucket = (ArrayList) thumbIndex.get(imageId);
					if (bucket == null) {
						bucket = new ArrayList();
						thumbIndex.put(imageId, bucket);
					}
					bucket.add(image);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return thumbIndex;
	}

	private ArrayList buildBuckets(HashMap images) {
		// TreeSet orders folders by ImageFolder's own ordering and keeps one entry among folders
		// that compare equal.
		TreeSet buckets = new TreeSet();
		if (images != null) {
			Iterator iterator = images.entrySet().iterator();
			String bucketName;
			int bucketSize;
			String firstImagePath;
			try{
				while (iterator.hasNext()) {
					Object entry = iterator.next();
					bucketName = (String) ((Map.Entry) entry).getKey();
					bucketSize = ((ArrayList) ((Map.Entry) entry).getValue()).size();
					// Empty buckets are skipped, including the all-images bucket when no image was
					// found.
					if (bucketSize > 0) {
						firstImagePath = ((ImageEntry) ((ArrayList) ((Map.Entry) entry).getValue()).get(0)).path;
						buckets.add(new ImageFolder(bucketName, bucketSize, firstImagePath));
					}
				}
			}
			catch(Exception ex)
			{
				// An exception stops the walk, but folders collected before it are still returned.
				Logger.logError(ex);
			}
		}
		ArrayList result = new ArrayList();
		result.addAll(buckets);
		return result;
	}

	private void registerObserver(Uri uri, ContentObserver observer) {
		// With notifyForDescendants false, only changes reported for this exact URI reach the
		// observer.
		context.getContentResolver().registerContentObserver(uri, false, observer);
	}

	private void unregisterObserver(ContentObserver observer) {
		context.getContentResolver().unregisterContentObserver(observer);
	}

	public void init(Context context) {
		this.context = context;
		bucketImages = queryImages(externalImagesUri);
		buckets = buildBuckets(bucketImages);
		//执行初始化时间
		lastRefreshTime = TimeUtils.currentTimeMillis();
	}
	
	public void refreshIfStale()
	{
		// E.g. a call 15 s after the last scan rescans, while one 8 s after does nothing.
		if(TimeUtils.currentTimeMillis() - lastRefreshTime > MIN_REFRESH_INTERVAL_MS)
		{
			// Fields are replaced with fresh collections rather than updated in place.
			bucketImages = queryImages(externalImagesUri);
			buckets = buildBuckets(bucketImages);
			lastRefreshTime = TimeUtils.currentTimeMillis();			
		}
	}

	/**
	 * After this, getPaths and getBuckets return empty lists, and init must run again before any
	 * scan, since the context is gone.
	 */
	public void release() {
		bucketIndex = null;
		bucketImages = null;
		thumbIndex = null;
		pathIndex = null;
		allPaths = null;
		buckets = null;
		bucketList = null;
		thumbList = null;
		observer = null;
		context = null;
	}

	//返回指定相册的路径列表
	public ArrayList getPaths(String buckName) {
		ArrayList list = null;
		if(buckName != null && bucketImages != null)
		{
			ArrayList bucket = (ArrayList)bucketImages.get(buckName);
			if(bucket != null)
			{
				// A new list of file paths is built on each call; an unknown or null bucket name
				// yields an empty list, not null.
				list = new ArrayList(bucket.size());
				for(int i = 0; i < bucket.size(); i++)
				{
					list.add(((ImageEntry)bucket.get(i)).path);
				}
			}
		}
		if(list == null)
			return new ArrayList();
		else
			return list;
	}

	public ArrayList getAllPaths() {
		return getPaths("全部图片");
	}

	public ArrayList getBuckets() {
		// Copied into a new list so callers cannot change the cached folder list.
		ArrayList results = new ArrayList();
		if(buckets != null)
			results.addAll(buckets);
		return results;
	}
}
