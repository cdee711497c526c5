/*
 * Integer ids for bindable variable names, matching DataBinderMapper's name indices.
 */
package com.eb.colorPhone;

public class BR {
  public static final int _all = 0;

  public static final int currentStateLabel = 1;

  public static final int emptyState = 2;

  public static final int item = 3;

  public static final int presenter = 4;

  public static final int vm = 5;
}
