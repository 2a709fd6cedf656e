/*
 * Applies session changes to app-wide singletons. logout empties the user's profile and favorite
 * lists, resets login flags and clears the navigation stack. processBootstrapResponse spreads a
 * bootstrap response across shared preferences, Config, the runtime data manager, and the cast and
 * player libraries. The initial data is copied into Config before the whole bootstrap is stored in
 * ExpRuntimeDataManager.
 */
package com.weldelix.utils

import android.content.Context
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.util.TbxPlayerLib
import com.weldelix.config.Config
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.model.unity.bootstrap.InitialData
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import com.weldelix.managers.NavigationManager

@Deprecated("This is a temporally class during big refactor. All methods need to be refactored to a better approach")
object ConfigActionHelper {

    /**
     * Logout clears the local state whether or not the device is online.
     */
    fun logout(context: Context){
        Config.getInstance().contentProfiles = java.util.ArrayList()
        Config.getInstance().favorites = java.util.ArrayList()

        ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(false)
        ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)

        // The pending redirect is consumed so no navigation left over from the session runs after
        // logout.
        NavigationManager.clearStack()
        NavigationManager.consumePendingRedirect()
    }

    fun processBootstrapResponse(bootstrap: Bootstrap, context: Context) {
        val clientConfig = bootstrap.clientConfig
        val editor = PreferencesManager.getSharedPreferencesFromCache().edit()
        editor.putInt(Config.DEFAULT_RATING_LEVEL, clientConfig.publicProfileRatingLevel)
        editor.putBoolean(Config.EPG_HOURS_FORMAT, clientConfig.format12hours)
        editor.putBoolean(Config.EPG_LIVE_PROGRESS_BAR, clientConfig.liveProgressBar)
        // The Firebase flag is written only when present, so a missing value keeps what was stored
        // before.
        clientConfig.firebaseEnabled?.let { editor.putBoolean(Config.FIREBASE_ENABLE, it) }
        editor.commit()
        editor.apply()

        Config.getInstance().setSizes(clientConfig.imageSizes)
        ExpRuntimeDataManager.RSD.IMAGES_SIZES.setValue(clientConfig.imageSizes)

        // A missing list becomes an empty list rather than null.
        Config.enableContentPageList = clientConfig.enableContentPage ?: ArrayList()

        bootstrap.initialData?.let { processInitialData(it) }

        ExpRuntimeDataManager.bootstrap = bootstrap

        // Ends any cast session when casting is off or the stored cast app id differs from the
        // response. The cast configuration is reloaded in either case.
        if (!TbxCastManager.isInitializedAndEnabled() || TbxCastManager.getChromeCastId() != bootstrap.clientConfig.appId) {
            TbxCastManager.finishCastSession(context)
        }
        TbxCastManager.refreshCastConfiguration(context)

        // Rooted devices are allowed in debug builds or when the server's jailbreak flag is true.
        TbxPlayerLib.overrideAllowDeviceRootValue(TbxAppBuildTypeExtender.isInDebugMode() || bootstrap.clientConfig.jailbreak)
    }

    private fun processInitialData(initialData: InitialData): String {
        val countries = java.lang.String.valueOf(initialData.countries)
        val sectionsResult = initialData.sections.result
        Config.getInstance().sections = sectionsResult

        // Branded networks and channels are updated only when the matching list is present;
        // otherwise the earlier values in Config stay.
        initialData.networks?.let {
            Config.getInstance().networks = it
            Config.getInstance().brandedNetworks = initialData.validNetworksContentProviders
        }

        initialData.channels?.let {
            Config.getInstance().brandedChannels = initialData.validChannelsContentProviders
        }

        Config.getInstance().contentTypes = initialData.contentTypes
        Config.getInstance().genres = initialData.getGenres()

        return countries
    }

}
