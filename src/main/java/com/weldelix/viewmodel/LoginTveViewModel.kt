/*
 * Drives a TV-provider login screen. It switches between a web view and a provider picker, builds
 * the login URL the screen should open, and reads redirect URLs passed to processUrl to finish the
 * login. Results reach observers through asyncProcessStatus, tagged with a ProcessType ordinal.
 * initNewLogin starts the flow. When no direct URL applies, it fetches the country and provider
 * list through HttpHandler, which comes back in handleMessage and switches to IDP mode.
 * loginWithIdp then opens the web view, and a returned code is exchanged on viewModelScope, with
 * the result reported through LoginWithSpCodeCallback.
 */
package com.weldelix.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Message
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.R
import com.weldelix.expcore.extension.parseUrlQuery
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.model.unity.bootstrap.Country
import com.weldelix.expcore.repository.SpRepository
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import com.weldelix.http.HttpHandler
import com.weldelix.model.CountryIDP
import com.weldelix.model.Idp
import com.weldelix.model.toCountryList
import java.lang.reflect.Type
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.launch

/**
 * Implements Handler.Callback because getBackendInfo passes this instance to
 * HttpHandler.getCDLogin, and the reply arrives in handleMessage.
 */
class LoginTveViewModel(app: Application) :ViewModelWithAsyncProcess(app), Handler.Callback {

    enum class ViewMode{
        WEB_VIEW,
        IDP,
        NONE
    }

    /**
     * Each ordinal is stored in ExpAsyncResultData so observers can tell which login path
     * succeeded, so reordering entries changes the numbers they receive.
     */
    enum class ProcessType {
        UNKNOWN,
        LOGIN_TVE,
        LOGIN_TVE_SP_CODE,
        LOGIN_TVE_FULL_DEVICE_BACK
    }

    var countryIdpList : MutableLiveData<ArrayList<CountryIDP>> = MutableLiveData()
    var selectedCountryIDP : MutableLiveData<CountryIDP> = MutableLiveData()
    var countryList : MutableLiveData<ArrayList<Country>> = MutableLiveData()
    var showWebView : MutableLiveData<Boolean> = MutableLiveData()
    var showIdpControls : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * One-shot event carrying the URL the web view should load, or null when no login URL is
     * available.
     */
    var loginWithPath : SingleLiveEvent<String> = SingleLiveEvent()

    private val webView = WebViewLiveData(app.applicationContext)
    fun webView() = webView as LiveData<WebView>

    init {
        showWebView.value = false
        showIdpControls.value = false
    }

    /**
     * Picks the first list entry whose countryCode equals the country's shortCode. The result is
     * null if nothing matches or the list has not been loaded yet.
     */
    fun setCurrentCountry(country : Country){
        selectedCountryIDP.value = countryIdpList.value?.firstOrNull {
            it.countryCode == country.shortCode
        }
    }

    /**
     * The two flags are never both true. NONE hides both, for example while an SP code is being
     * exchanged.
     */
    fun changeViewMode(viewMode : ViewMode){
        when(viewMode){
            ViewMode.WEB_VIEW ->{
                showWebView.value = true
                showIdpControls.value = false
            }

            ViewMode.IDP -> {
                showWebView.value = false
                showIdpControls.value = true
            }

            ViewMode.NONE -> {
                showWebView.value = false
                showIdpControls.value = false
            }
        }
    }

    /**
     * Prefers the provider's own loginUrl and falls back to the URL from AuthManager. A country
     * must already be selected, because its code is read with !!. For example,
     * "…?idp=IDP_CODE&c=COUNTRY_CODE" with shortName "abc" and country "AR" becomes
     * "…?idp=abc&c=AR".
     */
    fun loginWithIdp(idp : Idp){
        changeViewMode(ViewMode.WEB_VIEW)

        if(idp.loginUrl != null){
            loginWithPath.value = idp.loginUrl.replace("IDP_CODE", idp.shortName).replace("COUNTRY_CODE",selectedCountryIDP.value?.countryCode!!)
        }else{
            val loginWithUrl = AuthManager.getIdpLoginUrl(app.baseContext.resources.getBoolean(R.bool.replace_IDP_CODE))
            if(loginWithUrl != null){
                loginWithPath.value = loginWithUrl.replace("IDP_CODE", idp.shortName).replace("COUNTRY_CODE",selectedCountryIDP.value?.countryCode!!)
            }else{
                // Emitting null still notifies the observer that no URL could be built.
                loginWithPath.value = null
            }
        }
    }

    /**
     * Checks run in a fixed order: a user token wins over a code, and any other query on a
     * matching host keeps the web view shown.
     */
    fun processUrl(url: URL){
        // Only these hosts and their subdomains are read for login results. Any other host falls
        // through to the checks below.
        if(isHostOf(url.host, "tbxnet.com") || isHostOf(url.host, "callback.url")){
            val query = url.query
            if(query != null) {
                val params = query.parseUrlQuery()
                if(params.contains("toolbox_user_token")){
                    // The token is URL-decoded before it is reported as extraInfo of a LOGIN_TVE
                    // success.
                    val ut = URLDecoder.decode(params["toolbox_user_token"], "UTF-8")
                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(ExpAsyncResultData(ProcessType.LOGIN_TVE.ordinal, extraInfo = ut))
                    return
                }else if(params.contains("code")){
                    // client_id is taken from the query of the configured login URL. For example,
                    // "…?client_id=abc&x=1" yields "abc".
                    val loginUrl = ExpRuntimeDataManager.bootstrap?.initialData?.cloudPassConfig?.loginUrl
                    val urlQuery = loginUrl?.let { URL(it).query }
                    val params2 = urlQuery?.parseUrlQuery()
                    val clientId = params2?.get("client_id")
                    val code = params["code"]
                    // Without both values the state stays unchanged, but the method still returns.
                    if(code != null && clientId != null){
                        changeViewMode(ViewMode.NONE)
                        loginWithSpCode(code, "http://callback.url", clientId)
                    }
                    return
                }else{
                    changeViewMode(ViewMode.WEB_VIEW)
                    return
                }
            }
        }
        // Reached when the host did not match or the URL had no query. A callback.url URL without
        // a query reports LOGIN_TVE_FULL_DEVICE_BACK.
        if(isHostOf(url.host, "callback.url")){
            asyncProcessStatus.value = AsyncProcessStatus.createSuccess(ExpAsyncResultData(ProcessType.LOGIN_TVE_FULL_DEVICE_BACK.ordinal))
        }else{
            changeViewMode(ViewMode.WEB_VIEW)
        }
    }

    /**
     * Matches the domain exactly or as a dot-separated suffix, ignoring case. So "a.tbxnet.com"
     * matches, but "mytbxnet.com" does not.
     */
    private fun isHostOf(host: String?, domain: String): Boolean {
        if (host == null) return false
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    /**
     * Acts only when no device is cached, and clears the cached device and profile first. A
     * missing cached country becomes an empty string in the URL.
     */
    fun initNewLogin(){
        val cachedDevice = PreferencesManager.getCachedDevice()

        if(cachedDevice.isNullOrEmpty()){
            PreferencesManager.setCachedDevice(null)
            PreferencesManager.setCachedProfile(null)

            // CP clients with a d2cIdp go straight to that provider's URL, while CP clients
            // without one load the provider list. Other clients get the URL with only the country
            // filled in.
            if (AuthManager.isCpClient) {
                if(!AuthManager.d2cIdp.isNullOrBlank()) {
                    val country = PreferencesManager.getCachedCountryCode() ?: ""

                    changeViewMode(ViewMode.WEB_VIEW)

                    val loginWithUrl = AuthManager.getIdpLoginUrl(app.baseContext.resources.getBoolean(R.bool.replace_IDP_CODE))
                    loginWithPath.value = loginWithUrl?.replace("COUNTRY_CODE", country)?.replace("IDP_CODE", AuthManager.d2cIdp!!)
                } else getBackendInfo()
            } else {
                val country = PreferencesManager.getCachedCountryCode() ?: ""
                changeViewMode(ViewMode.WEB_VIEW)
                val loginWithUrl = AuthManager.getIdpLoginUrl(app.baseContext.resources.getBoolean(R.bool.replace_IDP_CODE))
                loginWithPath.value = loginWithUrl?.replace("COUNTRY_CODE", country)
            }
        }
    }


    private fun loginWithSpCode(code: String, redirectUrl: String, clientId: String ){
        // Loading is posted before the coroutine starts, so observers show progress until the
        // callback reports.
        asyncProcessStatus.value = AsyncProcessStatus.createLoading()

        viewModelScope.launch {
            exchangeSpCode(code, redirectUrl, clientId, LoginWithSpCodeCallback(this@LoginTveViewModel))
        }
    }

    /**
     * Trades the provider's authorization code for an SP token and hands the result to callback.
     */
    private suspend fun exchangeSpCode(code: String, redirectUrl: String, clientId: String, callback: (NetworkResponse<SpAuthTokenResponse>) -> Unit) {
        callback(SpRepository.authTokenFromRedirect(code, redirectUrl, clientId))
    }


    @Deprecated(
        message = "This needs to be moved to new retrofit with coroutines",
        level = DeprecationLevel.WARNING
    )
    /**
     * The reply is delivered asynchronously to handleMessage, which ends the loading state.
     */
    private fun getBackendInfo() {
        asyncProcessStatus.value = AsyncProcessStatus.createLoading()

        HttpHandler.getCDLogin(app.baseContext, this)
    }

    @Deprecated(
        message = "This needs to be moved to new retrofit with coroutines. @See getBackendInfo()",
        level = DeprecationLevel.WARNING
    )
    /**
     * Expects message.obj to be a JSON array string of CountryIDP. Gson needs the TypeToken to
     * keep the generic element type.
     */
    override fun handleMessage(message: Message): Boolean {

        val t: Type = object : TypeToken<ArrayList<CountryIDP>>() {}.type
        val resp = message.obj as String
        val gson = Gson()
        countryIdpList.value = gson.fromJson(resp, t)
        countryList.value = countryIdpList.value?.toCountryList()

        // With two or more countries, the cached country is preselected, or null if it is absent.
        // With one country, that entry is used, and an empty list gives null.
        if((countryIdpList.value?.size ?: 0) >= 2){

            selectedCountryIDP.value = countryIdpList.value?.firstOrNull {
                it.countryCode == (PreferencesManager.getCachedCountryCode() ?: "")
            }
        }else{
            selectedCountryIDP.value = countryIdpList.value?.getOrNull(0)
        }

        // When cloud pay is enabled, it removes from every country's list any provider whose
        // shortName equals the first provider of the cloud pay client.
        if(ExpRuntimeDataManager.isCloudPayEnabled() && countryIdpList.value!!.isNotEmpty()) {
            ExpRuntimeDataManager.cloudPayData?.client?.idpList?.get(0)?.let { idp ->
                countryIdpList.value?.forEach { countryIdp ->
                    countryIdp.idp = countryIdp.idp?.filter { offered -> offered.shortName != idp.shortName }
                }
            }
        }
        changeViewMode(ViewMode.IDP)
        asyncProcessStatus.value = AsyncProcessStatus.createSuccess()
        // Returning false lets the Handler run its own handleMessage as well.
        return false
    }
}
