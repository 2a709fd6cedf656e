package com.melvaria.tbxplayer.model

/**
 * Enum for all the Player's events for TBXPlayer.
 *
 */
enum class TbxPlayerEvent {

  /**
   * When the Player show a loading activity.
   */
  LOADING_SHOW,

  /**
   * When the Player loading activity isn't visible anymore.
   */
  LOADING_HIDE,

  /**
   * When the Media arrives to the end, in this case the Player finish.
   */
  PLAYBACK_ENDED,

  /**
   * When the Player is pause.
   */
  PLAYBACK_PAUSE,

  /**
   * When the Player is playing.
   */
  PLAYBACK_PLAYING,

  /**
   * When the Player finish to load all the resources to be play.
   */
  PLAYER_READY,

  /**
   * When the Player is buffering the data to show in the screen.
   */
  PLAYER_BUFFERING
}
