/*
 * Lazily created singleton whose Init takes a context and a sender id and does nothing with them.
 */
package com.unity3d.player.aws;

import android.content.Context;

/**
 * Push notifications: no push service is used, so Init does nothing.
 */
public class AwsNotificationHolder {
	private static AwsNotificationHolder mInstance;

	public static AwsNotificationHolder GetInstance() {
		if (mInstance == null) {
			mInstance = new AwsNotificationHolder();
		}
		return mInstance;
	}

	public void Init(Context context, String senderId) {
	}
}
