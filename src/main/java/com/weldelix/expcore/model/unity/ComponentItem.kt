/*
 * Holds one item of a component as mapped from JSON by Gson: text, links, schedule, images, life
 * and flight data, and media details such as genres and ratings. Every field but id has a default,
 * and flight, isLive, sectionUrl and externalUrlTarget can be changed after construction.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.model.Flight
import com.weldelix.expcore.model.unity.bootstrap.Life
import com.weldelix.expcore.model.unity.bootstrap.Schedule

/**
 * Most JSON keys match the property names, but the key content fills relatedContent and the key
 * live fills isLive.
 */
data class ComponentItem(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("content") val relatedContent: Content? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null,
        @SerializedName("schedule") val schedule: Schedule? = null,
        @SerializedName("images") val images: ArrayList<Image>? = ArrayList(),
        @SerializedName("order") val order: Int? = null,
        @SerializedName("life") val life: Life? = null,
        @SerializedName("flight") var flight: Flight? = null,
        @SerializedName("contentType") val contentType: Content.ContentType? = null,
        @SerializedName("release") val release: String? = null,
        @SerializedName("duration") val duration: String? = null,
        @SerializedName("networks") val networks: String? = null,
        @SerializedName("channels") val channels: String? = null,
        @SerializedName("genres") val genres: String? = null,
        @SerializedName("ratings") val ratings: String? = null,
        @SerializedName("live") var isLive: Boolean = false,
        @SerializedName("sectionUrl") var sectionUrl: String? = null,
        @SerializedName("externalUrlTarget") var externalUrlTarget: String? = null,
        @SerializedName("catchUpHours") val catchUpHours: Int? = null,
        @SerializedName("hasCatchup") val hasCatchup: Boolean? = false
) {
    // Returns null when images is null or empty, otherwise the element at index 0, so list order
    // decides which image comes first.
    fun getFirstImage(): Image? = this.images?.firstOrNull()

    // Has no backing field and returns networks unchanged on every read.
    val network: String?
        get() = networks

    companion object {

        /**
         * Placeholder whose id is empty and whose other fields keep their defaults, so images is
         * an empty list and isLive is false.
         */
        val EMPTY = ComponentItem(id = "")
    }
}
