package com.valvilio.room;

/**
 * Bindable property ids of the app, as the data binding compiler numbers them: from 1 in name order,
 * 0 meaning all properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int couponViewModel = 1;

  public static final int items = 2;

  public static final int selectedCategory = 3;

  public static final int viewModel = 4;
}
