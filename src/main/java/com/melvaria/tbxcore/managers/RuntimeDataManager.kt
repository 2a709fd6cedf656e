package com.melvaria.tbxcore.managers

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

/**
 * Values of the running app set once by TbxCore.initialize. appVersion and userAgent are readable
 * both as properties and through their getters.
 */
object RuntimeDataManager {

    /**
     * JvmField generates no getter, which is why getAppVersion() below can be declared without a
     * JVM name clash.
     */
    @JvmField
    var appVersion: String = ""

    /**
     * "<app name>/<app version> (Linux; Android <release>; <model>)", sent as the user agent of
     * the player and the web requests.
     */
    @JvmField
    var userAgent: String = ""

    private var appContext: Context? = null

    fun initialize(context: Context, appVersion: String) {
        // The application context is kept, not the one passed, so a passed Activity is never held.
        appContext = context.applicationContext
        this.appVersion = appVersion
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // Built once, so a later change of Build values or app label is not reflected.
        userAgent = "$appName/$appVersion (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun getAppVersion(): String = appVersion

    fun getUserAgent(): String = userAgent

    fun isAndroidTv(): Boolean {
        // False before initialize, since no context is held until then.
        val uiModeManager = appContext?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
