package com.unity3d.player.aws;

import android.content.Context;

/**
 * Holds the application context and push sender id given to Init; no push service is used.
 */
public class AwsNotificationHolder {
	private static AwsNotificationHolder mInstance;

	private Context mContext;
	private String mSenderId;

	public static AwsNotificationHolder GetInstance() {
		if (mInstance == null) {
			mInstance = new AwsNotificationHolder();
		}
		return mInstance;
	}

	public void Init(Context context, String senderId) {
		mContext = context.getApplicationContext();
		mSenderId = senderId;
	}
}
