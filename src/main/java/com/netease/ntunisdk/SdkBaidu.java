/*
 * Adapts the Baidu single-player platform SDK to the SdkBase interface. init sets the exit-view
 * and pause-view feature flags, picks the orientation and initializes DKPlatform. The asynchronous
 * response decides whether finishInit reports 0 or 1, and a success also starts the ads init.
 * There is no login here, so session and UID fall back to defaults unless the base class reports a
 * login. Pause, resume, exit view and pause view forward to the platform, whose callbacks report
 * back through exitDone and continueDone.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

public class SdkBaidu extends SdkBase {
	/**
	 * Set once in init from SCR_ORIENTATION and passed to DKPlatform.init.
	 */
	private boolean isLandscape;
	private final static String TAG = "UniSDK baidu";
	
    public SdkBaidu(Context ctx) {
        super(ctx);

        Log.d(TAG, "SdkBaidu constructed");
    }

    @Override
	public void init(final OnFinishInitListener initListner) {
    	UniSdkUtils.i(TAG, "init");
		setPropInt("FEATURE_EXIT_VIEW", 1);
		setPropInt("FEATURE_HAS_PAUSE_VIEW", 1);

    	// SCR_ORIENTATION defaults to portrait. Only ORIENTATION_LANDSCAPE selects landscape.
    	int scr = getPropInt("SCR_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
    	
    	if (Configuration.ORIENTATION_LANDSCAPE == scr)
    		isLandscape = true;
    	else
    		isLandscape = false;
    	
		// finishInit is called from the callback, not when this method returns, so callers must
		// wait for the listener.
		DKPlatform.getInstance().init((Activity)myCtx, 
	                isLandscape, 
	                DKPlatformSettings.SdkMode.SDK_BASIC, 
	                null, null,
	                new IDKSDKCallBack() {
						
						@Override
						public void onResponse(String response) {
							UniSdkUtils.i("onResponse:", response);
							try {
								JSONObject obj = new JSONObject(response);
								// Only function_code 5001 counts as success and any other code
								// gives finishInit(1); a response without function_code makes
								// getInt throw into the catch below.
								if (5001 == obj.getInt("function_code")) 
								{
									UniSdkUtils.i(TAG, "baidu single init OK!");
									// The ads init starts before finishInit(0), but its result is
									// only logged, so init success does not wait for it.
									initAds(initListner);	
									initListner.finishInit(0);									
								} 
								else 
								{
									UniSdkUtils.i(TAG, "baidu single init fails!");
									initListner.finishInit(1);
								}
							} catch (Exception e) {
								UniSdkUtils.e(TAG, "json parse erro");
								initListner.finishInit(1);
								e.printStackTrace();
							}
						}
					}
		);
    }

    private void initAds(final OnFinishInitListener initListner)
    {
		// The callback logs success whatever the response holds.
		DKPlatform.getInstance().bdgameInit((Activity)myCtx, new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {			
				UniSdkUtils.i(TAG, "bggameInit success!");				
			}
		});        
    }

    @Override
    public void login() {    
        // Only logs; nothing sets UIN or SESSION here or calls loginDone.
        UniSdkUtils.i(TAG, "baidu single doesn't have login");
    }
	
	@Override
	public String getLoginSession() {
		// "not_login" here and "" in getLoginUid are what callers see while hasLogin() is false.
		return hasLogin() ? getPropStr("SESSION") : "not_login";
	}
	
	@Override
	public String getLoginUid() {
		return hasLogin() ? getPropStr("UIN") : "";
	}
	
    @Override
    public void checkOrder(OrderInfo order) {

    }

    @Override
    public void logout() {
    }

    @Override
    public void openManager() {
    }
    
    @Override
    public String getChannel() {
        return "baidu";
    }

    @Override
    public void upLoadUserInfo() {
    }

    @Override
    public void exit() {
    	// The platform's floating service is stopped before the base exit runs.
    	DKPlatform.getInstance().stopSuspenstionService((Activity)myCtx);
    	super.exit();
    }

    @Override
    public String getSDKVersion() {
        return "1.4.2";
    }

    @Override
    public String getUniSDKVersion() {
        return "1.4.2";
    }
    
	@Override
	public void sdkOnPause() {
		UniSdkUtils.i(TAG, "sdkOnPause");
		if (myCtx != null) {
		    DKPlatform.getInstance().pauseBaiduMobileStatistic(myCtx);
		}				
	}
	
	@Override
	public void sdkOnResume() {
		UniSdkUtils.i(TAG, "sdkOnResume");
		if (myCtx != null) {
		    DKPlatform.getInstance().resumeBaiduMobileStatistic(myCtx);
		}		
	}
	
	@Override
	public boolean openExitView() {
		UniSdkUtils.i(TAG, "openExitView");
		// exitDone runs only when the platform calls back, after this method has already returned
		// false.
		DKPlatform.getInstance().bdgameExit((Activity)myCtx, new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {			
				UniSdkUtils.i(TAG, "bdgameExit!");
				exitDone();
			}
		});
		return false;
	}

	@Override
	public void openPauseView() {
		UniSdkUtils.i(TAG, "openPauseView");
		// continueDone is called whenever the pause view responds, whatever the response string.
		DKPlatform.getInstance().bdgamePause((Activity)myCtx, new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {	
				UniSdkUtils.d(TAG, "bggamePause success");
				continueDone();
			}
		});		
	}
}
