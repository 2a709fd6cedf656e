/*
 * Answer of the SP token call; accessToken is null when absent.
 */
package com.weldelix.expcore.model.sp.api

import com.google.gson.annotations.SerializedName

data class SpAuthTokenResponse(
    @SerializedName("access_token")
    val accessToken: String? = null
)
