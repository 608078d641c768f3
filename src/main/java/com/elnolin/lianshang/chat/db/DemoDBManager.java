package com.elnolin.lianshang.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnolin.lianshang.chat.DemoHelper;

/**
 * 聊天数据库管理: one database per chat user, named after DemoHelper's current user name. The instance
 * is made for the user current when it is first asked for; closeDB drops it, so the next getInstance
 * opens the database of the user current then.
 */
public class DemoDBManager {

    private static DemoDBManager dbMgr;

    private final DbOpenHelper dbHelper;

    private DemoDBManager() {
        dbHelper = new DbOpenHelper(DemoHelper.getInstance().getAppContext(),
                DemoHelper.getInstance().getCurrentUserName() + "_demo.db");
    }

    public static synchronized DemoDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new DemoDBManager();
        }
        return dbMgr;
    }

    /**
     * Closes the database if it was opened, and forgets this instance.
     */
    public void closeDB() {
        synchronized (DemoDBManager.class) {
            dbHelper.close();
            if (dbMgr == this) {
                dbMgr = null;
            }
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No chat tables yet: they come with the classes that store chat data in it.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
