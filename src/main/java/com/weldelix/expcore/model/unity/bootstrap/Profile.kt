/*
 * Holds a user profile read by Gson, plus accessors derived from it. The avatar ID prefers
 * props.avatarId over the avatar object's id. The PIN flags combine hasPin with the validity of
 * the email. The rating is resolved against the global lists in ExpRuntimeDataManager and cached
 * in _profileRating on the first read of profileRating.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Image
import com.weldelix.expcore.extension.avatarImage
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.ProfileRating

data class Profile(
    @SerializedName("id")
    val id: String,
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("name")
    var name: String?,
    @SerializedName("max_rating")
    val maxRating: Int?,
    @SerializedName("isMain")
    var isMain: Boolean,
    @SerializedName("props")
    val props: Props,
    @SerializedName("created")
    val created: String,
    @SerializedName("updated")
    val updated: String,
    @SerializedName("hasPIN")
    var hasPin: Boolean
) {
    /**
     * This is null until profileRating is first read or set.
     */
    private var _profileRating: ProfileRating? = null

    val avatarImage: Image?
        get() {
            return this.avatarImage()
        }

    var avatarID: String?
        get() {
            // An empty avatarId counts as absent and falls back to props.avatar's id, which may
            // also be null.
            return if (!props.avatarId.isNullOrEmpty()) props.avatarId else props.avatar?.id
        }
        set(value) {
            // Only avatarId is written, and the getter reads it first.
            props.avatarId = value
        }

    val email: String
        get() {
            return props.email ?: ""
        }

    /**
     * When hasPin is true, exactly one of this flag and shouldValidateMail is true; without a PIN,
     * both are false.
     */
    val shouldAskPinValidation: Boolean
        get() {
            return props.isValidEmail && hasPin
        }

    val shouldValidateMail: Boolean
        get() {
            return !props.isValidEmail && hasPin
        }

    val currentRatingName: String
        get() {
            // Gives the toString() of the first ProfileRating whose rating equals maxRating. A
            // null maxRating or no match gives the string "null".
            return ExpRuntimeDataManager.profileRatings.firstOrNull { profileRating ->
                maxRating != null && profileRating.rating == maxRating
            }.toString()
        }

    var profileRating: ProfileRating
        get() {
            // The rating is computed once, and later reads return the cached value even if the
            // global ratings change.
            _profileRating = _profileRating ?: getProfileRatingForCurrentMaxRating()
            return _profileRating!!
        }
        set(value) {
            _profileRating = value
        }

    /**
     * Devuelve la categoría (rating) que corresponde a la edad máxima del perfil.
     * Los valores fuera de rango se ajustan a las categorías mínima y máxima guardadas globalmente;
     * si no hay coincidencia, usa la primera categoría de la lista.
     *
     * @return ProfileRating - el rating final correspondiente a la edad escogida
     */
    private fun getProfileRatingForCurrentMaxRating(): ProfileRating {
        // At or above the TEENAGER rating, any value at or above profileRatingMax.rating is
        // clamped to that rating. Below TEENAGER, any value at or below profileRatingMin.rating is
        // clamped to it. Other values need an exact match, and a null maxRating uses
        // profileRatingMax directly.
        val result = if (maxRating != null) {
            if (maxRating >= ProfileRating.Classification.TEENAGER.rating) {
                if (maxRating >= ExpRuntimeDataManager.profileRatingMax.rating) {
                    ExpRuntimeDataManager.profileRatings.firstOrNull { it.rating == ExpRuntimeDataManager.profileRatingMax.rating }
                }
                else {
                    ExpRuntimeDataManager.profileRatings.firstOrNull { it.rating == maxRating }
                }
            }
            else {
                if (maxRating <= ExpRuntimeDataManager.profileRatingMin.rating) {
                    ExpRuntimeDataManager.profileRatings.firstOrNull { it.rating == ExpRuntimeDataManager.profileRatingMin.rating }
                }
                else {
                    ExpRuntimeDataManager.profileRatings.firstOrNull { it.rating == maxRating }
                }
            }
        }
        else {
            ExpRuntimeDataManager.profileRatingMax
        }

        // With no match, the first listed rating is used, and first() throws if profileRatings is
        // empty.
        return result ?: ExpRuntimeDataManager.profileRatings.first()
    }
}
