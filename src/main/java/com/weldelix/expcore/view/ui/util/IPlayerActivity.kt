/*
 * Turns player and provider callbacks into UI reactions for an activity that hosts the player
 * fragment: dialogs, a loading indicator, or finishing with a result code. The default bodies here
 * call abstract members declared at the bottom, such as the dialog helpers,
 * finishActivityWithResult and fragmentPlayer, along with inherited members like
 * showAlertDialogAndBack and showLoading. The result codes and the extra key in the companion tell
 * the caller why the activity closed. Callback kinds with no branch fall through to empty else
 * blocks and change nothing.
 */
package com.weldelix.expcore.view.ui.util

import android.content.Intent
import androidx.annotation.StringRes
import com.melvaria.tbxplayer.model.TbxPlayerEvent
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.util.ITbxPlayerEventListener
import com.melvaria.tbxplayer.view.ui.TbxPlayerFragment
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo
import com.weldelix.expcore.util.UrnUtils
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.view.ui.activity.ITbxCoreExpActivity

interface IPlayerActivity : ITbxCoreExpActivity, ITbxPlayerEventListener {

    companion object {
        const val REDIRECT_PLAYER = "tbxplayer"

        const val PACKAGE_UPGRADE_INFO = "PACKAGE_UPGRADE_INFO"

        /**
         * Result codes handed to finishActivityWithResult, one for each exit reason; a null result
         * is used only when playback ends normally.
         */
        const val RC_PACKAGE_UPGRADE = 2
        const val RC_SUBSCRIPTION = 3
        const val RC_JWT_ISSUE = 4
        const val RC_WRONG_DEVICE = 5
        const val RC_PLAYBACK_ERROR = 6
        const val RC_DEVICE_ROOTED = 7
    }

    override fun onPlayerError(error: TbxPlayerEventError) {
        when (error) {
            // Unexpected, source and renderer failures share one generic dialog, and the activity
            // finishes with RC_PLAYBACK_ERROR only after the user taps OK.
            TbxPlayerEventError.UNEXPECTED,
            TbxPlayerEventError.SOURCE,
            TbxPlayerEventError.RENDERER -> {
                showAlertDialogWithAction(
                    true,
                    true,
                    R.string.general_error_player_generic_playback_error,
                    null,
                    R.string.alert_dialog_ok, {
                        finishActivityWithResult(RC_PLAYBACK_ERROR)
                    },
                    -1,
                    {}
                )
            }
            // A rooted device gets its own message, but it follows the same OK-then-finish
            // pattern, using RC_DEVICE_ROOTED.
            TbxPlayerEventError.DEVICE_ROOTED -> {
                showAlertDialogWithAction(true, true, R.string.dialog_alert_root_error, null, R.string.alert_dialog_ok, {
                    finishActivityWithResult(RC_DEVICE_ROOTED)
                }, -1, {})
            }
            else -> {
                // Errores que no son afectados desde acá.
            }
        }
    }

    override fun onProviderError(error: TbxPlayerProviderError, jsonError: String?) {
        when (error) {
            // The current player params are queued as a pending redirect before finishing, so
            // navigation can reopen the player once the token issue is handled. If
            // currentTbxPlayerParams is null, no redirect is queued, but the activity still
            // finishes with RC_JWT_ISSUE.
            TbxPlayerProviderError.JWT_EXPIRED,
            TbxPlayerProviderError.JWT_INVALID -> {
                fragmentPlayer.currentTbxPlayerParams?.let {
                    addNavigationPendingRedirect(NavRedirect.toPlayer(REDIRECT_PLAYER, it))
                }
                finishActivityWithResult(RC_JWT_ISSUE)
            }
            TbxPlayerProviderError.DEVICE_LOGOUT -> {
                showDeviceLogout(R.string.general_error_wrong_device) {
                    finishActivityWithResult(RC_WRONG_DEVICE)
                }
            }
            // Retry keeps the activity open and asks the fragment to resume. Cancel stops playback
            // first, so nothing keeps playing while the back navigation runs.
            TbxPlayerProviderError.NO_CONNECTION -> {
                showNoConnectionDialog(
                    {
                        fragmentPlayer.retryPlaybackAfterConnectionLost()
                    },
                    {
                        fragmentPlayer.stopCurrentPlayback()
                        onBackPressed()
                    }
                )
            }
            // Access, forbidden, geo-block, content, concurrency and unknown errors each map to a
            // message shown through showAlertDialogAndBack. Content and entitlement errors share
            // one message.
            TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN -> {
                // Show alert dialog and finish.
                showAlertDialogAndBack(true, R.string.general_error_player_urn_access)
            }
            TbxPlayerProviderError.FORBIDDEN_CONTENT -> {
                showAlertDialogAndBack(true, R.string.general_error_content_forbidden_logged_in)
            }
            TbxPlayerProviderError.USER_GEO_BLOCK_CAN_NOT_PLAY -> {
                showAlertDialogAndBack(true, R.string.general_error_player_geo_blocking)
            }
            TbxPlayerProviderError.CONTENT_ERROR,
            TbxPlayerProviderError.ENTITLEMENT_ERROR -> {
                showAlertDialogAndBack(true, R.string.general_error_player_content_error)
            }
            TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED -> {
                showAlertDialogAndBack(true, R.string.general_error_device_concurrence_max_reached)
            }
            TbxPlayerProviderError.UNKNOWN -> {
                showAlertDialogAndBack(true, R.string.dialog_alert_action_play_error)
            }
            else -> {
                // No necesarios de actualizar los datos desde acá.
            }
        }
    }

    override fun onPlayerEvent(event: TbxPlayerEvent) {
        when(event) {
            TbxPlayerEvent.LOADING_SHOW -> {
                showLoading(true)
            }
            TbxPlayerEvent.LOADING_HIDE -> {
                showLoading(false)
            }
            // A normal end finishes with a null result, unlike the error paths, which always pass
            // a request code.
            TbxPlayerEvent.PLAYBACK_ENDED -> {
                finishActivityWithResult(null)
            }
            else -> {
                // No necesarios de actualizar los eventos desde acá.
            }
        }
    }

    override fun onUrnPackageMissing(urn: String) {
        // Subscription URNs finish at once with RC_SUBSCRIPTION and show no dialog. For other
        // URNs, a null upgrade info from getPackageUpgradeInfo falls through the elvis to the
        // URN-access error dialog.
        if (UrnUtils.isSubscriptionUrn(urn)) {
            finishActivityWithResult(RC_SUBSCRIPTION)
        } else {
            // Fuerzo el package upgrade
            UrnUtils.getPackageUpgradeInfo(urn)?.let { packageUpgradeInfo ->
                showUpgradePackageSimpleDialog(packageUpgradeInfo) {
                    val intent = Intent().apply {
                        // This resolves to the Serializable overload of putExtra. The caller reads
                        // the info back under PACKAGE_UPGRADE_INFO when it gets
                        // RC_PACKAGE_UPGRADE.
                        putExtra(PACKAGE_UPGRADE_INFO, packageUpgradeInfo)
                    }
                    finishActivityWithResult(RC_PACKAGE_UPGRADE, intent)
                }
            } ?: showAlertDialogAndBack(true, R.string.general_error_player_urn_access)
        }
    }

    fun showUpgradePackageSimpleDialog(packageUpgradeInfo: PackageUpgradeMessageInfo, onPositiveAction: () -> Unit)

    fun showDeviceLogout(@StringRes textResId: Int, onAction: () -> Unit?)

    fun showNoConnectionDialog(onPositiveAction: () -> Unit?, onCancelAction: () -> Unit?)

    /**
     * data defaults to null, so every call except the package-upgrade one finishes with a result
     * code and no extras.
     */
    fun finishActivityWithResult(result: Int?, data: Intent? = null)

    fun addNavigationPendingRedirect(redirect: NavRedirect?)

    /**
     * Supplies the current params for the JWT redirect and handles retry or stop when the
     * connection drops.
     */
    val fragmentPlayer: TbxPlayerFragment
}
