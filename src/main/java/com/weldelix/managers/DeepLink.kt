package com.weldelix.managers

/**
 * A parsed incoming link: what it opens, the id from its path and its query values.
 */
data class DeepLink(
    val type: DeepLinkManager.Type,
    val id: String,
    val queryMap: Map<String, String>?
)
