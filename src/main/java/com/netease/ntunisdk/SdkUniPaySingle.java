/*
 * Adapts the Unicom wo_app payment SDK to SdkBase. init starts the SDK, then reports code 2 unless
 * the IMSI-derived channel is "wo_app". checkOrder picks a pay code and pay type, checks its
 * preconditions, and calls either the local pay or the online pay depending on the LIANYUN
 * property. PayResultListener turns the result flag into an order status and passes the order to
 * checkOrderDone. Login is local with fixed values, and exit proceeds only while the activity is
 * finishing.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.unicom.dcLoader.Utils;

public class SdkUniPaySingle extends SdkBase {
    private static final String TAG = "wo_app";  //== getChannel()
    
    private boolean debugMode = false;
    /**
     * Overwritten by each checkOrder that gets past the init check, so these hold the values of
     * the last order tried.
     */
    private String paycode = "001";
    private String paytype = "1";
    
    public SdkUniPaySingle(Context ctx) {
        super(ctx);
    }
    
    /**
     * An inner class, so it can call checkOrderDone on the enclosing SDK instance.
     */
    class PayResultListener implements Utils.UnipayPayResultListener 
    {
    	public OrderInfo myorder = null;
    	
    	PayResultListener(OrderInfo order)
    	{
    		myorder = order;
    	}
    	
        @Override
        public void PayResult(String code, int flag, int flag2, String error)
        {
        	Log.i(TAG, "code="+code+"|error="+error+"|flag="+flag+"|flag2="+flag2);
        	// Flag 1 sets status 2, and flags 2 and 3 set status 3 with a failure or cancel
        	// reason; any other flag leaves the status unchanged, yet the order is still passed
        	// on.
        	switch (flag) {
		       case 1:
			   {
			     myorder.setOrderStatus(2);
			     break; 
			   }
			   case 2:
			   {
				 myorder.setOrderStatus(3);
				 myorder.setOrderErrReason("购买失败");
			     break; 
			   }
			   case 3:
			   {
				 myorder.setOrderStatus(3);
				 myorder.setOrderErrReason("用户已取消购买");
			     break;
			   }	
		       default:
			   break;
        	}
        	
			checkOrderDone(myorder);
        }
    }

    @Override
    public void init(OnFinishInitListener initListener) {
        Log.i(TAG, "try wo_app_single init current thread:" + Thread.currentThread().getId());

        // The SDK is initialized before the channel check, so it starts even when init then
        // reports code 2.
        Utils.getInstances().initSDK(myCtx, new PayResultListener(null));
        
		String channel = getChannelByImsi();
		if (!channel.equals(getChannel()))
		{
			Log.i(TAG, "miss wo_app init");
			initListener.finishInit(2);
			return;
		}
        
        if (initListener != null)
        	initListener.finishInit(0);
    }

    @Override
    public void setDebugMode(boolean v) {
    	debugMode = v;
    }

    @Override
	public String getLoginSession() {
		return hasLogin() ? getPropStr("SESSION") : "not_login";
	}
    
    @Override
    public String getDeviceId() {
        return hasLogin() ? getPropStr("DEVICE_ID") : "";
    }
    
    @Override
	public String getLoginUid() {
		return hasLogin() ? getPropStr("UIN") : "";
	}
    
    @Override
    public void checkOrder(OrderInfo order) {
    	// Returns without calling checkOrderDone, so the status 3 set here is seen only by code
    	// that reads the order afterward.
    	if (!Utils.getInstances().isInit())
		{
			order.setOrderStatus(3);
			Log.e(TAG, "sdk init fail");
			return;
		}
    	
    	paycode = (String)order.getSdkPids().get(getChannel());
		if (paycode == null || "".equals(paycode))
			paycode = order.getProductId();
		paytype = getPropStr("PAYTYPE");

		// Without a login the status is preset to 3, which stays if the result flag matches no
		// case; the order ID must then be exactly 24 characters, or the method returns without
		// paying.
		if (!hasLogin())  //单机
		{
			order.setOrderStatus(3);
			if (order.getOrderId().length() != 24)
			{
				Log.e(TAG, "OrderId Length Err!");
				return;
			}
		}
    	
		Log.i(TAG, String.format("try netease checkOrder, orderId=%s|paycode=%s|paytype=%s|lianyun=%d", 
				order.getOrderId(), paycode, paytype, getPropInt("LIANYUN", 1)));

    	// LIANYUN defaults to 1, which calls pay with only the pay code; any other value goes
    	// through payOnline with the pay type and order ID.
    	if(getPropInt("LIANYUN", 1) == 1) {
    		Utils.getInstances().pay(myCtx, paycode, new PayResultListener(order));
    	}
    	else {
    		Utils.getInstances().payOnline(myCtx, paycode, paytype, order.getOrderId(), new PayResultListener(order));
    	}

	}

    @Override
	public void moreGame() {
		Utils.getInstances().MoreGame(myCtx);
	}
    
    @Override
    public void exit() {
    	Activity myact = (Activity)myCtx;
		// While the activity is not finishing, the call does nothing.
		if (myact.isFinishing()) {
			Log.i(TAG, "netease exit current thread:" + Thread.currentThread().getId());
	        super.exit();
		}
    }
    
    @Override
    public void login() {
        //单机版，无登录逻辑

    	Log.i(TAG, "init login success. ");
        setPropStr("UIN", "0");
        setPropStr("SESSION", "sid");
        // getDeviceId is read before setLoginStat(1), so its hasLogin() check sees the state from
        // before this login.
        setPropStr("DEVICE_ID", getDeviceId());
        
        setLoginStat(1);
        loginDone(0);

        Log.i(TAG, "init SUCCESS_EXPLICIT loginDone success. ");
    }
    
    @Override
    public void openManager() {
    	//单机版，无用户中心
    }

    @Override
    public void logout() {
      //单机版，无用户中心
    }


    @Override
    public String getChannel() {
        return "wo_app";
    }
    
    public String getChannelSts() {
        return "wo_app";
    }

    @Override
    public String getSDKVersion() {
        return "2.0.11";
    }

    @Override
    public void upLoadUserInfo() {
    }

    
}
