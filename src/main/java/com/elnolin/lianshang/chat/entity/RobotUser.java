/*
 * Robot user whose name is lower-cased before it reaches the parent constructor.
 */
package com.elnolin.lianshang.chat.entity;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class RobotUser extends EaseUser{

	public RobotUser(String username) {
		super(username.toLowerCase());
	}

}
