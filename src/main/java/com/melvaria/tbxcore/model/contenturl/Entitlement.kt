package com.melvaria.tbxcore.model.contenturl

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.AudioSubtitleTrack

/**
 * One way of playing a content: a stream url with its format and DRM, an embedded player or a
 * redirect. The player picks one of the list the backend sends.
 */
data class Entitlement(
    @SerializedName("url") val url: String = "",
    @SerializedName("type") private val _type: Type? = null,
    @SerializedName("decodeType") private val _decodeType: DecodeType? = null,
    @SerializedName("contentType") val contentType: ContentType? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("extension") val extension: String? = null,
    @SerializedName("drmLicense") val drmLicense: String? = null,
    @SerializedName("drmType") val drmType: String? = null,
    @SerializedName("drmUuid") var drmUuid: String? = null,
    @SerializedName("hboAuthUrl") val hboAuthUrl: String? = null,
    @SerializedName("hboDrmInfo") var hboDrmInfo: HboDrmInfo? = null,
    @SerializedName("ads") val ads: ArrayList<Ad>? = null,
    @SerializedName("watermark") val watermark: Watermark? = null,
    @SerializedName("hasTextTracks") val hasTextTracks: Boolean? = null,
    @SerializedName("tracks") val tracksList: ArrayList<AudioSubtitleTrack>? = null,
    @SerializedName("subtitles") val subtitleList: ArrayList<AudioSubtitleTrack>? = null
) {

    /**
     * Lower and upper case names both parse. Any other value leaves _type null, which reads as
     * UNKNOWN.
     */
    enum class Type {
        @SerializedName(value = "media", alternate = ["MEDIA"])
        MEDIA,

        @SerializedName(value = "embedded", alternate = ["EMBEDDED"])
        EMBEDDED,

        @SerializedName(value = "redirect", alternate = ["REDIRECT"])
        REDIRECT,

        /** An absent or unknown type. */
        UNKNOWN;

        /**
         * Read these on type, which is never null, rather than on the raw field.
         */
        val isMedia: Boolean
            get() = this == MEDIA

        val isEmbedded: Boolean
            get() = this == EMBEDDED

        val isRedirect: Boolean
            get() = this == REDIRECT
    }

    /** Stream format, which decides the media source the player builds. NONE cannot be played. */
    enum class DecodeType {
        /**
         * Either case parses. An unlisted format leaves the field null, which reads as NONE.
         */
        @SerializedName(value = "DASH", alternate = ["dash"])
        DASH,

        @SerializedName(value = "HLS", alternate = ["hls"])
        HLS,

        @SerializedName(value = "MP4", alternate = ["mp4"])
        MP4,

        @SerializedName(value = "NONE", alternate = ["none"])
        NONE
    }

    /** The MIME type of the stream, as sent to a cast receiver. */
    enum class ContentType(val mimeType: String) {
        /**
         * There is no fallback constant here: an unknown MIME string leaves contentType null.
         */
        @SerializedName(value = "application/dash+xml")
        DASH("application/dash+xml"),

        /**
         * Both HLS MIME spellings parse, but mimeType always returns the x-mpegURL one.
         */
        @SerializedName(value = "application/x-mpegURL", alternate = ["application/vnd.apple.mpegurl"])
        HLS("application/x-mpegURL"),

        @SerializedName(value = "video/mp4")
        MP4("video/mp4")
    }

    /**
     * url may be null or blank; availableAd skips such ads.
     */
    data class Ad(
        @SerializedName("url") val url: String? = null,
        @SerializedName("type") val type: String? = null
    )

    data class Watermark(
        @SerializedName("url") val url: String? = null
    )

    /** Gson leaves the field null when the key is absent or unknown; that reads as UNKNOWN. */
    val type: Type
        get() = _type ?: Type.UNKNOWN

    /** An absent or unknown format reads as NONE, which the player skips. */
    val decodeType: DecodeType
        get() = _decodeType ?: DecodeType.NONE

    /**
     * A blank license url counts as no DRM.
     */
    val hasDRM: Boolean
        get() = !drmLicense.isNullOrBlank()

    /** DRM this player can use: a license url and a Widevine (or unspecified) scheme. */
    val hasValidDrm: Boolean
        get() = hasDRM && (drmType.isNullOrBlank() || drmType.equals(DRM_TYPE_WIDEVINE, ignoreCase = true))

    /**
     * False when kind is null. "MAIN" and "main" both match.
     */
    val isKindMain: Boolean
        get() = kind.equals(KIND_MAIN, ignoreCase = true)

    /** The first ad with a tag url. */
    val availableAd: Ad?
        get() = ads?.firstOrNull { !it.url.isNullOrBlank() }

    /**
     * Both values are compared ignoring case.
     */
    companion object {
        const val KIND_MAIN = "main"
        const val DRM_TYPE_WIDEVINE = "widevine"
    }
}
