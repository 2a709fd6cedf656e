/*
 * Keeps app-wide session state in one singleton: a bootstrap response wrapped with a five-minute
 * lifetime, an enum-keyed session map, and in-memory lists of favorites, bookmarks, avatars,
 * devices and recommendations. Assigning a non-null bootstrap stores it first and then runs
 * processBootstrapContent, which pushes country, identity-provider and auth values to other
 * managers, resets cloudPayData, rebuilds rating levels and seeds the profile view model.
 * initialize must run before bootstrap is set or profilesVM is read, because profilesVM is
 * lateinit and throws until assigned. Lookups on the lists scan linearly by id.
 */
package com.weldelix.expcore.managers

import android.net.Uri

import com.melvaria.tbxcore.model.Size
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.extension.homeSection
import com.weldelix.expcore.model.ProfileRating
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.Device
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.model.unity.bootstrap.CloudPay
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import com.weldelix.expcore.viewmodel.ProfilesViewModel

import java.util.EnumMap
import java.util.UUID

import org.joda.time.DateTime

/**
 * Holds the runtime and session data shared across the app.
 */
object ExpRuntimeDataManager {

    /**
     * Pairs a value with its creation time; expired becomes true once created plus lifeTimeMinutes
     * is no longer in the future, e.g. created at 10:00 with 5 minutes, expired from 10:05 on.
     */
    private data class RuntimeDataObj(
        var data: Any,
        var lifeTimeMinutes: Int,
        var created: DateTime = DateTime.now()
    ) {
        val expired: Boolean
            get() = (!created.plusMinutes(lifeTimeMinutes).isAfterNow)
    }

    private var bootstrapObj: RuntimeDataObj? = null

    lateinit var profilesVM: ProfilesViewModel

    fun initialize(){
        LocalizationManager.listeners.add(InitializeListener())
        profilesVM = ProfilesViewModel()
    }

    private class InitializeListener : LocalizationManager.LocalizationManagerListener {
        override fun onLangDataChange() {

        }
    }

    var profileRatings: ArrayList<ProfileRating> = arrayListOf()

    /**
     * Max and min depend only on list order, not on comparing ratings, and last() and first()
     * throw NoSuchElementException when the bootstrap supplied no ratings.
     */
    val profileRatingMax: ProfileRating

        get() = profileRatings.last()

    val profileRatingMin: ProfileRating

        get() = profileRatings.first()

    /**
     * Keys of currentSessionData; value() uses a safe cast, so a stored value of another type
     * reads as null, and setValue(null) removes the key.
     */
    enum class RSD {
        ALREADY_PROCESSED_SUBSCRIPTION_FLOW,
        SHOW_SUBSCRIPTION_AFTER_LOGIN,
        IS_LOGGED_WITH_TVE,
        IMAGES_SIZES,
        PLAYER_ID;

        inline fun <reified T> value(): T? {
            return currentSessionData.get(this) as? T
        }

        fun setValue(value: Any?) {
            setSessionData(this, value)
        }
    }

    var bootstrap: Bootstrap?
        get() = (bootstrapObj?.data as Bootstrap?)
        set(value) = if (value != null) {
            // The wrapper is stored before processing, so getters called inside
            // processBootstrapContent, such as getCurrentCountryCode and isParentalControlEnabled,
            // already see the new bootstrap; null clears it without touching other managers.
            bootstrapObj = RuntimeDataObj(value, 5)
            processBootstrapContent(value)
        } else {
            bootstrapObj = null
        }

    /**
     * Resolution order is session map, then shared preferences, then a new "android_" UUID that is
     * persisted; blank values count as missing at both levels.
     */
    fun getPlayerId(): String {
        (currentSessionData[RSD.PLAYER_ID] as? String)?.takeIf { it.isNotBlank() }?.let {
            return it
        }
        // fall back to the persisted id, or create and persist a new one
        val playerId = PreferencesManager.getSharedPreferencesFromCache().getString(
            PreferencesManager.PersistentString.PLAYER_ID.id,
            null
        )?.takeIf { it.isNotBlank() }
            ?: ("android_" + UUID.randomUUID()).also {
                PreferencesManager.getSharedPreferencesFromCache().edit().putString(
                    PreferencesManager.PersistentString.PLAYER_ID.id,
                    it
                ).apply()
            }
        // Caching the id in the session map lets later calls skip the preferences read.
        RSD.PLAYER_ID.setValue(playerId)
        return playerId
    }


    fun getCurrentCountryCode(): String? {

        return bootstrap?.unityAuthInfo?.country
    }

    fun isParentalControlEnabled(): Boolean {
        return bootstrap?.clientConfig?.parentalControl == true
    }
    /**
     * Falls back to the first section URL of the initial data, and to an empty string when neither
     * exists.
     */
    fun getHomeSectionUrl(): String {
        bootstrap?.homeSection()?.url?.let {
            return it
        }
        return bootstrap?.initialData?.sections?.result?.firstOrNull()?.url ?: ""
    }

    fun logout() {
        // Only this one session flag is reset; other session entries and cached lists stay.
        profilesVM.logout()
        RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW.setValue(false)
    }

    /**
     * Process the bootstrap information
     */
    private fun processBootstrapContent(bootstrap: Bootstrap) {
        // set cached country code
        PreferencesManager.setCachedCountryCode(getCurrentCountryCode())

        // parse the identity provider from the login url

        val onBoardingUrl: String? = bootstrap.initialData?.cloudPassConfig?.loginUrl

        // Stays null when there is no login URL or no d2cidp query parameter, and that null still
        // overwrites any earlier AuthManager.d2cIdp.
        var d2cidpFromCloudPass: String? = null
        onBoardingUrl?.also {
            d2cidpFromCloudPass = Uri.parse(it)?.getQueryParameter("d2cidp")
        }
        AuthManager.d2cIdp = d2cidpFromCloudPass

        AuthManager.loggedIdp = bootstrap.unityAuthInfo.idp

        // update the unity auth info
        bootstrap.unityAuthInfo.also { au ->
            AuthManager.updateUnityAuthInfo(au)
        }

        // Goes through the cloudPayData setter, so a true isShowSubscriptionAfterLogin flag
        // becomes false here.
        cloudPayData = null

        // the rating levels a profile can have, lowest first
        profileRatings = ArrayList(bootstrap.initialData?.ratings.orEmpty().map { ProfileRating(it.rating, it.name) })

        // set profileList
        profilesVM.profileList = bootstrap.profiles?.let { ArrayList(it) }

        // No profile is preselected when parental control is on or the first profile has a null or
        // blank id; otherwise the first profile becomes current.
        profilesVM.currentProfile = if (isParentalControlEnabled() || bootstrap.profiles?.firstOrNull()?.id.isNullOrBlank()) null else bootstrap.profiles?.firstOrNull()
    }

    /**
     * Returns false when the check is skipped or no IP country is known, true when
     * EnvironmentManager has no client for that country, and otherwise the client's flag, with
     * null read as false.
     */
    fun isUnavailableCountry(): Boolean {
        if (shouldAvoidCheckingUnavailableCountry()) {
            return false
        }
        val countryCode = bootstrap?.unityAuthInfo?.ipUserCountry ?: return false
        val clientInfo = EnvironmentManager.getUnityClientByCountry(countryCode) ?: return true
        return clientInfo.isUnavailableCountry ?: false
    }

    /**
     * Returns true in debug builds and for every package other than the listed ones.
     */
    fun shouldAvoidCheckingUnavailableCountry(): Boolean {
        // The check therefore runs only in non-debug builds of the two listed packages.
        return (TbxAppBuildTypeExtender.isInDebugMode() ||
                (PreferencesManager.context.packageName != "com.fic.foxsports" &&
                        PreferencesManager.context.packageName != "com.melvaria.foxsports"))
    }

    var currentSessionData = EnumMap<RSD, Any>(RSD::class.java)

    inline fun <reified T> getSessionData(id: RSD): T? {
        return currentSessionData.get(id) as? T
    }


    fun setSessionData(id: RSD, value: Any?) {
        if (value == null) {
            currentSessionData.remove(id)
        } else {
            currentSessionData[id] = value
        }
    }

    fun getSizeByName( name: String?): Size? {
        // Generic type is erased, so the cast checks only for ArrayList; null when no sizes are
        // stored or no name matches.
        return (currentSessionData[RSD.IMAGES_SIZES] as? ArrayList<Size>)?.firstOrNull{ s -> s.name == name }
    }

    fun setPlayerId(id: String) {
        RSD.PLAYER_ID.setValue(id)
    }

    /**
     * Null until AuthManager holds a token; each read builds a new object and may create and
     * persist a player id through getPlayerId.
     */
    val netParams: TbxNetParams?
        get() =
            AuthManager.unityToken?.let { token ->
                TbxNetParams(
                    EnvironmentManager.urlUnity,
                    token,
                    null,
                    getPlayerId(),
                    profilesVM.currentProfileId
                )
            }

    /**
     * Lists are cleared in place, so anyone holding a reference to them sees them empty too.
     */
    fun clearPseudoCache() {
        // pseudo cache data
        favoriteContentList.clear()
        bookmarkContentList.clear()
        avatarList.clear()
        deviceList.clear()
        recommendedList.clear()
        cloudPayData = null
        SinglePageManager.getInstance().cleanCache()
    }

    var favoriteContentList = arrayListOf<Content>()

    var bookmarkContentList = arrayListOf<Content>()

    var avatarList = arrayListOf<Avatar>()

    var deviceList = arrayListOf<Device>()

    var recommendedList = arrayListOf<Content>()

    /**
     * The setter can keep the flag true only for an active subscription and never turns a false
     * flag true.
     */
    var cloudPayData: ClientBootstrapResp? = null
        set(value) {
            field = value
            if (ConfigurationManager.isShowSubscriptionAfterLogin) {
                ConfigurationManager.isShowSubscriptionAfterLogin =
                    (value?.subscriber?.subscription?.active == true)
            }
        }

    fun removeFavorite(contentId: String) {
        // Removes only the first match, so duplicate ids leave later entries in place.
        favoriteContentList.find { it.id == contentId }?.apply { favoriteContentList.remove(this)
        }
    }

    fun removeBookmark(contentId: String) {
        bookmarkContentList.find { it.id == contentId }?.apply { bookmarkContentList.remove(this) }
    }

    fun contentIsFavorite(contentId: String): Boolean {
        return (favoriteContentList.indexOfFirst { it.id == contentId } >= 0)
    }

    fun contentIsBookmarked(contentId: String): Boolean {
        return (bookmarkContentList.indexOfFirst { it.id == contentId } >= 0)
    }

    fun serieIsBookmarked(serieId: String): Boolean {
        return (bookmarkContentList.indexOfFirst { it.serie?.id == serieId } >= 0)
    }

    fun getAvatarForProfileId(profileId: String?): Avatar? {
        if (profileId.isNullOrBlank()) {
            return null
        }
        // Needs both the profile in profileList and its avatar in avatarList; a miss at either
        // step yields null.
        profilesVM.profileList?.find { p -> p.id == profileId }?.let { profile ->
            avatarList.find { it.id == profile.avatarID }?.let {
                return it
            }
        }
        return null
    }

    fun getAvatarById(avatarId: String?): Avatar? {
        if (avatarId.isNullOrBlank()) {
            return null
        }
        avatarList.find { it.id == avatarId }?.let {
            return it
        }
        return null
    }

    fun getDeviceForId(deviceId: String): Device? {
        return deviceList.find { it.id == deviceId }
    }

    fun updateDevice(deviceId: String, description: String) {
        // Mutates the device object in place; an unknown id does nothing.
        deviceList.find { it.id == deviceId }?.apply { this.description = description }
    }

    fun getRecommendedByContentId(contentId: String): Content? {
        return recommendedList.find { it.id == contentId }
    }

    fun isCloudPayEnabled(): Boolean {
        // Only an explicit true counts, so a missing bootstrap or config reads as disabled.
        return bootstrap?.clientConfig?.cloudPay?.enabled == true
    }

    fun getCloudPayInfo(): CloudPay? {
        return bootstrap?.clientConfig?.cloudPay
    }
}
