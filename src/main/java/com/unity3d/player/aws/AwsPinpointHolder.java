package com.unity3d.player.aws;

import android.content.Context;

/**
 * Holds the application context given to Init; the Pinpoint service itself is not used.
 */
public class AwsPinpointHolder {
	private static AwsPinpointHolder mInstance;

	private Context mContext;

	public static AwsPinpointHolder GetInstacne() {
		if (mInstance == null) {
			mInstance = new AwsPinpointHolder();
		}
		return mInstance;
	}

	public void Init(Context context) {
		mContext = context.getApplicationContext();
	}
}
