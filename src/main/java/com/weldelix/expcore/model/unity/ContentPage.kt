/*
 * Holds a JSON-mapped detail page for one piece of content and derives display strings from it.
 * Gson fills the constructor properties by their serialized keys. The computed getters then read
 * those properties on every access and cache nothing, so later changes to the var fields show up
 * in the next read. The currentContent field feeds both the episode validity check and the
 * release/duration line.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.model.Bookmark
import com.melvaria.tbxcore.model.Channel
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.Network
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxcore.model.content.Downloadable
import com.melvaria.tbxcore.model.content.Participants
import com.melvaria.tbxcore.model.content.Tracking
import com.weldelix.expcore.extension.toText
import com.weldelix.expcore.util.DateUtils

data class ContentPage(

    @SerializedName("audioOnly"             ) var audioOnly             : Boolean?              = null,
    @SerializedName("clip"                  ) var clip                  : Boolean?              = null,
    @SerializedName("contentType"           ) var contentType           : Content.ContentType?  = null,
    @SerializedName("description"           ) var description           : String?               = null,
    @SerializedName("externalId"            ) var externalId            : String?               = null,
    @SerializedName("channels"              ) var channels              : ArrayList<Channel> = arrayListOf(),
    @SerializedName("flights"               ) var flights               : ArrayList<Flights> = arrayListOf(),
    @SerializedName("genres"                ) var genres                : ArrayList<String> = arrayListOf(),
    @SerializedName("hd"                    ) var hd                    : Boolean?              = null,
    @SerializedName("id"                    ) var id                    : String?               = null,
    @SerializedName("images"                ) var images                : ArrayList<Image> = arrayListOf(),
    @SerializedName("live"                  ) var live                  : Boolean?              = null,
    @SerializedName("replay"                ) var replay                : Boolean?              = null,
    @SerializedName("networks"              ) var networks              : ArrayList<Network> = arrayListOf(),
    @SerializedName("participants"          ) var participants          : Participants?         = Participants(),
    @SerializedName("payPerView"            ) var payPerView            : Boolean?              = null,
    @SerializedName("ratings"               ) var ratings               : ArrayList<String> = arrayListOf(),
    @SerializedName("seasons"               ) var seasons               : ArrayList<Int> = arrayListOf(),
    @SerializedName("shortId"               ) var shortId               : String?               = null,
    @SerializedName("title"                 ) var title                 : String?               = null,
    @SerializedName("entitlementTypes"      ) var entitlementTypes      : ArrayList<String> = arrayListOf(),
    @SerializedName("playbackType"          ) var playbackType          : ArrayList<String> = arrayListOf(),
    @SerializedName("urn"                   ) var urn                   : String?               = null,
    @SerializedName("hasCatchUp"            ) var hasCatchUp            : Boolean?              = null,
    @SerializedName("catchUpHours"          ) var catchUpHours          : Int?                  = null,
    @SerializedName("provider"              ) var provider              : String?               = null,
    @SerializedName("downloadable"          ) var downloadable          : Downloadable?         = null,
    @SerializedName("isNew"                 ) var isNew                 : Boolean?              = null,
    @SerializedName("viewCondition"         ) var viewCondition         : String?               = null,
    @SerializedName("tracking"              ) var tracking              : Tracking?             = null,
    @SerializedName("episodesBySeason"      ) var episodesBySeason      : ArrayList<EpisodesBySeason> = arrayListOf(),
    @SerializedName("tags"                  ) var tags                  : ArrayList<String> = arrayListOf(),
    @SerializedName("currentContent"        ) var currentContent        : Content?              = null,
    @SerializedName("allSeasons"            ) var allSeasons            : ArrayList<Int> = arrayListOf(),
    @SerializedName("contentEpisodes"       ) var contentEpisodes       : ContentEpisodes?      = ContentEpisodes(),
    @SerializedName("free"                  ) val isFree : Boolean = false,
    @SerializedName("bookmark"              ) val bookmark: Bookmark? = null,
) {

    /**
     * Check if the current episode has valid data to open it in the details
     */
    val hasValidCurrentEpisodeItem
        get() = run {
            // currentContent is a var, so it is copied to a local before the null checks. This
            // lets Kotlin smart-cast it and means it is read only once.
            val current = currentContent
            // Both network and urn must be non-null. A current item that has a urn but a null
            // network gives false.
            if (current != null && current.network != null && current.urn != null) {
                true
            } else {
                false
            }
        }

    // Delegates to the firstPosterImageOrNull extension on the images list, so the result is
    // nullable.
    val posterImage
        get() = images.firstPosterImageOrNull()

    // Joins the genre strings through the shared toText extension, and is recomputed on each read.
    val genresHR
        get() = genres.toText()

    val releaseDurationHR
        get() = run {
            // Collects at most two parts in a fixed order: the release value first, then the
            // formatted duration.
            val info = ArrayList<String>()
            // When currentContent is null nothing is added, and the empty list still goes to
            // toText.
            currentContent?.apply {
                release?.let {
                    // Whatever release holds is turned into a string and added only if it is not
                    // blank.
                    val year = it.toString()
                    if (year.isNotBlank()) {
                        info.add(year)
                    }
                }
                duration?.let {
                    // The duration is passed through toInt() to the seconds-based formatter. If
                    // release is 2019 and duration is set, info becomes ["2019", formatted
                    // duration]. If only duration is set, just the formatted duration remains.
                    info.add(DateUtils.get24HourMinFormatFromSeconds(it.toInt()))
                }
            }
            info.toText()
        }

    // Joins the ratings strings the same way genresHR joins genres.
    val ratingsHr
        get() = ratings.toText()
}
