/*
 * Payload that Gson maps to and from JSON under keys matching the property names; only sub is
 * non-null, and the other four may be null.
 */
package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName

data class ClientBootstrapReq(
    @SerializedName("sub")
    val sub: String,
    @SerializedName("client")
    val client: String?,
    @SerializedName("device")
    val device: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("methodId")
    val methodId: String?
)
