package com.melvaria.tbxcore.model.content

import com.google.gson.annotations.SerializedName

/**
 * The "downloadable" object of a content; the same JSON object as
 * com.weldelix.expcore.model.unity.epg.Downloadable, with nullable fields.
 */
data class Downloadable(
    @SerializedName("licenseExpirationDate") val licenseExpirationDate: String? = null,
    @SerializedName("override") val override: String? = null,
    @SerializedName("mediaType") val mediaType: String? = null,
    @SerializedName("isDownloadable") val isDownloadable: Boolean? = null
)
