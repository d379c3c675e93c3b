package com.valvilio.ecma.gumshoe;

/**
 * Bindable variable ids of the gumshoe module, numbered as its mapper's BrNameMap names them: from 1 in name
 * order, 0 meaning all.
 */
public class BR {
  public static final int _all = 0;

  public static final int cookie = 1;

  public static final int file = 2;

  public static final int logcatInfo = 3;

  public static final int ratEvent = 4;

  public static final int ratPayload = 5;

  public static final int sharedPrefs = 6;

  public static final int viewModel = 7;
}
