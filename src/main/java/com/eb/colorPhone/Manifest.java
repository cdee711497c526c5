/*
 * Holds the app's custom permission name as a string constant.
 */
package com.eb.colorPhone;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.eb.colorPhone.permission.C2D_MESSAGE";
  }
}
