package com.melvaria.tbxcore.model.unity.player

/**
 * What the player asks the backend for: the entitlements of a content, optionally on one network
 * and between a start and end time (catch-up), and whether the device may play it now.
 */
data class UnityGetEntitlementsRequest(
    val contentId: String,
    val network: String?,
    val startTime: String?,
    val endTime: String?,
    val isLiveProgressBar: Boolean?,
    val checkCanPlay: Boolean?
)
