/*
 * Base application that opens the greenDAO database, registers itself on the default EventBus and
 * answers a few events. onCreate must run first: it sets the static context, builds mDb and
 * mDaoSession from GetDbName and registers the handlers. RequestAwsEvent is handled on a
 * background thread: it calls the Lambda proxy, parses the JSON reply into AdsDb rows and flags,
 * and reports back with RequestStartupEvent. ShowBigEvent and ShowBannerEvent are turned into
 * their Admob events on the main thread. Subclasses supply every ad id, count and flag through the
 * abstract getters.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.unity3d.player.aws.AwsLambdaHolder;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.DataDb;
import com.unity3d.player.db.dao.DaoMaster;
import com.unity3d.player.db.dao.DaoSession;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowBannerEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the template's applications: opens the database, asks the app's server for the startup
 * config and holds the ad state. The app's own values come from the abstract getters.
 */
public abstract class UnityApplication extends Application {

    /**
     * Set in onCreate, and null before then.
     */
    public static Context applicationContext;

    /**
     * Placement of the last rewarded video asked for; the reward handlers read it.
     */
    public static String mLastADplacement = "";

    /**
     * Ad availability flags, each false at start.
     */
    public boolean mHasAdmobAds = false;
    public boolean mHasAdmobFreshedAds = false;
    public boolean mHasFbAds = false;
    public boolean mHasFbFreshedAds = false;
    public boolean mHasFbRectAds = false;

    /**
     * Reward route: 0 posts PaymentEvent, 1 H5RewardEvent, 2 tells the Unity game.
     */
    public int mGameType = 0;

    /**
     * Both stay null until onCreate builds them, so getDaoSession and GetDb return null if they
     * are called earlier.
     */
    private Database mDb;
    private DaoSession mDaoSession;

    public abstract List<String> GetAdKeywords();

    public abstract int Get0dot99Times();

    public abstract int Get2dot99Times();

    public abstract int Get4dot99Times();

    public abstract int Get4dot99RemoveAdsTimes();

    public abstract int Get9dot99Times();

    public abstract int Get19dot99Times();

    public abstract int Get29dot99Times();

    public abstract boolean IsDebug();

    public abstract boolean IsMoneyFirst();

    public abstract boolean Is3rdAdFirst();

    public abstract int GetShareTimes();

    public abstract int GetEmailTimes();

    public abstract int GetFbTimes();

    public abstract int GetRewardTimes();

    public abstract String GetBannerAdsId();

    public abstract String GetFullAdsId();

    public abstract String GetStartAppAdsId();

    public abstract String GetUnityAdsId();

    public abstract String GetFbFullId();

    public abstract String GetFbBannerId();

    public abstract String GetFbMidRectId();

    public abstract String GetFbNativeId();

    public abstract String GetFbRewardId();

    public abstract String GetIAPKey();

    public abstract String GetLambdaId();

    public abstract String GetDbName();

    public abstract String GetGcmSenderId();

    public abstract int GetFreeTimes();

    public abstract boolean IsSignInGameService();

    public abstract String GetRewardAdsId();

    public abstract String GetAdmobAppid();

    public abstract boolean HasFbRectAds();

    public abstract void ReleaseAds(RelativeLayout adContainer);

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public Database GetDb() {
        return mDb;
    }

    /**
     * The first call stores the current time; later calls return that time.
     */
    public long GetFirstConnectedTime() {
        // Stored in the "config" preferences under "first_connected". The value 0 means unset, so
        // the first call writes the current time and later calls return it.
        SPUtils spUtils = new SPUtils(this, "config");
        long time = spUtils.getLong("first_connected", 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            spUtils.put("first_connected", time);
        }
        return time;
    }

    /**
     * A code is valid while the app holds it; using it deletes it.
     */
    public boolean IsCodeValideAndUse(String code) {
        // Codes are kept as DataDb rows and compared with equals; a null code throws
        // NullPointerException here.
        List<DataDb> datas = Dbutils.GetDataDbAll(this);
        if (datas != null) {
            for (DataDb data : datas) {
                if (code.equals(data.getData())) {
                    // Deleting the matched code before returning true is what keeps a code from
                    // passing a second time.
                    Dbutils.DeleteData(this, code);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;

        // Order matters here: the database and session are set before Dbutils.InitDBs receives
        // this application.
        mDb = new DaoMaster.DevOpenHelper(this, GetDbName()).getWritableDb();
        mDaoSession = new DaoMaster(mDb).newSession();
        Dbutils.InitDBs(this);

        // Registration is what lets the onEvent methods below receive posts; this class never
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the app's server for the startup config, stores its ads and more URL, and always ends
     * with RequestStartupEvent: an empty or unreadable reply gives the defaults.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RequestAwsEvent event) {
        // Defaults used when the request or parsing fails: no more button, the app's own
        // money-first flag and no free times.
        boolean isShowMore = false;
        boolean isMoneyFirst = IsMoneyFirst();
        int freeTimes = 0;
        try {
            AwsLambdaHolder.GetInstance().Init(this, GetLambdaId());
            // A null or non-JSON reply throws here and skips straight to the defaults.
            JSONObject obj = new JSONObject(AwsLambdaHolder.GetInstance().DoLambda(this));
            JSONArray ads = obj.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject row = ads.getJSONObject(i);
                // Rows are matched by adid, so a known ad is updated in place and an unknown one
                // becomes a new row, with each listed field overwritten.
                AdsDb ad = Dbutils.GetAdsDbByAdid(this, row.getString("adid"));
                if (ad == null) {
                    ad = new AdsDb();
                    ad.setAdid(row.getString("adid"));
                }
                ad.setPackName(row.getString("pack"));
                ad.setAdtitle(row.getString("title"));
                ad.setAdurl(row.getString("url"));
                ad.setIconUrl(row.getString("icon"));
                ad.setBigUrl(row.getString("big"));
                // A missing key or a wrong type throws JSONException and ends the loop; ads saved
                // before it stay saved, while later rows and the flags below are skipped.
                ad.setAdweight(row.getInt("weight"));
                ad.setIsForce(row.getBoolean("force"));
                ad.setIsEc(row.getBoolean("ec"));
                Dbutils.SaveAdsDb(this, ad);
            }
            Dbutils.SaveMore(this, obj.getString("more_url"));
            isShowMore = obj.getBoolean("show_more");
            // The flags are assigned one at a time, so a failure partway keeps the ones already
            // read. For example, a reply without "free_times" still posts the server's show_more
            // and money_first, with 0 free times.
            isMoneyFirst = obj.getBoolean("money_first");
            freeTimes = obj.getInt("free_times");
        } catch (Exception e) {
            // Catching Exception covers network and JSON errors alike, so the event below is
            // always posted.
            Log.e("UnityApplication", "startup config: " + e);
        }
        EventBus.getDefault().post(new RequestStartupEvent(isShowMore, isMoneyFirst, freeTimes));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBigEvent event) {
        // Every big-ad request becomes the same Admob full-screen request; nothing from the
        // incoming event is used.
        EventBus.getDefault().post(new ShowAdmobBigEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBannerEvent event) {
        // The caller's activity, direction and container are forwarded, with a fixed 0 as the last
        // argument.
        EventBus.getDefault().post(new ShowAdmobBannerEvent(event.activity, event.direct, event.adContainer, 0));
    }
}
