/*
 * Adapts the telecom single-player payment SDK to SdkBase. init goes ahead only when the
 * IMSI-derived channel equals "play_telecom"; otherwise it reports code 2 and EgamePay is never
 * initialized. Login is local with fixed values. checkOrder turns an order into a pay request, and
 * the pay listener sets status 2 on success or 3 on failure or cancel before handing the order to
 * checkOrderDone. Pause, resume, more-games and the exit dialog forward to the SDK's own helpers.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import java.util.HashMap;
import java.util.Map;

public class SdkPlaySingle extends SdkBase {
	private final static String TAG = "UniSDK play_telecom single";
	
	public SdkPlaySingle(Context ctx) {
		super(ctx);
	}

	@Override
	public void init(OnFinishInitListener initListener) {
		String channel = getChannelByImsi();
		// The IMSI-derived channel must match the fixed channel name; a mismatch ends init with
		// code 2 before any feature flags are set.
		if (!channel.equals(getChannel()))
		{
			Log.i(TAG, "miss play_telecom single init");
			initListener.finishInit(2);
			return;
		}
		
		setPropInt("FEATURE_EXIT_VIEW", 1);
		setPropInt("FEATURE_HAS_MOREGAME_BTN", 1);
		
		Log.i(TAG, "try play_telecom single init");
		EgamePay.init(myCtx);
		
		initListener.finishInit(0);		
	}

	@Override
	public void login() {
		//单机版，无登录逻辑
		setPropStr("UIN", "PlayTelecomUid");
	    setPropStr("SESSION", "PlayTelecomSession");
	    setPropInt("LOGIN_STAT", 1);
	    loginDone(0);
	}

	@Override
	public String getLoginSession() {
		return hasLogin() ? getPropStr("SESSION") : "not_login";
	}

	@Override
	public String getLoginUid() {
		return hasLogin() ? getPropStr("UIN") : "";
	}

	@Override
	public void checkOrder(final OrderInfo order) {
		// A per-channel pay code in the order's SDK pid map wins; TextUtils.isEmpty treats null
		// and "" alike and falls back to the product ID.
		String payCode = (String)order.getSdkPids().get(getChannel());
		if (TextUtils.isEmpty(payCode))
			payCode = order.getProductId();
		
		Log.i(TAG, String.format("try play_telecom single order, payCode=%s, orderId=%s, productName=%s", 
				payCode, order.getOrderId(), order.getProductName()));
		
		HashMap<String, String> payParams = new HashMap<String, String>();
		// The SDK gets the pay code as toolsAlias and the product name as toolsDesc, and the
		// callbacks read those same keys back for logging.
		payParams.put("toolsAlias", payCode);
		payParams.put("toolsDesc",  order.getProductName());
		
		EgamePay.pay(myCtx, payParams, new EgamePayListener()
		{
			@Override
			public void paySuccess(Map<String, String> params) {
				Log.i(TAG, String.format("play_telecom single order succ, payCode=%s, productName=%s", 
						params.get("toolsAlias"),
						params.get("toolsDesc")));
				
				// Status 2 marks a paid order; both failure paths below use 3 and differ only in
				// the error reason.
				order.setOrderStatus(2);
				checkOrderDone(order);
			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Log.i(TAG, String.format("play_telecom single order failed, payCode=%s, productName=%s, errorInt=%d",
						params.get("toolsAlias"),
						params.get("toolsDesc"),
						errorInt));
				
				order.setOrderStatus(3);
				order.setOrderErrReason("pay failed");
				checkOrderDone(order);
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				Log.i(TAG, String.format("play_telecom single order cancel, payCode=%s, productName=%s",
						params.get("toolsAlias"),
						params.get("toolsDesc")));
				
				order.setOrderStatus(3);
				order.setOrderErrReason("user cancel");
				checkOrderDone(order);
			}
		});
	}

	@Override
	public void logout() {
		//单机版，无登录逻辑
	}

	@Override
	public void openManager() {
		//单机版，无用户中心
	}

	@Override
	public String getChannel() {
		return getChannelSts();
	}
	
	/**
	 * Static, so the name can be read without an instance; getChannel returns the same value.
	 */
	public static String getChannelSts() {
		return "play_telecom";
	}

	@Override
	public void upLoadUserInfo() {
		//单机版，无用户信息上传逻辑
	}

	@Override
	public void sdkOnPause() {
        if (myCtx != null) {
            EgameAgent.onPause(myCtx);
        }		
	}

	@Override
	public void sdkOnResume() {
        if (myCtx != null) {
            EgameAgent.onResume(myCtx);
        }		
	}
	
	@Override
	public void moreGame() {
		if (myCtx != null) {
			CheckTool.more(myCtx);
		}
	}

	@Override
	public boolean openExitView() {
        // exitDone runs only when the user confirms in the SDK's exit dialog; cancel does nothing.
        CheckTool.exit(myCtx, new ExitCallBack() {
            @Override
            public void exit() {
            	exitDone();
            }
            @Override
            public void cancel() {
            }
        });
        // Returns true at once, before the user has chosen.
        return true;
	}
	
	@Override
	public String getSDKVersion() {
		return "4.0.6.0";
	}

	@Override
	public String getUniSDKVersion() {
		return "4.0.6.0";
	}
}
