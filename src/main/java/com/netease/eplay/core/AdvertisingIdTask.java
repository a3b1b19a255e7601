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
		// Any failure leaves advertisingId null, so code reading it must handle a missing ID.
		try {
			AdvertisingInfo adInfo = AdvertisingIdClient.getAdvertisingInfo(owner.context);
			owner.advertisingId = adInfo.getId();
			
			Logger.logInfo("AdvertisingID: " + owner.advertisingId);
		} catch (Exception e) {
			owner.advertisingId = null;
			e.printStackTrace();
		}
	}
}
