/*
 * Credited people of a content as Gson reads them: cast, directors and authors, each list possibly
 * null.
 */
package com.melvaria.tbxcore.model.content

import com.google.gson.annotations.SerializedName

data class Participants(
    @SerializedName("cast") val cast: ArrayList<String>? = null,
    @SerializedName("director") val director: ArrayList<String>? = null,
    @SerializedName("authors") val authors: ArrayList<String>? = null
)
