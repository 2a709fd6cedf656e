/*
 * Holds one device entry read through Gson: the JSON key token fills id, and createdAt fills date,
 * which is kept as an unparsed string.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("token")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("type")
    val type: Type,

    @SerializedName("createdAt")
    val date: String?
) {
    /**
     * Read from the nested type object; both fields may be null.
     */
    inner class Type {
        @SerializedName("code")
        var code: String? = null
            private set

        @SerializedName("description")
        var description: String? = null
            private set
    }
}
