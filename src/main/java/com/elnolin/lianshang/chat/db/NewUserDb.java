/*
 * Constants naming the stranger table and its schema version number.
 */
package com.elnolin.lianshang.chat.db;

import android.content.Context;

/**
 * 陌生人数据表
 */
public class NewUserDb {
	public static final String DB_NAME = "NewUser";
	public static final int DB_VERSION = 3;

	public NewUserDb(Context context) {

	}

}
