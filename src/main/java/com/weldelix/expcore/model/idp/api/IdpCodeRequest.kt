/*
 * JSON body of the IdP code login, which sends username, email and code instead of a password,
 * plus the grant type.
 */
package com.weldelix.expcore.model.idp.api

import com.google.gson.annotations.SerializedName

data class IdpCodeRequest(
    @SerializedName("username")
    val userName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("country")
    val countryCode: String?,
    @SerializedName("grant_type")
    val grantType: String
)
