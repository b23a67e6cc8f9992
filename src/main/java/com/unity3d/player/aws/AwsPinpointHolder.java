/*
 * Lazily created singleton whose Init takes a context and does nothing with it.
 */
package com.unity3d.player.aws;

import android.content.Context;

/**
 * Pinpoint analytics: the service is not used, so Init does nothing.
 */
public class AwsPinpointHolder {
	private static AwsPinpointHolder mInstance;

	public static AwsPinpointHolder GetInstance() {
		if (mInstance == null) {
			mInstance = new AwsPinpointHolder();
		}
		return mInstance;
	}

	public void Init(Context context) {
	}
}
