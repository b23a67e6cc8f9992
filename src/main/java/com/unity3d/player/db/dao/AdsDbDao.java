/*
 * Maps AdsDb objects to rows of the ADS_DB SQLite table for greenDAO's AbstractDao, with _id as a
 * Long key. Properties fixes each column's ordinal, and createTable lays the columns out in that
 * order. bindValues writes the field with ordinal n to bind index n+1, and both readEntity forms
 * read it from cursor position offset+n. After an insert, updateKeyAfterInsert stores the new row
 * id in the entity, so later updates and deletes by key find that row. Adding a column means
 * changing Properties, createTable, both bindValues and both readEntity together.
 */
package com.unity3d.player.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.unity3d.player.db.bean.AdsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADS_DB".
*/
public class AdsDbDao extends AbstractDao<AdsDb, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ADS_DB";

    /**
     * Properties of entity AdsDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor position, relative to offset, that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Adid = new Property(1, String.class, "adid", false, "ADID");
        public final static Property PackName = new Property(2, String.class, "packName", false, "PACK_NAME");
        public final static Property Adtitle = new Property(3, String.class, "adtitle", false, "ADTITLE");
        public final static Property Adurl = new Property(4, String.class, "adurl", false, "ADURL");
        public final static Property IconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
        public final static Property BigUrl = new Property(6, String.class, "bigUrl", false, "BIG_URL");
        /**
         * Primitive int and boolean fields map to NOT NULL columns, while the String fields above
         * map to nullable TEXT.
         */
        public final static Property Adweight = new Property(7, int.class, "adweight", false, "ADWEIGHT");
        public final static Property ShowTimes = new Property(8, int.class, "showTimes", false, "SHOW_TIMES");
        public final static Property IsForce = new Property(9, boolean.class, "isForce", false, "IS_FORCE");
        public final static Property IsEc = new Property(10, boolean.class, "isEc", false, "IS_EC");
        public final static Property IsClicked = new Property(11, boolean.class, "isClicked", false, "IS_CLICKED");
    }


    public AdsDbDao(DaoConfig config) {
        super(config);
    }
    
    public AdsDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error occurs; with false,
        // calling this on a database that already has ADS_DB makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id bound gets a
        // fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ADS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADID\" TEXT," + // 1: adid
                "\"PACK_NAME\" TEXT," + // 2: packName
                "\"ADTITLE\" TEXT," + // 3: adtitle
                "\"ADURL\" TEXT," + // 4: adurl
                "\"ICON_URL\" TEXT," + // 5: iconUrl
                "\"BIG_URL\" TEXT," + // 6: bigUrl
                "\"ADWEIGHT\" INTEGER NOT NULL," + // 7: adweight
                "\"SHOW_TIMES\" INTEGER NOT NULL," + // 8: showTimes
                "\"IS_FORCE\" INTEGER NOT NULL," + // 9: isForce
                "\"IS_EC\" INTEGER NOT NULL," + // 10: isEc
                "\"IS_CLICKED\" INTEGER NOT NULL);"); // 11: isClicked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored ad row; ifExists avoids an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADS_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdsDb entity) {
        // The statement is reused between entities and null fields are skipped below, so without
        // clearing, a null field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so an insert lets SQLite choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(3, packName);
        }
 
        String adtitle = entity.getAdtitle();
        if (adtitle != null) {
            stmt.bindString(4, adtitle);
        }
 
        String adurl = entity.getAdurl();
        if (adurl != null) {
            stmt.bindString(5, adurl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(7, bigUrl);
        }
        // Primitives are always bound; the index is the ordinal plus one, so adweight, ordinal 7,
        // goes to index 8.
        stmt.bindLong(8, entity.getAdweight());
        stmt.bindLong(9, entity.getShowTimes());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsForce() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsEc() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsClicked() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdsDb entity) {
        // Same binding as the DatabaseStatement form, for the Android SQLiteStatement type; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(3, packName);
        }
 
        String adtitle = entity.getAdtitle();
        if (adtitle != null) {
            stmt.bindString(4, adtitle);
        }
 
        String adurl = entity.getAdurl();
        if (adurl != null) {
            stmt.bindString(5, adurl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
 
        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(7, bigUrl);
        }
        stmt.bindLong(8, entity.getAdweight());
        stmt.bindLong(9, entity.getShowTimes());
        stmt.bindLong(10, entity.getIsForce() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsEc() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsClicked() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, at position offset; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdsDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query, so with
        // offset 0 isClicked is read from position 11.
        AdsDb entity = new AdsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // adurl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bigUrl
            cursor.getInt(offset + 7), // adweight
            cursor.getInt(offset + 8), // showTimes
            cursor.getShort(offset + 9) != 0, // isForce
            cursor.getShort(offset + 10) != 0, // isEc
            cursor.getShort(offset + 11) != 0 // isClicked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdsDb entity, int offset) {
        // Refills an existing AdsDb in place from the same positions as the constructing form,
        // replacing every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBigUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdweight(cursor.getInt(offset + 7));
        entity.setShowTimes(cursor.getInt(offset + 8));
        entity.setIsForce(cursor.getShort(offset + 9) != 0);
        entity.setIsEc(cursor.getShort(offset + 10) != 0);
        entity.setIsClicked(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdsDb entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so it now has a key for later
        // update or delete calls.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdsDb entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdsDb entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null entity; true means the entity already has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base DAO that AdsDb objects may be modified, so it writes generated keys
        // back into them through updateKeyAfterInsert.
        return true;
    }
    
}
