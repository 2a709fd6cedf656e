package com.weldelix.model

/**
 * Legacy external entitlement: a url opened outside the player, with an optional link to offer
 * instead of it.
 */
class Entitlement(
    val title: String?,
    val url: String?,
    val link: String? = null
)
