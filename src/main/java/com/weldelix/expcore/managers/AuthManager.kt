/*
 * Holds shared login state and runs the CloudPass sign-in flow, along with upkeep of the Unity
 * access token. The sign-in path starts with signIn: if no redirect url or state is cached, it
 * loads client info, picks the IdP short name and fetches base auth data (redirect url plus
 * state). It then sends the IdP authorize request, asserts the returned code with the SP and
 * exchanges the result for an access token. authCode reuses the stored short name, redirect url
 * and state, so one of the flows that set them must run first. Setting a Unity token expiry starts
 * a repeating renewal check. logout clears cached credentials and notifies listeners before and
 * after.
 */
package com.weldelix.expcore.managers

import com.weldelix.expcore.http.HttpCallback
import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.extension.parseAsApiDateTime
import com.weldelix.expcore.http.ApiRequestIdp
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.idp.api.IdpAuthorizeRequest
import com.weldelix.expcore.model.idp.api.IdpCodeRequest
import com.weldelix.expcore.model.idp.api.IdpRecoverRequest
import com.weldelix.expcore.model.idp.api.IdpSubscriberUserRequest
import com.weldelix.expcore.model.idp.repository.IdpRepository
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.model.sp.api.SpGetAuthRequest
import com.weldelix.expcore.model.unity.api.UnityAuthInfo
import com.weldelix.expcore.model.unity.api.UnityAuthTokenInfo
import com.weldelix.expcore.repository.CloudPayRepository
import com.weldelix.expcore.repository.SpRepository
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.expcore.util.DateUtils
import java.util.Timer
import java.util.TimerTask
import org.joda.time.DateTime

/**
 * Single shared instance; every field below is process-wide state that the suspend flows, the
 * renewal timer's background thread and outside callers all read and write.
 */
object AuthManager {

    // region Variables

    var unityToken: String? = null
    /**
     * Set by signIn and again by getBaseAuthData. authToken force-unwraps this and spRedirectUrl,
     * so both must be set before an assert code reaches that call.
     */
    var spClientId: String? = null
    var spRedirectUrl: String? = null
    /**
     * State returned with the base auth data. If it or spRedirectUrl is empty, signIn redoes the
     * client-info and base-data steps.
     */
    private var spState: String? = null
    /**
     * Resolved by getIdpShortName in signIn and recoverPassword. loginWithIdp and authCode refuse
     * to run while it is null.
     */
    private var idpShortName: String? = null
    /**
     * When non-null, this overrides the first IdP from the client's list in getIdpShortName.
     */
    var d2cIdp: String? = null
    /**
     * The redirect url returned by the base auth data, sent to the IdP; it is not the same value
     * as spRedirectUrl.
     */
    var IdpRedirectUrl: String? = null
    /**
     * Within this object it is only ever cleared, by logout.
     */
    var loggedIdp: String? = null

    /**
     * Replaced only through updateUnityAuthInfo.
     */
    var unityAuthInfo: UnityAuthInfo? = null
        private set

    /**
     * A non-null assignment restarts the renewal timer. Assigning null leaves any existing timer
     * running.
     */
    private var unityTokenExpiresIn: DateTime? = null
        set(value) {
            field = value
            if (value != null) {
                createUnityTokenTimer()
            }

        }
    private var unityTokenTimer: Timer? = null
    /**
     * Notified in insertion order; the same listener added twice is called twice.
     */
    private var listeners = ArrayList<AuthManagerListener>()

    // endregion

    // region Properties

    val isLoggedIn
        get() = PreferencesManager.getCachedDevice() != null

    /**
     * Evaluates to false whenever the bootstrap or its cloudPass config is missing, and likewise
     * for isIdpClient.
     */
    val isCpClient
        get() = ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.isClientTypeCp() ?: false

    val isIdpClient
        get() = ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.isClientTypeIdp() ?: false

    val msoUrl
        get() = ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.msoUrl

    /**
     * The first element of subscriberId, or null when it is absent or empty.
     */
    val subscriberIdKey
        get() = ExpRuntimeDataManager.bootstrap?.userIdentity?.subscriberId?.let{ it.firstOrNull() }

    // endregion

    // region Public Methods

    fun getIdpLoginUrl(replaceIdpCode: Boolean): String {
        // The RETURN_URL placeholder becomes a fixed callback address. With no config, the result
        // is an empty string.
        var loginUrl = ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.loginUrl?.replace("RETURN_URL", "http://callback.url") ?: ""
        if (replaceIdpCode) {
            // Only the exact text "idp=IDP_CODE" is replaced; if no short code is configured, the
            // placeholder stays in the url.
            ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.idpShortCode?.let { idpShortCode ->
                loginUrl = loginUrl.replace("idp=IDP_CODE", "idp=$idpShortCode")
            }
        }
        return loginUrl
    }

    // endregion

    // region Private Methods

    private fun createUnityTokenTimer() {
        // Cancelling first keeps only one renewal task alive, since each new expiry creates a
        // fresh Timer.
        unityTokenTimer?.cancel()
        unityTokenTimer = Timer()
        // Checks every 5 hours whether the Unity token has to be renewed
        val task = object : TimerTask() {
            override fun run() {
                checkUnityTokenExpiration()
            }
        }
        // A zero delay runs the first check at once, after which it repeats every 18000000 ms.
        unityTokenTimer?.schedule(task, 0, 18000000L)
    }

    internal fun checkUnityTokenExpiration() {
        unityTokenExpiresIn?.let { expiresIn ->
            if (DateUtils.isFromPast(expiresIn.minusHours(10))) {
                // Only success is handled here. After a failed renewal, the next check five hours
                // later tries again.
                UnityRepository.renewToken(object : HttpCallback<UnityAuthInfo>() {
                    override fun onSuccess(data: UnityAuthInfo) {
                        updateUnityAuthInfo(data, true)
                    }
                })
            }
        }
    }

    fun updateUnityAuthInfo(authInfo: UnityAuthInfo, fromRenew: Boolean = false) {
        // unityToken becomes "authType accessToken" joined by a space, e.g. "Bearer abc". If
        // either part is empty, the previous token is kept.
        if (!authInfo.token?.authType.isNullOrEmpty() && !authInfo.token?.accessToken.isNullOrEmpty()) {
            unityToken = "${authInfo.token?.authType} ${authInfo.token?.accessToken}"
        }
        // A missing expiresIn stores null, which through the setter leaves the old timer running.
        unityTokenExpiresIn = authInfo.token?.expiresIn?.let { it.parseAsApiDateTime() }
        unityAuthInfo = authInfo
        // Caching the device is what makes isLoggedIn true.
        authInfo.device?.run {
            PreferencesManager.setCachedDevice(this)
        }
    }

    fun updateUnityAuthTokenInfo(authInfo: UnityAuthTokenInfo) {
        if (!authInfo.authType.isNullOrEmpty() && !authInfo.accessToken.isNullOrEmpty()) {
            unityToken = "${authInfo.authType} ${authInfo.accessToken}"
        }
        unityTokenExpiresIn = authInfo.expiresIn?.let { it.parseAsApiDateTime() }
    }

    private suspend fun authToken(code: String): NetworkResponse<SpAuthTokenResponse> {
        val response = SpRepository.authToken(code, "authorization_code", spRedirectUrl!!, spClientId!!)
        // A success without an access token counts as a failure. The cached cloudPayData is
        // cleared only on real success.
        return if (response.isSuccess() && !response.responseData?.accessToken.isNullOrEmpty()) {
            ExpRuntimeDataManager.cloudPayData = null
            response
        } else {
            // Every failure here, network errors included, is reported as SP_AUTH_MISSING_TOKEN.
            NetworkResponse.createError(ApiError.createWithErrorCode("SP_AUTH_MISSING_TOKEN"))
        }
    }

    private suspend fun authAssertCodeCheck(code: String, state: String, requestRegistration: Boolean): NetworkResponse<SpAuthTokenResponse> {
        val response = SpRepository.authAssertCode(code, state, requestRegistration)
        // The response body is the code that authToken exchanges; a blank body stops the chain.
        return if (response.isSuccess() && !response.responseData.isNullOrBlank()) {
            authToken(response.responseData!!)
        } else {
            NetworkResponse.createFromNetworkResponse(response) { null }
        }
    }

    private suspend fun loginWithIdp(userName: String, password: String, countryCode: String): NetworkResponse<SpAuthTokenResponse> {
        val cloudPassParams = IdpAuthorizeRequest(userName, password, countryCode, "password")
        // These three values come from signIn's base-data step; without them the IdP request
        // cannot be built.
        if (idpShortName == null || IdpRedirectUrl == null || spState == null) {
            return NetworkResponse.createError(ApiError.createWithErrorCode("IDP_AUTH_WRONG_PARAM"))
        }
        val loginResponse = IdpRepository.authorizeRequest(cloudPassParams, idpShortName!!, IdpRedirectUrl!!, spState!!)
        if (loginResponse.isSuccess()) {
            // A full code, state and requestRegistration continues to the SP assert and token
            // steps. Partial data falls through to the next checks.
            return if (!loginResponse.responseData?.code.isNullOrEmpty() && !loginResponse.responseData?.state.isNullOrEmpty() && loginResponse.responseData?.requestRegistration != null) {
                val code = loginResponse.responseData?.code ?: ""
                val state = loginResponse.responseData?.state ?: ""
                authAssertCodeCheck(code, state, loginResponse.responseData!!.requestRegistration!!)
            } else if (loginResponse.responseData == null || loginResponse.responseData?.code == "200") {
                NetworkResponse.createSuccess(null)
            } else {
                NetworkResponse.createError(ApiError.createWithErrorCode("IDP_AUTH_EMPTY_DATA"))

            }
        } else {
            return NetworkResponse.createFromNetworkResponse(loginResponse) { null }
        }
    }

    private suspend fun getBaseAuthData(request: SpGetAuthRequest): NetworkResponse<SpAuthTokenResponse> {
        val baseDataResponse = SpRepository.authDataRequest(request)
        return if (baseDataResponse.isSuccess()) {
            // Both the redirect url and state must be non-empty before anything is stored, so a
            // partial response leaves the earlier values in place.
            if (!baseDataResponse.responseData?.redirectUrl.isNullOrEmpty() && !baseDataResponse.responseData?.state.isNullOrEmpty()) {
                IdpRedirectUrl = baseDataResponse.responseData!!.redirectUrl!!
                spState = baseDataResponse.responseData!!.state!!
                spClientId = request.clientId
                NetworkResponse.createSuccess(null)
            } else {
                NetworkResponse.createError(ApiError.createWithErrorCode("SP_AUTH_DATA_REQUEST_URL_OR_STATE_MISSING"))
            }
        } else {
            NetworkResponse.createFromNetworkResponse(baseDataResponse) { null }
        }
    }

    private fun getIdpShortName(clientBootstrap: ClientBootstrapResp?): String? {
        // d2cIdp wins; otherwise the first IdP in the client list is used. A null or empty list
        // gives null.
        return d2cIdp ?: clientBootstrap?.client?.idpList.let {
            return@let it?.takeIf { it.isNotEmpty() }?.first()?.shortName
        }
    }

    suspend fun signIn(userName: String, password: String): NetworkResponse<SpAuthTokenResponse> {
        val cachedCountryCode = PreferencesManager.getCachedCountryCode() ?: ""
        // Cached redirect url and state skip the client-info round trip and go straight to the IdP
        // login.
        if (spRedirectUrl.isNullOrEmpty() || spState.isNullOrEmpty()) {
            val clientInfoResponse = CloudPayRepository.getCloudPayClientInfo(false)
            if (clientInfoResponse.isSuccess()) {
                ExpRuntimeDataManager.cloudPayData = clientInfoResponse.responseData
                // The client id and redirect url are fixed here before the base-data request uses
                // them.
                spClientId = "YOUR_SP_CLIENT_ID"
                spRedirectUrl = "android-app://sso.example:/oauth2redirect/cloudpass"
                idpShortName = getIdpShortName(clientInfoResponse.responseData)

                val getBaseAuthDataRequest = SpGetAuthRequest(
                    spClientId,
                    idpShortName,
                    spRedirectUrl,
                    cachedCountryCode,
                    "code"
                )
                val baseDataResponse = getBaseAuthData(getBaseAuthDataRequest)
                // The base-data failure is passed through as is, and no IdP login is attempted.
                if (!baseDataResponse.isSuccess()) {
                    return NetworkResponse.createFromNetworkResponse(baseDataResponse) { null }
                }
                return loginWithIdp(userName, password, cachedCountryCode)
            } else {
                return NetworkResponse.createFromNetworkResponse(clientInfoResponse) { null }
            }
        } else {
            return loginWithIdp(userName, password, cachedCountryCode)
        }
    }

    /**
     * Mirrors loginWithIdp but sends a code request. It relies on state left by an earlier signIn,
     * or on a recoverPassword call plus base data.
     */
    suspend fun authCode(userName: String, code: String): NetworkResponse<SpAuthTokenResponse> {
        val countryCode = PreferencesManager.getCachedCountryCode()
        val cloudPassParams = IdpCodeRequest(userName, userName, code, countryCode, "password")
        if (idpShortName == null || IdpRedirectUrl == null || spState == null) {
            return NetworkResponse.createError(ApiError.createWithErrorCode("IDP_AUTH_WRONG_PARAM"))
        }
        val loginResponse = IdpRepository.codeRequest(cloudPassParams, idpShortName!!, IdpRedirectUrl!!, spState!!)
        if (loginResponse.isSuccess()) {
            return if (!loginResponse.responseData?.code.isNullOrEmpty() && !loginResponse.responseData?.state.isNullOrEmpty() && loginResponse.responseData?.requestRegistration != null) {
                val code = loginResponse.responseData?.code ?: ""
                val state = loginResponse.responseData?.state ?: ""
                authAssertCodeCheck(code, state, loginResponse.responseData!!.requestRegistration!!)
            } else if (loginResponse.responseData == null || loginResponse.responseData?.code == "200") {
                NetworkResponse.createSuccess(null)
            } else {
                NetworkResponse.createError(ApiError.createWithErrorCode("IDP_AUTH_EMPTY_DATA"))

            }
        } else {
            return NetworkResponse.createFromNetworkResponse(loginResponse) { null }
        }
    }

    suspend fun recoverPassword(email: String): NetworkResponse<String> {
        val clientInfoResponse = CloudPayRepository.getCloudPayClientInfo(false)
        if (clientInfoResponse.isSuccess()) {
            ExpRuntimeDataManager.cloudPayData = clientInfoResponse.responseData
            // Overwrites the shared idpShortName as a side effect, which later calls to
            // loginWithIdp and authCode read.
            idpShortName = getIdpShortName(clientInfoResponse.responseData)
            val request = IdpRecoverRequest(email,idpShortName)
            return ApiRequestIdp.recoverPassword(request)
        } else {
            return NetworkResponse.createFromNetworkResponse(clientInfoResponse) { null }
        }
    }

    suspend fun signUp(firstName: String, lastName: String, email: String, password: String): NetworkResponse<String> {
        val clientInfoResponse = CloudPayRepository.getCloudPayClientInfo(false)
        if (clientInfoResponse.isSuccess()) {
            ExpRuntimeDataManager.cloudPayData = clientInfoResponse.responseData
            // Uses a local short name, so unlike recoverPassword it leaves the shared idpShortName
            // unchanged.
            val shortName = getIdpShortName(clientInfoResponse.responseData)

            shortName ?: return NetworkResponse.createError(ApiError.createWithErrorCode("IDP_MISSING_SHORT_NAME"))

            val signUpRequest = IdpSubscriberUserRequest(firstName, lastName, email, password, PreferencesManager.getCachedCountryCode()
                .orEmpty())
            // A null result from the IdP call becomes an IDP_MISSING_SHORT_NAME error.
            return ApiRequestIdp.clientsUsers(shortName, signUpRequest) ?: NetworkResponse.createError(
                ApiError.createWithErrorCode("IDP_MISSING_SHORT_NAME")
            )
        } else {
            return NetworkResponse.createFromNetworkResponse(clientInfoResponse) { null }
        }
    }

    /**
     * With silent set, state is cleared without calling any listener.
     */
    fun logout(silent: Boolean = false) {
        if (!silent) {
            listeners.forEach {
                it.willLogout()
            }
        }
        // Clearing the cached device makes isLoggedIn false.
        PreferencesManager.setCachedDevice(null)
        PreferencesManager.setCachedProfile(null)
        // The stored PIN and its remember flag are cleared along with the session.
        PreferencesManager.getSharedPreferencesFromCache().edit().apply {
            putString("pin", null)
            putBoolean("pin_remember", false)
            commit()
            apply()
        }
        loggedIdp = null

        // Runtime data is cleared before onLogout, so listeners see the logged-out state.
        ExpRuntimeDataManager.logout()
        if (!silent) {
            listeners.forEach {
                it.onLogout()
            }
        }
    }

    // endregion

    // region Listeners

    fun addListener(listener: AuthManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AuthManagerListener) {
        listeners.remove(listener)
    }

    /**
     * Nothing in this object calls this after signIn, so the caller must report a completed login.
     */
    fun reportSuccessLogin(deviceId: String) {
        listeners.forEach {
            it.onLogin(deviceId)
        }
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    interface AuthManagerListener {
        fun willLogout() {}
        fun onLogout() {}
        fun onRegister() {}
        fun onLogin(deviceId: String) {}
    }

    // endregion

}
