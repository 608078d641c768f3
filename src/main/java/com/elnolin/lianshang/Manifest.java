/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.elnolin.lianshang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.elnolin.lianshang.permission.JPUSH_MESSAGE";
  }
}
