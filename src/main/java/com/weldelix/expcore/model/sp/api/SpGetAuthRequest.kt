/*
 * Input of the SP authorize call. ApiRequestSp.authorize sends each non-null field as a query
 * parameter, not as JSON.
 */
package com.weldelix.expcore.model.sp.api

import com.google.gson.annotations.SerializedName

data class SpGetAuthRequest(
    @SerializedName("client_id")
    val clientId: String?,
    @SerializedName("idp")
    val idpShortName: String?,
    @SerializedName("redirect_uri")
    val redirectUrl: String?,
    @SerializedName("country")
    val countryCode: String?,
    @SerializedName("response_type")
    val responseType: String?
)
