/*
 * Delays submitting a post until its image file exists on disk, polling on its own thread. Once
 * the file appears it waits another 200 ms, then calls submitPost with the stored arguments. If
 * the file is still missing after about 10 s, or a sleep is interrupted, it logs an error and
 * drops the post. With no image file, nothing is submitted or logged.
 */
package com.netease.eplay.core;

import com.netease.eplay.device.TimeUtils;

import java.io.File;
import java.util.ArrayList;

class ImageWaitThread extends Thread {
	
	private static final int TIMEOUT_MS = 10000; // 10s
	
	final EPlaySdk owner;
	
	private boolean forced;
	private int category;
	private ArrayList uris;
	private String text;
	private File imageFile;
	
	public ImageWaitThread(EPlaySdk sdk, boolean forced, int category, ArrayList uris, String text, File image) {
		super();
		
		owner = sdk;
		this.forced = forced;
		this.category = category;
		this.uris = uris;
		this.text = text;
		imageFile = image;
	}
    
    @Override
    public void run() {
    	boolean good = false;
    	if (imageFile != null) {
	    	long begin = TimeUtils.currentTimeMillis();
	    	
	    	// wait until the image file appears
	    	while (true) {
	    		long now = TimeUtils.currentTimeMillis();
	    		// The timeout is checked before each 100 ms poll.
	    		if (now - begin > TIMEOUT_MS) { // timeout, give up
	    			good = false;
	    			break;
	    		}
	    		
	    		if (imageFile.exists()) {  // check file
	    			good = true;
	    		}
	    		else {
	    			try {
	    				Thread.sleep(100);
	    			}
	    			catch (Exception e) {
	    				good = false;
	    				break;
	    			}
	    			continue;
	    		}
	    		
	    		// wait a little more, to make sure the file is written complete
	    		try {
	    			Thread.sleep(200);
	    		}
	    		catch (Exception e) {
	    			good = false;
	    		}
	    		
	    		break;
	    	}
    	}

 		if (good) {
    		owner.submitPost(forced, category, uris, text);
    	} else {
    		if (imageFile != null) {
    			Logger.logError(Logger.MODULE_SDK, "Image file " + imageFile.getPath() + " not exist!");
    		}
    	}
    }
}
