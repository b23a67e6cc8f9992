/*
 * Singleton that logs analytics events. Init registers it on the default EventBus once, and after
 * that every posted AnalyticsEvent is written to the log on the posting thread; events posted
 * before Init are not seen.
 */
package com.unity3d.player.aws;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.events.AnalyticsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records every AnalyticsEvent posted on the default EventBus to the log, tag "Analytics".
 */
public class AwsAnalyticsHolder {
	private static AwsAnalyticsHolder mInstance;

	public static AwsAnalyticsHolder GetInstance() {
		if (mInstance == null) {
			mInstance = new AwsAnalyticsHolder();
		}
		return mInstance;
	}

	/**
	 * Safe to call more than once: the holder registers on EventBus only the first time.
	 */
	public void Init(Context context) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(AnalyticsEvent event) {
		// Runs on the posting thread, so log lines appear in the order the events were posted.
		Log.i("Analytics", event.name + ": " + event.value);
	}
}
