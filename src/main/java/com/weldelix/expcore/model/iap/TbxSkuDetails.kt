/*
 * Carries one product's store listing, with each property bound to a JSON key through Gson's
 * SerializedName; title, description and productId are required constructor arguments.
 */
package com.weldelix.expcore.model.iap

import com.google.gson.annotations.SerializedName

/**
 * The key productId fills the sku property; when constructed in Kotlin without a type, it defaults
 * to "inapp".
 */
data class TbxSkuDetails(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("productId") val sku: String,
        @SerializedName("price") val price: String? = null,
        @SerializedName("price_currency_code") val priceCurrencyCode: String? = null,
        @SerializedName("iconUrl") val iconUrl: String? = null,
        @SerializedName("subscriptionPeriod") val subscriptionPeriod: String? = null,
        @SerializedName("type") val type: String = "inapp",
        @SerializedName("name") val name: String? = null,
        @SerializedName("price_amount_micros") val priceAmountMicros: Int? = null,
        @SerializedName("skuDetailsToken") val skuDetailsToken: String? = null)
