/*
 * Keeps CrossVersionDb objects in CROSS_VERSION_DB, a table with the _id key and one required int,
 * version. The version is always bound at index 2 and read from offset+1. The key is bound only
 * when present, so an insert with no id gets a SQLite row id, which updateKeyAfterInsert writes
 * back.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.CrossVersionDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CROSS_VERSION_DB".
*/
public class CrossVersionDbDao extends AbstractDao<CrossVersionDb, Long> {

    public static final String TABLENAME = "CROSS_VERSION_DB";

    /**
     * Properties of entity CrossVersionDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, int.class, "version", false, "VERSION");
    }


    public CrossVersionDbDao(DaoConfig config) {
        super(config);
    }
    
    public CrossVersionDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VERSION is NOT NULL, matching the primitive int field, so every row has a version.
        db.execSQL("CREATE TABLE " + constraint + "\"CROSS_VERSION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER NOT NULL);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_VERSION_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrossVersionDb entity) {
        // Cleared so that when this entity's id is null, the previous entity's id does not stay
        // bound at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // version is bound unconditionally; an int field can never be null.
        stmt.bindLong(2, entity.getVersion());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrossVersionDb entity) {
        // Same bindings as above, for SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Takes the key from position offset, or returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrossVersionDb readEntity(Cursor cursor, int offset) {
        // version is read with getInt and no null check, since the column cannot hold NULL; with
        // offset 0 it comes from position 1.
        CrossVersionDb entity = new CrossVersionDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrossVersionDb entity, int offset) {
        // Updates an existing instance from the same two positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrossVersionDb entity, long rowId) {
        // Writes the assigned row id into the entity, so it is known by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrossVersionDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrossVersionDb entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write keys back into CrossVersionDb objects.
        return true;
    }
    
}
