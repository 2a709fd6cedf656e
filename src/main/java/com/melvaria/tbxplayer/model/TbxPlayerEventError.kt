package com.melvaria.tbxplayer.model

/**
 * Enum for all the Supported errors for TBXPlayer.
 *
 */
enum class TbxPlayerEventError {

  /**
   * When the Device have Root permission.
   */
  DEVICE_ROOTED,

  /**
   * When an error in the Player's Renderer.
   */
  RENDERER,

  /**
   * When an error in the Player's Source.
   */
  SOURCE,

  /**
   * When an unknown error arrives to the Player.
   */
  UNEXPECTED
}
