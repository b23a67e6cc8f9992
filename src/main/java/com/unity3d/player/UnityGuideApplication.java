/*
 * Prepares shared layout values and services for the app. onCreate sets mGameType to 0, computes
 * grid item sizes from the screen width and density into static fields, and configures the
 * ImageLoader singleton. An AddCreditEvent adds a package's stored credit to the "times" count
 * kept in SharedPreferences and then posts RefreshCountEvent.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.AddCreditEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UnityGuideApplication extends UnityApplicationMediation{

    /**
     * Stays at 1 until InitLayoutSize reads the real density, so dp() called earlier returns
     * unscaled values.
     */
    public static float density = 1;
    public static int itemHeight = 0;    // rows item height
    public static int itemWidth = 0;     // columns item width

    public static int itemSmallHeight = 0;    // rows item height
    public static int itemSmallWidth = 0;     // columns item width

    public static int columnsCount = 3;
    public static int columnsSmallCount = 4;
    public static int columnsDistance = 8; // dp
    public static Point displaySize = new Point();

    private void InitImgloader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(UnityGuideApplication.this);
        // Gives the loader threads priority 5 - 2 = 3. With LIFO order the newest display request
        // is served first, and the disk cache is capped at 50 MiB.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    private int GetScreenSize(){
        return (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
    }

    public static int dp(float value) {
        // Rounds up. For example, density 1.33 times 8 gives 10.64, which becomes 11 px.
        return (int)Math.ceil(density * value);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AddCreditEvent creditEvent) {
        // Runs on a background thread because of the database read. With no stored "times", the
        // base is GetFreeTimes(), so a credit of 29 and FREE_TIMES 1 store 30.
        int count = Dbutils.GetCredit(this, creditEvent.packname);
        SPUtils spUtils = new SPUtils(this, "count");
        int have = spUtils.getInt("times", GetFreeTimes());
        spUtils.put("times", have + count);

        EventBus.getDefault().post(new RefreshCountEvent());
    }

    public static void checkDisplaySize() {
        try {
            WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    // Before API 13 the older getWidth and getHeight calls are used. Any exception
                    // is swallowed, leaving displaySize unchanged, which starts as (0, 0).
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                        displaySize.set(display.getWidth(), display.getHeight());
                    } else {
                        display.getSize(displaySize);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void InitLayoutSize() {
        checkDisplaySize();

        if (GetScreenSize() >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            columnsCount = 3;
        }
        // density must be set before the dp() calls below. For example, width 1080 at density 3
        // gives dp(8) = 24, itemWidth (1080 - 4*24)/3 = 328 and itemHeight 492. The small grid
        // gives (1080 - 5*24)/4 = 240 and 360.
        density = applicationContext.getResources().getDisplayMetrics().density;
        itemWidth = (displaySize.x - (columnsCount + 1) * dp(columnsDistance))/columnsCount;
        itemHeight = itemWidth *3/2;

        itemSmallWidth = (displaySize.x - (columnsSmallCount + 1) * dp(columnsDistance))/columnsSmallCount;
        itemSmallHeight = itemSmallWidth *3/2;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set after super.onCreate, so this value is the one in place when rewards are routed.
        mGameType = 0;

        InitLayoutSize();

        InitImgloader();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
