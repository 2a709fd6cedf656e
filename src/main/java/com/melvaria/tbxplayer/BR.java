package com.melvaria.tbxplayer;

/**
 * Binding variable ids of the player layouts. The ids are those of the app's merged variable set
 * (com.weldelix.DataBinderMapperImpl InnerBrLookup), so every module agrees on them.
 */
public class BR {
  /**
   * 0 is the id a change callback passes when every property changed; the bindings rebind on it.
   */
  public static final int _all = 0;

  public static final int artworkImage = 3;

  public static final int broadcast = 5;

  public static final int callback = 7;

  public static final int html = 18;

  public static final int selected = 36;

  public static final int showArtwork = 37;

  public static final int viewModel = 51;
}
