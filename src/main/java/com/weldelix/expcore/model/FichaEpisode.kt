/*
 * Holds one episode as Gson fills it from the keys named in its annotations, and derives display
 * values from those fields. Image URLs are looked up by type in the images list each time they are
 * read. The title is prefixed with the season and episode numbers.
 */
package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

data class FichaEpisode  (@SerializedName("id")
                               val id: String,
                               @SerializedName("serie")
                               val serie: String,
                               @SerializedName("season")
                               val season: String,
                               @SerializedName("episode")
                               val episode: String,
                               @SerializedName("title")
                               val title: String,
                               @SerializedName("description")
                               val description: String,
                               @SerializedName("urn")
                               val urn: String,
                               @SerializedName("images")
                               val images: List<Images>,
                               @SerializedName("genres")
                               val genders: String?,
                               @SerializedName("participants")
                               val participants: String,
                               @SerializedName("duration")
                               val duration: String,
                               @SerializedName("networks")
                               val networks: String) {

    /**
     * Returns the url of the first image whose type equals the argument exactly, or an empty
     * string when none matches or the list is empty.
     */
    fun getImageUrl(type : String):String {
        return images.firstOrNull { it.type == type }?.url?:""
    }

    /**
     * Computed from images on each read.
     */
    val imgThumb : String get() = getImageUrl("THUMB")
    val imgPoster : String get() = getImageUrl("POSTER")

    fun getTitleFormatted() : String {
        // Empty parts become ?, so season 2 with an empty episode gives S 2 E ? : title.
        val season = if(this.season.isEmpty()) "?" else this.season
        val episode = if(this.episode.isEmpty()) "?" else this.episode
        return "S ${season} E ${episode} : $title"
    }

    fun getCast(): String {
        return this.participants
    }
}
