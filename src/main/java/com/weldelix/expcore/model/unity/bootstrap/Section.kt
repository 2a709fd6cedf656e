/*
 * Describes one section with its images, menu and home flags, visibility, ordering, URL and
 * optional Redirect, decoded from JSON by Gson.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Image

/**
 * Only id has no default, so it must always be passed; Kotlin constructor calls otherwise get an
 * empty image list, false flags, null texts and order -1.
 */
data class Section(  @SerializedName("id")val id: String,
                     @SerializedName("images")val imageList: ArrayList<Image> = ArrayList(),
                     @SerializedName("inMenu")val inMenu: Boolean = false,
                     @SerializedName("isHome") val isHome: Boolean = false,
                     @SerializedName("isPublic")val isPublic: Boolean = false,
                     @SerializedName("name")val name: String? = null,
                     @SerializedName("order")val order: Int = -1,
                     @SerializedName("url")val url: String? = null,
                     @SerializedName("redirect")val redirect: Redirect? = null)
