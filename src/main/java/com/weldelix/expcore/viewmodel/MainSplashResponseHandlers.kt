/*
 * Factory functions that build the success and failure handler objects MainSplashBaseViewModel
 * passes to its response helpers. Each function constructs one handler class and forwards its
 * arguments unchanged. Most handlers receive the view model so they can report back to it, and
 * fromBootstrapFlow is passed through as given.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.util.navigation.NavRedirect

import kotlinx.coroutines.CoroutineScope

/*
 * Handlers MainSplashBaseViewModel passes to handleAsyncComplexResponse / handleAsyncSimpleResponse.
 */

internal fun getBootstrapInfoSuccessHandler(scope: CoroutineScope, profile: String?, device: String?, model: MainSplashBaseViewModel) =
    BootstrapSuccessHandler(scope, profile, device, model)

internal fun getBootstrapInfoFailureHandler(scope: CoroutineScope, model: MainSplashBaseViewModel) =
    BootstrapErrorHandler(scope, model)

/**
 * A forbidden answer to the bootstrap request gets its own handler, built from the view model
 * alone.
 */
internal fun getBootstrapInfoForbiddenHandler(model: MainSplashBaseViewModel) =
    BootstrapRetryWithLogoutAction(model)

internal fun populateLanguagesSuccessHandler(model: MainSplashBaseViewModel, fromBootstrapFlow: Boolean) =
    PopulateLanguagesSuccessHandler(model, fromBootstrapFlow)

internal fun populateLanguagesFailureHandler(model: MainSplashBaseViewModel) =
    PopulateLanguagesErrorHandler(model)

/**
 * The success side stores processId and action in PopulateLanguageErrorHandler. The failure side,
 * below, gets only the model.
 */
internal fun populateLanguageAndShowErrorSuccessHandler(model: MainSplashBaseViewModel, processId: Int, action: () -> Unit) =
    PopulateLanguageErrorHandler(model, processId, action)

internal fun populateLanguageAndShowErrorFailureHandler(model: MainSplashBaseViewModel) =
    PopulateLanguageLogoutHandler(model)

/**
 * Both logout outcomes use LogoutUserResponseHandler. The last argument is true here and false in
 * the failure factory.
 */
internal fun logoutUserSuccessHandler(fromBootstrapFlow: Boolean, model: MainSplashBaseViewModel) =
    LogoutUserResponseHandler(fromBootstrapFlow, model, true)

internal fun logoutUserFailureHandler(fromBootstrapFlow: Boolean, model: MainSplashBaseViewModel) =
    LogoutUserResponseHandler(fromBootstrapFlow, model, false)

/**
 * Unlike most success handlers here, this one receives the whole NetworkResponse. The single-page
 * success handler does too.
 */
internal fun getAvatarListSuccessHandler(response: NetworkResponse<ArrayList<Avatar>>, model: MainSplashBaseViewModel, fromBootstrapFlow: Boolean) =
    AvatarListSuccessHandler(response, model, fromBootstrapFlow)

internal fun getAvatarListFailureHandler(model: MainSplashBaseViewModel) =
    AvatarListErrorHandler(model)

/**
 * profileId is carried into the success handler alongside the model and the bootstrap flag.
 */
internal fun setCurrentProfileSuccessHandler(profileId: String, model: MainSplashBaseViewModel, fromBootstrapFlow: Boolean) =
    SetCurrentProfileSuccessHandler(profileId, model, fromBootstrapFlow)

internal fun setCurrentProfileFailureHandler(model: MainSplashBaseViewModel) =
    SetCurrentProfileErrorHandler(model)

internal fun getSinglePageSuccessHandler(model: MainSplashBaseViewModel, response: NetworkResponse<SinglePage>) =
    SinglePageSuccessHandler(model, response)

internal fun getSinglePageFailureHandler(model: MainSplashBaseViewModel) =
    SinglePageErrorHandler(model)

/**
 * The success and failure auth status handlers both get the same NavRedirect, so it is available
 * whichever way the request ends.
 */
internal fun getAuthStatusSuccessHandler(model: MainSplashBaseViewModel, redirect: NavRedirect) =
    AuthStatusSuccessHandler(model, redirect)

internal fun getAuthStatusFailureHandler(model: MainSplashBaseViewModel, redirect: NavRedirect) =
    AuthStatusErrorHandler(model, redirect)

/**
 * The client info handlers follow the same pattern: the success side also carries
 * fromBootstrapFlow, and the failure side gets only the model.
 */
internal fun getCloudPayClientInfoSuccessHandler(model: MainSplashBaseViewModel, fromBootstrapFlow: Boolean) =
    CloudPayClientInfoSuccessHandler(model, fromBootstrapFlow)

internal fun getCloudPayClientInfoFailureHandler(model: MainSplashBaseViewModel) =
    CloudPayClientInfoErrorHandler(model)
