/*
 * Defines the SQLite schema of six tables for greenDAO and hands out sessions over it. The static
 * create and drop helpers call each entity DAO's table routine in a fixed order. OpenHelper runs
 * the create path on a new database, while DevOpenHelper answers a version change by dropping
 * every table and recreating it, so stored rows are lost. A DaoMaster instance registers the six
 * DAO classes against one database, so newSession can build DaoSessions that share that
 * configuration map.
 */
package com.unity3d.player.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes the helper run onUpgrade
     * on databases created with a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigDbDao.createTable(db, ifNotExists);
        AdsDbDao.createTable(db, ifNotExists);
        RateDbDao.createTable(db, ifNotExists);
        CrossVersionDbDao.createTable(db, ifNotExists);
        CreditDbDao.createTable(db, ifNotExists);
        DataDbDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ConfigDbDao.dropTable(db, ifExists);
        AdsDbDao.dropTable(db, ifExists);
        RateDbDao.dropTable(db, ifExists);
        CrossVersionDbDao.dropTable(db, ifExists);
        CreditDbDao.dropTable(db, ifExists);
        DataDbDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false emits a plain CREATE TABLE, which fails if the table already exists; that
            // holds here because onCreate runs on a new database or, in DevOpenHelper, right after
            // every table is dropped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS means a table absent from the old schema does not abort the
            // upgrade; onCreate then rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the per-DAO configs in daoConfigMap that newSession later passes to
        // DaoSession; a DAO not registered here has no entry there.
        registerDaoClass(ConfigDbDao.class);
        registerDaoClass(AdsDbDao.class);
        registerDaoClass(RateDbDao.class);
        registerDaoClass(CrossVersionDbDao.class);
        registerDaoClass(CreditDbDao.class);
        registerDaoClass(DataDbDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities for the life of the session, so repeated loads of
        // the same key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database under the given file name with the dropping helper, so it
        // suits only cases where losing data on a version change is acceptable.
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }
}
