/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.velnemex.funny;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.velnemex.jyb.permission.JPUSH_MESSAGE";
  }
}
