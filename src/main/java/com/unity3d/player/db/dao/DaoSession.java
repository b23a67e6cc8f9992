/*
 * Holds one DAO for each of the six entity tables, all bound to one database. The constructor
 * copies each config from the master's map instead of sharing it, then attaches an identity scope
 * of the requested type to the copy. It builds the DAO on that copy and registers it against its
 * entity class, so the base session's generic calls can find it. clear empties every scope, so
 * later loads build fresh objects from the database.
 */
package com.unity3d.player.db.dao;

import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.ConfigDb;
import com.unity3d.player.db.bean.CreditDb;
import com.unity3d.player.db.bean.CrossVersionDb;
import com.unity3d.player.db.bean.DataDb;
import com.unity3d.player.db.bean.RateDb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configDbDaoConfig;
    private final DaoConfig adsDbDaoConfig;
    private final DaoConfig rateDbDaoConfig;
    private final DaoConfig crossVersionDbDaoConfig;
    private final DaoConfig creditDbDaoConfig;
    private final DaoConfig dataDbDaoConfig;

    private final ConfigDbDao configDbDao;
    private final AdsDbDao adsDbDao;
    private final RateDbDao rateDbDao;
    private final CrossVersionDbDao crossVersionDbDao;
    private final CreditDbDao creditDbDao;
    private final DataDbDao dataDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config, so the identity scope set up next is not shared
        // with other sessions from the same master; a class missing from the map makes get return
        // null and this line throw NullPointerException.
        configDbDaoConfig = daoConfigMap.get(ConfigDbDao.class).clone();
        configDbDaoConfig.initIdentityScope(type);

        adsDbDaoConfig = daoConfigMap.get(AdsDbDao.class).clone();
        adsDbDaoConfig.initIdentityScope(type);

        rateDbDaoConfig = daoConfigMap.get(RateDbDao.class).clone();
        rateDbDaoConfig.initIdentityScope(type);

        crossVersionDbDaoConfig = daoConfigMap.get(CrossVersionDbDao.class).clone();
        crossVersionDbDaoConfig.initIdentityScope(type);

        creditDbDaoConfig = daoConfigMap.get(CreditDbDao.class).clone();
        creditDbDaoConfig.initIdentityScope(type);

        dataDbDaoConfig = daoConfigMap.get(DataDbDao.class).clone();
        dataDbDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-local config, which must already have its identity
        // scope set above.
        configDbDao = new ConfigDbDao(configDbDaoConfig, this);
        adsDbDao = new AdsDbDao(adsDbDaoConfig, this);
        rateDbDao = new RateDbDao(rateDbDaoConfig, this);
        crossVersionDbDao = new CrossVersionDbDao(crossVersionDbDaoConfig, this);
        creditDbDao = new CreditDbDao(creditDbDaoConfig, this);
        dataDbDao = new DataDbDao(dataDbDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls pick the right DAO from an entity's type.
        registerDao(ConfigDb.class, configDbDao);
        registerDao(AdsDb.class, adsDbDao);
        registerDao(RateDb.class, rateDbDao);
        registerDao(CrossVersionDb.class, crossVersionDbDao);
        registerDao(CreditDb.class, creditDbDao);
        registerDao(DataDb.class, dataDbDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; table rows are untouched and the DAOs from
     * the getters stay the same objects.
     */
    public void clear() {
        configDbDaoConfig.clearIdentityScope();
        adsDbDaoConfig.clearIdentityScope();
        rateDbDaoConfig.clearIdentityScope();
        crossVersionDbDaoConfig.clearIdentityScope();
        creditDbDaoConfig.clearIdentityScope();
        dataDbDaoConfig.clearIdentityScope();
    }

    public ConfigDbDao getConfigDbDao() {
        return configDbDao;
    }

    public AdsDbDao getAdsDbDao() {
        return adsDbDao;
    }

    public RateDbDao getRateDbDao() {
        return rateDbDao;
    }

    public CrossVersionDbDao getCrossVersionDbDao() {
        return crossVersionDbDao;
    }

    public CreditDbDao getCreditDbDao() {
        return creditDbDao;
    }

    public DataDbDao getDataDbDao() {
        return dataDbDao;
    }

}
