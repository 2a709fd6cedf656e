/*
 * Gson model of a channel, usable as a ContentProvider through its name and brand presence image.
 */
package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("brandPresenceImage") override val brandPresenceImage: Image? = null
) : ContentProvider
