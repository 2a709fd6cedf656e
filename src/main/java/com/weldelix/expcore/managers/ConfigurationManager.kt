/*
 * Holds process-wide app settings and configures the shared Picasso image loader. initializeApp
 * copies values from the TbxApp into the lateinit fields and must run before any of them is read,
 * or Kotlin throws UninitializedPropertyAccessException. setUpPicasso builds an OkHttp client with
 * fixed timeouts that follows redirects. It adds request logging and cache indicators only when
 * debug mode and the matching developer preference are both on, then installs the loader as
 * Picasso's singleton.
 */
package com.weldelix.expcore.managers

import android.content.Context
import android.content.pm.ApplicationInfo

import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.weldelix.expcore.util.TbxApp
import com.weldelix.expcore.util.TbxAppBuildTypeExtender

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Suppress("MemberVisibilityCanBePrivate")
object ConfigurationManager {
    lateinit var clientIdProd: String
    lateinit var clientIdCert: String
    lateinit var clientIdDev: String
    lateinit var languageVariantId: String
    lateinit var languageDeviceType: String
    lateinit var termsOfUseUrl: String
    lateinit var privacyPolicyUrl: String
    var isDebugMode = false
    var isShowSubscriptionAfterLogin = false
    var isRadioModeAvailable = false

    @JvmStatic
    fun initializeApp(app: TbxApp) {
        clientIdProd = app.clientIdProd
        clientIdCert = app.clientIdCert
        clientIdDev = app.clientIdDev
        languageVariantId = app.languageVariantId
        languageDeviceType = app.languageDeviceType
        termsOfUseUrl = app.termsOfUseUrl
        privacyPolicyUrl = app.privacyPolicyUrl
        isShowSubscriptionAfterLogin = app.isShowSubscriptionAfterLogin
        isRadioModeAvailable = app.isRadioModeAvailable
        // Taken from the manifest's debuggable flag rather than from a TbxApp property; infix and
        // binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
        isDebugMode = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun setUpPicasso(context: Context) {
        // Read and write timeouts are 10 seconds each, and the connect timeout keeps OkHttp's
        // default.
        val clientBuilder = OkHttpClient.Builder()
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
        // Both conditions must hold, and the preference counts as false when it was never stored,
        // so release-mode runs never log image traffic; BASIC logs only request and response
        // lines.
        if (TbxAppBuildTypeExtender.isInDebugMode() && PreferencesManager.getSharedPreferencesFromCache()
                        .getBoolean(PreferencesManager.PersistentBoolean.DEV_PICASSO_HTTP_INSPECTOR.id, false)) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            clientBuilder.addInterceptor(loggingInterceptor)
        }
        val okHttpDownloader = OkHttp3Downloader(clientBuilder.build())
        try {
            // setSingletonInstance throws IllegalStateException when a Picasso singleton already
            // exists, for example on a second call, so that case is logged and the earlier
            // instance stays in use.
            Picasso.setSingletonInstance(
                    Picasso.Builder(context)
                            .indicatorsEnabled(TbxAppBuildTypeExtender.isInDebugMode() && PreferencesManager.getSharedPreferencesFromCache()
                                    .getBoolean(PreferencesManager.PersistentBoolean.DEV_PICASSO_CACHE_INSPECTOR.id, false))
                            .downloader(okHttpDownloader).build())
        } catch (e: IllegalStateException) {
            ExceptionAndLogReporter.logE(e, "Picasso create singleton crash")
        }
    }
}
