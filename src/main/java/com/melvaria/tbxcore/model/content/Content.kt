/*
 * Holds one piece of catalogue content as read from JSON with Gson: each constructor property is
 * bound to a JSON key through @SerializedName, and the nested ContentType enum maps the type
 * string in either lower or upper case. Several read-only properties are computed from the stored
 * fields and keep no state of their own. contentType turns a missing type into a non-null value,
 * firstImage and getFirstImageSeasonPosterPriority pick one entry from the images list, and
 * isCastable reads the nested cast configuration.
 */
package com.melvaria.tbxcore.model.content

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.model.Channel
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.Network
import com.melvaria.tbxcore.model.Serie
import com.melvaria.tbxcore.model.contenturl.Entitlement

/** Unified model representing a content. */
public data class Content(
    @SerializedName("id") public val id: String = "",
    @SerializedName("externalId") public val externalId: String,
    @SerializedName("contentType") val _contentType: ContentType?,
    @SerializedName("title") public val title: String,
    @SerializedName("alternativeTitle") val alternativeTitle: String,
    @SerializedName("description") public val description: String? = "",
    @SerializedName("seasons") public val seasonList: ArrayList<String> = ArrayList(),
    @SerializedName("season") public val season: Int?,
    @SerializedName("episode") public val episode: String?,
    @SerializedName("serie") public val serie: Serie?,
    @SerializedName("duration") public val duration: Int?,
    @SerializedName("release") public val release: Int?,
    @SerializedName("free") public val isFree: Boolean = false,
    @SerializedName("live") public val isLive: Boolean = false,
    @SerializedName("replay") public val replay: Boolean?,
    @SerializedName("clip") public val clip: Boolean?,
    @SerializedName("hasCatchUp") public val hasCatchUp: Boolean?,
    @SerializedName("channelCode") public val channelCode: String,
    @SerializedName("channels") public val channels: ArrayList<Channel> = ArrayList(),
    @SerializedName("provider") public val provider: String,
    @SerializedName("streamCastConfig") public val streamCastConfig: StreamCastConfig?,
    @SerializedName("downloadable") val downloadable: Downloadable?,
    @SerializedName("viewCondition") val viewCondition: String?,
    @SerializedName("tracking") val tracking: Tracking?,
    @SerializedName("ratings") public val ratings: ArrayList<String> = ArrayList(),
    @SerializedName("network") val network: String?,
    @SerializedName("networks") public val networkList: ArrayList<Network> = ArrayList(),
    @SerializedName("audioOnly") var audioOnly: Boolean? = false,
    @SerializedName("urn") public val urn: String?,
    @SerializedName("images") var images: ArrayList<Image>?,
    @SerializedName("entitlementTypes") var entitlementTypeList: ArrayList<Entitlement.Type>?,
    @SerializedName("catchUpHours") public val catchUpHours: Int,
    @SerializedName("contentLists") public val contentLists: ArrayList<String> = ArrayList(),
    @SerializedName("encodings") public val encodings: ArrayList<String> = ArrayList(),
    @SerializedName("hd") public val hd: Boolean,
    @SerializedName("isNew") val isNew: Boolean = false,
    @SerializedName("participants") val participants: Participants?,
    @SerializedName("payPerView") val payPerView: Boolean = false,
    @SerializedName("playbackType") val playbackType: ArrayList<String> = ArrayList(),
    @SerializedName("ratingLevel") public val ratingLevel: Int,
    @SerializedName("sections") val sections: List<String>,
    @SerializedName("shortId") val shortId: String?,
    @SerializedName("tags") val tags: ArrayList<String> = ArrayList(),
    @SerializedName("category") val category: String,
    @SerializedName("epgId") val epgId: String,
    @SerializedName("genres") var genres: ArrayList<String> = ArrayList()
) {

    public enum class ContentType {
        /**
         * Gson reads both "movie" and "MOVIE" into MOVIE but writes only the value "movie"; the
         * constants below follow the same pattern.
         */
        @SerializedName(value = "movie", alternate = ["MOVIE"])
        MOVIE,

        @SerializedName(value = "serie", alternate = ["SERIE"])
        SERIE,

        @SerializedName(value = "broadcast", alternate = ["BROADCAST"])
        BROADCAST,

        @SerializedName(value = "episode", alternate = ["EPISODE"])
        EPISODE,

        @SerializedName(value = "article", alternate = ["ARTICLE"])
        ARTICLE,

        @SerializedName(value = "sport", alternate = ["SPORT"])
        SPORT,

        @SerializedName(value = "banner", alternate = ["BANNER"])
        BANNER,

        @SerializedName(value = "other", alternate = ["OTHER"])
        OTHER,

        UNKNOWN,

        /**
         * Nothing in the JSON mapping selects this constant; contentType returns it when
         * _contentType is null.
         */
        NULL;

        /**
         * Returns true if is a movie content.
         */
        public val isMovie: Boolean
            get() = this == MOVIE

        /**
         * Returns true if is a serie content.
         */
        public val isSerie: Boolean
            get() = this == SERIE

        /**
         * Like isMovie and isSerie, this compares by identity; there is no such check for BANNER,
         * OTHER or UNKNOWN.
         */
        public val isBroadcast: Boolean
            get() = this == BROADCAST

        public val isEpisode: Boolean
            get() = this == EPISODE

        public val isArticle: Boolean
            get() = this == ARTICLE

        public val isSport: Boolean
            get() = this == SPORT

        /**
         * True whenever the JSON had no type or its type matched no constant, because contentType
         * maps a null _contentType here.
         */
        public val isNull: Boolean
            get() = this == NULL
    }

    // Never null, so callers can switch on it without a null check; a null _contentType, for
    // example from a missing key, becomes ContentType.NULL.
    public val contentType: ContentType
        get() = _contentType ?: ContentType.NULL

    // Null when images is null or empty, and list order alone decides the result.
    public val firstImage: Image?
        get() = this.images?.firstOrNull()

    // The safe-call chain yields null if streamCastConfig, device or chromecast is missing, and
    // comparing with true turns every such null into false.
    public val isCastable: Boolean
        get() = this.streamCastConfig?.device?.chromecast == true

    // Looks for a season poster first and, failing that, falls back to firstPosterImageOrNull; it
    // returns null when images is null.
    public fun getFirstImageSeasonPosterPriority(): Image? {
        // For images [poster without season tag, poster with season tag], the second one is
        // returned even though it comes later in the list.
        val seasonPoster = this.images?.firstOrNull { it.isPoster() && it.hasTagSeason }
        if (seasonPoster != null)
            return seasonPoster

        // The safe call skips the extension entirely when images is null, so the method then
        // returns null.
        return this.images?.firstPosterImageOrNull()
    }
}
