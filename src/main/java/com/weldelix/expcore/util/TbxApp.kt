/*
 * Base Application that subclasses configure through abstract properties and that sets up the
 * app's managers at launch. onCreate starts database setup on a background coroutine. It then
 * initializes core, preferences, configuration, environment and runtime data in that order, turns
 * on WebView debugging for debuggable builds, sets up Picasso, registers the dialog delegate and
 * initializes the player returned by getInitializedTbxPlayerLib. onTerminate tears down the player
 * and the database.
 */
package com.weldelix.expcore.util

import android.content.pm.ApplicationInfo
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.melvaria.tbxcore.helper.TbxCore
import com.melvaria.tbxplayer.util.TbxPlayerLib
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.ConfigurationManager
import com.weldelix.expcore.managers.DataBaseManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.view.ui.util.IUiDialogsInterface
import com.weldelix.expcore.view.ui.util.UiDialogs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Extend this to self format your app on launch
 */
abstract class TbxApp : MultiDexApplication() {

    /**
     * If you have more than one language you must set the language variant id
     */
    abstract val languageVariantId: String

    /**
     Notation for each operating system:
     Android TV Stick	android-tv
     Android Mobile	android-smartphone
     Android Tablet	android-tablet
     Android TV HW	android-tv-hardware
     */
    abstract val languageDeviceType: String

    abstract val privacyPolicyUrl: String

    abstract val termsOfUseUrl: String

    abstract val appVersion: String

    abstract val uiDialogDelegate: IUiDialogsInterface

    abstract val isRadioModeAvailable: Boolean

    abstract val isShowSubscriptionAfterLogin: Boolean

    override fun onCreate() {
        super.onCreate()

        // start the database connection in async mode
        GlobalScope.launch {
            // Inside launch, this is the coroutine's CoroutineScope, not the Application. launch
            // does not wait, so the initializers below may run before the database is ready.
            DataBaseManager.initialize(applicationContext, this)
        }

        // Here this is the Application itself, and appVersion comes from the subclass's abstract
        // property.
        TbxCore.initialize(appVersion, this, ExceptionAndLogReporterImpl())
        PreferencesManager.initialize(applicationContext)
        ConfigurationManager.initializeApp(this)
        EnvironmentManager.initialize(applicationContext)
        ExpRuntimeDataManager.initialize()

        // FLAG_DEBUGGABLE is set only in debuggable builds, so remote WebView inspection stays off
        // in release builds.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        ConfigurationManager.setUpPicasso(baseContext)
        UiDialogs.initialize(uiDialogDelegate)
        getInitializedTbxPlayerLib().initialize(this)
    }

    /**
     * Subclasses may override this to supply other strings or settings. The chain sets the
     * messages for forbidden, connection and unknown errors, and onCreate calls initialize on the
     * result.
     */
    protected open fun getInitializedTbxPlayerLib(): TbxPlayerLib {
        return TbxPlayerLib(baseContext)
            .stringErrorGenericForbidden(R.string.ERROR_CODE_GENERIC_401)
            .stringErrorConnectionIssues(R.string.alert_dialog_error)
            .stringErrorGeneralUnknown(R.string.general_error_general_unknown) as TbxPlayerLib
    }

    /**
     * Undoes the player and database setup done in onCreate.
     */
    override fun onTerminate() {
        super.onTerminate()
        TbxPlayerLib.terminate(baseContext)
        DataBaseManager.destroy()
    }

    abstract val clientIdCert: String

    abstract val clientIdDev: String

    abstract val clientIdProd: String
}
