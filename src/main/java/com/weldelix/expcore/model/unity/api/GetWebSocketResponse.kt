/*
 * Answer holding a web socket url, null when absent.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class GetWebSocketResponse(
    @SerializedName("url")
    val url: String? = null
)
