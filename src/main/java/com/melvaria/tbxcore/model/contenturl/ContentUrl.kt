package com.melvaria.tbxcore.model.contenturl

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Bookmark
import com.melvaria.tbxcore.model.content.Content

/** What the backend answers for a content the user asked to play. */
data class ContentUrl(
    @SerializedName("content") val content: Content,
    @SerializedName("nextContent") val nextContent: Content? = null,
    @SerializedName("entitlements") val entitlementList: ArrayList<Entitlement>? = null,
    @SerializedName("bookmark") val bookmark: Bookmark? = null
)
