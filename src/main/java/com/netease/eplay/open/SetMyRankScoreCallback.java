/*
 * Delivers the set-rank-score result string to the Unity GameObject method captured at
 * construction, via EPlayAdapterUnity.sendUnityMessage.
 */
package com.netease.eplay.open;

import com.netease.eplay.core.ResultCallback;

class SetMyRankScoreCallback implements ResultCallback {
	private final String gameObject;
	private final String methodName;
	
	SetMyRankScoreCallback(String gb, String method) {
		gameObject = gb;
		methodName = method;
	}
	
	@Override
	public void onResult(String result) {
		EPlayAdapterUnity.sendUnityMessage(gameObject, methodName, result);
	}
}
