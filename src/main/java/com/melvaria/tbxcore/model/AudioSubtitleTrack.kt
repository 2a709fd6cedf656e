package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

/** An extra audio or subtitle track of an entitlement. */
data class AudioSubtitleTrack(
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("contentType") val contentType: Type? = null,
    @SerializedName("langShortCode") val langShortCode: String? = null
) {
    /** The string form of a type is its MIME type, which the player hands to ExoPlayer. */
    enum class Type(val mimeType: String) {
        /**
         * Both "vtt" and "VTT" parse to VTT; any other value leaves contentType null.
         */
        @SerializedName(value = "vtt", alternate = ["VTT"])
        VTT("text/vtt");

        override fun toString(): String = mimeType
    }
}
