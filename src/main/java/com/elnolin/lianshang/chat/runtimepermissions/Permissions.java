/*
 * The three outcomes a permission lookup can have: granted, denied or not found.
 */
package com.elnolin.lianshang.chat.runtimepermissions;

enum Permissions {
	GRANTED,
	DENIED,
	NOT_FOUND
}
