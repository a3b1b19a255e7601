/*
 * Wraps Android's Log with a global on/off switch and a tag for each module. Every call does
 * nothing until setEnabled(true), and null messages are dropped. MODULE_INNER is always suppressed
 * by shouldLog. The one-argument overloads log under MODULE_CORE.
 */
package com.netease.eplay.core;

import android.util.Log;

public class Logger {
	public static final int MODULE_CORE = 1;
	public static final int MODULE_IMAGE = 2;
	public static final int MODULE_NET = 3;
	public static final int MODULE_UI = 4;
	public static final int MODULE_SDK = 5;
	public static final int MODULE_INNER = 10;
	
	private static boolean enabled = false;
	
	private Logger() {}
	
	private static final String moduleName(int module) {
		switch (module) {
		case MODULE_CORE:
			return "Eplay";
		case MODULE_NET:
			return "EplayNetIO";
		case MODULE_IMAGE:
			return "EplayImage";
		case MODULE_UI:
			return "EplayUI";
		case MODULE_SDK:
			return "EplaySDK";
		case MODULE_INNER:
			return "EplayInner";
		// Unknown module codes share the core tag.
		default:
			return "Eplay";
		}
	}
	
	private static boolean shouldLog(int module) {
		// This local shadows the static field. It only filters by module, and the callers check
		// the global switch.
		boolean enabled = true;
		switch (module) {
		case MODULE_INNER:
			enabled = false;
			break;
		}
		
		return enabled;
	}

	public static final void setEnabled(boolean b) {
		enabled = b;
	}
	
	public static final void logVerbose(String msg) {
		logVerbose(MODULE_CORE, msg);
	}
	
	public static final void logVerbose(int module, String msg) {
		if (enabled && msg != null && shouldLog(module))
			Log.v(moduleName(module), msg);
	}
	
	public static final void logDebug(String msg) {
		logDebug(MODULE_CORE, msg);
	}
	
	public static final void logDebug(int module, String msg) {
		if (enabled && msg != null && shouldLog(module))
			Log.d(moduleName(module), msg);
	}
	
	public static final void logInfo(String msg) {
		logInfo(MODULE_CORE, msg);
	}
	
	public static final void logInfo(int module, String msg) {
		if (enabled && msg != null && shouldLog(module))
			Log.i(moduleName(module), msg);
	}
	
	public static final void logWarn(String msg) {
		logWarn(MODULE_CORE, msg);
	}
	
	public static final void logWarn(int module, String msg) {
		if (enabled && msg != null && shouldLog(module))
			Log.w(moduleName(module), msg);
	}
	
	public static final void logError(String msg) {
		logError(MODULE_CORE, msg);
	}
	
	public static final void logError(int module, String msg) {
		if (enabled && msg != null && shouldLog(module))
			Log.e(moduleName(module), msg);
	}
	
	public static final void logError(Exception e) {
		logException(e);
	}
	
	/**
	 * Exceptions go to a fixed "EplayException" tag with an empty message and skip module
	 * filtering, so the stack trace carries the detail.
	 */
	public static final void logException(Exception e) {
		if (enabled && e != null) {
			Log.e("EplayException", "", e);
		}
	}
}
