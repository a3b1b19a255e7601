/*
 * Keeps the latest home page and recommended-games payloads as text rows in a per-forum SQLite
 * file, keyed "HomeAB" and "HomeC". openDatabase must run before any save or load, because they
 * all use the static helper it creates. initCaches and openDatabase reset the in-memory caches
 * around it. Each save creates the table if needed and replaces the row for its key. Each load
 * parses the stored text back into its response type or returns null.
 */
package com.netease.eplay.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.cache.ObjectCache;
import com.netease.eplay.cache.PendingPostCache;
import com.netease.eplay.cache.PostStateCache;
import com.netease.eplay.cache.ReplyCache;
import com.netease.eplay.database.DatabaseHelper;
import com.netease.eplay.draw.DrawTaskPool;
import com.netease.eplay.recv.RecvGetHomePage;
import com.netease.eplay.recv.RecvGetRecommendGames;

public class HomePageCache {
	private static final String TABLE_NAME = "home_page";
	
	private static final int DB_VERSION = 1;
	
	public static DatabaseHelper db = null;
	
	public HomePageCache() {}
	
	public static void initCaches() {
		PostStateCache.reset();
		FriendCache.clear();
		PendingPostCache.clear();
		ReplyCache.clear();
		ObjectCache.clear();
		
		DrawTaskPool.clear();
	}
	
	/**
	 * The file name is the forum id plus ".db", so id "42" opens "42.db" and each forum gets a
	 * separate store.
	 */
	public static void openDatabase(Context context, String BBSId) {
		PostStateCache.init();
		ReplyCache.resetReplies();
		ObjectCache.init();
		
		String fileName = BBSId + ".db";
		
		db = new DatabaseHelper(context, fileName, null, DB_VERSION);
	}
	
	/**
	 * Closes the helper opened by openDatabase; saves and loads need openDatabase again.
	 */
	public static void closeDatabase() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
	
	/**
	 * _key is the primary key, so replace() overwrites the earlier row and only the newest home
	 * page is kept.
	 */
	public static void saveHomePage(String homePage) {
	    createTable();

		SQLiteDatabase db = HomePageCache.db.getWritableDatabase();  
	    
	    ContentValues values = new ContentValues();

	    values.put("_key", "HomeAB");  
	    values.put("_data", homePage);  
	    db.replace(TABLE_NAME, null, values);
	    
	    // Each method closes its handle when it is done, and the helper reopens the database on
	    // the next getWritableDatabase().
	    if (db != null && db.isOpen()) {
	        db.close();  
	    }
	}
	
	/**
	 * Returns null when there is no row or the stored text is null. It also returns null when the
	 * query or parsing throws, for example when no save has yet created the table. The exception
	 * is swallowed after the cursor is closed.
	 */
	public static RecvGetHomePage loadHomePage() {
		RecvGetHomePage result = null;
		
		SQLiteDatabase db = HomePageCache.db.getWritableDatabase();
		
		Cursor cursor = null;
		try {
		    cursor = db.rawQuery("SELECT _data FROM " + TABLE_NAME + " WHERE _key = 'HomeAB'", null);
		    if (cursor != null) {
		    	if (cursor.moveToFirst()) {
		    		String data = cursor.getString(cursor.getColumnIndex("_data"));
		    		if (data != null) {
		    			result = new RecvGetHomePage(data);
		    		}
		    	}
		    	
		    	cursor.close();
		    }
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (db != null && db.isOpen()) {
		    db.close();  
		}
		
		return result;
	}
	
	public static void saveRecommendGames(String data) {
	    createTable();

		SQLiteDatabase db = HomePageCache.db.getWritableDatabase();  
	    
	    ContentValues values = new ContentValues();

	    values.put("_key", "HomeC");  
	    values.put("_data", data);  
	    db.replace(TABLE_NAME, null, values);
	    
	    if (db != null && db.isOpen()) {
	        db.close();  
	    }
	}
	
	/**
	 * Works the same way as loadHomePage, but reads the "HomeC" row.
	 */
	public static RecvGetRecommendGames loadRecommendGames() {
		RecvGetRecommendGames result = null;
		
		SQLiteDatabase db = HomePageCache.db.getWritableDatabase();
		
		Cursor cursor = null;
		try {
		    cursor = db.rawQuery("SELECT _data FROM " + TABLE_NAME + " WHERE _key = 'HomeC'", null);
		    if (cursor != null) {
		    	if (cursor.moveToFirst()) {
		    		String data = cursor.getString(cursor.getColumnIndex("_data"));
		    		if (data != null) {
		    			result = new RecvGetRecommendGames(data);
		    		}
		    	}
		    	
		    	cursor.close();
		    }
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (db != null && db.isOpen()) {
		    db.close();  
		}
		
		return result;
	}
	
	/**
	 * This runs before every save, and IF NOT EXISTS makes repeated calls harmless.
	 */
	private static void createTable() {
		String createSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + 
			    "`_key`\tTEXT PRIMARY KEY," +
			    "`_data`\tTEXT" +
				")";
		
	    SQLiteDatabase db = HomePageCache.db.getWritableDatabase();  
	    db.execSQL(createSQL);
	    
	    if (db != null && db.isOpen()) {
	        db.close();  
	    }
	}
}
