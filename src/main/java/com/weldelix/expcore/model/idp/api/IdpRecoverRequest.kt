package com.weldelix.expcore.model.idp.api

import com.google.gson.annotations.SerializedName

/**
 * clientId is the IdP short name.
 */
data class IdpRecoverRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("client_id")
    val clientId: String?
)
