/*
 * JSON body that ApiRequestIdp.clientsUsers sends to register a user; every field, country
 * included, is non-null.
 */
package com.weldelix.expcore.model.idp.api

import com.google.gson.annotations.SerializedName

data class IdpSubscriberUserRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("country")
    val countryCode: String
)
