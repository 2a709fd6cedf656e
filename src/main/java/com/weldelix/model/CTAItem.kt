package com.weldelix.model

/**
 * What a call-to-action plays: the item plus the playback window and flags the CTA was built
 * with.
 */
class CTAItem(
    val item: Item,
    val isEmbedded: Boolean,
    val startTime: String?,
    val endTime: String?,
    val playerId: String?,
    val isTrailer: Boolean,
    val hasCatchUp: Boolean
) {
    /**
     * Reads through to the wrapped item, so it is null whenever the item has no id.
     */
    val itemId: String?
        get() = item.id
}
