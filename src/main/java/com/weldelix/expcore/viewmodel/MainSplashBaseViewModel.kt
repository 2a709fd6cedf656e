/*
 * Drives the app's startup flow: it waits for the local database, fetches the bootstrap
 * configuration, then chains follow-up requests for languages, the current profile, cloud pay,
 * avatars, a page or the auth status. Each request launches in viewModelScope, sets
 * asyncProcessStatus to loading and hands the repository result to handleAsyncSimpleResponse or
 * handleAsyncComplexResponse with handlers built for that call. The UI observes asyncProcessStatus
 * and the one-shot SingleLiveEvent fields. A listener registered with AuthManager for the view
 * model's lifetime reacts to login and logout by rerunning the bootstrap. Each step is tagged with
 * a ProcessType id, and retryAsyncProcess uses that id to rerun a failed step.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.lifecycle.viewModelScope

import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import com.melvaria.tbxplayer.util.TbxPlayerLib
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.DataBaseManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.api.BootstrapErrorResponse
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo
import com.weldelix.expcore.repository.CdnRepository
import com.weldelix.expcore.repository.CloudPayRepository
import com.weldelix.expcore.repository.ProfileRepository
import com.weldelix.expcore.repository.UnityAppsApiRepository
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class MainSplashBaseViewModel(app: Application) : BaseWithContentViewModel(app) {

    /**
     * One-shot actions posted to singleAction, so an observer handles each emission once and does
     * not replay it after a configuration change.
     */
    enum class SingleEventAction {
        LOGIN, WILL_LOGOUT, LAUNCH_UNAVAILABLE_COUNTRY_DIALOG, FINISH_BOOTSTRAP_FLOW_SUCCESSFUL, FINISH_BOOTSTRAP_FLOW_SUCCESSFUL_GO_TO_SELECT_PROFILE, FINISH_ACTIVITY, SHOW_LOGIN_SCREEN
    }

    data class SingleEventNavRedirect(val event: SingleEventAction, val redirect: NavRedirect)

    /**
     * Ids that tag each async step in ExpAsyncResultData. retryAsyncProcess switches on them and
     * passes any id it does not handle to the superclass. The class is open so subclasses can add
     * ids of their own.
     */
    open class ProcessType : BaseWithContentViewModel.ProcessTypeBase() {
        companion object {
            const val INIT_SERVICES = 0
            const val GET_BOOTSTRAP = 1
            const val GET_BOOTSTRAP_AFTER_FORCE_LOGOUT = 2
            const val POPULATE_LANGUAGES = 3
            const val SET_CURRENT_PROFILE = 4
            const val GET_AVATAR_LIST = 6
            const val GET_SINGLE_PAGE = 7
            const val GET_CLOUD_PAY_INFO = 8
            const val USER_LOGGED_OUT = 9
            const val GET_AUTH_STATUS = 16
        }
    }

    // region LiveEvents
    var singleAction = SingleLiveEvent<SingleEventAction>()
    var singleActionWithNavigation = SingleLiveEvent<SingleEventNavRedirect>()
    var startNewActivity = SingleLiveEvent<Intent>()
    /**
     * Holds the error details and the store URL from a UN-020 bootstrap error, in that order.
     */
    var forceUpgradeAppAction = SingleLiveEvent<Pair<String, String>>()
    var showPackageUpgradeDialog = SingleLiveEvent<PackageUpgradeMessageInfo>()
    var showSubscriptionFlowForUrn = SingleLiveEvent<String>()
    // endregion

    // region Coroutine Scopes
    var getContentByIdCoroutineScopes : HashMap<String, CoroutineScope> = hashMapOf()
    // endregion

    private val authManagerListener: AuthManager.AuthManagerListener

    /**
     * The listener is created once per view model and registered with the AuthManager singleton.
     * onCleared removes it, so the singleton stops calling into a cleared instance.
     */
    init {
        // region AuthManager Listener
        authManagerListener = object: AuthManager.AuthManagerListener {
            // The device id is cached before the bootstrap starts, so any later getBootstrap or
            // retry that reads the cache finds it. This bootstrap deliberately passes no profile.
            override fun onLogin(deviceId: String) {
                PreferencesManager.setCachedDevice(deviceId)
                singleAction.value = SingleEventAction.LOGIN
                getBootstrapInfo(deviceId, null)
            }

            override fun onRegister() {
            }

            // Order matters: observers get WILL_LOGOUT first, then the platform-specific cleanup
            // runs, then logoutUser runs without the loading state, because fromBootstrapFlow is
            // false.
            override fun willLogout() {
                singleAction.value = SingleEventAction.WILL_LOGOUT
                compatProcessLogout(app)
                logoutUser(false)
            }

            // After logout the bootstrap reruns from whatever device and profile are still cached.
            override fun onLogout() {
                getBootstrap()
            }
        }
        AuthManager.addListener(authManagerListener)
        // endregion
    }

    override fun onCleared() {
        AuthManager.removeListener(authManagerListener)
        super.onCleared()
    }

    // Platform specific
    abstract fun compatProcessLogout(context: Context)

    // region Central handler operations
    fun startRequiredServices() {
        // Success is deferred only when the database is not ready and no listener is installed
        // yet. In that case becameReady reports it later. In every other case INIT_SERVICES
        // succeeds at once.
        if (!DataBaseManager.isReady && DataBaseManager.listener == null) {
            DataBaseManager.listener = object : DataBaseManager.DBListener {
                override fun becameReady() {
                    // called on the database's background thread
                    asyncProcessStatus.postValue(AsyncProcessStatus.createSuccess(
                        ExpAsyncResultData(ProcessType.INIT_SERVICES)))
                }
            }
        } else {
            // A direct value assignment, unlike postValue, needs the main thread, which is where
            // this branch runs.
            asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                ExpAsyncResultData(ProcessType.INIT_SERVICES))
        }
    }

    open fun getBootstrap() {
        val deviceId = PreferencesManager.getCachedDevice()
        val cachedProfile = PreferencesManager.getCachedProfile()
        getBootstrapInfo(deviceId, cachedProfile)
    }
    // endregion

    open fun processBootstrapResponsePlatformSpecific(bootstrap: Bootstrap, context: Context) {
        // Rooted devices are allowed in debug builds or when the bootstrap config permits it
        TbxPlayerLib.overrideAllowDeviceRootValue(TbxAppBuildTypeExtender.isInDebugMode() || bootstrap.clientConfig.jailbreak)
    }

    /**
     * Maps known bootstrap error codes to UI reactions. ICL-001 loads the languages before raising
     * the unavailable-country dialog, but only when ExpRuntimeDataManager says to avoid the check;
     * otherwise it shows a generic failure that carries resultData for retry. UN-020 forces an
     * upgrade when the error carries a store URL, otherwise it closes the activity. Any other code
     * goes to onErrorNotCaptured.
     */
    internal fun processFailureAndForbiddenBootstrapError(error: ApiError, resultData: ExpAsyncResultData? = null, onErrorNotCaptured: () -> Unit) {
        when {
            error.isErrorCode("ICL-001") -> {
                if (ExpRuntimeDataManager.shouldAvoidCheckingUnavailableCountry()) {
                    populateLanguageAndShowError(ProcessType.GET_BOOTSTRAP) {
                        singleAction.value = SingleEventAction.LAUNCH_UNAVAILABLE_COUNTRY_DIALOG
                    }
                } else {
                    asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.general_error_general_unknown, resultData)
                }
            }
            error.isErrorCode("UN-020") -> {
                if (error is BootstrapErrorResponse) {
                    forceUpgradeAppAction.value = Pair(error.errorDetails, error.storeURL)
                } else {
                    singleAction.value = SingleEventAction.FINISH_ACTIVITY
                }
            }
            else -> {
                onErrorNotCaptured()
            }
        }
    }

    /**
     * Last-resort failure for a device the server rejects. When the user confirms, with no cached
     * device the activity closes; otherwise the device is logged out and bootstrap runs again from
     * cached values.
     */
    internal fun createFailureLastResourceWithLogout(processId: Int) = AsyncProcessStatus.createFailure(R.string.general_error_wrong_device, ExpAsyncResultData(processId, onOkAction = {
        val deviceId = PreferencesManager.getCachedDevice()
        if (deviceId.isNullOrBlank()) {
            singleAction.value = SingleEventAction.FINISH_ACTIVITY
        } else {
            AuthManager.logout(true)
            getBootstrap()
        }
    }))

    // region UnityApi Calls
    fun getBootstrapInfo(device: String?, profile: String?, countryCode: String? = null, temporalDevice: String? = null) {
        // cloudPayData is cleared before every bootstrap, so a value from an earlier run cannot
        // survive into the chained cloud pay step.
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            ExpRuntimeDataManager.cloudPayData = null
            // A blank or null countryCode falls back to the cached country code, which is sent as
            // the country.
            val country = if (countryCode.isNullOrBlank()) {
                PreferencesManager.getCachedCountryCode()
            } else {
                countryCode
            }
            // A forbidden result with an error goes through the code mapping, and unmatched codes
            // fall to the forbidden handler. A forbidden result with no error gets the last-resort
            // logout failure.
            val result = UnityAppsApiRepository.getBootstrap(device, profile, country, temporalDevice)
            if (result.isForbidden) {
                val error = result.error
                if (error != null) {
                    processFailureAndForbiddenBootstrapError(error,
                        ExpAsyncResultData(ProcessType.GET_BOOTSTRAP),
                        getBootstrapInfoForbiddenHandler(this@MainSplashBaseViewModel))
                } else {
                    asyncProcessStatus.value = createFailureLastResourceWithLogout(ProcessType.GET_BOOTSTRAP)
                }
            } else {
                // Pair(device, profile) becomes the extra data that retryAsyncProcess unpacks for
                // GET_BOOTSTRAP. The country code and temporalDevice are not kept, so a retry goes
                // back to the cached country.
                handleAsyncComplexResponse(result,
                    ProcessType.GET_BOOTSTRAP,
                    getBootstrapInfoSuccessHandler(this,
                        profile,
                        device,
                        this@MainSplashBaseViewModel),
                    getBootstrapInfoFailureHandler(this, this@MainSplashBaseViewModel),
                    true,
                    Pair(device, profile))
            }
        }
    }

    /**
     * Loads the languages and, on success, lets the success handler decide when to run action.
     * Errors are reported under the caller's processId rather than POPULATE_LANGUAGES.
     */
    private fun populateLanguageAndShowError(processId: Int, action: () -> Unit) {
        viewModelScope.launch {
            val result = CdnRepository.populateLanguages()
            this@MainSplashBaseViewModel.handleAsyncSimpleResponse(result, processId,
                populateLanguageAndShowErrorSuccessHandler(this@MainSplashBaseViewModel, processId, action),
                populateLanguageAndShowErrorFailureHandler(this@MainSplashBaseViewModel))
        }
    }

    /**
     * Loading is shown only when the call comes from the bootstrap flow. The device is deleted
     * only if one is cached, and a failed delete is just logged. The LOGOUT tracking event is sent
     * regardless, and its result is reported as USER_LOGGED_OUT.
     */
    fun logoutUser(fromBootstrapFlow: Boolean = false) {
        if (fromBootstrapFlow) {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        }
        viewModelScope.launch {
            val device = PreferencesManager.getCachedDevice()
            device?.let {
                val responseDelete = UnityRepository.deleteDevice(it)
                if (!responseDelete.isSuccess) {
                    ExceptionAndLogReporter.logE("DeleteDevice error: ${responseDelete.error} - ${responseDelete.errorMessage}")
                }
            }
            val response = UnityAppsApiRepository.postTrackingEvent("LOGOUT")
            this@MainSplashBaseViewModel.handleAsyncSimpleResponse(response, ProcessType.USER_LOGGED_OUT,
                logoutUserSuccessHandler(fromBootstrapFlow, this@MainSplashBaseViewModel),
                logoutUserFailureHandler(fromBootstrapFlow, this@MainSplashBaseViewModel))
        }
    }

    /**
     * Picks the profile after a bootstrap. A cached device plus a non-blank cached profile wins.
     * Otherwise, with an authenticated device, the current profile is used. If there is none and
     * parental control is enabled, a sole profile is used when it has a non-blank id and lacks
     * either a PIN or a valid email. For example, one profile with hasPin=true and
     * isValidEmail=false is chosen, while two profiles give null and send the user to profile
     * selection. With neither a cached pair nor an authenticated device, nothing is emitted.
     */
    internal fun processBootstrapProfileInformation() {
        val cachedDevice = PreferencesManager.getCachedDevice()
        val cachedProfile = PreferencesManager.getCachedProfile()
        if (cachedDevice != null && !cachedProfile.isNullOrBlank()) {
            setCurrentProfile(cachedProfile, true)
        } else if (!AuthManager.unityAuthInfo?.device.isNullOrBlank()) {
            var profileId = ExpRuntimeDataManager.profilesVM.currentProfile?.id
            if (profileId == null && ExpRuntimeDataManager.isParentalControlEnabled()) {
                val profile = ExpRuntimeDataManager.profilesVM.profileList?.let {
                    if (it.size == 1) {
                        it.firstOrNull()
                    } else {
                        null
                    }
                }
                if (profile != null && (!profile.hasPin || !profile.props.isValidEmail) && profile.id.isNotBlank()) {
                    profileId = profile.id
                }
            }
            if (profileId != null) {
                setCurrentProfile(profileId, true)
            } else {
                singleAction.value = SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL_GO_TO_SELECT_PROFILE
            }
        }
    }

    // region Secondary usage UnityAPI Calls - Chained with getBootstrapInfo
    internal fun populateLanguages(fromBootstrapFlow: Boolean = false) {
        // Retries come back through here with fromBootstrapFlow false, so a retried load does not
        // continue the bootstrap chain.
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val result = CdnRepository.populateLanguages()
            handleAsyncSimpleResponse(result,
                ProcessType.POPULATE_LANGUAGES,
                populateLanguagesSuccessHandler(this@MainSplashBaseViewModel, fromBootstrapFlow),
                populateLanguagesFailureHandler(this@MainSplashBaseViewModel))
        }
    }

    internal fun getCloudPayClientInfo(fromBootstrapFlow: Boolean = false) {
        viewModelScope.launch {
            val cloudPayData = ExpRuntimeDataManager.getCloudPayInfo()
            // The request is skipped when the cloud pay info is missing, disabled or has a null or
            // blank key. Inside the bootstrap flow that counts as finishing the flow successfully.
            // Outside it nothing is emitted, not even a loading state.
            if (cloudPayData == null || !cloudPayData.enabled || cloudPayData.key.isNullOrBlank()) {
                if (fromBootstrapFlow) {
                    singleAction.value = SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL
                }
            } else {
                asyncProcessStatus.value = AsyncProcessStatus.createLoading()
                val result = CloudPayRepository.getCloudPayClientInfo(false)
                handleAsyncSimpleResponse(result,
                    ProcessType.GET_CLOUD_PAY_INFO,
                    getCloudPayClientInfoSuccessHandler(this@MainSplashBaseViewModel, fromBootstrapFlow),
                    getCloudPayClientInfoFailureHandler(this@MainSplashBaseViewModel)
                )
            }
        }
    }

    internal fun getAvatarList(fromBootstrapFlow: Boolean) {
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            // The response is passed to both handleAsyncSimpleResponse and the success handler,
            // which builds its own view of it.
            val response = ProfileRepository.getAvatars()
            handleAsyncSimpleResponse(response, ProcessType.GET_AVATAR_LIST,
                getAvatarListSuccessHandler(response, this@MainSplashBaseViewModel, fromBootstrapFlow),
                getAvatarListFailureHandler(this@MainSplashBaseViewModel))
        }
    }

    fun setCurrentProfile(profileId: String, fromBootstrapFlow: Boolean = false) {
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val result = ProfileRepository.setCurrentProfile(profileId)
            // profileId travels as extra data, so a SET_CURRENT_PROFILE retry can call
            // setCurrentProfile with it, with fromBootstrapFlow false.
            handleAsyncComplexResponse(result, ProcessType.SET_CURRENT_PROFILE,
                setCurrentProfileSuccessHandler(profileId, this@MainSplashBaseViewModel, fromBootstrapFlow),
                setCurrentProfileFailureHandler(this@MainSplashBaseViewModel),
                true, profileId)
        }
    }

    fun getHomeSection() {
        // Uses the home section's URL if present, otherwise the first section's URL. If neither
        // exists, no request is made and no status changes.
        val pageUrl = ExpRuntimeDataManager.bootstrap?.initialData?.sections?.homeSection?.url
            ?: ExpRuntimeDataManager.bootstrap?.initialData?.sections?.result?.firstOrNull()?.url
        pageUrl?.let {
            getSinglePage(it)
        }
    }

    fun getSinglePage(path: String) {
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val response = UnityAppsApiRepository.getSinglePage(path)
            handleAsyncSimpleResponse(response, ProcessType.GET_SINGLE_PAGE,
                getSinglePageSuccessHandler(this@MainSplashBaseViewModel, response),
                getSinglePageFailureHandler(this@MainSplashBaseViewModel))
        }
    }

    fun getAuthStatus(redirect: NavRedirect) {
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val response = UnityRepository.getAuthStatus()
            // The same redirect goes to both the success and failure handlers, so navigation can
            // continue whatever the auth status result.
            handleAsyncSimpleResponse(response, ProcessType.GET_AUTH_STATUS,
                getAuthStatusSuccessHandler(this@MainSplashBaseViewModel, redirect),
                getAuthStatusFailureHandler(this@MainSplashBaseViewModel, redirect))
        }
    }
    // endregion

    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        // Reruns a failed step from the extra data stored in its ExpAsyncResultData. Ids not
        // listed here, such as GET_BOOTSTRAP_AFTER_FORCE_LOGOUT, are handled by the superclass.
        when (processType) {
            ProcessType.INIT_SERVICES -> {
                startRequiredServices()
            }
            ProcessType.GET_BOOTSTRAP -> {
                if (data?.extraData != null) {
                    if (data.extraData is Pair<*, *>) {
                        // The casts expect each pair entry to be a String or null, which holds for
                        // the Pair(device, profile) that getBootstrapInfo stores. Any other pair
                        // reaching here would throw a ClassCastException.
                        val deviceId = (data.extraData as Pair<*, *>).first as String?
                        val profileId = (data.extraData as Pair<*, *>).second as String?
                        getBootstrapInfo(deviceId, profileId)
                    } else {
                        getBootstrap()
                    }
                } else {
                    getBootstrap()
                }
            }
            ProcessType.POPULATE_LANGUAGES -> {
                populateLanguages()
            }
            ProcessType.SET_CURRENT_PROFILE -> {
                // A SET_CURRENT_PROFILE retry with missing or non-String extra data is silently
                // dropped.
                if (data?.extraData != null && data.extraData is String) {
                    setCurrentProfile(data.extraData as String)
                }
            }
            else -> {
                super.retryAsyncProcess(processType, data)
            }
        }
    }
    // endregion
}
