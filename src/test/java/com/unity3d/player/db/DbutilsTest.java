/*
 * Checks the Dbutils helpers against the greenDAO session of the Robolectric UnityApplication.
 * Each test goes through one table: rate, ads, the more URL, credits, data rows and cross version.
 * The tests check how Dbutils treats missing rows (null or a default), repeated saves (update,
 * ignore or refresh) and row order.
 */
package com.unity3d.player.db;

import static org.junit.Assert.*;

import android.content.Context;

import com.syvefen.Settle;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.CrossVersionDb;
import com.unity3d.player.db.bean.DataDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.db.dao.CreditDbDao;
import com.unity3d.player.db.dao.CrossVersionDbDao;
import com.unity3d.player.db.dao.DaoSession;
import com.unity3d.player.db.dao.DataDbDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbutilsTest {

    private final Context c = RuntimeEnvironment.getApplication();
    private final UnityApplication app = (UnityApplication) c;
    private final DaoSession s = app.getDaoSession();

    @Test
    public void initSeedsOneRateRowAndMakesTables() {
        // Both tables are dropped first, so InitDBs is shown to recreate them empty while seeding
        // exactly one RateDb row with rated false, min star 4 and 0 quits.
        CreditDbDao.dropTable(app.GetDb(), true);
        DataDbDao.dropTable(app.GetDb(), true);
        Dbutils.InitDBs(c);
        assertEquals(1, s.getRateDbDao().count());
        RateDb r = Dbutils.GetRateDb(c);
        assertFalse(r.getMIsRated());
        assertEquals(4, r.getMMinStar());
        assertEquals(0, (int) r.getMQuitTimes());
        assertEquals(0, s.getCreditDbDao().count() + s.getDataDbDao().count());
        r.setMIsRated(true);
        r.setMQuitTimes(2);
        // Saving the changed row updates it in place, so the count stays 1.
        Dbutils.SaveRateDb(c, r);
        assertTrue(Dbutils.GetRateDb(c).getMIsRated());
        assertEquals(2, (int) Dbutils.GetRateDb(c).getMQuitTimes());
        assertEquals(1, s.getRateDbDao().count());
    }

    @Test
    public void adsSavedFoundListedAndDeleted() {
        AdsDb a = new AdsDb(null, "x", "p.x", "X", "u", "i", "b", 1, 0, false, false, false);
        Dbutils.SaveAdsDb(c, a);
        a.setAdtitle("X2");
        // After the first save, a is already stored, so the second save changes its title instead
        // of adding another row.
        Dbutils.SaveAdsDb(c, a);
        AdsDb b = new AdsDb(null, "y", "p.y", "Y", "u", "i", "b", 1, 0, false, false, false);
        Dbutils.SaveAdsDb(c, b);
        assertEquals("X2", Dbutils.GetAdsDbByAdid(c, "x").getAdtitle());
        assertNull(Dbutils.GetAdsDbByAdid(c, "z"));
        List<AdsDb> all = Dbutils.GetAdsDbs(c);
        assertEquals(2, all.size());
        // GetAdsDbs lists the last-saved ad first: y comes ahead of x.
        assertEquals("y", all.get(0).getAdid());
        Dbutils.DeleteAdsDb(c, b);
        assertEquals("x", Dbutils.GetAdsDbs(c).get(0).getAdid());
        assertEquals(1, Dbutils.GetAdsDbs(c).size());
        Dbutils.DeleteAdsDbAll(c);
        assertTrue(Dbutils.GetAdsDbs(c).isEmpty());
    }

    @Test
    public void moreUrlKeepsTheLatest() {
        // With no stored URL the result is null, and each SaveMore replaces the previous URL.
        assertNull(Dbutils.GetMoreUrl(c));
        Dbutils.SaveMore(c, "https://a.org");
        assertEquals("https://a.org", Dbutils.GetMoreUrl(c));
        Dbutils.SaveMore(c, "https://b.org");
        assertEquals("https://b.org", Dbutils.GetMoreUrl(c));
    }

    @Test
    public void creditIsKeptOnceAndClaimedOnce() {
        Dbutils.SaveCredit(c, "p", 5);
        // The second value for the same key is ignored; GetCredit hands back 5 once and then 0,
        // and an unknown key also gives 0.
        Dbutils.SaveCredit(c, "p", 9);
        assertEquals(5, Dbutils.GetCredit(c, "p"));
        assertEquals(0, Dbutils.GetCredit(c, "p"));
        assertEquals(0, Dbutils.GetCredit(c, "q"));
    }

    @Test
    public void dataNewestFirstRefreshedAndDeleted() {
        // With no data rows the result is null, not an empty list.
        assertNull(Dbutils.GetDataDbAll(c));
        // Saving a, b and then a again, with the clock moved between saves, leaves two rows, with
        // the re-saved a first.
        for (String d : new String[] {"a", "b", "a"}) {
            Dbutils.SaveData(c, d);
            Settle.advance(10);
        }
        List<DataDb> all = Dbutils.GetDataDbAll(c);
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getData());
        Dbutils.DeleteData(c, "a");
        assertEquals("b", Dbutils.GetDataDbAll(c).get(0).getData());
        Dbutils.DeleteData(c, "b");
        assertNull(Dbutils.GetDataDbAll(c));
    }

    @Test
    public void crossVersionReadsAndSetsTheNewestRow() {
        // With no stored row the version reads as 1, and SetCrossVersion then creates the first
        // row.
        assertEquals(1, Dbutils.GetCrossVersion(c));
        Dbutils.SetCrossVersion(c, 2); // a fresh install gets its first row
        assertEquals(2, Dbutils.GetCrossVersion(c));
        CrossVersionDbDao dao = s.getCrossVersionDbDao();
        long old = dao.insert(new CrossVersionDb(null, 3));
        dao.insert(new CrossVersionDb(null, 5));
        // Get reads the last-inserted row (5), and Set rewrites only that row, so the row holding
        // 3 keeps its value.
        assertEquals(5, Dbutils.GetCrossVersion(c));
        Dbutils.SetCrossVersion(c, 7);
        assertEquals(7, Dbutils.GetCrossVersion(c));
        assertEquals(3, dao.load(old).getVersion());
    }
}
