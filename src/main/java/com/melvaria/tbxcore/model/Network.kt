/*
 * Gson model of a network with its images, URN and description; it serves as a ContentProvider
 * through its name and brand presence image.
 */
package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("network") val network: String? = null,
    @SerializedName("brandPresenceImage") override val brandPresenceImage: Image? = null,
    @SerializedName("images") val images: ArrayList<Image>? = null,
    @SerializedName("urn") val urn: String? = null,
    @SerializedName("description") val description: String? = null
) : ContentProvider
