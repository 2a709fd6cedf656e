package com.weldelix.expcore.model.sp.api

/**
 * redirect_uri and state read from the SP authorize redirect.
 */
data class SpGetAuthResponse(
    val redirectUrl: String?,
    val state: String?
)
