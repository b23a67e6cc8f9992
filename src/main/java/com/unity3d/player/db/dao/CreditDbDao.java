/*
 * Persists CreditDb objects in CREDIT_DB, one row per record of a package name, an int credit and
 * a getted flag, keyed by _id. Field n is bound at index n+1 and read from cursor position
 * offset+n, so Properties, createTable, bindValues and readEntity must list the four columns in
 * the same order. Inserting an entity with no id lets SQLite assign one, and updateKeyAfterInsert
 * copies it back into the entity.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.CreditDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CREDIT_DB".
*/
public class CreditDbDao extends AbstractDao<CreditDb, Long> {

    public static final String TABLENAME = "CREDIT_DB";

    /**
     * Properties of entity CreditDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Packname = new Property(1, String.class, "packname", false, "PACKNAME");
        public final static Property Credit = new Property(2, int.class, "credit", false, "CREDIT");
        /**
         * A boolean field kept in an INTEGER column holding 1 or 0.
         */
        public final static Property Getted = new Property(3, boolean.class, "getted", false, "GETTED");
    }


    public CreditDbDao(DaoConfig config) {
        super(config);
    }
    
    public CreditDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKNAME\" TEXT," + // 1: packname
                "\"CREDIT\" INTEGER NOT NULL," + // 2: credit
                "\"GETTED\" INTEGER NOT NULL);"); // 3: getted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CreditDb entity) {
        // Reset so that an unbound null packname becomes NULL rather than the previous entity's
        // name.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packname = entity.getPackname();
        if (packname != null) {
            stmt.bindString(2, packname);
        }
        // credit and getted are primitives and are always bound; getted true binds 1, false binds
        // 0.
        stmt.bindLong(3, entity.getCredit());
        stmt.bindLong(4, entity.getGetted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CreditDb entity) {
        // Mirror of the DatabaseStatement version; keep the indices identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packname = entity.getPackname();
        if (packname != null) {
            stmt.bindString(2, packname);
        }
        stmt.bindLong(3, entity.getCredit());
        stmt.bindLong(4, entity.getGetted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CreditDb readEntity(Cursor cursor, int offset) {
        // Reads packname with a null check, and credit and getted without one, since their columns
        // are NOT NULL; a stored getted of 1 becomes true.
        CreditDb entity = new CreditDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packname
            cursor.getInt(offset + 2), // credit
            cursor.getShort(offset + 3) != 0 // getted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CreditDb entity, int offset) {
        // Fills an existing instance from the same positions instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCredit(cursor.getInt(offset + 2));
        entity.setGetted(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CreditDb entity, long rowId) {
        // Stores the row id SQLite picked, so the entity carries its key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CreditDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CreditDb entity) {
        // Callers must pass a non-null entity here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO set keys on CreditDb objects after inserts.
        return true;
    }
    
}
