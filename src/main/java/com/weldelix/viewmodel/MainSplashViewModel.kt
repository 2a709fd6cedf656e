/*
 * Checks on the splash screen whether a deep link can open the player, and hands logout and
 * bootstrap handling to ConfigActionHelper. probeDeepLinkToPlayerValue builds an entitlement
 * request from the link, turns it into player params using the shared
 * ExpRuntimeDataManager.netParams, and asks TbxPlayerLib to validate them. Each outcome is posted
 * to asyncProcessStatus and tagged with a process id, so retryAsyncProcess can send a retry back
 * to the probe. Error paths may also set singleAction, showPackageUpgradeDialog or
 * showSubscriptionFlowForUrn. Several of them consume the pending deep link through
 * DeepLinkManager so it is not handled again.
 */
package com.weldelix.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.viewModelScope

import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.util.TbxPlayerLib
import com.weldelix.R
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.util.TbxPlayerParamsUtil
import com.weldelix.expcore.util.UrnUtils
import com.weldelix.expcore.viewmodel.MainSplashBaseViewModel
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.managers.DeepLink
import com.weldelix.managers.DeepLinkManager
import com.weldelix.utils.ConfigActionHelper

import kotlinx.coroutines.launch

class MainSplashViewModel(app: Application) : MainSplashBaseViewModel(app) {

    /**
     * Adds ids for this platform. retryAsyncProcess matches these ints before it falls back to
     * super, so an id that equals a base ProcessType id would hide the base case.
     */
    class ProcessTypeMobile: ProcessType() {
        companion object {
            /**
             * Tags every probe result except the subscription-URN failure. Retries with this id
             * reach probeDeepLinkToPlayerValue again.
             */
            const val DEEP_LINK_CHECK_PLAYER = 261
            const val GET_ENTITLEMENT_SUBSCRIPTION_URN_ERROR = 259    // The content needs a subscription URN; the subscription flow is shown instead.
        }
    }

    /**
     * GET_ENTITLEMENT_SUBSCRIPTION_URN_ERROR is not matched here, so its retries go to super.
     */
    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        when (processType) {
            ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER -> {
                // Only results that carry a DeepLink can re-probe. Success results carry the
                // player params, and the package-upgrade failure carries no extraData, so a retry
                // of either does nothing here.
                if(data?.extraData is DeepLink) {
                    this.probeDeepLinkToPlayerValue(data.extraData as DeepLink)
                }
            }
            else -> super.retryAsyncProcess(processType, data)
        }
    }

    override fun compatProcessLogout(context: Context) {
        ConfigActionHelper.logout(context)
    }

    /**
     * Passes the application context on and ignores the context it is given.
     */
    override fun processBootstrapResponsePlatformSpecific(bootstrap: Bootstrap, context: Context) {
        ConfigActionHelper.processBootstrapResponse(bootstrap, app.applicationContext)
    }

    fun probeDeepLinkToPlayerValue(deepLink: DeepLink) {
        // contentId comes from deepLink.id, and the start and end times come from the link's query
        // map. For example, a link with only starttime=100 passes the map's value for starttime
        // and null for endtime. If there is no query map, both are null.
        val unityGetEntitlementsRequest = UnityGetEntitlementsRequest(deepLink.id, null,
            deepLink.queryMap?.get("starttime"),
            deepLink.queryMap?.get("endtime"), null, null)

        viewModelScope.launch {

            // Loading is posted first, so the UI shows progress while the params are built and
            // checked.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()

            // If netParams is null, tbxGlobalParams stays null and the generic failure below is
            // posted.
            val tbxGlobalParams = ExpRuntimeDataManager.netParams?.let {
                TbxPlayerParamsUtil.getTbxPlayerParams(it,
                    unityGetEntitlementsRequest.contentId, unityGetEntitlementsRequest.network, null,
                    unityGetEntitlementsRequest.startTime, unityGetEntitlementsRequest.endTime)
            }

            if (tbxGlobalParams != null) {
                TbxPlayerLib.validateTbxParamsBeforeCallPlayer(params = tbxGlobalParams,
                    onSuccess = {
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = tbxGlobalParams))
                    }, onError = { tbxPlayerProviderError, _ ->
                        var message = R.string.general_error_player_content_error
                        when(tbxPlayerProviderError) {
                            // This first when only chooses the message string. UNKNOWN,
                            // ENTITLEMENT_ERROR and CONTENT_ERROR keep the default player content
                            // error.
                            TbxPlayerProviderError.JWT_INVALID -> message = R.string.general_error_jwt_invalid
                            TbxPlayerProviderError.JWT_EXPIRED -> message = R.string.general_error_jwt_expired
                            TbxPlayerProviderError.FORBIDDEN_CONTENT -> message = R.string.general_error_content_forbidden_logged_in
                            TbxPlayerProviderError.DEVICE_LOGOUT -> message = R.string.general_error_device_logout
                            TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED -> { message = R.string.general_error_device_concurrence_max_reached }
                            // This value is never shown, because the NO_CONNECTION status below is
                            // built without a message.
                            TbxPlayerProviderError.NO_CONNECTION -> message = -1
                            TbxPlayerProviderError.USER_GEO_BLOCK_CAN_NOT_PLAY -> message = R.string.general_error_player_geo_blocking
                            TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN -> message = R.string.general_error_player_urn_access
                            else -> {}
                        }

                        asyncProcessStatus.value = when(tbxPlayerProviderError) {
                            // As an expression over the enum, this when must cover every constant.
                            // For session errors the OK action logs the user out and then requests
                            // the login screen. The deep link is not consumed, so it stays
                            // pending.
                            TbxPlayerProviderError.JWT_INVALID,
                            TbxPlayerProviderError.JWT_EXPIRED,
                            TbxPlayerProviderError.DEVICE_LOGOUT -> {
                                AsyncProcessStatus.createForbidden(message, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink, onOkAction = {
                                    logoutUser()
                                    singleAction.value = SingleEventAction.SHOW_LOGIN_SCREEN
                                }))
                            }
                            TbxPlayerProviderError.FORBIDDEN_CONTENT,
                            TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN -> {
                                // Logged-in users see the message and the link is dropped. Guests
                                // get a forbidden status with no message, are sent to login, and
                                // keep the link pending.
                                if(AuthManager.isLoggedIn) {
                                    DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                                    AsyncProcessStatus.createForbidden(message, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
                                } else {
                                    AsyncProcessStatus.createForbidden(ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink, onOkAction = {
                                        singleAction.value = SingleEventAction.SHOW_LOGIN_SCREEN
                                    }))
                                }
                            }
                            // Too many devices: the link is consumed and the concurrence message
                            // is shown as a plain failure.
                            TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED -> {
                                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                                AsyncProcessStatus.createFailure(message, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
                            }
                            TbxPlayerProviderError.UNKNOWN,
                            TbxPlayerProviderError.ENTITLEMENT_ERROR -> {
                                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                                AsyncProcessStatus.createFailure(message, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
                            }
                            TbxPlayerProviderError.NO_CONNECTION -> {
                                // This is the only retryable status. The DeepLink in extraData
                                // lets retryAsyncProcess probe again, and the link is consumed
                                // only when the user dismisses.
                                AsyncProcessStatus.createNoConnection(ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, canRetry = true, extraData = deepLink, onOkAction = {
                                    DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                                }))
                            }
                            TbxPlayerProviderError.USER_GEO_BLOCK_CAN_NOT_PLAY,
                            TbxPlayerProviderError.CONTENT_ERROR -> {
                                // Geo-blocked users get the geo-blocking message. CONTENT_ERROR
                                // keeps the default message.
                                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                                AsyncProcessStatus.createFailure(message, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
                            }
                        }


                    }, onUrnError = {
                        DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                        val packageChangeInfo = UrnUtils.getPackageUpgradeInfo(it)
                        if(packageChangeInfo != null) {
                            showPackageUpgradeDialog.value = packageChangeInfo  // UPGRADE DIALOG
                            // The upgrade dialog takes over, and this failure carries no
                            // extraData, so it cannot be retried.
                            asyncProcessStatus.value = AsyncProcessStatus.createFailure(ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER))
                        } else {
                            // NORMAL SUBSCRIPTION FLOW
                            if(UrnUtils.isSubscriptionUrn(it)) {
                                // The URN is passed on to start the subscription flow. The failure
                                // uses its own id so observers can tell this case apart.
                                showSubscriptionFlowForUrn.value = it
                                asyncProcessStatus.value = AsyncProcessStatus.createFailure(ExpAsyncResultData(ProcessTypeMobile.GET_ENTITLEMENT_SUBSCRIPTION_URN_ERROR))
                            } else {
                                // Any other URN error shows the generic error. The link was
                                // already consumed at the start of this callback.
                                asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.ERROR_GENERIC, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
                            }
                        }
                    })
            } else {
                // Reached only when netParams was missing. The link is not consumed.
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.ERROR_GENERIC, ExpAsyncResultData(ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER, extraData = deepLink))
            }
        }
    }
}
