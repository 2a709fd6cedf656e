/*
 * Supplies the TbxApp base with this app's settings: fixed version and language ids, client ids
 * and legal URLs from string resources, a dialog delegate, and feature flags from boolean
 * resources. The overridden getApplicationContext caches the context in appContext on first call,
 * and onCreate forces that call early so static readers such as the flag getters find it set.
 * onCreate also initializes Firebase and enables WebView debugging on debuggable builds. The
 * player library gets a lazily resolved cast app id and a cast listener.
 */
package com.weldelix

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import com.google.firebase.FirebaseApp
import com.melvaria.tbxplayer.util.TbxPlayerLib
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.util.TbxApp
import com.weldelix.expcore.view.ui.util.IUiDialogsInterface
import com.weldelix.utils.TbxCastEventListenerImpl
import com.weldelix.view.ui.helper.UiDialogsImpl

open class App : TbxApp() {
    companion object {
        var appContext: Context? = null
            private set
    }

    /**
     * Only the first call writes appContext; every call still returns the super result, so callers
     * never depend on the cached field.
     */
    override fun getApplicationContext(): Context {
        if (App.appContext == null) {
            App.appContext = super.getApplicationContext()
        }

        return super.getApplicationContext()
    }

    override fun onCreate() {
        super.onCreate()

        // Stores the application context in appContext on first access
        getApplicationContext()
        FirebaseApp.initializeApp(this)

        // Bitmask test that is nonzero only when the app is marked debuggable, so release builds
        // keep WebView debugging off.
        if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun getInitializedTbxPlayerLib(): TbxPlayerLib {
        return super.getInitializedTbxPlayerLib()
            .castAppId {
                ExpRuntimeDataManager.bootstrap?.clientConfig?.appId
            }
            .castListener(TbxCastEventListenerImpl)
    }

    fun useExtensionRenderers(): Boolean {
        return "historyBrasil" == "withExtensions"
    }

    override val appVersion: String
        get() = "13.1.0"

    override val languageDeviceType: String
        get() = "android"

    override val languageVariantId: String
        get() = "AppHistory"

    /**
     * Each access reads the resource again through applicationContext, which also seeds appContext
     * if still null.
     */
    override val clientIdProd: String
        get() = applicationContext.getString(R.string.client_id_prod)
    override val clientIdCert: String
        get() = applicationContext.getString(R.string.client_id_cert)
    override val clientIdDev: String
        get() = applicationContext.getString(R.string.client_id_dev)

    override val termsOfUseUrl: String
        get() = applicationContext.getString(R.string.terms_of_use_url)
    override val privacyPolicyUrl: String
        get() = applicationContext.getString(R.string.privacy_policy_url)

    override val uiDialogDelegate: IUiDialogsInterface
        get() = UiDialogsImpl(R.style.DialogTheme)

    /**
     * Falls back to false while appContext is still null, as isRadioModeAvailable does.
     */
    override val isShowSubscriptionAfterLogin: Boolean
        get() {

            return appContext?.resources?.getBoolean(R.bool.show_subscription_after_login) ?: false
        }

    override val isRadioModeAvailable: Boolean
        get() {

            return appContext?.resources?.getBoolean(R.bool.radio_mode_available) ?: false
        }

}
