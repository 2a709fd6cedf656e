/*
 * Gson model of download settings: each field binds to the JSON key of the same name, and the
 * license expiration date stays an unparsed string.
 */
package com.weldelix.expcore.model.unity.epg

import com.google.gson.annotations.SerializedName

data class Downloadable(
    @SerializedName("licenseExpirationDate")
    val licenseExpirationDate: String,
    @SerializedName("override")
    val override: String,
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("isDownloadable")
    val isDownloadable: Boolean
)
