/*
 * Lists the UI texts that callers of the player may replace, each tied to a default string
 * resource id. ResStringsManager.getString first checks for an override resource id for a
 * constant, then an override string, and only then falls back to resId.
 */
package com.melvaria.tbxplayer.manager

import androidx.annotation.StringRes
import com.melvaria.tbxplayer.R

/**
 * Names of the [String] resources that can be modified by the library user.
 *
 * @property resId Resource ID of the [String].
 */
enum class StrName constructor(@StringRes val resId: Int) {

  ERROR_GENERAL_FORBIDDEN(R.string.error_general_forbidden),
  ERROR_GENERAL_UNKNOWN(R.string.error_general_unknown),
  ERROR_GENERAL_CONNECTION_ISSUES(R.string.error_general_connection_issues),

  CAST_CONTROLS_SEND_TO(R.string.cast_controls_send_to),
  CAST_CONTROLS_LIVE_NOW(R.string.cast_controls_live_now),
  CONTROLS_LIVE_NOW(R.string.controls_live_now_label),

  DIALOG_LANG_SELECTOR_TV_TITLE(R.string.dialog_lang_selector_tv_title),
  DIALOG_LANG_SELECTOR_TV_DESCRIPTION(R.string.dialog_lang_selector_tv_description),

  NEXT_EPISODE_SECONDS_REMAIN_PREFIX(R.string.next_episode_seconds_remain_prefix),

  NEXT_EPISODE_SECONDS_REMAIN(R.string.next_episode_seconds_remain),

  NEXT_EPISODE_EPISODE_INFO(R.string.next_episode_episode_info),

  NEXT_EPISODE_EPISODE_PLAY_NOW(R.string.next_episode_play_now),

  /**
   * A new text needs only a constant here with its resource id, because both of
   * ResStringsManager's override maps are keyed by these constants.
   */
  NEXT_EPISODE_EPISODE_CANCEL(R.string.next_episode_cancel);
}
