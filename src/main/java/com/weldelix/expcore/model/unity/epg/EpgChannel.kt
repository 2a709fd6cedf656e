/*
 * Mutable channel record whose catch-up fields are fixed at construction; hasCatchUp is false
 * unless passed.
 */
package com.weldelix.expcore.model.unity.epg

import com.melvaria.tbxcore.model.Image

data class EpgChannel(
    var id: String,
    var label: String,
    var network: String?,
    var urn: String,
    var contentId: String?,
    var imageUrl: String?,
    val catchUpHours: Int?,
    val hasCatchUp: Boolean = false
){

    /**
     * Built anew on each read: wraps imageUrl in an Image with its other three arguments null, or
     * gives null when imageUrl is null.
     */
    val bgImage: Image?
    get() = imageUrl?.let { Image(it, null, null, null) }

}
