/*
 * Holds paging, ordering and item state for a gallery, and renders the order and page as a URL
 * query string.
 */
package com.weldelix.utils

import android.net.Uri
import com.weldelix.model.Item

class GalleryFilter {
    var id: String? = null
    var myChannel = false
    var orderType: String? = null
    var mode = "grid"
    var page = 1
    var items = ArrayList<Item>()
    var override = false
    fun addItems(list: ArrayList<Item>) {
        for (i in 0 until list.size) {
            this.items.add(list[i])
        }
    }

    /**
     * With orderType "recent" and page 2, this yields ?orderType=recent&page=2. Without an
     * orderType, only the page parameter is added.
     */
    val queryGallery: String
        get() {
            val builder: Uri.Builder = Uri.Builder()
            if (orderType != null) builder.appendQueryParameter("orderType", orderType)
            builder.appendQueryParameter("page", Integer.toString(page))
            return builder.build().toString()
        }
}
