/*
 * Banner entry that wraps a component item with a brand image and play and live flags. Its display
 * image starts as the item's first image, or null.
 */
package com.weldelix.expcore.view.ui.sectionComponents

import com.melvaria.tbxcore.model.Image
import com.weldelix.expcore.model.unity.ComponentItem

class TbxSCBannerItem(
    var id: String? = "",
    var cItem: ComponentItem,
    var brandImage: Image? = null,
    var showPlay: Boolean = false,
    var isLiveNow: Boolean = false
) {
    var imageToUse: Image? = null
    val networkName get() = cItem.network

    init {
        imageToUse = cItem.images?.firstOrNull()
    }
}
