package com.weldelix.expcore;

/**
 * Binding variable ids of the expcore layouts. The ids are those of the app's merged variable set
 * (com.weldelix.DataBinderMapperImpl InnerBrLookup), so every module agrees on them.
 */
public class BR {
  /**
   * Every value must match the app's merged variable set, or a layout sets the wrong variable.
   */
  public static final int _all = 0;

  public static final int brandUrl = 4;

  public static final int height = 16;

  public static final int image = 20;

  public static final int imageSize = 21;

  public static final int item = 25;

  public static final int noCropImages = 31;

  public static final int showCalendar = 38;

  public static final int showLiveLabel = 41;

  public static final int showPlay = 43;

  public static final int width = 52;
}
