/*
 * Stores and reads ad, config, rating, credit, data and cross-version records through greenDAO as
 * static helpers. Each method gets the DaoSession from the application context, so that context's
 * application must be a UnityApplication or the cast throws. Most lookups sort by id descending
 * and take the first row, so the highest-id row wins when several match. Save helpers insert when
 * the entity's id is null and update otherwise. PickOneAds builds on GetAdsDbs and SaveAdsDb to
 * choose an ad by weight and record the showing, while InitDBs seeds a default rating row and runs
 * create-if-absent for the credit and data tables.
 */
package com.unity3d.player.db;

import android.content.Context;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.ConfigDb;
import com.unity3d.player.db.bean.CreditDb;
import com.unity3d.player.db.bean.CrossVersionDb;
import com.unity3d.player.db.bean.DataDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.db.dao.AdsDbDao;
import com.unity3d.player.db.dao.ConfigDbDao;
import com.unity3d.player.db.dao.CreditDbDao;
import com.unity3d.player.db.dao.CrossVersionDbDao;
import com.unity3d.player.db.dao.DataDbDao;
import com.unity3d.player.db.dao.RateDbDao;
import com.unity3d.player.utils.SDKUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.query.Query;

public class Dbutils {

    /**
     * Returns a row whose Adid equals the argument, or null when none match.
     */
    public static AdsDb GetAdsDbByAdid(Context context, String Adid) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();

        Query<AdsDb> query = mApp.getDaoSession().getAdsDbDao().queryBuilder().where(AdsDbDao.Properties.Adid.eq(Adid)).orderDesc(AdsDbDao.Properties.Adid).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Finds a config row holding exactly this URL, highest id first, or null; SaveMore uses the
     * result to choose between insert and update.
     */
    public static ConfigDb GetConfigDbByMoreUrl(Context context, String MoreUrl) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();

        Query<ConfigDb> query = mApp.getDaoSession().getConfigDbDao().queryBuilder().where(ConfigDbDao.Properties.MMoreUrl.eq(MoreUrl)).orderDesc(ConfigDbDao.Properties.Id).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Deletes the given row; any exception from the delete is swallowed, so the caller never sees
     * an error.
     */
    public static void DeleteAdsDb(Context context, AdsDb AdsDb) {
        try {
            UnityApplication mApp = (UnityApplication) context.getApplicationContext();
            mApp.getDaoSession().getAdsDbDao().delete(AdsDb);
        } catch (Exception e) {
        }
    }

    /**
     * Removes every ad row and ignores failures; after this, PickOneAds returns null until ads are
     * saved again.
     */
    public static void DeleteAdsDbAll(Context context) {
        try {
            UnityApplication mApp = (UnityApplication) context.getApplicationContext();
            mApp.getDaoSession().getAdsDbDao().deleteAll();
        } catch (Exception e) {
        }
    }

    /**
     * Updates the newest CrossVersionDb row by id, or stores the first row when there is none.
     */
    public static void SetCrossVersion(Context context, int CrossVersion) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();

        // Only the highest-id row is read and rewritten, so repeated calls keep replacing that one
        // row instead of adding rows.
        List<CrossVersionDb> CrossVersionDbList = mApp.getDaoSession().getCrossVersionDbDao().queryBuilder().orderDesc(CrossVersionDbDao.Properties.Id).build().list();
        CrossVersionDb mCrossVersionDb = CrossVersionDbList.size() > 0 ? CrossVersionDbList.get(0) : new CrossVersionDb();
        mCrossVersionDb.setVersion(CrossVersion);
        mApp.getDaoSession().getCrossVersionDbDao().insertOrReplace(mCrossVersionDb);
    }

    /**
     * Reads the version from the highest-id row, the same row SetCrossVersion writes.
     */
    public static int GetCrossVersion(Context context) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();

        List<CrossVersionDb> CrossVersionDbList = mApp.getDaoSession().getCrossVersionDbDao().queryBuilder().orderDesc(CrossVersionDbDao.Properties.Id).build().list();
        if (CrossVersionDbList.size() > 0) {
            return CrossVersionDbList.get(0).getVersion();
        }
        // With no row stored yet, the version defaults to 1.
        return 1;
    }

    /**
     * Returns all ad rows, highest id first; PickOneAds walks its cumulative weights in this
     * order, so the order decides which ad a given random point lands on.
     */
    public static List<AdsDb> GetAdsDbs(Context context) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();

        return mApp.getDaoSession().getAdsDbDao().queryBuilder().orderDesc(AdsDbDao.Properties.Id).build().list();
    }

    /**
     * Chooses one ad by weighted random draw. When IsEC is true, ads flagged EC that were shown at
     * most 3 times and never clicked are tried first. If none qualify, the general path drops ads
     * whose package is installed, narrows to never-shown ads and then to forced ads, and counts
     * the show on the chosen ad. Returns null when no ad survives.
     */
    public static AdsDb PickOneAds(Context context, boolean IsEC) {
        List<AdsDb> Adses = GetAdsDbs(context);
        AdsDb TargetDB = null;
        List<AdsDb> adslist = new ArrayList<>();
        List<AdsDb> Favorfilter = new ArrayList<AdsDb>();
        List<AdsDb> Forcefilter = new ArrayList<AdsDb>();
        if (IsEC) {
            List<AdsDb> AdsesEC = new ArrayList<>();
            int TotalWeightEC = 0;
            for (int i = 0; i < Adses.size(); i++) {
                AdsDb mAd = Adses.get(i);
                // An ad shown 3 times still qualifies; at 4 showings it is excluded.
                if (mAd.getIsEc() && mAd.getShowTimes() <= 3 && !mAd.getIsClicked()) {
                    TotalWeightEC += mAd.getAdweight();
                    AdsesEC.add(mAd);
                }
            }
            // Roulette-wheel draw: a point in [0, total) is matched against running weight sums.
            // Example: weights 2, 3, 5 give a total of 10; a point of 6.4 passes the sums 2 and 5
            // and stops at 10, picking the third ad. When all weights are 0, the point is 0 and
            // the first candidate wins.
            double EcRandomPoint = new Random().nextDouble() * TotalWeightEC;
            int EcValuePoint = 0;
            for (int j = 0; j < AdsesEC.size(); j++) {
                EcValuePoint = EcValuePoint + AdsesEC.get(j).getAdweight();
                if (EcValuePoint >= EcRandomPoint) {
                    TargetDB = AdsesEC.get(j);
                    break;
                }
            }
            // An EC pick returns here without its show count being incremented or saved; an empty
            // EC list leaves TargetDB null and falls through to the general path.
            if (TargetDB != null) {
                return TargetDB;
            }
        }
        if (Adses.size() > 0) {
            int TotalWeight = 0;
            for (int i = 0; i < Adses.size(); i++) {
                AdsDb mAd = Adses.get(i);
                try {
                    // Only ads whose package is not installed become candidates; if the installed
                    // check throws, that ad is skipped and the error is logged.
                    if (!SDKUtil.IsPackInstalled(context, mAd.getPackName())) {
                        adslist.add(mAd);
                        TotalWeight += mAd.getAdweight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < adslist.size(); i++) {
                AdsDb ad = adslist.get(i);
                // The two filters are independent: a forced ad that has already been shown still
                // lands in Forcefilter.
                if (ad.getShowTimes() == 0) {
                    Favorfilter.add(ad);
                }
                if (ad.getIsForce()) {
                    Forcefilter.add(ad);
                }
            }
            if (Favorfilter.size() > 0) {
                adslist = Favorfilter;
            }
            // This runs after the never-shown filter, so forced ads take precedence. Example:
            // candidates A (never shown) and B (forced, shown twice) end as [B]; with no forced ad
            // the list would be [A].
            if (Forcefilter.size() > 0) {
                adslist = Forcefilter;
            }
            // weight of the list actually picked from
            TotalWeight = 0;
            for (int i = 0; i < adslist.size(); i++) {
                TotalWeight += adslist.get(i).getAdweight();
            }
            if (adslist != null) {
                // A single candidate is taken directly, whatever its weight. With no candidates,
                // for example when every package is installed, the loop below never runs and
                // TargetDB stays null.
                if (adslist.size() == 1) {
                    TargetDB = adslist.get(0);
                } else {
                    // This uses the same cumulative-weight draw as the EC branch, over the
                    // filtered list and its recomputed total.
                    double RandomPoint = new Random().nextDouble() * TotalWeight;
                    int ValuePoint = 0;
                    for (int j = 0; j < adslist.size(); j++) {
                        ValuePoint = ValuePoint + adslist.get(j).getAdweight();
                        if (ValuePoint >= RandomPoint) {
                            TargetDB = adslist.get(j);
                            break;
                        }
                    }
                }
            }
            if (TargetDB != null) {
                // Incrementing ShowTimes takes the ad out of the never-shown filter on later calls
                // and moves it toward the EC limit of 3.
                TargetDB.setShowTimes(TargetDB.getShowTimes() + 1);
                SaveAdsDb(context, TargetDB);
            }
        }
        return TargetDB;
    }

    /**
     * Inserts when the entity has no id yet, otherwise updates the stored row with that id.
     */
    public static void SaveAdsDb(Context context, AdsDb AdsDb) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        if (AdsDb.getId() == null) {
            mApp.getDaoSession().getAdsDbDao().insert(AdsDb);
        } else {
            mApp.getDaoSession().getAdsDbDao().update(AdsDb);
        }
    }

    /**
     * Inserts a config row only when no row already holds this exact URL; a match is updated with
     * the same value, so saving one URL repeatedly never adds rows.
     */
    public static void SaveMore(Context context, String MoreUrl) {

        ConfigDb mCDb = GetConfigDbByMoreUrl(context, MoreUrl);

        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        if (mCDb == null) {
            ConfigDb mDBCon = new ConfigDb();
            mDBCon.setMMoreUrl(MoreUrl);
            mApp.getDaoSession().getConfigDbDao().insert(mDBCon);
        } else {
            mCDb.setMMoreUrl(MoreUrl);
            mApp.getDaoSession().getConfigDbDao().update(mCDb);
        }
    }

    /**
     * Returns the URL of the highest-id config row, or null when the table is empty.
     */
    public static String GetMoreUrl(Context context) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        Query<ConfigDb> query = mApp.getDaoSession().getConfigDbDao().queryBuilder().orderDesc(ConfigDbDao.Properties.Id).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0).getMMoreUrl();
        } else {
            return null;
        }
    }
    // 保存RateDb
    public static void SaveRateDb(Context context, RateDb RateDb) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        if (RateDb.getId() == null) {
            mApp.getDaoSession().getRateDbDao().insert(RateDb);
        } else {
            mApp.getDaoSession().getRateDbDao().update(RateDb);
        }
    }
    // 获取RateDb
    public static RateDb GetRateDb(Context context) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        // Takes the highest-id rating row; once InitDBs has run, at least one such row exists.
        Query<RateDb> query = mApp.getDaoSession().getRateDbDao().queryBuilder().orderDesc(RateDbDao.Properties.Id).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }
    // 其他库存
    public static void SaveCreditDb(Context context, CreditDb CreditDb) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        if (CreditDb.getId() == null) {
            mApp.getDaoSession().getCreditDbDao().insert(CreditDb);
        } else {
            mApp.getDaoSession().getCreditDbDao().update(CreditDb);
        }
    }

    public static void SaveDataDb(Context context, DataDb DataDb) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        if (DataDb.getId() == null) {
            mApp.getDaoSession().getDataDbDao().insert(DataDb);
        } else {
            mApp.getDaoSession().getDataDbDao().update(DataDb);
        }
    }

    /**
     * Exact-match lookup that SaveData and DeleteData use to find an existing entry for the same
     * string.
     */
    private static DataDb GetDataDb(Context context, String Data) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        Query<DataDb> query = mApp.getDaoSession().getDataDbDao().queryBuilder().where(DataDbDao.Properties.Data.eq(Data)).orderDesc(DataDbDao.Properties.Id).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Looks up the credit row for a package name; SaveCredit and GetCredit both key on this
     * lookup.
     */
    private static CreditDb GetCreditDb(Context context, String mPackName) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        Query<CreditDb> query = mApp.getDaoSession().getCreditDbDao().queryBuilder().where(CreditDbDao.Properties.Packname.eq(mPackName)).orderDesc(CreditDbDao.Properties.Id).build();
        if (query.list() != null && query.list().size() != 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns data rows ordered by Times descending, most recently saved first; returns null
     * rather than an empty list when nothing is stored or the query throws.
     */
    public static List<DataDb> GetDataDbAll(Context context) {
        List<DataDb> mDatas = null;
        try {
            UnityApplication mApp = (UnityApplication) context.getApplicationContext();
            Query<DataDb> query = mApp.getDaoSession().getDataDbDao().queryBuilder().orderDesc(DataDbDao.Properties.Times).build();
            if (query.list() != null && query.list().size() != 0) {
                mDatas = query.list();
            }
        } catch (Exception e) {
        }
        return mDatas;
    }

    /**
     * Removes the matching entry if present; a missing entry or a failing delete is ignored.
     */
    public static void DeleteData(Context context, String Data) {
        DataDb mData = GetDataDb(context, Data);
        if (mData != null) {
            try {
                UnityApplication mApp = (UnityApplication) context.getApplicationContext();
                mApp.getDaoSession().getDataDbDao().delete(mData);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Upserts by exact string: a known entry only gets its timestamp refreshed, which moves it to
     * the front of GetDataDbAll's order, and an unknown string gets a new row. Errors are
     * swallowed.
     */
    public static void SaveData(Context context, String Data) {
        try {
            DataDb mData = GetDataDb(context, Data);
            if (mData == null) {
                mData = new DataDb();
                mData.setData(Data);
            }
            mData.setTimes(System.currentTimeMillis());
            SaveDataDb(context, mData);
        } catch (Exception e) {
        }
    }


    /**
     * Records a credit for a package only once: if a row already exists, neither its amount nor
     * its claimed flag changes, even when c differs. A new row starts unclaimed.
     */
    public static void SaveCredit(Context context, String PackName, int c) {
        try {
            CreditDb mCredit = GetCreditDb(context, PackName);
            if (mCredit == null) {
                mCredit = new CreditDb();
                mCredit.setCredit(c);
                mCredit.setGetted(false);
                mCredit.setPackname(PackName);
                SaveCreditDb(context, mCredit);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Claims a package's credit one time. Example: after SaveCredit(ctx, p, 50), the first
     * GetCredit returns 50 and marks the row claimed, and every later call returns 0. A missing
     * row or an exception also gives 0.
     */
    public static int GetCredit(Context context, String PackName) {
        int ReturnCredit = 0;
        try {
            CreditDb mCredit = GetCreditDb(context, PackName);
            if (mCredit != null) {
                if (!mCredit.getGetted()) {
                    mCredit.setGetted(true);
                    ReturnCredit = mCredit.getCredit();
                    // Persisting the claimed flag is what makes the claim one-shot, since later
                    // reads see it set.
                    SaveCreditDb(context, mCredit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReturnCredit;
    }

    /**
     * Seeds a default rating row when none exists: not rated, minimum star 4 and zero quit times.
     */
    public static void InitDBs(Context context) {
        UnityApplication mApp = (UnityApplication) context.getApplicationContext();
        Query<RateDb> query = mApp.getDaoSession().getRateDbDao().queryBuilder().orderDesc(RateDbDao.Properties.Id).build();
        if (query == null || query.list().size() == 0) {
            RateDb mDb = new RateDb();
            mDb.setMIsRated(false);
            mDb.setMMinStar(4);
            mDb.setMQuitTimes(0);
            mApp.getDaoSession().getRateDbDao().insert(mDb);
        }
        // 其他库存
        List<CreditDb> mCreditDbs = null;
        try {
            mCreditDbs = mApp.getDaoSession().getCreditDbDao().queryBuilder().orderDesc(CreditDbDao.Properties.Id).build().list();
        } catch (Exception e) {
        }
        // A failing query leaves the list null, as an empty table leaves it empty; either way
        // createTable runs with ifNotExists true, so an existing table is kept as it is.
        if (mCreditDbs == null || mCreditDbs.size() == 0) {
            CreditDbDao.createTable(mApp.GetDb(), true);
        }
        // 信息储存库
        List<DataDb> mDatas = null;
        try {
            mDatas = mApp.getDaoSession().getDataDbDao().queryBuilder().orderDesc(DataDbDao.Properties.Id).build().list();
        } catch (Exception e) {
        }
        // Applies the same create-if-absent step to the data table.
        if (mDatas == null || mDatas.size() == 0) {
            DataDbDao.createTable(mApp.GetDb(), true);
        }
    }

}
