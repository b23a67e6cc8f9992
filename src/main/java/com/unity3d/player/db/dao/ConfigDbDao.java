/*
 * Stores ConfigDb objects in the two-column CONFIG_DB table: the _id key and one nullable text
 * value, mMoreUrl. Properties, createTable, bindValues and readEntity all use ordinal 0 for the
 * key and 1 for the text. Values are bound at ordinal plus one and read at offset plus ordinal. An
 * insert without an id gets a SQLite row id, which updateKeyAfterInsert writes back to the entity.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.ConfigDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONFIG_DB".
*/
public class ConfigDbDao extends AbstractDao<ConfigDb, Long> {

    public static final String TABLENAME = "CONFIG_DB";

    /**
     * Properties of entity ConfigDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MMoreUrl = new Property(1, String.class, "mMoreUrl", false, "M_MORE_URL");
    }


    public ConfigDbDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a key; M_MORE_URL has no NOT NULL constraint, so rows with no value are
        // allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_MORE_URL\" TEXT);"); // 1: mMoreUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigDb entity) {
        // Cleared first because a null mMoreUrl is skipped and would otherwise keep the last
        // entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null value stays unbound and is stored as NULL, which readEntity turns back into null.
        String mMoreUrl = entity.getMMoreUrl();
        if (mMoreUrl != null) {
            stmt.bindString(2, mMoreUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigDb entity) {
        // Twin of the DatabaseStatement form; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mMoreUrl = entity.getMMoreUrl();
        if (mMoreUrl != null) {
            stmt.bindString(2, mMoreUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigDb readEntity(Cursor cursor, int offset) {
        // Both columns are nullable, so each is guarded with isNull; with offset 0 the text comes
        // from position 1.
        ConfigDb entity = new ConfigDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // mMoreUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigDb entity, int offset) {
        // Overwrites both fields of an existing instance from the same cursor positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMMoreUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConfigDb entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so later key-based calls reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConfigDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ConfigDb entity) {
        // Needs a non-null entity; only getKey tolerates null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to write generated keys back into ConfigDb objects.
        return true;
    }
    
}
