package com.weldelix.expcore.model.idp.api

import com.google.gson.annotations.SerializedName

/**
 * The IdP answer to authorize/code: the code and state handed back to the SP assert step.
 */
data class IdpAuthorizeResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("requestRegistration")
    val requestRegistration: Boolean? = null
)
