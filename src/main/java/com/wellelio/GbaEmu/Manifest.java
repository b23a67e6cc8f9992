/*
 * Holds the app's custom cloud-to-device message permission name as a string constant.
 */
package com.wellelio.GbaEmu;

public final class Manifest {
  public static final class permission {
    /**
     * 使您的应用能够访问 C2DM 服务
     */
    public static final String C2D_MESSAGE = "com.pixelmon.fire.red.permission.C2D_MESSAGE";
  }
}
