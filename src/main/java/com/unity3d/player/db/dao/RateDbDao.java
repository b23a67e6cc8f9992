/*
 * Persists RateDb objects in RATE_DB, keyed by _id: a rated flag, a minimum star count and an
 * optional quit count. The flag and star count are primitives in NOT NULL columns and are always
 * bound. The quit count is an Integer that is bound and read with null checks, so null survives a
 * save and load. Field n is bound at index n+1 and read from offset+n, and updateKeyAfterInsert
 * gives inserted entities their SQLite row id.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.RateDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RATE_DB".
*/
public class RateDbDao extends AbstractDao<RateDb, Long> {

    public static final String TABLENAME = "RATE_DB";

    /**
     * Properties of entity RateDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MIsRated = new Property(1, boolean.class, "mIsRated", false, "M_IS_RATED");
        public final static Property MMinStar = new Property(2, int.class, "mMinStar", false, "M_MIN_STAR");
        /**
         * This is the only non-key property with a boxed type, matching the nullable M_QUIT_TIMES
         * column.
         */
        public final static Property MQuitTimes = new Property(3, Integer.class, "mQuitTimes", false, "M_QUIT_TIMES");
    }


    public RateDbDao(DaoConfig config) {
        super(config);
    }
    
    public RateDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // M_QUIT_TIMES lacks NOT NULL, unlike the other value columns, so a row may store no quit
        // count.
        db.execSQL("CREATE TABLE " + constraint + "\"RATE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_IS_RATED\" INTEGER NOT NULL," + // 1: mIsRated
                "\"M_MIN_STAR\" INTEGER NOT NULL," + // 2: mMinStar
                "\"M_QUIT_TIMES\" INTEGER);"); // 3: mQuitTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RATE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RateDb entity) {
        // Clearing matters here for both the id and the quit count, which are left unbound when
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A true rated flag binds 1 and false binds 0.
        stmt.bindLong(2, entity.getMIsRated() ? 1L: 0L);
        stmt.bindLong(3, entity.getMMinStar());
 
        Integer mQuitTimes = entity.getMQuitTimes();
        // Checked before binding because bindLong takes a primitive and unboxing null would throw;
        // a count of 3 binds 3, while null leaves the column NULL.
        if (mQuitTimes != null) {
            stmt.bindLong(4, mQuitTimes);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RateDb entity) {
        // Same as the DatabaseStatement form; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMIsRated() ? 1L: 0L);
        stmt.bindLong(3, entity.getMMinStar());
 
        Integer mQuitTimes = entity.getMQuitTimes();
        if (mQuitTimes != null) {
            stmt.bindLong(4, mQuitTimes);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RateDb readEntity(Cursor cursor, int offset) {
        // Reads the flag as non-zero, the star count directly and the quit count only when it is
        // not NULL, so a stored NULL becomes null rather than 0.
        RateDb entity = new RateDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // mIsRated
            cursor.getInt(offset + 2), // mMinStar
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // mQuitTimes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RateDb entity, int offset) {
        // Refills an existing RateDb from the same positions, resetting the quit count to null
        // when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMIsRated(cursor.getShort(offset + 1) != 0);
        entity.setMMinStar(cursor.getInt(offset + 2));
        entity.setMQuitTimes(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RateDb entity, long rowId) {
        // Stores the assigned row id in the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RateDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RateDb entity) {
        // Requires a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write keys back into RateDb objects.
        return true;
    }
    
}
