/*
 * Exposes the SDK's public calls as static methods, each delegating to a single singleton method.
 * Account, device, enable, share and page calls go to EPlaySdk and either return a value at once
 * or act directly. Friend, rank, user, save and listener calls go to RequestDispatcher and deliver
 * their results later through the ResultCallback. init hands the Context, game ID, key and
 * EPlayConfiguration to EPlaySdk, and release tears it down through destroy.
 */
package com.netease.eplay.open;

import android.content.Context;

import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.RequestDispatcher;
import com.netease.eplay.core.ResultCallback;

/**
 * Static facade over the EPlaySdk and RequestDispatcher singletons. Most calls log under MODULE_SDK
 * before forwarding, and results arrive through ResultCallback.
 */
public class EPlay {
	/**
	 * The flags are distinct powers of two, so they can be OR-ed together. For example, 1 | 4 = 5
	 * disables name and photo changes. EPlayConfiguration.disableUserInfoModify decodes them.
	 */
	public static final int DISABLE_NAME_MODIFY = 1;
	public static final int DISABLE_SEX_MODIFY = 2;
	public static final int DISABLE_PHOTO_MODIFY = 4;
	
	/**
	 * These are the accepted values for EPlayConfiguration.defaultThumbnailFormat. Any other value
	 * is stored as PNG.
	 */
	public static final int IMAGE_FORMAT_PNG = 0;
	public static final int IMAGE_FORMAT_WEBP = 1;
	
	/**
	 * Returns synchronously instead of taking a callback, whatever getUserInfoJson yields.
	 */
	public static String GetAccountInfo(){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetAccountInfo");
		return EPlaySdk.getInstance().getUserInfoJson();
		
	}
	
	public static String GetDeviceInfo(){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetDeviceInfo");
		return EPlaySdk.getInstance().buildDeviceInfo();
	}
	
	/**
	 * The callback is forwarded as given; the Unity adapter wraps a GameObject target in it.
	 */
	public static void GetFriendList(ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetFriendList");
		RequestDispatcher.getInstance().requestFriendList(callback);
	}
	
	public final static void GetMyRank(int rankId,int zoneId,int param,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetMyRank");
		RequestDispatcher.getInstance().requestMyRank(rankId, zoneId, param, callback);
	}
	
	public static void GetUserInfo(int id,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetUserInfo");
		RequestDispatcher.getInstance().requestUserInfo(id, callback);
	}
	
	/**
	 * Asks for rankLength entries of the rank and zone, starting at beginRank.
	 */
	public final static void GetWholeRank(int rankId,int zoneId,int beginRank,int rankLength,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: GetWholeRank");
		RequestDispatcher.getInstance().requestWholeRank(rankId, zoneId,beginRank,rankLength,callback);
	}

	public static void RestoreData(ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: RestoreData");
		RequestDispatcher.getInstance().requestRestoreData(callback);
	}
	
	public static void SaveData(String json,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: SaveData");
		RequestDispatcher.getInstance().requestSaveData(json,callback);
	}
	/**
	 * The listener is stored under id. The Unity adapter passes its GameObject name as id and may
	 * pass a null callback here.
	 */
	public static void SetEplayDismissListener( String id,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: SetEplayDismissListener");
		RequestDispatcher.getInstance().registerDismissListener(id,callback);
	}
	/**
	 * Forwards to registerFriendListener. The adapter's notification setter passes a null callback
	 * when methodName is null.
	 */
	public static void SetEplayNotificationListener(String id,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: SetEplayNotificationListener");
		RequestDispatcher.getInstance().registerFriendListener(id,callback);
	}
	
	public final static void SetMyRankScore(int rankId,int zoneId,int score,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: SetMyRankScore");
		RequestDispatcher.getInstance().requestSetMyRankScore(rankId, zoneId, score, callback);
	}

	
	public static void SetSelfInfo(String nickName, String avatar, int gender,ResultCallback callback){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: SetSelfInfo");
		RequestDispatcher.getInstance().updateProfile(nickName, avatar, gender, callback);
	}
	
	
	/**
	 * This call has no callback, so the caller gets no result from it.
	 */
	public static void ShareWithEplay(boolean forced,int category,boolean hasImg,String imagePath,String text){
		Logger.logInfo(Logger.MODULE_SDK, "Call api: ShareWithEplay");
		EPlaySdk.getInstance().publishPost(forced, category, hasImg, imagePath, text);
	}
	
	public static void dismiss() {
		Logger.logInfo(Logger.MODULE_SDK, "Call api: dismiss");
		EPlaySdk.getInstance().dismissPage();
	}
	
	/**
	 * Unlike the other calls, this one logs after forwarding and uses MODULE_CORE.
	 */
	public static void init(Context ctx, int gameID, String gameKey,EPlayConfiguration config) {
		EPlaySdk.getInstance().init(ctx, gameID, gameKey, config);
		Logger.logInfo(Logger.MODULE_CORE,"Eplay init");
	}
	
	public static boolean isEnable() {
		Logger.logInfo(Logger.MODULE_SDK, "Call api: isEnable");
		return EPlaySdk.getInstance().isEnabled();
	}
	
	public static void login(String userIdentifier) {
		Logger.logInfo(Logger.MODULE_SDK, "Call api: login");
		EPlaySdk.getInstance().login(userIdentifier);
	}
	/**
	 * Mirror the host lifecycle. Pausing hides the SDK's dialogs and resuming shows them again;
	 * neither logs.
	 */
	public static void onPause() {
		EPlaySdk.getInstance().hideDialogs();
	}
	
	public static void onResume() {
		EPlaySdk.getInstance().scheduleShowDialogs();
	}
	
	/**
	 * Logs under MODULE_CORE before destroy runs, so the message is written even if destroy
	 * throws.
	 */
	public static void release() {
		Logger.logInfo(Logger.MODULE_CORE,"Eplay release");
		EPlaySdk.getInstance().destroy();
	}
	
	/**
	 * Only the flag is forwarded here. What disabling does is decided by EPlaySdk.
	 */
	public static void setEnable(boolean enable) {
		Logger.logInfo(Logger.MODULE_SDK, "Call api: setEnable");
		EPlaySdk.getInstance().setEnabled(enable);
	}
	
	/**
	 * page is passed straight to openPage with no range check.
	 */
	public static void show(int page) {
		Logger.logInfo(Logger.MODULE_SDK, "Call api: show");
		EPlaySdk.getInstance().openPage(page);
	}
	
}
