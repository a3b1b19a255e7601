/*
 * Holds the settings passed to EPlay.init. Instances are built by createDefaultConfiguration and
 * adjusted with chainable setters that each return this. The fields are public, so assigning them
 * directly bypasses the setters' checks.
 */
package com.netease.eplay.open;

import android.os.Build;

public final class EPlayConfiguration {
	public int serverPort;
	public String serverUrl;
	public int defaultThumbnailFormat;
	
	public boolean disableUserNameModify;
	public boolean disableSexModify;
	public boolean disablePhotoModify;
	public boolean disableLocalPhotoSelect;
	public boolean isLogOn;
	public boolean disableCrossPromotion;
	
	/**
	 * Sets WEBP directly, without the device checks that defaultThumbnailFormat applies.
	 */
	public static EPlayConfiguration createDefaultConfiguration() {
		EPlayConfiguration config = new EPlayConfiguration();
		config.serverUrl = "gateway.service.example";
		config.serverPort = 10001;
		config.defaultThumbnailFormat = EPlay.IMAGE_FORMAT_WEBP;
		config.isLogOn = false;
		config.disableUserNameModify= false;
		config.disableSexModify= false;
		config.disablePhotoModify= false;
		config.disableLocalPhotoSelect= false;
		config.disableCrossPromotion= false;
		return config;
	}
	
	/**
	 * WEBP becomes PNG on model Nokia_XL or at API level 14 or below. Any value other than 0 or 1
	 * also becomes PNG.
	 */
	public EPlayConfiguration defaultThumbnailFormat(int defaultFormat) {
		switch (defaultFormat) {
		case EPlay.IMAGE_FORMAT_PNG:
			this.defaultThumbnailFormat = defaultFormat;
			break;
		case EPlay.IMAGE_FORMAT_WEBP:
			if (Build.MODEL.equals("Nokia_XL")){
				this.defaultThumbnailFormat = EPlay.IMAGE_FORMAT_PNG;
			} else if (Build.VERSION.SDK_INT > 14) {
				this.defaultThumbnailFormat = defaultFormat;
			} else {
				this.defaultThumbnailFormat = EPlay.IMAGE_FORMAT_PNG;
			}
			break;
		default:
			this.defaultThumbnailFormat = EPlay.IMAGE_FORMAT_PNG;
			break;
		}
		
		return this;
	}
	
	public EPlayConfiguration disableCrossPromotion(boolean disabled) {
		disableCrossPromotion = disabled;
		return this;
	}
	
	public EPlayConfiguration disableLocalPhotoSelect(boolean disabled) {
		disableLocalPhotoSelect = disabled;
		return this;
	}
	
	// Bit flags: see EPlay.DISABLE_NAME_MODIFY, DISABLE_SEX_MODIFY, DISABLE_PHOTO_MODIFY.
	public EPlayConfiguration disableUserInfoModify(int option) {
		// Each shift followed by mod 2 reads one bit, so an option of 5 (binary 101) disables name
		// and photo but not sex. For a negative option each remainder is 0 or -1, so no flag is
		// set.
		disableUserNameModify = (option >> 0) % 2 == 1;
		disableSexModify = (option >> 1) % 2 == 1;
		disablePhotoModify = (option >> 2) % 2 == 1;
		return this;
	}
	
	public EPlayConfiguration isLogOn(boolean logOn) {
		isLogOn = logOn;
		return this;
	}
	
	public EPlayConfiguration serverUrl(String url, int port) {
		// A null or empty url replaces both the url and the port with fixed values, and the port
		// argument is ignored.
		if (url == null || url .isEmpty()){
			serverUrl = "10.246.14.59";
			serverPort = 20010;
		} else {
			serverUrl = url;
			serverPort = port;
		}
		
		return this;
	}
}
