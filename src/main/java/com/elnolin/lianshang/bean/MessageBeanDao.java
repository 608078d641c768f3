/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN SQLite table. greenDAO's AbstractDao drives
 * inserts, queries, updates and deletes and calls the hooks defined here. The Properties ordinals
 * tie everything together: a field with ordinal n is bound as SQL parameter n + 1 in bindValues
 * and read from cursor column offset + n in readEntity. createTable must declare the columns in
 * that same order. updateKeyAfterInsert writes the generated row id back into the entity, and
 * getKey and hasKey then use it to address that row on later updates and deletes.
 */
package com.elnolin.lianshang.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build has no greenDAO plugin).
/**
 * DAO for table "MESSAGE_BEAN".
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    /**
     * The table name is repeated as a literal inside createTable and dropTable, which do not read
     * this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Ordinal 0 is bound as parameter 1 and read
         * from cursor column offset + 0, under the SQLite column name "_id" rather than the field
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SystemInfoId = new Property(1, String.class, "systemInfoId", false, "SYSTEM_INFO_ID");
        /**
         * A primitive int, so the column is NOT NULL and bindValues binds it without a null check.
         */
        public final static Property FunctionId = new Property(2, int.class, "functionId", false, "FUNCTION_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property MsgTitle = new Property(4, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property Msg = new Property(5, String.class, "msg", false, "MSG");
        /**
         * A primitive long, so the column is NOT NULL like functionId.
         */
        public final static Property CreatedAt = new Property(6, long.class, "createdAt", false, "CREATED_AT");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property GoodsPackageId = new Property(8, String.class, "goodsPackageId", false, "GOODS_PACKAGE_ID");
        public final static Property WebUrl = new Property(9, String.class, "webUrl", false, "WEB_URL");
        public final static Property ExpressName = new Property(10, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property ExpressCode = new Property(11, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressPy = new Property(12, String.class, "expressPy", false, "EXPRESS_PY");
        public final static Property ExpressPhone = new Property(13, String.class, "expressPhone", false, "EXPRESS_PHONE");
        /**
         * Ordinal 14 is the last of 15 columns, so the highest bind index is 15 and the highest
         * cursor column is offset + 14.
         */
        public final static Property BillId = new Property(14, String.class, "billId", false, "BILL_ID");
    }

    /**
     * Passes the config (table, columns, statements) and the owning session to AbstractDao, which
     * runs the statements that call back into this class.
     */
    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement is a no-op on a database that already has the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are declared in ordinal order. AUTOINCREMENT makes SQLite never hand out an
        // id that a deleted row once used.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYSTEM_INFO_ID\" TEXT," + // 1: systemInfoId
                "\"FUNCTION_ID\" INTEGER NOT NULL ," + // 2: functionId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"MSG_TITLE\" TEXT," + // 4: msgTitle
                "\"MSG\" TEXT," + // 5: msg
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"GOODS_PACKAGE_ID\" TEXT," + // 8: goodsPackageId
                "\"WEB_URL\" TEXT," + // 9: webUrl
                "\"EXPRESS_NAME\" TEXT," + // 10: expressName
                "\"EXPRESS_CODE\" TEXT," + // 11: expressCode
                "\"EXPRESS_PY\" TEXT," + // 12: expressPy
                "\"EXPRESS_PHONE\" TEXT," + // 13: expressPhone
                "\"BILL_ID\" TEXT);"); // 14: billId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bound through greenDAO's Database wrapper. Parameter index = ordinal + 1, because SQLite
     * numbers parameters from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Prepared statements are reused across entities and null fields are skipped below.
        // Without clearing, a value left from the previous entity would stay bound; a cleared
        // parameter binds as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String systemInfoId = entity.getSystemInfoId();
        if (systemInfoId != null) {
            stmt.bindString(2, systemInfoId);
        }
        // Bound even when the value is 0, because int cannot be null.
        stmt.bindLong(3, entity.getFunctionId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(5, msgTitle);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }
        stmt.bindLong(7, entity.getCreatedAt());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }

        String goodsPackageId = entity.getGoodsPackageId();
        if (goodsPackageId != null) {
            stmt.bindString(9, goodsPackageId);
        }

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(10, webUrl);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(11, expressName);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(12, expressCode);
        }

        String expressPy = entity.getExpressPy();
        if (expressPy != null) {
            stmt.bindString(13, expressPy);
        }

        String expressPhone = entity.getExpressPhone();
        if (expressPhone != null) {
            stmt.bindString(14, expressPhone);
        }

        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(15, billId);
        }
    }

    /**
     * Same mapping for the plain Android SQLiteStatement. Both overloads must stay identical, or
     * rows would differ depending on which statement type AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String systemInfoId = entity.getSystemInfoId();
        if (systemInfoId != null) {
            stmt.bindString(2, systemInfoId);
        }
        stmt.bindLong(3, entity.getFunctionId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(5, msgTitle);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }
        stmt.bindLong(7, entity.getCreatedAt());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }

        String goodsPackageId = entity.getGoodsPackageId();
        if (goodsPackageId != null) {
            stmt.bindString(9, goodsPackageId);
        }

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(10, webUrl);
        }

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(11, expressName);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(12, expressCode);
        }

        String expressPy = entity.getExpressPy();
        if (expressPy != null) {
            stmt.bindString(13, expressPy);
        }

        String expressPhone = entity.getExpressPhone();
        if (expressPhone != null) {
            stmt.bindString(14, expressPhone);
        }

        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(15, billId);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin; it is non-zero when the query
     * joins other tables. A NULL _id yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must follow MessageBean's constructor
        // parameters. For example, with offset 3, systemInfoId comes from column 4 and createdAt
        // from column 9.
        MessageBean entity = new MessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // systemInfoId
            cursor.getInt(offset + 2), // functionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msg
            cursor.getLong(offset + 6), // createdAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // goodsPackageId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // webUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // expressName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // expressCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // expressPy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // expressPhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // billId
        );
        return entity;
    }

    /**
     * Refills an existing object in place, as a refresh does. Every field is overwritten, and NULL
     * columns become null.
     */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSystemInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFunctionId(cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.getLong(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodsPackageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWebUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExpressName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExpressCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExpressPy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExpressPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBillId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * rowId is what SQLite reports for the insert. _id is INTEGER PRIMARY KEY, so that value is
     * the row's id; storing it lets later update and delete calls find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageBean entity) {
        // Returns null for a null entity, so callers can ask for a key without checking the entity
        // first.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // Unlike getKey, the entity must not be null here. A false result means the entity has
        // never been inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated and refreshed in place through this DAO.
        return true;
    }

}
