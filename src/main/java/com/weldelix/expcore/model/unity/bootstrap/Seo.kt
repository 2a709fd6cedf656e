/*
 * Carries page title, description, keywords and h1 text decoded from JSON by Gson.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * The JSON key keywords fills keywordsWords.
 */
data class Seo(  @SerializedName("title")val title : String,
                 @SerializedName("description")val description: String,
                 @SerializedName("keywords")val keywordsWords: String,
                 @SerializedName("h1tag")val h1tag: String
)
