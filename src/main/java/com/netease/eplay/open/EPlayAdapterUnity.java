/*
 * Adapts EPlay for Unity callers by wrapping a GameObject name and method name in a ResultCallback
 * subclass for each request. That callback later passes its result string to sendUnityMessage,
 * which delivers it through UnityPlayer.UnitySendMessage. A null result or an empty target is
 * logged and dropped. Exceptions thrown by the send are logged and not rethrown.
 */
package com.netease.eplay.open;

import android.text.TextUtils;

import com.netease.eplay.core.Logger;
import com.unity3d.player.UnityPlayer;

public class EPlayAdapterUnity extends EPlayAdapter{
    // Forwards a result string to the given Unity GameObject method.
    static void sendUnityMessage(String gb,String methodName,String message){
    	// A null message is only warned about, and Unity is not called.
    	if(null == message){
    		Logger.logWarn(Logger.MODULE_SDK, "Callback message is null");
    	}
    	else{
    		try{
    			// An empty GameObject or method name returns after an info log, so nothing is
    			// sent.
    			if(TextUtils.isEmpty(gb)||TextUtils.isEmpty(methodName)){
    				Logger.logInfo(Logger.MODULE_SDK, "Callback object is null");
    				return;
    			}
    			UnityPlayer.UnitySendMessage(gb, methodName, message);
    		}catch(Exception e ){
    			// Any exception from the send is swallowed here, so it never reaches the
    			// callback's caller.
    			Logger.logError(e);
    		}
    	}
    }
    
/**
 * The request methods pass gb and methodName unchecked. Empty values are only caught at send time.
 */
public final static void GetFriendList( String gb,String methodName){
		
		EPlay.GetFriendList(new FriendListCallback(gb, methodName));
	}
    public final static void GetMyRank(int rankId,int zoneId,int param, String gb,String methodName){
		
		EPlay.GetMyRank(rankId, zoneId, param, new MyRankCallback(gb, methodName));
	}
	
	public final static void GetUserInfo(int id, String gb,String methodName){
		
		EPlay.GetUserInfo(id, new UserInfoCallback(gb, methodName));
	}
	
	public final static void GetWholeRank(int rankId,int zoneId, int beginRank,int rankLength,String gb,String methodName){
	  
		EPlay.GetWholeRank(rankId, zoneId, beginRank,rankLength, new WholeRankCallback(gb, methodName));
	}

	public final static void RestoreData(String gb,String methodName){
		
		EPlay.RestoreData(new RestoreDataCallback(gb,methodName));
	}

	
	public final static void SaveData(String json,String gb,String methodName){
		
		EPlay.SaveData(json, new SaveDataCallback(gb, methodName));
	}

	/**
	 * A null gb skips registration entirely. A null methodName still registers, but with a null
	 * callback keyed by gb.
	 */
	public final static void SetEplayDismissCallback(String gb,String methodName){

		if(gb!=null){
			if(methodName!=null)
			{
				EPlay.SetEplayDismissListener(gb, new DismissCallback(gb, methodName));
			}
			else{
				EPlay.SetEplayDismissListener(gb, null);
			}
		}
	}
	/**
	 * Follows the same null rules as SetEplayDismissCallback but registers through the
	 * notification listener.
	 */
	public final static void SetEplayNotificationCallback(String gb,String methodName){
		if(gb!=null){
			if(methodName!=null)
			{
				EPlay.SetEplayNotificationListener(gb, new NotificationCallback(gb, methodName));
			}
			else{
				EPlay.SetEplayNotificationListener(gb, null);
			}
		}
	}
	
	public final static void SetMyRankScore(int rankId, int zoneId, int score, 
			String gb,String methodName){
		EPlay.SetMyRankScore(rankId,zoneId,score, new SetMyRankScoreCallback(gb, methodName));
	}
	
	public final static void SetSelfInfo(String nickName, String avatar, int gender,
			String gb,String methodName){
		EPlay.SetSelfInfo(nickName, avatar, gender, new SetSelfInfoCallback(gb, methodName));
	}
	
	
}
