/*
 * Wraps the profile endpoints of the Unity API as suspend calls that each return a
 * NetworkResponse. Every call runs through profileSafeApiResult, so the stored Unity token
 * authorizes each request and a missing token becomes an error instead of a call. Most methods
 * forward to one endpoint. updateProfile does more: it reads and writes cached preferences (stored
 * PIN, pin-removal flag, edited profile id), and it may make a separate PIN request that must
 * succeed before the profile PUT is sent. addFavoriteContent chains a favorite PUT with a content
 * lookup in UnityContentsRepository.
 */
package com.weldelix.expcore.repository

import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.ApiConfigExp
import com.weldelix.expcore.http.ApiRequestBaseExp
import com.weldelix.expcore.http.enpoints.unity.IProfiles
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.ProfileRating
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.api.CreateProfileRequest
import com.weldelix.expcore.model.unity.api.ProfilePropsRequest
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.expcore.model.unity.api.UnityPutProfileRequest
import com.weldelix.expcore.model.unity.api.UnityPutProfileRequestProperties
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import com.weldelix.expcore.model.unity.api.UpdateProfilePinRequest
import com.weldelix.expcore.model.unity.bootstrap.Profile

object  ProfileRepository: ApiRequestBaseExp() {

    /**
     * Builds a fresh authorized client from AuthManager.unityToken on each call, creates the
     * IProfiles service and runs the callback with that service as receiver inside safeApiResult.
     * With no token, nothing is sent and an error with code UNITY_NO_TOKEN is returned.
     */
    private suspend fun <T> profileSafeApiResult(callback: suspend IProfiles.() -> T ) : NetworkResponse<T>{
        return AuthManager.unityToken?.let {
            val unityClient = ApiConfigExp.getClientWithAuthorizationUnity(it)
            val profilesService = unityClient.create(IProfiles::class.java)
            unityClient.safeApiResult { callback.invoke(profilesService) }
        } ?: NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))
    }

    /**
     * Sets the active profile on the server and returns the token info the endpoint answers with.
     */
    suspend fun setCurrentProfile(profileId: String, query: String? = null): NetworkResponse<UnityAuthProfileTokenInfo> {
        var finalQuery: String? = query
        // A non-blank stored Firebase token replaces any query passed in and is sent as "token";
        // a blank or missing token keeps the caller's query.
        PreferencesManager.getSharedPreferencesFromCache().getString(PreferencesManager.CacheKey.FIREBASE_MESSAGING_TOKEN.value, null)?.let {
            if (it.isNotBlank()) {
                finalQuery = it
            }
        }
        return profileSafeApiResult {
            putCurrentProfile(
                profileId = profileId,
                query = finalQuery
            )
        }
    }

    suspend fun verifyEmailValidationCode(profileId: String, mailCode: String): NetworkResponse<UnityStatusResponse> {
        return profileSafeApiResult {
            getValidateProfile(profileID = profileId, mailCode = mailCode)
        }
    }

    suspend fun sendValidationCodeToEmail(profileId: String): NetworkResponse<Any> {
        return profileSafeApiResult {
            postProfileSendValidationCode(profileID = profileId)
        }
    }

    //TODO: definir lo que se debe hacer cuando responde success
    suspend fun recoverPin(profileId: String): NetworkResponse<Any> {
        return profileSafeApiResult {
            postProfileRecoverPin(profileID = profileId)
        }
    }

    suspend fun verifyProfilePin(profileId: String, pin: String): NetworkResponse<UnityStatusResponse> {
        return profileSafeApiResult {
            getProfileVerificationPin(profileID = profileId, pin = pin)
        }
    }

    suspend fun updateProfilePin(profileId: String, targetProfileId: String, newPin: String, oldPin: String?): NetworkResponse<Any> {
        // The request object turns the target id, the new PIN and the optional old PIN into the
        // query map passed to the endpoint.
        val request = UpdateProfilePinRequest(targetProfileId, newPin, oldPin)
        return profileSafeApiResult {
            updateProfilePin(
                profileId = profileId,
                options = request.queryMap
            )
        }
    }

    suspend fun removeProfilePin(profileId: String): NetworkResponse<Any> {
        return profileSafeApiResult {
            removeProfilePin(profileId = profileId)
        }
    }

    suspend fun addProfile(maxRating: Int?, name: String, avatarID: String?, email: String?, isAdmin: Boolean, pin: String?): NetworkResponse<Profile> {
        return profileSafeApiResult {
            createProfile(
                params = CreateProfileRequest(
                    maxRating = maxRating,
                    name = name,
                    props = ProfilePropsRequest(
                        avatarId = avatarID,
                        email = email,
                        isAdmin = isAdmin,
                        pin = pin
                    )
                )
            )
        }
    }

    suspend fun updateProfile(profileId:String, name: String?, isAdmin: Boolean?, email: String?, rating: Int, avatarID: String?, newPin: String?): NetworkResponse<Profile> {
        // Resolves the profile from the cached bootstrap data. If bootstrap is not loaded or has
        // no profile with this id, it returns APP_FAILURE_STATE without any network call.
        val currentProfile = ExpRuntimeDataManager.bootstrap?.getProfileById(profileId = profileId) ?: return NetworkResponse.createError(ApiError.createWithErrorCode("APP_FAILURE_STATE"))
        return updateProfile(profile = currentProfile, name = name, isAdmin = isAdmin, email = email, rating = rating, avatarID = avatarID, newPin = newPin)
    }

    suspend fun updateProfile(profile: Profile, name: String?, isAdmin: Boolean?, email: String?, rating: Int, avatarID: String?, newPin: String?): NetworkResponse<Profile> {
        // avatarId is sent only when it changes: with a stored avatar "a1", passing "a1" sends
        // null and passing "a2" sends "a2". Email, isAdmin and the new PIN are passed as given.
        val props = UnityPutProfileRequestProperties(
            email = email,
            avatarId = if (profile.props.avatarId == avatarID) null else avatarID,
            isAdmin = isAdmin,
            pin = newPin
        )
        val putProfileRequest = UnityPutProfileRequest(
            name = name,
            ratingId = rating,
            props = props
        )

        // The PIN saved on this device is read before any branch, because the non-current-profile
        // update sends it as oldPin.
        val currentPin = PreferencesManager.getSharedPreferencesFromCache().getString(PreferencesManager.PersistentString.PIN.id, null)

        //elimina el PIN
        if (newPin.isNullOrBlank()) {
            // Only an explicit null newPin on a profile that has a PIN leads here; a blank but
            // non-null newPin skips both PIN branches.
            if (profile.hasPin && newPin == null) {
                // For a rating at or under the CHILD classification, the PIN is removed through
                // its own request before the profile PUT. The RM_PROFILE_PIN flag is written
                // before that request, so it stays set whatever the request returns.
                if (ProfileRating(rating).isLessOrEqualThan(ProfileRating.Classification.CHILD)) { //si es perfil infantil no puede tener pin
                    PreferencesManager.getSharedPreferencesFromCache().edit()
                        .putBoolean(PreferencesManager.PersistentBoolean.RM_PROFILE_PIN.id, true)
                        .apply()

                    val removePinResponse = removeProfilePin(profileId = profile.id)
                    if (removePinResponse.type != NetworkResponse.ResponseType.SUCCESS) {
                        // A failed removal is converted into a Profile-typed error with no data,
                        // and the profile PUT is not sent.
                        return NetworkResponse.createFromNetworkResponse(removePinResponse) { _ -> null } //retorna error
                    }
                }
            }
        } else { //si tiene nuevo pin, hay (hubo) que cambiarselo
            // With no current profile id, neither the local PIN nor a separate PIN request is
            // touched; the new PIN still travels in props.
            ExpRuntimeDataManager.profilesVM.currentProfileId?.let { currentProfileId ->
                if (currentProfileId == profile.id) { //current profile == cambiamos pwd del local storage
                    // A stored PIN becomes newPin, so later changes send it as oldPin; with none
                    // stored, none is kept.
                    if (currentPin != null) {
                        PreferencesManager.getSharedPreferencesFromCache().edit()
                            .putString(PreferencesManager.PersistentString.PIN.id, newPin)
                            .apply()
                    } else {
                        PreferencesManager.getSharedPreferencesFromCache().edit()
                            .remove(PreferencesManager.PersistentString.PIN.id)
                            .apply()
                    }
                } else { //no es el current pero hay que cambiarlo
                    // Changing another profile's PIN goes through the current profile: it acts as
                    // profileId, the edited profile is the target, and the device's stored PIN is
                    // sent as oldPin.
                    val updatePinResponse = updateProfilePin(
                        profileId = currentProfileId,
                        targetProfileId = profile.id,
                        newPin = newPin,
                        oldPin = currentPin
                    )
                    if (updatePinResponse.type != NetworkResponse.ResponseType.SUCCESS) {
                        // An error here returns before the profile PUT, so the name, rating and
                        // other changes are not sent either.
                        return NetworkResponse.createFromNetworkResponse(updatePinResponse) { _ -> null } //retorna error
                    }
                }
            }
        }

        //si tiene mail y lo actualiza o no tenía y se lo asigna...
        if ((!profile.props.email.isNullOrBlank() && email != null && profile.props.email != email) || (profile.props.email.isNullOrBlank() && email != null)) {
            // The edited profile's id is kept in preferences, or the key is cleared when the
            // profile has no id.
            profile.id?.let {
                PreferencesManager.getSharedPreferencesFromCache().edit()
                    .putString(PreferencesManager.PersistentString.EDIT_PROFILE_ID.id, it)
                    .apply()
            } ?: PreferencesManager.getSharedPreferencesFromCache().edit().remove(PreferencesManager.PersistentString.EDIT_PROFILE_ID.id).apply()
        }

        // The PUT carries everything in putProfileRequest, including props.pin, whichever PIN
        // branch ran above.
        return profileSafeApiResult {
            updateProfile(
                profileId = profile.id,
                request = putProfileRequest
            )
        }
    }

    suspend fun getAvatars(): NetworkResponse<ArrayList<Avatar>> {
        return profileSafeApiResult {
            getAvatars()
        }
    }

    suspend fun getProfileFavorites(profileId: String): NetworkResponse<Any> {
        return profileSafeApiResult {
            getProfileFavorites(profileId = profileId)
        }
    }

    suspend fun addFavoriteContent(profileId: String, contentId: String): NetworkResponse<Any> {
        // The favorite is added first; a failure returns right away as an error with no data.
        val putFavoriteResponse = profileSafeApiResult {
            putProfileFavoriteContent(profileId = profileId, contentId = contentId)
        }

        if (!putFavoriteResponse.isSuccess()) {
            return NetworkResponse.createFromNetworkResponse(putFavoriteResponse) { _ -> null }
        }

        // After a successful add, the content is fetched so the caller gets it as responseData. If
        // that fetch fails or returns no data, a generic ApiError is returned even though the
        // first request succeeded.
        val response = UnityContentsRepository.getContentById(contentId)
        return if (response.isSuccess()) {
            response.responseData?.let { content ->
                NetworkResponse.createFromNetworkResponse(putFavoriteResponse) { _ -> content }
            } ?: NetworkResponse.createError(ApiError())
        } else {
            NetworkResponse.createError(ApiError())
        }
    }

    /**
     * Removal is a single DELETE; unlike addFavoriteContent, no content is fetched afterwards.
     */
    suspend fun removeFavoriteContent(profileId: String, contentId: String): NetworkResponse<Any> {
        return profileSafeApiResult {
            delProfileFavoriteContent(profileId = profileId, contentId = contentId)
        }
    }
}
