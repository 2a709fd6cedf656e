package com.weldelix.model

import com.google.gson.annotations.SerializedName

/**
 * Channel an item is present on; Item.getChannel() reads the name of the first one.
 */
data class ChannelPresence(
    @SerializedName("name") val name: String? = null
)
