/*
 * Gson model of a user's subscriberId list, null when it is absent.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

data class UserIdentity(
    @SerializedName("subscriberId")
    val subscriberId: List<String>? = null
)
