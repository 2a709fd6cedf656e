/*
 * Holds one recommended entry as fourteen non-null strings; as a data class it gets value-based
 * equals, hashCode, copy and componentN functions.
 */
package com.weldelix.expcore.model

data class RecommendedItem(
    val id: String,
    val title: String,
    val description: String,
    val release: String,
    val imgThumb: String,
    val imgPoster: String,
    val network: String,
    val urn: String,
    val genders: String,
    val rating: String,
    val duration: String,
    val flightStart: String,
    val flightEnd: String,
    val contentType: String
)
