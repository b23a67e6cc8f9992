/*
 * Supplies the application's concrete configuration: ad ids, counts and switches from UnityConfig,
 * plus a keyword list built from AD_KEYWORDS. MultiDex is installed in attachBaseContext, before
 * onCreate. onCreate runs the parent setup, stores the context in sAppContext, and then compares
 * the hash of the first signing certificate with a fixed value, killing its own process when they
 * differ.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * mGameType stays at the 0 that UnityGuideApplication sets, so rewards are posted as
 * PaymentEvent for the app's native screens.
 */
public class UnityExtApplication extends UnityGuideApplication {

    /**
     * Static, so it is filled once by the first GetAdKeywords call and shared afterwards.
     */
    private static List<String> mKeywords; // default NULL

    public static Context sAppContext;

    /**
     * Built once and kept in a static field. Splitting UnityConfig.AD_KEYWORDS at its commas gives
     * one entry per word, so "a,b" yields two keywords.
     */
    @Override
    public List<String> GetAdKeywords() {
        if (mKeywords == null) {
            mKeywords = new ArrayList<>();
            // String.split drops trailing empty strings, so "a,b," also yields two entries. Inner
            // empty entries such as in "a,,b" stay in the list.
            String[] words = UnityConfig.AD_KEYWORDS.split(",");
            for (int i = 0; i < words.length; ++i) {
                mKeywords.add(words[i]);
            }
        }
        return mKeywords;
    }

    /**
     * Reads the package info with GET_SIGNATURES and returns the hashCode of the first Signature.
     * It returns 0 when the package name is not found. applicationContext is dereferenced, so it
     * must be non-null when this runs. The hash is logged at error level.
     */
    static int sigHash()
    {
        int hash = 0;
        try {
            PackageInfo info =  applicationContext.getPackageManager().getPackageInfo(
                    applicationContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            int curhash = signatures[0].hashCode();
            Log.e("MainApplication", curhash+"");
            return curhash;
        } catch (PackageManager.NameNotFoundException e) {
            return hash;
        }
    }
    static int sleeps()
    {
        // killProcess on its own pid ends this process, so a caller normally never receives the
        // return value.
        Process.killProcess(Process.myPid());
        return 0;
    }

    @Override
    public void onCreate() {
        // The parent onCreate runs first, so mGameType, the layout sizes and the image loader are
        // set before the signature check.
        super.onCreate();

        sAppContext = this;

        // exit when the APK signature does not match the expected one
        if (sigHash() != -1562202194) {
           sleeps();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

    @Override
    public int Get0dot99Times() {
        return UnityConfig.G_0_99_TIMES;
    }

    @Override
    public int Get2dot99Times() {
        return UnityConfig.G_2_99_TIMES;
    }

    @Override
    public int Get4dot99Times() {
        return UnityConfig.G_4_99_TIMES;
    }

    @Override
    public int Get4dot99RemoveAdsTimes() {
        // Returns a literal 100 rather than a UnityConfig constant.
        return 100;
    }

    @Override
    public int Get9dot99Times() { return UnityConfig.G_9_99_TIMES;}

    @Override
    public int Get19dot99Times() {return UnityConfig.G_19_99_TIMES;}

    @Override
    public int Get29dot99Times() { return UnityConfig.G_29_99_TIMES;}

    /**
     * Ads info
     */
    @Override
    public boolean IsDebug() {
        return UnityConfig.IS_DEBUG;
    }

    @Override
    public boolean IsMoneyFirst() {
        return UnityConfig.MONEY_FIRST;
    }

    @Override
    public boolean Is3rdAdFirst() {
        return UnityConfig.IS_3RD_FIRST;
    }

    @Override
    public int GetShareTimes() { return UnityConfig.SHARE_TIMES;}

    @Override
    public int GetEmailTimes() { return UnityConfig.EMAIL_TIMES;}

    @Override
    public int GetFbTimes() { return UnityConfig.FB_TIMES;}

    @Override
    public int GetRewardTimes() { return UnityConfig.REWARD_TIMES;}

    @Override
    public String GetBannerAdsId() {
        return UnityConfig.BANNER_ADS_ID;
    }

    @Override
    public String GetFullAdsId() {
        return UnityConfig.FULL_ADS_ID;
    }

    @Override
    public String GetStartAppAdsId() {
        return UnityConfig.STARTAPP_ID;
    }

    @Override
    public String GetUnityAdsId() {
        return UnityConfig.UNITYADS_ID;
    }

    // fb
    @Override
    public String GetFbFullId() {
        return UnityConfig.FB_FULL_ADS_ID;
    }

    @Override
    public String GetFbBannerId() {
        return UnityConfig.FB_BANNER_ADS_ID;
    }

    @Override
    public String GetFbMidRectId() {
        return UnityConfig.FB_RECT_ADS_ID;
    }

    @Override
    public String GetFbNativeId() {
        return UnityConfig.FB_NATIVE_ADS_ID;
    }

    @Override
    public String GetFbRewardId() {
        return UnityConfig.FB_REWARD_ADS_ID;
    }

    @Override
    public String GetIAPKey() {
        // Returns an empty string directly instead of UnityConfig.IAP_KEY.
        return "";
    }

    @Override
    public String GetLambdaId() {
        return UnityConfig.LAMBDA_ID;
    }

    @Override
    public String GetDbName() {
        return UnityConfig.DB_NAME;
    }

    @Override
    public String GetGcmSenderId() { return UnityConfig.GCM_SENDER_ID;}

    @Override
    public int GetFreeTimes() { return UnityConfig.FREE_TIMES; }

    @Override
    public boolean IsSignInGameService() {
        return false;
    }

    @Override
    public String GetRewardAdsId() {
        return UnityConfig.REWARD_ADS_ID;
    }

    @Override
    public String GetAdmobAppid() { return "YOUR_ADMOB_APP_ID";}
}
