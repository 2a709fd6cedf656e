/*
 * JSON body of the IdP password login; country may be null and the other fields are required.
 */
package com.weldelix.expcore.model.idp.api

import com.google.gson.annotations.SerializedName

data class IdpAuthorizeRequest(
    @SerializedName("username")
    val userName: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("country")
    val countryCode: String?,
    @SerializedName("grant_type")
    val grantType: String
)
