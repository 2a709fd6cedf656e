/*
 * Holds a user's bookmarks, favorites and suggested content, which Gson fills from the keys of the
 * same names. Each list starts empty when its key is absent.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.model.unity.BookmarkedContent

data class GetMyContentsResp(
    @SerializedName("bookmarks")
    val bookmarks: ArrayList<BookmarkedContent> = arrayListOf(),
    @SerializedName("favorites")
    val favorites: ArrayList<Content> = arrayListOf(),
    @SerializedName("suggested")
    val suggested: ArrayList<Content> = arrayListOf()
)
