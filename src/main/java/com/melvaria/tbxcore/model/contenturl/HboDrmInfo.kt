package com.melvaria.tbxcore.model.contenturl

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The DRM manifest info read from an entitlement's hboAuthUrl: the license url of the playback
 * context, plus the custom license request header built from the operator and country of that url.
 */
data class HboDrmInfo(
    @SerializedName("params") val params: Params? = null
) {
    data class Params(
        @SerializedName("playbackCtx") val playbackCtx: PlaybackCtx? = null
    )

    data class PlaybackCtx(
        @SerializedName("licenseURL") val licenseURL: String? = null
    )

    /** License request headers: header name to a Base64 JSON value. Empty until set. */
    @Transient
    var customHeaderBase64: Map<String, String> = emptyMap()
        /**
         * Changed only through setCustomHeaderForHBO.
         */
        private set

    /**
     * Replaces any earlier header. Gson keeps the map's order, so ("7", "34") gives
     * {"operatorID":"7","countryID":"34"}. It is encoded without line breaks so it fits one header
     * value.
     */
    fun setCustomHeaderForHBO(operatorId: String, countryId: String) {
        val json = Gson().toJson(linkedMapOf("operatorID" to operatorId, "countryID" to countryId))
        customHeaderBase64 = mapOf(
            CUSTOM_HEADER_NAME to Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        )
    }

    companion object {
        const val CUSTOM_HEADER_NAME = "customdata"
    }
}
