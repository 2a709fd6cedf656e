package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.http.ApiError

/**
 * Error body of the bootstrap call; with UN-020 (upgrade required) it carries the message to show
 * and the store URL of the new version.
 */
class BootstrapErrorResponse : ApiError() {
    /**
     * Both fields default to empty, so they can be read without null checks.
     */
    @SerializedName("errorDetails")
    val errorDetails: String = ""

    @SerializedName("storeURL")
    val storeURL: String = ""
}
