package com.netease.eplay.core;

import com.netease.eplay.device.AdvertisingIdClient;
import com.netease.eplay.device.AdvertisingInfo;

class AdvertisingIdTask implements Runnable {
	final EPlaySdk owner;
	
	AdvertisingIdTask(EPlaySdk sdk)
	{
		owner = sdk;
	}

	@Override
	public void run() {
		// Any failure leaves customAccount null, so code reading it must handle a missing ID.
		try {
			AdvertisingInfo adInfo = AdvertisingIdClient.getAdvertisingInfo(owner.context);
			owner.customAccount = adInfo.getId();
			
			Logger.logInfo("AdvertisingID: " + owner.customAccount);
		} catch (Exception e) {
			owner.customAccount = null;
			e.printStackTrace();
		}
	}
}
