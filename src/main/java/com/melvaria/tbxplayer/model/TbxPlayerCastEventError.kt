package com.melvaria.tbxplayer.model

/**
 * Enum for all the Supported Cast errors for TBXPlayerCast.
 *
 */
enum class TbxPlayerCastEventError {

  /**
   * When there is a Crash on the Cast Flow.
   */
  UNKNOWN,

  /**
   * When the Device we are casting to doesn't respond or just disappear from the Cast Network.
   */
  DEVICE_DISAPPEAR_NOT_RESPONDING,

  /**
   * When the Cast Session is not ready or does not initialize correctly.
   */
  CAST_SESSION_NOT_READY,

  /**
   * The content we wanna cast is not declared as castable.
   */
  NOT_CASTABLE_CONTENT,

  /**
   * User logout and wanna Cast.
   */
  USER_LOGOUT,

  /**
   * When there is an error with the media data.
   */
  MEDIA_DATA_ERROR
}
