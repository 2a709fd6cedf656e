/*
 * Binds an avatar's JSON id and src keys to mutable properties.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

data class Avatar(
        @SerializedName("id") var id: String,
        @SerializedName("src") var url: String
)
