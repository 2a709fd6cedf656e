package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName

/**
 * A subscription plan offered by Cloud Pay; productId is the store sku.
 */
data class CloudPayClientPlan(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("urns")
    val urns: List<String>? = null
)
