package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * auth stays null when the response carries no auth object.
 */
data class User(
    @SerializedName("auth")
    val auth: Auth? = null
) {
    /**
     * iss is the issuer of the user's login.
     */
    data class Auth(
        @SerializedName("iss")
        val iss: String? = null
    )
}
