/*
 * Sends a description of the device and app to a Lambda function and returns its string reply.
 * Init builds the invoker proxies with credentials from the given Cognito identity pool in
 * US_EAST_1. DoLambda gathers the model, SDK level, version name and code, package, language,
 * channel, user id, cross version and first-connect time into a DeviceInfo. It then calls DevTest
 * when the application reports IsDebug, and Dev otherwise. The application context must be a
 * UnityApplication, because DoLambda casts it.
 */
package com.unity3d.player.aws;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Regions;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.utils.SDKUtil;

import java.util.Locale;

/**
 * Lazily created singleton wrapping the Lambda proxies; Init must run before DoLambda.
 */
public class AwsLambdaHolder {
	private static AwsLambdaHolder mInstance;

	/**
	 * Null until Init builds it, and DoLambda calls through this proxy.
	 */
	private GBAInterface mGBAInterface;
	private AccountInterface mAccountInterface;

	public static AwsLambdaHolder GetInstance() {
		if (mInstance == null) {
			mInstance = new AwsLambdaHolder();
		}
		return mInstance;
	}

	public void Init(Context context,String pool) {
		// The application context is used so the provider and factory don't keep a reference to an
		// activity.
		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
				context.getApplicationContext(), pool,
				Regions.US_EAST_1);

		// Create LambdaInvokerFactory, to be used to instantiate the Lambda
		// proxy.
		LambdaInvokerFactory factory = new LambdaInvokerFactory(
				context.getApplicationContext(), Regions.US_EAST_1,
				credentialsProvider);

		// Create the Lambda proxy objects.
		mGBAInterface = factory.build(GBAInterface.class);
		mAccountInterface = factory.build(AccountInterface.class);
	}

	public String DoLambda(Context context) {

		String device = Build.MODEL;
		// SDK level as text, so level 30 is sent as "30".
		String os = "" + Build.VERSION.SDK_INT;

		String vcode = "";
		String vname = "";
		// If the package lookup fails, vcode and vname stay empty and the call still goes ahead.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			vname = info.versionName;
			vcode = "" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String pack = context.getPackageName();
		String language = Locale.getDefault().getLanguage();
		String channel = "34";
		String userid = ""+SDKUtil.ReadUserId();
		String crossv = ""+Dbutils.GetCrossVersion(context);
		// This cast throws ClassCastException if the application class is not a UnityApplication.
		long time = ((UnityApplication) (context.getApplicationContext()))
				.GetFirstConnectedTime();
		DeviceInfo info = new DeviceInfo(device, os, vcode, vname, pack,
				language, channel, crossv,userid,time);
		// Only LambdaFunctionException is caught and turned into an empty string. Other exceptions
		// from the proxy reach the caller.
		try {
			boolean isDebug = ((UnityApplication) (context
					.getApplicationContext())).IsDebug();
			String info_res;
			if (isDebug) {
				info_res = mGBAInterface.DevTest(info);
			} else {
				info_res = mGBAInterface.Dev(info);
			}
			return info_res;
		} catch (LambdaFunctionException lfe) {
			Log.e("lambada", "Failed to invoke gbaconfig", lfe);
			return "";
		}

	}
}
