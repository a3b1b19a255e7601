package com.netease.eplay.open;

import android.content.Context;

/**
 * Engine-facing forwards for the EPlay calls that take no callback. Engine adapters extend it, so
 * the engine finds them on the adapter class too; each call does exactly what the EPlay call of
 * the same name does.
 */
public class EPlayAdapter {
	public static void init(Context ctx, int gameID, String gameKey, EPlayConfiguration config) {
		EPlay.init(ctx, gameID, gameKey, config);
	}

	public static void release() {
		EPlay.release();
	}

	public static boolean isEnable() {
		return EPlay.isEnable();
	}

	public static void setEnable(boolean enable) {
		EPlay.setEnable(enable);
	}

	public static void onPause() {
		EPlay.onPause();
	}

	public static void onResume() {
		EPlay.onResume();
	}

	public static void login(String userIdentifier) {
		EPlay.login(userIdentifier);
	}

	public static void show(int page) {
		EPlay.show(page);
	}

	public static void dismiss() {
		EPlay.dismiss();
	}

	public static String GetAccountInfo() {
		return EPlay.GetAccountInfo();
	}

	public static String GetDeviceInfo() {
		return EPlay.GetDeviceInfo();
	}

	public static void ShareWithEplay(boolean forced, int category, boolean hasImg, String imagePath, String text) {
		EPlay.ShareWithEplay(forced, category, hasImg, imagePath, text);
	}
}
