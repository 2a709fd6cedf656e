package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Login settings; clientType tells a Cloud Pass ("cp") client from an IdP ("idp") one.
 */
data class CloudPassConfig(
    @SerializedName("clientType")
    val clientType: String? = null,
    @SerializedName("loginUrl")
    val loginUrl: String? = null,
    @SerializedName("msoUrl")
    val msoUrl: String? = null,
    @SerializedName("idpShortCode")
    val idpShortCode: String? = null
) {
    /**
     * The match ignores case, so "CP" also matches. A null clientType makes both checks false.
     */
    fun isClientTypeCp(): Boolean = clientType.equals("cp", true)

    fun isClientTypeIdp(): Boolean = clientType.equals("idp", true)
}
